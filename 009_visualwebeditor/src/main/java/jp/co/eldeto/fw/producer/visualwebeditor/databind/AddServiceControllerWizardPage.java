/*
 * Shows controller event properties in a three-column table, lets the user rename the value in
 * column 2 in place, and passes the rows on to the service result page. initEventParameter fills
 * the table from a map of String arrays and installs a mouse listener that opens a Text editor
 * over column 2. Each commit re-runs initNextButton, which reports empty or invalid names through
 * updateStatus. getNextPage rebuilds a map from the rows, stores it in the wizard's service model
 * and refills the page registered as "serviceResultPage". createControl must run first, since
 * every other method uses the table it creates.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class AddServiceControllerWizardPage extends AbstractCreateElementWizardPage{

	private static final String PAGE_NAME = "NewClassWizardPage";//$NON-NLS-1$
	private Table table = null;
	private Map hash = new HashMap();
	private Button button;
	private ServiceClassModel serviceModel;
	private TableEditor[] checkBoxEditors;
	Composite composite ;
	private String propName;
		
	public AddServiceControllerWizardPage(){

		super("p4");
		setTitle(IMartDesignerUIMessages.CreateServiceControllerWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.CreateServiceControllerWizard_WindowDescription);

	}
	


	/**
	 * Returns the error from validate(true) when any row has an empty column 2, else OK_STATUS; an
	 * empty table gives OK_STATUS. Unlike initNextButton, it does not check that names are valid
	 * Java identifiers.
	 */
	public IStatus check(){
		IStatus status = OK_STATUS;

		int count = table.getItemCount();
			
		for(int i = 0; i < count; i++){
			table.getItem(i).getText();
			String str = table.getItem(i).getText(2);
			if(str.equals("") || (null == str.trim())){
				status = validate(true);		
			}		
		}

		return status;
	}

	public void createControl(Composite parent){
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		GridLayout gridlayout = new GridLayout(1,false);
		composite.setLayout(gridlayout);
		
		// The color is an SWT resource owned by this page, so the composite's Dispose listener
		// releases it.
		final org.eclipse.swt.graphics.Color color = new org.eclipse.swt.graphics.Color(composite.getDisplay(), 222,222, 222);
		composite.setBackground(color);
		composite.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event){
				color.dispose();
			}
		});

		/** ページの詳細設定(開始) */
		final int INT_WIDTH_COLUMN        = COLUMN_WIDTH;

		// Column 0 holds the type, column 1 the original property name and column 2 the editable
		// name; the other methods address them by the numbers 0, 1 and 2.
		table  = new Table(composite, SWT.CENTER | SWT.BORDER);		

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		table.setLayoutData(data);
				
		final TableColumn column1 = new TableColumn(table, SWT.CENTER);
		column1.setWidth(INT_WIDTH_COLUMN);
		column1.setText("         "+IMartDesignerUIMessages.CreateServiceWizardPage_List_Column1_Title);

		final TableColumn column2 = new TableColumn(table, SWT.CENTER);
		column2.setWidth(INT_WIDTH_COLUMN);
		column2.setText(IMartDesignerUIMessages.CreateServiceWizardPage_List_Column2_Title);

		final TableColumn column3 = new TableColumn(table, SWT.CENTER);
		column3.setWidth(INT_WIDTH_COLUMN);
		column3.setText(IMartDesignerUIMessages.CreateServiceWizardPage_List_Column3_Title);

		/** ページの詳細設定(終了) */
		
		setControl(composite);
		// The page starts incomplete; initEventParameter and initNextButton later pass their
		// status to updateStatus.
		setPageComplete(false);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}

	@Override
	protected void dialogFieldChanged(DialogField field) {

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/**
	 * Only the mandatory-input flag is checked: true gives an ERROR StatusInfo with the common
	 * input message, false gives OK_STATUS.
	 */
	public IStatus validate(boolean isNull){
		IStatus status = OK_STATUS;
		
		// 必須チェック
		if( isNull ){
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.common_input_property_msg );
		}
		
		return status;
	}

	/**
	 * Fills the table from the given event attributes and makes column 2 editable.
	 * 
	 * @param enevtAttr
	 */
	public void initEventParameter(Map enevtAttr){		
		
		// 下部の「次へ」ボタンの制御を行う
		initNextButton();
		
		// The wizard must be a DataBindDialogaddWizard, and its sm model is cached for
		// getNextPage. The initNextButton call above ran against rows left from an earlier call,
		// before they are cleared below.
		serviceModel = ((DataBindDialogaddWizard)this.getWizard()).sm;
				
		table.removeAll();

		// A null map leaves the table empty and skips the status reset.
		if(enevtAttr != null){
			// updateStatusの実施
			updateStatus( validate(false) );

			Iterator it = enevtAttr.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry e	= (Map.Entry)it.next();
				// Each value must be a String array of at least three elements. For {id, "name",
				// "String"} the row reads String | name | name, with column 2 defaulting to the
				// original name.
				String[] temp = (String[])e.getValue();
				TableItem item3 =  new TableItem(table, SWT.MULTI);

				item3.setText(0, temp[2]);
				item3.setBackground(0,Util.getColor(CommonColors.WINDOWS));

				item3.setText(1, temp[1]);
				item3.setBackground(1,Util.getColor(CommonColors.WINDOWS));
				item3.setText(2, temp[1]);
								
			}
		}
		// The listener and its TableEditor are installed on the first call only, so refilling the
		// table never stacks a second click handler.
		if(table.getListeners(SWT.MouseDown).length > 0){
			return;
		}
		TableEditor editor = new TableEditor( table );
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;

		table.addListener(SWT.MouseDown, new Listener(){

			public void handleEvent( Event event ){
				
				Point pt = new Point(event.x, event.y);
				// Rows above the top index cannot be under the pointer, so the scan starts there.
				// Only a hit in column 2 opens an editor, and the return after the first hit keeps
				// it to one editor per click.
				for(int i = table.getTopIndex(); i < table.getItemCount(); i++){

					final TableItem item = table.getItem(i);
					
					Rectangle rect = item.getBounds( 2 );
					if(rect.contains(pt)){
						final int column = 2;

						final Text text = new Text( table, SWT.NONE );
						Listener textListener = new Listener(){
							
							public void handleEvent( final Event e ){
								
								switch(e.type){
									// Losing focus commits the text, just like Return.
									case SWT.FocusOut:
									{
										item.setText( column, text.getText() );
										initNextButton();		
										text.dispose();
										break;
									}
									case SWT.Traverse:{
										
										switch(e.detail){
											
											// Escape disposes the Text without writing it back to
											// the cell.
											case SWT.TRAVERSE_ESCAPE:
												text.dispose();
												e.doit = false;
												break;
	
											// Return commits and re-evaluates the Next
											// button; doit = false keeps the dialog's default
											// button from firing.
											case SWT.TRAVERSE_RETURN:
												item.setText(column, text.getText());												
												initNextButton();
												text.dispose();
												e.doit = false;
												break;
										}										
										break;
									}
								}
							}
						};
														
						text.addListener( SWT.FocusOut, textListener );
						text.addListener( SWT.Traverse, textListener );
						editor.setEditor( text, item, column );
						// The editor opens with the cell's current text fully selected, so typing
						// replaces it.
						text.setText( item.getText( column ) );
						text.selectAll();
						text.setFocus();
						return;
					}
				}
			}
		});
	}
	
	public IWizardPage getNextPage(){

		Map serviceConttrollerEntry = new HashMap();
		// The cast requires that the page registered under this name is an
		// AddServiceResultWizardPage.
		AddServiceResultWizardPage serviceResultPage = 	(AddServiceResultWizardPage)this.getWizard().getPage("serviceResultPage");
								
		for (int i = 0 ; i < table.getItems().length; i++){
			String[] controllerEventAttr = {"","","" };

			controllerEventAttr[0] = table.getItems()[i].getText(1); //Id
			controllerEventAttr[1] = table.getItems()[i].getText(2);
			controllerEventAttr[2] = table.getItems()[i].getText(0); //type
			// Each row becomes {column 1, column 2, column 0}, keyed by column 1, so rows sharing
			// an original name keep only the last one. For example, String | name | userName gives
			// "name" -> {"name", "userName", "String"}.
			serviceConttrollerEntry.put(controllerEventAttr[0], controllerEventAttr);
		}
		
		if(serviceConttrollerEntry != null){
			serviceModel.setEventEntryAttr(serviceConttrollerEntry);
		}
		// The result page rebuilds its table from the service model each time Next is pressed.
		serviceResultPage.initializeDefaults();
		return serviceResultPage;
	}
	
	/**
	 * @param serviceResultAttr
	 * @return
	 */
	public ArrayList getServiceResultElements(Map serviceResultAttr){
		
		// Each value becomes {temp[2], temp[1], temp[1], temp[0]}, so values need at least three
		// elements. The list follows the map's iteration order, and a null map throws
		// NullPointerException.
		ArrayList list = new ArrayList();
		Iterator it = serviceResultAttr.entrySet().iterator();
		while(	it.hasNext() ){
			Map.Entry e	= (Map.Entry)it.next();			
			String[] temp = (String[])e.getValue();
			String[] tmessage = {temp[2], temp[1],temp[1], temp[0]};
			list.add(tmessage);
		}			
		return list;
	}
	
	/**
	 * <p>
	 * Description : AddEventPropertyのサービス名と返り値の表記を変更する<br>
	 * </p>
	 */
	private class AddEventPropListener implements ModifyListener{
		private TableItem item;
		private Text text;

		AddEventPropListener( TableItem item, Text text ){
			this.item = item;	
			this.text = text;
		}
			/*
			 * @see
			 *      org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			public void modifyText( ModifyEvent e ){
				// Every change to the Text is copied into column 1 of the bound row and into
				// propName.
				item.setText( 1, text.getText()  );
				propName = text.getText();
			}
	}

	/**
	 * <p>
	 * Description : 次へのボタンの状態を変更する<br>
	 * </p>
	 */
	private void initNextButton(){
		// ページの状態を更新
		
		IStatus status;

		// The empty check runs first; any empty column-2 cell yields an error, and the identifier
		// check is skipped.
		TableItem[] ti = table.getItems();
		boolean flg = false;

		for(int i = 0; i < ti.length; i++){
			TableItem item =  ti[i];			
			String text = item.getText(2);
			if(text.equals("")){
				flg = true;
				break;
			}
		}
		status = validate(flg);
		if(status.isOK()){
			for(int i = 0; i < ti.length; i++){
				TableItem item =  ti[i];
				String text = item.getText(2);
			
				// The first name whose validateFieldName status is not OK (a warning included)
				// stops the loop, and that status is shown.
				status = JavaConventions.validateFieldName(text);
				if( !status.isOK() ){					
					break;
				} 	 		
			}
		}	
			
		// An OK result is replaced by a StatusInfo carrying the page description, so the message
		// area shows the description once all names pass; an empty table ends here too.
		if(status.isOK()){
			status = new StatusInfo(IStatus.OK, IMartDesignerUIMessages.CreateServiceControllerWizard_WindowDescription);
		}		
		updateStatus(status);

	}
	
}
