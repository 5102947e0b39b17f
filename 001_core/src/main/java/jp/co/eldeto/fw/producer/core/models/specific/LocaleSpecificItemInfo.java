package jp.co.eldeto.fw.producer.core.models.specific;

import java.util.Locale;

/**
 * 言語・国タイプ商品。
 */
public interface LocaleSpecificItemInfo extends SpecificItemInfo{
	/**
	 * ターゲットロケールを取得します。
	 * @return ターゲットロケール
	 */
	public Locale getTargetLocale();
}
