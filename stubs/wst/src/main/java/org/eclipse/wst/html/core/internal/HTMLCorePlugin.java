// Stand-in for WTP's org.eclipse.wst.html.core.internal.HTMLCorePlugin: only the HTML format preferences.
package org.eclipse.wst.html.core.internal;

import org.eclipse.core.runtime.Preferences;

public class HTMLCorePlugin {
	private static final HTMLCorePlugin INSTANCE = new HTMLCorePlugin();
	/**
	 * Held in memory only; never loaded or saved, unlike the plug-in's.
	 */
	private final Preferences preferences = new Preferences();

	private HTMLCorePlugin() {
		preferences.setDefault("lineWidth", 72);
		preferences.setDefault("splitMultiAttrs", false);
		preferences.setDefault("clearAllBlankLines", false);
		preferences.setDefault("indentationChar", "tab");
		preferences.setDefault("indentationSize", 1);
	}

	public static HTMLCorePlugin getDefault() {
		return INSTANCE;
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}
}
