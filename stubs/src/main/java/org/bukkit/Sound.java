// Stand-in for the Minecraft server API (org.bukkit): the sounds a player can hear.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_CHEST_CLOSE, BLOCK_NOTE_BLOCK_BASS, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_HURT,
    ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, ENTITY_VILLAGER_TRADE, ENTITY_VILLAGER_YES
}
