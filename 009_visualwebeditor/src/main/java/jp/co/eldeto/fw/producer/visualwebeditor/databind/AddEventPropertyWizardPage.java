/*
 * Wizard page that shows the event's parameters in a two-column table and lets the user edit the
 * second column in place. initEventParameter fills the table from the event model shared by
 * DataBindDialogaddWizard and installs the click-to-edit handling; each committed edit reruns
 * initNextButton, which requires every second-column value to be non-empty and a valid Java field
 * name. getNextPage copies the rows back into the same model, then primes the page registered as
 * "eventResultPropPage" with a default name derived from the HelperBeanBindDisplayWizardPage
 * page's selected item. It also resets the static HelperBeanBindDisplayWizardPage.isEventUpdate
 * flag on every initialisation.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
 * <p>
 * 説明:イベントのパラメータを設定するページ
 * </p>
 */

public class AddEventPropertyWizardPage extends AbstractCreateElementWizardPage {

	final static private String PAGE_NAME = "NewClassWizardPage";

	/** テーブル */
	private Table table;

	private Button bb;

	/** ページに表示されているProperty NameのデフォルトPropertyName */
	private String propName;

	/** イベントのModelクラス */
	private EventClassModel eventModel;
	Composite composite;

	/**
	 * ページのコンストラクタ
	 */
	public AddEventPropertyWizardPage() {
		// The name given to super is the key getWizard().getPage uses to find a page; the result
		// page registers itself as "eventResultPropPage" the same way.
		super("eventPropPage");
		this.setTitle(IMartDesignerUIMessages.AddEventPropertyWizard_windowTitle);
		this.setDescription(IMartDesignerUIMessages.AddEventPropertyWizard_WindowDescription);
	}

	/**
	 * ページのコントロールを生成する
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);

		composite.setLayout(layout);
		// The colour is an OS resource owned by this page, so the dispose listener frees it
		// together with the composite.
		final Color color = new Color(composite.getDisplay(), 222, 222, 222);
		composite.setBackground(color);
		composite.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				color.dispose();
			}
		});

		// Column 0 shows the stored first value of each pair and column 1 the second; the mouse
		// handler makes only column 1 editable.
		table = new Table(composite, SWT.CENTER | SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		table.setLayoutData(data);
		final TableColumn column1 = new TableColumn(table, SWT.CENTER);
		column1.setWidth(COLUMN_WIDTH);
		column1.setText("         " + IMartDesignerUIMessages.CreateEventWizardPage_List_Column1_Title);
		final TableColumn column2 = new TableColumn(table, SWT.CENTER);
		column2.setWidth(COLUMN_WIDTH);
		column2.setText(IMartDesignerUIMessages.CreateEventWizardPage_List_Column2_Title);

		// ウィンドウをコントロールに設定する
		setControl(composite);

		// ページの完了状態を設定する
		this.setPageComplete(false);

	}

	protected void dialogFieldControlPressed(DialogField statusdialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(
			DialogField statusdialogfield, int i) {

	}

	protected void dialogFieldChanged(DialogField statusdialogfield) {

	}

	protected void dialogFieldListSelectionChanged(DialogField statusdialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField statusdialogfield) {

	}

	public IStatus validate(boolean flag) {
		// A true flag means some required table cell is empty; false yields the inherited OK
		// status unchanged.
		IStatus result = OK_STATUS;
		if (flag)
			result = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.common_input_property_msg);
		return result;

	}

	/**
	 * イベントのパラメータを初期化すする
	 */

