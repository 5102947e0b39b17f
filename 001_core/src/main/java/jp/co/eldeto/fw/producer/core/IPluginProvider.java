package jp.co.eldeto.fw.producer.core;

import org.eclipse.core.runtime.Plugin;

/**
 * プラグインを返すメソッドを持つインターフェース。
 */
public interface IPluginProvider {
	
	/**
	 * プラグインクラスを返します。
	 * @return Plugin プラグインクラス
	 */
	public Plugin getPlugin();
}
