package jp.co.eldeto.fw.producer.core.models.specific;

import java.io.Serializable;

/**
 * 商品情報へアクセスするためのインタフェース。 
 */
public interface SpecificItemInfo extends Serializable{

	/**
	 * 商品番号を取得します。
	 * @return 商品番号 
	 */
	public String getSpecificItem();
	/**
	 * ２文字のアプリケーションタイプを取得します。 
	 * @return アプリケーションタイプ
	 */
	public String getApplicationType();
	/**
	 * 商品種別を取得します。
	 * @return specificKind1:通常、2:言語・国タイプ、3:時限タイプ、4:トライアル、5:マスタ（商品情報無し）
	 */
	public int getSpecificKind();
	/**
	 * バージョン情報を取得します。 
	 * @return バージョン
	 */
	public String getVersion();
	/**
	 * メジャーバージョンを取得します。 
	 * @return メジャーバージョン
	 */
	public int getMajorVersion();
	/**
	 * マイナーバージョンを取得します。 
	 * @return マイナーバージョン
	 */
	public int getMinorVersion();
	/**
	 * シリアルナンバーを取得します。 
	 * @return シリアルナンバー
	 */
	public int getSerialNo();
}
