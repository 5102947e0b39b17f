/*
 * Shows a dialog for composing an INSERT statement, where a combo picks the target table and a
 * table viewer lists the columns to insert with their values. The rows live in columnValues, a
 * copy of the function's list that the add, move and delete buttons edit before resetting the
 * viewer input to it. The combo's modify listener retargets the viewer to the chosen or typed
 * table. On OK every row must have a column name and a value; the table list and rows are then
 * written into the DaoFunctionModel, QueryBuilder builds the INSERT text, and that text is stored
 * on the model and kept for getQuery.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ObjectCombo;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ColumnTableViewer;
import jp.co.eldeto.fw.producer.framework.dao.core.QueryBuilder;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/****************************************************************
 * INSERT文設定ダイアログ
 */
public class AddInsertConditionDialog extends Dialog {

    /**
     * Stays empty until OK passes all checks; then holds the INSERT text QueryBuilder produced.
     */
    private String query = "";

    /** element */
    private DaoFunctionModel daoFunction;
    private DaoGroupDataModel daoGroup;

    /** Composite */
    private ObjectCombo tableCombo;
    /**
     * Shows columnValues and is retargeted to the combo's table by the modify listener.
     */
    private ColumnTableViewer updateViewer;

    /**
     * 選択中のTableModel
     */
    private TableModel tableModel = new TableModel();

    /**
     * カラムと値を持つ
     */
    private List columnValues = new ArrayList();

    /**
     * Seeds the dialog's table name from the function's first table, if any, and takes its own
     * copy of the column/value rows.
     */
    public AddInsertConditionDialog(Shell parentShell,DaoGroupDataModel daoGroup,DaoFunctionModel daoFunction) {
        super(parentShell);

        this.daoGroup = daoGroup;
        this.daoFunction = daoFunction;

        List tables = this.daoFunction.getTableList();
        if(tables.size() > 0){
            tableModel.setTableName(((TableModel)tables.get(0)).getTableName());
        }
        // Only the list is copied, so adding, removing or reordering rows leaves the function's
        // list alone until okPressed stores this one; the ColumnValueModel elements themselves are
        // the same objects.
        this.columnValues = new ArrayList(this.daoFunction.getColumnValueList());

    }

    public Control createDialogArea(Composite parent){
        Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout(1,false);
        layout.verticalSpacing=10;
        composite.setLayout(layout);

        this.createTableCombo(composite);
        this.createBend(composite);

        return parent;
    }

    private void createTableCombo(Composite composite){
        Composite tableComp = new Composite(composite,SWT.NULL);
        tableComp.setLayout(new GridLayout(3,false));
        Label comboLabel = new Label(tableComp,SWT.WRAP);
        comboLabel.setText(FrameworkPlugin.getResourceString("update.table.label"));
        comboLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        tableCombo = new ObjectCombo(tableComp, SWT.BORDER);
        tableCombo.setContentProvider(new ArrayContentProvider());
        tableCombo.setLabelProvider(new BeansLabelProvider(TableModel.class,null,"table-name"));
        GridData gdCombo = new GridData();
        gdCombo.widthHint = 150;
        tableCombo.setLayoutData(gdCombo);

        // The choices come from the group's table list but the first value is a name string, so
        // getObject can return either a TableModel or text.
        tableCombo.setInput(daoGroup.getTableList());
        tableCombo.setObject(tableModel.getTableName());

        // Each edit or selection retargets the column viewer, taking the name from a TableModel
        // entry or from the combo's text.
        tableCombo.addModifyListener(new ModifyListener(){

            public void modifyText(ModifyEvent e) {
                String table ;
                if(tableCombo.getObject() instanceof TableModel){
                    table = ((TableModel)tableCombo.getObject()).getTableName();
                } else {
                    table = tableCombo.getObject().toString();
                }
                updateViewer.setTargetTable(table);
            }

        });
    }

