/*
 * Modal dialog for picking a folder inside the current Java project. createSelectionGroup builds a
 * read-only text field and a single-selection tree of the whole workspace, filtered down to that
 * project and its folders. Choosing a tree entry writes its path into the text without the project
 * name, and each text change is copied into fileName. Callers set fileName before open to
 * preselect that folder and read it back after OK.
 */
package jp.co.eldeto.fw.producer.core.properties;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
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
 * Listener serves only the text field's Modify event, which keeps fileName in step with what the
 * tree writes into the field.
 */
public class FolderSelectionDialog extends Dialog implements Listener {

	// サイズ関連
	private static final int TEXT_FIELD_WIDTH = 300;	//テキスト・フィールドの幅
	private static final int SIZING_SELECTION_PANE_HEIGHT = 150;

	/** プロジェクト */
	private IJavaProject project = null;

	/** ファイル名 */
	private String fileName = "";

	/** 表現用のテキスト */
	private Text fileText;

	/**
	 * デフォルトのコンストラクタ
	 */
	public FolderSelectionDialog(Shell shell) {
	  super(shell);
	}

	/**
	 * 特徴記載欄述を設定
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(CoreConst.FOLDER_SELECTION_TITLE);
		shell.setImage(CorePlugin.getImage("folder.gif"));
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
		fileLabel.setText(CoreConst.FOLDER_SELECTION_LABEL);
		fileText = new Text(selectionGroup, SWT.BORDER);

		// GridData一般以下の属性に影響を与える一般的または空にする水平・垂直スペースのどちらかグリッドセルなどの消費できる量を制御します。定数" [一般] フィル ' を設定する多数の公開フィールドを持っています。ユーザバイ水平の空間を使用、水平方向に、それを埋めるために特にです".......[JavaDoc]より
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = TEXT_FIELD_WIDTH;
		fileText.setLayoutData(data);
		fileText.setText(fileName);
		// The field is disabled, so the tree is the only way to change the value; text set from
		// code still fires Modify.
		fileText.setEnabled(false);
		fileText.addListener(SWT.Modify, this);

		//ツリー作成用コンテナ
		Composite fileSelectionGroup = new Composite(selectionGroup, SWT.NONE);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;

		fileSelectionGroup.setLayout(new FillLayout());
		fileSelectionGroup.setLayoutData(spec);

		// project is read here, before the filter and initial selection below use it; when it is
		// null, the filter hides everything and no initial selection is made.
		project = CorePlugin.getJavaProject();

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

		// フィルターを追加
		tree.addFilter(new ViewerFilter() {
		    public boolean select(Viewer viewer, Object parentElement, Object element) {
		    	if(project == null) return false;

		    	if(element instanceof IProject) {
		    		IProject target = (IProject)element;
		    		// Projects are matched by name, so only the current project shows among the
		    		// workspace root's children.
		    		if( target.getName().equals(project.getProject().getName()) )
		    			return true;

		    		return false;
		    	} else if(element instanceof IFile) {
		    		// Files are hidden, leaving folders and other non-file elements under the
		    		// project.
		    		return false;
		    	}

		    	return true;
		    }
		});

		// 本文(Workspace profile)
		tree.setInput(CorePlugin.getWorkspace().getRoot());

		//ファイル名から初期選択サイトを絞り込む
		if (project != null && fileName.length() > 0) {
			// fileName is read as a project-relative folder path, the same form treeChanged
			// writes; for example, "src/main" gives folder src/main in the project.
			IFolder path = project.getProject().getFolder(fileName);
			if(path != null && path.exists()) {
				tree.setSelection(new StructuredSelection(path));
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
			// makeRelative drops the leading slash and removeFirstSegments(1) drops the project
			// name, so /proj/src/main becomes src/main, and selecting the project itself gives an
			// empty string.
			fileText.setText(container.getFullPath().makeRelative().removeFirstSegments(1).toString());
		}
	}

	/**
	 * ツリーイベント処理
	 */
	public void treeChanged(IFile file) {
		if( file == null ) {
			fileText.setText("");
		} else {
			// Uses the same project-relative form as the container overload.
			fileText.setText(file.getFullPath().makeRelative().removeFirstSegments(1).toString());
		}
	}

	/**
	 * イベント処理：テキスト変更
	 */
	public void handleEvent(Event event) {
		// Runs on each setText from tree selection, so getFileName after OK returns the last
		// selected folder, or the preset value if nothing was chosen.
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
