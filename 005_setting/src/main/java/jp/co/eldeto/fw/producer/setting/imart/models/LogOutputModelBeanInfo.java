/*
 * Describes LogOutputModel to the java.beans machinery: init runs the parent setup, then sets the
 * bean class and registers the detail and enable properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * {@link LogOutputModel}のビーン情報を提供します。<br>
 * 
 * {@link jp.co.eldeto.fw.producer.core.models.TreeModel TreeModel}を継承しているため、以下のようなビーン情報を持っています。<br>
 * <br>
 * [プロパティ]<br>
 * id ：Modelデータとして定義しているIDです。String型です。
 * 
 */
public class LogOutputModelBeanInfo extends TreeModelBeanInfo {
	/**
	 * Shared by all instances; resolved on the first init call and reused afterwards.
	 */
	static Class modelClass = null;

/**
 * ビーン情報の初期化処理を行います。
 * くわしい説明は{@link java.beans.SimpleBeanInfo#getBeanClass() SimpleBeanInfo#getBeanClass}、{@link java.beans.SimpleBeanInfo#getAdditionalBeanInfo() SimpleBeanInfo#getAdditionalBeanInfo} を参照のこと。<br>
 * 
 * @throws IntrospectionException プロパティの追加時に例外を発行。
 */
	public void init() throws IntrospectionException {
		super.init();

		Class cls;
		if((cls = modelClass) == null){
			try{
				cls = modelClass
					= Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.LogOutputModel");
			}catch(ClassNotFoundException e){
				// Turning the checked exception into an Error means init only has to declare
				// IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		setBeanClass(cls);
		// The second argument matches the model's accessor suffix, as in getDetail and setDetail.
		addPropertyDescriptor(LogOutputModel.P_ID_DETAIL, "Detail");
		addPropertyDescriptor(LogOutputModel.P_ID_ENABLE, "Enable");
	}
}
