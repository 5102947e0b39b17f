/*
 * Convert model whose content model is normalized and whose items are rebuilt on every change. The
 * constructor fixes the id and calls setType(false).
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * モデル出力モデル
 */
public class TargetConvertModel extends ConvertModel {
	
	/** ID */
	public static final String ID = "target-convert-model";
	
	
	/**
	 * コンストラクタ
	 */
	public TargetConvertModel(){
		setId(ID);
		setType(false);
	}
	
	
	/**
	 * モデルを設定します。
	 * 
	 * @param o モデル名
	 */
	public void setContentModel(Object o){
		Object oldValue = contentModel;
		// An object whose toString() is "" is stored as null, so an empty model name means no
		// model.
		if(o != null && o.toString().length() == 0){ o = null; }
		contentModel = o;
		
		/* 項目を作成し直します。 */
		createItems();
		
		/* 状態を設定します。 */
		propertyChangeSupport.firePropertyChange("content-model", oldValue, contentModel);
	}
}
