/*
 * Lets the user pick an event factory definition from a shared list and apply it to an event
 * group. The table is filled from the factories held by EventFactoryDescriptionModel and filtered
 * to EventFactoryModel rows. A context menu adds or deletes definitions, and a double-click opens
 * EventFactoryDescriptionDialog to edit one. Rows whose index is below getFixMax are fixed:
 * selecting one disables delete, and double-clicking one does nothing. Add, edit and delete go to
 * EventFactoryDescriptionModel straight away, while the group model changes only on OK, which
 * replaces its factory children with a copy of the selected definition.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryDescriptionModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class EventFactoryDescriptionListDialog extends Dialog{

    /**
     * Event group that receives the chosen factory on OK and supplies the image for new
     * definitions.
     */
    private EventGroupModel model;

    private TableViewer factoryViewer;
    /**
     * Delete menu action, kept in a field so that selection changes can enable or disable it.
     */
    ViewerAction deleteAction;

    /**
    *
    * 「イベントファクトリ」の表示を行うCompositeの[Table]のセルのレンダラです。
    */
    public class EventFactoryDescriptionTableProvider implements ITableLabelProvider {

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
         */
        public Image getColumnImage(Object element, int columnIndex) {
            EventFactoryModel model = (EventFactoryModel) element;
            // When the image string is empty, the standard factory icon is shown; otherwise the
            // model's own image path is loaded.
            if (model.getImage().equals("")) {
                return FrameworkPlugin.getImage("event/std_factory16.gif"); //$NON-NLS-1$
            } else {
                return FrameworkPlugin.getImage(model.getImage());
            }
        }

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
         */
        public String getColumnText(Object element, int columnIndex) {
            // The factory name is shown whatever the column index; any other element type shows a
            // blank cell.
            if (element instanceof EventFactoryModel) {
                EventFactoryModel model = (EventFactoryModel) element;
                return model.getFactoryName();
            } else {
                return "";
            }
        }

        /**
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        public void addListener(ILabelProviderListener listener) {
        }

        /**
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
         */
        public void dispose() {
        }

        /**
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
         */
        public boolean isLabelProperty(Object element, java.lang.String property) {
            // Returning false means a property change never requires a label to be updated.
            return false;
        }

        /**
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        public void removeListener(ILabelProviderListener listener) {
        }
    }

    /**
     * ビューアに表示するリソース種別をフィルタするクラスです。
     * 
     */
    class EventFactoryFilter extends ViewerFilter {
        /**
         * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        public boolean select(Viewer viewer, Object parentElement, Object element) {
            // Keeps only factory definitions. This matters because after add, edit or delete the
            // input is reset to all of the description model's children.
            if (element instanceof EventFactoryModel) return true;
            return false;
        }
    }

    /**
     * イベントファクトリ一覧を表示するダイアログを生成します。
     */
    public EventFactoryDescriptionListDialog(Shell parentShell, EventGroupModel model) {
        super(parentShell);
        this.model = model;
    }

    /**
     * ダイアログ領域の生成メソッドです。
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);

        Composite composite = null;

        composite = new GridComposite(parent, 1, 0, 0);
        composite.setBackground(parent.getBackground());

        Composite leftComposite = new Composite(composite, SWT.NONE);
        leftComposite.setLayout(new FillLayout());
        GridData gridData = new GridData();
        gridData.widthHint = 200;
        // Fixed 200 by 200 hint for the table area.
        gridData.heightHint = 200;
        leftComposite.setLayoutData(gridData);

        EventFactoryModel[] factories = EventFactoryDescriptionModel.getModel().getEventFactories();

        // SWT.SINGLE allows one selected row, which the handlers rely on when they take the first
        // selected element.
        factoryViewer = new TableViewer(leftComposite, SWT.BORDER | SWT.SINGLE);
        factoryViewer.setLabelProvider(new EventFactoryDescriptionTableProvider());
        factoryViewer.setContentProvider(new ArrayContentProvider());
        factoryViewer.addFilter(new EventFactoryFilter());
        factoryViewer.setInput(factories);
        factoryViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            /**
             * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
             */
            public void selectionChanged(SelectionChangedEvent event) {
                selectResourceAction((Viewer) event.getSource());
            }

        });

        factoryViewer.addDoubleClickListener(new IDoubleClickListener() {

            /**
             * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
             */
            public void doubleClick(DoubleClickEvent event) {
                editFactoryAction((Viewer) event.getSource());
            }

        });

        ViewerMenuManager menuMgr = new ViewerMenuManager(factoryViewer);

        ViewerAction action = new ViewerAction() {
            public void run() {
                createFactoryAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_ADD);
        menuMgr.add(action);

        ViewerSeparator separator = new ViewerSeparator();
        separator.setSelection(true);
        menuMgr.add(separator);

        action = new ViewerAction() {
            public void run() {
                deleteHandlerAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_DELETE);
        action.setSelection(true);
        // The Delete key also triggers this action.
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);

        deleteAction = action;

        return parent;
    }

    /**
     * リソースビューア選択時のアクションを提供します。
     */
    protected void selectResourceAction(final Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            // For example, if getFixMax returns 2, selecting row 0 or 1 disables delete and
            // selecting row 2 enables it. An empty selection leaves the action as it was.
            if (((TableViewer)viewer).getTable().getSelectionIndex() < EventFactoryDescriptionModel.getFixMax()) {
                deleteAction.setEnabled(false);
            } else {
                deleteAction.setEnabled(true);
            }
        }
    }

    protected void deleteHandlerAction(final Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            EventFactoryModel item = (EventFactoryModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();

            if (CommonDialog.DeleteConfirmDialog(getShell(), item.getFactoryName())) {
                // Removal goes to the description model, and the table is then reloaded from its
                // children.
                EventFactoryDescriptionModel.removeEventFactoryDescription(item);
                viewer.setInput(EventFactoryDescriptionModel.getModel().getChildren());
            }
        }
    }

    /**
     * 詳細編集処理です。
     */
    protected void editFactoryAction(final Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            // Fixed rows cannot be edited, so a double-click on one is ignored.
            if (((TableViewer)viewer).getTable().getSelectionIndex() < EventFactoryDescriptionModel.getFixMax()) return;

            Object item = ((IStructuredSelection) factoryViewer.getSelection()).getFirstElement();
            // The dialog edits its own copy of the selected definition and writes back only on OK;
            // after that the description model is saved and the table reloaded.
            EventFactoryDescriptionDialog dialog = new EventFactoryDescriptionDialog(getShell(), EventFactoryDescriptionModel.getModel(), (EventFactoryModel) item);
            if (dialog.open() == Window.OK) {
                EventFactoryDescriptionModel.saveEventFactoryDescription();
                viewer.setInput(EventFactoryDescriptionModel.getModel().getChildren());
            }
        }
    }

    /**
     * イベントファクトリの作成処理です。
     */
    protected void createFactoryAction(final Viewer viewer) {
        EventFactoryModel item = new EventFactoryModel();
        // A new definition starts with the group's image, which the table's icon column then uses.
        item.setImage(model.getImage());
        
        EventFactoryDescriptionDialog dialog = new EventFactoryDescriptionDialog(getShell(), EventFactoryDescriptionModel.getModel(), item);
        if (dialog.open() == Window.OK) {
            // The definition is added only if its dialog was confirmed; it is then selected so OK
            // can apply it at once.
            EventFactoryDescriptionModel.addEventFactoryDescription(item);
            viewer.setInput(EventFactoryDescriptionModel.getModel().getChildren());
            viewer.setSelection(new StructuredSelection(item));
        }
    }

    /**
     * 選択しているイベントファクトリーデフォルト定義を選択したEventGroupModelに適用します
     */
    protected void okPressed() {
        // With no selection, OK does nothing and the dialog stays open.
        if (!factoryViewer.getSelection().isEmpty()) {
            EventFactoryModel result = (EventFactoryModel)((IStructuredSelection) factoryViewer.getSelection()).getFirstElement();
            // The group receives a copy rather than the shared definition itself, and every
            // parameter of that copy has its description cleared.
            EventFactoryModel newModel = (EventFactoryModel)result.getCopy();
            TreeModel[] params = newModel.getChildren(ParameterModel.class);
            for (int idx=0; idx<params.length; idx++){
                ParameterModel temp = (ParameterModel)params[idx];
                temp.setDescription("");
            }
            // Existing factory children are removed before the copy is added, so the copy replaces
            // them rather than joining them.
            model.removeChildren(EventFactoryModel.class);
            model.addChild(newModel);
            
            // Children are sorted with an InstanceComparator built from
            // EventGroupModel.CHILD_MODELS, which places the new child by that ordering.
            model.sort(new InstanceComparator(EventGroupModel.CHILD_MODELS));
            super.okPressed();
        }
    }
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.getString("EventFactoryDescriptionListDialog.4")); //$NON-NLS-1$
        newShell.setImage(FrameworkPlugin.getImage("event/std_factory16.gif")); //$NON-NLS-1$
    }
}
