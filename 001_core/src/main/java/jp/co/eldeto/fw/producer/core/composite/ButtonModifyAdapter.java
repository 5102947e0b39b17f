/*
 * Connects a Button to its owning WidgetWrapper by registering the owner itself as selection
 * listener; modify does nothing, so no value is copied in either direction.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.widgets.Button;

/**
 * Buttonのイベントとプロパティの変更を同期させるクラスです。
 * 
 */
public class ButtonModifyAdapter extends ControlModifyAdapter {
	private Button ctrl;

	/**
	 * インスタンスを生成します。
	 * @param owner オーナーのWidgetWrapper
	 */
	public ButtonModifyAdapter(WidgetWrapper owner) {
		super(owner);
		// The owner's widget must be a Button, or this cast throws ClassCastException.
		ctrl = (Button) owner.getWidget();
	}

	/**
	 * Listenerを追加します。
	 */
	public void addListener() {
		ctrl.addSelectionListener(owner);
	}
	/**
	 * Listenerを取り外します。
	 */
	public void removeListener() {
		ctrl.removeSelectionListener(owner);
	}

	/**
	 * @see jp.co.eldeto.fw.producer.core.composite.ControlModifyAdapter#modify(boolean)
	 */
	public void modify(boolean isModel) {
	}

}
