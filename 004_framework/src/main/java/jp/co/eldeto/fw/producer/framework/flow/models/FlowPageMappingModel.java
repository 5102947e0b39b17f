/*
 * Model of one page mapping under a flow component. It holds a name, page, description,
 * application, content component, window reference name and shape type, and fires property events
 * for the first five. It resolves its content component through the template of its application
 * and its flow page through the owning component's flow model. These lookups drive the warning
 * state, the label shown in the property sheet, and for framesets the list of frame window
 * mappings.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ContentCompModelPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * ページマッピングモデルを表すクラスです。
 */
public class FlowPageMappingModel extends FlowCompBranch {
	
	/** id */
	public static final String ID = "page-mapping";
	/** Display-name */
	public static final String P_ID_NAME = "display-name";
	/** Description */
	public static final String P_ID_DESC = "description";
	/** Page */
	public static final String P_ID_PAGE = "page-name";
	/** Content-application */
	public static final String P_ID_APPLICATION = "content-component-application";
	/** Content-component-name */
	public static final String P_ID_CONTENT_COMP = "content-component-name";
	/** Content-component-label */
	public static final String P_ID_CONTENT_COMP_LABEL = "content-component-label";
	/**
	 * Icon paths passed to FrameworkPlugin.getImage. The choice between them depends on the shape
	 * type.
	 */
	public static String FLOW_PAGE_SMALL_ICON = "content/content16.gif";
	public static String FLOW_PAGE_LARGE_ICON = "content/content32.gif";
	public static String FRAMESET_SMALL_ICON = "flow/Frameset16.gif";
	public static String FRAMESET_LARGE_ICON = "flow/Framesetf16.gif";
	
	/** フローページタイプ */
	public static final String P_ID_TYPE_FLOW_PAGE = "flow_page";
	/** フレームセットタイプ */
	public static final String P_ID_TYPE_FRAMESET = "frameset";
	
	/** アップデート */
	public static final String P_ID_UPDATE = "update";
	
	private GraphicalViewer viewer;

	private String name = "";
	private String page = "";
	private String application = "";
	private String contentComp = "";
	private String description = "";
	private String windowRefName = "";
	/**
	 * Shape type, either "flow_page" or "frameset". It is empty until it is set and does not fire
	 * events.
	 */
	private String type = "";
	
	/** コンストラクタです。 */
	public FlowPageMappingModel() {
		super(ID);
		// The location property from the base class is removed, and name, page, description and
		// content component descriptors are added in its place.
		removeDescriptor(P_ID_LOCATION);
		addDescriptor(new TextPropertyDescriptor(P_ID_NAME,FwConst.FLOW_PAGE_MAP_NAME_LABEL));
		addDescriptor(new PropertyDescriptor(P_ID_PAGE,FwConst.FLOW_MODEL_PAGE_NAME_LABEL));
		addDescriptor(new TextPropertyDescriptor(P_ID_DESC,CoreConst.DESC_NAME_LABEL));
		// The content component is edited through its label id, which setPropertyValue handles on
		// its own.
		addDescriptor(new ContentCompModelPropertyDescriptor(this,P_ID_CONTENT_COMP_LABEL,FwConst.CONTENT_COMP_TITLE));
	}
	
	/**
	 * 説明を返します。 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * ページ名を返します。 
	 */
	public String getPage() {
		return page;
	}

	/**
	 * 名前を返します。 
	 */
	public String getName() {
		return name;
	}

	/**
	 * 説明を設定します。 
	 * 値を設定するとイベントが通知されます。
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC,oldValue,this.description);
	}
	
	/**
	 * ページ名を設定します。 
	 * 値を設定するとイベントが通知されます。
	 */
	public void setPage(String page) {
		String oldValue =this.page;
		this.page = page;
		propertyChangeSupport.firePropertyChange(P_ID_PAGE,oldValue,this.page);
	}
	
	/**
	 * 名前を設定します。 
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
		super.copy(target);
		FlowPageMappingModel model = (FlowPageMappingModel) target;
		model.setName(getName());
		model.setPage(getPage());
		model.setDescription(getDescription());
		// The raw application field is copied, not getApplication, so an empty value stays empty
		// and the copy keeps following its own template.
		model.setApplication(application);
		model.setContentComp(getContentComp());
		model.setWindowRefName(getWindowRefName());
		model.setShapeType(getShapeType());
	}

	/**
	 * ツリーモデルのラベルを返します。 
	 */
	public String getLabel() {
		// The label is built from the display name and the page name.
		return createLabel(getName(),getPage());
	}

	/**
	 * モデルを表示しているビューアを返します。 
	 */
	public GraphicalViewer getViewer() {
		return viewer;
	}

