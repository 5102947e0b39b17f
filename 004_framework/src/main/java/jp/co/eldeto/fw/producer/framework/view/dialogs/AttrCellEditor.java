/*
 * Edits the attribute cell of a view column through a dialog chosen by the kind of attribute. For
 * a ViewAttrModel it opens ViewListDialog to link another view. For any other AttrModel it opens
 * AttrDialog to edit parameter values. updateContents turns the chosen value into the text shown
 * in the cell.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.view.models.AttrModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewAttrModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Attributeのセルエディタ
 *
 *
 */
public class AttrCellEditor extends DialogCellEditor {

    /**
     * コンストラクタ
     * @param parent
     */
    public AttrCellEditor(Composite parent) {
        super(parent);
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
     */
    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        AttrModel model = (AttrModel)getValue();
        
        if ( model instanceof ViewAttrModel ) {
            // A ViewAttrModel is expected to sit under a ViewColumnModel, which sits under a
            // ViewModel; both casts depend on that nesting.
            ViewColumnModel colModel = (ViewColumnModel)model.getParent();
            ViewModel viewModel = (ViewModel)colModel.getParent();
            
            String type = colModel.getType();
            // The column type picks the filter for ViewListDialog. "view" becomes "sub-view",
            // while "form" and "link" stay as they are. Any other type becomes null, and
            // ViewModelFilter then accepts views of every type.
            if (type.equals("view")){
                type = "sub-view";
            }else if(type.equals("form")){
                type = "form";
            }else if(type.equals("link")){
                type = "link";
            }else{
                type = null;
            }
            // The owning view is passed as owner, so ViewModelFilter hides it and a view cannot be
            // linked to itself.
            ViewListDialog dialog = new ViewListDialog(cellEditorWindow.getShell(), type, viewModel);
            // The same model object is returned whether the user presses OK or cancels. Only on OK
            // has its linked view been replaced.
            if ( dialog.open() == Dialog.OK ) {
                ((ViewAttrModel)model).setViewModel(dialog.getViewModel());
                return model;
            }
            return model;
        }
        
        // AttrDialog edits a copy. On OK that edited copy becomes the cell value; on cancel the
        // original comes back unchanged.
        AttrDialog dialog = new AttrDialog(cellEditorWindow.getShell(),model);
        if ( dialog.open() == Dialog.OK ) {
            return dialog.getModel();
        }
        return model;
    }

	@Override
	protected void updateContents(Object value) {
		// TreeModel values show their label and ViewModel values their full name. Anything else is
		// passed on as it is.
		if ( value instanceof TreeModel ) {
			value = ((TreeModel)value).getLabel();
		} else if ( value instanceof ViewModel ) {
			value = ((ViewModel)value).getFullName();
		}
		super.updateContents(value);
	}
}
