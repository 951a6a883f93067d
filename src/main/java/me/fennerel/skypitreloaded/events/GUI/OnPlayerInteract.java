/*
 * Opens the point shop when a player who is not spectating right-clicks the named villager in the
 * spawn world. It builds a chest inventory from the `shop.items` entries, with one display stack
 * per entry. Each entry has the form `MATERIAL:amount:slot:price[:enchant[:level]]`, and its lore
 * comes from the messages file. Optional exit and points buttons are added, and the title is the
 * header `OnInventoryClick` matches to handle purchases.
 */
package me.fennerel.skypitreloaded.events.GUI;

import java.util.ArrayList;
import java.util.Objects;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class OnPlayerInteract implements Listener {

    @EventHandler
    public void onPlayerInteract(@NotNull PlayerInteractEntityEvent e) {
        Player player = e.getPlayer();
        Entity entity = e.getRightClicked();
        String world = player.getWorld().getName();
        String name = Lib.color(Objects.requireNonNull(MessagesFile.get().getString("shop.entity-name")));
        String customName = entity.getCustomName();
        // All conditions must hold: a custom name equal to the coloured shop name, a villager, the
        // world named by `Lib.getSpawn(0)`, an entity pitch of exactly 0.0 and a player not in
        // spectator mode.
        if (customName != null && world.equals(Lib.getSpawn(0)) && entity.getType().equals(EntityType.VILLAGER) && customName.equals(name) && entity.getLocation().getPitch() == 0.0F && !player.getGameMode().equals(GameMode.SPECTATOR)) {
            // Cancelling the interaction keeps the villager's own trading window from opening over
            // the shop.
            e.setCancelled(true);
            // Bukkit's `createInventory` requires a multiple of 9, up to 54.
            int size = Lib.getConfig().getInt("shop.size");
            String title = Lib.color(Objects.requireNonNull(MessagesFile.get().getString("shop.interface-header")));
            Inventory shop = Bukkit.createInventory(player, size, title);
            for (String item : Lib.getConfig().getStringList("shop.items")) {
                String[] parts = item.split(":");
                Material material = Material.getMaterial(parts[0]);
                int amount = Integer.parseInt(parts[1]);
                // The slot placed here, together with the material and amount, is what
                // `OnInventoryClick` later uses to find the entry again.
                int slot = Integer.parseInt(parts[2]);
                int price = Integer.parseInt(parts[3]);
                assert material != null;
                ItemStack shopItem = new ItemStack(material, amount);
                ArrayList<String> lore = new ArrayList<>();
                // Only leaf keys directly under `shop.item-lore` become lore lines, in the order
                // returned. For example, `&7Price: {price}` with price 15 becomes a coloured
                // `Price: 15`.
                for (String key : Objects.requireNonNull(MessagesFile.get().getConfigurationSection("shop.item-lore")).getKeys(false)) {
                    if (!MessagesFile.get().isConfigurationSection("shop.item-lore." + key)) {
                        String line = Lib.color(Objects.requireNonNull(MessagesFile.get().getString("shop.item-lore." + key))).replace("{price}", Integer.toString(price));
                        // Lines that are empty after colouring and substitution are dropped, so a
                        // lore key can be blanked out in the messages file.
                        if (!line.equals("")) {
                            lore.add(line);
                        }
                    }
                }

                ItemMeta itemMeta = shopItem.getItemMeta();
                assert itemMeta != null;
                itemMeta.setUnbreakable(true);
                itemMeta.setLore(lore);
                // The tooltip hides the unbreakable tag and attribute modifiers.
                itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);
                if (parts.length > 4) {
                    Enchantment enchant = Enchantment.getByKey(NamespacedKey.minecraft(parts[4]));
                    int level = 1;
                    if (parts.length > 5) {
                        level = Integer.parseInt(parts[5]);
                    }

                    assert enchant != null;

                    // Passing true permits levels above the enchantment's normal maximum.
                    itemMeta.addEnchant(enchant, level, true);
                }

                shopItem.setItemMeta(itemMeta);
                shop.setItem(slot, shopItem);
            }

            // The buttons are placed after the items, so an item configured in the same slot is
            // overwritten.
            if (Lib.getConfig().getBoolean("shop.buttons.exit.show")) {
                ItemStack exit = Lib.createIcon("exit", null);
                shop.setItem(Lib.getConfig().getInt("shop.buttons.exit.slot"), exit);
            }

            if (Lib.getConfig().getBoolean("shop.buttons.points.show")) {
                // The points icon is built for this player so it shows their current balance.
                ItemStack points = Lib.createIcon("points", player);
                shop.setItem(Lib.getConfig().getInt("shop.buttons.points.slot"), points);
            }

            String sound = Lib.getConfig().getString("sounds.shop.openShopSound");
            assert sound != null;
            player.playSound(player.getLocation(), Sound.valueOf(sound), 10.0F, 1.0F);
            player.openInventory(shop);
        }
    }
}
