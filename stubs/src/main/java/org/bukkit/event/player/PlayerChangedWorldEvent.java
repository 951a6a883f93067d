// Stand-in for the Minecraft server API (org.bukkit): a player has gone to another world.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {

    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
    }
}
