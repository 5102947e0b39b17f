/*
 * Holds a system-error view converter class name as a tree node. The setter fires a change under
 * P_ID_CLASS, copy carries the value to another instance, and the label shows the class name.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * システムエラー時タグ変換クラスモデル
 */
public class SysErrorConverterModel extends TreeModel {
	
	/** ID */
	public static final String ID = "system-error-view-converter";
	
	
	/** View変換クラス設定名 */
	public static final String P_ID_CLASS = "view-converter-class";
	
	/** View変換クラス */
	private String viewConverter = "";
	
	/**
	 * View変換クラスを設定します。
	 * 
	 * @param s クラス
	 */
	public void setViewConverter(String s){
		String oldValue = viewConverter;
		viewConverter = s;
		propertyChangeSupport.firePropertyChange(P_ID_CLASS, oldValue, viewConverter);
	}
	/**
	 * View変換クラスを取得します。
	 * 
	 * @return View変換クラス
	 */
	public String getViewConverter(){
		return viewConverter;
	}
	
	/**
	 * オブジェクトのコピーを行う。
	 * 
	 * @param target コピー先
	 */
	protected void copy(TreeModel target){
		super.copy(target);
		
		// The target must be a SysErrorConverterModel, or this cast throws ClassCastException.
		SysErrorConverterModel m = (SysErrorConverterModel)target;
		
		/* 各プロパティを代入する。 */
		m.setViewConverter(getViewConverter());
	}
	
	public String getLabel(){
		return getViewConverter();
	}
	
	/**
	 * コンストラクタ
	 */
	public SysErrorConverterModel(){
		super(ID);
	}
	
}
