/*
 * Stops players in the arena world from picking up arrows, so fired arrows are never collected
 * back into an inventory there.
 */
package me.fennerel.skypitreloaded.events;

import static me.fennerel.skypitreloaded.Lib.getSpawn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.jetbrains.annotations.NotNull;

public class OnArrowPickUp implements Listener {
    @EventHandler
    public void onArrowPickUp(@NotNull PlayerPickupArrowEvent e) {
        Player player = e.getPlayer();
        String world = player.getWorld().getName();
        if (world.equals(getSpawn(0))) {
            e.setCancelled(true);
        }
    }
}
