/*
 * Hands callers of IPluginProvider the shared FrameworkPlugin instance set by that plug-in's
 * constructor.
 */
package jp.co.eldeto.fw.producer.framework;

import jp.co.eldeto.fw.producer.core.IPluginProvider;

import org.eclipse.core.runtime.Plugin;

public class PluginProvider implements IPluginProvider {

	public PluginProvider() {
		super();
	}

	public Plugin getPlugin(){
		return FrameworkPlugin.getDefault();
	}
}
