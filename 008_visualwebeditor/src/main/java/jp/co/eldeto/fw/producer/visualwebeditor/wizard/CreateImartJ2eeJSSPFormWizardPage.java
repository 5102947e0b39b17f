/*
 * Collects the page, name, accept and method values for an imartj2ee:JSSPForm tag. The page value
 * can be typed, or picked with a browse button that is enabled only for projects carrying a
 * particular nature. That button opens a tree of the project's pages folder showing folders and
 * .html files, and writes the chosen file's path into the field without its first segment or its
 * extension. Only the page field is required, and its edits rerun validate. The getters read the
 * live field text and are called by the wizard at finish.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * imartJ2eeJSSPFormタグ　タグ作成のウィザードページ
 */
public class CreateImartJ2eeJSSPFormWizardPage extends AbstractCreateElementWizardPage {
	
	/**
	 * Only projects that have this nature get the page browse button enabled.
	 */
	private static String APPLICATION_DEVELOPER_NATURE_ID = "jp.co.eldeto.app.developer.core.ApplicationDeveloperNature";
	/**
	 * インテージマーのホームフォルダー
	 */
	private final String TARGET_PAGES_FOLDER = "pages";
	
	/**
	 * Captured while the controls are built and used later as the parent shell of the
	 * page-selection tree dialog.
	 */
	private Shell windowShell;
	
	private IProject currentProject;
	
	private StringDialogField page;
	private StringButtonDialogFieldAdapter accept;
	private ComboDialogField method;
	private StringButtonDialogFieldAdapter _name;
	
	/**
	 * The empty first entry lets the method be left blank, in which case the wizard leaves out the
	 * method attribute; index 1, POST, is the default.
	 */
	public static final String[] TypeStrings = new String[] { "","POST", "GET" }; //$NON-NLS-1$ 
	
	/**
	 * @param project
	 */
	public CreateImartJ2eeJSSPFormWizardPage(IProject project) {
		super(ImartTagMessages.imartJ2eeJSSPForm_WindowTitle);
		this.currentProject = project;
		// ウィンドウタイトル
		setTitle(ImartTagMessages.imartJ2eeJSSPForm_WindowTitle);
		
		// 説明・MSG
		setDescription(ImartTagMessages.imartJ2eeJSSPForm_WindowDescription);				
	}

