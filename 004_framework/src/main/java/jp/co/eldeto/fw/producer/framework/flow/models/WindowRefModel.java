/*
 * Abstract base for a window reference in a flow model, holding a display name, a window reference
 * id, a description and a parent reference name, each published through change events.
 * Property-sheet edits to the name or id are dropped when they are empty or the flow model already
 * contains them. An accepted id change is pushed to the flow pages and forwards that used the old
 * id. Attaching to a parent assigns unique defaults. The parent reference is resolved only when
 * isFrame is true.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * @category model
 */
public abstract class WindowRefModel extends FlowModelBranch {
    public static final String ID = "window-ref";
    
    /**
     * Same string as WindowMappingModel.P_ID_WINDOW_REF_NAME, and also used as the XML node name
     * in the stream classes.
     */
    public static final String P_ID_WINDOW_REF = "window-ref-name";
    public static final String P_ID_NAME = "display-name";
    public static final String P_ID_DESC = "description";
    public static final String P_ID_PARENT_WINDOW_REF = "parent-window-ref-name";
    
    private String name = "";
    private String windowRef = "";
    private String description = "";
    private String parentWindowRefName = "";

    public WindowRefModel() {
        super( ID );
        setResize( true );
        
        addDescriptor(new TextPropertyDescriptor(P_ID_NAME, FwConst.WINDOW_REF_NAME_LABEL));
        addDescriptor(new TextPropertyDescriptor(P_ID_WINDOW_REF, FwConst.WINDOW_REF_ID_LABEL));
        // The parent reference is shown without an editor, and getPropertyValue supplies the
        // parent's label instead of the stored name.
        addDescriptor(new PropertyDescriptor(P_ID_PARENT_WINDOW_REF, FwConst.PARENT_WINDOW_REF_NAME_LABEL));
        addDescriptor(new PropertyDescriptor(P_ID_LOCATION, P_LOCATION));
        addDescriptor(new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
    }
    
    /*
     * Name
     */
    public void setName(String name){
        Object old = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, old, this.name);
    }
    public String getName(){
        return name;
    }

    /*
     * WindowRef
     */
    public void setWindowRef(String windowRef){
        Object old = this.windowRef;
        this.windowRef = windowRef;
        propertyChangeSupport.firePropertyChange(P_ID_WINDOW_REF, old, windowRef);
    }
    public String getWindowRef(){
        return windowRef;
    }
    
