/*
 * Supplies bean metadata for EjbLocalRefModel: init caches the model class in a static field on
 * first use, sets it as the bean class and registers six properties.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TreeModel Bean情報クラス(ejb-local-ref)
 */
public class EjbLocalRefModelBeanInfo extends TreeModelBeanInfo{

	/** modelクラス */
	static Class modelClass = null;

	/** コンストラクタ */
	public EjbLocalRefModelBeanInfo(){}

	/**
	 * 各種BeanInfo情報を初期化します。<br>
	 */
	public void init() throws IntrospectionException {
		super.init();

		// Only the first init call looks the class up; the NoClassDefFoundError path keeps the
		// checked exception out of the signature.
		if(modelClass == null){
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.EjbLocalRefModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// Each key is the model's own P_ID constant, and the second argument matches the accessor
		// suffix, e.g. EjbRefName for getEjbRefName and setEjbRefName.
		addPropertyDescriptor(EjbLocalRefModel.P_ID_EJB_REF_NAME, "EjbRefName");
		addPropertyDescriptor(EjbLocalRefModel.P_ID_EJB_LINK, "EjbLink");
		addPropertyDescriptor(EjbLocalRefModel.P_ID_DESCRIPTION, "Description");
		addPropertyDescriptor(EjbLocalRefModel.P_ID_LOCAL_HOME, "LocalHome");
		addPropertyDescriptor(EjbLocalRefModel.P_ID_LOCAL, "Local");
		addPropertyDescriptor(EjbLocalRefModel.P_ID_EJB_REF_TYPE, "EjbRefType");
	}
}
