/*
 * Collects the href, title and target for a new link, and has a Browse button that picks a file
 * and turns its path into a relative URL. createControl lays out a URL text with a button, a title
 * text and a read-only target combo. Edits to the URL or title re-run validate, which only asks
 * for a non-empty URL. The Browse button calls showProjectFileSelectionDialog. Its validator
 * records the chosen items in selectionItem, and its OK branch turns the choice into imgpath,
 * which dialogFieldControlPressed copies into the URL field. The wizard reads the results through
 * getURL, getLinkTitle and getLinkTarget.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ProjectUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * HREF-Link挿入WizardPage
 */
public class CreateLinkWizardPage  extends AbstractCreateElementWizardPage	{
  
	/* ... Values for the Target combo box. */
	public final static String[] targetStrings= {		
		"<Not-Set>",
		"New Window (_blank)",
		"Parent Window (_parent)",
		"Same Window (_self)",
		"Topmost Window (_top)"
	};	
	//↓<A>:属性値(target) の4値を定義済み変数として使用          	
	// ・_blank（新しいウィンドウにリンク先を展開する）
	// ・_parent（親フレームにリンク先を展開する）
	// ・_self（同じウィンドウにリンク先を展開する）
	// ・_top（最上位のウィンドウにリンク先を展開する）	
	// ・<Not-Set>（target属性を出力しない）
	
	/* ... Preferences */	
	private StringButtonDialogField url;      //@href	
	/**
	 * Read-only combo filled from targetStrings; its selection index, not its text, decides the
	 * target value.
	 */
	private ComboDialogField target;     //@target
	private StringDialogField linkTitle; //@title 

	/**
	 * Set each time the file dialog opens, from the editor's Java project; it supplies the web app
	 * folder and the server WEB-INF folder.
	 */
	private CoreProject cProject;
	/**
	 * Path of the last file accepted in the file dialog, relative to the web app folder or the
	 * server document root. It stays null until a file is chosen and keeps its value across later
	 * dialogs.
	 */
	private String imgpath;
	//FileEdittor
	private IFile editorFile;
		
	/**
	 * Written by the dialog validator each time it validates a selection and read after the dialog
	 * closes with OK, so it holds what the validator last saw.
	 */
	Object[] selectionItem;
	String imartFile;
	    
	/* ... コンストラクタ ２つ*/
	public CreateLinkWizardPage(){
		// Leaves editorFile null, so the Browse dialog gets no starting file.
		super("");
		// ダイアログタイトル
		this.setTitle(ImartMessages.getString("designer.dialog.createLink.title"));	
		// 概要
		this.setDescription(ImartMessages.getString("designer.dialog.createLink.description"));		
	
	}//end CreateLinkWizardPage()
	
	public CreateLinkWizardPage(IEditorInput input,int type){
		super("");
		// input must be an IFileEditorInput; its file becomes the starting file of the Browse
		// dialog.
		editorFile = ((IFileEditorInput)input).getFile();
	
		// ダイアログタイトル
		this.setTitle(ImartMessages.getString("designer.dialog.createLink.title"));	
		// 概要
		this.setDescription(ImartMessages.getString("designer.dialog.createLink.description"));		

	}	
		
	  /**
	   * 参照ボタン押下時：ファイル選択ダイアログを開き、選択したパスをURLにセットする
	   */
	  protected void dialogFieldControlPressed(DialogField theField) {
		int returnCode = this.showProjectFileSelectionDialog(
			ImartMessages.getString("designer.dialog.createLink.title"),
			ImartMessages.getString("designer.dialog.createLink.description"),
			editorFile
			);
			// imgpath is set only when a file was chosen, so a cancelled dialog with no earlier
			// choice leaves the URL text unchanged.
			if( returnCode == Window.OK && imgpath!=null){
				url.setText(imgpath);
			}
	  }
	  ///* Custom button pressed */
	  protected void dialogFieldCustomButtonPressed(DialogField theField,
	    	int theIndex) {
	    
	  }
	  ///* focus is changed within a text field 	 */
	  protected void dialogFieldChanged(DialogField theField) {
	    // Re-checked on each change to the URL or title text, since those two fields register the
	    // adapter as listener; the target combo does not.
	    updateStatus(validate());
	  }
	  
	  ///* focus is changed within a list field  */
	  protected void dialogFieldListSelectionChanged(DialogField theField) {
	 
	  }
	  	
	  /* An item has been double clicked */
	  protected void dialogFieldDoubleClicked(DialogField theField) {
	    
	  }	
	  
