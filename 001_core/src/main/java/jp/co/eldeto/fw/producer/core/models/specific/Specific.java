/*
 * Holds the shared constants for license kinds, default counts and edition IDs, and fills three
 * static sets once when the class loads. The kind numbers 1 to 5 are the values returned by
 * getSpecificKind and matched by SpecificUtil. The edition sets are nested: level 1 holds the
 * level 2 ID plus its own, so a membership test on level 1 also accepts the level 2 edition.
 */
package jp.co.eldeto.fw.producer.core.models.specific;

import java.util.HashSet;
import java.util.Set;

/**
 * 商品情報に関する定数を保持する。
 */
public class Specific {

  // 商品Typeの定数宣言-------------------------------------------------------
	/** 商品種別通常型         */  public final static int SPECIFIC_KIND_ORDINARY = 1;
	/** 商品種別言語・国型     */  public final static int SPECIFIC_KIND_LOCALE = 2;
	/** 商品種別時限型         */  public final static int SPECIFIC_KIND_TIME_LIMIT = 3;
	/** 商品種別トライアル型   */  public final static int SPECIFIC_KIND_TRIAL = 4;
	/** 商品種別マスタ         */  public final static int SPECIFIC_KIND_MASTER = 5;
  // 商品Type取得用の定数宣言-------------------------------------------------------
	/** デフォルトの同時接続ライセンス数 */   public final static double DEFAULT_USER = 5;
	/** デフォルトのプロセス数 */   public final static double DEFAULT_PROCESS = 1;
  // エディションIDを保持 -----------------------------------------------------
	/** エディションLevel1 */   public final static String EDITION_LEVEL1_ID = "DA";
	/** エディションLevel2 */   public final static String EDITION_LEVEL2_ID = "DB";
	/** エディション格納領域 */ public final static Set<String> EDITION_LEVEL1 = new HashSet<String>();
	/** エディション格納領域 */ public final static Set<String> EDITION_LEVEL2 = new HashSet<String>();
	
	/** 許可されたライセンス格納領域 */ public final static Set<Integer> ALLOW_LICENCES = new HashSet<Integer>();
	/** 静的初期化 */
	static{
		//--EDITION HASHの作成--
		createEditons();
	}
	
	/**
	 * 
	 * エディションHASHの作成
	 */
	private static void createEditons() {
		//Level2
		EDITION_LEVEL2.add(EDITION_LEVEL2_ID);
		//Level1
		EDITION_LEVEL1.addAll(EDITION_LEVEL2);
		EDITION_LEVEL1.add(EDITION_LEVEL1_ID);
		
		// Only the ordinary, time-limit and master kinds go into the allowed set; the locale and
		// trial kinds are left out.
		ALLOW_LICENCES.add(Specific.SPECIFIC_KIND_ORDINARY); //通常
		ALLOW_LICENCES.add(Specific.SPECIFIC_KIND_TIME_LIMIT); //時限
		ALLOW_LICENCES.add(Specific.SPECIFIC_KIND_MASTER); //マスタ
	}
}
