/*
 * Reads the table and column metadata of the database described by a ConnectionModel, and runs as
 * an Eclipse runnable that reports progress. run stores the monitor and calls getDefaultData. That
 * method first calls getTableName on its own connection to list the tables, then opens a second
 * connection and builds one TableModel with ColumnModel children per table. getResult returns the
 * list. The monitor field is set only while run executes, so calling getDefaultData directly
 * reports no progress.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class GetTableAndColumn implements IRunnableWithProgress{
	/**
	 * Connection settings; getTableName and getDefaultData each open and close their own
	 * DatabaseConnection from them.
	 */
	private ConnectionModel jObject;
	private IProgressMonitor monitor = null;
	/**
	 * Replaced only when getDefaultData finishes without an exception inside run; otherwise it
	 * keeps its previous value, initially an empty list.
	 */
	private ArrayList result = new ArrayList();;

	public GetTableAndColumn( ConnectionModel jdbcObject ) {
		jObject = jdbcObject;
	}
	public ArrayList getDefaultData() throws Exception {
		ArrayList listData = new ArrayList( );
		ResultSet columns = null;
		DatabaseConnection dc = null;
		IProgressMonitor subMonitor = null;
		ArrayList tables = getTableName( );
		subTask(monitor,Messages.getString("GetTableAndColumn.0")); //$NON-NLS-1$
		dc = new DatabaseConnection(jObject);
		java.sql.Connection con = dc.getConnection( );
		DatabaseMetaData dbmd = con.getMetaData( );
		try{
        	// モニター設定
            if( monitor != null ){
            	// Takes 100 of the 103 units begun in run and splits them into one tick per table,
            	// so with 4 tables each table advances the main bar by 25.
            	subMonitor = new SubProgressMonitor( monitor, 100 );
            	subMonitor.beginTask(Messages.getString("GetTableAndColumn.1"),tables.size()); //$NON-NLS-1$
            }
            for( Iterator<String> i=tables.iterator(); i.hasNext();){
                String tableName = i.next();
                try{
    				// In metadata search patterns "_" matches any single character, so each
    				// underscore is escaped; with escape "\" the name ORDER_ITEM is searched as
    				// ORDER\_ITEM and cannot also match ORDERXITEM.
    				String esc = dbmd.getSearchStringEscape( );
    				columns = dbmd.getColumns( null, null, esc == null ? tableName : tableName.replace( "_", esc + "_" ), null ); //$NON-NLS-1$ //$NON-NLS-2$
    				TableModel tableObject = new TableModel( );
    				tableObject.setTableName( tableName );
    				while( columns.next( ) ){
    					ColumnModel columnObject = new ColumnModel( );
    					// Indices follow the JDBC getColumns layout: 4 COLUMN_NAME, 5 DATA_TYPE as
    					// a java.sql.Types code, 7 COLUMN_SIZE, 9 DECIMAL_DIGITS.
    					columnObject.setColumnName( columns.getString( 4 ) );
    					columnObject.setColumnDataType( columns.getShort( 5 ) );
    					columnObject.setColumnSize( columns.getInt( 7 ) );
    					columnObject.setColumnDigits( columns.getInt( 9 ) );
    					tableObject.addChild( columnObject );
    				}
    				listData.add( tableObject );
                }catch (Exception e) {
    				// 列情報を取得できないテーブルは読み飛ばす
    			}finally{
    				// Closes each table's result set before the next query; setting it to null
    				// keeps a later table from closing it twice.
    				if(columns != null){
    					columns.close( );
    					columns = null;
    				}
                    // モニター稼働
                    if(!worked(subMonitor,1)) return listData;
    			}
            }
		}catch (Exception e) {
			e.printStackTrace( );
			// Rethrown so that run leaves result unchanged.
			throw e;
		}finally{
			if(dc != null)
				dc.disConnect( );
            if(subMonitor != null){
                subMonitor.done( );
            }
		}
		return listData;
	}
	public ArrayList getTableName( ) throws Exception {
		ArrayList TableNameList = new ArrayList( );
		DatabaseConnection dc = null;
		java.sql.Connection con = null;
		ResultSet rsTable = null;
		try{
			subTask(monitor,Messages.getString("GetTableAndColumn.2")); //$NON-NLS-1$
			dc = new DatabaseConnection(jObject);
			con = dc.getConnection( );
			// getTableName reports three of the 103 units: after connecting, after querying, and
			// in finally even when it fails.
			worked(monitor,1);
			DatabaseMetaData dbmd = con.getMetaData( );
			String type[ ]={"TABLE"}; //$NON-NLS-1$
			subTask(monitor,Messages.getString("GetTableAndColumn.7")); //$NON-NLS-1$
			rsTable = dbmd.getTables( null, null, null, type );
			worked(monitor,1);
			String tableName;
			while( rsTable.next( ) ){
				tableName = rsTable.getString( 3 );
				// Java's default \w covers only ASCII letters, digits and underscore, so
				// ORDER_ITEM is kept while names containing a hyphen, a space or non-ASCII
				// characters are dropped.
				if(tableName.matches("\\w*")) TableNameList.add( tableName ); //$NON-NLS-1$
			}
		}catch (Exception e) {
			e.printStackTrace( );
			throw e;
		}finally{
			if(rsTable != null)	rsTable.close();
			if(dc != null)
				dc.disConnect( );
			worked(monitor,1);
		}
		return TableNameList;

	}
	public void run(IProgressMonitor monitor) throws InvocationTargetException,InterruptedException {
		try{
			this.monitor = monitor;
			// 103 = 100 units for the per-table column scan plus 3 for getTableName.
			monitor.beginTask( Messages.getString("GetTableAndColumn.6"), (1 * 100) + 3 ); //$NON-NLS-1$
			result = getDefaultData();
		}catch (Exception e) {
			// 取得に失敗した場合は結果を更新しない
		}finally{
			monitor.done( );
			// Cleared so that later direct calls do not report to a monitor that is already done.
			this.monitor = null;
		}
	}
	public ArrayList getResult(){
		return result;
	}
	/**
	 * Returns false only when the monitor is cancelled, and then reports no work; a null monitor
	 * always gives true.
	 */
	private boolean worked( IProgressMonitor monitor, int work ){
		if( monitor != null ){
			if( monitor.isCanceled( ) )return false;
			monitor.worked(work);
		}
		return true;
	}
	private void subTask( IProgressMonitor monitor, String sub ){
		if( monitor != null ){
			monitor.subTask( sub );
		}
	}
}
