// Stand-in for the Minecraft server API (org.bukkit): a flying arrow.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {

    public Arrow(Location location) {
        super(EntityType.ARROW, location);
    }
}
