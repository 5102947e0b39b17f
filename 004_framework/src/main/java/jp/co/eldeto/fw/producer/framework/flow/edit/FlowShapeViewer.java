/*
 * Builds an editing panel for a ShapeModel: a zoom combo, a GEF palette and a scrolling graphical
 * viewer, all sharing one edit domain, and keeps action enablement current. The constructor
 * creates a FlowCompEditDomain, and createShapeViewer then builds the widgets, registering the
 * palette and graphical viewer with whatever domain is current at that moment. The EditPartFactory
 * and any palettes must be supplied before createShapeViewer, because the factory and palette root
 * are read only while the viewers are created. Selection changes on the graphical viewer, and
 * command-stack changes once initializeActionRegistry has run, both call updateActions, each with
 * its own list of action IDs looked up in the shared ActionRegistry.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.shapes.ShapeContextMenuProvider;
import jp.co.eldeto.fw.producer.core.shapes.TextTransferDropTargetListener;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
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

/**
 * One instance serves as both the selection listener of the graphical viewer and the listener of
 * the domain's command stack, so both events come back to this class's action lists.
 */
public class FlowShapeViewer implements ISelectionChangedListener , CommandStackListener {
	/** EditDomain */
	private EditDomain editDomain;
	private IEditorPart editorPart;
	/**
	 * Root content given to the graphical viewer in createGraphicalViewer; the factory must be
	 * able to create an edit part for it.
	 */
	private ShapeModel model;

	/**
	 * Null until createGraphicalViewer runs; the zoom combo listener reaches its ZoomManager
	 * through getRootEditPart.
	 */
	private ScalableFreeformRootEditPart rootEditPart;	// ルートEditPart

	/** ActionRegistry */
	private ActionRegistry actionRegistry;
	/** 選択アクション */
	private List selectionActions 	= new ArrayList();
	/** スタックアクション */
	private List stackActions		= new ArrayList();
	/** プロパティアクション */
	private List propertyActions	= new ArrayList();

	/** Selection 同期用 */
	private SelectionSynchronizer synchronizer;

	/** コンテキストメニュープロバイダ */
	private ContextMenuProvider shapeContextMenuProvider;

	/** Paletteリスト */
	private ArrayList palettes = new ArrayList();

	/** EditPartFactory */
	private EditPartFactory factory = null;
	
	/** Viewer */
	private Control control;
	/**
	 * Both viewers stay null until createShapeViewer has run, so their getters return null before
	 * then.
	 */
	private PaletteViewer paletteViewer;
	private GraphicalViewer graphicalViewer;
	
	/**
	 * コンストラクタ
	 */
	public FlowShapeViewer(IEditorPart editorPart , ShapeModel model) {
		// Default domain; setEditDomain may replace it, but only before createShapeViewer and
		// initializeActionRegistry, since those bind the viewers and the listener to the domain
		// current at call time.
		this.editDomain = new FlowCompEditDomain();
		this.model = model;
		this.editorPart = editorPart;
	}

	/**
	 * ActionRegistryの初期化
	 * <p>
	 * </p>
	 * @param viewer
	 */
	protected void initializeActionRegistry( FlowShapeViewer viewer ) {
		// Binds this object to the command stack of the current domain, so commandStackChanged
		// refreshes the stackActions list on every stack change.
		CommandStack stack = getCommandStack();
		
		stack.addCommandStackListener( this );
	}
	
	public IEditorPart getEditorPart(){
		return this.editorPart;
	}

	/**
	 * ワークベンチの選択とGraphicalViewerの選択の同期を取るSelectionSynchronizer
	 */
	public SelectionSynchronizer getSelectionSynchronizer() {
		// Created lazily and kept, so every caller receives the same synchronizer that the
		// graphical viewer is added to.
		if (this.synchronizer == null)
	     	this.synchronizer = new SelectionSynchronizer();
		return this.synchronizer;
	}
	
