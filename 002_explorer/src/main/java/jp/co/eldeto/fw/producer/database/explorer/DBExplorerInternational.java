package jp.co.eldeto.fw.producer.database.explorer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * ResourceBundle Access 
 */
public class DBExplorerInternational extends NLS{
	/**
	 * NLS fills each public static String field below from the key of the same name in this
	 * bundle, so renaming a field means renaming its key in the properties file too. A field whose
	 * key is absent gets a placeholder message from NLS rather than staying null.
	 * getResourceBundle() reads the same bundle by name.
	 */
	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.database.explorer.messages"; //$NON-NLS-1$



	private static ResourceBundle fResourceBundle;

	/**
	 * Lazily loads and caches the bundle, and returns null when it cannot be found. Because null
	 * is kept, every later call tries the lookup again. There is no locking, so two threads
	 * calling for the first time may each load it.
	 */
	public static ResourceBundle getResourceBundle() {
		try {
			if (fResourceBundle == null)
				fResourceBundle= ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException x) {
			fResourceBundle= null;
		}
		// Callers must allow for null here.
		return fResourceBundle;
	}

	/**
	 * static initialize 
	 */
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, DBExplorerInternational.class);
	}
	
	/**
	 * Only the static members are used; no instance is ever made.
	 */
	private DBExplorerInternational() {}

	// TableViewer
	public static String Column_PK;						// PK
	public static String Column_Name;					// 名前
	public static String Column_Size;					// サイズ
	public static String Column_Type;					// タイプ
	
	/** [DB] Create Code */
	public static String DataBase_Name_Oracle = "oracle";
	/**
	 * Java runs static initializers in textual order, so the DataBase_Name_* assignments run after
	 * the static block above. They overwrite whatever NLS loaded for these keys, so the literals
	 * always win. They are not the same values as the DB_*_CODE constants in DBExplorerPlugin, for
	 * example "microsoft sql server" against "sqlserver", so the two sets cannot be swapped for
	 * each other.
	 */
	public static String DataBase_Name_SQLServer = "microsoft sql server";
	public static String DataBase_Name_DB2 = "db2";
	public static String DataBase_Name_Postgre = "postgresql";
	
	/** [Common] Button "追加" */
	public static String Common_Button_Add;
	/** [Common] Button "編集" */
	public static String Common_Button_Edit;
	/** [Common] Button "削除" */
	public static String Common_Button_Remove;
	/** [Common] Button "上" */
	public static String Common_Button_Up;
	/** [Common] Button "下" */
	public static String Common_Button_Down;
	
	/** [Common] Wizard WindowTitle */
	public static String Common_Wizard_WindowTitle;
	/** [Common] "作成" */
	public static String Common_Create_Tail;
	/** [Common] Required Message */
	public static String Common_Requair;
	/** [Common] MessageBox Title */
	public static String Common_Messagebox_Title;
	/** [Common] No Item Selected */
	public static String Common_No_Item_Selected;
	/** [Common] Name Duplicate */
	public static String Common_Name_Duplicate;
	
	/** [DBExplorerConnect Wizard] Window Title */
	public static String DBConnectionConfigWizard_SetWindowTitle;
	
	/** [DBExplorerConnect WizardPage] WindowTitle */
	public static String DBConnectionConfigWizardPage_Title;
	/** [DBExplorerConnect WizardPage] SetDescription */
	public static String DBConnectionConfigWizardPage_SetDescription;
	/** [DBExplorerConnect WizardPage] "接続名称：" */
	public static String DBConnectionConfigWizardPage_Connection_Name;
	/** [DBExplorerConnect WizardPage] "JDBC ドライバ：" */
	public static String DBConnectionConfigWizardPage_JDBC_Path;
	/** [DBExplorerConnect WizardPage] "ドライバクラス：" */
	public static String DBConnectionConfigWizardPage_Driver_Name;
	/** [DBExplorerConnect WizardPage] "接続 URL：" */
	public static String DBConnectionConfigWizardPage_Connection_URL;
	/** [DBExplorerConnect WizardPage] "ユーザ名：" */
	public static String DBConnectionConfigWizardPage_DB_UserName;
	/** [DBExplorerConnect WizardPage] "パスワード：" */
	public static String DBConnectionConfigWizardPage_DB_Passward;
	/** [DBExplorerConnect WizardPage] "スキーマ：" */
	public static String DBConnectionConfigWizardPage_DB_Schema;
	
	/** [DBExplorerConnect WizardPage] Message "接続名称を指定してください。" */
	public static String DBConnectionConfigWizardPage_Connection_Name_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "JDBC ドライバを指定してください。" */
	public static String DBConnectionConfigWizardPage_JDBC_Path_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "ドライバクラスを指定してください。" */
	public static String DBConnectionConfigWizardPage_Driver_Name_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "接続 URL を指定してください。" */
	public static String DBConnectionConfigWizardPage_Connection_URL_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "ユーザ名を指定してください。" */
	public static String DBConnectionConfigWizardPage_DB_UserName_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "パスワードを指定してください。" */
	public static String DBConnectionConfigWizardPage_DB_Passward_Empty_Msg;
	/** [DBExplorerConnect WizardPage] Message "スキーマを指定してください。" */
	public static String DBConnectionConfigWizardPage_DB_Schema_Empty_Msg;
	
	/** [TableDataEditor] "1/" */
	public static String TableDataEditor_Button_First;
	/** [TableDataEditor] "<<" */
	public static String TableDataEditor_Button_Previous;
	/** [TableDataEditor] ">>" */
	public static String TableDataEditor_Button_Next;
	/** [TableDataEditor] "/" */
	public static String TableDataEditor_Button_Last;
	/** [TableDataEditor] "移動(P)" */
	public static String TableDataEditor_Button_Forword;
	/** [TableDataEditor] InformationWindow Title "情報" */
	public static String TableDataEditor_Information_Window_Title;
	/** [TableDataEditor] Error Message  "0 より大きい値を設定してください。" */
	public static String TableDataEditor_Error_Illegal_Num;
	/** [TableDataEditor] Error Message  "数値を入力してください。" */
	public static String TableDataEditor_Error_Illegal_NumberFormat_Exception;

	/** [DBExplorerView]DatabaseConnection Error. "Database Connection Error." */
	public static String Database_Connection_Error_Message;
	/** [DBExplorerView]Database Connection Action Title */
	public static String Database_Connection_Action_Title;
	/** [DBExplorerView]Database Connection Action Add */
	public static String Database_Connection_Action_Add;
	/** [DBExplorerView]Database Connection CloseAction Title */
	public static String Database_Connection_Close_Action_Title;
	
	/** [ConnectionTreeViewer]CollapseAll */
	public static String Connection_TreeViewer_CollapseAll;
	/** [ConnectionTreeViewer]Close Wizard Message */
	public static String Connection_Close_Wizard_Message;
	
	/** [ConnectionTreeViewer]Refresh */
	public static String Common_Refresh;
	
	/** [ConnectionTreeViewer]JDBCFound Not Message */
	public static String Connection_JDBC_Found_Not_Message;
	
	/** [ConnectionTreeViewer]Connect Dialog Message */
	public static String Connect_Dialog_Message;

	/** [ConnectionTreeViewer]DELETE Action Message */
	public static String Connection_DELETE_Wizard_Message;
	
	/** [PageRowPreferencePage] Preference title. */
	public static String PageRowPreferencePage_DBExplorer_PageRow_Setting;

	/** [PageRowPreferencePage]PageRowCount label */
	public static String PageRowPreferencePage_pageRowCount;

	/** [PageRowPreferencePage]pageRowCount integer Message */
	public static String PageRowPreferencePage_pageRowCount_Valid_Msg;

	/** [PageRowPreferencePage]input number Message */
	public static String Common_Input_Number_Msg;
	
	/** [TableDataEditor]Browser Button "Browser」 */
	public static String Browser_Button_Label;
	
	
	/** [DatabaseSelectWizardPage]Title */
	public static String DataBase_WizardPage_Description;
	
	/** [DatabaseSelectWizardPage]Oracle */
	public static String ORACLE_Code_Label;
	/** [DatabaseSelectWizardPage]SQLServer */
	public static String SQLServer_Code_Label;
	/** [DatabaseSelectWizardPage]DB2 */
	public static String DB2_Code_Label;
	/** [DatabaseSelectWizardPage]Postgres */
	public static String POSTGRES_Code_Label;
	
	
}
