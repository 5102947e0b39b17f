/*
 * Supplies bean metadata for ContextParamModel: init caches the model class on first use, makes it
 * the bean class and registers three properties.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TreeModel Bean情報クラス(context-param)
 */
public class ContextParamModelBeanInfo extends TreeModelBeanInfo{

	/** modelクラス */
	static Class modelClass = null;

	/** コンストラクタ */
	public ContextParamModelBeanInfo(){}

	/**
	 * 各種BeanInfo情報を初期化します。<br>
	 */
	public void init() throws IntrospectionException {
		super.init();

		if(modelClass == null){
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel");
			} catch (ClassNotFoundException e) {
				// A missing class is rethrown as an Error, so init can fail without widening its
				// declared IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// These keys are the same element names ContextParamXmlStream reads and writes.
		addPropertyDescriptor("param-name", "ParamName");
		addPropertyDescriptor("param-value", "ParamValue");
		addPropertyDescriptor("description", "Description");
	}
}