	public Control createShapeViewer(Composite parent) {
		// Compositeの作成
		GridComposite composite = new GridComposite(parent ,2 ,0 ,0);
		// The grid composite is the control returned here and from getControl.
		this.control = composite;
		
		// Fills the grid cell ahead of the zoom combo.
		new Label(composite, SWT.NONE);
		
		// Combo
		Combo zoomCombo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN );
		GridData gdZoomCombo = new GridData();
		gdZoomCombo.widthHint = 50;
		zoomCombo.setLayoutData(gdZoomCombo);
		// Entries are zoom percentages; the listener divides the chosen entry by 100.
		zoomCombo.add("25");
		zoomCombo.add("50");
		zoomCombo.add("75");
		zoomCombo.add("100");
		zoomCombo.add("150");
		zoomCombo.add("200");
		zoomCombo.add("300");
		zoomCombo.add("400");
		// Starts at 100, matching a zoom factor of 1.0.
		zoomCombo.setText("100");
		zoomCombo.addSelectionListener( new SelectionListener() {
			public void widgetSelected(SelectionEvent e){
				final Combo ctrl = (Combo)e.getSource();
				// READ_ONLY keeps the text to one of the listed entries, so the parse gets a
				// number: choosing "150" gives 150 / 100 = 1.5.
				double zoom = Double.parseDouble(ctrl.getText()) / 100;
				getRootEditPart().getZoomManager().setZoom(zoom);
			}
			public void widgetDefaultSelected(SelectionEvent e){
			}
		} );		
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);		
		
		// PaletteViewerの作成
		createPaletteViewer(composite);
		
		// GraphicalViewerの作成
		createGraphicalViewer(composite);
		
		return control;
	}

	/**
	 * Paletteの作成
	 * 
	 * @param parent 親コントロール
	 */
	private void createPaletteViewer(Composite parent) {
		paletteViewer = new PaletteViewer();
		paletteViewer.createControl(parent);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		paletteViewer.getControl().setLayoutData(gridData);
		getEditDomain().setPaletteViewer(paletteViewer);
		// getPaletteRoot builds the root from the palettes list as it is now, so palettes added
		// afterwards do not show in this palette.
		getEditDomain().setPaletteRoot( getPaletteRoot() );
	}

	/**
	 * GraphicalViewerの作成
	 * <p>
	 * </p>
	 * @param parent 親コントロール
	 */
	protected void createGraphicalViewer(Composite parent) {

		graphicalViewer = new ScrollingGraphicalViewer();
		graphicalViewer.createControl(parent );
		GridData gridData = new GridData(GridData.FILL_BOTH);
		graphicalViewer.getControl().setLayoutData(gridData);
		// Joining the domain lets the domain's active tool receive this viewer's events.
		getEditDomain().addViewer(graphicalViewer);
		
		//背景色を指定
		graphicalViewer.getControl().setBackground( parent.getBackground() );

		// Root EditPartの作成 ズーム機能あり
		rootEditPart = new ScalableFreeformRootEditPart();
		graphicalViewer.setRootEditPart( rootEditPart );
		
		// The factory is read only here, so setEditPartFactory or setFactory must be called before
		// createShapeViewer.
		graphicalViewer.setEditPartFactory( factory );
		
		// Shape インターフェースのため 以下を指定
		getSelectionSynchronizer().addViewer( graphicalViewer );
		// Routes each selection change to selectionChanged, which refreshes selectionActions.
		graphicalViewer.addSelectionChangedListener( this );

		// ContentをViewer側でセット
		graphicalViewer.setContents( model );

		// External Drag and Drop Support ドロップのサポートを追加
		graphicalViewer.addDropTargetListener( new TextTransferDropTargetListener( graphicalViewer, TextTransfer.getInstance() ) );
	}

	/**
	 * Shape用ContextMenuProviderの取得
	 * <p>
	 * </p>
	 * @param viewer
	 * @return ContextMenuProvider
	 */
	protected ContextMenuProvider getShapeContextMenuProvider( GraphicalViewer viewer ) {
		// Created once, so the viewer passed on the first call is the one bound to the provider;
		// later calls return it whatever viewer they pass.
		if( shapeContextMenuProvider == null )
			shapeContextMenuProvider = new ShapeContextMenuProvider( viewer , getActionRegistry() );
		return shapeContextMenuProvider;
	}

	/**
	 * ActionRegistryの取得
	 * <p>
	 * </p>
	 */
	protected ActionRegistry getActionRegistry() {
		// Lazily created single registry shared by updateActions and the context menu provider.
		if( actionRegistry == null )
			actionRegistry = new ActionRegistry();
		return actionRegistry;
	}

	/**
	 * These lists hold action IDs; updateActions casts each element to String.
	 */
	protected List getStackActions() {
		return stackActions;
	}

	protected List getSelectionActions() {
		return selectionActions;
	}

	protected List getPropertyActions() {
		return propertyActions;
	}
	
	/**
	 * ActionRegistryから与えられたリストIDのActionを取得し更新
	 * <p>
	 * </p>
	 * @param actionIds
	 */
	protected void updateActions( List actionIds ) {
		ActionRegistry registry = getActionRegistry();
		
		// For each ID, a missing action (null) or one that is not an UpdateAction fails the
		// instanceof test and is skipped.
		Iterator iter = actionIds.iterator();
		while( iter.hasNext() ) {
			IAction action = registry.getAction( (String)iter.next() );
			if( action instanceof UpdateAction )
				((UpdateAction)action).update();
		}
	}

	protected PaletteContainer createControlGroup(PaletteRoot root) {
		// An unlabeled group holding only the selection tool, which becomes the palette's default
		// entry.
		PaletteGroup controlGroup = new PaletteGroup("");
		List entries = new ArrayList();
		
		ToolEntry tool = new SelectionToolEntry("", CoreConst.SELECTION_LABEL);
		entries.add(tool);
		root.setDefaultEntry(tool);
		
		controlGroup.addAll(entries);
		return controlGroup;
	}	
	
	/**
	 * <P>
	 * 選択ツールと追加されたパレットからPaletteRootを生成
	 * </P>
	 */
	public PaletteRoot getPaletteRoot() {																
		// Each call builds a new root: the control group first, then the added palettes in the
		// order they were added.
		PaletteRoot ShapePalette = new PaletteRoot();
		List categories = new ArrayList();

		categories.add(createControlGroup(ShapePalette));

		// エディタからのパレットをマージ
		categories.addAll(palettes);
		
		ShapePalette.addAll(categories);

		return ShapePalette;
	}
	
	
	public void addPalette(PaletteContainer conteiner){
		// The list accepts duplicates, and remove takes out the first matching entry.
		this.palettes.add(conteiner);
	}
	
	public void removePalette(PaletteContainer conteiner ){
		this.palettes.remove(conteiner);
	}
	
	/**
	 * setEditPartFactory and setFactory write the same field, and both getters read it.
	 */
	public void setEditPartFactory(EditPartFactory factory){
		this.factory = factory;
	}
	public EditPartFactory getEditPartFactory(){
		return factory;
	}
	public EditDomain getEditDomain(){
		return editDomain;
	}
	public void setEditDomain( EditDomain domain ){
		this.editDomain = domain;
	}
	public EditPartFactory getFactory() {
		return factory;
	}
	public void setFactory(EditPartFactory factory) {
		this.factory = factory;
	}
	public GraphicalViewer getGraphicalViewer(){
		return graphicalViewer;
	}
	public PaletteViewer getPaletteViewer(){
		return paletteViewer;
	}
	public Control getControl(){
		return this.control;
	}
	public ScalableFreeformRootEditPart getRootEditPart() {
		return rootEditPart;
	}
	public CommandStack getCommandStack(){
		// Reads the stack of the current domain, so it follows any domain set through
		// setEditDomain.
		return getEditDomain().getCommandStack();
	}

	/**
	 * 選択変更を受け取るメソッド
	 * @param event
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// whenever the selection changes, make sure the corrrect actions are enabled
		updateActions( this.selectionActions );
	}
	
	/**
	 * CommnadStackChanged
	 * <p>
	 * </p>
	 * @param event
	 */
	public void commandStackChanged( EventObject event ) {
		// Refreshes only the stack-related actions.
		updateActions( this.stackActions );
	}
}
