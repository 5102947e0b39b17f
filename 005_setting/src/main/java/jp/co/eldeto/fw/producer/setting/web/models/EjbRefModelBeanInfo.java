/*
 * Supplies bean metadata for EjbRefModel: init caches the model class in a static field on first
 * use, makes it the bean class and registers six properties.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TreeModel Bean情報クラス(ejb-ref)
 */
public class EjbRefModelBeanInfo extends TreeModelBeanInfo{

	/** modelクラス */
	static Class modelClass = null;

	/** コンストラクタ */
	public EjbRefModelBeanInfo(){}

	/**
	 * 各種BeanInfo情報を初期化します。<br>
	 */
	public void init() throws IntrospectionException {
		super.init();

		// Only the first init call looks the class up; a missing class surfaces as
		// NoClassDefFoundError.
		if(modelClass == null){
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.EjbRefModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// Keys come from the model's P_ID constants, and each second argument matches an accessor
		// suffix, such as Home for getHome and setHome.
		addPropertyDescriptor(EjbRefModel.P_ID_EJB_REF_NAME, "EjbRefName");
		addPropertyDescriptor(EjbRefModel.P_ID_EJB_LINK, "EjbLink");
		addPropertyDescriptor(EjbRefModel.P_ID_DESCRIPTION, "Description");
		addPropertyDescriptor(EjbRefModel.P_ID_HOME, "Home");
		addPropertyDescriptor(EjbRefModel.P_ID_REMOTE, "Remote");
		addPropertyDescriptor(EjbRefModel.P_ID_EJB_REF_TYPE, "EjbRefType");
	}
}
