/*
 * Diagram model of a flow. It holds a name, a flow name and a description, and reports each change
 * through property events. Its window reference children are found by class: the first
 * StartWindowRefModel is the start window, followed by the popup and frame models. Lookups by
 * window reference name and the list of shapes drawn on the diagram are built from these children,
 * and the owning application is taken from the parent template.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowShapeEditor;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * フローモデルを表すクラスです。 
 */
public class FlowModel extends ShapeDiagramModel {

	/** Id */
	public static final String ID = "flow-model";
	/** Flow */
	public static final String P_ID_FLOW = "flow-model-name";
	/** Name */
	public static final String P_ID_NAME = "display-name";
	/** Desc */
	public static final String P_ID_DESC = "description";
	/** FullName */
	public static final String P_ID_FULL_NAME = "full-display-name";
	
	/**
	 * Editor showing this flow, set from outside; the model only stores it.
	 */
	private FlowShapeEditor shepeEditor;
	private String name ="";
	private String flow = "";
	private String description = "";
	
	private List shapeChildren = new ArrayList();
	
	/** コンストラクタです。 */
	public FlowModel() {
		super(ID);
	}
	
	/**
	 * フローモデルの説明を返します。 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * フローモデルのフロー名を返します。 
	 */
	public String getFlow() {
		return flow;
	}

	/**
	 * フローモデルの名前を返します。 
	 */
	public String getName() {
		return name;
	}

	/**
	 * フローモデルの説明を設定します。 
	 * 値を設定するとイベントが通知されます。
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC,oldValue,this.description);
	}
	
	/**
	 * フローモデルのフロー名を設定します。 
	 * 値を設定するとイベントが通知されます。
	 */
	public void setFlow(String flow) {
		String oldValue =this.flow;
		this.flow = flow;
		propertyChangeSupport.firePropertyChange(P_ID_FLOW,oldValue,this.flow);
	}
	
