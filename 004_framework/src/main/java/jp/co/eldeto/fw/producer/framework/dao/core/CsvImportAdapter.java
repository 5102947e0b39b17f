/*
 * Reads a CSV file that describes tables and builds a TableModel for each one. A line whose first
 * field is "table" starts a new table named by the second field. Each later "column" line adds a
 * ColumnModel to that table, with name, type, size and decimal digits from fields two to five.
 * Lines with other first fields are skipped. The result is the list of tables, or null when no
 * table line was read.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;

import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

public class CsvImportAdapter{
	private File csvFile;
	
	public CsvImportAdapter(String path){
		csvFile = new File(path);
	}

	/**
	 * CSVデータからテーブル情報を抽出
	 * @return Table別のコラムリストリスト
	 */
	public ArrayList getData(){
		BufferedReader reader;
		char chars[];
		StringTokenizer stAll;
		StringTokenizer stCell;
		String fileData;
		String lineData;
		String strArray[];
		ArrayList tableList = null;
		TableModel tableObject = null;
		ColumnModel columnObject = null;
		
		try{
			reader = new BufferedReader(new FileReader(csvFile));
//			大きいサイズのファイルの扱いが不安、途中で切れるかもしれない
			chars = new char[(int)csvFile.length()];
			reader.read(chars);
			reader.close();
			
			fileData = new String(chars);
			// Using "\r\n" as delimiters splits on either character and drops empty lines.
			stAll = new StringTokenizer(fileData, "\r\n");
			
			while(stAll.hasMoreTokens() == true){
				lineData = stAll.nextToken().trim();
				if(lineData != null){
					// StringTokenizer skips empty fields, so in "column,ID,,10" the value 10 moves
					// into the type slot.
					stCell = new StringTokenizer(lineData, ",");
					// Five empty slots let missing trailing fields read as empty strings; fields
					// beyond the fifth are ignored.
					strArray = new String[]{"", "", "", "", ""};
					
					for(int i=0;stCell.hasMoreTokens() == true && i<5;i++)
						strArray[i] = stCell.nextToken();
						
					if(strArray.length > 0){
						if(strArray[0].equalsIgnoreCase("table")){
							// Each table is added to the list only when the next table line starts
							// or, for the last one, after the loop.
							if(tableList == null)
								tableList = new ArrayList();
							else
								tableList.add(tableObject);
							
							tableObject = new TableModel();
							tableObject.setTableName(strArray[1]);
						}else if(strArray[0].equalsIgnoreCase("column")){
							columnObject = new ColumnModel();
							columnObject.setColumnName(strArray[1]);
							
							// Type names are case-sensitive; any other type leaves the data type
							// unset.
							if(strArray[2].equals("String")){
								columnObject.setColumnDataType(Types.VARCHAR);
								// An empty or non-numeric size leaves the size 0; the column is kept.
								try{
									columnObject.setColumnSize(Integer.parseInt(strArray[3]));
								}catch(Exception e){
								}
							}else if(strArray[2].equals("Date")){
								columnObject.setColumnDataType(Types.DATE);
							}else if(strArray[2].equals("decimal")){
								columnObject.setColumnDataType(Types.DECIMAL);
								try{
									columnObject.setColumnSize(Integer.parseInt(strArray[3]));
								}catch(Exception e){
								}
								if(strArray[4].length() == 0){
									columnObject.setColumnDigits(0);
								}else{
									try{
										columnObject.setColumnDigits(Integer.parseInt(strArray[4]));
									}catch(Exception e){
									}
								}
							}else if(strArray[2].equals("boolean")){
								columnObject.setColumnDataType(Types.BOOLEAN);
							}
							
							// A column line before any table line fails here, and the catch ends
							// parsing.
							tableObject.addChild(columnObject);
						}
					}
				}
			}
			if(tableList != null)
				tableList.add(tableObject);
		}catch(Exception e){}
		
		// After an error, the list holds the tables completed before it; the table in progress is
		// not added.
		return tableList;
	}
}
