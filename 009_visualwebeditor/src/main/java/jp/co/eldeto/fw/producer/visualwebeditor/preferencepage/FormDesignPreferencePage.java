package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Chooses the page the visual editors open on: the Design page (0) or the Source page (1).
 */
public class FormDesignPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/** Preference key (int): 1 opens the editors on the Source page, any other value on the Design page. */
	public static final String PREFERENCE_DESIGN = "jp.co.eldeto.fw.producer.visualwebeditor.openPage";

	public FormDesignPreferencePage() {
		super(GRID);
		setPreferenceStore(VisualEditorPlugin.getDefault().getPreferenceStore());
	}

	protected void createFieldEditors() {
		addField(new RadioGroupFieldEditor(PREFERENCE_DESIGN, ImartMessages.getString("FormDesignPreferencePage.openPage"), 1,
				new String[][] { { ImartMessages.getString("FormDesignPreferencePage.design"), "0" },
						{ ImartMessages.getString("FormDesignPreferencePage.source"), "1" } },
				getFieldEditorParent(), true));
	}

	public void init(IWorkbench workbench) {
	}
}
