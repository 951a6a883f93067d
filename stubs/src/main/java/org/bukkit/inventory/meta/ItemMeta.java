// Stand-in for the Minecraft server API (org.bukkit): an item's name, lore, flags and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    private String displayName = "";
    private List<String> lore;
    private boolean unbreakable;
    private Set<ItemFlag> flags = new LinkedHashSet<>();
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = new LinkedHashSet<>(flags);
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An item with no name given has "" as its name.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name == null ? "" : name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    /**
     * The level limit is never checked, and re-adding with another level gives false; Bukkit
     * refuses an out-of-range level unless told to ignore limits, and gives true when the level
     * changes.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }

    @Override
    public String toString() {
        return (displayName.isEmpty() ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore)
                + (enchants.isEmpty() ? "" : " " + enchants) + (unbreakable ? " unbreakable" : "") + (flags.isEmpty() ? "" : " " + flags);
    }
}
