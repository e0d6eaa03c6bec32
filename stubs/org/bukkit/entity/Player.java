// Bukkit API stand-in (see README).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(String name) {
        super(null);
        this.name = name;
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    // the UUID of an offline-mode server
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    /**
     * Gives an empty Location, not the player's position.
     */
    public Location getLocation() { return new Location(); }
    public World getWorld() { return new World(); }
    /**
     * Messages go to standard output with colours stripped, unlike Bukkit, which sends them to the
     * player's client.
     */
    public void sendMessage(String message) { System.out.println("[" + name + "] " + ChatColor.stripColor(message)); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opens " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        sendMessage("closes the inventory");
    }
}
