/*
 * Builds the page for the RowDataSelector wizard: a read-only true/false combo for
 * multipleSelectable and two colour pickers for background and foreground. Unlike the other pages,
 * it starts complete, because initializeDefaults selects "false" before the control is set. Combo
 * edits go through the shared adapter, and colour changes go through their own listeners; both
 * re-run validate and pass the status to updateStatus. The getters turn the combo index into its
 * string and return the chosen RGB values.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImtagRowDataSelectorWizardPage extends
		AbstractCreateElementWizardPage {
	
	/**
	 * multipleSelectableの選択肢.
	 */
	public String[] multipleSelectableStrings = {
		"true","false"
	};
	private ComboDialogField multipleSelectable;
	private ColorSelector bgColor;
	private ColorSelector fgColor;

	
	public CreateImtagRowDataSelectorWizardPage() {
		super(ImartTagMessages.imtagRowDataSelectorWizard_WindowTitle);
		this.setTitle(ImartTagMessages.imtagRowDataSelectorWizard_WindowTitle);
		this.setDescription(ImartTagMessages.imtagRowlDataSelectorWizard_WindowDescription);
	}

	@Override
	public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));


		createRequireGroup(composite);

		initializeDefaults();

		setControl(composite);		
		
		// Marked complete at once, since a default selection already exists and validate only
		// checks that the selected string is non-empty.
		setPageComplete(true);	
		
	}
	
	/**
	 * 必須パラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createRequireGroup(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		// Two equal-width columns: the left holds the labels and inputs, and the right holds only
		// a filler label.
		mainComposite.setLayout(new GridLayout(2, true));
		mainComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite left = new Composite(mainComposite, SWT.NONE);
		left.setLayout(new GridLayout(2, false));
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite right = new Composite(mainComposite, SWT.NONE);
		right.setLayout(new GridLayout(2, false));
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		//filler
		Label label1 = new Label(right, SWT.NONE);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		label1.setLayoutData(data);

		
		//multipleSelectable
		multipleSelectable = new ComboDialogField (SWT.READ_ONLY);
		multipleSelectable .setLabelText(ImartTagMessages.imtagRowDataSelectorWizard_mu);
		multipleSelectable .setItems(multipleSelectableStrings);	
		multipleSelectable .doFillIntoGrid(left, 2);
		// Shows both choices without scrolling; the combo already exists after doFillIntoGrid, so
		// passing null as the parent only fetches it.
		multipleSelectable.getComboControl(null).setVisibleItemCount(multipleSelectableStrings.length);
		LayoutUtil.setHorizontalGrabbing(multipleSelectable .getComboControl(left));
		multipleSelectable.setDialogFieldListener(getAdapter());
		//背景色
		Label BgColorLabel = new Label(left, SWT.NONE);
		BgColorLabel.setText(ImartTagMessages.imtagRowDataSelectorWizard_bg);
		
		bgColor = new ColorSelector(left);
		// Colour pickers are not DialogFields, so each gets its own listener that re-validates
		// whenever its colour changes.
		bgColor.addListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				updateStatus(validate());
			}	
		});
		
		//前景色
		Label FgColorLabel = new Label(left, SWT.LEFT);
		FgColorLabel.setText(ImartTagMessages.imtagRowDataSelectorWizard_fg);
		
		fgColor = new ColorSelector(left);
		fgColor.addListener(new IPropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent event) {
				updateStatus(validate());
			}	
		});

		
		
		
	}	

	public String getMultipleSelectable() {
		// Requires a selected item, which initializeDefaults provides; index 0 yields "true" and
		// index 1 yields "false".
		return multipleSelectableStrings[multipleSelectable.getSelectionIndex()];
	}

	public RGB getBgColor() {
		// Returns whatever RGB the selector holds; the wizard leaves out the bgColor attribute
		// when this is null, and the same applies to getFgColor.
		return bgColor.getColorValue();
	}
	public RGB getFgColor() {
		return fgColor.getColorValue();
	}

	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		// Fails only when the selected string is null or empty.
		if (Util.isNullOrEmpty(getMultipleSelectable())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.CreateImtagRowDataSelectorWizardPage_MultipleSelectable_Empty_Msg);
		}
		return status;
	}

	/**
	 * カラーパラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createColorGroup(Composite parent) {
	}

	/**
	 * その他パラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createOtherGroup(Composite parent) {		
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// A change to the combo selection arrives here through the shared adapter.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}
	
	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}	
	
	/**
	 * デフォルト値を代入する.
	 */
	private void initializeDefaults() {
		// Index 1 makes "false" the default choice.
		multipleSelectable.selectItem(1);

	}

}
