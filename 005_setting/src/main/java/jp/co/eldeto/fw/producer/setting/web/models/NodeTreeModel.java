package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 各種要素のモデルクラス
 */
public class NodeTreeModel extends TreeModel {

	/** ノードオブジェクト */
	private Node node = null;

	/** エンコード */
	private String encoding = null;

	/**
	 * コンストラクタ
	 * @param node 要素や属性のNodeオブジェクト
	 */
	public NodeTreeModel(Node node) {
		// The DOM node name becomes the model ID, so an attribute model uses the attribute name
		// and a text node uses #text.
		super(node.getNodeName());
		setNode(node);
		// setup must follow setNode because it reads getNode().
		setup();
	}

	/**
	 * 属性と子ノードから子モデルを作成する
	 */
	private void setup() {
		// Only element nodes have an attribute map. Other node types return null, hence the check.
		NamedNodeMap attr = getNode().getAttributes();
		if (attr != null) {
			// Attributes are added before child nodes, so they come first in the child list.
			for (int idx = 0; idx < attr.getLength(); idx++)
				addChild(new NodeTreeModel(attr.item(idx)));
		}

		// Each child constructor calls setup again, so the whole subtree is wrapped at
		// construction.
		NodeList list = getNode().getChildNodes();
		if (list != null) {
			for (int idx = 0; idx < list.getLength(); idx++)
				addChild(new NodeTreeModel(list.item(idx)));
		}
	}

	/**
	 * 子の属性を選択する(常にnullを返す)
	 * @param path パス
	 * @return NodeTreeModel
	 */
	public NodeTreeModel selectChildAttribute(String path) {
		// Always returns null, whatever the path.
		return null;
	}

	/**
	 * 子の要素を選択する(常にnullを返す)
	 * @param path パス
	 * @return NodeTreeModel[]
	 */
	public NodeTreeModel[] selectChildElement(String path) {
		// Always returns null. It never returns an empty array.
		return null;
	}

	/**
	 * 子ノードを追加する
	 * @param node 子ノードのオブジェクト
	 */
	public void addChild(Node node) {
		// The DOM node is attached before it is wrapped. The wrapper's setup then also wraps any
		// children the node already has.
		getNode().appendChild(node);
		addChild(new NodeTreeModel(node));
	}

	/**
	 * 子ノードを削除する(何もしない)
	 * @param path 子ノードのパス
	 */
	public void removeChild(String path) {
	}

	/**
	 * 属性を追加する
	 * @param name 属性名
	 */
	public void createAttribute(String name) {
		Document doc = getNode().getOwnerDocument();
		// The attribute is created by this node's owner document.
		Attr attr = doc.createAttribute(name);
		((Element) getNode()).setAttributeNode(attr);
		addChild(new NodeTreeModel(attr));
	}

	/**
	 * 要素を追加する
	 * @param tagName 要素名
	 */
	public void createElement(String tagName) {
		Document doc = getNode().getOwnerDocument();
		Element elem = doc.createElement(tagName);
		addChild(elem);
	}

	/**
	 * ノードの有無を調べる(常にfalseを返す)
	 * @param path ノードのパス
	 */
	public boolean hasElement(String path) {
		// Always returns false.
		return false;
	}

	/**
	 * Nodeオブジェクトのgetterメソッド
	 * @return Nodeオブジェクト
	 */
	public Node getNode() {
		return node;
	}

	/**
	 * Nodeオブジェクトのsetterメソッド
	 * @param node Nodeオブジェクト
	 */
	private void setNode(Node node) {
		Node old = this.node;
		this.node = node;
		// The event is named by the model ID, which is the node name, not by a fixed property
		// name.
		propertyChangeSupport.firePropertyChange(getId(), old, node);
	}

	/**
	 * 値を返す
	 * @return 値
	 */
	public String getValue() {
		String str = new XmlNode(getNode()).getValue();
		// A node with no value reads as an empty string, never null.
		if (str == null) return "";
		return str;
	}

	/**
	 * 値を設定して、changeイベントを飛ばす
	 * @param value 値
	 */
	public void setValue(String value) {
		/* 変更イベントを飛ばす */
		String old = getValue();
		// The old value was read before this write, so the event carries the previous value.
		new XmlNode(getNode()).setValue(value);

		// The new value is passed as given and may be null, while old is never null.
		propertyChangeSupport.firePropertyChange(getId(), old, value);
	}

	/**
	 * 値を返す
	 * @return 値
	 */
	public String getText() {
		// Text and value are the same. setText goes through setValue and fires the same event.
		return getValue();
	}

	/**
	 * 値を設定して、changeイベントを飛ばす
	 * @param value 値
	 */
	public void setText(String value) {
		setValue(value);
	}

	/**
	 * エンコード
	 * @return
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * エンコード
	 * @param
	 */
	public void setEncoding(String encoding) {
		String oldValue = this.encoding;
		this.encoding = encoding;
		// Stores the encoding only. The DOM node is not changed.
		propertyChangeSupport.firePropertyChange("encoding", oldValue, this.encoding);
	}
}
