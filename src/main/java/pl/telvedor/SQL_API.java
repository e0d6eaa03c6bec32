/*
 * Drives the config-based MySQL startup. On the first call, connectDatabase writes
 * Mysql.enable=false to the config, saves it, and connects nothing. On later calls with the flag
 * true, it connects through MySQL and creates tables through SQLGetter once the connection is up.
 * With the flag false, it only logs that data goes to data.yml.
 */
package pl.telvedor;

import java.sql.SQLException;

import org.bukkit.Bukkit;

import pl.ziomalu;

public class SQL_API {

    private ziomalu main;
    public SQL_API(ziomalu plugin) {
        main = plugin;
    }

    public void setDatabase(String host, String port, String database, String username, String password) {
        host = main.getConfig().getString("Mysql.host");
        port = main.getConfig().getString("Mysql.port");
        database = main.getConfig().getString("Mysql.database");
        username = main.getConfig().getString("Mysql.username");
        password = main.getConfig().getString("Mysql.password");
    }

    public void connectDatabase(MySQL SQL, SQLGetter getter) {
        // When the key is missing, this call only writes the default. Enabling MySQL takes a
        // config edit and a later call.
        if(!main.getConfig().contains("Mysql.enable")) {
            main.getConfig().set("Mysql.enable", false);
            main.saveConfig();
        }else{
            if(main.getConfig().getBoolean("Mysql.enable")) {
                try {
                    SQL.connect();
                } catch (ClassNotFoundException | SQLException e) {
                    Bukkit.getLogger().info("Database not connected");
                    // The failure log lists the connection settings from ziomalu.DataBase so the
                    // config can be corrected, and the password is masked.
                    Bukkit.getLogger().info("Host:     " + ziomalu.DataBase.host);
                    Bukkit.getLogger().info("Port:     " + ziomalu.DataBase.port);
                    Bukkit.getLogger().info("Database: " + ziomalu.DataBase.database);
                    Bukkit.getLogger().info("username: " + ziomalu.DataBase.username);
                    Bukkit.getLogger().info("Password: ********");
                    Bukkit.getLogger().info("Plugin don't work, please change config file and reload your server");
                }
                // This check runs after the catch, so a failed connect skips table creation
                // instead of throwing.
                if (SQL.isConnected()) {
                    Bukkit.getLogger().info("Database is connected!");
                    getter.createTable();
                }
            }else if (!main.getConfig().getBoolean("Mysql.enable")) {
                Bukkit.getLogger().info("Database is disable, data saves to data.yml");
            }
        }
    }


}
