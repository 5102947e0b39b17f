/*
 * Adds services (controller shapes), events and forward-page transitions to one application's
 * configuration model, then saves the result. Each public setter first finds the application's XML
 * path by scanning the shared application list for a matching application ID. It then edits the
 * model held by an open framework editor for that application if there is one, and otherwise the
 * list's own model. After the change, it either refreshes the editor's viewer and saves only if
 * the editor was clean, or writes the configuration folder output and the XML file itself.
 * Exceptions inside a setter are printed, and the setter returns null.
 */
package jp.co.eldeto.fw.producer.framework;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationListModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlConfStream;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.framework.editors.EventConfigComposite;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.edit.ServiceShapeEditor;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.ForwardWire;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jdt.core.Signature;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.xml.sax.SAXException;

/**
 * <pre>
 * framework設定用のアクセッサです。
 * </pre>
 * 
 */
public class ServiceFrameworkPropertyFileAccesor  {
	
	/** アプリケーション一覧モデル */
	private ApplicationListModel modelList = null;
	
	/** プロジェクトオブジェクト */
	private IProject project = null;
	
	/**
	 * インスタンスを取得します。
	 * @param project マスタプロジェクト
	 * @return ServiceFrameworkPropertyFileAccesor 
	 */
	public static ServiceFrameworkPropertyFileAccesor getInstance(IProject project) {
		// No instance is cached; each call builds a new accessor, which reads the project's
		// application list from the stocker at that moment.
		return new ServiceFrameworkPropertyFileAccesor(project);
	}
	
	/**
	 * コンストラクタ
	 */
	protected ServiceFrameworkPropertyFileAccesor(IProject project) {
		// Later lookups all go through the application list captured here in modelList, so the
		// stocker must already hold an entry for this project.
		FrameworkStocker stocker = FrameworkPlugin.getStocker();
		FrameworkEntry entry = stocker.getProject(project);
		ApplicationListModel appList = entry.getApplicationListModel();

		this.project = project;
		this.modelList = appList;
	}
	
	/**
	 * アプリケーションモデルを取得します。
	 *  ApplicationModelを取得します。
	 * @param appId アプリケーションID
	 * @param key アプリケーションXMLパス
	 * @return ApplicationModel アプリケーションモデル
	 */
	private ApplicationModel getApplicationModel(String appId, String key){
		// appId is ignored; the lookup uses only key, the XML path that
		// getApplicationModelFileName returned.
		return (ApplicationModel)modelList.getApplicationHash().get(key);
	}
	
	/**
	 * アプリケーションIDに対応するアプリケーションXMLパスを取得します。
	 * @param appId アプリケーションID
	 * @return String アプリケーションXMLパス 見つからない場合はnull
	 */
	private String getApplicationModelFileName(String appId) {
		// Scans the application hash in its iteration order and returns the first key whose
		// ApplicationModel has the given application ID, skipping values of any other type. appId
		// must be non-null because equals is called on it.
		HashMap modelMap 		 = modelList.getApplicationHash();
		Iterator ite 			 = modelMap.keySet().iterator();
		ApplicationModel model = null;
		while(ite.hasNext()) {
			String key = ite.next().toString();
			Object val = modelMap.get(key);
			if(val instanceof ApplicationModel) {
				model = (ApplicationModel)val;
				if(appId.equals(model.getApplication())){
					return key;
				}
			}
		}
		return null;
	}
	
	/**
	 * PluginファイルとしてApplicationファイルを取得します。
	 * @return IFile アプリケーションファイル
	 */
	private IFile convertFilePath(String path) {
		// The path is taken as a full workspace path; a null path gives a null file.
		if(path != null) {
			return CorePlugin.getWorkspace().getRoot().getFile(new Path(path));
		}else {
			return null;
		}
	}
	
//-  Service  --------------------------------------------------------------------------------------------
	/**
	 * サービス(コントローラモデル)を登録します。
	 * @param appId アプリケーションID
	 * @param serviceId サービスID初期値
	 * @param serviceName サービス名初期値
	 * @param controllerClassName コントローラークラス
	 * @param serviceResultClassName 結果クラス
	 * @param transitionClassName 遷移クラス
	 * @param locale ロケール
	 * @return ControllerModel
	 */
	public ControllerModel setServiceProperty(
			String appId,
			String serviceId, 
			String serviceName,
			String controllerClassName,
			String serviceResultClassName,
			String transitionClassName,
			String locale
			) {
		// Passes isUpdate as false, so an existing service ID makes the call return null without
		// changing anything.
		return setServiceProperty(appId,serviceId,serviceName,controllerClassName,serviceResultClassName,transitionClassName,locale,false);
	}
	
	
	
