/*
 * Wizard page collecting the attributes of the loginUser tag: a read-only combo for the style, and
 * four text fields with a data-bind button for locale, date, separator and arguments.
 * createControl builds the widgets on a three-column grid and registers the page's adapter as
 * their listener. Every edit therefore reaches dialogFieldChanged, which runs validate and passes
 * the status to updateStatus. The getters read the widgets directly, so they work only after
 * createControl has assigned the fields. Only style is required.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * loginUserタグWizardPage
 */
public class CreateImartLoginUserWizardPage extends AbstractCreateElementWizardPage {

	//ロケール
	private StringButtonDialogFieldAdapter locale;
	//日付
	private StringButtonDialogFieldAdapter date;
	//セパレータ
	private StringButtonDialogFieldAdapter separator;
	//引数
	private StringButtonDialogFieldAdapter args;
	//スタイル
	ComboDialogField style;
	/**
	 * The four style values offered by the combo. The array's length also sets how many entries
	 * the drop-down shows, so all four appear without scrolling.
	 */
	public static final String[] TypeStrings2 = new String[] {
		"name",
		"code",
		"kana",
		"attach"
	};

	/**
	 * コンストラクタ
	 */
	public CreateImartLoginUserWizardPage() {
		super("LoginUser");
		setTitle(ImartTagMessages.imartLoginUser_WindowTitle);
		setDescription(ImartTagMessages.imartLoginUser_WindowDescription);
	}

	/**
	 * Only field changes matter on this page; the other dialog-field events are ignored.
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns matches the span passed to each doFillIntoGrid call below, so every field
		// takes one full row.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//スタイル
		style = new ComboDialogField(SWT.READ_ONLY);
		style.setLabelText(ImartTagMessages.IMART_TAG_LOGINUSER_STYLE);
		style.doFillIntoGrid(composite, 3);
		// Because the combo is created READ_ONLY, these four entries are the only values the user
		// can pick. validate still rejects empty text, which is the case when nothing has been
		// picked.
		style.setItems(TypeStrings2);
		style.setDialogFieldListener(getAdapter());
		style.getComboControl(null).setVisibleItemCount(TypeStrings2.length);
		LayoutUtil.setHorizontalGrabbing(style.getComboControl(composite));
	
		
		//ロケール
		locale = new StringButtonDialogFieldAdapter(getManager());
		locale.setLabelText(ImartTagMessages.IMART_TAG_LOGINUSER_LOCALE);
		locale.setButtonLabel(ImartTagMessages.common_button_databind);
		locale.doFillIntoGrid(composite, 3);
		locale.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(locale.getTextControl(composite));
		
		//日付
		date = new StringButtonDialogFieldAdapter(getManager());
		date.setLabelText(ImartTagMessages.IMART_TAG_LOGINUSER_DATE);
		date.setButtonLabel(ImartTagMessages.common_button_databind);
		date.doFillIntoGrid(composite, 3);
		date.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(date.getTextControl(composite));

		//セパレータ
		separator = new StringButtonDialogFieldAdapter(getManager());
		separator.setLabelText(ImartTagMessages.IMART_TAG_LOGINUSER_SEPARATOR);
		separator.setButtonLabel(ImartTagMessages.common_button_databind);
		separator.doFillIntoGrid(composite, 3);
		separator.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(separator.getTextControl(composite));
		
		//引数
		args = new StringButtonDialogFieldAdapter(getManager());
		args.setLabelText(ImartTagMessages.IMART_TAG_LOGINUSER_ARGS);
		args.setButtonLabel(ImartTagMessages.common_button_databind);
		args.doFillIntoGrid(composite, 3);
		args.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(args.getTextControl(composite));
		
		setControl(composite);
		// Validates once with no field, so the page's status reflects the empty form before the
		// user types anything.
		dialogFieldChanged(null);
	}
	
	protected IStatus validate() {
		// Starts from OK_STATUS and is replaced with an error only when the style text is null or
		// empty; the message is "style" followed by the shared required-field text. Locale, date,
		// separator and args are never checked.
		IStatus status = OK_STATUS;
	
		//スタイル
		if (Util.isNullOrEmpty(style.getText()))
			status = new StatusInfo(IStatus.ERROR, "style"+ImartTagMessages.common_requair);
		return status;
	}
	
	//スタイルの取得
	public String getStyle() {
		return style.getText();
	}

	//ロケールの取得
	public String getLocale() {
		return locale.getText();
	}
	
	//引数の取得
	public String getArgs() {
		return args.getText();
	}
	
	//日付の取得
	public String getDate() {
		return date.getText();
	}
	
	//セパレータの取得
	public String getSeparator() {
		return separator.getText();
	}
}
