// Bukkit API stand-in (see README).
package org.bukkit;

import java.util.Collection;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    private static final Logger logger = Logger.getLogger("Minecraft");
    private static Server server;

    static {
        logger.setUseParentHandlers(false);
        logger.addHandler(new ConsoleHandler() {{ setOutputStream(System.out); }}); // the server's console
    }

    public static void setServer(Server server) { Bukkit.server = server; }
    public static Server getServer() { return server; }
    public static Logger getLogger() { return logger; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }

    /**
     * This stub ignores the owner and does not check the size, unlike Bukkit, which rejects sizes
     * that are not a multiple of 9.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }
}
