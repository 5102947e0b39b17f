/*
 * A tree node for one validator template: a display name and a validator class name, with
 * ParameterModel children holding its settings. Both setters fire property-change events under
 * P_ID_NAME and P_ID_VALIDATOR, and copy carries the two fields over to another ValidatorModel.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * バリデータ定義のモデル
 *
 */
public class ValidatorModel extends TreeModel {

	public static final String ID			= "validator"; //$NON-NLS-1$
	public static final String P_ID_NAME		= "validator-name"; //$NON-NLS-1$
	public static final String P_ID_VALIDATOR		= "validator-class"; //$NON-NLS-1$
	public static final String P_ID_PARAMETERS		= "parameters"; //$NON-NLS-1$

	private String name = ""; //$NON-NLS-1$
	private String validator = ""; //$NON-NLS-1$

	/**
	 * コンストラクタ
	 *
	 */
	public ValidatorModel () {
		// Passes "validator" as the node id, which the description model uses as the XML element
		// name for each entry.
		super(ID);
	}

	public String getValidator() {
		return this.validator;
	}

	public void setValidator(String validator) {
		String oldValue = this.validator;
		this.validator = validator;
		propertyChangeSupport.firePropertyChange(P_ID_VALIDATOR, oldValue,
				this.validator);
	}

	protected void copy(TreeModel target) {
		super.copy(target);
		// The target must be a ValidatorModel, or the cast throws ClassCastException.
		ValidatorModel model = (ValidatorModel)target;
		model.setName(getName());
		model.setValidator(getValidator());
	}

	public String getLabel(){
		return getName();
	}

	/**
	 * Builds a summary by joining the parameters as key=value, each followed by two spaces, such
	 * as "min=1  max=10  "; with no parameters it returns an empty string.
	 */
	public String getParameters () {
		String result = ""; //$NON-NLS-1$
		TreeModel[] parameters = getChildren(ParameterModel.class);
		for (int i = 0; i < parameters.length; i++) {
			ParameterModel element = (ParameterModel)parameters[i];
			result = result + element.getKey() + "=" + element.getValue() + "  "; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return result;
	}

	/**
	 * Ignores its argument; the summary changes only through the child ParameterModels.
	 */
	public void setParameters (String string) {
		// nothing
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue,
				this.name);
	}
}
