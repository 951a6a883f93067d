/*
 * Sends each entry under the help section of the messages file, in key order, to a null caller or
 * one holding sp.help; anyone else gets the no-permission message.
 */
package me.fennerel.skypitreloaded.commands.actions;

import java.util.Objects;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public class Help {

    public static void command(@Nullable Player player) {
        if (player == null || player.hasPermission("sp.help")) {
            // Throws if the messages file has no help section.
            for (String key : Objects.requireNonNull(MessagesFile.get().getConfigurationSection("help")).getKeys(false)) {
                Lib.sendMessage(player, "help." + key, null, null);
            }
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }

    }

}
