package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * GridLayout を持つコンポジットです。
 */
public class GridComposite extends Composite {

	/**
	 * @param parent 親
	 * @param numColumns 列数
	 * @param marginWidth 左右マージン
	 * @param marginHeight 上下マージン
	 */
	public GridComposite(Composite parent, int numColumns, int marginWidth, int marginHeight) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(numColumns, false);
		layout.marginWidth = marginWidth;
		layout.marginHeight = marginHeight;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_BOTH));
	}
}
