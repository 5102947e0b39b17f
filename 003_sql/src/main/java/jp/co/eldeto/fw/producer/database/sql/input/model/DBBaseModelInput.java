package jp.co.eldeto.fw.producer.database.sql.input.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the input mapping models: a node with a parent, ordered children and property change
 * support. The edit parts listen for "__figure__property", "__child__property" and "_table_reSize".
 */
public class DBBaseModelInput {

	public static final String P_FIGURE = "__figure__property";

	public static final String P_CHILD = "__child__property";

	public static final String P_RESIZE = "_table_reSize";

	public static final String P_SOURCE_CONN = "__source__connection";

	public static final String P_TARGET_CONN = "__target__connection";

	protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	private List children = new ArrayList();

	private DBBaseModelInput parent;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		listeners.firePropertyChange(name, oldValue, newValue);
	}

	/**
	 * The live child list.
	 */
	public List getChildren() {
		return children;
	}

	public void addChild(DBBaseModelInput child) {
		children.add(child);
		child.setParent(this);
		firePropertyChange(P_CHILD, null, child);
	}

	public void removeChild(DBBaseModelInput child) {
		children.remove(child);
		firePropertyChange(P_CHILD, child, null);
	}

	public DBBaseModelInput getParent() {
		return parent;
	}

	public void setParent(DBBaseModelInput parent) {
		this.parent = parent;
	}

	/**
	 * The name shown for this node in the mapping rows; null for nodes without one.
	 */
	public String getName() {
		return null;
	}
}
