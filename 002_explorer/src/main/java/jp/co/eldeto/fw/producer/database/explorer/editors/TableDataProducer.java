/*
 * Pages rows of one database table into a fixed-size in-memory window and hands slices of it to a
 * table viewer. The constructor builds the quoted, schema-qualified table name, counts the rows
 * and loads the first window. getPageDataFromCache serves each requested range and reloads the
 * window from the database when the range falls outside it. getTableDataFromDatabase writes
 * dialect-specific SQL, refreshes the headers returned by getTableHeader and turns each row into a
 * String array. The message field links the two queries: once the count has failed and shown its
 * dialog, later fetch errors in the same object show none.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 取得するテーブルのレコード数、データ内容、テーブルの項目情報等を取得するクラス
 * 
 *
 */
public class  TableDataProducer
{
	// 一回にキャッシュするレコード数
	private int		loadRecordMountEveryTime;
	// 一回に取得するページ数
	private final int EFFICIENT = 5;
	
	//-----------------------------------------------
	// テーブルログの全記録数		 
	private long recordCount = 0;
	
	//-----------------------------------------------
	// 最小記録番号	
	private long rowNum_min = 0;
	//-----------------------------------------------
	// 最大記録番号	
	private long rowNum_max = 0;
	
	//-----------------------------------------------
	// テーブル名	
	private String tableName;
	
	//-----------------------------------------------
	// テーブルのメンバ値記録
	private Collection records = new ArrayList();
	
  	//-----------------------------------------------
  	// テーブルの項目情報
	private String[] columnName;
	
	//-----------------------------------------------
	// 選択されたコネクション
	private SelectInfo selInfo;
	
	//-----------------------------------------------
	// 異常情報
	private String message;
	
 /**
  * コンストラクタ
  * @param selInfo コネクションを表すクラス
  * @param rowsPerPage 一ページの行数
  */
	public TableDataProducer(SelectInfo selInfo , int rowsPerPage)
	{
		// The connection is fetched from selInfo again for every reload, so it has to stay usable
		// for as long as pages are requested.
		this.selInfo = selInfo;
		// The name is quoted as the database lists it and qualified with its schema.
		String quote = "";
		// If the quote string cannot be read, the name is used unquoted and the failure is only
		// logged.
		try
		{
			// JDBC returns a single space when the database does not support quoted identifiers,
			// and trim turns it into no quoting at all.
			quote = selInfo.getConnection().getMetaData().getIdentifierQuoteString().trim();
		}
		catch (Exception e)
		{
			DBExplorerPlugin.log(e.getMessage());
		}
		tableName = quote + selInfo.getTableName() + quote;
		if (selInfo.getSchema() != null && selInfo.getSchema().length() > 0)
		{
			tableName = quote + selInfo.getSchema() + quote + "." + tableName;
		}
		// The window spans five pages, so with rowsPerPage 20 it holds 100 rows.
		loadRecordMountEveryTime = EFFICIENT * rowsPerPage;
		
		// A failed count gives 0, and the window range below then becomes 1..0.
		recordCount = getTableRowCount(tableName, selInfo.getConnection());
		
		rowNum_min = 1;
		// With a 100-row window, a 250-row table gives 1..100 and a 40-row table gives 1..40.
		if (recordCount > loadRecordMountEveryTime)
		{
			rowNum_max = loadRecordMountEveryTime;
		}
		else
		{
			rowNum_max = recordCount;
		}
			
		// This first fetch also fills columnName, so headers are available as soon as construction
		// ends.
		records = getTableDataFromDatabase(rowNum_min, rowNum_max,tableName, selInfo.getConnection());
	}

