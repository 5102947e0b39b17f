/*
 * A property sheet page set inside a bordered container and used to show initialization
 * parameters. The constructor builds the page's control, keeps it as a Tree so the three column
 * titles can be renamed, and sets a CorePropertySheetEntry with the cell action handler as the
 * root entry. When another viewer's selection changes, selectionChanged takes the first element of
 * a structured selection and passes it to setInput. setInput then calls the page's own
 * selectionChanged without a workbench part.
 */
package jp.co.eldeto.fw.producer.framework.event.composite;

import jp.co.eldeto.fw.producer.core.composite.CorePropertySheetEntry;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * 初期化パラメータを表示するためのコンテナ
 */
public class InitParameterSheetTable extends PropertySheetPage implements ISelectionChangedListener {

    /**
     * The page's control, assumed to have at least three columns, one each for the name, value and
     * description setters.
     */
    private Tree table;

    /**
     * コンストラクタ
     * @param parent
     * @param cellActionHandler
     */
    public InitParameterSheetTable(Composite parent, CellEditorActionHandler cellActionHandler) {
        // A bordered wrapper with FillLayout, so the page's control fills it.
        Composite composite = new Composite(parent, SWT.BORDER);
        composite.setLayout(new FillLayout());

        // createControl must run before getControl. The control is expected to be a Tree, and
        // any other type fails this cast.
        createControl(composite);
        this.table = (Tree)getControl();
        // The root entry carries the cell action handler so that its entries can use the editing
        // actions.
        this.setRootEntry(new CorePropertySheetEntry(cellActionHandler));
    }

    /**
     * 名前カラムのタイトルをセットする。
     * @param name タイトル
     */
    public void setColumnName(String name) {
        // Needs a first column; SWT's getColumn throws IllegalArgumentException when the index is
        // out of range.
        table.getColumn(0).setText(name);
    }

    /**
     * 値カラムのタイトルをセットする。
     * @param name タイトル
     */
    public void setColumnValue(String name) {
        table.getColumn(1).setText(name);
    }

    /**
     * 説明カラムのタイトルをセットする。
     * @param name タイトル
     */
    public void setColumnDescription(String name) {
        // Needs a third column to exist.
        table.getColumn(2).setText(name);
    }

    /**
     * 選択が変更された場合、propertySheetPageの方にも通知する
     */
    public void selectionChanged(SelectionChangedEvent event) {
        ISelection selection = event.getSelection();
        // Selections that are not structured are ignored; an empty structured selection passes
        // null on to setInput.
        if(selection instanceof IStructuredSelection){
            setInput(((IStructuredSelection)selection).getFirstElement());
        }
    }

    /**
     * 選択が変更された場合、propertySheetPageの方にも通知する
     */
    public void setInput(Object input) {
        IStructuredSelection select = null;
        if(input instanceof TreeModel){
        }
        // The workbench part argument is null because this page is driven by a viewer, not by a
        // part.
        super.selectionChanged(null, select);
    }

    public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager,
            IStatusLineManager statusLineManager) {
        //NotImplement Yet
    }
}
