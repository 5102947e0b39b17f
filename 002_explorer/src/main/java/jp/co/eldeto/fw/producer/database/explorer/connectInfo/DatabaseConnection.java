/*
 * Opens a JDBC connection through a driver loaded from the jar paths a ConnectionManager lists,
 * and closes it later. The constructor either leaves a non-null connection or logs the failure,
 * closes its class loader and rethrows, so disConnect can rely on the connection being set.
 */
package jp.co.eldeto.fw.producer.database.explorer.connectInfo;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.views.ConnectionManager;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * 键入链接参数，链接数据库
 */
public class DatabaseConnection {

    private Connection con;

    private Driver driver;

    private ClassLoader loader;

    public Connection getConnection() {
        return con;
    }


    /**
     * Driver errors (SQLException, ClassNotFoundException) are shown in an error dialog and
     * swallowed; the null-connection check below then turns them into a thrown SQLException.
     */
    public DatabaseConnection(ConnectionManager jdbcObject) throws Exception {
        URL[] urls = null;
        con = null;
        List jdbcList = jdbcObject.getJdbcPath();
        // A null path list gives an empty URL array, so the loader can find only classes visible
        // to its parent loader.
        urls = new URL[jdbcList == null ? 0 : jdbcList.size()];
        try {
            if (jdbcList != null) {
                for (int i = 0; i < jdbcList.size(); i++) {
                    urls[i] = new File((String) jdbcList.get(i)).toURL();
                }
            }
            if (loader == null) {
                loader = URLClassLoader.newInstance(urls);
            }
            // 加载驱动
            try {
                // Passing false and the custom loader takes the driver class from the listed jars
                // without running its static initializer until newInstance below.
                Class driverClass = Class.forName(jdbcObject.getDriverName(), false, loader);
                Properties props = new Properties();
                props.put("user", jdbcObject.getUserName());
                props.put("password", jdbcObject.getPassword());
                // The driver is instantiated and called directly, so it does not need to be
                // registered with DriverManager.
                driver = (Driver) driverClass.newInstance();
                // 链接数据库
                con = driver.connect(jdbcObject.getConnURL(), props);
            } catch (SQLException e) {
                MessageDialog.openError(null, DBExplorerInternational.Common_Messagebox_Title, e.getMessage());
            } catch (ClassNotFoundException e) {
                MessageDialog.openError(null, DBExplorerInternational.Common_Messagebox_Title, DBExplorerInternational.Connection_JDBC_Found_Not_Message);
            }
            if (con == null) {
                throw new SQLException("Connection Invalid, please verify URL.");
            }
        } catch (Exception e) {
            // Closing the loader here releases the jar files before the exception reaches the
            // caller.
            DBExplorerPlugin.logError("Connection error in DatabaseConnection.class", e);
            closeLoader();
            throw e;
        }
    }

    public void disConnect() {
        try {
            // If close throws, the catch below logs it and the loader stays open.
            con.close();
            closeLoader();
        } catch (SQLException e) {
            DBExplorerPlugin.logError("Connection disconnect error", e);
        }

    }

    private void closeLoader() {
        if (loader instanceof URLClassLoader) {
            try {
                ((URLClassLoader) loader).close();
            } catch (IOException e) {
                DBExplorerPlugin.logError("Class loader close error", e);
            }
        }
        // Cleared even when close fails, and a null loader skips the close, so a second call does
        // nothing.
        loader = null;
    }

}
