/*
 * Cancels every food level change in the arena world while game.disableHunger is true, so players
 * there keep the food level of 20 they were given on arrival.
 */
package me.fennerel.skypitreloaded.events;

import static me.fennerel.skypitreloaded.Lib.getConfig;
import static me.fennerel.skypitreloaded.Lib.getSpawn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.jetbrains.annotations.NotNull;

public class OnHungerChange implements Listener {
    @EventHandler
    public void onHungerChange(@NotNull FoodLevelChangeEvent e) {
        Player player = (Player) e.getEntity();
        boolean disableHunger = getConfig().getBoolean("game.disableHunger");
        if (player.getWorld().getName().equals(getSpawn(0)) && disableHunger) {
            e.setCancelled(true);
        }
    }
}
