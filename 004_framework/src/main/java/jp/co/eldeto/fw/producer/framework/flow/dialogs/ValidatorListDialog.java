/*
 * A modal dialog that edits the validators attached to a ForwardMappingModel by working on copies
 * of them. The constructor copies each given validator into work_models, and the table shows that
 * list. The Add and Delete context-menu actions and double-click editing change only that list or
 * its elements. The parent model is changed only in okPressed, where its ValidatorModel children
 * are replaced by the working list. Callers read the working list through getModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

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
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * バリテータ設定リストダイアログ
 */
public class ValidatorListDialog extends Dialog {

	/**
	 * 変換対象
	 */
	ForwardMappingModel parent;
	
	/**
	 * ワークモデル
	 */
	List work_models = new ArrayList();
	
	/**
	 * バリデータリスト
	 */
	TableViewer validatorViewer;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param parentShell シェル
	 * @param parent 変換対象
	 * @param validators バリデータリスト */
	public ValidatorListDialog(Shell parentShell, ForwardMappingModel parent, List validators) {
		super(parentShell);
		this.parent = parent;
		
		// A null list leaves the working list empty. Every element must be a ValidatorModel or the
		// cast throws ClassCastException. Storing copies keeps edits away from the caller's
		// objects until OK replaces the parent's children.
		if(validators != null){
			for(Iterator iterator = validators.iterator(); iterator.hasNext();){
				ValidatorModel element = (ValidatorModel) iterator.next();
				work_models.add(element.getCopy());
			}
		}
	}

	/**
	 * Builds a one-column grid holding a label and a single-selection table with two 200-pixel
	 * columns. It then wires the viewer, adds a context menu with Add and Delete, and finally sets
	 * the working list as input.
	 */
	protected Control createDialogArea(Composite parent_composite){
		Composite parent = (Composite) super.createDialogArea(parent_composite);

		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());

		Label lblList = new Label(composite, SWT.NONE);
		lblList.setText(FwConst.VALIDATOR_LIST_LABEL);

		Table table = new Table(composite, SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 400;
		gridData.heightHint = 200;
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		
		// The two property names are listed in the same order as the two columns created below, so
		// the first column shows each validator's label and the second its parameters.
		final BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(FrameworkPlugin.getImage("panels/panel_model.gif"), new String[]{"label", "parameters"});
		validatorViewer = new TableViewer(table);
		validatorViewer.setLabelProvider(labelProvider);
		validatorViewer.setContentProvider(new TreeModelChildContentProvider());
		validatorViewer.addFilter(new InstanceFilter(ValidatorModel.class));
		// Double-clicking a row opens the edit dialog for the selected validator.
		validatorViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event){
				editValidatorModelAction((Viewer)event.getSource());
			}
		});
		
		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(Messages.getString("ValidatorListDialog.1"));
		col.setWidth(200);
		
		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.PARAM_LIST_LABEL);
		col.setWidth(200);

		// The context menu holds Add, a separator, then Delete, in that order.
		ViewerMenuManager menuMgr = new ViewerMenuManager(validatorViewer);
		ViewerAction action = new ViewerAction(){
			public void run(){
				createValidatorModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction(){
			public void run(){
				deleteValidatorModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// 127 is the character code SWT uses for the Delete key (SWT.DEL), so pressing Delete runs
		// this action.
		action.setAccelerator(127);
		menuMgr.add(action);
		
		// Input is set last, after the label provider, content provider and filter are installed.
		validatorViewer.setInput(work_models);
		
		return parent;
	}
		
	/**
	 * バリデータ削除処理
	 */
	protected void deleteValidatorModelAction(Viewer viewer){
		// An empty selection does nothing, and only the first selected element is used. The table
		// is SWT.SINGLE, so there is at most one.
		if(!viewer.getSelection().isEmpty()){
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ValidatorModel item = (ValidatorModel) element;
			
			if(CommonDialog.DeleteConfirmDialog(getShell(), item.getLabel())){
				work_models.remove(element);
				// Resetting the input redraws the table from the changed list.
				viewer.setInput(work_models);
			}
		}
	}
	
	/**
	 * バリデータ新規作成処理
	 */
	protected void createValidatorModelAction(Viewer viewer){
		// Adding takes two steps: choose a validator description, then configure the new
		// validator. Cancelling either dialog adds nothing.
		ValidatorDescriptionListDialog descDialog = new ValidatorDescriptionListDialog(getShell(), parent);	// バリデータ記述リストダイアログ
		if(descDialog.open() == Dialog.OK){
			ValidatorDialog dialog = new ValidatorDialog(getShell(), descDialog.getResult()); // バリデータダイアログ
			if(dialog.open() == Window.OK){
				work_models.add(dialog.getModel());
				viewer.setInput(work_models);
			}
		}
	}

	/**
	 * バリデータ編集処理
	 */
	protected void editValidatorModelAction(Viewer viewer){
		if(!viewer.getSelection().isEmpty()){
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ValidatorModel item = (ValidatorModel) element;
			
			// The selected working copy itself is passed to the edit dialog. On OK the table is
			// refreshed so that changed labels and parameters show.
			ValidatorDialog dialog = new ValidatorDialog(getShell(), item);	// バリデータダイアログ
			if(dialog.open() == Window.OK){
				viewer.setInput(work_models);
			}
		}
	}

	/**
	 * モデルを取得.
	 *  
	 * @return List モデル */
	public List getModel(){
		// Returns the live working list, not a copy.
		return work_models;
	}
	
	/**
	 * @see Dialog#okPressed()
	 */
	protected void okPressed(){
		if(validation()){
			// Existing ValidatorModel children are removed before the working list is added.
			// Reversing the order would remove the new children too. The working list keeps its
			// table order.
			parent.removeChildren(ValidatorModel.class);
			// The array is typed TreeModel[], so every element must be a TreeModel or toArray
			// throws ArrayStoreException.
			parent.addChildren((TreeModel[]) work_models.toArray(new TreeModel[work_models.size()]));
			super.okPressed();
		}
	}
	
	/**
	 * 入力値のバリデーション
	 */
	private boolean validation(){
		boolean result = true;
		return result;
	}

	/**
	 * ウィンドウタイトルを設定
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The window title is a fixed constant.
		newShell.setText(FwConst.VALIDATOR_LIST_DIALOG_TITLE);
	}

}
