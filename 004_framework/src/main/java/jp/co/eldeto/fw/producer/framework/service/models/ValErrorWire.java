/*
 * Defines the input-error connection: a blue ForwardWire with id "input-error" whose key property
 * is edited as a class tied to the input error super class.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class ValErrorWire extends ForwardWire {

	public static final String ID = "input-error";

	public ValErrorWire() {
		super();
		super.setId(ID);
		this.setColor(0,0,255);
		this.setToolTip(FwConst.INPUT_ERROR_CONNECTION_SHAPE_NAME);
		// The inherited key descriptor is removed first, so only the class descriptor remains
		// under P_ID_KEY.
		this.removeDescriptor(P_ID_KEY);
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,P_ID_KEY,FwConst.PAGE_KEY_LABEL);
		cpd.setSuperClass(FwConst.ERROR_KIND_INPUT_SUPER_CLASS);
		cpd.setSuperType(FwConst.ERROR_KIND_INPUT_SUPER_CLASS);
		this.addDescriptor(cpd);		
	}	
}
