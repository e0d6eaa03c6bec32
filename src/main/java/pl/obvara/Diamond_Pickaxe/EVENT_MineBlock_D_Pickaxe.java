/*
 * Tracks a per-player pickaxe level that advances as the player breaks blocks while holding a
 * diamond pickaxe whose colour-stripped name matches their display name, except for blocks listed
 * under Tools.DisableLeveling.Pickaxe. Progress is kept through the plugin's SQL accessor sdata
 * when Mysql.enable is true, and otherwise in the plugin's YAML data file under
 * "<uuid>.Diamond.Pickaxe". Each counted break adds one to the break counter. When the counter
 * reaches the threshold, it resets, level and upgrade points each rise by one, and the threshold
 * rises by 100. The item's name and three lore lines are rewritten from the stored values, so the
 * tool shows its own progress.
 */
package pl.obvara.Diamond_Pickaxe;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.API.ToolsAPI;
import pl.ChatUtils.Utils;
import pl.ziomalu;

/**
 * Holds no per-player state of its own, since every counter lives in sdata or plugin.data, so a
 * single registered instance serves all players.
 */
public class EVENT_MineBlock_D_Pickaxe implements Listener {
        /**
         * Resolved once when the listener is constructed, so the listener must be created after
         * onEnable has set the static instance, or this field stays null.
         */
        ziomalu plugin = ziomalu.getInstance();
        ToolsAPI toolsAPI = new ToolsAPI();


        @EventHandler
        public void onBlockBreak(BlockBreakEvent e) {
            Player player = e.getPlayer();


                if (player == null) {
                    return;
                }
                if (player.getItemInHand() == null) {
                    return;
                }

                if (!player.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE)){
                    return;
                }

                // Only the pickaxe named after its owner levels up
                if (player.getItemInHand().getType() == Material.DIAMOND_PICKAXE
                        &&
                        ChatColor.stripColor(Utils.Chat(player.getDisplayName())).equalsIgnoreCase(ChatColor.stripColor(player.getItemInHand().getItemMeta().getDisplayName()))) {
                    // Material.matchMaterial returns null for a name it cannot resolve, and a
                    // block's type is never null, so an unresolvable entry in the list simply
                    // never matches.
                    for (String materialName : plugin.getConfig().getStringList("Tools.DisableLeveling.Pickaxe")) {
                        if (e.getBlock().getType() == Material.matchMaterial(materialName)) {
                            return;
                        }
                    }
                }else{
                    // A diamond pickaxe with any other name, or no name, is not tracked.
                    return;
                }

