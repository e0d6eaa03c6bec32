// Bukkit API stand-in (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory inventory;
    private final InventoryType.SlotType slotType;
    private final ItemStack currentItem;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, InventoryType.SlotType slotType, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slotType = slotType;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return inventory; }
    public InventoryType.SlotType getSlotType() { return slotType; }
    public ItemStack getCurrentItem() { return currentItem; }
}
