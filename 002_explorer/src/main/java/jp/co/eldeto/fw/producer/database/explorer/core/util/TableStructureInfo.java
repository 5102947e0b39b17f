/*
 * Pairs a table name, fixed at construction, with a replaceable list of ColumnModel entries.
 */
package jp.co.eldeto.fw.producer.database.explorer.core.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.explorer.views.ColumnModel;

/**
 * ドラッグされるテーブルの構造（テーブル名とカラム）<br>
 */
public class TableStructureInfo {

	private String tableName;
	/**
	 * Starts as an empty list, so getModels returns non-null unless setModels is given null. The
	 * list itself is handed out, so callers can add to it directly.
	 */
	private List<ColumnModel> models = new ArrayList<ColumnModel>();

	public TableStructureInfo(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public List<ColumnModel> getModels() {
		return models;
	}

	public void setModels(List<ColumnModel> models) {
		this.models = models;
	}
}
