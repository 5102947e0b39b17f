/*
 * Keeps a CCombo's text and a model property in step: the owner WidgetWrapper receives modify
 * events, and modify copies the text into the model when isModel is true or the model value into
 * the text otherwise.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.custom.CCombo;

/**
 * CComboのイベントとプロパティの変更を同期させるクラスです。
 * 
 */
public class CComboModifyAdapter extends ControlModifyAdapter {
	CCombo ctrl;

	/**
	 * インスタンスを生成します。
	 * @param owner オーナーのWidgetWrapper
	 */
	public CComboModifyAdapter(WidgetWrapper owner) {
		super(owner);
		ctrl = (CCombo) owner.getWidget();
	}

	/**
	 * Listenerを追加します。
	 */
	public void addListener() {
		ctrl.addModifyListener(owner);
	}
	/**
	 * Listenerを取り外します。
	 */
	public void removeListener() {
		ctrl.removeModifyListener(owner);
	}


	/**
	 * @see jp.co.eldeto.fw.producer.core.composite.ControlModifyAdapter#modify(boolean)
	 */
	public void modify(boolean isModel) {
		if (isModel) {
			setProperty(owner.getModel(), owner.getProperty(), ctrl.getText());
		} else {
			String text = (String) getProperty(owner.getModel(), owner.getProperty());
			// A null property value is shown as an empty string.
			ctrl.setText(text == null ? "" : text);
		}
	}

}
