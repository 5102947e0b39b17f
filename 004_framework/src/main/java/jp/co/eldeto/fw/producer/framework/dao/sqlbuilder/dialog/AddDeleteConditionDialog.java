/*
 * Shows a dialog for composing a DELETE statement, where a combo picks the target table and a tree
 * viewer edits the WHERE condition tree. The constructor seeds the dialog's table name from the
 * function's first table and fills the condition slot before createDialogArea builds the widgets
 * that read them. The combo's modify listener keeps the viewer's target table in step with the
 * chosen or typed name. On OK the table list and condition root are written into the
 * DaoFunctionModel, QueryBuilder turns that model into DELETE text, and the text is stored on the
 * model and kept for getQuery.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ObjectCombo;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ColumnTableConditionViewerEx;
import jp.co.eldeto.fw.producer.framework.dao.core.QueryBuilder;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/****************************************************************
 * DELETE文設定ダイアログ
 */
public class AddDeleteConditionDialog extends Dialog {

    /**
     * Stays empty until OK passes the table check; then holds the DELETE text QueryBuilder
     * produced.
     */
    private String query = "";

    /** element */
    private DaoFunctionModel daoFunction;
    private DaoGroupDataModel daoGroup;

    /** Composite */
    private ObjectCombo tableCombo;
    /**
     * Edits the node held in conditionRoot; its target table is switched by the combo's modify
     * listener.
     */
    private ColumnTableConditionViewerEx whereViewer;

    /**
     * 選択中のTableModel
     */
    private TableModel tableModel = new TableModel();

    /** conditionRoot */
    private ConditionLogicModel[] conditionRoot = new ConditionLogicModel[1];


    /**
     * Both the table name and the condition slot are read when the widgets are built, so they must
     * be filled here, before createDialogArea runs.
     */
    public AddDeleteConditionDialog(Shell parentShell, DaoGroupDataModel daoGroup,DaoFunctionModel daoFunction) {
        super(parentShell);

        this.daoGroup = daoGroup;
        this.daoFunction = daoFunction;

        List tables = this.daoFunction.getTableList();
        if(tables.size() > 0){
            tableModel.setTableName(((TableModel)tables.get(0)).getTableName());
        }

        // The slot is still null at this point, so getConditionRoot falls back to the function's
        // stored root or, failing that, to a new node named AND.
        conditionRoot[0] = getConditionRoot();
    }

    public Control createDialogArea(Composite parent){
        Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout(1,false);
        layout.verticalSpacing=10;
        composite.setLayout(layout);

        this.createTableCombo(composite);
        this.createCondition(composite);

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

        // The choices are the group's TableModel children but the first value is a bare name
        // string, so getObject can return either a TableModel or text.
        tableCombo.setInput(daoGroup.getChildList(TableModel.class));
        tableCombo.setObject(tableModel.getTableName());

        // Each edit or selection retargets the condition viewer, taking the name from a TableModel
        // entry or from the combo's text.
        tableCombo.addModifyListener(new ModifyListener(){

            public void modifyText(ModifyEvent e) {
                String table ;
                if(tableCombo.getObject() instanceof TableModel){
                    table = ((TableModel)tableCombo.getObject()).getTableName();
                } else {
                    table = tableCombo.getObject().toString();
                }
                whereViewer.setTargetTable(table);
            }

        });
    }

    private void createCondition(Composite parent){
        Group conditionGroup = new Group(parent, SWT.NULL);
        conditionGroup.setLayout(new GridLayout(1,false));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan=2;
        conditionGroup.setLayoutData(gd);
        conditionGroup.setText(FrameworkPlugin.getResourceString("select.condition.label"));

        Tree tableTree = new Tree(conditionGroup, SWT.FULL_SELECTION | SWT.BORDER);
        GridData spec = new GridData(GridData.FILL_HORIZONTAL);
        spec.heightHint = 100;
        tableTree.setLayoutData(spec);

        // The viewer's input is the one-element array itself, so the root it shows is the same
        // object getConditionRoot returns.
        this.whereViewer = new ColumnTableConditionViewerEx(tableTree,daoGroup,daoFunction);
        this.whereViewer.setInput(conditionRoot);
        // The first target is the function's whole table list; a later combo edit narrows it to a
        // single name.
        this.whereViewer.setTargetTable(daoFunction.getTableList());
    }

    /**
     * Closes only when the combo yields a non-blank table name; otherwise nothing is written to
     * the function and the dialog stays open.
     */
    protected void okPressed() {
        if(this.getTableList().size() > 0){
            QueryBuilder queryBuilder = new QueryBuilder();
            // Tables and condition root go into the function first because createDeleteQuery reads
            // them from the function.
            daoFunction.setTableList(this.getTableList());
            daoFunction.setConditionRoot(this.getConditionRoot());

            query = queryBuilder.createDeleteQuery(daoFunction);

            daoFunction.setCreatType(-1);
            daoFunction.setQuery(query);

            super.okPressed();
        }
    }

    public String getQuery(){
        return query;
    }


    /**
     * Builds a new list holding the dialog's one TableModel renamed to the trimmed combo value,
     * e.g. " EMP " gives one entry named "EMP", while blank text or a combo not yet created gives
     * an empty list. Every call reuses and renames that same TableModel instance.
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

    /**
     * Resolves the root lazily: the slot first, then the function's stored root, then a new AND
     * node, and each fallback is saved in the slot so later calls return the same object.
     */
    public ConditionLogicModel getConditionRoot(){
        if(conditionRoot[0] == null){
            conditionRoot[0] = daoFunction.getConditionRoot();
        }
        if(conditionRoot[0] == null){
            conditionRoot[0] = new ConditionLogicModel();
            conditionRoot[0].setName("AND");
        }
        return conditionRoot[0];
    }

    /**
     * Replaces the node in the slot the viewer reads; a null here makes the next getConditionRoot
     * run the fallbacks again.
     */
    public void setConditionRoot(ConditionLogicModel model){
        conditionRoot[0] = model;
    }

    /**
     * Sets the DELETE dialog's title from resources and the wizard icon on the shell.
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FrameworkPlugin.getResourceString("sql.delete.dialog.title"));
        newShell.setImage(FrameworkPlugin.getImage("data/new_wiz16.gif"));
    }

}