    /*
     * Description
     */
    public void setDescription(String description){
        Object old = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, old, description);
    }
    public String getDescription(){
        return description;
    }
    
    /*
     * ParentWindowRefName
     */
    public void setParentWindowRefName(String parentWindowRefName){
        Object old = this.parentWindowRefName;
        this.parentWindowRefName = parentWindowRefName;
        propertyChangeSupport.firePropertyChange(P_ID_PARENT_WINDOW_REF, old, this.parentWindowRefName);
    }
    public String getParentWindowRefName(){
        return parentWindowRefName;
    }
    
    /**
     * window-ref の parent-window-ref-name から parentWindowRefModel を取得する
     * @return parentWindowRefModel が取得できなければnull
     */
    public WindowRefModel getParentWindowRefModel(){
        // Returns null unless isFrame is true; the base isFrame returns false.
        WindowRefModel parentWindowRef = null;
        
        FlowModel flowModel = getFlowModel();
        if( isFrame() ){
            parentWindowRef = flowModel.getWindowRefModel(getParentWindowRefName());
        }
        
        return parentWindowRef;
    }

    public String getLabel() {
        return createLabel(getName(), getWindowRef());
    }
    
    /**
     * For the name or id, an empty value or one the flow model already contains is replaced by the
     * old value, so the superclass stores no change.
     */
    public void setPropertyValue(Object id, Object value) {
        Object old = null;
        
        if( id.equals(P_ID_NAME) ) {
            old = getName();
            if( value.toString().length() == 0 ) {
                value = old;
            } else if( getFlowModel().containsChildProperty(this, (String)value, P_ID_NAME, false) ) {
                value = old;
            }
        } else if( id.equals(P_ID_WINDOW_REF) ){
            old = getWindowRef();
            if( value.toString().length() == 0 ) {
                value = old;
            } else if( getFlowModel().containsChildProperty(this, (String)value, P_ID_WINDOW_REF, false) ){
                value = old;
            }
            // Runs before super.setPropertyValue because getChildList matches on getWindowRef,
            // which still returns the old id here. For example, renaming "w1" to "w2" finds the
            // pages and forwards tagged "w1" and retags them "w2". A rejected value equals old, so
            // nothing is retagged.
            if( old.equals(value) == false ) updateChildWindowRef((String)value);
        }
        
        super.setPropertyValue(id, value);
    }

    public void setParent(TreeModel model) {
        // A non-FlowModel parent throws ClassCastException. A null parent skips this step, but
        // then getUnique throws if a default is still needed. Name and id get separate prefixes
        // and are each generated only when empty.
        if( model != null ) setFlowModel((FlowModel)model);
        
        if( getName().length() == 0 ) {
            setName(model.getUnique(FwConst.WINDOW_REF_NAME_PREFIX, P_ID_NAME));
        }
        if( getWindowRef().length() == 0 ) {
            setWindowRef(model.getUnique(FwConst.WINDOW_REF_ID_PREFIX, P_ID_WINDOW_REF));
        }

        super.setParent(model);
    }

    /**
     * Copies all four strings through the setters, so the target fires an event for each.
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        WindowRefModel model = (WindowRefModel)target;
        model.setName(getName());
        model.setWindowRef(getWindowRef());
        model.setDescription(getDescription());
        model.setParentWindowRefName(getParentWindowRefName());
    }

    public Object getPropertyValue(Object id) {
        // Returns the resolved parent's label, or an empty string when no parent resolves.
        if( id.equals(P_ID_PARENT_WINDOW_REF) ) {
            return getParentWindowRefLabel();
        }
        return super.getPropertyValue(id);
    }

    private String getParentWindowRefLabel() {
        String result = "";
        WindowRefModel parentWindowRefModel = getParentWindowRefModel();
        if( parentWindowRefModel != null ) {
            result = parentWindowRefModel.getLabel();
        }
        return result;
    }
    
    /**
     * Returns false here, which makes getParentWindowRefModel return null unless a subclass
     * overrides this.
     */
    public boolean isFrame() {
        return false;
    }

    /**
     * window-refの子供（ここでは、現在のモデルが所属するフローモデル内の
     * FlowPageモデルとForwardモデルからwindowRefに対応するもの）を取得します。
     */
    public List getChildList(){
        // Flow pages come first, then forwards, each kept when its window reference name equals
        // this id; a missing flow model throws here, which updateChildWindowRef guards against.
        FlowModel flowModel = getFlowModel();
        java.util.ArrayList result = new java.util.ArrayList();
        
        jp.co.eldeto.fw.producer.core.models.TreeModel[] flowPages = flowModel.getChildren(FlowPageModel.class);
        for( int i = 0; i < flowPages.length; i++ ){
            FlowPageModel flowPage = (FlowPageModel)flowPages[i];
            if( this.getWindowRef().equals(flowPage.getWindowRefName()) ){
                result.add(flowPage);
            }
        }
        
        jp.co.eldeto.fw.producer.core.models.TreeModel[] forwards = flowModel.getChildren(ForwardModel.class);
        for( int i = 0; i < forwards.length; i++ ){
            ForwardModel forward = (ForwardModel)forwards[i];
            if( this.getWindowRef().equals(forward.getWindowRefName()) ){
                result.add(forward);
            }
        }
        
        return result;
    }
    
    /**
     * 子供（ここでは、現在のモデルが所属するフローモデル内のモデルから
     * windowRefに対応するもの）に対して、窓参照IDを変更します。
     */
    private void updateChildWindowRef( String newValue ){
        if( getFlowModel() == null ) return;
        
        List children = getChildList();
        for( int i = 0; i < children.size(); i++ ){
            // Only FlowModelLeaf entries are retagged; any other entry is skipped.
            if( children.get(i) instanceof FlowModelLeaf ){
                FlowModelLeaf leaf = (FlowModelLeaf)children.get(i);
                leaf.setWindowRefName(newValue);
            }
        }
    }

}
