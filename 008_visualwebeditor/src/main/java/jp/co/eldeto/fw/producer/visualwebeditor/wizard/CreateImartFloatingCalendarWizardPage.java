/*
 * Wizard page collecting ten attribute values for a floating calendar, one label/text/button row
 * each on a three-column grid. createControl builds the rows, attaches getAdapter() as the
 * listener of each row, then validates once through dialogFieldChanged. dialogFieldChanged is also
 * the change callback for the fields, and it passes each validation result to updateStatus. Only
 * element is required. The getters expose the raw field text to the owning wizard, which decides
 * which values become attributes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateImartFloatingCalendarWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * year and element are package-visible while the other eight fields are private; all ten stay
	 * null until createControl runs.
	 */
	StringButtonDialogFieldAdapter year;				//年
	StringButtonDialogFieldAdapter element;				//対象項目ID
	private StringButtonDialogFieldAdapter month;			//月
	private StringButtonDialogFieldAdapter addMonth;		//表示月数
	private StringButtonDialogFieldAdapter calendarId;	//カレンダー用文字列の連番
	private StringButtonDialogFieldAdapter position;		//カレンダー表示位置（x、y）
	private StringButtonDialogFieldAdapter format;		//日付フォーマット
	private StringButtonDialogFieldAdapter weekCaptions;	//曜日情報
	private StringButtonDialogFieldAdapter callback;		//コールバック関数
	private StringButtonDialogFieldAdapter isUseElementMonth;	//element参照フラグ


	/**
	 * The name "floatingCalendar" goes to the base page; the title and description come from
	 * message constants.
	 */
	public CreateImartFloatingCalendarWizardPage(){
		super("floatingCalendar");

		setTitle(ImartTagMessages.imartfloatingCalendar_WindowTitle);
		setDescription(ImartTagMessages.imartfloatingCalendar_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int button) {
	}

	/**
	 * Ignores which field changed and rechecks the whole page, so null is a valid argument, as
	 * createControl relies on.
	 */
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());

	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	public void createControl(Composite parent) {

		// Called first so that dialog-unit conversions have font metrics before any widget exists.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns because each row is filled in with a span of 3: label, text and button.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		//対象項目ID
		element = new StringButtonDialogFieldAdapter(getManager());
		element.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_ELEMENT);
		element.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		element.doFillIntoGrid(composite, 3);
		element.setDialogFieldListener(getAdapter());
		// Only the text column grows when the page widens; labels and buttons keep their size.
		LayoutUtil.setHorizontalGrabbing(element.getTextControl(composite));

		//年
		year = new StringButtonDialogFieldAdapter(getManager());
		// year, month and addMonth are plain text fields; nothing on this page checks that they
		// hold numbers.
		year.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_YEAR);
		year.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		year.doFillIntoGrid(composite, 3);
		year.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(year.getTextControl(composite));

		//月
		month = new StringButtonDialogFieldAdapter(getManager());
		month.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_MONTH);
		month.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		month.doFillIntoGrid(composite, 3);
		month.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(month.getTextControl(composite));

		// 表示月数
		addMonth = new StringButtonDialogFieldAdapter(getManager());
		addMonth.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_ADD_MONTH);
		addMonth.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		addMonth.doFillIntoGrid(composite, 3);
		addMonth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(addMonth.getTextControl(composite));

		// カレンダー用文字列の連番
		calendarId = new StringButtonDialogFieldAdapter(getManager());
		calendarId.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_CALENDAR_ID);
		calendarId.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		calendarId.doFillIntoGrid(composite, 3);
		calendarId.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(calendarId.getTextControl(composite));

		// カレンダー表示位置（x、y）
		position = new StringButtonDialogFieldAdapter(getManager());
		position.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_POSITION);
		position.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		position.doFillIntoGrid(composite, 3);
		position.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(position.getTextControl(composite));

		// 日付フォーマット
		format = new StringButtonDialogFieldAdapter(getManager());
		format.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_FORMAT);
		format.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		format.doFillIntoGrid(composite, 3);
		format.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(format.getTextControl(composite));

		// 曜日情報
		weekCaptions = new StringButtonDialogFieldAdapter(getManager());
		weekCaptions.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_WEEK_CAPTIONS);
		weekCaptions.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		weekCaptions.doFillIntoGrid(composite, 3);
		weekCaptions.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(weekCaptions.getTextControl(composite));

		// コールバック関数
		callback = new StringButtonDialogFieldAdapter(getManager());
		callback.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_CALLBACK);
		callback.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		callback.doFillIntoGrid(composite, 3);
		callback.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(callback.getTextControl(composite));

		// element参照フラグ
		isUseElementMonth = new StringButtonDialogFieldAdapter(getManager());
		isUseElementMonth.setLabelText(ImartTagMessages.IMART_TAG_FLOATING_CALENDAR_IS_USE_ELEMENT_MONTH);
		isUseElementMonth.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		isUseElementMonth.doFillIntoGrid(composite, 3);
		isUseElementMonth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(isUseElementMonth.getTextControl(composite));

		setControl(composite);
		// Initial validation: while element is empty, the page opens showing the required-field
		// error.
		dialogFieldChanged(null);
	}

	/**
	 * Checks element alone; the other nine fields may be empty or hold any text. Example: element
	 * "" gives an ERROR status whose message is "element" followed by common_requair, while any
	 * non-empty text, even "x", gives OK_STATUS.
	 */
	protected IStatus validate() {
		IStatus result = OK_STATUS;

		if (Util.isNullOrEmpty(element.getText())) {
			result = new StatusInfo(IStatus.ERROR,"element" + ImartTagMessages.common_requair);
		}
		return result;
	}

	/**
	 * Each getter returns the field's current text untrimmed. It needs createControl to have run,
	 * since the fields are null before that.
	 */
	public String getElement(){
		return element.getText();
	}

	public String getYear(){
		return year.getText();
	}

	public String getAddMonth(){
		return addMonth.getText();
	}

	public String getCalendarId(){
		return calendarId.getText();
	}

	public String getCallback(){
		return callback.getText();
	}

	public String getFormat(){
		return format.getText();
	}
	/**
	 * Returned as text, not a boolean; the wizard writes it only when it is not "".
	 */
	public String getIsUseElementMonth(){
		return isUseElementMonth.getText();
	}

	public String getMonth(){
		return month.getText();
	}

	public String getPosition(){
		return position.getText();
	}

	public String getWeekCaptions(){
		return weekCaptions.getText();
	}

}
