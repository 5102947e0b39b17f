/*
 * Models a flow component placed in a template. It holds name, component ID, application, flow
 * path and description, and each setter fires a property change. It locates the FlowModel it
 * refers to by resolving the application to a TemplateModel through FrameworkPlugin and matching a
 * FlowModel child by flow-model-name. An empty application means the parent TemplateModel's
 * application. setFlowModel updates application and flow together, and getFlowLabel clears both
 * when the referenced flow model cannot be found.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowShapeViewer;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * Flowコンポーネントを管理するクラスです。
 * 
 * @see jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel
 */

public class FlowCompModel extends ShapeDiagramModel {
	/**
	 * Element ID passed to the superclass; the P_ID constants are the property names used in
	 * change events and child lookups.
	 */
	public final static String ID = "flow-component"; //$NON-NLS-1$

	public final static String P_ID_COMP = "flow-component-name"; //$NON-NLS-1$

	public final static String P_ID_NAME = "display-name"; //$NON-NLS-1$

	public final static String P_ID_DESC = "description"; //$NON-NLS-1$  

	public final static String P_ID_APPLICATION = "flow-model-application"; //$NON-NLS-1$   
	
	public final static String P_ID_FLOW = "flow-model-name"; //$NON-NLS-1$

	public final static String P_ID_FLOW_LABEL = "flow-model-label"; //$NON-NLS-1$

	/**
	 * Only stored and returned here; it is set from outside.
	 */
	private FlowShapeViewer shapeViewer;

	/**
	 * コンストラクタ
	 *  
	 */
	public FlowCompModel() {
		super(ID);
	}

	/**
	 * 説明を取得します。
	 * 
	 * @return 説明
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * フローモデルパスを取得します。
	 * 
	 * @return フローモデルパス
	 */
	public String getFlow() {
		return flow;
	}

	/**
	 * 表示名を取得します。
	 * 
	 * @return 表示名
	 */
	public String getName() {
		return name;
	}

	/**
	 * 説明を設定します。
	 * 
	 * @param description
	 *            説明
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);
	}

	/**
	 * フローパスを設定します。
	 * 
	 * @param flow
	 *            フローモデルパス
	 */
	public void setFlow(String flow) {
		String oldValue = this.flow;
		this.flow = flow;
		propertyChangeSupport.firePropertyChange(P_ID_FLOW, oldValue, this.flow);
	}

	/**
	 * 表示名を設定します。
	 * 
	 * @param name
	 *            表示名
	 */
	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#copy(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	/**
	 * モデルをコピーします。
	 * 
	 * @param target
	 *            TreeModel コピー先のTreeModel
	 */
	protected void copy(TreeModel target) {
		// Values go through the setters, so the copy fires change events. Application is copied
		// via getApplication, so an empty value is copied as the owner's application at copy time.
		super.copy(target);

		FlowCompModel model = (FlowCompModel) target;

		model.setName(getName());
		model.setComp(getComp());
		model.setApplication(getApplication());
		model.setFlow(getFlow());
		model.setDescription(getDescription());
	}
	
	/**
	 * 概略プロパティを表示するラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public String getLabel() {
		// Label pairs the display name with the flow path.
		return createLabel(getName(), getFlow());
	}

	/**
	 * @return shapeViewer
	 */
	public FlowShapeViewer getShapeViewer() {
		return shapeViewer;
	}

	/**
	 * @param shapeViewer
	 *            shapeViewerを設定
	 */
	public void setShapeViewer(FlowShapeViewer shapeViewer) {
		this.shapeViewer = shapeViewer;
	}

	/**
	 * application を返します。
	 * 
	 * @return application
	 */
	public String getApplication() {
		// An empty application inherits the parent template's application; a set value overrides
		// it.
		if (application.length() == 0) {
			return getOwnerApplication();
		} else {
			return application;
		}
	}
	
	/**
	 * 親のテンプレートモデルに設定されている application を返します。
	 * 
	 * @return application
	 */
	public String getOwnerApplication() {
		// A detached component has no owner application; otherwise the parent is cast to
		// TemplateModel.
		if (getParent() == null) {
			return ""; //$NON-NLS-1$
		}
		return ((TemplateModel) getParent()).getApplication();
	}

	/**
	 * コンポーネントのＩＤを取得します。
	 * 
	 * @return ＩＤ
	 */
	public String getComp() {
		return comp;
	}