	/**
	 * モデルを表示しているビューアを設定します。 
	 */
	public void setViewer(GraphicalViewer viewer) {
		this.viewer = viewer;
	}

	
	/**
	 * このモデルの所有者を設定します。 
	 */
	public void setParent(TreeModel model) {
		// The owning flow component is recorded before the base parent is set.
		if (model != null ) {
			FlowCompModel flowComp = (FlowCompModel) model;
			setFlowComp(flowComp);
		}
		// A mapping without a name gets a unique one built from the page mapping prefix and the
		// name property of its new parent's children.
		if (getName().length() == 0) {
			setName(model.getUnique(FwConst.FLOW_PAGE_MAP_NAME_PREFIX,P_ID_NAME));
		}
		super.setParent(model);
	}
	
	/**
	 * アプリケーションを返します。
	 * 設定されていなければテンプレート自身のアプリケーションを返します。
	 */
	public String getApplication(){
		// An empty application means the mapping follows the application of its nearest
		// TemplateModel ancestor, or "" when there is none.
		if (application.length() == 0) {
			return getOwnerApplication();
		}
		return application;
	}

	/**
	 * テンプレートの所有アプリケーションを返します。 
	 */
	public String getOwnerApplication(){
		TreeModel parent = lookupParent(TemplateModel.class);
		if (parent == null) return "";
		return ((TemplateModel) parent).getApplication();
	}

	/**
	 * このモデルのコンテントコンポーネントを返します。 
	 */
	public String getContentComp() {
		return contentComp;
	}

	/**
	 * このモデルのアプリケーションを設定します。 
	 */
	public void setApplication(String application) {
		String oldValue = this.application;
		this.application = application;
		propertyChangeSupport.firePropertyChange(P_ID_APPLICATION,oldValue,this.application);
	}

	/**
	 * このモデルのコンテントコンポーネントを設定します。 
	 */
	public void setContentComp(String content) {
		String oldValue = contentComp;
		contentComp = content;
		propertyChangeSupport.firePropertyChange(P_ID_CONTENT_COMP,oldValue,this.contentComp);
	}

	/**
	 * コンテントコンポーネントのモデルを返します。 
	 */
	public ContentCompModel getContentCompModel(){
		TemplateModel model = (TemplateModel) lookupParent(TemplateModel.class);
		// The component is looked up in the template registered for the resolved application,
		// matched on "content-component-name". It returns null if that template or component is
		// missing.
		model = FrameworkPlugin.getTamplateModel(getApplication());
		if (model == null) return null;
		return (ContentCompModel) model.getChild(ContentCompModel.class,"content-component-name",getContentComp());
	}

	/**
	 * コンテントコンポーネントモデルを設定します。
	 * 値を設定するとイベントが通知されます。
	 */
	public void setContentCompModel(ContentCompModel model){
		setContentCompModel(model.getOwnerApplication(),model.getComp());
	}
	
	/**
	 * アプリケーションとコンテントコンポーネントを指定し、コンテントコンポーネントモデルを設定します。
	 * 値を設定するとイベントが通知されます。
	 */
	public void setContentCompModel(String application,String comp){
		// Exactly one event is fired per change. A new component sets the application silently and
		// fires only the component event. A changed application alone fires the application event.
		// Equal values fire nothing.
		if(!contentComp.equals(comp)){
			this.application = application;
			setContentComp(comp);	
		}else if(!this.application.equals(application)){
			setApplication(application);
		}
	}
	
	/**
	 * フローページモデルを返します。
	 */
	public FlowPageModel getFlowPageModel(){
		// Resolves through the owning component's flow model, matching FlowPageModel children on
		// "page-name" against this page. Any missing link returns null.
		FlowCompModel flowComp = (FlowCompModel)lookupParent(FlowCompModel.class);
		if(flowComp == null){
			return null;
		}
		
		FlowModel model = flowComp.getFlowModel();
		if(model == null){
			return null;
		}
		
		return (FlowPageModel)model.getChild(FlowPageModel.class,P_ID_PAGE,this.getPage());
	}
	
	/**
	 * コンテントコンポーネントのラベルを返します。
	 */
	public String getContentCompLabel(){
		ContentCompModel model =  getContentCompModel();
		// Shows the component's full name, or "" when it cannot be resolved.
		if (model != null) return model.getFullName();
		return "";
	}

	/**
	 * コンテントコンポーネントのラベルを設定します。ダミーのメソッドです。
	 */
	public void setContentCompLabel(String value){
	}	 


