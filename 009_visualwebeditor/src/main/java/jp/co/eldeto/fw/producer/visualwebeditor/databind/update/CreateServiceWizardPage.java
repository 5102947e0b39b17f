/*
 * Builds the wizard page where each event entry is matched to a page control chosen from a combo
 * in the middle column of a three-column table. initTableListControl rebuilds the rows from the
 * wizard's sm model and installs the click-to-edit combo. initTableListData then fills columns 0
 * and 2 of those same rows by index and gathers class/object pairs. AddInfo2ServiceController
 * writes the rows back to the model, keyed by the chosen control. The required call order is
 * createControl, then initTableListControl, then initTableListData, because the table comes from
 * selectionElements and is filled row by row.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * 创建Service向导的Page页面
 */
public class CreateServiceWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Supplies the table widget; rows are created directly on its SWT table in
     * initTableListControl, not added as field elements.
     */
    private ListDialogField selectionElements;

	private HashMap columsValue;

    /**
     * Null until initTableListControl runs, so initNextButton and AddInfo2ServiceController depend
     * on that call first.
     */
    private Table table;

    /**
     * Re-read from the wizard's sm field on every initTableListControl call; initTableListData and
     * AddInfo2ServiceController use the same model.
     */
    private UpdateServiceClassModel serviceModel;

    /**
     * Built by initTableListData from non-primitive entries and handed to the model in
     * AddInfo2ServiceController; null before the first initTableListData call.
     */
    private List classandObjectList;

    /**
     * 构造子
     */
    public CreateServiceWizardPage(){
        super("CreateServiceWizardPage");

        setDescription(IMartDesignerUIMessages.CreateServiceWizardPage_WindowDescription);
    }


    /**
     * 空实现
     */
	  @Override
    protected void dialogFieldControlPressed(DialogField field) {

    }

	/**
     * 空实现
     */
	  @Override
    protected void dialogFieldCustomButtonPressed(DialogField field,
            int buttonIndex) {

    }

	/**
     * 空实现
     */
    @Override
    protected void dialogFieldChanged(DialogField field) {

    }

	/**
     * 空实现
     */
	  @Override
    protected void dialogFieldListSelectionChanged(DialogField field) {

    }

	/**
     * 空实现
     */
	  @Override
    protected void dialogFieldDoubleClicked(DialogField field) {}

     /**
      * 绘制页面
      */
	  @Override
    public void createControl(Composite parent) {
    	initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);

        composite.setLayout(new GridLayout(4, false));

        // An empty label array means the list field shows no side buttons; listItemEditor supplies
        // the cell texts.
        final String[] buttonLabels={};
        selectionElements = new ListDialogField(getAdapter(), buttonLabels, new listItemEditor());

        ColumnLayoutData[] data={
				new ColumnWeightData(2),
				new ColumnWeightData(2),
				new ColumnWeightData(2)
        };

        // Column headers are given in the order Column3, Column2, Column1, so table column 0 shows
        // the Column3 title.
        selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data,
                new String[]{
                		IMartDesignerUIMessages.CreateServiceWizardPage_List_Column3_Title,
                		IMartDesignerUIMessages.CreateServiceWizardPage_List_Column2_Title,
                		IMartDesignerUIMessages.CreateServiceWizardPage_List_Column1_Title
                }, true));

        // The list takes 400x200 as its preferred size and fills any extra space in both
        // directions.
        GridData gd = new GridData();
        gd.heightHint = 200;
        gd.widthHint = 400;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        selectionElements.getListControl(composite).setLayoutData(gd);

        setControl(composite);
        // The page starts complete; errors are raised later through updateStatus once rows exist.
        setPageComplete(true);
    }

	/**
     * 创建Service的Page页面初始化table
     */
    public void initTableListControl(){

    	// Resets the static flag on the display page each time the table is rebuilt.
    	DataBindForUpdateApplicationDisplayWizardPage.isServiceUpdate = false;

    	table = selectionElements.getTableViewer().getTable();

    	// Clears old rows so that calling again rebuilds the table instead of appending to it.
    	table.removeAll();

    	serviceModel = ((DataBindForUpdateWizard)getWizard()).sm;

    	final Map map = serviceModel.getEventEntryAttr();
    	TableItem item;
    	Iterator obj;
    	if (null != map) {
    		obj = map.entrySet().iterator();


    		while (obj.hasNext()) {

    			Map.Entry entry = (Map.Entry) obj.next();

    			final String[] variabeValues = (String[]) entry.getValue();

    			// Index 2 of the entry array is tested as a type name; a non-primitive type
    			// expands into one row per element returned by getObjectsSetMethods for that type
    			// and index 1.
    			if (!Util.isPrimitiveType(variabeValues[2])) {//如果不是基本类型

    				List setMethodList=getObjectsSetMethods(variabeValues[2],variabeValues[1]);

    				for(int i=0;i<setMethodList.size();i++){
    					String[] setMethodName=(String[])setMethodList.get(i);
    					item = new TableItem(table,SWT.MULTI);

    					// Each setter pair puts element 0 in column 0 and element 1 in column 2,
    					// leaving the middle column empty for the user's choice.
    					item.setText(0, setMethodName[0]);
                        item.setBackground(0, Util.getColor(CommonColors.WINDOWS));

                        item.setText(1, "");

                        item.setText(2, setMethodName[1]);
                        item.setBackground(2, Util.getColor(CommonColors.WINDOWS));
    				}
    			}
    			else {

    				item = new TableItem(table, SWT.MULTI);

    				item.setText(0, variabeValues[1]);
                    item.setBackground(0, Util.getColor(CommonColors.WINDOWS));

                    item.setText(1, "");
                    // The middle cell was just set to "", so this reports the empty-input error
                    // straight away.
                    updateStatus(validate(item.getText(1).trim().equals("") || null == item.getText(1).trim()));

                    item.setBackground(2, Util.getColor(CommonColors.WINDOWS));
    			}

    		}
    	}

    	// If the table already has a MouseDown listener, the method stops here so repeated calls
    	// don't stack editors; the rows above have still been rebuilt.
    	if (table.getListeners(SWT.MouseDown).length > 0) {
    		return;
    	}

    	// One TableEditor is shared by all clicks; each click attaches a fresh combo to it.
    	final TableEditor tEditor = new TableEditor(table);
        tEditor.grabHorizontal = true;
        tEditor.horizontalAlignment = SWT.LEFT;


    	table.addListener(SWT.MouseDown, new Listener() {

    		@Override
            public void handleEvent(final Event event) {

    			final Point pt = new Point(event.x, event.y);

                // Only rows from the top visible index down are hit-tested, and only against
                // column 1's bounds.
                for (int index = table.getTopIndex(); index < table.getItemCount(); index++) {
                    TableItem item = table.getItem(index);
                    Rectangle rect = item.getBounds(1);

                    if (rect.contains(pt)) {

                    	final int column = 1;
                    	// A new combo is created for each click and disposed on focus loss, Return
                    	// or Escape, so at most one is open after it closes.
                    	final Combo combo = new Combo(table, SWT.DROP_DOWN);

                        addComboList(combo);

                        final Listener textListener = new Listener() {
                        	@Override
                            public void handleEvent(final Event e) {
                                switch (e.type) {
                                case SWT.FocusOut:

                                    // Losing focus commits the chosen text and rechecks the whole
                                    // table before the combo goes away.
                                    item.setText(1,combo.getText());
                                    initNextButton();
                                    combo.dispose();
                                    break;
                                case SWT.Traverse:
                                    switch (e.detail) {
                                    case SWT.TRAVERSE_RETURN:
                                        item.setText(1, combo.getText());
                                        initNextButton();
                                        // 继续执行关闭处理
                                    case SWT.TRAVERSE_ESCAPE:
                                        combo.dispose();
                                        // Cancels the traversal so Return or Escape is not passed
                                        // on to the dialog after the combo is closed.
                                        e.doit = false;
                                        break;
                                    }
                                    break;
                                }
                            }
                        };
                        combo.addListener(SWT.FocusOut, textListener);
                        combo.addListener(SWT.Traverse, textListener);
                        tEditor.setEditor(combo, item, column);
                        // Pre-fills the combo with the current cell text so a re-edit starts from
                        // the earlier choice.
                        combo.setText(item.getText(column));
                        combo.setFocus();

                        return;
                    }
                }
    		}
    	});
    }

    /**
     * 数据校验
     */
    public IStatus validate(final boolean isEmpty) {
    	// Returns OK_STATUS unless isEmpty is true; in that case it returns an error status
    	// carrying the common input message.
    	IStatus status = OK_STATUS;

    	if (isEmpty) {
    		status = new StatusInfo(IStatus.ERROR,
                                IMartDesignerUIMessages.common_input_property_msg);
        }
    	return status;
    }

    /**
     * 按下确定按扭 状态
     */
    public void initNextButton() {


    	// Any row whose middle text is exactly "" makes the page an error; unlike the initial
    	// check, this text is not trimmed.
    	TableItem[]items = table.getItems();
		boolean isEmpty=false;
		for(int i=0;i<items.length;i++){
			TableItem item =items[i];
			if(item.getText(1).equals("")){
				isEmpty=true;
				break;
			}
		}
		updateStatus(validate(isEmpty));
    }

    public List getListItem() {
    	return selectionElements.getElements();
    }

    /**
     * Builds entries of {control, column 0, column 2} keyed by the chosen control; two rows that
     * pick the same control, say "txtName", leave only the later row in the map.
     */
    public void AddInfo2ServiceController() {
    	final Map serviceConttrollerEntry=new HashMap();

    	for (int i=0;i< table.getItems().length;i++) {
    		String[] arrayString = new String[]{"","","",};
    		arrayString[0] = table.getItems()[i].getText(1);
    		arrayString[1] = table.getItems()[i].getText(0);
    		arrayString[2] = table.getItems()[i].getText(2);

    		serviceConttrollerEntry.put(arrayString[0], arrayString);
    	}

    	if (null!=serviceConttrollerEntry){
    		serviceModel.setServiceControllorAttr(serviceConttrollerEntry);
        	serviceModel.setServiceControllorModelList(classandObjectList);
    	}
    }

    /**
     * 内部类实现，显示数据
     */
    class listItemEditor extends LabelProvider implements ITableLabelProvider{

    	 public listItemEditor() {

         }
    	@Override
        public Image getColumnImage(final Object theElement, final int theColumnIndex) {

    		return null;
    	}
    	/**
    	 * Shows element 0 in column 0 and element 1 in column 1; any other column gets null.
    	 */
    	@Override
        public String getColumnText(final Object theElement, final int theColumnIndex) {

    		String[] pair = (String[]) theElement;

    		if (theColumnIndex == 0) {
    			return pair[0];
    		}
    		if (theColumnIndex == 1) {
    			return pair[1];
    		}
			return null;
    	}

    }

    /**
     * Flattens every list in getPageControlNameList into the combo in map iteration order; a name
     * that appears in several lists is added several times.
     */
    private void addComboList(final Combo combo) {
    	final Map controlList=getPageControlNameList();

		final Iterator controlItera = controlList.entrySet().iterator();
		while (controlItera.hasNext()) {
			Map.Entry entry = (Map.Entry)controlItera.next();
			List tagList = (List) entry.getValue();
			for(int i=0;i<tagList.size();i++){
				combo.add((String)tagList.get(i));
			}
		}
    }

    @Override
    public void setPageComplete(final boolean complete) {
    	super.setPageComplete(complete);
    }

    /**
     * Walks the same map in the same way as initTableListControl and uses k as a running row
     * index. table.getItem(k) throws if k passes the row count, so the rows built earlier must
     * match this map.
     */
    public void initTableListData() {
    	final Map map = serviceModel.getEventEntryAttr();
    	// Reuses the existing list, emptying it so that repeated calls do not accumulate pairs.
    	if (this.classandObjectList!=null){
        	this.classandObjectList.clear();
    	}
    	else{
    		this.classandObjectList=new ArrayList();
    	}
    	int k=0;
    	if (null != map) {
    		final Iterator obj = map.entrySet().iterator();
    		while (obj.hasNext()) {
    			Map.Entry entry = (Map.Entry) obj.next();
    			final String[] variabeValues = (String[]) entry.getValue();
    			if (!Util.isPrimitiveType(variabeValues[2])) {//如果不是基本类型
    				List setMethodList=getObjectsSetMethods(variabeValues[2],variabeValues[1]);
    				for(int i=0;i<setMethodList.size();i++){
    					String[] setMethodName=(String[])setMethodList.get(i);
    					TableItem item =table.getItem(k);
    					item.setText(0, setMethodName[0]);
                        item.setBackground(0, Util.getColor(CommonColors.WINDOWS));

                        item.setText(2, setMethodName[1]);
                        item.setBackground(2, Util.getColor(CommonColors.WINDOWS));
                        k++;
    				}
    				// The superclass flag decides whether the {type, index 1} pair is recorded for
    				// the service controller.
    				if (super.getClassNadInstance()){//是否添加Service控制类
        				final String[] classAndObjectPair={variabeValues[2],variabeValues[1]};
        				this.classandObjectList.add(classAndObjectPair);
    				}
    			}
    			else {
    				final TableItem item =table.getItem(k);
    				item.setText(0, variabeValues[1]);
                    item.setBackground(0, Util.getColor(CommonColors.WINDOWS));
                    // Rechecks all middle cells during the loop, so the page status matches the
                    // current rows.
                    initNextButton();

                    // Primitive rows get their type text in column 2 only here;
                    // initTableListControl left that cell blank.
                    item.setText(2, variabeValues[2]);
                    item.setBackground(2, Util.getColor(CommonColors.WINDOWS));
                    k++;
    			}

    		}
    	}


	}

    /**
     * Before handing over, this picks service group 0 when the display page's selected element id
     * is "event-group" and 1 otherwise. It then re-initializes the "serviceResultPage" defaults
     * every time the next page is requested.
     */
    @Override
    public IWizardPage getNextPage(){
    	final DataBindForUpdateWizard parentWizard = (DataBindForUpdateWizard)getWizard();

    	final DataBindForUpdateApplicationDisplayWizardPage temppage = (DataBindForUpdateApplicationDisplayWizardPage)parentWizard.getPage("DataBindForUpdateApplicationDisplayWizardPage");
		if(temppage.getSelected().getId().equals("event-group")){
			parentWizard.createServiceGroup(0);
		}else{
			parentWizard.createServiceGroup(1);
		}

    	AddServiceResultWizardPage page = (AddServiceResultWizardPage)getWizard().getPage(
                "serviceResultPage");


    	parentWizard.sm.getEventEntryAttr();


    	page.initializeDefaults();
    	return page;
    }
}
