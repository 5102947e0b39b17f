/*
 * A JFace status dialog that edits one DAO function: its name, its return type (optionally marked
 * as an array) and an ordered parameter list. The parameters sit in a single-selection table whose
 * context menu adds, moves and deletes them, with AddParameterDialog used for adding and editing.
 * The name and return-type fields are built against functionObject, so setFunctionObject must run
 * before the dialog opens. When both a DAO list and an index are set, return-type edits and
 * parameter changes are copied into the function at that index of every DAO in the list. OK closes
 * the dialog only if both fields are non-empty and no sibling function in groupModel has the same
 * signature.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * function add dialog
 */
public class AddFunctionDialog extends StatusDialog implements ModifyListener {
	/**
	 * Plug-in relative image path drawn beside every parameter row by ParameterLabelProvider.
	 */
	private static String PARAMETER_ICON = "data/arg16.gif";
	
	private Text returnText;
	private TableViewer tableViewer;

	private Text functionName;
	/**
	 * Position of the edited function among groupModel's children, set by setFunctionObject; -1
	 * until then. doValidation skips this position so an existing function is not reported as a
	 * duplicate of itself.
	 */
	private int functionObjectIndex = -1;
	private DaoFunctionModel functionObject;
	/**
	 * DAOs whose function at position index mirrors this dialog's return type and parameters; null
	 * turns mirroring off.
	 */
	private TreeModel[] daoList;
	/**
	 * Position among each DAO's function children that is kept in step; -1 turns mirroring off,
	 * and any other value must be a valid position in every DAO of daoList.
	 */
	private int index = -1;
	private Button checkButton;
	
	private DaoGroupDataModel groupModel;
	
	
	/**
	 * parameter label provider
	 */
	class ParameterLabelProvider implements ILabelProvider {

		public ParameterLabelProvider() {
			super();
		}
		
		public Image getImage(Object element) {
			return FrameworkPlugin.getImage(PARAMETER_ICON);
		}

		/**
		 * Shows the short type name plus the parameter name, e.g. type "java.lang.String" and name
		 * "id" give "String id". A type without a dot, or whose only dot is at position 0, is
		 * shown whole.
		 */
		public String getText(Object element) {
			DaoFunctionParameterModel dfpo = (DaoFunctionParameterModel)element;
			String parameter = dfpo.getParamType();
			if ( parameter.indexOf(".") > 0 ) {
				parameter = parameter.substring(parameter.lastIndexOf(".")+1);
			}
			parameter = parameter + " " + dfpo.getParamName();
			
			return parameter;
		}

		public void addListener(ILabelProviderListener listener) {}

		public void dispose() {}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {}
		
	}

	
	/**
	 * groupModel supplies the sibling functions for the duplicate check and for the index lookup
	 * in setFunctionObject, so it must not be null.
	 */
	public AddFunctionDialog(DaoGroupDataModel groupModel,Shell parentShell) {
		super(parentShell);
		functionObject = new DaoFunctionModel();
		this.groupModel = groupModel;
	}

