/*
 * Removes the single shop villager nearest the caller, matched by villager type and colored
 * shop.entity-name, and reports whether one was found.
 */
package me.fennerel.skypitreloaded.commands.actions.shop;

import java.util.Objects;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class RemoveShop {

    public static void command(@NotNull Player player) {
        Entity current = null;
        String name = Lib.color(Objects.requireNonNull(MessagesFile.get().getString("shop.entity-name")));
        // Pick the nearest shop villager
        for (Entity entity : player.getNearbyEntities(Lib.chunks(32), Lib.chunks(16), Lib.chunks(32))) {
            // Distances are compared squared, which keeps the order without square roots; on an
            // exact tie the entity found first stays chosen because the test is strictly less.
            if (entity.getType().equals(EntityType.VILLAGER) &&
                    Objects.equals(entity.getCustomName(), name) &&
                    (current == null || player.getLocation().distanceSquared(entity.getLocation()) < player.getLocation().distanceSquared(current.getLocation()))) {
                current = entity;
            }
        }
        // With no match in range, nothing is removed and no-shop-found is sent.
        if (current != null) {
            current.remove();
            Lib.sendMessage(player, "commands.shop-removed", null, null);
        } else {
            Lib.sendMessage(player, "commands.no-shop-found", null, null);
        }
    }


}
