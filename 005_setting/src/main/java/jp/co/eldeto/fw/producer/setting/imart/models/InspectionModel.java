/*
 * Tree node for an inspection element whose only child is a StatusModel, created in init by both
 * constructors and returned by getStatusModel.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>inspection</code>TreeModel.<br>
 * <br>
 */
public class InspectionModel extends TreeModel{
	/** ID. */
	public static final String ID = "inspection";

	/**
	 * Keeps the reference added as a child in init.
	 */
	private StatusModel statusModel;

	/**
	 * コンストラクタ.
	 */
	public InspectionModel(){
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public InspectionModel(String id){
		super(id);
		init();
	}

	private void init(){
		addChild(statusModel = new StatusModel());
	}

	/**
	 * 子ポジに位置するTreeModel<code>StatusModel</code>を返します.
	 * @return <code>StatusModel</code>
	 */
	public StatusModel getStatusModel(){
		return statusModel;
	}

}
