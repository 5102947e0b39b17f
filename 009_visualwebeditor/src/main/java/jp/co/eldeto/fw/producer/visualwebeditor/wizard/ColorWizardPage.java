/*
 * Builds the colour page: two radio buttons choose between a colour picker, which starts at black,
 * and a read-only combo of named colours. Each radio's listener enables its own control and
 * disables the other. ColorWizard reads the radios b1 and b2 directly and fetches the value
 * through getColor or gethexVal. The combo starts on its first entry, and the page is marked
 * complete at once; every dialog-field hook is empty, so nothing is validated.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * カラー設定のWizardPage
 *
 */
public class ColorWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Combo items. getColor returns the entry at the combo's selection index, so the order here
	 * fixes what each index yields.
	 */
	private static final String[] colors = new String[] {
		"white", "lightGray", "gray", "darkGray", "black",
		"red", "pink", "orange", "yellow", "green",
		"magenta", "cyan", "blue"};
		

	private ColorSelector colorSelector;
	/**
	 * Package-private so ColorWizard, in the same package, can read these widgets directly.
	 */
	ComboDialogField  comb ;
	Button b1 ;
	Button b2 ;
	public ColorWizardPage() {
		super("ColorWizardPage");
		
		this.setTitle(ImartMessages.getString("designer.dialog.Color.title"));
		this.setDescription(ImartMessages.getString("designer.dialog.Color.Description"));
	}
	public void createControl(Composite parent) {
	
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));

		Composite comLeft = new Composite(composite, SWT.NONE);
		comLeft.setLayout(new GridLayout(2, false));
		comLeft.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		Composite comRight = new Composite(composite, SWT.NONE);
		comRight.setLayout(new GridLayout(3, false));
		comRight.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));	
	
		Composite cBottom = new Composite(composite, SWT.NONE);
		cBottom.setLayout(new GridLayout(2, false));
		// cBottom spans both outer columns and holds every visible control in a two-column grid:
		// the two radios, then the label and picker, then the combo's label and combo.
		LayoutUtil.setHorizontalSpan(cBottom, 2);
		LayoutUtil.setHorizontalGrabbing(cBottom);
			
		b1 = new Button(cBottom, SWT.RADIO);
	    b1.setText("set color");
		// Each listener acts only when its radio turns on; the other radio's listener handles
		// switching back. Until one is clicked, neither is selected and both controls stay
		// enabled.
		Listener l = new Listener() {
				public void handleEvent(Event e) {
					if (b1.getSelection()){
					colorSelector.setEnabled(true);
					comb.setEnabled(false);
					}
				}
			};
			b1.addListener(SWT.Selection, l);
		
		b2 = new Button(cBottom, SWT.RADIO);
	    b2.setText("choose color");
		Listener lis = new Listener() {
				public void handleEvent(Event e) {
					if (b2.getSelection()){
						colorSelector.setEnabled(false);
						comb.setEnabled(true);
						}
				}
			};
		b2.addListener(SWT.Selection, lis);	
		
		Label label = new Label(cBottom, SWT.NONE);
		label.setText("Set a Color:");
		
		colorSelector  = new ColorSelector(cBottom);
		RGB rgb0 = new RGB(0,0,0);
		// The black default keeps getColorValue non-null, so gethexVal returns a converted value
		// even if the picker is never opened.
		colorSelector.setColorValue(rgb0);	

	
		//一覧からのカラー選択
		comb = new ComboDialogField(SWT.READ_ONLY);
		comb.setLabelText("Choose a Color:");
		comb.setItems(colors);
		// Filling two columns places the combo's label and the combo in one row.
		comb.doFillIntoGrid(cBottom, 2);
	
		this.setControl(composite);
		// Runs after the combo exists; selecting index 0 makes getColor return "white" if the list
		// is never touched.
		this.initializeDefaults();
		this.setPageComplete(true);
	}
	
	/**
	 * Needs createControl to have run and the combo to have a selection, which initializeDefaults
	 * provides.
	 */
	public String getColor(){
		String  s = colors[comb.getSelectionIndex()];
		return s;
	}	
	
	/**
	 * Converts the picker's RGB with Util; ColorWizard prefixes the result with '#'. The result is
	 * null only when the picker holds no value.
	 */
	public String gethexVal(){
		String v = null ;
		if (colorSelector.getColorValue() != null) {
		
			v = Util.convertRGB2HexString(colorSelector.getColorValue());
		}
		return v;
	}
	private void  initializeDefaults()
	{
		 this.comb.selectItem(0);	
	}
	
	/**
	 * Hooks required by the base page, all empty, so field changes here never update the page
	 * status.
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
	}
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
		
	}
	
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	
	}
	
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}
}
