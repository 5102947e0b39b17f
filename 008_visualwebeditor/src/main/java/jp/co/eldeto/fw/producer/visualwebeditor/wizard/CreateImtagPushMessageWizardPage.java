/*
 * Page for a PushMessage tag with a read-only style combo offering text, textarea and table, plus
 * a width spinner with a unit combo. It is marked complete as soon as it is built and has no
 * validation: every field listener method is empty, so edits never change its status. The wizard
 * reads the values through getStyle and getPushMessageWidth.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

/**
 * Entity:Å†PushMessageÅ` ã‚¿ã‚° Wizard<br>
 * Page<br>
 */
public class CreateImtagPushMessageWizardPage extends AbstractCreateElementWizardPage {
	
	/**
	 *  styleëTypeÆB
	 */
	public static final String[] styleTypeStrings = new String[] {
		"text",
		"textarea",
		"table",
	};
	
	/**
	 * style
	 */
	private ComboDialogField style;

	private Spinner widthSpinner;

	private ComboDialogField widthUnits;
	
	/** 
	 * ç„¡å¼•æ•°ÆB
	 */
	public CreateImtagPushMessageWizardPage() {
		super(ImartTagMessages.imtagPushMessageWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagPushMessageWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagPushMessageWizard_WindowDescription);
	}
	
	/*
	 * ï¼ˆé”JavadocÆEï¼? ï¼?
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		// For setting dialog units.
		initializeDialogUnits(parent);
		
		// composite applies the foundation.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));


		// som necessariaÆB
		createRequireGroup(composite);

		// initialization
		initializeDefaults();

		setControl(composite);
		// Complete from the start, since nothing on this page is checked.
		setPageComplete(true);
	
	}

	/**
	 * som necessariaÆB
	 * 
	 * @param parent
	 *            Parent
	 */
	private void createRequireGroup(Composite parent) {
		// Create composite that fills all areas
		Composite composite = new Composite(parent, SWT.NONE);
		// Four columns: the style label and combo span three, plus one empty cell; the width row
		// is the label, spinner, unit combo and one empty cell.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(
			GridData.FILL_HORIZONTAL));
		
		/*
		 * style
		 */
		style = new ComboDialogField(SWT.READ_ONLY);
		style.setLabelText(ImartTagMessages.imtagPushMessageWizard_Style_Label);
		style.setItems( styleTypeStrings);
		style.doFillIntoGrid(composite, 3);
		// Runs after doFillIntoGrid has created the combo, so the combo can be fetched without a
		// parent; showing all three items lets the drop-down list them without scrolling.
		style.getComboControl( null).setVisibleItemCount( styleTypeStrings.length);
		style.setDialogFieldListener(getAdapter());
		
		DialogField.createEmptySpace(composite, 1);
		
		/*
		 *  æ¶ˆã™ãªæ—¥ã«ãªï¼ˆtable width style="table"åãªå¼±
		 */	
		/*
		 * æ——width
		 */
		Label widthLabel = new Label(composite, SWT.NONE);
		widthLabel.setText(ImartTagMessages.width_Label);
		widthSpinner = new Spinner(composite, SWT.BORDER);
		// The width ranges from 0 to 1000 and starts at 100, stepping by 1 or by 100 per page.
		widthSpinner.setMinimum(0);
		widthSpinner.setMaximum(1000);
		widthSpinner.setSelection(100);
		widthSpinner.setIncrement(1);
		widthSpinner.setPageIncrement(100);
		widthUnits = new ComboDialogField(SWT.READ_ONLY);
		widthUnits.setItems(unitStrings);
		// Preselects the second entry of the inherited unitStrings; getComboControl(composite)
		// then places the combo in the grid without a label.
		widthUnits.selectItem(1);
		widthUnits.getComboControl(composite);
		
		DialogField.createEmptySpace(composite, 1);
		
		// Lets the style combo take extra horizontal space; this runs last, after every row has
		// been added.
		LayoutUtil.setHorizontalGrabbing( style.getComboControl( composite));
	}

	/** 
	 * styleÆB
	 * 
	 * @return style
	 */
	public String getStyle() {
		// Returns the combo text; initializeDefaults sets it to "text", the first style type.
		return style.getText();
	}

	
	/*
	 *  -----------------------------------------------
	 *  ï¼ˆé”JavadocÆEï¼? ï¼?
	 */

	/*
	 * (éJavadoc)
	 * 
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	/*
	 * (éJavadoc)
	 * 
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField,
	 *      int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int button) {
	}

	/*
	 * (éJavadoc)
	 * 
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(DialogField field) {
	}

	/*
	 * (éJavadoc)
	 * 
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	/*
	 * (éJavadoc)
	 * 
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
	}
	
	// ================================================
	// initializationÆB
	// ================================================

	/**
	 * initializationÆB
	 */
	private void initializeDefaults() {
		// default style 
		style.setText(styleTypeStrings[0]);
	}

	
	public String getPushMessageWidth(){
		// Delegates to the inherited getColumnWidth; the wizard leaves the width attribute out
		// when this returns an empty string.
		return getColumnWidth(widthSpinner, widthUnits);
	}
}
