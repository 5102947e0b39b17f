/*
 * Shows a panel model's view tree in a two-column tree and lets the user attach an action point to
 * a row or remove it. The constructor lays out the composite and then calls createViewTree. That
 * method builds the SWT tree and wraps it in a TreeViewer. It sends double-clicks to
 * editActionPointAction and a Delete menu action to deleteActionPointAction. Both handlers change
 * the selected ViewTreeModel in place and then refresh the viewer. refresh() later reloads the
 * viewer's input from the panel model.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTableSelectionDialog;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ViewTreeEditComposite extends Composite {
	
	/**
	 * Panel model that supplies the view tree shown here and the model tree browsed in the action
	 * point dialog.
	 */
	PanelCompModel model;
	/**
	 * Taken once from the panel model when the composite is built.
	 */
	ViewModel viewModel;
	/**
	 * Set in createViewTree, which the constructor calls; refresh() checks it for null.
	 */
	private TreeViewer viewTreeViewer;
	
	public ViewTreeEditComposite(Composite parent, int style, PanelCompModel model) {
		super(parent, style);
			
		this.model = model;
		this.viewModel = model.getViewModel();
		
		// One column with zero margins, so the tree fills the composite edge to edge.
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
		
		createViewTree(this);
	}
	
	private void createViewTree(Composite parent) {
		Tree tree = new Tree(parent, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Gives the tree a starting height of 100 pixels; FILL_HORIZONTAL stretches it only in
		// width.
		gridData.heightHint = 100;
		tree.setLayoutData(gridData);
		TreeColumn col = new TreeColumn(tree, SWT.NONE);
		col.setText(Messages.getString("ViewTreeEditComposite.0")); //$NON-NLS-1$
		col.setWidth(200);
		col = new TreeColumn(tree, SWT.NONE);
		col.setText(FwConst.ACTION_POINT_NAME_LABEL);
		col.setWidth(150);
		tree.setHeaderVisible(true);
		
		this.viewTreeViewer = new TreeViewer(tree);
		// The property names map to the columns in order: "label" to column 0 and
		// "action-point-label" to column 1. The provider draws the action point icon in column 1.
		this.viewTreeViewer.setLabelProvider(new ViewTreeTableLabelProvider(FrameworkPlugin.getImage("panels/action_point.gif"), new String[] {"label", "action-point-label"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.viewTreeViewer.setContentProvider(new TreeModelTreeContentProvider());
		this.viewTreeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editActionPointAction((Viewer) event.getSource());
			}
		});
		// Every node is expanded whenever the input is set, so nested rows show without clicking.
		this.viewTreeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		
		ViewerMenuManager menuMgr = new ViewerMenuManager(this.viewTreeViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				deleteActionPointAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// Pressing the DEL key runs the same delete action as the context menu.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		
		model.setViewModel(model.getViewModel());
		// The viewer's root input is the panel model's view tree.
		this.viewTreeViewer.setInput(model.getViewTreeModel());
	}
	
	private void deleteActionPointAction(Viewer viewer) {
		// With an empty selection, nothing changes.
		if(!viewer.getSelection().isEmpty()) {
			// The tree is SWT.SINGLE, so the first element is the only one selected.
			ViewTreeModel model = (ViewTreeModel)((StructuredSelection)viewer.getSelection()).getFirstElement();
			// Clearing the reference detaches the action point; the refresh then updates column
			// 1's text and icon.
			model.setActionPointModel(null);
			viewer.refresh();
		}
	}
	
	private void editActionPointAction(Viewer viewer) {
		if(!viewer.getSelection().isEmpty()) {
			ViewTreeModel model = (ViewTreeModel)((StructuredSelection)viewer.getSelection()).getFirstElement();
			ViewColumnModel col = model.getViewColumnModel();
			// Only rows whose column type is form, link or submit can take an action point.
			// Double-clicking any other row, or a row with no column model, does nothing.
			if(col != null && (col.getType().equals("form") || col.getType().equals("link") || col.getType().equals("submit"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// The dialog browses the panel model's tree and is set up for ActionPointModel
				// entries labelled by their "label" property.
				TreeModelTableSelectionDialog dialog = new TreeModelTableSelectionDialog(viewer.getControl().getShell(), this.model.getPanelModel());
				dialog.setTitle(FwConst.ACTION_POINT_LIST_LABEL);
				dialog.setImage(FrameworkPlugin.getImage("panels/action_point.gif")); //$NON-NLS-1$
				dialog.getLabelProvider().add(ActionPointModel.class, "label"); //$NON-NLS-1$
				dialog.getFilter().addInstance(ActionPointModel.class);
				dialog.addValidation(ActionPointModel.class);
				// The row is changed only when the user confirms with OK; cancelling leaves it as
				// it was.
				if(dialog.open() == Window.OK) {
					model.setActionPointModel((ActionPointModel)dialog.getResult());
					viewer.refresh();
				}
			}
		}
	}
	
	/**
	 * Reloads the view tree from the panel model so a replaced tree is shown. Does nothing if the
	 * viewer has not been built.
	 */
	public void refresh() {
		if (this.viewTreeViewer != null) {
			this.viewTreeViewer.setInput(model.getViewTreeModel());
		}
	}
}