	  /**
  	   * Wizard存在先フレーム ページUI作成
   */
	  public void createControl(Composite parent) {		

		  //ノード
		  Composite theView=parent;
	
	  Composite linkDetails = new Composite(theView,SWT.NONE);
	  // Three columns so the URL row can hold label, text and Browse button; the title and target
	  // rows span the same three columns.
	  linkDetails.setLayout(new GridLayout(3,false));
	  linkDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
	  //@href
	  url = new StringButtonDialogField(getAdapter());
	  url.setLabelText(ImartMessages.getString("designer.dialog.createLinkWizardPage.url.LabelText")); //@Link Url:
	  url.setButtonLabel(ImartMessages.getString("designer.dialog.createLinkWizardPage.url.ButtonLabel")); //@Browse...
	  url.doFillIntoGrid(linkDetails,3);
	  url.setDialogFieldListener(getAdapter());
	  LayoutUtil.setHorizontalGrabbing(url.getTextControl(linkDetails));
	  

	  //@title
	  linkTitle = new StringDialogField();
	  linkTitle.setLabelText(ImartMessages.getString("designer.dialog.createLinkWizardPage.linkTitle")); //@Link Comment  
	  linkTitle.doFillIntoGrid(linkDetails,3);
	  linkTitle.setDialogFieldListener(getAdapter());
	  LayoutUtil.setHorizontalGrabbing(linkTitle.getTextControl(linkDetails));
	        
	  //@target-combo
	  target = new ComboDialogField(SWT.READ_ONLY);
	  target.setLabelText(ImartMessages.getString("designer.dialog.createLinkWizardPage.target")); //@Link Target:
	  target.setItems(CreateLinkWizardPage.targetStrings);
	  target.doFillIntoGrid(linkDetails,3);
	  GridData gridData = new GridData();
	  // Keeps the combo from stretching across the row the way the text fields do.
	  gridData.grabExcessHorizontalSpace = false;
	  Combo combo = target.getComboControl(linkDetails);
	  combo.setLayoutData(gridData);
	  
	  initializeDefaults();
	  setControl(linkDetails);
	  // The page starts incomplete; its status is re-evaluated only when a field change reaches
	  // dialogFieldChanged.
	  setPageComplete(false);
	}
	  
	  private void initializeDefaults() {
		target.selectItem(0); //<Not-Set>
	    
	}	  
		
	  private IStatus validate() {
		    IStatus status = OK_STATUS; 
		    // A blank or missing URL is the only error; title and target may be empty.
		    if(Util.isNullOrEmpty(url.getText()) ){
		      return new StatusInfo(IStatus.ERROR,ImartMessages.getString("designer.dialog.createLinkWizardPage.error.urlNeed"));		      
		    }		    
		    return status;
	  }

	  /**
	   *	 ユーザー選択へのアクセシビリティメソッドです。
	   * 	@return 属性値(URL) ユーザーが選択した値を返します
	   */
	  public String getURL() {
		return url.getText(); //StringButtonDialogField
	  }

	  /**
	   *	 ユーザー選択へのアクセシビリティメソッドです。
	   * 	@return 属性値(title) ユーザーが選択した値を返します
	   */
	  public String getLinkTitle() {
		  return linkTitle.getText(); //StringDialogField
	  }
	  
	  /**
	   *	 ユーザー選択へのアクセシビリティメソッドです。
	   * 	@return  属性値(Target) 選択項目の括弧内の値。未設定時はnull
	   */	  
	  public String getLinkTarget() {
		  return getLinkTarget( target, targetStrings );
	  }
	  
	  //選択項目の括弧内の値（_blank等）を返す。index 0 (<Not-Set>) はnull
	  public static String getLinkTarget( ComboDialogField target, String[] targetStrings ) {
		  int index = target.getSelectionIndex();
		  // Index 0 is <Not-Set> and a negative index means no selection; both give null.
		  // Otherwise the label is split on parentheses and the middle piece taken: "New Window
		  // (_blank)" splits into "New Window " and "_blank", giving _blank. Labels in
		  // targetStrings must keep that single "(value)" form.
		  if( index > 0 ){
			  String val = targetStrings[index];
			  return val.split("[()]")[1];
		  }else{
			  return null;
		  }			  
	  }
	  
