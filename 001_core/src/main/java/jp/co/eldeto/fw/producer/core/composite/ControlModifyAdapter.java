/*
 * Base for adapters that tie one control of a WidgetWrapper to a property of its model: subclasses
 * attach and detach listeners and copy values in either direction in modify, through setProperty
 * and getProperty, which log introspection failures instead of throwing.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

/**
 * コントロールのイベントとモデルのプロパティを同期させる基底クラスです。
 */
public abstract class ControlModifyAdapter {
	/** オーナーのWidgetWrapper */
	protected WidgetWrapper owner;

	public ControlModifyAdapter(WidgetWrapper owner) {
		this.owner = owner;
	}

	public void setOwner(WidgetWrapper owner) {
		this.owner = owner;
	}

	public abstract void addListener();

	public abstract void removeListener();

	/**
	 * @param isModel true：コントロールの値をモデルへ、false：モデルの値をコントロールへ
	 */
	public abstract void modify(boolean isModel);

	protected void setProperty(Object bean, String prop, Object value) {
		try {
			PropertyIntrospector.setProperty(bean, prop, value);
		} catch (IntrospectionException e) {
			CorePlugin.log(e);
		}
	}

	protected Object getProperty(Object bean, String prop) {
		try {
			return PropertyIntrospector.getProperty(bean, prop);
		} catch (IntrospectionException e) {
			// A failed read is logged and returns null, which callers cannot tell apart from a
			// null property value.
			CorePlugin.log(e);
			return null;
		}
	}
}
