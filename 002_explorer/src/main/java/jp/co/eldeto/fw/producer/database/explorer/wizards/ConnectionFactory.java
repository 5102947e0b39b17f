/*
 * Lazily creates a single factory holding fixed JDBC settings and opens database connections with
 * them. getFactory is synchronized, so concurrent first calls still create only one instance. Each
 * getConnection call loads the driver class and returns a new Connection from DriverManager; the
 * factory keeps no reference to it, so closing it falls to the caller.
 */
package jp.co.eldeto.fw.producer.database.explorer.wizards;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionFactory {

	private String driver = null;
	private String dbUrl = null;
	private String userName = null;
	private String password = null;
	/**
	 * Shared instance, created on the first getFactory call.
	 */
	private static ConnectionFactory factory = null;

	/**
	 * get Singleton Object
	 * @return
	 */
	public static synchronized ConnectionFactory getFactory() throws IOException {
		if (factory == null) {
			factory = new ConnectionFactory();
		}
		return factory;
	}

	/**
	 * Constructor
	 */
	private ConnectionFactory() throws IOException {
		init();
	}

	/**
	 * Initialization
	 */
	private void init() {
		// Configuration information
		try {
			// The settings are assigned as constants, so every connection uses the same driver,
			// URL and account.
			driver = "oracle.jdbc.driver.OracleDriver";
			dbUrl = "jdbc:oracle:thin:@192.168.0.159:1521:orcl";
			userName = "dbuser";
			password = "PASSWORD_PLACEHOLDER";

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Access to Connection
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public Connection getConnection() throws SQLException, ClassNotFoundException {
		// Loading the class lets the driver register with DriverManager; ClassNotFoundException is
		// thrown if it is not on the classpath.
		Class.forName(driver);
		// For open Conection connection
		Connection conn = DriverManager.getConnection(dbUrl, userName, password);
		return conn;
	}

}
