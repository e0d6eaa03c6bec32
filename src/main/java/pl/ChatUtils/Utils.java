/*
 * Turns & colour codes into Minecraft's own, so "&b" becomes aqua.
 */
package pl.ChatUtils;

import org.bukkit.ChatColor;

public class Utils {

    public static String Chat(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
