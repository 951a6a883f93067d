// Stand-in for the Minecraft server API (org.bukkit), written for SkyPitReloaded: a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
