// Bukkit API stand-in (see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }

    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    // as in Bukkit, a meta holds the damage of when it was read
    public ItemMeta getItemMeta() { meta.damage = durability; return meta; }
    public void setItemMeta(ItemMeta meta) { durability = (this.meta = meta).damage; }

    @Override
    public String toString() { return type + " damage " + durability + " " + meta; }
}
