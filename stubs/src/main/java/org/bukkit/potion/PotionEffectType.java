// Stand-in for the Minecraft server API (org.bukkit): kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION
}
