package jp.co.eldeto.fw.producer.core.models.specific;

/**
 * 時限商品。
 */
public interface TimeLimitSpecificItemInfo extends SpecificItemInfo{

	/**
	 * 同時可能ライセンス数を取得します。　デフォルトはDouble.POSITIVE_INFINITY
	 * @return 同時可能ライセンス数　Double.POSITIVE_INFINITY:無制限
	 */
	public double getMaxUser();
	/**
	 * デッドラインの日付を文字列で取得します。
	 * @return デッドライン日付（yyMMdd）
	 */
	public String getDeadLine();

	/**
	 * デッドラインをミリ秒で取得します。
	 * @return デッドラインのミリ秒表現
	 */
	public long getDeadLineDate();

}
