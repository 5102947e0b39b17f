/*
 * Wizard page that collects a helper bean's id and fully qualified class name. The id can be
 * typed, or filled together with the class from a DataBindDialogaddWizard opened by the button
 * beside it. The class can also be picked from workspace classes in a type selection dialog. Each
 * field change reruns validate, which requires both values, and the owning wizard reads them
 * through getId and getHelpBeanClassName.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.DataBindDialogaddWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateImartJ2eeHelpBeanWizardPage extends AbstractCreateElementWizardPage {
	StringButtonDialogField helperClassDialogField;
	StringDialogField idField;
	Composite composite;
	
	public CreateImartJ2eeHelpBeanWizardPage() {
		super(ImartTagMessages.imartJ2eeHelpBean_WindowTitle);
		setTitle(ImartTagMessages.imartJ2eeHelpBean_WindowTitle);
		setDescription(ImartTagMessages.imartJ2eeHelpBean_WindowDescription);
	}
	
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		// Four columns: the id field takes three and the add button takes the fourth, while the
		// class field row spans all four.
		int nColumns = 4;
		GridLayout layout = new GridLayout();
		layout.numColumns = nColumns;
		composite.setLayout(layout);
		
		
		idField = new StringDialogField();
		idField.setLabelText(ImartTagMessages.imartJ2eeHelpBean_Id_Label);
		idField.doFillIntoGrid(composite, 3);
		idField.setDialogFieldListener(getAdapter());
		
		Button btnAddHelperBean = new Button(composite, SWT.PUSH);
		GridData gd = new GridData();
		gd.widthHint = 80;
		btnAddHelperBean.setLayoutData(gd);
		btnAddHelperBean.setText(ImartTagMessages.imartJ2eeHelpBean_Id_ADD);
		// Reacts to a mouse press on the button. Only an OK return copies the sub-wizard's id and
		// class into the fields; cancelling leaves them as they were.
		btnAddHelperBean.addMouseListener(new MouseAdapter() {
			// Click
			public void mouseDown(MouseEvent e) {
				
				DataBindDialogaddWizard wizard = new DataBindDialogaddWizard(getManager());
				Shell shell = getShell();
				WizardDialog dialog = new WizardDialog(shell, wizard);
				// create is called before open so the shell already exists and can be placed at
				// (250, 100).
				dialog.create();
				dialog.getShell().setLocation(250, 100);

				dialog.open();
				if(dialog.getReturnCode() == WizardDialog.OK) {
					idField.setText(wizard.getIDForhelpbean());
					helperClassDialogField.setText(wizard.getclassnameForhelpbean());
				}
				
			}
		});		
		createHelperBeanControls(composite, 4);
		
		setControl(composite);
		
		setPageComplete(false);
	}
	private void createHelperBeanControls(Composite composite, int nColumns) {
			
		TypeFieldsAdapter adapter = new TypeFieldsAdapter();
		helperClassDialogField = new StringButtonDialogField(adapter);
		//イベントを補足
		helperClassDialogField.setDialogFieldListener(adapter);
		//ラベル設定
		helperClassDialogField.setLabelText(ImartTagMessages.imartJ2eeHelpBean_Classes_Label);
		helperClassDialogField.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		//イベントを補足
		helperClassDialogField.setDialogFieldListener(getAdapter());
		//ｎ列分をグリッドに配置
		helperClassDialogField.doFillIntoGrid(composite, nColumns);
		
		// The button keeps an 80-pixel width hint, and the text gets its width from
		// getMaxFieldWidth.
		Text text= helperClassDialogField.getTextControl(composite);
		GridData gd = new GridData();
		gd.widthHint = 80;
		helperClassDialogField.getChangeControl(composite).setLayoutData(gd);
		LayoutUtil.setWidthHint(text, getMaxFieldWidth());
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField dialogField) {
		// Opens a class-only type selection over the whole workspace and writes the first chosen
		// type's fully qualified name into the class field. Cancel or an empty result returns with
		// no change, and any exception is printed with the field left as it was.
		try {
			IType type = null;
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(
					getShell(), 
					true, 
					getWizard().getContainer(), 
					new JavaWorkspaceScope(), 
					IJavaSearchConstants.CLASS);
            dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title")); //$NON-NLS-1$
            dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message")); //$NON-NLS-1$
			if(dialog.open() == TypeSelectionDialog2.CANCEL) return;
			Object[] types = dialog.getResult();
			if(types == null || types.length == 0) return;
			type = (IType)types[0];
			helperClassDialogField.setText(type.getFullyQualifiedName());		
		}
		catch(Exception e) {
			e.printStackTrace();	
		}


	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {		
	}

	
	
	protected void dialogFieldChanged(DialogField field) {
	   	updateStatus(validate());				
	}
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {		
	}
	protected void dialogFieldDoubleClicked(DialogField dialogField) {			
	}
	
	/**
	 * Both checks run, so when both fields are empty the class message replaces the id message
	 * because it is assigned last; the result is OK_STATUS only when both are non-empty.
	 */
	public IStatus validate(){
		IStatus status = OK_STATUS;
		if(Util.isNullOrEmpty(idField.getText())){
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imartJ2eeHelpBean_errorMessage_id + ImartTagMessages.common_requair);
		}
		if(Util.isNullOrEmpty(getHelpBeanClassName())){
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imartJ2eeHelpBean_errorMessage_class + ImartTagMessages.common_requair);
		}
		return status;
	}
	public String getId(){
		return idField.getText();
	}
	/**
	 * Returns the class field text as typed; the type dialog fills it with a fully qualified name.
	 */
	public String getHelpBeanClassName() {
		return helperClassDialogField.getText();
	}
	
	
}
