/*
 * Builds the form of the table-insert dialog and exposes its entries as typed values for
 * CreateTableWizard. createControl lays out three groups: a left column for rows, columns, border
 * and alignment; a right three-column grid where the width and height entries are each followed by
 * a unit combo; and a bottom row holding the background color selector. It then fills in the
 * defaults. Each text field reports edits through the base class adapter to dialogFieldChanged,
 * which runs validate and passes the first failing check's status to updateStatus. The getters
 * read the widgets directly, so they only work after createControl.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * テーブル挿入ダイアログのウィザードページクラス。
 */
public class CreateTableWizardPage extends AbstractCreateElementWizardPage {

	/** 定数 */
	private static final String INI_ROW = "3";
	/**
	 * Initial texts written into the fields by initializeDefaults; they stay strings because the
	 * fields hold text, and getIntValue or the wizard parses them later.
	 */
	private static final String INI_COL = "2";
	private static final String INI_BORDER_SIZE = "1";
	private static final String INI_WIDTH = "100";
	private static final String INI_HEIGHT = "10";
	private static final String INI_CELLPADDING = "0";
	private static final String INI_CELLSAPCE = "0";

	private StringDialogField rows;
	private StringDialogField columns;
	private StringDialogField borderSize;
	private ComboDialogField alignment;
	private StringDialogField width;
	private ComboDialogField widthUnits;
	private StringDialogField height;
	private ComboDialogField heightUnits;
	private StringDialogField cellSpacing;
	private StringDialogField cellPadding;
	private ColorSelector colorSelector;

	/**
	 * Combo items for width and height units; getWidthUnits and getHeightUnits index this array
	 * with the combo selection, and index 1 ('percent') is the default.
	 */
	public static final String[] unitStrings =
	{ "pixels", "percent" };

	/**
	 * Index 0 is a placeholder that getAlignment turns into null; the other entries are emitted
	 * verbatim as the align value.
	 */
	public static final String[] tableAlignments =
	{ "<Not-Set>", "left", "center", "right" };
/**
 * Constructor for CreateTableWizardPage.
 */
public CreateTableWizardPage() {
	super("");
	setTitle(ImartMessages.getString("designer.dialog.createTable.title"));
	setDescription(ImartMessages.getString("designer.dialog.createTable.description"));
}
/**
 * @see IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
 */
public void createControl(Composite parent) {
	initializeDialogUnits(parent);
	Composite composite = new Composite(parent, SWT.NONE);

	// Two columns: the left and right groups sit side by side, and the bottom group spans both.
	GridLayout gridLayout = new GridLayout(2, false);
	gridLayout.horizontalSpacing = 10;
	composite.setLayout(gridLayout);
	composite.setLayoutData(new GridData(GridData.FILL_BOTH));
	Composite leftComposite = new Composite(composite, SWT.NONE);
	leftComposite.setLayout(new GridLayout(2, false));
	leftComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	Composite rightComposite = new Composite(composite, SWT.NONE);
	// Three columns, so that a label and text pair (two cells) can be followed on the same row by
	// a unit combo or a filler cell.
	rightComposite.setLayout(new GridLayout(3, false));
	rightComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	Composite bottomComposite = new Composite(composite, SWT.NONE);
	bottomComposite.setLayout(new GridLayout(2, false));
	LayoutUtil.setHorizontalSpan(bottomComposite, 2);
	LayoutUtil.setHorizontalGrabbing(bottomComposite);

	/////////////////////////////////////
	//行数
	rows = new StringDialogField();
	rows.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.rows"));
	rows.doFillIntoGrid(leftComposite, 2);
	// The shared adapter routes text changes to dialogFieldChanged, so validation runs on every
	// edit of this field.
	rows.setDialogFieldListener(this.getAdapter());

	//列数
	columns = new StringDialogField();
	columns.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.columns"));
	columns.doFillIntoGrid(leftComposite, 2);
	columns.setDialogFieldListener(this.getAdapter());

	//枠の線
	borderSize = new StringDialogField();
	borderSize.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.borderSize"));
	borderSize.doFillIntoGrid(leftComposite, 2);
	borderSize.setDialogFieldListener(this.getAdapter());

	//位置合わせ
	alignment = new ComboDialogField(SWT.READ_ONLY);
	alignment.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.alignment"));
	alignment.setItems(tableAlignments);
	// The alignment combo gets no listener, so changing it does not re-run validate; the same
	// holds for both unit combos.
	alignment.doFillIntoGrid(leftComposite, 2);

	//幅
	width = new StringDialogField();
	width.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.width"));
	width.doFillIntoGrid(rightComposite, 2);
	width.setDialogFieldListener(this.getAdapter());

	widthUnits = new ComboDialogField(SWT.READ_ONLY);
	widthUnits.setItems(unitStrings);
	// getComboControl places only the combo, with no label, into the third cell after the width
	// label and text.
	widthUnits.getComboControl(rightComposite);

	//高さ
	height = new StringDialogField();
	height.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.height"));
	height.doFillIntoGrid(rightComposite, 2);
	height.setDialogFieldListener(this.getAdapter());

	heightUnits = new ComboDialogField(SWT.READ_ONLY);
	heightUnits.setItems(unitStrings);
	heightUnits.getComboControl(rightComposite);

	//セルの間隔
	cellSpacing = new StringDialogField();
	cellSpacing.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.cellSpacing"));
	cellSpacing.doFillIntoGrid(rightComposite, 2);
	cellSpacing.setDialogFieldListener(this.getAdapter());
	// Filler for the third cell, so that cell padding starts a new row.
	DialogField.createEmptySpace(rightComposite);

	//セル内の余白
	cellPadding = new StringDialogField();
	cellPadding.setLabelText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.cellPadding"));
	cellPadding.doFillIntoGrid(rightComposite, 2);
	cellPadding.setDialogFieldListener(this.getAdapter());
	// The padding text control is given a 60-pixel width hint and fills its cell both ways.
	GridData data = new GridData();
	data.grabExcessVerticalSpace =true;
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	data.widthHint = 60;
	cellPadding.getTextControl(rightComposite).setLayoutData(data);

	//色
	Label label = new Label(bottomComposite, SWT.NONE);
	label.setText(ImartMessages.getString("designer.dialog.CreatTableWizardPage.background"));

	colorSelector =new ColorSelector(bottomComposite);

	//デフォルト値の設定
	initializeDefaults();
	// The page is marked complete at once, without running validate on the defaults.
	setControl(composite);
	setPageComplete(true);
}

/**
 * Sets 3 rows, 2 columns, border 1, no alignment, width 100 percent, height 10 percent, and
 * padding and spacing 0. It runs after every field is built, which matters if setText notifies the
 * listeners, since validate reads all fields.
 */
private void initializeDefaults(){
	//行数の設定
	rows.setText(INI_ROW);

	//列数の設定
	columns.setText(INI_COL);

	//枠の線の設定
	borderSize.setText(INI_BORDER_SIZE);

	// Index 0 is '<Not-Set>', which getAlignment maps to null.
	alignment.selectItem(0);

	//幅の設定
	width.setText(INI_WIDTH);

	//高さの設定
	height.setText(INI_HEIGHT);

	//幅の単位の設定
	widthUnits.selectItem(1);

	//高さの単位の設定
	heightUnits.selectItem(1);

	//セル内の余白の設定
	cellPadding.setText(INI_CELLPADDING);

	//セルの間隔の設定
	cellSpacing.setText(INI_CELLSAPCE);
}

// Validate the input to make sure its a number otherwise send an error
// message
private IStatus validate() {
	// Checks run in a fixed order and the first failure is returned. Rows and columns must satisfy
	// Util.isNumeric. Border, width, height, spacing and padding may be blank, and otherwise must
	// satisfy Util.isPositive.
	IStatus status = OK_STATUS;

	if(!Util.isNumeric(rows.getText())){
		return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.row"));
	}

	if(!Util.isNumeric(columns.getText())){
		return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.column"));
	}

	String temp = borderSize.getText();
	if( !Util.isNullOrEmpty(temp) ){
		if(!Util.isPositive(temp)){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.border"));
		}
	}

	temp=  width.getText() ;
	if( !Util.isNullOrEmpty( temp ) ){
		if(!Util.isPositive(temp)){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.width"));
		}
	}

	temp= height.getText();
	if( !Util.isNullOrEmpty( temp ) ){
		if(!Util.isPositive(temp)){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.height"));
		}
	}

	temp= cellSpacing.getText() ;
	if( !Util.isNullOrEmpty(temp) ){
		if(!Util.isPositive(temp)){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.cellspace"));
		}
	}

	temp= cellPadding.getText();
	if( !Util.isNullOrEmpty( temp ) ){
		if(!Util.isPositive(temp)){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.CreatTableWizardPage.error.cellpadding"));
		}
	}

	return status;
}

/* (non-Javadoc)
 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
 */
protected void dialogFieldControlPressed(DialogField field) {
}
/* (non-Javadoc)
 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
 */
protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
}
/* (non-Javadoc)
 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
 */
