/*
 * Holds one extension's declared id, name and version, read from its configuration element when
 * constructed, and resolves the extension's bundle only when first asked. getBundle instantiates
 * the element's "class" attribute as an IPluginProvider and caches the bundle that CorePlugin
 * returns for that provider's plugin. The setters overwrite the cached values directly, so
 * setConfigurationElement leaves id, name, version and bundle unchanged.
 */
package jp.co.eldeto.fw.producer.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class CoreExtensionItem { 

	/** 設定ファイル情報 */
	private IConfigurationElement configurationElement;
	/** 識別用ＩＤ。extensionのidで設定されている値。 */
	private String id;
	/** パッケージ名 */
	private String name;
	/** バージョン */
	private String version;
	
	/**
	 * An attribute missing from the element comes back as null, so id, version or name may be
	 * null.
	 */
	public CoreExtensionItem(IConfigurationElement ce) {
		configurationElement = ce;
		id = ce.getAttribute("id");
		version = ce.getAttribute("version");
		name = ce.getAttribute("name");
	}

	/**
	 * @return extensionのidで設定されている値。
	 */
	public String getId() {
		return id;
	}

	/**
	 * 未取得の場合は拡張ポイントのclassから生成したプロバイダを通して取得します。
	 * @return バンドル
	 */
	public Bundle getBundle() {
		// A failed attempt leaves bundle null, so the next call tries the creation again.
		if ( bundle == null) {
			try {
				IPluginProvider provider = (IPluginProvider) getConfigurationElement().createExecutableExtension("class");
				bundle = CorePlugin.getPluginHome(provider.getPlugin());
			} catch (CoreException e) {
				// On CoreException only the stack trace is printed, and null is returned to the
				// caller.
				e.printStackTrace();
			}
		}
		return bundle;
	}

	/**
	 * @return パッケージ名
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param string extensionのidで設定されている値。
	 */
	public void setId(String string) {
		id = string;
	}

	/**
	 * @param b バンドル
	 */
	public void setBundle(Bundle b) {
		// A bundle set here is returned by getBundle without any provider being created.
		bundle = b;
	}

	/**
	 * @param string パッケージ名
	 */
	public void setName(String string) {
		name = string;
	}

	/**
	 *  バージョン情報を取得します。
	 * @return バージョン情報を返します。
	 */
	public String getVersion() {
		return version;
	}

	/**
	 *  バージョン情報を設定します。
	 * @param string バージョン情報
	 */
	public void setVersion(String string) {
		version = string;
	}

	/**
	 *  設定ファイル情報を取得します。
	 * @return 設定ファイル情報を返します。
	 */
	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	/**
	 *  設定ファイル情報を設定します。
	 * @param configurationElement 設定ファイル情報
	 */
	public void setConfigurationElement(IConfigurationElement configurationElement) {
		this.configurationElement = configurationElement;
	}
	
	/** バンドル */
	private Bundle bundle;
	
}
