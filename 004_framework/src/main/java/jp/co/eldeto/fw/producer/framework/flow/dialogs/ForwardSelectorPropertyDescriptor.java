/*
 * Property descriptor that carries an owner object and gives it to each ForwardSelectorCellEditor
 * it creates. Editing this property in a property sheet therefore opens the forward selector
 * dialog for that owner.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ForwardSelectorPropertyDescriptor extends TextPropertyDescriptor {

    private Object owner = null;

    /**
     * @param owner The owner.
     * @param id The id.
     * @param displayName The display name.
     */
    public ForwardSelectorPropertyDescriptor(
        Object owner,
        Object id,
        String displayName) {

        super(id, displayName);

        setOwner(owner);
        // Labels in the property sheet come from ShapePropertyLabelProvider.
        setLabelProvider(new ShapePropertyLabelProvider());
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#createPropertyEditor(org.eclipse.swt.widgets.Composite)
     */
    public CellEditor createPropertyEditor(Composite parent) {
        // A new editor is made on each call. A validator is copied onto it only when one is set.
        CellEditor editor = new ForwardSelectorCellEditor(parent, owner);
        if (getValidator() != null) {
            editor.setValidator(getValidator());
        }
        return editor;
    }

    public Object getOwner() {
        return owner;
    }

    /**
     * Changing the owner affects only editors created afterwards.
     */
    public void setOwner(Object object) {
        owner = object;
    }

}