    /**
     * Lays out the row table beside a column of buttons; each button handler changes only
     * columnValues and then resets the viewer input to it.
     */
    private void createBend(Composite composite){
        Group bendGroup = new Group(composite, SWT.NULL);
        bendGroup.setLayout(new GridLayout(2,false));
        bendGroup.setText(FrameworkPlugin.getResourceString("update.bind.label"));

        Table table = new Table(bendGroup, SWT.FULL_SELECTION | SWT.BORDER);
        GridData spec = new GridData(GridData.FILL_HORIZONTAL);
        spec.heightHint = 150;
        table.setLayoutData(spec);
        updateViewer = new ColumnTableViewer(table,daoGroup,daoFunction);
        updateViewer.setInput(columnValues);
        // The viewer starts on the table name taken from the function, matching the combo's first
        // value.
        updateViewer.setTargetTable(tableModel.getTableName());

        Composite buttonComp = new Composite(bendGroup,SWT.NULL);
        GridLayout gdbuttonComp = new GridLayout(1,false);
        gdbuttonComp.marginHeight = 0;
        gdbuttonComp.marginWidth= 0;
        buttonComp.setLayout(gdbuttonComp);
        buttonComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        Button inputButton = new Button(buttonComp,SWT.PUSH);
        inputButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        inputButton.setText(Messages.getString("AddInsertConditionDialog.3")); //$NON-NLS-1$
        inputButton.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                action_input_add(e);
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        Button selectButton = new Button(buttonComp,SWT.PUSH);
        selectButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        selectButton.setText(Messages.getString("AddInsertConditionDialog.4")); //$NON-NLS-1$
        selectButton.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                action_select_add(e);
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        Button upButton = new Button(buttonComp,SWT.PUSH);
        upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        upButton.setText(FrameworkPlugin.getResourceString("element.up"));
        upButton.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                action_up(e);
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        Button downButton = new Button(buttonComp,SWT.PUSH);
        downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        downButton.setText(FrameworkPlugin.getResourceString("element.down"));
        downButton.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                action_down(e);
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        Button deleteButton = new Button(buttonComp,SWT.PUSH);
        deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        deleteButton.setText(FrameworkPlugin.getResourceString("element.delete"));
        deleteButton.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                action_delete(e);
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });

    }

    /**
     * Asks for a column name by hand; the validator keeps the input dialog's OK disabled for empty
     * text, but whitespace-only text passes and is only rejected later by okPressed.
     */
    protected void action_input_add(SelectionEvent e) {
        IInputValidator validator = new IInputValidator(){
            public String isValid(String newText) {
                if(newText.length() == 0){
                    return Messages.getString("AddInsertConditionDialog.8"); //$NON-NLS-1$
                }
                return null;
            }
        };
        InputDialog dialog = new InputDialog(getShell(),Messages.getString("AddInsertConditionDialog.9"),Messages.getString("AddInsertConditionDialog.10"),"",validator); //$NON-NLS-1$ //$NON-NLS-2$
        // The default image is static and applies to every later dialog. It is set for this
        // InputDialog only and the previous one is restored once the blocking open returns.
        Image previousImage = Dialog.getDefaultImage();
        Dialog.setDefaultImage(FrameworkPlugin.getImage("data/column16.gif"));
        // The typed text becomes the column name as entered, without trimming.
        if(dialog.open() == Window.OK){
            ColumnModel selection = new ColumnModel();
            selection = new ColumnModel();
            selection.setColumnName(dialog.getValue());
            this.action_item_add(selection);
        }
        Dialog.setDefaultImage(previousImage);
    }

    /**
     * Lets the user pick columns from the group's tables and appends each ColumnModel in the
     * result, in result order; any other result object is ignored.
     */
    protected void action_select_add(SelectionEvent e) {
        ColumnModelListDialog dialog = new ColumnModelListDialog(getShell());
        dialog.setShowAddTable(false);
        dialog.setInput(daoGroup);
        if(dialog.open() == Window.OK){
            Object[] result = dialog.getResult();
            for(int i=0;i<result.length;i++){
                if(result[i] instanceof ColumnModel){
                    this.action_item_add((ColumnModel)result[i]);
                }
            }
        }
    }

    /**
     * Moves only the first selected row one place down, e.g. rows [A,B,C] with A selected: idx
     * becomes 1, A is removed leaving [B,C], then inserted at 1 giving [B,A,C]. With C selected
     * idx becomes 3, which is not below the size 3, so nothing moves.
     */
    protected void action_down(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        if(!selection.isEmpty()){
            Object obj = selection.getFirstElement();
            int idx = this.columnValues.indexOf(obj);
            if(++idx < this.columnValues.size()){
                columnValues.remove(obj);
                columnValues.add(idx,obj);
                updateViewer.setInput(columnValues);
                // Resetting the input refreshes the viewer, so the same selection is applied again
                // to keep the moved row highlighted.
                updateViewer.setSelection(selection);
            }
        }
    }

    /**
     * Moves only the first selected row one place up, e.g. rows [A,B,C] with B selected: idx
     * becomes 0, B is removed leaving [A,C], then inserted at 0 giving [B,A,C]. With A selected
     * idx becomes -1 and nothing moves.
     */
    protected void action_up(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        if(!selection.isEmpty()){
            Object obj = selection.getFirstElement();
            int idx = this.columnValues.indexOf(obj);
            if(--idx > -1){
                columnValues.remove(obj);
                columnValues.add(idx,obj);
                updateViewer.setInput(columnValues);
                updateViewer.setSelection(selection);
            }
        }
    }

    /**
     * Appends a row carrying only the column name, leaving its value to be filled in the viewer;
     * empty names are skipped and there is no check for a column already present, so the same
     * column can be added twice.
     */
    protected void action_item_add(ColumnModel selection) {
        if(selection.getColumnName().length() == 0){
            return;
        }
        ColumnValueModel model = new ColumnValueModel();
        model.setColumnName(selection.getColumnName());
        columnValues.add(model);
        updateViewer.setInput(columnValues);
    }

    /**
     * Removes every selected row from columnValues, however many are selected.
     */
    protected void action_delete(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        for(Iterator i = selection.iterator();i.hasNext();){
            Object obj = i.next();
            this.columnValues.remove(obj);
            updateViewer.setInput(columnValues);
        }
    }


    /**
     * Closes only with a non-blank table name and complete rows; any failed check returns early,
     * so nothing is written to the function and the dialog stays open.
     */
    protected void okPressed() {
        if(this.getTableList().size() > 0){
            for( Iterator i = this.columnValues.iterator();i.hasNext();){
                ColumnValueModel element = (ColumnValueModel)i.next();
                // A row with a blank (trimmed) column name or an empty value blocks OK, e.g.
                // column "ID" with value "" stops here; the value itself is not trimmed, so a
                // single space counts as filled. An empty row list passes this loop.
                if (element.getColumnName().trim().length() == 0 || element.getValue().length() == 0){
                    return ;
                }
            }

            QueryBuilder queryBuilder = new QueryBuilder();
            // Tables and rows go into the function first because createInsertQuery reads them from
            // the function.
            daoFunction.setTableList(this.getTableList());
            daoFunction.setColumnValueList(this.columnValues);
            query = queryBuilder.createInsertQuery(daoFunction);

            daoFunction.setQuery(query);
            daoFunction.setCreatType(-1);
            super.okPressed();
        }
    }

    public String getQuery(){
        return query;
    }

    /**
     * Sets the INSERT dialog's title from resources and the wizard icon on the shell.
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FrameworkPlugin.getResourceString("sql.insert.dialog.title"));
        newShell.setImage(FrameworkPlugin.getImage("data/new_wiz16.gif"));
    }

    /**
     * Returns the dialog's live row list, not a copy, so changes made through it show up in the
     * viewer on its next refresh and in what okPressed stores.
     */
    public List getColumnValueList() {
        return this.columnValues;
    }

    /**
     * Builds a new list holding the dialog's one TableModel renamed to the trimmed combo value;
     * blank text or a combo not yet created gives an empty list, which okPressed treats as a
     * failed check.
     */
    public List getTableList(){
        List list = new ArrayList();
        if(tableCombo != null){
            String table_name = "";
            if(tableCombo.getObject() instanceof TableModel){
                table_name = ((TableModel)tableCombo.getObject()).getTableName();
            } else if(tableCombo.getObject() instanceof String){
                table_name = (String)tableCombo.getObject();
            }
            if(table_name.trim().length() > 0){
                tableModel.setTableName(table_name.trim());
                list.add(tableModel);
            }
        }
        return list;
    }

}
