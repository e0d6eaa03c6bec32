/*
 * Levels a player's diamond sword on each mob kill, using the same scheme the pickaxe uses for
 * block breaking. The killer must hold the sword, and its colour-stripped name must match the
 * killer's display name. Kill count, level, upgrade points and kill threshold are kept through
 * sdata when Mysql.enable is true, and in the YAML data file under "<uuid>.Diamond.Sword"
 * otherwise. Reaching the threshold resets the kill count and adds a level and an upgrade point.
 * The threshold then rises by 50 in the SQL store and by 10 in the file store. The sword's name
 * and lore are rewritten to show the stored values.
 */
package pl.obvara.Diamond_Sword;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.API.ToolsAPI;
import pl.ChatUtils.Utils;
import pl.ziomalu;

/**
 * Stateless apart from its two helper references; all per-player values live in sdata or
 * plugin.data.
 */
public class EVENT_MOBKILL_D_Sword implements Listener {
    /**
     * Taken from the static instance at construction, so this listener must be built after
     * onEnable sets that instance.
     */
    ziomalu plugin = ziomalu.getInstance();
    ToolsAPI toolsAPI = new ToolsAPI();
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {

        LivingEntity entity = event.getEntity();
        // getKiller is a Player only when a player caused the death, and null otherwise. The null
        // check below ends handling for deaths with no player killer.
        Player player = event.getEntity().getKiller();

        if(entity.getKiller() != player)
            return;

        if(event.getEntity().getKiller() == null)
            return;

        if (player.getItemInHand()==null){
            return;
        }

        if (!player.getItemInHand().getType().equals(Material.DIAMOND_SWORD)){
            return;
        }

        // Only the sword named after its owner levels up
        if (player.getItemInHand().getType().equals(Material.DIAMOND_SWORD)
                &&
                ChatColor.stripColor(Utils.Chat(player.getDisplayName())).equalsIgnoreCase(ChatColor.stripColor(player.getItemInHand().getItemMeta().getDisplayName()))) {
            // Unlike block breaking, no entity types are excluded, so every qualifying kill
            // counts.
            if(plugin.getConfig().getBoolean("Mysql.enable")){

                // With SQL enabled but not connected, the kill is logged and dropped rather than
                // written to the data file.
                if (!plugin.SQL.isConnected()) {
                    Bukkit.getLogger().info("(mobkill) Database not connected!");
                    return;
                }
                UUID kuuid = player.getUniqueId();
                ItemMeta meta = player.getItemInHand().getItemMeta();
                ArrayList < String > lore = new ArrayList < > ();

                meta.setDisplayName(Utils.Chat("&4&l"+player.getDisplayName()));
                lore.add(Utils.Chat(ziomalu.Tools.killed_mobs + plugin.sdata.getDSwordMobsKill(kuuid) + " &8/ &7" +plugin.sdata.getDSwordToNextLvl(kuuid)));
                lore.add(Utils.Chat("&cLVL&7» &6" + plugin.sdata.getDSwordLevel(kuuid)));
                lore.add(Utils.Chat(ziomalu.Tools.upgrades_available  + plugin.sdata.getDSwordUpgrades(kuuid) ));
                meta.setLore(lore);
                player.getItemInHand().setItemMeta(meta);
                plugin.sdata.addDSwordMobKill(kuuid,1);

                // The kill is added before the comparison, so with 49 of 50 stored, this kill
                // makes 50 and meets the threshold.
                if (plugin.sdata.getDSwordMobsKill(kuuid) >= plugin.sdata.getDSwordToNextLvl(kuuid)) {
                    // For example, at 50 of 50: level and upgrades go up by one, kills go back to
                    // 0, and the threshold goes from 50 to 100.
                    plugin.sdata.addDSwordLevel(kuuid, 1);
                    plugin.sdata.addDSwordUpgrades(kuuid, 1);
                    plugin.sdata.removeDSwordMobsKill(kuuid);
                    plugin.sdata.addDSwordToNextLvl(kuuid, 50);

                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1, 1);
                    player.getWorld().playEffect(player.getLocation(), Effect.SMOKE, 10, 5);
                    player.sendMessage(Utils.Chat(ziomalu.Tools.lvlup + plugin.sdata.getDSwordLevel(kuuid)));

                }
            }

            else
            if(!plugin.getConfig().getBoolean("Mysql.enable")){

                UUID uuid = player.getUniqueId();
                // A missing key reads as 0 through getInt, so a player's first kill stores 1. The
                // file is saved before the threshold check.
                plugin.data.getConfig().set(uuid+".Diamond.Sword.kMobs", plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kMobs") + 1);
                plugin.data.saveConfig();
                // Same test as the pickaxe's levelUP but on the sword keys. A threshold that was
                // never stored reads 0, so the first kill levels up and sets it to 10.
                if(plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kMobs") >=  plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kToNextLvl")) {
                    plugin.data.getConfig().set(uuid+".Diamond.Sword.kMobs", 0);
                    plugin.data.getConfig().set(uuid+".Diamond.Sword.Lvl", plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Lvl") + 1);
                    plugin.data.getConfig().set(uuid+".Diamond.Sword.Upgrades", plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Upgrades") + 1);
                    plugin.data.saveConfig();
                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1, 1);
                    player.getWorld().playEffect(player.getLocation(), Effect.SMOKE, 10, 5);
                    player.sendMessage(Utils.Chat(ziomalu.Tools.lvlup+plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Lvl")));
                    // In the file store the threshold grows by 10 per level, for example from 10
                    // to 20, while the SQL branch adds 50.
                    plugin.data.getConfig().set(player.getUniqueId()+".Diamond.Sword.kToNextLvl", plugin.data.getConfig().getInt(player.getUniqueId()+".Diamond.Sword.kToNextLvl") + 10);
                    plugin.data.saveConfig();
                    ItemStack stack = player.getItemInHand();
                    ItemMeta meta = player.getItemInHand().getItemMeta();
                    ArrayList < String > lore = new ArrayList < > ();
                    meta.setDisplayName(Utils.Chat("&4&l"+ player.getDisplayName()));
                    lore.add(Utils.Chat(ziomalu.Tools.killed_mobs + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kMobs") + " &8/ &7" + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kToNextLvl")));
                    lore.add(Utils.Chat("&cLVL&7» &6" + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Lvl")));
                    lore.add(Utils.Chat(ziomalu.Tools.upgrades_available + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Upgrades")));
                    meta.setLore(lore);
                    // Chooses a random entry from the sword enchantment list for addEnchantments.
                    // Random.nextInt throws IllegalArgumentException if that list is empty.
                    toolsAPI.addEnchantments(player,toolsAPI.addEnchantmentsSword().
                            get(new Random().nextInt(toolsAPI.addEnchantmentsSword().size())),
                            meta,stack,"Sword");

                    player.getItemInHand().setItemMeta(meta);

                }

                // Runs on every counted kill in the file branch, so the lore always ends showing
                // the saved kill count, for example 3 / 20.
                ItemMeta meta = player.getItemInHand().getItemMeta();
                ArrayList < String > lore = new ArrayList < > ();
                meta.setDisplayName(Utils.Chat("&4&l"+ player.getDisplayName()));
                lore.add(Utils.Chat(ziomalu.Tools.killed_mobs + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kMobs") + " &8/ &7" + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.kToNextLvl")));
                lore.add(Utils.Chat("&cLVL&7» &6" + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Lvl")));
                lore.add(Utils.Chat(ziomalu.Tools.upgrades_available + plugin.data.getConfig().getInt(uuid+".Diamond.Sword.Upgrades")));
                meta.setLore(lore);

                player.getItemInHand().setItemMeta(meta);


            }

        }


    }
}
