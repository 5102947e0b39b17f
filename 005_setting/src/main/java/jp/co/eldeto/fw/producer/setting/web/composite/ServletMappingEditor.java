/*
 * Builds a titled page holding a servlet-mapping table, with a context menu whose actions add,
 * move up, move down and delete entries of a WebAppModel. Each action edits the model first. It
 * then re-sorts the children with an InstanceComparator over WebAppModel.CHILD_MODELS and resets
 * the viewer input so the table shows the new state. The model must be stored before create()
 * runs, because create() reads it for the initial input and the menu handlers later read the same
 * field.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ServletMappingModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * Editor page that lists the servlet mappings of a WebAppModel in a table, with a context menu to
 * add, move and delete entries. The table input is read from the model when create() runs; without
 * a model the table starts empty.
 */
public class ServletMappingEditor extends GridComposite {
	/**
	 * Read by create() for the initial table input and by every menu handler, which assume it is
	 * set.
	 */
	private WebAppModel model  				= null;
	private TextActionHandler textActionHandler = null;
	/**
	 * Built by create(); setComponentList forwards to it to fill the servlet-name choices.
	 */
	private ServletTableViewer tableViewer          = null;

	/**
	 * ServletMappingEditor コンストラクタ
	 * @param parent
	 */
	public ServletMappingEditor(Composite parent){
		super(parent,1,SWT.NONE,SWT.NONE);
		this.setModel(model);

		create();
	}
	public ServletMappingEditor(Composite parent, WebAppModel webModel, TextActionHandler textActionHandler) {
		super(parent, 1, SWT.NONE, SWT.NONE);
		// The model is stored before create() because create() takes the table input from it.
		this.setModel(webModel);
		this.setTextActionHandler(textActionHandler);
		this.create();
	}

	/**
	 * 編集エリアの生成
	 */
	private void create(){
		new TitleBar(this, SettingPlugin.getResourceString(
				"editor.servlet_mapping.title"));

		// サーブレットの登録
		Composite compositeWeb  = new GridComposite(this, 1, 10,  5);
			Composite compositeServletMapping = new GridComposite(compositeWeb, 2, 10, 5);
				// The viewer filters its input to ServletMappingModel instances, so passing all
				// model children is enough and other child types stay hidden.
				tableViewer = new ServletTableViewer(compositeServletMapping);
				if (this.getModel() != null) {
					tableViewer.setInput(this.getModel().getChildren());
				}
				Table table = tableViewer.getTable();
				GridData griddata = new GridData();
				// Fixed hints of 500 by 300 pixels set the table's preferred size.
				griddata.widthHint = 500;
				griddata.heightHint = 300;
				table.setLayoutData(griddata);

				// ViewerActionMenu
				ViewerMenuManager menuMgr = new ViewerMenuManager(tableViewer);
				ViewerAction action;

				// 要素追加
				action = new ViewerAction() {
					public void run() {
						addServletMappingAction();
					}
				};
				action.setText(SettingPlugin
						.getResourceString("editor.common.button.add"));
				menuMgr.add(action);

				// Separator
				ViewerSeparator separator = new ViewerSeparator();
				separator.setSelection(true);
				menuMgr.add(separator);

				// 上へ移動
				action = new ViewerAction() {
					public void run() {
						upServletMappingAction();
					}
				};
				action.setText(SettingPlugin
						.getResourceString("editor.common.button.up"));
				action.setSelection(true);
				menuMgr.add(action);

				// 下へ移動
				action = new ViewerAction() {
					public void run() {
						downServletMappingAction();
					}
				};
				action.setText(SettingPlugin
						.getResourceString("editor.common.button.down"));
				action.setSelection(true);
				menuMgr.add(action);

				// Separator
				separator = new ViewerSeparator();
				separator.setSelection(true);
				menuMgr.add(separator);

				// 要素削除
				action = new ViewerAction() {
					public void run() {
						deleteServletMappingAction();
					}
				};
				action.setText(SettingPlugin
						.getResourceString("editor.common.button.delete"));
				action.setSelection(true);
				// Pressing the Delete key runs this action.
				action.setAccelerator(SWT.DEL);
				menuMgr.add(action);
	}

	/**
	 * サーブレット登録を下へ
	 *
	 */
	final void downServletMappingAction(){
		if (tableViewer.getSelection().isEmpty() == false) {
			// Only the first selected element is used, which matches the single-selection table.
			ServletMappingModel element =
					(ServletMappingModel) ((IStructuredSelection)tableViewer
							.getSelection()).getFirstElement();
			// Moves the mapping from idx to idx+1, e.g. child 3 to 4, then applies the
			// CHILD_MODELS comparator sort, so the final position is whatever that sort leaves.
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx+1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			// Resetting the input rebuilds the rows in the model's order, and the selection the
			// viewer then reports is applied again so the moved mapping stays selected.
			tableViewer.setInput(this.model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * サーブレット登録を上へ
	 *
	 */
	final void upServletMappingAction() {
		if (tableViewer.getSelection().isEmpty() == false) {
			ServletMappingModel element =
					(ServletMappingModel) ((IStructuredSelection)tableViewer
							.getSelection()).getFirstElement();
			// Same as the down move but toward idx-1, e.g. child 3 goes to 2.
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx-1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(this.model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}

	}

	/**
	 * サーブレット登録削除
	 *
	 */
	final void deleteServletMappingAction() {
		// Without a selection there is nothing to delete and no dialog is shown.
		if (tableViewer.getSelection().isEmpty()) return;

		Object element = ((IStructuredSelection)tableViewer
				.getSelection()).getFirstElement();
		ServletMappingModel item = (ServletMappingModel)element;
		// The URL pattern labels the confirmation dialog; declining leaves model and table
		// unchanged.
		if (CommonDialog.DeleteConfirmDialog(this.getShell(),
				item.getUrlPattern())) {
			// The row above is noted before removal shifts the table. Deleting row 2 later selects
			// row 1; deleting row 0 gives -1, which is clamped to 0 below so the new first row is
			// selected.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			item.remove();

			tableViewer.setInput(getModel().getChildren());
			// Once the last mapping is gone there is no row to select.
			if (tableViewer.getTable().getItemCount() == 0) return;
			if (idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer
					.getElementAt(idx)));
		}
	}

	/**
	 * サーブレット登録追加
	 *
	 */
	final void addServletMappingAction(){
		ServletMappingModel new_model = new ServletMappingModel();
		// The initial URL pattern comes from model.getUnique, given the localized key text and the
		// property name url-pattern.
		new_model.setUrlPattern(model.getUnique(
				SettingPlugin.getResourceString("editor.servlet_mapping.key"),
				"url-pattern"));
		model.addChild(new_model);
		// Sorting before the input reset makes the new row appear where the comparator places it.
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(getModel().getChildren());
		// Selecting and then editing column 0 opens the URL text editor on the new row at once;
		// this needs the new model to be in the input set just above.
		tableViewer.setSelection(new StructuredSelection(new_model));
		tableViewer.editElement(new_model, 0);
	}

	public WebAppModel getModel() {
		return model;
	}
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	public void setModel(WebAppModel model) {
		this.model = model;
	}
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}

	/**
	 * Supplies the choices of the read-only servlet-name combo in the table.
	 */
	public void setComponentList(Object[] components){
		this.tableViewer.setComponentList(components);
	}
}
