/*
 * Maps a converter model to and from an XML node. read copies the converter-class text into the
 * model and write adds it back as a node. init-param child nodes become ParameterModel children,
 * all handled by one shared child stream. setOwner and setStream fill the typed model and root
 * fields, so both must run before any read or write call. getReadChildCount caches the root's
 * child nodes, and getChildTreeModel and getReadChildStream index into that cache, so it must be
 * called first.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Controller のコンバータ設定の conf プロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ControllerConverterXmlConfStream extends IModelStream {

	protected ControllerConverterModel model;
	protected XmlNode root;
	/**
	 * Stays empty until getReadChildCount runs, so indexing into it before then throws.
	 */
	protected XmlNode[] children = new XmlNode[0];
	/**
	 * One instance serves every child, because getChildModelStream ignores both of its arguments.
	 */
	protected IModelStream childModelStream = new ParameterXmlConfStream();
	
	/*-----------------------------------------------------------------------*
	 | Read
	 *-----------------------------------------------------------------------*/
	public int getReadChildCount() {
		children = root.getChildNode();
		return children.length;
	}
	
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		String id = children[index].getNodeName();
		
		// The converter-class node is also a child of root, so it is counted but yields null here
		// and is not added to the model.
		if (id.equals("init-param")) {
			result = new ParameterModel();
			model.addChild(result);
		}
		
		return result;
	}
	
	/*-----------------------------------------------------------------------*
	 | Common
	 *-----------------------------------------------------------------------*/
	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ControllerConverterModel && stream instanceof XmlNode;
	}
	
	public void read() {
		model.setControllerConverter(root.getString("converter-class", ""));
	}
	
	/*-----------------------------------------------------------------------*
	 | Write
	 *-----------------------------------------------------------------------*/
	public void write() {
		// Written even when the class name is empty.
		root.addNode("converter-class").setValue(model.getControllerConverter());
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		return childModelStream;
	}
	
	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof ParameterModel) {
			return root.addNode(child.getId());
		}
		return null;
	}
	
	/*-----------------------------------------------------------------------*
	 | Setter/Getter
	 *-----------------------------------------------------------------------*/
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
	
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (ControllerConverterModel) owner;
	}
	
	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode) stream;
	}

}
