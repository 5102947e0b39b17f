package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * キーリスナーの振り分け
 */
public abstract class ControlKeyListener implements KeyListener {
	private Object ctrl;
	/**
	 * '\0' means any key.
	 */
	private char keyCode = '\0';
	/**
	 * -1 means any modifier state.
	 */
	private int stateMask = -1;

	/**
	 * インスタンスを生成します。
	 * @param ctrl リスナーを追加するコントロール
	 */
	public ControlKeyListener(Object ctrl) {
		setCtrl(ctrl);
	}

	/**
	 * インスタンスを生成します。
	 * @param ctrl リスナーを追加するコントロール
	 * @param keyCode リスナーを呼び出すキーコード
	 */
	public ControlKeyListener(Object ctrl, char keyCode) {
		setCtrl(ctrl);
		setKeyCode(keyCode);
	}

	/**
	 * インスタンスを生成します。
	 * @param ctrl リスナーを追加するコントロール
	 * @param keyCode リスナーを呼び出すキーコード
	 * @param stateMask リスナーを呼び出すマスク
	 */
	public ControlKeyListener(Object ctrl, char keyCode, int stateMask) {
		setCtrl(ctrl);
		setKeyCode(keyCode);
		setStateMask(stateMask);
	}

	/**
	 * コントロールを返します。
	 * @return Object コントロール
	 */
	public Object getCtrl() {
		return ctrl;
	}

	/**
	 * キーイベントの入口です。
	 *  KeyCodeとstateMaskの一致を判断して処理を呼び出します。
	 * @param e キーイベント
	 */
	public void keyPressed(KeyEvent e) {
		if (keyCode > '\0') {
			if (e.keyCode != keyCode) {
				return;
			}
		}
		// Masks must match exactly: with SWT.CTRL set, Ctrl+Shift does not match.
		if (stateMask > -1) {
			if (e.stateMask != stateMask) {
				return;
			}
		}
		// Overriding the two-argument keyPressed is optional; by default it does nothing.
		keyPressed(getCtrl(), e);
	}

	/**
	 * キーリリースイベントの入口です。
	 *  KeyCodeとstateMaskの一致を判断して処理を呼び出します。
	 * @param e キーイベント
	 */
	public void keyReleased(KeyEvent e) {
		if (keyCode > '\0') {
			if (e.keyCode != keyCode) {
				return;
			}
		}
		// Unlike keyPressed, a mask of 0 also matches any state here.
		if (stateMask > 0) {
			if (e.stateMask != stateMask) {
				return;
			}
		}
		keyReleased(getCtrl(), e);
	}

	/**
	 * キーが押されたときに呼びだされます。keyCodeとstateMaskで設定した処理を実装します。
	 * @param ctrl イベントが通知されたオブジェクト
	 * @param e キーイベント
	 */
	public void keyPressed(Object ctrl, KeyEvent e) {
	}

	/**
	 * キーがリリースされた時に呼び出されます。
	 * @param ctrl イベントが通知されたオブジェクト
	 * @param e キーイベント
	 */
	public abstract void keyReleased(Object ctrl, KeyEvent e);

	/**
	 * 設定されたマスクを返します。
	 * @return int マスク
	 */
	public int getStateMask() {
		return stateMask;
	}

	/**
	 * キーコードを設定します。
	 * @param c キーコード
	 */
	public void setKeyCode(char c) {
		keyCode = c;
	}

	/**
	 * コントロールをセットします。
	 * @param object コントロール
	 */
	public void setCtrl(Object object) {
		ctrl = object;
	}

	/**
	 * マスクを設定します。
	 * @param i マスク
	 */
	public void setStateMask(int i) {
		stateMask = i;
	}

}
