// Bukkit API stand-in (see README).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    public AnvilInventory() { super(InventoryType.ANVIL, 3, "Repair"); }
}
