/*
 * Shows service result properties in a three-column table, lets the user edit the service result
 * name in column 2, and turns each row into accessor-style entries for the service transition
 * page. initializeDefaults refills the table from the wizard model's event attributes and
 * installs, once, a mouse listener that opens a Text editor over column 2. Each commit re-runs
 * initNextButton, which reports empty or invalid names through updateStatus. getNextPage writes
 * two maps back to the model and prepares the page registered as "serviceTransitionPage".
 * createControl must run before any method that touches the table.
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

public class AddServiceResultWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * This is the same string passed to the superclass constructor and used by the controller
	 * page's getPage lookup.
	 */
	public static final String PAGE_NAME = "serviceResultPage";//$NON-NLS-1$
	private Table table = null;
	private Map hash = new HashMap();
	private Button button;
	private ServiceClassModel serviceModel;
	Composite composite ;

	/* プロパティ種別のカラム番号 */
	private static final int INT_PROPERTY_TYPE_COLUMN = 0;	

	/* イベント結果プロパティのカラム番号 */
	private static final int INT_EVENTRESULT_PROPERTY_COLUMN = 1;

	/* サービス結果プロパティのカラム番号 */
	private static final int INT_SERVICERESULT_PROPERTY_COLUMN = 2;
	
	public AddServiceResultWizardPage(){
		super("serviceResultPage"); //$NON-NLS-1$

		setTitle(IMartDesignerUIMessages.CreateServiceResultWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.CreateServiceResultWizard_WindowDescription);


	}

	public void createControl(Composite parent){
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		GridLayout gridlayout = new GridLayout(1,false);
		composite.setLayout(gridlayout);
				
		// The page owns this SWT color, and disposing the composite releases it.
		final org.eclipse.swt.graphics.Color color = new org.eclipse.swt.graphics.Color(composite.getDisplay(), 222,222, 222);
		composite.setBackground(color);
		composite.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event){
				color.dispose();
			}
		});

		/** ページの詳細設定(開始) */
		final int INT_WIDTH_COLUMN        = COLUMN_WIDTH;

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
		column1.setText("         "+IMartDesignerUIMessages.CreateServiceResultWizard_propertytype);

		final TableColumn column2 = new TableColumn(table, SWT.CENTER);
		column2.setWidth(INT_WIDTH_COLUMN);
		column2.setText(IMartDesignerUIMessages.CreateServiceResultWizard_TableColumn_EventResult_propertyname);

		final TableColumn column3 = new TableColumn(table, SWT.CENTER);
		column3.setWidth(INT_WIDTH_COLUMN);
		column3.setText(IMartDesignerUIMessages.CreateServiceResultWizard_propertyname);

		/** ページの詳細設定(終了) */

		setControl(composite);
		// The page starts incomplete; later status goes through updateStatus in initializeDefaults
		// and initNextButton.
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
	 * Returns an ERROR StatusInfo with the common input message when isNull is true, and OK_STATUS
	 * otherwise.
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
	 * Fills the table from the service model's event attributes and makes the
	 * service result column editable.
	 */
	public void initializeDefaults(){
		
		// 下部の「次へ」ボタンの制御を行う
		initNextButton();
						
		// The wizard must be a DataBindDialogaddWizard. Its event attribute map must hold String
		// arrays of at least three elements. The initNextButton call above checked the rows from a
		// previous fill, before they are cleared.
		serviceModel = ((DataBindDialogaddWizard)this.getWizard()).sm;
		Map map = serviceModel.getEvenetAttr();
		table.removeAll();

		if(map != null){

			Iterator it = map.entrySet().iterator();
			// The status is reset to OK before any row is added; only a later initNextButton call
			// marks empty or invalid names.
			updateStatus( validate(false) );

			while(it.hasNext()){
				Map.Entry e	= (Map.Entry)it.next();
				String[] temp = (String[])e.getValue();
				TableItem item3 =  new TableItem(table, SWT.MULTI);

				// For a value {id, "count", "int"} the row reads int | count | count, with the
				// service result name defaulting to the event result name.
				item3.setText(INT_PROPERTY_TYPE_COLUMN, temp[2]);
				item3.setBackground(INT_PROPERTY_TYPE_COLUMN,Util.getColor(CommonColors.WINDOWS));

				item3.setText(INT_EVENTRESULT_PROPERTY_COLUMN, temp[1]);
				item3.setBackground(INT_EVENTRESULT_PROPERTY_COLUMN,Util.getColor(CommonColors.WINDOWS));
				item3.setText(INT_SERVICERESULT_PROPERTY_COLUMN, temp[1]);
				
			}
		}
		// The click handler and its TableEditor are added on the first call only, so repeated
		// refills do not stack handlers.
		if(table.getListeners(SWT.MouseDown).length > 0){
			return;
		}
		TableEditor editor = new TableEditor( table );
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;

		table.addListener(SWT.MouseDown, new Listener(){
			
			public void handleEvent( Event event ){
			
				Point pt = new Point(event.x, event.y);
				// The scan starts at the first visible row and opens at most one editor, and only
				// for a click inside the service result column.
				for(int i = table.getTopIndex(); i < table.getItemCount(); i++){

					final TableItem item = table.getItem(i);

					Rectangle rect = item.getBounds( INT_SERVICERESULT_PROPERTY_COLUMN );
					if(rect.contains(pt)){
						final int column = INT_SERVICERESULT_PROPERTY_COLUMN;

						final Text text = new Text( table, SWT.NONE );
						Listener textListener = new Listener(){							
							public void handleEvent( final Event e ){
								
								switch(e.type){
									// Focus loss and Return commit and re-check the Next button;
									// Escape discards. doit = false keeps both keys off the
									// dialog.
									case SWT.FocusOut:
									{
										item.setText( column, text.getText() );
										initNextButton();		
										text.dispose();
										break;
									}
									case SWT.Traverse:{
										
										switch(e.detail){
											
											// Escape drops the edit without touching the cell, and
											// doit = false stops the dialog from closing.
											case SWT.TRAVERSE_ESCAPE:
												text.dispose();
												e.doit = false;
												break;
	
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
						// The editor opens on the current cell text, fully selected.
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
		Map serviceTranEntry = new HashMap();

		// The page registered under this name must be an AddServiceTransitionPropWizardPage, or
		// the cast fails.
		AddServiceTransitionPropWizardPage serviceTransitionPropPage = (AddServiceTransitionPropWizardPage)this.getWizard().getPage("serviceTransitionPage");
								
		for (int i = 0 ; i < table.getItems().length; i++){
			
			String[] serviceAttr = {"","","","" }; //0:サービス名　1:Paramter名　2:型　3:返却値名
			String[] serviceAttr2 = {"","","" }; // 0:サービス名　1:Paramter名　2:型

			// The type in column 0 picks the accessor prefix: exactly "boolean" gives "is", and
			// anything else, "Boolean" included, gives "get".
			if (!table.getItems()[i].getText(0).equals("boolean"))
			{
				// serviceAttr becomes {prefix + upCaseFirstChar(column 2), column 2, column 0,
				// prefix + upCaseFirstChar(column 1)}, and serviceAttr2 is the same without the
				// last element. For the row boolean | active | enabled, both keys are "is" +
				// upCaseFirstChar("enabled").
				serviceAttr[0] = "get"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(2)); //Id
				serviceAttr[3] = "get"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(1)); //Id
				serviceAttr2[0] = "get"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(2)); //Id
			}
			else
			{
				serviceAttr[0] = "is"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(2)); //Id
				serviceAttr[3] = "is"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(1)); //Id
				serviceAttr2[0] = "is"+ BeanInfoModel.upCaseFirstChar(table.getItems()[i].getText(2)); //Id
			}
			
			serviceAttr[1] = table.getItems()[i].getText(2);
			serviceAttr[2] = table.getItems()[i].getText(0); //クラス名

			serviceAttr2[1] = table.getItems()[i].getText(2);
			serviceAttr2[2] = table.getItems()[i].getText(0); //クラス名

			// Both maps are keyed by the generated accessor name, so rows with the same prefix and
			// column-2 text collapse into the last one.
			serviceConttrollerEntry.put(serviceAttr[0], serviceAttr);
			serviceTranEntry.put(serviceAttr2[0], serviceAttr2);
		}
		
		if(serviceConttrollerEntry != null){
			// These replace the model's event attributes and set its service transition attributes
			// from the rows just built.
			serviceModel.setEvenetAttr(serviceConttrollerEntry);
			serviceModel.setServiceTranAttr(serviceTranEntry);
		}
		
		// The transition page is reinitialised only while the static isServiceUpdate flag is set;
		// its list data and Next button state are refreshed every time.
		if(HelperBeanBindDisplayWizardPage.isServiceUpdate){
			serviceTransitionPropPage.initializeDefaults();
		}
		serviceTransitionPropPage.initTableListData();
		serviceTransitionPropPage.initNextButton();
		return serviceTransitionPropPage;
	}
	
	/**
	 * @param serviceResultAttr
	 * @return
	 */
	public ArrayList getServiceResultElements(Map serviceResultAttr){
		
		// Each value becomes {temp[2], temp[1], temp[1], temp[0]}, which needs at least three
		// elements; a null map throws NullPointerException.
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
	 * Description : 次へのボタンの状態を変更する<br>
	 * </p>
	 */
	private void initNextButton(){
		// ページの状態を更新
		
		IStatus status;
		TableItem[] ti = table.getItems();
		boolean flg = false;

		// Any empty service result name makes validate(true) return an error and skips the
		// identifier check.
		for(int i = 0; i < ti.length; i++){
			TableItem item =  ti[i];			
			String text = item.getText(INT_SERVICERESULT_PROPERTY_COLUMN);
			if(text.equals("")){
				flg = true;
				break;
			}
		}
		status = validate(flg);
		if(status.isOK()){
			for(int i = 0; i < ti.length; i++){
				TableItem item =  ti[i];
				String text = item.getText(INT_SERVICERESULT_PROPERTY_COLUMN);
			
				// Each name must pass JavaConventions.validateFieldName; the first non-OK status,
				// a warning included, is kept and shown.
				status = JavaConventions.validateFieldName(text);
				if( !status.isOK() ){					
					break;
				} 	 		
			}
		}	
			
		// Once every name passes, or the table is empty, the status carries the page description
		// so that it shows again in the message area.
		if(status.isOK()){
			status = new StatusInfo(IStatus.OK, IMartDesignerUIMessages.CreateServiceResultWizard_WindowDescription);
		}		
		updateStatus(status);

	}
	
}
