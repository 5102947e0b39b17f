/*
 * Represents a language/country license: the shared fields validated by the superclass plus a
 * required target locale, with getSpecificKind fixed to the locale kind, 2.
 */
package jp.co.eldeto.fw.producer.core.models.specific;

import java.util.Locale;

/**
 * 言語・国タイプ商品を表すクラス。
 */
public class LocaleSpecificItemInfoImpl extends AbstractSpecificItemInfo implements LocaleSpecificItemInfo{
	/** 
	 * ターゲットロケール 
	 */
	private Locale targetLocale;

	/**
	 * 商品種別を取得します。
	 * @return specificKind1:通常、2:言語・国タイプ、3:時限タイプ、4:トライアル、5:マスタ（商品情報無し）
	 */
	public int getSpecificKind() {
		return Specific.SPECIFIC_KIND_LOCALE;
	}

	public LocaleSpecificItemInfoImpl(String specificItem, String applicationType, 
												int majorVersion, int minorVersion, int serialNo,
												Locale targetLocale){
		super(specificItem, applicationType, majorVersion, minorVersion, serialNo);
		// The superclass checks run first, so a null locale is reported only after the shared
		// fields pass; it then throws IllegalArgumentException.
		if(targetLocale == null){
			throw new IllegalArgumentException();
		}
		this.targetLocale = targetLocale;
	}
	/**
	 * ターゲットロケールを取得します。
	 * @return ターゲットロケール
	 */
	public Locale getTargetLocale(){
		return targetLocale;
	}
}
