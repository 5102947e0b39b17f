/*
 * Shows a tree of applications, each split into service, event and DAO folders, so the user can
 * pick one controller, event group or DAO function whose data binding is to be updated.
 * createControl builds the tree from getTreeModelForDataBind, placing each child model under its
 * folder and storing the model and its application on the tree item. The selection listener
 * records the chosen model and item, checks through the taglib class loader that the classes it
 * names can be loaded, and reports the result with updateStatus. getNextPage then reads the
 * recorded selection to fill in the event-group or service-group page and to choose which page
 * comes next.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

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
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AppDataBindModel;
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

public class DataBindForUpdateApplicationDisplayWizardPage extends AbstractCreateElementWizardPage {
	private Tree tree;

	/**
	 * Model of the last selected tree item; null when that item carries no data, as first-level,
	 * folder and DAO group items with functions do.
	 */
	private TreeModel selected;
	private TreeItem selectedItem;
	private TreeModel root;
	
	/**
	 * Set by validateItem: true only for a controller item whose controller class loads, false for
	 * every other id it handles.
	 */
	public boolean isServiceBind = false;
	public static final String PAGE_NAME ="DataBindForUpdateApplicationDisplayWizardPage";
	/**
	 * Static, so the value is shared by every instance of this page; the listener sets it true
	 * when the selection moves to a different item and false when the same item is picked again.
	 */
	public static boolean isEventUpdate = false;
	/**
	 * Static record of the previous selection, compared against the new one to set the two update
	 * flags.
	 */
	public static TreeItem oldSelectedItem;
	public static boolean isServiceUpdate = false;
	/**
	 * Name reported in the error message when validation fails; reset to null at the start of each
	 * validateItem call.
	 */
	private String modelClass;
	
	public TreeItem getSelectedItem() {
		return selectedItem;
	}

	/**
	 * コンストラクタ
	 */
	public DataBindForUpdateApplicationDisplayWizardPage() {

		super(PAGE_NAME);
		// 説明
		setDescription(IMartDesignerUIMessages.DataBindForUpdateApplicationDisplayWizard__WindowDescription);
	}
	/**
	 * Keys for TreeItem.setData: the DAO function, the owning application model and the DAO group
	 * model.
	 */
	public static  String SELECTED_METOD = "SELECTED_METOD";
	public static String APP_MODEL = "APP_MODEL";
	public static String DAO_CONFIG_MODEL = "DAO_CONFIG_MODEL";

	public void createControl(Composite parent) {

		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;

		// Builds the tree, registers the selection listener and fills the items before the
		// composite becomes the page control.
		createTree(composite);

		// ページの初期化終了
		setControl(composite);
		// 入力チェック
		setPageComplete(false);
	}

	//メッセージバリデート
	public IStatus validate(boolean b,String message){
		// Example: validate(false, "X") gives an ERROR status with message "X"; validate(true,
		// anything) gives OK_STATUS and ignores the message.
		IStatus status = OK_STATUS;

		if(!b){
			status = new StatusInfo(IStatus.ERROR, message);
		}
		return status;
	}

	public TreeModel getSelected() {
		return selected;
	}

	/**
	 * A controller selection returns null, so no page follows. DAO function and event group
	 * selections first prefill the later pages, and any other case falls back to the default next
	 * page.
	 */
	public IWizardPage getNextPage(){
		if( selected == null ){
			return super.getNextPage();
		}else if(   selected.getId().equals(ControllerModel.ID )){
			return  null;
		}else if( selected.getId().equals("dao-function")){
			CreateEventGroupWizardPage eventgroup = (CreateEventGroupWizardPage) getWizard().getPage("CreateEventGroupWizardPage");
			eventgroup.setEvent(IMartDesignerUIMessages.CreateEventGroupWizardPage_Event_input_text_init);
			eventgroup.setEventlistener(IMartDesignerUIMessages.CreateEventGroupWizardPage_EventListener_input_text_init);
			eventgroup.setEventresult(IMartDesignerUIMessages.CreateEventGroupWizardPage_EventResult_input_text_init);
			CreateServiceGroupWizardPage servicegroup = (CreateServiceGroupWizardPage) getWizard().getPage("CreateServiceGroupWizardPage");
			servicegroup.setServicecontroller(IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceController_input_text_init);
			servicegroup.setServiceresult(IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceResult_input_text_init);
			servicegroup.setTransition(IMartDesignerUIMessages.CreateServiceGroupWizardPage_Transition_input_text_init);

			// The application lists are refilled from every child of root, so their order matches
			// the first-level tree items.
			List appList = root.getChildList();
			// Emptied first so returning to this page does not add the application ids a second
			// time.
			eventgroup.applicationid.removeAll();
			servicegroup.applicationid.removeAll();
			for (int i = 0; i<appList.size(); i++){
				String appId = ((AppDataBindModel)appList.get(i)).getApplication();
				eventgroup.applicationid.add(appId);
				servicegroup.applicationid.add(appId);
			}
			TreeItem item =getSelectedItem();
			// Relies on APP_MODEL having been set on the item when the tree was built. Example:
			// with applications A and B and a function under B selected, both lists hold A and B
			// and B is chosen.
			AppDataBindModel appModel = (AppDataBindModel) item.getData(APP_MODEL);
			eventgroup.setApplicationid(appModel.getApplication());
			servicegroup.setApplicationid(appModel.getApplication());
			return getWizard().getPage("CreateEventGroupWizardPage");
		}else if( selected.getId().equals("event-group")){
			CreateServiceGroupWizardPage servicegroup = (CreateServiceGroupWizardPage) getWizard().getPage("CreateServiceGroupWizardPage");
			servicegroup.setServicecontroller(IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceController_input_text_init);
			servicegroup.setServiceresult(IMartDesignerUIMessages.CreateServiceGroupWizardPage_ServiceResult_input_text_init);
			servicegroup.setTransition(IMartDesignerUIMessages.CreateServiceGroupWizardPage_Transition_input_text_init);

			List appList = root.getChildList();
			servicegroup.applicationid.removeAll();
			for (int i = 0; i<appList.size(); i++){
				String appId = ((AppDataBindModel)appList.get(i)).getApplication();
				servicegroup.applicationid.add(appId);
			}
			TreeItem item =getSelectedItem();
			AppDataBindModel appModel = (AppDataBindModel) item.getData(APP_MODEL);
			servicegroup.setApplicationid(appModel.getApplication());
			return getWizard().getPage("CreateServiceGroupWizardPage");
		}
		return super.getNextPage();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogFieldChangeListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	private Control createTree(Composite parent) {

		tree = new Tree(parent, SWT.SINGLE);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		tree.setLayoutData(gridData);

		tree.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				boolean isValidateItem = false;
				// event.item is the clicked TreeItem; folder items were never given data, so
				// selected becomes null for them.
				selected = (TreeModel)event.item.getData();
				selectedItem = (TreeItem)event.item;

				// No model selected: an ERROR status with an empty message is set and the update
				// flags are left untouched.
				if (selected == null) {
					updateStatus(validate(isValidateItem, ""));
					return;
				}

				isValidateItem = validateItem();
				//classLoaderで読み込めないクラスがあれば FALSE。
				if (modelClass == null)
					updateStatus(validate(isValidateItem, ""));
				else
					updateStatus(validate(isValidateItem, modelClass + IMartDesignerUIMessages.HelperBeanBindDisplayWizard_ClassNotFound));

				// The flags are recomputed on each selection, after the status update, and
				// oldSelectedItem is then moved to this item.
				if(selectedItem.equals(oldSelectedItem)){
					isEventUpdate = false;
					isServiceUpdate = false;

				}else{
					isEventUpdate = true;
					isServiceUpdate = true;
				}
				oldSelectedItem = selectedItem;
			}
		});

		// 子要素も含む TreeModelを構築する
		root = getTreeModelForDataBind();
		createTreeItem(this.tree, root);

		return this.tree;
	}

	//チェック処理。
	private boolean validateItem() {
		modelClass = null;


		if( selected.getId().equals(ControllerModel.ID )){
			ControllerModel controllerModel = (ControllerModel)selected;

			if (IsCheckServiceGroupModel(controllerModel)){
				this.isServiceBind = true;
				return true;
			}else{
				this.isServiceBind = false;
				modelClass = controllerModel.getServiceId();
				return false;
			}

		}else if( selected.getId().equals("event-group")){
			this.isServiceBind = false;
			EventGroupModel eventGroupModel = (EventGroupModel) selected;
			if (IsCheckEventGroupModel(eventGroupModel)){
				return true;
			}else{
				modelClass = eventGroupModel.getEventKey();
				return false;
			}

		}else if( selected.getId().equals("dao-function")){
			this.isServiceBind = false;
			DaoFunctionModel  daoFunctionModel = (DaoFunctionModel) selected;
			if (IsCheckDAOGroupModel(daoFunctionModel)){
				return true;
			}else{
				modelClass = daoFunctionModel.getFunctionName();
				return false;
			}
		}
		return false;
	}

	/**
	 * Loads the event class, the event result class, the factory class and each parameter value in
	 * turn; the first ClassNotFoundException makes the result false, as does a missing factory.
	 */
	private boolean IsCheckEventGroupModel(EventGroupModel model) {

		// クラスが存在するかチェック
		TaglibClassLoader classLoader = getClassLoader();
		try {
			classLoader.loadClass(model.getEventClass());
			classLoader.loadClass(model.getEventResult());
			if ( model.getEventFactory() == null ) return false;					// エラー
			classLoader.loadClass(model.getEventFactory().getFactoryClass());
			List paramModellList = new ArrayList();
			// Fills paramModellList with the ParameterModel entries found under the factory; their
			// values are then loaded as class names.
			lookupModels(model.getEventFactory()  , ParameterModel.class , paramModellList);
			Iterator it = paramModellList.iterator();
			while ( it.hasNext()){
				ParameterModel paramodel = (ParameterModel)it.next();
				// モデルクラスが存在するかチェック。
				classLoader.loadClass(paramodel.getValue());
			}

			for(int i=0; i<paramModellList.size(); i++ ){
				ParameterModel paramodel = (ParameterModel)paramModellList.get(i);
				classLoader.loadClass(paramodel.getValue());
			}
	    	return true;
		}catch(ClassNotFoundException e){
			// クラスが見つからない
			return false;
		}

	}
	/**
	 * Only the controller class is loaded; the service id is not checked.
	 */
	private boolean IsCheckServiceGroupModel(ControllerModel model) {
		
		// クラスが存在するかチェック
		TaglibClassLoader classLoader = getClassLoader();
		
		try{
			classLoader.loadClass(model.getController());
		}catch(ClassNotFoundException e){
			// クラスが見つからない
			return false;
		}
		return true;
	}
	//ＤＡＯは未使用
	private boolean IsCheckDAOGroupModel(DaoFunctionModel model) {
 	    // Always true, so a DAO function selection always passes validation.
 	    return true;
	}

	/**
	 * TreeItemを生成します。
	 * @param tree
	 * @param root
	 */
	private void createTreeItem(Tree tree, TreeModel root) {
		Iterator treeModelIterator = root.getChildIterator();
		while (treeModelIterator.hasNext()) {
			TreeModel treeModel = (TreeModel) treeModelIterator.next();

			// 第一レベルの TreeItem
			TreeItem firstLeveltem = new TreeItem(tree, SWT.NONE);
			firstLeveltem.setText(((AppDataBindModel)treeModel).getName());
			firstLeveltem.setImage(FrameworkPlugin.getImage("app_editor.gif"));
			createChildTreeItem(firstLeveltem, treeModel);
		}
	}
	/**
	 * TreeItemを生成します。
	 * @param treeItem
	 * @param treeModel
	 */
	private void createChildTreeItem(TreeItem treeItem, TreeModel treeModel) {
		Iterator childIterator = treeModel.getChildIterator();

		TreeItem serviceItem = new TreeItem(treeItem, SWT.NONE);
		serviceItem.setText(IMartDesignerUIMessages.DataBindForUpdateApplicationDisplayWizard_ServiceTierName);
		Util.setImage(serviceItem, getImageDescriptor("DataBind_Folder"));

		TreeItem eventItem = new TreeItem(treeItem, SWT.NONE);
		eventItem.setText(IMartDesignerUIMessages.DataBindForUpdateApplicationDisplayWizard_EventTierName);
		Util.setImage(eventItem, getImageDescriptor("DataBind_Folder"));

		TreeItem daoItem = new TreeItem(treeItem, SWT.NONE);
		daoItem.setText(IMartDesignerUIMessages.DataBindForUpdateApplicationDisplayWizard_DaoTierName);
		Util.setImage(daoItem, getImageDescriptor("DataBind_Folder"));

		while (childIterator.hasNext()) {

			TreeModel childModel = (TreeModel) childIterator.next();
			// 第二レベルの TreeItem
			TreeItem secondLeveltem =null;

			if (childModel.getId().equals(ControllerModel.ID)) {
				ControllerModel controllerModel = (ControllerModel)childModel;
				if (!checkServiceGroupModel(controllerModel)) {
					continue;
				}
				// Each second-level item keeps its model as plain data and the application model
				// under APP_MODEL, which getNextPage reads later.
				secondLeveltem = new TreeItem(serviceItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("service/folder16.gif"));
				secondLeveltem.setText(controllerModel.getServiceId());
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);

			} else if (childModel.getId().equals("event-group")) {
				EventGroupModel eventGroupModel = (EventGroupModel)childModel;
				if (!checkEventGroupModel(eventGroupModel)) {
					continue;
				}
				secondLeveltem = new TreeItem(eventItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("event/folder16.gif"));
				secondLeveltem.setText(eventGroupModel.getEventKey());
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);

			} else if (childModel.getId().equals("dao-group")) {
				DaoGroupDataModel daoGroupModel = (DaoGroupDataModel)childModel;
				if (!checkDAOGroupModel(daoGroupModel)) {
					continue;
				}
				secondLeveltem  = new TreeItem(daoItem, SWT.NONE);
				secondLeveltem.setImage(FrameworkPlugin.getImage("data/folder16.gif"));
				secondLeveltem.setText(daoGroupModel.getDaoKey());
				secondLeveltem.setData(APP_MODEL, treeModel);
				secondLeveltem.setData(childModel);
				//第二階層目を保持したまま、第三階層目のメソッドを登録する。
				TreeModel[] daoFuncModel = daoGroupModel.getChildren( DaoFunctionModel.class );
				for (int i=0; i<daoFuncModel.length; i++ ){
					DaoFunctionModel daoFunModel = (DaoFunctionModel)daoFuncModel[i];
					TreeItem thirdLevelItem = new TreeItem( secondLeveltem, SWT.NONE );
					String methodName = daoFunModel.getFunctionName();
					thirdLevelItem.setText(methodName);
					// Clears the group item's data, so selecting a DAO group that has functions
					// gives a null model and an error status; a group without functions keeps its
					// model.
					secondLeveltem.setData(null);
					thirdLevelItem.setData(daoFunModel);
					thirdLevelItem.setData(SELECTED_METOD, daoFunModel);
					// The function item also carries its DAO group and application, so later pages
					// can reach both from the selected item alone.
					thirdLevelItem.setData(DAO_CONFIG_MODEL, daoGroupModel);
					thirdLevelItem.setData(APP_MODEL, treeModel);

					Util.setImage(thirdLevelItem, getImageDescriptor("DataBind_method"));
				}

			}
		}
	}


}
