/*
 * Reloads the plugin config, player data and messages, then reapplies the sidebar scoreboard
 * setting to everyone in the arena world and reports success; a null caller or one with sp.reload
 * may run it.
 */
package me.fennerel.skypitreloaded.commands.actions;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;
import me.fennerel.skypitreloaded.files.PlayerDataFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.jetbrains.annotations.Nullable;

public class Reload {

    public static void command(@Nullable Player player) {
        if (player == null || player.hasPermission("sp.reload")) {
            Lib.plugin.reloadConfig();
            PlayerDataFile.reloadPlayerData();
            MessagesFile.reloadMessagesData();

            // Runs after the reloads so game.showScoreboard is read from the fresh config; players
            // outside the arena world are left untouched.
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                String world = onlinePlayer.getWorld().getName();
                if (world.equals(Lib.getSpawn(0))) {
                    boolean scoreboards = Lib.getConfig().getBoolean("game.showScoreboard");
                    if (scoreboards) {
                        Lib.boardSetup(onlinePlayer);
                    } else {
                        onlinePlayer.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
                    }
                }
            }
            Lib.sendMessage(player, "commands.reload", null, null);
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }
    }
}
