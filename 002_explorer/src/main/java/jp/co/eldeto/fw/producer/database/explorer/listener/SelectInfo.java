/*
 * Plain mutable carrier for what a tree selection points at. The editor input and the column
 * lookup read it, and it does no checks of its own.
 */
package jp.co.eldeto.fw.producer.database.explorer.listener;

import java.sql.Connection;

/**
 * 選択情報（接続、接続名、テーブル名、タイプ、スキーマ）<br>
 */
public class SelectInfo {

	/**
	 * The live connection itself; DBColumnInfo returns no columns when it is null.
	 */
	private Connection connection;
	private String connectionName;
	private String tableName;
	/** "TABLE" or "VIEW" */
	private String tableType;
	/**
	 * DBColumnInfo treats a blank schema as null, which searches all schemas.
	 */
	private String schema;

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}
}
