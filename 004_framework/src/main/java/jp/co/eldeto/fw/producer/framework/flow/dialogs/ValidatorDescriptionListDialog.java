/*
 * Dialog for choosing a validator from the shared list held by ValidatorDescriptionModel, which it
 * can also extend and edit. The table shows only the ValidatorModel children of that shared model.
 * A context menu adds or deletes entries, a double-click opens ValidatorDescriptionDialog on an
 * entry, and selecting a row enables delete only past the built-in entries. Changes go straight
 * into the shared model through its static methods, while OK hands back a copy of the selected
 * entry, renamed if needed, and leaves the entry itself unchanged.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ValidatorDescriptionModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ValidatorDescriptionListDialog extends Dialog {
	/**
	 * Optional target whose existing names keep the returned copy's name unique; null when the
	 * one-argument constructor is used.
	 */
	private ForwardMappingModel model;
	private TableViewer validatorViewer;
	/**
	 * Copy of the selection, possibly renamed, for the caller to insert; desc_result is the shared
	 * entry itself.
	 */
	private ValidatorModel result;
	private ValidatorModel desc_result;
	
	/**
	 * Kept so that selectValidatorAction can enable or disable it.
	 */
	ViewerAction deleteAction;
	
	public ValidatorDescriptionListDialog(Shell parentShell, ForwardMappingModel model) {
		super(parentShell);
		this.model = model;
	}

	public ValidatorDescriptionListDialog(Shell parentShell) {
		this(parentShell, null);
	}
	
	protected Control createContents(Composite parent) {
		return super.createContents(parent);
	}

	protected Control createDialogArea(Composite p) {
		Composite parent = (Composite)super.createDialogArea(p);
		GridComposite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());
		//-- Creates Form Contents begin
        Composite leftComposite = new Composite(composite, SWT.NONE);
	    leftComposite.setLayout(new FillLayout()); 
	    GridData gridData= new GridData();
	    gridData.widthHint = 200;
	    gridData.heightHint = 200;
	    leftComposite.setLayoutData(gridData);
		// SWT.SINGLE allows one row, so getSelectionIndex and getFirstElement refer to the same
		// entry.
		validatorViewer = new TableViewer(leftComposite, SWT.BORDER | SWT.SINGLE);

		BeansLabelProvider provider = new BeansLabelProvider(ValidatorModel.class,null, "validator-name"); //$NON-NLS-1$
		validatorViewer.setLabelProvider(provider);
		validatorViewer.setContentProvider(new TreeModelChildContentProvider());
		// The filter drops any child that is not a ValidatorModel.
		validatorViewer.addFilter(new InstanceFilter(ValidatorModel.class));
		validatorViewer.setInput(ValidatorDescriptionModel.getModel());
		validatorViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) { 
				selectValidatorAction((Viewer)event.getSource());
			}
		});
		validatorViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editValidatorAction((Viewer)event.getSource());
			}
		});
		ViewerMenuManager menuMgr = new ViewerMenuManager( validatorViewer );
		ViewerAction action;
		action = new ViewerAction() {
			public void run() {
				createValidatorAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		action = new ViewerAction() {
			public void run() {
				deleteValidatorAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(127);
		menuMgr.add(action);
		deleteAction = action;
	    return parent;
	}
	
	/**
	 * An empty selection leaves the action as it was. Example: with getFixMax() of 3, rows 0 to 2
	 * disable delete and row 3 enables it.
	 */
	protected void selectValidatorAction(Viewer viewer) {
		if ( !viewer.getSelection().isEmpty() ) {
			// the first getFixMax() entries are built-in and cannot be deleted
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < ValidatorDescriptionModel.getFixMax() )
				deleteAction.setEnabled(false);
			else
				deleteAction.setEnabled(true);
		
		}
	}
	
	/**
	 * After the user confirms, the entry is removed through ValidatorDescriptionModel and the
	 * table is refreshed so the row disappears.
	 */
	protected void deleteValidatorAction(Viewer viewer) {
		if ( !validatorViewer.getSelection().isEmpty() ) {
			ValidatorModel item = (ValidatorModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			boolean res = CommonDialog.DeleteConfirmDialog( getShell(), item.getName());
			if ( res==true ) {
				ValidatorDescriptionModel.removeValidatorDescription(item);
				validatorViewer.refresh();
			}
		}
	}
	
	protected void editValidatorAction(Viewer viewer) {
		if ( !viewer.getSelection().isEmpty() ) {
			// built-in entries are not editable
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < ValidatorDescriptionModel.getFixMax() )
				return;
			Object item = ((IStructuredSelection)validatorViewer.getSelection()).getFirstElement();
			// The dialog edits the shared entry in place and checks names against the shared
			// model; saving follows only on OK.
			ValidatorDescriptionDialog dialog = new ValidatorDescriptionDialog( getShell(), ValidatorDescriptionModel.getModel(), (ValidatorModel)item );
			if ( dialog.open() == Dialog.OK ) {
				ValidatorDescriptionModel.saveValidatorDescription();
				validatorViewer.refresh();
			}
		}
	}
	
	protected void createValidatorAction(Viewer viewer) {
		ValidatorModel validator = new ValidatorModel();
		// The base name goes through getUnique on the shared model, and the result is the starting
		// name the dialog shows.
		validator.setName( ValidatorDescriptionModel.getModel().getUnique(Messages.getString("ValidatorDescriptionListDialog.0"),  "validator-name") ); //$NON-NLS-1$ //$NON-NLS-2$
		ValidatorDescriptionDialog dialog = new ValidatorDescriptionDialog( getShell(), ValidatorDescriptionModel.getModel(), validator );
		// The new entry joins the shared model only on OK, so cancelling discards it; it is then
		// selected so the user sees it.
		if ( dialog.open() == Dialog.OK ) {
			ValidatorDescriptionModel.addValidatorDescription(validator);
			viewer.refresh();
			viewer.setSelection(new StructuredSelection(validator));
		}
	}

	public ValidatorModel getResult() {
		return result;
	}
	
	public ValidatorModel getDescriptionResult() {
		return desc_result;
	}

	protected void initializeDialogUnits(Control control) {
		super.initializeDialogUnits(control);
		getShell().setText(Messages.getString("ValidatorDescriptionListDialog.1")); //$NON-NLS-1$
	}
	
	protected void okPressed() {
		// With no row selected, OK does nothing and the dialog stays open.
		if ( !validatorViewer.getSelection().isEmpty() ) {
			desc_result = (ValidatorModel)((IStructuredSelection)validatorViewer.getSelection()).getFirstElement();
			// result is built from getCopy of the shared entry, and only the copy is renamed.
			result = (ValidatorModel)desc_result.getCopy();
			if ( model!=null )
				result.setName( model.getUnique(desc_result.getName(),  "validator-name") ); //$NON-NLS-1$
			super.okPressed();
		}
	}

}
