/*
 * Offers tab completions for /skypit. The first argument gets the eight subcommand names, the
 * second gets "add" and "remove" only after "shop", and any other position gets an empty list.
 * Names are kept by a case-sensitive prefix match.
 */
package me.fennerel.skypitreloaded.commands;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class TabCompletion implements TabCompleter {
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {
        final ArrayList<String> options = new ArrayList<>();

        if(args.length == 1) {
            options.add("help");
            options.add("reload");
            options.add("setarena");
            options.add("setspawn");
            options.add("setloselevel");
            options.add("setholelevel");
            options.add("setstartkit");
            options.add("shop");

            // keep only the options starting with the typed text
            options.removeIf(o -> !StringUtils.left(o, args[0].length()).equals(args[0]));
        } else {
            if(args.length == 2) {
                if(args[0].equals("shop")) {
                    options.add("add");
                    options.add("remove");

                    options.removeIf(o -> !StringUtils.left(o, args[1].length()).equals(args[1]));
                }
            }
        }

        // An empty list, unlike null, keeps Bukkit from falling back to suggesting online player
        // names.
        return options;
    }
}
