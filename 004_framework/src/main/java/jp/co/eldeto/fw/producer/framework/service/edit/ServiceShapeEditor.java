/*
 * Builds a GEF editing surface for a shape model inside a host editor part: a two-column grid with
 * a zoom combo above, a palette viewer on the left and a scrolling graphical viewer on the right.
 * createShapeViewer must be called first. It creates the palette viewer and then the graphical
 * viewer, which registers undo, redo, delete and six alignment actions, a context menu, a key
 * handler and listeners. The instance then reacts to selection changes and command stack changes
 * by refreshing the matching action lists. The edit part factory, the extension palettes and the
 * edit domain are read only during createShapeViewer, so they must be set before it runs.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.shapes.ShapeContextMenuProvider;
import jp.co.eldeto.fw.producer.core.shapes.TextTransferDropTargetListener;
import jp.co.eldeto.fw.producer.core.shapes.edit.CoreEditDomain;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Acts as selection listener of the graphical viewer and as command stack listener of the edit
 * domain's stack, and each callback refreshes one list of action ids.
 */
public class ServiceShapeEditor implements ISelectionChangedListener, CommandStackListener{

    /** 親 エディタパート */
    private IEditorPart editorPart;

    /**
     * Root model handed to the graphical viewer as its contents once the factory and root edit
     * part are in place.
     */
    private ShapeModel model;

    /** 編集ドメイン */
    private EditDomain editDomain = new CoreEditDomain();

    /** パレットビュー */
    private PaletteViewer paletteViewer;

    /** 図形ビュー */
    private GraphicalViewer graphicalViewer;

    /** 図形ルートパート */
    private ScalableFreeformRootEditPart rootEditPart;

    /**
     * Created lazily by getActionRegistry, so other code should use the getter rather than this
     * field.
     */
    private ActionRegistry actionRegistry;
    /**
     * The three lists hold action ids, not actions, and updateActions resolves each id through the
     * registry when it refreshes.
     */
    private List selectionActions = new ArrayList();
    private List stackActions = new ArrayList();
    private List propertyActions = new ArrayList();
    /**
     * Must run after the graphical viewer exists, because every selection action below takes that
     * viewer as its selection provider. The viewer argument is not read.
     */
    protected void initializeActionRegistry(ServiceShapeEditor viewer){
        ActionRegistry registry = getActionRegistry();
        IAction action;
        action = new UndoAction(editorPart);
        registry.registerAction(action);
        // Storing the id lets commandStackChanged refresh undo and redo whenever the stack
        // changes.
        getStackActions().add(action.getId());

        action = new RedoAction(editorPart);
        registry.registerAction(action);
        getStackActions().add(action.getId());

        SelectionAction selectionAction;
        //Delete
        selectionAction = new DeleteAction((IWorkbenchPart)editorPart);
        // Reading selection from this graphical viewer makes the action's enabled state follow the
        // shapes selected in it.
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        //Alignment
        selectionAction = new AlignmentAction(editorPart, PositionConstants.LEFT);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        selectionAction = new AlignmentAction(editorPart, PositionConstants.RIGHT);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        selectionAction = new AlignmentAction(editorPart, PositionConstants.TOP);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        selectionAction = new AlignmentAction(editorPart, PositionConstants.BOTTOM);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        selectionAction = new AlignmentAction(editorPart, PositionConstants.CENTER);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        selectionAction = new AlignmentAction(editorPart, PositionConstants.MIDDLE);
        selectionAction.setSelectionProvider( this.graphicalViewer );
        registry.registerAction(selectionAction);
        getSelectionActions().add(selectionAction.getId());

        // Initial refresh of the property and stack lists; selection actions are refreshed on the
        // first selection event.
        updateActions(propertyActions);
        updateActions(stackActions);

        // The listener is added last, so stack changes refresh undo and redo only after both are
        // registered.
        getCommandStack().addCommandStackListener(this);
    }

    public IEditorPart getEditorPart(){
        return this.editorPart;
    }

    /**
     * Stores the host part and model only; no widgets exist until createShapeViewer is called.
     */
    public ServiceShapeEditor(IEditorPart editorPart,ShapeModel model){
        this.model = model;
        this.editorPart = editorPart;
    }

