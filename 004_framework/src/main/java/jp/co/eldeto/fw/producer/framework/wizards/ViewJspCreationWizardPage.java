/*
 * Wizard page where the user names a JSP path relative to the project's web app folder, either by
 * typing it or by picking an item in a workspace tree rooted at that folder. A tree selection
 * rewrites the text box. Each text change goes through handleEvent into fileName and the
 * page-complete flag. createNewFile turns the name into a file handle under the root folder, and
 * getInitialContents writes a skeleton JSP that shows the name in its title and body.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * JSPファイル生成ウィザードページ
 */
public class ViewJspCreationWizardPage
		extends WizardPage
		implements Listener{

	/** ファイル名 */
	private String fileName = "";
	/** ファイル名テキスト */
	private Text fileText;
	/** ファイルのルートフォルダ */
	private IFolder root;
	/** ツリー区画の高さ */
	private static final int SIZING_SELECTION_PANE_HEIGHT = 150;

	/**
	 * コンストラクタ
	 *
	 * @param fileName ファイル名
	 */
	public ViewJspCreationWizardPage(String fileName) {

		// The page starts incomplete; handleEvent sets completion once the text box holds a valid
		// name.
		super("ViewJspCreationWizardPage");


		setTitle(CoreConst.WIZARD_JSP_TITLE);
		setDescription(CoreConst.WIZARD_JSP_DESCRIPTION);

		// Stored before any controls exist; createSelectionGroup copies it into the text box and
		// uses it to preselect a tree item.
		setFileName(fileName);

		// 開始時点ではページの完成を許可しない
		setPageComplete(false);
	}


	/**
	 * 初期コンポーネントの生成
	 *
	 * @param parent 親コンポーネント
	 */
	public void createControl(Composite parent) {
		setControl(createSelectionGroup(parent));
	}

	/**
	 * ツリービューセレクターを生成
	 *
	 * @param parent 親コンポーネント
	 * @return 生成したコントロール
	 */
	public Control createSelectionGroup(Composite parent) {

		// 最上位のグループを作成
		Composite selectionGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		selectionGroup.setLayout(layout);
		selectionGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		// セレクターにラベルを追加
		Label fileLabel = new Label(selectionGroup, SWT.NONE);
		fileLabel.setText(CoreConst.FILE_SELECTION_LABEL);

		// ファイル名を区画
		fileText = new Text(selectionGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		fileText.setLayoutData(data);
		// The listener is attached before setText, so setting the seeded name already runs
		// handleEvent and sets the page-complete flag.
		fileText.addListener(SWT.Modify, this);
		fileText.setText(fileName);
		fileText.setEnabled(true);

		// ツリーカテゴリ区画
		Composite fileSelectionGroup = new Composite(selectionGroup, SWT.NONE);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;
		fileSelectionGroup.setLayout(new FillLayout());
		fileSelectionGroup.setLayoutData(spec);

		// SWT.SINGLE allows one selected item, so getFirstElement in the listener covers the whole
		// selection.
		TreeViewer tree = new TreeViewer(fileSelectionGroup,SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		tree.setContentProvider(new WorkbenchContentProvider());
		tree.setLabelProvider(new WorkbenchLabelProvider());
		tree.addSelectionChangedListener(new ISelectionChangedListener() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
			 */
			public void selectionChanged(SelectionChangedEvent event) {

				IStructuredSelection selection = (IStructuredSelection)event.getSelection();

				Object sel = selection.getFirstElement();
				// Containers are checked before files. An empty selection yields null, matches
				// neither branch and leaves the text unchanged.
				if(sel instanceof IContainer)
					treeChanged((IContainer)sel);
				else
				if(sel instanceof IFile)
					treeChanged((IFile)sel);
			}
		});

		CoreProject coreProject =
			CoreProject.getCoreProject(CorePlugin.getJavaProject());
		// Both createNewFile and treeChanged depend on this field, so they work only after
		// createControl has run.
		root = coreProject.getWebAppFolder();

		tree.setInput(root);

		if(this.fileName.length() > 0) {
			// The name is appended to the root's file-system location; for example, a root at
			// /ws/p/WebContent with "/top.jsp" gives /ws/p/WebContent/top.jsp. Only an existing
			// directory or file is preselected.
			IPath path = root.getLocation().append(this.fileName);
			if(path.toFile().exists()) {
				if(path.toFile().isDirectory()) {
					Object obj =
						CorePlugin.getWorkspace().getRoot().getContainerForLocation(path);
					// Setting the selection fires the listener above, which writes the same
					// root-relative path back into the text box.
					tree.setSelection(new StructuredSelection(obj));
				} else {
					Object obj =
						CorePlugin.getWorkspace().getRoot().getFileForLocation(path);
					tree.setSelection(new StructuredSelection(obj));
				}
			}
		}
		return selectionGroup;
	}

	/**
	 * ツリーの変更に伴い、テキストボックスの内容を変更
	 * @param container 選択されたコンテナ
	 */
	public void treeChanged(IContainer container) {

		if(container == null) {
			this.fileText.setText("");
			return;
		}
		String path = container.getFullPath().toString();
		String root_path = this.root.getFullPath().toString();
		// The root's workspace path is stripped from the front; for example, /p/WebContent/pages
		// under root /p/WebContent leaves "/pages". The tree shows items below the root, so the
		// prefix matches.
		this.fileText.setText(path.substring(root_path.length()));
	}

	/**
	 * ツリーの変更に伴い、テキストボックスの内容を変更
	 * @param file 選択されたファイル
	 */
	public void treeChanged(IFile file) {

		if(file == null) {
			this.fileText.setText("");
			return;
		}
		String path = file.getFullPath().toString();
		String root_path = this.root.getFullPath().toString();
		// Same rule for files: /p/WebContent/top.jsp under root /p/WebContent becomes "/top.jsp".
		this.fileText.setText(path.substring(root_path.length()));
	}

	/**
	 * ファイル名ボックスの変更時に、ファイル名を変更
	 *
	 * @param event イベント情報
	 */
	public void handleEvent(Event event)	{

		fileName = fileText.getText();
		// The page is complete only when the name is longer than two characters and starts with
		// "/": "/a" fails, "/ab" passes and "ab.jsp" fails.
		setPageComplete((fileName.length() > 2) && (fileName.indexOf("/") == 0));
	}

	 /**
	  * ファイル名を返す
	  *
	  * @return ファイル名
	  */
	 public String getFileName() {
	     return this.fileName;
	 }

	/**
	 * ファイル名を設定する
	 *
	 * @param filename ファイル名
	 */
	public void setFileName(String filename) {

	    this.fileName = filename;
	}

	/**
	 * ファイルの初期情報を返す。
	 */
	public InputStream getInitialContents() {
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    // The PrintStream encodes with the platform default charset, and println ends each line
	    // with the platform line separator.
	    PrintStream contents = new PrintStream(bout);

    	contents.println(CoreConst.JSP_CONTENT_TYPE);
    	contents.println(CoreConst.JSP_ERROR_PAGE);
    	contents.println(CoreConst.JSP_TAGLIB);
    	contents.println(CoreConst.JSP_DOC_TYPE);

    	contents.println("<HTML>");

    	contents.println("    <HEAD>");
    	contents.println("        " + CoreConst.JSP_META_DATA);
    	// The name appears as it is in both the title and the body, for example "/top.jsp".
    	contents.println("        <TITLE>" + getFileName() + "</TITLE>");
    	contents.println("    </HEAD>");

    	contents.println("    <BODY>");
    	contents.println("        " + getFileName() + " Page<BR>");
    	contents.println("    </BODY>");

    	contents.println("</HTML>");

        return new ByteArrayInputStream(bout.toByteArray());
	}

    /**
     * ルートフォルダ配下の新規ファイルのハンドルを返す
     *
     * @return 新規ファイル
     */
	public IFile createNewFile() {

        // Returns only a handle for the name under the root folder; nothing is created here, and
        // the caller checks whether the file exists.
        return this.root.getFile(getFileName());
	}


}
