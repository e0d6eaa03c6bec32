// Bukkit API stand-in (see README).
// Its YAML work is handed on to org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.bspfsystems.yamlconfiguration.configuration.*;
import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new FileReader(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration", e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        var yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
        copy(this, yaml);
        return yaml.saveToString();
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        var yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
        yaml.loadFromString(contents);
        copy(yaml, this);
    }

    /**
     * Only leaf values are copied, so an empty section is lost on save and load, unlike Bukkit,
     * which keeps it.
     */
    private static void copy(ConfigurationSection from, ConfigurationSection to) {
        from.getValues(true).forEach((path, value) -> {
            if (!(value instanceof ConfigurationSection)) to.set(path, value);
        });
    }
}
