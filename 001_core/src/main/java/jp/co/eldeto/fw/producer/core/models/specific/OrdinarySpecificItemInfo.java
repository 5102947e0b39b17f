package jp.co.eldeto.fw.producer.core.models.specific;

/**
 * 通常商品。
 */
public interface OrdinarySpecificItemInfo extends SpecificItemInfo{
	/**
	 * 同時可能ライセンス数を取得します。
	 * @return 同時可能ライセンス数　Double.POSITIVE_INFINITY:無制限
	 */
	public double getMaxUser();
}
