/*
 * Wizard page that asks for a source folder, a package, a class name and a bean name for a new
 * helper bean. Each field's listener sends edits to dialogFieldChanged, which reruns validate and
 * passes the resulting status to updateStatus. validate checks the fields in a fixed order and
 * returns the first error it finds. It then rejects a bean name that matches an existing
 * helper-bean id. Finally it returns the type-name check from Util.typeNameChanged for the class
 * name in the chosen package.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Iterator;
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;

/**
 * BeanID設定画面の設定処理.
 */
public class HelperBeanBindBeanWizardPage extends AbstractCreateElementWizardPage{
	private static final String PAGE_NAME= "NewClassWizardPage"; //$NON-NLS-1$
	
	/**
	 * The four field widgets are built in createHelperBeanControls, so the getters and setters
	 * below throw until createControl has run.
	 */
	StringButtonDialogField packagename;
	StringButtonDialogField sourcefoldername;
	StringDialogField classname;
	StringDialogField beanname;
	/**
	 * Rewritten on each validation that reaches the type-name check, using the package name
	 * currently typed.
	 */
	IPackageFragment pack;
	/**
	 * Reloaded from getHelperBeanList on every beanIDcheck call, so ids added since the last check
	 * are seen.
	 */
	private List helperBeanList;
	Composite composite;
	/**
	 * Constructor for HelperBeanBindBeanWizardPage.
	 */
	public HelperBeanBindBeanWizardPage() {
		super("p1"); //$NON-NLS-1$
		
		setTitle(IMartDesignerUIMessages.HelperBeanBindBeanWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.HelperBeanBindBeanWizard_WindowDescription);
	}

	public void createControl(Composite parent) {
	
		initializeDialogUnits(parent);

		composite= new Composite(parent, SWT.NONE);
		// Each dialog field is laid out across this many grid columns by doFillIntoGrid.
		int nColumns= 3;

		GridLayout layout= new GridLayout();
		layout.numColumns= nColumns;
		
		composite.setLayout(layout);
		createHelperBeanControls(composite, nColumns);

		setControl(composite);
		
		// The page starts incomplete. In this class, only dialogFieldChanged passes a status on
		// afterwards, through updateStatus.
		setPageComplete(false);
	}

