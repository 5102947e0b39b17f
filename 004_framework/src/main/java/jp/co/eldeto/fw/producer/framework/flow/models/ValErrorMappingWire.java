/*
 * Wire for validation-error view conversion whose settings live on its source when that source is
 * an ActionMappingWire. Get and set of the converter model are forwarded to that source.
 * attachSource adds a view-converter property descriptor bound to the source, and detachSource
 * removes it again. Any other source makes the getter return null and the setter do nothing.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ValErrorViewConverterPropertyDescriptor;

/**
 * バリデーションエラー時タグ変換情報を設定するワイヤ
 */
public class ValErrorMappingWire extends ValErrorWire {
	
	/** ID */
	public static final String ID = "val-error-mapping-wire";
	
	
	/** View変換クラス設定ID */
	public static final String P_ID_VIEW_CONVERTER = "view-converter";
	
	
	/**
	 * コンストラクタ
	 */
	public ValErrorMappingWire(){
		setId(ID);
	}
	
	
	/**
	 * ソースとなるアクションマッピングワイヤを取得します。
	 * 
	 * @return アクションマッピングワイヤ
	 */
	public ActionMappingWire getActionMappingWire(){
		// Returns null for a missing source or for a source that is not an ActionMappingWire.
		if(getSource() instanceof ActionMappingWire){
			return (ActionMappingWire)getSource(); }
		return null;
	}
	
	
	/**
	 * バリデーションエラータグ変換用クラスを取得します。
	 * 
	 * @return バリデーションエラータグ変換用クラス
	 */
	public ValErrorConverterModel getValErrorConverterModel(){
		if(getActionMappingWire() != null){
			return getActionMappingWire().getValErrorConverterModel(); }
		return null;
	}
	
	/**
	 * バリデーションエラータグ変換用クラスを設定します。
	 * 
	 * @param model バリデーションエラータグ変換用クラス
	 */
	public void setValErrorConverterModel(ValErrorConverterModel model){
		ActionMappingWire target = getActionMappingWire();
		// Without an ActionMappingWire source the model is dropped silently.
		if(target != null){
			target.setValErrorConverterModel(model); }
	}
	
	public void attachSource(){
		if(getSource() instanceof ActionMappingWire){
			ActionMappingWire target = (ActionMappingWire)getSource();
			// The old descriptor is removed before the new one is added, so repeated attaches
			// leave only one descriptor, bound to the current source.
			removeDescriptor(P_ID_VIEW_CONVERTER);
			addDescriptor(new ValErrorViewConverterPropertyDescriptor(target, P_ID_VIEW_CONVERTER, FwConst.FORWARD_MAP_VAL_ERR_VIEW_CONVERTER_LABEL)); }
		super.attachSource();
	}
	public void detachSource(){
		if(getSource() instanceof ActionMappingWire){
			removeDescriptor(P_ID_VIEW_CONVERTER); }
		super.detachSource();
	}
}
