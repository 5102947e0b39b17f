/*
 * Collects extension items in a sorted map keyed by each item's id. Listing, index lookup and the
 * last item all follow key order, which is natural string order unless a comparator is passed in.
 * add wraps a configuration element in a CoreExtensionItem and files it under its id.
 */
package jp.co.eldeto.fw.producer.core;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 *　拡張ポイントのライブラリを格納するクラスです。<br>
 * <br>
 *　extensionのidをkeyとし、CoreExtensionItemを持ちます。<br>
 */
public class CoreExtensions extends TreeMap {
	public CoreExtensions() { super(); }
	public CoreExtensions(Comparator comparator) { super(comparator); }
	public CoreExtensions(Map map) { super(map); }
	public CoreExtensions(SortedMap sortedMap) { super(sortedMap); }

	/**
	 * 格納されているライブラリ情報をすべて返します。
	 * 
	 * @return ライブラリ情報をCoreExtensionItemの配列で取得します。
	 */
	public CoreExtensionItem[] getLibs() {
		// Returns a new array in key order, and an empty map gives a zero-length array.
		return (CoreExtensionItem[]) values().toArray(new CoreExtensionItem[values().size()]);
	}
	
	/**
	 * ライブラリ情報をKey(extensionのid)から取得します。
	 * 
	 * @return ライブラリ情報
	 */
	public CoreExtensionItem getlib(String key) {
		return (CoreExtensionItem) get(key);
	}

	/**
	 * ライブラリ情報をindex順に取得します。
	 * 
	 * @return ライブラリ情報。範囲外の場合はnull
	 */
	public CoreExtensionItem getlib(int idx) {
		// The index counts in key order, so with ids "a", "b" and "c", index 1 returns the item
		// for "b". Each call copies all values.
		Object data[] = values().toArray();
		if ( idx>=0 && idx<data.length ) {
			return (CoreExtensionItem) data[idx];
		}
		return null;
	}
	
	
	/**
	 * ライブラリ情報を追加します。
	 * 
	 * @param ce 設定ファイル情報
	 */
	public void add(IConfigurationElement ce) {
		CoreExtensionItem data = new CoreExtensionItem(ce);
		// An element whose id is already present replaces the earlier item.
		put(data.getId(), data);
	}		
	
	/**
	 * 最後の拡張ポイントを取得します。
	 * @return 最後の拡張ポイントを取得
	 */
	public CoreExtensionItem getLastItem() {
		Object data[] = values().toArray();
		CoreExtensionItem result = null;
		if ( data.length>0 ) {
			// The item with the greatest key is returned, and an empty map yields null.
			result = (CoreExtensionItem) data[data.length-1];
		}
		return result;
	}
	
}
