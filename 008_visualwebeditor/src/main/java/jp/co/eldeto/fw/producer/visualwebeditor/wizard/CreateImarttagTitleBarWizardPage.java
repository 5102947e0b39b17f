/*
 * Wizard page that collects a required title and an optional icon image path for the title bar
 * tag. Its icon Browse button opens a file chooser. The chooser gets the project's web application
 * folder and a java.io.File for the folder above the server WEB-INF, with a label and content
 * provider pair for each. After OK, showProjectFileSelectionDialog keeps the chosen path relative
 * to its root in imartFile and the root itself in imgpath. dialogFieldControlPressed copies
 * imartFile into the icon field. getImgPath then gives the rooted path for the design view and
 * getIcon a path without a leading slash for source.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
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
 * タイトルバー貼り付けウィザードのウィザードページ
 * 
 */
public class CreateImarttagTitleBarWizardPage extends AbstractCreateElementWizardPage {

	// タイトルタグ
	private StringButtonDialogFieldAdapter title;

	// アイコン
	private StringButtonDialogField icon;

	// 今エディタが編集しているファイル
	private IFile editorFile;

	// 絶対パス
	private String imgpath;
	
	// CoreProject
	private CoreProject cProject;
	
	/**
	 * Holds the last selection the dialog's validator was called with; it is read after the dialog
	 * closes to decide which file was chosen.
	 */
	private Object[] selectionItem;

	/**
	 * Path of the chosen file relative to its root, or an empty string when the dialog was
	 * cancelled or no usable file was chosen; overwritten on every dialog run.
	 */
	private String imartFile;

	/**
	 * 選択されたアイコンの絶対パスを返します
	 * 
	 * @return アイコンのパス
	 */
	public String getImgPath() {
		// For example, with project location C:/ws/proj and web folder /proj/WebContent, imgpath
		// is C:/ws/proj/WebContent and icon text /images/a.gif gives
		// C:/ws/proj/WebContent/images/a.gif. Without a dialog run the raw text is returned, and
		// once set, imgpath also prefixes text typed later.
		String iconPath = this.icon.getText();
		if(this.imgpath != null) {
			iconPath = this.imgpath + this.icon.getText();
		}
		return iconPath;
	}
	
	public String getIcon() {
		String iconpath = "";
		// The length check keeps substring from throwing on an empty field; /images/a.gif becomes
		// images/a.gif, and text without a leading slash is returned as it is.
		if(this.icon.getText().length() > 0 && this.icon.getText().substring(0, 1).equals("/")) {
			iconpath = this.icon.getText().substring(1);
		} else {
			iconpath = this.icon.getText();
		}
		
		return iconpath;
	}

	/**
	 * 入力されたタイトルを返します
	 * 
	 * @return タイトル
	 */
	public String getTitleDesc() {
		return this.title.getText();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param input IEditorInput
	 * @param style 未使用
	 */
	public CreateImarttagTitleBarWizardPage(IEditorInput input, int style) {
		super(ImartTagMessages.imartj2eeTitleBarWizard_WindowTitle);
		this.setTitle(ImartTagMessages.imartj2eeTitleBarWizard_WindowTitle);
		this.setDescription(ImartTagMessages.imartj2eeTitleBarWizard_WindowDescription);
		// A non-file editor input fails this cast with ClassCastException at construction.
		this.editorFile = ((IFileEditorInput) input).getFile();

	}

	/*
	 * メイン画面作成
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// タイトルタグ
		this.title = new StringButtonDialogFieldAdapter(getManager());
		this.title.setLabelText(ImartTagMessages.imartj2eeTitleBarWizardPage_titleLabel);

		this.title.setButtonLabel(ImartTagMessages.common_button_databind);
		this.title.doFillIntoGrid(composite, 3);
		this.title.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(this.title.getTextControl(composite));

		// アイコン
		this.icon = new StringButtonDialogField(getAdapter());
		this.icon.setLabelText(ImartTagMessages.imartj2eeTitleBarWizardPage_iconLabel);
		this.icon.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		this.icon.doFillIntoGrid(composite, 3);
		this.icon.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(this.icon.getTextControl(composite));
		this.icon.setDialogFieldListener(getAdapter());
		

		// コントロールセット
		this.setControl(composite);
		// The page starts incomplete until a change event runs validate.
		this.setPageComplete(false);
	}

	// イベント実装

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		int state = showProjectFileSelectionDialog(ImartTagMessages.imartj2eeTitleBarWizard_WindowTitle, ImartTagMessages.imartj2eeTitleBarWizard_WindowDescription,
				this.editorFile);
		// On cancel, or when no usable file was chosen, the icon text is left as it was.
		if (state == Window.OK) {
			if(this.imartFile != null && !this.imartFile.equals("")) {
				this.icon.setText(this.imartFile);
			}
		}
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
		// Nop
	}

	/*
	 * フィールドの値が変化した
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
		this.updateStatus(this.validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// Nop
	}

	@Override
	protected void dialogFieldDoubleClicked(final DialogField field) {
		// Nop
	}

	// その他メソッド

	/**
	 * 入力値を検証
	 * 
	 * @return 検証結果
	 */
	private IStatus validate() {

		// Only the title is required; when the icon is empty, the wizard's design path supplies a
		// default icon.
		IStatus status = OK_STATUS;

		// 必須チェック
		if (Util.isNullOrEmpty(this.title.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.CreateImartTitleBarWizardPage_title_Empty_msg);
		}

		return status;
	}

	/**
	 * ファイルを選択ダイアログを表示
	 * 
	 * @param theTitle ダイアログのタイトル
	 * @param theMessage ダイアログのメッセージ
	 * @param theStartingFile 未使用
	 * @return ダイアログの戻りコード
	 */
	public int showProjectFileSelectionDialog(String theTitle, String theMessage,
			IFile theStartingFile) {
		IFile file = null;
		// Dialogの生成
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();

		ILabelProvider lp2 = new ContextFileTreeLabelProvider();
		ITreeContentProvider cp2 = new ContextFileTreeContentProvider();
		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);

		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);

