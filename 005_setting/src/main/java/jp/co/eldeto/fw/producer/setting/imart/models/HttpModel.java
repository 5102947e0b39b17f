/*
 * Tree node for an http element with three fixed children, built in init and exposed through typed
 * getters so the stream can reach them directly.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>http</code>TreeModel.<br>
 * <br>
 */
public class HttpModel extends TreeModel{
	/** ID. */
	public static final String ID = "http";

	private AcceptModel acceptModel;
	private SynchronizedModel synchronizedModel;
	private ErrorPageModel errorPageModel;

	/**
	 * コンストラクタ.
	 */
	public HttpModel(){
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public HttpModel(String id){
		super(id);
		init();
	}

	/**
	 * Both constructors call this, so every instance has accept, synchronized and error-page
	 * children in that order, matching indexes 0, 1 and 2 in HttpXmlStream.getChildTreeModel.
	 */
	private void init(){
		addChild(acceptModel = new AcceptModel());
		addChild(synchronizedModel = new SynchronizedModel());
		addChild(errorPageModel = new ErrorPageModel());
	}

	/**
	 * 子ポジに位置するTreeModel<code>AcceptModel</code>を返します.
	 * @return <code>AcceptModel</code>
	 */
	public AcceptModel getAcceptModel(){
		return acceptModel;
	}

	/**
	 * 子ポジに位置するTreeModel<code>SynchronizedModel</code>を返します.
	 * @return <code>SynchronizedModel</code>
	 */
	public SynchronizedModel getSynchronizedModel(){
		return synchronizedModel;
	}

	/**
	 * 子ポジに位置するTreeModel<code>ErrorPageModel</code>を返します.
	 * @return <code>ErrorPageModel</code>
	 */
	public ErrorPageModel getErrorPageModel(){
		return errorPageModel;
	}

}
