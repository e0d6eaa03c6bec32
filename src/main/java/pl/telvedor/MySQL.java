/*
 * Holds one JDBC connection to the MySQL server set in the config's Mysql section. The constructor
 * copies those settings into the static ziomalu.DataBase fields and connect reads them from there,
 * so construction must come first.
 */
package pl.telvedor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import pl.ziomalu;

public class MySQL {

    private Connection connection;

    public MySQL(ziomalu plugin) {
        ziomalu.DataBase.host = plugin.getConfig().getString("Mysql.host");
        ziomalu.DataBase.port = plugin.getConfig().getString("Mysql.port");
        ziomalu.DataBase.database = plugin.getConfig().getString("Mysql.database");
        ziomalu.DataBase.username = plugin.getConfig().getString("Mysql.username");
        ziomalu.DataBase.password = plugin.getConfig().getString("Mysql.password");
    }

    public boolean isConnected() {
        // True once connect has succeeded, even if the link has since closed.
        return connection != null;
    }

    public void connect() throws ClassNotFoundException, SQLException {
        if (!isConnected()) {
            connection = DriverManager.getConnection("jdbc:mysql://" + ziomalu.DataBase.host + ":" + ziomalu.DataBase.port + "/"
                    + ziomalu.DataBase.database + "?useSSL=false", ziomalu.DataBase.username, ziomalu.DataBase.password);
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
