/*
 * Builds the wizard page that collects the target of a jsp:include element: a page path, typed in
 * or picked with a Browse button, and a flush check box. The Browse button opens a
 * single-selection tree of the edited file's project. The chosen file becomes a path based on the
 * edited file's folder, which goes into the text field, while its absolute location is kept for
 * getImgPath. Path edits and flush toggles run validate and pass the result to updateStatus, and
 * the only rule checked is that the path is not empty. The edited file is read once, in the
 * constructor.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 *	<jsp:include> Wizard　Page
 *
 */
public class CreateJspIncludeWizardPage extends AbstractCreateElementWizardPage
{

	private Button flushBt;

	private StringButtonDialogField url;

	private StringDialogField name;

	/**
	 * File open in the editor, set once in the constructor; it is the Browse dialog's root project
	 * and initial selection and the base folder for relative paths.
	 */
	private IFile editorFile;

	/**
	 * Absolute file-system location of the last browsed file, in portable form with forward
	 * slashes; it stays null until Browse returns a file, and typing in the field does not change
	 * it.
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
	public String getURL()
	{
		return url.getText();
	}

	/**
	 * True when the flush box is ticked; the box starts unticked, and createControl must have run
	 * before this is read.
	 */
	public boolean getFlushBt()
	{
		return flushBt.getSelection();
	}

	/**
	 * 
	 * @return 文字列を返す。
	 */
	public String getName()
	{
		return name.getText();
	}

	/**
	 * 
	 * @param input
	 * @param type
	 */
	public CreateJspIncludeWizardPage(IEditorInput input, int type)
	{
		super("CreateJspIncludeWizardPage");
		this.setTitle(ImartTagMessages.JspIncludePageWizard_WindowTitle);
		this.setDescription(ImartTagMessages
			.JspIncludePageWizard_WindowDescription);
		// The cast needs a file-based editor input; any other IEditorInput throws
		// ClassCastException here, before the page is shown.
		editorFile = ((IFileEditorInput)input).getFile();

	}

	public void createControl(Composite parent)
	{

		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns: the path row takes label, text and button, and the flush row takes label
		// and check box, leaving its third cell empty.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// url
		url = new StringButtonDialogField(getAdapter());
		url.setLabelText(ImartTagMessages.JspIncludePageWizardPage_Page_Label);
		url.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		url.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(url.getTextControl(composite));
		// Routes text changes of the path field to the page's adapter.
		url.setDialogFieldListener(getAdapter());

		// Flush Bt
		Label labelFlush = new Label(composite, SWT.NONE);
		labelFlush
			.setText(ImartTagMessages.JspIncludePageWizardPage_Flush_Label);
		flushBt = new Button(composite, SWT.CHECK);
		flushBt.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Toggling flush revalidates even though validate ignores the box, so the status
				// shown always reflects the current path.
				updateStatus(validate());
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		setControl(composite);
		// Starts incomplete, which in a JFace wizard keeps Finish disabled until the page is
		// marked complete.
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

		// The folder path is passed first and the other file's path second, and the string
		// ProjectUtil returns is used as it is.
		String ret = ProjectUtil.getRelativePath(file2Path, file1Path);
		return ret;
	}

	protected void dialogFieldControlPressed(DialogField field)
	{
		// The editor file is both the dialog's starting selection and, through its project, the
		// root of the tree.
		IFile imageFile = showProjectFileSelectionDialog(
			ImartTagMessages.Window_dialog_WindowTitle,
			ImartTagMessages.Window_dialog_WindowDescription, editorFile);
		if (imageFile == null)
		{
			// Cancel or an unusable selection leaves the path field and imgpath as they were.
			return;
		}
		// The picked file goes first and the editor file second, so the editor file's folder is
		// the base of the path.
		String relativePath = getRelativePath(imageFile, editorFile);
		url.setText(relativePath);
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

		// Only the path is checked: null or empty text gives an error status, while any non-empty
		// text passes, even one naming no existing file.
		if (Util.isNullOrEmpty(url.getText()))
		{
			status = new StatusInfo(IStatus.ERROR,
				ImartTagMessages.jspWizardPage_include_Empty_Msg);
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
		// Stays null unless the dialog ends with OK and exactly one file.
		IFile file = null;
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(Util
			.getActiveShell(), lp, cp);
		dialog.setValidator(null);
		// Single selection, so the result holds at most one element.
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);
		IProject project = theStartingFile.getProject();
		// The tree shows only the starting file's project, so files of other projects cannot be
		// picked.
		dialog.setInput(project);
		dialog.setInitialSelection(theStartingFile);
		dialog.setValidator(new ISelectionStatusValidator()
		{

			public IStatus validate(Object[] selection)
			{
				// An empty selection, or one whose first element is not a file such as a folder,
				// gives an error status that the dialog shows and uses to disable OK; a null
				// selection passes.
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
			// Checked again after OK, so a result that is not one file still returns null.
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
