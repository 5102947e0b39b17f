/*
 * Plugin activator that keeps its own instance in a static field so static helpers can reach the
 * running plugin. It builds the image registry from files in the bundle, sends all logging through
 * one three-argument log method, and reads and writes preferences. The preferences are a page-row
 * count and one character-encoding name per database kind, and each getter falls back to a fixed
 * default when the stored value is unset or a reset is requested. The static field is set in the
 * constructor and cleared in stop, so the static helpers only work between those two points.
 */
package jp.co.eldeto.fw.producer.database.explorer;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.explorer.consts.ImageConst;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * プラグインアクティベータクラスです
 *
 */
public class DBExplorerPlugin extends AbstractUIPlugin {

	/** プラグイン */
	private static DBExplorerPlugin plugin;

	/** プロパティーキー */
	public static final String PAGE_ROWS_KEY = "rows";
	
	/** 一覧のデフォルトページ行数 */
	public static final int DEFAULT_PAGE_ROWS = 100;

	/** Database コード：Oracle データベース */
	public static final String DB_ORACLE_CODE = "oracle";
	/** Database コード：SQLServer データベース */
	public static final String DB_SQLSERVER_CODE = "sqlserver";
	/** Database コード：DB2 データベース */
	public static final String DB_DB2_CODE = "db2";
	/** Database コード：PostgreSQL データベース */
	public static final String DB_POSTGRES_CODE = "postgres";
	/** Database Oracle エンコード。デフォルト */
	public static final String DEFAULT_CODE_DB_ORACLE     = "UTF-8";
	/** Database SQLServer エンコード。デフォルト */
	public static final String DEFAULT_CODE_DB_SQLSERVER  = "UTF-8";
	/** Database DB2 エンコード。デフォルト */
	public static final String DEFAULT_CODE_DB_DB2        = "UTF-8";
	/** Database Postgres エンコード。デフォルト */
	public static final String DEFAULT_CODE_DB_POSTGRES   = "Shift-JIS";
	
	/**
	 * コンストラクター
	 */
	public DBExplorerPlugin() {

		// The framework creates the activator, and this assignment is what makes getDefault return
		// it; every static helper depends on it.
		plugin = this;
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The instance is cleared only after the superclass has finished stopping. After this,
		// static helpers that call getDefault() directly throw a NullPointerException, while the
		// preference setters and getPreferenceValue catch it.
		super.stop(context);
		plugin = null;
	}
	
	/**
	 * プラグインを取得します
	 * @return 取得したプラグイン
	 */
	public static DBExplorerPlugin getDefault() {
		return plugin;
	}


	/**
	 * Display.getCurrent returns null when called off the UI thread, so the shared default display
	 * is used as the fallback; callers always get a display either way.
	 */
	public static Display getStandardDisplay() 
	{
		Display display= null;
		display= Display.getCurrent();  //for UI-Thread
		if ( display== null)
			display= Display.getDefault(); 
		return display;
	}

	/**
	 * イメージディスクリプタを取得します
	 * @param key パス
	 * @return イメージディスクリプタ
	 */
	public static ImageDescriptor getImageDescriptor(String key) {
		// The key is a path relative to the plugin whose id is hard-coded here, so it must name a
		// file inside that bundle.
		return AbstractUIPlugin.imageDescriptorFromPlugin("jp.co.eldeto.fw.producer.database.explorer", key);
	}

	/**
	 * Initializes the given image registry with the images used by this
	 * plug-in.
	 */
	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {		
		ImageDescriptor id = null;
		URL url = null;
		// Each image is resolved against the bundle root. If one URL is malformed, the catch below
		// ends the block, and the images after that one are not registered.
		try{
			URL installURL = getDefault().getBundle().getEntry("/");
				
			url = new URL(installURL,  "icons/FeatherTexture.bmp" );
			id = ImageDescriptor.createFromURL(url);
			// The logo is stored under a fixed name, while the other entries use their own path as
			// the key, so getImage must be called with the same ImageConst path.
			reg.put( "Property_Logo", id);
			
			url = new URL(installURL,  ImageConst.CONN_IMAGE_PATH );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.CONN_IMAGE_PATH, id );

			url = new URL(installURL,  ImageConst.TABLE_IMAGE_PATH );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.TABLE_IMAGE_PATH, id );
			
