/*
 * Plain holder of one database connection's settings; unlike the tree models, its setters fire no
 * change events and it has no stream or copy logic.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.ArrayList;

/**
 * DB接続情報: name, driver class, URL, user, password and the driver jar paths of one saved
 * connection (kept by ConnectionXMLAdapter).
 */
public class ConnectionModel {
    /**
     * Fields start as empty strings rather than null.
     */
    private String connectionName = "";
    private String connectionDriver = "";
    private String connectionUrl = "";
    private String userName = "";
    private String password = "";
    /**
     * Raw list; getJdbc() hands out this list itself, so adding to it changes the model, and
     * setJdbc() replaces it outright.
     */
    private ArrayList jdbc = new ArrayList();

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionDriver() {
        return connectionDriver;
    }

    public void setConnectionDriver(String connectionDriver) {
        this.connectionDriver = connectionDriver;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ArrayList getJdbc() {
        return jdbc;
    }

    public void setJdbc(ArrayList jdbc) {
        this.jdbc = jdbc;
    }

    /**
     * Returns the connection name, so a list of connections shows by name.
     */
    public String toString() {
        return connectionName;
    }
}
