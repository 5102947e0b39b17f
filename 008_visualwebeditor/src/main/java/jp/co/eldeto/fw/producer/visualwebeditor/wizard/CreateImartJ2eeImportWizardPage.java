/*
 * Collects the fully qualified name of a helper class for an imartJ2ee import tag, through one
 * text field with a browse button. createControl lays out a four-column grid holding that field
 * and starts the page incomplete. The browse button opens a class search over the project and
 * writes the chosen type's fully qualified name into the field. Each field change reruns validate,
 * which reports an error while the field is empty. getClassName hands the text on with every '$'
 * turned into '.'.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * imartJ2eeタグ　タグ作成 ウィザードページクラス
 */
public class CreateImartJ2eeImportWizardPage extends AbstractCreateElementWizardPage {
	
	private static final String PAGE_NAME= "NewClassWizardPage";  //$NON-NLS-1$

	StringDialogField idField;
	/** imartJ2eeImport Helperクラス */
	StringButtonDialogField helperClassDialogField;
	
	/**
	 * コンストラクター
	 */
	public CreateImartJ2eeImportWizardPage() {
		super(ImartTagMessages.imartJ2eeImport_WindowTitle);
		setTitle(ImartTagMessages.imartJ2eeImport_WindowTitle);
		setDescription(ImartTagMessages.imartJ2eeImport_WindowDescription);							
	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent){
		
		// Font metrics are taken from the parent first, so dialog-unit conversions made while the
		// controls are built have a font to measure with.
		initializeDialogUnits(parent);
		Composite composite= new Composite(parent, SWT.NONE);
		int nColumns= 4;

		GridLayout layout= new GridLayout();
		layout.numColumns= nColumns;
		composite.setLayout(layout);

		
		createHelperBeanControls(composite, nColumns);

		setControl(composite);
		
		// The class field starts empty, so the page stays incomplete until a field change reruns
		// validate and reports an OK status.
		setPageComplete(false);
		
	}
	
	/**
	 * @param composite
	 * @param nColumns
	 */
	private void createHelperBeanControls(Composite composite, int nColumns) {
        // The same adapter instance is given to the field both as its button adapter and as its
        // dialog field listener.
        TypeFieldsAdapter adapter= new TypeFieldsAdapter();
        
        // set up adaptor
        helperClassDialogField= new StringButtonDialogField(adapter);
        helperClassDialogField.setDialogFieldListener(adapter);
        helperClassDialogField.setLabelText(ImartTagMessages.imartJ2eeImport_Prop_Class);  //$NON-NLS-1$
        helperClassDialogField.setButtonLabel(ImartTagMessages.Browser_Button_Label);
        // Fills the label, text and button of the field into the four-column grid that
        // createControl set up.
        helperClassDialogField.doFillIntoGrid(composite, nColumns);
        // Passing null works here only because doFillIntoGrid has already created the text
        // control, so no parent is needed to build it.
        Text text= helperClassDialogField.getTextControl(null);		
        LayoutUtil.setWidthHint(text, getMaxFieldWidth());

    
    }




	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(DialogField field) {
		// Every change reruns the empty-field check and hands the resulting status to
		// updateStatus.
		updateStatus(validate());

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
				
		try{

		
			// Searches only classes in the page's project, and the final false turns off multiple
			// selection, so at most one type comes back.
			SelectionDialog dialog= JavaUI.createTypeDialog(getShell(), 
			                        						new ProgressMonitorDialog(getShell()),
                                                  getProject(), 
			                                      IJavaElementSearchConstants.CONSIDER_CLASSES, 
			                                      false);
			dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title"));
			dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message"));
			
			
			// Cancelling leaves whatever text the field already held.
			if (dialog.open() == Window.CANCEL){
				return;
			}						 
			
			Object[] types= dialog.getResult();
			if (types == null || types.length == 0)
				return;
			// Only the first result is used; it is cast to IType because the dialog was created as
			// a type search.
			IType type= (IType) types[0];
			helperClassDialogField.setText(type.getFullyQualifiedName()); 
 
			} catch(Exception e) {
				// Any failure while opening the dialog or reading its result is only printed, and
				// the field keeps its old text.
				e.printStackTrace();
			}
		
	}
	
	
	/**
	 * 妥当値チェック
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#validate()
	 */
	public IStatus validate() {
		IStatus status = OK_STATUS;


		
		// Only emptiness is checked: any non-empty text passes, whether or not such a class
		// exists.
		if(Util.isNullOrEmpty(helperClassDialogField.getText())) {
			status = new StatusInfo(IStatus.ERROR, "class " + ImartTagMessages.common_requair);//$NON-NLS-1$ 
		}
		
		return status;
	}

	/**
	 * Returns the field text with each '$' replaced; for example a.b.Outer$Inner becomes
	 * a.b.Outer.Inner, while the field itself still shows the '$'.
	 */
	public String getClassName() {
		String v = helperClassDialogField.getText();
		/*
		 在UI界面输入内部类名
		 时，类名中含有 $符号：
		 */ 
		// 以下处理，内部类样式统一采用“ . ”来分割
		v = v.replace('$', '.');
		return v;
	}



	
	/**
	 * Prints the sample name after the same replacement that getClassName applies, giving
	 * jp.co.sample.Test.Aaa.
	 */
	public static void main(String[] arg){
		String name ="jp.co.sample.Test$Aaa";
		
		name = name.replace('$','.');
		
		System.out.println(name);
	}
   

}
