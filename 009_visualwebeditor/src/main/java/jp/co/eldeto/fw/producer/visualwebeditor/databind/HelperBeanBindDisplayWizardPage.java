/*
 * Presents a single-selection tree of applications for HelperBean data binding and routes the
 * wizard according to what the user picks. The tree is built once from getTreeModelForDataBind:
 * each application gets service, event and DAO folders, filled with controllers, event groups and
 * DAO functions that pass the check filters. A selection listener stores the picked model and
 * item, checks that the model's classes load through getClassLoader, and updates the page status.
 * getNextPage then branches on the picked model's id, pre-filling later pages with names built
 * from the bean name on page p1 and with the application list. The static update flags and last
 * selected item are shared by every instance.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/*
 * HelperBean数据绑定第一页的类
 * HelperBean调用控制器及方法并显示出来
 * 返回选择的控制器方法
 */
public class HelperBeanBindDisplayWizardPage extends AbstractCreateElementWizardPage{
	
	public static final String PAGE_NAME = "HelperBeanBindDisplayWizardPage";
	private Tree tree ;
	/**
	 * Plain data of the last selected item; null when an application item, a folder, or a DAO
	 * group that has functions is picked.
	 */
	private TreeModel selected;
	/**
	 * Kept alongside selected because getNextPage reads the owning application from this item's
	 * APP_MODEL entry.
	 */
	private TreeItem selectedItem;
	/**
	 * Tree model from getTreeModelForDataBind; its children are cast to AppDataBindModel both when
	 * building the tree and in getNextPage, so every top-level child must be that type.
	 */
	private TreeModel root;
	
	public TreeItem getSelectedItem() {
		return selectedItem;
	}

	public HelperBeanBindDisplayWizardPage() {
		super(PAGE_NAME);
		setTitle(IMartDesignerUIMessages.HelperBeanBindDisplayWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.HelperBeanBindDisplayWizard_WindowDescription);
	}
	
