/*
 * Shows the service transition attributes of the wizard's ServiceClassModel as a three-column
 * table, lets the user edit only the third column, and writes the rows back to the model when the
 * wizard moves on. initializeDefaults must run before getNextPage, because it fetches the model
 * from the wizard and fills the table. It also installs the cell editor, on its first call only.
 * Each committed edit calls initNextButton. That method allows the page only when every
 * third-column cell is a non-empty, valid Java field name. getNextPage rebuilds the model's map
 * from the rows and hands a converted list to the next page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * サービス遷移プロパティの設定ページ
 */
public class AddServiceTransitionPropWizardPage extends AbstractCreateElementWizardPage {
	
	
	private static final String PAGE_NAME = "NewClassWizardPage"; // $NON-NLS-1$
	private Table table;
	private Map hash = new HashMap();	
	private Button bb;
	private ServiceClassModel serviceModel;

	/**
	 * Cell indices in TableItem.getText/setText follow the order in which the columns are created,
	 * not the header texts.
	 */
	public static final int TABLE_COLUMN0 = 0;
	public static final int TABLE_COLUMN1 = 1;
	public static final int TABLE_COLUMN2 = 2;
	/**
	 * コンストラクタ
	 */
	public AddServiceTransitionPropWizardPage() {
		super( "serviceTransitionPage" ); //$NON-NLS-1$
		setTitle( IMartDesignerUIMessages.CreateTransitionWizard_windowTitle );
		setDescription( IMartDesignerUIMessages.CreateTransitionWizard_WindowDescription );
	}

