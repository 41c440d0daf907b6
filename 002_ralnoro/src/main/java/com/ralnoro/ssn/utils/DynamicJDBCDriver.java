package com.ralnoro.ssn.utils;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * A JDBC driver loaded from a class loader of its own (the database client's jars): DriverManager
 * only hands out drivers its caller's loader can see, so the driver is registered wrapped in this
 * class, which passes every call on.
 */
public class DynamicJDBCDriver implements Driver {
    private final Driver m_driver;

    /**
     * Only registerDriver creates instances, each wrapping a freshly built driver.
     */
    private DynamicJDBCDriver(Driver driver) {
        m_driver = driver;
    }

    /**
     * Loads and initializes the class through the given loader. Any failure, including a class
     * that is not a Driver, is logged as a warning and not rethrown.
     */
    public static void registerDriver(ClassLoader loader, String driverClass) {
        try {
            Driver driver = (Driver) Class.forName(driverClass, true, loader).getDeclaredConstructor().newInstance();
            DriverManager.registerDriver(new DynamicJDBCDriver(driver));
        } catch (Exception e) {
            com.ralnoro.ssn.Logging.log.warning("Unable to register JDBC driver " + driverClass + ": " + e);
        }
    }

    /**
     * Calls and exceptions pass through unchanged, so results are those of the wrapped driver.
     */
    public Connection connect(String url, Properties info) throws SQLException { return m_driver.connect(url, info); }
    public boolean acceptsURL(String url) throws SQLException { return m_driver.acceptsURL(url); }
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException { return m_driver.getPropertyInfo(url, info); }
    public int getMajorVersion() { return m_driver.getMajorVersion(); }
    public int getMinorVersion() { return m_driver.getMinorVersion(); }
    public boolean jdbcCompliant() { return m_driver.jdbcCompliant(); }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { return m_driver.getParentLogger(); }
}
