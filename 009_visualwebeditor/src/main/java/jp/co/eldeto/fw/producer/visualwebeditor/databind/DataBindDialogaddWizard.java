/*
 * Collects data-binding settings over ten wizard pages and, on finish, generates source for a
 * helper bean and, depending on the node chosen on the display page, the matching event and
 * service classes and their framework property entries. createEventGroup and createServiceGroup
 * fill the shared em and sm models from page values and the selected tree item. performFinish then
 * runs, inside a progress dialog, the generators that read those models. A ControllerModel node
 * produces only the helper bean, an "event-group" node adds the service classes and service
 * properties, and a "dao-function" node also adds the event classes and event properties. Each of
 * these paths ends by saving all resources, and the bean id, qualified class name and generated
 * method names stay in fields for callers to read afterwards.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.ServiceFrameworkPropertyFileAccesor;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.EditorUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.TreeItem;

/**
 * @description 自動バインドウィザード共通部分
 */
public class DataBindDialogaddWizard extends AbstractCreateElementWizard {
	/* 各ウィザードの定義 */
	CreateImtagHelperBeanAddWizardPage createHelperBeanPage;
	HelperBeanBindBeanWizardPage helperBeanBindBeanPage;//BeanClass
	HelperBeanBindEventGroupWizardPage helperBeanBindEventGroupPage;//EventGroup
	HelperBeanBindServiceGroupWizardPage helperBeanBindServiceGroupPage;//ServiceGroup
	AddServiceControllerWizardPage addServiceControllerPage;
	HelperBeanBindDisplayWizardPage helperBeanBindDisplayPage;
	AddEventPropertyWizardPage eventPropPage;
	AddEventResultPropertyWizardPage eventResultPropPage;
	AddServiceResultWizardPage serviceResultPage;
	AddServiceTransitionPropWizardPage serviceTransitionPage;
	
	/**
	 * Event and service models shared across calls: createEventGroup and createServiceGroup are
	 * the only methods here that fill them, so they must run before performFinish for the
	 * generated classes to carry the chosen settings.
	 */
	EventClassModel em = new EventClassModel();
	ServiceClassModel sm = new ServiceClassModel();
	/**
	 * Maps each generated helper bean id to an ArrayList of its method names; createHelperBean
	 * fills it and getNewHelperBean returns it. A repeated bean id replaces the earlier list.
	 */
	HashMap helperBeanMap = new HashMap();
	
	/**
	 *自動バインドしたき、画面を操作したときの場合に
	 *定義したidを該当するMapに渡すため。
	 */
	String id = "";
	/**
	 *指定したクラス
	 */
	String classname ="";
	
	/**
	 * Returns the bean id recorded at the start of performFinish.
	 */
	public String getIDForhelpbean(){
		return id;
	}
	
