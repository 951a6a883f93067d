// Stand-in for the Minecraft server API (org.bukkit): an enchantment, found by its minecraft key.
package org.bukkit.enchantments;

import java.util.List;

import org.bukkit.NamespacedKey;

public record Enchantment(NamespacedKey key) {
    private static final List<String> KEYS = List.of("efficiency", "fire_aspect", "flame", "infinity", "knockback",
            "power", "projectile_protection", "protection", "punch", "sharpness", "thorns", "unbreaking");

    public static Enchantment getByKey(NamespacedKey key) {
        return key.namespace().equals("minecraft") && KEYS.contains(key.key()) ? new Enchantment(key) : null;
    }

    @Override
    public String toString() {
        return key.key();
    }
}
