/*
 * Handles clicks in the shared repair GUI inventory, COMMAND_RepairTool.inv. Every click on a
 * named item there is cancelled, and then both repair options are tried. An option acts only when
 * its label matches the clicked item's color-stripped name. A repair spends upgrade points through
 * ToolsAPI and resets the held tool's damage to 0. It then rewrites the tool's name and lore with
 * the player's current stats.
 */
package pl.obvara.Repair_Item_Tools_GUI;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.API.ToolsAPI;
import pl.ChatUtils.Utils;
import pl.Commands.COMMAND_RepairTool;
import pl.ziomalu;

public class EVENT_GUI_CLICK_Repair implements Listener {
    ziomalu plugin = ziomalu.getInstance();
    ToolsAPI api = new ToolsAPI();

    @EventHandler
    public void ClickGuiEvent(InventoryClickEvent e) {
        // Only clicks in the repair GUI are handled; it is compared by equals against the shared
        // static inventory.
        if(!e.getInventory().equals(COMMAND_RepairTool.inv)) return;
        if(e.getCurrentItem() == null) return;
        if(e.getCurrentItem().getItemMeta() == null) return;
        if(e.getCurrentItem().getItemMeta().getDisplayName() == null) return;

        // The click is cancelled before any repair check, so GUI items cannot be taken even when
        // the repair is refused.
        e.setCancelled(true);

        final Player player = (Player) e.getWhoClicked();

        if(player.getItemInHand() == null) return;

        // Both repair calls run on every click, and at most one label matches. The same configured
        // price applies to both the pickaxe and the sword.
        repair(e, player, "Click to repair pickaxe", plugin.getConfig().getInt("Tools.RepairPrice"), "DPickaxe");

        repair(e, player, "Click to repair sword", plugin.getConfig().getInt("Tools.RepairPrice"), "DSword");
    }

    /**
     * name is compared to the clicked item's name ignoring case and color codes. An itemclass of
     * "DSword" charges the "Sword" counter, and any other value charges "Pickaxe".
     */
    public void repair(InventoryClickEvent e, Player player, String name, int price, String itemclass) {
        if (ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase(ChatColor.stripColor(name))) {

            // price is measured in upgrade points. For example, a price of 5 with 3 points
            // available sends not_enough and closes the GUI, with nothing deducted.
            if(api.getUpgrades(player.getUniqueId(), itemclass.equalsIgnoreCase("DSword") ? "Sword" : "Pickaxe") < price) {
                player.sendMessage(Utils.Chat(ziomalu.Tools.not_enough));
                player.closeInventory();
                return;
            }

            //
            //Pickaxe
            //
            if(itemclass.equalsIgnoreCase("DPickaxe")) {

                ItemStack item = player.getItemInHand();

                if (player.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE)) {

                        // A durability of 0 is Bukkit's damage value for an undamaged tool, so
                        // there is nothing to repair and no points are charged.
                        if(player.getInventory().getItemInMainHand().getDurability() == 0) {
                            player.closeInventory();
                            player.sendMessage(Utils.Chat(ziomalu.Tools.repair_failed));
                            return;
                        }

                        // Points are deducted before the lore is built, so the "upgrades
                        // available" line shows the count left after paying.
                        api.removeUpgrades(player.getUniqueId(), "Pickaxe", price);

                        ItemMeta meta = item.getItemMeta();
                        ArrayList<String> lore = new ArrayList<>();
                        meta.setDisplayName(Utils.Chat("&4&l" + player.getDisplayName()));

                        lore.add(Utils.Chat(ziomalu.Tools.pickaxe_mining_block + api.getBlockBreakAmount(player.getUniqueId(), "Pickaxe") + " &8/ &7" + api.getToNextLvlPickaxe(player.getUniqueId(),"Pickaxe")));
                        lore.add(Utils.Chat("&cLVL&7\u00bb &6" + api.getLevel(player.getUniqueId(), "Pickaxe")));
                        lore.add(Utils.Chat(ziomalu.Tools.pickaxe_upgrades_available + api.getUpgrades(player.getUniqueId(), "Pickaxe")));

                        meta.setLore(lore);

                        item.setItemMeta(meta);

                        player.sendMessage(Utils.Chat(ziomalu.Tools.repair_success));
                        // The damage reset comes after setItemMeta and sets the main-hand tool
                        // back to full durability.
                        player.getInventory().getItemInMainHand().setDurability((short) 0);
                        player.closeInventory();
                }
            }

            //
            //Sword
            //
            if(api.getUpgrades(player.getUniqueId(), "Sword") >= price && player.getItemInHand().getType().equals(Material.DIAMOND_SWORD)) {

                if(!itemclass.equalsIgnoreCase("DSword")) {
                    player.sendMessage(Utils.Chat(ziomalu.Tools.not_enough));
                    player.closeInventory();
                    return;
                }

                ItemStack item = player.getItemInHand();

                // The sword follows the same order as the pickaxe: refuse undamaged items first,
                // then charge, then rebuild the meta and reset the damage.
                if(item.getDurability() == 0) {
                    player.closeInventory();
                    player.sendMessage(Utils.Chat(ziomalu.Tools.repair_failed));
                    return;
                }

                api.removeUpgrades(player.getUniqueId(), "Sword", price);

                ItemMeta meta = item.getItemMeta();

                ArrayList<String> lore = new ArrayList<>();
                meta.setDisplayName(Utils.Chat("&4&l" + player.getDisplayName()));

                lore.add(Utils.Chat(ziomalu.Tools.killed_mobs + api.getMobsKillAmount(player.getUniqueId(), "Sword") + " &8/ &7" + api.getToNextLvlSword(player.getUniqueId(), "Sword")));

                lore.add(Utils.Chat("&cLVL&7\u00bb &6" + api.getLevel(player.getUniqueId(), "Sword")));
                lore.add(Utils.Chat(ziomalu.Tools.upgrades_available + api.getUpgrades(player.getUniqueId(), "Sword")));

                meta.setLore(lore);
                item.setItemMeta(meta);
                player.getInventory().getItemInHand().setDurability((short) 0);

                player.sendMessage(Utils.Chat(ziomalu.Tools.repair_success));
                player.closeInventory();
            }

        }
    }
}
