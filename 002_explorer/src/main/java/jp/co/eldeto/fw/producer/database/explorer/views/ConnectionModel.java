/*
 * Turns the values set from the connection dialog into Connection elements of the shared XML
 * document, applies them as an add, a replace or a removal, and writes the document to
 * DbConnection.xml. The setters are filled first, since createConnectionElement reads all of them
 * each time it builds an element. Edit and removal go through the ConnectionManager given by
 * setManager, and each change refreshes the tree viewer when one is set and alive.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import java.util.List;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 接続設定（Connection 要素）の追加・編集・削除と DbConnection.xml への保存<br>
 */
public class ConnectionModel {

	private String connName;
	private String connURL;
	private String driverName;
	private List<String> jdbcPath;
	private String userName;
	private String password;
	private String schemaName;

	private TreeViewer viewer;
	private ConnectionManager manager;

	/**
	 * 共有の XML DOM を用意する
	 */
	public void createXMlDom() {
		// Goes to the singleton rather than the manager field, so it works before setManager is
		// called.
		ConnectionManager.getInstance().createXMlDom();
	}

	/**
	 * 新しい接続をドキュメントに追加する
	 */
	public void addConnection2XML(Document document) {
		document.getDocumentElement().appendChild(createConnectionElement(document));
		refresh();
	}

	/**
	 * 選択された接続を入力値で置き換える
	 */
	public void editSelectedConnection(Object selection) {
		Element oldElement = (Element) ((IStructuredSelection) selection).getFirstElement();
		// The selection's first element must be the Connection element. The new element is built
		// in the manager's document so that it can replace the old one there.
		manager.updateConnection(oldElement, createConnectionElement(manager.getDocument()));
		refresh();
	}

	/**
	 * 選択された接続を削除する
	 */
	public void removeSelectedConnection(IStructuredSelection selection) {
		manager.removeConnection((Node) selection.getFirstElement());
		refresh();
	}

	/**
	 * 接続情報を保存する。実行時の TABLE/VIEW と接続状態は保存しない
	 */
	public void save2XMLFile() {
		// A deep clone is stripped, so the live document keeps its TABLE and VIEW children and its
		// connect status.
		Document copy = (Document) ConnectionManager.getInstance().getDocument().cloneNode(true);
		strip(copy.getDocumentElement());
		Util.saveXMLDocument(copy, DBExplorerPlugin.getDefault().getStateLocation().append("DbConnection.xml").toFile());
	}

	/**
	 * TABLE/VIEW 要素と空白テキスト（保存のたびに字下げが増えないように）を除き、接続を未接続にする
	 */
	private void strip(Element element) {
		if ("Connection".equals(element.getNodeName())) {
			element.setAttribute("status", "false");
		}
		// The next sibling is read before removal, because a removed node has no siblings left and
		// the loop would stop early.
		for (Node child = element.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE || ConnectionManager.TABLE.equals(child.getNodeName())
					|| ConnectionManager.VIEW.equals(child.getNodeName())) {
				element.removeChild(child);
			} else if (child instanceof Element) {
				// Child elements are walked recursively, so a Connection at any depth has its
				// status reset.
				strip((Element) child);
			}
			child = next;
		}
	}

	private Element createConnectionElement(Document document) {
		Element element = document.createElement("Connection");
		element.setAttribute("name", connName);
		element.setAttribute("connectionURL", connURL);
		element.setAttribute("driverName", driverName);
		element.setAttribute("userName", userName);
		element.setAttribute("passWord", password);
		element.setAttribute("schemaName", schemaName);
		// New and edited connections always start disconnected.
		element.setAttribute("status", "false");
		// A null path list gives a Connection with no driverPath children; otherwise each path
		// becomes its own element, in list order.
		if (jdbcPath != null) {
			for (String path : jdbcPath) {
				Element driverPath = document.createElement("driverPath");
				driverPath.setAttribute("path", path);
				element.appendChild(driverPath);
			}
		}
		return element;
	}

	private void refresh() {
		// Does nothing when no viewer was set, after dispose, or once the viewer's control is
		// disposed.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.refresh();
		}
	}

	/**
	 * 参照を解放する（共有 DOM は破棄しない）
	 */
	public void dispose() {
		viewer = null;
		manager = null;
	}

	public void setViewer(TreeViewer viewer) {
		this.viewer = viewer;
	}

	public void setManager(ConnectionManager manager) {
		this.manager = manager;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public void setConnURL(String connURL) {
		this.connURL = connURL;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setJdbcPath(List<String> jdbcPath) {
		this.jdbcPath = jdbcPath;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
}
