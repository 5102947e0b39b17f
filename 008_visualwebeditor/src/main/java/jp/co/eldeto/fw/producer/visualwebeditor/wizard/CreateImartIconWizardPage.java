/*
 * Collects a toolbar icon's image path, name and link for the editor file that the page was opened
 * from. The browse button opens a file dialog that shows two trees: the project's web app folder
 * in the workspace and a folder on disk, which is the parent of the server's WEB-INF folder. The
 * chosen image's path under the matching root goes into the url field, and its base directory is
 * kept in imgpath, which getImgPath puts in front of it. Only the name is checked, so the page
 * stays incomplete until a name is typed. The getters read the dialog fields, so createControl
 * must run before any of them is called.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ProjectUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * ツールバーアイコン用のウィザードページクラス。
 */
public class CreateImartIconWizardPage extends AbstractCreateElementWizardPage {
	// フィールド
	private StringDialogField name;
	private StringDialogField href;
	private StringButtonDialogField url;	
	/**
	 * Set in the constructor from the editor input, and passed as the starting file whenever the
	 * selection dialog is opened.
	 */
	private IFile editorFile;
	private double aspectRatio;
	private boolean modifyingRatio;
	private int actualHeight;
	private int actualWidth;
	private int wizType;
	/**
	 * The base directory of the last successful selection: the project's web app folder on disk,
	 * or the server document folder. It is null until then and keeps its old value if a later
	 * selection fails.
	 */
	private String imgpath;
	/**
	 * Looked up again each time the selection dialog is opened; the code after the dialog closes
	 * also reads the web app folder from it.
	 */
	private CoreProject cProject;
	/**
	 * The last selection passed to the dialog's validator. After the dialog closes with OK, it is
	 * read as the chosen item.
	 */
	private Object[] selectionItem;
	/**
	 * The path of the last chosen image, relative to its root. It is "" after a cancel or a failed
	 * selection.
	 */
	private String imartFile;
		
	public String getImgPath() {
		// For example, imgpath "/ws/proj/WebContent" and url "/img/a.gif" give
		// "/ws/proj/WebContent/img/a.gif". If nothing has been picked through the dialog, the url
		// text comes back unchanged.
		String iconPath = url.getText();
		if (imgpath != null) iconPath = imgpath + url.getText();
		return iconPath;	 
	}

	public String getURL() {
		String iconpath ="";
		// Only one leading slash is removed, so "/img/a.gif" gives "img/a.gif". The length check
		// stops substring from throwing on an empty field, which gives "".
		if ((url.getText().length() > 0) && (url.getText().substring(0,1).equals("/"))){ // 先頭の「/」を除く

			iconpath = url.getText().substring(1);
			
		} else {
			iconpath = url.getText();			
		}
		return iconpath;
	}

	public String getName() {
		return this.name.getText();
	}	

	public String getHref() {
		return this.href.getText();
	}
	
	/**
	 * The editor input must be an IFileEditorInput; any other input makes the cast below throw
	 * ClassCastException.
	 */
	public CreateImartIconWizardPage(IEditorInput input, int type) {
		// 親クラスの呼び出し
		super("");
		
		// タイトル、説明の設定
		setTitle(ImartTagMessages.imartj2eeToolbarIconWizard_WindowTitle);
		setDescription(ImartTagMessages.imartj2eeToolbarIconWizard_WindowDescription);

		// インプットよりファイルオブジェクトを取得
		this.editorFile = (((IFileEditorInput) (input)).getFile());
	}
	
	/**
	 * コントロールの作成
	 */
	public void createControl(Composite parent) {
		// コンポジットの作成
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns, to match the doFillIntoGrid(composite, 3) calls below, so each field
		// takes one row.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// url のフィールド初期化、アクション設定、コントロール取得
		this.url = new StringButtonDialogField(getAdapter());
		this.url.setLabelText(ImartTagMessages.imartj2eeToolbarIconWizardPage_iconLabel);
		this.url.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		this.url.doFillIntoGrid(composite, 3);
		this.url.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(this.url.getTextControl(composite));
		
		// name のフィールド初期化、アクション設定、コントロール取得
		this.name = new StringDialogField();
		this.name.setLabelText(ImartTagMessages.imartj2eeToolbarIconWizardPage_nameLabel);
		this.name.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(this.name.getTextControl(composite));
		this.name.setDialogFieldListener(getAdapter());
		
		// href のフィールド初期化、アクション設定、コントロール取得
		this.href = new StringDialogField();
		this.href.setLabelText(ImartTagMessages.imartj2eeToolbarIconWizardPage_hrefLabel);
		this.href.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(this.href.getTextControl(composite));
		// Only name has a check in validate, so a change to url or href re-runs the same name
		// check.
		this.href.setDialogFieldListener(getAdapter());
		
		// コントロールの設定
		setControl(composite);
		// 初期ステータスの設定
		setPageComplete(false);
	}
	
