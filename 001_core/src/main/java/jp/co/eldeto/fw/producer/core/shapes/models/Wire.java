/*
 * Connection model between a source and a target ShapeModel, each reached through a named
 * terminal, with an editable list of bendpoints. attach and detach add or remove this wire in the
 * endpoints' output and input lists. setSource, setSourceTerminal and the bendpoint edits fire
 * property change events. It also carries a line color and a tooltip, which is either fixed text
 * or the value of a property chosen by id. It remembers the last bendpoint added, inserted or set
 * as the active point.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class Wire extends ShapeModel {

    public static final String ID = "wire";
    // プロパティ
    public static final String P_ID_SOURCE 	= "source";
    public static final String P_ID_TARGET 	= "target";    
    public static final String P_ID_ANCHOR 	= "anchor";

    /**
     * Wire コンストラクタ.
     */
    public Wire() {
        // Wires have no location entry in the property sheet.
        super(ID);
        removeDescriptor(P_ID_LOCATION);
    }

    /**
     * Black by default, created on the default display.
     */
    private Color color = new Color(Display.getDefault(), 0, 0, 0);

    protected boolean value;
    protected ShapeModel source;
    protected ShapeModel target;
    protected String sourceTerminal;
    protected String targetTerminal;
    protected List bendpoints =  new ArrayList();
    /**
     * Id of the property whose value becomes the tooltip text. Null or empty turns that lookup
     * off.
     */
    private String toolTipID = null;
    private String toolTip = null;
    
    /**
     * 最後のポイント（クリックされたポイント）
     */
    private Bendpoint activePoint = null;
    

    /**
     * attachSource 
     */
    public void attachSource() {
        // A null source is skipped, so a wire can be attached while only one end is set.
        if (getSource() == null)
            return;
        getSource().connectOutput(this);
    }

    public void attachTarget() {
        if (getTarget() == null)
            return;
        getTarget().connectInput(this);
    }

    public void detachSource() {
        if (getSource() == null)
            return;
        getSource().disconnectOutput(this);
    }

    public void detachTarget() {
        if (getTarget() == null)
            return;
        getTarget().disconnectInput(this);
    }

    public void attach() {
        // Source first, then target. Either end is skipped while it is unset.
        attachSource();
        attachTarget();
    }

    public void detach() {
        detachSource();
        detachTarget();
    }

    /**
     * @return List
     */
    public List getBendpoints() {
        return bendpoints;
    }

    /**
     * @return ShapeModel
     */
    public ShapeModel getSource() {
        return source;
    }

    /**
     * @return String
     */
    public String getSourceTerminal() {
        return sourceTerminal;
    }

    /**
     * @return ShapeModel
     */
    public ShapeModel getTarget() {
        return target;
    }

    /**
     * @return String
     */
    public String getTargetTerminal() {
        return targetTerminal;
    }

    /**
     * @return boolean
     */
    public boolean getValue() {
        return value;
    }

    /**
     * Bendpoint を挿入します.
     */
    public void insertBendpoint(int index, Bendpoint point) {
        // The inserted point becomes the active point. The event carries no values, and with null
        // old and new values it always fires, so listeners reread the whole list.
        getBendpoints().add(index, point);
        activePoint = point;
        propertyChangeSupport.firePropertyChange("bendpoint", null, null);
    }

    public void removeBendpoint(int index) {
        // Removing the active point makes getActivePoint return null afterwards.
        getBendpoints().remove(index);
        propertyChangeSupport.firePropertyChange("bendpoint", null, null);
    }

    public void setBendpoint(int index, Bendpoint point) {
        getBendpoints().set(index, point);
        activePoint = point;
        propertyChangeSupport.firePropertyChange("bendpoint", null, null);
    }

    public void setBendpoints(List points) {
        // Keeps the given list itself, so later changes made through that list show up here
        // without events.
        bendpoints = points;
        propertyChangeSupport.firePropertyChange("bendpoint", null, null);
    }

    /**
     * Changes only the field, so the wire stays in the old source's outputs. Callers detach before
     * the change and attach afterwards to keep the endpoint lists in step.
     */
    public void setSource(ShapeModel e) {
        Object old = source;
        source = e;        
        propertyChangeSupport.firePropertyChange(P_ID_SOURCE, old, source);
    }

    public void setSourceTerminal(String terminal) {
        Object old = sourceTerminal;
        sourceTerminal = terminal;        
        propertyChangeSupport.firePropertyChange("sourceTerminal", old, sourceTerminal);
    }

    /**
     * Like setSource, this changes only the field, and it also fires no event.
     */
    public void setTarget(ShapeModel e) {
        target = e;
    }

    public void setTargetTerminal(String terminal) {
        targetTerminal = terminal;
    }

    
    public String toString() {
        // Gives, for example, Wire(src,1->tgt,A), using each endpoint's own toString.
        return "Wire(" + getSource() + "," + getSourceTerminal() + "->" + getTarget() + "," + getTargetTerminal() + ")";
    }

    /**
     * Appends and marks the point active, but unlike insertBendpoint fires no event.
     */
    public void addBendpoint(Bendpoint point) {
        bendpoints.add(point);
        activePoint = point;
    }

    /**
     * @return 文字列を返します。
     */
    public String getToolTipID() {
        return toolTipID;
    }

    /**
     * ToolTip に表示するプロパティIDを設定します。
     */
    public void setToolTipID(String toolTipID) {
        this.toolTipID = toolTipID;
    }
    
    
    /**
     * ToolTipの表示ラベルを返します.ヌルの場合は返しません.
     */
    public Label getToolTipLabel(){
    	
    	// Text from the property comes first. An empty result counts as none and falls back to the
    	// fixed tooltip.
    	String text = this.getToolTipText();
    	
    	if( text==null || text.length()==0 ){
    		text = null;
    	}
    	
    	if( text == null ){
    		text = this.getToolTip();
    	}
    	
    	if(text != null) {
    		// For example, with no toolTipID and a toolTip of "X", this gives a Label reading X;
    		// with neither set, it gives null.
    		return new Label( text );
    	}
    	
    	return null;
    }
    
    
    
    /**
     * プロパティIDがセットされている場合該当するプロパティを表示させます。
     */
    public String getToolTipText() {
    	
    	// A null or empty id means there is no property text.
    	if( toolTipID==null ) return null;
    	if( toolTipID.length()==0 ) return null;
    	
        try {
			// A null property value gives null.
			Object value = PropertyIntrospector.getProperty(this, toolTipID);
			return value == null ? null : value.toString();
		} catch (IntrospectionException e) { 
			// A property name that cannot be read gives null rather than an exception.
			return null;
		}
    }
    
    
	/**
	 * 線の色を返します.
	 */
	public Color getColor() {
		return color;
	}    
    
	/**
	 * 
	 * @param r
	 * @param g
	 * @param b
	 */
	public void setColor(int r, int g, int b) {
		// Each call makes a new Color on the default display.
		this.color = new Color(Display.getDefault(), r, g, b);
	}

	public String getToolTip() {
		return toolTip;
	}
	
	

	/**
	 * @param string
	 */
	public void setToolTip(String string) {
		toolTip = string;
	}

	
	/**
	 * 最後のポイント（クリックされたポイント）取得します.
	 */
	public Bendpoint getActivePoint(){
		// The remembered point counts only while it is still in the list. Once a removal takes it
		// out, null is returned.
		if( bendpoints.contains(this.activePoint)){
			return this.activePoint;
		}
		return null;
	}
	
	/**
	 * 最後のポイント（クリックされたポイント）インデックスを取得します.
	 */
	public int getActivePointIndex(){
		// Returns -1 when the active point is not found in the list.
		return bendpoints.indexOf(activePoint);
	}

	/**
	 * 最後のポイント（クリックされたポイント）を設定します.
	 * @param activePoint
	 */
	public void setActivePoint( Bendpoint activePoint ){
		this.activePoint = activePoint;
	}
}
