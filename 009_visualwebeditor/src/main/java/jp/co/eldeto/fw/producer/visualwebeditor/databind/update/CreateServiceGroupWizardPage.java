/*
 * Collects the settings for generating a service group: source folder, package, controller, result
 * and transition class names, an application ID from a read-only combo, and a service ID. Any
 * field change revalidates the page, and validate checks the fields in a fixed order and returns
 * the first failure. Editing the controller name also passes the result and transition fields to
 * writeServiceGroupName. Going forward asks the wizard to create the service group, with its kind
 * taken from the first page's selection, then prepares the service page before returning it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.HashMap;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.PackageAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.SourceFolderAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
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

/**
 * WizardPage with createControl help bean type input UI.
 */
public class CreateServiceGroupWizardPage extends AbstractCreateElementWizardPage {

	/** Page name. */
	private static final String PAGE_NAME = "NewClassWizardPage";

	/** source folder filed . */
	StringButtonDialogField sourcefoldername;
	/** package filed . */
	StringButtonDialogField packagename;
	/** Service Controller . */
	StringDialogField servicecontroller;
	/** Service Result . */
	StringDialogField serviceresult;
	/** Transition . */
	StringDialogField transition;
	/** Application ID . */
	Combo applicationid;
	/** ServiceID . */
	StringDialogField serviceid;
	/** Current package . */
	IPackageFragment pack;
	/** Parent Composite . */
	Composite composite;
	/**
	 * Contructor.
	 */
	public CreateServiceGroupWizardPage() {
		super("CreateServiceGroupWizardPage");
		setDescription(IMartDesignerUIMessages.CreateServiceGroupWizardPage_WindowDescription);
	}

	/**
	 * UI setting.
	 *
	 * @param parent cellComposite.
	 */
	public void createControl(final Composite parent) {
		initializeDialogUnits(parent);
		int nColumns = 4;
		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = nColumns;
		composite.setLayout(layout);
		createHelperBeanControls(composite, nColumns);
		setControl(composite);
		// The page starts incomplete; the first field change runs validate.
		setPageComplete(false);
	}
	/**
	 * Get List Item .
	 * @return NULL
	 */
	public List getListItem() {
		// Always returns null.
		return null;
	}
	
