/*
 * Shows the connectors of the current framework entry's common model in a single-selection table
 * and returns the one the user confirms. getConnectorList supplies a ConnectorGroupModel, which
 * the table reads through TreeModelChildContentProvider and filters to ConnectorModel elements.
 * Double-clicking a row or pressing OK stores the selection in result and closes the dialog.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorTableProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ConnectorListDialog extends Dialog {
	/**
	 * Lets through only ConnectorModel elements from the content provider.
	 */
	class ConnectorFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			return element instanceof ConnectorModel;
		}
	}

	private TableViewer connectorViewer;

	/**
	 * Null until OK is accepted with a row selected.
	 */
	private ConnectorModel result;

	public ConnectorListDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		// Two columns are declared, but only the table's composite is added, so it occupies the
		// first cell.
		Composite composite = new GridComposite(parent, 2, 0, 0);
		composite.setBackground(parent.getBackground());

		{
			Composite leftComposite = new Composite(composite, SWT.NONE);
			leftComposite.setLayout(new FillLayout());
			{
				GridData gridData = new GridData();
				gridData.widthHint = 200;
				gridData.heightHint = 200;
				leftComposite.setLayoutData(gridData);
			}
			connectorViewer = new TableViewer(leftComposite, SWT.SINGLE
					| SWT.BORDER);
			connectorViewer
					.setLabelProvider(new ConnectorTableProvider());
			connectorViewer
					.setContentProvider(new TreeModelChildContentProvider());
			connectorViewer.addFilter(new ConnectorFilter());
			connectorViewer.setInput(getConnectorList());
			// Double-click goes through okPressed, so it obeys the same empty-selection check as
			// the OK button.
			connectorViewer.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					okPressed();
				}
			});
		}

		return parent;
	}

	/**
	 * Without a framework entry, a new ConnectorGroupModel is used as input, so the table never
	 * receives null.
	 */
	private ConnectorGroupModel getConnectorList() {
		FrameworkEntry entry = FrameworkPlugin.getEntry();
		if (entry == null) {
			return new ConnectorGroupModel();
		}
		return entry.getCommonModel()
				.getConnectorModel();
	}

	public ConnectorModel getResult() {
		return result;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONNECTOR_LIST_LABEL);
		newShell.setImage(FrameworkPlugin.getImage("data/data_con16.gif")); //$NON-NLS-1$
	}

	/**
	 * With no row selected nothing happens and the dialog stays open; otherwise the selected model
	 * itself, not a copy, becomes the result.
	 */
	protected void okPressed() {
		if (!connectorViewer.getSelection().isEmpty()) {
			result = (ConnectorModel) ((IStructuredSelection) connectorViewer
					.getSelection()).getFirstElement();
			super.okPressed();
		}
	}
}
