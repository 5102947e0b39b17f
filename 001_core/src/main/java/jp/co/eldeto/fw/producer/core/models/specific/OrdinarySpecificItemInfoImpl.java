/*
 * Represents an ordinary license, reporting kind 1 and a concurrent user limit on top of the
 * shared fields that the superclass validates.
 */
package jp.co.eldeto.fw.producer.core.models.specific;

/**
 * 通常商品を表すクラス。
 */
public class OrdinarySpecificItemInfoImpl extends AbstractSpecificItemInfo implements OrdinarySpecificItemInfo{
	/** 
	 * 同時可能ライセンス数
	 */
	private double maxUser;     
	/**
	 * 商品種別を取得します。
	 * @return specificKind1:通常、2:言語・国タイプ、3:時限タイプ、4:トライアル、5:マスタ（商品情報無し）
	 */
	public int getSpecificKind() {
		return Specific.SPECIFIC_KIND_ORDINARY;
	}

	public OrdinarySpecificItemInfoImpl(String specificItem, String applicationType, 
												int majorVersion, int minorVersion, int serialNo,
												double maxUser){
		super(specificItem, applicationType, majorVersion, minorVersion, serialNo);
		if(maxUser < 0){
			throw new IllegalArgumentException();
		}
		// Zero encodes "no limit" and is stored as positive infinity, so callers can compare
		// against getMaxUser without a special case; 0 becomes Infinity, while 25 stays 25.0.
		if(maxUser == 0){
			this.maxUser = Double.POSITIVE_INFINITY;
		}else{
			this.maxUser = maxUser;
		}
		
	}
	/**
	 * 同時可能ライセンス数を取得します。 
	 * @return 同時可能ライセンス数　Double.POSITIVE_INFINITY:無制限
	 */
	public double getMaxUser(){
		return maxUser;
	}
}
