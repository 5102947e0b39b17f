/*
 * Decodes a license string into a SpecificItemInfo. The digits after the first '-' form one number
 * whose bit fields, read from the low end, hold two application letters, the kind, the version
 * pair, kind-specific fields and a 20-bit serial. The first five characters of the string are then
 * checked against the decoded values. The inputCheck overloads and createCheckSum use the same
 * field widths and checksum formula, and analyzeSpecificItemMsg puts a fixed-message check in
 * front of the decoder.
 */
package jp.co.eldeto.fw.producer.core.models.specific;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import jp.co.eldeto.fw.producer.core.models.specific.exception.IllegalSpecificItemException;
import jp.co.eldeto.fw.producer.core.util.StandardCryption;

/**
 * 商品ライセンス番号を表す文字列からSpecificInfoを生成するためのユーティリティクラス。
 */
public class SpecificUtil {
//  商品情報に関する定数宣言-------------------------------------------------------

	/** ID解析用のフォーマット            */ private static DecimalFormat ID_FORMAT = 
		new DecimalFormat("#####,#####");

	/** デッドライン日付のフォーマット */ private static DecimalFormat ID_DEADLINE_FORMAT = 
		new DecimalFormat("000000");

	/** 分解用の商品4文字の表現ビット長 */ private static int BIT_LEN_4_CHAR = 5;
	/** 分解用ビットマスク      */          private static int BIT_MASK_4_CHAR = 31;

	/** ライセンスのＴＹＰＥ表現ビット長 */ private static int BIT_LEN_4_SPECIFIC_KIND = 3;
	/** 分解用ビットマスク       */          private static int BIT_MASK_4_SPECIFIC_KIND = 7;

	/** 商品のＶＥＲ表現ビット長 */             private static int BIT_LEN_4_VER = 4;
	/** 分解用ビットマスク             */       private static int BIT_MASK_4_VER = 15;

    /** ライセンスシリアルの表現ビット長 */  private static int BIT_LEN_4_SERIAL = 20;
	/** 分解用ビットマスク             */       private static int BIT_MASK_4_SERIAL = 1048575;

	/** 商品のMaxUserビット長 */                private static int BIT_LEN_4_MAX_USER = 17;
	/** 分解用ビットマスク             */       private static int BIT_MASK_4_MAX_USER = 131071;

	/** デッドライン日付の表現ビット長 */    private static int BIT_LEN_4_DEAD_LINE = 20;
	/** 分解用ビットマスク             */       private static int BIT_MASK_4_DEAD_LINE = 1048575;
	
	
	
	/** チェックサムでの最大ユーザ数 */    private static int MAX_USER_FOR_CHECKSUM = 	0;
	
	/**
	 * 国コード無しを表す文字の定数
	 */ 
	private static char INVALID_COUNTRY_CHAR = '^';
	/**
	 * 通常TYPEチェック用定数
	 */
	private static char ORDINARY_SPECIFIC_SUM = 'U';
	/** 
	 * ロケールTYPEチェック用定数 
	 */
	private static char LOCALE_SPECIFIC_SUM = 'L';
	/** 
 	 * 時限TYPEチェック用定数 
	 */
	private static char TIME_LIMIT_SPECIFIC_SUM = 'T';
	
	/**
	 * 復号済みメッセージ
	 */
	private static final String msg1 = new StandardCryption().decrypt("7V9FkjYgfBnfo2CDgi/Omg==");

