/*
 * Represents a time-limited license with unlimited users and an end date stored as a year, a
 * zero-based month and a day. Both date getters reset the per-instance Calendar and set the time
 * to 23:59:59 in the default time zone, so the deadline covers the whole last day.
 */
package jp.co.eldeto.fw.producer.core.models.specific;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 時限商品を表すクラス。
 */
public class TimeLimitSpecificItemInfoImpl extends AbstractSpecificItemInfo implements TimeLimitSpecificItemInfo {
	/** 
	 * 同時可能ライセンス数 
	 */
	private double maxUser;     
	/** 
	 * カレンダー 
	 */
	private Calendar cal =  Calendar.getInstance();
	
	int deadLineIntYYYY;
	int deadLineIntMM;
	int deadLineIntDD;
	
	public int getSpecificKind() {
		return Specific.SPECIFIC_KIND_TIME_LIMIT;
	}
	public TimeLimitSpecificItemInfoImpl(String specificItem, String applicationType, 
												int majorVersion, int minorVersion, int serialNo,
												int deadLineIntYYYY, int deadLineIntMM, int deadLineIntDD ){
		super(specificItem, applicationType, majorVersion, minorVersion, serialNo);
		// The month is zero-based as Calendar uses it, so it runs 0 to 11; SpecificUtil subtracts
		// 1 from the two-digit month before calling this constructor.
		if(!(1970 <= deadLineIntYYYY && deadLineIntYYYY <= 9999 )
			|| !(0 <= deadLineIntMM && deadLineIntMM <= 11 )
			|| !(1 <= deadLineIntDD && deadLineIntDD <= 31 ) ){
			throw new IllegalArgumentException();
		}
		
		this.deadLineIntYYYY = deadLineIntYYYY;
		this.deadLineIntMM = deadLineIntMM;
		this.deadLineIntDD = deadLineIntDD;
		
		this.maxUser = Double.POSITIVE_INFINITY;
	}
	/**
	 * 同時可能ライセンス数を取得します。　デフォルトはDouble.POSITIVE_INFINITY
	 * @return 同時可能ライセンス数　Double.POSITIVE_INFINITY:無制限
	 */
	public double getMaxUser(){
		return maxUser;
	}
	/**
	 * デッドラインの日付をミリ秒で取得します。
	 * @return デッドライン日付
	 */
	public long getDeadLineDate(){
		cal.clear();
		cal.set(deadLineIntYYYY,deadLineIntMM,deadLineIntDD,23,59,59);
		return cal.getTimeInMillis();
	}
	/**
	 * デッドラインの日付を文字列で取得します。
	 * @return デッドライン日付（yyMMdd）
	 */
	public String getDeadLine(){
		cal.clear();
		cal.set(deadLineIntYYYY,deadLineIntMM,deadLineIntDD,23,59,59);
		// The output is two digits each for year, month and day, with the zero-based month printed
		// one higher, so month index 0 prints as "01".
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		return sdf.format(cal.getTime());
	}
}
