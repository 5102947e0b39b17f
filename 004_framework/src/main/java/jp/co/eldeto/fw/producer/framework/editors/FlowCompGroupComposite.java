/*
 * An editor page that lists the flow component models held by a template model in a table on the
 * left and shows the selected one's diagram on the right. The right side is a stack layout that
 * switches between a blank page and each model's own graphical viewer. When a row is selected,
 * showGraphicalViewer first synchronizes the model with its flow model. It then creates or reuses
 * the viewer stored on that model, raises it, and connects the shared outline page and the
 * workbench selection to it. Menu and double-click actions add, copy, delete and edit entries on
 * the template model and then reset the table. getAdapter returns the selected diagram's command
 * stack, so undo follows whichever diagram is current.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.core.widgets.Splitter;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.FlowCompModelDialog;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowCompModelPartFactory;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowShapeViewer;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompXmlStream;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowSynchronizer;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.xml.sax.SAXException;

/**
 * @see EditorPart
 * @see IEditorPageItem
 */
public class FlowCompGroupComposite extends EditorPart implements IEditorPageItem {

    /**
     * Text shown in the TitleBar above the list and diagram area.
     */
    private String title;

    /**
     * Template model whose children fill the table; new and copied entries are added here, and
     * getUnique on it supplies names that do not collide.
     */
    private TemplateModel model = null;

    /**
     * Owning editor; the outline page, property sheet and property sheet entry all come from it
     * rather than from this page.
     */
    private TemplatePageEditor editor = null;

    /**
     * Assigned in createFlowList, so it stays null until createPartControl has run; getAdapter
     * checks for that, but refresh does not.
     */
    private TableViewer flowViewer = null;

    /**
     * Parent of the blank page and of every diagram control that is created; only the top control
     * of its StackLayout is visible.
     */
    private Composite stackComposite = null;

    /**
     * Empty page shown when no flow component is on display, at startup and after a delete.
     */
    private Composite whitePage = null;

    /**
     * Returned by getAdapter when no diagram exists for the current selection, so callers always
     * receive a CommandStack, one with nothing to undo.
     */
    private CommandStack emptyStack = null;

    /**
     * コンストラクタ
     *
     * @param title タイトル
     * @param model Modelオブジェクト
     * @param editor TemplatePageEditorオブジェクト
     *
     */
    public FlowCompGroupComposite(String title, TemplateModel model, TemplatePageEditor editor) {

        this.model = model;

        this.editor = editor;

        this.title = title;

        // Built once here, so the same empty stack instance is handed out every time.
        emptyStack = new CommandStack();

    }

    /**
     * @see org.eclipse.ui.IWorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    public void createPartControl(Composite parent) {

        // One-column grid with no margins, holding the title bar above the content area.
        Composite layout = new GridComposite(parent, 1, 0, 0);

        @SuppressWarnings("unused")
        TitleBar bar = new TitleBar(layout, title);

        // parent is reassigned to an inner grid with margins, and every widget below is created
        // inside it.
        parent = new GridComposite(layout, 1, 10, 5);
        parent.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The list, created first, and the stack composite, created second, become the two sides
        // of this splitter.
        Splitter sp1 = new Splitter(parent, SWT.HORIZONTAL);
        sp1.setFixedSize(150);
        sp1.setBackground(parent.getBackground());
        sp1.setForeground(parent.getBackground());
        sp1.setLayoutData(new GridData(GridData.FILL_BOTH));

        createFlowList(sp1);

        // Must come after createFlowList, because flowViewer is only assigned there.
        sp1.maintainSize(flowViewer.getControl());

        stackComposite = new Composite(sp1, SWT.NULL);
        stackComposite.setBackground(parent.getBackground());
        stackComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Placeholder layout; showWhitePage and showGraphicalViewer replace it with a new
        // StackLayout each time the page changes.
        stackComposite.setLayout(new StackLayout());

        whitePage = new Composite(stackComposite, SWT.NULL);
        whitePage.setBackground(layout.getBackground());

        // WHITE PAGEへ
        showWhitePage();

    }

    /**
     * Brings the blank page to the front and detaches the outline from any diagram;
     * createPartControl ends with this call, so the editor's outline page must already be
     * available at that point.
     */
    private void showWhitePage() {

        StackLayout stack = new StackLayout();
        stack.topControl = whitePage;

        stackComposite.setLayout(stack);
        // layout() is needed here, otherwise the new top control is not shown.
        stackComposite.layout();

        getOutlinePage().hookOutlineViewer(null);

    }

