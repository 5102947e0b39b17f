/*
 * Holds the fields shared by every license descriptor: the raw license string, the two-letter
 * application type, the version pair and the serial number. The constructor validates them once,
 * and the getters only return them. Subclasses add their kind-specific data and supply
 * getSpecificKind. getVersion joins major and minor as "major.minor", so 3 and 0 give "3.0".
 */
package jp.co.eldeto.fw.producer.core.models.specific;

/**
 * SpecificInfoの抽象クラス。
 */
public abstract class AbstractSpecificItemInfo implements SpecificItemInfo{
	/** 
	 * 商品番号 
	 */
	private String specificItem;            
	/** 
	 * アプリケーションタイプ 
	 */
	private String applicationType;
	/** 
	 * メジャーバージョン 
	 */
	private int majorVersion;               
	/** 
	 * マイナーバージョン 
	 */
	private int minorVersion;               
	/** 
	 * ライセンスシリアル 
	 */
	private int serialNo;      

	public AbstractSpecificItemInfo(String specificItem, String applicationType, int majorVersion, int minorVersion, int serialNo){
		
		// Rejects null strings, a major version below 1, and negative minor or serial values. Zero
		// is allowed for minor and serial, and no upper bound is checked here.
		if(specificItem == null || applicationType == null || majorVersion < 1 || minorVersion < 0 || serialNo < 0){
			throw new IllegalArgumentException();
		}
		this.specificItem = specificItem;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.applicationType = applicationType;
		this.serialNo = serialNo;
	}

	/**
	 * 商品種別を取得します。
	 * @return specificKind1:通常、2:言語・国タイプ、3:時限タイプ、4:トライアル、5:マスタ（商品情報無し）
	 */
	public abstract int getSpecificKind();

	/**
	 * バージョン情報を取得します。 
	 * @return バージョン
	 */
	public String getVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append(majorVersion).append(".").append(minorVersion);
		return sb.toString();
	}

	/**
	 * 商品番号を取得します。
	 * @return 商品番号
	 */
	public String getSpecificItem(){
		return specificItem;
	}        
	/**
	 * メジャーバージョンを取得します。 
	 * @return メジャーバージョン
	 */
	public int getMajorVersion(){
		return majorVersion;
	}
	/**
	 * マイナーバージョンを取得します。 
	 * @return マイナーバージョン
	 */
	public int getMinorVersion(){
		return minorVersion;
	}
	/**
	 * アプリケーションタイプを取得します。 
	 * @return アプリケーションタイプ
	 */
	public String getApplicationType(){
		return applicationType;
	}
	/**
	 * ライセンスシリアル
	 */
	public int getSerialNo(){
		return serialNo;
	}
}
