// Stand-in for the Minecraft server API (org.bukkit): what a click in a window does.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL
}
