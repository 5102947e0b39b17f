/*
 * Collects the settings for a new service group in a data-binding wizard: source folder, package,
 * three class names (service controller, service result, transition), an application id and a
 * service id. createControl builds a three-column grid of dialog fields. Their listeners rerun
 * validate after each edit and pass the resulting status to updateStatus. validate checks the
 * fields in a fixed order and stops at the first problem, then checks the service id for
 * duplicates and each class name against the chosen package. getNextPage asks the parent wizard to
 * create the service group, choosing its kind from the selection on the display page, then passes
 * event parameters to the page named "p4"; the wizard reads the entered values back through the
 * getters.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.PackageAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.SourceFolderAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HelperBeanBindServiceGroupWizardPage extends AbstractCreateElementWizardPage {

	private static final String PAGE_NAME = "NewClassWizardPage"; //$NON-NLS-1$
	
	StringButtonDialogField packagename;
	
	StringButtonDialogField sourcefoldername;
	
	StringDialogField servicecontroller;
	
	StringDialogField serviceresult;
	
	StringDialogField transition;
	
	Combo applicationid;
	
	StringDialogField serviceid;
	
	/**
	 * Package fragment resolved from the package field inside validate; it is reassigned on every
	 * validation pass that gets past the service id checks.
	 */
	IPackageFragment pack;
	
	Composite composite;
	
	public HelperBeanBindServiceGroupWizardPage(){
		// "p3" is the name under which the wizard can look this page up, the same way getNextPage
		// looks up "p4".
		super("p3");//$NON-NLS-1$
		
		setTitle(IMartDesignerUIMessages.HelperBeanServiceGroup_windowTitle);
		setDescription(IMartDesignerUIMessages.HelperBeanBindServiceGroup_WindowDescription);
		
		
	}
	/**
	 * {@inheritDoc}
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		// Kept in a field because dialogFieldControlPressed needs it later to look up a field's
		// label control.
		composite = new Composite(parent, SWT.NONE);		
	    
		// Three columns match the label, text and button cells that doFillIntoGrid fills for each
		// dialog field; the application id row uses one label column plus a combo spanning the
		// other two.
		int nColumns = 3;
				
		GridLayout layout = new GridLayout();			
		layout.numColumns = nColumns;			
		composite.setLayout(layout);			
	    
		// pick & choose the wanted UI components
	
		createHelperBeanControls(composite, nColumns);
		
		setControl(composite);
	
		// The page starts marked incomplete; completion is left to updateStatus, which the field
		// listeners call with each validation result.
		setPageComplete(false);
	}
	

	/**
	 * Always returns null; this page keeps no item list.
	 */
	public List getListItem() {
		return null;
	}
	
	private void createHelperBeanControls(Composite composite, int nColumns) {
		/*
		 * new group wizarde page:
		 * sourcefoldername an packagename
		 */		
		//sourcefoldername
		PackageAdapter packageAdapter = new PackageAdapter(getWizard());
		
		SourceFolderAdapter souceFolderAdapter = new SourceFolderAdapter(getWizard());
		
		souceFolderAdapter.setPackageAdapter(packageAdapter);
 		
		sourcefoldername =  new StringButtonDialogField(souceFolderAdapter);
		
		packageAdapter.setPackageFragmentRoot(getPackageFragmentRoot());
		
		souceFolderAdapter.setSourceFolderField(sourcefoldername);
		
		sourcefoldername.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_label);
		
		sourcefoldername.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);
		
		// Pre-filled with getDefaultSourceRoot(); if that yields an empty string, validate reports
		// the source folder error before anything else.
		sourcefoldername.setText(getDefaultSourceRoot());
		
		sourcefoldername.doFillIntoGrid(composite,nColumns);
		
		sourcefoldername.setDialogFieldListener(getAdapter());
		
		// Called after doFillIntoGrid so it works on the text control already placed in the grid,
		// which is then set to take extra horizontal space.
		LayoutUtil.setHorizontalGrabbing(sourcefoldername.getTextControl(composite));

		
		//packagename
		packagename =  new StringButtonDialogField(packageAdapter);

		packageAdapter.setPackagenameField(packagename);
		
		packagename.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_packagename_label);
		
		packagename.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);
		
		packagename.doFillIntoGrid(composite,nColumns);
		
		packagename.setDialogFieldListener(getAdapter());

		//servicecontroller
		servicecontroller =  new StringDialogField();
		
		servicecontroller.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_servicecontroller_label);
		
		servicecontroller.doFillIntoGrid(composite,nColumns);
		
		servicecontroller.setDialogFieldListener(getAdapter());
		
		// The default controller name "Service" is set before the custom listener below is
		// installed.
		servicecontroller.setText("Service");
		
		// Set after getAdapter() for this field. When it runs, it passes the controller text
		// together with the result and transition fields to writeServiceGroupName, then
		// revalidates. It reads serviceresult and transition, which are created further down, so
		// those fields must exist by the time the user edits the controller name.
		servicecontroller.setDialogFieldListener(new IDialogFieldListener(){
			public void dialogFieldChanged(DialogField field) {
				writeServiceGroupName(servicecontroller.getText(),serviceresult,transition);
				updateStatus(validate());
			}
		});
		
		//serviceresult
		serviceresult =  new StringDialogField();
		
		serviceresult.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_serviceResult_label);
		
		serviceresult.doFillIntoGrid(composite,nColumns);
		
		serviceresult.setDialogFieldListener(getAdapter());

		//transition
		transition =  new StringDialogField();
		
		transition.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_transition_label);
		
		transition.doFillIntoGrid(composite,nColumns);
		
		transition.setDialogFieldListener(getAdapter());
		
		// applicationid  serviceid
		Label label = new Label(composite, SWT.SINGLE);
		label.setText(IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_label);
		GridData boxLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		boxLayoutData.horizontalSpan = 1;
		label.setLayoutData(boxLayoutData);

		// Read-only combo: the user can only pick from its items, and SWT ignores setText on a
		// read-only combo when the string is not one of the items.
		applicationid = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		// Spans nColumns - 1 = 2 columns so that, with the one-column label, it fills a whole row
		// of the three-column grid.
		gridData.horizontalSpan =  nColumns-1;
		applicationid.setLayoutData(gridData);
		
		// A combo is not a dialog field, so it gets its own modify listener to rerun validation.
		applicationid.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateStatus(validate());
			}			
		});
		
		serviceid = new StringDialogField();
		
		serviceid.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_serviceid_label);
		
		serviceid.doFillIntoGrid(composite,nColumns);
		
		serviceid.setDialogFieldListener(getAdapter());
	}
	
	/** 
	 * {@inheritDoc}
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {
			try {					
				// Opens a class search over the whole workspace; only the first selected type is
				// used.
				TypeSelectionDialog2 dialog = new TypeSelectionDialog2(getShell(), true,
						getWizard().getContainer(), new JavaWorkspaceScope(), IJavaSearchConstants.CLASS);
						
				dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title"));//$NON-NLS-1$
				dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message"));//$NON-NLS-1$	
				if (dialog.open() == TypeSelectionDialog2.CANCEL)
					return;
				Object[] types = dialog.getResult();
				// Cancel or an empty selection leaves both fields untouched.
				if (types == null || types.length == 0)
					return;
				// The target field is chosen by label text. The chosen type's fully qualified name
				// goes into the source folder field only when the label reads "SourceFolder", and
				// into the package field only when it reads "Package"; for any other label nothing
				// is written.
				if (dialogfield.getLabelControl(composite).getText().equals("SourceFolder")) {
					IType type = (IType)types[0];
					sourcefoldername.setText(type.getFullyQualifiedName());
				}
				if (dialogfield.getLabelControl(composite).getText().equals("Package")) {
					IType type = (IType)types[0];
					packagename.setText(type.getFullyQualifiedName());
				}
			} catch (Exception ex) {
				// Any failure while opening or reading the dialog is printed and not rethrown.
				ex.printStackTrace();
			}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
	}

	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		// Every field change routed through the adapter revalidates the whole page and reports the
		// result.
		updateStatus(validate());
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	}
	
	/**
	 * Checks run in a fixed order and the first failure is returned, so only one message shows at
	 * a time. For example, a filled source folder with an empty package yields the package-empty
	 * error without looking at later fields.
	 */
	public IStatus validate(){
		IStatus status = OK_STATUS;
		
		String msg = "Message:";
		if(sourcefoldername.getText() == null || sourcefoldername.getText().equals("") ){			
			
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_Empty_Msg);
			
			return status;
		}
		
		if (packagename.getText() == null || packagename.getText().equals("")) {
			
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_packagename_Empty_Msg);
			
			return status;
			
		}
		if (servicecontroller.getText() == null || servicecontroller.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_servicecontroller_Empty_Msg);
			
			return status;
		}
		
		
		if (serviceresult.getText() == null || serviceresult.getText().equals("")) {//$NON-NLS-1$
			
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_serviceresult_Empty_Msg);
			
			return status;
			
		}
		
		if (transition.getText() == null || transition.getText().equals("")) {//$NON-NLS-1$
			
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_transition_Empty_Msg);
			
			return status;
			
		}
		
		if (applicationid.getText() == null || applicationid.getText().equals("")) {//$NON-NLS-1$
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_Empty_Msg);		
			return status;
			
		}
		// Only the service id is trimmed, so an id made of spaces fails here, while the other text
		// fields accept whitespace-only input.
		if( serviceid.getText() == null || serviceid.getText().trim().equals("") ){
			
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_GroupWizardPage_serviceid_Empty_Msg);
			
			return status;
		}

		// The trimmed id goes to the inherited checkServiceID; a true result is reported as a
		// duplicate id.
		if( super.checkServiceID( serviceid.getText().trim() ) )
		{
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_serviceid_duplicate );
			
			return status;
		}

		// Resolves the package named in the field within this page's source root and stores it in
		// pack.
		IPackageFragmentRoot root = this.getPackageFragmentRoot();
		pack = root.getPackageFragment(packagename.getText());
		// Each class name is checked against that package with Util.typeNameChanged. The first
		// status with a non-empty message is returned at once, so a controller name problem is
		// reported before result or transition problems.
		status = Util.typeNameChanged(servicecontroller.getText(),pack);
		if (status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}
		
		status = Util.typeNameChanged(serviceresult.getText(),pack);
		if (status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}
		
		status = Util.typeNameChanged(transition.getText(),pack);
		if (status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}
		
		// When all three checks give an empty message, the status from the transition check is
		// what the page reports.
		return status;
		
	}

	
	public IWizardPage getNextPage() {
		// The casts assume this page belongs to a DataBindDialogaddWizard whose page
		// "HelperBeanBindDisplayWizardPage" is a HelperBeanBindDisplayWizardPage; otherwise a
		// ClassCastException is thrown.
		DataBindDialogaddWizard parentWizard = (DataBindDialogaddWizard)getWizard();
		HelperBeanBindDisplayWizardPage displaypage = (HelperBeanBindDisplayWizardPage)parentWizard.getPage("HelperBeanBindDisplayWizardPage");
		// Selection id "event-group" calls createServiceGroup with 0 and any other id with 1. This
		// runs on every call, so each request for the next page invokes createServiceGroup again.
		if (displaypage.getSelected().getId().equals("event-group")) {
			parentWizard.createServiceGroup(0);
		}
		else {
			parentWizard.createServiceGroup(1);
		}

		// The "p4" page receives the event entry attributes from the wizard's sm before it is
		// returned as the next page.
		AddServiceControllerWizardPage next = (AddServiceControllerWizardPage)getWizard().getPage("p4");
		Map param = parentWizard.sm.getEventEntryAttr();
		next.initEventParameter(param);
		return next;
	}
	

	public String getServicecontroller() {
		return servicecontroller.getText();
	}

	public String getServiceresult() {
		return serviceresult.getText();
	}


	public String getServiceid() {
		return serviceid.getText();
	}

	public String getApplicationid() {
		return applicationid.getText();
	}
	public String getTransition() {
		return transition.getText();
	}
	
	public String getPackageName() {
		return packagename.getText();
	}

	public String getSourceFolderName() {
		return sourcefoldername.getText();
	}

	public void setServicecontroller(String text) {
		servicecontroller.setText(text);
	}

	public void setServiceresult(String text) {
		serviceresult.setText(text);
		
	}

	public void setServiceid(String text) {
		serviceid.setText(text);
		
	}

	/**
	 * Because the combo is read-only, a value that is not among its items leaves the text
	 * unchanged.
	 */
	public void setApplicationid(String text) {
		applicationid.setText(text);
	}

	
	public void setTransition(String text) {
		
		transition.setText(text);
		
	}

	public void setPackageName(String text) {
		packagename.setText(text);
		
	}

	public void setSourceFolderName(String text) {
		sourcefoldername.setText(text);
		
	}

}
