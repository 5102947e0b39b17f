/*
 * Models one window mapping inside a flow component: it holds a window reference name and a window
 * name, and fires property change events when either changes. Edits to the window name from the
 * property sheet are vetted. Empty values, values the parent already reports as present, and
 * reserved target names all leave the old name in place. When the model is attached to a parent,
 * it first receives a unique default window name. It can also collect the forward and page
 * mappings of its flow component that share its window reference, and it picks popup or frame
 * icons from its shape type.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * @category model
 */
public class WindowMappingModel extends FlowCompBranch {
    /**
     * Passed to the superclass constructor as this model's kind identifier.
     */
    public static final String ID = "window-mapping";
    
    /**
     * These ids serve as the property-sheet ids, the change-event names and the XML node names in
     * the stream class; "window-ref-name" is the same string WindowRefModel uses for its reference
     * id.
     */
    public static final String P_ID_WINDOW_REF_NAME = "window-ref-name";
    public static final String P_ID_WINDOW_NAME = "window-name";
    public static final String P_ID_UPDATE = "update";
    
    public static final String TYPE_POPUP = "popup";
    public static final String TYPE_FRAME = "frame";
    /**
     * The small and large constants hold the same image path, so both icon sizes load the same
     * image.
     */
    public static String POPUP_WINDOW_SMALL_ICON = "flow/PopupWindow16.gif";
    public static String POPUP_WINDOW_LARGE_ICON = "flow/PopupWindow16.gif";
    public static String FRAME_SMALL_ICON = "flow/Frame16.gif";
    public static String FRAME_LARGE_ICON = "flow/Frame16.gif";
    
    /**
     * Names rejected by checkIllegalWindowName; the match is exact and case-sensitive.
     */
    private final String[] illegalWindowNames = {"_blank", "_self", "_parent", "_top"};
    
    private String windowRef = "";
    private String windowName = "";
    /**
     * Stays empty until setShapeType is called, and while empty both isPopupWindow and isFrame
     * return false.
     */
    private String type = "";
    private String parentPage = "";
    
    public WindowMappingModel() {
        super(ID);
        setResize(false);
        
        // The reference name uses a plain PropertyDescriptor, so the property sheet shows it
        // without an editor; the window name gets a text editor.
        addDescriptor(new PropertyDescriptor(P_ID_WINDOW_REF_NAME, FwConst.WINDOW_REF_ID_LABEL));
        addDescriptor(new TextPropertyDescriptor(P_ID_WINDOW_NAME, FwConst.WINDOW_NAME_ID_LABEL));
    }
    
    /*
     * WindowRefName
     */
    public void setWindowRefName(String windowRef){
        // The old value is captured before assignment so listeners receive both old and new
        // values.
        Object old = this.windowRef;
        this.windowRef = windowRef;
        propertyChangeSupport.firePropertyChange(P_ID_WINDOW_REF_NAME, old, windowRef);
    }
    public String getWindowRefName(){
        return windowRef;
    }
    
    /*
     * WindowName
     */
    public void setWindowName(String windowName){
        Object old = this.windowName;
        this.windowName = windowName;
        propertyChangeSupport.firePropertyChange(P_ID_WINDOW_NAME, old, windowName);
    }
    public String getWindowName(){
        return windowName;
    }

    /*
     * Model
     */
    public String getLabel() {
        return createLabel(getWindowName(), getWindowRefName());
    }

    /**
     * A window name that is empty, reported as present by the parent, or reserved is swapped for
     * the current name before reaching the superclass, so the edit is a no-op; for example "_top"
     * keeps "window1". Other ids pass through unchanged.
     */
    public void setPropertyValue(Object id, Object value) {
        Object old = null;
        
        if( id.equals(P_ID_WINDOW_NAME) ){
            old = getWindowName();
            // value.toString() is called without a null check, so a null value throws here.
            if( value.toString().length() == 0 ) {
                value = old;
            } else if( checkUniqueValue( value, P_ID_WINDOW_NAME ) == false || checkIllegalWindowName( value ) == false ){
                value = old;
            }
        }
        
        super.setPropertyValue(id, value);
    }
    
    private boolean checkUniqueValue( Object value, String propertyName ){
        Object targetValue = value;
        // Casts the value to String, so a non-string value throws ClassCastException; the parent's
        // answer is negated, so true means the name was not found.
        boolean result = getParent().containsChildProperty(this, (String)targetValue, propertyName, false);
        return !result;
    }

