/*
 * Modal dialog that edits a controller converter on a working copy and writes the result back only
 * when OK is pressed. The constructor makes the copy, createDialogArea hands it together with the
 * forward mapping to ControllerConverterEditComposite, and okPressed first lets that composite
 * update the mapping, then sets the converter, controller object and children of the original
 * model from the copy. Cancelling leaves the original model untouched.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ControllerConverterEditDialog extends Dialog {
	private ForwardMappingModel parent;
	
	/** 元のモデル */
	private ControllerConverterModel model;
	/** ワークメンバ */
	private ControllerConverterModel work_model;
	
	/** Viewer */
	private ControllerConverterEditComposite viewComposite;
	
	/**
	 * コンストラクタ.<br>
	 * 
	 * @param parentShell シェル
	 * @param parent リクエスト-リザルトモデル
	 * @param model モデル
	 */
	public ControllerConverterEditDialog(Shell parentShell, ForwardMappingModel parent, ControllerConverterModel model) {
		super(parentShell);

		this.parent = parent;
		this.model = model;
		this.work_model = (ControllerConverterModel)model.getCopy();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		
		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());
		
		viewComposite = new ControllerConverterEditComposite(composite, SWT.NONE, this.parent, work_model);
		return parent;
	}
	
	@Override
	protected void okPressed() {
		// Must run before the children are copied, since it writes the current diagram's mappings
		// into work_model.
		viewComposite.updateConvertMapping();
		model.setControllerConverter(work_model.getControllerConverter());
		model.setControllerObject(work_model.getControllerObject());
		model.setChildren(work_model.getChildren());
		
		super.okPressed();
	}
	
	/**
	 * タイトルを設定する.<br>
	 * 
	 * @param newShell シェル.
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
		newShell.setText(Messages.getString("ControllerConverterEditDialog.0")); //$NON-NLS-1$
	}
}