	/**
	 * Keys for extra data stored on tree items: APP_MODEL is set on every second- and third-level
	 * item, while SELECTED_METOD and DAO_CONFIG_MODEL are set only on DAO function items.
	 */
	public static String SELECTED_METOD = "SELECTED_METOD";
	public static String APP_MODEL = "APP_MODEL";
	public static String DAO_CONFIG_MODEL = "DAO_CONFIG_MODEL";
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		createTree(composite);
		setControl(composite);
		// The page starts incomplete; no code in this class sets it complete directly.
		setPageComplete(false);
	}
	
	/**
	 * Maps a flag to a status: OK_STATUS when true, otherwise an ERROR StatusInfo carrying msg,
	 * e.g. validate(false, "") gives an error with an empty message.
	 */
	public IStatus validate(boolean isAvaliabel, String msg){
		IStatus status = OK_STATUS;
		if(!isAvaliabel){
			status = new StatusInfo(IStatus.ERROR, msg);
		}
		return status;
	}
	
	public TreeModel getSelected() {
		return selected;
	}
	
	@Override
	public IWizardPage getNextPage() {
		// Every branch requires a selection and compares its id against ControllerModel.ID,
		// "dao-function" or "event-group"; anything else falls through to the default next page.
		if(selected != null && selected.getId().equals(ControllerModel.ID)){
			// A controller goes straight to the HelperBean add page, which is initialised from the
			// chosen controller before being returned.
			CreateImtagHelperBeanAddWizardPage addHelperBeanMethods = (CreateImtagHelperBeanAddWizardPage) this.getWizard().getPage("CreateImtagHelperBeanAddWizardPage");
			addHelperBeanMethods.initHelperBeanByServiceResult(this.selected);
			return addHelperBeanMethods;
		}else if(selected != null && selected.getId().equals("dao-function")){
			
			// A DAO function reuses the bean name entered on page p1 as the prefix for the default
			// names on the event page p2 and the service page p3.
			HelperBeanBindBeanWizardPage beanPage = (HelperBeanBindBeanWizardPage) this.getWizard().getPage("p1"); 
			String beanName = beanPage.getBeanname();
			beanPage.getClassname();
			beanPage.getPackageName();
			beanPage.getSourceFolderName();
			
			// 更新EventResult页中的基本数据
			HelperBeanBindEventGroupWizardPage eventGroupPage = (HelperBeanBindEventGroupWizardPage) this.getWizard().getPage("p2");
			// With bean name Foo, each default becomes Foo followed by the matching message text.
			eventGroupPage.setEvent(beanName+IMartDesignerUIMessages.CreateEventGroupWizardPage_Event_input_text_init);
			
			eventGroupPage.setEventlistener(beanName+IMartDesignerUIMessages.CreateEventGroupWizardPage_EventListener_input_text_init);
			eventGroupPage.setEventresult(beanName+IMartDesignerUIMessages.CreateEventGroupWizardPage_EventResult_input_text_init);
			
			// 更新ServiceResult页中的基本数据
			HelperBeanBindServiceGroupWizardPage servicePage = (HelperBeanBindServiceGroupWizardPage) this.getWizard().getPage("p3");
			servicePage.setServicecontroller(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceController_input_text_init);
			servicePage.setServiceresult(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceResult_input_text_init);
			servicePage.setTransition(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_Transition_input_text_init);
			
			// Both application lists are cleared before being refilled from every application
			// under root, so repeated calls don't duplicate entries.
			List appList = root.getChildList();
			eventGroupPage.applicationid.removeAll();
			servicePage.applicationid.removeAll();
			for(int i = 0; i < appList.size(); i++){
				String appId = ((AppDataBindModel)appList.get(i)).getApplication();
				eventGroupPage.applicationid.add(appId);
				servicePage.applicationid.add(appId);
			}
			
			// The application preselected on both pages is the one stored under APP_MODEL on the
			// selected function item, which every DAO function item carries.
			TreeItem item = this.getSelectedItem();
			AppDataBindModel appModel = (AppDataBindModel)item.getData(APP_MODEL);
			eventGroupPage.setApplicationid(appModel.getApplication());
			servicePage.setApplicationid(appModel.getApplication());
			
			return this.getWizard().getPage("p2");
		}else if(selected != null && selected.getId().equals("event-group")){
			
			// An event group skips the event page: only the service page p3 is pre-filled and
			// returned.
			HelperBeanBindBeanWizardPage beanPage = (HelperBeanBindBeanWizardPage) this.getWizard().getPage("p1"); 
			String beanName = beanPage.getBeanname();
			
			// 更新ServiceResult页中的基本数据
			HelperBeanBindServiceGroupWizardPage servicePage = (HelperBeanBindServiceGroupWizardPage) this.getWizard().getPage("p3");
			servicePage.setServicecontroller(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceController_input_text_init);
			servicePage.setServiceresult(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceResult_input_text_init);
			servicePage.setTransition(beanName+IMartDesignerUIMessages.CreateServiceGroupWizardPage_Transition_input_text_init);
			
			List appList = root.getChildList();
			servicePage.applicationid.removeAll();
			for(int i = 0; i < appList.size(); i++){
				String appId = ((AppDataBindModel)appList.get(i)).getApplication();
				servicePage.applicationid.add(appId);
			}
			
			TreeItem item = this.getSelectedItem();
			AppDataBindModel appModel = (AppDataBindModel)item.getData(APP_MODEL);
			servicePage.setApplicationid(appModel.getApplication());
			return this.getWizard().getPage("p3");
		}else{
			return super.getNextPage();
		}
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogfield) {
		
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int i) {
		
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogfield) {
		
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
		
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		
	}
	


	private Control createTree(Composite parent) {
		
		tree = new Tree(parent, SWT.SINGLE);
		  GridData gridData = new GridData();
		  gridData.horizontalAlignment = GridData.FILL;
		  gridData.verticalAlignment = GridData.FILL;
		  gridData.grabExcessHorizontalSpace = true;
		  gridData.grabExcessVerticalSpace = true;
		  tree.setLayoutData(gridData);
		  

		  // get the selected item
		  tree.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				boolean isValidateItem = false;
			    // event.item is cast to TreeItem; selected takes the item's plain data, not its
			    // APP_MODEL entry.
			    selected = (TreeModel)event.item.getData();
			    HelperBeanBindDisplayWizardPage.this.selectedItem = (TreeItem)event.item;
			    // Application items and folders carry no plain data, so they give an error status
			    // with an empty message and leave oldSelectedItem and the update flags untouched.
			    if(selected  == null){
			    	updateStatus(validate(isValidateItem,""));
				    return ;
			    }
			    // validateItem sets modelClass as a side effect, so it must run before modelClass
			    // is read below.
			    isValidateItem = validateItem();
			    if(modelClass == null){
			    	updateStatus(validate(isValidateItem,""));
			    }else{
			    	// On a failed check modelClass holds the name to report, e.g. a controller's
			    	// service id followed by the class-not-found text; for ids matched by no
			    	// branch it stays null and the message is empty.
			    	updateStatus(validate(isValidateItem,modelClass + IMartDesignerUIMessages.HelperBeanBindDisplayWizard_ClassNotFound));
			    }
			    
			    // 是重新设定默认值，还是有修改之前的内容
			    if(HelperBeanBindDisplayWizardPage.this.selectedItem.equals(oldSelectedItem)){
			    	// Selecting the same item again clears both update flags; any different item
			    	// sets both.
			    	isEventUpdate = false; 
			    	isServiceUpdate = false;
			    }else{
			    	isEventUpdate = true; 
			    	isServiceUpdate = true;
			    }
			    
			    oldSelectedItem = HelperBeanBindDisplayWizardPage.this.selectedItem;
			}
		  });
		  
		  // The model is loaded after the listener is attached and kept in root for getNextPage.
		  root =  getTreeModelForDataBind();
		  createTreeItem(tree, root);
		  return tree;
	}
	
	/**
	 * Static, so these values are shared by every instance of this page and reachable from other
	 * classes; the selection listener always writes isEventUpdate and isServiceUpdate together.
	 */
	public static boolean isEventUpdate = false;
	public static TreeItem oldSelectedItem = null;
	
	public static boolean isServiceUpdate = false;
	
	/**
	 * Name of the model whose check failed, set by validateItem; null when the check passed or the
	 * id matched no branch.
	 */
	private String modelClass;
	/**
	 * Dispatches on the selected id: controllers check their controller class, event groups their
	 * event classes, DAO functions always pass; any other id, such as a DAO group with no
	 * functions, fails.
	 */
	private boolean validateItem() {
		modelClass = null;
		if(selected.getId().equals(ControllerModel.ID)){
			ControllerModel controllerModel = (ControllerModel)selected;
			if(IsCheckServiceGroupModel(controllerModel)){
				return true; 
			}
			modelClass = controllerModel.getServiceId();
			return false;
		}else if(selected.getId().equals("event-group")){
			EventGroupModel eventGroupModel = (EventGroupModel) selected;
			if(IsCheckEventGroupModel(eventGroupModel))return true;
			modelClass = eventGroupModel.getEventKey();
			return false;
		}else if(selected.getId().equals("dao-function")){
			DaoFunctionModel daoFunctionModel = (DaoFunctionModel)selected;
			if(IsCheckDAOGroupModel(daoFunctionModel))return true;
			modelClass = daoFunctionModel.getFunctionName();
			return false; 
		}else{ 
			return false;
		}
	}
	
	private boolean IsCheckEventGroupModel(EventGroupModel model) {
		// Loads the event class and result class first, then returns false if there is no factory;
		// otherwise loads the factory class and every parameter value gathered under the factory
		// by lookupModels. Any ClassNotFoundException yields false.
		TaglibClassLoader classLoader = getClassLoader();
		try{
			classLoader.loadClass(model.getEventClass());
			classLoader.loadClass(model.getEventResult());
			if(model.getEventFactory() == null)return false;
			classLoader.loadClass(model.getEventFactory().getFactoryClass());
			
			List<ParameterModel> parameterModellList = new ArrayList<ParameterModel>();
			this.lookupModels(model.getEventFactory(), ParameterModel.class, parameterModellList);
			for (Iterator iterator = parameterModellList.iterator(); iterator.hasNext();) {
				ParameterModel paramModel = (ParameterModel) iterator.next();
				classLoader.loadClass(paramModel.getValue());
			}
			
			for(int i = 0; i < parameterModellList.size();i++){
				ParameterModel paramModel = parameterModellList.get(i);
				classLoader.loadClass(paramModel.getValue());
			}
		}catch(ClassNotFoundException ce){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断ServiceGroupModel的Model是否可以作为绑定的目标
	 * @param model
	 * @return 控制器类可以加载时为true
	 */
	private boolean IsCheckServiceGroupModel(ControllerModel model) {
		TaglibClassLoader classLoader = getClassLoader();
		try{
			classLoader.loadClass(model.getController());
		}catch(ClassNotFoundException ce){
			return false;
		}
		return true ;
	}

	
	/**
	 * Every DAO function passes, so the DAO branch of validateItem never sets modelClass.
	 */
	private boolean IsCheckDAOGroupModel(DaoFunctionModel selected2) {
		return true;
	}
	
	/*
	 * 绑定控制器树
	 */
	private void createTreeItem(Tree tree, TreeModel root) {
		// Each child of root becomes a top-level item labelled with its application name; the item
		// gets no data, so selecting it yields a null model.
		Iterator itKey = root.getChildIterator();
		
		
		while (itKey.hasNext()) {
			TreeModel treeModel = (TreeModel) itKey.next();
			TreeItem firstLeveltem = new TreeItem(tree, SWT.NONE);
			firstLeveltem.setText(((AppDataBindModel)treeModel).getName());
			
			firstLeveltem.setImage(FrameworkPlugin.getImage("app_editor.gif"));//专门的Image
			
			createChildTreeItem(firstLeveltem, treeModel);
		}
	}

	/**
	 * Builds the three fixed folders under an application, even if they stay empty, then files
	 * each child model under one of them by id; children rejected by checkServiceGroupModel,
	 * checkEventGroupModel or checkDAOGroupModel are skipped, and other ids are ignored.
	 */
	private void createChildTreeItem(TreeItem treeItem, TreeModel treeModel) {
		Iterator itKey = treeModel.getChildIterator();
		TreeItem serviceItem = new TreeItem(treeItem, SWT.NONE);
		serviceItem.setText(IMartDesignerUIMessages.HelperBeanBindDisplayWizard_ServiceTierName);
		serviceItem.setImage(VisualEditorPlugin.getImage("DataBind_Folder"));
		TreeItem eventItem = new TreeItem(treeItem, SWT.NONE);
		eventItem.setText(IMartDesignerUIMessages.HelperBeanBindDisplayWizard_EventTierName);
		eventItem.setImage(VisualEditorPlugin.getImage("DataBind_Folder"));
		TreeItem daoItem = new TreeItem(treeItem, SWT.NONE);
		daoItem.setText(IMartDesignerUIMessages.HelperBeanBindDisplayWizard_DaoTierName);
		daoItem.setImage(VisualEditorPlugin.getImage("DataBind_Folder"));
		TreeItem secondLeveltem = null;
		while (itKey.hasNext()) {
			TreeModel childModel = (TreeModel) itKey.next();
			if(childModel.getId().equals(ControllerModel.ID)){
				ControllerModel controllerModel = (ControllerModel) childModel;
				if(!checkServiceGroupModel(controllerModel))continue;
				secondLeveltem = new TreeItem(serviceItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("service/folder16.gif"));//专门的Image
				secondLeveltem.setText(controllerModel.getServiceId());
				// Second-level items carry the application model under APP_MODEL and the child
				// model as plain data, which the selection listener reads.
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);
			}else if(childModel.getId().equals("event-group")){
				EventGroupModel eventGroupModel = (EventGroupModel) childModel;
				if(!checkEventGroupModel(eventGroupModel))continue;
				secondLeveltem = new TreeItem(eventItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("event/folder16.gif"));//专门的Image
				secondLeveltem.setText(eventGroupModel.getEventKey());
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);
			}else if(childModel.getId().equals("dao-group")){
				DaoGroupDataModel daoGroupModel = (DaoGroupDataModel) childModel;
				if(!checkDAOGroupModel(daoGroupModel))continue;
				secondLeveltem = new TreeItem(daoItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("data/folder16.gif"));//专门的Image
				secondLeveltem.setText(daoGroupModel.getDaoKey());
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);
				// DAO groups get a third level with one item per DaoFunctionModel child.
				TreeModel[] daoFuncModel = daoGroupModel.getChildren(DaoFunctionModel.class);
				for(int i = 0; i < daoFuncModel.length; i++){
					DaoFunctionModel daoFunModel = (DaoFunctionModel) daoFuncModel[i];
					TreeItem thirdLevelItem = new TreeItem(secondLeveltem, SWT.NONE);
					String methodName = daoFunModel.getFunctionName();
					thirdLevelItem.setText(methodName);
					// Once a group has at least one function its own data is cleared, so selecting
					// the group gives a null model and an error status; only a group without
					// functions keeps its DaoGroupDataModel.
					secondLeveltem.setData(null);
					thirdLevelItem.setData(daoFunModel);
					// Function items carry the function model both as plain data and under
					// SELECTED_METOD, plus the group and application models under their own keys.
					thirdLevelItem.setData(this.SELECTED_METOD, daoFunModel);
					thirdLevelItem.setData(this.DAO_CONFIG_MODEL, daoGroupModel);
					thirdLevelItem.setData(HelperBeanBindDisplayWizardPage.APP_MODEL, treeModel);
					thirdLevelItem.setImage(VisualEditorPlugin.getImage("DataBind_method"));
				}
			}
		}
	}

	
}
