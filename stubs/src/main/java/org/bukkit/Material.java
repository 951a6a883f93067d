// Stand-in for the Minecraft server API (org.bukkit): item and block materials.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BOW, BREAD, COBBLESTONE, COOKED_BEEF, DIAMOND_BOOTS, DIAMOND_CHESTPLATE, DIAMOND_HELMET,
    DIAMOND_LEGGINGS, DIAMOND_SWORD, EMERALD, ENDER_PEARL, GOLDEN_APPLE, IRON_AXE, IRON_BOOTS, IRON_CHESTPLATE,
    IRON_HELMET, IRON_LEGGINGS, IRON_SWORD, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS,
    SHIELD, STONE_SWORD, WOODEN_SWORD;

    /**
     * Any name outside this short list, such as STONE, gives null in this stub, though Bukkit
     * knows it.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
