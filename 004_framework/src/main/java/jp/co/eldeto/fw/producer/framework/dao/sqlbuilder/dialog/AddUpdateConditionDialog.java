/*
 * A dialog for editing an update-type DAO function. The user picks one target table from the
 * group's tables, builds an ordered list of column/value pairs, and edits a tree of conditions.
 * The constructor seeds the dialog from the function: its first table name, a copy of its
 * column-value list, and its condition root. createDialogArea then builds the table combo, the
 * column/value table with its buttons, and the condition tree; changing the combo retargets both
 * viewers. okPressed checks every pair, writes the table, pairs and condition root back into the
 * function, and stores the update query that QueryBuilder builds from it.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ObjectCombo;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ColumnTableConditionViewerEx;
import jp.co.eldeto.fw.producer.framework.dao.core.ColumnTableViewer;
import jp.co.eldeto.fw.producer.framework.dao.core.QueryBuilder;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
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
import org.eclipse.swt.widgets.Tree;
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

public class AddUpdateConditionDialog extends Dialog {

    /**
     * Stays empty unless okPressed gets past its checks, so getQuery returns an empty string after
     * a cancel or a rejected OK.
     */
    private String query = "";
    private DaoFunctionModel daoFunction;
    private DaoGroupDataModel daoGroup;
    private ObjectCombo tableCombo;
    private ColumnTableViewer updateViewer;
    private ColumnTableConditionViewerEx whereViewer;

    /**
     * A single instance reused for the whole dialog. getTableList renames it and wraps it in a new
     * list, so every non-empty result holds this same object.
     */
    private TableModel tableModel = new TableModel();
    /**
     * Holds ColumnValueModel entries and is the update viewer's input. The action methods change
     * it in place and then call setInput again so the table redraws.
     */
    private List columnValues = new ArrayList();
    /**
     * A one-element array handed to the tree viewer as its input, so its only element is the top
     * condition node shown.
     */
    private ConditionLogicModel[] conditionRoot = new ConditionLogicModel[1];


    public AddUpdateConditionDialog(Shell parentShell, DaoGroupDataModel daoGroup, DaoFunctionModel daoFunction) {
        super(parentShell);
        this.daoGroup = daoGroup;
        this.daoFunction = daoFunction;
        List tables = this.daoFunction.getTableList();
        // Only the first table of the function is used. With an empty list the shared model keeps
        // no name, and the combo starts with nothing chosen.
        if (tables.size() > 0) {
            tableModel.setTableName(((TableModel)tables.get(0)).getTableName());
        }
        // A copy, so adding, removing and reordering pairs in the dialog leaves the function's own
        // list untouched until okPressed writes it back.
        this.columnValues = new ArrayList(this.daoFunction.getColumnValueList());
        // conditionRoot[0] is still null here, so this takes the function's root, or a fresh "AND"
        // node if the function has none.
        conditionRoot[0] = getConditionRoot();
    }

    /**
     * {@inheritDoc}
     */
    public Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout(1, false);
        composite.setLayout(layout);

        createTableCombo(composite);
        createBend(composite);
        createCondition(composite);

        return parent;
    }

    private void createTableCombo(Composite composite) {
        // テーブル選択コンボ
        Composite tableComp = new Composite(composite, SWT.NULL);
        tableComp.setLayout(new GridLayout(3, false));

        Label comboLabel = new Label(tableComp, SWT.WRAP);
        comboLabel.setText(FrameworkPlugin.getResourceString("update.table.label")); //$NON-NLS-1$
        comboLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        tableCombo = new ObjectCombo(tableComp, SWT.BORDER);
        tableCombo.setContentProvider(new ArrayContentProvider());
        tableCombo.setLabelProvider(new BeansLabelProvider(TableModel.class, null, "table-name")); //$NON-NLS-1$
        GridData gdCombo = new GridData();
        gdCombo.widthHint = 150;
        tableCombo.setLayoutData(gdCombo);

        tableCombo.setInput(daoGroup.getTableList());
        // This is set before the modify listener is added, so the initial value does not reach
        // updateViewer and whereViewer, which are still null at this point.
        tableCombo.setObject(tableModel.getTableName());

        tableCombo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                String table;
                // Text typed into the combo is not a TableModel, so its string form is used as the
                // table name.
                if (tableCombo.getObject() instanceof TableModel) {
                    table = ((TableModel)tableCombo.getObject()).getTableName();
                } else {
                    table =  tableCombo.getObject().toString();
                }
                // Both viewers are told the new table, so column choices in the pair table and the
                // condition tree follow the combo.
                updateViewer.setTargetTable(table);
                whereViewer.setTargetTable(table);
            }
        });
    }

    /**
     * Builds the column/value table with five buttons beside it. Each button forwards to one
     * action_ method, and all of them operate on columnValues.
     */
    private void createBend(Composite composite) {
        Group bendGroup = new Group(composite, SWT.NULL);
        bendGroup.setLayout(new GridLayout(2, false));
        bendGroup.setText(FrameworkPlugin.getResourceString("update.bind.label")); //$NON-NLS-1$

        Table table = new Table(bendGroup, SWT.FULL_SELECTION | SWT.BORDER);
        GridData spec = new GridData(GridData.FILL_HORIZONTAL);
        spec.heightHint = 150;
        table.setLayoutData(spec);
        updateViewer = new ColumnTableViewer(table, daoGroup, daoFunction);
        updateViewer.setInput(columnValues);
        // The starting target is the constructor's table name, matching what the combo shows.
        updateViewer.setTargetTable(tableModel.getTableName());

        Composite buttonComp = new Composite(bendGroup, SWT.NULL);
        GridLayout gdbuttonComp = new GridLayout(1, false);
        gdbuttonComp.marginHeight = 0;
        gdbuttonComp.marginWidth = 0;
        buttonComp.setLayout(gdbuttonComp);
        buttonComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        Button inputButton = new Button(buttonComp, SWT.PUSH);
        inputButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        inputButton.setText(Messages.getString("AddUpdateConditionDialog.3")); //$NON-NLS-1$
        inputButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                action_input_add(e);
            }
        });

        Button selectButton = new Button(buttonComp, SWT.PUSH);
        selectButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        selectButton.setText(Messages.getString("AddUpdateConditionDialog.4")); //$NON-NLS-1$
        selectButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                action_select_add(e);
            }
        });

        Button upButton = new Button(buttonComp, SWT.PUSH);
        upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        upButton.setText(FrameworkPlugin.getResourceString("element.up")); //$NON-NLS-1$
        upButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                action_up(e);
            }
        });
        Button downButton = new Button(buttonComp, SWT.PUSH);
        downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        downButton.setText(FrameworkPlugin.getResourceString("element.down")); //$NON-NLS-1$
        downButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                action_down(e);
            }
        });
        Button deleteButton = new Button(buttonComp, SWT.PUSH);
        deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        deleteButton.setText(FrameworkPlugin.getResourceString("element.delete")); //$NON-NLS-1$
        deleteButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                action_delete(e);
            }
        });
    }


    /**
     * Adds a column typed by hand. The validator returns a message for empty text, which makes
     * InputDialog keep OK disabled, so only a non-empty name reaches action_item_add.
     */
    protected void action_input_add(SelectionEvent e) {
        IInputValidator validator = new IInputValidator(){
            public String isValid(String newText) {
                if (newText.length() == 0) {
                    return Messages.getString("AddUpdateConditionDialog.8"); //$NON-NLS-1$
                }
                return null;
            }
        };
        InputDialog dialog = new InputDialog(
                getShell(),
                Messages.getString("AddUpdateConditionDialog.9"), //$NON-NLS-1$
                Messages.getString("AddUpdateConditionDialog.10"), //$NON-NLS-1$
                "",
                validator
                );
        // The default image is static and applies to every dialog opened afterwards. It is set
        // just for this input dialog and the previous one is restored once the dialog closes.
        Image previousImage = Dialog.getDefaultImage();
        Dialog.setDefaultImage(FrameworkPlugin.getImage("data/column16.gif")); //$NON-NLS-1$
        if (dialog.open() == Window.OK) {
            ColumnModel selection = new ColumnModel();
            selection = new ColumnModel();
            selection.setColumnName(dialog.getValue());
            action_item_add(selection);
        }
        Dialog.setDefaultImage(previousImage);
    }

    /**
     * Adds columns picked from every table of the group, with the add-table-name checkbox hidden.
     * The dialog can return table nodes as well as columns, so only ColumnModel results become
     * pairs.
     */
    protected void action_select_add(SelectionEvent e) {
        ColumnModelListDialog dialog = new ColumnModelListDialog(getShell());
        dialog.setShowAddTable(false);
        dialog.setInput(daoGroup);
        if (dialog.open() == Window.OK) {
            Object[] result = dialog.getResult();
            for (int i = 0; i < result.length; i++) {
                if (result[i] instanceof ColumnModel) {
                    action_item_add(((ColumnModel)result[i]));
                }
            }
        }
    }

    /**
     * Moves the first selected pair one place down. With [a,b,c] and b selected, the index goes
     * from 1 to 2, which is below 3, so b is removed and reinserted at 2, giving [a,c,b]. When c
     * is selected, the index becomes 3 and nothing moves. The old selection is reapplied so the
     * moved row stays highlighted.
     */
    protected void action_down(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        if (!selection.isEmpty()) {
            Object obj = selection.getFirstElement();
            int idx = columnValues.indexOf(obj);
            idx++;
            if (idx < columnValues.size()) {
                columnValues.remove(obj);
                columnValues.add(idx, obj);
                updateViewer.setInput(columnValues);
                updateViewer.setSelection(selection);
            }
        }
    }

    /**
     * Moves the first selected pair one place up. With [a,b,c] and b selected, the index drops
     * from 1 to 0, giving [b,a,c]. When a is selected, the index becomes -1 and the list is left
     * as it is.
     */
    protected void action_up(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        if (!selection.isEmpty()) {
            Object obj = selection.getFirstElement();
            int idx = columnValues.indexOf(obj);
            if (--idx > -1) {
                columnValues.remove(obj);
                columnValues.add(idx, obj);
                updateViewer.setInput(columnValues);
                updateViewer.setSelection(selection);
            }
        }
    }

    /**
     * Empty names are ignored. The new pair carries only the column name, and its value stays
     * empty until it is edited in the table. A name already in the list is added again.
     */
    protected void action_item_add(ColumnModel selection) {
        if (selection.getColumnName().length() == 0) {
            return;
        }
        ColumnValueModel model = new ColumnValueModel();
        model.setColumnName(selection.getColumnName());
        columnValues.add(model);
        updateViewer.setInput(columnValues);
    }

    /**
     * Removes every selected pair. List.remove(Object) drops the first element equal to each one.
     */
    protected void action_delete(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection)updateViewer.getSelection();
        Iterator i = selection.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            columnValues.remove(obj);
            updateViewer.setInput(columnValues);
        }
    }

    /**
     * Builds the condition tree over conditionRoot. It starts with the function's own table list
     * as its target, and later the combo listener passes it a single table name.
     */
    private void createCondition(Composite parent) {
        // 条件
        Group conditionGroup = new Group(parent, SWT.NULL);
        conditionGroup.setLayout(new GridLayout(1, false));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        conditionGroup.setLayoutData(gd);
        conditionGroup.setText(FrameworkPlugin.getResourceString("select.condition.label")); //$NON-NLS-1$

        Tree tableTree = new Tree(conditionGroup, SWT.FULL_SELECTION | SWT.BORDER);
        GridData spec = new GridData(GridData.FILL_HORIZONTAL);
        spec.heightHint = 100;
        tableTree.setLayoutData(spec);
        whereViewer = new ColumnTableConditionViewerEx(tableTree, daoGroup, daoFunction);
        whereViewer.setInput(conditionRoot);
        whereViewer.setTargetTable(daoFunction.getTableList());
    }

    /*
     * (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed() {
        // With no table chosen, OK does nothing and the dialog stays open.
        if (getTableList().size() > 0) {
            Iterator i = columnValues.iterator();
            while (i.hasNext()) {
                ColumnValueModel element = (ColumnValueModel)i.next();
                // Any pair whose name is blank after trimming, or whose value is empty, stops OK
                // silently. The value is not trimmed, so a value of " " passes this check.
                if (element.getColumnName().trim().length() == 0 ||
                        element.getValue().length() == 0) {
                    return;
                }
            }
            QueryBuilder queryBuilder = new QueryBuilder();
            // The function is updated first because the query is built from the function's new
            // table, pairs and condition root.
            daoFunction.setTableList(getTableList());
            daoFunction.setColumnValueList(getColumnValueList());
            daoFunction.setConditionRoot(getConditionRoot());
            query = queryBuilder.createUpdateQuery(daoFunction);
            daoFunction.setQuery(query);
            daoFunction.setCreatType(-1);
            super.okPressed();
        }
    }

    /**
     * @return query を戻します。
     */
    public String getQuery() {
        return query;
    }

    /**
     * {@inheritDoc}
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FrameworkPlugin.getResourceString("sql.update.dialog.title")); //$NON-NLS-1$
        newShell.setImage(FrameworkPlugin.getImage("data/new_wiz16.gif")); //$NON-NLS-1$
    }

    /**
     * @return columnValues を戻します。
     */
    public List getColumnValueList() {
        return columnValues;
    }


    /**
     * @return 選択されたテーブルのリストを戻します。
     */
    public List getTableList() {
        // Returns at most one table. The list is empty before the combo exists, and also when the
        // selection is blank or is neither a TableModel nor a String. A non-blank name is trimmed
        // into the shared tableModel as a side effect.
        List list = new ArrayList();
        if (tableCombo != null) {
            String table_name = "";
            if (tableCombo.getObject() instanceof TableModel) {
                table_name = ((TableModel)tableCombo.getObject()).getTableName();
            } else if (tableCombo.getObject() instanceof String) {
                table_name = (String)tableCombo.getObject();
            }
            if (table_name.trim().length() > 0) {
                tableModel.setTableName(table_name.trim());
                list.add(tableModel);
            }
        }

        return list;
    }

    /**
     * Resolves the root lazily in three steps: the cached node, then the function's root, then a
     * new node named "AND". The result is cached in conditionRoot[0], so later calls return the
     * same node.
     */
    public ConditionLogicModel getConditionRoot() {
        if (conditionRoot[0] == null) {
            conditionRoot[0] = daoFunction.getConditionRoot();
        }
        if (conditionRoot[0] == null) {
            conditionRoot[0] = new ConditionLogicModel();
            conditionRoot[0].setName("AND"); //$NON-NLS-1$
        }
        return conditionRoot[0];
    }

    /**
     * Replaces the element held in the viewer's input array. The viewer is not refreshed here.
     */
    public void setConditionRoot(ConditionLogicModel model) {
        conditionRoot[0] = model;
    }

}
