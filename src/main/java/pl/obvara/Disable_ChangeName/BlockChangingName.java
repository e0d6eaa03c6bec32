/*
 * Stops players from taking an anvil result whose display name contains a player's name. The check
 * runs against every offline player's name, then every online player's display name, then the
 * clicker's own display name. Color codes are stripped from the player names before the substring
 * test. Any match cancels the click, so the renamed item stays in the result slot.
 */
package pl.obvara.Disable_ChangeName;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;

public class BlockChangingName implements Listener {

    @EventHandler
    public void inventoryClickEvent(InventoryClickEvent event) {
        Player player = (Player)event.getWhoClicked();
        if (!(event.getInventory() instanceof AnvilInventory))
            return;
        if (event.getInventory().getType() != InventoryType.ANVIL)
            return;
        // Guards the later getItemMeta().getDisplayName() calls, which assume a clicked item with
        // meta.
        if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null)
            return;

        //Check for offline players
        for(OfflinePlayer players : Bukkit.getOfflinePlayers()) {
            if (!(event.getInventory() instanceof AnvilInventory))
                return;
            if (event.getInventory().getType() != InventoryType.ANVIL)
                return;
            if (event.getSlotType() != InventoryType.SlotType.RESULT)
                return;
            // This is a plain substring test, so a result named "Steve's Blade" is blocked by a
            // player named "Steve". A match does not break the loop; later matches only set the
            // same cancelled flag again.
            if (event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.stripColor(players.getName()))) {
                //Cancel it
                event.setCancelled(true);
            }
        }

        //Check for online players
        for(Player p : Bukkit.getOnlinePlayers()) {
            if (!(event.getInventory() instanceof AnvilInventory))
                return;
            if (event.getInventory().getType() != InventoryType.ANVIL)
                return;
            if (event.getSlotType() != InventoryType.SlotType.RESULT)
                return;
            if (event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.stripColor(p.getDisplayName()))) {
                //Cancel it
                event.setCancelled(true);
            }
        }

        // The result-slot checks inside the loops run only when a loop has at least one player, so
        // this check is still needed before the last comparison.
        if(event.getSlotType() != InventoryType.SlotType.RESULT)
            return;
        if(event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.stripColor(player.getDisplayName()))) {

            //Cancel it
            event.setCancelled(true);
        }
    }
}
