/*
 * Holds one sub-panel point in the model tree: a key, a display name and a description, each
 * starting as an empty string. Every setter fires a property change under the id string that the
 * XML streams also use as an element name. copy replays the values through those setters onto
 * another PanelPointModel.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class PanelPointModel extends TreeModel {
	/**
	 * PanelXmlConfStream creates a PanelPointModel for each child element carrying this name.
	 */
	public static final String ID = "sub-panel-point";
	public static final String P_ID_PANEL_POINT = "sub-panel-point-name";
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_DESC = "description";

	private String name = "";
	private String panelPoint = "";
	private String description = "";


	public PanelPointModel() {
		super(ID);
		return;
	}
	//******************** Getter
	public String getDescription() { return description; }
	public String getPanelPoint() { return panelPoint; }
	public String getName() { return name; }


	//******************** Setter
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);

		return;
	}
	public void setPanelPoint(String layerPoint) {
		String oldValue = panelPoint;
		panelPoint = layerPoint;
		propertyChangeSupport.firePropertyChange(P_ID_PANEL_POINT, oldValue, this.panelPoint);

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

		// The cast requires the target to be a PanelPointModel.
		PanelPointModel model = (PanelPointModel)target;
		model.setName(this.getName());
		model.setPanelPoint(this.getPanelPoint());
		model.setDescription(this.getDescription());
	}

	public String getLabel() {
		return createLabel(getName(), getPanelPoint());
	}
}