		IProject project = getProject();
		IJavaProject proj = Util.getJavaProject(project);

		// The filesystem root is the folder above the server WEB-INF, kept as a portable string so
		// it can be compared with chosen paths below.
		CoreProject.addNature(proj);
		this.cProject = CoreProject.getCoreProject(proj);
		IPath path = this.cProject.getServerWebInfFolder();
		path = path.removeLastSegments(1);
		String debugServerDocPath = path.toPortableString();
		dialog.setInput(this.cProject.getWebAppFolder(), new java.io.File(debugServerDocPath));

		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				// Every selection the dialog validates is stored here, so after the dialog closes
				// selectionItem holds the last one it saw.
				selectionItem = selection;
				// 選択が何もされていない場合
				if ((selection == null) || (selection.length <= 0)) {
				}
				// IFile,File以外が選択されている場合
				else {
					// Only the first element is checked; an empty or null selection skips all
					// checks and is reported as OK.
					if ((!(selection[0] instanceof IFile)) && (!(selection[0] instanceof java.io.File))) {
						return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
					}
					if (selection[0] instanceof IFile) {
						IFile file = (IFile) selection[0];
						if (!(Util.isImageFile(file))) {
							return new StatusInfo(IStatus.ERROR,
									ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					}
					else if (selection[0] instanceof java.io.File) {
						java.io.File file = (java.io.File) selection[0];
						if (!(Util.isImageIOFile(file))) {
							return new StatusInfo(IStatus.ERROR,
									ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					}
				}
				return Util.getOKStatus();
			}
		});
		
		java.io.File debugFile = null;
		String fullPath = "";
		
		int returnCode = dialog.open();
		if (returnCode == Window.OK) {
			Object[] elements = selectionItem;

			// webAppPath is the workspace path of the web folder, for example /proj/WebContent, so
			// /proj/WebContent/images/a.gif is cut to /images/a.gif below.
			String webAppPath = this.cProject.getWebAppFolder().getFullPath().toPortableString();

			if ((elements != null) && (elements.length == 1) && (elements[0] instanceof IFile)) {
				try {
					file = (IFile) elements[0];
					
					fullPath = file.getFullPath().toPortableString();
					if(fullPath.indexOf(webAppPath) != -1) {
						fullPath = fullPath.substring(webAppPath.length());
					}
					// The project location minus its last segment plus the workspace-relative web
					// path gives the web folder on disk, with separators turned forward.
					String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
					projectPath = Util.flipPathSeparatorsForward(projectPath);
					this.imgpath = projectPath + webAppPath;
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else if ((elements != null) && (elements.length == 1) && (elements[0] instanceof java.io.File)) {
				try {
					debugFile = (java.io.File) elements[0];
					fullPath = debugFile.getPath();
					// Backslashes become forward slashes so the path can be matched against the
					// portable root; C:\srv\app\images\t.gif with root C:/srv/app gives
					// /images/t.gif.
					fullPath = Util.replaceString(fullPath, "\\", "/");
					if(fullPath.indexOf(debugServerDocPath) != -1) {
						fullPath = fullPath.substring(debugServerDocPath.length());
					}
					this.imgpath = debugServerDocPath;
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Assigned on every return path; after a cancel it is the empty string set above.
		this.imartFile = fullPath;
		return dialog.getReturnCode();
	}
}