	/**
	 * 指定された値からモデルのプロパティ値を設定します。
	 */
	public void setPropertyValue(Object id, Object value){
		// A value for the label id is applied only when it is a ContentCompModel. Other values for
		// that id are ignored and not passed on.
		if (P_ID_CONTENT_COMP_LABEL.equals(id)) {
			if (value instanceof ContentCompModel) {
				setContentCompModel((ContentCompModel) value);
			}
		}else{
			Object old = null;
			if (id.equals(P_ID_NAME)) {
				old = getName();
				// An empty name or page keeps the old value, so these properties can never be
				// cleared from the sheet.
				if (value.toString().length() == 0) {
					value = old;
				}
				else if (getParent().containsChildProperty(this,(String)value,P_ID_NAME,false) ) {
					value = old;
				}
			}
			else if (id.equals(P_ID_PAGE)) {
				old = getPage();
				if (value.toString().length() == 0) {
					value = old;		
				}
				else if (getParent().containsChildProperty(this,(String)value,P_ID_PAGE,false)) {
					value = old;
				}
			}
			super.setPropertyValue(id, value);
		}
	}

	/**
	 * このフローモデル要素のウィンドウ参照名を設定します。
	 * @param windowRefName ウィンドウ参照名
	 */
	public void setWindowRefName(String windowRefName) {
		this.windowRefName = windowRefName;
	}
	
	/**
	 * このフローモデル要素のウィンドウ参照名を返します。
	 * @return このフローモデル要素のウィンドウ参照名
	 */
	public String getWindowRefName() {
		return windowRefName;
	}
	
	/**
	 * 子要素のリストを返します。
	 * モデルが所有する子ウィンドウマッピングモデルを返します。
	 */
	public List getChildList(){
		ArrayList result = new ArrayList();
		
		// Only frameset mappings have children. For example, a "flow_page" mapping always returns
		// an empty list.
		if(!getShapeType().equals(P_ID_TYPE_FRAMESET)) {
			return result;
		}
		
		FlowCompModel flowComp = getFlowComp();
		List windowMappings = flowComp.getChildList(WindowMappingModel.class);
		
		WindowMappingModel windowMapping;
		
		for (int i = 0; i < windowMappings.size(); i++) {
			windowMapping = (WindowMappingModel) windowMappings.get(i);
			if (windowMapping.isFrame()) {
				// A window mapping is included only when it is a frame whose parent page equals
				// this mapping's page.
				if (windowMapping.getParentPage().equals(getPage())) {
					result.add(windowMapping);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * フローページモデルのシェイプタイプを設定します。
	 */
	public void setShapeType(String type){
		this.type = type;
	}

	/**
	 * フローページモデルのシェイプタイプを返します。
	 */
	public String getShapeType(){
		return type;
	}
	
	/**
	 * 図形の更新を行わせるためにイベントを通知します。
	 */
	public void update(){
		// Both old and new values are null, and the event is fired so that figures listening for
		// "update" redraw.
		propertyChangeSupport.firePropertyChange(P_ID_UPDATE, null, null);
	}
	
	/**
	 * 大きいアイコンを返します。
	 */
	public Image getLargeIcon() {
		// Icons are cached on first use, so changing the shape type afterwards does not change an
		// icon already loaded.
		if (largeIcon != null) return largeIcon;
		if(getShapeType().equals(P_ID_TYPE_FRAMESET)) {
			largeIcon = FrameworkPlugin.getImage(FRAMESET_LARGE_ICON);
		}
		else {
			largeIcon = FrameworkPlugin.getImage(FLOW_PAGE_LARGE_ICON);
		}
		return largeIcon;
	}
	
	/**
	 * 小さいアイコンを返します。
	 */
	public Image getSmallIcon() {
		if (smallIcon != null) return smallIcon;
		
		if(getShapeType().equals(P_ID_TYPE_FRAMESET)) {
			smallIcon = FrameworkPlugin.getImage(FRAMESET_SMALL_ICON);
		}
		else {
			smallIcon = FrameworkPlugin.getImage(FLOW_PAGE_SMALL_ICON);
		}
		return smallIcon;
	}
	
	/**
	 * モデルが警告状態かどうかを返します。
	 * 以下の状態の場合は警告状態(true)を返します。
	 * <ul><li>コンテントコンポーネントが未登録の場合</li>
	 * <li>コンテントモデルが未登録の場合</li>
	 * <li>フローページモデルが正しく設定されていない場合</li>
	 * <li>コンテントコンポーネントとフローページのコンテントが一致しない場合</li></ul>
	 * @return 警告状態かどうか
	 */
	public boolean isWaringState(){
		// Checks run in order and the first failure returns true: missing component, missing
		// content, missing or warning flow page, then mismatched content.
		ContentCompModel contentComp = this.getContentCompModel();
		if(contentComp == null){
			return true;
		}
		
		ContentModel contentModel = contentComp.getContentModel();
		if(contentModel == null){
			return true;
		}
		
		FlowPageModel flowPageModel = this.getFlowPageModel();
		if(flowPageModel == null || flowPageModel.isWaringState()){
			return true;
		}
		
		// The contents are compared by identity, so both must refer to the same ContentModel
		// instance.
		if(flowPageModel.getContentModel() != contentModel){
			return true;
		}
		
		return false;
	}

}
