/*
 * Saves the caller's inventory as game.startingKit, a list with one TYPE:amount string per
 * occupied slot, and saves the config; needs sp.setstartkit.
 */
package me.fennerel.skypitreloaded.commands.actions;

import java.util.ArrayList;

import me.fennerel.skypitreloaded.Lib;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class SetStartKit {

    public static void command(@NotNull Player player) {
        if (player.hasPermission("sp.setstartkit")) {
            ArrayList<String> kit = new ArrayList<>();
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    // Empty slots are skipped, so slot positions are not kept; 16 arrows become
                    // ARROW:16, and two separate stacks of one type give two entries.
                    kit.add(item.getType().toString() + ":" + item.getAmount());
                }
            }
            Lib.getConfig().set("game.startingKit", null);
            Lib.getConfig().set("game.startingKit", kit);
            Lib.plugin.saveConfig();
            Lib.sendMessage(player, "commands.kit-set", null, null);
        } else {
            Lib.sendMessage(player, "command-errors.no-permission", null, null);
        }
    }

}
