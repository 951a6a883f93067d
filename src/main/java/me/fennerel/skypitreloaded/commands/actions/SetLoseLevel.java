/*
 * Records the floored Y of the caller's position as arena.loseLevel and saves the config; needs
 * sp.setloselevel and the caller in the arena world.
 */
package me.fennerel.skypitreloaded.commands.actions;

import me.fennerel.skypitreloaded.Lib;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SetLoseLevel {

    public static void command(@NotNull Player player) {
        if (player.hasPermission("sp.setloselevel")) {
            String arenaWorld = Lib.getSpawn(0);
            assert arenaWorld != null;
            if (player.getWorld().getName().equals(arenaWorld)) {
                // Math.floor rounds down, so Y 12.9 stores 12 and Y -3.2 stores -4.
                int y = (int) Math.floor(player.getLocation().getY());

                Lib.getConfig().set("arena.loseLevel", y);
                Lib.plugin.saveConfig();
                Lib.sendMessage(player, "setup.lose-level-set", new String[]{"{y}"}, new String[]{Integer.toString(y)});
            } else if (arenaWorld.equals("")) {
                Lib.sendMessage(player, "command-errors.set-arena-first", null, null);
            } else {
                Lib.sendMessage(player, "command-errors.incorrect-world", null, null);
            }
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }
    }

}