protected void dialogFieldChanged(DialogField field) {
	// content change handling.
	IStatus s = validate();
	// Only content changes run validation; the other dialog-field hooks in this page do nothing.
	updateStatus(s);
}
/* (non-Javadoc)
 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
 */
protected void dialogFieldListSelectionChanged(DialogField field) {
}
/* (non-Javadoc)
 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
 */
protected void dialogFieldDoubleClicked(DialogField field) {
}
/**
 * Returns null for '<Not-Set>' (index 0) and for no selection (-1), so callers can omit align;
 * otherwise returns the item text, e.g. index 2 gives 'center'.
 */
public String getAlignment(){
	int index = alignment.getSelectionIndex();


	if(index > 0){
		return tableAlignments[index];
	}

	return null;
}
public int getBorderSize() {
	// Blank border text parses to -1, not 0.
	return getIntValue("BorderSize",borderSize.getText());
}
public int getCellPadding() {
	return getIntValue("Cell Padding",cellPadding.getText());
}
public int getCellSpacing() {
	return getIntValue("Cell Spacing",cellSpacing.getText());
}
public ColorSelector getColorSelector(){
	return colorSelector;
}
public int getColumns() {
	return getIntValue("Col ",columns.getText());
}
/**
 * Width and height come back as raw text, so the wizard can test for blank and append the value
 * with its unit.
 */
public String getHeight() {
	return height.getText();
}
public String getHeightUnits() {
	// Maps the combo index back into unitStrings, relying on the combo items having been set from
	// that same array in the same order.
	return unitStrings[heightUnits.getSelectionIndex()];
}
public int getRows() {
	return getIntValue("Rows ",rows.getText());
}
public String getWidth() {
	return width.getText();
}
public String getWidthUnits() {
	return unitStrings[widthUnits.getSelectionIndex()];
}

/**
 * Returns the parsed integer, or -1 when the text is null, blank, padded with spaces, a decimal
 * such as '1.5', or outside int range.
 */
private int getIntValue(String FromType, String text){

	try{
		return Integer.parseInt( text );
	}catch(NumberFormatException ex){
		return -1;
	}
}

}