	/**
	 * サービス(コントローラモデル)を登録します。
	 * @param appId アプリケーションID
	 * @param isUpdate 更新するかどうか true の時は更新する
	 * @return ControllerModel
	 */
	public ControllerModel setServiceProperty(
			String appId,
			String serviceId, 
			String serviceName,
			String controllerClassName,
			String serviceResultClassName,
			String transitionClassName,
			String locale,
			boolean isUpdate
			) {
		
		try {
		
			ApplicationModel model   = null;
			boolean isDirty = false;
			// An open editor for this application, with an input, takes priority, so the change
			// goes into its in-memory model rather than the list's model.
			FrameworkPageEditor frameworkEditor = getFrameworkPageEditor(appId);
			boolean isFrameworkEditorOpen = frameworkEditor != null && frameworkEditor.getEditorInput() != null;
			// A null key means no loaded application has this ID, so nothing is changed.
			String key						 = getApplicationModelFileName(appId);
			if(key == null) {
				return null;
			}
			IFile file          = convertFilePath(key);
			if(isFrameworkEditorOpen){
				//編集画面が開かれている。
				model   = frameworkEditor.getModel();
				// The dirty state is recorded before the change; after the change the editor is
				// saved only if it was clean, so unsaved user edits are not written out by this
				// call.
				isDirty = frameworkEditor.isDirty();
			}else {
				model       = getApplicationModel(appId, key);
			}
			if(model == null) {
				return null;
			}
			
			ServiceLocaleConfigModel serviceLocaleConfigModel = model.getServiceLocaleConfigModel();
			// The locale selects which service diagram receives the controller.
			ServiceConfigModel serviceConfigModel= serviceLocaleConfigModel.getServiceModel(locale);
			List serviceConfigModelList = serviceConfigModel.getChildList();
			
			ControllerModel controllerModel = null;
			// Placement starts at (10,10) and walks every shape in list order. When a shape shares
			// x or y with the current point, the point moves 20 down and right. Example: shapes at
			// (10,50), then (30,90): the first shares x=10, giving (30,30); the second shares
			// x=30, giving (50,50). Shapes already passed are not checked again.
			Point point = new Point(10,10);
			for(int i = 0; i < serviceConfigModelList.size(); i++) {
				Object val = serviceConfigModelList.get(i);
				if(val instanceof ControllerModel){
					ControllerModel cont = (ControllerModel)val;
					// serviceId must be non-null. In update mode the loop does not break, so the
					// last matching controller is the one reused, and placement keeps being
					// computed. Otherwise a duplicate returns null before any change.
					if(serviceId.equals(cont.getServiceId())) {
						//キーが同じ場合
						if(isUpdate) {
							controllerModel = cont;
						}else{
							//キーが重複しているので処理しない
							return null;
						}
					}
				}
				if(val instanceof ShapeModel){
					//Pointを算出位置調整点を算出
					ShapeModel shape = (ShapeModel)val;
					Point shapePoint = shape.getLocation();
					if(shapePoint.x == point.x || shapePoint.y == point.y) {
						//同じ座標であれば、少しずらす
						point.x = point.x + 20;
						point.y = point.y + 20;
					}
				}
			}
			//コントローラモデルが取得できなかった場合は新規生成
			if(controllerModel == null){
				// A new controller is attached to the diagram before its properties are set.
				controllerModel = new ControllerModel();
				serviceConfigModel.addChild(controllerModel);
			}
			
			//各要素の登録 
			controllerModel.setName(serviceName);
			controllerModel.setController(controllerClassName);
			controllerModel.setServiceId(serviceId);
			controllerModel.setResult(serviceResultClassName);
			controllerModel.setTransition(transitionClassName);
			//特になし
			controllerModel.setDescription("");
			//左上のポイントに追加する。
			controllerModel.setLocation(point);
			
			//　ファイル保存 
			if(isFrameworkEditorOpen) {
				ServiceShapeEditor serviceShapeEditor = serviceConfigModel.getShapeEditor();
				GraphicalViewer graphicalViewer = serviceShapeEditor.getGraphicalViewer();
				// Setting the contents again makes the graphical viewer rebuild from the changed
				// model.
				graphicalViewer.setContents(serviceConfigModel);
				if(!isDirty){
					frameworkEditor.doSave(null);
				}
			}else{
				//File変換
				fileSave(file, model, null);
			}
			
			return controllerModel;
		}catch(Exception e){
			// The caller sees null here, exactly as for a missing application or a duplicate ID,
			// so the cause can only be told from the printed trace.
			e.printStackTrace();
			return null;
		}
	}
	

//-  Event  --------------------------------------------------------------------------------------------
	/**
	 * イベント設定を登録します。
	 * @param appId アプリケーションID
	 * @param eventId イベントキー
	 * @param eventName 表示名
	 * @param eventClassName イベントクラス
	 * @param eventListenerFactoryClassName リスナーファクトリークラス
	 * @param eventListenerFactoryParameters リスナーファクトリーパラメータ
	 * @param eventResultClassName 結果イベントクラス
	 * @return EventGroupModel
	 */
	public EventGroupModel setEventProperty(
			String appId, 
			String eventId,
			String eventName,
			String eventClassName,
			String eventListenerFactoryClassName, 
			Map eventListenerFactoryParameters,
			String eventResultClassName
			) {
		// Passes isUpdate as false; a duplicate event key returns null without changing anything.
		return setEventProperty(appId,eventId,eventName,eventClassName,eventListenerFactoryClassName,eventListenerFactoryParameters,eventResultClassName,false);
	}
	
