/*
 * Describes SmtpServerModel's two properties for bean introspection. init sets the bean class,
 * loaded by name and cached statically, and then registers each property id together with the name
 * its getter and setter use. For example, host is paired with Host, matching getHost and setHost.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SmtpServerModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
		
		addPropertyDescriptor(SmtpServerModel.P_ID_HOST, "Host");
		addPropertyDescriptor(SmtpServerModel.P_ID_MAILBOX_CHECK, "MailboxCheck");
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.SmtpServerModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
