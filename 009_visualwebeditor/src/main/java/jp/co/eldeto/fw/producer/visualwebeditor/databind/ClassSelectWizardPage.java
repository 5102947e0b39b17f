/*
 * Shows a wizard page where the user picks a Java class and ticks which of its public methods to
 * use. Pressing the class field's button opens a workspace type search; the chosen type's name
 * fills the read-only field and drives fillMethodsTable. fillMethodsTable loads the class, lists
 * each accepted method's short return type and name, and attaches one checkbox editor per row. The
 * select-all checkbox and getSelectedMethods both read those editors by row index, so the editor
 * array must stay aligned with the table rows. getSelectedMethods returns the class name mapped to
 * the ticked return-type and method-name pairs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ClassSelectWizardPage extends AbstractCreateElementWizardPage {

	private StringButtonDialogField classNameField;

	private Table methodsTable;

	/**
	 * One editor per table row, in row order, each holding a checkbox Button in column 0; null
	 * until a class is first loaded, and rebuilt on every fillMethodsTable call.
	 */
	TableEditor[] checkBoxEditors;

	public static final String PAGE_NAME = "ClassSelectWizardPage"; //$NON-NLS-1$

	public ClassSelectWizardPage() {
		super(PAGE_NAME);
		setTitle(ImartMessages
				.getString("databind.dialog.databindWizardPage.classMethodSelectWizard.WindowTitle"));//$NON-NLS-1$
		setDescription(ImartMessages
				.getString("databind.dialog.databindWizardPage.classMethodSelectWizard.WindowDescription"));//$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);

		// create composite(3 column)
		composite.setLayout(new GridLayout(3, false));

		// create field
		classNameField = new StringButtonDialogField(getAdapter());
		classNameField
				.setLabelText(IMartDesignerUIMessages.ImtagClassSelectWizardPage_ClassName_LabelText);
		classNameField
				.setButtonLabel(IMartDesignerUIMessages.ImtagClassSelectWizardPage_ClassName_ButtonText);
		classNameField.doFillIntoGrid(composite, 3);

	

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		classNameField.getTextControl(composite).setLayoutData(gd);
		// The text cannot be typed into, so the class name is only ever set by
		// dialogFieldControlPressed after a type is chosen.
		classNameField.getTextControl(composite).setEditable(false);

		// create CheckBox(ALL check on/off)
		final Button checkAllMethods = new Button(composite, SWT.CHECK);
		checkAllMethods.setSelection(false);

		// create listener
		Listener selectListener = new Listener() {

			// Copies the select-all state into every row's checkbox by index; before any class is
			// loaded the table has no rows, so the still-null editor array is never read.
			public void handleEvent(Event event) {

				TableItem[] items = methodsTable.getItems();

				for (int i = 0; i < items.length; i++) {
					TableEditor editor = checkBoxEditors[i];
					Button checkbox = (Button) editor.getEditor();
					checkbox.setSelection(checkAllMethods.getSelection());
				}
			}

		};

		checkAllMethods.addListener(SWT.Selection, selectListener);
		checkAllMethods
				.setText(IMartDesignerUIMessages.ImtagClassSelectWizardPage_Checkbox_Label);

		// create table(methods table)
		this.methodsTable = new Table(composite, SWT.SINGLE
				| SWT.FULL_SELECTION | SWT.BORDER);
		methodsTable.setLinesVisible(true);

		// set table style
		GridData data = new GridData();
		data.horizontalSpan = 3;
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		methodsTable.setLayoutData(data);
		methodsTable.setHeaderVisible(true);

		// create column(check,returnType,method name)
		final TableColumn column1 = new TableColumn(methodsTable, SWT.CENTER);
		column1.setWidth(50);

		final TableColumn column2 = new TableColumn(methodsTable, SWT.LEFT);
		column2.setWidth(200);

		final TableColumn column3 = new TableColumn(methodsTable, SWT.LEFT);
		column3.setWidth(100);

		column1.setText(IMartDesignerUIMessages.ImtagClassSelectWizardPageMethodsTable_Column_Check);
		column2.setText(IMartDesignerUIMessages.ImtagClassSelectWizardPageMethodsTable_Column_Return);
		column3.setText(IMartDesignerUIMessages.ImtagClassSelectWizardPageMethodsTable_Column_Method);

		column1.pack();
		column2.pack();
		column3.pack();
		methodsTable.setRedraw(true);

		setControl(composite);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField d) {

		try {

			// 5: search for classes only
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(getShell(),
					true, getWizard().getContainer(), new JavaWorkspaceScope(),
					5);
			dialog
					.setTitle(ImartMessages
							.getString("designer.dialog.common.ClassSearch.title"));
			dialog
					.setMessage(ImartMessages
							.getString("designer.dialog.common.ClassSearch.message"));
			// Cancelling or choosing nothing leaves the field and table as they were.
			if (dialog.open() == dialog.CANCEL) {
				return;
			}
			Object[] types = dialog.getResult();
			if (types == null || types.length == 0) {
				return;
			}

			// Only the first selected type is used, and its fully qualified name both labels the
			// field and picks the class to load.
			IType type = (IType) types[0];
			this.classNameField.setText(type.getFullyQualifiedName());
			fillMethodsTable(type.getFullyQualifiedName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField d, int index) {
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogfield) {
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField d) {
	}

	/**
	 * Fill in methods table
	 * @param className className
	 */
	private void fillMethodsTable(String className) {
		// Two parallel lists: entry i of each describes the same method, and row i of the table is
		// built from them.
		ArrayList methods = new ArrayList();
		ArrayList retTypeList = new ArrayList();
		this.methodsTable.removeAll();

		TaglibClassLoader classLoader = this.getClassLoader();

		Class methodClazz = null;
		try {
			// getMethods returns public methods including inherited ones; isQualifiedMethod
			// decides which are listed.
			methodClazz = classLoader.loadClass(className);
			Method[] invokeMethods = methodClazz.getMethods();
			for (int i = 0; i < invokeMethods.length; i++) {
				Method publicMethod = invokeMethods[i];
				if (isQualifiedMethod(publicMethod)) {
					String retType = publicMethod.getReturnType().getName();

					// For arrays the component's toString is used, e.g. String[] gives "class
					// java.lang.String" plus "[] ", which the dot stripping below turns into
					// "String[] "; int[] stays "int[] ".
					if (publicMethod.getReturnType().isArray()) {
						retType = publicMethod.getReturnType()
								.getComponentType().toString();
						retType = retType + "[] "; //$NON-NLS-1$
					}
					String methodName = publicMethod.getName();
					// Keeps only the text after the last dot, e.g. "java.util.List" becomes
					// "List".
					if (retType.indexOf(".") != -1) { //$NON-NLS-1$
						retType = retType.substring(retType.lastIndexOf(".") + 1); //$NON-NLS-1$
					}
					retTypeList.add(retType);
					methods.add(methodName);
				}
			}
		} catch (ClassNotFoundException e) {
			VisualEditorPlugin
					.logError(
							"ClassNotFoundException " //$NON-NLS-1$
									+ e
											.getMessage()
									+ ":", //$NON-NLS-1$
							e);
		}

		// add method to table
		for (int i = 0; i < methods.size(); i++) {
			TableItem item = new TableItem(this.methodsTable, SWT.NULL);
			item.setText(1, (String) retTypeList.get(i));
			item.setText(2, (String) methods.get(i));
		}

		// clear old editor
		if (this.checkBoxEditors != null && this.checkBoxEditors.length > 0) {
			for (int i = 0; i < this.checkBoxEditors.length; i++) {
				this.checkBoxEditors[i].getEditor().dispose();
				this.checkBoxEditors[i].dispose();
			}
		}
		this.checkBoxEditors = new TableEditor[methods.size()];
		TableItem[] items = methodsTable.getItems();
		for (int i = 0; i < items.length; i++) {
			TableEditor editor = new TableEditor(this.methodsTable);
			editor.grabHorizontal = true;

			editor.grabHorizontal = true;
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.dispose();
			editor = new TableEditor(this.methodsTable);
			Button button = new Button(this.methodsTable, SWT.CHECK);
			// Packing first gives the button its natural width, which becomes the editor's minimum
			// so the checkbox is not squeezed in column 0.
			button.pack();
			button.setSelection(false);
			editor.minimumWidth = button.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(button, items[i], 0);

			this.checkBoxEditors[i] = editor;
		}

		// Repacking lets the columns fit the new return types and method names.
		TableColumn[] columns = methodsTable.getColumns();
		for (int i = 0, n = columns.length; i < n; i++) {
			columns[i].pack();
		}
		this.methodsTable.setRedraw(true);
	}

	/**
	 * Builds a one-entry map: the field's class name maps to a list of String[2] {return type,
	 * method name} for each ticked row, in table order; e.g. ticking "String getName" gives
	 * {"com.x.Foo" → [{"String", "getName"}]}.
	 */
	public Map getSelectedMethods() {
		ArrayList methods = new ArrayList();
		Map map = new HashMap();
		TableItem[] items = methodsTable.getItems();
		for (int i = 0; i < items.length; i++) {
			TableEditor editor = checkBoxEditors[i];
			Button checkbox = (Button) editor.getEditor();
			if (checkbox.getSelection()) {
				String[] retTypeAndMethodName = new String[2];
				retTypeAndMethodName[0] = items[i].getText(1);
				retTypeAndMethodName[1] = items[i].getText(2);
				methods.add(retTypeAndMethodName);
			}
		}
		// The list is put in even when nothing is ticked, so the map always holds the class name
		// key.
		map.put(this.classNameField.getText(), methods);
		return map;
	}

}
