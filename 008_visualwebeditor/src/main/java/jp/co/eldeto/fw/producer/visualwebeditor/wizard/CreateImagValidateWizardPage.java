/*
 * Builds a wizard page whose content is a single-column grid stacking three groups, called in
 * order by createControl. Only the first group, made by createRequireGroup, receives widgets: a
 * titled two-column group holding two nested two-column composites and a labelled read-only combo
 * field. The colour group, the other group, initializeDefaults and every dialog-field callback
 * have empty bodies. validate returns OK_STATUS without checking anything. As its last step, after
 * the groups are built, createControl marks the page incomplete.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class CreateImagValidateWizardPage extends AbstractCreateElementWizardPage {

	public CreateImagValidateWizardPage(){
		super("magValidateWizardPage");

		setTitle(ImartTagMessages.JspGetPropertyWizard_WindowTitle);
		setDescription(ImartTagMessages.JspGetPropertyWizard_WindowDescription);
	}

	public void createControl(Composite parent) {

		// Must run before any widget is built so that the dialog-unit conversions offered by JFace
		// pages have font metrics to work from.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 各グループ作成
		createRequireGroup(composite);
		createColorGroup(composite);
		createOtherGroup(composite);

		// 初期化
		initializeDefaults();

		// 画面にセット
		setControl(composite);

		// 初期は完了不可
		this.setPageComplete(false);
	}

	/**
	 * The group spans the full width, and its two columns sit 10 pixels apart. comp1 aligns to the
	 * top of its cell, so it stays at the top when comp2 is taller.
	 */
	private void createRequireGroup(Composite composite) {
		Group layoutGroup = new Group(composite, SWT.NONE);
		layoutGroup.setText(ImartMessages.getString("designer.dialog.createImageWizardPage.layoutGroup")); //$NON-NLS-1$
		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 10;
		layoutGroup.setLayout(gl);
		layoutGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite comp1 = new Composite(layoutGroup, SWT.NONE);
		comp1.setLayout(new GridLayout(2, false));
		comp1.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		Composite comp2 = new Composite(layoutGroup, SWT.NONE);
		comp2.setLayout(new GridLayout(2, false));

		// 位置
		ComboDialogField fAlignment = new ComboDialogField(SWT.READ_ONLY);
		// Because SWT.READ_ONLY was given at construction, the combo accepts only a choice from
		// its items, not typed text.
		fAlignment.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.alignment")); //$NON-NLS-1$
	}

	private void createColorGroup(Composite composite) {
	}

	private void createOtherGroup(Composite composite) {
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}
	protected void dialogFieldChanged(DialogField field) {
	}
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}
	protected void dialogFieldDoubleClicked(DialogField field) {
	}


	private void initializeDefaults() {
	}


	/**
	 * Returns OK_STATUS unconditionally; no field value is consulted.
	 */
	private IStatus validate() {
		IStatus result = OK_STATUS;

		return result;
	}




}
