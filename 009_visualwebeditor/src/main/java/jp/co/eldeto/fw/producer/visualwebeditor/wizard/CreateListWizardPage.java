/*
 * Wizard page that collects a list element's name, size, multiple-selection flag, option rows and
 * default selected value. Option rows are two-string arrays {label, value} held in a table field.
 * Its Add and Edit buttons open the nested ItemPannel dialog, and the texts captured on OK are
 * added or swapped in, while Remove, Up and Down are handled by the table field through registered
 * button indexes. Each change from a listening field reruns validate. The set-default button
 * copies the value of the first selected row into the read-only default field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.SelectionButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * CreateListWizardPage
 */
public class CreateListWizardPage extends AbstractCreateElementWizardPage
{
	/**
	 * Button labels for the option table, in the order the *_INDEX constants refer to; reordering
	 * one without the other makes a button trigger the wrong action.
	 */
	String buttonStrings[] = new String[] { ImartMessages
			.getString("common_button_add"),
			ImartMessages.getString("common_button_edit"),
			ImartMessages.getString("common_button_remove"),
			ImartMessages.getString("common_button_up"),
			ImartMessages.getString("common_button_down") };

	/**
	 * Index of Add in buttonStrings; dialogFieldCustomButtonPressed compares the pressed index
	 * with this and EDIT_INDEX.
	 */
	private static final int ADD_INDEX = 0;

	private static final int EDIT_INDEX = 1;

	/**
	 * Passed to the table field in createControl so it removes rows itself; UP_INDEX and
	 * DOWN_INDEX are passed the same way for reordering.
	 */
	private static final int REMOVE_INDEX = 2;

	private static final int UP_INDEX = 3;

	private static final int DOWN_INDEX = 4;

	private StringDialogField selectionName;

	/**
	 * Shows the default selected value; it is read-only and written only by the set-default button
	 * in dialogFieldChanged.
	 */
	private StringDialogField selectionValue;

	private StringDialogField selectionSize;

	/**
	 * Holds String[2] rows of {label, value}, drawn through listItemEditor.
	 */
	private ListDialogField selectionElements;

	/**
	 * Push button that copies the value of the selected row into selectionValue.
	 */
	private SelectionButtonDialogField setSelectedButton;
	
	private SelectionButtonDialogField allowMultipleSelection;

	public CreateListWizardPage()
	{
		super("CreateListWizardPage");
		this.setTitle(ImartMessages
				.getString("designer.dialog.createList.title"));
		this.setDescription(ImartMessages
				.getString("designer.dialog.createList.description"));
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField)
	{

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex)
	{

		// Only the option table has custom buttons; events from any other field are ignored.
		if(!dialogField.equals(selectionElements)) return;

		int retval;
		String tableColumn1 = ImartMessages
				.getString("designer.dialog.createListWizardPage.Table.Column1.title");
		String tableColumn2 = ImartMessages
				.getString("designer.dialog.createListWizardPage.Table.Column2.title");
		final String labels[] = { tableColumn1, tableColumn2 };
		// Blank defaults prefill the dialog for Add; Edit overwrites them with the selected row.
		String init[] = { "", "" };
		String selectedPair[] = { "", "" };

		if(buttonIndex == EDIT_INDEX)
		{
			if (selectionElements.getSelectedElements().size() == 0)
			{
				// Edit needs a row; with none selected an information box is shown and the table
				// is left as it is.
				MessageDialog.openInformation(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
						"List Option", "No Item selected");
				return;
			}
			else
			{
				// With several rows selected, only the first is edited; selectedPair keeps that
				// exact array so replaceElement can find it later.
				selectedPair = (String[]) selectionElements.getSelectedElements()
						.get(0);
				init[0] = selectedPair[0];
				init[1] = selectedPair[1];
			}
		}

		ItemPannel dialog = new ItemPannel(this.getShell(), init);

		// open blocks until the dialog closes; any result but OK, such as Cancel or closing the
		// window, leaves the table unchanged.
		retval = dialog.open();

		if(retval != Window.OK) return;

		// Texts captured by ItemPannel.buttonPressed on OK; e.g. label "Tokyo" and value "13" give
		// {"Tokyo","13"}.
		String newPair[] = dialog.getNameValuePair();

		if (buttonIndex == EDIT_INDEX)
		{
			selectionElements.replaceElement(selectedPair, newPair);
		}
		else if (buttonIndex == ADD_INDEX)
		{
			selectionElements.addElement(newPair);
		}
	}

