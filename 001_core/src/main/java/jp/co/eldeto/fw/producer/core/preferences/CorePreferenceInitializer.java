/*
 * Registers UTF-8 as the default for both the new-project encoding and charset preferences in the
 * plugin store; a default is used only where no value has been set explicitly.
 */
package jp.co.eldeto.fw.producer.core.preferences;

import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * コアの設定の初期値（新規プロジェクトのエンコーディングと文字セット）。
 */
public class CorePreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		store.setDefault(CorePlugin.PREF_DEFAULT_ENCODING, "UTF-8");
		store.setDefault(CorePlugin.PREF_DEFAULT_CHARSET, "UTF-8");
	}
}
