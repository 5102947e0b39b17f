/*
 * Modal dialog for picking a path relative to the project's web application folder.
 * createSelectionGroup builds a text field and a single-selection tree of that folder's workspace
 * resources. Clicking a tree entry writes its path into the text, with the folder's own full path
 * cut off the front, and every text change is copied into fileName by handleEvent. Callers set
 * fileName before open, which preselects the matching resource, and read it back after OK.
 */
package jp.co.eldeto.fw.producer.core.properties;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Listener is implemented only for the text field's Modify event, so fileName follows the field
 * content whether it was typed or set from the tree.
 */
public class FileSelectionDialog extends Dialog implements Listener {

	// サイズ関連
	private static final int TEXT_FIELD_WIDTH = 300;	//テキスト・フィールドの幅
	private static final int SIZING_SELECTION_PANE_HEIGHT = 150;

	// WEBアプリフォルダ
	private IContainer root;
	
	/** ファイル名 */
	private String fileName = "";

	/** 表現用のテキスト */
	private Text fileText;

	/**
	 * デフォルトのコンストラクタ
	 */
	public FileSelectionDialog(Shell shell) {
	  super(shell);
	}

	/**
	 * 特徴記載欄述を設定
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(CoreConst.FILE_SELECTION_TITLE);
		shell.setImage(CorePlugin.getImage("file.gif"));
	}

	/**
	 * 表示内容の設定
	 */
	protected Control createDialogArea(Composite parent) {
		return createSelectionGroup(parent);
	}

	/**
	 * サブのプロジェクト選択グループの作成
	 * 表示用のツリー表現作成
	 *
	 * @param parent SWT 親コントロール
	 * @return 作成したコントロール
	 */
	public Control createSelectionGroup(Composite parent) {
		Composite selectionGroup =  new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();

		layout.numColumns = 1;
		selectionGroup.setLayout(layout);
		selectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label fileLabel = new Label(selectionGroup, SWT.NONE);
		fileLabel.setText(CoreConst.FILE_SELECTION_LABEL);
		fileText = new Text(selectionGroup, SWT.BORDER);

		// GridData一般以下の属性に影響を与える一般的または空にする水平・垂直スペースのどちらかグリッドセルなどの消費できる量を制御します。定数" [一般] フィル ' を設定する多数の公開フィールドを持っています。ユーザバイ水平の空間を使用、水平方向に、それを埋めるために特にです".......[JavaDoc]より
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = TEXT_FIELD_WIDTH;
		fileText.setLayoutData(data);
		// The text is filled before the Modify listener is added, so this initial set does not go
		// through handleEvent; fileName already holds the same value.
		fileText.setText(fileName);
		fileText.setEnabled(true);
		fileText.addListener(SWT.Modify, this);

		//ツリー作成用コンテナ
		Composite fileSelectionGroup = new Composite(selectionGroup, SWT.NONE);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		// Gives the tree pane a preferred height of 150 pixels.
		spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;

		fileSelectionGroup.setLayout(new FillLayout());
		fileSelectionGroup.setLayoutData(spec);

		// [JavaDoc]
		// TreeViewer(Composite parent, int style)
		//	 SWT ツリー コントロールを内部に作成し、それを含む新しい TreeViewer を作成します。
		// 	SWT Composite:基底 SWT WIDGET クラスのすべての通常のコンテナは、子ウィジットを含む機能への一般的な共通のサブクラスです。
		// Viewer
		TreeViewer tree = new TreeViewer(fileSelectionGroup, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		tree.setContentProvider(new WorkbenchContentProvider());
		tree.setLabelProvider(new WorkbenchLabelProvider());

		// 選択イベント追加
		tree.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection = (IStructuredSelection)event.getSelection();

        Object sel = selection.getFirstElement();
        if(sel instanceof IContainer) {
          treeChanged((IContainer)sel);
        } else if(sel instanceof IFile) {
          treeChanged((IFile)sel);
        }
      }
		});

		// 本文(Project profile)
		CoreProject project = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		// root must be set here, before any selection event, since treeChanged cuts root's
		// full-path length from each selected path.
		root = project.getWebAppFolder();
		tree.setInput(root);

		//ファイル名から初期選択サイトを絞り込む
		if (fileName.length() > 0) {
			// fileName is appended to the folder's file-system location; for example, root at
			// /ws/proj/WebContent and fileName "/WEB-INF/web.xml" give
			// /ws/proj/WebContent/WEB-INF/web.xml, which is then mapped back to a workspace
			// resource so the tree can select it.
			IPath path = root.getLocation().append(fileName);
			if (path.toFile().exists()) {
				if (path.toFile().isDirectory()) {
					Object obj = CorePlugin.getWorkspace().getRoot().getContainerForLocation(path);
					tree.setSelection(new StructuredSelection(obj));
				} else {
					Object obj = CorePlugin.getWorkspace().getRoot().getFileForLocation(path);
					tree.setSelection(new StructuredSelection(obj));
				}
			}
		} 

		return selectionGroup;
	}

	/**
	 * ツリーイベント処理
	 * public interface ISelectionChangedListener
     * 　変更を選択へのインターフェイスを実装可能選択プロバイダが変更されたときに通知されるオブジェクトのクライアント。
	 * @see ISelectionProvider
	 */
	public void treeChanged(IContainer container) {
		if( container == null ) {
			fileText.setText("");
		} else {
			String path = container.getFullPath().toString();
			String root_path = root.getFullPath().toString();
			// The path keeps its leading slash: root /proj/WebContent and a file
			// /proj/WebContent/WEB-INF/web.xml give /WEB-INF/web.xml, and selecting root itself
			// gives an empty string.
			fileText.setText(path.substring(root_path.length()));	
		}
	}

	/**
	 * ツリーイベント処理
	 */
	public void treeChanged(IFile file) {
		// Differs from the container overload only in parameter type and produces the same
		// root-relative text.
		if( file == null ) {
			fileText.setText("");
		} else {
			String path = file.getFullPath().toString();
			String root_path = root.getFullPath().toString();
			fileText.setText(path.substring(root_path.length()));	
		}
	}

	/**
	 * イベント処理：テキスト変更
	 */
	public void handleEvent(Event event) {
		// Runs on each keystroke and on every setText from the tree, so getFileName after OK
		// returns whatever the field last showed.
		fileName = fileText.getText();
	}

	/**
	 * ファイル名の取得
	 * @return fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * ファイル名の設定(パス含む)
	 * @param filename
	 */
	public void setFileName(String filename) {
		this.fileName = filename;
	}

}
