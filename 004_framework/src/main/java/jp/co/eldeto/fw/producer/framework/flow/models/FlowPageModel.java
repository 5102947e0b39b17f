/*
 * Models a page or frameset shape in a flow diagram. It holds a display name, page ID, referenced
 * application and content, description, window reference name and shape type, and fires property
 * change events from its setters. A name and a page ID are generated when the model is attached to
 * a parent, and property-sheet edits are rejected when empty or already used by a sibling. The
 * referenced ContentModel is found through the template for the application, and the label, panel
 * type, actions and warning state all come from it. Child frames are not stored here: they are
 * found in the FlowModel by matching their parent frameset to this page ID.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.LocationPropertySource;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ContentModelPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * フローページモデルです。<br>
 * 
 */
public class FlowPageModel extends FlowModelBranch implements FlowModelLeaf {

	/** id */
	public static final String ID = "flow-model-page";
	
	/** プロパティ対応名(表示名) */
	public static final String P_ID_NAME = "display-name";
	/** プロパティ対応名(ページID) */
	public static final String P_ID_PAGE = "page-name";
	/** プロパティ対応名(説明) */
	public static final String P_ID_DESC = "description";
	/** プロパティ対応名(使用テンプレートアプリ名) */
	public static final String P_ID_APPLICATION = "content-model-application";
	/** プロパティ対応名(コンテンツ) */
	public static final String P_ID_CONTENT = "content-model-name";
	/** プロパティ対応名(ウィンドウ参照) */
	public static final String P_ID_WINDOW_REF_NAME = "window-ref-name";
	/** プロパティ対応名(コンテンツ呼び出し) */
	public static final String P_ID_CONTENT_LABEL = "content-label";
	/** プロパティ対応名(シェイプのタイプ) */
	public static final String P_ID_TYPE = "flow_page_type";
	/** シェイプのタイプ(フローページ) */
	public static final String P_ID_TYPE_FLOW_PAGE = "flow_page";
	/** シェイプのタイプ(フレームセット) */
	public static final String P_ID_TYPE_FRAMESET = "frameset";
	/** プロパティ対応名(アップデート) */
	public  static final String P_ID_UPDATE = "update";
	
	/** コンポーネント小アイコン */
	public static String FLOW_PAGE_SMALL_ICON = "content/" + "content_model16.gif";
	/** コンポーネント大アイコン */
	public static String FLOW_PAGE_LARGE_ICON = "content/" + "content_model32.gif";
	
	/** フレームセット小アイコン */
	public static String FRAMESET_SMALL_ICON = "flow/" + "Frameset16.gif";
	/** フレームセット大アイコン */
	public static String FRAMESET_LARGE_ICON = "flow/" + "Framesetf16.gif";
	
	/** 表示名 */
	private String name = "";
	/** ページID */
	private String page = "";
	/** アプリケーションID */
	private String application = "";
	/** コンテンツ名 */
	private String content = "";
	/** 説明 */
	private String description = "";
	/** ウィンドウ参照名 */
	private String windowRefName = "";
	/** タイプ(フローページ or フレームセット) */
	private String type = "";
	

	/**
	 * コンストラクタです。
	 */
	public FlowPageModel() {
		super(ID);
		// The numbers here are passed to initRect as they stand.
		setResize(false);
		initRect(20, 20, -1, -1);
		
		PropertyDescriptor pd= new TextPropertyDescriptor(P_ID_NAME, FwConst.FLOW_MODEL_PAGE_NAME_LABEL);
		addDescriptor(pd);

		pd= new TextPropertyDescriptor(P_ID_PAGE, FwConst.FLOW_MODEL_PAGE_ID_LABEL);
		addDescriptor(pd);

		// A plain PropertyDescriptor has no cell editor, so the window reference name shows in the
		// property sheet but cannot be typed there.
		pd= new PropertyDescriptor(P_ID_WINDOW_REF_NAME, FwConst.FLOW_MODEL_PAGE_WINDOW_REF_LABEL);
		addDescriptor(pd);
		
		pd= new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL);
		addDescriptor(pd);
		
		// The content is picked through this descriptor under the P_ID_CONTENT_LABEL key, so edits
		// reach setPropertyValue as ContentModel values.
		pd= new ContentModelPropertyDescriptor(this, P_ID_CONTENT_LABEL, FwConst.CONTENT_NAME_LABEL);
		addDescriptor(pd);

