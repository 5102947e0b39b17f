package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ForwardSelectorPropertyDescriptor;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 *
 * フォワードマッピングを表すモデル。
 * <p>
 *
 */
public class ForwardMappingModel extends ShapeModel {
	/** 種類を示す ID */
	public static final String ID = "forward-mapping";
	/** 登録先(ページ)を示すプロパティID */
	public static final String P_ID_PAGE = "page-name";
	/** 登録先(アクション)を示すプロパティID */
	public static final String P_ID_ACTION = "action-name";
	/** 処理を開始する開始点を示すプロパティID */
	public static final String P_ID_START_POINT = "start-point-name";
	/** サービスを制御するサービスコントローラの情報をあらわすプロパティID */
	public static final String P_ID_SERVICE = "service";
	/** フォワード先を制御するフォワードセレクタの情報をあらわすプロパティID */
	public static final String P_ID_FORWARD_SELECTOR = "forward-selector";
	/** コントローラの共通処理、起動、終了オプションの情報をあらわすプロパティID */
	public static final String P_ID_CONTROLLER_CONVERTER = "controller-converter";
	/** バリデーションエラー時の画面制御を行うバリデーションエラーコンバータの情報をあらわすプロパティID */
	public static final String P_ID_VALIDATION_ERROR_VIEW_CONVERTER = "validation-error-view-converter";
	/** アプリケーションエラー時の画面制御を行うアプリケーションエラーコンバータの情報をあらわすプロパティID */
	public static final String P_ID_APPLICATION_ERROR_VIEW_CONVERTER = "application-error-view-converter";
	/** システムエラー時の画面制御を行うシステムエラーコンバータの情報をあらわすプロパティID */
	public static final String P_ID_SYSTEM_ERROR_VIEW_CONVERTER = "system-error-view-converter";
	/** このオブジェクトの遷移元オブジェクトを示すプロパティID */
	public static final String P_ID_SOURCE = "source";
	/** 更新可否を示すプロパティID */
	public static final String P_ID_UPDATE = "update";
	/** 長方形モデルの小アイコン */
	static public String SMALL_ICON = "flow/forward16.gif";
	/** 長方形モデルの大アイコン */
	static public String LARGE_ICON = SMALL_ICON;
	/**
	 * Fields start as empty strings rather than null, so the XML streams can call length() on them
	 * without a null check.
	 */
	private String page = "";
	private String action = "";
	private String startPoint = "";
	private String windowRefName = "";

