/*
 * Runs /respawn. A player whose world name equals Lib.getSpawn(0) goes through Lib.playerDeath,
 * which FightTest shows counts a death and sends them back to the spawn. Any other player gets an
 * error message, and a non-player sender gets the player-only message. Every branch returns true,
 * so Bukkit never prints the usage line.
 */
package me.fennerel.skypitreloaded.commands;

import me.fennerel.skypitreloaded.Lib;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /respawn: a player in the arena dies and goes back to the SkyPit spawn, the death counted.
 */
public class Respawn implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.getWorld().getName().equals(Lib.getSpawn(0))) {
                Lib.playerDeath(player);
            } else if (Lib.getSpawn(0).equals("")) {
                Lib.sendMessage(player, "command-errors.set-arena-first", null, null);
            } else {
                Lib.sendMessage(player, "command-errors.incorrect-world", null, null);
            }
        } else {
            // The recipient passed here is null, not the sender; CommandsTest sees the message
            // reach the console.
            Lib.sendMessage(null, "command-errors.player-only", null, null);
        }
        return true;
    }
}
