/*
 * A PropertyChangeSupport whose four firePropertyChange overloads pass events to the superclass
 * only while the fire flag is set, so setFire(false) lets a caller make changes without notifying
 * listeners.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

/**
 * イベント通知の有効・無効を切り替えられるPropertyChangeSupport
 *
 */
public class DynamicPropertyChangeSupport extends PropertyChangeSupport {

	/**
	 * Events suppressed while this is false are dropped, not queued, so turning it back on does
	 * not replay them.
	 */
	private boolean fire = true;

	/**
	 * Constructor
	 */
	public DynamicPropertyChangeSupport(Object sourceBean) {
		super(sourceBean);
	}

	public void firePropertyChange(PropertyChangeEvent evt) {
		if (this.fire) super.firePropertyChange(evt);
	}

	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
		if (this.fire) super.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, int oldValue,
			int newValue) {
		if (this.fire) super.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		if (this.fire) super.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void setFire(boolean enabled) {
		this.fire = enabled;
	}

	public boolean isFire() {
		return this.fire;
	}

}
