// Stand-in for the Minecraft server API (org.bukkit): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage == null ? "" : usage;
    }

    public String getUsage() {
        return usage;
    }
}
