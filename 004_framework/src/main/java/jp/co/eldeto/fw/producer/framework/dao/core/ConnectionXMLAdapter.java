/*
 * Keeps named JDBC connection settings in an XML file. Under the Main root, each Connection
 * element holds name, driver, URL, user name and password children, plus a Connection-Jdbc element
 * with one Jdbc-Path per driver archive. A constructor loads the file, or starts an empty document
 * when the file does not exist, and every later read and change works on that in-memory document.
 * getData and getAllData turn Connection elements into ConnectionModel objects. setData replaces a
 * connection by name and deleteData removes one, and only these two write the document back to the
 * file through xmlRegister.print.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.File;
import java.util.ArrayList;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;

import org.eclipse.core.runtime.IPath;

public class ConnectionXMLAdapter {
	/**
	 * Name of the file placed in the plugin's state folder by the no-argument constructor.
	 */
	private static final String FILE_NAME = "connection.xml"; //$NON-NLS-1$

	private static final String MAIN_TAG = "Main"; //$NON-NLS-1$
	private static final String CONNECTION_TAG = "Connection"; //$NON-NLS-1$
	private static final String CONNECTION_NAME_TAG = "Connection-Name"; //$NON-NLS-1$
	private static final String CONNECTION_DRIVER_TAG = "Connection-Driver"; //$NON-NLS-1$
	private static final String CONNECTION_URL_TAG = "Connection-Url"; //$NON-NLS-1$
	private static final String CONNECTION_USERNAME_TAG = "Connection-Username"; //$NON-NLS-1$
	private static final String CONNECTION_PASSWORD_TAG = "Connection-Password"; //$NON-NLS-1$
	private static final String CONNECTION_JDBC_TAG = "Connection-Jdbc"; //$NON-NLS-1$
	private static final String JDBC_PATH_TAG = "Jdbc-Path"; //$NON-NLS-1$
	
	/**
	 * In-memory root element. It stays null when a constructor fails, and getData, getAllData and
	 * deleteData then return null or false at once.
	 */
	private XmlNode document;
	
	private XmlRegister xmlRegister;
	
	private String filePath = null;
	
	private File xmlFile;
	
	public ConnectionXMLAdapter(){
		try{
			// The Eclipse per-workspace state folder of this plugin.
			IPath path = FrameworkPlugin.getDefault().getStateLocation();
			path = path.append(FILE_NAME);
			xmlFile = path.toFile();
			
// ファイルが存在しない場合、新規に作成する
			if(!xmlFile.exists()){
				// The new empty document exists only in memory until setData or deleteData prints
				// it.
				xmlRegister = XmlRegister.newDocument(MAIN_TAG);
			}else{
				xmlRegister = new XmlRegister(xmlFile);
			}
			document = new XmlNode(xmlRegister.getRoot());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * コンストラクタ
	 * @param path xmlファイル名
	 */
	public ConnectionXMLAdapter(String path){
		try{
			filePath = path;
			// Same load-or-create steps as the no-argument constructor, but for a file the caller
			// names.
			xmlFile = new File(path);
//	 ファイルが存在しない場合、新規に作成する
			if(!xmlFile.exists()){
				xmlRegister = XmlRegister.newDocument(MAIN_TAG);
			}else{
				xmlRegister = new XmlRegister(xmlFile);
			}
			document = new XmlNode(xmlRegister.getRoot());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * コネクション情報を1件取得する
	 * @param name 取得するコネクション名
	 * @return XMLから取得した情報 また、取得できなかった場合はnull
	 */
	public ConnectionModel getData(String name){
		
		XmlNode[] taglist;
		XmlNode groupNode;
		XmlNode[] jdbcNodeList;
		XmlNode jdbcNode;
		ConnectionModel data = null;
		ArrayList jdbcList = null;
		
		String connectionName;
		
		if(document == null)return null;
		
		try{
		    taglist = document.select(CONNECTION_TAG);
		    // The loop does not stop at a match, so if the file held the same name twice, the last
		    // one would be returned.
		    for(int i=0;i<taglist.length;i++){
		    	groupNode = taglist[i];
		    	// A Connection without a name child makes this throw; the catch then returns
		    	// whatever was found before.
		    	connectionName = groupNode.lookup(CONNECTION_NAME_TAG).getValue();
		    	if(connectionName.equals(name)){
		    		data = new ConnectionModel();
		    		jdbcList = new ArrayList();
		    		data.setConnectionName(connectionName);
		    		data.setConnectionDriver(groupNode.lookup(CONNECTION_DRIVER_TAG).getValue());
			    	data.setConnectionUrl(groupNode.lookup(CONNECTION_URL_TAG).getValue());
			    	data.setUserName(groupNode.lookup(CONNECTION_USERNAME_TAG).getValue());
			    	data.setPassword(groupNode.lookup(CONNECTION_PASSWORD_TAG).getValue());
			    	jdbcNodeList = groupNode.select(CONNECTION_JDBC_TAG+"/"+JDBC_PATH_TAG); //$NON-NLS-1$
			    	// With no Jdbc-Path nodes selected, the model's JDBC list is left unset.
			    	if(jdbcNodeList != null){
				    	for(int j=0;j<jdbcNodeList.length;j++){
				    		jdbcNode = jdbcNodeList[j];
				    		jdbcList.add(jdbcNode.getValue());
				    	}
				    	data.setJdbc(jdbcList);
			    	}
		    	}
		    }
		    return data;
		}catch(Exception e){
			e.printStackTrace();
			return data;
		}
	}
	
	/**
	 * コネクションの情報を全て取得する
	 * @return XMLから取得した情報 また、取得できなかった場合はnull
	 */
	public ArrayList getAllData(){
		XmlNode[] taglist;
		XmlNode groupNode;
		XmlNode[] jdbcNodeList;
		XmlNode jdbcNode;
		ArrayList allData = null;
		ConnectionModel data = null;
		ArrayList jdbcList = null;
		
		if(document == null)return null;
		    
		try{
		    taglist = document.select(CONNECTION_TAG);
		    // A null selection returns null, while a document with no Connection elements gives an
		    // empty list.
		    if (taglist != null){
		    	allData = new ArrayList();
		    	for(int i=0;i<taglist.length;i++){
		    		data = new ConnectionModel();
		    		groupNode = taglist[i];
//				データ部分取得
			    	data.setConnectionName(groupNode.lookup(CONNECTION_NAME_TAG).getValue());
			    	data.setConnectionDriver(groupNode.lookup(CONNECTION_DRIVER_TAG).getValue());
			    	data.setConnectionUrl(groupNode.lookup(CONNECTION_URL_TAG).getValue());
			    	data.setUserName(groupNode.lookup(CONNECTION_USERNAME_TAG).getValue());
			    	data.setPassword(groupNode.lookup(CONNECTION_PASSWORD_TAG).getValue());
			    	jdbcNodeList = groupNode.select(CONNECTION_JDBC_TAG+"/"+JDBC_PATH_TAG); //$NON-NLS-1$
			    	if(jdbcNodeList != null){
				    	jdbcList = new ArrayList();
				    	for(int j=0;j<jdbcNodeList.length;j++){
				    		jdbcNode = jdbcNodeList[j];
				    		jdbcList.add(jdbcNode.getValue());
				    	}
				    	data.setJdbc(jdbcList);
			    	}
			    	allData.add(data);
		    	}
		    }
			return allData;
		}catch (Exception e){
			e.printStackTrace();
			// On an error, the connections read so far are returned.
			return allData;
		}
	}
	
	/**
	 * 引数のConnectionModelにあるデータで登録する。
	 * もし、同じコネクションが存在する場合は上書き保存する。
	 * JDBCリストがない場合はファイルに保存しない。
	 * @param data 登録するConnectionModel
	 * @return 登録が成功したか
	 */
	public boolean setData(ConnectionModel data){
		boolean result = false;
		try{
			XmlNode[] connNodes = document.select(CONNECTION_TAG);
			// Removes every element with the same name before adding, so the saved entry replaces
			// them. The array was taken before the loop, so deleting does not disturb the
			// iteration.
			for(int i=0;i<connNodes.length;i++){
				XmlNode connNode = connNodes[i];
				if(data.getConnectionName().equals(connNode.lookup(CONNECTION_NAME_TAG).getValue())){
					document.delNode(connNode);
				}
			}
			
			XmlNode groupNode;
			XmlNode connectionNameNode;
			XmlNode connectionDriverNode;
			XmlNode connectionUrlNode;
			XmlNode connectionUserNameNode;
			XmlNode connectionPasswordNode;
			XmlNode connectionJdbcNode;
			XmlNode jdbcPathNode;
			
			ArrayList jdbcList;
			
			// The new element is appended, so an updated connection moves to the end of the file's
			// order.
			groupNode = document.addNode(CONNECTION_TAG);
				
			connectionNameNode = groupNode.addNode(CONNECTION_NAME_TAG);
			connectionNameNode.setValue(data.getConnectionName());
				
			connectionDriverNode = groupNode.addNode(CONNECTION_DRIVER_TAG);
			connectionDriverNode.setValue(data.getConnectionDriver());
			
			connectionUrlNode = groupNode.addNode(CONNECTION_URL_TAG);
			connectionUrlNode.setValue(data.getConnectionUrl());
				
			connectionUserNameNode = groupNode.addNode(CONNECTION_USERNAME_TAG);
			connectionUserNameNode.setValue(data.getUserName());
				
			connectionPasswordNode = groupNode.addNode(CONNECTION_PASSWORD_TAG);
			connectionPasswordNode.setValue(data.getPassword());
				
			connectionJdbcNode = groupNode.addNode(CONNECTION_JDBC_TAG);
				
			jdbcList = data.getJdbc();
				
			// Without a JDBC list, the new element stays in memory only and is written by the next
			// successful setData or deleteData.
			if(jdbcList != null){
				for(int j=0;j<jdbcList.size();j++){
					jdbcPathNode = connectionJdbcNode.addNode(JDBC_PATH_TAG);
					jdbcPathNode.setValue((String)jdbcList.get(j));
				}
				
		    	// Creates an empty file first when none exists, then writes the whole document;
		    	// the result is the result of print.
		    	if(!xmlFile.exists())xmlFile.createNewFile();
				result = xmlRegister.print(xmlFile);
			}
			
			return result;
		}catch(Exception e){
			e.printStackTrace();
			return result;
		}
	}
	
	/**
	 * コネクションを削除する
	 * @param name 削除するコネクション名
	 * @return 削除してファイルに保存できたか
	 */
	public boolean deleteData(String name){
		boolean result = false;
		if(document == null)return result;
		
		XmlNode[] taglist;
		XmlNode connectionNode;
		
		try{
			taglist = document.select(CONNECTION_TAG);
		    for(int i=0;i<taglist.length;i++){
		    	connectionNode = taglist[i];
		    	String connectionName = connectionNode.lookup(CONNECTION_NAME_TAG).getValue();
		    	// Only the first matching element is removed, and the file is written only when a
		    	// match was found; otherwise false is returned.
		    	if(connectionName.equals(name)){
		    		document.delNode(connectionNode);
		    		result = xmlRegister.print(xmlFile);
		    		return result;
		    	}
		    }
		    return result;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
