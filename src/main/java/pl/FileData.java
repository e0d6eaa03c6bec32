/*
 * Owns data.yml in the plugin folder: copies the bundled default when the file is absent, loads it
 * on the first getConfig call, keeps that one object and writes it back on saveConfig.
 */
package pl;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileData {

    private final ziomalu plugin;
    private final File file;
    private YamlConfiguration config;

    public FileData(ziomalu plugin) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), "data.yml");
    }

    public void saveDefaultConfig() {
        if (!file.exists()) {
            plugin.saveResource("data.yml", false);
        }
    }

    public YamlConfiguration getConfig() {
        // Loaded once, so later edits to the file are not seen; saveDefaultConfig must run first
        // or the cached copy starts empty.
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(file);
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException e) {
            Bukkit.getLogger().info("Could not save data.yml: " + e.getMessage());
        }
    }
}
