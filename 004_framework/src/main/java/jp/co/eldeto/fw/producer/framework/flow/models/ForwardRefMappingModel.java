package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 画面遷移子定義要素の定義
 */
public class ForwardRefMappingModel extends TreeModel {
	public static final String ID = "forward-ref-mapping";

	/** 参照IDのプロパティID */
	public static final String P_ID_REF = "forward-ref-name";
	/** 親子関係を構築するタグ名 */
	public static final String P_ID_VIEW_CONVERTER = "view-converter";

	/**
	 * An empty ref is the unset state and is not written out by the XML stream.
	 */
	private String ref = "";

	/**
	 * コンストラクタ
	 */
	public ForwardRefMappingModel(){
		setId(ID);
	}

	/**
	 * 参照先画面遷移定義IDを返します。
	 * @return
	 */
	public String getRef(){
		return ref;
	}

	/**
	 * ViewConverterModelを返します。
	 * @return
	 */
	public ViewConverterModel getViewConverterModel(){
		// Only the first ViewConverterModel child is used.
		TreeModel[] result = getChildren(ViewConverterModel.class);
		if(result.length!=0){
			return(ViewConverterModel)result[0];
		}
		return null;
	}

	/**
	 * 参照先画面定義IDを設定します。
	 * @param ref
	 */
	public void setRef(String ref){
		String oldValue = this.ref;
		this.ref = ref;
		propertyChangeSupport.firePropertyChange(P_ID_REF,oldValue,this.ref);
	}

	/**
	 * ViewConverterModelを設定します。
	 * @param model
	 */
	public void setViewConverterModel(ViewConverterModel model){
		// null and models that already have a parent are ignored. An existing converter child is
		// replaced, so the getter returns the new one.
		if(model != null && model.getParent() == null){
			removeChildren(ViewConverterModel.class);
			addChild(model);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
	 */
	@Override
	public String getLabel() {
		return getRef();
	}

}
