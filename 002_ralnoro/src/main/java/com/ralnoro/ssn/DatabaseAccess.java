package com.ralnoro.ssn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** Database checks of the connection panels. */
public class DatabaseAccess {
    /** True when a connection to the JDBC URL opens with the user and password. */
    public static boolean testConnection(String url, String user, String password) {
        try (Connection c = DriverManager.getConnection(url, user, password)) {
            // isValid waits at most 30 seconds, and try-with-resources closes the connection on
            // every path.
            return c.isValid(30);
        } catch (SQLException e) {
            // A failure is logged and reported as false, never thrown.
            Logging.log.warning("Database connection failed for " + url + ": " + e.getMessage());
            return false;
        }
    }
}
