// Stand-in for the Minecraft server API (org.bukkit): a potion effect on a player.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {

    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type.name();
    }
}
