/*
 * Runs the world-entry setup or cleanup for a player who logs in, treating the login as arrival in
 * the player's current world.
 */
package me.fennerel.skypitreloaded.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public class OnPlayerJoin implements Listener {
    @EventHandler
    public void onPlayerJoin(@NotNull PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // The handler is called directly, so other listeners for world-change events never see
        // this built event.
        OnPlayerJoinWorld listener = new OnPlayerJoinWorld();
        listener.onPlayerJoinWorld(
            new PlayerChangedWorldEvent(player,
                player.getWorld()));
    }
}
