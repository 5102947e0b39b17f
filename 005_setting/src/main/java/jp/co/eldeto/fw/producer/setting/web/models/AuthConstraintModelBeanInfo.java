/*
 * Holds bean metadata for AuthConstraintModel: init loads that class once into a shared static
 * field, sets it as the bean class and registers one property, description.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TreeModel Bean情報クラス(auth-constraint)
 */
public class AuthConstraintModelBeanInfo extends TreeModelBeanInfo{

	/** modelクラス */
	static Class modelClass = null;

	/** コンストラクタ */
	public AuthConstraintModelBeanInfo(){}

	/**
	 * 各種BeanInfo情報を初期化します。<br>
	 */
	public void init() throws IntrospectionException {
		super.init();

		// Only the first init call looks the class up; later calls, from any instance, reuse the
		// cached value.
		if(modelClass == null){
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.AuthConstraintModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		addPropertyDescriptor("description", "Description");
	}
}
