/*
 * Shows the event's property pairs in a two-column table and lets the user fill in the second
 * column by clicking a cell. The edited values are carried into the shared update-event model.
 * initTableListControl must be called before the other table methods: it binds the table and the
 * wizard's model, loads one row per model entry and installs the cell editor once. Each committed
 * edit rechecks every row and reports an error while any second-column cell is empty. Moving
 * forward writes all rows back to the model, derives a default property from the first page's
 * selection and hands it to the result-property page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Update EventServiceGroup Wizard Page .
 */
public class CreateEventWizardPage extends AbstractCreateElementWizardPage {

	private ListDialogField selectionElements;
	private HashMap columsValue;
	/**
	 * Shared with the wizard's em field and assigned in initTableListControl.
	 */
	private UpdateEventClassModel eventModel;
	/**
	 * Set in initTableListControl; initNextButton, getNextPage and initTableListData read it, so
	 * they need that call first.
	 */
	private Table table;


	/**
	 * Constructor .
	 */
	public CreateEventWizardPage() {
		super("CreateEventWizardPage");
		setDescription(IMartDesignerUIMessages.CreateEventWizardPage_windowTitle);

	}
	/**
	 * {@inheritDoc}
	 * @param theDialogField theDialogField
	 */
	protected void dialogFieldControlPressed(final DialogField theDialogField) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 * @param i i
	 */
	protected void dialogFieldCustomButtonPressed(final DialogField dialogfield, final int i) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 */
	protected void dialogFieldChanged(final DialogField dialogfield) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 */
	protected void dialogFieldListSelectionChanged(final DialogField dialogfield) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 */
	protected void dialogFieldDoubleClicked(final DialogField dialogfield) {
	}
	/**
	 * Create Control .
	 * {@inheritDoc}
	 * @param parent Parent UI
	 */
	public void createControl(final Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent,SWT.NONE);
		composite.setLayout(new GridLayout(1,false));

		String[] buttonLabels = new String[] {};

		// No button labels are passed, so the list shows only the table; listItemEditor renders
		// each element as a String[] pair.
		selectionElements = new ListDialogField(getAdapter(), buttonLabels, new listItemEditor());
		ColumnLayoutData[] columnsDescriptions = new ColumnLayoutData[] {
				new ColumnWeightData(2),
				new ColumnWeightData(2) };

