/*
 * Wire for system-error view conversion whose settings live on its source when that source is an
 * ActionMappingWire. Get and set of the converter model are forwarded to that source. attachSource
 * adds a view-converter property descriptor bound to the source, and detachSource removes it
 * again. Any other source makes the getters return null and the setter do nothing.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.SysErrorViewConverterPropertyDescriptor;

/**
 * システムエラー時タグ変換情報を設定するワイヤ
 */
public class SysErrorMappingWire extends SysErrorWire {
	
	/** ID */
	public static final String ID = "sys-error-mapping-wire";
	
	
	/** View変換クラス設定ID */
	public static final String P_ID_VIEW_CONVERTER = "view-converter";
	
	
	/**
	 * コンストラクタ
	 */
	public SysErrorMappingWire(){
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
	 * システムエラータグ変換用クラスを取得します。
	 * 
	 * @return システムエラータグ変換用クラス
	 */
	public SysErrorConverterModel getSysErrorConverterModel(){
		if(getActionMappingWire() != null){
			return getActionMappingWire().getSysErrorConverterModel(); }
		return null;
	}
	
	/**
	 * システムエラータグ変換用クラスを設定します。
	 * 
	 * @param model システムエラータグ変換用クラス
	 */
	public void setSysErrorConverterModel(SysErrorConverterModel model){
		ActionMappingWire target = getActionMappingWire();
		// Without an ActionMappingWire source the model is dropped silently.
		if(target != null){
			target.setSysErrorConverterModel(model); }
	}
	
	/**
	 * Validators always read as "" and setting them does nothing.
	 */
	public String getValidators(){ return ""; }
	public void setValidator(String validators){}
	
	public void attachSource(){
		if(getSource() instanceof ActionMappingWire){
			ActionMappingWire target = (ActionMappingWire)getSource();
			// The old descriptor is removed before the new one is added, so repeated attaches
			// leave only one descriptor, bound to the current source.
			removeDescriptor(P_ID_VIEW_CONVERTER);
			addDescriptor(new SysErrorViewConverterPropertyDescriptor(target, P_ID_VIEW_CONVERTER, FwConst.FORWARD_MAP_SYS_ERR_VIEW_CONVERTER_LABEL)); }
		super.attachSource();
	}
	
	public void detachSource(){
		if(getSource() instanceof ActionMappingWire){
			removeDescriptor(P_ID_VIEW_CONVERTER); }
		super.detachSource();
	}
}
