/*
 * Builds the wizard page for a jsp:plugin element: a read-only type combo, a code field with a
 * Browse button and a codebase field the user cannot type into. Browse opens a single-selection
 * tree of the edited file's project, and the chosen file's path, based on the edited file's
 * folder, is split at its last slash into codebase and class name. Text changes in the code field
 * run validate, which only requires code to be non-empty, and updateStatus receives the result.
 * CreateJspPluginWizard reads the getters when it builds the tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ProjectUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CreateJspPluginWizardPage extends AbstractCreateElementWizardPage
{

	/**
	 * Choices for the type combo, shown in this order; index 0, bean, is selected when the page is
	 * built, and the array's length also sets how many rows the open combo lists.
	 */
	public static String[] typeFormat =
	{
		"bean", "applet"
	};

	private ComboDialogField type;

	private StringButtonDialogField code;

	private StringButtonDialogField codebase;

	/**
	 * File of the editor, fixed in the constructor; it is the Browse dialog's root project and
	 * initial selection and the base for relative paths.
	 */
	private IFile editorFile;

	/**
	 * Absolute portable location of the last browsed file; null until Browse returns a file.
	 */
	private String imgpath;

	public String getImgPath()
	{
		return imgpath;
	}

	/**
	 * 
	 * @return 文字列を返す。
	 */
	public String getCode()
	{
		return code.getText();
	}

	/**
	 * 
	 * @return 文字列を返す。
	 */
	public String getCodebase()
	{
		return codebase.getText();
	}

	/**
	 * 
	 * @return 文字列を返す。
	 */
	public String getType()
	{
		// The combo is read-only and item 0 is selected in createControl, so after that this is
		// always one of the typeFormat entries.
		return type.getText();
	}

	/**
	 * 
	 * @param input
	 * @param type
	 */
	public CreateJspPluginWizardPage(IEditorInput input, int type)
	{
		super("CreateJspPluginWizardPage");
		this.setTitle(ImartTagMessages.JspPluginWizard_WindowTitle);
		this.setDescription(ImartTagMessages.JspPluginWizard_WindowDescription);
		// Needs a file-based editor input; any other kind throws ClassCastException.
		editorFile = ((IFileEditorInput)input).getFile();
	}

	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// type
		type = new ComboDialogField(SWT.READ_ONLY);
		type.setLabelText(ImartTagMessages.JspPluginWizardPage_Type_Label);
		type.setItems(typeFormat);
		// The combo takes two of the three columns and the blank label after it fills the third,
		// so code starts on a new row.
		type.doFillIntoGrid(composite, 2);
		type.getComboControl(null).setVisibleItemCount(typeFormat.length);
		type.selectItem(0);
		LayoutUtil.setHorizontalGrabbing(type.getComboControl(composite));

		// blank
		new Label(composite, SWT.NONE);

		// code
		code = new StringButtonDialogField(getAdapter());
		code.setLabelText(ImartTagMessages.JspPluginWizardPage_Code_Label);
		code.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		code.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(code.getTextControl(composite));
		code.setDialogFieldListener(getAdapter());

		// codebase
		codebase = new StringButtonDialogField(getAdapter());
		codebase
			.setLabelText(ImartTagMessages.JspPluginWizardPage_CodeBase_Label);
		codebase.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		// Disabled, so the user cannot type a codebase; it is filled only when Browse is used for
		// code.
		codebase.setEnabled(false);
		codebase.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(codebase.getTextControl(composite));

		setControl(composite);
		// Starts incomplete; JFace keeps Finish disabled until the page is marked complete.
		setPageComplete(false);
	}

	/**
	 * 相対パスを返す
	 * @param file1
	 * @param file2
	 * @return ファイルを返す
	 */
	public static String getRelativePath(IFile file1, IFile file2)
	{
		IPath file1Path = file1.getProjectRelativePath();
		IPath file2Path = file2.getProjectRelativePath();

		file1Path.uptoSegment(file1Path.segmentCount() - 1);
		// Cuts the second file's project-relative path to its parent folder, e.g.
		// WebContent/jsp/main.jsp becomes WebContent/jsp.
		file2Path = file2Path.uptoSegment(file2Path.segmentCount() - 1);

		// The folder path is passed first and the other file's path second, and ProjectUtil's
		// string is returned unchanged.
		String ret = ProjectUtil.getRelativePath(file2Path, file1Path);
		return ret;
	}

	protected void dialogFieldControlPressed(DialogField field)
	{
		IFile imageFile = showProjectFileSelectionDialog(
			ImartTagMessages.Window_dialog_WindowTitle,
			ImartTagMessages.Window_dialog_WindowDescription, editorFile);
		// Cancel or an unusable selection leaves code, codebase and imgpath as they were.
		if (imageFile == null)
		{
			return;
		}
		String relativePath = getRelativePath(imageFile, editorFile);
		// 相対パスの最後の/以降の部分をcodeにセットする。
		int posClassName = relativePath.lastIndexOf("/");
		code.setText(relativePath.substring(posClassName + 1, relativePath
			.length()));

		// 以外は全てcodebaseセットする。
		// クラス名のみの場合は/
		if (posClassName >= 0)
		{
			codebase.setText(relativePath.substring(0, posClassName).trim());
		}
		else
		{
			codebase.setText("/");
		}
		// Unlike the two fields, this keeps the absolute location, not the relative path.
		imgpath = imageFile.getLocation().toPortableString();
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
		int index)
	{

	}

	protected void dialogFieldChanged(DialogField field)
	{
		IStatus status = validate();
		updateStatus(status);
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField)
	{

	}

	protected void dialogFieldDoubleClicked(DialogField dialogField)
	{

	}

	protected IStatus validate()
	{

		IStatus status = OK_STATUS;
		// Only code is required; type always holds a combo item and codebase is optional, and any
		// non-empty code passes even if no such class exists.
		if (Util.isNullOrEmpty(code.getText()))
		{
			status = new StatusInfo(IStatus.ERROR,
				ImartTagMessages.jspWizardPage_code_Empty_Msg);
			return status;
		}
		return status;
	}

	/**
	 * 
	 * @param theTitle
	 * @param theMessage
	 * @param theStartingFile
	 * @return ファイルを返す
	 */
	public static IFile showProjectFileSelectionDialog(final String theTitle,
		final String theMessage, final IFile theStartingFile)
	{
		IFile file = null;
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(Util
			.getActiveShell(), lp, cp);
		dialog.setValidator(null);
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);
		IProject project = theStartingFile.getProject();
		// The tree is rooted at the starting file's project, so only that project's files can be
		// chosen.
		dialog.setInput(project);
		dialog.setInitialSelection(theStartingFile);
		dialog.setValidator(new ISelectionStatusValidator()
		{

			public IStatus validate(Object[] selection)
			{

				// An empty selection, or one whose first element is not a file, gives an error
				// status that the dialog shows and uses to disable OK; a null selection passes.
				if (selection != null && (selection.length == 0 || !(selection[0] instanceof IFile)))
				{
					return new StatusInfo(
						IStatus.ERROR,
						ImartMessages
							.getString("designer.dialog.createImageWizardPage.error.select"));
				}

				return Util.getOKStatus();
			}
		});
		if (dialog.open() == Window.OK)
		{
			Object[] elements = null;
			elements = dialog.getResult();
			// Checked again after OK; anything other than exactly one file leaves the result null.
			if (elements.length == 1 && elements[0] instanceof IFile)
			{
				try
				{
					file = (IFile)elements[0];
				}
				catch (Exception e)
				{
					e.printStackTrace();
					VisualEditorPlugin
						.logError(
							ImartMessages
								.getString("designer.dialog.createImageWizardPage.error.openImage"),
							e);
				}
			}
		}
		return file;
	}

}
