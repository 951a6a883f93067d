// Stand-in for the Minecraft server API (org.bukkit), written for SkyPitReloaded: effects an entity shows.
package org.bukkit;

public enum EntityEffect {
    HURT
}
