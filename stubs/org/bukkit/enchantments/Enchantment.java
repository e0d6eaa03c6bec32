// Bukkit API stand-in (see README).
package org.bukkit.enchantments;

public enum Enchantment {
    DIG_SPEED(5), LOOT_BONUS_BLOCKS(3), SILK_TOUCH(1), DURABILITY(3), MENDING(1),
    DAMAGE_ALL(5), FIRE_ASPECT(2), LOOT_BONUS_MOBS(3);

    private final int maxLevel;

    Enchantment(int maxLevel) { this.maxLevel = maxLevel; }
    public int getMaxLevel() { return maxLevel; }
}
