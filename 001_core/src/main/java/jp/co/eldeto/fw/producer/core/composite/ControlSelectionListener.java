/*
 * Selection listener that keeps the control given at construction and forwards widgetSelected to
 * an overload receiving it, so one class can serve many controls; default selection is ignored and
 * the overload does nothing until overridden.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 対象コントロールを持つ選択リスナです。サブクラスは widgetSelected(Object, SelectionEvent) を実装します。
 */
public class ControlSelectionListener implements SelectionListener {

	/** 対象コントロール */
	private Object control;

	public ControlSelectionListener(Object control) {
		this.control = control;
	}

	public void widgetSelected(SelectionEvent e) {
		widgetSelected(control, e);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * @param ctrl コンストラクタで渡したコントロール
	 * @param e イベント
	 */
	public void widgetSelected(Object ctrl, SelectionEvent e) {
	}
}