	public void createControl(Composite parent){
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		createRequireGroup(composite);	
		
		setControl(composite);
		setPageComplete(false);
	}
	/**
	 * 必須情報コントロール群の生成
	 * @param parent
	 */
	private void createRequireGroup(Composite parent){
		
		Composite composite = new Composite(parent,SWT.NONE );
		// The outer grid holds a left and a right composite, but every field is placed in the left
		// one and the right one gets no children.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));		
		
		Composite leftComposite = new Composite(composite,SWT.NONE );
		leftComposite.setLayout(new GridLayout(3, false));
		leftComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));	

		Composite rightComposite = new Composite(composite,SWT.NONE );
		rightComposite.setLayout(new GridLayout(3, false));
		leftComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));	
		
		page = new StringDialogField();
		page.setLabelText(ImartTagMessages.imartJ2eeJSSPForm_page_label);
		// The page field takes two of the three columns, leaving the third for the browse button
		// created below.
		page.doFillIntoGrid(leftComposite, 2);
		// In this method only the page field gets the listener, so page edits are what trigger
		// re-validation here.
		page.setDialogFieldListener(getAdapter());

		
		// Defaults to false, so if the nature lookup throws, for example on a closed project, the
		// browse button stays disabled.
		boolean isApplicationDeveloper = Boolean.FALSE.booleanValue();
		try {
			isApplicationDeveloper = currentProject.hasNature(APPLICATION_DEVELOPER_NATURE_ID);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		Button pageBtn = new Button(leftComposite,SWT.PUSH);
		pageBtn.setText(ImartTagMessages.Browser_Button_Label);
		windowShell =super.getShell();
		pageBtn.setEnabled(isApplicationDeveloper);
		// The dialog opens on mouse down over the button.
		pageBtn.addMouseListener(new JsspPageSelectionDialogMouseAdapter());
		
		// Name and accept each span all three columns, with a data-bind button built from the
		// editor manager.
		_name = new StringButtonDialogFieldAdapter(getManager());
		_name.setLabelText(ImartTagMessages.imartJ2eeJSSPForm_name_label);
		_name.setButtonLabel(ImartTagMessages.common_button_databind);
		_name.doFillIntoGrid(leftComposite, 3);
		LayoutUtil.setHorizontalGrabbing(_name.getTextControl(leftComposite));		
		
		accept = new StringButtonDialogFieldAdapter(getManager());
		accept.setLabelText(ImartTagMessages.imartJ2eeJSSPForm_accept_label);
		accept.setButtonLabel(ImartTagMessages.common_button_databind);
		accept.doFillIntoGrid(leftComposite, 3);
		LayoutUtil.setHorizontalGrabbing(accept.getTextControl(leftComposite));
		
		// DROP_DOWN without READ_ONLY leaves the combo editable, so a value other than the three
		// listed can be typed.
		method = new ComboDialogField(SWT.DROP_DOWN);
		method.setLabelText(ImartTagMessages.imartJ2eeJSSPForm_method_label);
		method.setItems(TypeStrings);
		method.doFillIntoGrid(leftComposite, 3);
		// Shows all three entries at once, without a scroll bar.
		method.getComboControl(null).setVisibleItemCount(TypeStrings.length);
		LayoutUtil.setHorizontalGrabbing(method.getComboControl(leftComposite));
		method.selectItem(1);
	
	}


	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		
	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	/* (Javadoc に継承されたコメント)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {

	}
	
	/**
	 * 妥当値チェック
	 * @return IStatus
	 */
	private IStatus validate(){
		IStatus status = OK_STATUS;
		
        // A null or empty page gives an error made from the service-empty message plus the
        // required-field suffix; the other fields are optional.
        if (Util.isNullOrEmpty(page.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtJ2ee_Form_Service_Empty_msg+ImartTagMessages.common_requair);
        }
		
		return status;
	}
	/**
	 * @return　accept.getText()
	 */
	public String getAccept(){
		return accept.getText();
	}
	
	/**
	 * Returns the combo text, which may be the empty first entry or a value the user typed.
	 */
	public String getMethod(){
		return method.getText();
	}
	public String get_name(){
		return _name.getText();
	}
	public String getPage(){
		return page.getText();
	}

	
	/**
	 * Serves both as the browse button's mouse listener and as the selection validator of the tree
	 * dialog it opens.
	 */
	private class JsspPageSelectionDialogMouseAdapter extends MouseAdapter implements ISelectionStatusValidator{

		/**
		 * Holds the project-relative path of the last file picked in the dialog.
		 */
		String sourcePath;
		
		/* (Javadoc に継承されたコメント)
		 * @see org.eclipse.swt.events.MouseAdapter#mouseDown(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseDown(MouseEvent e) {
			
			//Create the standard workbench widets
			ILabelProvider lp= new WorkbenchLabelProvider();
			ITreeContentProvider cp= new WorkbenchContentProvider();
			ElementTreeSelectionDialog dialog= new ElementTreeSelectionDialog(windowShell, lp, cp);
			
			// ダイアログ設定			
			dialog.setValidator(null);
			dialog.setAllowMultiple(false);
			dialog.setTitle(ImartTagMessages.Window_dialog_WindowTitle);
			dialog.setMessage(ImartTagMessages.Window_dialog_WindowDescription);
			dialog.setInput(CreateImartJ2eeJSSPFormWizardPage.this.currentProject);		
			IFolder pageFolder = currentProject.getFolder(TARGET_PAGES_FOLDER);
			
			// This later setInput replaces the project input set just above, so the tree is rooted
			// at the pages folder.
			dialog.setInput(pageFolder);
			
			dialog.addFilter(new ViewerFilter() {
				public boolean select(Viewer viewer, Object parentElement, Object element) {
					// Folders are kept so nested .html files stay reachable; files pass only with
					// an html extension in any case, and every other resource is hidden.
					if(element instanceof IFolder) return Boolean.TRUE;
					if(element instanceof IFile) {
						IFile file = (IFile)element;
						String extension = file.getFileExtension();
						
						return "html".equalsIgnoreCase(extension);
					}
					else return Boolean.FALSE;
				}
			});
			// With this validator set, a non-file first selection shows an error status instead of
			// OK.
			dialog.setValidator(this);
			IFile file = null;
			if(dialog.open() == Window.OK) {
				Object[] elements = null;
				elements = dialog.getResult();
				// Exactly one selected element, and it must be a file; anything else leaves file
				// null.
				if(elements.length == 1 && elements[0] instanceof IFile) {
					try {
						file = (IFile)elements[0];
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			// Cancelling, or a selection that is not a single file, leaves the page field
			// unchanged.
			if(file == null) return;
			
			IPath relativePath = file.getProjectRelativePath();
			this.sourcePath = relativePath.toString();
			
			// The text between the first '/' and the last '.' is kept; for example
			// pages/sub/top.html gives indexes 5 and 13, so the field gets sub/top.
			int beginIndex = sourcePath.indexOf("/");
			int endIndex = sourcePath.lastIndexOf(".");
			page.setText(sourcePath.substring(beginIndex+1, endIndex));	
		}

		
		/* (Javadoc に継承されたコメント)
		 * @see org.eclipse.ui.dialogs.ISelectionStatusValidator#validate(java.lang.Object[])
		 */
		public IStatus validate(Object[] selection) {
			
			// A null or empty selection returns OK; otherwise a first element that is not a file
			// gives an error status.
			IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
			
			if(selection != null && selection.length > 0) {
				if(selection[0] instanceof IFile);
				else return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_select);
				if(selection[0] instanceof IFile);
						else return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_choose);
			 
			}
			return status;
		}

	}
	
}
