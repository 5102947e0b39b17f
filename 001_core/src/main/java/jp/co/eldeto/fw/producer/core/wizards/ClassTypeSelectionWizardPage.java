/*
 * Wizard page where the user chooses how a class is supplied: pick an existing type, create a new
 * one or, when setSkeleton(true) was called before createControl, generate a skeleton. Each radio
 * button has two listeners: an inner one that records the choice in kind and enables or disables
 * the class field and browse button, and the page itself, whose handleEvent recomputes completion.
 * The browse button opens a JDT type dialog scoped by the ClassPropertyDescriptor, so
 * setDescriptor must be called before the user can press it. getValue reads the text field once
 * controls exist and the stored value before that.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

public class ClassTypeSelectionWizardPage extends WizardPage implements Listener {
	/**
	 * Values returned by getKind; KIND_SKELETON can only be set when the skeleton radio was
	 * created.
	 */
	public static final int KIND_SELECT = 0;
	public static final int KIND_NEW = 1;
	public static final int KIND_SKELETON = 2;
	
	private boolean skeleton = false;
	private int kind = KIND_SELECT;
	private boolean displayedOnce = false;

	private Button btnSelect;
	private Button btnNew;
	private Button btnSkeleton;
	private Text txtClass;
	private Button btnClassSelect;

	/**
	 * Initial class name; copied into the text field when controls are built and returned by
	 * getValue until then.
	 */
	private String value = "";
	
	private ClassPropertyDescriptor descriptor = null;
	public ClassTypeSelectionWizardPage(String value) {
		super("");
		setTitle(CoreConst.CLASS_SELECTION_TITLE);
		setDescription(CoreConst.CLASS_SELECTION_TITLE);
		setPageComplete(true);
		this.value = value;
	}

	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		
		// Two empty labels fill both grid columns of one row, leaving a blank spacer row; the same
		// pattern separates each option below.
		new Label(composite,SWT.NONE);
		new Label(composite,SWT.NONE);

		btnSelect = new Button(composite,SWT.RADIO);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		btnSelect.setLayoutData(gridData);
		
		btnSelect.setText(CoreConst.CLASS_MODE_SELECT);
		btnSelect.setSelection(true);
		btnSelect.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				// SWT sends Selection to the radio being turned off as well as the one turned on,
				// so the state changes only for the button that is now selected.
				if( btnSelect.getSelection() ){
					txtClass.setEnabled(true);
					btnClassSelect.setEnabled(true);
					kind = KIND_SELECT;
				}
			}
		});
		btnSelect.addListener(SWT.Selection, this);
		
		// The 20-pixel indent places the field under the select option; it stays enabled only
		// while that option is chosen.
		txtClass = new Text(composite,SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		gridData.widthHint = 400;
		txtClass.setLayoutData(gridData);
		txtClass.setText(value);

		btnClassSelect = new Button(composite,SWT.PUSH);
		btnClassSelect.setText(CoreConst.MB_SELECT);
		// The dialog returns its argument when cancelled, so the text only changes when a type is
		// picked.
		btnClassSelect.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				txtClass.setText(
					showTypeSelectionDialog( txtClass.getText() )
				);
			}
		});
		
		new Label(composite,SWT.NONE);
		new Label(composite,SWT.NONE);

		btnNew = new Button(composite,SWT.RADIO);
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		btnNew.setLayoutData(gridData);
		btnNew.setText(CoreConst.CLASS_MODE_NEW);
		btnNew.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				if( btnNew.getSelection() ){
					txtClass.setEnabled(false);
					btnClassSelect.setEnabled(false);
					kind = KIND_NEW;
				}
			}
		});
		btnNew.addListener(SWT.Selection, this);
		
		// skeleton is read only here, so calling setSkeleton after the control is built adds no
		// button.
		if(skeleton){
			new Label(composite,SWT.NONE);
			new Label(composite,SWT.NONE);
	
			btnSkeleton = new Button(composite,SWT.RADIO);
			gridData = new GridData();
			gridData.horizontalSpan = 2;
			btnSkeleton.setLayoutData(gridData);
			btnSkeleton.setText(CoreConst.CLASS_MODE_SKELETON);
			btnSkeleton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event event) {
					if( btnSkeleton.getSelection() ){
						txtClass.setEnabled(false);
						btnClassSelect.setEnabled(false);
						kind = KIND_SKELETON;
					}
				}
			});
			btnSkeleton.addListener(SWT.Selection, this);
		}
		setErrorMessage(null);
		setMessage(null); 
		setControl(composite);
	
	}
	/**
	 * Marks the page as shown; the wizard container calls this while updating buttons for the
	 * current page, and wasDisplayedOnce reports the result.
	 */
	public boolean canFlipToNextPage() {
		displayedOnce = true;
		return super.canFlipToNextPage();
	}

	public boolean wasDisplayedOnce() {
		return displayedOnce;
	}
	/**
	 * Registered on every radio button, so any change of option re-evaluates page completion.
	 */
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	private boolean validatePage(){

		return true;
	}

	public boolean isSkeleton(){
		return skeleton;
	}
	public void setSkeleton(boolean b){
		skeleton = b;
	}
	
	public int getKind(){
		return kind;
	}
	
	/**
	 * Reads the live text so user edits are returned; before createControl the stored value is
	 * returned.
	 */
	public String getValue() {
		if(txtClass != null){
			return txtClass.getText();
		}
		return value;
	}
	public void setValue(String value) {
		this.value = value;
		if(txtClass != null){
			txtClass.setText(this.value);
		}
	}
  	/**
  	 * Limits the search to subclasses of the descriptor's super type through CorePlugin;
  	 * descriptor must be set.
  	 */
  	public String showTypeSelectionDialog(String value) {
  		return showTypeSelectionDialog(value,CorePlugin.getSubClassesScope(descriptor.getSuperType()));
  	}
  	
  	/**
  	 * The local kind shadows the page field and holds only the dialog style. isAllType is checked
  	 * before isInterface, and only interface descriptors switch the title and message. The dialog
  	 * allows one selection; its fully qualified name replaces value, while cancelling, an empty
  	 * result or a JavaModelException returns value as given.
  	 */
  	public String showTypeSelectionDialog(String value,IJavaSearchScope scope) {
  		
		// type dialog style: classes, interfaces or all types
		int kind = IJavaElementSearchConstants.CONSIDER_CLASSES;
  		String title = CoreConst.CLASS_SELECTION_TITLE;
  		String msg = CoreConst.CLASS_SELECTION_MSG;
  	
  		if(descriptor.isAllType()){
  			kind = IJavaElementSearchConstants.CONSIDER_ALL_TYPES;
  		}else if(descriptor.isInterface()){
  			kind = IJavaElementSearchConstants.CONSIDER_INTERFACES;
  			title = CoreConst.INTERFACE_SELECTION_TITLE;
  			msg = CoreConst.INTERFACE_SELECTION_MSG;
  		}

      	try {
  	        SelectionDialog dialog =  
  	        JavaUI.createTypeDialog(
  	        	getShell(),
  	            new ProgressMonitorDialog(getShell()),
  	            scope,
  	            kind,
  	            false);
  	        dialog.setTitle(title);
  	        dialog.setMessage(msg);
  	        if (dialog.open() == IDialogConstants.OK_ID) {
  	            Object[] result = dialog.getResult();
  	            if(result.length > 0){
  	                IType type = (IType) result[0];
  	                value = type.getFullyQualifiedName();
  	            }
  	        }
  	    } catch(JavaModelException e) {}
  	    return value;
  	}
	public ClassPropertyDescriptor getDescriptor() {
		return descriptor;
	}
	public void setDescriptor(ClassPropertyDescriptor descriptor) {
		this.descriptor = descriptor;
	}
}
