/*
 * Collects the list of stylesheet paths that ImportCssfileWizard inserts when the wizard finishes.
 * The Import button opens a file selection dialog over two trees, the workspace web-app folder and
 * a disk folder above WEB-INF. The chosen file is stored as a path relative to whichever root it
 * came from, and a path already in the list is rejected. Remove deletes the selected entry. The
 * inner listener both handles the Import click and acts as the dialog's validator, which rejects
 * anything but a single .css file.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * The page is marked complete as soon as its controls exist, so Finish is available even while the
 * list is empty.
 */
public class ImportCssfileWizardPage extends AbstractCreateElementWizardPage {	
	
	/** リストビュー */
	private List list;
	
	/** 現在選択中のプロジェクト */
	private IProject currentProject;
	
	/** CoreProjectオブジェクト */
	private CoreProject cProject;
	
	/** このモーダルダイアログウィンドウのシェル */
	private Shell windowShell;

	/**
	 * An empty page name is passed to the base class; the title and description come from the
	 * message bundle.
	 */
	public ImportCssfileWizardPage(IProject project) {
		super("");
		// 現在選択中のIProjectを保持
		currentProject = project;
		setTitle(ImartMessages.getString("designer.dialog.importcssWindow.title"));
		setDescription(ImartMessages.getString("designer.dialog.importcssWindow.description"));
		
	}
		

	public void createControl(Composite parent) {
		
		// Dialog units are initialized from the parent before any child controls are created.
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FormLayout());
		
		// Each FormAttachment(0, n) is a fixed pixel offset from the composite's top or left edge,
		// so the list spans x 20 to 375 and y 15 to 225 and does not resize with the dialog.
		list = new List(composite, SWT.BORDER);
		FormData formData = new FormData();
		formData.bottom = new FormAttachment(0, 225);
		formData.right = new FormAttachment(0, 375);
		formData.top = new FormAttachment(0, 15);
		formData.left = new FormAttachment(0, 20);
		list.setLayoutData(formData);
		
		Button btnImport = new Button(composite, SWT.NONE);
		{
			formData = new FormData();
			formData.left = new FormAttachment(0, 385);
			formData.right = new FormAttachment(0, 460);
			formData.bottom = new FormAttachment(0, 90);
			formData.top = new FormAttachment(0, 65);
			btnImport.setLayoutData(formData);
			btnImport.setText(ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.btnImport"));
			
			windowShell = super.getShell();
			
			btnImport.addSelectionListener(new ImportBtnClickProc());
		}
		
		Button btnRemove = new Button(composite, SWT.NONE);
		{
			formData = new FormData();
			formData.left = new FormAttachment(0, 385);
			formData.right = new FormAttachment(0, 460);
			formData.bottom = new FormAttachment(0, 202);
			formData.top = new FormAttachment(0, 177);
			btnRemove.setLayoutData(formData);
			btnRemove.setText(ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.btnRemove"));
			
			btnRemove.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// An index of -1 means nothing is selected, so the user gets an information
					// message instead of a removal.
					if(list.getSelectionIndex() == -1 ){
						MessageDialog.openInformation(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.error.windowTitle"),
								ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.error.select.item"));
					}else{
						list.remove(list.getSelectionIndex());
					}
				}
			});
		}
		
