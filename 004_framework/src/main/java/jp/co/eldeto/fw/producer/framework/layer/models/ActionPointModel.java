/*
 * Holds one action point in the model tree: a key, a display name and a description, each starting
 * as an empty string. Every setter fires a property change under the same id string that the XML
 * streams use as an element name and the BeanInfo uses as a descriptor id, so these three uses
 * must stay in sync.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ActionPointModel extends TreeModel {
	/**
	 * Node id passed to the TreeModel constructor; PanelXmlConfStream creates an ActionPointModel
	 * for each child element with this name.
	 */
	public static final String ID = "action-point";
	public static final String P_ID_ACTION_POINT = "action-point-name";
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_DESC = "description";

	private String name = "";
	private String actionPoint = "";
	private String description = "";


	public ActionPointModel() {
		super(ID);
		return;
	}
	//******************** Getter
	public String getDescription() { return description; }
	public String getActionPoint() { return actionPoint; }
	public String getName() { return name; }


	//******************** Setter
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);

		return;
	}
	public void setActionPoint(String actionPoint) {
		String oldValue = this.actionPoint;
		this.actionPoint = actionPoint;
		propertyChangeSupport.firePropertyChange(P_ID_ACTION_POINT, oldValue, this.actionPoint);

		return;
	}
	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);

		return;
	}


	/**
	 * オブジェクトの内容をコピーする。
	 * @param target コピー先のオブジェクト
	 */
	protected void copy(TreeModel target) {
		super.copy(target);

		// The cast requires the target to be an ActionPointModel; copying through setters makes
		// the target fire its own change events.
		ActionPointModel model = (ActionPointModel)target;
		model.setName(this.getName());
		model.setActionPoint(this.getActionPoint());
		model.setDescription(this.getDescription());
	}

	public String getLabel() {
		return createLabel(getName(), getActionPoint());
	}
}