	 /**
	  * テーブルの行数を取得する
	  * @param tableName テーブル名
	  * @param conn Connection
	  * @return テーブルのレコード数
	  */
	private long getTableRowCount(String tableName, Connection conn)
	{
		// Stays 0 on any error, and the caller treats that as an empty table.
		long count = 0;
		// Resetting here lets the data fetch that follows tell whether this count failed.
		message = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			// The table name, already quoted in the constructor, is joined straight into the SQL
			// text.
			String oracleSQL = "select count(1) from " + tableName;
			
			pstmt = conn.prepareStatement(oracleSQL);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				count = rs.getInt(1);
			}
			rs.close();
			pstmt.close();
		}
		catch (Exception e)
		{
			// The user sees the error first, then both resources are closed, and only then is it
			// logged.
			message = e.getMessage();
			MessageDialog.openInformation(
					   Display.getDefault().getActiveShell(),
					   "Message",
					   message);
			// Each close has its own try, so a failure closing the result set still lets the
			// statement be closed.
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e1)
				{
					DBExplorerPlugin.log(e1.getMessage());
				}
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException e1)
				{
					DBExplorerPlugin.log(e1.getMessage());
				}
			}
			
			DBExplorerPlugin.log(e.getMessage());

		}
		return count;
	}
	
	/**
	 * 全レコード数を取得する
	 */
	public long getRecordCount() 
	{
		return recordCount;
	}

 /**
  * 全レコードデータの中、指定範囲のメンバ値を取得する
  * @param beginRecordNum 一ページ目のデータ記録内通番
  * @param endRecordNum　最終ページデータ記録内通番 
  * @return 指定範囲のメンバ値集合
  */
	public Collection getPageDataFromCache(long beginRecordNum, long endRecordNum)
	{
		Collection newData = new ArrayList();
		
		// 例：rowNum_min=30 rowNum_max=60
		// 視対象                   
		// beginRecordNum=1  endRecordNum=31            
		if (beginRecordNum < rowNum_min)
		{
			// Realigns the window to the block that holds beginRecordNum, where block k covers
			// rows k*w+1 to (k+1)*w. With w=50, begin 120 gives block 2, which is 101..150. Begin
			// 100 first gives 2, but since 2*50 equals 100 it drops to block 1, which is 51..100.
			int startPage = (int)(beginRecordNum/loadRecordMountEveryTime);
			if ((startPage * loadRecordMountEveryTime) == beginRecordNum)
			{
				startPage-=1;
			}
			
			rowNum_min = startPage*loadRecordMountEveryTime+1;
			rowNum_max = (startPage+1)*loadRecordMountEveryTime;
			records = getTableDataFromDatabase(rowNum_min, rowNum_max,tableName, selInfo.getConnection());
		}
		// beginRecordNum=50  endRecordNum=80            
		else if (endRecordNum > rowNum_max)
		{
			// Aligns the window to the block that holds endRecordNum by the same exact-multiple
			// rule. With w=50, end 150 gives 101..150 and end 160 gives 151..200.
			int endPage = (int)(endRecordNum/loadRecordMountEveryTime);
			if ((endPage * loadRecordMountEveryTime) == endRecordNum)
			{
				endPage-=1;
			}
			
			rowNum_min = endPage*loadRecordMountEveryTime+1;
			rowNum_max = (endPage+1)*loadRecordMountEveryTime;
			// Stops the last window at the final row, so 230 rows with a window of 201..250 gives
			// 201..230.
			if (rowNum_max > recordCount)
			{
				rowNum_max = recordCount;
			}
			records = getTableDataFromDatabase(rowNum_min, rowNum_max,tableName, selInfo.getConnection());
		}

		// Converts absolute row numbers to 1-based positions in the window. With a window of
		// 101..150, begin 111 and end 120 give 11 and 20, and the loop copies array indexes 10
		// through 19.
		int startRecordNumByCollection = (int)(beginRecordNum-rowNum_min+1);
		int endRecordNumByCollection = (int)(endRecordNum-rowNum_min+1);
		
		// Callers must pass a range that lies inside the window as it stands after any reload
		// above.
		Object[] data = records.toArray();
		for (int i=startRecordNumByCollection-1; i<endRecordNumByCollection; i++)
		{
			newData.add(data[i]);
		}

		return newData;
	}
	 /**
	  * DBからテーブルの指定された範囲の全項目メンバ値を取得する
	  * @param beginRecordNum 一ページ目のデータ記録内通番
	  * @param endRecordNum 最終ページデータ記録内通番
	  * @param objectName テーブル名
	  * @param conn コネクション
	  * @return 指定範囲のテーブルのメンバ値
	  */
	private Collection getTableDataFromDatabase(long beginRecordNum, long endRecordNum, String objectName, Connection conn)
	{
		// The list is returned even on failure, holding whatever rows were read before the error.
		Collection newData = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			//DB名
			String dbProductName = conn.getMetaData().getDatabaseProductName();

			String sqlQuery = null;
			// Zero bounds come from an empty table, where the constructor asks for 1..0. Raising
			// them to 1 keeps the row limits in the SQL positive.
			if (beginRecordNum == 0)
			{
				beginRecordNum = 1;
			}
			if (endRecordNum == 0)
			{
				endRecordNum = 1;
			}
			
			// The range is inclusive, so 51..100 gives 50.
			int rowCount = (int)(endRecordNum-beginRecordNum+1);
			// Oracle, SQL Server and PostgreSQL are matched on the whole lower-cased product name,
			// and DB2 by containment within it.
			if (dbProductName.toLowerCase().equals( DBExplorerInternational.DataBase_Name_Oracle.trim().toLowerCase()))
			{
				// ROWNUM cannot select a lower bound on its own, so the inner query numbers the
				// rows up to endRecordNum and the outer one filters them. The added numid column
				// comes last and is dropped from the column count below.
				sqlQuery = "select * from (select n.*,rownum numid from " + objectName + " n WHERE rownum <=" + endRecordNum + ") where numid between " + beginRecordNum + " and " + endRecordNum;
			}
			else if (dbProductName.toLowerCase().equals(DBExplorerInternational.DataBase_Name_SQLServer.trim().toLowerCase()))
			{
				// Takes the first endRecordNum rows ordered by the first column, then the last
				// rowCount of those by reversing the order; the outer query below puts them back in
				// ascending order.
				sqlQuery = "select top " + rowCount + " * " + "from (select top " + endRecordNum + " * from " + objectName + " order by 1) a order by 1 desc";
			}
			else if (dbProductName.toLowerCase().indexOf(DBExplorerInternational.DataBase_Name_DB2)!= -1 )
			{
				sqlQuery = "select * " + "from (select * from " + objectName + " order by 1 fetch first " + endRecordNum + 
				" rows only) a order by 1 desc fetch first " + rowCount + " rows only";
			}
			else if (dbProductName.toLowerCase().equals(DBExplorerInternational.DataBase_Name_Postgre.trim().toLowerCase()))
			{
				sqlQuery = "select * " + "from (select * from " + objectName + " order by 1 limit " + endRecordNum + ") a order by 1 desc limit " + rowCount;
			}
			// Each non-Oracle query yields its rows in descending order of the first column, so it
			// is wrapped to restore ascending order. For end 100 and rowCount 50, the inner query
			// takes the first 100 rows, the middle one keeps the top 50 by descending order (rows
			// 51..100), and this wrapper sorts them back.
			if (sqlQuery != null && !dbProductName.toLowerCase().equals(DBExplorerInternational.DataBase_Name_Oracle.trim().toLowerCase()))
			{
				sqlQuery = "select * from (" + sqlQuery + ") b order by 1";
			}
			
			if (sqlQuery == null)
			{
				// An unknown product goes to the same catch as driver errors: it shows the dialog
				// and returns an empty list.
				throw new SQLException("Unsupported database: " + dbProductName);
			}
			pstmt = conn.prepareStatement(sqlQuery);
			rs = pstmt.executeQuery();

			int colunmCount = rs.getMetaData().getColumnCount();
			// Oracleの場合、行番号用の列(numid)を除く
			if (dbProductName.toLowerCase().equals(DBExplorerInternational.DataBase_Name_Oracle.trim().toLowerCase()))
			{
				// numid is the last column of the Oracle result, so cutting the count by one hides
				// only that column.
				colunmCount = colunmCount - 1;
			}
			
			// テーブルの項目情報を取得する
			columnName = getEmptyRow(colunmCount);
			// Headers are replaced on every fetch, and JDBC numbers columns from 1.
			for (int i = 1; i <= colunmCount; i++)
			{
				columnName[i - 1] = rs	.getMetaData().getColumnName(i);
			}
			
			while (rs.next())
			{
				// Cells start as empty strings, so an SQL NULL is displayed as "".
				String[] row = getEmptyRow(colunmCount);
				for (int i = 0; i < colunmCount; i++)
				{
					String columnType = rs.getMetaData().getColumnTypeName(	i + 1);
					int dataType = rs.getMetaData().getColumnType(i + 1);
					// Util.checkCanGetString decides which JDBC types are read as text.
					if (Util.checkCanGetString(dataType))
					{
						//テーブルのメンバ値を設定する
						if (rs.getString(i + 1)!= null) 
						{
							row[i] = rs.getString(i + 1);
						}
					}
					else
					{
						// 文字列として取得できない型は型名を表示する
						row[i] = columnType + "...";
					}
				
				}
				newData.add(row);
				}
			rs.close();
			pstmt.close();
		}
		catch (SQLException e)
		{
			// message is non-null only when this object's count query failed and already showed a
			// dialog, so a second dialog is skipped.
			if ( message == null )
			{
				MessageDialog.openInformation(
						   Display.getDefault().getActiveShell(),
						   "Message",
						   e.getMessage());
			}

			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e1)
				{
					DBExplorerPlugin.log(e1.getMessage());
				}
			}
			
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException e1)
				{
					DBExplorerPlugin.log(e1.getMessage());
				}
			}
		}
		return newData;
	}
	
	/**
	 * テーブルの項目メンバ値を空文字に設定するメソッド
	 * @param columnNum　テーブルの項目数
	 * @return 空文字に設定されたテーブルの項目メンバ値
	 */
	private String[] getEmptyRow(int columnNum)
	{
		// Every cell starts as "". TableDataViewSorter treats "" as an empty value when it sorts
		// numbers.
		String[] row = new String[columnNum];
		for (int i = 0; i < columnNum; i++)
		{
			row[i] = "";
		}
		return row;
	}

	/**
	 * テーブル標示クラスのため、項目名をセットするゲッター
	 * @return columnName 項目名の配列
	 */
	public String[] getTableHeader()
	{
	  	// Null until a fetch has read result metadata, and replaced by each reload.
	  	return columnName;
	}
}
