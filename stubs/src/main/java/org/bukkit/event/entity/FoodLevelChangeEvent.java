// Stand-in for the Minecraft server API (org.bukkit): a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {

    public FoodLevelChangeEvent(Entity entity, int level) {
        super(entity);
    }
}
