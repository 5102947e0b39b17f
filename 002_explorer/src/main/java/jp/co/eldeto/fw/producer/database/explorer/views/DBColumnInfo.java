/*
 * Lists a table's columns from JDBC metadata. The primary-key column names are gathered into a set
 * first; then each row of getColumns becomes a ColumnModel whose key flag is set by membership in
 * that set.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

/**
 * 選択されたテーブルのカラム情報を JDBC メタデータから取得する<br>
 */
public class DBColumnInfo {

	private SelectInfo selectInfo;

	public DBColumnInfo(SelectInfo selectInfo) {
		this.selectInfo = selectInfo;
	}

	/**
	 * カラム一覧（定義順）を返す。接続がない場合やエラー時は空のリスト
	 */
	public List<ColumnModel> execute() {
		List<ColumnModel> models = new ArrayList<ColumnModel>();
		if (selectInfo == null || selectInfo.getConnection() == null) {
			return models;
		}
		String schema = selectInfo.getSchema();
		// A blank schema becomes null, which JDBC reads as not narrowing by schema, whereas an
		// empty string would match only tables without a schema.
		if (schema != null && schema.trim().length() == 0) {
			schema = null;
		}
		String table = selectInfo.getTableName();
		ResultSet rs = null;
		try {
			DatabaseMetaData meta = selectInfo.getConnection().getMetaData();
			Set<String> keys = new HashSet<String>();
			rs = meta.getPrimaryKeys(null, schema, table);
			while (rs.next()) {
				keys.add(rs.getString("COLUMN_NAME"));
			}
			// Closed here so that rs can be reused; finally closes it again, which JDBC allows as
			// a no-op.
			rs.close();
			rs = meta.getColumns(null, schema, table, "%");
			while (rs.next()) {
				ColumnModel model = new ColumnModel(rs.getString("COLUMN_NAME"));
				model.setColumnDataType(rs.getInt("DATA_TYPE"));
				model.setColumnDataTypeName(rs.getString("TYPE_NAME"));
				model.setColumnSize(rs.getInt("COLUMN_SIZE"));
				model.setColumnDigits(rs.getInt("DECIMAL_DIGITS"));
				model.setPrimaryKey(keys.contains(model.getColumnName()));
				models.add(model);
			}
		} catch (SQLException e) {
			// Columns read before the failure stay in the returned list, and nothing is rethrown.
			DBExplorerPlugin.logError("Column info error", e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					DBExplorerPlugin.logError("Column info error", e);
				}
			}
		}
		return models;
	}
}
