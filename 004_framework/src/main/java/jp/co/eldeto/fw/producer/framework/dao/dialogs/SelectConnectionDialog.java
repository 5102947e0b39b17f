/*
 * Lets the user pick a connection from a list supplied by the caller, and manage that list through
 * a context menu and double-click. Adding and editing go through NewConnectionDialog. Each change
 * is written both to the in-memory list and to ConnectionXMLAdapter storage, with setData to store
 * and deleteData to remove by connection name. The table is bound to whichever list object the
 * field holds when the dialog area is created, so setConnectionList must come before that. On OK,
 * the selected connection becomes the result of getConnectionObject.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ConnectionXMLAdapter;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class SelectConnectionDialog extends Dialog {
	
	/**
	 * Icon path shared by every row's image and by the window icon.
	 */
	private static String CONNECTION_ICON = "data/db16.gif";
	
	private ConnectionModel conModelObject;
	private TableViewer tableViewer;
	/**
	 * Starts empty. The action methods change this list in place, so a list passed to
	 * setConnectionList sees the additions and removals.
	 */
	private ArrayList connectionList = new ArrayList();
	
	/**
	 * Every row gets the same icon and the connection's name as its text, and any other element
	 * gets null text. The listener methods do nothing because labels never change on their own.
	 */
	class ConnectionLabelProvider implements ILabelProvider {
		public Image getImage(Object element) {
			return FrameworkPlugin.getImage(CONNECTION_ICON);
		}

		public String getText(Object element) {
			if ( element instanceof ConnectionModel ) {
				ConnectionModel obj = (ConnectionModel)element;
				return obj.getConnectionName();
			}
			return null;
		}
		
		public void addListener(ILabelProviderListener listener) {}
		public void dispose() {}
		public boolean isLabelProperty(Object element, String property) { return false; }
		public void removeListener(ILabelProviderListener listener) {}
	}
	
	public SelectConnectionDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * The table goes into a one-column grid composite, but the dialog's parent composite is what
	 * gets returned.
	 */
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, false);
    composite.setLayout(layout);

		createConnection(composite);
		
    return parent;
	}
	
	private void createConnection(Composite parent) {
		// Single-select table sized by the 200 by 100 hints.
		Table table = new Table(parent, SWT.SINGLE | SWT.BORDER);
		GridData spec = new GridData();
		spec.heightHint = 100;
		spec.widthHint = 200;
		table.setLayoutData(spec);
		
		tableViewer = new TableViewer(table);
		tableViewer.setLabelProvider(new ConnectionLabelProvider());
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setInput(connectionList);
		
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				action_edit();
			}
		});

		// Context Menu Settings
		ViewerMenuManager menuMgr = new ViewerMenuManager(tableViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				action_new();
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);

		action = new ViewerAction() {
			public void run() {
				action_delete();
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}
	
	/**
	 * The new connection is stored through the adapter before being appended to the list, then the
	 * table is refreshed and the new row selected.
	 */
	protected void action_new()	{		
		NewConnectionDialog dialog = new NewConnectionDialog(getShell());
		if (dialog.open() == Dialog.OK) {
			ConnectionXMLAdapter cxa = new ConnectionXMLAdapter();
			cxa.setData(dialog.getConnectionObject());
			
			connectionList.add(dialog.getConnectionObject());
					
			tableViewer.refresh();
			tableViewer.setSelection(new StructuredSelection(dialog.getConnectionObject()));
		}		    	
	}

	/**
	 * The old object is removed and the dialog's object appended, so the edited entry moves to the
	 * end of the list. The stored entry under the dialog's connection name is deleted and then
	 * written again.
	 */
	protected void action_edit() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		if (!selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			
			NewConnectionDialog dialog = new NewConnectionDialog(getShell());
			dialog.setConnectionObject((ConnectionModel)obj);
		  if (dialog.open() == Dialog.OK) {
		  	connectionList.remove(obj);
		  	connectionList.add(dialog.getConnectionObject());
		  	
		  	String connectionName = dialog.getConnectionObject().getConnectionName();
		  	ConnectionXMLAdapter cxa = new ConnectionXMLAdapter();
		  	cxa.deleteData(connectionName);
		  	cxa.setData(dialog.getConnectionObject());
		  	
				tableViewer.refresh();
				tableViewer.setSelection(new StructuredSelection(dialog.getConnectionObject()));
		  }	    		
		}
	}

	/**
	 * Removes each selected connection from storage by name and from the list. With an empty
	 * selection, only the refresh happens.
	 */
	protected void action_delete() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		Iterator i = selection.iterator();
		while (i.hasNext()) {
			Object obj = i.next();
			String connectionName = ((ConnectionModel)obj).getConnectionName();

			ConnectionXMLAdapter cxa = new ConnectionXMLAdapter();
	  	cxa.deleteData(connectionName);
			
	  	connectionList.remove(obj);
		}
		tableViewer.refresh();
	}
		
	public void setConnectionList(ArrayList list) {
		connectionList = list;
	}
	
	public ConnectionModel getConnectionObject() {
		return conModelObject;
	}

  /**
   * OK is ignored when nothing is selected; otherwise the first selected connection is kept for
   * getConnectionObject.
   */
  protected void okPressed() {
  	IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
  	if (!selection.isEmpty()) {
  		conModelObject = (ConnectionModel)selection.getFirstElement();
      super.okPressed();
  	}
  }
	
	/**
	 * The window title comes from the plugin's resource bundle rather than a constant.
	 */
	protected void configureShell(Shell newShell) {
	  super.configureShell(newShell);
	  newShell.setText(FrameworkPlugin.getResourceString("db.connection.selection.dialog.title"));
	  newShell.setImage(FrameworkPlugin.getImage("data/db16.gif"));
	}
	
}
