/*
 * Stores the caller's position and facing as the arena spawn and saves the config; needs
 * sp.setspawn and the caller inside the arena world.
 */
package me.fennerel.skypitreloaded.commands.actions;

import me.fennerel.skypitreloaded.Lib;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SetSpawn {

    public static void command(@NotNull Player player) {
        if (player.hasPermission("sp.setspawn")) {
            String arenaWorld = Lib.getSpawn(0);
            if (player.getWorld().getName().equals(arenaWorld)) {
                Location loc = player.getLocation();
                // Each of the five values goes through Lib.roundAndString with 2, and the same
                // strings are written to config and shown in the reply, so both always match.
                String x = Lib.roundAndString(loc.getX(), 2);
                String y = Lib.roundAndString(loc.getY(), 2);
                String z = Lib.roundAndString(loc.getZ(), 2);
                String yaw = Lib.roundAndString(loc.getYaw(), 2);
                String pitch = Lib.roundAndString(loc.getPitch(), 2);
                // Colon-joined as world:x:y:z:yaw:pitch, filling the five fields that SetArena
                // leaves as '-'.
                Lib.getConfig().set("arena.spawn",
                        arenaWorld + ":" +
                        x + ":" +
                        y + ":" +
                        z + ":" +
                        yaw + ":" +
                        pitch
                );
                Lib.plugin.saveConfig();
                Lib.sendMessage(player, "setup.spawn-set",
                        new String[]{"{x}", "{y}", "{z}", "{yaw}", "{pitch}"},
                        new String[]{x, y, z, yaw, pitch}
                );
            } else if (!arenaWorld.equals("")) {
                Lib.sendMessage(player, "command-errors.incorrect-world", null, null);
            } else {
                Lib.sendMessage(player, "command-errors.set-arena-first", null, null);
            }
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }
    }

}
