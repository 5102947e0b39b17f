/*
 * Parses a DDL file with CreateTableParser, which fills the given list with the tables it reads.
 * Errors are swallowed, so the returned list may be empty or partial but is not null, and the
 * stream is closed in finally.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.eldeto.fw.producer.framework.dao.ddl.parser.CreateTableParser;

public class DdlImportAdapter{
	private File ddlFile;
	
	public DdlImportAdapter(String path){
		ddlFile = new File(path);
	}

	/**
	 * DDLデータからテーブル情報を抽出
	 * @return Table別のコラムリストリスト
	 */
	public ArrayList getData(){
		ArrayList tableList = null;
		FileInputStream in = null;
		
		try{
			tableList = new ArrayList();
			in = new FileInputStream(ddlFile);
			CreateTableParser parser = new CreateTableParser(in);
			parser.parse(tableList);

		}catch(Exception e){
		}finally{
			if(in != null){
				try{
					in.close();
				}catch(IOException e){
				}
			}
		}
		
		return tableList;
	}
}