	/**
	 * 相対パスの取得
	 * @param image 画像ファイル
	 * @param editor 編集中ファイル
	 * @return 相対パス
	 */
	public static String getRelativePath(IFile image, IFile editor) {

		// imgPath - 画像ファイルパス
		IPath imgPath = image.getProjectRelativePath();
		// editorPath - エディタパス
		IPath editorPath = editor.getProjectRelativePath();
		// Path - 画像ファイルパスのセグメント長より、末尾のセグメントの手前までで始まる部分のパス
		imgPath.uptoSegment( imgPath.segmentCount() - 1 );
		// dir - エディタパスのセグメント長より、末尾の手前までで始まる部分のパス(フォルダのみ)
		IPath dir = editorPath.uptoSegment( editorPath.segmentCount() - 1 );
		// path - フォルダを比較元とした画像ファイルの相対パス
		String path = ProjectUtil.getRelativePath( dir, imgPath );
		
		// 相対パスの取得
		return path;
	}
	
	/**
	 * ボタン押下時のアクション
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		// ファイル選択ダイアログをオープン
    	int state =  showProjectFileSelectionDialog(ImartTagMessages.imartj2eeToolbarIconWizard_WindowTitle,
    			 ImartTagMessages.imartj2eeToolbarIconWizard_WindowDescription,
    			 editorFile);

    	// キャンセル以外のクリック時
    	if ((state == Window.OK)&&(imartFile != null && !imartFile.equals(""))) {
    		// Reached only when the dialog returned OK and a path was produced. A cancel or an
    		// empty result leaves the current text as it was.
    		url.setText(imartFile);
    	}
	}

	/**
	 * Customボタン押下時のアクション
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		// 処理なし
	}

	/**
	 * status を更新するアクション
	 */
	protected void dialogFieldChanged(DialogField field) {
		// ステータスの更新
		this.updateStatus( this.validate() );
	}

	/**
	 * List選択時のアクション
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}
	
	/**
	 * ダブルクリック時のアクション
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
		// 処理なし
	}
	
	/**
	 * 編集時のバリデータ
	 * @return IStatus ステータス
	 */
	private IStatus validate() {
		// OK ステータスの取得
		IStatus status = OK_STATUS;

		// name 項目のチェック
		if ( Util.isNullOrEmpty( this.name.getText() ) ) {
			// An empty url or href is allowed. Only an empty name blocks completion.
			status = new StatusInfo( IStatus.ERROR, ImartTagMessages.CreateImartIconWizardPage_Name_Empty_msg );
		}

		// ステータスの取得
		return status;
	}
	
	/**
	 * ファイルダイアログを表示し、ウィザードを更新
	 */
	public int showProjectFileSelectionDialog(String theTitle, String theMessage, IFile theStartingFile) {
	       // initializing things
        IFile file = null;

        // Label Provider
        ILabelProvider lp = new WorkbenchLabelProvider();
        // Workbench providers show the workspace tree. The ContextFileTree pair below shows the
        // java.io.File tree under the server folder.
        ITreeContentProvider cp = new WorkbenchContentProvider();
        ILabelProvider lp2 = new ContextFileTreeLabelProvider();
        ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

        FileSelectDialog dialog =
            new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);

        // With single selection, the code after the dialog closes only has to handle one element.
        dialog.setAllowMultiple(false);
        // setting title
        dialog.setTitle(theTitle);
        // setting message
        dialog.setMessage(theMessage);

