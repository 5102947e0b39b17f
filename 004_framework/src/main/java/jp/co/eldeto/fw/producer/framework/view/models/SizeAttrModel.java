/*
 * An attribute model that, when constructed, adds one child parameter keyed "size". Its validation
 * always passes.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;

/**
 * 表示層 サイズ付き表示属性モデルを表します。
 * <p>
 */
public class SizeAttrModel extends AttrModel {
	/** ID */
	public static final String ID = "size-attr" ;

	/** パラメータID：サイズ */
	public static final String P_ID_SIZE = "size" ;

	/**
	 * コンストラクタ
	 */
	public SizeAttrModel(){
		super(ID) ;

		// The parameter's visible name comes from the message bundle, and its key is used to look
		// up the value.
		ParameterModel attr = new ParameterModel() ;
		attr.setName(Messages.getString("SizeAttrModel.2")) ; //$NON-NLS-1$
		attr.setKey(P_ID_SIZE) ;
		addChild(attr) ;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validation(){
		return true ;
	}
}
