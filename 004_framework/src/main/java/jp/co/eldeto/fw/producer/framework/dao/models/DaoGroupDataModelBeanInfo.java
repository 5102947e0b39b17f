/*
 * Describes DaoGroupDataModel to the bean property machinery inherited from TreeModelBeanInfo,
 * pairing each P_ID_* key with the bean property name whose getter and setter the model declares.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * DAOグループ情報のビーンクラスです。
 *  <br />
 * <br />
 */
public class DaoGroupDataModelBeanInfo extends TreeModelBeanInfo
{
	/**
	 * 初期化処理です。
	 * ツリーノードID、プロパティのビーンを定義します。
	 * @see TreeModelBeanInfo#init()
	 */
	protected void init() throws IntrospectionException{
		// The base setup runs first, then each property is registered one by one, so a new model
		// property needs its own line here before it is described.
		super.init();
		setBeanClass(DaoGroupDataModel.class);
		addPropertyDescriptor(DaoGroupDataModel.P_ID_KEY,"DaoKey");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_PACKAGE,"GroupPackage");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_SOURCE,"GroupSource");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_MODEL,"GroupModel");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_INTERFACE_NAME,"InterfaceName");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_DESCRIPTION,"Description");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_INTERFACEPACKAGE,"InterfacePackage");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_INTERFACESOURCE,"InterfaceSource");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_DISPALYNAME,"DisplayName");
		addPropertyDescriptor(DaoGroupDataModel.P_ID_DAOLASTESTGENERATEKIND,"DaoLastestGenerateKind");
	}
}