        // setting input (Debugサーバ上も参照できるようにする)
        IProject project = getProject();
        IJavaProject proj = Util.getJavaProject(project);
        // The nature is added to the project before getCoreProject, and the code right after reads
        // the server WEB-INF folder from the returned object.
        CoreProject.addNature(proj);
        cProject = CoreProject.getCoreProject(proj);
        IPath path = cProject.getServerWebInfFolder();

        // For example, a WEB-INF path of "/srv/app/WEB-INF" becomes "/srv/app", which is used as
        // the document root on disk.
        path = path.removeLastSegments(1);	// WEB-INFフォルダじゃなくしたいので
        // A portable string uses forward slashes. That is why the File path is converted to
        // forward slashes before it is compared with this value.
        String debugServerDocPath = path.toPortableString();

        // ツリー構造のトップとして使用
        dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));

        // setting validator
        dialog.setValidator(
            new ISelectionStatusValidator() {
                // A workspace image is tested with isImageFile and a disk file with isImageIOFile.
                // Any other first element gives an error status, which keeps OK from being
                // accepted.
                public IStatus validate(Object[] selection) {
                	// Stored on every call, so the value read after the dialog closes is the
                	// selection that was checked last.
                	selectionItem = selection;	//選択されたオブジェクト格納用

                    if ((selection != null) && (selection.length > 0)) {
                		if (selection[0] instanceof IFile) {
	                        IFile file = (IFile) selection[0];
	                        if (Util.isImageFile(file)) {
	                            return Util.getOKStatus();
	                        }
                		} else if (selection[0] instanceof File) {
	                        File file = (File) selection[0];
	                        if (Util.isImageIOFile(file)) {
	                            return Util.getOKStatus();
	                        }
                		}
                		return new StatusInfo(IStatus.ERROR,
                				ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));  //$NON-NLS-1$
                    }
                    // A null or empty selection is reported as OK.
                    return Util.getOKStatus();
                }
            });

        File debugFile = null;
        // Stays "" when the dialog is cancelled, and that is what imartFile gets.
        String fullPath = "";

        // opening dialog
        if (dialog.open() == Window.OK) {

        	Object[] elements = selectionItem;
	      	// The workspace full path of the web app folder, for example "/proj/WebContent".
	      	String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();

        	// 選択されたリソース（IFile または File）ごとの処理
        	if ((elements != null) && (elements.length == 1) && (elements[0] instanceof IFile)) {
	        	try {
					file = (IFile) elements[0];
					fullPath = file.getFullPath().toPortableString();

					// For example, "/proj/WebContent/img/a.gif" becomes "/img/a.gif". A file
					// outside that folder keeps its full workspace path.
					if (fullPath.indexOf(webAppPath) != -1) {	// WebContents以下の場合のみ
						fullPath = fullPath.substring(webAppPath.length());	//WebContents以降を対象
					}

                	// For example, a project location of "/ws/proj" gives "/ws", and adding
                	// "/proj/WebContent" gives imgpath "/ws/proj/WebContent".
                	String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
                	projectPath = Util.flipPathSeparatorsForward(projectPath);
					imgpath = projectPath + webAppPath;

				} catch (Exception ex) {
					// The error is only printed, so fullPath may already hold a partly processed
					// value that still reaches imartFile.
					ex.printStackTrace();
				}
	        } else if ((elements != null) && (elements.length == 1) && (elements[0] instanceof File)) {
	        	try {
	        		debugFile = (File) elements[0]; //Debugサーバ内イメージ取得
					fullPath = debugFile.getPath();
					// For example, "C:\srv\app\img\a.gif" becomes "C:/srv/app/img/a.gif", and with
					// a document path of "C:/srv/app" the prefix check below leaves "/img/a.gif".
					fullPath = Util.replaceString(fullPath, "\\", "/");

					if (fullPath.indexOf(debugServerDocPath) != -1) {
						fullPath = fullPath.substring(debugServerDocPath.length());	//WebRoot以降を対象
					}
					// An image from the server folder is based on the disk document root rather
					// than the project's web app folder.
					imgpath = debugServerDocPath;

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
        }

        // Set even when the dialog is cancelled, so the previous path is cleared to "".
        imartFile = fullPath;
        // The caller compares this with Window.OK before it uses imartFile.
        return dialog.getReturnCode();
	}
}
