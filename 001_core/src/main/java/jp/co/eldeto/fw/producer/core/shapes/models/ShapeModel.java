/*
 * Base model for diagram shapes and wires. It holds a location, a size, lists of incoming and
 * outgoing wires and a list of property-sheet descriptors, and it acts as an Eclipse
 * IPropertySource. Changes to location, size and connections go out as property change events.
 * Wires enter the lists through connectInput and connectOutput, and getConnections merges the two
 * lists. Size and location values are wrapped in nested property sources; other properties are
 * read and written by name through PropertyIntrospector.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ShapeModel extends TreeModel implements IPropertySource {

    /** プロパティのITEM.*/ 
    protected ArrayList descriptors = null;

    /** 大きなアイコンイメージ*/ 
    protected Image largeIcon;

    /** 小さなアイコンイメージ*/ 
    protected Image smallIcon;
    
    boolean resize;
    
    boolean single;
    
    /**
     * Class paired with the single flag. The constructor sets it to null.
     */
    Class singleClass;  
     
    /**
     * Wires whose target is this shape. Initial capacity 4, growing by 4.
     */
    protected Vector inputs = new Vector(4, 4);

    /**
     * Wires whose source is this shape, with the same capacity rules as inputs.
     */
    protected Vector outputs = new Vector(4, 4);
    
    /**
     * A mutable Point held by reference: initRect writes into it and getLocation returns it
     * without copying.
     */
    private  Point     location = new Point(0,0);
     
    /**
     * -1 by -1 until a size is set. initRect writes into this same object.
     */
    private  Dimension size = new Dimension(-1, -1);
    

    // property ID's
    public static final String INPUTS = "inputs";
    public static final String OUTPUTS = "outputs";
    
    /**
     * Output terminals are named by digits and input terminals by letters.
     */
    public static String TERMINAL_1_OUT = "1"; 
    public static String TERMINAL_2_OUT = "2";
    public static String TERMINAL_3_OUT = "3";
    public static String TERMINAL_4_OUT = "4";

    public static String TERMINAL_A_IN = "A";
    public static String TERMINAL_B_IN = "B";    
    public static String TERMINAL_C_IN = "C";
    public static String TERMINAL_D_IN = "D";

    // property IDs
    public static String P_ID_SIZE 		= "size";
    public static String P_ID_X 		= "x";
    public static String P_ID_Y 		= "y";
    public static String P_ID_LOCATION  = "location";
    public static String P_ID_WIDTH 	= "width";
    public static String P_ID_HEIGHT 	= "height";
    
    /**
     * Display names for the size and location descriptors, taken from CoreConst.
     */
    public static String P_SIZE 	= CoreConst.SIZE_NAME_LABEL ;
    public static String P_LOCATION = CoreConst.LOCATION_NAME_LABEL ;
    
    

    /**
     * Every shape starts with only the location descriptor. Subclasses then add or drop
     * descriptors; Wire and ShapeDiagramModel remove location, for example.
     */
    public ShapeModel(String id) {
        super(id);
        setResize(false);
        setSingle(false);
        setSingleClass(null);
        // The list is created before addDescriptor runs, because addDescriptor appends to it.
        descriptors = new ArrayList();
        addDescriptor(new PropertyDescriptor(P_ID_LOCATION, P_LOCATION));
    }
    
    /**
     * 入力端子を追加します.
     */
    public void connectInput(Wire w) {
        inputs.addElement(w);
        // The old value is null, so the event always fires, carrying the wire as its new value.
        propertyChangeSupport.firePropertyChange(INPUTS, null, w);
    }

    /**
     * 出力端子を追加します.
     */
    public void connectOutput(Wire w) {
        outputs.addElement(w);
        propertyChangeSupport.firePropertyChange(OUTPUTS, null, w);
    }

    /**
     * 入力端子を削除します.
     */
    public void disconnectInput(Wire w) {
        inputs.removeElement(w);
        propertyChangeSupport.firePropertyChange(INPUTS, null, w);
    }

    /**
     * 出力端子を削除します.
     */
    public void disconnectOutput(Wire w) {
        // Uses the same event name as connectOutput. Listeners must check the lists themselves to
        // tell an add from a remove.
        outputs.removeElement(w);
        propertyChangeSupport.firePropertyChange(OUTPUTS, null, w);
    }

    /**
     * すべての入力端子を削除します.
     */
    public void disconnectInputs() {
        // Loops over a copy, because detachTarget removes each wire from inputs during the loop.
        // Each wire is also taken out of its source's outputs.
        Iterator i = getTargetConnections().iterator();
        while (i.hasNext()) {
            Wire element = (Wire) i.next();
            element.detachSource();
            element.detachTarget();
        }
    }

    /**
     * すべての出力端子を削除します.
     */
    public void disconnectOutputs() {
        // Same as disconnectInputs, but over the outgoing wires; each one is cut at both of its
        // ends.
        Iterator i = getSourceConnections().iterator();
        while (i.hasNext()) {
            Wire element = (Wire) i.next();
            element.detachSource();
            element.detachTarget();
        }
    }

    /**
     * 出力・入力のすべての接続情報を取得します.
     *	
     * 
     * @return Vector
     */
    public Vector getConnections() {
        // Outputs come first, then inputs. A wire whose source and target are both this shape
        // appears twice.
        Vector v = (Vector) outputs.clone();
        Iterator i = inputs.iterator();
        while (i.hasNext()) {
            v.addElement(i.next());
        }
        return v;
    }

    /**
     * 　位置情報を返します.
     * <P>
     * Point location を返す.
     * </P>
     * @return 位置情報
     */
    public Point getLocation() {
        // Returns the stored object itself, so a caller that changes it alters the model without
        // any event.
        return location;
    }

    /**
     * サイズ情報を取得します.
     * <P>
     * Dimension size を返します.
     * </P>
     * @return サイズ情報
     */
    public Dimension getSize() {

        return size;
    }

    /**
     * 出力端子を取得します.
     * 
     * @return Vector
     */
    public Vector getSourceConnections() {
        // Returns a copy, so callers may iterate while wires are being attached or detached.
        return (Vector) outputs.clone();
    }

    /**
     * 入力端子を取得します.
     * <P>
     * @return Vector
     */
    public Vector getTargetConnections() {
        return (Vector) inputs.clone();
    }

    /**
     * 位置を設定します.
     * <P>
     * @param location 位置情報
     */
    public void setLocation(Point location) {
        // An equal location fires nothing. Otherwise the given Point is kept as is, not copied.
        if (this.location.equals(location))
            return;
        Point oldValue = this.location;
        this.location = location;
        propertyChangeSupport.firePropertyChange(P_ID_LOCATION, oldValue, this.location);
    }

    /**
     * サイズを設定します.
     * <P>
     * @param size サイズ情報
     */
    public void setSize(Dimension size) {
        // An equal size fires nothing. Otherwise the given Dimension is kept as is, not copied.
        if (this.size.equals(size))
            return;
        Dimension oldValue = this.size;
        this.size = size;
        propertyChangeSupport.firePropertyChange(P_ID_SIZE, oldValue, this.size);
    }

    /**
     * このモデルは、リサイズ可能かどうかを判定します.
     * @return boolean
     */
	public boolean isResize() {
		return resize;
	}

    /**
     * single フラグを返します.
     * @return boolean
     */
	public boolean isSingle() {
		return single;
	}


	/**
	 * @return Class
	 */
	public Class getSingleClass() {
		return singleClass;
	}

	/**
	 * @param b
	 */
	public void setResize(boolean b) {
		resize = b;
	}

	/**
	 * @param b
	 */
	public void setSingle(boolean b) {
		single = b;
	}

	/**
	 * @param clazz
	 */
	public void setSingleClass(Class clazz) {
		singleClass = clazz;
	}

	/**
	 * @return Image
	 */
	public Image getLargeIcon() {
		return largeIcon;
	}

	/**
	 * @return Image
	 */
	public Image getSmallIcon() {
		return smallIcon;
	}

	/**
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void initRect(int x, int y, int width, int height) {
		// Changes location and size in place and fires no events.
		location.x = x;
		location.y = y;
		size.width = width;
		size.height = height;
	}

    /**
     * @param pd
     */
    public void addDescriptor(IPropertyDescriptor pd) {
        descriptors.add(pd);
    }

    public void removeDescriptors() {
        descriptors.clear();
    }

    /**
     * @param id
     */
    public void removeDescriptor(String id) {
        // An id with no matching descriptor is ignored.
        IPropertyDescriptor pd = getDescriptor(id);
        if (pd != null) {
            descriptors.remove(pd);
        }
    }

    /**
     * 
     * @return IPropertyDescriptor
     */
    public IPropertyDescriptor getDescriptor(String id) {
        // Linear search by descriptor id. The first match is returned, or null if none matches.
        Iterator i = descriptors.iterator();
        while (i.hasNext()) {
            IPropertyDescriptor pd = (IPropertyDescriptor) i.next();
            if (pd.getId().equals(id)) {
                return pd;
            }
        }
        return null;
    }

    /**
     * @see IPropertySource#getEditableValue()
     */
    public Object getEditableValue() {
        // The property sheet edits this model directly.
        return this;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
     */
    public IPropertyDescriptor[] getPropertyDescriptors() {
        // Returns a new array in descriptor order.
        return (IPropertyDescriptor[]) descriptors.toArray(
                new IPropertyDescriptor[descriptors.size()]);
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
     */
    public Object getPropertyValue(
            Object id) {
        // Size and location are wrapped so the sheet can show their parts. For example, the id
        // "size" gives a DimensionPropertySource over getSize().
        if (P_ID_SIZE.equals(id)) {
            return new DimensionPropertySource(getSize());
        }
        if (P_ID_LOCATION.equals(id)) {
            return new LocationPropertySource(getLocation());
        }
        // Other ids are looked up by name. An IntrospectionException shows in the sheet as an
        // empty string.
        try {
         	return PropertyIntrospector.getProperty(this, (String) id);
		} catch (IntrospectionException e) {
			return "";
		}    
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(java.lang.Object)
     */
    public boolean isPropertySet(
            Object id) {
        // Always true, so every property is reported as set. resetPropertyValue accordingly does
        // nothing.
        return true;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(java.lang.Object)
     */
    public void resetPropertyValue(
            Object id) {
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object, java.lang.Object)
     */
    public void setPropertyValue(
            Object id,
            Object value) {
        if (P_ID_SIZE.equals(id)) {
            DimensionPropertySource dimPS = (DimensionPropertySource) value;
            // A new Dimension is built from the edited value. setSize then fires only if it
            // differs from the current size.
            setSize(new Dimension(dimPS.getValue()));

        } else if (P_ID_LOCATION.equals(id)) {
            LocationPropertySource locPS = (LocationPropertySource) value;
            // The same applies to location: a new Point is built, and setLocation ignores it if it
            // equals the current one.
            setLocation(new Point(locPS.getValue()));

        } else {
        	try {
        		// Other ids are written by name. Failures are printed to stderr and not rethrown.
        		PropertyIntrospector.setProperty(this, (String) id, value);				
        	} catch (IntrospectionException e) {
				
        		e.printStackTrace();
			}   
        }
    }

}