	public String getclassnameForhelpbean(){
		return classname;
	}
	/**
	 * コンストラクタ
	 * @param manager ビジュアルウェブ　エディタマネージャー
	 */
	public DataBindDialogaddWizard(AbstractVisualWebEditorManager manager){
		super(manager);
		setWindowTitle(IMartDesignerUIMessages.wizardtitle);
	}
	/**
	 * 完了処理
	 */
	@Override
	public boolean performFinish(){
		// Bean id and fully qualified class name are stored before any generation runs, so the two
		// getters return them even when no branch matches or generation fails; for package "a.b"
		// and class "C" the class name becomes "a.b.C".
		id = helperBeanBindBeanPage.getBeanname();
		classname = helperBeanBindBeanPage.getPackageName()+"."+helperBeanBindBeanPage.getClassname();
		
		TreeModel selected = helperBeanBindDisplayPage.getSelected();
		// Each branch hands this dialog a runnable through run(false, false, ...): with fork false
		// the work runs on the calling thread, and with cancelable false the user cannot cancel
		// it.
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		// Ids are compared on the selected TreeModel; a node whose id matches none of the three
		// generates nothing.
		if(selected.getId().equals(ControllerModel.ID)){
			//ServiceControllerノードを選択した場合
			try {
				IRunnableWithProgress runProgress = new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
						// Total work is UNKNOWN here, so the dialog shows indeterminate progress
						// while the helper bean is written.
						monitor.beginTask(IMartDesignerUIMessages.dataBindDialogaddWizard_write_helperbean_file,IProgressMonitor.UNKNOWN);
						
						//helperBean生成
						createHelperBean();
						//プロダクトにアドオンするため。
						add2Source();
					}
				};
				dialog.run(false,false,runProgress);		
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}else if(selected.getId().equals("event-group")){
			//EventGroupノードを選択した場合
			try{
				IRunnableWithProgress runProgress = new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
						// Ten units are announced; worked is threaded through addServiceClass,
						// which adds one unit per generated class and returns the new count.
						monitor.beginTask(IMartDesignerUIMessages.common_databind_write_file,10);
						int worked = 0;
						monitor.worked(1); worked++;
						
						// Generates the transition, result and controller classes from sm; sm, and
						// em's application and event ids, must already be set, which
						// createServiceGroup(0) does for an event group.
						worked = addServiceClass(sm,monitor,worked);
						monitor.worked(1); worked++;
						
						//helperBean生成
						createHelperBean();
						
						monitor.worked(1); worked++;
						
						//ServiceFrameworkConfig生成
						writeServiceConfigFile();
						monitor.worked(1); worked++;
						
						//プロダクトにアドオンするため。
						add2Source();
						monitor.worked(1); worked++;
						
						monitor.done();
					}
				};
				dialog.run(false,false,runProgress);
				
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
						
		}else if(selected.getId().equals("dao-function")){
			//dao-functionモデルの場合。
			try{
				IRunnableWithProgress runProgress = new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
						int worked = 0;
						monitor.beginTask(IMartDesignerUIMessages.common_databind_write_file,10);
						monitor.worked(1); worked++;
						
						//EventClassのcreate
						worked = addEventClass(em, monitor,worked);
						worked = addServiceClass(sm, monitor,worked);
												
						//helperBean生成
						createHelperBean();
						
						monitor.worked(1); worked++;
						
						//Service Frameworkファイル生成
						writeServiceConfigFile();
						monitor.worked(1); worked++;
						
						//イベントファイル生成
						writeEventConfigFile();
						monitor.worked(1); worked++;
						
						//プロダクトにアドオンするため。
						add2Source();
						monitor.worked(1); worked++;
					}
				};
				dialog.run(false,false,runProgress);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
		}
		// True when the task completed or no branch matched.
		return true;
	}
	

	/**
	 * ServiceFrameworkConfigFileの生成
	 *
	 */
	private void writeServiceConfigFile(){
		// Every class name is qualified with the service page's package and the service id doubles
		// as the service name; for package "p" and controller "Ctl" the entry gets "p.Ctl".
		ServiceFrameworkPropertyFileAccesor fileAccesor = ServiceFrameworkPropertyFileAccesor.getInstance(getProject());
		
		String appId = helperBeanBindServiceGroupPage.getApplicationid();
		String packageName  = helperBeanBindServiceGroupPage.getPackageName();
		String serviceId = helperBeanBindServiceGroupPage.getServiceid();
		String serviceName  = helperBeanBindServiceGroupPage.getServiceid();
		String controllerClassName = packageName+"."+helperBeanBindServiceGroupPage.getServicecontroller();
		String serviceResultClassName = packageName+"."+helperBeanBindServiceGroupPage.getServiceresult();
		String transitionClassName = packageName+"."+helperBeanBindServiceGroupPage.getTransition();
		String locale = "";
		fileAccesor.setServiceProperty(appId,serviceId,serviceName,controllerClassName,serviceResultClassName,transitionClassName,locale);
	}
	
	/**
	 * イベントファイルの生成
	 *
	 */
	private void writeEventConfigFile(){
		ServiceFrameworkPropertyFileAccesor fileAccesor = ServiceFrameworkPropertyFileAccesor.getInstance(getProject());

		// As in writeServiceConfigFile, class names are qualified with the event page's package
		// and the event id serves as both id and name.
		String packageName  = helperBeanBindEventGroupPage.getPackageName();
		String appId = helperBeanBindEventGroupPage.getApplicationid();
		String eventId = helperBeanBindEventGroupPage.getEventid();
		String eventName = helperBeanBindEventGroupPage.getEventid();
		String eventClassName = packageName+"."+helperBeanBindEventGroupPage.getEvent();
		String eventResultClassName = packageName+"."+helperBeanBindEventGroupPage.getEventresult();
		String eventListener = packageName+"."+helperBeanBindEventGroupPage.getEventlistener();
		
		// The listener class travels in the extra parameter map under the key "listener", while
		// the factory passed is always FwConst.STANDARD_FACTORY_CLASS_NAME.
		Map params = new HashMap();
		params.put("listener",eventListener);
		fileAccesor.setEventProperty(appId,eventId,eventName,eventClassName,FwConst.STANDARD_FACTORY_CLASS_NAME,params,eventResultClassName);
	}
	
	/**
	 * @description 自動バインドするため、ImtagHelperBeanを作成する。
	 */
	private void createHelperBean(){
		// Class, folder, package and bean id come from the bean page, and the rows listed on the
		// helper bean page are set as the model's info before addHelperBeanClass reads the
		// attribute, init and method lists back from the model.
		HelperBeanModel helperBean = new HelperBeanModel();
	
		helperBean.setClassName(helperBeanBindBeanPage.getClassname());
		helperBean.setSourceFold(helperBeanBindBeanPage.getSourceFolderName());
		helperBean.setPackageName(helperBeanBindBeanPage.getPackageName());
		helperBean.setBeanId(helperBeanBindBeanPage.getBeanname());
		List list = createHelperBeanPage.getListItem();
		helperBean.setInfo(list);
		addHelperBeanClass(helperBean);
			
		// Only the keys of helperBeanMethods() are kept, in the map's iteration order, as the
		// method names recorded for this bean id.
		ArrayList methods = new ArrayList();
		Map map = helperBean.helperBeanMethods();
		Iterator it = map.entrySet().iterator();
		
		while (it.hasNext()){
			Map.Entry entry = (Map.Entry) it.next();
			methods.add(entry.getKey());
		}
		
		helperBeanMap.put(helperBean.getBeanId(),methods);
		
	}
	/**
	 * @description  Daoconfig画面より選択したNodeを反映し、Eventクラスのモデルを設定する。
	 */
	public void createEventGroup(){
		// The selected tree item carries three objects under page keys: the DAO group data, the
		// application model and the chosen DAO function; if one is missing, the first call on it
		// throws NullPointerException.
		TreeItem item = helperBeanBindDisplayPage.getSelectedItem();
		DaoGroupDataModel daoGroupDataModel = (DaoGroupDataModel)item.getData(HelperBeanBindDisplayWizardPage.DAO_CONFIG_MODEL);
		String doaKey = daoGroupDataModel.getDaoKey();
		
		AppDataBindModel appDataBindModel = (AppDataBindModel) item.getData(HelperBeanBindDisplayWizardPage.APP_MODEL);
		String appID = appDataBindModel.getApplication();
		// DAOのメソッドモデル
		DaoFunctionModel daoFunModel = (DaoFunctionModel) item.getData(HelperBeanBindDisplayWizardPage.SELECTED_METOD);
		
		List propFieldListForEventClass = new ArrayList();
		TreeModel[] daoFuncParamModel = daoFunModel.getChildren(DaoFunctionParameterModel.class);
		
		// Each DAO parameter becomes a two-element array {type, name} in child order;
		// createServiceGroup's non-zero branch reads element 1 as the name and element 0 as the
		// type. A function with no parameters gives an empty list.
		for(int i=0;i<daoFuncParamModel.length;i++){
			/* イベントクラス DAOメソッド引数リスト用　String[] { paramType[i],paramName[i]} */
			DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) daoFuncParamModel[i];
			String paramType = paramModel.getParamType();
			String paramName = paramModel.getParamName();
			String[] paramArray = new String[2];
			paramArray[0] = paramType;
			paramArray[1] = paramName;
			propFieldListForEventClass.add(paramArray);
		}
		//Eventクラスにeventbuilderで設定したUIのデータを設定。
		//EventClassModel
		em.setDAOId(doaKey);
		em.setDAOapplicationId(appID);
		em.setSourceFolder(helperBeanBindEventGroupPage.getSourceFolderName());
		em.setPackageName(helperBeanBindEventGroupPage.getPackageName());
		em.setEventClassName(helperBeanBindEventGroupPage.getEvent());
		em.setEventListnerClassName(helperBeanBindEventGroupPage.getEventlistener());
		em.setEventresultClassName(helperBeanBindEventGroupPage.getEventresult());
		em.setEventId(helperBeanBindEventGroupPage.getEventid());
		em.setApplicationId(helperBeanBindEventGroupPage.getApplicationid());
		
		em.setDaoName(daoGroupDataModel.getInterfaceName());
		em.setDaoPath(daoGroupDataModel.getInterfacePackage());

		String methodReturnType = null;
		methodReturnType = daoFunModel.getReturnType();
		em.setDaoMethodReturnType(methodReturnType);
		em.setDaoMethodName(daoFunModel.getFunctionName());
		
		em.setPnamePtype(propFieldListForEventClass);
		
	}
	/**
	 * @description　選択したNodeを反映し、Serviceクラスのモデルを設定する。
	 * @param flag 0の場合はEventGroupノードから、それ以外はEventクラスのモデルから設定する
	 */
	public void createServiceGroup(int flag){
		Map eventResultMethodMap = new HashMap();
		Map eventFieldList = new HashMap();
		// Flag 0 means an existing event group: the event and result class names are loaded
		// through the taglib class loader and their declared fields become the service's entry and
		// result attributes.
		if(flag==0){
			EventGroupModel eventGroupModel = (EventGroupModel)helperBeanBindDisplayPage.getSelected();
			TreeItem item = helperBeanBindDisplayPage.getSelectedItem();
			/* アプリケーション */
			AppDataBindModel appDataBindModel = (AppDataBindModel) item.getData(HelperBeanBindDisplayWizardPage.APP_MODEL);
			String appID = appDataBindModel.getApplication();
			
			String eventClassName = eventGroupModel.getEventClass();
			String eventResultClassName = eventGroupModel.getEventResult();
			
			// Both class names are resolved through getClassLoader(). A class that cannot be loaded
			// keeps its name and gives no fields.
			TaglibClassLoader classLoader = getClassLoader();
			Class eventClazz = null;
			Class eventResultClazz = null;
			// If the event class cannot be loaded, the result class is not tried either, so both
			// end up with no fields.
			try {
				eventClazz = classLoader.loadClass(eventClassName);
				eventResultClazz = classLoader.loadClass(eventResultClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			sm.setEventClassName(eventClassName);
			sm.setEventresultClassName(eventResultClassName);
			sm.setEventPath(eventClassName);
			sm.setEventResultPath(eventResultClassName);
			// getDeclaredFields returns this class's own fields of any access, static ones
			// included, but not inherited ones.
			Field[] eventResultFields = eventResultClazz == null ? new Field[0] : eventResultClazz.getDeclaredFields();
			
			for(int i=0;i<eventResultFields.length;i++){
				String[] eventMethod = new String[]{"","",""};
				// Only primitive boolean gets an "is" getter; java.lang.Boolean has a different
				// type name and gets "get".
				if (!eventResultFields[i].getType().getName().equals("boolean")) {
					eventMethod[0] = "get" + BeanInfoModel.upCaseFirstChar(eventResultFields[i].getName());
				} else {
					eventMethod[0] = "is" + BeanInfoModel.upCaseFirstChar(eventResultFields[i].getName());
				}
				eventMethod[1] = eventResultFields[i].getName();
				
				String fieldType = "";
				// Array types are rebuilt from the component name, so a String[] field gives
				// "java.lang.String[]" rather than the JVM name "[Ljava.lang.String;", before
				// being passed to StringUtil.getClassNameByClassFullName.
				if(eventResultFields[i].getType().isArray()){
					fieldType = eventResultFields[i].getType().getComponentType().getName()+"[]";
				}
				else{
					fieldType = eventResultFields[i].getType().getName();
				}
				eventMethod[2] = StringUtil.getClassNameByClassFullName(fieldType);
				// Entries are keyed by getter name, each a {getter, field name, type} triple.
				eventResultMethodMap.put(eventMethod[0],eventMethod);
				
			}
			sm.setEvenetAttr(eventResultMethodMap);
			
			sm.setApplicationId(appID);
			
			// em also receives the application and event ids, because addServiceClass reads them
			// from em for the controller.
			em.setApplicationId(appDataBindModel.getApplication());
			em.setEventId(eventGroupModel.getEventKey());
			Field[] eventFields = eventClazz == null ? new Field[0] : eventClazz.getDeclaredFields();
			for(int m=0;m<eventFields.length;m++){
				String eventField[] = new String[]{"","",""};
				// Event fields always get a "get" prefix, boolean or not.
				eventField[0] = "get"+BeanInfoModel.upCaseFirstChar(eventFields[m].getName());
				eventField[1] = eventFields[m].getName();
				
				String fieldType = "";
				if(eventFields[m].getType().isArray()){
					fieldType = eventFields[m].getType().getComponentType().getName()+"[]";
				}else{
					fieldType = eventFields[m].getType().getName();
				}	
				eventField[2] = StringUtil.getClassNameByClassFullName(fieldType);
				eventFieldList.put(eventField[0],eventField);
			}
			sm.setEventEntryAttr(eventFieldList);
		}
		else{
			// Otherwise the service is built from em as filled by createEventGroup: paths are em's
			// package joined to the class names, and the single result entry is named after
			// em.getDAOAttr().
			sm.setEventClassName(em.getEventClassName());
			sm.setEventresultClassName(em.getEventresultClassName());
			sm.setEventPath(em.getPackageName()+"."+em.getEventClassName());
			sm.setEventResultPath(em.getPackageName()+"."+em.getEventresultClassName());
			
			String[] eventMethod = new String[]{"","",""};
			eventMethod[0] = "get"+em.getDAOAttr();
			eventMethod[1] = BeanInfoModel.lowCaseFirstChar(em.getDAOAttr());
			eventMethod[2] = em.getDaoMethodReturnType();
			eventResultMethodMap.put(eventMethod[0],eventMethod);
			sm.setEvenetAttr(eventResultMethodMap);
			
			// Application and service ids come from the event group page, so the service id equals
			// the event id.
			sm.setApplicationId(helperBeanBindEventGroupPage.getApplicationid());
			sm.setServiceId(helperBeanBindEventGroupPage.getEventid());
			List pNamepType = em.getPnamePtype();
			
			for(int i=0;i<pNamepType.size();i++){
				String[] eventEntryMethod = new String[]{"","",""};
				String[] pNameItem = (String[])pNamepType.get(i);
				// Each {type, name} pair from createEventGroup becomes a {getter, name, type}
				// triple; a repeated parameter name overwrites the earlier entry under the same
				// getter key.
				eventEntryMethod[0] = "get"+BeanInfoModel.upCaseFirstChar(pNameItem[1]);
				eventEntryMethod[1] = pNameItem[1];
				eventEntryMethod[2] = pNameItem[0];
				eventFieldList.put(eventEntryMethod[0],eventEntryMethod);
			}
			sm.setEventEntryAttr(eventFieldList);
		}
		// Both branches end with the same service page values for folder, package and the
		// controller, result and transition class names.
		sm.setSourceFolder(helperBeanBindServiceGroupPage.getSourceFolderName());
		sm.setPackageName(helperBeanBindServiceGroupPage.getPackageName());
		sm.setServiceControlClassName(helperBeanBindServiceGroupPage.getServicecontroller());
		sm.setServiceResultClassName(helperBeanBindServiceGroupPage.getServiceresult());
		sm.setServiceTransitionClassName(helperBeanBindServiceGroupPage.getTransition());
		
	}
	/**
	 * finish判定用
	 */
	public boolean canFinish(){
		// Finish is enabled only while the container's current page reports this name;
		// createHelperBeanPage is added last in addPages.
		if(getContainer().getCurrentPage().getName().equals("CreateImtagHelperBeanAddWizardPage")){
			return true;
		}
		return false;
	}
	/**
	 * 追加するページ
	 */
	@Override
	public void addPages(){	
		// Each page is created and handed the editor manager before it is added.
		createHelperBeanPage = new CreateImtagHelperBeanAddWizardPage();
		createHelperBeanPage.setManager(getManager());
		
		helperBeanBindBeanPage = new HelperBeanBindBeanWizardPage();
		helperBeanBindBeanPage.setManager(getManager());
		
	
		helperBeanBindEventGroupPage = new HelperBeanBindEventGroupWizardPage();
		helperBeanBindEventGroupPage.setManager(getManager());
		
		helperBeanBindServiceGroupPage = new HelperBeanBindServiceGroupWizardPage();
		helperBeanBindServiceGroupPage.setManager(getManager());
		
		addServiceControllerPage = new AddServiceControllerWizardPage();
		addServiceControllerPage.setManager(getManager());
		
		
		helperBeanBindDisplayPage = new HelperBeanBindDisplayWizardPage();
		helperBeanBindDisplayPage.setManager(getManager());
		
		eventPropPage = new AddEventPropertyWizardPage();
		eventPropPage.setManager(getManager());
		
		eventResultPropPage = new AddEventResultPropertyWizardPage();
		eventResultPropPage.setManager(getManager());

		serviceResultPage = new AddServiceResultWizardPage();
		serviceResultPage.setManager(getManager());
		
		serviceTransitionPage = new AddServiceTransitionPropWizardPage();
		serviceTransitionPage.setManager(getManager());
		
		// The order of addPage calls fixes the page sequence: bean, display, the three event
		// pages, the four service pages, then the helper bean page.
		addPage(helperBeanBindBeanPage);
		addPage(helperBeanBindDisplayPage);
		
		addPage(helperBeanBindEventGroupPage);
		addPage(eventPropPage);
		addPage(eventResultPropPage);
		
		addPage(helperBeanBindServiceGroupPage);
		addPage(addServiceControllerPage);
		addPage(serviceResultPage);
		addPage(serviceTransitionPage);
		
		addPage(createHelperBeanPage);
		
			
	}
	
	/**
	 * Has no body; the finish work is done in this class's own performFinish.
	 */
	@Override
	protected void finishPage() {
	}
	
	/**
	 * @description helperBeanというクラスを作成する。
	 * @param helperBean
	 */
	private void addHelperBeanClass(HelperBeanModel helperBean){
		// The three lists read from the model, together with its imports, are handed to the
		// CreateHelperBeanClass generator, whose create() call produces the class.
		List attributes = helperBean.getHelperBeanAttributes();
		List initsContents = helperBean.getHelperBeanInitsContents();
		List methodsContents = helperBean.getHelperBeanMethodsContents();
					
		CreateHelperBeanClass helpBean = new CreateHelperBeanClass();
		helpBean.setPackagePath(helperBean.getPackageName());
		helpBean.setClassName(helperBean.getClassName());
		helpBean.setFolderPath(helperBean.getSourceFold());
		helpBean.setHelperBeanAttr(attributes);
		helpBean.setHelperBeanParam(initsContents);
		helpBean.setHelperBeanMethod(methodsContents);
		
		helpBean.addImports(helperBean.imports);
		helpBean.create();
	}	
	/**
	 * @description　EventClassModelにより、「Event」、「EventListner」、「EventResult」という三つclassを作成する。
	 * @param eventModel
	 * @param monitor
	 * @param worked
	 */
	private int addEventClass(EventClassModel eventModel,IProgressMonitor monitor,int worked){
		//イベントのcreate
		CreateNewEvent event = new CreateNewEvent();
		// Three generators run in order, event, listener, result, each followed by one progress
		// unit, so the returned count is the incoming worked plus 3.
		event.setClassName(eventModel.getEventClassName());
		event.setFolderPath(eventModel.getSourceFolder());
		event.setPackagePath(eventModel.getPackageName());
		event.setDAOParam(eventModel.getEventClassProp());
		event.setEventMethod(eventModel.getEventClassMethod());
		event.addImports(eventModel.imports);
		event.create();
		monitor.worked(1); worked++;
				
		//イベントリスナーのcreate
		CreateNewEventListener eventListener = new CreateNewEventListener();
		// The listener is given both sibling class names plus the DAO interface, method, return
		// type, id and application id that createEventGroup stored in em.
		eventListener.setClassName(eventModel.getEventListnerClassName());
		eventListener.setFolderPath(eventModel.getSourceFolder());
		eventListener.setPackagePath(eventModel.getPackageName());
		eventListener.setEventClassName(eventModel.getEventClassName());
		eventListener.setEventResultClassName(eventModel.getEventresultClassName());
		eventListener.setDAOPath(eventModel.getDaoPath());
		eventListener.setDAOParamList(eventModel.getEventClassPropName());
		eventListener.setDAOAttrName(eventModel.getDAOAttr());
		eventListener.setDAOMethodName(eventModel.getDaoMethodName());
		
		eventListener.setDAOName(eventModel.getDaoName());
		eventListener.setDAOMethodReturnType(eventModel.getDaoMethodReturnType());		
		eventListener.setDAOId(eventModel.getDAOId());
		eventListener.setDAOapplicationId(eventModel.getDAOapplicationId());
		eventListener.addImports(eventModel.importsListener);
		eventListener.create();
		monitor.worked(1); worked++;
					
		//イベントリザルトのcreate	
		CreateNewEventResult eventResult = new CreateNewEventResult();
		eventResult.setClassName(eventModel.getEventresultClassName());
		eventResult.setFolderPath(eventModel.getSourceFolder());
		eventResult.setPackagePath(eventModel.getPackageName());
		eventResult.setDaoAttrName(eventModel.getDAOAttr());
		// The result class holds one attribute, named by getDAOAttr and typed by the DAO method's
		// return type.
		eventResult.setDaoAttrType(eventModel.getDaoMethodReturnType());
		eventResult.addImports(eventModel.importsResult);
		eventResult.create();
		monitor.worked(1); worked++;
		
		return worked;
	}
	/**
	 *  ServiceModelに設定であるデータにより、Serviceに「ServiceTransition」、「ServiceResult」、「ServiceControler」という三つclassを作成する。
	 * @param serviceModel
	 * @param monitor
	 * @param worked
	 */
	private int addServiceClass(ServiceClassModel serviceModel,IProgressMonitor monitor,int worked){
		// Generated in order transition, result, controller, with one progress unit each; the
		// return value is worked plus 3.
		CreateNewServiceControler serviceControler = new CreateNewServiceControler();		
		CreateNewServiceResult serviceResult = new CreateNewServiceResult();
		CreateNewServiceTransition serviceTransition = new CreateNewServiceTransition();
		
		serviceTransition.setClassName(serviceModel.getServiceTransitionClassName());
		serviceTransition.setFolderPath(serviceModel.getSourceFolder());
		serviceTransition.setPackagePath(serviceModel.getPackageName());
		serviceTransition.setServiceResultClassName(serviceModel.getServiceResultClassName());
		serviceTransition.setServiceTransitionOutAttr(serviceModel.getServiceTransitionMethodName());
		serviceTransition.addImports(serviceModel.importsTransition);
		serviceTransition.create();
		monitor.worked(1); worked++;
		
		serviceResult.setClassName(serviceModel.getServiceResultClassName());
		serviceResult.setFolderPath(serviceModel.getSourceFolder());
		serviceResult.setPackagePath(serviceModel.getPackageName());
		serviceResult.setAttrList(serviceModel.getEventResultProp());
		serviceResult.setMethodList(serviceModel.getServiceResultList());
		serviceResult.addImports(serviceModel.importsResult);
		serviceResult.create();
		monitor.worked(1); worked++;
		
		serviceControler.setClassName(serviceModel.getServiceControlClassName());
		serviceControler.setFolderPath(serviceModel.getSourceFolder());
		serviceControler.setPackagePath(serviceModel.getPackageName());
		serviceControler.setEventClassName(serviceModel.getEventClassName());
		serviceControler.setEventResultClassName(serviceModel.getEventresultClassName());
		serviceControler.setServiceResultClassName(serviceModel.getServiceResultClassName());
		serviceControler.setServiceControlerEntryAttr(serviceModel.getServiceControlerEntryAttr());
		serviceControler.setServiceControlerOutAttr(serviceModel.getEventResultMethodName());
		serviceControler.setEventPath(serviceModel.getEventPath());
		serviceControler.setEventResultPath(serviceModel.getEventResultPath());
		
		// Application and event ids come from the shared em, not from serviceModel, so em must be
		// filled even when only service classes are generated.
		serviceControler.setApplicationId(em.getApplicationId());
		serviceControler.setEventId(em.getEventId());
		serviceControler.addImports(serviceModel.importsControler);
		serviceControler.create();
		monitor.worked(1); worked++;
		
		return worked;
	}
	
	/**
	 * Returns the live map, not a copy, so callers see any later createHelperBean calls.
	 */
	public Map getNewHelperBean(){
		return helperBeanMap;
	}
	
	
	/**  Productにデータを追加するため、データを保存する。
	 * 
	 *
	 */
	private void add2Source(){
		// Saves all resources through EditorUtil; each finish path calls this last, after
		// generation.
		EditorUtil.saveAllResources();
	}
	
	
}
