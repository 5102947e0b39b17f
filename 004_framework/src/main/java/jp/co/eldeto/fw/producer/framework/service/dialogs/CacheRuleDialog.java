/*
 * Edits a cache rule in a modal dialog without changing the caller's model until OK is pressed.
 * The constructor takes a copy of the model. Every widget built in createDialogArea is tied to
 * that copy or to its cache and condition parts. The two class fields open a class selection
 * dialog, and the two parameter tables add and delete ParameterModel entries in the copy.
 * okPressed then writes the copy's name, description and children back into the original; if it
 * does not run, this class's code never changes the original.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.CacheRuleModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CacheRuleDialog extends Dialog {
	/**
	 * Written only in okPressed, which is why getModel hands back this object and not the copy.
	 */
	CacheRuleModel model;						//ユーザの入力した値は、ここに直接適用されない
	/**
	 * Copy taken in the constructor; every widget and both parameter tables edit this object or
	 * the parts returned by its getCache and getCondition.
	 */
	CacheRuleModel work_model;					//ワークモデル

	/**
	 * Table over the copy's cache part; conditionViewer below works the same way over the
	 * condition part.
	 */
	ParameterTableViewer cacheViewer;
	ParameterTableViewer conditionViewer;

	public CacheRuleDialog(Shell parentShell, CacheRuleModel model) {
		super(parentShell);
		
		this.model = model;
		// Copying here, before any widget exists, means every edit lands in the copy, and the
		// original sees edits only if okPressed runs.
		this.work_model = (CacheRuleModel) model.getCopy();
		
	}

	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		// Three-column grid: each row is a label, a field, then a button or an empty Label, so
		// that the next row starts again in the first column.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());

		//名前
		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(FwConst.CACHE_NAME_LABEL);
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		// Ties the name text to the copy's "display-name" property; the empty label after it fills
		// the third column.
		new WidgetWrapper(txtName, work_model, "display-name");
		new Label(composite, SWT.NONE);

		//キャッシュクラス
		Label lblCache = new Label(composite, SWT.NONE);
		lblCache.setText(FwConst.CACHE_CLASS_LABEL);
		// Read-only, so the class name can be set only through the Select button next to it.
		Text txtCache = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtCache.setLayoutData(gridData);
		new WidgetWrapper(txtCache, work_model.getCache(), "cache-class");
		Button btnCache = new Button(composite, SWT.PUSH);
		btnCache.setText(CoreConst.MB_SELECT);
		// The listener is given the text control, which comes back as ctrl, so the handler writes
		// the chosen class into that same field.
		btnCache.addSelectionListener(new ControlSelectionListener(txtCache){

			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectCacheAction((Text)ctrl);
			}
		});
		
		//キャッシュ用パラメータ
		Label lblCacheParam = new Label(composite, SWT.NONE);
		lblCacheParam.setText(FwConst.CACHE_PARAMETER_LABEL);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblCacheParam.setLayoutData(gridData);
		// createViewer adds two controls to the grid, the table and its Add/Delete column, so this
		// label plus those two fill one three-column row.
		cacheViewer = createViewer(composite);
		// Add and Delete in this row act on whatever is set as input here, in this case the copy's
		// cache part.
		cacheViewer.setInput(work_model.getCache());
		
		//条件クラス
		Label lblCond = new Label(composite, SWT.NONE);
		lblCond.setText(FwConst.CACHE_CONDITION_CLASS_LABEL);
		Text txtCond = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtCond.setLayoutData(gridData);
		new WidgetWrapper(txtCond, work_model.getCondition(), "cache-condition-class");
		Button btnCond = new Button(composite, SWT.PUSH);
		btnCond.setText(CoreConst.MB_SELECT);
		btnCond.addSelectionListener(new ControlSelectionListener(txtCond){
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectConditionAction((Text)ctrl);
			}
		});
		
		//条件用パラメータ
		Label lblCondParam = new Label(composite, SWT.NONE);
		lblCondParam.setText(FwConst.CACHE_CONDITION_PARAMETER_LABEL);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblCondParam.setLayoutData(gridData);
		conditionViewer = createViewer(composite);
		conditionViewer.setInput(work_model.getCondition());

		//説明
		Label lblDesc = new Label(composite, SWT.NONE);
		lblDesc.setText(CoreConst.DESC_NAME_LABEL);
		Text txtDesc = new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtDesc.setLayoutData(gridData);
		new WidgetWrapper(txtDesc, work_model, "description");
		// Filler for the third column, so the grid ends on a full row.
		new Label(composite, SWT.NONE);
		return parent;
	}
	

	/**
	 * Opens the class chooser limited to the condition super type and interface, seeded with the
	 * current text, and puts the returned class name into the text; selectCacheAction does the
	 * same with the cache types and title.
	 */
	protected void selectConditionAction(Text text) {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
		List<String> inf = new ArrayList<String>();
		cpd.setSuperType(FwConst.CACHE_CONDITION_SUPER_TYPE);
		inf.add(FwConst.CACHE_CONDITION_INTERFACE_CLASS);
		cpd.setInterfaces(inf);
		cpd.setWindowTitle(FwConst.CACHE_CONDITION_WIZARD_TITLE);
		ClassSelectionCreateDialog dialog = 
			new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));
		
	}

	protected void selectCacheAction(Text text) {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
		List<String> inf = new ArrayList<String>();
		cpd.setSuperType(FwConst.CACHE_SUPER_TYPE);
		inf.add(FwConst.CACHE_INTERFACE_CLASS);
		cpd.setInterfaces(inf);
		cpd.setWindowTitle(FwConst.CACHE_WIZARD_TITLE);
		ClassSelectionCreateDialog dialog = 
			new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));
		
	}


	/**
	 * Builds one parameter table with a 400 by 150 size hint, showing key, value and description
	 * columns, then a one-column group with Add and Delete. Both are added to parent in that
	 * order, taking the second and third grid cells.
	 */
	private ParameterTableViewer createViewer(Composite parent) {
		Composite viewerComposite = new Composite(parent, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);
		ParameterTableViewer viewer = new ParameterTableViewer(viewerComposite);
		viewer.setShowName(false);
		viewer.setShowKey(true);
		viewer.setShowKind(false);
		viewer.setShowValue(true);
		viewer.setShowDesc(true);
		
		// Each button's listener is passed this viewer, so the same handlers serve both the cache
		// table and the condition table.
		Composite buttonGroup = new GridComposite(parent, 1, 0, 0);
		buttonGroup.setBackground(parent.getBackground());
		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new ControlSelectionListener(viewer){
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				createParameterAction((ParameterTableViewer)ctrl);
			}
		});
		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new ControlSelectionListener(viewer){
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				removeParameterAction((ParameterTableViewer)ctrl);
			}
		});
		return viewer;
	}

	/**
	 * Deletes only the first selected parameter, after a confirm dialog that shows its key.
	 * Nothing happens when the selection is empty or the answer is no.
	 */
	protected void removeParameterAction(ParameterTableViewer viewer) {
		if (!viewer.getSelection().isEmpty()) {
			ParameterModel item =
				(ParameterModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			if (CommonDialog.DeleteConfirmDialog(getShell(), item.getKey())) {
				item.remove();
				// Setting the same input again makes the table rebuild its rows from the model
				// after the removal.
				viewer.setInput(viewer.getInput());
			}
		}
	}

	/**
	 * Appends a parameter with the placeholder key "key" and description "description" to the
	 * table's input, which must be a TreeModel. It then resets the input so the new row appears.
	 */
	protected void createParameterAction(ParameterTableViewer viewer) {
		ParameterModel param = new ParameterModel();
		param.setKey("key");
		param.setDescription("description");
		((TreeModel)viewer.getInput()).addChild(param);
		viewer.setInput(viewer.getInput());
	}
	
	
	/**
	 * 編集後のモデルを取得
	 */
	public CacheRuleModel getModel() {return model;}

	/**
	 * OKボタンが押された時の処理。
	 * ユーザの入力内容をオリジナルに適用する。
	 */
	protected void okPressed() {
		// Only name, description and children are copied back, and this happens before
		// super.okPressed closes the dialog with OK.
		model.setName(work_model.getName());
		model.setDescription(work_model.getDescription());
		model.setChildren(work_model.getChildren());
		super.okPressed();
	}

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Sets the window title and the cache icon loaded through FrameworkPlugin.
        newShell.setText(FwConst.CACHE_TITLE);
        newShell.setImage(FrameworkPlugin.getImage("service/cache16.gif"));
    }

}
