/*
 * Keeps one shared XML document of saved database connections, loaded from DbConnection.xml in the
 * plugin state location. For a selected connection element it opens a JDBC connection, lists that
 * database's tables and views, and caches them as TABLE and VIEW child elements of that element.
 * createXMlDom must run before any method that reads the static document. A typical open goes
 * setSelectedConnectionElement, then setMonitorDialog, then getTableAndViewList, then
 * getTableListbyConnection, which fills the connection fields through buildConnectionInfo before
 * building a DatabaseConnection from this manager. Open JDBC connections are kept in connectionMap
 * under the element's name attribute until closeSelectionConnection closes them and strips the
 * cached children.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.connectInfo.DatabaseConnection;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConnectionManager {

	//読み込むDbConnection.xmlのパス
	private String CONNECTION_XML_PATH = "DbConnection.xml";

	//接続情報のノード名
	private String DEFAULT_NODE_NAME = "Connection";
	/**
	 * Name of the root element written when createConnectXML builds a new, empty connection file.
	 */
	private String DEFAULT_ROOT = "Connections";

	//テーブル・ノードのタイプの定数
	public static final String TABLE = "TABLE";
	/**
	 * Each constant is used both as a DOM element name and as a JDBC table type that is compared
	 * with the TABLE_TYPE value of a result row.
	 */
	public static final String VIEW = "VIEW";
	
	//xmlのｄｏｍインスタンス
	private static Document document;

	//接続情報配列
	private ArrayList<Node> connNodeArray;

	//XMLのＤＯＭ作成で用意される変数
	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;

	//xmlのパス
	private IPath path;

	//接続情報を入れる変数
	private String connName;
	/**
	 * buildConnectionInfo fills the fields from here to schemaName from the selected Connection
	 * element. getTableListbyConnection then passes this manager to DatabaseConnection while these
	 * values are current.
	 */
	private List<String> jdbcPath;
	private String driverName;
	private String connURL;
	private String userName;
	private String password;
	private String schemaName;

	//ビューで選択中の接続情報
	private Object selectedConnectionElement;

	//table_typeを定義する。
	private static String[] TABLE_TYPES = { TABLE, VIEW };

	//現在開かれているtableとviewのリスト
	private Object[] openedTableAndView;

	/**
	 * Keyed by the connection element's name attribute. Putting a second connection under the same
	 * name replaces the earlier map entry.
	 */
	private HashMap<String, Connection> connectionMap = new HashMap<String, Connection>();

	static ConnectionManager manager;

	/**
	 * Creates the single instance lazily on the first call and returns that same object
	 * afterwards.
	 */
	public static ConnectionManager getInstance() {
		if (manager == null) {
			manager = new ConnectionManager();
		}
		return manager;
	}

	private ConnectionManager() {

	}


	/**
	 * XMLファイルをＤＯＭ形式に変更する
	 */
	public void createXMlDom() {
		// Only the first call after start-up or after dispose reads the file. Later calls keep the
		// in-memory DOM together with any edits that have not been saved.
		if (document == null) {
			try {
				//xmlのＤＯＭを読み込む。
				path = DBExplorerPlugin.getDefault().getStateLocation().append(CONNECTION_XML_PATH);

				// A missing file is created empty, then createConnectXML writes a root element
				// into it, so the parse below has a document element to find.
				if (!path.toFile().exists()) {
					path.toFile().createNewFile();
					createConnectXML(path);
				}

				factory = DocumentBuilderFactory.newInstance();
				//DOCTYPE宣言（外部エンティティ）を受け付けない
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				builder = factory.newDocumentBuilder();
				document = builder.parse(path.toFile());
				document.normalize();

			} catch (IOException e) {
				// Every failure is only printed, so document stays null. Later calls such as
				// getConnectionNodeList then dereference null.
				e.printStackTrace();
			} catch (FactoryConfigurationError e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ＤＢ接続情報ノード（Connection）を取得し、そのリストを返す
	 * 
	 * @return NodeList
	 */
	private NodeList getConnectionNodeList() {
		// getElementsByTagName matches Connection elements at any depth, not only direct children
		// of the root.
		final NodeList defaultNodes = document.getElementsByTagName(DEFAULT_NODE_NAME);
		return defaultNodes;
	}

	/**
	 * 接続情報の配列を返す
	 * 
	 * @return ArrayList
	 */
	public ArrayList<Node> getConnectArrayList() {

		// The DOM NodeList is live, so its items are copied into a new list on each call. The
		// field is replaced every time.
		connNodeArray = new ArrayList<Node>();
		NodeList connNodeList = getConnectionNodeList();
		for (int i = 0; i < connNodeList.getLength(); i++) {
			connNodeArray.add(i, connNodeList.item(i));
		}
		return connNodeArray;
	}

	/**
	 * composite上に現れるテーブル＋ビューのリストを取得し、<br>
	 * テーブル＋ビュー配列として保存する。
	 * 
	 * @param monitor
	 * @param _work
	 */
	public void getTableAndViewList(final IProgressMonitor monitor, int _work) {
		// Result for the view: the TABLE and VIEW nodes under the selected connection, stored
		// through setOpenedTableAndView.
		ArrayList<Node> dbAndViewArray = new ArrayList<Node>();
		Element connElement = null;
		if (selectedConnectionElement instanceof Element) {
			connElement = (Element) selectedConnectionElement;
			NodeList underConnList = null;
			//一度読み込み済みの場合、ＤＯＭに格納されたテーブル情報を利用する。
			if (connElement.getElementsByTagName(TABLE).getLength() > 0 || connElement.getElementsByTagName(VIEW).getLength() > 0) {
				underConnList = connElement.getChildNodes();
			} else {
				// On the first open, the database listing is appended to the element, and the
				// element's children are returned for filtering below.
				underConnList = addTableAndView2Document(getTableListbyConnection(selectedConnectionElement, monitor, _work),
						selectedConnectionElement, monitor, _work);
			}

			// Keeps only TABLE and VIEW children, skipping driverPath and text nodes. _work grows
			// by one per node, so starting from 1 the monitor receives 1, then 2, then 3 units.
			for (int i = 0; i < underConnList.getLength(); i++) {
				final Node _node = underConnList.item(i);
				if (_node.getNodeName().equals(TABLE) || _node.getNodeName().equals(VIEW)) {
					monitor.worked(_work);
					dbAndViewArray.add(_node);
					_work++;
				}
			}
			setOpenedTableAndView(dbAndViewArray.toArray());
		} else {
			// If the selection is not a DOM Element, the list shown by the view is cleared to
			// null.
			setOpenedTableAndView(null);
		}

		monitor.done();
	}

	/**
	 * ＤＯＭ形式のＲＯＯＴを取得する
	 * 
	 * @return Document
	 */
	public Document getRoot() {
		return document;
	}

	/**
	 * 保存した変数をクリアする。
	 * 
	 */
	public void dispose() {
		document = null;
	}

	/**
	 * 選択された接続先のテーブル情報をＤＯＭに格納する。
	 * 
	 * @param _tablelist
	 *            - スキーマ上のテーブルリスト
	 * @param _selected
	 *            - 選択された状態
	 * @param _monitor
	 *            -　進行ダイアログ
	 * @param _work
	 */
	public NodeList addTableAndView2Document(final List _tablelist, final Object _selected,
			final IProgressMonitor _monitor, int _work) {
		// The selection must be an Element; any other object throws ClassCastException here.
		final Element _selectNode = (Element) _selected;
		if (_tablelist != null && _tablelist.size() > 0) {
			Iterator tableIterator = _tablelist.iterator();
			while (tableIterator.hasNext()) {
				_monitor.worked(_work);
				// Each entry is a two-item array: the qualified name, such as "HR.EMP", and a type
				// string from getTableListbyConnection.
				String[] tableInfo = (String[]) tableIterator.next();
				String tableName = tableInfo[0];
				// The schema before the first dot goes to the "schema" attribute and the rest is the
				// name: "HR.EMP" gives HR and EMP. A name starting with a dot (index 0) is left as is.
				String schemaName = "";
				if(tableName.indexOf(".") > 0){
					schemaName = tableName.substring(0, tableName.indexOf("."));
					tableName = tableName.substring(tableName.indexOf(".")+1);
				}
				String tableType = tableInfo[1];
				// A type other than TABLE or VIEW creates no element, although _work still
				// advances for that entry.
				if (tableType.equals(TABLE)) {
					final Element newTableElement = document.createElement(TABLE);
					newTableElement.setAttribute("name", tableName);
					newTableElement.setAttribute("schema", schemaName);
					_selectNode.appendChild(newTableElement);
				}
				if (tableType.equals(VIEW)) {
					final Element newTableElement = document.createElement(VIEW);
					newTableElement.setAttribute("name", tableName);
					newTableElement.setAttribute("schema", schemaName);
					_selectNode.appendChild(newTableElement);
				}
				_work++;
			}

		}
		// Returns every child, driverPath and any earlier TABLE/VIEW nodes included; the caller
		// does the filtering.
		return _selectNode.getChildNodes();
	}

	/**
	 * ＤＢ接続先のテーブル＋ビューリストを取得する。
	 * 
	 * @param parentElement
	 *            先Element ノード
	 * @param monitor
	 *            ダイアログ・モニター
	 * @param _work
	 * 
	 * @return ArrayList
	 */
	public ArrayList getTableListbyConnection(Object parentElement, IProgressMonitor monitor, int _work) {
		ArrayList<String[]> result = null;
		Element connNode = (Element) parentElement;
		// Must run before DatabaseConnection is built here, so that the manager's URL, user and
		// driver fields belong to parentElement.
		buildConnectionInfo(parentElement);
		_work++;
		monitor.worked(_work);

		try {
			DatabaseConnection conn = new DatabaseConnection(this);
			//取得されたコネクションをマップに格納する
			addConn2ConnectionMap(connNode, conn);
			
			final String dbProductName = conn.getConnection().getMetaData().getDatabaseProductName();
			// Oracle, SQL Server and PostgreSQL match the whole product name, ignoring case. The
			// DB2 branch looks for the constant anywhere inside the lower-cased product name.
			if (dbProductName.equalsIgnoreCase(DBExplorerInternational.DataBase_Name_Oracle)) {
				
				result = getOracleTableList(parentElement, monitor, _work, conn);
				
			} else if (dbProductName.equalsIgnoreCase(DBExplorerInternational.DataBase_Name_SQLServer)) {
				
				result = getSQLServerTableList(parentElement, monitor, _work, conn);
				
			} else if (dbProductName.toLowerCase().indexOf(DBExplorerInternational.DataBase_Name_DB2) != -1) {
				
				result = getDb2TableList(parentElement, monitor, _work, conn);
				
			} else if (dbProductName.equalsIgnoreCase(DBExplorerInternational.DataBase_Name_Postgre)) {
				
				result = getPostgresTableList(parentElement, monitor, _work, conn);

			}
		}catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		}
		if(result != null){
			// Sorts by qualified name, so entries group by schema and then by name, for example
			// "HR.EMP", "HR.JOBS", "SALES.ORD". compareTo is case-sensitive, so upper-case names
			// sort before lower-case ones.
			Collections.sort(result, new Comparator<String[]>(){
				public int compare(String[] o1, String[] o2) {
					return o1[0].compareTo(o2[0]);
				}
			});
		}
		return result;
	}

	/**
	 * SQLServerのテーブル・ビューリストを取得する。
	 * 
	 * @param parentElement
	 *            　親要素
	 * @param monitor
	 *            　進行ダイアログ
	 * @param _work
	 * 
	 * @return dbAndViewArray　テーブル+ ビュリスト
	 */
	private ArrayList<String[]> getSQLServerTableList(Object parentElement, IProgressMonitor monitor, int _work, DatabaseConnection conn) {
		ArrayList<String[]> dbAndViewArray = new ArrayList<String[]>();
		ResultSet rsTable = null;
		try {
			_work++;
			monitor.worked(_work);
			// Null catalog, schema and name pattern request every table and view; the schema
			// filter is applied in Java below.
			rsTable = conn.getConnection().getMetaData().getTables(null, null, null, TABLE_TYPES);
			while (rsTable.next()) {
				// JDBC getTables columns: 2 is TABLE_SCHEM, 3 is TABLE_NAME and 4 is TABLE_TYPE.
				String tableName = rsTable.getString(3);
				String schemaName = rsTable.getString(2);
				if(this.verifySchema(schemaName, this.getSchemaName())){
					// The name is prefixed with the trimmed schema. A null schema gives ".NAME",
					// which addTableAndView2Document keeps unsplit because the dot is at index 0.
					tableName = this.simple(schemaName)+"."+tableName;
					dbAndViewArray.add(new String[] { tableName, rsTable.getString(4) });
					_work++;
					monitor.worked(_work);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		} finally {
			if (rsTable != null) {
				try {
					rsTable.close();
					rsTable = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
		}
		return dbAndViewArray;
	}

	/**
	 * Oracleのテーブルリストを取得する。
	 * 
	 * @param parentElement
	 * @param monitor
	 *            　進行ダイアログ
	 * @param _work
	 * 
	 * @return dbAndViewArray　テーブル+ ビュリスト
	 */
	private ArrayList<String[]> getOracleTableList(Object parentElement, IProgressMonitor monitor, int _work, DatabaseConnection conn) {
		ArrayList<String[]> dbAndViewArray = new ArrayList<String[]>();
		ResultSet rsTable = null;
		try {
			_work++;
			monitor.worked(_work);
			rsTable = conn.getConnection().getMetaData().getTables(null, null, null, TABLE_TYPES);
			// Names are decoded from raw bytes with the charset from the preferences. An unknown
			// charset throws inside the loop, and the outer catch ends the listing with whatever
			// was collected so far.
			String DBCode = DBExplorerPlugin.getPreferenceDBOracleCode(false);
			while (rsTable.next()) {
				String tableName = new String(rsTable.getBytes(3), DBCode );
				String schemaName = new String(rsTable.getBytes(2), DBCode );
				// Names that contain "$" are dropped, in addition to applying the schema filter.
				if(this.verifySchema(schemaName, this.getSchemaName())
						&& tableName.indexOf("$") < 0
						){
					tableName = this.simple(schemaName)+"."+tableName;
					dbAndViewArray.add(new String[] { tableName, new String(rsTable.getBytes(4),DBCode) });
					_work++;
					monitor.worked(_work);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		} finally {
			if (rsTable != null) {
				try {
					rsTable.close();
					rsTable = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
		}
		return dbAndViewArray;
	}
	
	/**
	 * DB2上のテーブルリストとビューリストを取得する
	 * 
	 * @param parentElement
	 * @param monitor
	 *            　進行ダイアログ
	 * @param _work
	 * @return dbAndViewArray　テーブル+ ビュリスト
	 */
	private ArrayList<String[]> getDb2TableList(Object parentElement, IProgressMonitor monitor, int _work, DatabaseConnection conn) {
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		//T、Vタイプのテーブルだけを抽出する。
		String strTableSql = "SELECT * FROM SYSIBM.SYSTABLES" + "  WHERE CREATOR = "
				+ "(SELECT CURRENT SCHEMA FROM SYSIBM.SYSDUMMY1)" + " AND  type = 'T'" + " AND definer != 'SYSIBM'"
				+ " ORDER BY name";
		String strViewSql = "SELECT * FROM SYSIBM.SYSTABLES" + "  WHERE CREATOR = "
				+ "(SELECT CURRENT SCHEMA FROM SYSIBM.SYSDUMMY1)" + " AND  type = 'V'" + " AND definer != 'SYSIBM'"
				+ " ORDER BY name";
		ArrayList<String[]> dbAndViewArray = new ArrayList<String[]>();
		try {
			_work++;
			monitor.worked(_work);
			statement = conn.getConnection().prepareStatement(strTableSql);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				String tableName = resultSet.getString("name");
				String schemaName = resultSet.getString("creator");
				if(this.verifySchema(schemaName, this.getSchemaName())){
					tableName = this.simple(schemaName)+"."+tableName;
					// The type comes from which query is running, not from the row, so every row
					// from this query is recorded as TABLE.
					dbAndViewArray.add(new String[] { tableName,TABLE });
					_work++;
					monitor.worked(_work);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
			if (statement != null) {
				try {
					statement.close();
					statement = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
		}

		// A separate try, so the views are still listed when the table query failed. statement and
		// resultSet were set to null above and are reused here.
		try {
			_work++;
			monitor.worked(_work);
			statement = conn.getConnection().prepareStatement(strViewSql);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				String tableName = resultSet.getString("name");
				String schemaName = resultSet.getString("creator");
				if(this.verifySchema(schemaName, this.getSchemaName())){
					tableName = this.simple(schemaName)+"."+tableName;
					dbAndViewArray.add(new String[] { tableName,VIEW });
					_work++;
					monitor.worked(_work);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
			if (statement != null) {
				try {
					statement.close();
					statement = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
		}

		return dbAndViewArray;
	}

	/**
	 * postgresのテーブルリストを取得する。
	 * 
	 * @param parentElement
	 * @param monitor
	 *            　進行ダイアログ
	 * @param _work
	 * 
	 * @return dbAndViewArray　テーブル+ ビュリスト
	 */
	private ArrayList<String[]> getPostgresTableList(Object parentElement, IProgressMonitor monitor, int _work ,DatabaseConnection conn) {
		ArrayList<String[]> dbAndViewArray = new ArrayList<String[]>();
		ResultSet rsTable = null;
		try {
			_work++;
			monitor.worked(_work);
			rsTable = conn.getConnection().getMetaData().getTables(null, null, null, TABLE_TYPES);
			String DBCode = DBExplorerPlugin.getPreferenceDBPostgresCode(false);
			while (rsTable.next()) {
				String tableName;
				String schemaName;
				// For "Shift-JIS", new String(byte[]) decodes with the platform default charset
				// instead of the preference value.
				if (DBCode.equals("Shift-JIS")) {
					// DBのエンコードが"Shift-JIS"の場合の処理
					tableName = new String(rsTable.getBytes(3));
					schemaName = new String(rsTable.getBytes(2));
				    } else {
					// 上記以外の場合
					tableName = new String(rsTable.getBytes(3), DBCode);
					schemaName = new String(rsTable.getBytes(2), DBCode);
				    }
				if(this.verifySchema(schemaName, this.getSchemaName())){
					tableName = this.simple(schemaName)+"."+tableName;
					if (DBCode.equals("Shift-JIS")) {
			            // DBのエンコードが"Shift-JIS"の場合の処理
			            dbAndViewArray.add(new String[] { tableName, new String(rsTable.getBytes(4)) });
				        } else {
				        // 上記以外の場合
						dbAndViewArray.add(new String[] { tableName, new String(rsTable.getBytes(4), DBCode) });
					}
					_work++;
					monitor.worked(_work);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DBExplorerPlugin.logError("Connection error", e);
		} finally {
			if (rsTable != null) {
				try {
					rsTable.close();
					rsTable = null;
				} catch (Exception e) {
					DBExplorerPlugin.logError(e.getMessage(), e);
				}
			}
		}
		return dbAndViewArray;
	}

	/**
	 * 選択された接続一を削除する
	 * 
	 * @param element
	 *            - Node型
	 */
	public void removeConnection(Node element) {

		// removeChild only accepts a direct child of the root element; anything else throws a
		// DOMException.
		document.getDocumentElement().removeChild(element);

	}

	/**
	 * 接続先Nodeの値を更新する
	 * 
	 * @param oldElement
	 *            -　更新する前のノード
	 * @param newElement
	 *            -　更新後のノード
	 */
	public void updateConnection(Element oldElement, Element newElement) {

		// importNode deep-copies newElement into this document so it can come from another
		// Document. oldElement must be a direct child of the root for replaceChild.
		Element importedNode = (Element) this.getRoot().importNode(newElement, true);
		this.getRoot().getDocumentElement().replaceChild(importedNode, oldElement);

	}

	/**
	 * @return Returns the document.
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * @param document
	 *            The document to set.
	 */
	public void setDocument(Document document) {
		// Assigns the static field, so the change affects every user of the shared DOM.
		ConnectionManager.document = document;
	}

	/**
	 * 選択中のノードを変数で保存する。
	 * 
	 * @param selectConn
	 *            - Object 選択中viewers内のオブジェクト
	 */
	public void buildConnectionInfo(Object selectConn) {
		Element selectElement;
		// Accepts either a viewer selection, whose first element is used, or an Element passed
		// directly.
		if (selectConn instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) selectConn;
			selectElement = (Element) selection.getFirstElement();
		} else {
			selectElement = (Element) selectConn;
		}
		// A null element leaves all previous field values in place, jdbcPath included.
		if (selectElement != null) {
			this.setConnName(selectElement.getAttribute("name"));
			this.setConnURL(selectElement.getAttribute("connectionURL"));
			this.setDriverName(selectElement.getAttribute("driverName"));
			this.setUserName(selectElement.getAttribute("userName"));
			this.setPassword(selectElement.getAttribute("passWord"));
			this.setSchemaName(selectElement.getAttribute("schemaName"));
			
			// Collects the path attribute of every driverPath descendant into a new list, in
			// document order.
			NodeList driverPathList = selectElement.getElementsByTagName("driverPath");
			jdbcPath = new ArrayList<String>();
			for(int i = 0; i < driverPathList.getLength(); i++){
				Element driverPathNode = (Element)driverPathList.item(i);
				jdbcPath.add(driverPathNode.getAttribute("path"));
			}
		}
	}

	/**
	 * @return Returns the connName.
	 */
	public String getConnName() {
		return connName;
	}

	/**
	 * @param connName
	 *            The connName to set.
	 */
	public void setConnName(String connName) {
		this.connName = connName;
	}

	/**
	 * @return Returns the connURL.
	 */
	public String getConnURL() {
		return connURL;
	}

	/**
	 * @param connURL
	 *            The connURL to set.
	 */
	public void setConnURL(String connURL) {
		this.connURL = connURL;
	}

	/**
	 * @return Returns the driverName.
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * @param driverName
	 *            The driverName to set.
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * @return Returns the jdbcPath.
	 */
	public List getJdbcPath() {
		return jdbcPath;
	}

	/**
	 * @param jdbcPath
	 *            The jdbcPath to set.
	 */
	public void setJdbcPath(List<String> jdbcPath) {
		this.jdbcPath = jdbcPath;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            The userName to set.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 接続情報が開かれているのかを調べる
	 * 
	 * @param element　TreeItemのDATA部
	 * @return boolean
	 */
	public boolean isExtendState(Object element) {
		Element selectedElement = (Element) element;
		// Only Connection elements whose status attribute is exactly "true" count as expanded.
		// Other tags return false, and a non-Element argument throws ClassCastException.
		if (selectedElement.getTagName().equals(DEFAULT_NODE_NAME)) {
			if (selectedElement.getAttribute("status").equals("true")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * データ読込中にダイアルグモニターを表示
	 * 
	 */
	public void setMonitorDialog() {
		// Has no parent shell. run(false, false) runs the task in the calling thread with no
		// cancel button.
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
		try {
			final IRunnableWithProgress runProgress = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					// The task has 100 units. After the first unit, the listing starts its growing
					// increments at 1.
					monitor.beginTask(DBExplorerInternational.Connect_Dialog_Message, 100);
					monitor.worked(1);
					int i = 1;
					getTableAndViewList(monitor, i);
				}
			};
			dialog.run(false, false, runProgress);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * テーブル・ビューリスト取得メソッドgetTableAndViewList()で取得された最新のテーブルリストを返す。
	 * 
	 * @return Object
	 */
	public Object[] getOpenedTableAndView() {
		return openedTableAndView;
	}

	/**
	 * 最新のテーブルリストをopenedTableAndViewに保存する。
	 * 
	 * @param openedTableAndView
	 */
	public void setOpenedTableAndView(Object[] openedTableAndView) {
		this.openedTableAndView = openedTableAndView;
	}

	/**
	 * 選択中のノード要素を返す。
	 * 
	 * @return selectedConnectionElement
	 */
	public Object getSelectedConnectionElement() {
		return selectedConnectionElement;
	}

	/**
	 * 選択中のノード要素を保存する。
	 * 
	 * @param selectedConnectionElement
	 */
	public void setSelectedConnectionElement(Object selectedConnectionElement) {
		this.selectedConnectionElement = selectedConnectionElement;
	}

	/**
	 * 全ＤＢコネクションを格納するマップオブジェクトを返す。
	 * 
	 * @return connectionMap
	 */
	public HashMap getConnectionMap() {
		return connectionMap;
	}

	/**
	 * 接続先Nodeの値をコネクションマップに格納する
	 * 
	 * @param element
	 *             -　コネクションのノードElement
	 * @param conn
	 *             -　取得されたDBコネクション
	 */
	private void addConn2ConnectionMap(Element element, DatabaseConnection conn) {
		// Uses the same name key that closeSelectionConnection and removeConn2ConnectionMap look
		// up.
		this.connectionMap.put(element.getAttribute("name"), conn.getConnection());
	}

	/**
	 * コネクションマップ内に保存された要素を削除する。
	 * 
	 * @param element
	 */
	public void removeConn2ConnectionMap(Element element) {
		// Only drops the map entry; the JDBC connection itself is not closed here.
		this.connectionMap.remove(element.getAttribute("name"));
	}

	/**
	 * 選択中のコネクションをCloseする。
	 * 
	 * @param element
	 *             -　コネクションのノードElement
	 */
	public void closeSelectionConnection(Element element) {
		// Returns without doing anything when no open connection is stored under this name.
		Connection selectConn = this.connectionMap.get(element.getAttribute("name"));
		if (selectConn != null) {
			connectionMap.remove(element.getAttribute("name"));
			try {
				selectConn.close();
			} catch (SQLException e) {
				e.printStackTrace();
				DBExplorerPlugin.logError("Connection Close Error", e);
			}

			// The NodeList is live, so each removal shifts later items down. n only moves past
			// kept driverPath nodes, and listLength iterations visit each original child once. For
			// example, [driverPath, TABLE, VIEW] becomes [driverPath].
			NodeList tableAndViewList = element.getChildNodes();
			int listLength = tableAndViewList.getLength();
			int n = 0;
			for (int m = 0; m < listLength; m++) {
				if (!tableAndViewList.item(n).getNodeName().equals("driverPath")) {
					element.removeChild(tableAndViewList.item(n));
				} else {
					n++;
				}
			}
			this.getRoot().importNode(element, true);
		}
	}

	/**
	 * Orders String[] entries by their type first: TABLE sorts before any other type. Entries of
	 * the same type are then ordered by the name in element 0.
	 */
	class ExtensionComparator implements Comparator {
		public int compare(Object _left, Object _right) {
			String[] tableArrayLeft = (String[]) _left;
			String[] tableArrayRight = (String[]) _right;
			// The types count as equal when both are the same reference, including both null, or
			// when equals matches.
			if (tableArrayLeft[1] == tableArrayRight[1]
					|| (tableArrayLeft[1] != null && tableArrayLeft[1].equals(tableArrayRight[1]))) {
				String leftString = tableArrayLeft[0];
				String rightString = tableArrayRight[0];
				return leftString.compareTo(rightString);
			} else if (tableArrayLeft[1].equals(TABLE)) {
				return -1;
			} else
				return 1;
		}
	}

	/**
	 * 同名の接続があるかを調べます
	 */
	public boolean hasConnection(String _connName) {
		boolean isConnectionHas = false;
		// Compares names case-insensitively, so "Dev" and "dev" count as the same connection.
		NodeList connsList = document.getDocumentElement().getElementsByTagName("Connection");
		for (int i = 0; i < connsList.getLength(); i++) {
			Element conElement = (Element) connsList.item(i);
			if (conElement.getAttribute("name").toLowerCase().equals(_connName.toLowerCase())) {
				isConnectionHas = true;
				break;
			}
		}
		return isConnectionHas;
	}

	/**
	 * creatr xml file
	 */
	private void createConnectXML(IPath path) {
		// These locals shadow the fields, so building the file leaves the shared static document
		// untouched.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			Element element = document.createElement(DEFAULT_ROOT);  
			document.appendChild(element);
			// The new document holds only the root element and is handed to Util.saveXMLDocument
			// with the target file.
			Util.saveXMLDocument(document, path.toFile());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the schema
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * @param schemaName the schema to set
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
	/**
	 * Both values are trimmed, and null becomes "". A blank configured schema accepts every
	 * schema; otherwise the match ignores case, so source " hr " accepts target "HR".
	 */
	private boolean verifySchema(String target, String source){
		source = this.simple(source);
		target = this.simple(target);
		return source.length() == 0 || source.equalsIgnoreCase(target);
	}
	/**
	 * Normalizes null to "" and trims surrounding spaces, so callers never concatenate or compare
	 * null.
	 */
	private String simple(String str) {
		return str == null ? "" : str.trim();
	}
	
}
