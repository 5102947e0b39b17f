/*
 * Preference page with two checkboxes that control whether generated Java files open in the editor
 * automatically, one after DAO generation and one after data binding generation. Values are stored
 * in the core plugin's preference store, not the framework plugin's, so code that reads these keys
 * has to look there. The grid layout aligns the field editors' labels and controls.
 */
package jp.co.eldeto.fw.producer.framework.preference;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DaoCreatorPreferencePage extends FieldEditorPreferencePage 
								 implements IWorkbenchPreferencePage {

	public DaoCreatorPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		// The store is set in the constructor so the field editors load their values from it when
		// they are created.
		setPreferenceStore(CorePlugin.getDefault().getPreferenceStore());
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		// These key strings must match exactly what the reading code looks up; no shared constant
		// holds them.
		addField(new BooleanFieldEditor("DAO_JAVAEDITOR_OPENED", FrameworkPlugin.getResourceString("java.file.creted.automatism.open") , getFieldEditorParent()));
		addField(new BooleanFieldEditor("DATABIND_JAVAEDITOR_OPENED", FrameworkPlugin.getResourceString("java.file.creted.automatism.open.databind") , getFieldEditorParent()));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}
	
}
