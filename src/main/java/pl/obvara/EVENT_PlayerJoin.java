/*
 * Makes sure each joining player has a progress record in the store that Mysql.enable selects, and
 * creates one only when none exists.
 */
package pl.obvara;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.ziomalu;

public class EVENT_PlayerJoin implements Listener {
    ziomalu plugin = ziomalu.getInstance();

    // A new player starts with level 1 tools: 100 blocks to the next pickaxe level, 50 kills to the next sword level
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();

        // Under MySQL nothing is written while disconnected, and the YAML file is not touched.
        if (plugin.getConfig().getBoolean("Mysql.enable")) {
            if (plugin.SQL.isConnected()) {
                // INSERT IGNORE leaves an existing row alone, so rejoining keeps progress.
                plugin.sdata.createPlayer(uuid);
            }
            return;
        }

        // Any entry under the UUID counts as existing, even a partial one.
        if (plugin.data.getConfig().contains(uuid.toString())) {
            return;
        }
        plugin.data.getConfig().set(uuid + ".Diamond.Pickaxe.bBreak", 0);
        plugin.data.getConfig().set(uuid + ".Diamond.Pickaxe.bToNextLvl", 100);
        plugin.data.getConfig().set(uuid + ".Diamond.Pickaxe.Lvl", 1);
        plugin.data.getConfig().set(uuid + ".Diamond.Pickaxe.Upgrades", 0);
        plugin.data.getConfig().set(uuid + ".Diamond.Sword.kMobs", 0);
        plugin.data.getConfig().set(uuid + ".Diamond.Sword.kToNextLvl", 50);
        plugin.data.getConfig().set(uuid + ".Diamond.Sword.Lvl", 1);
        plugin.data.getConfig().set(uuid + ".Diamond.Sword.Upgrades", 0);
        // One save after all eight sets writes the file once.
        plugin.data.saveConfig();
    }
}
