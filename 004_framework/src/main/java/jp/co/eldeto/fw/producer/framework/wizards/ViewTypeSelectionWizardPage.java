/*
 * A wizard page that lets the user choose between an existing view template, with its file path,
 * and a new one. Each radio button's handler records the choice in kind and enables or disables
 * the path field and select button. The page also listens to both radios to recompute completion.
 * The path starts in value, moves into the text field when createControl runs, and from then on
 * getValue reads the field.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.properties.FileSelectionDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * 表示種別選択ページ
 * 既存・新規のどちらの表示フォームを使用するかを選択する画面です。
 * 既存を選択した場合は、既存表示テンプレートの選択が出来ます。
 */
public class ViewTypeSelectionWizardPage extends WizardPage implements Listener{

	/** 選択種別選択 */
	public final static int KIND_SELECT = 0;
	/** 新規作成 */
	public final static int KIND_NEW    = 1;
	
	/** 選択種別 */
	private int kind = KIND_SELECT;
	
	/** Next遷移時判定用 */
	private boolean displayedOnce = false;

	/** 選択種別選択ラジオボタン */
	private Button btnSelect;
	/** 新規作成ラジオボタン */
	private Button btnNew;

	/** 選択種別選択時のテンプレートファイルパス入力用テキストボックス */
	private Text txtFile;
	/** 選択種別選択時のテンプレートファイル選択ボタン */
	private Button btnFileSelect;

	/** テンプレートファイルパス初期値 */
	private String value = "";

	// ===================================================================================
	//                                                                        Constructor
	//                                                                        ===========
	/**
	 * コンストラクタ
	 * @param value テンプレートファイルパス初期値
	 */
	public ViewTypeSelectionWizardPage(String value) {
		super("");
		setTitle(Messages.getString("ViewTypeSelectionWizardPage.2")); //$NON-NLS-1$
		setDescription(Messages.getString("ViewTypeSelectionWizardPage.3")); //$NON-NLS-1$
		// The page counts as complete from the start, so Next and Finish are available before the
		// user touches anything.
		setPageComplete(true);
		// Kept only until createControl copies it into txtFile; if the control is never created,
		// getValue returns it unchanged.
		this.value = value;
	}

	// ===================================================================================
	//                                                                    Create Control
	//                                                                    ==============
	/**
	 * コントロールの作成
	 * @param parent 親コントロール
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Two columns: each radio spans both, while the path field and its select button share one
		// row.
		layout.numColumns = 2;
		container.setLayout(layout);
		
		// 空白行 --------------------------------------------
		new Label(container, SWT.NONE);
		// Two empty labels fill one two-column row, which gives a blank spacer line.
		new Label(container, SWT.NONE);
		// --------------------------------------------------------------------

		// select radio ------------------------------------------------------
		btnSelect = new Button(container, SWT.RADIO);	
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		btnSelect.setLayoutData(gd);
		btnSelect.setText(Messages.getString("ViewTypeSelectionWizardPage.4")); //$NON-NLS-1$
		// Matches the initial kind of KIND_SELECT; the path field and select button are created
		// enabled, so they fit this default.
		btnSelect.setSelection(true); // default
		btnSelect.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// SWT sends Selection to the radio being deselected as well, so only the button
				// that is now selected changes kind and the enabled state.
				if (btnSelect.getSelection() == true) {
					txtFile.setEnabled(true);
					btnFileSelect.setEnabled(true);
					kind = KIND_SELECT;
				}
			}
		});
		// Added after the handler above, so completion is recomputed once kind has been updated.
		btnSelect.addListener(SWT.Selection, this);

		txtFile = new Text(container, SWT.BORDER);
		gd = new GridData();
		// The indent places the path field under the radio's label.
		gd.horizontalIndent = 20;
		gd.widthHint = 400;
		txtFile.setLayoutData(gd);
		txtFile.setText(value);

		btnFileSelect = new Button(container, SWT.PUSH);
		btnFileSelect.setText(CoreConst.MB_SELECT);
		btnFileSelect.addSelectionListener(new ControlSelectionListener(txtFile) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				// The cast expects ctrl to be a Text control.
				editJspAction((Text)ctrl);
			}
		});
		
		// 空白行 --------------------------------------------
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// --------------------------------------------------------------------

		// new radio ------------------------------------------------------
		btnNew = new Button(container, SWT.RADIO);	
		gd = new GridData();
		gd.horizontalSpan = 2;
		btnNew.setLayoutData(gd);
		btnNew.setText(Messages.getString("ViewTypeSelectionWizardPage.5")); //$NON-NLS-1$
		btnNew.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (btnNew.getSelection() == true) {
					txtFile.setEnabled(false);
					btnFileSelect.setEnabled(false);
					kind = KIND_NEW;
				}
			}
		});
		btnNew.addListener(SWT.Selection, this);
		
		setErrorMessage(null);
		setMessage(null);
		setControl(container);
	}

	/**
	 * ファイル選択ダイアログを開く
	 * @param text ダイアログ展開後の選択結果を返すパラメータ
	 */
	private void editJspAction(Text text) {
		FileSelectionDialog dialog = new FileSelectionDialog(this.getShell());
		// The dialog opens with the current path already filled in; on cancel the text field keeps
		// its value.
		dialog.setFileName(text.getText());
		if (dialog.open() == Window.OK) {
			text.setText(dialog.getFileName());
		}
	}
	
	/**
	 * @return ウィザード画面遷移可能状態
	 */
	public boolean canFlipToNextPage() {
		// The wizard container asks for this when it refreshes its buttons, so the flag records
		// that the page has been shown.
		displayedOnce = true;
		return super.canFlipToNextPage();
	}

	/**
	 * @return ウィザードが展開されたか
	 */
	public boolean wasDisplayedOnce() {
		return displayedOnce;
	}

	/**
	 * イベント実行
	 * ページ完了処理を実行します。
	 */
	public void handleEvent(Event event) {
		// validatePage always returns true, so selecting either radio keeps the page complete.
		setPageComplete(validatePage());
	}
	
	/**
	 * ページ完了可否判定
	 * @return 現在常にtrue
	 */
	private boolean validatePage() {
		boolean result = true;

		return result;
	}
	
	/**
	 * kind取得。
	 * @return 選択種別
	 */
	public int getKind() {
		// Returns KIND_SELECT until the new-template radio is selected.
		return kind;
	}

	/**
	 * value取得。
	 * 
	 * @return テンプレートファイルパス
	 */
	public String getValue() {
		// Once the control exists, typed text is read directly and value is not updated, so the
		// two can differ.
		if (txtFile != null) {
			return txtFile.getText();
		} else {
			return value;
		}
	}

	/**
	 * value設定。
	 * @param value 表示パス
	 */
	public void setValue(String value) {
		this.value = value;
		// Before createControl the path is only stored; createControl later copies it into the
		// field.
		if (txtFile != null) {
			txtFile.setText(this.value);
		}
	}

}