		setControl(composite);
		// Completing the page here lets the wizard finish with no entries, in which case
		// getCssfileNames returns null.
		setPageComplete(true);
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int i) {

	}

	protected void dialogFieldChanged(DialogField dialogfield) {

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	

	/**
	 * 
	 * CSSﾌｧｲﾙ名一覧の取得
	 * @return CSSﾌｧｲﾙ名一覧
	 *
	 */
	public String[] getCssfileNames(){
		// Returns null rather than an empty array when the list is empty, so callers must check
		// for null.
		if(list.getItems().length > 0){
			return list.getItems();
		}else{
			return null;
		}	
	}
	
	
    /**
     * Import<br>ボタンクリック時の処理
     */
    private class ImportBtnClickProc extends SelectionAdapter implements ISelectionStatusValidator{
    	
    	/** 選択されたアイテム */
    	Object[] selectionItem;
    	
    	/**
    	 * Builds the selection dialog on each click, recomputes the web roots, and adds the
    	 * selected file to the list as a relative path.
    	 */
    	public void widgetSelected(SelectionEvent e) {
    		
    		// ローカルからファイルを選択するダイヤログの作成
    		ILabelProvider lp = new WorkbenchLabelProvider();
            ITreeContentProvider cp = new WorkbenchContentProvider();
            ILabelProvider lp2 = new ContextFileTreeLabelProvider();
            ITreeContentProvider cp2 = new ContextFileTreeContentProvider();
            // Two label and content provider pairs are given: workbench providers for the
            // workspace tree and context file tree providers for the disk tree.
            FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp , cp , lp2 , cp2);
            dialog.setAllowMultiple(false);
            
            dialog.setTitle(ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.ImportBtnClickProc.dialog.windowTitle"));
            dialog.setMessage(ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.ImportBtnClickProc.dialog.message"));
            
    		// ファイルツリーの表示の位置 ： WebInfフォルダまで
    		// webapp以下のフォルダを表すIPath ： webappフォルダまでを表す
    		// 選択中のIProjectからIJavaProjectを取得
			IJavaProject proj = Util.getJavaProject(currentProject);

			CoreProject.addNature(proj);
			cProject = CoreProject.getCoreProject(proj);
			
			IPath path = cProject.getServerWebInfFolder();
			// The parent of the WEB-INF folder becomes the disk root. Its portable string uses
			// forward slashes and is later compared against selected disk paths.
			path = path.removeLastSegments(1);
			
			// 表示するWebInfフォルダまでのパスを指定
			String debugServerBasePath = path.toPortableString();
			
            // The workspace tree is rooted at the web-app folder and the disk tree at the debug
            // server base directory.
            dialog.setInput(cProject.getWebAppFolder(), new File(debugServerBasePath));
            dialog.setValidator(this);

            IFile file = null;
            File debugFile = null;
            String fullPath = "";
            // On cancel, or when the selection is not exactly one IFile or File, both file and
            // debugFile stay null and the method returns without touching the list.
            if (dialog.open() == Window.OK) {
            	Object[] elements = selectionItem;
            	// IFileで用いる
            	String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
            	if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {
            		try{
            			file = (IFile)elements[0];
            			fullPath = file.getFullPath().toPortableString();
            			// Removes the web-app prefix and its trailing slash, e.g.
            			// /proj/webapp/css/a.css with prefix /proj/webapp gives css/a.css.
            			if(fullPath.indexOf(webAppPath) != -1){
            				fullPath = fullPath.substring(webAppPath.length() + 1);
            			}
            		}catch(Exception ex){
            			ex.printStackTrace();
            		}
            	}else if(elements != null && elements.length == 1 && elements[0] instanceof File){
            		try{
            			// Fileで用いる
            			debugFile = (File)elements[0];
            			fullPath = debugFile.getPath();
            			// Backslashes are replaced with forward slashes so the path can be matched
            			// against the portable base path.
            			fullPath = Util.replaceString(fullPath,"\\","/");
            			if(fullPath.indexOf(debugServerBasePath) != -1){ 
            				// For example, base C:/srv/web and file C:/srv/web/css/a.css give
            				// css/a.css.
            				fullPath = fullPath.substring(debugServerBasePath.length() + 1);
            			}
            		}catch(Exception ex){
            			ex.printStackTrace();
            		}
            	}
            }
            
            // どちらもnullの場合はreturnする
            if(file == null && debugFile == null){ return;}
                        
            // ファイル名の重複チェック
            if (list.indexOf(fullPath.toString()) == -1) {
            	// Duplicates are detected by exact string match, so the same file reached through
            	// both roots can appear twice only if the relative forms differ.
            	list.add(fullPath.toString());
            } else {
                MessageDialog.openInformation(
                		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                		ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.ImportBtnClickProc.dialog.error.duplicate.windowTitle"),
                		ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.ImportBtnClickProc.dialog.error.duplicate.message"));
            }
    	}

		/**
		 * Returns an error status unless the first selected element is a .css file; an empty or
		 * null selection returns OK.
		 */
		public IStatus validate(Object[] selection) {
			
			// The selection is stored so that widgetSelected can read it after the dialog closes.
			selectionItem = selection;
			
			if(selection != null && selection.length > 0 )
			{
				// 拡張子がcssファイル以外は選択させない
				if(selection[0] instanceof IFile){
					IFile file = (IFile)selection[0];
					String fileExtension = file.getFileExtension();
                	// The extension check ignores case, so style.CSS passes, while a name without
                	// a dot has a null extension and is rejected.
                	if(fileExtension == null || !fileExtension.equalsIgnoreCase("css")){
                		return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.error.cssfile"));
                	}
				}else if(selection[0] instanceof File){
					File file = (File)selection[0];
					String fileExtension = file.getName();
                	// For disk files the name must end in ".css", in any case, and
                	// directories are rejected.
                	if(file.isDirectory() || !fileExtension.toLowerCase().endsWith(".css")){
                		return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.error.cssfile"));
                	}
				}else{
					// Any other element type, such as a workspace folder or project, is rejected.
					return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.ImportCssfileWizardPage.error.cssfile"));
				}
            }
        	// A status built with no arguments represents OK, which enables the dialog's confirm
        	// button.
        	return new StatusInfo();
		}
    }

}
