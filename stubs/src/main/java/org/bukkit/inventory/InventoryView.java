// Stand-in for the Minecraft server API (org.bukkit): the window a player has open.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final String title;

    public InventoryView(Inventory top, String title) {
        this.top = top;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return title;
    }

    public void setItem(int slot, ItemStack item) {
        top.setItem(slot, item);
    }
}