    /**
     * Order matters: the viewer is fetched first because getShapeViewer may create its control
     * inside stackComposite. Only after that can the control be made topControl and the outline be
     * hooked to its selection synchronizer.
     */
    private void showGraphicalViewer(FlowCompModel flowCompModel) {

        // GRAPHICAL VIEWERを取得する
        FlowShapeViewer viewer = getShapeViewer(flowCompModel);

        StackLayout stack = new StackLayout();
        stack.topControl = viewer.getControl();

        stackComposite.setLayout(stack);
        stackComposite.layout();

        getOutlinePage().hookOutlineViewer(viewer.getSelectionSynchronizer());
        getOutlinePage().setContents(flowCompModel);

        // 選択Provider
        getSite().setSelectionProvider(viewer.getGraphicalViewer());

        // リフレッシュ
        viewer.getRootEditPart().getContents().refresh();

    }

    /**
     * Runs the synchronizer on every call, so the diagram reflects the current flow model. On
     * first use it builds the viewer and stores it on the model; later calls reuse that stored
     * viewer and only refresh it.
     */
    protected FlowShapeViewer getShapeViewer(FlowCompModel flowCompModel) {

        // 同期する
        FlowSynchronizer synchronizer = new FlowSynchronizer(flowCompModel.getFlowModel(), flowCompModel);
        synchronizer.excute();

        if (flowCompModel.getShapeViewer() == null) {

            // viewer生成
            FlowShapeViewer viewer = new FlowShapeViewer(this, flowCompModel);

            // Factory
            viewer.setEditPartFactory(new FlowCompModelPartFactory());

            // 生成
            viewer.createShapeViewer(stackComposite);

            // 保持
            flowCompModel.setShapeViewer(viewer);

        } else {

            FlowShapeViewer flowShapeViewer = flowCompModel.getShapeViewer();

            // リフレッシュ
            flowShapeViewer.getRootEditPart().getContents().refresh();

        }

        // Always the viewer stored on the model, whether it was just created or already existed.
        return flowCompModel.getShapeViewer();

    }

    /**
     * Builds the single-selection table: the label provider's four property names, in order, feed
     * the four columns. Column clicks on the first three sort the table, and the context menu
     * offers add, copy and delete.
     */
    private void createFlowList(Composite parent) {

        Table table = new Table(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);

        table.setHeaderVisible(true);

        BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
                FrameworkPlugin.getImage("flow/flow.gif"), new String[] { //$NON-NLS-1$
                "display-name", //$NON-NLS-1$
                        "flow-component-name", //$NON-NLS-1$
                        "flow-model-label", //$NON-NLS-1$
                        "description" //$NON-NLS-1$
                });

        flowViewer = new TableViewer(table);
        flowViewer.setLabelProvider(labelProvider);
        flowViewer.setContentProvider(new TreeModelChildContentProvider());
        // The content provider supplies the template model's children, and this filter keeps only
        // the FlowCompModel ones.
        flowViewer.addFilter(new InstanceFilter(FlowCompModel.class));

