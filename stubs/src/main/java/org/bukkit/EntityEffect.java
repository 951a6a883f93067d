// Stand-in for the Minecraft server API (org.bukkit): effects an entity shows.
package org.bukkit;

public enum EntityEffect {
    HURT
}
