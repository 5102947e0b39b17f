/*
 * Tree node that holds a forward selector class name. Setting it fires a change under P_ID_CLASS,
 * the name doubles as the node's label, and copy carries it over to the copy.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ForwardSelectorModel extends TreeModel {
	public static final String ID = "forward-selector";
	public static final String P_ID_CLASS = "forward-selector-class";
	
	private String forwardSelector;
	
	public ForwardSelectorModel() {
		super(ID);
		forwardSelector = "";
	}
	/**
	 * The target passed to copy must be a ForwardSelectorModel, or the cast fails after super.copy
	 * has already run.
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		
		ForwardSelectorModel model = (ForwardSelectorModel)target;
		model.setForwardSelector(getForwardSelector());
	}
	public String getLabel(){
		return getForwardSelector();
	}
	public String getForwardSelector() {
		return forwardSelector;
	}
	public void setForwardSelector(String forwardSelector) {
		String oldValue = this.forwardSelector;
		this.forwardSelector = forwardSelector;
		propertyChangeSupport.firePropertyChange(P_ID_CLASS, oldValue, this.forwardSelector);
	}
	
}