	private void createHelperBeanControls(Composite composite, int nColumns) {
	
		// The source-folder adapter is linked to the package adapter and to its own text field,
		// and the package adapter gets the current package fragment root. This lets the browse
		// buttons of the two fields work on related selections.
		PackageAdapter packageAdapter = new PackageAdapter(getWizard());
		SourceFolderAdapter souceFolderAdapter = new SourceFolderAdapter(getWizard());
		souceFolderAdapter.setPackageAdapter(packageAdapter);
		sourcefoldername= new StringButtonDialogField(souceFolderAdapter);
		souceFolderAdapter.setSourceFolderField(sourcefoldername);
		packageAdapter.setPackageFragmentRoot(getPackageFragmentRoot());
		
		sourcefoldername.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_label);
		sourcefoldername.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);

		sourcefoldername.doFillIntoGrid(composite, nColumns);
		LayoutUtil.setHorizontalGrabbing(sourcefoldername.getTextControl(composite));
		// The default root is filled in before the listener is attached, so this setText does not
		// trigger validation through that listener.
		sourcefoldername.setText(getDefaultSourceRoot());		
		sourcefoldername.setDialogFieldListener(new TypeFieldsAdapter());
		
		packagename= new StringButtonDialogField(packageAdapter);
		packageAdapter.setPackagenameField(packagename);
		
	  	packagename.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_packagename_label);
	  	packagename.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);

	  	packagename.doFillIntoGrid(composite, nColumns);		
		packagename.setDialogFieldListener(new TypeFieldsAdapter());
				
		// Create classname control
		classname = new StringDialogField();
		// Called before any listener is set, so it does not reach validate.
		classname.dialogFieldChanged();
		classname.setLabelText(IMartDesignerUIMessages.HelperBeanBindBeanWizard_cl);
		classname.doFillIntoGrid(composite, nColumns);
		classname.setDialogFieldListener(new TypeFieldsAdapter());

		// Create beanname control
		beanname = new StringDialogField();
		beanname.setLabelText(IMartDesignerUIMessages.HelperBeanBindBeanWizard_bn);
		beanname.dialogFieldChanged();
		beanname.doFillIntoGrid(composite, nColumns);
		beanname.setDialogFieldListener(new TypeFieldsAdapter());
    	
		setControl(composite);

		setPageComplete(false);
	
	}

	protected void dialogFieldControlPressed(DialogField dialogField) {}
	
	/**
	 * dialogFieldCustomButtonPressed.
	 *
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int custombutton) {
	}
	
	/**
	 * dialogFieldChanged.
	 * 
	 */
	protected void dialogFieldChanged(DialogField dialogField) {
		// Every edit revalidates all fields from scratch rather than only the changed one.
		IStatus status= validate();
		updateStatus(status);
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
		
	}
	
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
		
	}

	
	/**
	 * Compares the bean name with each helper bean's "id" attribute, ignoring case. It returns
	 * "[id]" followed by the duplicate message on the first match, for example "[userbean]" when
	 * "UserBean" is typed. It returns null when nothing matches or the list is empty.
	 */
	public String beanIDcheck(){
		
		// No null guard here; validate reaches this call only after confirming that the bean name
		// is non-empty.
		String thebeanname = beanname.getText();
		String msg = null;

		helperBeanList = getHelperBeanList();
		Iterator it = helperBeanList.iterator();
		
		while (it.hasNext()) {
			ElementImpl element = (ElementImpl) it.next();
			String id = element.getAttribute("id");
			if(thebeanname.equalsIgnoreCase(id)){
				msg = "["+id+"]"+IMartDesignerUIMessages.databind_beanid_duplicate;
				return msg;
			}
		}
		
		return msg;
	}
	
	public IStatus validate() {
		IStatus status = OK_STATUS;
		// Starts empty, so each error status carries just the message of the one failing check.
		String msg = "";   //$NON-NLS-1$

		// Field checks run in order (source folder, package, class name, bean name), so only the
		// first empty field is reported.
		if (sourcefoldername.getText() == null || sourcefoldername.getText().equals("")) {   // $NON-NLS-1$
			msg = msg + IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_Empty_Msg;
			
	    	status = new StatusInfo(IStatus.ERROR, msg);
	    	return status;		
		}
		if (packagename.getText() == null || packagename.getText().equals("")) {   // $NON-NLS-1$
			msg = msg + IMartDesignerUIMessages.databind_GroupWizardPage_packagename_Empty_Msg;
			
	    	status = new StatusInfo(IStatus.ERROR, msg);
	    	return status;		
		}
		if (classname.getText() == null || classname.getText().equals("")) {   // $NON-NLS-1$
			msg = msg + IMartDesignerUIMessages.databind_GroupWizardPage_classname_Empty_Msg;
			
	    	status = new StatusInfo(IStatus.ERROR, msg);
	    	return status;		
		}
		if (beanname.getText() == null || beanname.getText().equals("")) {   // $NON-NLS-1$
			msg = msg + IMartDesignerUIMessages.databind_GroupWizardPage_beanname_Empty_Msg;
			
	    	status = new StatusInfo(IStatus.ERROR, msg);
	    	return status;		
		}
				    	
		else{
			
			// The assignment inside the condition keeps the duplicate message for the status; a
			// null result lets validation continue.
			if(!beanname.getText().equals("") && (msg = beanIDcheck()) != null) {		// $NON-NLS-1$
	    		status = new StatusInfo(IStatus.ERROR, msg);
	    		return status;    		
	    	}			

	    	IPackageFragmentRoot root = getPackageFragmentRoot();
	    	// getPackageFragment returns a handle even when the package does not exist yet, so a
	    	// new package name still gets a type-name check.
	    	pack = root.getPackageFragment(packagename.getText()); 
			
	    	// Both branches below return this status unchanged, whether or not it carries a
	    	// message.
	    	status = Util.typeNameChanged(classname.getText(), pack);
	    	if((status.getMessage() == null) || (status.getMessage().equals("")) ) { //$NON-NLS-1$
	    		return status;
	    	}
			else{
		    	return status;
			}
	    	
		}
	}

    /**
     * The getters and setters read and write the live widget text, so values reflect what the page
     * currently shows.
     */
    public String getClassname() {
        return classname.getText();
    }

    public String getBeanname() {
        return beanname.getText();
    }    
    
    public String getPackageName() {
        return packagename.getText();
    } 
    
    public String getSourceFolderName() {
        return sourcefoldername.getText();
    }
    
    public void setClassname(String classname) {
        this.classname.setText(classname);
    }
    
    public void setBeanname(String beanname) {
        this.beanname.setText(beanname);
    }    

    public void setPackageName(String packagename) {
        this.packagename.setText(packagename);
    }
    
    public void setSourceFolderName(String sourcefoldername) {
        this.sourcefoldername.setText(sourcefoldername);
    }    
}
