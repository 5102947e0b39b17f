/*
 * Lets the user pick a connector description from the shared ConnectorDescriptionModel list, edit
 * that list, and receive a renamed copy of the pick. createDialogArea fills a single-selection
 * table from the shared list and adds a context menu with Add and Delete. Selection changes enable
 * or disable Delete, and a double-click opens ConnectorDescriptionDialog on the entry. Rows whose
 * index is below getFixMax cannot be edited here, and selecting one disables Delete. On OK the
 * chosen entry is kept as desc_result and a copy with names passed through the target group's
 * getUnique becomes result.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorDescriptionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorTableProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ConnectorDescriptionListDialog extends Dialog {
	
	/**
	 * Lets through only ConnectorModel elements of the input list.
	 */
	class ConnectorFilter extends ViewerFilter {

		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			return element instanceof ConnectorModel;
		}
		
	}

	// model
	private ConnectorGroupModel model;

	private TableViewer connectorViewer;
	
	// result
	private ConnectorModel result;
	/**
	 * The entry actually chosen in the shared list, whereas result is a renamed copy of it.
	 */
	private ConnectorModel desc_result;

	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public ConnectorDescriptionListDialog(Shell parentShell, ConnectorGroupModel model) {
		super(parentShell);
		this.model = model;
	}

	/**
	 * Create contents of the dialog
	 * @param parent
	 */
	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		Composite composite = new GridComposite( parent, 1, 0, 0);
		composite.setBackground( parent.getBackground());
		
		Composite leftComposite = new Composite(composite, SWT.NONE);
		leftComposite.setLayout( new FillLayout());
		{
			GridData gridData = new GridData();
			gridData.widthHint = 200;
			gridData.heightHint = 200;
			leftComposite.setLayoutData(gridData);
		}
		connectorViewer = new TableViewer(leftComposite, SWT.SINGLE | SWT.BORDER);
		connectorViewer.setLabelProvider( new ConnectorTableProvider());
		connectorViewer.setContentProvider( new ArrayContentProvider());
		connectorViewer.addFilter( new ConnectorFilter());
		// Input is the shared description list; each add, delete and saved edit sets it again so
		// the table reflects the list after the change.
		connectorViewer.setInput( ConnectorDescriptionModel.getModel().getChildren());
		connectorViewer.addSelectionChangedListener( new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				selectConnectorAction((Viewer) event.getSource());
			}
		});
		connectorViewer.addDoubleClickListener( new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				editConnectorAction((Viewer)event.getSource());
			}		
		});

		ViewerMenuManager menuMgr = new ViewerMenuManager( connectorViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				createConnectorAction( getViewer());
			}
		};
		action.setText( CoreConst.MB_ADD);
		menuMgr.add( action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection( true);
		menuMgr.add( separator);

		action = new ViewerAction() {
			public void run() {
				deleteConnectorAction( getViewer());
			}
		};
		action.setText( CoreConst.MB_DELETE);
		action.setSelection( true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add( action);
		// Stored in a field so selectConnectorAction can enable or disable Delete as the selection
		// moves.
		deleteAction = action;
		return parent;
	}
	ViewerAction deleteAction;

	/**
	 * Removes the first selected entry only when the confirm dialog returns true, then reloads the
	 * table; the fixed range is handled solely by the action being disabled in
	 * selectConnectorAction.
	 */
	protected void deleteConnectorAction(Viewer viewer) {
		if( !viewer.getSelection().isEmpty()) {
			ConnectorModel item = (ConnectorModel)((IStructuredSelection) viewer.getSelection()).getFirstElement();
			if( CommonDialog.DeleteConfirmDialog( getShell(), item.getName())) {
				ConnectorDescriptionModel.removeConnectorDescription( item);
				connectorViewer.setInput( ConnectorDescriptionModel.getModel().getChildren());
			}
		}		
	}

	/**
	 * With getFixMax() returning 3, selecting row 0, 1 or 2 disables Delete and row 3 enables it;
	 * an empty selection leaves the previous state.
	 */
	protected void selectConnectorAction(Viewer viewer) {
		if( !viewer.getSelection().isEmpty()) {
			// the fixed entries at the top of the list cannot be deleted
			if( ((TableViewer)viewer).getTable().getSelectionIndex() < ConnectorDescriptionModel.getFixMax()) {
				deleteAction.setEnabled( false);
			} else {
				deleteAction.setEnabled( true);
			}
		}
	}

	protected void editConnectorAction(Viewer viewer) {
		if( !viewer.getSelection().isEmpty()) {
			// the fixed entries at the top of the list cannot be edited
			if( ((TableViewer)viewer).getTable().getSelectionIndex() < ConnectorDescriptionModel.getFixMax()) {
				return;
			}
			Object item = ((IStructuredSelection) connectorViewer.getSelection()).getFirstElement();

			// The edit dialog works on the shared entry and checks duplicates against the whole
			// shared list; only on OK is the list saved and the table reloaded.
			ConnectorDescriptionDialog dialog = new ConnectorDescriptionDialog( getShell(), ConnectorDescriptionModel.getModel(), (ConnectorModel)item);
			if( dialog.open() == Window.OK) {
				ConnectorDescriptionModel.saveConnectorDiscription();
				connectorViewer.setInput( ConnectorDescriptionModel.getModel().getChildren());
			}
		}
	}

	protected void createConnectorAction(Viewer viewer) {
		ConnectorModel cont = new ConnectorModel();
		// The new model's default name is passed through the shared list's getUnique for the
		// "Name" property before the edit dialog opens.
		cont.setName(ConnectorDescriptionModel.getModel().getUnique( cont.getName(), "Name"));

		ConnectorDescriptionDialog dialog = new ConnectorDescriptionDialog( getShell(), ConnectorDescriptionModel.getModel(), cont);
		// The new entry joins the shared list only after its dialog returns OK, so cancelling
		// discards it; on OK it is added and then selected in the reloaded table.
		if( dialog.open() == Window.OK) {
			ConnectorDescriptionModel.addConnectorDescription( cont);
			viewer.setInput( ConnectorDescriptionModel.getModel().getChildren());
			viewer.setSelection( new StructuredSelection( cont));
		}
	}

	/**
	 * Null until OK is accepted with a row selected.
	 */
	public ConnectorModel getResult() {
		return result;
	}

	public ConnectorModel getDescriptionResult() {
		return desc_result;
	}
	/** 
	 * {@inheritDoc}
	 */
	protected void okPressed() {
		// OK with nothing selected keeps the dialog open. Otherwise the copy's ConnectorName and
		// Name are passed through the target group's getUnique, while desc_result still refers to
		// the shared entry.
		if( !connectorViewer.getSelection().isEmpty()) {
			desc_result = (ConnectorModel)((IStructuredSelection) connectorViewer.getSelection()).getFirstElement();
			result = (ConnectorModel) desc_result.getCopy();
			result.setConnectorName( model.getUnique( desc_result.getConnectorName(), "ConnectorName"));
			result.setName( model.getUnique( desc_result.getName(), "Name"));
			super.okPressed();
		}
	}

	/**
	 * Configure the shell
	 * @param newShell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONNECTOR_DESCRIPTION_LIST_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("data/data_con16.gif")); //$NON-NLS-1$
	}
}
