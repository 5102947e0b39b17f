/*
 * A checked tree selection dialog that lists tables and their columns so the user can tick the
 * ones to return. The constructor sets up a BeansLabelProvider, a tree content provider, an
 * instance filter for TableModel and ColumnModel, and container mode. createDialogArea adds an
 * optional "add table name" checkbox and registers the icon and property used to label each model
 * type. okPressed copies the checkbox state into addTable before the base class closes the dialog,
 * and callers read it through isAddTable.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;

/**
 * カラム選択ダイアログ
 */
public class ColumnModelListDialog extends CheckedTreeSelectionDialog {

    /**
     * Null when the checkbox is hidden; okPressed checks for this before reading it.
     */
    private Button extendLabel;

    /**
     * カラムラベルプロバイダー
     */
    static class ColumnModelLabelProvider extends LabelProvider {

        /**
         * {@inheritDoc}
         */
        public Image getImage(Object element) {
            return FrameworkPlugin.getImage("data/column16.gif");
        }

        /** @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object) */
        public String getText(Object element) {
            if (element instanceof MappingColumnModel) {
                MappingColumnModel item = (MappingColumnModel)element;
                return FileUtil.getQualifiedName(item.getTable(), item.getColumnName());
            }
            return element.toString();
        }
    }

    /** table名を追加するかどうか の格納用 */
    private boolean addTable = false;
    /**
     * Read only in createDialogArea, so setShowAddTable must be called before the dialog is opened
     * to have any effect.
     */
    private boolean showAddTable = true;

    /**
     * Constructor.
     *
     * @param parentShell 親シェル
     */
    public ColumnModelListDialog(Shell parentShell) {
        super(parentShell, 
                new BeansLabelProvider(),
                new TreeModelTreeContentProvider());
        // The filter is registered with both model classes, which are also the two types given
        // labels in createDialogArea.
        InstanceFilter filter = new InstanceFilter();
        filter.addInstance(TableModel.class);
        filter.addInstance(ColumnModel.class);
        addFilter(filter);

        // In container mode, checking a table also checks its children, and the result can contain
        // both tables and columns; callers therefore test the type of each result.
        setContainerMode(true);

        setTitle(FrameworkPlugin.getResourceString("column.selection.wizard.page.title"));
        setImage(FrameworkPlugin.getImage("data/column16.gif"));
        setMessage(FrameworkPlugin.getResourceString("column.selection.wizard.page.message"));
    }

    /**
     * {@inheritDoc}
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite)super.createDialogArea(parent);

        if (showAddTable) {
            // table名の追加をするかどうか
            extendLabel = new Button(parent, SWT.CHECK);
            extendLabel.setText(Messages.getString("ColumnModelListDialog.4"));
        }

        // viewerで表示するModelのラベルと画像を登録
        BeansLabelProvider labelProvider = (BeansLabelProvider)getTreeViewer().getLabelProvider();
        labelProvider.add(TableModel.class, FrameworkPlugin.getImage("data/table16.gif"), "table-name");
        labelProvider.add(ColumnModel.class, FrameworkPlugin.getImage("data/column16.gif"), "column-name");
        getTreeViewer().refresh();
        return parent;
    }

    /**
     * addTableを戻します。
     *
     * @return addTable
     */
    public boolean isAddTable() {
        return addTable;
    }

    /**
     * {@inheritDoc}
     */
    protected void okPressed() {
        // When the checkbox is hidden, addTable keeps its false default.
        if (extendLabel != null) {
            addTable = extendLabel.getSelection();
        }
        super.okPressed();
    }

    /**
     * table名追加のチェックボックスを表示するかどうかを設定します。
     *
     * @param show 表示する場合 true
     */
    public void setShowAddTable(boolean show) {
        this.showAddTable = show;
    }

}
