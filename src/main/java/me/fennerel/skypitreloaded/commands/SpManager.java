/*
 * Handles the /skypit command by its argument count. A single argument picks a subcommand, two
 * arguments are accepted only as "shop add" or "shop remove", and any other count gets an
 * incorrect-usage message followed by Lib.returnUsage. A console sender is passed on as a null
 * player.
 */
package me.fennerel.skypitreloaded.commands;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.commands.actions.Help;
import me.fennerel.skypitreloaded.commands.actions.Reload;
import me.fennerel.skypitreloaded.commands.actions.SetArena;
import me.fennerel.skypitreloaded.commands.actions.SetHoleLevel;
import me.fennerel.skypitreloaded.commands.actions.SetLoseLevel;
import me.fennerel.skypitreloaded.commands.actions.SetSpawn;
import me.fennerel.skypitreloaded.commands.actions.SetStartKit;
import me.fennerel.skypitreloaded.commands.actions.shop.AddShop;
import me.fennerel.skypitreloaded.commands.actions.shop.RemoveShop;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SpManager implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {

        // check if player or console
        Player player = null;
        // Console and other non-player senders leave player null, and help and reload still
        // receive that null.
        if(sender instanceof Player) player = (Player) sender;

       // Example: "/skypit shop add" splits into ["shop", "add"], so it skips this branch and
       // takes the two-argument branch below.
       if(args.length == 1) {
           switch(args[0]) {
               case "help" -> Help.command(player);
               case "reload" -> Reload.command(player);
               // Arena setup actions act on the sender's own world and position, so a console
               // sender gets the player-only error instead.
               case "setarena" -> {if(player != null) SetArena.command(player); else Lib.sendMessage(null, "command-errors.player-only", null, null);}
               case "setspawn" -> {if(player != null) SetSpawn.command(player); else Lib.sendMessage(null, "command-errors.player-only", null, null);}
               case "setloselevel" -> {if(player != null) SetLoseLevel.command(player); else Lib.sendMessage(null, "command-errors.player-only", null, null);}
               case "setholelevel" -> {if(player != null) SetHoleLevel.command(player); else Lib.sendMessage(null, "command-errors.player-only", null, null);}
               case "setstartkit" -> {if(player != null) SetStartKit.command(player); else Lib.sendMessage(null, "command-errors.player-only", null, null);}
               case "shop" -> {}
               default -> {
                   Lib.sendMessage(player, "command-errors.incorrect-usage",null, null);
                   Lib.returnUsage(command, player);
               }
           }
       } else if(args.length == 2) {
           if(args[0].equals("shop")) {
               // Shop changes need both a player sender and the sp.shop permission. Otherwise the
               // command ends here without a reply.
               if(player != null && player.hasPermission("sp.shop")) {
                   switch(args[1]) {
                       case "add" -> AddShop.command(player);
                       case "remove" -> RemoveShop.command(player);
                       default -> {
                           Lib.sendMessage(player, "command-errors.incorrect-usage",null, null);
                           Lib.returnUsage(command, player);
                       }
                   }
               }
           } else {
               Lib.sendMessage(player, "command-errors.incorrect-usage", null, null);
               Lib.returnUsage(command, player);
           }
       } else {
           Lib.sendMessage(player, "command-errors.incorrect-usage", null, null);
           Lib.returnUsage(command, player);
       }
        // Returning true every time stops Bukkit from also printing the usage line from plugin.yml
        // on top of the plugin's own message.
        return true;
    }
}
