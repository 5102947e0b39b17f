/*
 * Models a start window in the flow diagram that mirrors a PopupWindowModel in the same flow
 * model, which is found by matching window refs. Each setter for name, window ref and description
 * stores the value locally, copies it to the mirrored popup window if one is found, and then fires
 * a property change. setParent fills an empty name or window ref with a unique value from the new
 * parent before attaching. The parent-window property is disabled: its setter ignores input and
 * its getters return empty or null. getChildList collects flow pages and forwards that target this
 * window ref or no window, plus every start point.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * スタートウィンドウモデル（WindowRefModelラッパ）
 */
public class StartWindowRefModel extends WindowRefModel {
	
	/** ID */
	public static final String ID = "start-window-ref";
	
	
	/** ウィンドウ名 */
	private String name = "";
	
	/**
	 * ウィンドウ名を設定します。
	 * 
	 * @param name ウィンドウ名
	 */
	public void setName(String name){
		// The lookup runs after the name changes, which is harmless because the mirrored window is
		// matched by window ref, not by name.
		String oldValue = this.name;
		this.name = name;
		WindowRefModel m = getMappingWindowRef();
		if(m != null){
			m.setName(name); }
		propertyChangeSupport.firePropertyChange("display-name", oldValue, name);
	}
	public String getName(){ return name; }
	
	/** ウィンドウID */
	private String windowRef = "";
	
	/**
	 * ウィンドウIDを設定します。
	 * 
	 * @param windowRef ウィンドウID
	 */
	public void setWindowRef(String windowRef){
		// The mirrored window must be looked up before windowRef changes, because
		// getMappingWindowRef matches on the current value; after the change the old popup window
		// could no longer be found and would not receive the new ref.
		WindowRefModel m = getMappingWindowRef();
		String oldValue = this.windowRef;
		this.windowRef = windowRef;
		if(m != null){
			m.setWindowRef(windowRef); }
		propertyChangeSupport.firePropertyChange("window-ref-name", oldValue, windowRef);
	}
	public String getWindowRef(){ return windowRef; }
	
	/** 説明 */
	private String description = "";
	public void setDescription(String description){
		String oldValue = this.description;
		this.description = description;
		WindowRefModel m = getMappingWindowRef();
		if(m != null){
			m.setDescription(description); }
		propertyChangeSupport.firePropertyChange("description", oldValue, description);
	}
	public String getDescription(){ return description; }

	/** 親Windowプロパティは空 */
	private String parentWindowRefName = "";
	/**
	 * The parent-window value is ignored on set and always reads back as "", so a start window
	 * never has a parent window.
	 */
	public void setParentWindowRefName(String parentWindowRefName){ return; }
	public String getParentWindowRefName(){ return ""; }
	
	public WindowRefModel getParentWindowRefModel(){
		return null;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	// コンストラクタ
	//
	public StartWindowRefModel(){
		setId(ID);
		
		// Drops the parent-window-ref-name descriptor, which matches the parent accessors that
		// always return an empty value or null.
		removeDescriptor("parent-window-ref-name");
		
		/* モデル画像を設定します。 */
		smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
		largeIcon = FrameworkPlugin.getImage(LARGE_ICON);
		
		/* Shape用のRectangleを設定します。 */
		initRect(20, 20, 300, 300);
	}
	
	
	//モデル画像(小)のファイル名
	public static String SMALL_ICON = "flow/StartWindow16.gif";
	//モデル画像(大)のファイル名
	public static String LARGE_ICON = "flow/StartWindow16.gif";
	
	
	//親にセットされたときの処理
	public void setParent(TreeModel model){
		
		/* ウィンドウ名を初期化します。 */
		if(getName().length() == 0){
			// A name or ref already set, for example by a stream read before attaching, is kept;
			// only empty values get a unique default from the parent. Both values are set before
			// super.setParent runs.
			setName(model.getUnique(FwConst.START_WINDOW_REF_NAME_PREFIX, "display-name")); }
		
		/* ウィンドウIDを初期化します。 */
		if(getWindowRef().length() == 0){
			setWindowRef(model.getUnique(FwConst.START_WINDOW_REF_ID_PREFIX, "window-ref-name")); }
		
		/* 親にセットします。 */
		super.setParent(model);
	}
	
	
	//模るWindowオブジェクトを取得
	public WindowRefModel getMappingWindowRef(){
		// Returns null when there is no flow model or when no PopupWindowModel child has an equal
		// window ref; the first match in child-list order wins.
		WindowRefModel result = null;
		FlowModel flowModel = getFlowModel();
		if(flowModel == null){ return result; }
		
		List windowRefModels = flowModel.getChildList(PopupWindowModel.class);
		for(int i = 0; i < windowRefModels.size(); i++){
			WindowRefModel windowRefModel = (WindowRefModel)windowRefModels.get(i);
			if(windowRefModel.getWindowRef().equals(getWindowRef())){
				result = windowRefModel;
				break; }
		}
		
		return result;
	}
	
	//模るWindowオブジェクトを生成
	public PopupWindowModel createMappingWindowRef(){
		// The new popup window starts with this model's ref, name and description. It is not added
		// to the flow model here.
		PopupWindowModel m = new PopupWindowModel();
		m.setWindowRef(getWindowRef());
		m.setName(getName());
		m.setDescription(getDescription());
		return m;
	}
	
	//模るオブジェクトであるか判断する。
	public boolean isMappingWindowRef(WindowRefModel windowRefModel){
		// Returns false when no mirrored window exists; otherwise compares the argument to it with
		// equals.
		boolean result = false;
		WindowRefModel m = getMappingWindowRef();
		if(m != null){
			result = m.equals(windowRefModel); }
		return result;
	}
	
	//子モデルを取得します。
	public List getChildList(){
		// For window ref "w1", pages and forwards whose window ref name is "w1" or "" are
		// included, and those with "w2" are left out. Start points are added with no filter.
		List result = new ArrayList();
		
		FlowModel flowModel = getFlowModel();
		
		TreeModel[] flowPages = flowModel.getChildren(FlowPageModel.class);
		for(int i = 0; i < flowPages.length; i++){
			FlowPageModel flowPage = (FlowPageModel)flowPages[i];
			
			/* 模るウィンドウに開きます。 */
			if(getWindowRef().equals(flowPage.getWindowRefName()) ||
			   flowPage.getWindowRefName().equals("")){ result.add(flowPage); }
		}
		
		TreeModel[] forwards = flowModel.getChildren(ForwardModel.class);
		for(int i = 0; i < forwards.length; i++){
			ForwardModel forward = (ForwardModel)forwards[i];
			
			/* 模るウィンドウへ移動します。 */
			if(getWindowRef().equals(forward.getWindowRefName()) ||
			   forward.getWindowRefName().equals("")){ result.add(forward); }
		}
		
		List startPoints = flowModel.getChildList(StartPointModel.class);
		result.addAll(startPoints);
		
		return result;
	}
}
