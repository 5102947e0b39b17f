/*
 * Holds one DAO function parameter, or one flattened entry produced by DaoFunctionModel.parseType,
 * as a name string and a type string in the model tree. Both start empty, and each setter fires a
 * property change named ParamName or ParamType rather than the P_ID constants used by the XML
 * streams and BeanInfo. copy carries both values onto another parameter model after the base copy.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DAO パラメータモデルクラス
 */
public class DaoFunctionParameterModel extends TreeModel {

	/**
	 * ID
	 */
	public static final String ID = "param";
	/**
	 * PROPERTY: 引数の名称
	 */
	public static final String P_ID_NAME = "param-name";
	/**
	 * PROPERTY: 引数の型
	 */
	public static final String P_ID_TYPE = "param-type";
	
	/**
	 * 引数の名称
	 */
	private String paramName;
	/**
	 * 引数の型
	 */
	private String paramType;
	/**
	 * コンストラクタ
	 */
	public DaoFunctionParameterModel() {
		super(ID);
		
		this.setParamName("");
		this.setParamType("");
	}
	/**
	 * @return 引数名称を取得します。
	 */
	public String getParamName() {
		return this.paramName;
	}
	/**
	 * @return 引数の型を取得します。
	 */
	public String getParamType(){
		return this.paramType;
	}
	/**
	 * @param name 引数名を設定します。
	 */
	public void setParamName(String name) {
		String oldValue = this.paramName;
		this.paramName = name;
		propertyChangeSupport.firePropertyChange("ParamName", oldValue, this.paramName);
	}
	/**
	 * @param type 引数型を設定します。
	 */
	public void setParamType(String type) {
		String oldValue = this.paramType;
		this.paramType = type;
		propertyChangeSupport.firePropertyChange("ParamType", oldValue, this.paramType);		
	}
	/**
	 * @see TreeModel#copy(TreeModel)
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		// The target must be a DaoFunctionParameterModel or this cast fails.
		DaoFunctionParameterModel model = (DaoFunctionParameterModel)target;
		model.setParamName(getParamName());
		model.setParamType(getParamType());
	}
}
