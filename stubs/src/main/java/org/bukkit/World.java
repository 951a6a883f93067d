// Stand-in for the Minecraft server API (org.bukkit): a world, whose entities the server keeps.
package org.bukkit;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Every world spawns at the fixed point 0.5, 64, 0.5 here, while a real world keeps its own
     * spawn.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5, 0, 0);
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        return switch (type) {
            case VILLAGER -> new Villager(loc);
            case ARMOR_STAND -> new ArmorStand(loc);
            case ARROW -> new Arrow(loc);
            default -> throw new IllegalArgumentException("cannot spawn " + type);
        };
    }

    public Item dropItem(Location loc, ItemStack item) {
        return new Item(loc, item);
    }
}
