/*
 * Maps a ValErrorConverterModel to and from an XmlNode: the converter class name is a child
 * element, and each init-param node becomes a ParameterModel child handled by childModelStream.
 * setOwner and setStream must come first. On read, getReadChildCount must run before
 * getReadChildStream, because it is what fills the children array. Each call to getChildTreeModel
 * appends a new, empty ParameterModel to the model, and its stream then fills that model.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * バリデーションエラータグ変換クラス用設定ファイルストリーム操作
 */
public class ValErrorConverterXmlConfStream extends IModelStream {
	
	/** フローモデル */
	protected ValErrorConverterModel model;
	
	/** オペレーションストリーム */
	protected XmlNode root;
	
	/** 子オペレーションストリーム */
	protected XmlNode[] children = new XmlNode[0];
	
	/** 子ストリーム操作 */
	protected IModelStream childModelStream;
	
	
	/**
	 * The default child stream handles ParameterModel children; ValErrorConverterXmlStream
	 * replaces it after this constructor runs.
	 */
	public ValErrorConverterXmlConfStream(){
		childModelStream = new ParameterXmlConfStream(); }
	
	
	//IModelStream#getReadChildCount()の実装
	public int getReadChildCount(){
		
		/* 子ストリームリストの初期化 */
		children = root.select("init-param");
		
		/* 子ストリームリストのサイズを返します。 */
		return children.length;
	}
	
	//IModelStream#getChildTreeModel(int)の実装
	public TreeModel getChildTreeModel(int index){
		
		/* 子モデルを作成します。 */
		TreeModel result = new ParameterModel();
		
		/* 子モデルを親モデルに追加します。 */
		model.addChild(result);
		
		return result;
	}
	
	//IModelStream#validation(Object, TreeModel)の実装
	public boolean validation(Object stream, TreeModel owner){
		boolean result = false;
		// Accepts only a ValErrorConverterModel owner paired with an XmlNode stream, which are the
		// casts setOwner and setStream rely on.
		if(owner instanceof ValErrorConverterModel){
			result = stream instanceof XmlNode; }
		return result;
	}
	
	//IModelStream#read()の実装
	public void read(){
		
		/* ビュー変換クラスを読み込みます。 */
		model.setViewConverter(root.getString(ValErrorConverterModel.P_ID_CLASS, ""));
	}
	
	//IModelStream#write()の実装
	public void write(){
		
		/* ビュー変換クラスを配置します。 */
		root.addNode(ValErrorConverterModel.P_ID_CLASS).setValue(model.getViewConverter());
	}
	
	//IModelStream#getChildModelStream(int, TreeModel)の実装
	public IModelStream getChildModelStream(int index, TreeModel child){
		// The same stream instance serves every child, whatever the index.
		return childModelStream;
	}
	
	//IModelStream#getWriteChildStream(int, TreeModel)の実装
	public Object getWriteChildStream(int index, TreeModel child){
		Object result = null;
		
		/* 子ストリームを作成します。 */
		result = root.addNode(child.getId());
		
		return result;
	}
	
	//IModelStream#getReadChildStream(int, TreeModel)の実装
	public Object getReadChildStream(int index, TreeModel child){
		// index must be below the count returned by the last getReadChildCount; before that call,
		// children is empty and any index is out of bounds.
		return children[index];
	}
	
	//IModelStream#setOwner(TreeModel)の実装
	public void setOwner(TreeModel model){
		super.setOwner(model);
		// The cast throws ClassCastException for any other model type; validation screens for
		// this.
		this.model = (ValErrorConverterModel)model;
	}
	
	//IModelStream#setStream(Object)の実装
	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}
}
