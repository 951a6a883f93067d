// Stand-in for the Minecraft server API (org.bukkit): a numbered row of item slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] slots;
    private final int storage;
    private final String title;

    public Inventory(int size, String title) {
        this(size, size, title);
    }

    /**
     * addItem fills only the first storage slots.
     */
    protected Inventory(int size, int storage, String title) {
        this.slots = new ItemStack[size];
        this.storage = storage;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /**
     * Each stack joins a similar one or takes the first empty slot; air is ignored. Gives back the
     * stacks that found no slot, by their place in the arguments.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            int free = -1;
            for (int i = storage - 1; i >= 0; i--) {
                if (slots[i] == null) {
                    free = i;
                } else if (slots[i].isSimilar(item)) {
                    slots[i].setAmount(slots[i].getAmount() + item.getAmount());
                    free = -2;
                    break;
                }
            }
            if (free >= 0) {
                slots[free] = item;
            } else if (free == -1) {
                left.put(n, item);
            }
        }
        return left;
    }

    /**
     * Removes every stack equal to the given one.
     */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }
}