	@Override
	protected void dialogFieldChanged(DialogField buttonField)
	{
		// Revalidation runs first for every field change, the push button included.
		updateStatus(validate());
		if(buttonField.equals(setSelectedButton))
		{

			// Only the first selected row counts; with no row selected the default field keeps its
			// current text.
			java.util.List selected = selectionElements.getSelectedElements();

			if(selected.size() > 0)
			{
				final String[] pair = (String[]) selected.get(0);

				// Copies the value column, not the label; e.g. row {"Tokyo","13"} sets the default
				// to "13".
				selectionValue.setText(pair[1]);
			}
		}
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField)
	{

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField)
	{

	}

	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);

		// Three columns: most fields span all three, and the size row, checkbox and button use
		// empty fillers to stay on the grid.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Name
		selectionName = new StringDialogField();
		selectionName.setLabelText(ImartMessages
				.getString("designer.dialog.createListWizardPage.ListName.Label"));
		selectionName.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(selectionName.getTextControl(composite));
		selectionName.setDialogFieldListener(getAdapter());

		// Value
		selectionValue = new StringDialogField();
		selectionValue
				.setLabelText(ImartMessages
						.getString("designer.dialog.createListWizardPage.defaultSelectedValue"));
		selectionValue.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(selectionValue.getTextControl(composite));
		// The default can only be set from a table row through setSelectedButton, so typing is
		// blocked.
		selectionValue.getTextControl(composite).setEditable(false);
		// Size
		selectionSize = new StringDialogField();
		selectionSize.setLabelText(ImartMessages
				.getString("designer.dialog.createListWizardPage.Size.Label"));
		// Size takes two columns (label and text); the first filler below completes this row.
		selectionSize.doFillIntoGrid(composite, 2);
		selectionSize.getTextControl(composite).setSize(5, -1);
		selectionSize.setDialogFieldListener(getAdapter());
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		
		// Replaces the layout data so the size text does not stretch across the row.
		selectionSize.getTextControl(composite).setLayoutData(gridData);

		//EmptySpace
		DialogField.createEmptySpace(composite, 1);
		// This filler occupies the first column of the next row, so the two-column checkbox lines
		// up under the text fields.
		DialogField.createEmptySpace(composite, 1);
		
		//Multiple selection
		allowMultipleSelection  = new SelectionButtonDialogField(SWT.CHECK);
		allowMultipleSelection.setLabelText(ImartMessages
				.getString("designer.dialog.createListWizardPage.Multiple.checkbox.Label"));
		allowMultipleSelection.doFillIntoGrid(composite, 2);
		allowMultipleSelection.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(allowMultipleSelection.getSelectionButton(composite));

		// A full-width empty row separates the checkbox from the table.
		DialogField.createEmptySpace(composite, 3);

		// List
		selectionElements = new ListDialogField(getAdapter(),
				buttonStrings, new listItemEditor());
		selectionElements.setLabelText(ImartMessages
				.getString("designer.dialog.createListWizardPage.OptionList.Title"));
		// For these indexes the table field carries out removal and reordering itself; only Add
		// and Edit reach dialogFieldCustomButtonPressed.
		selectionElements.setRemoveButtonIndex(REMOVE_INDEX);
		selectionElements.setUpButtonIndex(UP_INDEX);
		selectionElements.setDownButtonIndex(DOWN_INDEX);
		// Equal weights give the label and value columns equal width.
		ColumnLayoutData colLayData[] = { new ColumnWeightData(2),
				new ColumnWeightData(2), };
		ListDialogField.ColumnsDescription cd = new ListDialogField.ColumnsDescription(colLayData, new String[] {
				ImartMessages
						.getString("designer.dialog.createListWizardPage.Table.Column1.title"),
				ImartMessages
						.getString("designer.dialog.createListWizardPage.Table.Column2.title"), },
				true);
		selectionElements.setTableColumns(cd);
		selectionElements.doFillIntoGrid(composite, 3);

		// Fillers on either side put the set-default button in the middle column, under the table.
		DialogField.createEmptySpace(composite, 1);
		setSelectedButton = new SelectionButtonDialogField(SWT.PUSH);
		setSelectedButton.setLabelText(ImartMessages
				.getString("designer.dialog.createListWizardPage.defaut.selected.button.Label"));
		setSelectedButton.doFillIntoGrid(composite, 1);
		setSelectedButton.setDialogFieldListener(getAdapter());
		DialogField.createEmptySpace(composite, 1);
		
		Control list = selectionElements.getListControl(composite);

		// Reuses the layout data the table field gave its control, so only horizontal grabbing
		// changes.
		final GridData listLayout = (GridData) list.getLayoutData();

		listLayout.grabExcessHorizontalSpace = true;

		setControl(composite);
		// The name field starts empty, so the page starts incomplete.
		this.setPageComplete(false);
	}

	/**
	 * Label provider for the String[2] rows: no images, column 0 shows the label and any other
	 * column shows the value.
	 */
	private final class listItemEditor extends LabelProvider implements
			ITableLabelProvider
	{

		/** @see ITableLabelProvider#getColumnImage */
		public Image getColumnImage(Object theElement, int theColumnIndex)
		{

			return null;
		}

		/** @see ITableLabelProvider#getColumnText */
		public String getColumnText(Object theElement, int theColumnIndex)
		{

			final String pair[] = (String[]) theElement;

			if (theColumnIndex == 0)
			{

				return pair[0];
			}
			else
			{

				return pair[1];
			}
		}
	}

	/**
	 * Modal dialog for one option row, prefilled from init, with init[0] as the label and init[1]
	 * as the value.
	 */
	private class ItemPannel extends Dialog
	{

		private String[] init;

		private Label itemLabel;

		private Text selLabel;

		private Label itemValue;

		private Text selValue;

		/**
		 * Set when a button is pressed; null until then, and reset to null for any button but OK.
		 */
		private String modifiedLabel, modifiedValue;

		private ModifyItemText modifyEvent;

		public ItemPannel(Shell parent, String init[])
		{
			super(parent);
			this.init = init;
			modifyEvent = new ModifyItemText();
		}

		protected Control createDialogArea(Composite parent)
		{
			Font font = parent.getFont();

			Composite area = new Composite(parent, SWT.NONE);

			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			area.setLayout(layout);
			area.setFont(font);

			itemLabel = new Label(area, SWT.NONE);
			itemLabel
					.setText(ImartMessages
							.getString("designer.dialog.createListWizardPage.OptionWindow.Text.Label"));
			itemLabel.setFont(font);

			selLabel = new Text(area, SWT.SINGLE | SWT.BORDER);
			selLabel.setText(init[0]);
			GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
			// A width hint of 300 pixels gives both text fields a usable starting width.
			griddata.widthHint = 300;
			selLabel.setLayoutData(griddata);
			selLabel.setFont(font);
			selLabel.addModifyListener(modifyEvent);

			itemValue = new Label(area, SWT.NONE);
			itemValue
					.setText(ImartMessages
							.getString("designer.dialog.createListWizardPage.OptionWindow.Value.Label"));
			itemValue.setFont(font);

			selValue = new Text(area, SWT.SINGLE | SWT.BORDER);
			selValue.setText(init[1]);
			griddata = new GridData(GridData.FILL_HORIZONTAL);
			griddata.widthHint = 300;
			selValue.setLayoutData(griddata);
			selValue.setFont(font);
			selValue.addModifyListener(modifyEvent);
			applyDialogFont(area);
			return area;
		}

		/**
		 * Builds a new array from the captured texts, so after Cancel both entries are null.
		 */
		public String[] getNameValuePair()
		{
			return new String[] { modifiedLabel, modifiedValue };

		}

		protected void buttonPressed(int buttonId)
		{
			// Texts are read here because super.buttonPressed closes the dialog on OK, after which
			// its widgets are gone.
			if (buttonId == IDialogConstants.OK_ID)
			{
				modifiedLabel = selLabel.getText();
				modifiedValue = selValue.getText();
			}
			else
			{
				modifiedLabel = null;
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}

		protected void configureShell(Shell shell)
		{
			super.configureShell(shell);
			shell.setText(ImartMessages
					.getString("designer.dialog.createListWizardPage.OptionWindow.Title"));
		}

		/**
		 * Enables OK only when the trimmed label is non-empty; e.g. "  " leaves it disabled, while
		 * the value may be blank.
		 */
		protected void updateButtons()
		{

			String labelValue = selValue.getText().trim();
			String labelText = selLabel.getText().trim();

			Button okButton = getButton(IDialogConstants.OK_ID);
			okButton.setEnabled(labelText.length() > 0);
		}

		public void create()
		{
			super.create();
		}

	}

	private class ModifyItemText implements ModifyListener
	{
		public void modifyText(ModifyEvent e)
		{
		}
	}

	/**
	 * Validate method
	 */
	private IStatus validate()
	{
		// Validation (1) Name
		IStatus status = OK_STATUS;

		if (Util.isNullOrEmpty(selectionName.getText()))
		{
			// An empty or null name is an error.
			status = new StatusInfo(
					IStatus.ERROR,
					ImartMessages
							.getString("designer.dialog.createListWizardPage.ListName.Empty.Msg"));
		}

		// Validation (2) Size
		if (!Util.isEmptyOrPositive(selectionSize.getText()))
		{
			// Checked after the name, so when both checks fail this size message replaces the name
			// message.
			status = new StatusInfo(
					IStatus.ERROR,
					ImartMessages
							.getString("designer.dialog.createListWizardPage.Listsize.invalidata.Msg"));
		}
		// OK_STATUS when both checks pass.
		return status;
	}

	public String getSelectionName()
	{
		return this.selectionName.getText();
	}

	public String getSelectionValue()
	{
		return this.selectionValue.getText();
	}

	/**
	 * Rows are String[2] {label, value} in table order, after any reordering with Up and Down.
	 */
	public java.util.List getSelectionElements()
	{
		return selectionElements.getElements();
	}

	public String getSize()
	{
		return this.selectionSize.getText();
	}
	
	/**
	 * True when the multiple-selection checkbox is ticked.
	 */
	public boolean getAllowMultiple()
	{
		return this.allowMultipleSelection.isSelected();
	}

}
