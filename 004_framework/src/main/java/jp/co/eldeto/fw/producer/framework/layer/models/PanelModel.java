/*
 * Models a panel in a template: a panel name, a type, a display name and a description, with
 * setters firing change events under the same ids the XML streams use. PanelXmlConfStream builds
 * its action-point and sub-panel-point children. The owning TemplateModel supplies the application
 * used by compare and getOwnerApplication.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

public class PanelModel extends TreeModel {
	public static final String ID = "panel-model";
	public static final String P_ID_PANEL = "panel-model-name";
	public static final String P_ID_TYPE  = "panel-model-type";
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_DESC = "description";
	public static final String P_ID_FULL_NAME = "full-display-name";
	
	

	private String name = "";
	private String type = "";
	private String panel = "";
	private String description = "";
	
	/**
	 * The two type values; PanelXmlConfStream turns any other stored type into Body.
	 */
	public static final String P_ID_TYPE_BODY = "Body";
	public static final String P_ID_TYPE_FRAMESET = "Frameset";

	public PanelModel() {
		super(ID);
		return;
	}

	//******************** Getter
	public String getDescription() { return description; }
	public String getPanel() { return panel; }
	public String getType() { return type; }
	public String getName() { return name; }


	//******************** Setter
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);

		return;
	}
	public void setPanel(String layer) {
		String oldValue = panel;
		panel = layer;
		propertyChangeSupport.firePropertyChange(P_ID_PANEL, oldValue, this.panel);

		return;
	}
	public void setType(String type) {
		String oldValue = this.type;
		this.type = type;
		propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, this.type);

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

		PanelModel model = (PanelModel)target;
		model.setName(this.getName());
		model.setType(this.getType());
		model.setPanel(this.getPanel());
		model.setDescription(this.getDescription());
	}

	public String getLabel() {
		return createLabel(getName(), getPanel());
	}

	public String getFullName() {
		if(getParent() instanceof TemplateModel) {
			// Only a TemplateModel parent adds its label as a hyphen-joined suffix; otherwise the
			// plain label is returned.
			return createHyphenLabel(getLabel(), getParent().getLabel());
		} else {
			return getLabel();
		}
	}
	public void setFullName(String string) {
		// Discards input, keeping the derived full name read-only.
		return;
	}

	public String getOwnerApplication() {
		// Returns empty when there is no parent; a parent that is not a TemplateModel makes the
		// cast throw ClassCastException.
		if(getParent() == null) return "";
		return ((TemplateModel)getParent()).getApplication();
	}

	/**
	 * 二つのapplication, panel名を比較する。
	 */
	public boolean compare(String application, String panel) {
		// Both the owning application and the panel name must equal the arguments exactly.
		return this.getOwnerApplication().equals(application) && this.getPanel().equals(panel);
	}

	/**
	 * typeに応じたboolean値を返す
	 */
	public boolean isFrameset(){
		
		//もし、nullだったらfalseを返す。
		if(this.type != null && this.type.equals(P_ID_TYPE_FRAMESET)){
			return true;
		}else{
			return false;
		}
	}

}
