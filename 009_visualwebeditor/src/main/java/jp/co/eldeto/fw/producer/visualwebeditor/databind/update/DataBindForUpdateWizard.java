/*
 * Drives a multi-page Eclipse wizard that generates service and event classes for a node chosen on
 * the first page and then records them in the framework's property files. createEventGroup and
 * createServiceGroup copy page input and the selected tree item's data into the two shared models
 * em and sm. performFinish then passes those models to addEventClass and addServiceClass inside a
 * progress dialog. The selected node's id picks the path: a controller only records its
 * application and service ids, an event group writes three service classes and the service entry,
 * and a DAO function first writes three event classes, then the service classes and both config
 * entries. The service controller takes its application and event ids from em, so em must be
 * filled before finishing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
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
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AppDataBindModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.HelperBeanBindDisplayWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.TreeItem;

public class DataBindForUpdateWizard extends AbstractCreateElementWizard {

	/**
	 * Page fields stay null until addPages runs, so performFinish, createEventGroup,
	 * createServiceGroup and canFinish must not be called before the pages are added.
	 */
	DataBindForUpdateApplicationDisplayWizardPage displaypage;
	CreateEventGroupWizardPage eventgroup;
	CreateServiceGroupWizardPage servicegroup;
	CreateEventWizardPage eventpage;
	CreateServiceWizardPage servicePage;
	CreateEventResultPropWizardPage eventResultWizardPage;
	AddServiceResultWizardPage serviceResultpage;

	/**
	 * Shared models that live for the whole wizard. createEventGroup and createServiceGroup fill
	 * them, setServiceTranAttr adds to sm, and the generators read them on finish, so values from
	 * an earlier call remain until overwritten.
	 */
	UpdateEventClassModel em = new UpdateEventClassModel();
	UpdateServiceClassModel sm = new UpdateServiceClassModel();
	/**
	 * Handed out as is by getNewHelperBean, so callers share this very map.
	 */
	HashMap helperBeanMap = new HashMap();

	private AbstractBasicViewPart basicViewPart;
	/**
	 * Set by the controller branch of performFinish, and overwritten from sm whenever
	 * getSelectedAppId or getSelectedServiceId is called.
	 */
	private String selectedAppid;
	private String selectedServiceid;

	CreateTransitionPropWizardPage transitionPage;
	/**
	 * Returns the stored field unchanged; getSelectedAppId, spelled with a capital I, refreshes it
	 * from sm first.
	 */
	public String getSelectedAppid() {
		return selectedAppid;
	}

	public void setSelectedAppid(String selectedAppid) {
		this.selectedAppid = selectedAppid;
	}

	/**
	 * Returns the stored field unchanged; getSelectedServiceId, spelled with a capital I,
	 * refreshes it from sm first.
	 */
	public String getSelectedServiceid() {
		return selectedServiceid;
	}

	public void setSelectedServiceid(String selectedServiceid) {
		this.selectedServiceid = selectedServiceid;
	}

	/**
	 *  コンストラクタ。
	 *
	 * @param manager マネージャ
	 */
	public DataBindForUpdateWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		setWindowTitle(IMartDesignerUIMessages.DataBindForUpdateApplicationDisplayWizard_windowTitle);
	}

	/**
	 * Returns false when writing fails, so the wizard stays open; an interrupted run is only
	 * printed.
	 */
	@Override
	public boolean performFinish() {

		// The selected model's id picks the branch: the controller id, or the literal ids
		// event-group and dao-function. Any other id writes nothing and returns true.
		TreeModel selected = displaypage.getSelected();
		TreeItem item = displaypage.getSelectedItem();

		// Created up front for both writing branches. run(false, false, ...) executes the runnable
		// on the calling UI thread and offers no Cancel button.
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());

		if (selected.getId().equals(ControllerModel.ID)){ //ServiceGroup


			ControllerModel serviceModel = (ControllerModel)selected;
			sm.setServiceId(serviceModel.getServiceId());
			// The application id comes from the tree item's stored data, not from the controller
			// model.
			AppDataBindModel appModel = (AppDataBindModel) item.getData(DataBindForUpdateApplicationDisplayWizardPage.APP_MODEL);
			sm.setApplicationId(appModel.getApplication());
			selectedAppid = appModel.getApplication();
			selectedServiceid = serviceModel.getServiceId();



		} else if(selected.getId().equals("event-group")){

			// Runs before setServiceTranAttr and before any file is written, so whatever it
			// changes is in place before the generators read sm.
			servicePage.AddInfo2ServiceController();


			setServiceTranAttr(sm);

			// 書き込み処理のRunnable
			try {
				IRunnableWithProgress runProgress = new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

						// The counter is passed on and returned by addServiceClass, which advances
						// it by three. Starting from 1, it reports one unit per class and returns 4.
						monitor.beginTask(IMartDesignerUIMessages.common_databind_write_file, 3);

						int worked = 0;

						// Reports zero units and leaves worked at 1, the value handed to
						// addServiceClass.
						monitor.worked(worked++);

						worked = DataBindForUpdateWizard.this.addServiceClass(sm, monitor, worked);

						// サービス設定ファイル生成
						writeServiceConfigFile();

						monitor.done();
					}
				};
				dialog.run(false, false, runProgress);

			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}




		} else if(selected.getId().equals("dao-function")){


			// Same preparation as the event-group branch. em is not touched here, so
			// createEventGroup must already have filled it.
			servicePage.AddInfo2ServiceController();
			setServiceTranAttr(sm);


			// 書き込み処理のRunnable
			try {
				IRunnableWithProgress runProgress = new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

						// Declares 10 units. Traced: worked(0) first, then three units from
						// addEventClass (worked goes from 1 to 4), three from addServiceClass (4
						// to 7), and two single units around the config-file writes.
						monitor.beginTask(IMartDesignerUIMessages.common_databind_write_file, 10);

						int worked = 0;

						monitor.worked(worked++);

						// Event classes are generated before the service classes that refer to
						// them by name.
						worked = DataBindForUpdateWizard.this.addEventClass(em, monitor, worked);
						worked = DataBindForUpdateWizard.this.addServiceClass(sm, monitor, worked);
						monitor.worked(1);

						// サービス設定ファイル生成
						writeServiceConfigFile();

						monitor.worked(1);
						/** イベント設定ファイル生成 */
						writeEventConfigFile();

						monitor.done();
					}
				};
				dialog.run(false, false, runProgress);

			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		return true;
	}

	/**
	 * 選択されたDAO関数からイベントの情報を設定します。
	 */
	public void createEventGroup() {
	     // Every input comes from data stored on the item selected on the first page, under the
	     // DAO model, application and selected-function keys; the casts assume those keys hold
	     // these types.
	     TreeItem item = displaypage.getSelectedItem();
	     DaoGroupDataModel daoGroupDataModel= (DaoGroupDataModel)item.getData(HelperBeanBindDisplayWizardPage.DAO_CONFIG_MODEL);
	     String doaKey = daoGroupDataModel.getDaoKey();
	     AppDataBindModel appDataBindModel =  (AppDataBindModel)item.getData(HelperBeanBindDisplayWizardPage.APP_MODEL);
	     String appID = appDataBindModel.getApplication();
	     DaoFunctionModel daoFunModel =(DaoFunctionModel) item.getData(HelperBeanBindDisplayWizardPage.SELECTED_METOD);

	     // Raw list of two-element arrays [type, name], one per parameter, in the order
	     // getChildren returns them. createServiceGroup reads index 1 as the name and index 0 as
	     // the type, so this order must stay as it is.
	     List propFieldListForEventClass = new ArrayList();
	     TreeModel[] daoFuncParamModel = daoFunModel.getChildren(DaoFunctionParameterModel.class);

	     for(int i = 0;i<daoFuncParamModel.length;i++){
	    	 DaoFunctionParameterModel paramModel =(DaoFunctionParameterModel) daoFuncParamModel[i];
	    	 String paramType = paramModel.getParamType();
	    	 String paramName = paramModel.getParamName();

	    	 String[] paramArray = new String[2];
	    	 paramArray[0] = paramType;
	    	 paramArray[1] = paramName;
	    	 propFieldListForEventClass.add(paramArray);
	     }


	     // The DAO key and its application come from the selected item, while class names, the
	     // event id and a second application id come from the event group page. em therefore holds
	     // two application ids, and they can differ.
	     em.setDAOId(doaKey);
	     em.setDAOapplicationId(appID);
	     em.setSourceFolder(eventgroup.getSourceFolderName());
	     em.setPackageName(eventgroup.getPackageName());
	     em.setEventClassName(eventgroup.getEvent());
	     em.setEventListnerClassName(eventgroup.getEventlistener());
	     em.setEventresultClassName(eventgroup.getEventresult());
	     em.setEventId(eventgroup.getEventid());
	     em.setApplicationId(eventgroup.getApplicationid());

	     // DAOConfigPage

	     em.setDaoName(daoGroupDataModel.getInterfaceName());
	     em.setDaoPath(daoGroupDataModel.getInterfacePackage());

	     String methodReturnType = null;

	     // This return type becomes the type of the event result's DAO attribute in addEventClass
	     // and of the getter that createServiceGroup builds for the service.
	     methodReturnType = daoFunModel.getReturnType();

	     em.setDaoMethodReturnType(methodReturnType);
	     em.setDaoMethodName(daoFunModel.getFunctionName());


	     em.setPnamePtype(propFieldListForEventClass);



	}

	/**
	 * サービスの情報を設定します。
	 *
	 * @param flag 0 の場合は選択されたイベントグループのクラスから、それ以外は作成するイベントの情報から設定します
	 */
	public void createServiceGroup(int flag) {
		// Both maps are keyed by getter name and hold a String[3] of getter, field name and type
		// name. As HashMaps they keep no field order, and a later entry with the same getter name
		// replaces the earlier one.
		Map eventResultMethodMap = new HashMap();
		Map eventFieldList = new HashMap();
		// Flag 0 reads an existing event group from its compiled classes; any other value builds
		// everything from em as createEventGroup filled it.
		if (flag == 0) {

			// When flag is 0, the cast requires the first page's selection to be an
			// EventGroupModel.
			EventGroupModel eventGroupModel = (EventGroupModel) displaypage.getSelected();
			TreeItem item = displaypage.getSelectedItem();

			AppDataBindModel appDataBindModel =  (AppDataBindModel)item.getData(HelperBeanBindDisplayWizardPage.APP_MODEL);
			appDataBindModel.getApplication();
			String eventClassName = eventGroupModel.getEventClass();
			String eventResultClassName = eventGroupModel.getEventResult();
			// Both classes are loaded by fully qualified name through the project's class loader.
			// One that is not compiled or not on its path keeps its name and gives no fields.
			TaglibClassLoader classLoader = getClassLoader();

			Class eventClazz = null;
			Class eventResultClazz = null;
			try {
				eventClazz = classLoader.loadClass(eventClassName);
				// Reached only if the event class loaded. If that first load fails, this line is
				// skipped, both classes stay null, and both field maps end up empty.
				eventResultClazz = classLoader.loadClass(eventResultClassName);
			} catch (java.lang.ClassNotFoundException e) {
				e.printStackTrace();
			}

			sm.setEventClassName(eventClassName);
			sm.setEventresultClassName(eventResultClassName);

			// Here the stored class names are already fully qualified, so they also serve as the
			// paths.
			sm.setEventPath(eventClassName);
			sm.setEventResultPath(eventResultClassName);


			Field[] eventResultFields = eventResultClazz == null ? new Field[0] : eventResultClazz.getDeclaredFields();
			for (int i = 0; i < eventResultFields.length; i++) {
				String[] eventMethod = {"", "", ""};


				// Only the primitive type named boolean gets an is prefix; java.lang.Boolean and
				// every other type get a get prefix.
				if (!eventResultFields[i].getType().getName().equals("boolean")) {
					eventMethod[0] = "get" + BeanInfoModel.upCaseFirstChar(eventResultFields[i].getName());
				} else {
					eventMethod[0] = "is" + BeanInfoModel.upCaseFirstChar(eventResultFields[i].getName());
				}

				eventMethod[1] = eventResultFields[i].getName();

				String fieldType = "";
				// Class.getName on an array type yields the JVM form, such as [Ljava.lang.String;.
				// The name is therefore rebuilt from the component type, giving java.lang.String[]
				// before it is passed to getClassNameByClassFullName.
				if (eventResultFields[i].getType().isArray()) {
					fieldType = eventResultFields[i].getType().getComponentType().getName() + "[]";
				} else {
					fieldType = eventResultFields[i].getType().getName();
				}


				eventMethod[2] = StringUtil.getClassNameByClassFullName(fieldType);
				eventResultMethodMap.put(eventMethod[0], eventMethod);
			}

			sm.setEvenetAttr(eventResultMethodMap);

			// In both branches the service ids come from the service group page, not from the
			// selected node.
			sm.setApplicationId(servicegroup.getApplicationid());
			sm.setServiceId(servicegroup.getServiceid());

			// em's application and event ids are overwritten from the selected event group,
			// because addServiceClass passes them to the controller generator.
			em.setApplicationId(appDataBindModel.getApplication());
			em.setEventId(eventGroupModel.getEventKey());

			Field[] eventFields = eventClazz == null ? new Field[0] : eventClazz.getDeclaredFields();
			// Unlike the result fields, every event field gets a get prefix, primitive booleans
			// included.
			for (int m = 0; m < eventFields.length; m++) {
				String[] eventField = {"", "", ""};

				eventField[0] = "get" + BeanInfoModel.upCaseFirstChar(eventFields[m].getName());
				eventField[1] = eventFields[m].getName();

				String fieldType = "";
				if (eventFields[m].getType().isArray()) {
					fieldType = eventFields[m].getType().getComponentType().getName() + "[]";
				} else {
					fieldType = eventFields[m].getType().getName();
				}

				eventField[2] = StringUtil.getClassNameByClassFullName(fieldType);
				eventFieldList.put(eventField[0] , eventField);
			}
			sm.setEventEntryAttr(eventFieldList);

		} else {
			// Relies on em's class names and package set by createEventGroup. Paths are built as
			// package plus a dot plus class name; for example, package a.b and class Ev give
			// a.b.Ev.
			sm.setEventClassName(em.getEventClassName());
			sm.setEventresultClassName(em.getEventresultClassName());

			sm.setEventPath(em.getPackageName() + "." + em.getEventClassName());
			sm.setEventResultPath(em.getPackageName() + "." + em.getEventresultClassName());

			// A single result entry for the DAO attribute: get followed by getDAOAttr as returned,
			// the field name with its first letter lowered, and the DAO method's return type.
			String[] eventMethod = {"", "", ""};
			eventMethod[0] = "get" + em.getDAOAttr();
			eventMethod[1] = BeanInfoModel.lowCaseFirstChar(em.getDAOAttr());
			eventMethod[2] = em.getDaoMethodReturnType();
			eventResultMethodMap.put(eventMethod[0], eventMethod);

			sm.setEvenetAttr(eventResultMethodMap);
			sm.setApplicationId(servicegroup.getApplicationid());
			sm.setServiceId(servicegroup.getServiceid());


			// Each stored [type, name] pair becomes an entry of getter, name and type. Note that
			// the indexes are swapped relative to the stored order.
			List pNamepType =em.getPnamePtype();
			for (int i = 0 ; i < pNamepType.size();i++) {


				String[] eventEntryMethod = {"","",""};


				String[] pNameItem = (String[]) pNamepType.get(i);
				eventEntryMethod[0] = "get" + BeanInfoModel.upCaseFirstChar(pNameItem[1]);
				eventEntryMethod[1] = pNameItem[1];
				eventEntryMethod[2] = pNameItem[0];

				eventFieldList.put(eventEntryMethod[0], eventEntryMethod);
			}
			sm.setEventEntryAttr(eventFieldList);




		}


		// Common to both branches: the package, source folder and class names of the generated
		// service classes come from the service group page.
		sm.setSourceFolder(servicegroup.getSourceFolderName());
		sm.setPackageName(servicegroup.getPackageName());
		sm.setServiceControlClassName(servicegroup.getServicecontroller());
		sm.setServiceResultClassName(servicegroup.getServiceresult());
		sm.setServiceTransitionClassName(servicegroup.getTransition());


	}

	@Override
	public boolean canFinish(){
		// The display page is fetched by its class's simple name, so it must be registered under
		// that page name.
		DataBindForUpdateApplicationDisplayWizardPage page = (DataBindForUpdateApplicationDisplayWizardPage)getPage(DataBindForUpdateApplicationDisplayWizardPage.class.getSimpleName());
		// Finish is enabled whenever the display page's isServiceBind is set; otherwise it is
		// enabled only while the page named TransitionPropWizardPage is showing.
		if(!page.isServiceBind && !getContainer().getCurrentPage().getName().equals("TransitionPropWizardPage")){
			return false;
		}
		return true;
	}


	@Override
	public void addPages() {

		// Each page gets the wizard's manager before it is added. The order of the addPage calls
		// below sets the Next order, so the transition page is last even though it is created
		// first.
		transitionPage= new CreateTransitionPropWizardPage();
		transitionPage.setManager(super.getManager());
		displaypage = new DataBindForUpdateApplicationDisplayWizardPage();
		displaypage.setManager(getManager());
		eventgroup = new CreateEventGroupWizardPage();
		eventgroup.setManager(getManager());
		servicegroup = new CreateServiceGroupWizardPage();
		servicegroup.setManager(getManager());
		eventpage = new CreateEventWizardPage();
		eventpage.setManager(getManager());
		servicePage = new CreateServiceWizardPage();
		servicePage.setManager(getManager());
		eventResultWizardPage = new CreateEventResultPropWizardPage();
		eventResultWizardPage.setManager(getManager());
		serviceResultpage = new AddServiceResultWizardPage();
		serviceResultpage.setManager(getManager());



		addPage(displaypage);
		addPage(eventgroup);
		addPage(eventpage);
		addPage(eventResultWizardPage);
		addPage(servicegroup);
		addPage(servicePage);
		addPage(serviceResultpage);
		addPage(transitionPage);
	}



	/**
	 * Intentionally empty; all writing happens in performFinish.
	 */
	@Override
	protected void finishPage() {

	}

	/**
     * Eventクラスを作成します。
     *
     */
    private int addEventClass(UpdateEventClassModel eventModel, IProgressMonitor monitor, int worked) {

	    // Event
	    {
		    // Each block builds one generator, sets its inputs from the model and calls create.
		    // The listener block names the event and result classes that the other two blocks
		    // produce.
		    CreateUpdateNewEvent event = new CreateUpdateNewEvent();
		    event.setClassName(eventModel.getEventClassName());
		    event.setFolderPath(eventModel.getSourceFolder());
		    event.setPackagePath(eventModel.getPackageName());
		    event.setDAOParam(eventModel.getEventClassProp());
		    event.setEventMethod(eventModel.getEventClassMethod());
		    event.addImports(eventModel.imports);
		    event.create();
	    }

	    // One unit per generated class, so worked rises by exactly three between entry and return;
	    // for example, 1 in gives 4 out.
	    monitor.worked(1);
	    worked++;


	    // EventListener
	    {
	    	CreateUpdateNewEventListener eventListener = new CreateUpdateNewEventListener();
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
		    // imports 依存関係取得
	    	eventListener.addImports(eventModel.importsListener);
	    	eventListener.create();

	    }

	    monitor.worked(1);
	    worked++;


	    // EventResult
	    {
	    	CreateUpdateNewEventResult eventResult = new CreateUpdateNewEventResult();
	    	eventResult.setClassName(eventModel.getEventresultClassName());
	    	eventResult.setFolderPath(eventModel.getSourceFolder());
	    	eventResult.setPackagePath(eventModel.getPackageName());
	    	eventResult.setDaoAttrName(eventModel.getDAOAttr());
	    	// The result's DAO attribute takes the DAO method's return type, matching the getter
	    	// that createServiceGroup adds for the service.
	    	eventResult.setDaoAttrType(eventModel.getDaoMethodReturnType());
	    	// imports 依存関係取得
	    	eventResult.addImports(eventModel.importsResult);
	    	eventResult.create();

	    }

	    monitor.worked(1);
	    worked++;

	    return worked;
    }

    /**
     * Serviceクラスを作成します。
     *
     */
    private int addServiceClass(UpdateServiceClassModel serviceModel, IProgressMonitor monitor, int worked) {


	    // ServiceControler

	    CreateUpdateNewServiceControler serviceControler = new CreateUpdateNewServiceControler();
	    // All three generators are created up front, then filled and written in the order
	    // transition, result, controller.
	    CreateUpdateNewServiceResult serviceResult = new CreateUpdateNewServiceResult();
	    CreateUpdateNewServiceTransition serviceTransition = new CreateUpdateNewServiceTransition();


	    // createServiceTransition
	    {

	    	serviceTransition.setClassName(serviceModel.getServiceTransitionClassName());
	    	serviceTransition.setFolderPath(serviceModel.getSourceFolder());
	    	serviceTransition.setPackagePath(serviceModel.getPackageName());
	    	serviceTransition.setServiceResultClassName(serviceModel.getServiceResultClassName());
		    serviceTransition.setServiceTransitionOutAttr(serviceModel.getServiceTransitionMethodName());
	    	// imports 依存関係取得
	    	serviceTransition.addImports(serviceModel.importsTransition);
	    	serviceTransition.create();
	    }

	    monitor.worked(1);
	    worked++;



	    // ServiceResult

	    {
	    	serviceResult.setClassName(serviceModel.getServiceResultClassName());
	    	serviceResult.setFolderPath(serviceModel.getSourceFolder());
	    	serviceResult.setPackagePath(serviceModel.getPackageName());
	    	serviceResult.setAttrList(serviceModel.getEventResultProp());
	    	serviceResult.setMethodList(serviceModel.getServiceResultList());
	    	// imports 依存関係取得
	    	serviceResult.addImports(serviceModel.importsResult);
	    	serviceResult.create();
	    }

	    monitor.worked(1);
	    worked++;

	    // ServiceControler
	    {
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
		    // Application and event ids come from em, not from serviceModel, so em must hold them
		    // even in the event-group branch, where no event class is written.
		    serviceControler.setApplicationId(em.getApplicationId());
		    serviceControler.setEventId(em.getEventId());
		    // imports 依存関係取得
		    serviceControler.addImports(serviceModel.importsControler);
		    serviceControler.create();
	    }

	    // Three units per call, counted the same way as in addEventClass.
	    monitor.worked(1);
	    worked++;


	    return worked;
    }
    /**
     * Returns the field itself, so a caller's changes show up in this wizard.
     */
    public Map getNewHelperBean() {
		return helperBeanMap;
	}

	public AbstractBasicViewPart getBasicViewPart() {
		return basicViewPart;
	}

	public void setBasicViewPart(AbstractBasicViewPart basicViewPart) {
		this.basicViewPart = basicViewPart;
	}
	public void setServiceTranAttr(UpdateServiceClassModel  serviceModel){

		// Looked up by the same page name that canFinish checks; the page's map is passed on to
		// the model without being copied here.
		CreateTransitionPropWizardPage  transitionPropertyPage= (CreateTransitionPropWizardPage)this.getPage("TransitionPropWizardPage");
		Map transitionTable = transitionPropertyPage.getServiceTranAttr();

		serviceModel.setServiceTranAttr(transitionTable);
	}


	public String getSelectedAppId() {
		// Unlike getSelectedAppid, this reads the id from sm and stores it in the field, changing
		// the field as a side effect.
		selectedAppid = sm.getApplicationId();
		return selectedAppid;
	}

	public String getSelectedServiceId() {
		selectedServiceid = sm.getServiceId();
		return selectedServiceid;
	}

	// サービス設定ファイル生成
	private void writeServiceConfigFile() {
		// The accessor is obtained for this wizard's project. Class names are qualified by joining
		// the page's package and class name; for example, package com.example.svc and controller
		// FooCtl give com.example.svc.FooCtl.
		ServiceFrameworkPropertyFileAccesor fileAccesor = ServiceFrameworkPropertyFileAccesor.getInstance(this.getProject());

		// appId
		String appId = servicegroup.getApplicationid();
		String packageName = servicegroup.getPackageName();
		// The service id is written both as the id and as the name.
		String serviceId = servicegroup.getServiceid();

		// serviceName
		String serviceName = servicegroup.getServiceid();

		// serviceControllerClassName
		String controllerClassName = packageName+"."+servicegroup.getServicecontroller();

		// serviceResultClassName
		String serviceResultClassName = packageName+"."+servicegroup.getServiceresult();

		// transitionClassName
		String transitionClassName = packageName+"."+servicegroup.getTransition();

		// locale
		String locale = "";
		fileAccesor.setServiceProperty(appId, serviceId, serviceName, controllerClassName,
				serviceResultClassName, transitionClassName, locale) ;

    }

    /** イベント設定ファイル生成 */
	private void writeEventConfigFile() {
		// Same qualification as for the service file, using the event group page's package; the
		// event id also serves as the event name.
		ServiceFrameworkPropertyFileAccesor fileAccesor = ServiceFrameworkPropertyFileAccesor.getInstance(this.getProject());

		// packageName
		String packageName = eventgroup.getPackageName();
		// appId
		String appId = eventgroup.getApplicationid();
		// eventId
		String eventId = eventgroup.getEventid();
		// eventName
		String eventName = eventgroup.getEventid();
		// eventClassName
		String eventClassName = packageName+"."+eventgroup.getEvent();
		// eventResultClassName
		String eventResultClassName = packageName+"."+eventgroup.getEventresult();
		// listener
		String eventListener = packageName+"."+eventgroup.getEventlistener();
		// eventParam
		Map params = new HashMap();
		// The only event parameter is the qualified listener class under the key listener, and the
		// factory passed is always the framework's standard factory constant.
		params.put("listener", eventListener);
		fileAccesor.setEventProperty(appId, eventId, eventName, eventClassName,
				FwConst.STANDARD_FACTORY_CLASS_NAME,  params, eventResultClassName);


    }
}
