/*
 * Copies a CLabel's text to or from the owner's model property in modify; addListener and
 * removeListener are empty because a label raises no edit events, so copying happens only when
 * modify is called.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.custom.CLabel;

/**
 * CLabelのイベントとプロパティの変更を同期させるクラスです。
 * 
 */
public class CLabelModifyAdapter extends ControlModifyAdapter {
	CLabel ctrl;

	/**
	 * インスタンスを生成します。
	 * @param owner オーナーのWidgetWrapper
	 */
	public CLabelModifyAdapter(WidgetWrapper owner) {
		super(owner);
		ctrl = (CLabel) owner.getWidget();
	}

	/**
	 * @see jp.co.eldeto.fw.producer.core.composite.ControlModifyAdapter#addListener()
	 */
	public void addListener() {
	}
	/**
	 * @see jp.co.eldeto.fw.producer.core.composite.ControlModifyAdapter#removeListener()
	 */
	public void removeListener() {
	}


	/**
	 * @see jp.co.eldeto.fw.producer.core.composite.ControlModifyAdapter#modify(boolean)
	 */
	public void modify(boolean isModel) {
		if (isModel) {
			setProperty(owner.getModel(), owner.getProperty(), ctrl.getText());
		} else {
			// The property value is cast to String and passed straight to setText.
			ctrl.setText((String) getProperty(owner.getModel(), owner.getProperty()));
		}
	}

}
