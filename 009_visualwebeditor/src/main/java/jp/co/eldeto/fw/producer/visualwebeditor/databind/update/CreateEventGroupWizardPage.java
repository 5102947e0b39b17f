/*
 * Collects a source folder, package, event, listener and result class names, an application id and
 * an event id for a new event group. Typing in the event field calls writeEventGroupName with the
 * listener and result fields and revalidates, and every field change also reruns validate.
 * validate checks the fields in a fixed order and reports only the first problem, ending with a
 * duplicate event-key check and type-name checks against the chosen package. On Next, the wizard
 * builds the event group and the event page is prepared before being returned; the getters and
 * setters read and write the live widget text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.PackageAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.SourceFolderAdapter;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IFileEditorInput;

/**
 * イベントグループ作成ウィザードページクラス。<br>
 */
public class CreateEventGroupWizardPage extends AbstractCreateElementWizardPage {

	private static final String PAGE_NAME = "NewClassWizardPage"; //$NON-NLS-1$
	protected IStatus fContainerStatus = new StatusInfo();
	protected static final String CONTAINER= "NewContainerWizardPage.container";//$NON-NLS-1$
	private StringButtonDialogField fContainerDialogField;
	private IPackageFragmentRoot fCurrRoot;
	private IWorkspaceRoot fWorkspaceRoot;
	private IProject currentProject;
	StringButtonDialogField packagename;
	StringButtonDialogField sourcefoldername;

	StringDialogField event;

	StringDialogField eventlistener;

	StringDialogField eventresult;

	Combo applicationid;

	StringDialogField eventid;
	Composite composite;

	/**
	 * Package fragment set by the last validate call that got as far as the type-name checks, from
	 * the package field at that time.
	 */
	IPackageFragment pack ;

	/**
	 * コンストラクタ。<br>
	 */
	public CreateEventGroupWizardPage() {
		super("CreateEventGroupWizardPage"); //$NON-NLS-1$

		setDescription(IMartDesignerUIMessages.CreateEventGroupWizardPage_WindowDescription);
	}

