// Bukkit API stand-in (see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, ANVIL;

    public enum SlotType { CONTAINER, RESULT }
}
