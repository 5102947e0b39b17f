/*
 * Supplies an empty page with no settings, usually the parent node for other preference pages.
 * createContents returns a bare composite and init does nothing, so the page holds no state of its
 * own.
 */
package jp.co.eldeto.fw.producer.core.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/** CoreメニューのトップページConrtoller*/
public class CoreTopPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	
	
	public CoreTopPreferencePage() {
		
	}
	
	/** @see PreferencePage#createContents(Composite) */
	protected Control createContents(Composite parent) {
		
		Composite composite = new Composite(parent,SWT.NONE);
		
		return composite;
	}
	
	/** @see IWorkbenchPreferencePage#init(IWorkbench) */
	public void init(IWorkbench workbench) {
		
	}
	
	
}
