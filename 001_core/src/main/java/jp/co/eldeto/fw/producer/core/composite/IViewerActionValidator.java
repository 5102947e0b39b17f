package jp.co.eldeto.fw.producer.core.composite;

/**
 * ビューアアクションの表示可否を判定するバリデータです。
 */
public interface IViewerActionValidator {
	/**
	 * @param target 選択中の最初の要素（選択なしの場合は null）
	 * @return 表示する場合 true
	 */
	public boolean isVisible(Object target);
}
