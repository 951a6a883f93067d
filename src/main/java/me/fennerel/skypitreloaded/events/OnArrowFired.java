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
            // This unboxes before the world check, so every shooter needs a pvpEnabled entry, even
            // outside the arena.
            boolean canPvp = pvpEnabled.get(player.getUniqueId());
            String world = player.getWorld().getName();
            if (!canPvp) {
                if (world.equals(getSpawn(0))) {
                    e.setCancelled(true);
                }
            }
            else {
                //tag the arrow with the shooter's name
                if (world.equals(getSpawn(0))) {
                    // This name tag is the only way EntityDamageByEntity finds the shooter when
                    // the arrow hits.
                    e.getProjectile().setCustomName(player.getName());
                }
            }
        }
    }
}