    private SelectionSynchronizer synchronizer;
    /**
     * Created on first use; createGraphicalViewer adds the graphical viewer to it.
     */
    public SelectionSynchronizer getSelectionSynchronizer(){
        if( synchronizer == null ){
            synchronizer = new SelectionSynchronizer();
        }
        return synchronizer;
    }

    private ContextMenuProvider shapeContextMenuProvider;
    private KeyHandler sharedKeyHandler;
    /**
     * Extension palette containers, appended after the built-in control group each time
     * getPaletteRoot builds a root.
     */
    private ArrayList palettes = new ArrayList();
    /**
     * Stays null until one of the two setters runs; it is passed to the viewer only at creation
     * time.
     */
    private EditPartFactory factory = null;
    private Control control;

    /**
     * The two-column grid fills row by row: an empty label and the zoom combo form the first row,
     * then the palette and graphical viewer share the second row, so the combo ends up above the
     * graphical viewer.
     */
    public Control createShapeViewer(Composite parent){
        GridComposite composite = new GridComposite( parent, 2, 0, 0 );
        this.control = composite;

        // Placeholder for the first cell, which pushes the combo into the second column.
        new Label( composite, SWT.NONE );

        Combo zoomCombo = new Combo(composite , SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY );
        GridData gdZoomCombo = new GridData();
        gdZoomCombo.widthHint = 50;
        zoomCombo.setLayoutData(gdZoomCombo);
        // Items are zoom percentages; the initial text "100" stands for a zoom of 1.0.
        zoomCombo.add("25");
        zoomCombo.add("50");
        zoomCombo.add("75");
        zoomCombo.add("100");
        zoomCombo.add("150");
        zoomCombo.add("200");
        zoomCombo.add("300");
        zoomCombo.add("400");
        zoomCombo.setText("100");
        zoomCombo.addSelectionListener(
            new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    Combo ctrl = (Combo)e.getSource();
                    // The text is divided by 100, so "150" gives 1.5. Because the combo is
                    // READ_ONLY, the text is always one of the listed numbers.
                    double zoom = Double.parseDouble( ctrl.getText() ) / 100;
                    // rootEditPart is set in createGraphicalViewer, which runs before the user can
                    // pick a value.
                    getRootEditPart().getZoomManager().setZoom( zoom );
                }

                public void widgetDefaultSelected(SelectionEvent e) {
                }
            }
        );


        // Palette before graphical viewer gives the palette the left cell and the drawing area the
        // right cell.
        this.createPaletteViewer(composite);
        this.createGraphicalViewer(composite);

        return control;
    }
    /**
     * The vertical scroll bar is hidden and the palette is pinned to the top of its cell. The
     * palette root is built once here, so addPalette calls made later do not appear.
     */
    private void createPaletteViewer(Composite parent) {
        paletteViewer = new PaletteViewer();
        paletteViewer.createControl(parent);
        ((org.eclipse.draw2d.FigureCanvas)paletteViewer.getControl()).setVerticalScrollBarVisibility( org.eclipse.draw2d.FigureCanvas.NEVER );
        ((org.eclipse.draw2d.FigureCanvas)paletteViewer.getControl()).setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        getEditDomain().setPaletteViewer(paletteViewer);
        getEditDomain().setPaletteRoot(getPaletteRoot());
    }

    protected void createGraphicalViewer(Composite parent) {
        graphicalViewer = new ScrollingGraphicalViewer();
        graphicalViewer.createControl(parent);
        graphicalViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Joining the edit domain lets palette tools act on this viewer and send their commands to
        // the domain's command stack.
        getEditDomain().addViewer(graphicalViewer);

        graphicalViewer.getControl().setBackground(parent.getBackground());
        rootEditPart = new ScalableFreeformRootEditPart();
        graphicalViewer.setRootEditPart(rootEditPart);
        // The factory must be set before this point; setting it later does not reach the viewer.
        graphicalViewer.setEditPartFactory(factory);

        // Actions
        initializeActionRegistry(this);

        // Context Menu
        graphicalViewer.setContextMenu(getShapeContextMenuProvider(graphicalViewer));

        // The viewer's own key handler falls back to the shared handler, which maps DEL to the
        // delete action. That lookup needs the registry filled, so this step comes after
        // initializeActionRegistry.
        graphicalViewer.setKeyHandler(
            new GraphicalViewerKeyHandler(graphicalViewer).setParent(getCommonKeyHandler())
        );

        // Synchronizer
        getSelectionSynchronizer().addViewer(graphicalViewer);

        // listner
        graphicalViewer.addSelectionChangedListener(this);

        // Contents are set last, once the root edit part, factory, actions and listeners are in
        // place.
        graphicalViewer.setContents(this.model);
        // Accepts text dropped onto the drawing area through the text transfer type.
        graphicalViewer.addDropTargetListener( new TextTransferDropTargetListener(this.graphicalViewer, TextTransfer.getInstance()));
    }

    /**
     * Cached after the first call, so the viewer argument is used only once.
     */
    protected ContextMenuProvider getShapeContextMenuProvider(GraphicalViewer viewer){
        if (shapeContextMenuProvider == null){
            shapeContextMenuProvider = new ShapeContextMenuProvider(viewer, getActionRegistry());
        }
        return shapeContextMenuProvider;
    }

    /**
     * <code>ActionRegistry</code>を返します。
     * @return ActionRegistry
     */
    protected ActionRegistry getActionRegistry(){
        if ( this.actionRegistry == null ){
            this.actionRegistry = new ActionRegistry();
        }
        return this.actionRegistry;
    }

    /**
     * スタックアクションを返します。
     * @return List
     */
    protected List getStackActions(){
        return this.stackActions;
    }
    /**
     * 選択アクションを返します。
     * @return List 選択アクション
     */
    protected List getSelectionActions(){
        return this.selectionActions;
    }
    /**
     * プロパティーアクションを返します。
     * @return プロパティーアクション
     */
    protected List getPropertyActions(){
        return this.propertyActions;
    }

    /**
     * アクションを更新します。
     * @param actionIds
     */
    protected void updateActions(List actionIds){
        // A missing id yields null, which fails the instanceof check and is skipped; only
        // UpdateAction instances are refreshed.
        ActionRegistry registry = getActionRegistry();
        for ( Iterator iter = actionIds.iterator(); iter.hasNext();){
            IAction action = registry.getAction((String)iter.next());
            if (action instanceof UpdateAction){
                ((UpdateAction)action).update();
            }
        }
    }

    /**
     * 共通ハンドラーを作成します。
     * @return KeyHandler キーハンドラー
     */
    protected KeyHandler getCommonKeyHandler(){
        // Built once. Getting "delete" from the registry at that moment requires
        // initializeActionRegistry to have run already.
        if ( sharedKeyHandler == null ){
            sharedKeyHandler = new KeyHandler();
            // Key stroke with keycode SWT.DEL, character 127 and no modifiers.
            sharedKeyHandler.put( KeyStroke.getPressed( SWT.DEL, 127, 0), getActionRegistry().getAction( "delete" ) );
        }
        return sharedKeyHandler;
    }

    /**
     * The group holds a selection tool, a marquee tool, a separator users cannot modify, and then
     * four connection tools: the general one from the core plugin, followed by service error,
     * system error and input error wires.
     */
    protected PaletteContainer createControlGroup( org.eclipse.gef.palette.PaletteRoot root ){
        org.eclipse.gef.palette.PaletteGroup controlGroup = new org.eclipse.gef.palette.PaletteGroup("");

        List entries = new ArrayList();

        ToolEntry tool = new SelectionToolEntry(" ", CoreConst.SELECTION_DESCRIPTION);
        entries.add(tool);
        // The selection tool becomes the root's default entry, so it is active when no other tool
        // is chosen.
        root.setDefaultEntry(tool);

        tool = new MarqueeToolEntry(" ", CoreConst.MARQUEE_DESCRIPTION);
        entries.add(tool);

        PaletteSeparator sep = new PaletteSeparator("sep1");
        // Blocks user changes to the separator, keeping the group layout fixed.
        sep.setUserModificationPermission( PaletteEntry.PERMISSION_NO_MODIFICATION );
        entries.add(sep);

        tool = new ConnectionCreationToolEntry(""
                                               ,CoreConst.CONNECTION_DESCRIPTION
                                               ,new jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory()
                                               ,CorePlugin.getResourceImage("shapes/connection16.gif")
                                               ,CorePlugin.getResourceImage("shapes/connection32.gif")
                                              );
        entries.add(tool);

        // Each connection factory's getNewObject supplies the wire model that the new connection
        // will carry.
        tool = new ConnectionCreationToolEntry(""
                                               ,FwConst.SERVICE_ERROR_CONNECTION_SHAPE_NAME
                                               ,new SrvErrorConnectionFactory()
                                               ,FrameworkPlugin.getResourceImage("flow/AppErrorConnection16.gif")
                                               ,FrameworkPlugin.getResourceImage("flow/AppErrorConnection.gif")
                                              );
        entries.add(tool);

        tool = new ConnectionCreationToolEntry(""
                                               ,FwConst.SYSTEM_ERROR_CONNECTION_SHAPE_NAME
                                               ,new SysErrorConnectionFactory()
                                               ,FrameworkPlugin.getResourceImage("flow/SysErrorConnection16.gif")
                                               ,FrameworkPlugin.getResourceImage("flow/SysErrorConnection.gif")
                                              );
        entries.add(tool);

        tool = new ConnectionCreationToolEntry(""
                                               ,FwConst.INPUT_ERROR_CONNECTION_SHAPE_NAME
                                               ,new ValErrorConnectionFactory()
                                               ,FrameworkPlugin.getResourceImage("flow/ValErrorConnection16.gif")
                                               ,FrameworkPlugin.getResourceImage("flow/ValErrorConnection.gif")
                                              );
        entries.add(tool);

        controlGroup.addAll(entries);

        return controlGroup;
    }

    /**
     * PaletteRootを返します。<br>
     *
     */
    public PaletteRoot getPaletteRoot(){
        // A fresh root is built on every call: the control group comes first, then the extension
        // palettes in the order they were added.
        PaletteRoot ShapePalette = new PaletteRoot();
        List categories = new ArrayList();
        categories.add(createControlGroup(ShapePalette));
        categories.addAll(palettes);
        ShapePalette.addAll(categories);
        return ShapePalette;
    }

    /**
     * 拡張パレットを追加します。
     * @param conteiner 拡張パレット
     */
    public void addPalette(PaletteContainer conteiner){
        // Takes effect only for roots built after this call, such as the one built in
        // createPaletteViewer.
        this.palettes.add(conteiner);
    }

    /**
     * 拡張パレットを削除します。
     * @param conteiner 拡張パレット
     */
    public void removePalette(PaletteContainer conteiner){
        this.palettes.remove(conteiner);
    }

    /**
     * 図形ファクトリーを設定します。
     * @param factory 図形ファクトリー
     */
    public void setEditPartFactory(EditPartFactory factory) {
        // Writes the same field as setFactory.
        this.factory = factory;
    }

    /**
     * 図形ファクトリーを返します。
     * @return factory 図形ファクトリー
     */
    public EditPartFactory getEditPartFactory() {
        return this.factory;
    }

    /**
     * 編集ドメインを返します。
     * @return editDomain 編集ドメイン
     */
    public EditDomain getEditDomain() {
        return editDomain;
    }

    /**
     * 編集ドメインを設定します。
     * @param domain 編集ドメイン
     */
    public void setEditDomain(EditDomain domain) {
        // Must be called before createShapeViewer; viewers and listeners created earlier stay
        // attached to the previous domain.
        editDomain = domain;
    }

    public EditPartFactory getFactory() {
        return factory;
    }

    /**
     * Writes the same field as setEditPartFactory.
     */
    public void setFactory(EditPartFactory factory) {
        this.factory = factory;
    }

    /**
     * 図形ビューを返します。
     * @return graphicalViewer 図形ビュー
     */
    public GraphicalViewer getGraphicalViewer() {
        return graphicalViewer;
    }

    /**
     * パレットビューを返します。
     * @return paletteViewer パレットビュー
     */
    public PaletteViewer getPaletteViewer() {
        return paletteViewer;
    }

    /**
     * Null until createShapeViewer has run.
     */
    public Control getControl(){
        return this.control;
    }

    public ScalableFreeformRootEditPart getRootEditPart(){
        return this.rootEditPart;
    }

    /**
     * Delegates to the current edit domain, so replacing the domain also replaces the stack
     * returned here.
     */
    public CommandStack getCommandStack(){
        return this.getEditDomain().getCommandStack();
    }

    /**
     * Refreshes only the selection actions, which re-evaluate against the graphical viewer's
     * selection.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        updateActions(selectionActions);
    }
    /**
     * Refreshes undo and redo after any stack change.
     */
    public void commandStackChanged(EventObject event) {
        updateActions(stackActions);
    }

}