	/**
	 * イベント設定を登録します。
	 * @param appId アプリケーションID
	 * @param eventId イベントキー
	 * @param isUpdate 更新するかどうか true の時は更新する
	 * @return EventGroupModel
	 */
	public EventGroupModel setEventProperty(
			String appId, 
			String eventId,
			String eventName,
			String eventClassName,
			String eventListenerFactoryClassName, 
			Map eventListenerFactoryParameters,
			String eventResultClassName,
			boolean isUpdate
			) {
		
		try {
		
			ApplicationModel model = null;
			boolean isDirty = false;
			FrameworkPageEditor frameworkEditor = getFrameworkPageEditor(appId);
			boolean isFrameworkEditorOpen = frameworkEditor != null && frameworkEditor.getEditorInput() != null;
			String key						 = getApplicationModelFileName(appId);
			if(key == null) {
				return null;
			}
			IFile file          = convertFilePath(key);
			if(isFrameworkEditorOpen){
				//編集画面が開かれている。
				model   = frameworkEditor.getModel();
				isDirty = frameworkEditor.isDirty();
			}else {
				model       = getApplicationModel(appId, key);
			}
			if(model == null) {
				return null;
			}
			
			
			// Events are not split by locale; one event configuration holds all groups.
			EventConfigModel eventConfigModel = model.getEventConfigModel();
			List eventConfigModelList     = eventConfigModel.getChildList();
			EventGroupModel eventGroupModel = null;
			for(int i = 0; i < eventConfigModelList.size(); i++) {
				Object val = eventConfigModelList.get(i);
				if(val instanceof EventGroupModel){
					EventGroupModel e = (EventGroupModel)val;
					// Unlike the service search, a match breaks at once, so the first group with
					// this key is the one reused in update mode.
					if(eventId.equals(e.getEventKey())) {
						//同じ場合は、既存が存在している。
						if(isUpdate){
							eventGroupModel = e;
							break;
						}else {
							return null;
						}
					}
				}
			}
			
			//EventGroupModelが取得できなかった場合は新規生成
			if(eventGroupModel == null){
				eventGroupModel = new EventGroupModel();
				eventConfigModel.addChild(eventGroupModel);
			}
			
			eventGroupModel.setDisplayName(eventName);//表示名だが特になし
			eventGroupModel.setEventKey(eventId); //イベントキー
			eventGroupModel.setEventClass(eventClassName);//イベントクラス
			
			
			//ファクトリはイベントグループの子要素から取得する。
			TreeModel[] factoris = eventGroupModel.getChildren(EventFactoryModel.class);
			EventFactoryModel factory = null;
            if(factoris.length>0){
            	factory = (EventFactoryModel)factoris[0];
            	//子供要素を削除する。
            	factory.removeChildren();
            }else{
            	factory = new EventFactoryModel();
            	eventGroupModel.addChild(factory);
            }

			factory.setFactoryClass(eventListenerFactoryClassName);//リスナーファクトリークラス
			//リスナパラメータを子供要素として追加する  1対Ｎ
            for (Iterator i = eventListenerFactoryParameters.entrySet().iterator(); i.hasNext();) {
				Map.Entry element = (Map.Entry) i.next();
				ParameterModel param = new ParameterModel();
				param.setKey((String)element.getKey());
				param.setValue((String)element.getValue());
				factory.addChild(param);
				
			}
			
			eventGroupModel.setEventResult(eventResultClassName);//結果イベントクラス
			
			//リフレッシュを試みる。
			if(isFrameworkEditorOpen) {
				EventConfigComposite eventConfigPage = frameworkEditor.getEventConfigPage();
				
				// Giving the viewer the event configuration as input again redraws the event tree
				// with the new group.
				eventConfigPage.getEventViewer().setInput(eventConfigModel);
				if(!isDirty){
					frameworkEditor.doSave(null);
				}
			}else{
				//File変換
				fileSave(file, model, null);
			}
			return eventGroupModel;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
//-  NextPath  --------------------------------------------------------------------------------------------
	/**
	 * 遷移先ページを登録します。
	 * @param appId アプリケーションID
	 * @param pagePath ページパス
	 * @param pageName 表示名
	 * @param pageKey　ページキー
	 * @param serviceId サービスID
	 * @param locale ロケール
	 * @return PageModel
	 */
	public PageModel setNextPagePathProperty(String appId,
											 String pagePath,
											 String pageName,
											 String pageKey,
											 String serviceId,
											 String locale
											) {
		try {
			
			ApplicationModel model   = null;
			boolean isDirty = false;
			FrameworkPageEditor frameworkEditor = getFrameworkPageEditor(appId);
			boolean isFrameworkEditorOpen = frameworkEditor != null && frameworkEditor.getEditorInput() != null;
			String key						 = getApplicationModelFileName(appId);
			if(key == null) {
				return null;
			}
			IFile file          = convertFilePath(key);
			if(isFrameworkEditorOpen){
				//編集画面が開かれている。
				model   = frameworkEditor.getModel();
				isDirty = frameworkEditor.isDirty();
			}else {
				model       = getApplicationModel(appId, key);
			}
			if(model == null) {
				return null;
			}
			
			
			
			// The locale selects the service diagram that must already contain the source
			// controller.
			ServiceLocaleConfigModel serviceLocaleConfigModel = model.getServiceLocaleConfigModel();
			ServiceConfigModel serviceConfigModel= serviceLocaleConfigModel.getServiceModel(locale);
			List serviceList = serviceConfigModel.getChildList();
			
			
			ControllerModel controllerModel = null;
			PageModel pageModel = null;
			Point point = new Point(10,10);
			// This uses the same placement walk as setServiceProperty and also looks for the
			// controller that owns the transition; the last match wins. Each controller's service
			// ID must be non-null.
			for(int i = 0; i < serviceList.size(); i++) {
				Object val = serviceList.get(i);
				if(val instanceof ControllerModel){
					ControllerModel c = (ControllerModel)val;
					//キーが同じ場合
					if(c.getServiceId().equals(serviceId)) {
						controllerModel = c;
					}
				}
				if(val instanceof ShapeModel){
					//Pointを算出位置調整点を算出
					ShapeModel shape = (ShapeModel)val;
					Point shapePoint = shape.getLocation();
					if(shapePoint.x == point.x || shapePoint.y == point.y) {
						//同じ座標であれば、少しずらす
						point.x = point.x + 20;
						point.y = point.y + 20;
					}
				}
			}
			//コントローラモデルが取得できなかった場合は新規処理失敗
			if(controllerModel == null){
				// A transition needs an existing source controller; without one, nothing is added.
				return null;
			}
			
			//ページモデルを新規生成
			if(pageModel == null){
				pageModel = new PageModel();
			}
			
			//各要素の登録 
			pageModel.setPagePath(pagePath);
			pageModel.setPageName(pageName);
			pageModel.setLocation(point);
			
			serviceConfigModel.addChild(pageModel);
			model.addChild(serviceConfigModel);
			
			// The wire runs from the controller to the new page and carries the page key. Its
			// terminals are chosen from the two locations before attach is called.
			ForwardWire wire = new ForwardWire();
			wire.setSource(controllerModel);
			wire.setTarget(pageModel);
			wire.setPageKey(pageKey);

			setWireTerminal(wire, controllerModel, pageModel);

			wire.attach();

			if(isFrameworkEditorOpen) {
				ServiceShapeEditor serviceShapeEditor = serviceConfigModel.getShapeEditor();
				GraphicalViewer graphicalViewer = serviceShapeEditor.getGraphicalViewer();
				graphicalViewer.setContents(serviceConfigModel);
				if(!isDirty){
					frameworkEditor.doSave(null);
				}
			}else{
				//File変換
				fileSave(file, model, null);
			}
			
			
			return pageModel;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The terminal pair depends on where the target lies relative to the source, with ties counted
	 * as right of or below the source. Example: controller (10,10) and page (30,30) gives 2_OUT
	 * and D_IN; controller (50,10) and page (30,30) gives 1_OUT and C_IN.
	 */
	private void setWireTerminal(Wire wire, ShapeModel source,  ShapeModel target) {
		Point sourcePoint = source.getLocation();
		Point targetPoint = target.getLocation();

		if(sourcePoint.x <= targetPoint.x && sourcePoint.y <= targetPoint.y){
			wire.setSourceTerminal(Wire.TERMINAL_2_OUT);
			wire.setTargetTerminal(Wire.TERMINAL_D_IN);
		}else if(sourcePoint.x > targetPoint.x && sourcePoint.y <= targetPoint.y){
			wire.setSourceTerminal(Wire.TERMINAL_1_OUT);
			wire.setTargetTerminal(Wire.TERMINAL_C_IN);
		}else if(sourcePoint.x <= targetPoint.x && sourcePoint.y > targetPoint.y){
			wire.setSourceTerminal(Wire.TERMINAL_3_OUT);
			wire.setTargetTerminal(Wire.TERMINAL_A_IN);
		
		}else{
			wire.setSourceTerminal(Wire.TERMINAL_4_OUT);
			wire.setTargetTerminal(Wire.TERMINAL_B_IN);
		}
	}
	
	
//-  Persistent  ---------------------------------------------------------------------------------------------
	/**
	 * 設定ファイルを保存します。
	 */
	public static void propertyFileSave(IFile file, ApplicationModel model, IProgressMonitor monitor) throws IOException, SAXException, CoreException {
		
		// A new document is built with root "application-config", and the model writes itself into
		// it through ApplicationXmlStream.
		XmlRegister reg = XmlRegister.newDocument("application-config");   //$NON-NLS-1$
		XmlNode root = new XmlNode(reg.getRoot());
		model.write(root, new ApplicationXmlStream());

         // An existing file is deleted and then created again, not edited in place. The header is
         // turned on before the stream is taken in the model's encoding.
         if (file.exists()) {
             file.delete(true, monitor);
         }

         reg.setHeader(true);
         file.create(reg.getInputStream(model.getEncoding()), true, monitor);
	}
	
	
	/**
	 * アプリケーション設定ファイルを保存します。
	 * @param model アプリケーションモデル
	 */
	public static void confFileSave(ApplicationModel model) {

		// Signature.getQualifier keeps the part of the dotted application name before the last
		// dot; for example "a.b.App" gives "a.b". That package's folder under the source package
		// root receives the configuration output.
		String pack = Signature.getQualifier(model.getApplication());  
        IPath path = CorePlugin.getSourcePackage().getPackageFragment(pack).getPath();
		IFolder folder = CorePlugin.getWorkspace().getRoot().getFolder(path);

         model.write(folder, new ApplicationXmlConfStream());
	}
	
	/**
	 * ファイルを保存します。
	 * @param file XMLファイル
	 * @param model アプリケーションモデル
	 */
	public static void fileSave(IFile file, ApplicationModel model, IProgressMonitor monitor) throws IOException, SAXException, CoreException {
		// The configuration output is written first; if it throws, the XML file is not written.
		confFileSave(model);
		propertyFileSave(file, model, monitor);
	}
	

	/**
	 * frameworkエディターを取得します。
	 */
	private FrameworkPageEditor getFrameworkPageEditor(String appId) {
		  // Searches the active page's editors. getEditor(false) does not restore editors, so an
		  // editor that is listed but not yet built is skipped. The first framework editor whose
		  // model has this application ID is returned, and appId must be non-null.
		  IEditorReference[] editorReferences = CorePlugin.getActivePage().getEditorReferences();
		  for(int i = 0; i < editorReferences.length; i++){
		   IEditorPart editor = editorReferences[i].getEditor(false);
		   if(editor instanceof FrameworkPageEditor){
			   FrameworkPageEditor frameworkPageEditor = (FrameworkPageEditor)editor;
			   if(appId.equals(frameworkPageEditor.getModel().getApplication())){
				   return frameworkPageEditor;
			   }
		   }
		  }
		  return null;
	}
	
	/**
	 * プロジェクトオブジェクトを取得します。
	 * @return IProject プロジェクト
	 */
	public IProject getProject() {
		return project;
	}
}
