// Bukkit API stand-in (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, SAND, ANVIL, DIAMOND_PICKAXE(1561), DIAMOND_SWORD(1561);

    private final short maxDurability;

    Material() { this(0); }
    Material(int maxDurability) { this.maxDurability = (short) maxDurability; }
    public short getMaxDurability() { return maxDurability; }

    public static Material matchMaterial(String name) {
        try {
            // Unlike Bukkit, spaces and a minecraft: prefix are not normalised.
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
