// Stand-in for the Minecraft server API (org.bukkit): where an objective shows.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
