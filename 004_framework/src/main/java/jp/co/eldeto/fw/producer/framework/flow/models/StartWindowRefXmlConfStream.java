/*
 * Reads and writes the display-name, window-ref-name and description of a StartWindowRefModel as
 * child nodes of an XmlNode. setOwner and setStream must be called before read or write, because
 * they fill the model and root fields that both of those methods use.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * スタートウィンドウ用設定ファイル(Xml)ストリーム操作
 */
public class StartWindowRefXmlConfStream extends ILeafModelStream {
	
	/** フローモデル */
	protected StartWindowRefModel model;
	
	/** オペレーションストリーム */
	protected XmlNode root;
	
	
	//IModelStream#validation(Object, TreeModel)の実装
	public boolean validation(Object stream, TreeModel owner){
		boolean result = false;
		if(owner instanceof StartWindowRefModel){
			result = stream instanceof XmlNode; }
		return result;
	}
	
	//IModelStream#read()の実装
	public void read(){
		
		/* ウィンドウ情報を読み込みます。 */
		model.setWindowRef(root.getString("window-ref-name", ""));
		// The window ref is read first so that a missing display-name falls back to it; for
		// example, a ref of "w1" with no display-name gives the name "w1".
		model.setName(root.getString("display-name", model.getWindowRef()));
		model.setDescription(root.getString("description", ""));
		
	}
	
	//IModelStream#write()の実装
	public void write(){
		
		/* ウィンドウ情報を配置します。 */
		if(model.getName().length() > 0){
			// An empty name or description is not written, while window-ref-name is always
			// written, even when empty.
			root.addNode("display-name").setValue(model.getName()); }
		root.addNode("window-ref-name").setValue(model.getWindowRef());
		if(model.getDescription().length() > 0){
			root.addNode("description").setValue(model.getDescription()); }
	}
	
	//IModelStream#setOwner(TreeModel)の実装
	public void setOwner(TreeModel model){
		this.model = (StartWindowRefModel)model;
		super.setOwner(model);
	}
	
	//IModelStream#setStream(Object)の実装
	public void setStream(Object object){
		root = (XmlNode)object;
		super.setStream(object);
	}
}
