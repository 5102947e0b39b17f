/*
 * Models one forward-reference connection of a page flow as a wire that carries a name, a ref, a
 * description, a page name and a view-error page name. When a source is set or the name or ref is
 * edited, both values are checked against the other outgoing connections of the source shape, and
 * a clash is resolved. The page and view-error page getters prefer what the wire graph shows over
 * the stored strings. After reading, createConnection turns the stored view-error page name and
 * any ViewErrorWire children into real wires, so it needs the parent FlowModel to already hold its
 * pages.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ForwardRefModel extends Wire {
    /**
     * Set as this wire's id in the constructor; the stream classes match the "forward-ref" element
     * name against it when reading and name written elements by getId(), so changing it changes
     * the file format.
     */
    public static final String ID = "forward-ref";
    public static final String P_ID_REF = "forward-ref-name";
    public static final String P_ID_NAME = "display-name";
    public static final String P_ID_DESC = "description";
    public static final String P_ID_PAGE = "page-name";
    public static final String P_ID_VIEW_ERROR_PAGE = "view-error-page-name";
    
    /**
     * Every text field starts as "" so that the length() checks in the getters, in setSource and
     * in the stream classes work on a freshly built model.
     */
    private String name, ref, description;
    private String page, viewErrorPage;
    
    public ForwardRefModel() {
        name = "";
        ref = "";
        description = "";
        
        page = "";
        viewErrorPage = "";
        
        setId(ID);
        
        setToolTip(FwConst.FORWARD_REF_CONNECTION_SHAPE_NAME);
        
        // Only name, ref and description get property-sheet descriptors; page and view-error page
        // are not offered for editing here.
        addDescriptor(new TextPropertyDescriptor(P_ID_NAME, FwConst.FORWARD_REF_NAME_LABEL));
        addDescriptor(new TextPropertyDescriptor(P_ID_REF,FwConst.FORWARD_REF_ID_LABEL));
        addDescriptor(new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
    }
    public String getDescription() {
        return description;
    }
    public String getName() {
        return name;
    }
    public String getPage() {
        // A stored page name wins; when it is empty the page of a FlowPageModel target is used,
        // and any other target, including none, gives "".
        if(page.length() == 0){
            if(getTarget() instanceof FlowPageModel)
                return ((FlowPageModel)getTarget()).getPage();
            else return "";
        } else return page;
    }
    public String getRef() {
        return ref;
    }
    public String getViewErrorPage() {
        // The linked wire's target page takes precedence, so the stored string only matters until
        // createConnection has linked a page or when no page with that name was found.
        FlowPageModel result = getViewErrorPageModel(); 
        if(result != null)
            return result.getPage();
        else return viewErrorPage;
    }
    public FlowPageModel getViewErrorPageModel(){
        // Only the first outgoing connection is looked at; with none, or when its target is not a
        // FlowPageModel, the result is null.
        if(getSourceConnections().isEmpty()) return null;
        Wire wire = (Wire)getSourceConnections().get(0);
        Object target = wire.getTarget();
        if(target instanceof FlowPageModel)
            return (FlowPageModel)wire.getTarget();
        else return null;
    }
    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);
    }
    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
    }
    public void setPage(String page) {
        this.page = page;
    }
    public void setRef(String ref) {
        String oldValue = this.ref;
        this.ref = ref;
        propertyChangeSupport.firePropertyChange(P_ID_REF, oldValue, this.ref);
    }
    public void setViewErrorPage(String viewErrorPage) {
        this.viewErrorPage = viewErrorPage;
    }
    public void setViewErrorPageModel(FlowPageModel model) {
    }
    @Override
    public void setSource(ShapeModel source) {
        if(source != null){
            // A throwaway TreeModel is filled with the new source's outgoing connections so that
            // name and ref clashes are checked among those connections; this runs before
            // super.setSource.
            TreeModel connections = new TreeModel();
            connections.addChildren((TreeModel[])source.getSourceConnections().toArray(
                    new TreeModel[source.getSourceConnections().size()]));
            // An empty name becomes the bare prefix when the source has no connections yet,
            // otherwise getUnique's result from the prefix; a non-empty name that
            // containsChildProperty finds among the connections is replaced the same way.
            if(getName().length() == 0){
                if(connections.getChildCount() == 0)
                    setName(FwConst.FORWARD_REF_NAME_PREFIX);
                else setName(connections.getUnique(FwConst.FORWARD_REF_NAME_PREFIX, ForwardRefModel.P_ID_NAME));
            } else if(connections.containsChildProperty(this, getName(), ForwardRefModel.P_ID_NAME, false))
                setName(connections.getUnique(FwConst.FORWARD_REF_NAME_PREFIX, ForwardRefModel.P_ID_NAME));
            
            // An empty ref is left empty when the source has no connections, so only the first ref
            // on a shape can stay blank; clashes are handled as for the name.
            if(getRef().length() == 0){
                if(connections.getChildCount() > 0)
                    setRef(connections.getUnique(FwConst.FORWARD_REF_ID_PREFIX, ForwardRefModel.P_ID_REF));
            } else if(connections.containsChildProperty(this, getRef(), ForwardRefModel.P_ID_REF, false))
                setRef(connections.getUnique(FwConst.FORWARD_REF_ID_PREFIX, ForwardRefModel.P_ID_REF));
        }
        super.setSource(source);
    }
    
    @Override
    public void setPropertyValue(Object id, Object value){
        // Edits are filtered before super.setPropertyValue applies them: a rejected value is
        // swapped for the current one, so the call still goes through but nothing changes; other
        // ids pass through untouched.
        Object oldValue = null;
        if(id.equals(ForwardRefModel.P_ID_NAME)){
            oldValue = getName();
            TreeModel connections = new TreeModel();
            connections.addChildren((TreeModel[])getSource().getSourceConnections().toArray(
                    new TreeModel[getSource().getSourceConnections().size()]));
            // an empty or duplicate name keeps the current one
            if(value.toString().length() == 0){
                value = oldValue;
            } else if(connections.containsChildProperty(this, (String)value, ForwardRefModel.P_ID_NAME, false))
                value = oldValue;
        } else if(id.equals(ForwardRefModel.P_ID_REF)){
            // Unlike the name, an empty ref is accepted; only a ref already carried by another
            // outgoing connection of the source is rejected.
            oldValue = getRef();
            TreeModel connections = new TreeModel();
            connections.addChildren((TreeModel[])getSource().getSourceConnections().toArray(
                    new TreeModel[getSource().getSourceConnections().size()]));
            if(connections.containsChildProperty(this, (String)value, ForwardRefModel.P_ID_REF, false)) 
                value = oldValue;
        }
        super.setPropertyValue(id, value);
    }
    
    public void createConnection(){
        // The parent FlowModel is where pages are looked up by their "page-name" property, so this
        // must run once the pages of the flow exist.
        FlowModel parent = (FlowModel)lookupParent(FlowModel.class);
        Wire wire = null;
        TreeModel[] wires = getChildren();
        // reconnect view error wires read as children, then drop the children
        for(int i = 0; i < wires.length; i++){
            wire = (Wire)wires[i];
            if(wire instanceof ViewErrorWire){
                wire.setSource(this);
                // getViewErrorPage() still returns the stored name here because this wire is not
                // attached yet.
                wire.setTarget((ShapeModel)parent.getChild(FlowPageModel.class, P_ID_PAGE, getViewErrorPage()));
                if(wire.getTarget() != null){
                    wire.attach();
                    // Clearing the stored name once linked means later reads of the view-error
                    // page come from the wire's target page.
                    setViewErrorPage("");
                }
            }
        }
        // The children were only holders for wires read from XML; the attached wires now stand for
        // them.
        removeChildren();
        // Example: "err" was read and no view-error-wire element was present; a FlowPageModel
        // named "err" in the parent gets a new attached wire and the string is cleared. If no page
        // matches, the string stays, so it is still written back out.
        if(getViewErrorPageModel() == null && viewErrorPage.length() > 0){
            wire = new ViewErrorWire();
            wire.setSource(this);
            // The new wire leaves from this wire's TERMINAL_1_OUT and enters the page at
            // TERMINAL_D_IN.
            wire.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);
            wire.setTargetTerminal(ShapeModel.TERMINAL_D_IN);
            wire.setTarget((ShapeModel)parent.getChild(FlowPageModel.class, P_ID_PAGE, viewErrorPage));
            if(wire.getTarget() != null){
                wire.attach();
                setViewErrorPage("");
            }
        }
    }
    @Override
    public void attachSource(){
        // The source shape is added as a listener only while attached, so it sees changes to this
        // wire's name, ref and description; detachSource removes it again in the same way.
        if(getSource() != null)
            addPropertyChangeListener(getSource());
        super.attachSource();
    }
    @Override
    public void detachSource(){
        if(getSource() != null)
            removePropertyChangeListener(getSource());
        super.detachSource();
    }
}