	/**
	 * 復号済みメッセージ
	 */
	private static final String msg2 = new StandardCryption().decrypt("vzu3fOb+wYU=");


/**
 * 商品ライセンスを表す文字列から、商品ライセンスをともに持つSpecificInfoを生成します。 
 * @param specificItem 商品ライセンスを表す文字列
 * @exception IllegalSpecificItemException 不正な商品ライセンスが検出された場合
 * @return SpecificItemInfo
 */
public static SpecificItemInfo analyzeSpecificItem(String specificItem) throws IllegalSpecificItemException{

	// The date parts stay 0 and the locale stays null unless the time-limit or locale branch sets
	// them; each is passed on only for its own kind.
	long id =0;
	int deadLineIntYYYY = 0;
	int deadLineIntMM = 0;
	int deadLineIntDD = 0;
	Locale targetLocale = null;
	try{
		// The remaining '-' become ',' so that DecimalFormat reads them as grouping separators and
		// joins the groups into one number; a tail of "12-345" becomes "12,345" and yields 12345.
		// Text that does not parse raises IllegalSpecificItemException.
		int separate = specificItem.indexOf('-');
		//最初の'-'以降を','区切りに置き換えてidを解析
		id = (ID_FORMAT.parse(specificItem.substring(separate+1).replace('-',','))).longValue();
		
	}catch(ParseException e){
		throw new IllegalSpecificItemException();
	}
	
	//アプリケーションタイプの取得
	char applicationType_1 = (char)((((id & BIT_MASK_4_CHAR) + (long)'A')));
	// Each field is masked off and then shifted out, so the order of these reads is the layout
	// order from the lowest bit up. An application letter is 5 bits added to 'A', so 0 gives 'A'
	// and 25 gives 'Z'.
	id >>= BIT_LEN_4_CHAR;
	char applicationType_2 = (char)((((id & BIT_MASK_4_CHAR) + (long)'A')));
	id >>= BIT_LEN_4_CHAR;
	//種別を取得
	int specificKind = (int)(id & BIT_MASK_4_SPECIFIC_KIND);
	// The kind takes 3 bits (0 to 7), and major and minor take 4 bits each (0 to 15).
	id >>= BIT_LEN_4_SPECIFIC_KIND;
	//メジャーバージョンを取得
	int majorVersion = (int)(id & BIT_MASK_4_VER);
	id >>= BIT_LEN_4_VER;
	//マイナーバージョンを取得
	int minorVersion = (int)(id & BIT_MASK_4_VER);
	id >>= BIT_LEN_4_VER;
	//同時接続ライセンスを取得
	int maxUser ;
	//ライセンスシリアル
	int serialNo ;

	// The ordinary layout continues with a 17-bit user limit and a 20-bit serial. The raw limit
	// stays an int because the second checksum uses it before the constructor turns 0 into
	// unlimited.
	if(specificKind == Specific.SPECIFIC_KIND_ORDINARY){
		maxUser = (int)(id & BIT_MASK_4_MAX_USER);
		id >>= BIT_LEN_4_MAX_USER;
		//ライセンスシリアルの取得
		serialNo = (int)(id & BIT_MASK_4_SERIAL);
		id >>= BIT_LEN_4_SERIAL;
	}else if(specificKind == Specific.SPECIFIC_KIND_LOCALE){
		String language = String.valueOf((char)((((id & BIT_MASK_4_CHAR) + (long)'a'))));
		id >>= BIT_LEN_4_CHAR;
		language += String.valueOf((char)((((id & BIT_MASK_4_CHAR) + (long)'a'))));
		id >>= BIT_LEN_4_CHAR;
		String country;
		// In the locale layout, two 5-bit lowercase language letters come first, then two 5-bit
		// uppercase country letters. A first country field of 29 ('A' + 29 is '^') means no
		// country; both country fields are still shifted out, so the serial sits at the same
		// position either way.
		if(((id & 0x1Fl) + (long)'A') == INVALID_COUNTRY_CHAR){
			id >>= BIT_LEN_4_CHAR;
			id >>= BIT_LEN_4_CHAR;
			targetLocale = new Locale(language);
		}else{
			country = String.valueOf((char)((((id & BIT_MASK_4_CHAR) + (long)'A'))));
			id >>= BIT_LEN_4_CHAR;
			country += String.valueOf((char)((((id & BIT_MASK_4_CHAR) + (long)'A'))));
			id >>= BIT_LEN_4_CHAR;
			targetLocale = new Locale(language, country);
		}
		//ライセンスシリアルの取得
		serialNo = (int)(id & BIT_MASK_4_SERIAL);
		// Locale and time-limit keys carry no user field, so their second checksum uses the user
		// count 0 from MAX_USER_FOR_CHECKSUM.
		id >>= BIT_LEN_4_SERIAL;
		
		//SPECIFICINFOへセットするダミー使用数の設定
		maxUser = MAX_USER_FOR_CHECKSUM;
		
	}else if(specificKind == Specific.SPECIFIC_KIND_TIME_LIMIT){
		// デッドラインのYY（2桁）MM（2桁）DD（2桁）表現部分の取得
		// 6桁に左ゼロ詰めする。
		String yyMMdd = ID_DEADLINE_FORMAT.format((int)(id & BIT_MASK_4_DEAD_LINE)%1000000);
		// The 20-bit date field is read as decimal yyMMdd, and % 1000000 keeps six digits, which
		// are zero-padded: 1234 becomes "001234". The first pair plus 2000 gives the year, the
		// middle pair minus 1 gives the Calendar month index, and the last pair gives the day. A
		// month or day out of range, such as 00 or 34, passes this step and is rejected by the
		// TimeLimitSpecificItemInfoImpl constructor with IllegalArgumentException.
		id >>= BIT_LEN_4_DEAD_LINE;
		//yy
		deadLineIntYYYY = Integer.parseInt(yyMMdd.substring(0,2)) + 2000;
		//mm (Calあわせるためにマイナスする)
		deadLineIntMM = Integer.parseInt(yyMMdd.substring(2,4)) - 1;
		//dd
		deadLineIntDD = Integer.parseInt(yyMMdd.substring(4));
		//ライセンスシリアルの取得
		serialNo = (int)(id & BIT_MASK_4_SERIAL);
		id >>= BIT_LEN_4_SERIAL;
		
		//SPECIFICINFOへセットするダミー使用数の設定
		maxUser = MAX_USER_FOR_CHECKSUM;
		
	}else{
		throw new IllegalSpecificItemException();
	}
	
	//アプリケーションタイプの比較確認
	if(applicationType_1 != specificItem.charAt(0) ){
		throw new IllegalSpecificItemException();
	}
	if(applicationType_2 != specificItem.charAt(1) ){
		throw new IllegalSpecificItemException();
	}
	
	//チェックサム_1の比較・確認
	char checkSum_1 = specificItem.charAt(2);
	//Z→I,Y→Oの入れ替え
	if(checkSum_1 == 'Z' ){
		checkSum_1 = 'I';
	}
	if(checkSum_1 == 'Y' ){
		checkSum_1 = 'O';
	}
	//計算
	int digit1 = Character.digit(checkSum_1,Character.MAX_RADIX);
	//計算
	int keta1 = ((serialNo
				^ majorVersion
				^ minorVersion
				^ specificKind) % 24) + 10;
				
	// Example with serial 100, major 2, minor 0 and kind 1: 100^2^0^1 is 103, 103 % 24 is 7, and
	// adding 10 gives 17, so the third character must be 'H'. A character that is not a base-36
	// digit gives -1 and fails.
	if(digit1 != keta1){
		throw new IllegalSpecificItemException();
	}
	//チェックサム_2の比較・確認
	char checkSum_2 = specificItem.charAt(3);
	//Z→I,Y→Oの入れ替え
	if(checkSum_2 == 'Z' ){
		checkSum_2 = 'I';
	}
	if(checkSum_2 == 'Y' ){
		checkSum_2 = 'O';
	}
	//計算
	int digit2 = Character.digit(checkSum_2,Character.MAX_RADIX);
	//計算
	int keta2 = ((serialNo 
				^ maxUser
				^ specificKind) % 24) + 10;
				
	// Example with serial 100, raw maxUser 5 and kind 1: 100^5^1 is 96, 96 % 24 is 0, and adding
	// 10 gives 10, so the fourth character must be 'A'.
	if(digit2 != keta2){
		throw new IllegalSpecificItemException();
	}
	//商品種別の比較確認_5番目のチェックサム
	if(specificKind == Specific.SPECIFIC_KIND_ORDINARY) {
		// The fifth character must be the letter for the decoded kind: U for ordinary, L for
		// locale and T for time limit.
		if(specificItem.charAt(4) != ORDINARY_SPECIFIC_SUM){
			throw new IllegalSpecificItemException();
		}
	}else if(specificKind == Specific.SPECIFIC_KIND_LOCALE) {
		if(specificItem.charAt(4) != LOCALE_SPECIFIC_SUM){
			throw new IllegalSpecificItemException();
		}
	}else if(specificKind == Specific.SPECIFIC_KIND_TIME_LIMIT) {
		if(specificItem.charAt(4) != TIME_LIMIT_SPECIFIC_SUM){
			throw new IllegalSpecificItemException();
		}
	}else{
		throw new IllegalSpecificItemException();
	}
	
	//ここから先はセット用のデータ生成
	StringBuffer sb = new StringBuffer();
	sb.append(String.valueOf(applicationType_1));
	sb.append(String.valueOf(applicationType_2));
		
	String applicationType = sb.toString();
	
	
	//種別に応じたインスタンスの生成
	if(specificKind == Specific.SPECIFIC_KIND_ORDINARY){
		return new OrdinarySpecificItemInfoImpl(specificItem,applicationType,majorVersion,minorVersion,serialNo,maxUser);
	}else if(specificKind == Specific.SPECIFIC_KIND_LOCALE){
		return new LocaleSpecificItemInfoImpl(specificItem,applicationType,majorVersion,minorVersion,serialNo,targetLocale);
	}else if(specificKind == Specific.SPECIFIC_KIND_TIME_LIMIT){
		return new TimeLimitSpecificItemInfoImpl(specificItem,applicationType,majorVersion,minorVersion,serialNo,deadLineIntYYYY,deadLineIntMM,deadLineIntDD);
	}
	throw new IllegalSpecificItemException();
}
/**
 * チェックコードを生成します。
 * チェックは生成された商品のチェック用の確認コードです。
 * 
 * @param applicationType アプリケーションタイプ
 * @param majorVersion バージョン
 * @param minorVersion マイナーバージョン
 * @param serialNo  ライセンスシリアル
 * @return チェックコード2桁
 */
private static String createCheckSum(String applicationType,int majorVersion,int minorVersion,int serialNo,int maxUser,int specificKind){
	StringBuffer result = new StringBuffer();
	
	//チェックコードの生成
	int keta1 = (serialNo 
				^ majorVersion
				^ minorVersion
				^ specificKind) % 24 +10;			
	String percent1 = Integer.toString(keta1,Character.MAX_RADIX);
	percent1 = percent1.toUpperCase().replace('I','Z');
	percent1 = percent1.replace('O','Y');
	result.append(percent1);
	
	int keta2 = (serialNo 
				^ maxUser
				^ specificKind) % 24 +10;			
	String percent2 = Integer.toString(keta2,Character.MAX_RADIX);
	percent2 = percent2.toUpperCase().replace('I','Z');
	percent2 = percent2.replace('O','Y');
	result.append(percent2);
	
	return result.toString();
}
/**
 * 引数を検査します。
 * 
 * @param applicationType アプリケーションタイプ
 * @param majorVersion メジャーバージョン
 * @param minorVersion マイナーバージョン
 * @param serialNo シリアル番号
 * @param maxUser 最大使用可能ユーザ数
 * @exception IllegalArgumentException 不正な引数が渡された場合
 */
private static void inputCheck( String applicationType, int majorVersion, int minorVersion, int serialNo, int maxUser ){
	// The ranges match the decoder's bit widths: two uppercase letters for the 5-bit application
	// fields, versions within 4 bits, serial up to 1048575 for 20 bits, and maxUser up to 131071
	// for 17 bits.
	if( applicationType.length() != 2
		 || !('A' <= applicationType.charAt(0)
			  && applicationType.charAt(0) <= 'Z')
		 || !('A' <= applicationType.charAt(1)
			  && applicationType.charAt(1) <= 'Z') ){
		throw new IllegalArgumentException("IllegalArgument : applicationType");
	}
	if( !(1 <= majorVersion && majorVersion <= 15 )
		 || !(0 <= minorVersion && minorVersion <= 15 ) ){
		throw new IllegalArgumentException("IllegalArgument : majorVersion, minorVersion");
	}
	if( !( 1 <= serialNo && serialNo <= 1048575 ) ){
		throw new IllegalArgumentException("IllegalArgument : serialNo");
	}
	if( !( 0 <= maxUser && maxUser <= 131071 ) ){
		throw new IllegalArgumentException("IllegalArgument : maxUser");
	}
}
/**
 * 引数を検査します。
 * 
 * @param applicationType アプリケーションタイプ
 * @param majorVersion メジャーバージョン
 * @param minorVersion マイナーバージョン
 * @param serialNo シリアル番号
 * @param targetLocale ターゲットロケール
 * @exception IllegalArgumentException 不正な引数が渡された場合
 */
private static void inputCheck( String applicationType, int majorVersion, int minorVersion, int serialNo, Locale targetLocale){
	// Reuses the shared checks with maxUser 0, the user count that locale and time-limit keys use
	// in the second checksum.
	inputCheck( applicationType, majorVersion, minorVersion, serialNo, 0 );
	// The language must be two lowercase ASCII letters to fit the fields added to 'a'. The country
	// may be empty, which the decoder shows with the '^' marker, or two uppercase letters.
	if( !(targetLocale.getLanguage().length() == 2
		  && 'a' <= targetLocale.getLanguage().charAt(0)
		  && targetLocale.getLanguage().charAt(0) <= 'z'
		  && 'a' <= targetLocale.getLanguage().charAt(1)
		  && targetLocale.getLanguage().charAt(1) <= 'z' ) ){
		 	throw new IllegalArgumentException("IllegalArgument : targetLocale(Language)");
	}
	if( !( targetLocale.getCountry().equals("")
			|| (targetLocale.getCountry().length() == 2
			   && 'A' <= targetLocale.getCountry().charAt(0)
			   && targetLocale.getCountry().charAt(0) <= 'Z'
			   && 'A' <= targetLocale.getCountry().charAt(1)
			   && targetLocale.getCountry().charAt(1) <= 'Z' ) ) ) {
			   	throw new IllegalArgumentException("IllegalArgument : targetLocale(Country)");
	}
}
/**
 * 引数を検査します。
 * 
 * @param applicationType アプリケーションタイプ
 * @param majorVersion メジャーバージョン
 * @param minorVersion マイナーバージョン
 * @param serialNo シリアル番号
 * @param deadLineStringYYYY デッドライン（年）
 * @param deadLineStringMM デッドライン（月）
 * @param deadLineStringDD デッドライン（日）
 * @exception IllegalArgumentException 不正な引数が渡された場合
 */
private static void inputCheck( String applicationType, int majorVersion, int minorVersion, int serialNo, String deadLineStringYYYY, String deadLineStringMM, String deadLineStringDD ){
	inputCheck( applicationType, majorVersion, minorVersion, serialNo, 0 );
	if( deadLineStringYYYY == null || deadLineStringYYYY.length() != 4
		 || deadLineStringMM == null || deadLineStringMM.length() != 2
		 || deadLineStringDD == null || deadLineStringDD.length() != 2) {
		throw new IllegalArgumentException("IllegalArgument : deadLineDate");
	}
	// The years 2000 to 2099 match the decoder's two-digit year plus 2000, and any month may take
	// day 31. A non-numeric part throws NumberFormatException from Integer.parseInt.
	if( !( 2000 <= Integer.parseInt(deadLineStringYYYY) && Integer.parseInt(deadLineStringYYYY) <= 2099 )
		|| !( 1 <= Integer.parseInt(deadLineStringMM) && Integer.parseInt(deadLineStringMM) <= 12 )
		|| !( 1 <= Integer.parseInt(deadLineStringDD) && Integer.parseInt(deadLineStringDD) <= 31 ) )  {
		throw new IllegalArgumentException("IllegalArgument : deadLineDate");
	}


	// 2000 ≦ deadLineStringYYYY ≦ 2099
	// 1 ≦ deadLineStringMM ≦ 12
	// 1 ≦ deadLineStringDD ≦ 31
}
// ********************************************
// 特定メッセージによる商品情報取得用
// ********************************************
	
