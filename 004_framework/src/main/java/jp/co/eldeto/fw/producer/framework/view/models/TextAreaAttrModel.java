/*
 * A text area attribute model that, when constructed, adds two child parameters keyed "rows" and
 * "cols", in that order. Its validation always passes.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;

/**
 * 表示層 テキストエリア表示属性モデルを表します。
 * <p>
 */
public class TextAreaAttrModel extends AttrModel {
	/** ID */
	public static final String ID = "text-area-attr" ;

	/** パラメータID：行 */
	public static final String P_ID_ROWS = "rows" ;

	/** パラメータID：列 */
	public static final String P_ID_COLS = "cols" ;

	/**
	 * コンストラクタ
	 */
	public TextAreaAttrModel(){
		super(ID) ;

		// The child parameters are added in the same order as their key constants, so rows comes
		// before cols.
		ParameterModel attr = new ParameterModel() ;
		attr.setName(Messages.getString("TextAreaAttrModel.3")) ; //$NON-NLS-1$
		attr.setKey(P_ID_ROWS) ;
		addChild(attr) ;

		attr = new ParameterModel() ;
		attr.setName(Messages.getString("TextAreaAttrModel.4")) ; //$NON-NLS-1$
		attr.setKey(P_ID_COLS) ;
		addChild(attr) ;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validation(){
		return true ;
	}
}
