package jp.co.eldeto.fw.producer.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * プロパティパスクラス
 *
 */
public class PropPath {

	private ArrayList paths = new ArrayList();

	/**
	 * Constructor
	 */
	public PropPath() {
	}

	/**
	 * Constructor
	 *
	 * @param path
	 *            プロパティパス
	 */
	public PropPath(String path) {
		append(path);
	}

	/**
	 * Constructor
	 *
	 * @param list
	 */
	public PropPath(List list) {
		this.paths.addAll(list);
	}

	private List parsePath(String path) {
		ArrayList list = new ArrayList();

		StringTokenizer st = new StringTokenizer(path, ".");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}

		return list;
	}

	/**
	 * パスを解析し追加する。
	 *
	 * @param path
	 *            プロパティパス
	 */
	public void append(String path) {
		this.paths.addAll(parsePath(path));
	}

	/**
	 * リストからパスを追加する。
	 *
	 * @param list
	 */
	public void append(List list) {
		this.paths.addAll(list);
	}

	/**
	 * パスを解析し挿入する。
	 *
	 * @param idx
	 *            インデックス
	 * @param path
	 *            プロパティパス
	 */
	public void insert(int idx, String path) {
		this.paths.addAll(idx, parsePath(path));
	}

	/**
	 * パスを削除する。
	 *
	 * @param idx
	 *            インデックス
	 */
	public void remove(int idx) {
		this.paths.remove(idx);
	}

	/**
	 * 末尾のパスを削除する。
	 */
	public void removeLast() {
		this.paths.remove(this.paths.size() - 1);
	}

	/**
	 * 先頭から検索しパスを削除する。
	 *
	 * @param path
	 *            プロパティパス
	 */
	public void remove(String path) {

		for (int i = 0; i < this.paths.size(); i++) {
			if (path.equals(this.paths.get(i))) {
				this.paths.remove(i);
				return;
			}
		}

	}

	/**
	 * パスを取得する。
	 *
	 * @param idx
	 *            インデックス
	 *
	 * @return パス
	 */
	public String get(int idx) {
		if (idx < this.paths.size()) {
			return (String) this.paths.get(idx);
		}
		return "";
	}

	/**
	 * パスの数を取得する。
	 *
	 * @return パスの数
	 */
	public int size() {
		return this.paths.size();
	}

	/**
	 * 末尾からパスを取得する。
	 *
	 * @param idx
	 *            インデックス
	 *
	 * @return パス
	 */
	public String getLast(int idx) {
		return get(this.paths.size() - idx);
	}

	/**
	 * クローンを取得する。
	 *
	 * @return PropPath
	 */
	public PropPath getClone() {
		return new PropPath(this.paths);
	}

	/**
	 * サブパスを取得する。
	 *
	 * @param idx
	 *            インデックス
	 * @param count
	 *            サブパス数
	 *
	 * @return PropPath
	 */
	public PropPath getSubPropPath(int idx, int count) {
		PropPath res = new PropPath();
		int last = idx + count;
		if (last > this.paths.size()) {
			last = this.paths.size();
		}
		if (idx < this.paths.size()) {
			res.append(this.paths.subList(idx, last));
		}
		return res;

	}

	/**
	 * サブパスを取得する。
	 *
	 * @param idx
	 *            インデックス
	 *
	 * @return PropPath
	 */
	public PropPath getSubPropPath(int idx) {
		return getSubPropPath(idx, this.paths.size());
	}

	/**
	 * 指定された文字列付きで文字列に変換します。
	 *
	 * @param del
	 *            文字列
	 *
	 * @return 文字列
	 */
	public String toString(String del) {
		StringBuffer res = new StringBuffer();
		for (Iterator i = this.paths.iterator(); i.hasNext(); ) {
			res.append((String) i.next());
			if (i.hasNext()) {
				res.append(del);
			}
		}
		return res.toString();
	}

	/**
	 * 文字列に変換します。
	 *
	 * @return 文字列
	 */
	public String toString() {
		return toString(".");
	}

}