	private static class Msg implements OrdinarySpecificItemInfo {
		/**
		 * This fixed descriptor is returned for the special messages: master kind, unlimited
		 * users, zero version and serial, and masked text. Only the application type comes from
		 * the input.
		 */
		private String applicationType;
		
		public Msg(String applicationType) {
			super();
			this.applicationType = applicationType;
		}
		
		@Override
		public double getMaxUser() {
			return Double.POSITIVE_INFINITY;
		}
		
		@Override
		public String getApplicationType() {
			return applicationType;
		}
		
		@Override
		public int getMajorVersion() {
			return 0;
		}
		
		@Override
		public int getMinorVersion() {
			return 0;
		}
		
		@Override
		public int getSerialNo() {
			return 0;
		}
		
		@Override
		public String getSpecificItem() {
			return "*******************";
		}
		
		@Override
		public int getSpecificKind() {
			return Specific.SPECIFIC_KIND_MASTER;
		}
		
		@Override
		public String getVersion() {
			return "*****";
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append(applicationType);
			sb.append(" - ");
			sb.append("**********");
			sb.append(" - ");
			sb.append("******");
			return sb.toString();
		}
	}
	
	public static SpecificItemInfo analyzeSpecificItemMsg(String specificItem ) throws IllegalSpecificItemException{
		
		boolean isMsg = true;
		
		// The first two characters become the application type, and the rest is compared with the
		// two messages decrypted at class load; a match returns Msg without decoding. For null, a
		// string under two characters, or any exception in the try, the string goes to
		// analyzeSpecificItem instead.
		try {
			if(specificItem != null){
				String type = specificItem.substring(0, 2);
				String msg = specificItem.substring(2);
				isMsg = msg1.equals(msg) || msg2.equals(msg);
				if(isMsg){
					return new Msg(type);
				}
			}
		} catch (Exception e){
			//do nothing.
		}
		
		return analyzeSpecificItem(specificItem);
	}

}
