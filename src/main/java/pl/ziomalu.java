/*
 * Serves as the plugin entry point. onEnable stores the singleton, creates the SQL connection
 * object and its accessor, writes the default config, connects the database through SQL_API,
 * registers the listeners and the tools command, and finally creates the YAML data file and sets
 * the language. Listeners reach shared state through getInstance and the public fields data, SQL
 * and sdata. They read message text from the static strings of the nested classes.
 */
package pl;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.API.ToolsAPI;
import pl.Commands.COMMAND_RepairTool;
import pl.LanguageManager.Language_API;
import pl.obvara.Diamond_Pickaxe.EVENT_MineBlock_D_Pickaxe;
import pl.obvara.Diamond_Sword.EVENT_MOBKILL_D_Sword;
import pl.obvara.Disable_ChangeName.BlockChangingName;
import pl.obvara.EVENT_PlayerJoin;
import pl.obvara.EVENT_RightClickToAnvil;
import pl.obvara.Repair_Item_Tools_GUI.EVENT_GUI_CLICK_Repair;
import pl.telvedor.MySQL;
import pl.telvedor.SQL_API;
import pl.telvedor.SQLGetter;

public final class ziomalu extends JavaPlugin {


    /**
     * Stays null until the FileData line in onEnable runs. Listeners read it through the plugin
     * when an event fires, not at construction.
     */
    public FileData data;
    public MySQL SQL;
    public SQLGetter sdata;
    public static ziomalu instance;



        @Override
        public void onEnable() {

            // Must come first, because the listeners' field initializers call getInstance when
            // they are constructed below.
            instance = this;
            ToolsAPI toolsAPI = new ToolsAPI();
            toolsAPI.sendWebhook();
            Bukkit.getLogger().info(toolsAPI.addEnchantmentsPickaxe().size()+"");

            getServer().getConsoleSender().sendMessage("§8[§6Tools§eLevels§8]§7: §cIf you found any bug please report it on my dc: §7https://support.example/invite§7,\n" +
                    "§cIt also applies to some help on my part");
            SQL = new MySQL(this);
            sdata = new SQLGetter(this);
            // saveDefaultConfig writes the bundled config.yml only when none exists, so edited
            // settings are kept.
            this.saveDefaultConfig();
            new SQL_API(this).connectDatabase(SQL, sdata);
            Bukkit.getServer().getPluginManager().registerEvents(new EVENT_MineBlock_D_Pickaxe(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new EVENT_MOBKILL_D_Sword(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new EVENT_PlayerJoin(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new EVENT_RightClickToAnvil(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new EVENT_GUI_CLICK_Repair(), this);

            // getCommand returns null if tools is not declared in plugin.yml. Two separate
            // COMMAND_RepairTool objects serve execution and tab completion.
            this.getCommand("tools").setExecutor(new COMMAND_RepairTool());
            this.getCommand("tools").setTabCompleter(new COMMAND_RepairTool());
            Bukkit.getServer().getPluginManager().registerEvents(new BlockChangingName(), this);

            data = new FileData(this);
            data.saveDefaultConfig();
            Language_API language_api = new Language_API();
            language_api.setLanguage();


        }
        @Override
        public void onDisable() {
        }

        public static ziomalu getInstance() {
            return instance;
        }

        public static class DataBase {
            public static String host, port, database, username, password;
        }
        /**
         * These are message fragments that the listeners concatenate into chat and lore. Each
         * stays null until assigned, and a null field concatenates as the text "null".
         */
        public static class Tools {
            public static String killed_mobs,upgrades_available;

            public static String buy_ench,not_enough,lvlup,Repair_Item, ench_alreday,repairussage,repair_success, repair_failed,enchantAdd,expAdd, pickaxe_mining_block, pickaxe_upgrades_available;
        }
        public static class Gui {
            public static String gui_upgrades_available, repair_gui_name;
        }

        public static class EnchantmentsName {
            public static String fireaspect, mending, sharpness, looting, unbreaking, fortune, silktauch, efficiency;
        }
    }
