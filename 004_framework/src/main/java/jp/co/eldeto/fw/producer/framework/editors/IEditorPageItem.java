package jp.co.eldeto.fw.producer.framework.editors;

/**
 * ページアイテム共通インターフェイス
 */
public interface IEditorPageItem {
	/**
	 * バリデーションを実行します。
	 * @return 結果
	 */
	public boolean validation();

	/**
	 * 表示内容を再読込します。
	 */
	public void refresh();
}
