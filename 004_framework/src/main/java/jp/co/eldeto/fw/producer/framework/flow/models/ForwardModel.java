/*
 * Models one forward in a flow diagram, a shape whose source page, action, start point and error
 * pages come from its wire connections rather than from its own fields. The page, action and
 * start-point getters use the stored strings only while there is no incoming connection; once one
 * exists they read its source, and the error-page getters follow the error wires leaving that
 * incoming wire. setParent records the owning FlowModel, which createConnection and the window-ref
 * lookups need, so it must run first. createConnection turns wires loaded as children into
 * attached connections, or builds an ActionWire from the stored names, and then clears those
 * names.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.LocationPropertySource;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ForwardModel extends ShapeModel implements
		FlowModelLeaf {
	/** モデルID */
	public static final String ID = "forward";

	/** 表示名(ページ用)のプロパティID */
	public static final String	P_ID_NAME                   = "display-name";

	/** 説明のプロパティID */
	public static final String	P_ID_DESC                   = "description";

	/** ページ名のプロパティID */
	public static final String	P_ID_PAGE                   = "page-name";

	/** アクション名のプロパティID */
	public static final String	P_ID_ACTION                 = "action-name";

	/** 開始地点名のプロパティID */
	public static final String	P_ID_START_POINT            = "start-point-name";

	/** WindowRef名のプロパティID */
	public static final String	P_ID_WINDOW_REF_NAME        = "window-ref-name";

	/** バリデーションエラー発生時のページ名のプロパティID */
	public static final String	P_ID_VALIDATOR_ERROR_PAGE   = "validation-error-page-name";

	/** アプリケーションエラー発生時のページ名のプロパティID */
	public static final String	P_ID_APPLICATION_ERROR_PAGE = "application-error-page-name";

	/** システムエラー発生時のページ名のプロパティID */
	public static final String P_ID_SYSTEM_ERROR_PAGE	= "system-error-page-name";

	/** Sourceのプロパティ(Viewer表示専用)のプロパティID */
	public static final String P_ID_SOURCE = "source";

	/** 小アイコン */
	public static String SMALL_ICON = "flow/forward16.gif";

	/** 大アイコン */
	public static String LARGE_ICON = "flow/forward16.gif";

	/**
	 * The property-sheet path rejects empty or duplicate names, and setParent fills an empty one
	 * with a generated unique name; setName itself does no check.
	 */
	private String		name			        = "";			// 名前(Unique)
	/**
	 * Page, action and start-point names are kept only as loaded values: their getters ignore them
	 * once an incoming wire exists, and createConnection clears them after attaching one.
	 */
	private String		page	                = "";			// ページ(名)
	private String		action 		            = "";			// アクション(名)
	private String 		startPoint 		        = "";			// 開始地点(名)
	/**
	 * These are returned only when no matching error wire with a FlowPageModel target is found;
	 * the error-page setters store here.
	 */
	private String		validatorErrorPage    = "";			// バリデーションエラー時のページ
	private String		applicationErrorPage  = "";			// アプリケーションエラー時のページ
	private String		systemErrorPage 	    = "";			// システムエラー時のページ（フレームワーク対応）

	private String		description  = "";			// 説明
	/**
	 * When this is empty, getWindowRefName falls back to the window ref of the page named by
	 * getPage.
	 */
	private String		windowRefName    = "";            // ウィンドウ参照名
	/**
	 * Stays null until setParent gets a parent; createConnection, getWindowRefName and
	 * getWindowRefModel call it without a null check.
	 */
	private FlowModel	flowModel        = null;          // FlowModel

	/**
	 * コンストラクタ
	 */
	public ForwardModel() {
		super(ID);

		// Both icons load the same image path through the plugin.
		smallIcon						= FrameworkPlugin.getImage(SMALL_ICON);
		largeIcon						= FrameworkPlugin.getImage(LARGE_ICON);

		// Only name and description get text editors; window ref name and source use a plain
		// PropertyDescriptor, so the Eclipse properties view shows them read-only.
		addDescriptor(new TextPropertyDescriptor(P_ID_NAME,FwConst.FORWARD_NAME_LABEL));
		addDescriptor(new TextPropertyDescriptor(P_ID_DESC,CoreConst.DESC_NAME_LABEL));
		addDescriptor(new PropertyDescriptor(P_ID_WINDOW_REF_NAME,FwConst.FORWARD_WINDOW_REF_NAME_LABEL));

		// The value for this ID is not stored; getPropertyValue computes it from the incoming
		// wire.
		addDescriptor(new PropertyDescriptor(P_ID_SOURCE,FwConst.FORWARD_TRANSITION_ORIGIN_LABEL));
	}

	/**
	 * 説明文
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 開始地点名を返します。
	 * @return
	 */
	public String getStartPoint() {
		String result = startPoint;
		// With any incoming connection, only the first one's source counts: a StartPointModel
		// source gives its start point, and any other source gives "" even if the field is set.
		if(!getTargetConnections().isEmpty()){
			Wire wire = (Wire)getTargetConnections().get(0);
			Object source = wire.getSource();
			if(source instanceof StartPointModel){
				result = ((StartPointModel)source).getStartPoint();
			}else{
				result = "";
			}
		}
		return result;
	}

	/**
	 * 名前を返します。
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 説明文を設定します。
	 * @param description
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC,oldValue,this.description);
	}

	/**
	 * 開始地点名を設定します。
	 * @param startPoint
	 */
	public void setStartPoint(String startPoint) {
		// Stores the value without firing a property change; it matters only until a connection
		// exists.
		this.startPoint = startPoint;
	}

	/**
	 * 名前を設定します。
	 * @param name
	 */
	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME,oldValue,this.name);
	}

	/**
	 * 名前、開始地点、説明、ウィンドウ参照名を複製先へコピーします。
	 */
	protected void copy(TreeModel treeModel) {
		super.copy(treeModel);
		// Runs after super.copy; the target must be a ForwardModel or this cast throws
		// ClassCastException.
		ForwardModel model	= (ForwardModel)treeModel;
		model.setName(getName());
		// Copies the resolved start point, so a copy of a connected forward carries the name taken
		// from its wire.
		model.setStartPoint(getStartPoint());
		model.setDescription(getDescription());
		model.setWindowRefName(getWindowRefName());
	}

	/**
	 * ラベルを返します。
	 */
	public String getLabel(){
		return createLabel(getName());
	}

	/**
	 * 親のFlowModelを保持し、名前が未設定なら一意な名前を付けます。
	 */
	public void setParent(TreeModel parent){
		// A null parent leaves the previously recorded FlowModel in place.
		if(parent != null){
			// The parent must be a FlowModel; any other TreeModel makes this cast throw.
			setFlowModel((FlowModel)parent);
		}
		// Names read from a file are kept; only an empty name is replaced, with one that getUnique
		// builds from the forward prefix and the name property.
		if(getFlowModel() != null && getName().length() == 0){
			setName(getFlowModel().getUnique(FwConst.FORWARD_NAME_PREFIX,P_ID_NAME));
		}
		// Runs after naming, so the name is set before the base class links the parent.
		super.setParent(parent);
	}

	/**
	 * アクションを返します。
	 * @return
	 */
	public String getAction() {
		String result = action;
		// When the source is a FlowPageModel, the action is the wire's source terminal, the page
		// output the wire leaves from; for example, a wire leaving a page's "submit" terminal
		// yields "submit". Any other source gives "".
		if(!getTargetConnections().isEmpty()){
			Wire wire = (Wire)getTargetConnections().get(0);
			Object source = wire.getSource();
			if(source instanceof FlowPageModel){
				result = wire.getSourceTerminal();
			}else{
				result = "";
			}
		}
		return result;
	}

	/**
	 * アプリケーションエラー時のページ(名)を返します。
	 * @return
	 */
	public String getApplicationErrorPage() {
		String result = applicationErrorPage;
		// The target page of the application error wire wins over the stored name.
		FlowPageModel errorPageModel = getApplicationErrorPageModel();
		if(errorPageModel != null){
			result = errorPageModel.getPage();
		}
		return result;
	}

	/**
	 * アプリケーションエラー時のページモデルを参照します。
	 * @return
	 */
	public FlowPageModel getApplicationErrorPageModel(){
		FlowPageModel result = null;
		// Without an incoming wire there are no error wires to follow, so the result is null.
		if(!getTargetConnections().isEmpty()){
			Wire actionConnection = (Wire)getTargetConnections().get(0);
			// Scans the wires leaving the first incoming wire; the break keeps the first
			// AppErrorWire that ends on a FlowPageModel, and ones ending elsewhere are skipped.
			Iterator i = actionConnection.getSourceConnections().iterator();
			while(i.hasNext()){
				Wire wire = (Wire)i.next();
				if(wire instanceof AppErrorWire &&
					wire.getTarget() instanceof FlowPageModel){
					result = (FlowPageModel)wire.getTarget();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * ページ(名)を返します。
	 * @return
	 */
	public String getPage() {
		String result = page;
		// Follows the same first-wire rule as getStartPoint, but takes the page name from a
		// FlowPageModel source; a start-point source gives "".
		if(!getTargetConnections().isEmpty()){
			Wire wire = (Wire)getTargetConnections().get(0);
			Object source = wire.getSource();
			if(source instanceof FlowPageModel){
				result = ((FlowPageModel)source).getPage();
			}else{
				result = "";
			}
		}
		return result;
	}

	/**
	 * フレームワークアプリケーションエラー時の遷移先ページ（名）を返します。
	 * @return
	 */
	public String getSystemErrorPage() {
		String result = systemErrorPage;
		// Follows the same rule as getApplicationErrorPage, using the system error wire.
		FlowPageModel errorPageModel = getSystemErrorPageModel();
		if(errorPageModel != null){
			result = errorPageModel.getPage();
		}
		return result;
	}

	/**
	 * システムエラー時のページモデルを返します。
	 * @return FlowPageModel
	 */
	public FlowPageModel getSystemErrorPageModel(){
		FlowPageModel result = null;
		if(!getTargetConnections().isEmpty()){
			Wire actionConnection = (Wire)getTargetConnections().get(0);
			// Same scan as getApplicationErrorPageModel, matching SysErrorWire instead.
			Iterator it = actionConnection.getSourceConnections().iterator();
			while(it.hasNext()){
				Wire wire = (Wire)it.next();
				if(wire instanceof SysErrorWire &&
					wire.getTarget() instanceof FlowPageModel){
					result = (FlowPageModel)wire.getTarget();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * バリデーションエラー時のページ(名)を返します。
	 * @return
	 */
	public String getValidatorErrorPage() {
		String result = validatorErrorPage;
		// Follows the same rule as getApplicationErrorPage, using the validation error wire.
		FlowPageModel errorPageModel = getValidatorErrorPageModel();
		if(errorPageModel != null){
			result = errorPageModel.getPage();
		}
		return result;
	}

	/**
	 * バリデーションエラーの遷移先ページを参照します。
	 * @return
	 */
	public FlowPageModel getValidatorErrorPageModel(){
		FlowPageModel result = null;
		if(!getTargetConnections().isEmpty()){
			Wire actionConnection = (Wire)getTargetConnections().get(0);
			// Same scan as getApplicationErrorPageModel, matching ValErrorWire instead.
			Iterator i = actionConnection.getSourceConnections().iterator();
			while(i.hasNext()){
				Wire wire = (Wire)i.next();
				if(wire instanceof ValErrorWire &&
					wire.getTarget() instanceof FlowPageModel){
					result = (FlowPageModel)wire.getTarget();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * アクションを設定します。
	 * @param action
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * アプリケーションエラー時のページ(名)を設定します。
	 * @param applicationErrorPage
	 */
	public void setApplicationErrorPage(String applicationErrorPage) {
		this.applicationErrorPage = applicationErrorPage;
	}

	/**
	 * アプリケーションエラー時のページモデルを設定します。
	 * @param model
	 */
	public void setApplicationErrorPageModel(FlowPageModel model) {
	}

	/**
	 * ページ(名)を設定します。
	 * @param page
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * フレームワークアプリケーションエラー時の遷移先ページ（名）を設定します。
	 * @param systemErrorPage
	 */
	public void setSystemErrorPage(String systemErrorPage) {
		this.systemErrorPage = systemErrorPage;
	}

	/**
	 * システムエラー時のページモデルを設定します。
	 * @param model
	 */
	public void setSystemErrorPageModel(FlowPageModel model) {
	}

	/**
	 * バリデーションエラー時のページ(名)を設定します。
	 * @param validatorErrorPage
	 */
	public void setValidatorErrorPage(String validatorErrorPage) {
		this.validatorErrorPage = validatorErrorPage;
	}

	/**
	 * バリデーションエラーの遷移先ページを設定します。
	 * @param model
	 */
	public void setValidatorErrorPageModel(FlowPageModel model) {
	}

	/**
	 * 子要素として読み込まれたワイヤを接続し、子要素を破棄します。
	 * 遷移元への接続が無い場合は、開始地点名またはページ名とアクション名から接続を作成します。
	 */
	public void createConnection(){
		// Relies on setParent having recorded the FlowModel; every name lookup below goes through
		// it.
		FlowModel flowModel = getFlowModel();
		// The children here are wires read from the saved file; each must be a Wire or the cast
		// throws.
		TreeModel[] children = getChildren();
		for(int i = 0;i < children.length;i++){
			Wire wire = (Wire)children[i];
			// A ForwardRefModel child is an outgoing wire from this forward to the page named in
			// it.
			if(children[i] instanceof ForwardRefModel){
				wire.setSource(this);

				// Empty terminals default to TERMINAL_D_IN on the target side and TERMINAL_2_OUT
				// on the source side.
				if(wire.getTargetTerminal() == null || wire.getTargetTerminal().length() == 0){
					wire.setTargetTerminal(TERMINAL_D_IN);
				}

				if(wire.getSourceTerminal() == null || wire.getSourceTerminal().length() == 0){
					wire.setSourceTerminal(TERMINAL_2_OUT);
				}

				// If no page has that page-name, the target is null: the wire is never attached,
				// and removeChildren drops it.
				wire.setTarget((ShapeModel)flowModel.getChild(FlowPageModel.class,
						"page-name",
						((ForwardRefModel)wire).getPage()));
				if(wire.getTarget() != null){
					// After attaching, the ref's page name is cleared because the connection now
					// supplies it, and the ref then connects its own children.
					wire.attach();
					((ForwardRefModel)wire).setPage("");
					((ForwardRefModel)wire).createConnection();
				}

			}else if(children[i] instanceof ActionWire){
				// An ActionWire child is the incoming wire into this forward.
				wire.setTarget(this);
				if(wire.getTargetTerminal() == null || wire.getTargetTerminal().length() == 0){
					wire.setTargetTerminal(TERMINAL_D_IN);
				}

				if(wire.getSourceTerminal() == null || wire.getSourceTerminal().length() == 0){
					wire.setSourceTerminal(TERMINAL_2_OUT);
				}

				// A start point takes priority, and the page route needs both a page and an
				// action; for example, startPoint "" with page "p1" and action "a1" takes page p1
				// as the source. While no incoming connection is attached, these getters return
				// the stored fields.
				if(getStartPoint().length() > 0){
					wire.setSource((ShapeModel)flowModel.getChild(StartPointModel.class,
							"start-point-name",
							getStartPoint()));
				}else if(getPage().length() > 0 && getAction().length() > 0){
					wire.setSource((ShapeModel)flowModel.getChild(FlowPageModel.class,
							"page-name",
							getPage()));
					if(wire.getSource() != null){
						// The action name replaces the default source terminal, which is where
						// getAction later reads it back from.
						wire.setSourceTerminal(getAction());
					}
				}

				// A null source means the lookup failed; the wire is not attached and the stored
				// names stay.
				if(wire.getSource() != null){
					wire.attach();
					// The names are cleared after attaching, since the getters now read the same
					// values from the wire.
					setPage("");
					setAction("");
					setStartPoint("");

					((ActionWire)wire).createConnection();
				}
			}
		}

		// Drops every child, attached or not; attached wires live on as connections of the shapes.
		removeChildren();


		// Runs when no incoming wire was attached above and builds one from the stored names; for
		// example, start point "s1" gives a wire from StartPointModel s1 at TERMINAL_2_OUT.
		if(getTargetConnections().isEmpty()){
			ActionWire wire = new ActionWire();

			wire.setTarget(this);
			wire.setTargetTerminal(TERMINAL_D_IN);

			if(getStartPoint().length() > 0){
				wire.setSource((ShapeModel)flowModel.getChild(StartPointModel.class,
						"start-point-name",
						getStartPoint()));
				wire.setSourceTerminal(TERMINAL_2_OUT);
			}else if(getPage().length() > 0 && getAction().length() > 0){
				wire.setSource((ShapeModel)flowModel.getChild(FlowPageModel.class,
						"page-name",
						getPage()));
				// Only the page lookup decides whether the wire attaches; the action just becomes
				// the source terminal.
				wire.setSourceTerminal(getAction());
			}

			// If neither route names an existing shape, the new wire is discarded and the stored
			// names are kept.
			if(wire.getSource() != null){
				wire.attach();
				setPage("");
				setAction("");
				setStartPoint("");

				wire.createConnection();
			}
		}
	}
	/**
	 * プロパティ値を返します。
	 * @param key
	 * @return
	 */
	public Object getPropertyValue(Object key){
		Object result = null;
		// 遷移元のプロパティ
		if(key.equals(P_ID_SOURCE)){
			// No incoming wire yields "" for the source.
			if(getTargetConnections().isEmpty()){
				result = "";
			}else{
				Wire wire = (Wire)getTargetConnections().get(0);
				Object source = wire.getSource();
				if(source instanceof StartPointModel){
					// A start-point source shows its label.
					result = ((StartPointModel)source).getLabel();
				}else if(source instanceof FlowPageModel){
					// For a page source, the action named by getAction (the wire's source
					// terminal) is looked up in the page's content model and shown with the page
					// label through createHyphenLabel; a missing content model or action gives "".
					ContentModel contentModel = ((FlowPageModel)source).
						getContentModel();
					if(contentModel != null){
						ActionModel actionModel = (ActionModel)contentModel.
							getChild(
							ActionModel.class,
							"action-name",
							getAction());
						if(actionModel != null){
							result = createHyphenLabel(
								actionModel.getLabel(),((FlowPageModel)source).getLabel());
						}else{
							result = "";
						}
					}else{
						result = "";
					}
				}else{
					result = "";
				}
			}
		}else if(key.equals(P_ID_WINDOW_REF_NAME)){
			result = getWindowRefName();
		}else{
			// All other keys, including name and description, go to the base class.
			result = super.getPropertyValue(key);
		}
		return result;
	}
	/**
	 * プロパティ値を設定します。
	 * @param key
	 * @param value
	 */
	public void setPropertyValue(Object key,Object value){
		Object old = null;
		// 名前が空または重複する場合は元の値のままにする
		if(key.equals(P_ID_NAME)){
			// An empty name, or one the parent reports as already used by a child, reverts to the
			// old value, so the base class receives the name unchanged; value must be non-null for
			// toString.
			old = getName();
			if(value.toString().length() == 0){
				value = old;
			}else if(getParent().containsChildProperty(
					this,
					(String)value,
					P_ID_NAME,
					false)){
				value = old;
			}
		}else if(P_ID_LOCATION.equals(key)){
			// Location values arrive as a LocationPropertySource, and negative coordinates are
			// clamped; for example, (-5, 20) becomes (0, 20).
			LocationPropertySource locPS = (LocationPropertySource) value;
			Point point = new Point(locPS.getValue());
			if(point.x < 0){
				point.x = 0;
			}
			if(point.y < 0){
				point.y = 0;
			}
			setLocation(point);
			// Returns here, so the base class never sees the location key.
			return;
		}
		// Every key except location reaches this line, with a rejected name already reverted.
		super.setPropertyValue(key,value);
	}
	/**
	 * ウィンドウ参照名を設定します。
	 * @param refName
	 */
	public void setWindowRefName(String refName){
		String oldValue = windowRefName;
		windowRefName = refName;
		propertyChangeSupport.firePropertyChange(
			P_ID_WINDOW_REF_NAME,oldValue,windowRefName);
	}
	/**
	 * ウィンドウ参照名を返します。
	 * @return
	 */
	public String getWindowRefName(){
		String result = windowRefName;
		FlowModel flowModel = getFlowModel();
		// The forward's own name wins; only when it is empty and getPage is non-empty is the
		// page's window ref used, and a page that cannot be found leaves "".
		if(result.equals("") && !getPage().equals("")){
			FlowPageModel flowPageModel = (FlowPageModel)
				flowModel.getChild(
				FlowPageModel.class,
				"page-name",
				getPage());
			if(flowPageModel != null){
				result = flowPageModel.getWindowRefName();
			}
		}
		return result;
	}

	/**
	 * 親のFlowModelからWindowRefModelを取得します。
	 * @return WindowRefModel
	 */
	public WindowRefModel getWindowRefModel(){
		FlowModel flowModel = getFlowModel();
		String windowRefName = getWindowRefName();
		WindowRefModel result = null;
		// Looks up by the resolved name, which may be the page's fallback or "".
		result = flowModel.getWindowRefModel(windowRefName);
		return result;
	}

	/**
	 * setParent sets this from the parent.
	 */
	public void setFlowModel(FlowModel flowModel){
		this.flowModel = flowModel;
	}

	public FlowModel getFlowModel(){
		return flowModel;
	}
}
