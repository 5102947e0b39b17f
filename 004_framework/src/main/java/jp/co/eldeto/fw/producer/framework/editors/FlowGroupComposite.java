/*
 * Lists the flow models held by a TemplateModel in a table on one side of a splitter and shows the
 * selected flow as a graphical GEF diagram on the other side, switched in through a StackLayout.
 * Selecting a row synchronizes and adjusts that FlowModel, builds or reuses the FlowShapeEditor
 * cached on it, and points the owning editor's outline page and the site selection at that
 * diagram. A context menu adds, copies and deletes flows, a double-click edits one in a dialog,
 * and clicking a column header sorts the table. getAdapter hands out the command stack of the
 * selected flow's diagram, so undo and redo follow whichever flow is on screen.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import jp.co.eldeto.fw.producer.framework.flow.dialogs.FlowModelDialog;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowModelPartFactory;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowPageModelFactory;
import jp.co.eldeto.fw.producer.framework.flow.edit.FlowShapeEditor;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModelAjuster;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModelSynchronizer;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowXmlStream;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.PopupWindowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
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

public class FlowGroupComposite extends EditorPart implements IEditorPageItem {
	private String title;
	/**
	 * Parent model whose FlowModel children fill the table; new and copied flows are added here,
	 * and its getUnique produces non-clashing display names and flow ids.
	 */
	private TemplateModel model;
	/**
	 * Owning editor; the outline page, property sheet and property sheet entry are all taken from
	 * it.
	 */
	private TemplatePageEditor editor;

	private TableViewer flowViewer;

	private Composite stackComposite;
	private Composite whitePage;
	/**
	 * Returned by getAdapter for CommandStack when no flow is selected or the selected flow has no
	 * shape editor yet, so that branch never yields null.
	 */
	private CommandStack emptyStack;

	// リストのソート
	private int flowSortIndex = -1;
	/**
	 * Direction flag passed to InstanceViewerSorter; together with flowSortIndex, which is -1
	 * until a header is first clicked, it lets a second click on the same column flip the order.
	 */
	private boolean flowOrder = true;

	/**
	 * Only stores references; no widgets exist until createPartControl runs.
	 */
	public FlowGroupComposite(String title, TemplateModel model,
			TemplatePageEditor editor) {
		this.model = model;
		this.editor = editor;
		this.title = title;
		this.emptyStack = new CommandStack();
	}

	/*****************************************************************************
	 * Part同期
	 ****************************************************************************/
	@Override
	public void createPartControl(Composite parent) {
		Composite composite = new GridComposite(parent, 1, 0, 0);

		// title
		new TitleBar(composite, this.title);

		// main
		parent = new GridComposite(composite, 1, 10, 5);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		Splitter splitter = new Splitter(parent, SWT.HORIZONTAL);
		splitter.setFixedSize(150);

		splitter.setBackground(parent.getBackground());
		splitter.setForeground(parent.getBackground());

		splitter.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Must run before maintainSize, because createFlowList is what assigns flowViewer.
		this.createFlowList(splitter);
		splitter.maintainSize(this.flowViewer.getControl());

		// Each FlowShapeEditor builds its control as a child of this composite, which is why the
		// stack can swap between those controls and the blank page.
		this.stackComposite = new Composite(splitter, SWT.NONE);
		this.stackComposite.setBackground(parent.getBackground());
		this.stackComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.stackComposite.setLayout(new StackLayout());

		this.whitePage = new Composite(this.stackComposite, SWT.NONE);
		this.whitePage.setBackground(composite.getBackground());

		// Nothing is selected yet, so the blank page is shown and the outline is unhooked; the
		// table input is not set here, and refresh() must be called to fill it.
		this.showWhitePage();
	}

	private void showWhitePage() {
		// A fresh StackLayout is installed each time, and layout() is needed for the new
		// topControl to actually appear.
		StackLayout stackLayout = new StackLayout();
		stackLayout.topControl = this.whitePage;
		this.stackComposite.setLayout(stackLayout);
		this.stackComposite.layout();

		// point to select
		this.getOutlinePage().hookOutlineViewer(null);
	}

	private void showGraphicalViewer(FlowModel flowModel) {
		// ajust position
		FlowModelAjuster converter = new FlowModelAjuster();

		// synchronizer
		FlowModelSynchronizer synchronizer = new FlowModelSynchronizer(flowModel);
		// The result of initializer() is fed back into synchronizer(); this runs before ajust, so
		// the position adjustment works on the synchronized model.
		synchronizer.synchronizer(synchronizer.initializer());

		// ajuster
		converter.ajust(flowModel);

		// Shape
		FlowShapeEditor viewer = this.getShapeEditor(flowModel);

		// show graphical viewer
		StackLayout stackLayout = new StackLayout();
		// The control can be made topControl only because getShapeEditor created it with
		// stackComposite as its parent.
		stackLayout.topControl = viewer.getControl();
		this.stackComposite.setLayout(stackLayout);
		this.stackComposite.layout();

		// point to select
		this.getOutlinePage().hookOutlineViewer(viewer.getSelectionSynchronizer());
		// The outline is hooked to the diagram's selection synchronizer first and then given the
		// flow model, so clicks in the outline and in the diagram select the same parts.
		this.getOutlinePage().setContents(flowModel);

		// Makes diagram selection the workbench selection for this site, so views that listen to
		// the site, such as the property sheet, follow shapes picked in the diagram.
		this.getSite().setSelectionProvider(viewer.getGraphicalViewer());
	}

	/**
	 * Creates at most one FlowShapeEditor per FlowModel and caches it on the model; later
	 * selections of the same flow reuse the cached editor and only refresh its root contents.
	 */
	protected FlowShapeEditor getShapeEditor(FlowModel flowModel) {
		// ShapeEditorが作成されていない場合
		if (flowModel.getShepeEditor() == null) {
			// 画面生成
			FlowShapeEditor viewer = new FlowShapeEditor(this, flowModel);
			// The part factory and palette are set before createShapeViewer builds the control.
			viewer.setEditPartFactory(new FlowModelPartFactory());
			viewer.addPalette(this.createComponentsCategory());
			viewer.createShapeViewer(this.stackComposite);

			// 作成したShapeEditorを保持
			flowModel.setShepeEditor(viewer);

		} else { // 作成済み場合
			// Refreshes the cached diagram so that changes made since it was last shown, for
			// example through the edit dialog, are drawn.
			flowModel.getShepeEditor().getRootEditPart().getContents().refresh();
		}

		return flowModel.getShepeEditor();
	}

	/*****************************************************************************
	 * TableViewer操作
	 ****************************************************************************/
	private void createFlowList(Composite parent) {
		// SINGLE selection means the getFirstElement calls in the action handlers always see the
		// only selected row.
		Table table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);

		/////////////////////////
		// LabelProvider
		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("flow/flow_model.gif"),
				new String[] { "display-name", "flow-model-name", "description" } // カラムの一覧
		);

		// The label provider reads the three named properties in column order, matching the three
		// TableColumns below and the indices 0 and 1 handed to the sorter.
		this.flowViewer = new TableViewer(table);
		this.flowViewer.setLabelProvider(labelProvider);
		this.flowViewer.setContentProvider(new TreeModelChildContentProvider());
		// The content provider yields the model's children, and this filter keeps only FlowModel
		// instances, which is what makes the (FlowModel) casts in the handlers hold.
		this.flowViewer.addFilter(new InstanceFilter(FlowModel.class));

		this.flowViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Every selection change, including one set in code by copyFlowAction, shows that
				// flow's diagram.
				FlowGroupComposite.this.selectFlowModelAction((Viewer) event.getSource());
			}
		});

		this.flowViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				FlowGroupComposite.this.editFlowModelAction((Viewer) event.getSource());
			}
		});

		// flow order
		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);
		// Clicking a header sorts by that column's index; the description column gets no listener,
		// so it cannot be sorted.
		col.addSelectionListener(new ControlSelectionListener(this.flowViewer) {
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				FlowGroupComposite.this.selectFlowColumnAction((Viewer)ctrl, 0);
			}
		});

		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.MODEL_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(this.flowViewer) {
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				FlowGroupComposite.this.selectFlowColumnAction((Viewer)ctrl, 1);
			}
		});

		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(100);

		ViewerMenuManager menuMgr = new ViewerMenuManager(this.flowViewer);

		ViewerAction action = new ViewerAction() {
			@Override
			public void run() {
				// Add needs no selection; copy and delete below act on the first selected row.
				FlowGroupComposite.this.createFlowModelAction(this.getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			@Override
			public void run() {
				FlowGroupComposite.this.copyFlowAction(this.getViewer());
			}
		};
		action.setSelection(true);
		action.setText(Messages.getString("FlowGroupComposite.1")); //$NON-NLS-1$
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			@Override
			public void run() {
				FlowGroupComposite.this.deleteFlowModelAction(this.getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// DEL triggers the same delete as the menu entry.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * Makes a deep copy by writing the selected flow into a new XML document with FlowXmlStream
	 * and reading it back into a fresh FlowModel. The copy then gets a display name and flow id
	 * made unique from the original's. If writing or reading throws, nothing is added and no
	 * message is shown.
	 */
	protected void copyFlowAction(Viewer viewer) {
		try {
			// 空以外
			if (!viewer.getSelection().isEmpty()) {
				Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
				FlowModel item = (FlowModel)element;

				// コピー用インスタンス
				XmlRegister reg = XmlRegister.newDocument("copy"); //$NON-NLS-1$

				XmlNode root = new XmlNode(reg.getRoot());
				IModelStream modelStream = new FlowXmlStream();

				// 書込み
				item.write(root, modelStream);

				// 新規モデルの作成
				FlowModel new_model = new FlowModel();
				new_model.read(root, modelStream);

				// ユニークな名称を付ける
				new_model.setName(this.model.getUnique(item.getName(), "display-name")); //$NON-NLS-1$
				new_model.setFlow(this.model.getUnique(item.getFlow(), "flow-model-name")); //$NON-NLS-1$

				// 登録
				this.model.addChild(new_model);
				// The refresh comes before setSelection so that the new row exists; selecting it
				// then fires selection change and shows the copy's diagram.
				viewer.refresh();

				// 画面更新
				viewer.setSelection(new StructuredSelection(new_model));
			}
		} catch (IOException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * Worked example: the first click on column 0 sets ascending=true and index 0; a second click
	 * on 0 flips it to false; a click on column 1 resets it to true with index 1. A new sorter is
	 * installed on each click.
	 */
	protected void selectFlowColumnAction(Viewer viewer, int index) {
		if (this.flowSortIndex > -1 && this.flowSortIndex == index) {
			this.flowOrder = ! this.flowOrder;
		} else {
			this.flowOrder = true;
		}

		this.flowSortIndex = index;

		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, this.flowOrder));
	}

	protected void createFlowModelAction(Viewer viewer) {
		FlowModel new_model = new FlowModel();
		// The default name and id start from the FwConst prefixes and are made unique among
		// existing children; the model is added only if the dialog returns OK, and a cancel
		// discards it.
		new_model.setName(this.model.getUnique(FwConst.FLOW_MODEL_NAME_PREFIX, "display-name")); //$NON-NLS-1$
		new_model.setFlow(this.model.getUnique(FwConst.FLOW_MODEL_ID_PREFIX, "flow-model-name")); //$NON-NLS-1$

		FlowModelDialog dialog = new FlowModelDialog(this.getEditorSite().getShell(), this.model, new_model);
		if (dialog.open() == IDialogConstants.OK_ID) {
			this.model.addChild(new_model);
			// Resetting the input reloads the whole list rather than inserting a single row.
			viewer.setInput(this.model);
		}
	}

	/**
	 * Deletes the first selected flow after confirmation. Because selection is what put that
	 * flow's diagram on screen, the blank page is shown afterwards and the outline is unhooked.
	 */
	protected void deleteFlowModelAction(Viewer viewer) {
		// 空以外
		if (! viewer.getSelection().isEmpty()) {
			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			FlowModel item = (FlowModel)element;

			if (CommonDialog.DeleteConfirmDialog(this.getEditorSite().getShell(), item.getName())) {
				item.remove();
				viewer.setInput(this.model);

				this.showWhitePage();
			}
		}
	}

	protected void editFlowModelAction(Viewer viewer) {
		// 空以外
		if (! viewer.getSelection().isEmpty()) {
			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			FlowModel item = (FlowModel)element;

			// The dialog edits the selected model in place; on OK the input is reset so the table
			// labels pick up the new values.
			FlowModelDialog dialog = new FlowModelDialog(this.getEditorSite().getShell(), this.model, item);
			if (dialog.open() == IDialogConstants.OK_ID) {
				viewer.setInput(this.model);
			}
		}
	}

	/**
	 * An empty selection leaves whatever page is currently shown.
	 */
	protected void selectFlowModelAction(Viewer viewer) {
		// 空以外
		if (! viewer.getSelection().isEmpty()) {
			FlowModel element = (FlowModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			this.showGraphicalViewer(element);
		}
	}

	/*****************************************************************************
	 * 各種イベント
	 ****************************************************************************/

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	public void gotoMarker(IMarker marker) {
	}

	/**
	 * Only stores the site and input; the input is not checked.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		this.setSite(site);
		this.setInput(input);
	}

	/**
	 * This page never reports unsaved changes, and doSave and doSaveAs do nothing here.
	 */
	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class adapter) {
		// Undo and redo act on the command stack of the selected flow's diagram; the empty stack
		// covers the cases where no flow is selected or none has been displayed yet.
		if (adapter == CommandStack.class) {
			if (this.flowViewer != null && !this.flowViewer.getSelection().isEmpty()) {
				// flow
				FlowModel element = (FlowModel) ((IStructuredSelection) this.flowViewer.getSelection()).getFirstElement();
				if (element.getShepeEditor() != null) {
					return element.getShepeEditor().getCommandStack();
				}
			}
			return this.emptyStack;
		}
		if (adapter == IContentOutlinePage.class) {
			return this.getOutlinePage();
		}

		return super.getAdapter(adapter);
	}

	/*****************************************************************************
	 * OutlineViewer操作
	 ****************************************************************************/
	public ShapeOutlinePage getOutlinePage() {
		// Delegates to the owning editor, which is where showWhitePage and showGraphicalViewer
		// hook the outline.
		return this.editor.getOutlinePage();
	}

	public PropertySheetPage getPropertySheet() {
		return this.editor.getPropertySheet();
	}

	public UndoablePropertySheetEntry getPropertySheetEntry() {
		return this.editor.getPropertySheetEntry();
	}

	/*****************************************************************************
	 * Template操作
	 ****************************************************************************/
	@Override
	public boolean validation() {
		return true;
	}

	/**
	 * Besides the add, edit and delete actions, this is the only place the table input is set.
	 */
	public void refresh() {
		this.flowViewer.setInput(this.model);
	}

	/**
	 * Builds the palette group for one diagram: creation tools for a start point, a flow page, a
	 * frameset, a forward and a popup window. Each tool has an empty label, an FwConst name as its
	 * description, and small and large icons. It is called once for each new shape editor, so each
	 * diagram gets its own group.
	 */
	public PaletteContainer createComponentsCategory() {
		final PaletteGroup group = new PaletteGroup("Components Group");
		List entries = new ArrayList ();

		// 始点終点
		CreationToolEntry tool = new CreationToolEntry("", //$NON-NLS-1$
				FwConst.START_POINT_SHAPE_NAME,
				new SimpleFactory(StartPointModel.class),
				FrameworkPlugin.getResourceImage(StartPointModel.SMALL_ICON),
				FrameworkPlugin.getResourceImage(StartPointModel.LARGE_ICON));
		entries.add(tool);

		tool = new CreationToolEntry("", //$NON-NLS-1$
				FwConst.FLOW_MODEL_PAGE_SHAPE_NAME,
				new FlowPageModelFactory("flow_page"), //$NON-NLS-1$
				FrameworkPlugin.getResourceImage(FlowPageModel.FLOW_PAGE_SMALL_ICON),
				FrameworkPlugin.getResourceImage(FlowPageModel.FLOW_PAGE_LARGE_ICON));
		entries.add(tool);

		tool = new CreationToolEntry("", //$NON-NLS-1$
				FwConst.FRAMESET_SHAPE_NAME,
				new FlowPageModelFactory("frameset"), //$NON-NLS-1$
				FrameworkPlugin.getResourceImage(FlowPageModel.FRAMESET_SMALL_ICON),
				FrameworkPlugin.getResourceImage(FlowPageModel.FRAMESET_LARGE_ICON));
		entries.add(tool);

		// 遷移
		tool = new CreationToolEntry("", //$NON-NLS-1$
				FwConst.FORWARD_SHAPE_NAME,
				new SimpleFactory(ForwardModel.class),
				FrameworkPlugin.getResourceImage(ForwardModel.SMALL_ICON),
				FrameworkPlugin.getResourceImage(ForwardModel.LARGE_ICON));
		entries.add(tool);

		// ポップアップ
		tool = new CreationToolEntry("", //$NON-NLS-1$
				FwConst.POPUP_WINDOW_SHAPE_NAME,
				new SimpleFactory(PopupWindowModel.class),
				FrameworkPlugin.getResourceImage(PopupWindowModel.SMALL_ICON),
				FrameworkPlugin.getResourceImage(PopupWindowModel.LARGE_ICON));
		entries.add(tool);

		// Entryの追加
		group.addAll(entries);
		// The entries are added in insertion order, which is the order the tools appear in the
		// group.
		return group;
	}
}
