/*
 * Supplies bean metadata for EnvEntryModel: init caches the model class on first use, sets it as
 * the bean class and registers its four properties.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TreeModel Bean情報クラス(env-entry)
 */
public class EnvEntryModelBeanInfo extends TreeModelBeanInfo{

	/** modelクラス */
	static Class modelClass = null;

	/** コンストラクタ */
	public EnvEntryModelBeanInfo(){}

	/**
	 * 各種BeanInfo情報を初期化します。<br>
	 */
	public void init() throws IntrospectionException {
		super.init();

		// The lookup happens only while the shared static field is still null.
		if(modelClass == null){
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.EnvEntryModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// Each key is an EnvEntryModel constant; the second argument matches its accessor suffix.
		addPropertyDescriptor(EnvEntryModel.P_ID_ENV_ENTRY_NAME, "EnvEntryName");
		addPropertyDescriptor(EnvEntryModel.P_ID_ENV_ENTRY_VALUE, "EnvEntryValue");
		addPropertyDescriptor(EnvEntryModel.P_ID_ENV_ENTRY_TYPE, "EnvEntryType");
		addPropertyDescriptor(EnvEntryModel.P_ID_DESCRIPTION, "Description");
	}
}
