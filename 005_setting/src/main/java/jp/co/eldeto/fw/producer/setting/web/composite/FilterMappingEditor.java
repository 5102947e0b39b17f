/*
 * Builds a titled panel with a filter-mapping table for a WebAppModel and a context menu to add,
 * move up, move down and delete mappings. Unlike ErrorPageEditor, the actions work on the
 * tableViewer and model fields directly instead of a viewer passed in. Every change goes to the
 * shared WebAppModel's child list, which is re-sorted with an InstanceComparator over
 * WebAppModel.CHILD_MODELS and then fed back to the viewer as its whole input. setItemList passes
 * filter and servlet lists on to the table viewer. It needs create() to have run first, since
 * create() is where the viewer is made.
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
import jp.co.eldeto.fw.producer.setting.web.models.FilterMappingModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

public class FilterMappingEditor extends GridComposite {
	/**
	 * All actions read and change this model's children. The table viewer only displays them.
	 */
	private WebAppModel model	= null;
	private TextActionHandler textActionHandler	= null;
	
	private FilterMappingTableViewer tableViewer = null;
	
	/**
	 * コンストラクタ
	 * @param parent	親コンポジット
	 */
	public FilterMappingEditor(Composite parent) {
		super(parent, 1, 0, 0);
		// With this constructor the model field stays null, so create() leaves the table without
		// input.
		setModel(model);
		create();
	}
	
	/**
	 * コンストラクタ
	 * @param parent	親コンポジット
	 * @param model	Model
	 * @param textActionHandler	TextActionHandler
	 */
	public FilterMappingEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		// The model is set before create() so the table can be filled while it is being built.
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}
	
	/**
	 * GUI作成
	 */
	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.filter_mapping.title"));
		
		Composite composite = new GridComposite(this, 1, 10, 5);
		
		Composite compositeFilterMapping = new GridComposite(composite, 2, 10, 5);
		
		// テーブル生成
		tableViewer = new FilterMappingTableViewer(compositeFilterMapping);
		// Input is set only when a model exists. It is the model's full child list, not just the
		// filter mappings.
		if (getModel() != null) tableViewer.setInput(getModel().getChildren());
		
		Table table = tableViewer.getTable();
		// A fixed size hint of 500 by 300 pixels for the table.
		GridData gridData = new GridData();
		gridData.widthHint = 500;
		gridData.heightHint = 300;
		table.setLayoutData(gridData);
		
		// コンテキストメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(tableViewer);
		// The menu entries call the action methods with no argument. Those methods use the
		// tableViewer field created just above.
		ViewerAction action = new ViewerAction() {
			public void run() {
				addFilterMappingAction();
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				upFilterMappingAction();
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);
		
		action = new ViewerAction() {
			public void run() {
				downFilterMappingAction();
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
				deleteFilterMappingAction();
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		// The Delete key also triggers deletion.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * 現在の選択状態のFilterMappingModelを下へ移動します。
	 */
	final void downFilterMappingAction() {
		// With nothing selected, the move does nothing. The index comes from the model's full
		// child list rather than the table row, so the move happens in that list before it is
		// re-sorted and reloaded.
		if (!tableViewer.getSelection().isEmpty()){
			FilterMappingModel element = (FilterMappingModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx + 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}
	
	/**
	 * 現在の選択状態のFilterMappingModelを上へ移動します。
	 */
	final void upFilterMappingAction() {
		// This is the mirror of the down action. It moves the selected child to index idx - 1 in
		// the full child list, re-sorts, and reloads.
		if (!tableViewer.getSelection().isEmpty()){
			FilterMappingModel element = (FilterMappingModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx - 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}
	
	/**
	 * 現在の選択状態のFilterMappingModelを削除します。
	 */
	final void deleteFilterMappingAction() {
		// With an empty selection, no dialog is shown and nothing is removed.
		if (tableViewer.getSelection().isEmpty()) return;
		
		Object element = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
		// This local model shadows the field. It is the mapping being deleted, not the
		// WebAppModel.
		FilterMappingModel model = (FilterMappingModel) element;
		
		// The confirmation shows the mapping's URL pattern. Answering no leaves everything
		// unchanged.
		if (CommonDialog.DeleteConfirmDialog(getShell(), model.getUrlPattern())) {
			// The row above is computed before removal. For example, deleting index 4 reselects
			// index 3. Deleting index 0 gives -1, which is clamped to 0 below.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
	
			model.remove();
			tableViewer.setInput(getModel().getChildren());
			// After the last row is removed, there is nothing left to select.
			if (tableViewer.getTable().getItemCount() == 0) return;
			if (idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}
	
	/**
	 * FilterMappingModelを追加します。
	 */
	final void addFilterMappingAction() {
		// The new blank mapping is added and sorted, and the table is reloaded before it is
		// selected and its first column is opened for editing. editElement needs the element to
		// already be in the table.
		FilterMappingModel new_model = new FilterMappingModel();
		model.addChild(new_model);
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(getModel().getChildren());
		tableViewer.setSelection(new StructuredSelection(new_model));
		tableViewer.editElement(new_model, 0);
	}
	
	/**
	 * Modelを取得します。
	 * @return Model
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * TextActionHandlerを取得します。
	 * @return TextActionHandler
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * Modelを設定します。
	 * @param model Model
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * TextActionHandlerを設定します。
	 * @param textActionHandler TextActionHandler
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}
	
	/**
	 * フィルタリストとサーブレットリストを設定します。
	 * @param filterList フィルタリスト
	 * @param servletList サーブレットリスト
	 */
	public void setItemList(Object[] filterList, Object[] servletList) {
		// This only forwards both lists to the table viewer. That viewer exists only after
		// construction has run create().
		tableViewer.setItems(filterList, servletList);
	}

}