        // 選択イベントの取得
        flowViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            // A selection change shows the chosen model's diagram; a double click, below, opens
            // its edit dialog.
            public void selectionChanged(SelectionChangedEvent event) {
                selectFlowCompModelAction((Viewer) event.getSource());
            }
        });
        flowViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                editFlowCompModelAction((Viewer) event.getSource());
            }
        });

        TableColumn col = null;

        col = new TableColumn(table, SWT.NULL);
        col.setText(FwConst.DISPLAY_NAME_LABEL);
        col.setWidth(100);
        col.addSelectionListener(new ControlSelectionListener(flowViewer) {
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                selectFlowColumnAction((Viewer) ctrl, 0);
            }
        });

        col = new TableColumn(table, SWT.NULL);
        col.setText(FwConst.MODEL_NAME_LABEL);
        col.setWidth(100);
        col.addSelectionListener(new ControlSelectionListener(flowViewer) {
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                selectFlowColumnAction((Viewer) ctrl, 1);
            }
        });

        col = new TableColumn(table, SWT.NULL);
        col.setText(FwConst.FLOW_COMP_TITLE);
        col.setWidth(100);
        col.addSelectionListener(new ControlSelectionListener(flowViewer) {
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                selectFlowColumnAction((Viewer) ctrl, 2);
            }
        });

        // The description column gets no selection listener, so clicking its header does not sort.
        col = new TableColumn(table, SWT.NULL);
        col.setText(CoreConst.DESC_NAME_LABEL);
        col.setWidth(100);

        ViewerMenuManager menuMgr = new ViewerMenuManager(flowViewer);
        ViewerAction action = new ViewerAction() {
            public void run() {
                createFlowCompModelAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_ADD);
        menuMgr.add(action);

        ViewerSeparator separator = new ViewerSeparator();
        separator.setSelection(true);
        menuMgr.add(separator);

        action = new ViewerAction() {
            public void run() {
                copyFlowCompAction(getViewer());
            }
        };
        action.setSelection(true);
        action.setText(Messages.getString("FlowCompGroupComposite.1")); //$NON-NLS-1$
        menuMgr.add(action);

        separator = new ViewerSeparator();
        separator.setSelection(true);
        menuMgr.add(separator);

        action = new ViewerAction() {
            public void run() {
                deleteFlowCompModelAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_DELETE);
        action.setSelection(true);
        // The Delete key triggers the same delete action as the menu entry.
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);

    }

    /**
     * Copies the first selected model by writing it into a temporary "copy" XML document through
     * FlowCompXmlStream and reading that document back into a new model, rather than copying
     * fields one by one.
     */
    protected void copyFlowCompAction(Viewer viewer) {

        try {

            if (!viewer.getSelection().isEmpty()) {

                Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
                FlowCompModel item = (FlowCompModel) element;

                XmlRegister reg = XmlRegister.newDocument("copy"); //$NON-NLS-1$

                XmlNode root = new XmlNode(reg.getRoot());

                IModelStream modelStream = new FlowCompXmlStream();

                // コピー元の内容を出力する
                item.write(root, modelStream);

                // 新たに生成したModelへ自身の内容を書き込む
                FlowCompModel new_model = new FlowCompModel();
                new_model.read(root, modelStream);

                // ユニークは更新
                new_model.setName(model.getUnique(item.getName(), "display-name")); //$NON-NLS-1$
                // The copy's display name and component name are made unique, starting from the
                // source's values, so the copy does not clash with the source entry.
                new_model.setComp(model.getUnique(item.getComp(), "flow-component-name")); //$NON-NLS-1$

                // コピー先へ追加する
                model.addChild(new_model);

                viewer.refresh();
                // Selecting the new entry fires the selection listener, which opens the copy's
                // diagram.
                viewer.setSelection(new StructuredSelection(new_model));

            }

        } catch (IOException e) {
        } catch (SAXException e) {
        }

    }

    // 項目整列
    private int flowSortIndex = -1;
    private boolean flowOrder = true;
    /**
     * Clicking the same column again flips the order flag; clicking a different column resets it
     * to true. For example: column 1 gives index 1 and true, column 1 again gives false, then
     * column 2 gives true. The initial index of -1 means no column has been clicked yet.
     */
    protected void selectFlowColumnAction(Viewer viewer, int index) {
        if (flowSortIndex > -1 && flowSortIndex == index) {
            flowOrder = (flowOrder == true ? false : true);
        } else {
            flowOrder = true;
        }
        flowSortIndex = index;

        ((TableViewer) viewer).setSorter(new InstanceViewerSorter(index, flowOrder));
    }

    /**
     * Pre-fills the name and component with unique values built from the prefixes. The model is
     * added only if the dialog closes with OK, so cancelling discards it.
     */
    protected void createFlowCompModelAction(Viewer viewer) {

        FlowCompModel new_model = new FlowCompModel();
        new_model.setName(model.getUnique(FwConst.FLOW_COMP_NAME_PREFIX, "display-name")); //$NON-NLS-1$
        new_model.setComp(model.getUnique(FwConst.FLOW_COMP_ID_PREFIX, "flow-component-name")); //$NON-NLS-1$

        FlowCompModelDialog dialog = new FlowCompModelDialog(getEditorSite().getShell(), model, new_model);
        if (dialog.open() == Window.OK) {
            // 追加する
            model.addChild(new_model);
            // Resetting the input rebuilds the table from the template model's children.
            viewer.setInput(model);
        }

    }

    /**
     * Asks for confirmation using the item's name, then removes the item.
     */
    protected void deleteFlowCompModelAction(Viewer viewer) {

        if (!viewer.getSelection().isEmpty()) {

            Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            FlowCompModel item = (FlowCompModel) element;

            if (CommonDialog.DeleteConfirmDialog(getEditorSite().getShell(), item.getName())) {

                item.remove();

                viewer.setInput(model);

                // 白いページへ
                showWhitePage();

            }

        }

    }

    /**
     * The dialog edits the selected model in place; the table is reset only on OK.
     */
    protected void editFlowCompModelAction(Viewer viewer) {

        if (!viewer.getSelection().isEmpty()) {

            Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            FlowCompModel item = (FlowCompModel) element;

            FlowCompModelDialog dialog = new FlowCompModelDialog(getEditorSite().getShell(), model, item);

            if (dialog.open() == Window.OK) {
                viewer.setInput(model);
            }

        }

    }

    /**
     * An empty selection, for example after the input has been reset, leaves whatever page is
     * currently shown.
     */
    protected void selectFlowCompModelAction(Viewer viewer) {

        if (!viewer.getSelection().isEmpty()) {

            FlowCompModel element = (FlowCompModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();

            showGraphicalViewer(element);

        }

    }

    /**
     * This page has nothing to check, so it always passes.
     */
    public boolean validation() {
        return true;
    }

    /**
     * Needs createPartControl to have run first, since flowViewer is null before then.
     */
    public void refresh() {
        flowViewer.setInput(model);
    }

    /**
     * Saving is not handled by this page, and isDirty below is always false.
     */
    public void doSave(IProgressMonitor monitor) {
    }

    public void doSaveAs() {
    }

    public void gotoMarker(IMarker marker) {
    }

    /**
     * Only stores the site and input; all widgets are built later, in createPartControl.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void setFocus() {
    }

    /**
     * A command stack exists only once the selected model's diagram has been shown, because that
     * is when its viewer is created. The outline page comes from the owning editor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class adapter) {

        if (adapter == CommandStack.class) {

            if (flowViewer != null && !flowViewer.getSelection().isEmpty()) {

                FlowCompModel element = (FlowCompModel) ((IStructuredSelection) flowViewer.getSelection()).getFirstElement();

                if (element.getShapeViewer() != null) {
                    return element.getShapeViewer().getCommandStack();
                }

            }

            return emptyStack;

        }
        else if (adapter == IContentOutlinePage.class) {
            return getOutlinePage();
        }

        return super.getAdapter(adapter);
    }

    /**
     * The outline page is shared with the owning editor; showWhitePage and showGraphicalViewer
     * re-hook it whenever the visible page changes.
     */
    public ShapeOutlinePage getOutlinePage() {
        return editor.getOutlinePage();
    }

    /**
     * Delegates to the owning editor, so every page of that editor uses the same property sheet.
     */
    public PropertySheetPage getPropertySheet() {
        return editor.getPropertySheet();
    }

    public UndoablePropertySheetEntry getPropertySheetEntry() {
        return editor.getPropertySheetEntry();
    }

}