	/**
	 * Create Help Bean Control .
	 *
	 * @param composite parentComposite.
	 * @param nColumns 列数.
	 */
	private void createHelperBeanControls(final Composite composite, final int nColumns) {
		// The package adapter is created first because the source folder adapter is given a
		// reference to it, which links the two browse fields.
		PackageAdapter packageAdapter = new PackageAdapter(getWizard());
		SourceFolderAdapter souceFolderAdapter = new SourceFolderAdapter(getWizard());
		souceFolderAdapter.setPackageAdapter(packageAdapter);
		sourcefoldername = new StringButtonDialogField(souceFolderAdapter);
		// The package adapter works within this page's package fragment root.
		packageAdapter.setPackageFragmentRoot(getPackageFragmentRoot());
		souceFolderAdapter.setSourceFolderField(sourcefoldername);
		sourcefoldername.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_label);
		sourcefoldername.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label );
		sourcefoldername.setText(getDefaultSourceRoot());
		// doFillIntoGrid spreads each field's label, text and button across the nColumns (4) grid
		// cells, one row per field.
		sourcefoldername.doFillIntoGrid(composite, nColumns);
		sourcefoldername.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(sourcefoldername.getTextControl(composite));
	    packagename = new StringButtonDialogField(packageAdapter);
		packageAdapter.setPackagenameField(packagename);
		packagename.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_packagename_label);
		packagename.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label );
		packagename.doFillIntoGrid(composite, nColumns);
		packagename.setDialogFieldListener(getAdapter());
		servicecontroller = new StringDialogField();
		servicecontroller.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_servicecontroller_label);
		servicecontroller.doFillIntoGrid(composite, nColumns);
		servicecontroller.setDialogFieldListener(getAdapter());
		// The controller text is handed to writeServiceGroupName together with the result and
		// transition fields before revalidation, so the check sees anything it writes into those
		// fields.
		servicecontroller.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(final DialogField theDialogField) {
				writeServiceGroupName(servicecontroller.getText(),serviceresult,transition);
				updateStatus(validate());
			}           
		});
		serviceresult = new StringDialogField();
		serviceresult.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_serviceResult_label);
		serviceresult.doFillIntoGrid(composite, nColumns);
		serviceresult.setDialogFieldListener(getAdapter());
		transition = new StringDialogField();
		transition.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_transition_label);
		transition.doFillIntoGrid(composite, nColumns);
		transition.setDialogFieldListener(getAdapter());
		Label label = new Label(composite, 4);
		label.setText(IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_label);
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd1.horizontalSpan = 1;
		label.setLayoutData(gd1);
		// The combo is not a DialogField, so it gets its own ModifyListener to revalidate the page
		// when its text changes.
		applicationid = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = false;
		// Spans the three columns after its label, lining up with the text fields above.
		gd.horizontalSpan = nColumns - 1;
		applicationid.setLayoutData(gd);
		applicationid.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent modifyevent) {
				updateStatus(validate());
			}
		});
		serviceid = new StringDialogField();
		serviceid.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_serviceid_label);
		serviceid.doFillIntoGrid(composite, nColumns);
		serviceid.setDialogFieldListener(getAdapter());
	}

	/**
	 *{@inheritDoc}
	 */
	protected void dialogFieldControlPressed(final DialogField theDialogField) {
	}

	/**
	 *{@inheritDoc}
	 */
	protected void dialogFieldCustomButtonPressed(final DialogField dialogfield, final int i) {
		System.out.println("dialogFieldCustomButtonPressed");
	}

	/**
	 *{@inheritDoc}
	 */
	protected void dialogFieldChanged(final DialogField theDialogField) {
	 	// Fields wired through getAdapter end up here and revalidate the whole page.
	 	updateStatus(validate());
	}

	/**
	 *{@inheritDoc}
	 */
	protected void dialogFieldListSelectionChanged(final DialogField dialogfield) {
	}

	/**
	 *{@inheritDoc}
	 */
	protected void dialogFieldDoubleClicked(final DialogField dialogfield) {
	}

	/**
	 * Validate .
	 * @return status 
	 */
	public IStatus validate() {
		// Checks run in field order and return at the first failure, so only one message shows at
		// a time: with both the package and the service ID blank, the package message is reported.
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		String msg = "Message:";
		if(sourcefoldername.getText() == null || sourcefoldername.getText().equals("") ) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_Empty_Msg);
 			return status;
		}
		if(packagename.getText() == null || packagename.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR, 
					IMartDesignerUIMessages.databind_GroupWizardPage_packagename_Empty_Msg);
			return status;
		}
 		if(servicecontroller.getText() == null || servicecontroller.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_servicecontroller_Empty_Msg);
			return status;
		}
		if(serviceresult.getText() == null || serviceresult.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_serviceresult_Empty_Msg);
			return status;
		}
		if(transition.getText() == null || transition.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_transition_Empty_Msg);
			return status;
		}
		if(applicationid.getText() == null || applicationid.getText().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_Empty_Msg);
			return status;
		}
		// Only the service ID is trimmed here; the other fields treat a single space as filled.
		if(serviceid.getText() == null || serviceid.getText().trim().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_GroupWizardPage_serviceid_Empty_Msg);
			return status;
		}
		// The ID is trimmed for the duplicate check. The empty test above also trims the text,
		// so an ID made only of spaces never reaches this check.
		if(super.checkServiceID(serviceid.getText().trim())) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.databind_serviceid_duplicate);
			return status;
		}
		// カレントパッケージを取得
		IPackageFragmentRoot root = this.getPackageFragmentRoot();
		// As a side effect the package fragment for the typed name is kept in pack.
		pack = root.getPackageFragment(packagename.getText());
		// 入力したクラス名が正しい書式かチェックする
		status = Util.typeNameChanged(servicecontroller.getText(), pack);
		// A non-empty message marks a problem with the class name, and the status is returned as
		// is, whatever its severity.
		if(status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}           
		status = Util.typeNameChanged(serviceresult.getText(), pack);
		if(status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}    
		status = Util.typeNameChanged(transition.getText(), pack);
		if(status.getMessage() != null && !status.getMessage().equals("")) {
			return status;
		}  
		
		// Reached only when all three class-name checks had empty messages; it returns the status
		// from the transition check.
		return status;
	}
	/**
     * When this page is current,Make next page is current .
     * {@inheritDoc}
     * @return GetOne page
     */
	public IWizardPage getNextPage() {
		DataBindForUpdateWizard parent = (DataBindForUpdateWizard)getWizard();
		DataBindForUpdateApplicationDisplayWizardPage firstPage = (DataBindForUpdateApplicationDisplayWizardPage)parent.getPage("DataBindForUpdateApplicationDisplayWizardPage");           
		// A selection whose id is "event-group" creates the service group with argument 0; any
		// other selection uses 1.
		if(firstPage.getSelected().getId().equals("event-group")) {
			parent.createServiceGroup(0);
		}
		else {
			parent.createServiceGroup(1);
		}
		CreateServiceWizardPage serviceWizardPage = (CreateServiceWizardPage)getWizard().getPage("CreateServiceWizardPage");
		// The static update flag decides whether the service page rebuilds its table first; its
		// data is loaded either way.
		if(DataBindForUpdateApplicationDisplayWizardPage.isServiceUpdate) {
			serviceWizardPage.initTableListControl();
		}
		serviceWizardPage.initTableListData();  
		return  serviceWizardPage;
   }
	/**
     * Get Service Model .
     * @param p Param List 
     * @return Service Model
     */
	public HashMap getServiceModel(final List p) {
		// Each string maps to itself, so duplicates collapse into one key: ["a","b","a"] gives
		// keys a and b. Every element must be a String or the cast fails, and an empty list gives
		// an empty map.
		HashMap map = new HashMap();
		for (int i = 0; i < p.size(); i++) {
			String temp = (String)p.get(i);
			map.put(temp,temp);
		}
		return map;
	   }
	/**
	 * Setter of Service Controller .
	 * @param s Service Controller
	 */
	public void setServicecontroller(final String s) {
		servicecontroller.setText(s);
	}
	/**
	 * Set Service Result .
	 * @param s Service Result
	 */
	public void setServiceresult(final String s) {
		serviceresult.setText(s);
	}
	/**
	 * Set Service ID .
	 * @param s Service ID
	 */
	public void setServiceid(final String s) {
		serviceid.setText(s);
	}
	/**
	 * Set Application ID .
	 * @param s Application ID
	 */
	public void setApplicationid(final String s) {
		// The combo is read-only, so its text can only be set to one of its items.
		applicationid.setText(s);
	}
	/**
	 * Set Transition.
	 * @param s Transition
	 */
	public void setTransition(final String s) {
		transition.setText(s);
	}
	/**
	 * Set Package Name .
	 * @param s Package Name
	 */
	public void setPackageName(final String s) {
		packagename.setText(s);
	}
	/**
	 * Set Source Folder Name .
	 * @param s Source Folder Name
	 */
	public void setSourceFolderName(final String s) {
		sourcefoldername.setText(s);
	}
	/**
	 * Get Service Controller .
	 * @return Service Controller
	 */
	public String getServicecontroller() {
		return servicecontroller.getText();
	}
	/**
	 * Get Service Result .
	 * @return Service Result
	 */
	public String getServiceresult() {
		return serviceresult.getText();
	}
	/**
	 * Get Service ID .
	 * @return Service ID
	 */
	public String getServiceid() {
		// Returned untrimmed, although validate checks the trimmed value.
		return serviceid.getText();
	}
	/**
	 * Get Appliction ID .
	 * @return Appliction ID
	 */
	public String getApplicationid() {
		// The combo's displayed text is empty until an item is selected or set.
		return applicationid.getText();
	}
	/**
	 * Get Transition .
	 * @return Transition
	 */
	public String getTransition() {
		return transition.getText();
	}
	/**
	 * Get PackageName .
	 * @return Package Name
	 */
	public String getPackageName() {
		return packagename.getText();
	}
	/**
	 * Get Source Folder Name .
	 * @return Source Folder Name
	 */
	public String getSourceFolderName() {
		return sourcefoldername.getText();
	}
}
