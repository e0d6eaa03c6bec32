/*
 * Runs the plugin end to end: each test loads a fresh plugin into a JUnit temporary folder with
 * start, drives players through JavaPluginLoader actions with run, and checks the text those
 * actions print. System.out goes into one static buffer for the whole class. Both start and run
 * reset that buffer, so each assertion sees only what the latest call printed, and the tests must
 * run one at a time.
 */
package pl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import webhook.WebhookReceiver;

// Each job through the example server; MySQL mode uses the server that .ci/run starts
class PluginTest {
    /**
     * Every test shares this buffer, so output from the plugin and from the server it runs in
     * collects here.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit gives each test a new empty folder, so every start begins without any data.yml or
     * config.yml.
     */
    @TempDir
    File folder;

    static {
        // Autoflush makes each println reach the buffer at once, so run can read it straight after
        // the actions.
        System.setOut(new PrintStream(out, true));
    }

    @Test
    void startWritesItsFilesAndRegistersTools() throws Exception {
        ziomalu plugin = start(null);
        // A first start into an empty folder must create all three files.
        for (String file : new String[] {"config.yml", "data.yml", "lang_en.yml"}) {
            assertTrue(new File(plugin.getDataFolder(), file).isFile(), file);
        }
        // /tools with no argument answers with the usage line, which shows the command reached its
        // executor.
        assertShows(run(1, "join Steve", "cmd Steve tools"), "[Steve] Usage: /tools repair");
    }

    @Test
    void startTellsTheWebhook() throws Exception {
        // The HttpServer handler thread adds bodies while the test thread reads them, so the list
        // has to be thread-safe.
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer receiver = WebhookReceiver.start(0, bodies::add);
        // Port 0 lets the OS pick a free port, and the config holds only the Webhook key.
        start("Webhook: http://localhost:" + receiver.getAddress().getPort() + "/\n");
        // Stopping before the assertion relies on the post having finished inside start.
        receiver.stop(0);
        assertEquals(List.of("{\"content\": \"ToolsLevels was enabled\"}"), bodies);
    }

    @Test
    void onlyTheOwnersPickaxeLevelsUpAndNotOnDisabledBlocks() throws Exception {
        start(null);
        // a display name coloured by another plugin
        run(1, "join §cSteve", "join Alex", "give §cSteve DIAMOND_PICKAXE", "break §cSteve STONE",
                "give §cSteve DIAMOND_PICKAXE Alex", "break §cSteve STONE", "give §cSteve DIAMOND_PICKAXE Steve", "break §cSteve DIRT");
        // None of the three earlier breaks counted (an unnamed pickaxe, one named Alex, and DIRT),
        // so 99 stone breaks read 99 of 100.
        assertShows(run(99, "break §cSteve STONE", "hand §cSteve"), "Mined blocks» 99 / 100, LVL» 1, Upgrades» 0] {}");
        // The 100th break reaches the target: the count goes back to 0, the target becomes 200,
        // and the level and upgrades each rise by one.
        assertShows(run(1, "break §cSteve STONE", "hand §cSteve"), "sound BLOCK_ANVIL_USE", "[world] effect SMOKE",
                "Your tool reached level 2", "Your tool got the enchantment ", "Mined blocks» 0 / 200, LVL» 2, Upgrades» 1] {");
    }

    @Test
    void ownersSwordLevelsUp() throws Exception {
        start(null);
        run(1, "join §cSteve", "give §cSteve DIAMOND_SWORD Steve");
        // After exactly 50 kills the sword is at level 2 with a count of 0, so its first target is
        // 50.
        assertShows(run(50, "kill §cSteve ZOMBIE", "hand §cSteve"), "Your tool reached level 2", "LVL» 2, Upgrades» 1] {");
    }

    @Test
    void repairTakesItsPriceOnlyWhenThereAreEnoughUpgrades() throws Exception {
        ziomalu plugin = start(null);
        run(1, "join Steve", "give Steve DIAMOND_PICKAXE Steve", "break Steve STONE");
        // With a single upgrade, the repair in slot 3 is refused, and the pickaxe keeps 1 damage
        // from its one break.
        assertShows(run(1, "cmd Steve tools repair", "click Steve 3", "hand Steve"),
                "[Steve] opens Repair tools", "[Steve] You don't have enough upgrades!", "DIAMOND_PICKAXE damage 1");

        // With 3 upgrades the repair goes through, damage returns to 0 and 2 upgrades remain, so a
        // repair costs one upgrade.
        plugin.data.getConfig().set(uuid("Steve") + ".Diamond.Pickaxe.Upgrades", 3);
        assertShows(run(1, "use Steve ANVIL", "click Steve 3", "hand Steve"),
                "[Steve] opens Repair tools", "[Steve] Your tool has been repaired", "hand DIAMOND_PICKAXE damage 0", "Upgrades» 2]");
        // Once the pickaxe is at damage 0, a second repair is refused.
        assertShows(run(1, "use Steve ANVIL", "click Steve 3"), "This tool can't be repaired");
        plugin.data.getConfig().set(uuid("Steve") + ".Diamond.Sword.Upgrades", 3);
        // Slot 5 repairs the sword, and a new sword with damage 0 is refused in the same way.
        assertShows(run(1, "give Steve DIAMOND_SWORD Steve", "use Steve ANVIL", "click Steve 5"), "This tool can't be repaired");
        assertShows(run(1, "cmd Steve tools fix", "tab Steve tools r"), "[Steve] Usage: /tools repair", "[Steve] tab [repair]");
    }