            // Mysql.enable selects the store, and the else-if below tests its negation, so exactly
            // one branch runs per break.
            if(plugin.getConfig().getBoolean("Mysql.enable")){



                // With SQL enabled but not connected, the break is logged and not counted at all;
                // it does not fall back to the data file.
                if (!plugin.SQL.isConnected()) {
                    Bukkit.getLogger().info("(Mining) Database not connected!");
                    return;
                }

                    UUID uuid = player.getUniqueId();
                    ItemMeta meta = player.getItemInHand().getItemMeta();

                    ArrayList<String> lore = new ArrayList<>();
                    meta.setDisplayName(Utils.Chat("&4&l"+player.getDisplayName()));
                    lore.add(Utils.Chat(ziomalu.Tools.pickaxe_mining_block + plugin.sdata.getDPickaxeBlockBreak(uuid) + " &8/ &7" + plugin.sdata.getDPickaxeToNextLvl(uuid)));
                    lore.add(Utils.Chat("&cLVL&7» &6" + plugin.sdata.getDPickaxeLevel(uuid)));
                    lore.add(Utils.Chat(ziomalu.Tools.pickaxe_upgrades_available + plugin.sdata.getDPickaxeUpgrades(uuid)));
                    meta.setLore(lore);
                    player.getItemInHand().setItemMeta(meta);
                    plugin.sdata.addDPickaxeBlockBreak(uuid, 1);

                    // The comparison runs after the increment, so with 99 of 100 stored, this
                    // break makes 100, which meets the threshold.
                    if (plugin.sdata.getDPickaxeBlockBreak(uuid) >= plugin.sdata.getDPickaxeToNextLvl(uuid)) {
                        // The counter is cleared and the threshold rises by 100 (for example, from
                        // 100 to 200) before level and upgrades are bumped, so the chat message
                        // below reads the new level.
                        plugin.sdata.removeDPickaxeBreakBlock(uuid);
                        plugin.sdata.addDPickaxeToNextLvl(uuid, 100);
                        plugin.sdata.addDPickaxeLevel(uuid, 1);
                        plugin.sdata.addDPickaxeUpgrades(uuid, 1);
                        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1, 1);
                        player.getWorld().playEffect(player.getLocation(), Effect.SMOKE, 10, 5);
                        player.sendMessage(Utils.Chat(ziomalu.Tools.lvlup + plugin.sdata.getDPickaxeLevel(uuid)));

                    }
            }

            else
            if(!plugin.getConfig().getBoolean("Mysql.enable")){

                UUID uuid = player.getUniqueId();
                // A missing key reads as 0 through getInt, so a player's first break stores 1. The
                // file is saved immediately so the count persists even when no level-up follows.
                plugin.data.getConfig().set(uuid+".Diamond.Pickaxe.bBreak", plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bBreak") + 1);
                plugin.data.saveConfig();
                // levelUP reads the value just written back, so bBreak 100 against bToNextLvl 100
                // returns true. If bToNextLvl was never stored, it reads 0, so the first counted
                // break levels up and the threshold becomes 100.
                if(levelUP(player)) {
                    plugin.data.getConfig().set(uuid+".Diamond.Pickaxe.bBreak", 0);
                    plugin.data.getConfig().set(uuid+".Diamond.Pickaxe.Lvl", plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Lvl") + 1);
                    plugin.data.getConfig().set(uuid+".Diamond.Pickaxe.Upgrades", plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Upgrades") + 1);
                    plugin.data.saveConfig();
                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1, 1);
                    player.getWorld().playEffect(player.getLocation(), Effect.SMOKE, 10, 5);
                    player.sendMessage(Utils.Chat(ziomalu.Tools.lvlup+plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Lvl")));
                    // The threshold grows by 100 per level, so from 100 it becomes 200, then 300
                    // after the next level-up.
                    plugin.data.getConfig().set(uuid+".Diamond.Pickaxe.bToNextLvl", plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bToNextLvl") + 100);
                    plugin.data.saveConfig();
                    ItemStack stack = player.getItemInHand();
                    ItemMeta meta = player.getItemInHand().getItemMeta();
                    ArrayList<String> lore = new ArrayList<>();
                    meta.setDisplayName(Utils.Chat("&4&l"+player.getDisplayName()));
                    lore.add(Utils.Chat(ziomalu.Tools.pickaxe_mining_block+ plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bBreak")+ " &8/ &7"+ plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bToNextLvl")));
                    lore.add(Utils.Chat("&cLVL&7» &6" +  plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Lvl")));
                    lore.add(Utils.Chat(ziomalu.Tools.pickaxe_upgrades_available+ plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Upgrades") ));
                    meta.setLore(lore);
                    // Picks one entry at random from the pickaxe enchantment list and passes it,
                    // with this meta and stack, to addEnchantments. Random.nextInt throws
                    // IllegalArgumentException if that list is empty.
                    toolsAPI.addEnchantments(player,toolsAPI.addEnchantmentsPickaxe().
                            get(new Random().nextInt(toolsAPI.addEnchantmentsPickaxe().size())),
                            meta,stack,"Pickaxe");
                    player.getItemInHand().setItemMeta(meta);

                }

                // Runs on every counted break in the file branch, whether or not a level-up
                // happened, so name and lore show the saved counter after this break, for example
                // 37 / 100.
                ItemMeta meta = player.getItemInHand().getItemMeta();
                ArrayList<String> lore = new ArrayList<>();
                meta.setDisplayName(Utils.Chat("&4&l"+player.getDisplayName()));
                lore.add(Utils.Chat(ziomalu.Tools.pickaxe_mining_block + plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bBreak")+ " &8/ &7"+ plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.bToNextLvl")));
                lore.add(Utils.Chat("&cLVL&7» &6" + plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Lvl")));
                lore.add(Utils.Chat(ziomalu.Tools.pickaxe_upgrades_available+ plugin.data.getConfig().getInt(uuid+".Diamond.Pickaxe.Upgrades")));
                meta.setLore(lore);
                player.getItemInHand().setItemMeta(meta);

            }

        }

    /**
     * Reads both values fresh from the data file on each call, so it sees whatever was set just
     * before. Only the file branch of onBlockBreak calls it.
     */
    public boolean levelUP(Player player)
    {
        return plugin.data.getConfig().getInt(player.getUniqueId()+".Diamond.Pickaxe.bBreak") >= plugin.data.getConfig().getInt(player.getUniqueId()+".Diamond.Pickaxe.bToNextLvl");
    }
    }
