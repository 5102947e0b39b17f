/*
 * Lets the user build the GROUP BY and ORDER BY column lists for a DAO function on a wizard page.
 * The constructor copies the function's current lists into two working ArrayLists. createControl
 * then builds two framed sections, each with a column combo, an add button, a table viewer and
 * up/down/delete buttons. Every button handler edits its working list in place and re-sets it as
 * the viewer input so the table redraws. Group entries are plain column strings, while order
 * entries are two-element String arrays of column and "ASC" or "DESC". The page never writes back
 * to the DaoFunctionModel; callers read the results through getGroupByList and getOrderByList.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class AddSelectConditionWizardNextPage extends WizardPage implements ModifyListener{

	private TableViewer groupViewer;
	private TableViewer orderViewer;
	private Combo		groupCombo;
	private Combo		orderCombo;
	private Button		sortDownButton;
	private Button		sortUpButton;
	/**
	 * Working list of GROUP BY column names as Strings. This same instance is the input of
	 * groupViewer, so any change to it is shown once setInput is called again.
	 */
	private ArrayList	groupbyList;
	/**
	 * Working list of ORDER BY entries, each a String[2] of {column, direction}. A column name
	 * appears at most once, because action_order_add checks index 0 before adding.
	 */
	private ArrayList	orderbyList;
	private DaoFunctionModel daoFunction;
	private DaoGroupDataModel daoGroup;
	
	/**
	 * Shows an order entry as the column and direction joined by a space, e.g. {"NAME","DESC"} is
	 * shown as "NAME DESC".
	 */
	class OrderLabelProvider extends LabelProvider{
		public String getText(Object element)
		{
			String[] sort = (String[]) element;
			
			return sort[0] + " " + sort[1];
		}
	}
	
	public AddSelectConditionWizardNextPage(DaoGroupDataModel daoGroup, DaoFunctionModel daoFunction) {
		super(FrameworkPlugin.getResourceString("sql.select.wizard.page.title"));
		setTitle(FrameworkPlugin.getResourceString("sql.select.wizard.page.title"));
		// The page counts as complete from the start, so the wizard can finish even if the user
		// changes nothing.
		setPageComplete(true);
		
		this.daoGroup=daoGroup;
		this.daoFunction=daoFunction;
		
		// new ArrayList makes a shallow copy, so adding, removing or reordering here leaves the
		// model's own lists unchanged. The order-by String[] elements stay shared but are never
		// modified on this page.
		orderbyList=new ArrayList(daoFunction.getOrderByList());
		groupbyList=new ArrayList(daoFunction.getGroupByList());

	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
	    GridLayout layout = new GridLayout(1,false);
	    composite.setLayout(layout);

		// The group section is created before the order section, so it appears above it in the
		// one-column layout.
		createGroupBy(composite);
		createOrderBy(composite);
		
	    setControl(composite);
	}

	private void createGroupBy(Composite composite){
		GridData gridData = null;
		Button addButton = null;
		Label label = null;

		Group gbGroup = new Group(composite,SWT.NONE);
		gbGroup.setLayout(new GridLayout(2,false));
		gbGroup.setText(FrameworkPlugin.getResourceString("select.groupby.label"));
		
	    Composite columnComp = new Composite(gbGroup,SWT.NONE);
	    columnComp.setLayout(new GridLayout(2,false));

		label = new Label(columnComp,SWT.WRAP);
		label.setText(FrameworkPlugin.getResourceString("select.column.label"));
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		// columnComp has two columns. This empty label fills the cell beside the caption so the
		// combo and add button start on the next row.
		new Label(columnComp,SWT.WRAP);
		
	    groupCombo = new Combo(columnComp,SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint=200;
		groupCombo.setLayoutData(gridData);
		// The combo is created without SWT.READ_ONLY, so the user can pick a listed column or type
		// any other text.
		groupCombo.setItems(daoGroup.getTableColumnList(null,true));

		addButton = new Button(columnComp, SWT.PUSH);
		addButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		addButton.setText(">>");
		addButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_add(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});

		// These two empty labels fill the third row of columnComp. The order section puts the sort
		// radios in the same position.
		new Label(columnComp,SWT.WRAP);
		new Label(columnComp,SWT.WRAP);
		
	    Composite groupComp = new Composite(gbGroup,SWT.NONE);
	    groupComp.setLayout(new GridLayout(2,false));

	    Composite itemTableGroup = new Composite(groupComp,SWT.NONE);
	    itemTableGroup.setLayout(new FillLayout());
	    GridData spec = new GridData();
	    spec.widthHint=300;
	    spec.heightHint=100;
	    itemTableGroup.setLayoutData(spec);

	    groupViewer = new TableViewer(itemTableGroup,SWT.BORDER);
	    groupViewer.setLabelProvider(new LabelProvider());
	    groupViewer.setContentProvider(new ArrayContentProvider());
		// The viewer shows the list object itself, so later setInput calls with the same list
		// simply refresh it.
		if(groupbyList!=null){
			groupViewer.setInput(groupbyList);
		}
		
		Composite buttonComp = new Composite(groupComp,SWT.NONE);
		GridLayout glButton = new GridLayout(1,false);
		glButton.marginHeight=0;
		glButton.marginWidth=0;
		buttonComp.setLayout(glButton);
		buttonComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		Button upButton = new Button(buttonComp, SWT.PUSH);
		upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		upButton.setText(FrameworkPlugin.getResourceString("element.up"));
		upButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_up(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});

		Button downButton = new Button(buttonComp, SWT.PUSH);
		downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		downButton.setText(FrameworkPlugin.getResourceString("element.down"));
		downButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_down(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});

		Button deleteButton = new Button(buttonComp, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		deleteButton.setText(FrameworkPlugin.getResourceString("element.delete"));
		deleteButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_delete(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});
		
		
		
	}
	
	/**
	 * Moves the selected column one step toward the end. The viewer has no SWT.MULTI, so there is
	 * a single selection. For [A,B,C] with B selected, idx becomes 2, which is below size 3;
	 * removing B gives [A,C] and inserting at 2 gives [A,C,B]. With C selected, idx 3 is not below
	 * 3, so nothing changes.
	 */
	protected void action_down(SelectionEvent e){
		IStructuredSelection selection = (IStructuredSelection) groupViewer.getSelection();
		if(!selection.isEmpty()){
			Object obj = selection.getFirstElement();
			int idx=groupbyList.indexOf(obj);
			idx++;
			if(idx<groupbyList.size()){
				groupbyList.remove(obj);
				groupbyList.add(idx,obj);
				groupViewer.setInput(groupbyList);
				// Restoring the selection keeps the moved item selected, so repeated clicks keep
				// moving the same entry.
				groupViewer.setSelection(selection);				
			}
		}
	}
	
	/**
	 * Moves the selected column one step toward the start. For [A,B,C] with B selected, idx
	 * becomes 0; removing B and inserting at 0 gives [B,A,C]. With A selected, idx becomes -1 and
	 * the list is left alone.
	 */
	protected void action_up(SelectionEvent e){
		IStructuredSelection selection = (IStructuredSelection) groupViewer.getSelection();
		if(!selection.isEmpty()){
			Object obj = selection.getFirstElement();
			int idx=groupbyList.indexOf(obj);
			idx--;
			if(idx>-1){
				groupbyList.remove(obj);
				groupbyList.add(idx,obj);
				groupViewer.setInput(groupbyList);
				groupViewer.setSelection(selection);
			}
		}
	}
	
	/**
	 * Appends the combo text as a new GROUP BY column. Empty text is ignored. A case-sensitive
	 * exact match against an existing entry is also skipped, which keeps the list free of
	 * duplicates.
	 */
	protected void action_add(SelectionEvent e){

		boolean isExist=false;
		
		if(groupCombo.getText().length()>0){
			if(groupbyList!=null){
				for(int i=0;i<groupbyList.size();i++){
					if(((String)groupbyList.get(i)).equals(groupCombo.getText())){
						isExist=true;
						break;
					}
				}		
			}else{
				// If the list is missing, it is created here so the add below has somewhere to go.
				groupbyList=new ArrayList();
			}

			if(!isExist){
				groupbyList.add(groupCombo.getText());
				groupViewer.setInput(groupbyList);				
			}
		}
	}

	/**
	 * Removes every selected entry by equals and then refreshes the table. With nothing selected,
	 * the loop does nothing and the table just redraws.
	 */
	protected void action_delete(SelectionEvent e){

		IStructuredSelection selection = (IStructuredSelection) groupViewer.getSelection();
		Iterator i = selection.iterator();
		while(i.hasNext()){
			Object obj = i.next();
			groupbyList.remove(obj);
		}
		
		groupViewer.setInput(groupbyList);
	}
	

	private void createOrderBy(Composite composite){
		GridData gridData = null;
		Button addButton = null;
		Label label = null;
		Group obGroup = new Group(composite,SWT.NONE);
		obGroup.setLayout(new GridLayout(2,false));
		obGroup.setText(FrameworkPlugin.getResourceString("select.orderby.label"));
		
	    Composite columnComp = new Composite(obGroup,SWT.NONE);
	    columnComp.setLayout(new GridLayout(2,false));

		label = new Label(columnComp,SWT.WRAP);
		label.setText(FrameworkPlugin.getResourceString("select.column.label"));
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		new Label(columnComp,SWT.WRAP);

	    orderCombo = new Combo(columnComp,SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint=200;
	    orderCombo.setLayoutData(gridData);
	    orderCombo.setItems(daoGroup.getTableColumnList(null,true));

		addButton = new Button(columnComp, SWT.PUSH);
		addButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		addButton.setText(">>");
		addButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_order_add(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});
			
		// Holds the Ascending/Descending radio pair. Ascending is selected by default. The choice
		// is read only when an entry is added, so changing it later does not alter entries already
		// in the list.
		Composite radiaoComp = new Composite(columnComp,SWT.NONE);
		GridLayout glradio = new GridLayout(2,false);
		glradio.marginHeight=0;
		radiaoComp.setLayout(glradio);
		sortUpButton = new Button(radiaoComp,SWT.RADIO);
		sortUpButton.setText(FrameworkPlugin.getResourceString("element.sort.up"));
		sortUpButton.setSelection(true);
		sortDownButton = new Button(radiaoComp,SWT.RADIO);
		sortDownButton.setText(FrameworkPlugin.getResourceString("element.sort.down"));

		// This filler sits beside the radio composite to complete the third row of the two-column
		// grid.
		new Label(columnComp,SWT.WRAP);
		
	    Composite orderComp = new Composite(obGroup,SWT.NONE);
	    orderComp.setLayout(new GridLayout(2,false));

	    Composite itemTableGroup = new Composite(orderComp,SWT.NONE);
	    itemTableGroup.setLayout(new FillLayout());
	    GridData spec = new GridData();
	    spec.widthHint=300;
	    spec.heightHint=100;
	    itemTableGroup.setLayoutData(spec);

	    orderViewer = new TableViewer(itemTableGroup,SWT.BORDER);
	    // This viewer needs OrderLabelProvider because its elements are String arrays, not
	    // Strings.
	    orderViewer.setLabelProvider(new OrderLabelProvider());
	    orderViewer.setContentProvider(new ArrayContentProvider());
		if(orderbyList!=null){
			orderViewer.setInput(orderbyList);
		}
		
		Composite buttonComp = new Composite(orderComp,SWT.NONE);
		GridLayout glbutton = new GridLayout(1,false);
		glbutton.marginHeight=0;
		glbutton.marginWidth=0;
		buttonComp.setLayout(glbutton);
		buttonComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		Button upButton = new Button(buttonComp, SWT.PUSH);
		upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		upButton.setText(FrameworkPlugin.getResourceString("element.up"));
		upButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_order_up(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});

		Button downButton = new Button(buttonComp, SWT.PUSH);
		downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		downButton.setText(FrameworkPlugin.getResourceString("element.down"));
		downButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_order_down(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});

		Button deleteButton = new Button(buttonComp, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		deleteButton.setText(FrameworkPlugin.getResourceString("element.delete"));
		deleteButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				action_order_delete(e);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		});
	
	}
	
	/**
	 * Works like action_down on orderbyList. indexOf and remove match String[] entries by
	 * identity, which holds because the selected object is the instance stored in the list.
	 */
	protected void action_order_down(SelectionEvent e){
		IStructuredSelection selection = (IStructuredSelection) orderViewer.getSelection();
		if(!selection.isEmpty()){
			Object obj = selection.getFirstElement();
			int idx=orderbyList.indexOf(obj);
			idx++;
			if(idx<orderbyList.size()){
				orderbyList.remove(obj);
				orderbyList.add(idx,obj);
				orderViewer.setInput(orderbyList);
				orderViewer.setSelection(selection);				
			}
		}
	}
	
	/**
	 * Works like action_up on orderbyList. It stops when the first entry is selected, because idx
	 * drops to -1.
	 */
	protected void action_order_up(SelectionEvent e){
		IStructuredSelection selection = (IStructuredSelection) orderViewer.getSelection();
		if(!selection.isEmpty()){
			Object obj = selection.getFirstElement();
			int idx=orderbyList.indexOf(obj);
			idx--;
			if(idx>-1){
				orderbyList.remove(obj);
				orderbyList.add(idx,obj);
				orderViewer.setInput(orderbyList);
				orderViewer.setSelection(selection);
			}
		}
	}
	
	/**
	 * Adds a {column, direction} entry built from the combo text and the radio state. For example,
	 * "NAME" with Descending selected gives {"NAME","DESC"}. The duplicate check compares only the
	 * column at index 0, so one column cannot be listed with both directions.
	 */
	protected void action_order_add(SelectionEvent e){

		boolean isExist=false;
		String[] sort = null;
		
		if(orderCombo.getText().length()>0){
			if(orderbyList!=null){
				for(int i=0;i<orderbyList.size();i++){
					if(((String[])orderbyList.get(i))[0].equals(orderCombo.getText())){
						isExist=true;
						break;
					}
				}		
			}else{
				orderbyList=new ArrayList();
			}

			if(!isExist){
				sort = new String[2];
				sort[0]=orderCombo.getText();
				if(sortUpButton.getSelection()){
					sort[1]="ASC";
				}else{
					sort[1]="DESC";
				}
				orderbyList.add(sort);
				orderViewer.setInput(orderbyList);				
			}
		}
	}

	/**
	 * Removes each selected String[] from orderbyList. Matching is by identity, which works
	 * because the viewer hands back the same array instances held in the list.
	 */
	protected void action_order_delete(SelectionEvent e){
		IStructuredSelection selection = (IStructuredSelection) orderViewer.getSelection();
		Iterator i = selection.iterator();
		while(i.hasNext()){
			Object obj = i.next();
			orderbyList.remove(obj);
		}
		
		orderViewer.setInput(orderbyList);
	}

	public void modifyText(ModifyEvent e) {
	}

	/**
	 * Returns the working list itself, not a copy, so it reflects every edit made on this page up
	 * to the time of the call.
	 */
	public ArrayList getGroupByList(){
		return this.groupbyList;
	}
	
	/**
	 * Returns the live order list of String[2] entries, or null only if it was never created.
	 */
	public ArrayList getOrderByList(){
		return this.orderbyList;
	}
	
}
