/*
 * Edits a list of validators for one controller and returns the edited list from getModel. The
 * constructor copies every given ValidatorModel into work_models, so the caller's list and its
 * elements stay unchanged. The table menu and double-click open the add, delete and edit actions.
 * Each action changes work_models and then sets the same list as input again to refresh the table.
 * Adding first asks ValidatorDescriptionListDialog for a description of the owner, then opens
 * ValidatorDialog on the result.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * ValidatorのListのDialog
 */
public class ValidatorListDialog extends Dialog {
    /** オーナーモデル */
    ControllerModel parent;

    /**作業用モデル */
    List work_models = new ArrayList();

    /** ViewerControl */
    TableViewer validatorViewer;

    /**
     * ValidatorListDialog のインスタンスを生成します。<br>
     * @param parentShell 親Shell
     * @param model オーナーモデル
     * @param models 設定値
     */
    public ValidatorListDialog(Shell parentShell,ControllerModel model, List models) {
        super(parentShell);
        parent = model;
        // Each element is cast to ValidatorModel, so the list must hold only those; a null list
        // throws here.
        for(Iterator i = models.iterator();i.hasNext();) {
            ValidatorModel element = (ValidatorModel) i.next();
            // Copies are stored so that edits made during the dialog do not reach the caller's
            // models unless the caller takes getModel's list.
            work_models.add(element.getCopy());
        }
    }

    /**
     * @see Dialog#createDialogArea(Composite)
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        Composite composite = new GridComposite(parent,1,0,0);
        composite.setBackground(parent.getBackground());

        Label lblList = new Label(composite,SWT.NONE);
        lblList.setText(FwConst.VALIDATOR_LIST_LABEL);
        // SWT.SINGLE allows one selected row, which matches the actions reading only the first
        // selected element.
        Table table = new Table(composite,SWT.SINGLE | SWT.BORDER);
        GridData gridData = new GridData();
        gridData.widthHint = 400;
        gridData.heightHint = 200;
        table.setLayoutData(gridData);
        table.setHeaderVisible(true);

        // The two property names feed the two columns in order: label first, then parameters.
        BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
                FrameworkPlugin.getImage("panels/panel_model.gif"), //$NON-NLS-1$
                new String[] {"label","parameters"}); //$NON-NLS-1$ //$NON-NLS-2$

        validatorViewer = new TableViewer(table);
        validatorViewer.setLabelProvider(labelProvider);
        validatorViewer.setContentProvider(new TreeModelChildContentProvider());
        // The filter is given ValidatorModel.class so the table rows come from ValidatorModel
        // entries.
        validatorViewer.addFilter(new InstanceFilter(ValidatorModel.class));
        validatorViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                editValidatorModelAction((Viewer)event.getSource());
            }
        });

        TableColumn col = new TableColumn(table,SWT.NONE);
        col.setText(Messages.getString("ValidatorListDialog.1")); //$NON-NLS-1$
        col.setWidth(200);
        col = new TableColumn(table,SWT.NONE);
        col.setText(CoreConst.PARAM_LIST_LABEL);
        col.setWidth(200);

        ViewerMenuManager menuMgr = new ViewerMenuManager(validatorViewer);

        ViewerAction action = new ViewerAction() {
            public void run() {
                createValidatorModelAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_ADD);
        menuMgr.add(action);

        ViewerSeparator separator = new ViewerSeparator();
        // The separator and the delete action get setSelection(true), while the add action does
        // not.
        separator.setSelection(true);
        menuMgr.add(separator);

        action = new ViewerAction() {
            public void run() {
                deleteValidatorModelAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_DELETE);
        action.setSelection(true);
        // The Delete key runs the same action as the menu entry.
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);

        validatorViewer.setInput(work_models);

        return parent;
    }

    /**
     * Validator 削除処理です。<br>
     * @param viewer ビューアーコントロールモデル
     */
    protected void deleteValidatorModelAction(Viewer viewer) {
        if(!viewer.getSelection().isEmpty()) {
            // The cast assumes a structured selection, which a TableViewer provides.
            Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
            ValidatorModel item = (ValidatorModel)element;
            // The row is removed only after the user confirms in the dialog that shows the item's
            // label.
            if(CommonDialog.DeleteConfirmDialog(getShell(),item.getLabel())){
                work_models.remove(element);
                // Setting the same list again makes the viewer re-read it, so the removed row
                // disappears.
                viewer.setInput(work_models);
            }
        }
    }

    /**
     * Validator 作成処理です。<br>
     * @param viewer ビューアーコントロールモデル
     */
    protected void createValidatorModelAction(Viewer viewer) {
        ValidatorDescriptionListDialog descDialog = new ValidatorDescriptionListDialog(getShell(),parent);
        // Each step needs OK; cancelling either dialog adds nothing.
        if(descDialog.open() == IDialogConstants.OK_ID) {
            // The chosen description result is edited in place by ValidatorDialog, and getModel
            // returns that same object after OK.
            ValidatorDialog dialog = new ValidatorDialog(getShell(),descDialog.getResult());
            if(dialog.open() == IDialogConstants.OK_ID) {
                // The new model is appended at the end, so it shows as the last row.
                work_models.add(dialog.getModel());
                viewer.setInput(work_models);
            }
        }
    }

    /**
     * Validator 編集処理です。<br>
     * @param viewer ビューアーコントロールモデル
     */
    protected void editValidatorModelAction(Viewer viewer) {
        if(!viewer.getSelection().isEmpty()) {
            Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
            ValidatorModel item = (ValidatorModel)element;
            // ValidatorDialog writes its changes into item, which is already one of the copies in
            // work_models, so on OK only a refresh is needed.
            ValidatorDialog dialog = new ValidatorDialog(getShell(),item);
            if(dialog.open() == IDialogConstants.OK_ID) viewer.setInput(work_models);
        }
    }

    /**
     * 作業用モデルを取得します。<br>
     * @return ValidatorModel のリスト
     */
    public List getModel() {
        // Returns the working list itself, so the caller sees every add, delete and edit made in
        // the dialog.
        return work_models;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed() {
        // validation always returns true here, so OK always closes the dialog.
        if(validation()) super.okPressed();
    }

    /**
     * 入力値をチェックします。<br>
     * @return Boolean 入力値の正当性判定
     */
    private boolean validation() {
        return true;
    }

    /**
     * @see org.eclipse.jface.window.Window#configureShell(Shell)
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.VALIDATOR_LIST_DIALOG_TITLE);
    }
}
