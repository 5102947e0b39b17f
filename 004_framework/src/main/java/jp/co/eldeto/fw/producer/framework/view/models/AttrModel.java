/*
 * Base model for an element whose attributes are stored as ParameterModel children and looked up
 * by their "param-name" property. getLabel joins every non-empty pair as key=value followed by two
 * spaces. For example, a=1 and b=2 give "a=1  b=2  ". Subclasses supply validation().
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public abstract class AttrModel extends TreeModel {

	public AttrModel(String id) {
		super(id);
	}
	
	public String getLabel() {
		String	result = new String();
		for (Iterator i=getChildIterator(ParameterModel.class);i.hasNext();) {
			ParameterModel element = (ParameterModel)i.next();
			if (element.getValue().length() > 0) {
				result += element.getKey() + "=" + element.getValue() + "  "; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return result;
	}
	
	public String	getAttrValue(String param) {
		ParameterModel model = (ParameterModel)getChild(ParameterModel.class, "param-name", param); //$NON-NLS-1$
		if (model != null) {
			return model.getValue();
		}
		// An unknown parameter returns an empty string rather than null.
		return ""; //$NON-NLS-1$
	}
	
	public void setAttrValue(String param, String value, boolean force) {
		ParameterModel model = (ParameterModel)getChild(ParameterModel.class, "param-name", param); //$NON-NLS-1$
		if (model != null) {
			model.setValue(value);
		} else {
			// Without force, setting an unknown parameter is silently ignored. With force, a new
			// ParameterModel child is appended.
			if (force) {
				model = new ParameterModel();
				model.setKey(param);
				model.setValue(value);
				this.addChild(model);
			}
		}
	}
	
	public abstract boolean validation();
}
