/*
 * Cancels fall damage for players in the arena world named by getSpawn(0). When such a fall ends
 * at or below arena.holeLevel, it switches on that player's PvP flag, which the hit and bow
 * listeners read before they let damage through.
 */
package me.fennerel.skypitreloaded.events;

import static me.fennerel.skypitreloaded.Lib.getConfig;
import static me.fennerel.skypitreloaded.Lib.getSpawn;
import static me.fennerel.skypitreloaded.Lib.pvpEnabled;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.jetbrains.annotations.NotNull;

public class EntityDamage implements Listener {
    @EventHandler
    public void onPlayerDamaged(@NotNull EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();

            String world = player.getWorld().getName();
            if (world.equals(getSpawn(0))) {
                if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                    e.setCancelled(true);
                    // The damage is cancelled first, so falls above the hole level do no harm
                    // either, but they leave PvP off.
                    if (player.getLocation().getY() <= getConfig().getInt("arena.holeLevel")) {
                        pvpEnabled.put(player.getUniqueId(), true);
                    }
                }
            }
        }
    }

}
