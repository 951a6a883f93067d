// Stand-in for the Minecraft server API (org.bukkit): a player's inventory: slots 0-35,
// then boots, leggings, chestplate and helmet (36-39) and the off hand (40).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(41, 36, "Inventory");
    }

    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, armor[i]);
        }
    }

    public ItemStack getBoots() {
        return getItem(36);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }

    /**
     * An empty off hand holds air.
     */
    public ItemStack getItemInOffHand() {
        return getItem(40) == null ? new ItemStack(Material.AIR, 1) : getItem(40);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * Any slot number is kept here, unlike Bukkit, which throws IllegalArgumentException for a
     * slot outside 0-8.
     */
    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
