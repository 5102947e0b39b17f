/*
 * Shows the content components of a template in a sortable table on the left and, for the selected
 * component, its panel structure as a tree on the right. Selecting a table row rebuilds the tree
 * input through setTreeInput. The table's context menu and double-click add, copy, edit or delete
 * components in the shared template model. In the tree, double-clicking a panel node links it to a
 * panel component picked from a filtered dialog, and Delete clears that link. The two refresh
 * methods reload the table from the model: one empties the tree, the other keeps it and redraws
 * it.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.TreeLinkModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.dialogs.ContentCompDialog;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelTreeCompModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ContentCompGroupComposite extends GridComposite implements IEditorPageItem {

    /**
     * Template whose children feed the table. New and copied components are added to it, and its
     * getUnique calls produce their default names.
     */
    private TemplateModel model;
    private TemplatePageEditor editor;
    /**
     * Both viewers are package-visible and assigned during construction; the refresh methods still
     * check them for null before use.
     */
    TableViewer contentCompViewer;
    TreeViewer contentTreeViewer;
    /**
     * -1 means no column header has been clicked yet, so the first click on any column always
     * sorts ascending.
     */
    private int contentSortIndex = -1;
    /**
     * true means ascending; it flips only when the same column is clicked twice in a row.
     */
    private boolean contentOrder = true;

    /**
     * Adds a warning overlay to a component's icon when the component has no content model, so
     * broken entries stand out in the list.
     */
    class ContentCompTableLabelProvider extends BeansTableLabelProvider {
        public ContentCompTableLabelProvider(Image img, String[] properties) {
            super(img, properties);
        }
        public Image getColumnImage(Object element, int columnIndex) {
            Image image = super.getColumnImage(element, columnIndex);
            // Decorates only cells where the base provider already returned an image; text-only
            // columns stay unchanged.
            if (image != null) {
                if (element instanceof ContentCompModel) {
                    ContentCompModel elem = (ContentCompModel)element;
                    if (elem.getContentModel() == null) {
                        image = FrameworkPlugin.getImage(image, "warning.gif");
                    }
                }
            }
            return image;
        }
    }

    /**
     * The three property names fill the tree's three columns in order: panel path, component name
     * and panel model name. Panel tree nodes get the panel icon.
     */
    class ContentTreeTableLabelProvider extends BeansTableLabelProvider {
        public ContentTreeTableLabelProvider() {
            super(new String[] {"display-name", "label", "panel-label"});
            setIconIndex(1);
            add(PanelTreeCompModel.class, FrameworkPlugin.getImage("panels/panel.gif"));
        }

        public Image getColumnImage(Object element, int columnIndex) {
            Image decorate = super.getColumnImage(element, columnIndex);
            if (decorate != null) {
                // A link node whose target no longer exists keeps its icon but gets the warning
                // overlay.
                if (element instanceof TreeLinkModel) {        
                    TreeLinkModel elem = (TreeLinkModel)element;
                    if (!elem.isExistLinked()) {
                        decorate = FrameworkPlugin.getImage(decorate, "warning.gif");
                    }
                }
            }
            return decorate;
        }
    }

    /**
     * コンストラクタ
     */
    public ContentCompGroupComposite(Composite parent, TemplateModel model, TemplatePageEditor editor) {
        super(parent, 2, 10, 5);
        this.model = model;
        this.editor = editor;

        {
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
            setLayoutData(gridData);

            // The left side fills vertically only and takes its width from the table's width hint.
            // The right side fills both ways with a 15-pixel indent, so the tree takes the
            // remaining space.
            Composite leftComposite = new GridComposite(this, 1, 0, 0);
            gridData = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
            leftComposite.setLayoutData(gridData);

            Composite rightComposite = new GridComposite(this, 1, 0, 0);
            gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
            gridData.horizontalIndent = 15;
            rightComposite.setLayoutData(gridData);

            // Both viewers are built here. This must happen before the user interacts, because the
            // table's selection listener writes into contentTreeViewer through setTreeInput.
            createContentCompList(leftComposite);
            createContentTree(rightComposite);
        }
    }

    private void createContentCompList(Composite parent) {
        {
            Label lbllabel = new Label(parent, SWT.NONE);

            GridData gridData = new GridData(GridData.GRAB_HORIZONTAL);
            lbllabel.setLayoutData(gridData);
            lbllabel.setText(FwConst.CONTENT_COMP_LIST_LABEL);
            lbllabel.setBackground(parent.getBackground());
        }
        {
            // SWT.SINGLE lets each action take getFirstElement as the whole selection.
            Table table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);

            GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
            // The width is fixed at 300 because this table does not grab horizontal space.
            gridData.widthHint = 300;
            table.setLayoutData(gridData);
            table.setHeaderVisible(true);

            // The four property names map in order to the four columns created below; the first
            // column also carries the content icon.
            BeansTableLabelProvider labelProvider
                = new ContentCompTableLabelProvider(FrameworkPlugin.getImage("content/content16.gif"),
                    new String[] {
                        "display-name",
                        "content-component-name",
                        "content-model-label",
                        "description",
                    });
            contentCompViewer = new TableViewer(table);
            contentCompViewer.setLabelProvider(labelProvider);
            // The content provider returns the children of the template model, and the filter
            // keeps only ContentCompModel instances. Any other child types of the template never
            // appear in this table.
            contentCompViewer.setContentProvider(new TreeModelChildContentProvider()); 
            contentCompViewer.addFilter(new InstanceFilter(ContentCompModel.class));
            // Each selection change rebuilds the right-hand tree for the newly selected component.
            contentCompViewer.addSelectionChangedListener(new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    selectContentCompAction((Viewer)event.getSource());
                }
            });
            contentCompViewer.addDoubleClickListener(new IDoubleClickListener() {
                public void doubleClick(DoubleClickEvent event) {
                    editContentCompAction((Viewer)event.getSource());
                }
            });

            // Header clicks pass the fixed column indexes 0, 1 and 2 to selectContentColumnAction.
            // Those indexes must stay in step with the order of the label provider's properties.
            TableColumn col = new TableColumn(table, SWT.NULL);
            col.setText(FwConst.DISPLAY_NAME_LABEL);
			col.setWidth(150);
            col.addSelectionListener(new ControlSelectionListener(contentCompViewer) {
                public void widgetSelected(Object ctrl, SelectionEvent e) {
                    selectContentColumnAction((Viewer)ctrl, 0);
                }
            });
            col = new TableColumn(table, SWT.NULL);
            col.setText(FwConst.COMPONENT_NAME_LABEL);
			col.setWidth(150);
            col.addSelectionListener(new ControlSelectionListener(contentCompViewer) {
                public void widgetSelected(Object ctrl, SelectionEvent e) {
                    selectContentColumnAction((Viewer)ctrl, 1);
                }
            });
            col = new TableColumn(table, SWT.NULL);
            col.setText(FwConst.CONTENT_TITLE);
			col.setWidth(150);
            col.addSelectionListener(new ControlSelectionListener(contentCompViewer) {
                public void widgetSelected(Object ctrl, SelectionEvent e) {
                    selectContentColumnAction((Viewer)ctrl, 2);
                }
            });
            // The description column gets no header listener, so it cannot be sorted.
            col = new TableColumn(table, SWT.NULL);
            col.setText(CoreConst.DESC_NAME_LABEL);
			col.setWidth(200);

            ViewerMenuManager menuMgr = new ViewerMenuManager(contentCompViewer);
            ViewerAction action = new ViewerAction() {
                public void run() {
                    createContentCompAction(getViewer());
                }
            };
            action.setText(CoreConst.MB_ADD);
            menuMgr.add(action);

            ViewerSeparator separator = new ViewerSeparator();
            separator.setSelection(true);
            menuMgr.add(separator);

            action = new ViewerAction() {
                public void run() {
                    copyContentCompAction(getViewer());
                }
            };
            action.setSelection(true);
            action.setText(Messages.getString("ContentCompGroupComposite.4")); //$NON-NLS-1$
            menuMgr.add(action);

            separator = new ViewerSeparator();
            separator.setSelection(true);
            menuMgr.add(separator);

            action = new ViewerAction() {
                public void run() {
                    deleteContentCompAction(getViewer());
                }
            };
            action.setText(CoreConst.MB_DELETE);
            action.setSelection(true);
            // The Delete key triggers the same confirmed delete as the menu entry.
            action.setAccelerator(SWT.DEL);
            menuMgr.add(action);
        }
    }

    /**
     * Copies the selected component and makes the copy's display name and component name unique
     * within the template by property. It then appends the copy, refreshes the table and selects
     * it. Selecting the copy fires the selection listener, so the tree switches to the copy.
     */
    protected void copyContentCompAction(Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            ContentCompModel item = (ContentCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
            ContentCompModel new_model = (ContentCompModel)item.getCopy();
            new_model.setName(model.getUnique(item.getName(), "display-name"));
            new_model.setComp(model.getUnique(item.getComp(), "content-component-name"));
            model.addChild(new_model);
            viewer.refresh();
            viewer.setSelection(new StructuredSelection(new_model));
        }
    }

    /**
     * Toggles direction on repeated clicks. Example: from the initial state, clicking column 1
     * gives index 1 ascending, clicking it again gives descending, and clicking column 0 next
     * gives index 0 ascending.
     */
    protected void selectContentColumnAction(Viewer viewer, int index) {
        if (contentSortIndex > -1 && contentSortIndex == index) {
            contentOrder = !contentOrder;
        } else {
            contentOrder = true;
        }
        contentSortIndex = index;
        ((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, contentOrder));
    }

    private void createContentTree(Composite parent) {
        {
            Label lbllabel = new Label(parent, SWT.NONE);

            GridData gridData = new GridData(GridData.GRAB_HORIZONTAL);
            lbllabel.setLayoutData(gridData);
            lbllabel.setText(FwConst.CONTENT_STRUCT_LABEL);
            lbllabel.setBackground(parent.getBackground());
        }
        {
            Tree tree = new Tree(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
            GridData gridData = new GridData(GridData.FILL_BOTH);
            tree.setLayoutData(gridData);

            TreeColumn col = new TreeColumn(tree, SWT.NULL);
            col.setText(FwConst.PANEL_PATH_LABEL);
			col.setWidth(200);

            col = new TreeColumn(tree, SWT.NULL);
            col.setText(FwConst.COMPONENT_NAME_LABEL);
			col.setWidth(150);

            col = new TreeColumn(tree, SWT.NULL);
            col.setText(FwConst.PANEL_MODEL_NAME_LABEL);
			col.setWidth(150);

            tree.setHeaderVisible(true);

            contentTreeViewer = new TreeViewer(tree);
            contentTreeViewer.setLabelProvider(new ContentTreeTableLabelProvider());
            contentTreeViewer.setContentProvider(new TreeModelTreeContentProvider()); 
            contentTreeViewer.addDoubleClickListener(new IDoubleClickListener() {
                public void doubleClick(DoubleClickEvent event) {
                    editPanelCompAction(((Viewer)event.getSource()));
                }
            });
            // Every level is expanded automatically whenever a new input is set, so the whole
            // panel structure shows without manual expanding.
            contentTreeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);

            // The tree's menu has only Delete, which clears a panel node's component link and
            // leaves the content component itself untouched.
            ViewerMenuManager menuMgr = new ViewerMenuManager(contentTreeViewer);
            ViewerAction action = new ViewerAction() {
                public void run() {
                    deletePanelCompAction(getViewer());
                }
            };
            action.setText(CoreConst.MB_DELETE);
            action.setSelection(true);
            action.setAccelerator(SWT.DEL);
            menuMgr.add(action);
        }
    }

    /**
     * Reuses the current TreeModel input after clearing its children, or creates one when the
     * input is null, as it is after refreshContentList. A component without a content model yields
     * an empty tree, because no root node is added.
     */
    private void setTreeInput(ContentCompModel comp) {
        TreeModel input = (TreeModel)contentTreeViewer.getInput();
        if (input != null) {
            input.removeChildren();
        } else {
            input = new TreeModel();
        }
        if (comp.getContentModel() != null) {
            PanelTreeCompModel root = new PanelTreeCompModel(comp);
            input.addChild(root);
        }
        contentTreeViewer.setInput(input);
    }

    /**
     * Builds a component with unique default names from the configured prefixes and lets the
     * dialog edit it. It is added to the template only on OK; on cancel it is discarded and the
     * model is unchanged.
     */
    protected void createContentCompAction(Viewer viewer) {
        ContentCompModel new_model = new ContentCompModel();
        new_model.setName(model.getUnique(FwConst.CONTENT_COMP_NAME_PREFIX, "display-name"));
        new_model.setComp(model.getUnique(FwConst.CONTENT_COMP_ID_PREFIX, "content-component-name"));

        ContentCompDialog dialog = new ContentCompDialog(getShell(), model, new_model);
        if (dialog.open() == Window.OK) {
            model.addChild(new_model);
            viewer.refresh();
        }
    }

    /**
     * An empty selection leaves the tree showing the previous component's structure.
     */
    protected void selectContentCompAction(Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {

            ContentCompModel item = (ContentCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
            setTreeInput(item);
        }
    }

    /**
     * The dialog edits the selected component in place. On OK only the table is refreshed; the
     * tree is not rebuilt until the selection changes.
     */
    protected void editContentCompAction(Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            ContentCompModel item = (ContentCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
            ContentCompDialog dialog = new ContentCompDialog(getShell(), model, item);
            if (dialog.open() == Window.OK) {
                viewer.refresh();
            }
        }
    }

    /**
     * Asks for confirmation by the component's name on a new child shell of the editor's shell.
     * After removal the table is refreshed; the tree is not cleared.
     */
    protected void deleteContentCompAction(Viewer viewer) {
        if (!viewer.getSelection().isEmpty()) {
            ContentCompModel item = (ContentCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
            if (CommonDialog.DeleteConfirmDialog(new Shell(getShell()), item.getName())) {
                item.remove();
                viewer.refresh();
            }
        }
    }

    /**
     * Narrows the selection dialog to the template nodes plus the panel components whose
     * application and panel match the node's panel model. Everything else is hidden, and every
     * panel component is hidden when the node has no panel model.
     */
    class PanelCompViewerFilter extends InstanceFilter {
        private PanelModel panelModel = null;
        public PanelCompViewerFilter(PanelModel panelModel) {
            this.panelModel = panelModel;
        }
    	public boolean select(Viewer viewer, Object parentElement, Object element) {
        	if (element instanceof TemplateModel) {
        		return true;
        	} else if (element instanceof PanelCompModel) {
        		if (panelModel == null) return false;
        		PanelCompModel item = (PanelCompModel)element;
        		return panelModel.compare(item.getApplication(), item.getPanel());	
        	} else {
        		return false;
        	}
    	}
    }

    /**
     * Acts only on panel tree nodes; other selected elements are ignored. A result is stored only
     * when the dialog returns OK and the result is a PanelCompModel.
     */
    protected void editPanelCompAction(Viewer viewer) {
        if (viewer.getSelection().isEmpty()) return;
        Object selection = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
        if (selection instanceof PanelTreeCompModel) {
            PanelTreeCompModel element = (PanelTreeCompModel)selection;

            TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(getShell());
            dialog.setTitle(FwConst.PANEL_COMP_LIST_LABEL);
            dialog.setImage(FrameworkPlugin.getImage("panels/panel.gif"));
            dialog.setFilter(new PanelCompViewerFilter(element.getPanelModel()));
            dialog.getLabelProvider().add(PanelCompModel.class, FrameworkPlugin.getImage("panels/panel.gif"), "label");
            dialog.addValidation(PanelCompModel.class);
            if (dialog.open() == Window.OK) {
            	if (dialog.getResult() instanceof PanelCompModel) {
	                element.setPanelCompModel((PanelCompModel)dialog.getResult());
	                viewer.refresh();
            	}
            }
        }
    }

    /**
     * Returns early when the node has no linked component, so the confirmation always has a label
     * to show. Confirming sets the link to null.
     */
    protected void deletePanelCompAction(Viewer viewer) {
        if (viewer.getSelection().isEmpty()) return;
        Object selection = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
        if (selection instanceof PanelTreeCompModel) {
            PanelTreeCompModel element = (PanelTreeCompModel)selection;
            if (element.getPanelCompModel() == null) return;
            if (CommonDialog.DeleteConfirmDialog(new Shell(getShell()), element.getPanelCompModel().getLabel())) {
                element.setPanelCompModel(null);
                viewer.refresh();
            }
        }
    }

    /**
     * コンテンツ一覧を更新する
     */
    public void refreshContentList() {
        // Resetting the table input reloads the component list from the model. The tree is emptied
        // because the previously selected component may no longer be shown.
        if (contentCompViewer != null) {
            contentCompViewer.setInput(model);
        }
        if (contentTreeViewer != null) {
            contentTreeViewer.setInput(null);
        }
    }

    /**
     * バリデートチェック
     */
    public boolean validation() {
        // No checks are made here; this page always reports itself valid.
        return true;
    }

    /**
     * 画面を更新
     */
    public void refresh() {
        // Unlike refreshContentList, this keeps the tree's current input and only redraws it, so
        // the selected component's structure stays visible.
        if (contentCompViewer != null) {
            contentCompViewer.setInput(model);
        }
        if (contentTreeViewer != null) {
            contentTreeViewer.refresh();
        }
    }
}
