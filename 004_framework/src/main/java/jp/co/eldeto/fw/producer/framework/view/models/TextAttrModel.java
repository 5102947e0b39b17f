/*
 * A text input attribute model that, when constructed, adds child parameters keyed "size" and
 * "maxlength", in that order. Its validation always passes.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;

/**
 * 表示層 テキスト表示属性モデルを表します。
 * <p>
 */
public class TextAttrModel extends AttrModel {
	/** ID */
	public static final String ID = "text-attr" ;

	/** パラメータID：サイズ */
	public static final String P_ID_SIZE = "size" ;

	/** パラメータID：最大値 */
	public static final String P_ID_MAX_LENGTH = "maxlength" ;

	/**
	 * コンストラクタ
	 */
	public TextAttrModel(){
		super(ID) ;

		// Display names come from the message bundle; the keys match the attribute names of the
		// text input.
		ParameterModel attr = new ParameterModel() ;
		attr.setName(Messages.getString("TextAttrModel.3")) ; //$NON-NLS-1$
		attr.setKey(P_ID_SIZE) ;
		addChild(attr) ;

		attr = new ParameterModel() ;
		attr.setName(Messages.getString("TextAttrModel.4")) ; //$NON-NLS-1$
		attr.setKey(P_ID_MAX_LENGTH) ;
		addChild(attr) ;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validation(){
		return true ;
	}
}
