// Stand-in for the Minecraft server API (org.bukkit): an entity is about to be hurt.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EntityDamageEvent extends EntityEvent {
    private final DamageCause cause;
    private final double damage;

    public enum DamageCause {
        ENTITY_ATTACK, FALL, PROJECTILE
    }

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        super(entity);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    /**
     * The damage left after a player's armour, by the game's rule: each armour point takes 4%, but a
     * strong blow pierces it, less so with diamond's toughness. Falls go through armour.
     */
    public double getFinalDamage() {
        if (cause == DamageCause.FALL || !(getEntity() instanceof Player player)) {
            return damage;
        }
        double armor = 0;
        double toughness = 0;
        for (int slot = 36; slot < 40; slot++) {
            ItemStack piece = player.getInventory().getItem(slot);
            if (piece != null) {
                armor += armor(piece.getType());
                toughness += piece.getType().name().startsWith("DIAMOND_") ? 2 : 0;
            }
        }
        return damage * (1 - Math.min(20, Math.max(armor / 5, armor - 4 * damage / (toughness + 8))) / 25);
    }

    private static int armor(Material type) {
        return switch (type) {
            case LEATHER_BOOTS, LEATHER_HELMET -> 1;
            case LEATHER_LEGGINGS, IRON_BOOTS, IRON_HELMET -> 2;
            case LEATHER_CHESTPLATE, DIAMOND_BOOTS, DIAMOND_HELMET -> 3;
            case IRON_LEGGINGS -> 5;
            case IRON_CHESTPLATE, DIAMOND_LEGGINGS -> 6;
            case DIAMOND_CHESTPLATE -> 8;
            default -> 0;
        };
    }
}
