/*
 * Shows a dialog whose tree lists the applications held by the framework entry. The constructor
 * passes the superclass the application tree model, or an empty model when no entry is loaded. It
 * then registers ApplicationModel with the filter, gives that type an icon and the "label"
 * property as its text, and installs the application content provider. configureViewer adds to the
 * superclass's viewer setup.
 */
package jp.co.eldeto.fw.producer.framework.dialogs;

import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeSelectionDialog;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationTreeContentProvider;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;

/**
 * アプリケーション選択ダイアログ
 *
 */
public class ApplicationSelectionDialog extends TreeModelTreeSelectionDialog {
/**
 * アプリケーション選択ダイアログのコンストラクタ
 * @param parentShell 親シェルインスタンス
 */
	public ApplicationSelectionDialog(Shell parentShell) {
		super(parentShell);

		// The model is read once, during construction, so the tree shows the application list as
		// it stands when the dialog is created.
		setModel(getApplicationList());
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// ApplicationModel is the only model type this dialog adds to the filter and to the label
		// provider.
		this.getFilter().addInstance(ApplicationModel.class);

		//ラベル用設定
		getLabelProvider().add(ApplicationModel.class, FrameworkPlugin.getImage("app_editor.gif"), "label");

		//ツリー用設定
		setContentProvider(new ApplicationTreeContentProvider());
	}
	
	/**
	 * アプリケーションのツリーモデルを取得
	 * @return ツリーモデル
	 */
	private TreeModel getApplicationList() {
		FrameworkEntry entry = FrameworkPlugin.getEntry();
		// With no framework entry loaded, an empty TreeModel is handed over instead of null, so
		// the dialog still opens with an empty tree.
		if(entry == null) return new TreeModel();
		
		return entry.getApplicationListModel();
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.composite.TreeModelTreeSelectionDialog#configureViewer(org.eclipse.jface.viewers.TreeViewer)
	 */
	protected void configureViewer(TreeViewer viewer) {
		// The superclass sets the viewer up first, and the auto-expand level is applied to the
		// viewer it has configured.
		super.configureViewer(viewer);
		// Every application node is expanded when the tree is shown.
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
	}
	
}
