/*
 * Single-page list of twelve block formats for ChangeBlockFormat. Each display title added to the
 * SWT list in createControl lines up by index with a value in listFormatstring, and getSelectItem
 * maps the selected row to that value. isBlockFormatTag separates tag values used with FormatBlock
 * from the two list commands. Double-clicking a row runs the wizard's performFinish and closes the
 * wizard directly.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class ChangeBlockFormatPage extends AbstractCreateElementWizardPage{

	private List list = null;
	
    /**
     * Titles are only shown in the list; the matching *_VALUE strings are what the wizard passes
     * to execCommand.
     */
    private final String H1_TITLE = "Head Title 1" ; //$NON-NLS-1$
    private final String H1_VALUE = "<H1>" ;  //$NON-NLS-1$
    private final String H2_TITLE = "Head Title 2" ; //$NON-NLS-1$
    private final String H2_VALUE = "<H2>" ;  //$NON-NLS-1$
    private final String H3_TITLE = "Head Title 3" ; //$NON-NLS-1$
    private final String H3_VALUE = "<H3>" ;  //$NON-NLS-1$
    private final String PRE_TITLE = "PRE STYLE" ; //$NON-NLS-1$
    private final String PRE_VALUE = "<PRE>" ;  //$NON-NLS-1$
    private final String ADDRESS_TITLE = "ADDRESS STYLE" ; //$NON-NLS-1$
    private final String ADDRESS_VALUE = "<ADDRESS>" ;  //$NON-NLS-1$
    private final String INSERTORDEREDLIST_TITLE = "OrderedList STYLE" ; //$NON-NLS-1$
    /**
     * Command names, not tags; isBlockFormatTag keys on this value and the unordered one below.
     */
    private final String INSERTORDEREDLIST_VALUE = "InsertOrderedList" ;  //$NON-NLS-1$
    private final String INSERTUNORDEREDLIST_TITLE = "UnorderedList STYLE" ; //$NON-NLS-1$
    private final String INSERTUNORDEREDLIST_VALUE = "InsertUnorderedList" ;  //$NON-NLS-1$
    private final String DIR_TITLE = "DIR STYLE" ; //$NON-NLS-1$
    private final String DIR_VALUE = "<DIR>" ;  //$NON-NLS-1$
    private final String MENU_TITLE = "MENU STYLE" ; //$NON-NLS-1$
    private final String MENU_VALUE = "<MENU>" ;  //$NON-NLS-1$
    private final String DT_TITLE = "DT  STYLE" ; //$NON-NLS-1$
    private final String DT_VALUE = "<DT>" ;  //$NON-NLS-1$
    private final String DD_TITLE = "DD  STYLE" ; //$NON-NLS-1$
    private final String DD_VALUE = "<DD>" ;  //$NON-NLS-1$
    private final String P_TITLE = "P  STYLE" ; //$NON-NLS-1$
    private final String P_VALUE = "<P>" ;  //$NON-NLS-1$
    
    /**
     * Order must match the list.add calls in createControl, because the selected row index picks
     * the value here; adding a title without its value at the same position shifts every later
     * mapping.
     */
    private String [] listFormatstring = {H1_VALUE,H2_VALUE,H3_VALUE,PRE_VALUE,ADDRESS_VALUE,INSERTORDEREDLIST_VALUE,INSERTUNORDEREDLIST_VALUE,
 	       DIR_VALUE,MENU_VALUE,DT_VALUE,DD_VALUE,P_VALUE};
    
	public ChangeBlockFormatPage() {
		super("ChangeBlockFormatWizardPage");	//$NON-NLS-1$
		setTitle(ImartMessages.getString("designer.dialog.ChangeBlockFormat.title")); //$NON-NLS-1$
		setDescription(ImartMessages.getString("designer.dialog.ChangeBlockFormat.description")); //$NON-NLS-1$
	}

	protected void dialogFieldControlPressed(DialogField field) {
		
	}

	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
		
	}

	protected void dialogFieldChanged(DialogField field) {
		
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}
	
	private void closeThispage(){
		
		// Finishes through the wizard directly, so the value performFinish returns is ignored and
		// the wizard is closed either way.
		getWizard().performFinish();
		closeWizard();
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		
        Composite composite = new Composite(parent, SWT.NONE);
        GridData gridData_1 = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gridData_1);
        composite.setLayout(new GridLayout(1, false));

        // リストを追加
        list = new List(composite, SWT.BORDER);
        
        // Fixed preferred size of 308 by 160 for the list, centered horizontally.
        GridData gridData = new GridData(GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
        gridData.widthHint = 308;
        gridData.heightHint = 160;
        list.setLayoutData(gridData);
        
        list.add(H1_TITLE);
        list.add(H2_TITLE);
        list.add(H3_TITLE);
        list.add(PRE_TITLE);
        list.add(ADDRESS_TITLE);
        list.add(INSERTORDEREDLIST_TITLE);
        list.add(INSERTUNORDEREDLIST_TITLE);
        list.add(DIR_TITLE);
        list.add(MENU_TITLE);
        list.add(DT_TITLE);
        list.add(DD_TITLE);
        list.add(P_TITLE);
        setControl(composite);
        
        // Complete even with no row selected; then getSelectItem returns null and
        // ChangeBlockFormat makes no change.
        setPageComplete(true);
        
        // Double-clicking a selected row finishes and closes the wizard; a double-click that
        // leaves no selection does nothing.
        list.addMouseListener(new MouseAdapter(){
    		public void mouseDoubleClick(MouseEvent e){
    			
    			//選択されたらページを閉じる
    			if(list.getSelectionIndex() !=-1){
    				closeThispage();
    			}
    		}
    	});
	
	}
	
	/**
	 * Example: row 5, "OrderedList STYLE", returns "InsertOrderedList"; row 0 returns "<H1>".
	 * Requires createControl to have run.
	 */
	public String getSelectItem(){
		
		if(list.getSelectionIndex() != -1){
			
			int index = list.getSelectionIndex();
			
			return listFormatstring[index];
			
		}else{
			return null;
		}

	}


    public boolean isBlockFormatTag(){
    	String selItem = null;
    	
    	selItem = getSelectItem();
    	// True for the ten tag values; false for the two list commands and when nothing is
    	// selected.
    	if((selItem != null) && !(selItem.equals(INSERTORDEREDLIST_VALUE)) && !(selItem.equals(INSERTUNORDEREDLIST_VALUE))) {
    		return true;
    	} else {
    		return false;
    	}
    	
    }
}
