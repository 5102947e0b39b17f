/*
 * Describes MappingColumnModel's four properties to the inherited bean machinery, pairing each
 * property key with the name of the model's matching getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * DAOマッピングカラム情報のビーンクラスです。<br />
 * <br />
 */
public class MappingColumnModelBeanInfo extends TreeModelBeanInfo
{
	/**
	 * 初期化処理です。
	 * ツリーノードID、プロパティのビーンを定義します。
	 * @see TreeModelBeanInfo#init()
	 */
	protected void init() throws IntrospectionException{
		// The base setup runs before the bean class and properties are set.
		super.init();
		setBeanClass(MappingColumnModel.class);
		addPropertyDescriptor(MappingColumnModel.P_ID_MODEL_PROPERTY,"ModelProperty");
		addPropertyDescriptor(MappingColumnModel.P_ID_TYPE,"Type");
		addPropertyDescriptor(MappingColumnModel.P_ID_COLUMN_NAME,"ColumnName");
		addPropertyDescriptor(MappingColumnModel.P_ID_BELONG_TABLE,"Table");
	}
}