	  /**
	   * Get Relative Path from the selected file in relation to the current editor document.
	   * @param theSelectedFile
	   * @param theCurrentFile
	   * @return
	   */
	  public static String getRelativePath(IFile theSelectedFile, IFile theCurrentFile) {
	    IPath selectedFilePath = theSelectedFile.getProjectRelativePath(); // /webapp/pages/file1
	    IPath currentFilePath = theCurrentFile.getProjectRelativePath(); // /webapp/other/file2
	    
	    // 戻り値は使用されないため、selectedFilePath はファイル名を含んだまま
	    selectedFilePath.uptoSegment(selectedFilePath.segmentCount() - 1);

	    IPath currentFileFolder = currentFilePath.uptoSegment(currentFilePath.segmentCount() - 1); // /webapp/other
	    
	    // Find relative path
	    return ProjectUtil.getRelativePath(currentFileFolder, selectedFilePath); // ../pages/file1
	  }
	  
	  
	  // ファイル選択Dialog
	  public int showProjectFileSelectionDialog
	  (
			String theTitle,
			String theMessage,
			IFile theStartingFile
	  )
	{	
		IFile file = null;
	    // Create a File Selection dialog with labels for files
		ILabelProvider lp 				= new WorkbenchLabelProvider();
	    ITreeContentProvider cp			= new WorkbenchContentProvider();
	    ILabelProvider lp2 = new ContextFileTreeLabelProvider();
	    ITreeContentProvider cp2 =new ContextFileTreeContentProvider();
	    
	    FileSelectDialog dialog = 
	      new FileSelectDialog(
			Util.getActiveShell(),
	        lp,
	        cp,
	        lp2,
	        cp2
	      );

	    // ダイアログボックスのパラメタを設定
	    dialog.setAllowMultiple(false);
	    dialog.setTitle(theTitle);
	    dialog.setMessage(theMessage);
	    
	    //　@*** ------------------------------------------*** //
	    // プロジェクト ファイル フォルダー設定
	    
	    // The editor's project, also for a page made without an editor file; CoreProject needs its IJavaProject first.
	    IProject project = getProject();
		
		IJavaProject proj = Util.getJavaProject(project); 
		CoreProject.addNature(proj);
			
		cProject = CoreProject.getCoreProject(proj);
	    
	    // サーバのドキュメントルート（WEB-INFの親フォルダー）
		IPath path = cProject.getServerWebInfFolder();
		// Dropping the last segment turns the WEB-INF folder into the document root, so
		// C:/srv/app/WEB-INF becomes C:/srv/app. Its portable form uses forward slashes, which
		// lets it match file paths once their backslashes are replaced.
		path = path.removeLastSegments(1);
		String debugServerDocPath = path.toPortableString();
		
	    dialog.setInput(cProject.getWebAppFolder(),new File(debugServerDocPath));
	    
	    dialog.setValidator(
	        new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				selectionItem=selection;					
				
				// A null or empty selection passes. A first item that is neither a workspace file
				// nor a java.io.File, or that is a file-system directory, is rejected. Only the
				// first item is checked, since multiple selection is off.
				if (selection != null && selection.length > 0) {
					if ((selection[0] instanceof IFile) == false &&
							(selection[0] instanceof File) == false) {
						return new StatusInfo(
								IStatus.ERROR,ImartMessages.getString(
								"designer.dialog.createImageWizardPage.error.select"
								)
						);
					} else if(selection[0] instanceof File){
					    File selectItem = (File)selection[0];										
					    if( selectItem.isDirectory() ) {
							return new StatusInfo(
									IStatus.ERROR,ImartMessages.getString(
									"designer.dialog.createImageWizardPage.error.select"
									)
							);					    	
					    }
					}
				}
				return Util.getOKStatus();
			  }
	        }
	      ); // end dialog.setValidator
	    
	  	    // ダイアログボックスを表示し、OKがクリックされると、
	  	    // ユーザーが選択したファイルのパスをimgpathにセットします。
		File debugFile = null;
		String fullPath = "";
		  
	    // The selection comes from selectionItem rather than from the dialog, so the result is
	    // whatever the validator last recorded.
	    if (dialog.open() == Window.OK) {		    	
	      Object[] elements = selectionItem; //選択されたファイル
		  String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString(); // webapp;
		  

	      if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {    		    	  
	    	  try {
	    	  file= (IFile)elements[0];
	    	  fullPath = file.getFullPath().toPortableString(); // full path 
			  //full path を相対パスに変更、webAppFolderからの相対パスを返す。
			  if (fullPath.indexOf(webAppPath) != - 1) {
		            // Drops the web app path plus its separator: with web app /proj/webapp,
		            // /proj/webapp/pages/a.html becomes pages/a.html. A file outside the web app
		            // keeps its full workspace path.
		            fullPath = fullPath.substring(webAppPath.length() + 1);
			  }	                                    
			
	    	  imgpath=fullPath;
	    	  
	    	  }catch (Exception ex) {
	    		  ex.printStackTrace();
		    } 
	      
	     }else if(elements != null && elements.length == 1 && elements[0] instanceof File){
	    		 try {
	    		  debugFile= (File)elements[0];	    		  
					fullPath = debugFile.getPath();
					// \ を / 置き換える
					fullPath = Util.replaceString(fullPath,"\\","/");
					   
					// サーバのドキュメントルートからの相対パスに変更
					if (fullPath.indexOf(debugServerDocPath) != - 1) {
				            // Strips the document root the same way: C:\srv\app\img\x.png becomes
				            // C:/srv/app/img/x.png and then img/x.png.
				            fullPath = fullPath.substring(debugServerDocPath.length()+ 1);
					}	                                    
					imgpath=fullPath;
				}catch (Exception ex) {
						ex.printStackTrace();
				}		
				
		  }
	    } // end if
	    
	    // The caller compares this with Window.OK; imgpath can still be null on OK if neither
	    // branch above matched.
	    return dialog.getReturnCode();
	}//end showProjectFileSelectionDialog	
	  
}
