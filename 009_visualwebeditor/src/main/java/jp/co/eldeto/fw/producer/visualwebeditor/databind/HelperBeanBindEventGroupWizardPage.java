/*
 * Builds a wizard page where the user enters a source folder, package, event, event listener,
 * event result, application id and event id for an event group, and checks them as they change.
 * createControl lays the widgets out in a three-column grid. Each field's change listener calls
 * validate and passes the resulting status to updateStatus. validate checks for empty fields in a
 * fixed order, then for a duplicate event key, then checks the three type names against the chosen
 * package and stores that package in pack. getNextPage asks the wizard to create the event group
 * and moves on to the event property page, and the getters and setters let the wizard read and
 * preset the entries.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.PackageAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.SourceFolderAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * EventGroup就を行うWizard登録画面
 *
 */
public class HelperBeanBindEventGroupWizardPage extends AbstractCreateElementWizardPage {

	private static final String PAGE_NAME = "NewClassWizardPage"; //$NON-NLS-1$

	/**
	 * packagenameを保持する
	 */
	StringButtonDialogField packagename;

	/**
	 * sourcefoldernameを保持する
	 */
	StringButtonDialogField sourcefoldername;

	/**
	 * eventタグのeventを保持する
	 */
	StringDialogField event;

	/**
	 * eventタグのeventlistnerを保持する
	 */
	StringDialogField eventlistener;

	/**
	 * eventタグのeventresultを保持する
	 */
	StringDialogField eventresult;

	/**
	 * eventタグのapplicationidを保持する
	 */
	Combo applicationid;

	/**
	 * eventタグのeventidを保持する
	 */
	StringDialogField eventid;

	/**
	 * packageの指定
	 */
	IPackageFragment pack;

	/**
	 * Kept so dialogFieldControlPressed can fetch a field's label control from the same parent the
	 * field was filled into.
	 */
	Composite composite;

	/**
	 * コンストラクタ
	 */
	public HelperBeanBindEventGroupWizardPage() {
		super("p2");
		setTitle(IMartDesignerUIMessages.HelperBeanBindEventGroupWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.HelperBeanBindEventGroupWizard_WindowDescription);
	}

	/**
	 * 描画処理
	 * @param parent WizardのComposite
	 */
	public void createControl(Composite parent) {

		// ダイアログの設定
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		// Three columns match one StringButtonDialogField row (label, text, browse button); the
		// plain string fields and the label-plus-combo row also span three.
		int nColumns = 3;

		GridLayout layout = new GridLayout();
		layout.numColumns = nColumns;
		composite.setLayout(layout);

		createHelperBeanControls(composite, nColumns);

		// 描画
		setControl(composite);
		// The page starts incomplete because every required field below starts empty except the
		// source folder.
		setPageComplete(false);
	}