			url = new URL(installURL,  ImageConst.VIEW_IMAGE_PATH );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.VIEW_IMAGE_PATH, id );

			url = new URL(installURL,  ImageConst.EDTOR_IMAGE_ORDER_ASC );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.EDTOR_IMAGE_ORDER_ASC, id );
			
			url = new URL(installURL,  ImageConst.EDTOR_IMAGE_ORDER_DESC );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.EDTOR_IMAGE_ORDER_DESC, id );
			
			url = new URL(installURL,  ImageConst.DBEXPLORER_PERSPECTIVE );
			id = ImageDescriptor.createFromURL(url);
			reg.put( ImageConst.DBEXPLORER_PERSPECTIVE, id);
			
		}catch(MalformedURLException e){
		}
	}

	/**
	 * イメージを取得します
	 * @param key キー
	 * @return イメージを取得します
	 */
	public static  Image getImage(String key){	
		// AbstractUIPlugin builds the registry on first access by calling initializeImageRegistry,
		// and ImageRegistry.get returns null for a key that was never put.
		ImageRegistry imageRegistry =  getDefault().getImageRegistry();
		Image i = imageRegistry.get( key );
		return i;
	}
	

	/**
	 * ログを出力します
	 *
	 * @param message メッセージ
	 * @param e 例外
	 */
	public static void logError(String message, Exception e) {
		// Errors are logged at ERROR severity, unlike the other log overloads, which use INFO.
		getDefault().log(message, e, IStatus.ERROR);
	}

	/**
	 * ログを出力します
	 * @param message メッセージ
	 * @param e 例外
	 */
	public void log(String message, Exception e) {
		// Exceptions passed here are recorded at INFO severity.
		log(message, e, IStatus.INFO);
	}

	public static void log(String message) {
		// This overload logs with no exception and always uses INFO severity.
		getDefault().log(message, null, IStatus.INFO);
	}
	
	/**
	 * ログを出力します
	 * @param message メッセージ
	 * @param e　例外
	 * @param severity 深刻度
	 */
	public void log(String message, Exception e, int severity) {
		int code= 0;
		// IStatus values run from OK (0) to CANCEL (8), so an out-of-range value such as 16 is
		// logged as INFO instead.
		if ( severity < IStatus.OK || severity > IStatus.CANCEL )
			severity= IStatus.INFO;
		// The status code is always 0, and a null message is written as "<null>" so the Status
		// always has text.
		getLog().log( new Status( severity, getBundle().getSymbolicName(), code, message == null ? "<null>" : message , e ));
	}
	

	
	/**
	 * Set WorkBench Page Rows Value
	 * @param rows 行数
	 * @return true:成功 
	 */
	public static boolean setPreferenceValue(int rows){
		// The row count is stored under the "rows" key. Any failure, including a stopped plugin,
		// is printed and reported as false.
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			prefStore.setValue(PAGE_ROWS_KEY, rows);
		} catch ( Throwable th){
			th.printStackTrace();
			return false ;
		}
		return true;
	}
	
	
	/**
	 * Page Rows Value を取得します
	 * @param isInitailize true の場合はデフォルト値を返します
	 * @return 行数
	 */
	public static int getPreferenceValue(boolean isInitailize){
		// The store is fetched before the reset flag is checked, so a stopped plugin ends in the
		// catch block, which also returns the default of 100.
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			if( isInitailize ){
				return DBExplorerPlugin.DEFAULT_PAGE_ROWS;
			}
			// getInt yields 0 for an unset key, so both unset and an explicit 0 give 100. A stored
			// 50 returns 50, and negative values pass through unchanged.
			if(prefStore.getInt(PAGE_ROWS_KEY) == 0){
				 return DBExplorerPlugin.DEFAULT_PAGE_ROWS;
			}
			return prefStore.getInt(PAGE_ROWS_KEY);
		} catch ( Throwable th){
			th.printStackTrace();
		}
		return DBExplorerPlugin.DEFAULT_PAGE_ROWS;
	}
	
	
	/**
	 * OracleのCode
	 * @param code コード
	 * @return true:成功 
	 */
	public static boolean setPreferenceDBOrcaleCode(String code){
		// The preference key is the database code itself, "oracle"; the other setters use
		// "sqlserver", "db2" and "postgres" in the same way.
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			prefStore.setValue(DB_ORACLE_CODE,code);
		} catch ( Throwable th){
			th.printStackTrace();
			return false ;
		}
		return true;
	}
	
	
	/**
	 * SQLServerのCode
	 * @param code コード
	 * @return true:成功 
	 */
	public static boolean setPreferenceDBSQLServerCode(String code){
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			prefStore.setValue(DB_SQLSERVER_CODE,code);
		} catch ( Throwable th){
			th.printStackTrace();
			return false ;
		}
		return true;
	}
	
	/**
	 * DB2のCode
	 * @param code コード
	 * @return true:成功 
	 */
	public static boolean setPreferenceDBDB2Code(String code){
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			prefStore.setValue(DB_DB2_CODE,code);
		} catch ( Throwable th){
			th.printStackTrace();
			return false ;
		}
		return true;
	}
	
	
	/**
	 * PostgresのCode
	 * @param code コード
	 * @return true:成功 
	 */
	public static boolean setPreferenceDBPostgresCode(String code){
		try{
			IPreferenceStore prefStore = getDefault().getPreferenceStore();
			prefStore.setValue(DB_POSTGRES_CODE,code);
		} catch ( Throwable th){
			th.printStackTrace();
			return false ;
		}
		return true;
	}
	
	
	/**
	 * DB2のCode を取得します
	 * @param isInitailize true の場合はデフォルト値を返します
	 * @return 文字エンコード 
	 */
	public static String getPreferenceDBDB2Code(boolean isInitailize){
		// Unlike the setters, the encoding getters have no try/catch, so calling one while the
		// plugin is stopped throws. The reset flag is checked before the store is touched.
		if( isInitailize ){
			return DBExplorerPlugin.DEFAULT_CODE_DB_DB2;
		}
		IPreferenceStore prefStore = getDefault().getPreferenceStore();
		// getString gives an empty string when nothing is stored, so an unset DB2 value returns
		// "UTF-8"; the other getters follow the same pattern.
		if(prefStore.getString(DB_DB2_CODE).equals("")){
			return DBExplorerPlugin.DEFAULT_CODE_DB_DB2;
		}
		return prefStore.getString(DB_DB2_CODE);
	}
	
	/**
	 * OracleのCode を取得します
	 * @param isInitailize true の場合はデフォルト値を返します
	 * @return 文字エンコード 
	 */
	public static String getPreferenceDBOracleCode(boolean isInitailize){
		if( isInitailize ){
			return DBExplorerPlugin.DEFAULT_CODE_DB_ORACLE;
		}
		IPreferenceStore prefStore = getDefault().getPreferenceStore();
		if(prefStore.getString(DB_ORACLE_CODE).equals("")){
			return DBExplorerPlugin.DEFAULT_CODE_DB_ORACLE;
		}
		return prefStore.getString(DB_ORACLE_CODE);
	}
	
	
	/**
	 * SQLServerのCode を取得します
	 * @param isInitailize true の場合はデフォルト値を返します
	 * @return 文字エンコード 
	 */
	public static String getPreferenceDBSqlserverCode(boolean isInitailize){
		if( isInitailize ){
			return DBExplorerPlugin.DEFAULT_CODE_DB_SQLSERVER;
		}
		IPreferenceStore prefStore = getDefault().getPreferenceStore();
		if(prefStore.getString(DB_SQLSERVER_CODE).equals("")){
			return DBExplorerPlugin.DEFAULT_CODE_DB_SQLSERVER;
		}
		return prefStore.getString(DB_SQLSERVER_CODE);
	}
	
	
	/**
	 * Postgres Code を取得します
	 * @param isInitailize true の場合はデフォルト値を返します
	 * @return 文字エンコード 
	 */
	public static String getPreferenceDBPostgresCode(boolean isInitailize){
		if( isInitailize ){
			return DBExplorerPlugin.DEFAULT_CODE_DB_POSTGRES;
		}
		IPreferenceStore prefStore = getDefault().getPreferenceStore();
		if(prefStore.getString(DB_POSTGRES_CODE).equals("")){
			// PostgreSQL is the only database whose default differs: with nothing stored, it
			// returns "Shift-JIS".
			return DBExplorerPlugin.DEFAULT_CODE_DB_POSTGRES;
		}
		return prefStore.getString(DB_POSTGRES_CODE);
	}


	/**
	 * 全てのCodeを配列で取得します
	 * @return 全てのCode
	 */
	public static String[] getCharsets(){
		// availableCharsets is a map sorted by canonical name, and Charset.toString returns that
		// name, so the array holds the names in sorted order.
		Iterator ite = Charset.availableCharsets().values().iterator();
		ArrayList<String> list = new ArrayList<String>();
		while (ite.hasNext()) {
			list.add(ite.next().toString());
		}
		return list.toArray(new String[0]);
	}

}
