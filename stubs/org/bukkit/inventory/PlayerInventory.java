// Bukkit API stand-in (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return mainHand; }
    public ItemStack getItemInHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
}