	/**
	 * アプリケーション名を設定します。
	 * 
	 */
	public void setApplication(String application) {
		String oldValue = this.application;
		this.application = application;
		propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, oldValue, this.application);
	}

	/**
	 * コンポーネントIDを設定します。
	 * 
	 * @param comp
	 *            コンポーネントID
	 */
	public void setComp(String comp) {
		String oldValue = this.comp;
		this.comp = comp;
		propertyChangeSupport.firePropertyChange(P_ID_COMP, oldValue, this.comp);
	}

	/**
	 * フローモデルを取得します。
	 * 
	 * @return フローモデル
	 */
	public FlowModel getFlowModel() {
		// A component without a parent never resolves a flow model, even if application and flow
		// are set.
		if (getParent() == null)
			return null;

		TemplateModel templateModel = FrameworkPlugin.getTamplateModel(getApplication());
		if (templateModel == null) {
			return null;
		}
		// Returns the FlowModel child of that template whose flow-model-name equals the flow path,
		// or null.
		return (FlowModel) templateModel.getChild(FlowModel.class,
				"flow-model-name", getFlow()); //$NON-NLS-1$
	}

	/**
	 * フローモデルを設定します。
	 * 
	 * @param model
	 *            フローモデル
	 */
	public void setFlowModel(FlowModel model) {
		// Takes the target flow model's owner application and flow path.
		setFlowModel(model.getOwnerApplication(), model.getFlow());
	}

	/**
	 * フローモデルを設定します。
	 * 
	 * @param application
	 *            アプリケーション名
	 * @param flow
	 *            フローモデルパス
	 */
	public void setFlowModel(String application, String flow) {
		// フローパスの変更
		if (!this.flow.equals(flow)) {
			// When the flow changes, the application field is assigned without its own event and
			// the single P_ID_FLOW event stands for both. When only the application differs, a
			// P_ID_APPLICATION event fires. When neither differs, nothing happens; e.g. current
			// ("", "a/b") and new ("app", "a/b") fires only the application event.
			this.application = application;
			// このメソッドで変更イベントが呼ばれる
			setFlow(flow);

			// アプリケーション名のみの変更
		} else if (!this.application.equals(application)) {
			// このメソッドで変更イベントが呼ばれる
			setApplication(application);
		}
	}

	/**
	 * フローモデルの表示名を取得します。
	 * 
	 * @return フローモデルの表示名
	 */
	public String getFlowLabel() {
		// Reading the label has a side effect: if no flow model resolves, including when the
		// component has no parent, application and flow are reset to empty strings and the label
		// is empty.
		FlowModel model = getFlowModel();
		if (model != null) {
			return model.getFullName();
		} else {
			setFlowModel("", ""); //$NON-NLS-1$ //$NON-NLS-2$
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * フローモデルの表示名を設定します（何もしません）。
	 * 
	 * @param value
	 *            フローモデルの表示名
	 */
	public void setFlowLabel(String value) {

	}

	/**
	 * StartWindowCompModelを取得します。
	 * 
	 */
	public StartWindowCompModel getStartWindowCompModel() {
		// Only the first StartWindowCompModel child is used; null when there is none.
		StartWindowCompModel result = null;
		
		TreeModel[] startWindows = getChildren(StartWindowCompModel.class);
		if (startWindows.length != 0) {
			result = (StartWindowCompModel) startWindows[0];
		}
		
		return result;
	}
	
	/**
	 * ShapeModelを直接含んでいるChildList
	 * 
	 * @return List
	 */
	public List getShapeChildList() {
		// The start window comes first, followed by window mappings flagged as popup, in child
		// order.
		List result = new ArrayList();
		
		StartWindowCompModel startWindowRefModel = getStartWindowCompModel();
		if (startWindowRefModel != null) {
			result.add(startWindowRefModel);
		}
		
		List windowMappings = getChildList(WindowMappingModel.class);
		for (int i = 0; i < windowMappings.size(); i++) {
			WindowMappingModel windowMapping = (WindowMappingModel)windowMappings.get(i);
			if (windowMapping.isPopupWindow()) {
				result.add(windowMapping);
			}
		}
		
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#sort()
	 */
	/**
	 * 要素をソートする順番を設定します。
	 *  
	 */
	public void sort() {
		// Builds the comparator from the class order page mappings, window mappings, forward
		// mappings and sorts children with it.
		InstanceComparator comparator = new InstanceComparator(new Class[] {
				FlowPageMappingModel.class, WindowMappingModel.class,
				ForwardMappingModel.class });
		sort(comparator);
	}

	/**
	 * All string fields start empty; setFlowModel calls equals on flow and application and
	 * getApplication calls length, so these values are expected to stay non-null.
	 */
	private String name = ""; //$NON-NLS-1$

	private String comp = ""; //$NON-NLS-1$

	private String application = ""; //$NON-NLS-1$

	private String flow = ""; //$NON-NLS-1$

	private String description = ""; //$NON-NLS-1$
}
