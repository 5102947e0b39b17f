/*
 * Tree node for a view converter that holds its class name, which also serves as the tree label.
 * The setter fires a change under view-converter-class, the key that ViewConverterModelBeanInfo
 * registers.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ViewConverterModel extends TreeModel {
	public static final String ID = "view-converter"; //$NON-NLS-1$
	public static final String P_ID_CLASS = "view-converter-class"; //$NON-NLS-1$

	private String viewConverter = ""; //$NON-NLS-1$
	
	public ViewConverterModel(){
		super(ViewConverterModel.ID);
	}

	
	/**
	 * Adds the class name to what the base copy transfers; the cast requires the target to be a
	 * ViewConverterModel.
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		ViewConverterModel model = (ViewConverterModel)target;
		model.setViewConverter(getViewConverter());
	}
	
	public String getLabel() {
		return getViewConverter();
	}

	/**
	 * @return view-converter-class
	 */
	public String getViewConverter() {
		return viewConverter;
	}

	/**
	 * @param viewConverter view-converter-class
	 */
	public void setViewConverter(String viewConverter) {
		String oldValue = this.viewConverter;
		this.viewConverter = viewConverter;
		propertyChangeSupport.firePropertyChange(
			ViewConverterModel.P_ID_CLASS,
			oldValue,
			this.viewConverter);
	}
}
