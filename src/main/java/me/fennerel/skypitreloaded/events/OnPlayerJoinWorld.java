/*
 * Prepares a player who arrives in the arena world and strips arena gear from a player who arrives
 * anywhere else. On arrival it teleports the player, restores health and food and switches to
 * adventure mode. It then resets the shared lastHit, hitTime, pvpEnabled and assist entries that
 * the combat listeners read, and replaces the inventory with the configured starting kit, putting
 * armour pieces into armour slots. In any other world it hides the sidebar, removes every item and
 * armour piece whose material appears in the starting kit, and removes night vision.
 */
package me.fennerel.skypitreloaded.events;

import static java.util.Objects.requireNonNull;
import static me.fennerel.skypitreloaded.Lib.assist;
import static me.fennerel.skypitreloaded.Lib.boardSetup;
import static me.fennerel.skypitreloaded.Lib.getConfig;
import static me.fennerel.skypitreloaded.Lib.getSpawn;
import static me.fennerel.skypitreloaded.Lib.hitTime;
import static me.fennerel.skypitreloaded.Lib.lastHit;
import static me.fennerel.skypitreloaded.Lib.pvpEnabled;
import static me.fennerel.skypitreloaded.Lib.spawnTp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.jetbrains.annotations.NotNull;

public class OnPlayerJoinWorld implements Listener {
    @EventHandler
    public void onPlayerJoinWorld(@NotNull PlayerChangedWorldEvent e) {
        Player player = e.getPlayer();
        if (player.getWorld().getName().equals(getSpawn(0))) {
            spawnTp(player);
            player.setHealth(20);
            player.setFoodLevel(20);
            player.getInventory().setHeldItemSlot(0);
            player.setGameMode(GameMode.ADVENTURE);
            UUID uuid = player.getUniqueId();
            // A null last hitter makes OnPlayerMove treat a void fall as a plain death. PvP stays
            // off until the player falls to the hole level.
            lastHit.put(uuid, null);
            hitTime.put(uuid, 0d);
            pvpEnabled.put(uuid, false);
            assist.put(uuid, new HashMap<>());
            // The inventory is cleared after the state reset and before the kit is added, so
            // nothing carried in from another world remains.
            player.getInventory().clear();
            if (getConfig().getBoolean("game.allowNightVision")) {
                // The effect lasts Integer.MAX_VALUE ticks at level I, with no particles and no
                // icon.
                PotionEffect effect = new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false, false);
                player.addPotionEffect(effect);
            }

            //load starting kit

            ArrayList<String> kit = new ArrayList<>(getConfig().getStringList("game.startingKit"));
            // The slots follow setArmorContents order: boots, leggings, chestplate, helmet.
            ItemStack[] finalArmor = new ItemStack[]{null, null, null, null};
            for (String s : kit) {
                //each entry is material:amount
                int amount = Integer.parseInt(s.split(":")[1]);
                String material = s.split(":")[0];
                ItemStack item = new ItemStack(requireNonNull(Material.getMaterial(material)), amount);

                ItemMeta itemMeta = item.getItemMeta();
				assert itemMeta != null;
				itemMeta.setUnbreakable(true);
                itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                item.setItemMeta(itemMeta);
                //if armor
                int i = -1;
                String type = item.getType().toString();
                // Material names are matched by substring, so IRON_CHESTPLATE takes slot 2. A
                // second piece of the same kind finds its slot taken and goes into the inventory.
                if (type.contains("BOOTS") && finalArmor[0] == null) {
                    i = 0;
                }
                else if (type.contains("LEGGINGS") && finalArmor[1] == null) {
                    i = 1;
                }
                else if (type.contains("CHESTPLATE") && finalArmor[2] == null) {
                    i = 2;
                }
                else if (type.contains("HELMET") && finalArmor[3] == null) {
                    i = 3;
                }
                if (i != -1) {
                    finalArmor[i] = item;
                }
                else {
                    player.getInventory().addItem(item);
                }
            }
            // Every slot left null is emptied, because all four slots are replaced.
            player.getInventory().setArmorContents(finalArmor);
            player.updateInventory();

            //show the scoreboard
            if (getConfig().getBoolean("game.showScoreboard")) {
            	boardSetup(player);
            }
        }
        //if the player is not in the arena world
        else {
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            ArrayList<String> materials = new ArrayList<>();
            for (String kitEntry : getConfig().getStringList("game.startingKit")) {
                materials.add(kitEntry.split(":")[0]);
            }
            // Any stack of a kit material is removed, even one gained elsewhere, while rewards of
            // other materials stay.
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    if (materials.contains(item.getType().toString())) {
                        player.getInventory().remove(item);
                    }
                }
            }
            ItemStack[] newArmor = new ItemStack[]{player.getInventory().getBoots(), player.getInventory().getLeggings(), player.getInventory().getChestplate(), player.getInventory().getHelmet()};
            for (int i = 0; i < newArmor.length; i++) {
                if (newArmor[i] != null && materials.contains(newArmor[i].getType().toString())) {
                    newArmor[i] = null;
                }
            }
            player.getInventory().setArmorContents(newArmor);
            for (PotionEffect effect : player.getActivePotionEffects()) {
                if (effect.getType().equals(PotionEffectType.NIGHT_VISION)) {
                    player.removePotionEffect(effect.getType());
                }
            }
        }
    }
}
