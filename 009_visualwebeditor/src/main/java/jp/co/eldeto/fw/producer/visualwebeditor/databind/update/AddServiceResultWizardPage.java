/*
 * Shows a three-column table of property type, event-result name and service-result name, loaded
 * from the wizard's service model, and lets the user edit only the service-result column in place.
 * createControl builds the empty table and must run before initializeDefaults, which fills the
 * rows from the model and installs the cell editor. Each committed edit reruns the blank-cell
 * check and updates the page status. On Next, getNextPage rebuilds the model's two attribute maps
 * from the table rows, then hands type and service-result pairs to the transition-property page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * サービス結果設定ウィザードページクラス。<br>
 */
public class AddServiceResultWizardPage extends AbstractCreateElementWizardPage {

	private static final String PAGE_NAME = "NewClassWizardPage"; //$NON-NLS-1$
	private Table table;
	private Map hash = new HashMap();
	private Button bb;
	private UpdateServiceClassModel serviceModel;
	private static final int INT_PROPERTY_TYPE_COLUMN = 0;
	private static final int INT_EVENTRESULT_PROPERTY_COLUMN = 1;
	private static final int INT_SERVICERESULT_PROPERTY_COLUMN = 2;
	Composite composite ;

	/**
	 * Returns true as soon as any row's service-result cell is blank after trimming, so a
	 * whitespace-only cell counts as empty; an empty table returns false.
	 */
	private boolean hasEmptyServiceResult() {
		TableItem[] items = this.table.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN).trim().equals("")) {
				return true;
			}
		}
		return false;
	}


	/**
	 * コンストラクタ。<br>
	 */
	public AddServiceResultWizardPage() {
		super("serviceResultPage"); //$NON-NLS-1$
		setDescription(IMartDesignerUIMessages.CreateServiceResultWizard_WindowDescription);
	}

	/**
	 * The page is left incomplete here; later status comes from initializeDefaults and the cell
	 * editor.
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout(1, false/* 等幅 */);
		composite.setLayout(layout);
		// The background colour holds a native resource, so the dispose listener frees it together
		// with the composite.
		final Color color = new Color(composite.getDisplay(), 222, 222, 222);
		composite.setBackground(color);
		composite.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				color.dispose();
			}
		});

		table = new Table(composite,SWT.BORDER | SWT.CENTER);
		table.setLinesVisible (true);
		table.setHeaderVisible (true);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		table.setLayoutData(data);
		// Columns are created in the order 0, 1, 2 to match the INT_ column constants used for
		// every getText and setText.
		TableColumn column0 = new TableColumn (table, SWT.CENTER);
		column0.setWidth(200);
		column0.setText(IMartDesignerUIMessages.CreateServiceResultWizard_propertytype);
		TableColumn column = new TableColumn (table, SWT.CENTER);
		column.setWidth (100);
		column.setText (IMartDesignerUIMessages.CreateServiceResultWizard_TableColumn_EventResult_propertyname);
		TableColumn column2 = new TableColumn (table, SWT.CENTER);
		column2.setWidth (200);
		column2.setText (IMartDesignerUIMessages.CreateServiceResultWizard_propertyname);
		setControl(composite);
		setPageComplete(false);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int buttonIndex) {
	}

	/**
	 * {@inheritDoc}
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
	}



	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	//なにもしない

	}

	/**
	 * {@inheritDoc}
	 */
	public IStatus validate(boolean isEmpty) {
		// A blank service result gives an ERROR status with the shared input message; otherwise
		// the status is OK_STATUS.
		IStatus status = OK_STATUS;
		if(isEmpty){
			status = new StatusInfo(IStatus.ERROR,IMartDesignerUIMessages.common_input_property_msg);
		}
		return status;
	}

	/**
	 * {@inheritDoc}
	 */
	public void initializeDefaults() {
		// Reads the sm field of the hosting wizard, so this page only works inside
		// DataBindForUpdateWizard.
		this.serviceModel = ((DataBindForUpdateWizard)getWizard()).sm;
		Map map = serviceModel.getEvenetAttr();


		// Clearing first keeps rows from doubling when the page is shown again after Back.
		this.table.removeAll();

		if(map != null){
			Iterator it = map.entrySet().iterator();
			// Status is reset to OK before the rows load; blank cells are only detected once a
			// cell is edited.
			updateStatus(validate(false));
			while(it.hasNext()){
				Entry en = (Entry)it.next();
				// Each map value is a String array with the type at index 2 and a name at index 1;
				// that name seeds both name columns, so {"getName","name","String"} becomes the
				// row String | name | name.
				String [] str = (String[])en.getValue();
				TableItem item = new TableItem (table, SWT.MULTI);
				item.setText(INT_PROPERTY_TYPE_COLUMN,str[2]);
				// Only the first two columns are tinted, marking them apart from the editable
				// service-result column.
				item.setBackground(INT_PROPERTY_TYPE_COLUMN,Util.getColor(CommonColors.WINDOWS));
				item.setText(INT_EVENTRESULT_PROPERTY_COLUMN,str[1]);
				item.setBackground(INT_EVENTRESULT_PROPERTY_COLUMN,Util.getColor(CommonColors.WINDOWS));
				item.setText(INT_SERVICERESULT_PROPERTY_COLUMN,str[1]);

			}
		}


		// initializeDefaults can run on every visit; once a MouseDown listener exists, the editor
		// is not added again, so one click never opens two editors.
		if (table.getListeners(SWT.MouseDown).length > 0) {
			return;
		}
		// One TableEditor is shared by all clicks; grabHorizontal stretches each Text to the cell
		// width.
		final TableEditor tEditor = new TableEditor(table);
		tEditor.grabHorizontal = true;
		tEditor.horizontalAlignment = SWT.LEFT;

		table.addListener (SWT.MouseDown, new Listener () {
			public void handleEvent (Event event) {
				Rectangle rect;

				// Identify the selected row
				Point pt = new Point(event.x,event.y);

				// Rows above the top index are scrolled out of view, so the search starts there
				// and only tests column 2, meaning clicks on the first two columns open nothing.
				for (int i = table.getTopIndex(); i < table.getItemCount(); i++) {
					final TableItem item = table.getItem (i);
					rect = item.getBounds (2);
					if (rect.contains (pt)) {
						// The control that will be the editor must be a child of the Table
						final int column = 2;

						// A new Text is made for each click and disposed when editing ends.
						final Text text = new Text(table, SWT.NONE);

						Listener textListener = new Listener() {
							public void handleEvent(final Event e) {
								switch(e.type) {
								case SWT.FocusOut:
									item.setText(column, text.getText());
									// Any service-result cell that is empty after trimming marks
									// the page as an error. Focus loss and Return revalidate.
									updateStatus(validate(hasEmptyServiceResult()));
									text.dispose();
									break;

								// Escape drops the edit, Return commits and revalidates, and any
								// other traversal such as Tab returns early so the editor stays
								// open until focus leaves; doit is cleared so the dialog does not
								// also act on Return or Escape.
								case SWT.Traverse:
							        switch (e.detail) {
							          case SWT.TRAVERSE_ESCAPE:
							            // dispose the text editor without updating the cell
							            break;
							          case SWT.TRAVERSE_RETURN:
							            // enter key pressed. we should update the cell
							            // with the text value and dispose the cell
							            item.setText(column, text.getText());
							            updateStatus(validate(hasEmptyServiceResult()));
							            break;
							          default:
							            return;
							        }
									text.dispose();
									e.doit = false;
									break;
								}
							}
						};

						text.addListener(SWT.FocusOut, textListener);
						text.addListener(SWT.Traverse, textListener);
						// The editor is attached to the cell before its text is set and focused,
						// so it appears over column 2 with the old value selected.
						tEditor.setEditor(text, item, 2);
						text.setText(item.getText(column));
						text.selectAll();
						text.setFocus();

						return;
					}
				}
			}
		});
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getNextPage() {
		// Both maps are rebuilt from the table on every Next and replace the model's attributes;
		// index 3 keeps the event-result name the service controller reads. The page before calls
		// createServiceGroup, which fills the attributes again, before each initializeDefaults.
		Map serviceConttrollerOutAttr = new HashMap();
		// Both maps are keyed by the generated getter name, so two rows giving the same key keep
		// only the last row.
		Map serviceTranEntry = new HashMap();
		for(int i=0; i<this.table.getItems().length; i++){

			// con holds getter, service-result name, type and event-result name; entry holds
			// getter, an empty string and type.
			String con [] = new String[]{"","","",""};
			String entry [] = new String[]{"","",""};


			// Only the exact type text "boolean" takes the "is" prefix; any other type, including
			// "Boolean", takes "get", so a String row named userName is keyed "get" plus
			// BeanInfoModel.upCaseFirstChar("userName").
			if(!this.table.getItems()[i].getText(INT_PROPERTY_TYPE_COLUMN).equals("boolean")){
				con[0] = "get" + BeanInfoModel.upCaseFirstChar(this.table.getItems()[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN));
				entry[0] = "get" + BeanInfoModel.upCaseFirstChar(this.table.getItems()[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN));
			}else{
				con[0] = "is" + BeanInfoModel.upCaseFirstChar(this.table.getItems()[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN));
				entry[0] = "is" + BeanInfoModel.upCaseFirstChar(this.table.getItems()[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN));
			}
			con[1] = this.table.getItems()[i].getText(INT_SERVICERESULT_PROPERTY_COLUMN);
			con[2] = this.table.getItems()[i].getText(INT_PROPERTY_TYPE_COLUMN);
			con[3] = this.table.getItems()[i].getText(INT_EVENTRESULT_PROPERTY_COLUMN);
			entry[1] = "";
			entry[2] = this.table.getItems()[i].getText(INT_PROPERTY_TYPE_COLUMN);
			serviceConttrollerOutAttr.put(con[0], con);
			serviceTranEntry.put(entry[0], entry);
		}

		if(serviceConttrollerOutAttr != null){
			// The maps replace the model's attributes as a whole rather than merging with them.
			this.serviceModel.setEvenetAttr(serviceConttrollerOutAttr);
			this.serviceModel.setServiceTranAttr(serviceTranEntry);
		}
		return initNextPage();
	}

	/**
	 * サービス結果の一覧
	 * @param serviceResults サービス結果のマップ
	 * @return 表示用の配列のリスト
	 */
	public ArrayList getServiceResultElements(Map serviceResults){

		// Reorders each value into {type, name, name, getter}, the row layout the table uses with
		// index 0 appended last; serviceResults must not be null.
		ArrayList list = new ArrayList();

		Iterator it = serviceResults.entrySet().iterator();
		while(it.hasNext()){
			Entry en = (Entry)it.next();
			String [] str = (String[])en.getValue();

			String temp[] = new String[]{str[2],str[1],str[1],str[0]};
			list.add(temp);
		}
		return list;
	}

	/**
	 * Looks the next page up by the id "TransitionPropWizardPage" and passes it one {getter call,
	 * type, name} row per table row, so {"boolean","active"} becomes {"is" +
	 * StringUtil.getMethodName("active") + "()", "boolean", "active"}.
	 */
	private CreateTransitionPropWizardPage initNextPage() {
		CreateTransitionPropWizardPage nextPage =
		(CreateTransitionPropWizardPage) getWizard().getPage("TransitionPropWizardPage");
		List table = this.getTableItems();
		ArrayList transitionList = new ArrayList();
		for(int i=0; i<table.size(); i++){
			String row[] = (String[]) table.get(i);
			String temp[] = new String[3];
			if(!row[0].equals("boolean")){
				temp[0] = "get" + StringUtil.getMethodName(row[1]) + "()";
			} else if(row[0].equals("boolean")){
				temp[0] = "is" + StringUtil.getMethodName(row[1]) + "()";
			}
			temp[1] = row[0];
			temp[2] = row[1];
			transitionList.add(temp);
		}
		nextPage.initTableListControl(transitionList);
		return nextPage;
	}

	/**
	 * 変数設定テーブルの項目リスト取得。<br>
	 * 
	 * @return	変数設定テーブルの項目リスト。
	 */
	private List getTableItems() {
		// Each pair holds only column 0 (type) and column 2 (service-result name); the
		// event-result column is not included.
		ArrayList tableList = new ArrayList();
		for(int i =0; i<this.table.getItems().length; i++){
			String [] arrayString = new String[2];
			arrayString[0] = this.table.getItems()[i].getText(0);
			arrayString[1]= this.table.getItems()[i].getText(2);
			tableList.add(arrayString);
		}
		return tableList;
	}
}
