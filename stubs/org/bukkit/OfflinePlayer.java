// Bukkit API stand-in (see README).
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
