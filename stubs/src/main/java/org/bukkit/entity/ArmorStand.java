// Stand-in for the Minecraft server API (org.bukkit): an armour stand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }
}
