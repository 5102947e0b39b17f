/*
 * Preference page whose content is an empty four-column composite, and init does nothing. No value
 * is shown, read or stored.
 */
package jp.co.eldeto.fw.producer.database.explorer.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 環境設定 ページの表示件数設定ページ<br>
 *
 */
public class DBExplorerPageRow extends PreferencePage implements IWorkbenchPreferencePage {
	public void init(IWorkbench workbench) {}

	protected Control createContents( Composite parent){
		// Dialog units are set from the parent's font so that size conversions on this page would
		// work.
		initializeDialogUnits( parent);

		Composite composite = new Composite( parent , SWT.NONE);
		GridLayout gridLayout = new GridLayout( 4, false);
		composite.setLayout( gridLayout);

		return composite;
	}

}
