/*
 * A SashForm that keeps one chosen child at a fixed pixel size. On every resize of the form,
 * applyFixedSize rewrites the weights so that child gets fixedSize and the others share the rest.
 * A resize listener on the child records its new size, so moving a sash updates fixedSize.
 */
package jp.co.eldeto.fw.producer.core.widgets;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.SWT;

/**
 * 一つの子の幅（高さ）を固定サイズに保つ SashForm です。サッシを動かすとその大きさが新しい固定サイズになります。
 */
public class Splitter extends SashForm {

	private int fixedSize = 150;
	private Control fixedControl;

	public Splitter(Composite parent, int style) {
		super(parent, style);
		addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				applyFixedSize();
			}
		});
	}

	public void setFixedSize(int size) {
		this.fixedSize = size;
		applyFixedSize();
	}

	/** 大きさを保つ子を指定します。 */
	public void maintainSize(Control control) {
		this.fixedControl = control;
		control.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				int size = getOrientation() == SWT.HORIZONTAL ? fixedControl.getSize().x : fixedControl.getSize().y;
				// Skipped while a control is maximized or when the child has shrunk to zero, so
				// those states do not overwrite the stored size.
				if (size > 0 && getMaximizedControl() == null) {
					fixedSize = size;
				}
			}
		});
		applyFixedSize();
	}

	private void applyFixedSize() {
		Control[] children = getChildren();
		int total = getOrientation() == SWT.HORIZONTAL ? getClientArea().width : getClientArea().height;
		int[] weights = getWeights();
		if (fixedControl == null || total <= 0 || weights.length < 2) {
			return;
		}
		// Clamped so the others keep at least one pixel. With 1000 pixels and three children, a
		// fixed size of 150 gives the others 425 each.
		int fixed = Math.min(fixedSize, Math.max(1, total - 1));
		int index = 0;
		// Sash controls are not counted, so the index matches the position in the weights array.
		for (int i = 0, w = 0; i < children.length; i++) {
			if (children[i] == fixedControl) {
				index = w;
			}
			if (!(children[i] instanceof org.eclipse.swt.widgets.Sash)) {
				w++;
			}
		}
		int others = weights.length - 1;
		for (int i = 0; i < weights.length; i++) {
			weights[i] = i == index ? fixed : Math.max(1, (total - fixed) / others);
		}
		setWeights(weights);
	}
}
