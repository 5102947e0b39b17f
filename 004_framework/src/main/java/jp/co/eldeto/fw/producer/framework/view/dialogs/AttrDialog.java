/*
 * Lets the user edit the parameter values of an attribute model in a table. The constructor takes
 * a copy of the model, and the table edits only that copy. okPressed checks the copy and, if it
 * passes, gives the copy's children to the original before the dialog closes. Cancelling leaves
 * the original as it was, and getModel returns the copy either way.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.framework.view.models.AttrModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 属性ダイアログ
 *
 *
 */
public class AttrDialog extends Dialog {
	
	//パラメータモデル
	AttrModel model = null;
	AttrModel work_model = null;
	
	//パラメータテーブルビューア
	ParameterTableViewer paramViewer = null;
	
	/**
	 * コンストラクタ
	 * @param parentShell
	 * @param model
	 */
    public AttrDialog(Shell parentShell, AttrModel model) {
        super(parentShell);
        this.model = model;
        // Working on a copy is what lets cancel discard every edit made in the table.
        work_model = (AttrModel)model.getCopy();
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        
        // The grid has a single column, so the label sits above the table.
        Composite composite = new GridComposite(parent, 1, 0, 0);
        composite.setBackground(parent.getBackground());
        
        //パラメータ
    	Label lblPram = new Label(composite, SWT.NONE);
    	lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);
    	
		//コンポジット
		Composite viewerComposite = new Composite(composite,SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The size hints give the table an initial size of 400 by 150 pixels inside the filled
		// row.
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);

		//テーブルビューア
		paramViewer = new ParameterTableViewer(viewerComposite);
		// Name, key and value are shown, but only the value can be edited. The structure of the
		// parameters stays fixed, and just their values change.
		paramViewer.setShowName(true);
		paramViewer.setShowKey(true);
		paramViewer.setShowKind(false);
		paramViewer.setShowValue(true);
		paramViewer.setShowDesc(false);
		paramViewer.setEditName(false);
		paramViewer.setEditKey(false);
		paramViewer.setEditKind(false);
		paramViewer.setEditValue(true);
		paramViewer.setEditDesc(false);
		// The table is bound to the copy, not to the original model.
		paramViewer.setInput(this.work_model);
        return parent;
    }
    
    /**
     * Returns the working copy, so the caller gets the edited values even though the original is
     * updated separately in okPressed.
     */
    public AttrModel getModel(){
		return work_model;
	}	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// If the check fails the dialog stays open and nothing reaches the original model.
		if (validation()){
	        // The original receives the copy's children before super.okPressed closes the dialog.
	        model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}

	/** 入力チェックを行います
	 * @return
	 */
	private boolean validation(){
		// The check is left entirely to the copy's own validation method.
		return work_model.validation();
	}

    /* (非 Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.getString("AttrDialog.0")); //$NON-NLS-1$
    }    
}