		pd= new PropertyDescriptor(P_ID_LOCATION, P_LOCATION);
		addDescriptor(pd);
	}

	/**
	 * 説明を取得します。
	 * @return 説明
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * ページIDを取得します。
	 * @return ページID
	 */
	public String getPage() {
		return this.page;
	}
	
	/**
	 * 表示名を取得します。
	 * @return 名前
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 説明を設定します。
	 * @param value 説明
	 */
	public void setDescription(String value) {
		String old = this.description;
		this.description = value;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same text again notifies nobody.
		this.propertyChangeSupport.firePropertyChange(P_ID_DESC, old, this.description);
	}
	
	/**
	 * ページIDを設定します。
	 * @param value ページID
	 */
	public void setPage(String value) {
		String old = this.page;
		this.page = value;
		this.propertyChangeSupport.firePropertyChange(P_ID_PAGE, old, this.page);
		
	}
	
	/**
	 * 表示名を設定します。
	 * @param value 名前
	 */
	public void setName(String value) {
		String old = this.name;
		this.name = value;
		this.propertyChangeSupport.firePropertyChange(P_ID_NAME, old, this.name);
	}
	
	@Override
	protected void copy(TreeModel parent) {
		super.copy(parent);
		// The target must be a FlowPageModel. Only the name, page ID, description and window
		// reference name are set on it here.
		FlowPageModel copy = (FlowPageModel)parent;
		copy.setName(getName());
		copy.setPage(getPage());
		copy.setDescription(getDescription());
		copy.setWindowRefName(getWindowRefName());
	}
	
	@Override
	public String getLabel() {
		return createLabel(getName(), getPage());
	}
	
	@Override
	public void setParent(TreeModel parent) {
		if(parent != null) {
			// The parent must be a FlowModel. It is recorded before super.setParent, and name or
			// page generation happens only for empty values, so values loaded from XML are kept.
			setFlowModel((FlowModel)parent);
		}
		//名前の生成
		if(parent != null && getName().length() == 0) {
			setName(parent.getUnique(FwConst.FLOW_MODEL_PAGE_NAME_PREFIX, P_ID_NAME));
		}
		//ページの生成
		if(parent != null && getPage().length() == 0) {
			setPage(parent.getUnique(FwConst.FLOW_MODEL_PAGE_ID_PREFIX, P_ID_PAGE));
		}
		super.setParent(parent);
	}
	
	/**
	 * 参照アプリケーション名を取得します。
	 * @return 参照アプリケーション名
	 */
	public String getApplication() {
		// An empty application means "use the owning template's". For example, "" under a template
		// whose application is "app1" returns "app1".
		if(application.length() == 0) {
			return getOwnerApplication();
		}
		return application;
	}
	
	/**
	 * このオブジェクトのアプリケーション名を取得します。
	 * @return アプリケーション名
	 */
	public String getOwnerApplication() {
		TreeModel owner = lookupParent(TemplateModel.class);
		
		// With no TemplateModel ancestor there is no owner application, so "" is returned.
		if(owner == null) {
			return "";
		}
		
		return ((TemplateModel)owner).getApplication();
	}
	
	/**
	 * 参照コンテンツ名を取得します。
	 * @return コンテンツ名
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * 参照アプリケーション名を設定します。
	 * @param value 参照アプリケーション名
	 */
	public void setApplication(String value) {
		String old = this.application;
		this.application = value;
		this.propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, old, this.application);
	}
	
	/**
	 * 参照コンテンツ名を設定します。
	 * @param value コンテンツ名
	 */
	public void setContent(String value) {
		String old = this.content;
		this.content = value;
		this.propertyChangeSupport.firePropertyChange(P_ID_CONTENT, old, this.content);
	}
	
	/**
	 * 参照アプリアプリケーションのコンテンツを取得します。
	 * @return コンテンツ
	 */
	public ContentModel getContentModel() {
		ContentModel result = null;
		// Uses the effective application, which may be the owner's. Returns null if that template
		// is not found or has no ContentModel whose content-model-name equals the content.
		TemplateModel tempModel = FrameworkPlugin.getTamplateModel(getApplication());
		if(tempModel != null) {
			result = (ContentModel)tempModel.getChild(ContentModel.class, "content-model-name", getContent());
		}
		return result;
	}

	/**
	 * コンテンツをセットします。
	 * @param cm コンテンツ
	 */
	public void setContentModel(ContentModel cm) {
		// A null argument clears both the application and the content.
		if(cm != null) {
			setContentModel(cm.getOwnerApplication(),cm.getContent());
		}else{
			setContentModel("","");
		}
	}
	
	/**
	 * 参照コンテンツをセットします。
	 * @param app 参照アプリケーション
	 * @param cm 参照アプリのコンテンツ名
	 */
	public void setContentModel(String app, String cm) {
		// When the content changes, the application is assigned without its own event, so the
		// single P_ID_CONTENT event covers both. For example, content "a" and application "x"
		// given ("x", "b") fire only the content event. When only the application differs, one
		// application event fires; when both match, nothing fires.
		if(! this.content.equals(cm)) {
			this.application = app;
			setContent(cm);
		}else if(! this.application.equals(app)) {
			setApplication(app);
		}
	}
	
	/**
	 * コンテンツ名称を取得します。
	 * @return コンテンツ名称
	 */
	public String getContentLabel(){
		ContentModel cm = getContentModel();
		if(cm!=null){
			return cm.getFullName();
		}
		return "";
	}
	
	/**
	 * 何もしない
	 */
	public void setContentLabel(String value){}
	
	@Override
	public void setPropertyValue(Object id, Object value) {
		Object old = null;
		// Any value that is not a ContentModel is ignored for the content label.
		if(P_ID_CONTENT_LABEL.equals(id)){
			if(value instanceof ContentModel){
				setContentModel((ContentModel)value);
			}
		} else {
			if(id.equals(P_ID_NAME)) {
				old = getName();
				// An empty name, or one a sibling already uses, is replaced by the old value
				// before being passed to super, so the edit becomes a no-op.
				if(value.toString().length() == 0) {
					value = old;
				}else if(getParent().containsChildProperty(this, (String)value, P_ID_NAME, false)) {
					value = old;
				}
			}else if(id.equals(P_ID_PAGE)) {
				old = getPage();
				if(value.toString().length() == 0) {
					value = old;
				}else if(getParent().containsChildProperty(this, (String)value, P_ID_PAGE, false)) {
					value = old;
				}
				
				// フレームセットの場合は、親が自分と同じ子フレームに変更を通知。
				if(getShapeType().equals(P_ID_TYPE_FRAMESET)) 
					if(!old.equals(value))
						updateChildParentFrameset((String) value);
				
			} else if (P_ID_LOCATION.equals(id)) {
				LocationPropertySource locPS = (LocationPropertySource)value;
				Point point = new Point(locPS.getValue());
				
				// Negative coordinates are clamped to zero, so (-5, 12) becomes (0, 12). The
				// return skips super, because setLocation has already applied the value.
				if (point.x < 0) {
					point.x = 0;
				}
				if (point.y < 0) {
					point.y = 0;
				}
				
				this.setLocation(point);
				
				return;
			}
			super.setPropertyValue(id, value);
		}
	}

	/**
	 * ウィンドウ参照名を取得します。
	 * @return ウィンドウ参照名
	 */
	public String getWindowRefName() {
		return windowRefName;
	}
	
	/**
	 * ウィンドウ参照名をセットします。
	 * @param string ウィンドウ参照名
	 */
	public void setWindowRefName(String string) {
		String old = windowRefName;
		windowRefName = string;
		// Propagation needs the flow model, because getChildList reads the frames from it. If the
		// page is not yet attached, only the field and the event change.
		if(getFlowModel() != null) {
			// ツリー上のすべての子フレームを取得
			List frames = this.getChildList();
			// 各子フレームにウィンドウ参照名をセット
			for(int i = 0; i < frames.size(); i++) {
				if(frames.get(i) instanceof FrameModel) {
					FrameModel fm = (FrameModel)frames.get(i);
					fm.setParentWindowRefName(windowRefName);
				}
			} 
		}
		this.propertyChangeSupport.firePropertyChange(P_ID_WINDOW_REF_NAME, old, windowRefName);
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		// The window reference name is answered here; every other key goes to super.
		if(id.equals(P_ID_WINDOW_REF_NAME)) {
			return getWindowRefName();
		}
		return super.getPropertyValue(id);
	}
	
	/**
	 * ウィンドウ参照モデルを取得します。
	 * @return ウィンドウ参照モデル
	 */
	public WindowRefModel getWindowRefModel() {
		FlowModel flowModel = getFlowModel();
		String windowRefName = getWindowRefName();
		
		WindowRefModel result = null;
		// The page must be attached to a FlowModel, because getFlowModel is used without a check.
		result = flowModel.getWindowRefModel(windowRefName);
		
		return result;
	}
	

	/**
	 * シェイプの(フローページor フレームセット)タイプを設定します。
	 * @param type シェイプのタイプ
	 */
	public void setShapeType(String type) {
		this.type = type;
	}
	
	/**
	 * シェイプのタイプを取得します。
	 * @return シェイプのタイプ
	 */
	public String getShapeType() {
		return this.type;
	}
	
	/**
	 * 子孫の部品のタイプを取得します。
	 * @return タイプ
	 */
	public String getPanelType() {
		String result = null;
		// Returns null when no content resolves, and isWaringState treats that as a warning.
		ContentModel content = getContentModel();
		if(content != null) {
			result = content.getRootPanelModelType();
		}
		return result;
	}
	
	/**
	 * アクションモデルを取得します。
	 * @return アクションモデル
	 */
	public TreeModel[] getActions() {
		ContentModel cm = getContentModel();
		if(cm != null) {
			return (cm.getChildren(ActionModel.class));
		}
		// An empty array stands for "no content", so callers can iterate without a null check.
		return new TreeModel[0];
	}
	
	public List getChildList() {
		return this.getCurrentChildFrame();
	}
	
	/**
	 * 現在の子フレームのリストを取得します。
	 * @return 現在の子フレームのリスト
	 */
	private ArrayList getCurrentChildFrame() {
		FlowModel flowModel = getFlowModel();
		// Needs an attached FlowModel. Every FrameModel in the flow whose parent frameset equals
		// this page ID is collected, so a page "p1" gets exactly the frames set to "p1".
		List frames = flowModel.getChildList(FrameModel.class); 
		ArrayList list = new ArrayList();
		for(int i = 0; i < frames.size(); i++) {
			FrameModel frame = (FrameModel) frames.get(i);
			if(frame.getParentFrameset().equals(getPage())) 
				list.add(frame);
		}
		return list;
	}
	
	/**
	 * このページに属するフレームを作成します。
	 * @return フレームモデル
	 */
	public FrameModel createFrame() {
		// The new frame is linked only by page ID and window reference name. It is not added to
		// any model here.
		FrameModel frame = new FrameModel();
		frame.setParentFrameset(getPage());
		frame.setParentWindowRefName(getWindowRefName());
		return frame;
	}
	
	public Image getLargeIcon() {
		// The image is cached after the first call, so a later setShapeType does not change the
		// icon that is returned.
		if(largeIcon != null) return largeIcon;
		if(getShapeType().equals(P_ID_TYPE_FRAMESET)) 
			largeIcon = FrameworkPlugin.getImage(FRAMESET_LARGE_ICON);
		else 
			largeIcon = FrameworkPlugin.getImage(FLOW_PAGE_LARGE_ICON);
		return largeIcon;
	}
	
	public Image getSmallIcon() {
		if(smallIcon != null) return smallIcon;
		if(getShapeType().equals(P_ID_TYPE_FRAMESET)) 
			smallIcon = FrameworkPlugin.getImage(FRAMESET_SMALL_ICON);
		else 
			smallIcon = FrameworkPlugin.getImage(FLOW_PAGE_SMALL_ICON);
		return smallIcon;
	}
	
	/**
	 * 自身に対してアップデート通知を送ります。
	 *
	 */
	public void update(){
		// With null old and new values, PropertyChangeSupport always fires, so listeners can use
		// this to force a refresh.
		propertyChangeSupport.firePropertyChange(P_ID_UPDATE, null, null);	
	}
	
	/**
	 * フレームセット用処理。
	 * 子フレームにこちらの変更(引数)を伝える。
	 * @param value 変更後のページID
	 * @see #setPropertyValue(Object, Object)
	 */
	private void updateChildParentFrameset(String value) {
		// Without a flow model the children cannot be found, so nothing is updated.
		if(getFlowModel() == null) return;
		List children = getChildList(); // 現在の子が帰るのみ。
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i) instanceof FrameModel) {
				FrameModel frame = (FrameModel) children.get(i);
				frame.setParentFrameset(value);
			}
		}
	}
	/**
	 * 警告状態ならtrue、そうではないならfalseを返します。
	 * @return 警告状態ならtrue、そうではないならfalse
	 */
	public boolean isWaringState() {
		// コンテンツがない？
		if(getContentModel() == null) 
			return true;
		
		// A warning is raised when no content resolves, when its root panel type is missing, or
		// when the type does not match the shape: a frameset needs "Frameset" and anything else
		// needs "Body".
		String panelType = getPanelType();
		
		// タイプがない？
		if(panelType == null)
			return true;
		
		// タイプが合っている？(フレームセットの場合)
		if(getShapeType().equals(P_ID_TYPE_FRAMESET)) {
			if(!panelType.equals("Frameset"))
				return true;
		
		// タイプが合っている？(フローページの場合)
		}else{
			if(!panelType.equals("Body"))
				return true;
		}
		
		// 警告なし
		return false;
	}
}