	Composite composite;
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl( Composite parent ) {
		initializeDialogUnits( parent );

		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		// An SWT Color holds a system resource, so it is disposed together with the composite that
		// uses it.
		final Color colo = new Color(composite.getDisplay (), 222, 222, 222);
		composite.setBackground (colo);
		composite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				colo.dispose();
			}
		});

		table = new Table( composite, SWT.BORDER | SWT.CENTER);
		table.setLinesVisible (true);
		table.setHeaderVisible (true);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		table.setLayoutData(data);

		TableColumn column0 = new TableColumn (table, SWT.CENTER);
		column0.setWidth(COLUMN_WIDTH);
		column0.setText("        " + IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn1 ); //$NON-NLS-1$
		
		TableColumn column2 = new TableColumn (table, SWT.CENTER);
		column2.setWidth(COLUMN_WIDTH);
		column2.setText(IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn3); //$NON-NLS-1$

		TableColumn column1 = new TableColumn (table, SWT.CENTER);
		column1.setWidth(COLUMN_WIDTH);
		column1.setText(IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn2);	


		setControl(composite);
		// The page stays incomplete until initializeDefaults or an edit sets a status through
		// updateStatus.
		setPageComplete( false );
	}

	protected void dialogFieldControlPressed(DialogField field) {
		// 処理なし
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		// 処理なし
	}

	protected void dialogFieldChanged( DialogField field ) {
		// 処理なし
	}
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// 処理なし
	}
	protected void dialogFieldDoubleClicked(DialogField field) {
		// 処理なし
	}
	
	/**
	 * Returns the inherited OK_STATUS, or an error carrying the empty-transition message when
	 * isEmpty is true.
	 */
	public IStatus validate(boolean isEmpty){
	    IStatus status = OK_STATUS;
	    if(isEmpty){
            status = new StatusInfo(IStatus.ERROR,IMartDesignerUIMessages.databind_GroupWizardPage_transition_Empty_Msg);
	    }
	    return status;
	}
	public void initializeDefaults(){
	    // Runs before the rows are rebuilt, so it checks whatever the table held before; on a
	    // first call the table is empty, so the result is OK.
	    initNextButton();
	    // Clears a static flag that HelperBeanBindDisplayWizardPage shares with every instance.
	    HelperBeanBindDisplayWizardPage.isServiceUpdate = false;
	    // The wizard must be a DataBindDialogaddWizard; getNextPage later relies on this
	    // serviceModel being set here.
	    serviceModel = ((DataBindDialogaddWizard)getWizard()).sm;

	    Map map = serviceModel.getServiceTranAttr();
	    // Clearing first means repeated calls replace the rows instead of appending duplicates.
	    table.removeAll();
	    if(map != null){
	        Iterator iterator = map.entrySet().iterator();

	        updateStatus(validate(false));
	        while (iterator.hasNext()) {
	            Map.Entry entry = (Map.Entry) iterator.next();
	            // Each map value must be a String array with at least three elements: cell 0, cell
	            // 1 and the editable cell 2.
	            String[] valueKeys = (String[]) entry.getValue();
	            TableItem item = new TableItem (table, SWT.MULTI);
	            item.setText(0, valueKeys[0]);
	            item.setBackground(0,Util.getColor( CommonColors.WINDOWS ));
	            item.setText(1, valueKeys[1]);
	            item.setBackground(1,Util.getColor( CommonColors.WINDOWS ));
	            // This runs once per row, so the status passed last is the one for the last entry
	            // iterated, based on whether its cell 1 is blank.
	            updateStatus(validate(valueKeys[1].trim().equals("")));
	            item.setText(2, valueKeys[2]);
	            
	        }
	    }

        // The editor and its listener are installed once, on the first call.
        if (table.getListeners(SWT.MouseDown).length > 0) {
            return;
        }
        // One TableEditor is shared by every click; each click attaches a fresh Text to it.
        final TableEditor tEditor = new TableEditor(table);
		
		//The editor must have the same size as the cell and must not be any smaller.
		tEditor.grabHorizontal = true;	

		//Align the editor to the left of the cell.
		tEditor.horizontalAlignment = SWT.LEFT;
		
		//add listener
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				Point pt = new Point(event.x, event.y);

				// Scanning starts at the first visible row. Only the third column's bounds are
				// tested, so clicks in other columns open nothing.
				for(int i=table.getTopIndex(); i < table.getItemCount(); i++){

					//Process just the one row that was clicked
					final TableItem item = table.getItem(i);
					
					Rectangle rect = item.getBounds( TABLE_COLUMN2);
					
					//check one cell
					if (rect.contains(pt)) {

						final int column = TABLE_COLUMN2;
				
						//Create the Text object for our editor
						final Text text = new Text(table, SWT.NONE);
						Listener textListener = new Listener() {
							public void handleEvent(final Event e) {
								// FocusOut commits the text and revalidates. Escape disposes the
								// editor without writing back, while Return writes back,
								// revalidates and then disposes. Other traversal keys return early, so the editor stays
								// open and the traversal goes ahead. Setting doit to false stops
								// Escape and Return from traversing further, for example to a
								// default button.
								switch (e.type) {

								//focusout
								case SWT.FocusOut:
									item.setText( TABLE_COLUMN2 , text.getText() );
									initNextButton();
									text.dispose();
									break;

								//Traverse key events
								case SWT.Traverse:
									switch (e.detail) {
									//Escape key: discard the input
									case SWT.TRAVERSE_ESCAPE:
										break;
									//Enter key: keep the input
									case SWT.TRAVERSE_RETURN:
										item.setText( TABLE_COLUMN2 ,text.getText());
										initNextButton();
										break;
									default:
										return;
									}
									text.dispose();
									e.doit = false;
									break;
								}
							}
						};
						// add listeners
						text.addListener(SWT.FocusOut, textListener);
						text.addListener(SWT.Traverse, textListener);
						
						//set the Editor to that particular cell
						tEditor.setEditor(text, item, column);
						
						//Show the current value in the editor
						text.setText(item.getText( TABLE_COLUMN2 ));
						text.selectAll();
						text.setFocus();
						// Stops at the first row whose cell holds the click point.
						return;						
					}					
				}
			}
		});
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.wizard.IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage(){

		// Rows are keyed by their column 0 text, so two rows with the same text collapse into one
		// entry, and the later row wins.
		Map serviceTranEntry = new HashMap();
		for(int i=0;i< table.getItems().length;i++){
	
			String values[] = new String[]{"","",""};
			values[0] = table.getItems()[i].getText(0);
			values[1] = table.getItems()[i].getText(1);
			values[2] = table.getItems()[i].getText(2);

			serviceTranEntry.put(values[0], values);
		}
		if(serviceTranEntry != null){
			serviceModel.setServiceTranAttr(serviceTranEntry);
		}
		// The next page must be a CreateImtagHelperBeanAddWizardPage, or this cast throws
		// ClassCastException.
		CreateImtagHelperBeanAddWizardPage page = (CreateImtagHelperBeanAddWizardPage) super.getNextPage();
		
		DataBindDialogaddWizard parentWizard = (DataBindDialogaddWizard)getWizard();
		
		// Reads back the map that was just stored, through the wizard's sm field, the same model
		// that initializeDefaults fetched.
		Map serviceTransitionResults = parentWizard.sm.getServiceTranAttr();
		page.initHelperBeanByEventResult( this.getServiceResultElements(serviceTransitionResults) );
		return page;
	}

	/**
	 * Converts each entry's String array v into {v[1], attribute name, v[2], ""}. The attribute
	 * name comes from v[0]: a name starting with "get" or "is" goes through
	 * StringUtil.getAttriubteByMethodName, and any other name is kept as is. The test is a plain
	 * prefix match, so "issue" is converted too.
	 */
	public ArrayList getServiceResultElements(Map serviceTransitionResults){
		ArrayList list = new ArrayList();
		Iterator iterator = serviceTransitionResults.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] valueKeys = (String[]) entry.getValue();
			String methodName = valueKeys[0];
			if(methodName.startsWith("get")){
				methodName = StringUtil.getAttriubteByMethodName(methodName);
			}else if(methodName.startsWith("is")){
				methodName = StringUtil.getAttriubteByMethodName(methodName);
			}
			String[] newValue = new String[]{valueKeys[1],methodName,valueKeys[2],""};
			list.add(newValue);
		}
		
		return list;
	}
	
	public void initTableListData(){
		// Writes entry index 2 into cell 1 and entry index 1 into cell 2. The table must already
		// have at least as many rows as the map has entries, or getItem throws
		// IllegalArgumentException.
		Map map = serviceModel.getServiceTranAttr();
		int i = 0;
		if(map != null){
		    Iterator iterator = map.entrySet().iterator();
		    while (iterator.hasNext()) {
		        Map.Entry entry = (Map.Entry) iterator.next();
		        String[] valueKeys = (String[]) entry.getValue();
		        
		        TableItem item = table.getItem(i);
		        item.setText(0, valueKeys[0]);
		        item.setBackground(0,Util.getColor( CommonColors.WINDOWS ));
		        item.setText(1, valueKeys[2]);
		        item.setBackground(1,Util.getColor( CommonColors.WINDOWS ));
		        item.setText(2, valueKeys[1]);
		        
		        i = i+1;
		    }
		}
	}
	/**
	 * Works in two passes. First, any empty third-column cell gives the empty-transition error.
	 * Otherwise each cell must pass JavaConventions.validateFieldName, and the first failing
	 * status is kept. Examples: cells "count" and "" give the empty error, while "count" and "2x"
	 * fail the field-name check. With zero rows, both passes find nothing, so the OK status below
	 * is used.
	 */
	public void initNextButton(){
	    TableItem[] items = table.getItems();
	    boolean flag = false;
	    for(int i = 0 ;i < items.length;i++){
	        TableItem item = items[i];
	        String correspond = item.getText(2);
	        if(correspond.equals("")){
	            flag = true;
	            break;
	        }
	    }
	    IStatus val = validate(flag);
	    if( val.isOK() ){
	        for(int i = 0 ;i < items.length;i++){
	            TableItem item = items[i];
	            val = JavaConventions.validateFieldName( item.getText(2) );
	            if( !val.isOK() ){
	                break;
	            }
	        }
	    }
	    
	    if( val.isOK() ){
	        // An all-valid table gets an OK status carrying the page description instead of the
	        // plain OK_STATUS.
	        val = new StatusInfo(IStatus.OK,IMartDesignerUIMessages.CreateTransitionWizard_WindowDescription); 
	    }
	    
	    updateStatus( val );
	}
}
