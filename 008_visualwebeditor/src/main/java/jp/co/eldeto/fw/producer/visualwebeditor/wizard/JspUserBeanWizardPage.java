/*
 * Provides the page for the jsp:useBean wizard, collecting an id, a scope chosen from a read-only
 * list and a class name. The class name can be typed or picked from a workspace type search.
 * createControl builds the three fields, defaults the scope to "page" and leaves the page
 * incomplete. Edits to the fields run validate and pass its status to updateStatus. The wizard
 * reads the values through getId, getScopeType and getClassName.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 *
 * JSPユーザーBeanを生成するWizard窓を実装するクラス
 *
 */
public class JspUserBeanWizardPage extends AbstractCreateElementWizardPage{

	private static final String PAGE_NAME= "NewClassWizardPage"; //$NON-NLS-1$
	/**
	 * These are the four JSP bean scopes in the combo's display order. Index 0, "page", is the
	 * default.
	 */
	private final String[] styleTypeStrings = { "page", "request", "session", "application" }; //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	StringButtonDialogField helperClassDialogField;
	StringDialogField idField;
	ComboDialogField scopeField;


	/**
	 * Class Name:    JspUserBeanWizardPage <br>
	 * Description:  コンストラクタ <br>
	 */
	public JspUserBeanWizardPage() {
		super("JspUserBeanWizardPage"); //$NON-NLS-1$
		setTitle(ImartTagMessages.Jsp_useBean_WindowTitle);
		setDescription(ImartTagMessages.Jsp_useBean_WindowDescription);
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite= new Composite(parent, SWT.NONE);
		// The grid has four columns, and each field below is filled with a span of 4 so that it
		// takes one row.
		int nColumns= 4;

		GridLayout layout= new GridLayout();
		layout.numColumns= nColumns;
		composite.setLayout(layout);

		createHelperBeanControls(composite, 4);

		initializeDefaults();

		setControl(composite);

		// The page starts incomplete even though the scope already has a default, because the id
		// and class are still empty.
		setPageComplete(false);
	}

	private void createHelperBeanControls(Composite composite, int nColumns) {

		// One adapter instance serves both the id field and the class field. The scope combo uses
		// the page's getAdapter() instead.
		TypeFieldsAdapter adapter = new TypeFieldsAdapter();

		idField = new StringDialogField();
		idField.setLabelText(ImartTagMessages.Jsp_useBean_Id);
		idField.doFillIntoGrid(composite, 4);
		idField.setDialogFieldListener(adapter);

		scopeField = new ComboDialogField(SWT.READ_ONLY);
		scopeField.setLabelText(ImartTagMessages.Jsp_useBean_Scope);
		scopeField.setItems(styleTypeStrings);
		scopeField.doFillIntoGrid(composite, 4);
		// Showing as many rows as there are scopes displays all four at once without scrolling.
		scopeField.getComboControl(null).setVisibleItemCount(styleTypeStrings.length);
		scopeField.setDialogFieldListener(getAdapter());

		helperClassDialogField = new StringButtonDialogField(adapter);
		helperClassDialogField.setLabelText(ImartTagMessages.Jsp_useBean_Class);
		helperClassDialogField.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		helperClassDialogField.doFillIntoGrid(composite, nColumns);
		helperClassDialogField.setDialogFieldListener(adapter);
		// The text control already exists after doFillIntoGrid, so it is fetched without a parent
		// and given the page's maximum field width.
		Text text = helperClassDialogField.getTextControl(null);
		LayoutUtil.setWidthHint(text,
				getMaxFieldWidth());

		LayoutUtil.setHorizontalGrabbing(scopeField.getComboControl(composite));

	}



	/**
	 * クラス選択ダイアログを開き、選択されたクラス名を設定する
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		try{
			// Searches classes across the whole workspace. The dialog is parented to this page's
			// shell and uses the wizard container as its run context.
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(this
			    .getShell(), true, this.getWizard().getContainer(),
			    new JavaWorkspaceScope(),IJavaSearchConstants.CLASS);
			dialog
			    .setTitle(ImartMessages
			        .getString("designer.dialog.common.ClassSearch.title"));
			dialog.setMessage(ImartMessages
			    .getString("designer.dialog.common.ClassSearch.message"));
			// On cancel, the class field keeps its current text.
			if (dialog.open() == Window.CANCEL)
			  return;

			Object[] types = dialog.getResult();
			// A null or empty result also leaves the field unchanged.
			if (types == null || types.length == 0)
			  return;

			// Only the first selected type is used, and its fully qualified name, such as a.b.Foo,
			// is written to the field. Writing the field triggers validation through the field's
			// listener.
			IType type = (IType) types[0];
			helperClassDialogField.setText(type.getFullyQualifiedName());
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	/**
	 * バリデート処理
	 */
	public IStatus validate(){
		// Both checks always run, and the later one overwrites the status. So when the id and
		// class are both empty, the class-empty message is the one reported.
		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(idField.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.jspWizardPage_idfield_Empty_Msg);
		}
		if (Util.isNullOrEmpty(helperClassDialogField.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.jspWizardPage_class_Empty_Msg);
		}

		return status;
	}

	public String getClassName() {
		return helperClassDialogField.getText();
	}

	public String getId() {
		return idField.getText();
	}


	/**
	 * Returns the combo's current text, which is one of the four scope strings because the combo
	 * is read-only.
	 */
	public String getScopeType() {
		return scopeField.getText();
	}


	/**
	 * Called after the controls exist, so the scope starts at "page".
	 */
	private void initializeDefaults() {
		scopeField.setText(styleTypeStrings[0]);
	}
}
