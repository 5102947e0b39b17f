/*
 * Edits a ViewConverterModel through a working copy and writes back only when OK is pressed. The
 * constructor copies the model, createDialogArea hosts a ViewConverterEditComposite on that copy
 * together with the wire, and okPressed flushes the mapping into the copy before copying the view
 * converter and children into the original. Cancelling never touches the original model.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * View値連携の設定ダイアログです。
 * 
 */
public class ViewConverterEditDialog extends Dialog {
    /** 親モデルです。 */
    private ForwardRefMappingWire parent;
    
    /** モデルです。 */
    private ViewConverterModel model;
    /** モデル編集用モデルです。 */
    private ViewConverterModel work_model;
    /** View値連携パネルです。 */
    private ViewConverterEditComposite viewComposite;
    
    /**
     * コンストラクタです。
     * @param parentShell {@link Shell}
     * @param parent {@link ForwardRefMappingWire} 
     * @param model {@link ViewConverterModel}
     */
    public ViewConverterEditDialog(
            final Shell parentShell, final ForwardRefMappingWire parent,
            final ViewConverterModel model) {
        super(parentShell);
        this.parent = parent;
        this.model = model;
        // The editor works on this copy, so the edits only reach the caller's model if okPressed
        // copies them back.
        this.work_model = (ViewConverterModel) model.getCopy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createDialogArea(final Composite parent) {
        Composite parentComposite = (Composite) super.createDialogArea(parent);
        
        Composite composite = new GridComposite(parentComposite, 1, 0, 0);
        composite.setBackground(parentComposite.getBackground());

        // The wire is passed as the composite's Wire, and its source and target supply the default
        // service result and component.
        this.viewComposite = new ViewConverterEditComposite(composite,
                        SWT.NONE, this.parent, this.work_model);

        return parentComposite;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void okPressed() {
    	// The mapping must be flushed into work_model first, otherwise the values copied below
    	// would miss the latest edits in the mapping tab.
    	this.viewComposite.updateConvertMapping();
        this.model.setViewConverter(work_model.getViewConverter());
        this.model.setChildren(work_model.getChildren());
        // The dialog closes with the OK return code only after the original model has been
        // updated.
        super.okPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureShell(final Shell newShell) {
    	super.configureShell(newShell);
        newShell.setText(Messages.getString("ViewConverterEditDialog.0")); //$NON-NLS-1$
        
    }
}
