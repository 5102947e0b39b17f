/*
 * Builds and wires up a flow-diagram editor inside a host IEditorPart: a zoom combo, a palette and
 * a scrolling graphical viewer share one EditDomain. Callers set the EditPartFactory, any extra
 * palettes and any replacement EditDomain first, then call createShapeViewer once.
 * createGraphicalViewer fixes the setup order: root part and factory first, then the undo/redo,
 * delete and alignment actions, then menu, keys and selection sync, and last the model contents.
 * Afterwards selection changes refresh the selection-bound actions, and command stack changes
 * refresh undo and redo.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.shapes.ShapeContextMenuProvider;
import jp.co.eldeto.fw.producer.core.shapes.TextTransferDropTargetListener;
import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.core.shapes.edit.CoreEditDomain;
import jp.co.eldeto.fw.producer.core.shapes.edit.CoreGraphicalViewerKeyHandler;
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
import org.eclipse.gef.palette.PaletteGroup;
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
 * Shape を表示・編集するためのエディタクラス.
 * ※主にエディタと編集パーツを接続するための処理を行う.
 *
 */
public class FlowShapeEditor implements ISelectionChangedListener, CommandStackListener {

	/**
	 * Each action built in initializeActionRegistry is bound to this host part, and the model
	 * becomes the graphical viewer's contents.
	 */
	private IEditorPart editorPart;
	private ShapeModel model;

	/** EditDomain  */
	private EditDomain editDomain = new CoreEditDomain();

	/** ルート編集パーツ */
	private ScalableFreeformRootEditPart rootEditPart;

	/** ActionRegistry  */
	private ActionRegistry actionRegistry;
	// ActionIDのリスト
	private List selectionActions = new ArrayList();
	/**
	 * IDs of undo and redo, refreshed on every commandStackChanged.
	 */
	private List stackActions = new ArrayList();
	/**
	 * This class adds no IDs to this list itself; it is only refreshed once at the end of
	 * initializeActionRegistry.
	 */
	private List propertyActions = new ArrayList();

	/** SelectionSynchronizer */
	private SelectionSynchronizer synchronizer;

	/** コンテキストメニュープロバイダ */
	private ContextMenuProvider shapeContextMenuProvider;

	/** キーハンドラ */
	private KeyHandler sharedKeyHandler;

	/** パレットグループコレクション */
	private ArrayList palettes = new ArrayList();

	/** 編集パーツ生成用EditPartFactory */
	private EditPartFactory factory = null;

	/** コントロール */
	private Control control;

	/** パレット */
	private PaletteViewer paletteViewer;

	/** グラフィカルビューア　*/
	private GraphicalViewer graphicalViewer;

	/**
	 * コンストラクタ.
	 * 
	 * @param model 
	 */
	public FlowShapeEditor(IEditorPart editorPart, ShapeModel model) {
		// Only stores its arguments; no widget or viewer exists until createShapeViewer runs.
		this.model = model;
		this.editorPart = editorPart;
	}

	/**
	 * ActionRegistryを初期化します.
	 * 
	 * @param viewer 
	 */
	protected void initializeActionRegistry(FlowShapeEditor viewer) {
		// ActionRegistry
		ActionRegistry registry = getActionRegistry();

		// Runs from createGraphicalViewer after graphicalViewer exists, because each
		// selection-based action takes it as its selection provider.
		IAction action;

		// 全般
		action = new UndoAction(editorPart);
		registry.registerAction(action);
		getStackActions().add(action.getId());

		action = new RedoAction(editorPart);
		registry.registerAction(action);
		getStackActions().add(action.getId());

		// The delete action registers under the id "delete", which getCommonKeyHandler later looks
		// up for the Delete key.
		SelectionAction selectionAction = new DeleteAction((IWorkbenchPart)editorPart);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		// 整列
		selectionAction = new AlignmentAction(editorPart, PositionConstants.LEFT);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		selectionAction = new AlignmentAction(editorPart, PositionConstants.RIGHT);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		selectionAction = new AlignmentAction(editorPart, PositionConstants.TOP);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		selectionAction = new AlignmentAction(editorPart, PositionConstants.BOTTOM);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		// 中央揃え
		selectionAction = new AlignmentAction(editorPart, PositionConstants.CENTER);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		selectionAction = new AlignmentAction(editorPart, PositionConstants.MIDDLE);
		selectionAction.setSelectionProvider(graphicalViewer);
		registry.registerAction(selectionAction);
		getSelectionActions().add(selectionAction.getId());

		// Sets the starting enabled state of undo and redo; selection actions wait for the first
		// selectionChanged call.
		updateActions(propertyActions);
		updateActions(stackActions);

		// From now on every change to the domain's command stack calls commandStackChanged on this
		// editor.
		getCommandStack().addCommandStackListener(this);
	}

