/*
 * Reads and changes the toolslevels table, one row per UUID, through the connection kept by
 * plugin.SQL. Each public accessor names one column and goes through get, set or add, which build
 * the statement text and bind the UUID as its only parameter, and update runs the statement. SQL
 * errors are logged and swallowed, so a failed read gives 0 and a failed write changes nothing.
 */
package pl.telvedor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;

import pl.ziomalu;

public class SQLGetter {

    private final ziomalu plugin;

    public SQLGetter(ziomalu plugin) {
        this.plugin = plugin;
    }

    public void createTable() {
        // createPlayer inserts by position, so its values must follow this column order.
        update("CREATE TABLE IF NOT EXISTS toolslevels (UUID VARCHAR(36) PRIMARY KEY, PICKAXE_BREAK INT, PICKAXE_TONEXTLVL INT,"
                + " PICKAXE_LVL INT, PICKAXE_UPGRADES INT, SWORD_KILLS INT, SWORD_TONEXTLVL INT, SWORD_LVL INT, SWORD_UPGRADES INT)", null);
    }

    // A new player: level 1 tools, 100 blocks to the next pickaxe level, 50 kills to the next sword level
    public void createPlayer(UUID uuid) {
        // The primary key on UUID makes INSERT IGNORE skip a player who already has a row.
        update("INSERT IGNORE INTO toolslevels VALUES (?, 0, 100, 1, 0, 0, 50, 1, 0)", uuid);
    }

    /**
     * A null uuid means the statement has no parameter, as with CREATE TABLE; the connection must
     * be open, since a null one throws NullPointerException, which is not caught here.
     */
    private void update(String sql, UUID uuid) {
        try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement(sql)) {
            if (uuid != null) ps.setString(1, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            Bukkit.getLogger().info("MySQL: " + e.getMessage());
        }
    }

    private int get(UUID uuid, String column) {
        try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement("SELECT " + column + " FROM toolslevels WHERE UUID=?")) {
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            // No row gives 0; closing the statement also closes this ResultSet.
            return rs.next() ? rs.getInt(column) : 0;
        } catch (SQLException e) {
            Bukkit.getLogger().info("MySQL: " + e.getMessage());
            return 0;
        }
    }

    private void set(UUID uuid, String column, String value) {
        // value goes into the SQL text itself, so it can be an expression such as a column sum.
        update("UPDATE toolslevels SET " + column + "=" + value + " WHERE UUID=?", uuid);
    }

    /**
     * The addition runs inside the database in a single statement: add(uuid, "SWORD_UPGRADES", -2)
     * gives SET SWORD_UPGRADES=SWORD_UPGRADES+-2, which subtracts 2.
     */
    private void add(UUID uuid, String column, int amount) {
        set(uuid, column, column + "+" + amount);
    }

    public int getDPickaxeBlockBreak(UUID uuid) { return get(uuid, "PICKAXE_BREAK"); }
    public int getDPickaxeToNextLvl(UUID uuid) { return get(uuid, "PICKAXE_TONEXTLVL"); }
    public int getDPickaxeLevel(UUID uuid) { return get(uuid, "PICKAXE_LVL"); }
    public int getDPickaxeUpgrades(UUID uuid) { return get(uuid, "PICKAXE_UPGRADES"); }
    public void addDPickaxeBlockBreak(UUID uuid, int amount) { add(uuid, "PICKAXE_BREAK", amount); }
    /**
     * Resets the counter to 0 rather than subtracting from it.
     */
    public void removeDPickaxeBreakBlock(UUID uuid) { set(uuid, "PICKAXE_BREAK", "0"); }
    public void addDPickaxeToNextLvl(UUID uuid, int amount) { add(uuid, "PICKAXE_TONEXTLVL", amount); }
    public void addDPickaxeLevel(UUID uuid, int amount) { add(uuid, "PICKAXE_LVL", amount); }
    public void addDPickaxeUpgrades(UUID uuid, int amount) { add(uuid, "PICKAXE_UPGRADES", amount); }

    public int getDSwordMobsKill(UUID uuid) { return get(uuid, "SWORD_KILLS"); }
    public int getDSwordToNextLvl(UUID uuid) { return get(uuid, "SWORD_TONEXTLVL"); }
    public int getDSwordLevel(UUID uuid) { return get(uuid, "SWORD_LVL"); }
    public int getDSwordUpgrades(UUID uuid) { return get(uuid, "SWORD_UPGRADES"); }
    public void addDSwordMobKill(UUID uuid, int amount) { add(uuid, "SWORD_KILLS", amount); }
    public void removeDSwordMobsKill(UUID uuid) { set(uuid, "SWORD_KILLS", "0"); }
    public void addDSwordToNextLvl(UUID uuid, int amount) { add(uuid, "SWORD_TONEXTLVL", amount); }
    public void addDSwordLevel(UUID uuid, int amount) { add(uuid, "SWORD_LVL", amount); }
    public void addDSwordUpgrades(UUID uuid, int amount) { add(uuid, "SWORD_UPGRADES", amount); }
}
