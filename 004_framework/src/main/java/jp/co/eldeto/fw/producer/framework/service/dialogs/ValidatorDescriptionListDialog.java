/*
 * Dialog listing the shared validator definitions held by `ValidatorDescriptionModel` in a
 * single-selection table. A context menu offers add and delete, and double-clicking opens the edit
 * dialog. The first `getFixMax()` rows are fixed: they cannot be edited, and selecting one
 * disables delete. Add, edit and delete go through `ValidatorDescriptionModel`'s static methods
 * and then refresh the table. OK with a selection stores the chosen definition, plus a renamed
 * copy, for the caller; OK without a selection does nothing.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.ValidatorDescriptionModel;
import jp.co.eldeto.fw.producer.framework.service.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ValidatorDescriptionListDialog extends Dialog {

	/**
	 * May be null when the one-argument constructor is used; in that case `okPressed` keeps the
	 * copied name as it is.
	 */
	private ControllerModel model;

	private TableViewer	validatorViewer;

	private ValidatorModel result;			//パラメータ設定用Validator設定モデル
	private ValidatorModel desc_result;	//Validator設定用Validator設定モデル

	/**
	 * Kept so `selectValidatorAction` can enable or disable delete as the selection changes.
	 */
	ViewerAction deleteAction;

	public ValidatorDescriptionListDialog(Shell parentShell, ControllerModel model) {
		super(parentShell);

		this.model = model;
	}

	public ValidatorDescriptionListDialog(Shell parentShell) {
		this(parentShell, null);
	}

	@Override
	protected Control createContents(Composite parent) {
		return super.createContents(parent);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);

		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());

		//左フレーム
		Composite leftComposite = new Composite(composite, SWT.NONE);
		leftComposite.setLayout(new FillLayout());
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		leftComposite.setLayoutData(gridData);

		validatorViewer = new TableViewer(leftComposite, SWT.SINGLE | SWT.BORDER);
		// Rows are labelled by `validator-name`; the filter keeps only `ValidatorModel` children
		// of the description model.
		validatorViewer.setLabelProvider(new BeansLabelProvider(ValidatorModel.class, null, "validator-name")); //$NON-NLS-1$
		validatorViewer.setContentProvider(new TreeModelChildContentProvider());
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

		ViewerMenuManager menuMgr = new ViewerMenuManager(validatorViewer);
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
		// Lets the Delete key trigger the delete action.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		deleteAction = action;

		return parent;
	}

	protected void selectValidatorAction(Viewer viewer) {
		//削除可能化
		if(!viewer.getSelection().isEmpty()){
			// Rows are compared by index. With `getFixMax()` of 3, rows 0 to 2 disable delete and
			// row 3 onward enables it; an empty selection leaves the state unchanged.
			if(((TableViewer)viewer).getTable().getSelectionIndex() < ValidatorDescriptionModel.getFixMax()){
				deleteAction.setEnabled(false);
			} else {
				deleteAction.setEnabled(true);
			}
		}
	}

	protected void deleteValidatorAction(Viewer viewer) {
		if (!validatorViewer.getSelection().isEmpty()) {
			ValidatorModel item = (ValidatorModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// Removal happens only after the user confirms, and goes through
			// `removeValidatorDescription` rather than the viewer.
			if (CommonDialog.DeleteConfirmDialog(getShell(), item.getName())) {
				ValidatorDescriptionModel.removeValidatorDescription(item);
				validatorViewer.refresh();
			}
		}
	}

	protected void editValidatorAction(Viewer viewer) {
		if (!viewer.getSelection().isEmpty()) {
			//固定のValidatorDescriptionModelは無視する
			if(((TableViewer)viewer).getTable().getSelectionIndex() < ValidatorDescriptionModel.getFixMax()){
				return;
			}
			Object item = ((IStructuredSelection)validatorViewer.getSelection()).getFirstElement();
			// The chosen definition itself is edited, with the description model as parent for the
			// uniqueness checks; the model is saved only when that dialog returns OK.
			ValidatorDescriptionDialog dialog = new ValidatorDescriptionDialog(getShell(), ValidatorDescriptionModel.getModel(), (ValidatorModel)item);
			if (dialog.open() == Window.OK) {
				ValidatorDescriptionModel.saveValidatorDescription();
				validatorViewer.refresh();
			}
		}
	}

	protected void createValidatorAction(Viewer viewer) {

		ValidatorModel validator = new ValidatorModel();

		// Starts from a name that `getUnique` makes distinct from the other `validator-name`
		// values, so a fresh definition does not fail the uniqueness check at once.
		validator.setName(ValidatorDescriptionModel.getModel().getUnique(Messages.getString("ValidatorDescriptionListDialog.0"), "validator-name")); //$NON-NLS-1$ //$NON-NLS-2$

		ValidatorDescriptionDialog dialog = new ValidatorDescriptionDialog(getShell(), ValidatorDescriptionModel.getModel(), validator);
		if (dialog.open() == Window.OK) {
			// The new definition is registered only on OK; if cancelled, it is discarded.
			ValidatorDescriptionModel.addValidatorDescription(validator);
			viewer.refresh();
			// Selecting the new row fires `selectionChanged`, which updates the delete action for
			// it.
			viewer.setSelection(new StructuredSelection(validator));
		}
	}

	//返却用のvalidatorModelの取得
	public ValidatorModel getResult() {
		// Both results stay null until OK is pressed with a selection.
		return result;
	}
	public ValidatorModel getDescriptionResult() {
		return desc_result;
	}

	@Override
	protected void initializeDialogUnits(Control control) {

		super.initializeDialogUnits(control);

		getShell().setText(Messages.getString("ValidatorDescriptionListDialog.1")); //$NON-NLS-1$
	}



	@Override
	protected void okPressed() {
		if (!validatorViewer.getSelection().isEmpty()) {

			desc_result = (ValidatorModel)((IStructuredSelection)validatorViewer.getSelection()).getFirstElement();

			//ユニーク化
			result = (ValidatorModel)desc_result.getCopy();
			if (model != null) {
				// Makes the copy's name distinct among the controller's `validator-name` values.
				result.setName(model.getUnique(desc_result.getName(), "validator-name"));
			}

			// Reached only with a selection, so the dialog closes only once both results are set.
			super.okPressed();
		}
	}
}
