/*
 * Builds a titled panel holding an error-page table for a WebAppModel, plus a right-click menu
 * that adds, moves up, moves down and deletes entries. The constructor stores the model and the
 * handler before it calls create(), because create() reads the model to fill the table. Each menu
 * action passes its viewer to one of the action methods below. Each of those methods changes the
 * shared WebAppModel's children, re-sorts them with an InstanceComparator over
 * WebAppModel.CHILD_MODELS, and then resets the viewer input so the table shows the new list.
 * Deletion asks for confirmation first and then reselects a neighbouring row.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ErrorPageModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

public class ErrorPageEditor extends GridComposite {
	/**
	 * This field is shared by all four actions: the table rows are children of this model, and
	 * each action changes the model directly before reloading the table.
	 */
	private WebAppModel model	= null;
	private TextActionHandler textActionHandler	= null;
	
	private ErrorPageTableViewer errorPageTableViewer = null;
	
	/**
	 * コンストラクタ
	 * @param parent	親コンポジット
	 * @param model	Model
	 * @param textActionHandler	TextActionHandler
	 */
	public ErrorPageEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		// The model must be set before create(), since create() calls getModel() to fill the
		// table.
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}
	
	/**
	 * GUI作成
	 */
	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.error_page.title"));
		Composite composite = new GridComposite(this, 1, 10, 5);
		
		Composite subComposite = new GridComposite(composite, 1, 10, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		
		
		// テーブル生成
		errorPageTableViewer = new ErrorPageTableViewer(subComposite);
		// Only the ErrorPageModel children are passed as the initial input.
		errorPageTableViewer.setInput(getModel().getChildren(ErrorPageModel.class));
		
		Table table = errorPageTableViewer.getTable();
		gridData = new GridData();
		// A fixed size hint of 500 by 300 pixels for the table.
		gridData.widthHint = 500;
		gridData.heightHint = 300;
		table.setLayoutData(gridData);
		
		// コンテキストメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(errorPageTableViewer);
		// Each menu entry forwards the viewer held by its ViewerAction to the matching action
		// method, so these methods work on whatever viewer the menu was built for.
		ViewerAction action = new ViewerAction() {
			public void run() {
				addAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				upAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);
		
		action = new ViewerAction() {
			public void run() {
				downAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				deleteAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		// The Delete key also triggers this entry.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	
	}

	/**
	 * Modelを取得します。
	 * @return Model
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * Modelを設定します。
	 * @param model Model
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * TextActionHandlerを取得します。
	 * @return TextActionHandler
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * TextActionHandlerを設定します。
	 * @param textActionHandler TextActionHandler
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}
	
	/**
	 * 下移動アクション
	 * @param viewer Viewerクラス
	 */
	final void downAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		// With nothing selected, the move does nothing. Otherwise the first selected element is
		// looked up by its index in the model's full child list and moved one place later, and
		// then the whole child list is fed back as input.
		if (!tableViewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx + 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}
	
	/**
	 * 上移動アクション
	 * @param viewer Viewerクラス
	 */
	final void upAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		// This is the mirror of downAction. It moves the selected child to index idx - 1 in the
		// model's full child list, re-sorts, and reloads the viewer.
		if (!tableViewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx - 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}
	
	/**
	 * 追加アクション
	 * @param viewer
	 */
	final void addAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		
		// The new entry starts blank. It is added to the model and sorted into place, and the
		// viewer is reloaded so the element exists in the table before the next two calls select
		// it and open the editor on column 0 (location).
		ErrorPageModel new_model = new ErrorPageModel();
		getModel().addChild(new_model);
		getModel().sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(getModel().getChildren(ErrorPageModel.class));
		
		tableViewer.setSelection(new StructuredSelection(new_model));
		tableViewer.editElement(new_model, 0);
	}
	
	/**
	 * 削除アクション
	 * @param viewer
	 */
	final void deleteAction(Viewer viewer) {
		// With an empty selection, no dialog is shown and nothing is removed.
		if (viewer.getSelection().isEmpty()) return;
		
		TableViewer tableViewer = (TableViewer) viewer;
		Object element = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
		// This local model shadows the field. It is the row being deleted, not the WebAppModel.
		ErrorPageModel model = (ErrorPageModel) element;
		// The confirmation shows the entry's location. Answering no leaves the model and the table
		// unchanged.
		if (CommonDialog.DeleteConfirmDialog(getShell(), model.getLocation())) {
			// The row above is computed before removal so it can be reselected. For example,
			// deleting index 2 selects index 1. Deleting index 0 gives -1, which is clamped to 0
			// below, so the new first row is selected.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
	
			model.remove();
			tableViewer.setInput(getModel().getChildren(ErrorPageModel.class));
			// After the last row is removed, there is nothing left to select.
			if (tableViewer.getTable().getItemCount() == 0) return;
			if (idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}

}
