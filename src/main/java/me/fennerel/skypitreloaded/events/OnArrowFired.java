package me.fennerel.skypitreloaded.events;

import static me.fennerel.skypitreloaded.Lib.getSpawn;
import static me.fennerel.skypitreloaded.Lib.pvpEnabled;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.jetbrains.annotations.NotNull;

public class OnArrowFired implements Listener {
    @EventHandler
    public void onArrowFired(@NotNull EntityShootBowEvent e) {
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            String world = player.getWorld().getName();
            // Only arena players have a pvpEnabled entry, so it is read inside the world check.
            if (world.equals(getSpawn(0))) {
                if (!pvpEnabled.get(player.getUniqueId())) {
                    e.setCancelled(true);
                }
                else {
                    //tag the arrow with the shooter's name
                    // This name tag is the only way EntityDamageByEntity finds the shooter when
                    // the arrow hits.
                    e.getProjectile().setCustomName(player.getName());
                }
            }
        }
    }
}