	/**
	 * 各種フィールドの設定、並びに描画処理を行う
	 * @param composite 描画対象となるCompositeオブジェクト
	 * @param nColumns グリッド数
	 */
	private void createHelperBeanControls(Composite composite, int nColumns) {

		// The two adapters are linked to each other and to the current package fragment root
		// before the fields that use them exist; each field is then handed back to its adapter.
		PackageAdapter packageAdapter = new PackageAdapter(getWizard());
		SourceFolderAdapter souceFolderAdapter = new SourceFolderAdapter(getWizard());
		souceFolderAdapter.setPackageAdapter(packageAdapter);
		packageAdapter.setPackageFragmentRoot(getPackageFragmentRoot());

		// SourceFolderの設定
		sourcefoldername = new StringButtonDialogField(souceFolderAdapter);
		souceFolderAdapter.setSourceFolderField(sourcefoldername);
		sourcefoldername.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_label);
		sourcefoldername.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);

		// The text is set before doFillIntoGrid creates the controls, so the folder row shows the
		// default source root at once.
		sourcefoldername.setText(getDefaultSourceRoot());
        sourcefoldername.doFillIntoGrid(composite, nColumns);
        sourcefoldername.setDialogFieldListener(getAdapter());
        // Called after doFillIntoGrid, so getTextControl returns the text widget already placed in
        // the grid, which is then made to stretch horizontally.
        LayoutUtil.setHorizontalGrabbing(sourcefoldername.getTextControl(composite));

		// Packageの設定
		packagename = new StringButtonDialogField(packageAdapter);
		packageAdapter.setPackagenameField(packagename);
		packagename.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_packagename_label);
		packagename.setButtonLabel(IMartDesignerUIMessages.Browser_Button_Label);

		packagename.doFillIntoGrid(composite, nColumns);
		packagename.setDialogFieldListener(getAdapter());
		
		// Eventの設定
		event = new StringDialogField();
		event.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_event_label);
		event.doFillIntoGrid(composite, nColumns);
		event.setDialogFieldListener(getAdapter());

		// This anonymous listener hands the event text, with the listener and result fields, to
		// writeEventGroupName and then revalidates. Those two fields are assigned further down,
		// which works because the callback only runs after this method has finished.
		event.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				writeEventGroupName(event.getText(), eventlistener, eventresult);
				updateStatus(validate());
			}
		});
	
		// EventListnerの設定
		eventlistener = new StringDialogField();
		eventlistener.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventlistener_label);
		eventlistener.doFillIntoGrid(composite, nColumns);
		eventlistener.setDialogFieldListener(getAdapter());

		// Result
		eventresult = new StringDialogField();
		eventresult.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventresult_label);
		eventresult.doFillIntoGrid(composite, nColumns);
		eventresult.setDialogFieldListener(getAdapter());

		// ラベル
		Label label = new Label(composite, SWT.SINGLE);
		label.setText(IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_label);
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd1.horizontalSpan = 1;

		label.setLayoutData(gd1);
		// Combo
		applicationid = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = false;
		// nColumns - 1 = 2, so the label (span 1) plus the combo (span 2) fill one three-column
		// row.
		gd.horizontalSpan = (nColumns - 1);
		applicationid.setLayoutData(gd);

		// The combo is a plain SWT widget with no dialog field adapter, so its changes reach
		// validate through a modify listener instead.
		applicationid.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateStatus(validate());
			}
		});

		//eventidの設定
		eventid = new StringDialogField();
		eventid.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_eventid_label);
		eventid.doFillIntoGrid(composite, nColumns);
		eventid.setDialogFieldListener(getAdapter());
	}

	/**
	 * SWTダイアログの表示処理を行う
	 * @param dialogfield 更新対象となるDialogField
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {
		try {
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(getShell(), true, getWizard().getContainer(), new JavaWorkspaceScope(), 5);
			dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title"));
			dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message"));
			// 1 is Window.CANCEL in JFace, so a cancelled dialog changes nothing.
			if(dialog.open() == 1)
				return;
			Object[] types = dialog.getResult();
			// An empty or missing result also changes nothing; only the first selected type is
			// used below.
			if(types == null || types.length == 0)
				return;
			// The target field is chosen by comparing the pressed field's label text with these
			// literals; when neither matches, no field is written. In both branches the stored
			// value is the fully qualified name of the chosen type.
			if(dialogfield.getLabelControl(composite).getText().equals("SourceFolder")){
				IType type = (IType)types[0];
				sourcefoldername.setText(type.getFullyQualifiedName());
			}
			if(dialogfield.getLabelControl(composite).getText().equals("Package")){
				IType type = (IType)types[0];
				packagename.setText(type.getFullyQualifiedName());
			}

		} catch(Exception exception) {
			// Any exception is printed and swallowed, so the button press ends without reporting
			// an error to the page.
			exception.printStackTrace();
		}
	}

	/**
	 * こちらは利用しない
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i){
	}

	/**
	 * Dialogの更新処理を行う
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		// Every adapter-driven change revalidates the whole page, not just the field that changed.
		updateStatus(validate());
	}
	/**
	 * こちらは利用しない
	 */
	protected void dialogFieldListSelectionChanged(DialogField dialogfield){
	}
	/**
	 * こちらは利用しない
	 */
	protected void dialogFieldDoubleClicked(DialogField dialogfield){
	}

	/**
	 * ウィザードの次ページを取得する
	 * @return 次のWizardオブジェクト
	 */
	public IWizardPage getNextPage(){
		((DataBindDialogaddWizard)getWizard()).createEventGroup();
		// createEventGroup has already run by this point, on every call of this method. The casts
		// require the wizard to be a DataBindDialogaddWizard and the page named eventPropPage to
		// be an AddEventPropertyWizardPage.
		AddEventPropertyWizardPage page =(AddEventPropertyWizardPage)getWizard().getPage("eventPropPage");
		//表示用のパラメータ反映処理
		if (HelperBeanBindDisplayWizardPage.isEventUpdate) {
			// Parameters are pushed into the next page only while the static flag on
			// HelperBeanBindDisplayWizardPage is set.
			page.initEventParameter();
		}
		return page;
	}
	/**
	 * EventGroup用のフィールドの入力内容をチェックする
	 * @return 入力状態を示すステータス
	 */
	public IStatus validate(){
		// Checks stop at the first failure, so only one message is shown at a time. For example,
		// with source folder, package and event filled but the listener empty, the listener
		// message is returned and the result field is never checked.
		IStatus status = OK_STATUS;
		String msg = "";
		if(sourcefoldername.getText() == null || sourcefoldername.getText().equals("")) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_sourcefoldername_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if(packagename.getText() == null || packagename.getText().equals("")){
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_packagename_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if(event.getText() == null || event.getText().equals("")) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_event_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if(eventlistener.getText() == null || eventlistener.getText().equals("")) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_eventlistener_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if(eventresult.getText() == null || eventresult.getText().equals("")) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_eventresult_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if(applicationid.getText() == null || applicationid.getText().equals("")) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_applicationid_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if((eventid.getText() == null || eventid.getText().equals(""))) {
			msg = msg + (IMartDesignerUIMessages.databind_GroupWizardPage_eventid_Empty_Msg);
			status = new StatusInfo(IStatus.ERROR,msg);
			return status;
		}else if (super.checkEventKey(eventid.getText().trim())) {
			//EventKeyの重複チェック
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.databind_eventid_duplicate);
			return status;
		}else{
			// Reached only when every field is filled and the id is not a duplicate. The package
			// named in the form is looked up under the current root and kept in pack.
			IPackageFragmentRoot root = getPackageFragmentRoot();
			pack = root.getPackageFragment(packagename.getText());
			// Type names are checked in the order event, result, listener. The first status with a
			// non-empty message is returned; otherwise the listener's status is returned.
			status = Util.typeNameChanged(event.getText(), pack);
			if(status.getMessage() == null || status.getMessage().equals("")){
				status = Util.typeNameChanged(eventresult.getText(), pack);
				if(status.getMessage() == null || status.getMessage().equals("")){
					status = Util.typeNameChanged(eventlistener.getText(), pack);
					if(status.getMessage() == null || status.getMessage().equals("")){
					}else{
						return status;
					}
				}else{
					return status;
				}
			}else{
				return status;
			}
		}
		return status;
	}

	/**
	 * イベントIDを取得する
	 * @return イベントIDの文字列
	 */
	public String getEvent(){
		return event.getText();
	}
	/**
	 * 結果のカスタムタグ名を取得する
	 * @return カスタムタグ名の文字列
	 */
	public String getEventresult(){
		return eventresult.getText();
	}
	/**
	 * イベントの詳細IDを取得する
	 * @return イベントの詳細ID
	 */
	public String getEventid(){
		// Returned untrimmed, unlike the value that validate and checkID compare.
		return eventid.getText();
	}
	/**
	 * 呼出し先のアプリケーションIDを取得する
	 * @return アプリケーションIDの文字列
	 */
	public String getApplicationid(){
		// Empty until an item of the read-only combo is selected; the combo's items are not filled
		// anywhere on this page.
		return applicationid.getText();
	}
	/**
	 * イベントリスナを取得する
	 * @return イベントリスナの文字列
	 */
	public String getEventlistener(){
		return eventlistener.getText();
	}
	/**
	 * パッケージ名を取得する
	 * @return パッケージ名の文字列
	 */
	public String getPackageName(){
		return packagename.getText();
	}
	/**
	 * ソースフォルダ名を取得する
	 * @return ソースフォルダ名の文字列
	 */
	public String getSourceFolderName(){
		return sourcefoldername.getText();
	}
	/**
	 * イベントIDを設定する
	 * @param s イベントID文字列
	 */
	public void setEvent(String s){
		event.setText(s);
	}
	/**
	 * カスタムタグ名を設定する
	 * @param s カスタムタグ名文字列
	 */
	public void setEventresult(String s){
		eventresult.setText(s);
	}
	/**
	 * イベントの詳細ID
	 * @param s イベントの詳細ID文字列
	 */
	public void setEventid(String s){
		eventid.setText(s);
	}
	/**
	 * アプリケーションIDを設定する
	 * @param s アプリケーションID文字列
	 */
	public void setApplicationid(String s){
		// On a read-only SWT combo, setText only selects a matching item; text that is not among
		// the items leaves the combo unchanged.
		applicationid.setText(s);
	}
	/**
	 * イベントリスナを設定する
	 * @param s イベントリスナ文字列
	 */
	public void setEventlistener(String s){
		eventlistener.setText(s);
	}
	/**
	 * パッケージ名を設定する
	 * @param s パッケージ名文字列
	 */
	public void setPackageName(String s){
		packagename.setText(s);
	}
	/**
	 * ソースフォルダ名を設定する
	 * @param s ソースフォルダ名文字列
	 */
	public void setSourceFolderName(String s){
		sourcefoldername.setText(s);
	}

	/**
	 * メソッド説明<br>
	 * <br>
	 * [機能説明]<br>
	 * EventIDチェック<br>
	 * 対象ツリーにすでに同じIDが存在するかチェックする<br>
	 *
	 * @return 重複有り(true) 重複無し(false)
	 */
	private boolean checkID() {
		boolean isDuplication = false;

		// Trimmed so surrounding spaces do not hide a match; the comparison with each event key is
		// exact and case-sensitive.
		String eventId = eventid.getText().trim();

		TreeModel root = getTreeModelForDataBind();

		/* イベントグループの一覧取得 */
		List list = new ArrayList();
		// lookupModels fills list with the EventGroupModel instances found under root; the loop
		// stops at the first group whose key equals the id.
		super.lookupModels(root, EventGroupModel.class, list);
		if (list != null) {
			//重複チェック
			for (int i=0; i<list.size(); i++) {
				EventGroupModel eventGroupModel = (EventGroupModel)list.get(i);
				if(eventId.equals(eventGroupModel.getEventKey())) {
					isDuplication = true;
					break;
				}
			}
		}

		// Stays false when the tree holds no event group or none has this key.
		return isDuplication;
	}
}
