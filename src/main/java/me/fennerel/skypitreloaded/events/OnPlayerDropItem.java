/*
 * Cancels item drops by any player in the arena world, so kit and reward items stay in the
 * inventory there.
 */
package me.fennerel.skypitreloaded.events;

import static me.fennerel.skypitreloaded.Lib.getSpawn;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.jetbrains.annotations.NotNull;

public class OnPlayerDropItem implements Listener {
    @EventHandler
    public void onPlayerDropItem(@NotNull PlayerDropItemEvent e) {
        String world = e.getPlayer().getWorld().getName();
        if (world.equals(getSpawn(0))) {
            e.setCancelled(true);
        }
    }
}
