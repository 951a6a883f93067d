// Stand-in for the Minecraft server API (org.bukkit): a villager. The stand-in has no AI, physics,
// sounds or trades, so the traits a plug-in sets for those are taken and change nothing.
package org.bukkit.entity;

import org.bukkit.Location;

public class Villager extends Entity {

    public enum Profession {
        LIBRARIAN
    }

    public enum Type {
        PLAINS
    }

    public Villager(Location location) {
        super(EntityType.VILLAGER, location);
    }

    public void setProfession(Profession profession) {
    }

    public void setVillagerType(Type type) {
    }

    public void setAdult() {
    }

    public void setBreed(boolean breed) {
    }

    public void setAI(boolean ai) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setCollidable(boolean collidable) {
    }

    public void setRemoveWhenFarAway(boolean remove) {
    }

    public void setCanPickupItems(boolean pickup) {
    }

    public void setSilent(boolean silent) {
    }
}
