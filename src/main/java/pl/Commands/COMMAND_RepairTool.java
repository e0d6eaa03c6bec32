/*
 * Opens a one-row repair menu, either from the repair subcommand or from any caller of openGui,
 * showing a diamond pickaxe and a diamond sword. Each item's lore shows the player's upgrade count
 * for that tool, taken from ToolsAPI, so it follows whichever store is enabled. A console sender,
 * or a player who gives anything but the single argument repair, gets the usage message instead.
 */
package pl.Commands;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.API.ToolsAPI;
import pl.ChatUtils.Utils;
import pl.ziomalu;

public class COMMAND_RepairTool implements CommandExecutor, TabCompleter {

    /**
     * Holds the menu built by the latest openGui call; each call replaces it, whichever player it
     * was built for.
     */
    public static Inventory inv;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player && args.length == 1 && args[0].equalsIgnoreCase("repair")) {
            openGui((Player) sender);
        } else {
            sender.sendMessage(Utils.Chat(ziomalu.Tools.repairussage));
        }
        // Returning true keeps Bukkit from printing the command's own usage line.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggests repair for the first argument, whatever has been typed so far.
        return args.length == 1 ? Collections.singletonList("repair") : Collections.emptyList();
    }

    public static void openGui(Player player) {
        ToolsAPI api = new ToolsAPI();
        inv = Bukkit.createInventory(null, 9, Utils.Chat(ziomalu.Gui.repair_gui_name));
        // Slots 3 and 5 of the nine-slot row, either side of the middle.
        inv.setItem(3, item(Material.DIAMOND_PICKAXE, "&bClick to repair pickaxe", api.getUpgrades(player.getUniqueId(), "Pickaxe")));
        inv.setItem(5, item(Material.DIAMOND_SWORD, "&bClick to repair sword", api.getUpgrades(player.getUniqueId(), "Sword")));
        player.openInventory(inv);
    }

    private static ItemStack item(Material material, String name, int upgrades) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Utils.Chat(name));
        meta.setLore(Collections.singletonList(Utils.Chat(ziomalu.Gui.gui_upgrades_available + upgrades)));
        item.setItemMeta(meta);
        return item;
    }
}
