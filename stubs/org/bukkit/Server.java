// Bukkit API stand-in (see README).
package org.bukkit;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    // every player who joined, by name; all stay online
    public final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return message -> System.out.println(ChatColor.stripColor(message)); }
}
