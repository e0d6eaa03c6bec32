// Minecraft server stand-in (see README): loads the plugin, then turns each line of standard input into what the server would call.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;

public final class JavaPluginLoader {
    private static JavaPlugin plugin;

    public static JavaPlugin load(File serverFolder) throws ReflectiveOperationException {
        Bukkit.setServer(new Server());
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPluginLoader.class.getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(serverFolder, "plugins/" + description.getString("name"));
        description.getConfigurationSection("commands").getKeys(false).forEach(name -> plugin.commands.put(name, new Command()));
        plugin.onEnable();
        return plugin;
    }

    public static void act(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        Player player = Bukkit.getServer().players.computeIfAbsent(words[1], Player::new);
        Material material = Material.matchMaterial(rest.split(" ")[0]);
        ItemStack hand = player.getItemInHand();
        switch (words[0]) {
            case "join" -> call(new PlayerJoinEvent(player));
            case "give" -> {
                player.getInventory().setItemInMainHand(new ItemStack(material));
                // This relies on getItemMeta in this stub returning the stack's live meta; Bukkit
                // returns a copy.
                if (rest.contains(" ")) player.getItemInHand().getItemMeta().setDisplayName(rest.substring(rest.indexOf(' ') + 1));
            }
            case "break" -> {
                if (!call(new BlockBreakEvent(new Block(material), player))) damage(hand);
            }
            case "kill" -> {
                call(new EntityDeathEvent(new LivingEntity(player)));
                // Unlike the game, a kill costs one durability point, not one per hit.
                damage(hand);
            }
            case "use" -> {
                if (!call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(material))) && material == Material.ANVIL) {
                    player.openInventory(new AnvilInventory());
                }
            }
            case "click" -> call(new InventoryClickEvent(player, player.getOpenInventory(), SlotType.CONTAINER,
                    player.getOpenInventory().getItem(Integer.parseInt(rest))));
            case "rename" -> {
                ItemStack result = new ItemStack(hand.getType());
                result.getItemMeta().setDisplayName(rest);
                // Unlike a real anvil, a rename that is not cancelled costs no levels and renames
                // the held item in place.
                if (!call(new InventoryClickEvent(player, new AnvilInventory(), SlotType.RESULT, hand.getType() == Material.AIR ? null : result))) hand.getItemMeta().setDisplayName(rest);
            }
            case "cmd", "tab" -> {
                String[] args = rest.split(" ");
                Command command = plugin.getCommand(args[0]);
                String[] commandArgs = Arrays.copyOfRange(args, 1, args.length);
                if (words[0].equals("cmd")) command.execute(player, args[0], commandArgs);
                else player.sendMessage("tab " + command.tabComplete(player, args[0], commandArgs));
            }
            case "hand" -> player.sendMessage("hand " + hand);
            default -> System.out.println("unknown action: " + line);
        }
    }

    // true when a listener cancelled the event
    private static boolean call(Event event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    // a tool takes 1 damage for each block or mob
    private static void damage(ItemStack tool) {
        // Unlike the game, Unbreaking is ignored and damage keeps growing past the maximum instead
        // of breaking the tool.
        if (tool.getType().getMaxDurability() > 0) tool.setDurability((short) (tool.getDurability() + 1));
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        load(new File("server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("cannot do: " + line + " (" + e + ")");
            }
        }
        plugin.onDisable();
    }
}
