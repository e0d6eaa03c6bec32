/*
 * Reads and changes a player's diamond pickaxe and sword progress, keyed by UUID. Each data call
 * picks between the MySQL store behind plugin.sdata and data.yml behind plugin.data from the
 * Mysql.enable flag, and data.yml paths take the form <uuid>.Diamond.<type>.<key>. It also lists
 * the enchantments offered for each tool, raises one enchantment on an item's meta by a level with
 * chat feedback, and posts a start-up notice to an optional webhook.
 */
package pl.API;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.ChatUtils.Utils;
import pl.ziomalu;

public class ToolsAPI {

    /**
     * Read when a ToolsAPI is built, so ziomalu.getInstance() must already be set by then.
     */
    ziomalu plugin = ziomalu.getInstance();

    // Tells the Discord webhook of the config that the plugin is enabled
    public void sendWebhook() {
        String url = plugin.getConfig().getString("Webhook");
        if (url == null || url.isEmpty()) return;
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"content\": \"ToolsLevels was enabled\"}")).build();
            // send blocks the calling thread until the reply arrives; any status from 300 up is
            // only logged, and nothing is retried.
            int status = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
            if (status >= 300) Bukkit.getLogger().info("Webhook not sent: HTTP " + status);
        } catch (IOException | InterruptedException | IllegalArgumentException e) {
            Bukkit.getLogger().info("Webhook not sent: " + e);
        }
    }

    /**
     * The five enchantments for a pickaxe; the sword list also contains DURABILITY and MENDING.
     */
    public List<Enchantment> addEnchantmentsPickaxe() {
        return Arrays.asList(Enchantment.DIG_SPEED, Enchantment.LOOT_BONUS_BLOCKS, Enchantment.SILK_TOUCH, Enchantment.DURABILITY, Enchantment.MENDING);
    }

    public List<Enchantment> addEnchantmentsSword() {
        return Arrays.asList(Enchantment.DAMAGE_ALL, Enchantment.FIRE_ASPECT, Enchantment.LOOT_BONUS_MOBS, Enchantment.DURABILITY, Enchantment.MENDING);
    }

    /**
     * Only meta is changed here, and getItemMeta hands out a copy, so the caller must write meta
     * back with stack.setItemMeta.
     */
    public void addEnchantments(Player player, Enchantment enchantment, ItemMeta meta, ItemStack stack, String type) {
        // An enchantment the item lacks reads as level 0, so the first upgrade gives level 1.
        int level = meta.getEnchantLevel(enchantment);
        // Example: Efficiency tops out at 5, so level 4 becomes 5 and the next call is refused;
        // Silk Touch stops after one.
        if (level >= enchantment.getMaxLevel()) {
            player.sendMessage(Utils.Chat(ziomalu.Tools.ench_alreday));
            return;
        }
        // The true flag lifts Bukkit's level limit, so the check above is what keeps the cap.
        meta.addEnchant(enchantment, level + 1, true);
        // Map.of takes at most ten pairs and rejects duplicate keys; an enchantment outside this
        // map gives null, and that null is printed in the message.
        Map<Enchantment, String> names = Map.of(Enchantment.DIG_SPEED, ziomalu.EnchantmentsName.efficiency,
                Enchantment.LOOT_BONUS_BLOCKS, ziomalu.EnchantmentsName.fortune, Enchantment.SILK_TOUCH, ziomalu.EnchantmentsName.silktauch,
                Enchantment.DURABILITY, ziomalu.EnchantmentsName.unbreaking, Enchantment.MENDING, ziomalu.EnchantmentsName.mending,
                Enchantment.DAMAGE_ALL, ziomalu.EnchantmentsName.sharpness, Enchantment.FIRE_ASPECT, ziomalu.EnchantmentsName.fireaspect,
                Enchantment.LOOT_BONUS_MOBS, ziomalu.EnchantmentsName.looting);
        player.sendMessage(Utils.Chat(ziomalu.Tools.enchantAdd + names.get(enchantment) + " " + (level + 1)));
    }

    // type is "Pickaxe" or "Sword"; the data is in MySQL when Mysql.enable is true, else in data.yml
    private boolean mysql() {
        return plugin.getConfig().getBoolean("Mysql.enable");
    }

    /**
     * getInt gives 0 for a missing path, such as an unknown type or a player with no data.yml
     * entry.
     */
    private int getData(UUID uuid, String type, String key) {
        return plugin.data.getConfig().getInt(uuid + ".Diamond." + type + "." + key);
    }

    public int getUpgrades(UUID uuid, String type) {
        // Under MySQL, any type other than "Sword" reads the pickaxe column.
        if (mysql()) return type.equals("Sword") ? plugin.sdata.getDSwordUpgrades(uuid) : plugin.sdata.getDPickaxeUpgrades(uuid);
        return getData(uuid, type, "Upgrades");
    }

    /**
     * No lower bound is applied, so the caller must check getUpgrades first; MySQL adds the
     * negated amount, while YAML writes the difference and saves the whole file.
     */
    public void removeUpgrades(UUID uuid, String type, int amount) {
        if (mysql()) {
            if (type.equals("Sword")) plugin.sdata.addDSwordUpgrades(uuid, -amount);
            else plugin.sdata.addDPickaxeUpgrades(uuid, -amount);
            return;
        }
        plugin.data.getConfig().set(uuid + ".Diamond." + type + ".Upgrades", getData(uuid, type, "Upgrades") - amount);
        plugin.data.saveConfig();
    }

    public int getLevel(UUID uuid, String type) {
        if (mysql()) return type.equals("Sword") ? plugin.sdata.getDSwordLevel(uuid) : plugin.sdata.getDPickaxeLevel(uuid);
        return getData(uuid, type, "Lvl");
    }

    public int getBlockBreakAmount(UUID uuid, String type) {
        // Under MySQL the type is not consulted and the pickaxe column is read, so passing
        // "Pickaxe" keeps both stores in step.
        return mysql() ? plugin.sdata.getDPickaxeBlockBreak(uuid) : getData(uuid, type, "bBreak");
    }

    public int getToNextLvlPickaxe(UUID uuid, String type) {
        return mysql() ? plugin.sdata.getDPickaxeToNextLvl(uuid) : getData(uuid, type, "bToNextLvl");
    }

    public int getMobsKillAmount(UUID uuid, String type) {
        // Here, too, MySQL reads the sword column whatever the type.
        return mysql() ? plugin.sdata.getDSwordMobsKill(uuid) : getData(uuid, type, "kMobs");
    }

    public int getToNextLvlSword(UUID uuid, String type) {
        return mysql() ? plugin.sdata.getDSwordToNextLvl(uuid) : getData(uuid, type, "kToNextLvl");
    }
}
