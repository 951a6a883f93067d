/*
 * Runs the purchase logic for the shop chest view, which it recognises by comparing the view title
 * with the coloured header from the messages file. Every click in that view is cancelled, and only
 * a plain pick-up of a non-empty stack in the top inventory is acted on. The exit button closes
 * the view, and the points display slot does nothing. Any other stack is matched back to its
 * `shop.items` entry by material, amount and slot. If the stored points cover the price, they are
 * deducted and saved, and an unbreakable copy is equipped or given. The scoreboard, points icon
 * and sound are then refreshed.
 */
package me.fennerel.skypitreloaded.events.GUI;

import java.util.Objects;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;
import me.fennerel.skypitreloaded.files.PlayerDataFile;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class OnInventoryClick implements Listener {

    @EventHandler
    public void onInventoryClick(@NotNull InventoryClickEvent e) {
        Player player = (Player)e.getWhoClicked();
        InventoryAction action = e.getAction();
        ItemStack item = e.getCurrentItem();
        int slot = e.getSlot();
        InventoryView inv = player.getOpenInventory();
        String header = MessagesFile.get().getString("shop.interface-header");
        assert header != null;
        // The shop is identified by its title alone, the same coloured header `OnPlayerInteract`
        // passes to `createInventory`.
        if (inv.getTitle().equals(Lib.color(header))) {
            // Cancelling first keeps every stack in the shop view in place, whatever the click
            // type or outcome below.
            e.setCancelled(true);
            // `PICKUP_ALL` is the plain left click on a stack; clicks in the player's own
            // inventory below the shop are cancelled but otherwise ignored.
            if (item != null && !Objects.equals(e.getClickedInventory(), player.getInventory()) && action.equals(InventoryAction.PICKUP_ALL)) {
                if (Lib.isExitButton(item, slot)) {
                    String sound = Lib.getConfig().getString("sounds.shop.closeShopSound");
                    assert sound != null;
                    player.playSound(player.getLocation(), Sound.valueOf(sound), 10.0F, 1.0F);
                    player.closeInventory();
                } else if (slot != Lib.getConfig().getInt("shop.buttons.points.slot")) {
                    String itemData = null;
                    String clickedType = item.getType().toString();
                    int clickedAmount = item.getAmount();

                    // The lookup key is `TYPE:amount:slot:`, so one material may be sold in
                    // several slots or sizes. For example, 16 `ARROW` in slot 12 matches
                    // `ARROW:16:12:5`. The loop does not stop early, so the last matching entry
                    // wins.
                    for (String entry : Lib.getConfig().getStringList("shop.items")) {
                        if (entry.contains(clickedType + ":" + clickedAmount + ":" + slot + ":")) {
                            itemData = entry;
                        }
                    }

                    if (itemData != null) {
                        // Fields are material, amount, slot, price, then an optional enchantment
                        // key and an optional level.
                        String[] parts = itemData.split(":");
                        int amount = Integer.parseInt(parts[1]);
                        int price = Integer.parseInt(parts[3]);
                        Enchantment enchant = null;
                        int enchantLevel = 1;
                        if (parts.length > 4) {
                            // The key is resolved in the `minecraft` namespace, such as
                            // `sharpness`, and the level stays 1 when no sixth field exists.
                            enchant = Enchantment.getByKey(NamespacedKey.minecraft(parts[4]));
                            if (parts.length > 5) {
                                enchantLevel = Integer.parseInt(parts[5]);
                            }
                        }
                        String uuid = player.getUniqueId().toString();
                        int points = PlayerDataFile.get().getInt(uuid + ".points");
                        // A price equal to the balance is allowed. For example, 20 points and a
                        // price of 15 leave 5 stored.
                        if (price <= points) {
                            PlayerDataFile.get().set(uuid + ".points", points - price);
                            // Points are written and saved before the item is built and handed
                            // out.
                            PlayerDataFile.save();
                            ItemStack buy = new ItemStack(Objects.requireNonNull(Material.getMaterial(parts[0])), amount);
                            // The bought copy gets no shop lore, only the unbreakable flag, hidden
                            // tooltips and the enchantment.
                            ItemMeta meta = buy.getItemMeta();
                            assert meta != null;
                            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_DESTROYS);
                            meta.setUnbreakable(true);
                            if (enchant != null) {
                                // Passing true lets a configured level exceed the enchantment's
                                // normal maximum.
                                meta.addEnchant(enchant, enchantLevel, true);
                            }

                            buy.setItemMeta(meta);
                            // Armour is routed by the stack's text form containing the slot word.
                            // Any piece already worn is pushed into the main inventory, or dropped
                            // when it is full, before it is replaced.
                            if (buy.toString().contains("BOOTS")) {
                                if (player.getInventory().getBoots() != null) {
                                    Lib.giveItem(player, player.getInventory().getBoots());
                                }

                                player.getInventory().setBoots(buy);
                            } else if (buy.toString().contains("LEGGINGS")) {
                                if (player.getInventory().getLeggings() != null) {
                                    Lib.giveItem(player, player.getInventory().getLeggings());
                                }

                                player.getInventory().setLeggings(buy);
                            } else if (buy.toString().contains("CHESTPLATE")) {
                                if (player.getInventory().getChestplate() != null) {
                                    Lib.giveItem(player, player.getInventory().getChestplate());
                                }

                                player.getInventory().setChestplate(buy);
                            } else if (buy.toString().contains("HELMET")) {
                                if (player.getInventory().getHelmet() != null) {
                                    Lib.giveItem(player, player.getInventory().getHelmet());
                                }

                                player.getInventory().setHelmet(buy);
                            } else if (buy.toString().contains("SHIELD")) {
                                // The current off-hand stack goes to the main inventory through
                                // `addItem` rather than `Lib.giveItem` before the shield takes its
                                // place.
                                player.getInventory().addItem(player.getInventory().getItemInOffHand());
                                player.getInventory().setItemInOffHand(buy);
                            } else {
                                // Anything that is not armour or a shield goes through
                                // `Lib.giveItem` like displaced armour.
                                Lib.giveItem(player, buy);
                            }

                            if (Lib.getConfig().getBoolean("game.showScoreboard")) {
                                Lib.updateScore(player);
                            }

                            // Rewriting the icon in the open view shows the new balance without
                            // reopening the shop.
                            if (Lib.getConfig().getBoolean("shop.buttons.points.show")) {
                                ItemStack newPoints = Lib.createIcon("points", player);
                                player.getOpenInventory().setItem(Lib.getConfig().getInt("shop.buttons.points.slot"), newPoints);
                            }

                            String sound = Lib.getConfig().getString("sounds.shop.buySound");
                            player.playSound(player.getLocation(), Sound.valueOf(sound), 10.0F, 1.0F);
                        } else {
                            // Denial leaves points and inventory untouched and only sends the
                            // message and plays the deny sound.
                            Lib.sendMessage(player, "messages.not-enough-points", null, null);
                            String sound = Lib.getConfig().getString("sounds.shop.denySound");
                            player.playSound(player.getLocation(), Sound.valueOf(sound), 10.0F, 1.0F);
                        }
                    }

                }
            }
        }
    }
}