	/**
	 * エディタを取得します.
	 * 
	 * @return エディタ
	 */
	public IEditorPart getEditorPart() { return editorPart; }

	/**
	 * FlowShapeViewerのSelectionSynchronizerを取得します.
	 * 
	 * @return SelectionSynchronizer
	 */
	public SelectionSynchronizer getSelectionSynchronizer() {
		// Built on first request, so every caller shares one synchronizer, and
		// createGraphicalViewer adds the viewer to it.
		if (synchronizer == null) synchronizer = new SelectionSynchronizer();
		return synchronizer;
	}

	/**
	 * UI部品(Composite)を作成します.
	 * 
	 * @param parent 親コンポジット
	 */
	public Control createShapeViewer(Composite parent) {
		// The returned control is this composite, which holds the label, zoom combo, palette and
		// graphical viewer in that creation order.
		GridComposite composite = new GridComposite(parent, 2, 0, 0);
		control = composite;

		// ラベル
		new Label(composite, SWT.NONE);

		// コンボボックス
		Combo cmb = new Combo(composite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gdCmb = new GridData();
		gdCmb.widthHint = 50;
		cmb.setLayoutData(gdCmb);
		cmb.add("25");
		cmb.add("50");
		cmb.add("75");
		cmb.add("100");
		cmb.add("150");
		cmb.add("200");
		cmb.add("300");
		cmb.add("400");
		cmb.setText("100");
		cmb.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				Combo ctrl = (Combo)e.getSource();
				// The percentage is turned into a zoom factor, for example "150" / 100 = 1.5 and
				// "25" gives 0.25; the root part exists by then because createGraphicalViewer ran
				// inside this same method.
				double zoom = Double.parseDouble(ctrl.getText()) / 100;
				getRootEditPart().getZoomManager().setZoom(zoom);
			}
		});

		// グリッド
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// パレット作成
		createPaletteViewer(composite);

		// グラフィカルビュー作成
		createGraphicalViewer(composite);
		
		return control;
	}

	/**
	 * パレットビュー部品を作成します.
	 * 
	 * @param parent 親コンポジット
	 */
	private void createPaletteViewer(Composite parent) {
		// The palette root is built at this moment, so only palettes added through addPalette
		// before createShapeViewer show up.
		paletteViewer = new PaletteViewer();
		paletteViewer.createControl(parent);
		paletteViewer.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));
		getEditDomain().setPaletteViewer(paletteViewer);
		getEditDomain().setPaletteRoot(getPaletteRoot());
	}

	/**
	 * グラフィカルビュー部品を作成します.
	 * 
	 * @param parent 親コンポジット
	 */
	protected void createGraphicalViewer(Composite parent) {
		// Everything below relies on the EditDomain and EditPartFactory in place at this point;
		// changing them later does not reach this viewer.
		graphicalViewer = new ScrollingGraphicalViewer();
		graphicalViewer.createControl(parent);
		graphicalViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		getEditDomain().addViewer(graphicalViewer);
		graphicalViewer.getControl().setBackground(parent.getBackground());

		/**
		 * rootエディットパーツ作成
		 * ※ScalableRootEditPart か ScalableFreeformRootEditPart のいずれか
		 */
		rootEditPart = new ScalableFreeformRootEditPart();

		graphicalViewer.setRootEditPart(rootEditPart);

		// EditPartFactory
		graphicalViewer.setEditPartFactory(factory);

		// Must come before the key handler setup below, so that the "delete" action already exists
		// when the shared handler looks it up.
		initializeActionRegistry(this);

		// コンテキストメニュー
		graphicalViewer.setContextMenu(getShapeContextMenuProvider(graphicalViewer));

		// キーハンドラ
		graphicalViewer.setKeyHandler(new CoreGraphicalViewerKeyHandler(graphicalViewer).setParent(getCommonKeyHandler()));

		// Adding the viewer lets this synchronizer keep its selection in step with any other
		// viewer added to it.
		getSelectionSynchronizer().addViewer(graphicalViewer);

		graphicalViewer.addSelectionChangedListener(this);

		// Set last, after root part, factory and listeners are in place, so that the factory
		// builds the edit parts for the model.
		graphicalViewer.setContents(model);

		graphicalViewer.addDropTargetListener(new TextTransferDropTargetListener(graphicalViewer, TextTransfer.getInstance()));
	}

	/**
	 * ShapeContextMenuProvider を取得します.
	 * 
	 * @param viewer
	 * @return
	 */
	protected ContextMenuProvider getShapeContextMenuProvider(GraphicalViewer viewer) {
		// Cached on first call, so a later call with a different viewer still returns the provider
		// made for the first.
		if (shapeContextMenuProvider == null) {
			shapeContextMenuProvider = new ShapeContextMenuProvider(viewer, getActionRegistry());
		}
		return shapeContextMenuProvider;
	}

	/**
	 * ActionRegistry を返します.<br>
	 * 
	 * @return ActionRegistry 
	 */
	protected ActionRegistry getActionRegistry() {
		// Created on first use and then shared by the action setup, the context menu and the key
		// handler.
		if (actionRegistry == null) {
			actionRegistry = new ActionRegistry();
		}
		return actionRegistry;
	}

	/**
	 * モデルのスタック状態に依存するAction(全般）のID配列を取得します.
	 * @return Undo, Redo などのIDコレクション 
	 */
	protected List getStackActions() {
		return stackActions;
	}

	/**
	 * 選択状態に依存するActionのID配列を取得します.
	 * @return 
	 */
	protected List getSelectionActions() {
		return selectionActions;
	}

	/**
	 * その他のアクションのID配列を取得します.
	 * @return 
	 */
	protected List getPropertyActions() {
		return propertyActions;
	}

	/**
	 * Action状態をモデル・選択状態から更新します.
	 * 
	 * @param actionIds 更新ActionID配列
	 */
	protected void updateActions(List actionIds) {
		// Each ID is looked up in the registry; only actions that implement UpdateAction are
		// refreshed, and an unknown ID gives null, which the instanceof check skips.
		ActionRegistry registry = getActionRegistry();
		Iterator iter = actionIds.iterator();
		while (iter.hasNext()) {
			IAction action = registry.getAction((String)iter.next());
			if (action instanceof UpdateAction) {
				((UpdateAction)action).update();
			}
		}
	}

	/**
	 * 共有キーハンドラーを取得します.
	 * 
	 * @return キーハンドラ
	 */
	protected KeyHandler getCommonKeyHandler() {
		if (sharedKeyHandler == null) {
			sharedKeyHandler = new KeyHandler();
			// Built once; the DEL character with key code 127 and no modifiers maps to whatever
			// action is registered as "delete" at that first call.
			sharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), getActionRegistry().getAction("delete"));
		}
		return sharedKeyHandler;
	}

	/**
	 * パレットコントロールグループ作成 
	 * 
	 * @return PaletteGroup
	 */
	protected PaletteContainer createControlGroup(PaletteRoot root) {
		// The group's entries are, in order: selection, marquee, a separator, and four connection
		// tools (plain, application error, system error, input value error).
		PaletteGroup controlGroup = new PaletteGroup(""); //$NON-NLS-1$

		List entries = new ArrayList();

		// 選択ツール
		ToolEntry tool = new SelectionToolEntry(" ", CoreConst.SELECTION_DESCRIPTION); //$NON-NLS-1$
		entries.add(tool);
		// Makes the selection tool the one active when nothing else is chosen.
		root.setDefaultEntry(tool);

		// マーキーツール
		entries.add(new MarqueeToolEntry(" ", CoreConst.MARQUEE_DESCRIPTION)); //$NON-NLS-1$

		// セパレータ
		PaletteSeparator sep = new PaletteSeparator("sep1"); //$NON-NLS-1$
		// Users cannot change this separator through palette customization.
		sep.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
		entries.add(sep);

		// 関連付けツール
		entries.add(new ConnectionCreationToolEntry(
				"", //$NON-NLS-1$
				CoreConst.CONNECTION_DESCRIPTION, 
				new ConnectionFactory(), 
				CorePlugin.getResourceImage("shapes/connection16.gif"), 
				CorePlugin.getResourceImage("shapes/connection32.gif")));

		// アプリケーションエラーツール
		entries.add(new ConnectionCreationToolEntry(
				"", //$NON-NLS-1$
				FwConst.APP_ERR_CONNECTION_SHAPE_NAME, 
				new AppErrorConnectionFactory(), 
				FrameworkPlugin.getResourceImage("flow/AppErrorConnection16.gif"), 
				FrameworkPlugin.getResourceImage("flow/AppErrorConnection.gif")));

		// システムエラーツール
		entries.add(new ConnectionCreationToolEntry(
				"", //$NON-NLS-1$
				FwConst.SYS_ERR_CONNECTION_SHAPE_NAME, 
				new SysErrorConnectionFactory(),
				FrameworkPlugin.getResourceImage("flow/SysErrorConnection16.gif"), 
				FrameworkPlugin.getResourceImage("flow/SysErrorConnection.gif")));

		// 入力値エラーツール
		entries.add(new ConnectionCreationToolEntry(
				"", //$NON-NLS-1$
				FwConst.VAL_ERR_CONNECTION_SHAPE_NAME, 
				new ValErrorConnectionFactory(), 
				FrameworkPlugin.getResourceImage("flow/ValErrorConnection16.gif"), 
				FrameworkPlugin.getResourceImage("flow/ValErrorConnection.gif")));

		controlGroup.addAll(entries);
		return controlGroup;
	}

	/**
	 * パレットルートを取得します.
	 * 
	 * @return 
	 */
	public PaletteRoot getPaletteRoot() {
		// Builds a fresh root on every call, with the control group first and then the added
		// palettes in the order they were added.
		PaletteRoot ShapePalette = new PaletteRoot();
		List categories = new ArrayList();

		// ツールグループ
		categories.add(createControlGroup(ShapePalette));

		// 外部プラグインからのパレットグループ
		categories.addAll(palettes);

		ShapePalette.addAll(categories);

		return ShapePalette;
	}

	/**
	 * Paletteを追加します.
	 * 
	 * @param conteiner パレットコンテナ
	 */
	public void addPalette(PaletteContainer conteiner) {
		// Only read by getPaletteRoot, so adding a palette after createShapeViewer does not change
		// the palette already shown.
		palettes.add(conteiner);
	}

	/**
	 * 登録済のPaletteを削除します.
	 *
	 * @param conteiner パレットコンテナ
	 */
	public void removePalette(PaletteContainer conteiner) {
		// Like addPalette, this only affects palette roots built after the call.
		palettes.remove(conteiner);
	}

	/**
	 * EditPartFactoryを設定します.
	 * 
	 * @param factory
	 */
	public void setEditPartFactory(EditPartFactory factory) {
		// Writes the same field as setFactory; whichever is called last before createShapeViewer
		// wins.
		this.factory = factory;
	}

	/**
	 * EditPartFactoryを取得します.
	 * 
	 * @return
	 */
	public EditPartFactory getEditPartFactory() {
		return factory;
	}

	/**
	 * EditDomain を取得します.
	 * 
	 * @return 
	 */
	public EditDomain getEditDomain() { return editDomain; }

	/**
	 * EditDomain を設定します.
	 * 
	 * @param domain 
	 */
	public void setEditDomain(EditDomain domain) {
		// Must be called before createShapeViewer, because the palette, the viewer and the command
		// stack listener all attach to the domain held at that time.
		this.editDomain = domain;
	}

	public EditPartFactory getFactory() {
		return factory;
	}

	public void setFactory(EditPartFactory factory) {
		this.factory = factory;
	}

	/**
	 * GraphicalViewer を取得します.
	 * 
	 * @return 
	 */
	public GraphicalViewer getGraphicalViewer() { return graphicalViewer; }

	/**
	 * PaletteViewer を取得します.
	 * 
	 * @return 
	 */
	public PaletteViewer getPaletteViewer() { return paletteViewer; }

	/**
	 * 作成したコントロールを取得します.
	 * 
	 * @return 
	 */
	public Control getControl() { return control; }

	/**
	 * ルートEditPart を取得します.
	 * 
	 * @return 
	 */
	public ScalableFreeformRootEditPart getRootEditPart() { return rootEditPart; }

	/**
	 * このエディタのコマンド・スタックを取得します.
	 * 
	 * @return
	 */
	public CommandStack getCommandStack() {
		// Actions and listeners use this stack, so swapping the domain after setup leaves them on
		// the old stack.
		return getEditDomain().getCommandStack();
	}

	/**
	 * ISelectionChangedListenerのインプリメント.
	 * 選択状態が変化した場合に呼び出されます。選択状態に依存するAction
	 * のEnable状態を調整します.
	 * 
	 * @param event SelectionChangedイベント
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// 選択状態に依存するActionの状態を更新
		updateActions(selectionActions);
	}

	/**
	 * Command状態が変更された際に呼び出されます.
	 * Actionの状態を更新します.
	 * 
	 * @param event 呼び出し元イベント
	 */
	public void commandStackChanged(EventObject event) {
		// Refreshes only undo and redo; the selection-bound actions are refreshed by
		// selectionChanged.
		updateActions(stackActions);
	}
}
