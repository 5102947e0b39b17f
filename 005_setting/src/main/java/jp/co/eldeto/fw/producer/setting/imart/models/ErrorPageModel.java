/*
 * Tree node for an error-page element; it starts with no fixed children, and ErrorPageXmlStream
 * fills it with FilterModel children while reading.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>error-page</code>TreeModel.<br>
 * <br>
 */
public class ErrorPageModel extends TreeModel{
	/** ID. */
	public static final String ID = "error-page";

	/**
	 * コンストラクタ.
	 */
	public ErrorPageModel(){
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public ErrorPageModel(String id){
		super(id);
		init();
	}

	private void init(){
	}
}
