// Stand-in for the Minecraft server API (org.bukkit): a player is about to pick up an arrow.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupArrowEvent extends PlayerEvent {

    public PlayerPickupArrowEvent(Player player) {
        super(player);
    }
}
