// Stand-in for the Minecraft server API (org.bukkit): kinds of entity.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, ARROW, DROPPED_ITEM, PLAYER, VILLAGER
}
