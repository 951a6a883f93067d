// Stand-in for the Minecraft server API (org.bukkit): a player clicks a slot of an open window.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory clicked;
    private final int slot;
    private final InventoryAction action;

    public InventoryClickEvent(Player who, Inventory clicked, int slot, InventoryAction action) {
        this.who = who;
        this.clicked = clicked;
        this.slot = slot;
        this.action = action;
    }

    public Player getWhoClicked() {
        return who;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * A null clicked inventory makes this throw here, unlike Bukkit, which gives null for a click
     * outside the window.
     */
    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public InventoryAction getAction() {
        return action;
    }
}
