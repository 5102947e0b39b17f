/*
 * Both lookups ignore their SelectInfo and return null, so callers get no column or record list.
 */
package jp.co.eldeto.fw.producer.database.explorer.core.util;

import java.util.List;

import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

public class TableHelper {
	
	public static List getColumens(SelectInfo connectInfo) {
		return null;
	}
	
	public static List getRecords(SelectInfo connectInfo) {
		
		return null;
	}

}
