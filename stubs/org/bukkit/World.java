// Bukkit API stand-in (see README).
package org.bukkit;

public class World {
    public void playEffect(Location location, Effect effect, int data, int radius) {
        System.out.println("[world] effect " + effect);
    }
}