	public void initEventParameter() {
		// Runs against the rows already in the table, before they are reloaded below; on the first
		// call the table is empty, so the status starts as OK.
		initNextButton();

		HelperBeanBindDisplayWizardPage.isEventUpdate = false;
		// The same model object is later read by
		// AddEventResultPropertyWizardPage.initializeDefaults, so writes made here are visible
		// there.
		eventModel = ((DataBindDialogaddWizard) getWizard()).em;
		List params = eventModel.getPnamePtype();
		// Clearing first keeps repeated calls from duplicating rows; each entry of params must be
		// a String array of at least two elements.
		table.removeAll();
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				String[] propertyNameTyep = (String[]) params.get(i);
				TableItem item = new TableItem(table, SWT.MULTI);
				// 設定
				item.setText(0, propertyNameTyep[0]);
				item.setText(1, propertyNameTyep[1]);
				// The check trims the text, so a value of only spaces counts as empty here.
				updateStatus(validate(item.getText(1).trim().equals("")));
				item.setBackground(0, Util
						.getColor(CommonColors.WINDOWS));
			}
		}
		// The rows above are refreshed on every call, but the editor and mouse listener are
		// installed only once; an existing MouseDown listener means they are already in place.
		if (table.getListeners(SWT.MouseDown).length > 0) {
			return;
		}
		final TableEditor tEditor = new TableEditor(table);
		tEditor.grabHorizontal = true;
		tEditor.horizontalAlignment = SWT.LEFT;

		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(final Event event) {
				// ユーザのクリックマウスの位置
				Point pt = new Point(event.x, event.y);
				// Scans from the first visible row and opens an editor only when the click lands
				// inside a row's column-1 cell; clicks in column 0 or below the last row do
				// nothing.
				int index = table.getTopIndex();
				while (index < table.getItemCount()) {
					final TableItem item = table.getItem(index);
					Rectangle rect = item.getBounds(1);
					if (rect.contains(pt)) {
						final int column = 1;
						// A fresh Text is created for each click and disposed on focus loss,
						// Return or Escape, so at most one editor stays alive at a time through
						// normal use.
						final Text text = new Text(table, SWT.NONE);

						Listener textListener = new Listener() {
							public void handleEvent(final Event e) {
								switch (e.type) {
								case SWT.FocusOut:
									// Losing focus commits the typed text just like Return, then
									// rechecks the Next button state.
									item.setText(column, text.getText());
									AddEventPropertyWizardPage.this
											.initNextButton();
									text.dispose();
									break;
								case SWT.Traverse:
									switch (e.detail) {
									// Return deliberately falls through: it commits the text and
									// revalidates, then closes like Escape. Escape closes without
									// committing.
									// doit=false stops the key from also moving focus or closing
									// the dialog.
									case SWT.TRAVERSE_RETURN:
										item.setText(column, text.getText());
										AddEventPropertyWizardPage.this
												.initNextButton();
									case SWT.TRAVERSE_ESCAPE:
										text.dispose();
										e.doit = false;
									}
									break;
								}
							}
						};
						text.addListener(SWT.FocusOut, textListener);
						text.addListener(SWT.Traverse, textListener);
						// grabHorizontal, set above, makes the text fill the cell's width.
						tEditor.setEditor(text, item, column);
						text.setText(item.getText(column));
						text.selectAll();
						text.setFocus();
						// Stops after the first matching row.
						return;
					}

					index++;
				}
			}
		});

	}

	/**
	 * 遷移先のウィンドウを取得する こで、getWizard().getPage("WizardName") は、遷移先のウィンドウのgetName()の値
	 */
	public IWizardPage getNextPage() {
		// The cast requires the wizard to contain an AddEventResultPropertyWizardPage registered
		// under this name.
		AddEventResultPropertyWizardPage descriptionPage = (AddEventResultPropertyWizardPage) getWizard()
				.getPage("eventResultPropPage");

		List params = new ArrayList();
		// Rebuilds the model list from the current rows, each as a two-element {column 0, column
		// 1} array, the same shape initEventParameter reads.
		for (int i = 0; i < table.getItems().length; i++) {
			String[] propertyNameTyep = { "", "" };
			propertyNameTyep[0] = table.getItems()[i].getText(0);
			propertyNameTyep[1] = table.getItems()[i].getText(1);
			params.add(propertyNameTyep);
		}

		if (params != null) {
			eventModel.setPnamePtype(params);

		}

		HelperBeanBindDisplayWizardPage helperBeanBindDisplayWizardPage = (HelperBeanBindDisplayWizardPage) getWizard()
				.getPage("HelperBeanBindDisplayWizardPage");
		// The text of the item selected on the HelperBeanBindDisplayWizardPage page is turned by
		// StringUtil into the default name shown on the next page.
		String selectedDaoName = StringUtil
				.getAttriubteByMethodName(helperBeanBindDisplayWizardPage
						.getSelectedItem().getText());
		descriptionPage.initializeDefaults(selectedDaoName);
		return descriptionPage;
	}

	public ArrayList getServiceResultElements(Map map) {
		ArrayList result = new ArrayList();
		// Each map value must hold at least three strings; keys are ignored and row order follows
		// the map's iteration order.
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] values = (String[]) entry.getValue();

			String[] datas = new String[4];
			// Reorders and repeats the value, e.g. {"a","b","c"} becomes {"c","b","b","a"}.
			datas[0] = values[2];
			datas[1] = values[1];
			datas[2] = values[1];
			datas[3] = values[0];

			result.add(datas);

		}
		return result;
	}

	/**
	 * テーブルのテキストが変化した場合の処理
	 */
	private class AddEventPropListener implements ModifyListener {
		/** リスナーを設定しているテーブルのアイテム */
		private TableItem item;
		/** リスナーを設定しているテキストンポーネント */
		private Text text;

		/**
		 * @param item
		 *            リスナーを設定しているテーブルのアイテム
		 * @param text
		 *            リスナーを設定しているテキストンポーネント
		 */
		AddEventPropListener(TableItem item, Text text) {
			this.item = item;
			this.text = text;
		}

		/**
		 * テキストが変化した場合の処理
		 */
		public void modifyText(ModifyEvent arg0) {
			// Mirrors each change into column 1 and keeps the latest text as propName.
			item.setText(1, text.getText());
			AddEventPropertyWizardPage.this.propName = text.getText();

		}
	}

	/**
	 * ウィンドウの"Next"ボタンの状態を変更する
	 */
	private void initNextButton() {
		TableItem[] items = table.getItems();
		boolean flag = false;
		int i = 0;
		TableItem item;
		// First pass: stops at the first row whose column-1 text is exactly empty; unlike the
		// check in initEventParameter it does not trim, so spaces pass here and are caught by the
		// name check below.
		do {
			if (i >= items.length)
				break;
			item = items[i];
			if (item.getText(1).equals("")) {
				flag = true;
				break;
			}
			i++;
		} while (true);
		IStatus statusInfo = validate(flag);
		if (statusInfo.isOK()) {
			int j = 0;
			// Second pass, only when no cell is empty: the first column-1 value that is not a
			// valid field name supplies the status, e.g. "2x" gives an error while "id" passes.
			do {
				if (j >= items.length)
					break;
				item = items[j];
				statusInfo = JavaConventions.validateFieldName(item.getText(1));
				if (!statusInfo.isOK())
					break;
				j++;
			} while (true);
		}
		// An OK result is replaced by an OK status that carries the page description, so the
		// message area shows the description instead of an empty message. An empty table passes
		// both loops and ends up here.
		if (statusInfo.isOK())
			statusInfo = new StatusInfo(
					IStatus.OK,
					IMartDesignerUIMessages.AddEventPropertyWizard_WindowDescription);
		updateStatus(statusInfo);

	}
}
