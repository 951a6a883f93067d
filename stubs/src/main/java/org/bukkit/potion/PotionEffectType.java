// Stand-in for the Minecraft server API (org.bukkit), written for SkyPitReloaded: kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION
}
