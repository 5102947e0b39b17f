/*
 * Models a panel component in a template tree: its own names, path and description, a reference to
 * a panel by application and panel name, and an optional view tree child. The reference resolves
 * lazily: getPanelModel looks the panel up through FrameworkPlugin's template for the effective
 * application. getApplication falls back to the parent template's application while its own value
 * is empty. The panel-label, view-model-label and full-name values are computed when read, and
 * their setters discard input.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;

public class PanelCompModel extends TreeModel {
	public static final String ID = "panel-component";
	
	//meta
	public static final String P_ID_COMP = "panel-component-name";
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_DESC = "description";
	public static final String P_ID_APPLICATION = "panel-model-application";
	public static final String P_ID_PANEL = "panel-model-name";
	public static final String P_ID_PATH = "resource-path";
	
	//data
	public static final String P_ID_VIEW_MODEL_LABEL   = "view-model-label";
	public static final String P_ID_PANEL_LABEL   = "panel-model-label";
	public static final String P_ID_FULL_NAME = "full-display-name";

	private String compName = "";
	private String name = "";
	private String description = "";
	private String application = "";
	private String panel = "";
	private String path = "";
	
	public PanelCompModel() {
		super(ID);
		return;
	}

	//******************** Getter
	public String getDescription() { return description; }
	public String getPanel() { return panel; }
	public String getName() { return name; }


	//******************** Setter
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);

		return;
	}
	public void setPanel(String panel) {
		String oldValue = this.panel;
		this.panel = panel;
		propertyChangeSupport.firePropertyChange(P_ID_PANEL, oldValue, this.panel);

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

		PanelCompModel model = (PanelCompModel)target;
		model.setName(this.getName());
		model.setPanel(this.getPanel());
		model.setApplication(this.getApplication());
		model.setCompName(this.getCompName());
		model.setPath(this.getPath());
		model.setDescription(this.getDescription());
	}

	@Override
	public String getLabel() {
		return createLabel(this.name, this.compName);
	}



	/**********************************************************************
	 * Application
	 **********************************************************************/
	public String getApplication() {
		// An empty application falls back to the owning template's. For example, with application
		// "" under a template whose application is "shop", this returns "shop".
		if(application.length() == 0) {
			return getOwnerApplication();
		}
		return application;
	}
	
	/**********************************************************************
	 * Path
	 **********************************************************************/
	public String getPath(){
		return path;
	}
	
	/**********************************************************************
	 * Setter Application
	 **********************************************************************/
	public void setApplication(String application){
		String oldValue = this.application;
		this.application = application;
		propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, oldValue, this.application);
		
		return;
	}

	/**********************************************************************
	 * Setter Path
	 **********************************************************************/
	public void setPath(String path){
		String oldValue = this.path;
		this.path = path;
		propertyChangeSupport.firePropertyChange(P_ID_PATH, oldValue, this.path);
		
		return;
	}
	
	

	/**********************************************************************
	 * getter&setter for comp-name
	 **********************************************************************/
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		String oldValue = this.compName;
		this.compName = compName;
		propertyChangeSupport.firePropertyChange(P_ID_COMP, oldValue, this.compName);

		return;
	}
	
	/**********************************************************************
	 * getPanelModel
	 **********************************************************************/
	public PanelModel getPanelModel(){
		PanelModel result = null;
		
		// Uses getApplication, so a component without its own application searches its parent
		// template's application; the result is null when no template is found or it has no
		// matching panel.
		TemplateModel templateModel = FrameworkPlugin.getTamplateModel(getApplication());
		if(templateModel != null){
			result = (PanelModel)templateModel.getChild(PanelModel.class, PanelModel.P_ID_PANEL, getPanel());
		}
		return result;
	}
	
	/**********************************************************************
	 * setPanelModel
	 **********************************************************************/
	public void setPanelModel(PanelModel panelModel) {
		// A null panel clears both application and panel to empty strings; otherwise the panel
		// model's owning application and panel name are copied.
		if(panelModel != null) {
			setPanelModel(panelModel.getOwnerApplication(), panelModel.getPanel());
		} else {
			setPanelModel("", "");
		}
		
		return;
	}

	
	/**********************************************************************
	 * setPanelModel
	 **********************************************************************/
	public void setPanelModel(String application, String panel) {
		// When the panel name changes, application is assigned directly and only the panel change
		// event fires. When only the application differs, setApplication fires its own event.
		// Example: changing panel "top" to "menu" with application "shop" stores "shop" and fires
		// only panel-model-name.
		if(this.panel.equals(panel) == false) {
			this.application = application;
			setPanel(panel);
		} else {
			if(this.application.equals(application) == false) {
				setApplication(application);
			}
		}
		
		return;
	}
	

	
	/**********************************************************************
	 * getter&setter for panel-label
	 **********************************************************************/
	public String getPanelLabel(){
		String result = "";
		// Empty when the referenced panel cannot be resolved; otherwise the panel's full name.
		PanelModel panelModel = getPanelModel();
		if(panelModel != null){
			result = panelModel.getFullName();
		}
		return result;
	}
	public void setPanelLabel(String string) {
		// Discards input, so the derived panel label stays read-only while still having a setter
		// for its property descriptor.
		return;
	}

	public String getFullName() {
		// Only a TemplateModel parent adds its label as a hyphen-joined suffix; any other parent,
		// or none, gives the plain label.
		if(getParent() instanceof TemplateModel) {
			return createHyphenLabel(getLabel(), getParent().getLabel());
		} else {
			return getLabel();
		}
	}
	public void setFullName(String string) {
		return;
	}
	
	/**********************************************************************
	 * getOwnerApplication
	 **********************************************************************/
	public String getOwnerApplication() {
		// Returns empty when there is no parent; a parent that is not a TemplateModel makes the
		// cast throw ClassCastException.
		if(getParent() == null) return "";
		return ((TemplateModel)getParent()).getApplication();
	}
	
	/**********************************************************************
	 * getViewTreeModel
	 **********************************************************************/
	public ViewTreeModel getViewTreeModel(){
		ViewTreeModel result = null;
		
		// Only the first ViewTreeModel child is used; the result is null when there is none.
		TreeModel[] treeModels = getChildren(ViewTreeModel.class);
		if(treeModels.length > 0){
			result = (ViewTreeModel)treeModels[0];
		}
		
		return result;
	}
	
	/**********************************************************************
	 * getViewModel
	 **********************************************************************/
	public ViewModel getViewModel(){
		ViewModel result = null;
		
		ViewTreeModel viewTree = getViewTreeModel();
		if(viewTree != null) {
			result = viewTree.getViewModel();
			// A view tree that no longer resolves to a view model is removed, together with any
			// other ViewTreeModel children, so this getter can change the tree and later calls
			// find no view tree.
			if(result == null) {
				// その tree model を削除
				removeChildren(ViewTreeModel.class);
			}
		}
		
		return result;
	}
	
	/**********************************************************************
	 * setViewModel
	 **********************************************************************/
	public void setViewModel(ViewModel viewModel){
		if(viewModel != null) {
			// The existing view tree, or null, is handed to the view model, which returns the tree
			// to use. It is attached only when it has no parent yet, so a reused tree is not added
			// twice. A null view model leaves any current view tree in place.
			ViewTreeModel viewTreeModel = viewModel.createViewTreeModel(getViewTreeModel());
			if(viewTreeModel.getParent() == null) {
				addChild(viewTreeModel);
			}
		}
		
		return;
	}
	
	
	
	/**********************************************************************
	 * getter&setter for view-model-label
	 **********************************************************************/
	public String getViewModelLabel(){
		// Empty when there is no view model, including right after getViewModel has removed a view
		// tree that no longer resolves.
		String result = "";
		ViewModel viewModel = getViewModel();
		if(viewModel != null){
			result = viewModel.getFullName();
		}
		return result;
	}
	/**
	 * Discards input, like the other derived-value setters.
	 */
	public void setViewModelLabel(String string) {
		return;
	}
}
