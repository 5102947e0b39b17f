/*
 * Tree node describing one validator: a display name, a validator class name and ParameterModel
 * children that hold its settings. The setters fire property changes under the P_ID keys that
 * ValidatorModelBeanInfo registers, and the XML streams read and write the two fields.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ValidatorModel extends TreeModel {
	public static final String ID = "validator"; //$NON-NLS-1$
	public static final String P_ID_NAME = "validator-name"; //$NON-NLS-1$
	public static final String P_ID_VALIDATOR = "validator-class"; //$NON-NLS-1$
	public static final String P_ID_PARAMETERS = "parameters"; //$NON-NLS-1$

	private String name = ""; //$NON-NLS-1$
	private String validator = ""; //$NON-NLS-1$
	
	public ValidatorModel(){
		super(ValidatorModel.ID);
	}

	/**
	 * @return validator-class
	 */
	public String getValidator() {
		return validator;
	}

	/**
	 * @param validator validator-class
	 */
	public void setValidator(String validator) {
		String oldValue = this.validator;
		this.validator = validator;
		propertyChangeSupport.firePropertyChange(ValidatorModel.P_ID_VALIDATOR,oldValue,this.validator);
	}

	/**
	 * Adds the name and class to what the base copy transfers; the cast requires the target to be
	 * a ValidatorModel.
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		ValidatorModel model = (ValidatorModel)target;
		model.setName(getName());
		model.setValidator(getValidator());
	}

	/**
	 * The display name serves as the tree label.
	 */
	public String getLabel() {
		return getName();
	}

	/**
	 * @return the parameters as "key=value" pairs
	 */
	public String getParameters() {
		String result = ""; //$NON-NLS-1$
		TreeModel[] parameters = getChildren(ParameterModel.class);
		for(int i=0;i<parameters.length;i++){
			ParameterModel element = (ParameterModel)parameters[i];
			// Each pair ends with two spaces, so the keys property=age and min=1 give
			// "property=age  min=1  ", and no parameter children give "".
			result = result + element.getKey() + "=" + element.getValue() + "  "; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}

	public void setParameters(String string) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(ValidatorModel.P_ID_NAME,oldValue,this.name);
	}

}
