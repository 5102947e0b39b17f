/*
 * Builds a titled page with a table of TaglibModel entries from a WebAppModel, and a context menu
 * to add, move up, move down and delete them. Each menu action passes the viewer from getViewer()
 * to its handler. The handler edits the model, re-sorts its children with an InstanceComparator
 * over WebAppModel.CHILD_MODELS and resets the viewer input. The constructor stores the model
 * before create() runs, and create() reads it directly, so a non-null model must be supplied.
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
import jp.co.eldeto.fw.producer.setting.web.models.TaglibModel;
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

public class TaglibPageEditor extends GridComposite {
	/**
	 * Read by create() and every handler; add, move and delete all change this same instance.
	 */
	private WebAppModel model = null;
	private TextActionHandler textActionHandler = null;
	private TaglibTableViewer taglibTableViewer = null;

	/**
	 * TaglibPageEditor コンストラクタ
	 * @param parent
	 */
	public TaglibPageEditor(Composite parent, WebAppModel webModel,
			TextActionHandler textActionHandler) {
		super(parent, 1, SWT.NONE, SWT.NONE);
		this.setModel(webModel);
		this.setTextActionHandler(textActionHandler);
		// Must run after setModel, since it reads the model for the table input.
		this.create();
	}

	/**
	 * 編集エリアの生成
	 */
	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.taglib.title"));

		Composite composite = new GridComposite(this, 1, 10,  5);

			Composite tabPageComposite = new GridComposite(composite, 1, 10,  5);
				GridData gd = new GridData(GridData.FILL_BOTH);

				taglibTableViewer = new TaglibTableViewer(tabPageComposite);
				// Only TaglibModel children become the input, chosen by class through getChildren.
				taglibTableViewer.setInput(this.model.getChildren(TaglibModel.class));
				Table table = taglibTableViewer.getTable();
				// Replaces the FILL_BOTH data made above, giving the table a fixed 500 by 300
				// preferred size.
				gd = new GridData();
				gd.widthHint  = 500;
				gd.heightHint = 300;
				table.setLayoutData(gd);

				// Actions are added in menu order: add, separator, up, down, separator, delete.
				ViewerMenuManager menuMgr = new ViewerMenuManager(taglibTableViewer);
				ViewerAction action;
				ViewerSeparator separator;
				action = new ViewerAction() {
					public void run() {
						addAction(getViewer());
					}
				};
				action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
				menuMgr.add(action);
				separator = new ViewerSeparator();
				separator.setSelection(true);
				menuMgr.add(separator);
				action = new ViewerAction() {
					public void run() {
						upAction(getViewer());
					}
				};
				action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
				action.setSelection(true);
				menuMgr.add(action);
				action = new ViewerAction() {
					public void run() {
						downAction(getViewer());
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
						deleteAction(getViewer());
					}
				};
				action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
				action.setSelection(true);
				// Pressing the Delete key runs deleteAction.
				action.setAccelerator(SWT.DEL);
				menuMgr.add(action);
	}

	/**
	 * @return the model
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * @return the textActionHandler
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * @param textActionHandler the textActionHandler to set
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}

	final void downAction(Viewer viewer) {
		// Handlers work on the viewer they are given rather than on the field, casting it to
		// TableViewer.
		TableViewer tableViewer = (TableViewer) viewer;
		if (tableViewer.getSelection().isEmpty() == false) {
			TreeModel element = (TreeModel) ((IStructuredSelection)
					tableViewer.getSelection()).getFirstElement();
			// Moves the selected entry from idx to idx+1 among all children, e.g. 4 to 5, then
			// applies the comparator sort, which decides the final order.
			int idx = this.model.getChildIndex(element);
			this.model.moveChild(idx, idx+1);
			this.model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			// Input is reset to the model's full child list here, while create(), addAction and
			// deleteAction pass only TaglibModel children.
			tableViewer.setInput(this.model.getChildren());
			// Reapplies the selection the viewer reports after the reset, so the moved entry stays
			// selected.
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	final void upAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		if (tableViewer.getSelection().isEmpty() == false) {
			TreeModel element = (TreeModel) ((IStructuredSelection)
					tableViewer.getSelection()).getFirstElement();
			// Mirror of downAction toward idx-1, e.g. 4 goes to 3.
			int idx = this.model.getChildIndex(element);
			this.model.moveChild(idx, idx-1);
			this.model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(this.model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	final void addAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		TaglibModel new_model = new TaglibModel();
		// The initial URI comes from model.getUnique, given the localized key text and the
		// property name taglib-uri.
		new_model.setTaglibUri(this.model.getUnique(
				SettingPlugin.getResourceString("editor.taglib.key"),
				"taglib-uri"));
		this.model.addChild(new_model);
		this.model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(this.getModel().getChildren(TaglibModel.class));
		// Selecting and editing column 0 right after the reset opens the URI editor on the new
		// entry, which must already be in the input.
		tableViewer.setSelection(new StructuredSelection(new_model));
		tableViewer.editElement(new_model, 0);
	}

	final void deleteAction(Viewer viewer) {

		// The empty check runs on the plain Viewer, before the cast.
		if (viewer.getSelection().isEmpty()) return;

		TableViewer tableViewer = (TableViewer) viewer;
		Object element = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
		TaglibModel item = (TaglibModel)element;
		// The taglib URI labels the confirmation dialog; declining changes nothing.
		if (CommonDialog.DeleteConfirmDialog(this.getShell(), item.getTaglibUri())) {
			// Index of the row above, taken before removal shifts the rows. Deleting row 3 later
			// selects row 2; deleting row 0 gives -1, which is clamped to 0.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			item.remove();
			tableViewer.setInput(this.getModel().getChildren(TaglibModel.class));

			// With no rows left there is nothing to select.
			if (tableViewer.getTable().getItemCount() == 0) return;

			if (idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer
					.getElementAt(idx)));
		}
	}
}