	/**
	 * Builds four three-cell rows (name, return type with Select button, Array check box,
	 * parameter table) and returns the parent rather than the inner composite.
	 */
	@Override
    public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Create a grid layout object so the text and table
		// are laid out in three columns.
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);
	
		// Guards against setFunctionObject having been given null, so the field builders always
		// have a model.
		if ( functionObject == null ) functionObject = new DaoFunctionModel();
		//create function name
		createFunctionName(composite);
		//create function type
		createFunctionType(composite);
		createParamCheck(composite);
		//create param
		createParam(composite);		
		
		// Runs after the return-type field exists and ticks the Array box when that text already
		// holds "[" after its first character.
		addCheckBox();
		
		return parent;
	}

	/**
	 * create function name
	 * @param composite
	 */
	private void createFunctionName(Composite composite) {
		Label nameLabel = new Label(composite, SWT.WRAP);
		nameLabel.setText(FrameworkPlugin.getResourceString("function.name.label"));
		functionName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 300;
		functionName.setLayoutData(gridData);
		// A function that already has a name gets a read-only name field; doValidation reads this
		// disabled state to decide whether to skip the function's own entry.
		if(!functionObject.getFunctionName().equals("")){
			functionName.setEnabled(false);
		}
		new WidgetWrapper(functionName, functionObject, "FunctionName");
		
		functionName.addModifyListener(new ModifyListener(){
			// Any edit to the name clears an error status left by a failed duplicate check.
			public void modifyText(ModifyEvent e){
				updateStatus(StatusInfo.OK_STATUS);
			}
			
		});
		new Label(composite, SWT.WRAP);
	}
	
	/**
	 * create function return type
	 * @param composite
	 */
	private void createFunctionType(Composite composite) {
		Label returnTypeLabel = new Label(composite, SWT.WRAP);
		returnTypeLabel.setText(FrameworkPlugin.getResourceString("function.return.type.label"));
		returnText = new Text(composite, SWT.BORDER);
		GridData gridData1 = new GridData();
		gridData1.widthHint = 300;
		returnText.setLayoutData(gridData1);
		new WidgetWrapper(returnText, functionObject, "ReturnType");
		// Return-type edits go to this dialog's modifyText, which mirrors them into the DAO list.
		returnText.addModifyListener(this);

		Button typeButton = new Button(composite, SWT.PUSH);
		typeButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		typeButton.setText(FrameworkPlugin.getResourceString("element.select"));
		
		typeButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_select(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
		});
	}
	
	/**
	 * Opens the class selection wizard seeded with the current return type and writes its result
	 * back, which also fires modifyText.
	 */
	protected void action_select(SelectionEvent e){
		ClassPropertyDescriptor descriptor = new ClassPropertyDescriptor(null, "","");
		// wizard setting
		descriptor.setAllType(true);
		// wizard caption setting
		descriptor.setWindowTitle(Messages.getString("AddFunctionDialog.12")); //$NON-NLS-1$
	
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(),descriptor);
		returnText.setText(dialog.showCreationWizard(returnText.getText()));
	}	
	

	/**
	 * create checkbox
	 * @param composite
	 */
	private void createParamCheck(Composite composite){
		new Label(composite, SWT.WRAP);
		
		new Label(composite, SWT.WRAP);
		checkButton = new Button(composite, SWT.CHECK);
		checkButton.setText("Array");
		checkButton.addSelectionListener(new SelectionListener(){
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// Strips any existing array suffix before appending one, so toggling never stacks
				// brackets: "String" checked gives "String[]", unchecked again gives "String".
				// Blank text is left without a suffix.
				initCheckButton();
				String returntype = returnText.getText().trim();
				if(returntype.length()>0){
					if(checkButton.getSelection()){
						returnText.setText(returntype+"[]");
					}

				}
			}
		});
	}
	/**
	 * strip the array suffix from the return type
	 */
	private void initCheckButton() {
		String currentValue = returnText.getText().trim();
		// Everything from the first "[" is cut, e.g. "int[][]" becomes "int". A "[" at position 0
		// is not treated as a suffix.
		int index = currentValue.indexOf("[");
		
		if(index > 0){
			
			String initValue = currentValue.substring(0,index);
			returnText.setText(initValue);
		}
	}
	/**
	 * Only ever ticks the box; it never clears it.
	 */
	private void addCheckBox(){
		String currentValue = returnText.getText().trim();
		int index = currentValue.indexOf("[");
		if(index > 0){
			checkButton.setSelection(true);
		}
	}
	/**
	 * create param
	 * @param composite
	 */
	private void createParam(Composite composite) {
		Label label = new Label(composite, SWT.WRAP);
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
		label.setText(FrameworkPlugin.getResourceString("function.param.list.label"));
		
		// SWT.SINGLE keeps at most one row selected, which matches the actions reading only
		// getFirstElement.
		Table table = new Table(composite, SWT.SINGLE | SWT.BORDER);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = 150;
		table.setLayoutData(spec);
		tableViewer = new TableViewer(table);
		tableViewer.setLabelProvider(new ParameterLabelProvider());
		tableViewer.setContentProvider(new TreeModelChildContentProvider());
		// The content provider lists functionObject's children and this filter keeps only
		// parameter models among them.
		tableViewer.addFilter(new InstanceFilter(DaoFunctionParameterModel.class));

		new Label(composite, SWT.WRAP);
		// target settings.
		tableViewer.setInput(functionObject);
		
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				action_param_edit();
			}
		});
		// The context menu order is Add, separator, Up, Down, separator, Delete.
		ViewerMenuManager menuMgr = new ViewerMenuManager(tableViewer);
		// add
		ViewerAction action = new ViewerAction() {
			public void run() {
				action_param_add();
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		
		// up
		action = new ViewerAction() {
			public void run() {
				action_param_up();
			}
		};
		action.setText(CoreConst.MB_UP);
		action.setSelection(true);
		menuMgr.add(action);
		// down
		action = new ViewerAction() {
			public void run() {
				action_param_down();
			}
		};
		action.setText(CoreConst.MB_DOWN);
		action.setSelection(true);
		menuMgr.add(action);
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		
		// delete
		action = new ViewerAction() {
			public void run() {
				action_param_delete();
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		menuMgr.add(action);
	}
	/**
	 * Hands the selected model itself to AddParameterDialog, which writes the new name and type
	 * onto it on OK; the table is then refreshed and the change mirrored.
	 */
	protected void action_param_edit() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		if (!selection.isEmpty()) {
			DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) selection.getFirstElement();
			AddParameterDialog dialog = new AddParameterDialog(getShell());
			dialog.setParamModel(paramModel);
			if ( dialog.open() == Window.OK ) {
				tableViewer.refresh();
				updateStatus(StatusInfo.OK_STATUS);
				changeParam();
			}
		}
	}

	/**
	 * Swaps the selected parameter with the one before it by taking the parameter array, clearing
	 * all children and re-adding the array. E.g. [a, b, c] with b selected gives [b, a, c]; the
	 * first row is left unchanged.
	 */
	protected void action_param_up() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		if(!selection.isEmpty()){
			DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) selection.getFirstElement();
			int paramIndex = functionObject.getChildIndex(paramModel);
			if(paramIndex>0){
				TreeModel[] paramModels = functionObject.getChildren(DaoFunctionParameterModel.class);
				functionObject.removeChildren();
				
				TreeModel tempModel = paramModels[paramIndex-1];
				paramModels[paramIndex-1] = paramModel;
				paramModels[paramIndex] = tempModel;
				functionObject.addChildren(paramModels);
				updateStatus(StatusInfo.OK_STATUS);
				tableViewer.refresh();
			}
		}
		
	}
	/**
	 * Mirror of action_param_up, swapping with the next parameter: [a, b, c] with b selected gives
	 * [a, c, b]; the last row is left unchanged because paramIndex must be below total-1.
	 */
	protected void action_param_down() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		if(!selection.isEmpty()){
			DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) selection.getFirstElement();
			int paramIndex = functionObject.getChildIndex(paramModel);
			int total = functionObject.getChildren(DaoFunctionParameterModel.class).length;
			if(paramIndex<total-1){
				TreeModel[] paramModels = functionObject.getChildren(DaoFunctionParameterModel.class);
				functionObject.removeChildren();

				TreeModel tempModel = paramModels[paramIndex+1];
				paramModels[paramIndex+1] = paramModel;
				paramModels[paramIndex] = tempModel ;
				functionObject.addChildren(paramModels);
				updateStatus(StatusInfo.OK_STATUS);
				tableViewer.refresh();
			}
		}
	}
	
	protected void action_param_delete() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		if (!selection.isEmpty()) {
			DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) selection.getFirstElement();
			
			// Detaches the parameter from its parent function, so the table loses the row on
			// refresh.
			paramModel.remove();
			
			changeParam();
			updateStatus(StatusInfo.OK_STATUS);
			tableViewer.refresh();
		}
	}

	/**
	 * Appends the new parameter at the end, mirrors it and resets the table input to reload the
	 * rows.
	 */
	protected void action_param_add() {
		// parameter add
		AddParameterDialog dialog = new AddParameterDialog(getShell());
		if ( dialog.open() == Window.OK ) {
			functionObject.addChild(dialog.getParameterObject());
			changeParam();
			tableViewer.setInput(functionObject);
			updateStatus(StatusInfo.OK_STATUS);
		}
	}
	
	public DaoFunctionModel getFunctionObject(){
		return functionObject;
	}
	
	/**
	 * Records the function's position in groupModel for doValidation. Call this before the dialog
	 * opens, because the fields are bound to whatever functionObject holds when the dialog area is
	 * built.
	 */
	public void setFunctionObject(DaoFunctionModel object){
		functionObject = object;
		functionObjectIndex = groupModel.getChildIndex(object);
	}
	
	/**
	 * Length checks use the raw text, so spaces alone count as input. A failed duplicate check
	 * leaves the dialog open with an error status.
	 */
	@Override
    protected void okPressed() {
		if ( functionName.getText().length() > 0 && returnText.getText().length() > 0  && doValidation()) {
			super.okPressed();
		}
	}

	/**
	 * Mirroring needs both this list and setIndex.
	 */
	public void setDaoList(TreeModel[] list){
		daoList = list;
	}
	
	public void setIndex(int i){
		index = i;
	}
	
	/**
	 * return type modified
	 */
	public void modifyText(ModifyEvent e) {
		// Runs only when name and return type are non-empty and mirroring is set. For each DAO it
		// sets the return type on the function at index, removes that function's parameters and
		// adds those of getCopy() of the edited function, so each DAO ends with the dialog's
		// parameter list.
		if ( functionName.getText().length() > 0 && returnText.getText().length() > 0  && daoList != null  && index > -1) {
			//change Dao
			for(int i=0;i<daoList.length;i++){
				DaoDataModel dmo = (DaoDataModel)daoList[i];
				TreeModel[] daoFunList = dmo.getChildren(DaoFunctionModel.class);
				DaoFunctionModel daoFunObject = (DaoFunctionModel)daoFunList[index];
				DaoFunctionModel oldObject = (DaoFunctionModel)getFunctionObject().getCopy();
				daoFunObject.setReturnType(returnText.getText());
				TreeModel[] paramModels = daoFunObject.getChildren(DaoFunctionParameterModel.class);
				for ( int j=0; j<paramModels.length; j++ ) {
					DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel)paramModels[j];
					paramModel.remove();
				}
				
				daoFunObject.addChildren(oldObject.getChildren(DaoFunctionParameterModel.class));
			}
		}
	}
	/**
	 * table Modify Action
	 */
	private void changeParam(){
		// Same mirroring as modifyText, but it does not require the name or return type to be
		// non-empty, so table changes propagate even before those fields are filled.
		if ( daoList != null  && index > -1) {
			//change Dao
			for(int i=0;i<daoList.length;i++){
				DaoDataModel dmo = (DaoDataModel)daoList[i];
				TreeModel[] daoFunList = dmo.getChildren(DaoFunctionModel.class);
				DaoFunctionModel daoFunObject = (DaoFunctionModel)daoFunList[index];
				DaoFunctionModel oldObject = (DaoFunctionModel)getFunctionObject().getCopy();
				daoFunObject.setReturnType(returnText.getText());
				TreeModel[] paramModels = daoFunObject.getChildren(DaoFunctionParameterModel.class);
				for ( int j=0; j<paramModels.length; j++ ) {
					DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel)paramModels[j];
					paramModel.remove();
				}
				
				daoFunObject.addChildren(oldObject.getChildren(DaoFunctionParameterModel.class));
			}
		}
	}
		
	@Override
    protected void configureShell(Shell newShell) {
		// Sets the caption from a resource string whose key comes from Messages, and sets the
		// function icon.
		super.configureShell(newShell);
		// window caption
		newShell.setText(FrameworkPlugin.getResourceString(Messages.getString("AddFunctionDialog.18"))); //$NON-NLS-1$
		// window icon
		newShell.setImage(FrameworkPlugin.getImage("data/function16.gif"));
	}

	/**
	 * Walks all of groupModel's children by their position in the full list, which is what
	 * functionObjectIndex holds, and skips entries that are not functions. The function's own
	 * entry is skipped only while the name field is disabled. The first match sets an error status
	 * and returns false; an empty list passes.
	 */
	private boolean doValidation() {

		List modelList = groupModel.getChildList();

		for(int i=0; i<modelList.size(); i++){
			
			if (!(modelList.get(i) instanceof DaoFunctionModel)) continue;

			DaoFunctionModel model = (DaoFunctionModel)modelList.get(i);

			if ((!functionName.getEnabled()) && (i == functionObjectIndex)) continue;

			if ( checkDuplicate(model)) {
				this.updateStatus(new StatusInfo(IStatus.ERROR, FrameworkPlugin.getResourceString("AddFunction_Check_Message")));
				return false;
			}
		}

		return true;
	}

	/**
	 * Two functions clash when their trimmed names match, they have the same number of children,
	 * and the trimmed parameter types match in order. E.g. find(String, int) clashes with
	 * find(String a, int b) but not with find(String, long). Return types are not compared.
	 */
	private boolean checkDuplicate(DaoFunctionModel model){

		  // *change* 	function name
		  // *change* 	number of parameters
		  // *change* 	type of parameters
		  // *ignore*	parameters name
		  // *ignore* 	return type
		
		String methodNameNew = functionName.getText();
		// All children are read without a type filter and later cast to parameter models.
		TreeModel[] parasNew = ((DaoFunctionModel)tableViewer.getInput()).getChildren();

		String methodNameOld = model.getFunctionName();
		TreeModel[] parasOld = model.getChildren();
		
		
		// if new name is not same

		if(!methodNameNew.trim().equals(methodNameOld.trim())){
			return false;
		}
		
		// if new name is same ,and number of params is not same

		if(methodNameNew.trim().equals(methodNameOld.trim())){
			// Same name but a different parameter count counts as a separate overload.
			if(parasNew.length!=parasOld.length){
				return false;
			}
		}

		// if new name is same,and number of params is same
		
		if(methodNameNew.trim().equals(methodNameOld.trim())){
			if(parasNew.length==parasOld.length){
				// With equal names and no parameters the loop is skipped and the method reports a
				// duplicate.
				for(int i=0;i<parasNew.length;i++){
					DaoFunctionParameterModel paraOld = (DaoFunctionParameterModel)parasOld[i];
					DaoFunctionParameterModel parNew = (DaoFunctionParameterModel)parasNew[i];
					if(!paraOld.getParamType().trim().equals(parNew.getParamType().trim())){
						return false ;
					}
				}
			}
		}
		
		return true;
	}
}
