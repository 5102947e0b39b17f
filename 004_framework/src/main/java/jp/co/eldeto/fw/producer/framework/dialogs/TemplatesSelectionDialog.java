/*
 * Shows a dialog whose tree lists the templates held by the framework entry. The steps match the
 * application dialog: set the template tree model, or an empty one with no entry, then register
 * TemplateModel with the filter and the label provider with its icon and "label" text, and install
 * the template content provider.
 */
package jp.co.eldeto.fw.producer.framework.dialogs;

import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeSelectionDialog;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateTreeContentProvider;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;

/**
 * テンプレート選択ダイアログ
 *
 */
public class TemplatesSelectionDialog extends TreeModelTreeSelectionDialog {
/**
 * テンプレート選択ダイアログのコンストラクタ
 * @param parentShell 親シェルインスタンス
 */
	public TemplatesSelectionDialog(Shell parentShell) {
		super(parentShell);

		// The template list is read once, in the constructor, so later changes to the entry do not
		// reach an open dialog.
		setModel(getTemplateList());
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// TemplateModel is the only model type this dialog adds to the filter and label settings.
		this.getFilter().addInstance(TemplateModel.class);

		//ラベル用設定
		getLabelProvider().add(TemplateModel.class, FrameworkPlugin.getImage("temp_editor.gif"), "label");

		//ツリー用設定
		setContentProvider(new TemplateTreeContentProvider());
	}
	
	/**
	 * テンプレートのツリーモデルを取得
	 * @return ツリーモデル
	 */
	private TreeModel getTemplateList() {
		FrameworkEntry entry = FrameworkPlugin.getEntry();
		// Without a framework entry, an empty TreeModel stands in so the dialog can still open,
		// showing no templates.
		if(entry == null) return new TreeModel();
		
		return entry.getTemplateListModel();
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.composite.TreeModelTreeSelectionDialog#configureViewer(org.eclipse.jface.viewers.TreeViewer)
	 */
	protected void configureViewer(TreeViewer viewer) {
		// The superclass configuration runs before the auto-expand level is set.
		super.configureViewer(viewer);
		// Every template node is expanded when the tree is shown.
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
	}
	
}
