// Stand-in for the Minecraft server API (org.bukkit): the server console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public String getName() {
        return "console";
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(getName(), message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