    @Test
    void renamingToAPlayersNameIsCancelled() throws Exception {
        start(null);
        // Renaming with an empty hand, joining and giving must all print nothing.
        assertEquals("", run(1, "join Steve", "join Alex", "rename Alex Steve", "give Steve DIAMOND_PICKAXE"));
        // Each name contains a joined player's name, Alex or Steve, so both renames are cancelled
        // and the display name stays null.
        assertShows(run(1, "rename Steve Alex's pick", "rename Steve my Steve", "hand Steve"), "DIAMOND_PICKAXE damage 0 \"null\"");
        assertShows(run(1, "rename Steve Shiny", "hand Steve"), "\"Shiny\"");
    }

    @Test
    void mysqlKeepsTheToolsInTheTable() throws Exception {
        ziomalu plugin = start("Mysql:\n  enable: true\n");
        // A fresh name on each run keeps earlier progress in the shared database from showing up;
        // P plus at most eight digits stays short.
        String name = "P" + System.nanoTime() % 100000000;
        run(1, "join " + name, "give " + name + " DIAMOND_PICKAXE " + name);
        assertShows(run(100, "break " + name + " STONE"), "Your tool reached level 2");
        run(1, "give " + name + " DIAMOND_SWORD " + name);
        assertShows(run(50, "kill " + name + " ZOMBIE"), "Your tool reached level 2");
        UUID uuid = uuid(name);
        // Each tool levelled up once, so both counts are 0, the targets are 200 and 100, and each
        // tool has one upgrade.
        assertEquals(List.of(0, 200, 1, 0, 100, 1), List.of(plugin.sdata.getDPickaxeBlockBreak(uuid), plugin.sdata.getDPickaxeToNextLvl(uuid),
                plugin.sdata.getDPickaxeUpgrades(uuid), plugin.sdata.getDSwordMobsKill(uuid), plugin.sdata.getDSwordToNextLvl(uuid), plugin.sdata.getDSwordUpgrades(uuid)));
        assertShows(run(1, "cmd " + name + " tools repair", "click " + name + " 5", "hand " + name), "Your tool has been repaired", "hand DIAMOND_SWORD damage 0");
        assertEquals(0, plugin.sdata.getDSwordUpgrades(uuid));
    }

    @Test
    void mysqlWithAWrongPasswordLogsWhyAndCountsNothing() throws Exception {
        start("Mysql:\n  enable: true\n  password: wrong\n");
        // The failure is logged during start, so out is read before run resets it, and the details
        // printed are the default settings.
        assertShows(out.toString(), "Database not connected", "Host:     localhost", "Port:     3306", "Database: toolslevels", "username: toolslevels");
        assertShows(run(1, "join Steve", "give Steve DIAMOND_PICKAXE Steve", "break Steve STONE"), "(Mining) Database not connected!");
    }

    // starts the plugin in a new server folder, with this config.yml when given
    ziomalu start(String config) throws Exception {
        File file = new File(folder, "plugins/ToolsLevels/config.yml");
        // The file is written only when mkdirs creates the folder, which holds in a fresh
        // temporary folder.
        if (config != null && file.getParentFile().mkdirs()) Files.writeString(file.toPath(), config);
        // Resetting before load leaves exactly what onEnable printed in the buffer.
        out.reset();
        // load makes a new Server, so each test begins with an empty player map.
        return (ziomalu) JavaPluginLoader.load(folder);
    }

    // what the actions, done that many times, print and log
    static String run(int times, String... actions) {
        out.reset();
        for (int i = 0; i < times; i++) {
            for (String action : actions) JavaPluginLoader.act(action);
        }
        return out.toString();
    }

    static void assertShows(String output, String... expected) {
        // The check matches substrings only, so order and extra output do not matter.
        for (String text : expected) assertTrue(output.contains(text), text + " not in:\n" + output);
    }

    static UUID uuid(String name) {
        // A name that has not acted yet gives null here and then a NullPointerException.
        return Bukkit.getServer().players.get(name).getUniqueId();
    }
}
