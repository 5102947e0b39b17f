/*
 * Describes SessionModel to the java.beans introspection base: after the base setup it binds each
 * of the six property ids to the name passed as the second argument, which matches the suffix of
 * the model's getter and setter, e.g. error-page to ErrorPage.
 */
package jp.co.eldeto.fw.producer.framework.session.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SessionModelBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		this.setBeanClass(SessionModel.class);
		
		this.addPropertyDescriptor(SessionModel.P_ID_ERROR_PAGE, "ErrorPage");
		this.addPropertyDescriptor(SessionModel.P_ID_USER, "UserIdParam");
		this.addPropertyDescriptor(SessionModel.P_ID_GROUP, "GroupIdParam");
		this.addPropertyDescriptor(SessionModel.P_ID_FACTORY, "SessionClass");
		this.addPropertyDescriptor(SessionModel.P_ID_OBJECT_PARAM, "ObjectIdParam");
		this.addPropertyDescriptor(SessionModel.P_ID_OBJECT_KEY, "ObjectKey");
	}
}
