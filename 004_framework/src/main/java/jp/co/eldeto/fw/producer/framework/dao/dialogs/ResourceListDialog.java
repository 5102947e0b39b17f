/*
 * Shows the resources of a connector group and returns the one the user selects. Only resources
 * whose description id equals the filter string are listed, and a null or empty filter lists none
 * at all. The filter is applied when the viewer receives its input in createDialogArea, and
 * nothing here refreshes the viewer afterwards, so setFilter has to be called before the dialog
 * opens. On OK, result is the selected element itself rather than a copy.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceTableProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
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

/**
 * Resource List Dialog
 * 
 */
public class ResourceListDialog extends Dialog {
	/**
	 * Example: with filter "R1", a resource whose description id is "R1" is shown and one with
	 * "R2" is hidden. Any element that is not a ResourceModel is always hidden.
	 */
	class ResourceFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if ( filter == null )
				return false;
			if ( filter.length() == 0 )
				return false;
			
			if (element instanceof ResourceModel) {
				ResourceModel res = (ResourceModel)element;
				if ( filter.equals(res.getDescriptionId()) )
					return true;
			}
			return false;
		}
	}

	private ConnectorGroupModel model;
	private TableViewer resourceViewer;

	private ResourceModel result;
	/**
	 * Description id to match; it stays null until setFilter is called, and while it is null the
	 * table is empty.
	 */
	private String filter = null;

	public ResourceListDialog(Shell parentShell, ConnectorGroupModel model) {
		super(parentShell);
		this.model = model;
	}

	public ResourceListDialog(Shell parentShell) {
		this(parentShell, null);
	}

	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		
		Composite composite = new GridComposite(parent, 2, 0, 0);
		composite.setBackground(parent.getBackground());
		
		Composite leftComposite = new Composite(composite, SWT.NONE);
		leftComposite.setLayout(new FillLayout());
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		leftComposite.setLayoutData(gridData);

		resourceViewer = new TableViewer(leftComposite, SWT.SINGLE | SWT.BORDER);
		resourceViewer.setLabelProvider(new ResourceTableProvider());
		resourceViewer.setContentProvider(new ArrayContentProvider());
		resourceViewer.addFilter(new ResourceFilter());

		// Input is the connector group's resource list, and the filter above narrows what appears.
		resourceViewer.setInput(model.getResources());
		
		return parent;
	}

	public ResourceModel getResult() {
		return result;
	}

	/**
	 * OK is ignored when nothing is selected, so the dialog closes only with a non-null result.
	 */
	protected void okPressed() {
		if (!resourceViewer.getSelection().isEmpty()){
			result = (ResourceModel) ((IStructuredSelection)resourceViewer.getSelection()).getFirstElement();
			super.okPressed();
		}
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String desc_id) {
		filter = desc_id;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.RESOURCE_LIST_LABEL);
		newShell.setImage(FrameworkPlugin.getImage("data/res16.gif"));
	}

}
