/*
 * Builds a property view page for the visual web editor, with a "Basic" form tab and an "Advanced"
 * tab that wraps an SSE property sheet page, stacked in one composite. Workbench post-selection
 * events and editor node-selection events both go to selectionChanged. It first forwards the
 * selection to the advanced page, then picks a form. An element, or the parent element of a text
 * node, gets a basic view part from the factory; the lookup walks up to ancestor elements until
 * one has a form, and falls back to showing only the advanced sheet. Tags in the action factory's
 * property list show only the Basic tab. setConfiguration and createControl must both run before
 * the first selection, because changeForm relies on the configuration, the property source
 * provider and the widgets they set up.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.BasicPropertiesViewPartFactory;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.BasicTablePage;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter;
import org.eclipse.wst.sse.ui.internal.properties.ConfigurablePropertySheetPage;
import org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener;
import org.eclipse.wst.sse.ui.internal.view.events.NodeSelectionChangedEvent;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 用途 プロパティビュー表示
 *
 */
public class WebDesignerPropertySheet extends Page implements IPropertySheetPage,
        INodeSelectionListener {

    private Control control;
    private PropertySheetConfiguration fConfiguration;
    private ConfigurablePropertySheetPage cpSheetPage;
    private IPropertySourceProvider propertySourceProvider;
    private CTabFolder tabFolder;
    private CTabItem advancedTabItem;
    private CTabItem basicTabItem;
    private FormToolkit toolkit;
    /**
     * Its top control is either the tab folder or the advanced sheet on its own.
     */
    private StackLayout stackLayout;
    private Composite parentComposite;
    private Control advancedSheetControl;
    private AbstractBasicViewPart basicView;
    /**
     * A single instance shared by every element; each view part sets its input on it.
     */
    private BasicTablePage basicTablePage;
    private Control basicSheetControl;

    private static final String PROP_TITLE = "Advanced";
    private static final String FORM_TITLE = "Basic";

    private final IEditorPart editor;
    private INodeAdapterFactory adapterFactory;
    /**
     * Element whose form was loaded last; selecting it again skips rebuilding the form.
     */
    private ElementImpl previousElement;

    private AbstractVisualWebEditorManager manager;

    private BasicPropertiesViewPartFactory basicViewPartFactory;

    /**
     * プロパティビューのページを作成する。
     *
     *@param editor
     *            the editor
     */
    public WebDesignerPropertySheet(IEditorPart editor) {
        super();
        this.editor = editor;

        // Set the EditorPart adapter factory
        final IStructuredModel model = editor
                .getAdapter(IStructuredModel.class);
        // Factory for JFace node adapters from the editor's structured model; each element is
        // adapted with it before its property source is requested.
        adapterFactory = model.getFactoryRegistry().getFactoryFor(
                IJFaceNodeAdapter.class);
        basicViewPartFactory = new BasicPropertiesViewPartFactory();

        // FORMを使いまわすため、ページをnewしたものを保持する
        this.basicTablePage = new BasicTablePage();

        // The post-refresh hook passed to the advanced page does nothing.
        this.cpSheetPage = new WebDesignerPropertySheetPage(new Runnable() {
			@Override
            public void run() {
                // nothing to do after refresh
            }
        });
    }

    public void setManager(AbstractVisualWebEditorManager man) {
        this.manager = man;
    }

    @Override
    public void init(IPageSite pageSite) {
        super.init(pageSite);

        cpSheetPage.init(pageSite);
        // Registered as a post-selection listener here and removed in dispose.
        pageSite.getWorkbenchWindow().getSelectionService()
                .addPostSelectionListener(this);
    }

    @Override
    public void createControl(Composite parent) {

        parentComposite = new Composite(parent, SWT.NONE);
        stackLayout = new StackLayout();
        parentComposite.setLayout(stackLayout);

        final IPreferenceStore internalStore = PrefUtil
                .getInternalPreferenceStore();

        int tabPosition = SWT.NONE;
        if (internalStore != null) {

            // The tab position comes from the workbench's internal view-tab preference; SWT.TOP is
            // used when no store is available.
            tabPosition = internalStore.getInt("VIEW_TAB_POSITION");
        } else {
            tabPosition = SWT.TOP;
        }

        tabFolder = new CTabFolder(parentComposite, tabPosition);

        // Create basic tab
        basicTabItem = new CTabItem(tabFolder, SWT.NONE);
        basicTabItem.setText(FORM_TITLE);
        basicTablePage.createPartControl(tabFolder);
        // The basic control is kept so it can be attached to the Basic tab item again whenever a
        // form is loaded.
        basicSheetControl = this.basicTablePage.getControl();

        // Create Advanced tab
        advancedTabItem = new CTabItem(tabFolder, SWT.NONE);
        advancedTabItem.setText(PROP_TITLE);

        cpSheetPage.createControl(tabFolder);
        // No tab item has a control yet and the stack layout has no top control, so the page stays
        // blank until the first selection picks a layout.
        advancedSheetControl = cpSheetPage.getControl();
        // select the basic tab
        tabFolder.setSelection(0);

        toolkit = new FormToolkit(parent.getDisplay());

        control = parentComposite;
    }

    @Override
    public Control getControl() {
        return control;
    }

    @Override
    public void setFocus() {
        // Focus always goes to the advanced sheet.
        cpSheetPage.setFocus();
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {

        // The advanced page sees every selection before the form is chosen.
        cpSheetPage.selectionChanged(part, selection);

        changeForm(part, selection);
    }

    /**
     * Rebuild the sheet if need be depending on the seleted elements.
     *
     *@param part
     *            the part
     *@param selection
     *            the selection to process
     */
    private void changeForm(IWorkbenchPart part, ISelection selection) {
        Object targetNode = null;
        // The configuration converts the raw selection; only its first element is used.
        ISelection targetSelection = fConfiguration.getInputSelection(part,
                selection);
        if (targetSelection instanceof IStructuredSelection) {
            final Object array[] = ((IStructuredSelection) targetSelection)
                    .toArray();

            if (array.length > 0) {
                // grab the first element
                targetNode = array[0];
            }
        }

        // first look for an element node
        if (targetNode instanceof ElementImpl) {
            loadFormPageFor((ElementImpl) targetNode);
        } else if (targetNode instanceof Text) {
            // grab parent
            final Text text = (Text) targetNode;
            final Node parent = text.getParentNode();
            // A text node whose parent is not an element changes nothing, so the current form
            // stays.
            if (parent.getNodeType() == Node.ELEMENT_NODE) {
                loadFormPageFor((ElementImpl) parent);
            }

        } else if (targetNode != null) {
            // Any other non-null node shows only the advanced sheet; an empty selection leaves the
            // view as it is.
            disposeFormTab();
            previousElement = null;
        }

    }

    /**
     * Load the element node form.
     *
     *@param theElement
     *            the element for which the show needs to be found
     */
    private void loadFormPageFor(ElementImpl theElement) {
        // Set BasicView
        adapterFactory.adapt(theElement);
        // The provider comes from setConfiguration; its result is cast to IMPropertySource without
        // a check.
        final IMPropertySource propertySource = (IMPropertySource) propertySourceProvider
                .getPropertySource(theElement);

        basicView = basicViewPartFactory.getBasicViewPartFor(propertySource,
                theElement);
        if (basicView != null) { // if form exists

            // BasicTablePageは単独であるので同一インスタンスを使いまわす
            if ((previousElement != theElement) || basicTablePage == null) {
                // the newly selected node is different from the one selected
                // before.
                //

                // BasicTablePageにviewPartをセットする
                basicView.setInput(basicTablePage, propertySource, theElement);

                final String name = theElement.getTagName();

                // VisualWebEditorのリストに登録されているタグの場合
                if (ActionsFactory.getPropList().get(name.toLowerCase()) != null) {
                    // Listed tags hide the Advanced tab; other tags get both tabs.
                    loadFormWithOnlyBasic(basicView);
                } else {
                    loadForm(basicView);
                }
                // Recorded only after a successful load, so reselecting this element later skips
                // this block.
                previousElement = theElement;
            }
        } else {
            if (theElement != null) {
                // if the form does not exist, there is no specific form.
                // In such case, bubble up to parent node to check

                final Node parentNode = theElement.getParentNode();
                if (parentNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Example: an element without a form inside one that has a form shows the
                    // outer element's form; reaching the document node clears the form.
                    loadFormPageFor((ElementImpl) parentNode);
                } else { // clear existing form page
                    disposeFormTab();
                    previousElement = null;
                }

            } else { // clear existing form page
                disposeFormTab();
                previousElement = null;
            }
        }

    }

    /**
     * Dispose the FormTab from the property sheet
     */
    private void disposeFormTab() {
        // show Advanced tab
        advancedSheetControl.setParent(parentComposite);
        // The advanced control is moved out of the tab folder and shown alone, while the folder
        // stays hidden behind it.
        stackLayout.topControl = advancedSheetControl;
        parentComposite.layout();
    }

    /**
     * Load in the form page
     *
     *@param formPage
     *            the formPage
     */
    private void loadForm(AbstractBasicViewPart formPage) {

        // The Basic tab item is recreated at index 0 if it is missing.
        if ((basicTabItem == null) || basicTabItem.isDisposed()) {
            // Create BASIC tab
            basicTabItem = new CTabItem(tabFolder, SWT.NONE, 0); // Inserting
            // Basic
            // tab
            // before
            // Advanced
            basicTabItem.setText(FORM_TITLE);
        }
        // The basic control is moved back into the folder and attached to the Basic tab.
        basicSheetControl.setParent(tabFolder);
        basicTabItem.setControl(basicSheetControl);

        // Create ADVANED tab
        if ((advancedTabItem == null) || advancedTabItem.isDisposed()) {
            // The Advanced tab item is recreated at index 1 after loadFormWithOnlyBasic has
            // disposed it.
            advancedTabItem = new CTabItem(tabFolder, SWT.NONE, 1); // Inserting
            // Advanced
            // after
            // Basic
            advancedTabItem.setText(PROP_TITLE);
        }
        // The advanced control may have been moved to parentComposite by disposeFormTab, so it is
        // moved back into the folder.
        advancedSheetControl.setParent(tabFolder);
        advancedTabItem.setControl(advancedSheetControl);

        stackLayout.topControl = tabFolder;
        parentComposite.layout();
    }

    /**
     * Load in the form page
     *
     *@param formPage
     *            the formPage
     */
    private void loadFormWithOnlyBasic(AbstractBasicViewPart formPage) {
        // remove Advanced tab
        if (advancedTabItem != null && !advancedTabItem.isDisposed()) {
            // Disposing the tab item removes the Advanced tab until loadForm recreates it.
            advancedTabItem.dispose();
        }

        // Create BASIC tab if it doesn't exist.
        if ((basicTabItem == null) || basicTabItem.isDisposed()) {
            basicTabItem = new CTabItem(tabFolder, SWT.NONE, 0);
            basicTabItem.setText(FORM_TITLE);
        }
        basicSheetControl.setParent(tabFolder);
        basicTabItem.setControl(basicSheetControl);

        stackLayout.topControl = tabFolder;
        parentComposite.layout();
    }

    @Override
    public void nodeSelectionChanged(NodeSelectionChangedEvent event) {

        // プロパティビューがアクティブでない場合のみ選択を反映する
        final IWorkbenchPart activePart = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getActivePart();

        if (!(activePart instanceof PropertySheet)) {
            // The event's nodes are wrapped as a structured selection with a null part and handled
            // like a workbench selection.
            selectionChanged(null, new StructuredSelection(event
                    .getSelectedNodes()));
        }
    }

    public void setConfiguration(PropertySheetConfiguration configuration) {
        this.fConfiguration = configuration;
        cpSheetPage.setConfiguration(configuration);
        // The provider is requested for this page and used in loadFormPageFor.
        propertySourceProvider = configuration.getPropertySourceProvider(this);
    }

    @Override
    public void dispose() {
        if (fConfiguration != null) {
            // Unconfigured once, then cleared so a second dispose skips it.
            fConfiguration.unconfigure();
            fConfiguration = null;
        }

        final IWorkbenchWindow window = getSite().getWorkbenchWindow();
        // Undoes the listener registration made in init.
        window.getSelectionService().removePostSelectionListener(this);

        if (toolkit != null) {
            toolkit.dispose();
        }
        cpSheetPage.dispose();
        super.dispose();
    }

    @Override
    public void makeContributions(final IMenuManager menuManager,
            final IToolBarManager toolBarManager,
            final IStatusLineManager statusLineManager) {
        // Menu, toolbar and status-line contributions all come from the advanced page.
        cpSheetPage.makeContributions(menuManager, toolBarManager,
                statusLineManager);
    }

    @Override
    public void setActionBars(IActionBars actionBars) {
        // Action bars are handed to the advanced page only.
        cpSheetPage.setActionBars(actionBars);
    }

    public BasicTablePage getBasicTablePage() {
        // Exposes the shared page that view parts fill.
        return basicTablePage;
    }

}