	/**
	 * Four columns fit each button field's label, text and button on one row, and the controls are
	 * built before setControl.
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		composite = new Composite(parent,SWT.NONE);
		int nColumns= 4;
		GridLayout layout= new GridLayout();
		layout.numColumns= nColumns;
		composite.setLayout(layout);
		createHelperBeanControls(composite, nColumns);

		setControl(composite);
		setPageComplete(false);
	}


	/**
	 * The source-folder adapter is linked to the package adapter, which starts from this page's
	 * package fragment root, and each button field is paired with its adapter.
	 */
	private void createHelperBeanControls(Composite composite,int nColumns) {

		PackageAdapter packageAdapter = new PackageAdapter(getWizard());
		SourceFolderAdapter souceFolderAdapter = new SourceFolderAdapter(getWizard());

		souceFolderAdapter.setPackageAdapter(packageAdapter);

		IPackageFragmentRoot pkgroot = this.getPackageFragmentRoot();
		packageAdapter.setPackageFragmentRoot(pkgroot);

		sourcefoldername = new StringButtonDialogField(souceFolderAdapter);
		souceFolderAdapter.setSourceFolderField(sourcefoldername);
		sourcefoldername.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_label);
		sourcefoldername.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);
		// The source folder starts filled with the default source root, so the first field
		// normally passes validation.
		sourcefoldername.setText(getDefaultSourceRoot());
		sourcefoldername.doFillIntoGrid(composite, nColumns);
		sourcefoldername.setDialogFieldListener(getAdapter());
		// Consume space.
		LayoutUtil.setHorizontalGrabbing(sourcefoldername.getTextControl(composite));

		packagename = new StringButtonDialogField(packageAdapter);
		packageAdapter.setPackagenameField(packagename);
		packagename.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_packagename_label);
		packagename.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);
		packagename.doFillIntoGrid(composite, nColumns);
		packagename.setDialogFieldListener(getAdapter());

		// EventGroup
		event = new StringDialogField();
		event.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_event_label);
		event.doFillIntoGrid(composite, nColumns);
		event.setDialogFieldListener(getAdapter());
		// This listener copies the event name through writeEventGroupName into the listener and
		// result fields, then revalidates, on each change.
		event.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				writeEventGroupName(event.getText(),eventlistener,eventresult);
				updateStatus(validate());
			}
		});

		eventlistener = new StringDialogField();
		eventlistener.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventlistener_label);
		eventlistener.doFillIntoGrid(composite, nColumns);
		eventlistener.setDialogFieldListener(getAdapter());



		eventresult = new StringDialogField();
		eventresult.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventresult_label);
		eventresult.doFillIntoGrid(composite, nColumns);
		eventresult.setDialogFieldListener(getAdapter());

		// create the label
		Label label = new Label(composite, SWT.SINGLE);
		label.setText(IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_label);
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd1.horizontalSpan = 1;
		label.setLayoutData(gd1);

		// create the combo and place it to the right of the label
		applicationid = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = false;
		// One label column plus three combo columns make up the four-column row.
		gd.horizontalSpan = nColumns-1;
		applicationid.setLayoutData(gd);
		applicationid.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent e) {
				updateStatus(validate());
			}
		});



		eventid = new StringDialogField();
		eventid.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventid_label);
		eventid.doFillIntoGrid(composite, nColumns);
		eventid.setDialogFieldListener(getAdapter());
	}

	/**
	 * Opens a class-type dialog over the whole workspace and writes the first chosen type's
	 * qualified name into the source-folder or package field; the choice depends on the label text
	 * being exactly "SourceFolder" or "Package", and cancel or an empty result leaves both
	 * unchanged.
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {


		try{
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(
					getShell(), true, getWizard().getContainer(), new JavaWorkspaceScope(), IJavaSearchConstants.CLASS);
			dialog.setTitle("HelperBean"); //$NON-NLS-1$
			dialog.setMessage("HelperBean"); //$NON-NLS-1$

			if (dialog.open() == Window.CANCEL)
				return;
			Object[] types= dialog.getResult();
			if ((types == null) || (types.length == 0))
				return;

			if (dialogfield.getLabelControl(composite).getText().equals("SourceFolder")){
				IType type = (IType) types[0];
				this.sourcefoldername.setText(type.getFullyQualifiedName());
			}


			if (dialogfield.getLabelControl(composite).getText().equals("Package")){
				IType type = (IType) types[0];
				this.packagename.setText(type.getFullyQualifiedName());
			}


		}catch(Exception e){
			e.printStackTrace();
		}
	}


	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
		// Needs the manager's source editor to have a file input, since it is cast to
		// IFileEditorInput to find the project.
		this.currentProject = Util.getProject(((IFileEditorInput)getManager().getSourceEditor().getEditorInput()).getFile());

		String path = this.currentProject.getName() + "/" + "src" + "/" + this.getPackageName() ;

		IFolder fold = this.currentProject.getFolder("path");
		fold.getFile(path);
	}

	protected void handleFieldChanged(String fieldName) {

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	//なにもしない

	}

	/**
	 * {@inheritDoc}
	 */
	public IStatus validate() {
		// Each branch starts from an empty message, so only the first failing check is reported;
		// for example, a filled source folder with an empty package reports the package message
		// and checks nothing further.
		IStatus status = OK_STATUS;

		String msg = "";
		if(this.sourcefoldername.getText() == null || this.sourcefoldername.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.packagename.getText() == null || this.packagename.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_packagename_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.event.getText() == null || this.event.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_event_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.eventlistener.getText() == null || this.eventlistener.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_eventlistener_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.eventresult.getText() == null || this.eventresult.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_eventresult_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.applicationid.getText() == null || this.applicationid.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(this.eventid.getText() == null || this.eventid.getText().equals("")){
			msg+=IMartDesignerUIMessages.databind_GroupWizardPage_eventid_Empty_Msg;
			status = new StatusInfo(IStatus.ERROR,msg);
		}else if(super.checkEventKey(eventid.getText().trim())){
			status = new StatusInfo(IStatus.ERROR,IMartDesignerUIMessages.databind_eventid_duplicate);
		}else{
			IPackageFragmentRoot root = this.getPackageFragmentRoot();
			// Resolves the package under the current root and keeps it in pack as a side effect of
			// validating.
			this.pack = root.getPackageFragment(this.packagename.getText());

			status = Util.typeNameChanged(this.event.getText(),this.pack);

			// A result counts as passing only when its message is null or empty, whatever its
			// severity; the first class name with a message stops the checks and is returned.
			if(status.getMessage() == null || status.getMessage().equals("")){
				status = Util.typeNameChanged(this.eventlistener.getText(),this.pack);
			}else{
				return status;
			}

			if(status.getMessage() == null || status.getMessage().equals("")){
				status = Util.typeNameChanged(this.eventresult.getText(),this.pack);
			}else{
				return status;
			}
		}

		return status;
	}

	@Override
	public IWizardPage getNextPage() {
		((DataBindForUpdateWizard)getWizard()).createEventGroup();
		CreateEventWizardPage evenpage = (CreateEventWizardPage)getWizard().getPage("CreateEventWizardPage");
		// The static isEventUpdate flag of the display page decides whether the event table's list
		// control is set up; table data and the next button are set up in every case.
		if(DataBindForUpdateApplicationDisplayWizardPage.isEventUpdate) {
			// イベントの一覧の表示
			evenpage.initTableListControl();
		}
		evenpage.initTableListData();
		evenpage.initNextButton();
		return evenpage;
	}






	/**
	 * The getters read the widgets directly, so they need createControl to have run and return
	 * whatever is typed at that moment.
	 */
	public String getEvent() {
		return event.getText();
	}

	public String getEventresult() {
		return eventresult.getText();
	}



	public String getEventid() {
		return eventid.getText();
	}

	public String getApplicationid() {
		return applicationid.getText();
	}

	public String getEventlistener() {
		return eventlistener.getText();
	}

	public String getPackageName() {
		return this.packagename.getText();
	}

	public String getSourceFolderName() {
		return this.sourcefoldername.getText();
	}

	/**
	 * イベントを設定します
	 * @param str 設定したいイベントのフィールドｓ
	 */
	public void setEvent(String str){
		this.event.setText(str);
	}

	/**
	 * イベント結果を設定します
	 * @param str 設定したいイベント結果のフィールドｓ
	 */
	public void setEventresult(String str){
		this.eventresult.setText(str);
	}

	/**
	 * イベントキーを設定します
	 * @param str 設定したいイベントキーのフィールドｓ
	 */
	public void setEventid(String str){
		this.eventid.setText(str);
	}

	/**
	 * アプリケーションを設定します
	 * @param str 設定したいアプリケーションフィールドｓ
	 */
	public void setApplicationid(String str){
		this.applicationid.setText(str);
	}

	/**
	 * イベントリスナを設定します
	 * @param str 設定したいイベントリスナのフィールドｓ
	 */
	public void setEventlistener(String str){
		this.eventlistener.setText(str);
	}

	/**
	 * パッケージ名を設定します
	 * @param str 設定したいパッケージ名のフィールドｓ
	 */
	public void setPackageName(String str){
		this.packagename.setText(str);
	}

	/**
	 * ソースフォルダ名を設定します
	 * @param str 設定したいソースフォルダ名のフィールドｓ
	 */
	public void setSourceFolderName(String str){
		this.sourcefoldername.setText(str);
	}
}
