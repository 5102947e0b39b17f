/*
 * Shows one shape as an item in an outline tree with its small icon and label, and keeps that item
 * current by listening to the model while the part is active; a shape has no children in the tree.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ShapeTreeEditPart extends AbstractTreeEditPart
        implements PropertyChangeListener {
    public ShapeTreeEditPart(final Object model) {
        super(model);
    }
    
    @Override
    public void activate() {
        super.activate();
        // The listener exists only between activate and deactivate, and is removed before
        // super.deactivate, so an inactive part receives no change events.
        getShapeModel().addPropertyChangeListener(this);
    }
    
    @Override
    protected void createEditPolicies() {
    }
    
    @Override
    public void deactivate() {
        getShapeModel().removePropertyChangeListener(this);
        super.deactivate();
    }
    
    protected ShapeModel getShapeModel() {
        return(ShapeModel)getModel();
    }
    
    @Override
    protected List getModelChildren() {
        return Collections.EMPTY_LIST;
    }
    /**
     * Any property change redraws the icon and label; refreshChildren finds nothing because
     * getModelChildren is always empty.
     */
    public void propertyChange(final PropertyChangeEvent change) {
        refreshVisuals();
        refreshChildren();
    }
    
    protected void refreshVisuals() {
        // When the widget is the Tree itself rather than a TreeItem there is no item to give an
        // image or text, and the TreeItem cast below would fail.
        if (getWidget() instanceof Tree) {
            return;
        }
        Image image = getShapeModel().getSmallIcon();
        TreeItem item = (TreeItem)getWidget();
        if (image != null) {
            // Giving the image the tree's background color lets the icon's transparent pixels
            // blend with the tree.
            image.setBackground(item.getParent().getBackground());
        }
        setWidgetImage(image);
        setWidgetText(getShapeModel().getLabel());
    }
}
