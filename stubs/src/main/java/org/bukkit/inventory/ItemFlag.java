// Stand-in for the Minecraft server API (org.bukkit): what an item's tooltip hides.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_DESTROYS, HIDE_UNBREAKABLE
}
