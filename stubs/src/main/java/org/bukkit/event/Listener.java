// Stand-in for the Minecraft server API (org.bukkit): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
