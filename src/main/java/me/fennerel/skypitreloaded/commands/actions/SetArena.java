/*
 * Makes the caller's current world the arena. Shop villagers near the old arena spawn are removed,
 * the spawn entry is rewritten with only the new world name, and the hole and lose levels are
 * blanked before the config is saved. Fall damage is then turned on, and players already in the
 * new world get reset combat state and a refreshed sidebar. The caller needs sp.setarena and must
 * be in a world other than the current arena.
 */
package me.fennerel.skypitreloaded.commands.actions;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.jetbrains.annotations.NotNull;

public class SetArena {

    public static void command(@NotNull Player player) {
        if (player.hasPermission("sp.setarena")) {
            String arenaWorld = Lib.getSpawn(0);
            String world = player.getWorld().getName();
            if (!world.equals(arenaWorld)) {
                // Cleanup only happens when the old arena world is loaded; otherwise the new arena
                // is still saved.
                if (Bukkit.getWorld(Lib.getSpawn(0)) != null) {
                    // Remove the shop villagers around the old arena spawn
                    Location loc = Lib.getSpawnLoc();
                    // A temporary armor stand at the old spawn gives a point to search nearby
                    // entities from and is removed once the search ends.
                    ArmorStand remover = (ArmorStand) Objects.requireNonNull(Bukkit.getWorld(Lib.getSpawn(0))).spawnEntity(loc, EntityType.ARMOR_STAND);
                    for (Entity e : remover.getNearbyEntities(Lib.chunks(32), Lib.chunks(16), Lib.chunks(32))) {
                        String name = Lib.color(Objects.requireNonNull(MessagesFile.get().getString("shop.entity-name")));
                        // Shops are recognised only by villager type plus the colored
                        // shop.entity-name, the same name AddShop gives them.
                        if (Objects.equals(e.getCustomName(), name) && e.getType().equals(EntityType.VILLAGER)) {
                            e.remove();
                        }
                    }
                    remover.remove();
                }

                // The world field comes first and the five '-' fields keep the six-part
                // world:x:y:z:yaw:pitch shape that SetSpawn writes. Spawn coordinates, hole level
                // and lose level all need setting again with SetSpawn, SetHoleLevel and
                // SetLoseLevel.
                Lib.getConfig().set("arena.spawn", world + ":-:-:-:-:-");
                Lib.getConfig().set("arena.holeLevel", "");
                Lib.getConfig().set("arena.loseLevel", "");
                Lib.plugin.saveConfig();
                if (player.isOp()) {
                    player.performCommand("gamerule fallDamage true");
                } else {
                    player.setOp(true);
                    player.performCommand("gamerule fallDamage true");
                    player.setOp(false);
                }

                // Players already standing in the new arena get the fresh combat state that
                // joining the arena gives, or the hit timer and their hits would throw.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    if (world.equals(onlinePlayer.getWorld().getName())) {
                        UUID uuid = onlinePlayer.getUniqueId();
                        Lib.lastHit.put(uuid, null);
                        Lib.hitTime.put(uuid, 0.0);
                        Lib.pvpEnabled.put(uuid, false);
                        Lib.assist.put(uuid, new HashMap<>());
                    }
                }

                if (Lib.getConfig().getBoolean("game.showScoreboard")) {
                    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                        if (world.equals(onlinePlayer.getWorld().getName())) {
                            boolean scoreboards = Lib.getConfig().getBoolean("game.showScoreboard");
                            if (scoreboards) {
                                Lib.boardSetup(onlinePlayer);
                            } else {
                                onlinePlayer.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
                            }
                        }
                    }
                }
                // {world} in the message is replaced by the new arena world's name.
                Lib.sendMessage(player, "setup.arena-set", new String[]{"{world}"}, new String[]{world});
            } else {
                Lib.sendMessage(player, "command-errors.already-arena", null, null);
            }
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }
    }

}