	/**
	 * 本クラスの構築子。
	 * <br>
	 * <br>
	 * このモデルの小アイコン、大アイコンの設定、IModel.P_ID_LOCATION の取り消し、
	 * ForwardSelectorPropertyDescriptor と遷移元を表示する PropertyDescriptor の追加を行う。
	 *
	 */
	public ForwardMappingModel() {
		super(ID);
		smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
		largeIcon = FrameworkPlugin.getImage(LARGE_ICON);
		// Removes the inherited location property so that the property sheet does not list it for
		// this model.
		removeDescriptor(P_ID_LOCATION);
		addDescriptor(new ForwardSelectorPropertyDescriptor(this, P_ID_FORWARD_SELECTOR, FwConst.FORWARD_MAP_SELECTOR_LABEL));
		// A plain PropertyDescriptor has no cell editor, so the source row is read-only. Its value
		// comes from getPropertyValue.
		addDescriptor(new PropertyDescriptor(P_ID_SOURCE, FwConst.FORWARD_TRANSITION_ORIGIN_LABEL));
	}
	/**
	 * 処理を開始する開始点を返す。
	 * @return 開始点
	 */
	public String getStartPoint() {
		return startPoint;
	}
	/**
	 * 処理を開始する開始点を設定する。
	 * @param startPoint 開始点
	 */
	public void setStartPoint(String startPoint) {
		// The previous value is kept so that listeners receive both the old and the new start
		// point.
		String oldStartPoint = this.startPoint;
		this.startPoint = startPoint;
		propertyChangeSupport.firePropertyChange(P_ID_START_POINT, oldStartPoint, this.startPoint);
	}
	/**
	 * 指定された TreeModel に本モデルの内容を複製する。
	 * @param copyModel 複製先のTreeModel
	 */
	protected void copy(TreeModel copyModel) {
		// The base copy runs first. The cast throws ClassCastException if copyModel is not a
		// ForwardMappingModel. Only the start point is copied at this level.
		super.copy(copyModel);
		final ForwardMappingModel model = (ForwardMappingModel)copyModel;
		model.setStartPoint(this.getStartPoint());
	}
	/**
	 * このモデルのラベルを返す。
	 * <br>
	 * <br>
	 * 「フォワードマッピング」を返す
	 * @return このモデルのラベル。
	 */
	public String getLabel(){
		return FwConst.FORWARD_MAP_NAME_LABEL;
	}
	/**
	 * アクション名を返す。
	 * @return アクション名
	 */
	public String getAction(){
		return action;
	}
	/**
	 * フォワード先ページを返す。
	 * @return フォワード先ページ
	 */
	public String getPage(){
		return page;
	}
	/**
	 * アクション名を設定する。
	 * @param action アクション名
	 */
	public void setAction(String action) {
		String oldAction = this.action;
		this.action = action;
		propertyChangeSupport.firePropertyChange(P_ID_ACTION, oldAction, this.action);
	}
	/**
	 * フォワード先ページを設定する。
	 * @param page フォワード先ページ
	 */
	public void setPage(String page) {
		String oldPage = this.page;
		this.page = page;
		propertyChangeSupport.firePropertyChange(P_ID_PAGE, oldPage, this.page);
	}
	/**
	 * {@link ControllerConverterModel} モデルを返す。
	 * @return {@link ControllerConverterModel} モデル
	 */
	public ControllerConverterModel getControllerConverterModel() {
		// Only the first ControllerConverterModel child is returned. The result is null when there
		// is none.
		final TreeModel[] result = getChildren(ControllerConverterModel.class);
		if(result.length != 0){
			return (ControllerConverterModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link ForwardRefMappingModel} モデルを返す。
	 * @param ref 参照先コンポーネント
	 * @param isCreate まだない場合は新規作成するか
	 * @return {@link ForwardRefMappingModel} モデル
	 */
	public ForwardRefMappingModel getForwardRefMappingModel(String ref, boolean isCreate) {
		// Matches a child whose "forward-ref-name" equals ref. With no match and isCreate false,
		// this returns null. With isCreate true, a new child carrying ref is attached and
		// returned.
		ForwardRefMappingModel result = (ForwardRefMappingModel)
			getChild(ForwardRefMappingModel.class, "forward-ref-name", ref);
		if(result != null){
			return result;
		}else if(isCreate){
			result = new ForwardRefMappingModel();
			result.setRef(ref);
			addChild(result);
			return result;
		}else{
			return null;
		}
	}
	/**
	 * {@link ControllerConverterModel} をセットする。
	 * @param model {@link ControllerConverterModel} モデル
	 */
	public void setControllerConverterModel(ControllerConverterModel model) {
		// Null, or a model that already has a parent, is ignored silently. An existing child of
		// the same type is replaced, so the getter returns the new one.
		if(model == null || model.getParent() != null)
			return;
		removeChildren(ControllerConverterModel.class);
		addChild(model);
	}
	/**
	 * {@link ForwardSelectorModel} モデルを取得する。
	 * @return {@link ForwardSelectorModel} モデル
	 */
	public ForwardSelectorModel getForwardSelectorModel() {
		TreeModel[] result = getChildren(ForwardSelectorModel.class);
		if(result.length != 0){
			return (ForwardSelectorModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link ServiceModel} モデルを取得する。
	 * @return {@link ServiceModel} モデル
	 */
	public ServiceModel getServiceModel() {
		TreeModel[] result = getChildren(ServiceModel.class);
		if(result.length != 0){
			return (ServiceModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link ForwardSelectorModel} モデルを設定する。
	 * @param model {@link ForwardSelectorModel} モデル
	 */
	public void setForwardSelectorModel(ForwardSelectorModel model) {
		if(model == null || model.getParent() != null)
			return;
		removeChildren(ForwardSelectorModel.class);
		addChild(model);
	}
	/**
	 * {@link ServiceModel} モデルを設定する。
	 * @param model {@link ServiceModel} モデル
	 */
	public void setServiceModel(ServiceModel model) {
		if(model == null || model.getParent() != null)
			return;
		removeChildren(ServiceModel.class);
		addChild(model);
	}
	/**
	 * {@link AppErrorConverterModel} モデルを返す。
	 * @return {@link AppErrorConverterModel} モデル
	 */
	public AppErrorConverterModel getAppErrorConverterModel() {
		final TreeModel[] result = getChildren(AppErrorConverterModel.class);
		if(result.length != 0){
			return (AppErrorConverterModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link AppErrorConverterModel} モデルを設定する。
	 * @param model {@link AppErrorConverterModel} モデル
	 */
	public void setAppErrorConverterModel(AppErrorConverterModel model) {
		// This also rejects a converter whose view-converter name is empty. getViewConverter must
		// not return null, or this line throws.
		if(model == null || model.getParent() != null || model.getViewConverter().length() <= 0)
			return;
		removeChildren(AppErrorConverterModel.class);
		addChild(model);
	}
	/**
	 * {@link SysErrorConverterModel} モデルを返す。
	 * @return {@link SysErrorConverterModel} モデル
	 */
	public SysErrorConverterModel getSysErrorConverterModel() {
		final TreeModel[] result = getChildren(SysErrorConverterModel.class);
		if(result.length != 0){
			return (SysErrorConverterModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link SysErrorConverterModel} モデルを設定する。
	 * @param model {@link SysErrorConverterModel} モデル
	 */
	public void setSysErrorConverterModel(SysErrorConverterModel model) {
		if(model == null || model.getParent() != null || model.getViewConverter().length() <= 0)
			return;
		removeChildren(SysErrorConverterModel.class);
		addChild(model);
	}
	/**
	 * {@link ValErrorConverterModel} モデルを返す。
	 * @return {@link ValErrorConverterModel} モデル
	 */
	public ValErrorConverterModel getValErrorConverterModel() {
		final TreeModel[] result = getChildren(ValErrorConverterModel.class);
		if(result.length != 0){
			return (ValErrorConverterModel)result[0];
		}else{
			return null;
		}
	}
	/**
	 * {@link ValErrorConverterModel} モデルを設定する。
	 * @param model {@link ValErrorConverterModel} モデル
	 */
	public void setValErrorConverterModel(ValErrorConverterModel model) {
		if(model == null || model.getParent() != null || model.getViewConverter().length() <= 0)
			return;
		removeChildren(ValErrorConverterModel.class);
		addChild(model);
	}
	/**
	 * プロパティシートに表示する値を取得する。
	 * @param propertyId プロパティID
	 * @return プロパティシートに表示する値。
	 */
	public Object getPropertyValue(Object propertyId){
		// The value is the label of the first incoming wire's source, but only when that source is
		// a StartPointCompModel or FlowPageMappingModel. It is an empty string when there are no
		// incoming wires or the source is any other type.
		if(propertyId.equals(P_ID_SOURCE)){
			if(getTargetConnections().isEmpty())
				return "";
			else{
				final Wire wire = (Wire)getTargetConnections().get(0);
				final Object source = wire.getSource();
				if(source instanceof StartPointCompModel){
					return((TreeModel)source).getLabel();
				}else if(source instanceof FlowPageMappingModel){
					return((TreeModel)source).getLabel();
				}else{
					return "";
				}
			}
		}else{
			return super.getPropertyValue(propertyId);
		}
	}
	/**
	 * Unlike the other setters, this one fires no property change event.
	 */
	public void setWindowRefName(String windowRefName) {
		this.windowRefName = windowRefName;
	}
	public String getWindowRefName() {
		return windowRefName;
	}
}
