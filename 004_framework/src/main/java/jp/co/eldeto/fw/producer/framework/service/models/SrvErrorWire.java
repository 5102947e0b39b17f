/*
 * Defines the service-error connection: a red ForwardWire with id "service-error" whose key
 * property is edited as a class tied to the service error super class.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class SrvErrorWire extends ForwardWire {

	public static final String ID = "service-error";

	public SrvErrorWire() {
		super();
		super.setId(ID);
		this.setColor(255,0,0);
		this.setToolTip(FwConst.SERVICE_ERROR_CONNECTION_SHAPE_NAME);
		// The inherited key descriptor is removed first, so only the class descriptor remains
		// under P_ID_KEY.
		this.removeDescriptor(P_ID_KEY);
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,P_ID_KEY,FwConst.PAGE_KEY_LABEL);
		cpd.setSuperClass(FwConst.ERROR_KIND_SERVICE_SUPER_CLASS);
		cpd.setSuperType(FwConst.ERROR_KIND_SERVICE_SUPER_CLASS);
		this.addDescriptor(cpd);		
	}	
}
