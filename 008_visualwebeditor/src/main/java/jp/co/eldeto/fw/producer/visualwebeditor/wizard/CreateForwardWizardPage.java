/*
 * Lets the user enter, or browse to, the page of a jsp:forward tag. createControl builds a text
 * field plus a Browse button. The button's ImportBtnClickProc opens a tree dialog over the
 * project's webapp folder and refuses non-file selections through its own validate. It then writes
 * the chosen file's path, minus its first segment, into the field. Edits of the field run the
 * page's validate, which only requires text, and getxml returns that text to CreateForwardWizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * <jsp:forward /&gt;の新規作成のウィザード画面の定義
 * <p/><BR>
 *
 * @see AbstractCreateElementWizardPage
 */
public class CreateForwardWizardPage extends AbstractCreateElementWizardPage
{
	// リスト
	private List list;
	/**
	 * Project given by the wizard; the Browse dialog reads its webapp folder.
	 */
	private IProject currentProject;
	// Shellオブジェクト
	private Shell windowShell;
	private StringDialogField xml ;

	/**
	 * コンストラクタ
	 */
	public CreateForwardWizardPage(final IProject project)
	{
		// An empty page name is passed; the title and description are set separately below.
		super("");
		currentProject = project;
		setTitle(ImartTagMessages.imtagForwardWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagForward_WindowDescription);
	}

	@Override
	public void createControl(Composite parent)
	{
		// ダイアログユニットに基づいてサイズ情報を初期化します
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
				
		createLayoutGroup(composite);
		
		setControl(composite);

		// Starts incomplete; only an edit of the page field leads to validate and updateStatus.
		setPageComplete(false);
	}

	protected IStatus validate()
	{
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		//	「ファイル」が未選択
		if (Util.isNullOrEmpty(xml.getText()))
		{
			// Any non-empty text passes, whether typed or filled in by Browse.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.JspForwardWizardPage_Page_Empty_Msg);//【必須】
		}
		return status;
	}
	/**
	 * 枠の表示
	 * 
	 * @param parent 親要素
	 */
	private void createLayoutGroup(Composite parent)
	{
		// 枠
		Composite composite = new Composite(parent, SWT.NONE);
		// Six equal columns: the labelled text field takes five and the Browse button the sixth.
		composite.setLayout(new GridLayout(6, true));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// "page" 
		xml = new StringDialogField();
		xml.setLabelText(ImartTagMessages.JspForwardWizardPage_Page_Label);
		xml.doFillIntoGrid(composite, 5);
		// リスナー名称の登録
		xml.setDialogFieldListener(getAdapter());

		// <Browseボタン>表示
		Button btnImport = new Button(composite, SWT.PUSH);
		btnImport.setText(ImartTagMessages.Browser_Button_Label);
		// The page's shell, read once here, later parents the selection dialog.
		windowShell = super.getShell();
		btnImport.addMouseListener(new ImportBtnClickProc());
	}
	/**
	 * getter page属性値を取得
	 * 
	 * @return page属性値
	 */
	public String getxml()
	{
		// Returns the text as it stands, whether typed or filled in by Browse.
		return xml.getText();
	}
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int selectIndex) {
		
	}
	protected void dialogFieldChanged(DialogField field)
	{
		// Only xml has the adapter as listener, so this runs on edits of the page field.
		updateStatus(validate());
	}
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {

	}
	/**
	 * ＜Browse＞ボタン(Proceeding手続)
	 * 
	 */
	private class ImportBtnClickProc extends MouseAdapter implements ISelectionStatusValidator
	{
		// パス
		String sPath;
		
		public void mouseDown(MouseEvent e)
		{
			// ラベルの表示(js)
			ILabelProvider lp = new WorkbenchLabelProvider();
			// コンテンツ(js)
			ITreeContentProvider cp = new WorkbenchContentProvider();
			ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(windowShell, lp, cp);
			dialog.setValidator(null);
			dialog.setAllowMultiple(false);
			dialog.setTitle(ImartTagMessages.Window_dialog_WindowTitle);
			dialog.setMessage(ImartTagMessages.Window_dialog_WindowDescription);
			dialog.setInput(currentProject);
			// webappフォルダ内のファイルだけを選択できるようにする
			IFolder fold = currentProject.getFolder("webapp");
			fold.getFile(fold.getFullPath());
			// The tree is rooted at webapp, so every offered file has a project-relative path
			// starting with webapp/.
			dialog.setInput(fold);
			// With this object as validator, the dialog reports an error, via validate below,
			// while a folder is selected.
			dialog.setValidator(this);
			IFile file = null;
			if (dialog.open() == Window.OK)
			{
				Object[] elements = null;
				elements = dialog.getResult();
				// 選択されたファイルの存在を確認し、IFile型へキャストする
				if ((elements.length == 1) && (elements[0] instanceof IFile))
				{
					try
					{
						file = (IFile) elements[0];
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
			// Cancel, or a result that is not a single file, leaves the field unchanged.
			if (file == null)
			{
				return;
			}
			// パス情報の取得
			IPath relativePath = file.getProjectRelativePath();
			sPath = relativePath.toString();
			// Drops the first segment: webapp/pages/main.jsp has its first slash at index 6, so
			// substring(7) gives pages/main.jsp.
			int pos = sPath.indexOf("/");
			//入力ボックスにパスの情報を表示する
			xml.setText(sPath.substring(pos + 1, sPath.length()));
		}

		/**
		 * Called by the dialog as the selection changes; only the first element is checked, and a
		 * null or empty selection returns OK.
		 */
		public IStatus validate(Object[] selection)
		{
			IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
			//validation
			if (selection != null && selection.length > 0)
			{
				if (!(selection[0] instanceof IFile))
				{
					return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_select);//ファイルを選択してください
				}
				if(!(selection[0] instanceof IFile)){
					return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_choose);//選択されたファイル形式が不正です。jspファイルを選択してください。
				}
			}
			return status;
		}
	}
}
