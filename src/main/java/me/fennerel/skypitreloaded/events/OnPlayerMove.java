/*
 * Detects players in survival or adventure mode who drop to or below arena.loseLevel in the arena
 * world, and ends their life. When no other player has a recorded hit on them, or hitTime has
 * reached game.voidKillDelay, the fall counts as a plain void death. Otherwise the last hitter in
 * lastHit gets the kill, with the same stats, rewards, sound and scoreboard update as a direct
 * kill, though with their own void message keys. playerDeath runs for the falling player in both
 * cases.
 */
package me.fennerel.skypitreloaded.events;

import static java.util.Objects.requireNonNull;
import static me.fennerel.skypitreloaded.Lib.assistOperations;
import static me.fennerel.skypitreloaded.Lib.getConfig;
import static me.fennerel.skypitreloaded.Lib.getSpawn;
import static me.fennerel.skypitreloaded.Lib.giveItem;
import static me.fennerel.skypitreloaded.Lib.hitTime;
import static me.fennerel.skypitreloaded.Lib.lastHit;
import static me.fennerel.skypitreloaded.Lib.playerDeath;
import static me.fennerel.skypitreloaded.Lib.sendKilledBarMessage;
import static me.fennerel.skypitreloaded.Lib.sendMessage;
import static me.fennerel.skypitreloaded.Lib.setupStats;
import static me.fennerel.skypitreloaded.Lib.updateScore;

import java.util.ArrayList;
import java.util.UUID;

import me.fennerel.skypitreloaded.files.PlayerDataFile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class OnPlayerMove implements Listener {
    @EventHandler
    public void onPlayerMove(@NotNull PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        final String arena = getSpawn(0);
        int loseLevel = getConfig().getInt("arena.loseLevel");
        GameMode gameMode = player.getGameMode();
        if (player.getWorld().getName().equals(arena)) {
            if (player.getLocation().getY() <= loseLevel) {
                // Creative and spectator players can pass below the level without dying.
                if (gameMode.equals(GameMode.SURVIVAL) || gameMode.equals(GameMode.ADVENTURE)) {
                    UUID uuid = player.getUniqueId();
                    // With game.voidKillDelay at 5, a player whose hitTime is 3 is credited to the
                    // last hitter, while a player at 5 or more dies on his own.
                    if (lastHit.get(uuid) == null || (hitTime.get(uuid) >= getConfig().getInt("game.voidKillDelay"))) {
                        //if this player was not hurt by another player recently
                        playerDeath(player);
                        sendMessage(player, "messages.death-void", null, null);
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            String world = p.getWorld().getName();
                            if (world.equals(getSpawn(0))) {
                                if (!p.equals(player)) {
                                    sendMessage(p, "messages.player-death-void", new String[]{"{player}"}, new String[]{player.getName()});
                                }
                            }
                        }
                    }
                    else {
                        //if this player was hurt by another player
                        Player damager = Bukkit.getPlayer(lastHit.get(uuid));
                        assert damager != null;
						sendMessage(player, "messages.killed-by-void", new String[]{"{player}"}, new String[]{damager.getName()});
                        int points = getConfig().getInt("game.killPoints");
						sendMessage(damager, "messages.you-killed-player-void", new String[]{"{player}", "{points}"}, new String[]{player.getName(), Integer.toString(points)});
                        // Unlike the direct kill, assistants are not left out of the broadcast
                        // below; only the killer and the victim are.
                        assistOperations(player, damager);
                        for (Player pl : Bukkit.getOnlinePlayers()) {
                            String world = pl.getWorld().getName();
                            if (world.equals(getSpawn(0))) {
                                if (!pl.equals(damager) && !pl.equals(player)) {
									sendMessage(pl, "messages.player-was-killed-void", new String[]{"{victim}", "{player}"}, new String[]{player.getName(), damager.getName()});
								}
                            }
                        }
                        // setupStats runs before the killer's stored kills and points are read and
                        // raised by one kill and game.killPoints.
                        setupStats(damager);
                        String stringUUID = damager.getUniqueId().toString();
                        PlayerDataFile.get().set(stringUUID + ".kills", PlayerDataFile.get().getInt(stringUUID + ".kills") + 1);
                        PlayerDataFile.get().set(stringUUID + ".points", PlayerDataFile.get().getInt(stringUUID + ".points") + points);
                        PlayerDataFile.save();
                        ArrayList<String> killRewards = new ArrayList<>(getConfig().getStringList("game.killRewards"));
                        // Each entry has the form material:amount and is given to the killer
                        // through giveItem.
                        for (String s : killRewards) {
                            String[] parts = s.split(":");
                            ItemStack item = new ItemStack(requireNonNull(Material.getMaterial(parts[0])), Integer.parseInt(parts[1]));
                            giveItem(damager, item);
                        }
                        sendKilledBarMessage(damager, player.getName());
                        String sound = getConfig().getString("sounds.game.killSound");
                        // The sound name must match a Sound constant exactly, or valueOf throws.
                        damager.playSound(damager.getLocation(), Sound.valueOf(sound), 10, 1);
                        if (getConfig().getBoolean("game.showScoreboard")) {
                            updateScore(damager);
                        }
                        playerDeath(player);
                    }
                }
            }
        }
    }
}
