// Stand-in for the Minecraft server API (org.bukkit): an entity shoots a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityShootBowEvent extends EntityEvent {
    private final Entity projectile;

    public EntityShootBowEvent(Entity shooter, Entity projectile) {
        super(shooter);
        this.projectile = projectile;
    }

    public Entity getProjectile() {
        return projectile;
    }
}
