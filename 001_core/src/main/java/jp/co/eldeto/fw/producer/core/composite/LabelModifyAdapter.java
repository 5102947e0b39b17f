package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.widgets.Label;

/**
 * Labelのイベントとプロパティの変更を同期させるクラスです。
 * 
 */
public class LabelModifyAdapter extends ControlModifyAdapter {
	Label ctrl;

	/**
	 * インスタンスを生成します。
	 * @param owner オーナーのWidgetWrapper
	 */
	public LabelModifyAdapter(WidgetWrapper owner) {
		super(owner);
		ctrl = (Label) owner.getWidget();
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
		// A Label has no edit events, so no listener is attached and values are copied only when
		// modify is called. The model value must be a String.
		if (isModel) {
			setProperty(owner.getModel(), owner.getProperty(), ctrl.getText());
		} else {
			String text = (String) getProperty(owner.getModel(), owner.getProperty());
			ctrl.setText(text == null ? "" : text);
		}
	}

}
