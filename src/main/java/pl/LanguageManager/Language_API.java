/*
 * Loads message texts from lang_en.yml into the public static fields of three nested classes of
 * ziomalu, so it must run before any of those messages are sent.
 */
package pl.LanguageManager;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.configuration.file.YamlConfiguration;

import pl.ziomalu;

public class Language_API {

    ziomalu plugin = ziomalu.getInstance();

    // Fills each String of ziomalu.Tools, Gui and EnchantmentsName from lang_en.yml, which a server can translate
    public void setLanguage() {
        // With replace false, the bundled file is written only when none exists, which keeps a
        // server's own edits.
        plugin.saveResource("lang_en.yml", false);
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "lang_en.yml"));
        for (Class<?> section : new Class<?>[] {ziomalu.Tools.class, ziomalu.Gui.class, ziomalu.EnchantmentsName.class}) {
            for (Field field : section.getFields()) {
                try {
                    // The key is class name plus field name, e.g. Tools.enchantAdd, and a missing
                    // key stores null; every public field here must be a static, non-final String.
                    field.set(null, lang.getString(section.getSimpleName() + "." + field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
