package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;

/**
 * テーブル構造情報: a table dropped from the DB Explorer or read from a CSV/DDL file, with its
 * columns and primary keys.
 */
public class TableStructureInfo {
	private String tableName = "";
	private List<ColumnModel> models = new ArrayList<ColumnModel>();
	private String[] primaryKeys = new String[0];

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<ColumnModel> getModels() {
		return models;
	}

	public void setModels(List<ColumnModel> models) {
		this.models = models;
	}

	public String[] getPrimaryKeys() {
		return primaryKeys;
	}

	public void setPrimaryKeys(String[] primaryKeys) {
		this.primaryKeys = primaryKeys;
	}
}
