/*
 * Spawns a shop villager at the caller's position in the arena world. It is frozen, invulnerable,
 * silent and without gravity or collisions, and it is named from shop.entity-name so RemoveShop
 * and SetArena can find it by type and name. Outside the arena the caller is told to set the arena
 * first or that the world is wrong.
 */
package me.fennerel.skypitreloaded.commands.actions.shop;

import java.util.Objects;

import me.fennerel.skypitreloaded.Lib;
import me.fennerel.skypitreloaded.files.MessagesFile;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.jetbrains.annotations.NotNull;

public class AddShop {

    public static void command(@NotNull Player player) {
        if (player.getWorld().getName().equals(Lib.getSpawn(0))) {
            Location loc = player.getLocation();
            // Keeps the caller's yaw but sets pitch to 0 so the villager looks straight ahead.
            loc = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), 0);
            Villager shop = (Villager) player.getWorld().
                    spawnEntity(loc, EntityType.VILLAGER);
            shop.setProfession(Villager.Profession.LIBRARIAN);
            shop.setAdult();
            shop.setAI(false);
            shop.setInvulnerable(true);
            shop.setGravity(false);
            shop.setVillagerType(Villager.Type.PLAINS);
            shop.setCollidable(false);
            // Without this the villager could be despawned when no player is near.
            shop.setRemoveWhenFarAway(false);
            shop.setCanPickupItems(false);
            shop.setSilent(true);
            shop.setBreed(false);
            String customName = Objects.requireNonNull(MessagesFile.get().getString("shop.entity-name"));
            shop.setCustomName(Lib.color(customName));
            shop.setCustomNameVisible(true);
            Lib.sendMessage(player, "commands.shop-added", null, null);
        } else if (Lib.getSpawn(0).equals("")) {
            Lib.sendMessage(player, "command-errors.set-arena-first", null, null);
        } else {
            Lib.sendMessage(player, "command-errors.incorrect-world", null, null);
        }
    }

}
