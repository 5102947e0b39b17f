/*
 * Builds an editing panel for the env-entry children of a WebAppModel: a title bar, then an
 * EnvEntryTableViewer filled with the model's EnvEntryModel children, with a context menu whose
 * actions add, move up, move down and delete entries. Each action changes the shared model,
 * re-sorts its children with an InstanceComparator over WebAppModel.CHILD_MODELS and resets the
 * viewer's input so the table shows the new state. The constructor must store the model before
 * calling create(), because create() reads the model to fill the table.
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
import jp.co.eldeto.fw.producer.setting.web.models.EnvEntryModel;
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

/**
 * env-entry要素編集エディタ用
 */
public class EnvEntryEditor extends GridComposite {

	/**
	 * Shared web-app model: the table input and every menu action read and change its children.
	 */
	private WebAppModel model = null;
	private TextActionHandler textActionHandler = null;
	private EnvEntryTableViewer envEntryTableViewer = null;

	public EnvEntryEditor(Composite parent,WebAppModel model,TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}

	/**
	 * レイアウト作製
	 */
	private void create(){
		//タイトルバーの作製
		new TitleBar(this, SettingPlugin.getResourceString("editor.env_entry.title"));

		//メインコンポジット作製
		GridComposite main = new GridComposite(this, 1, 10, 5);


		//ResourceRefコンポジット作製
		GridComposite compositeResourceRef = new GridComposite(main, 1, 10, 5);
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);

		//リスト表示部作製
		envEntryTableViewer = new EnvEntryTableViewer(compositeResourceRef);
		// The input holds the model's own env-entry objects, so cell edits in the viewer write
		// straight into the model.
		envEntryTableViewer.setInput(model.getChildren(EnvEntryModel.class));
		Table table = envEntryTableViewer.getTable();
		layoutData = new GridData();
		// Fixed size hint of 500 by 300 pixels for the table.
		layoutData.widthHint = 500;
		layoutData.heightHint = 300;
		table.setLayoutData(layoutData);

		//メニューの作製
		ViewerMenuManager menuMgr = new ViewerMenuManager(this.envEntryTableViewer);

		// Each ViewerAction gets the table from the menu manager through getViewer() and hands it
		// to one of the handler methods below.
		ViewerAction action1 = new ViewerAction() {
			public void run() {
				addSecurityRoleAction(getViewer());
			}
		};
		action1.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action1);

		ViewerSeparator sep1 = new ViewerSeparator();
		// Unlike the add action, the separators and the up, down and delete actions are all
		// flagged with setSelection(true).
		sep1.setSelection(true);
		menuMgr.add(sep1);

		action1 = new ViewerAction() {
			public void run() {
				upSecurityRoleAction(getViewer());
			}
		};
		action1.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action1.setSelection(true);
		menuMgr.add(action1);

		action1 = new ViewerAction() {
			public void run() {
				downSecurityRoleAction(getViewer());
			}
		};
		action1.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action1.setSelection(true);
		menuMgr.add(action1);

		ViewerSeparator sep2 = new ViewerSeparator();
		sep2.setSelection(true);
		menuMgr.add(sep2);

		action1 = new ViewerAction() {
			public void run() {
				deleteSecurityRoleAction(getViewer());
			}
		};
		action1.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action1.setSelection(true);
		// The Delete key also triggers the delete action.
		action1.setAccelerator(SWT.DEL);
		menuMgr.add(action1);
	}

	public WebAppModel getModel() {
		return model;
	}
	public void setModel(WebAppModel model) {
		this.model = model;
	}
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}


	/**
	 * Moves the first selected entry one place later. The index comes from getChildIndex, so it is
	 * a position among all of the model's children, not only env entries. For example, index 2
	 * becomes moveChild(2, 3). The move happens before the sort, and the viewer is then rebuilt
	 * from the sorted children.
	 */
	final void downSecurityRoleAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		if(!tableViewer.getSelection().isEmpty()){
	   		TreeModel m =  (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(m);
			model.moveChild(idx , idx + 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren(EnvEntryModel.class));
			// After the input reset, the selection the viewer now reports is set again.
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Mirror of the down action: moveChild(idx, idx - 1). Here the input is all children, and only
	 * the EnvEntryModel filter installed in EnvEntryTableViewer narrows what is shown.
	 */
	final void upSecurityRoleAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		if(!tableViewer.getSelection().isEmpty()){
	   		TreeModel m =  (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(m);
			model.moveChild(idx , idx - 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Adds a new entry named through model.getUnique, from the resource base name and the
	 * "env-entry-name" attribute. It then sorts, reloads, selects the new row and opens the editor
	 * on column 0, so the user can rename the entry at once.
	 */
	final void addSecurityRoleAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;

		EnvEntryModel newModel = new EnvEntryModel();
		newModel.setEnvEntryName(model.getUnique(SettingPlugin.getResourceString("editor.env_entry.key"), "env-entry-name"));
		model.addChild(newModel);
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(getModel().getChildren());
		tableViewer.setSelection(new StructuredSelection(newModel));
		tableViewer.editElement(newModel, 0);
	}

	/**
	 * Deletes the first selected entry after a confirmation dialog that shows its name, then
	 * selects the row above it.
	 */
	final void deleteSecurityRoleAction(Viewer viewer) {
		if(viewer.getSelection().isEmpty()){
			return;
		}

		TableViewer tableViewer = (TableViewer) viewer;
		// This local variable shadows the model field; it is the selected table element, not the
		// WebAppModel.
		Object model = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
		EnvEntryModel item = (EnvEntryModel) model;

		if (CommonDialog.DeleteConfirmDialog(getShell(), item.getEnvEntryName())) {
			// Row index of the entry just before the deleted one. It is taken before removal,
			// while the table still holds the old rows.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;

			item.remove();
			tableViewer.setInput(getModel().getChildren(EnvEntryModel.class));

			// If the last entry was removed, there is no row to select.
			if (tableViewer.getTable().getItemCount() == 0) {
				return;
			}

			// Deleting row 0 gives -1, which is clamped to 0 so the row that moved up into first
			// place is selected. Deleting row 3 selects row 2.
			if (idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}

}
