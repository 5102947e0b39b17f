/*
 * Opens a JDBC connection from a ConnectionModel. It loads the driver class from the listed
 * archive files through a URLClassLoader, creates the Driver directly and calls connect with user
 * and password properties. The class loader is static and shared by all instances: it is built
 * once and rebuilt from the current archive list only when loading the driver class through it
 * fails.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;

public class DatabaseConnection {

	private Connection con;
	private Driver driver;
	
	private static ClassLoader loader;

	public DatabaseConnection(ConnectionModel jdbcObject) throws Exception {
		con = null;

		URL[] urls = null;
		ArrayList jdbcList = jdbcObject.getJdbc();
		urls = new URL[jdbcList.size()];
		try {
			for(int i=0;i<jdbcList.size();i++){
				urls[i] = (new File((String)jdbcList.get(i))).toURL();
			}
			if(loader == null){
				loader = URLClassLoader.newInstance(urls);
			}
			
			Class driverClass;
			try {
				driverClass = Class.forName(jdbcObject.getConnectionDriver(), false, loader);
			} catch (Exception e) {
				// Replaces the shared loader, so later connections use this model's archives.
				loader = URLClassLoader.newInstance(urls);
				driverClass = Class.forName(jdbcObject.getConnectionDriver(), false, loader);
			}
			Properties props = new Properties();
			props.put("user", jdbcObject.getUserName()); 
			props.put("password", jdbcObject.getPassword());
			
			driver = (Driver) driverClass.newInstance();
			con = driver.connect(jdbcObject.getConnectionUrl(), props);

			// Driver.connect returns null when the URL is not one the driver accepts.
			if (con == null) {
				throw new SQLException(
					"Connection Invalid, please verify URL.");
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	public DatabaseConnection(){
	}
	
	public Connection getConnection(){
		return con;
	}

	public void disConnect(){
		try{
			// A failure on close is ignored.
			con.close();
		}catch(SQLException e){
		}
	}
}
