// Stand-in for the Minecraft server API (org.bukkit): something in a world; the server keeps every entity in one list.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private String customName;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        Bukkit.getServer().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * The name tag floats over the entity in the game; the stand-in draws nothing.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public void remove() {
        Bukkit.getServer().getEntities().remove(this);
    }

    /**
     * The other entities of this world in the box reaching x, y and z blocks from this one.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return Bukkit.getServer().getEntities().stream().filter(e -> e != this && e.getWorld() == getWorld()
                && Math.abs(e.location.getX() - location.getX()) <= x
                && Math.abs(e.location.getY() - location.getY()) <= y
                && Math.abs(e.location.getZ() - location.getZ()) <= z).toList();
    }
}