		String[] columnHeaders = new String[] {
				IMartDesignerUIMessages.CreateEventWizardPage_List_Column1_Title,
				IMartDesignerUIMessages.CreateEventWizardPage_List_Column2_Title};

		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(
				columnsDescriptions, columnHeaders, true));

		GridData gd = new GridData();
		gd.heightHint = 200;
		gd.widthHint = 400;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment =  GridData.FILL;
		gd.verticalAlignment =  SWT.FILL;
		selectionElements.getListControl(composite).setLayoutData(gd);
		setControl(composite);
		setPageComplete(false);
	}
	/**
	 * Table List Control .
	 */
	public void initTableListControl() {
		// Clears the display page's static update flag each time the table is rebuilt.
		DataBindForUpdateApplicationDisplayWizardPage.isEventUpdate = false;
		table = selectionElements.getTableViewer().getTable();
		this.eventModel = ((DataBindForUpdateWizard)this.getWizard()).em;
		java.util.List list = eventModel.getPnamePtype();
		// Rows are removed before reloading, so repeated calls do not duplicate entries.
		table.removeAll();
		if(list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each model entry is a String[] whose first two elements fill column 0 and column
				// 1.
				String[] prop = (String[]) list.get(i);
				TableItem item = new TableItem(table,2);
				item.setBackground( 0,Util.getColor(CommonColors.WINDOWS));
				item.setText(0,prop[0]);
				item.setText(1,prop[1]);
			}                      
		}
		// Listeners stay on the table across calls, so when any MouseDown listener is already
		// present the editor is not added again; only the rows are refreshed.
		if (table.getListeners(SWT.MouseDown).length > 0) {
			return;
		}
		final TableEditor tEditor = new TableEditor(table);
		tEditor.grabHorizontal = true;
		tEditor.horizontalAlignment = SWT.LEFT;
		// on mouse down over the second column, open a text editor in that cell .
		Listener listener = new Listener() {
			public void handleEvent(final Event event) {
				Point pt = new Point(event.x, event.y);
				// The scan starts at the first visible row, since rows scrolled above it cannot be
				// under the pointer. Only column 1's bounds are tested, so a click in column 0
				// opens no editor.
				for (int index = table.getTopIndex(); index < table.getItemCount(); index++) {
					TableItem item = table.getItem(index);
					Rectangle rect = item.getBounds(1);
					if (rect.contains(pt)) {
						int column = 1;
						final Text text = new Text(table,SWT.NONE);
						Listener textListener = new Listener() {
							public void handleEvent(final Event e) {
								switch (e.type) {
								// Leaving the editor commits the text to the row and rechecks the
								// page before the Text widget is disposed.
								case SWT.FocusOut:
									item.setText(1,text.getText());
									initNextButton();
									text.dispose();
									break;
								case SWT.Traverse:
									switch (e.detail) {
									// Return commits and then falls into the Escape case to
									// dispose the editor; Escape alone discards the edit, and doit
									// is cleared so the key does not perform its normal traversal.
									case SWT.TRAVERSE_RETURN:
										item.setText(column,text.getText());
										initNextButton();
										//FALL THROUGH
									case SWT.TRAVERSE_ESCAPE:
										text.dispose();
										e.doit = false;
										break;
									default:
										break;
									}
									break;
								default:
									break;
								}
							}
						};
						text.addListener(SWT.FocusOut, textListener);
						text.addListener(SWT.Traverse, textListener);
						// The TableEditor places the Text over the clicked cell at full width; it
						// gets the current value, fully selected, so typing replaces it.
						tEditor.setEditor(text, item, column);
						text.setText(item.getText(column));
						text.selectAll();
						text.setFocus();
						// Returning after the first matching row means one click opens at most one
						// editor.
						return;
					}
				}
			}
		};
		table.addListener(SWT.MouseDown, listener);
	}
	/**
	 * Validate .
	 * @param isEmpty isEmpty 
	 * @return status
	 */
	public IStatus validate(final boolean isEmpty) {
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		if (isEmpty) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.common_input_property_msg);
		}
		return status;
	}
	/**
	 * Get List Item .
	 * @return list 
	 */
	public java.util.List getListItem() {
		// Rows created in initTableListControl go straight into the table, not through the list
		// field, so getNextPage reads the table itself.
		return selectionElements.getElements();
	}
	/**
	 * Init Next Wizard Button .
	 */
	public void initNextButton() {
			TableItem[] items = table.getItems();
			boolean isEmpty = false;
			for (int i = 0; i < items.length; i++) {
				TableItem item = items[i];
				// One blank second-column cell is enough: rows ("a","x") and ("b","") give isEmpty
				// true and an error status, while a table with no rows passes.
				if(item.getText(1).equals("")){
					isEmpty = true;
					break;
				}
			}  
			updateStatus(validate(isEmpty));
	}
	/**
	 * List cell label provide .
	 */
	class listItemEditor extends LabelProvider implements ITableLabelProvider {
		/**
		 * Constructor .
		 */
        public listItemEditor() {
        }
        /**
         * {@inheritDoc}
         * @param theElement theElement
         * @param theColumnIndex theColumnIndex
         * @return null
         */
		public Image getColumnImage(final Object theElement, final int theColumnIndex) {
			return null;
		}
		/**
		 * {@inheritDoc}
		 * @param theElement theElement
		 * @param theColumnIndex theColumnIndex
		 * @return Element of Column
		 */
		public String getColumnText(final Object theElement, final int theColumnIndex) {
			 // Elements are String[] pairs; any column index past 1 gets null text.
			 String[] pair = (String[])theElement;
			if(theColumnIndex == 0)
				return pair[0];
			else if(theColumnIndex == 1)
				return pair[1];
			else
				return null;
		}
	}
    /**
     * When this page is current,Make next page is current .
     * {@inheritDoc}
     * @return Next page
     */
	public IWizardPage getNextPage() {
		// Looked up by the name its constructor passes, "eventResultPropPage".
		CreateEventResultPropWizardPage createEventResultPropWizardPage = (CreateEventResultPropWizardPage)getWizard().getPage("eventResultPropPage");
		java.util.List list = new ArrayList();
		for (int i = 0; i < table.getItems().length; i++) {
			// Each row is copied into a fresh two-element array, so the model receives the table's
			// current text, including committed cell edits.
			String[] arrayString = new String[]{"",""};
			arrayString[0] = table.getItems()[i].getText(0);
			arrayString[1] = table.getItems()[i].getText(1);
			list.add(arrayString);
		}
		if(list != null) 
			this.eventModel.setPnamePtype(list);
		
		DataBindForUpdateApplicationDisplayWizardPage firstPage = (DataBindForUpdateApplicationDisplayWizardPage)getWizard().getPage("DataBindForUpdateApplicationDisplayWizardPage");
		// The default property comes from the text of the item selected on the display page,
		// converted by StringUtil; that page must have a selection at this point.
		String defaultProperty = StringUtil.getAttriubteByMethodName(firstPage.getSelectedItem().getText());
		createEventResultPropWizardPage.initializeDefaults(defaultProperty);

        return createEventResultPropWizardPage;
 	}
    /**
     * Init TableList Data .
     */
	public void initTableListData() {
		java.util.List list = eventModel.getPnamePtype();
		if(list != null) {
			for(int i = 0;i < list.size(); i++) {
				String[] prop = (String[])list.get(i);
				// Refreshes only column 0 by index, so the table must already hold at least as
				// many rows as the model list; column 1 values are left as they are.
				TableItem itemX = table.getItem(i);
				itemX.setText(0,prop[0]);
			}
		}
	}
}
