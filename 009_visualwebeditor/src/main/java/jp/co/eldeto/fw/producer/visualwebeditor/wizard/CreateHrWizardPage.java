/*
 * Creates field holders for name, value and size, a type combo and a color selector, and exposes
 * getters for all of them except the type. createControl builds the two-column composite and
 * attaches the base page's adapter to the name field only. It constructs the ColorSelector on the
 * composite, calls initializeDefaults and marks the page complete. validate returns OK_STATUS
 * without inspecting any field, so dialogFieldChanged never reports an error.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateHrWizardPage extends AbstractCreateElementWizardPage {

	private StringDialogField textName;

	private ColorSelector colorSelector;

	private StringDialogField textValue;

	private StringDialogField textSize;

	private ComboDialogField textType;

	public CreateHrWizardPage() {
		super("");
	}

	public void createControl(Composite parent) {

		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Name
		textName = new StringDialogField();
		textName.setLabelText("Name:");
		LayoutUtil.setHorizontalGrabbing(textName.getTextControl(composite));
		textName.setDialogFieldListener(getAdapter());

		// Value
		textValue = new StringDialogField();

		// Size
		textSize = new StringDialogField();

		// Type
		textType = new ComboDialogField(SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;

		// Color
		colorSelector = new ColorSelector(composite);

		initializeDefaults();

		setControl(composite);
		setPageComplete(true);
	}

	/**
	 * Runs after every field holder exists in createControl and sets only the type combo's
	 * selection.
	 */
	private void initializeDefaults() {
		textType.selectItem(0);
	}

	/**
	 * Returns OK_STATUS unconditionally, so no combination of inputs disables finishing.
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;
		return status;
	}

	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField dialogField) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogField) {

	}

	/**
	 * These getters read from holders that are created in createControl, so they need that method
	 * to have run first.
	 */
	public String getTextName() {
		return textName.getText();
	}

	public String getTextValue() {
		return textValue.getText();
	}

	public ColorSelector getColorSelector() {
		return colorSelector;
	}

	public String getTextSize() {
		return textSize.getText();
	}
}