	/**
	 * フローモデルの名前を設定します。 
	 * 値を設定するとイベントが通知されます。
	 */
	public void setName(String name) {
		String oldValue =this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME,oldValue,this.name);
	}
	
	/**
	 * ツリーモデルの自身を指定されたツリーモデルへコピーします。 
	 */
	protected void copy(TreeModel target) {
		// The base copy runs first, then the three own properties are copied through the setters,
		// so the target fires change events for each one.
		super.copy(target);
		FlowModel model = (FlowModel) target;
		model.setName(getName());
		model.setFlow(getFlow());
		model.setDescription(getDescription());
	}

	/**
	 * ツリーモデルのラベルを返します。 
	 */
	public String getLabel() {
		// The label is built from the display name and the flow name.
		return createLabel(getName(),getFlow());
	}
	
	/**
	 * フロー図を編集するシェイプエディタを返します。
	 */
	public FlowShapeEditor getShepeEditor() {
		return shepeEditor;
	}

	/**
	 * フロー図を編集するシェイプエディタを設定します。
	 */
	public void setShepeEditor(FlowShapeEditor viewer) {
		shepeEditor = viewer;
	}	
	
	/**
	 * テンプレート名からフローモデルのフルネームを返します。
	 * 存在している場合はそのフルネームを返します。
	 */
	public String getFullName() {
		// Under a template, the full name joins this label and the template's label with a hyphen.
		// Otherwise it is the plain label.
		if(getParent() instanceof TemplateModel){
			return createHyphenLabel(getLabel(),getParent().getLabel());
		}
		return getLabel();
	}
	
	/**
	 * フルネームを設定します。ダミーなので特に何もしません。
	 */
	public void setFullName(String fullName) {
	}	
	
	/**
	 * このフローモデルを所有しているアプリケーションを返します。
	 */
	public String getOwnerApplication() {
		// A parent that is not null is cast to TemplateModel, so the model is expected to sit
		// directly under a template.
		if (getParent() == null) return "";
		return ((TemplateModel) getParent()).getApplication();
	}
	
	/**
	 * このモデルがアプリケーションとフローの名前が一致するか検証します。
	 */
	public boolean compare(String application,String flow) {
		// Both the owner application and the flow name must match exactly, using case-sensitive
		// equals.
		return getOwnerApplication().equals(application) && getFlow().equals(flow) ;
	}
	
	/**
	 * スタートウィンドウ参照の名前を文字列で返します。
	 * このフローモデルを所有するスタートウィンドウ参照がない場合はnullを返します。
	 * 
	 * @return スタートウィンドウ参照の名前
	 */
	public String getStartWindowRefName() {
		String result = null;
		StartWindowRefModel model = getStartWindowRefModel();
		if (model != null) {
			result = model.getWindowRef();
		}
		
		return result;
	}
	
	/**
	 * スタートウィンドウ参照モデルを返します。
	 * このフローモデルを所有するスタートウィンドウ参照モデルがない場合はnullを返します。
	 * 
	 * @return このフローモデルが所有するスタートウィンドウ参照モデル
	 */
	public StartWindowRefModel getStartWindowRefModel() {
		StartWindowRefModel result = null;
		// Only the first start window reference child counts. Any further ones are ignored here.
		TreeModel[] children = getChildren(StartWindowRefModel.class);
		if (children.length != 0) {
			result = (StartWindowRefModel) children[0];
		}

		return result;
	}	
	
	/**
	 * 指定された名前をもつウィンドウ参照モデルを取得します。
	 * ウィンドウ参照モデルを継承するクラスとしてスタートウィンドウ参照モデル、
	 * ポップアップウインドウモデル、フレームモデルのそれぞれに対して指定された名前
	 * が一致するかをチェックし、名前が一致したモデルを返します。
	 * 指定された名前をもつモデルが見つからなかった場合はnullを返します。
	 * 
	 * @param windowRefName ウィンドウ参照名
	 * @return 指定された名前をもつウィンドウ参照モデル
	 */
	public WindowRefModel getWindowRefModel(String windowRefName){
		String startWindowRefName = getStartWindowRefName();
		if (startWindowRefName != null ) {
			// An empty name selects the start window, but only when a start window reference
			// exists. Without one, "" is searched among the popups and frames.
			if (windowRefName.equals(startWindowRefName) || windowRefName.equals("")) {
				return getStartWindowRefModel();
			}
		}
		
		WindowRefModel model;
		
		// Popups are searched before frames, so if both share a reference name the popup is
		// returned.
		TreeModel[] models = getChildren(PopupWindowModel.class);
		for (int i = 0; i < models.length; i++) {
			model = (WindowRefModel) models[i];
			if (windowRefName.equals(model.getWindowRef())) {
				return model;
			}
		}
		
		models = getChildren(FrameModel.class);
		for (int i = 0; i < models.length; i++) {
			model = (WindowRefModel) models[i];
			if (windowRefName.equals(model.getWindowRef())) {
				return model;
			}
		}		
		
		return null;
	}	
	
	/**
	 * シェイプの子要素をコレクションとして取得します。
	 */
	public List getShapeChildren(){
		List result = new ArrayList();
		
		StartWindowRefModel startWindowRefModel = getStartWindowRefModel();
		
		// Without a start window reference the diagram has no shapes, so an empty list is returned
		// even when popups exist.
		if (startWindowRefModel == null) {
			return result;
		}
		result.add(startWindowRefModel);
		
		TreeModel[] popupWindows = getChildren(PopupWindowModel.class);			
		PopupWindowModel popup;
		for (int i = 0; i < popupWindows.length; i++) {
			popup = (PopupWindowModel) popupWindows[i];
			// Popups already mapped by the start window reference are left out, so each window
			// appears only once. Frames are never included in this list.
			if (!startWindowRefModel.isMappingWindowRef(popup)) {
				result.add(popupWindows[i]);
			}
		}
		
		return result;
	}
	
	/**
	 * フロー図の子セルをソートします。
	 */
	public void sort(){
		// Children are ordered by the position of their class in this array. Pages come first and
		// forwards last.
		InstanceComparator comparator = new InstanceComparator(
				new Class[]{
				   FlowPageModel.class,
				   StartPointModel.class,
				   StartWindowRefModel.class, 
				   PopupWindowModel.class,
				   FrameModel.class,
				   ForwardModel.class
				   }
			);
		sort(comparator);
	}	

}