    /**
     * ウィンドウ名が予約名（_blank 等）でないかチェックをします。
     * 
     * @param value ウィンドウ名
     * @return 使用できる場合はtrue
     */
    private boolean checkIllegalWindowName( Object value ){
        boolean result = true;
        String newWindowName = (String)value;
        for ( int i = 0; i < illegalWindowNames.length; i++ ) {
            if( newWindowName.equals(illegalWindowNames[i]) ){
                result = false;
                break;
            }
        }
        return result;
    }

    /*
     * COPY
     */
    public void setParent(TreeModel model) {
        // The flow component is recorded only for FlowCompModel parents, and getChildList depends
        // on it. An empty window name is replaced with a name unique under the new parent before
        // super.setParent runs; with a null parent and an empty name, this call throws.
        if( model instanceof FlowCompModel ) {
            setFlowComp((FlowCompModel)model);
        }
        if( this.getWindowName().length() == 0 ){
            setWindowName(model.getUnique(FwConst.WINDOW_NAME_ID_PREFIX, P_ID_WINDOW_NAME));
        }
        super.setParent(model);
    }

    /**
     * Only the two names are copied, through the setters, so the target fires change events; shape
     * type and parent page are not copied.
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        WindowMappingModel model = (WindowMappingModel)target;
        model.setWindowRefName(getWindowRefName());
        model.setWindowName(getWindowName());
    }
    
    public Object getPropertyValue(Object id) {
        // The reference name is answered here directly; every other id is left to the superclass.
        if( id.equals(P_ID_WINDOW_REF_NAME) ) {
            return getWindowRefName();
        }
        return super.getPropertyValue(id);
    }
    
    /**
     * windowRefの子供（ここでは、現在のモデルが所属するフローコンポーネント内の
     * ForwardMapingモデルとFlowPageMappingモデルからwindowRefに対応するもの）
     * を取得します。
     */
    public List getChildList(){
        // Needs the flow component set by setParent; if it was never set, this throws. Forward
        // mappings come first, then page mappings, each kept only when its window reference name
        // equals this one.
        FlowCompModel flowComp = getFlowComp();
        java.util.ArrayList result = new java.util.ArrayList();
        
        jp.co.eldeto.fw.producer.core.models.TreeModel[] forwardMappes = flowComp.getChildren(ForwardMappingModel.class);
        for( int i = 0; i < forwardMappes.length; i++ ){
            ForwardMappingModel forwardMap = (ForwardMappingModel)forwardMappes[i];
            if( this.getWindowRefName().equals(forwardMap.getWindowRefName()) ){
                result.add(forwardMap);
            }
        }
        
        jp.co.eldeto.fw.producer.core.models.TreeModel[] flowPageMappes = flowComp.getChildren(FlowPageMappingModel.class);
        for( int i = 0; i < flowPageMappes.length; i++ ){
            FlowPageMappingModel flowPageMap = (FlowPageMappingModel)flowPageMappes[i];
            if( this.getWindowRefName().equals(flowPageMap.getWindowRefName()) ){
                result.add(flowPageMap);
            }
        }
        
        return result;
    }
    
    /*
     * ShapeType
     */
    public void setShapeType(String type) {
        // Shape type and parent page change without firing events; update() is the way to signal
        // listeners.
        this.type = type;
    }
    public String getShapeType() {
        return type;
    }
    
    /*
     * ShapeParentPage
     */
    public void setParentPage( String parentPage ) {
        this.parentPage = parentPage;
    }
    public String getParentPage() {
        return this.parentPage;
    }

    public boolean isPopupWindow() {
        return type.equals(TYPE_POPUP);
    }

    public boolean isFrame() {
        return type.equals(TYPE_FRAME);
    }

    public void update() {
        // PropertyChangeSupport fires even with null old and new values, because the equality
        // check that suppresses events applies only when both values are non-null.
        propertyChangeSupport.firePropertyChange(P_ID_UPDATE, null, null);
    }

    public Image getLargeIcon() {
        // The icon is cached on first use, so a later change of shape type does not change it; any
        // type other than popup gets the frame icon.
        if( largeIcon != null ) {
            return largeIcon;
        }

        if( isPopupWindow() ){
            largeIcon = FrameworkPlugin.getImage(POPUP_WINDOW_LARGE_ICON);
        } else {
            largeIcon = FrameworkPlugin.getImage(FRAME_LARGE_ICON);
        }

        return largeIcon;
    }
    
    public Image getSmallIcon() {
        if( smallIcon != null ) {
            return smallIcon;
        }
        
        if( isPopupWindow() ){
            smallIcon = FrameworkPlugin.getImage(POPUP_WINDOW_SMALL_ICON);
        } else {
            smallIcon = FrameworkPlugin.getImage(FRAME_SMALL_ICON);
        }

        return smallIcon;
    }

}
