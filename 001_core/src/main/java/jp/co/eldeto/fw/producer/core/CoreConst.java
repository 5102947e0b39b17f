/*
 * Holds the plugin's user-facing texts and a few settings as string fields: product name, dialog
 * titles and messages, button captions, wizard, editor, license, export and syntax-colouring
 * labels. Each field is filled by a CorePlugin.getResourceString lookup keyed by a dotted name. As
 * interface fields they are implicitly public static final, and because each value comes from a
 * method call rather than a compile-time constant, readers get the stored value at run time
 * instead of an inlined copy. Every lookup runs, in textual order, when the interface is first
 * initialized; that happens on the first read of any field and also initializes CorePlugin if it
 * is not yet. A failure thrown by any lookup during that pass fails initialization of the whole
 * interface, after which the JVM refuses further access to it. Values are then fixed for the life
 * of the loaded class, so a later change to the bundle is not seen.
 */
package jp.co.eldeto.fw.producer.core;

/**
 * プラグイン固有定数定義
 *
 */
public interface CoreConst {
	
	// 商品名
	public static final String	PRODUCT_NAME							= CorePlugin.getResourceString("product.name");
	// プラグイン名
	public static final String	FRAMEWORK_PRODUCER_NAME			= CorePlugin.getResourceString("framework.producer.name");
	// XMLファイルエンコーディング（デフォルト）
	public static final String	XML_FILE_ENCODING_DEFAULT	= CorePlugin.getResourceString("xml.file.encoding.default");
	
	// メッセージ系
	
	// インターフェイスダイアログタイトル
	public static final String INTERFACE_SELECTION_TITLE		= CorePlugin.getResourceString("interface.selection.title");
	// インターフェイスダイアログメッセージ
	public static final String INTERFACE_SELECTION_MSG			= CorePlugin.getResourceString("interface.selection.msg");
	// クラスダイアログタイトル
	public static final String CLASS_SELECTION_TITLE			= CorePlugin.getResourceString("class.selection.title");
	// クラスダイアログメッセージ
	public static final String CLASS_SELECTION_MSG				= CorePlugin.getResourceString("class.selection.msg");
	// 選択ボタン
	public static final String CLASS_MODE_SELECT				= CorePlugin.getResourceString("class.mode.select");
	// 新規作成ボタン
	public static final String CLASS_MODE_NEW					= CorePlugin.getResourceString("class.mode.new");
	// Skeletonから作成ボタン
	public static final String CLASS_MODE_SKELETON				= CorePlugin.getResourceString("class.mode.skeleton");
	// クリアボタン
	public static final String CLASS_MODE_CLEAR					= CorePlugin.getResourceString("class.mode.clear");
	
	// ボタン名：OKボタン（ダイアログの）
	public static final String MB_OK			= CorePlugin.getResourceString("mb.ok");
	// ボタン名：キャンセルボタン（ダイアログの）
	public static final String MB_CANCEL		= CorePlugin.getResourceString("mb.cancel");
	// ボタン名：ぺージを上げるボタン
	public static final String MB_UP			= CorePlugin.getResourceString("mb.up");
	// ボタン名：ぺージを下げるボタン
	public static final String MB_DOWN			= CorePlugin.getResourceString("mb.down");
	// ボタン名：削除ボタン
	public static final String MB_DELETE		= CorePlugin.getResourceString("mb.delete");
	// ボタン名：追加ボタン（新規地を作成するではなく、既存のを選択して追加するの）
	public static final String MB_ADD			= CorePlugin.getResourceString("mb.add");
	// ボタン名：新規追加ボタン（既存のを選択して追加するではなく、新規地を作成するの）
	public static final String MB_NEWADD		= CorePlugin.getResourceString("mb.newadd");
	// ボタン名：選択ボタン
	public static final String MB_SELECT		= CorePlugin.getResourceString("mb.select");
	// ボタン名：クリアボタン
	public static final String MB_CLEAR			= CorePlugin.getResourceString("mb.clear");
	// ボタン名：編集ボタン
	public static final String MB_EDIT			= CorePlugin.getResourceString("mb.edit");
	// ボタン名：検索ボタン
	public static final String MB_SEARCH		= CorePlugin.getResourceString("mb.search");
	// ボタン名：ブラウスボタン
	public static final String MB_BROWSE		= CorePlugin.getResourceString("mb.browse");
	
	// 記述エリア名ラベル
	public static final String DESC_NAME_LABEL					= CorePlugin.getResourceString("desc.name.label");
	
	// 確認ダイアログタイトル
	public static final String CONFIRM_TITLE						= CorePlugin.getResourceString("confirm.title");
	
	// ファイル選択ダイアログタイトル
	public static final String FILE_SELECTION_TITLE					= CorePlugin.getResourceString("file.selection.title");
	// ファイル選択ダイアログラベル
	public static final String FILE_SELECTION_LABEL					= CorePlugin.getResourceString("file.selection.label");
	// フォルダー選択ダイアログタイトル
	public static final String FOLDER_SELECTION_TITLE				= CorePlugin.getResourceString("folder.selection.title");
	// フォルダー選択ダイアログラベル
	public static final String FOLDER_SELECTION_LABEL				= CorePlugin.getResourceString("folder.selection.label");
	// 削除するの場合、 Confirmダイアログタイトル
	public static final String DELETE_CONFIRM_TITLE					= CorePlugin.getResourceString("delete.confirm.title");
	// 削除するの場合、 Confirmダイアログメッセージ
	public static final String DELETE_CONFIRM_MSG					= CorePlugin.getResourceString("delete.confirm.msg");
	// 毎回のファイル更新confirmダイアログタイトル
	public static final String UPDATE_FILE_CONFIRM_TITLE			= CorePlugin.getResourceString("update.file.confirm.title");
	// 毎回のファイル更新confirmダイアログメッセージ
	public static final String UPDATE_FILE_CONFIRM_MSG				= CorePlugin.getResourceString("update.file.confirm.msg");
	// Errorダイアログタイトル：ファイルのエンコーディングの設定周りが正しく取れない場合
	public static final String ENCODING_ERR_TITLE					= CorePlugin.getResourceString("encoding.err.title");
	// Errorダイアログメッセージ：ファイルのエンコーディングの設定周りが正しく取れない場合
	public static final String ENCODING_ERR_MSG						= CorePlugin.getResourceString("encoding.err.msg");
	// Errorダイアログタイトル：重複war警告
	public static final String DUPLICATE_WAR_TITLE					= CorePlugin.getResourceString("duplicate.war.title");
	// Errorダイアログメッセージ：重複war警告
	public static final String DUPLICATE_WAR_MSG					= CorePlugin.getResourceString("duplicate.war.msg");
	// Errorダイアログタイトル：Server環境にwarが存在しない場合
	public static final String CONTAINS_WAR_TITLE					= CorePlugin.getResourceString("contains.war.title");
	// Errorダイアログメッセージ：Server環境にwarが存在しない場合
	public static final String CONTAINS_WAR_MSG						= CorePlugin.getResourceString("contains.war.msg");
	// Errorダイアログタイトル：Warとして選択されたフォルダがwarではない場合
	public static final String INPUT_WAR_TITLE						= CorePlugin.getResourceString("input.war.title");
	// Errorダイアログメッセージ：Warとして選択されたフォルダがwarではない場合
	public static final String INPUT_WAR_MSG						= CorePlugin.getResourceString("input.war.msg");
	// Warningメッセージ：情報をinputしてください
	public static final String INPUT_INFO_MSG						= CorePlugin.getResourceString("input.info.msg");
	// Warningメッセージ：ディレクトリを選択してください
	public static final String SELECT_DIRECTORY_MSG					= CorePlugin.getResourceString("select.directory.msg");
	
	// ライセンス：期限切れメッセージ。
	public static final String LICENCE_EXPIRE_MSG				= CorePlugin.getResourceString("licence.expire.msg");
	// ライセンス：試用期間メッセージ。
	public static final String LICENCE_TRIAL_MSG				= CorePlugin.getResourceString("licence.trial.msg");
	
	// 設定
	
	// Java部品インターフェース選択ダイアログタイトル
	public static final String INTERFACE_NEW_TITLE						= CorePlugin.getResourceString("interface.new.title");
	// Java部品インターフェース選択ダイアログ備考メッセージ
	public static final String INTERFACE_NEW_SKELETON_TITLE				= CorePlugin.getResourceString("interface.new.skeleton.title");
	// Java部品クラス選択ダイアログタイトル
	public static final String CLASS_NEW_TITLE							= CorePlugin.getResourceString("class.new.title");
	// Java部品クラス選択ダイアログ備考メッセージ
	public static final String CLASS_NEW_SKELETON_TITLE					= CorePlugin.getResourceString("class.new.skeleton.title");
	
	// Javaラベル、パラメータのリスト
	public static final String PARAM_LIST_LABEL							= CorePlugin.getResourceString("param.list.label");
	// Javaラベル、パラメータの説明のリスト
	public static final String PARAM_DESC_LIST_LABEL					= CorePlugin.getResourceString("param.desc.list.label");
	// JavaパラメータパラメータTree：カラム　パラメータ名　
	public static final String PARAM_COL_NAME							= CorePlugin.getResourceString("param.col.name");
	// JavaパラメータパラメータTree：カラム　キー
	public static final String PARAM_COL_KEY							= CorePlugin.getResourceString("param.col.key");
	// JavaパラメータパラメータTree：カラム　種類
	public static final String PARAM_COL_KIND							= CorePlugin.getResourceString("param.col.kind");
	// JavaパラメータパラメータTree：カラム　説明
	public static final String PARAM_COL_DESC							= CorePlugin.getResourceString("param.col.desc");
	// JavaパラメータパラメータTree：カラム　値
	public static final String PARAM_COL_VALUE							= CorePlugin.getResourceString("param.col.value");
	// パラメータ：種類の項目（String）
	public static final String PARAM_KIND_STRING						= CorePlugin.getResourceString("param.kind.string");
	// パラメータ：種類の項目（ファイル）
	public static final String PARAM_KIND_FILE							= CorePlugin.getResourceString("param.kind.file");
	// パラメータ：種類の項目（フォルダー）
	public static final String PARAM_KIND_FOLDER						= CorePlugin.getResourceString("param.kind.folder");
	// パラメータ：種類の項目（クラス）
	public static final String PARAM_KIND_CLASS							= CorePlugin.getResourceString("param.kind.class");
	// パラメータ：種類の項目（チェックボックス）
	public static final String PARAM_KIND_CHECK							= CorePlugin.getResourceString("param.kind.check");
	// パラメータ：種類の項目（プロジェクトのファイル）
	public static final String PARAM_KIND_SYS_FILE						= CorePlugin.getResourceString("param.kind.sys.file");
	// パラメータ：種類の項目（プロジェクトのフォルダー）
	public static final String PARAM_KIND_SYS_FOLDER					= CorePlugin.getResourceString("param.kind.sys.folder");
	
	// プロジェクト・ウイザードエリア
	
	// プロジェクトウイザードAのタイトル
	public static final String WIZARD_PROJECT_TITLE					= CorePlugin.getResourceString("wizard.project.title");
	// プロジェクトウイザードAの備考メッセージ
	public static final String WIZARD_PROJECT_DESCRIPTION			= CorePlugin.getResourceString("wizard.project.description");
	// プロジェクトウイザードメインページTitle
	public static final String WIZARD_PROJECT_MAINPAGE_TITLE		= CorePlugin.getResourceString("wizard.project.mainPage.title");
	// プロジェクトウイザードメインページDescription
	public static final String WIZARD_PROJECT_MAINPAGE_DESCRIPTION	= CorePlugin.getResourceString("wizard.project.mainPage.description");
	
	// プロジェクトウイザード詳細ページTitle
	public static final String WIZARD_PROJECT_DETAILPAGE_TITLE			= CorePlugin.getResourceString("wizard.project.detailPage.title");
	// プロジェクトウイザード詳細ページDescription
	public static final String WIZARD_PROJECT_DETAILPAGE_DESCRIPTION	= CorePlugin.getResourceString("wizard.project.detailPage.description");
	
	// プロジェクトウイザード：新規プロジェクトの作成にFrameworkも一緒
	public static final String WIZARD_PROJECT_WITH_FRAMEWORK_LABEL		= CorePlugin.getResourceString("wizard.project.with.framework.label");
	
	// プロジェクトウイザードBのタイトル
	public static final String WIZARD_ADDITION_TITLE					= CorePlugin.getResourceString("wizard.addition.title");
	// プロジェクトウイザードBの備考メッセージ
	public static final String WIZARD_ADDITION_DESCRIPTION				= CorePlugin.getResourceString("wizard.addition.description");
	
	// プロジェクトウイザード：WEBINF 選択ラベル
	public static final String WIZARD_PROJECT_WEBINF_LABEL				= CorePlugin.getResourceString("wizard.project.webinf.label");
	// プロジェクトウイザード：WEBINF　参照ボタン
	public static final String WIZARD_PROJECT_WEBINF_BUTTON				= CorePlugin.getResourceString("wizard.project.webinf.button");
	// プロジェクトウイザード：フォルダー選択ラベル
	public static final String WIZARD_PROJECT_FOLDER_SELECTION_LABEL	= CorePlugin.getResourceString("wizard.project.folder.selection.label");
	
	// プロジェクトウイザード：Context-Pathラベル
	public static final String WIZARD_PROJECT_CONTEXTPATH_LABEL			= CorePlugin.getResourceString("wizard.project.contextPath.label");
	// プロジェクトウイザードフレームワーク選択ラベル
	public static final String WIZARD_PROJECT_FRAMEWORK_LABEL			= CorePlugin.getResourceString("wizard.project.framework.label");
	// プロジェクトウイザード：選択ラベル
	public static final String WIZARD_PROJECT_SELECTION_LABEL			= CorePlugin.getResourceString("wizard.project.selection.label");
	
	// 進捗モニター
	public static final String WIZARD_PROJECT_MONITOR_TASK_CREATE_DESCRIPTION				= CorePlugin.getResourceString("wizard.project.monitor.task.create.description");	// プロジェクト作成中
	/**
	 * Monitor text for the restructure confirmation stage. This field and the two below are looked
	 * up under the shared wizard.project.monitor.task.restruct key prefix, so renaming that prefix
	 * in the bundle means changing all three keys here. Only the text is fetched here; showing it
	 * on a monitor is left to the caller.
	 */
	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_CONFIRM_DESCRIPTION		= CorePlugin.getResourceString("wizard.project.monitor.task.restruct.confirm.description");	// プロジェクト再構築中
	/**
	 * Monitor text for the completed stage of the restructure group; its key differs from the one
	 * above only in the complete segment.
	 */
	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION	= CorePlugin.getResourceString("wizard.project.monitor.task.restruct.complete.description");	// プロジェクト完了
	/**
	 * General restructure task text, the only key of the restruct group with no stage segment
	 * after restruct.
	 */
	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_DESCRIPTION				= CorePlugin.getResourceString("wizard.project.monitor.task.restruct.description");
	
	/**
	 * Subtask texts sit under wizard.project.monitor.subtask, apart from the task texts above,
	 * which sit under wizard.project.monitor.task. This one names the file-copy step.
	 */
	public static final String WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION			= CorePlugin.getResourceString("wizard.project.monitor.subtask.filecopy.description");
	/**
	 * Subtask text for adding to the classpath. The key keeps the camel-case segment addClasspath
	 * exactly as written, while the field name is all upper case, so the key must be searched with
	 * that casing.
	 */
	public static final String WIZARD_PROJECT_MONITOR_SUBTASK_ADDCLASSPATH_DESCRIPTION		= CorePlugin.getResourceString("wizard.project.monitor.subtask.addClasspath.description");
	
	// Java Mainタブ エリア
	
	public static final String PROLECT_DEBUG_SERVER_ERROR_MESSAGE					= CorePlugin.getResourceString("project.debug.server.error.message");
	/**
	 * Title paired with the message field above it. Both field names begin PROLECT while both keys
	 * begin project.debug, so a search of the bundle has to use the key text, not the field name.
	 */
	public static final String PROLECT_DEBUG_SERVER_ERROR_TITLE						= CorePlugin.getResourceString("project.debug.server.error.title");
	/**
	 * Classpath caption for the debug server entry; with the next field it forms this group's pair
	 * of classpath captions.
	 */
	public static final String CLASSPATH_DEBUGSERVER_LABEL							= CorePlugin.getResourceString("classpath.debugserver.label");
	/**
	 * Classpath caption for the imcontainer entry. The page caption for the same container is a
	 * different field, CLASSPATH_CONTAINER_IMCONTAINERPAGE_LABEL, under its own key in the
	 * Build-Path group.
	 */
	public static final String CLASSPATH_IMCONTAINER_LABEL							= CorePlugin.getResourceString("classpath.imcontainer.label");
	/**
	 * Wizard caption for choosing the debug server.
	 */
	public static final String WIZARD_PROJECT_DEBUGSERVER_LABEL						= CorePlugin.getResourceString("wizard.project.debugserver.label");
	/**
	 * Description for the debug-server folder selection. The key is passed exactly as written,
	 * including its segment folerselect, which is spelled differently from FOLDERSELECT in the
	 * field name.
	 */
	public static final String WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION	= CorePlugin.getResourceString("wizard.project.debugserver.folerselect.description");
	/**
	 * Description shown for the debug-server search action, the companion of the folder-select
	 * description above.
	 */
	public static final String WIZARD_PROJECT_DEBUGSERVER_SEARCH_DESCRIPTION		= CorePlugin.getResourceString("wizard.project.debugserver.search.description");
	
	/**
	 * Wizard caption for the project encoding. It and the charset caption below are two separate
	 * keys, each looked up on its own.
	 */
	public static final String WIZARD_PROJECT_ENCODING_LABEL						= CorePlugin.getResourceString("wizard.project.encoding.label");
	/**
	 * Wizard caption for the charset, fetched independently of the encoding caption above.
	 */
	public static final String WIZARD_PROJECT_CHARSET_LABEL							= CorePlugin.getResourceString("wizard.project.charset.label");
	
	
	// Build-Pathエリア
	
	public static final String CLASSPATH_CONTAINER_IMCONTAINERPAGE_LABEL	= CorePlugin.getResourceString("classpath.container.imcontainerpage.label");
	/**
	 * Caption for the server container page. With the imcontainer page caption on the previous
	 * line it forms the pair under the classpath.container key prefix.
	 */
	public static final String CLASSPATH_CONTAINER_SERVERCONTAINERPAGE_LABEL	= CorePlugin.getResourceString("classpath.container.servercontainerpage.label");
	
	// サーバーのインストールフォルダ
	public static final String SERVER_HOME_LABEL							= CorePlugin.getResourceString("server.home.label");
	// JDKインストールフォルダ
	public static final String JDK_HOME_LABEL								= CorePlugin.getResourceString("jdk.home.label");
	
	// 設定
	
	public static final String CORE_LIBRARY_PREFERENCE_LABEL				= CorePlugin.getResourceString("core.library.preference.label");
	
	// ライセンス登録ラベル
	public static final String CORE_LICENSE_LABEL							= CorePlugin.getResourceString("core.license.label");
	// ライセンスコードラベル
	public static final String CORE_LICENSE_CODE_LABEL						= CorePlugin.getResourceString("core.license.code.label");
	// ライセンス登録ボタン
	public static final String CORE_LICENSE_REGISTER_LABEL					= CorePlugin.getResourceString("core.license.register.label");
	// 試用版　コード
	public static final String CORE_LICENSE_TRIAL_VALUE						= CorePlugin.getResourceString("core.license.trial.value");
	// ライセンス登録完了
	public static final String CORE_LICENSE_REGIST_COMPLETE_DESCRIPTION	= CorePlugin.getResourceString("core.license.regist.complete.description");
	// エンコード登録完了
	public static final String CORE_ENCODING_REGIST_COMPLETE_DESCRIPTION	= CorePlugin.getResourceString("core.encoding.regist.complete.description");
	// ライセンスコードが正しくありません
	public static final String CORE_LICENSE_STATUS_INVALID					= CorePlugin.getResourceString("core.license.status.invalid");
	// バージョンの異なるライセンスコードです
	public static final String CORE_LICENSE_STATUS_NOT_VERSION				= CorePlugin.getResourceString("core.license.status.not.version");
	// ライセンスの有効期限が切れています
	public static final String CORE_LICENSE_STATUS_EXPIRES					= CorePlugin.getResourceString("core.license.status.expires");
	
	
	// FW-Producerエディタのタブ名
	public static final String FW_PRODUCER_EDITOR_LABEL		= CorePlugin.getResourceString("fw.producer.editor.label");
	// 新規Application作成
	public static final String NEW_APPLICATION_LABEL		= CorePlugin.getResourceString("new.application.label");
	// 削除する
	public static final String DELETE_LABEL					= CorePlugin.getResourceString("delete.label");
	// 整列
	public static final String ALIGNMENTACTION_ALIGNSUBMENU_ACTIONLABELTEXT = CorePlugin.getResourceString("AlignmentAction.AlignSubmenu.ActionLabelText");
	
	
	
	// FWプロジェクトエクスプローラー・エリア
	public static final String ELEMENT_NAME_LABEL					= CorePlugin.getResourceString("element.name.label");
	/**
	 * Description caption for elements in the project explorer, the partner of ELEMENT_NAME_LABEL
	 * above.
	 */
	public static final String ELEMENT_DESCRIPTION_LABEL			= CorePlugin.getResourceString("element.description.label");
	/**
	 * Display value for the project element. In this group the _VALUE suffix marks text shown as
	 * an element's value, while _LABEL marks a field caption.
	 */
	public static final String ELEMENT_PROJECT_NAME_VALUE			= CorePlugin.getResourceString("element.project.name.value");
	/**
	 * Image entry for the project element, stored as the raw resource text; this interface loads
	 * no image.
	 */
	public static final String ELEMENT_PROJECT_IMAGE				= CorePlugin.getResourceString("element.project.image");
	/**
	 * Display value for the public element, following the same value and image pairing as the
	 * project element above.
	 */
	public static final String ELEMENT_PUBLIC_NAME_VALUE			= CorePlugin.getResourceString("element.public.name.value");
	/**
	 * Image entry for the public element, again only the text from the bundle.
	 */
	public static final String ELEMENT_PUBLIC_IMAGE					= CorePlugin.getResourceString("element.public.image");
	/**
	 * Name text for the application element; unlike the project and public entries, its key
	 * carries no value suffix.
	 */
	public static final String ELEMENT_APPLICATION_NAME				= CorePlugin.getResourceString("element.application.name");
	/**
	 * Caption for the application id field.
	 */
	public static final String ELEMENT_APPLICATION_ID_LABEL			= CorePlugin.getResourceString("element.application.id.label");
	/**
	 * Prefix text for application ids. The key keeps the spelling prifix as written, and any
	 * joining of this prefix with an id happens where the field is read, not here.
	 */
	public static final String ELEMENT_APPLICATION_ID_PRIFIX		= CorePlugin.getResourceString("element.application.id.prifix");
	/**
	 * Image entry for the application element, stored as text like the other image entries in this
	 * group.
	 */
	public static final String ELEMENT_APPLICATION_IMAGE			= CorePlugin.getResourceString("element.application.image");
	// アプリケーション作成ダイアログ・タイトル
	public static final String APPLICATION_SELECTION_TITLE			= CorePlugin.getResourceString("application.selection.title");
	// アプリケーション作成ダイアログ・メッセージ
	public static final String APPLICATION_SELECTION_MESSAGE		= CorePlugin.getResourceString("application.selection.message");
	// 選択ツール
	public static final String SELECTION_LABEL								= CorePlugin.getResourceString("selection.label");
	/**
	 * Description paired with SELECTION_LABEL for the selection tool.
	 */
	public static final String SELECTION_DESCRIPTION						= CorePlugin.getResourceString("selection.description");
	// Marqueeを選択する
	public static final String MARQUEE_LABEL								= CorePlugin.getResourceString("marquee.label");
	/**
	 * Description paired with MARQUEE_LABEL for the marquee tool.
	 */
	public static final String MARQUEE_DESCRIPTION							= CorePlugin.getResourceString("marquee.description");
	/**
	 * Caption for the connection tool. It follows the same caption-and-description pairing as the
	 * selection and marquee tools above.
	 */
	public static final String CONNECTION_LABEL								= CorePlugin.getResourceString("connection.label");
	/**
	 * Description for the connection tool, the partner of CONNECTION_LABEL.
	 */
	public static final String CONNECTION_DESCRIPTION						= CorePlugin.getResourceString("connection.description");
	
	// 部品インフォメーション名Label.
	public static final String LOCATION_NAME_LABEL							= CorePlugin.getResourceString("location.name.label");
	/**
	 * Caption for the x coordinate, grouped under the location caption above.
	 */
	public static final String LOCATION_X_NAME_LABEL						= CorePlugin.getResourceString("location.x.name.label");
	/**
	 * Caption for the y coordinate, the partner of the x caption.
	 */
	public static final String LOCATION_Y_NAME_LABEL						= CorePlugin.getResourceString("location.y.name.label");
	/**
	 * Caption for the size group, the counterpart of LOCATION_NAME_LABEL.
	 */
	public static final String SIZE_NAME_LABEL								= CorePlugin.getResourceString("size.name.label");
	/**
	 * Caption for the width value within the size group.
	 */
	public static final String SIZE_WIDTH_NAME_LABEL						= CorePlugin.getResourceString("size.width.name.label");
	/**
	 * Caption for the height value within the size group.
	 */
	public static final String SIZE_HEIGHT_NAME_LABEL						= CorePlugin.getResourceString("size.height.name.label");
	
	
	// GEFエディタ
	
	// コマンド：追加
	public static final String COMMAND_ADD_LABEL						= CorePlugin.getResourceString("command.add.label");
	// コマンド：登録
	public static final String COMMAND_CREATE_LABEL						= CorePlugin.getResourceString("command.create.label");
	// コマンド：移動する
	public static final String COMMAND_LOCATION_LABEL					= CorePlugin.getResourceString("command.location.label");
	// コマンド：Ordering
	public static final String COMMAND_REORDER_LABEL					= CorePlugin.getResourceString("command.reorder.label");
	//コマンド：Orphan
	public static final String COMMAND_ORPHAN_LABEL						= CorePlugin.getResourceString("command.orphan.label");
	// ノード：削除する
	public static final String COMMAND_DELETE_LABEL						= CorePlugin.getResourceString("command.delete.label");
	// コマンド：線作成
	public static final String COMMAND_CONNECTION_CREATE_LABEL			= CorePlugin.getResourceString("command.connection.create.label");
	// コマンド：線移動
	public static final String COMMAND_CONNECTION_MOVE_LABEL			= CorePlugin.getResourceString("command.connection.move.label");
	// コマンド：線削除
	public static final String COMMAND_CONNECTION_DELETE_LABEL			= CorePlugin.getResourceString("command.connection.delete.label");
	// コマンド：BEND作成
	public static final String COMMAND_BENDPOINT_CREATE_LABEL			= CorePlugin.getResourceString("command.bendpoint.create.label");
	// コマンド：BEND削除
	public static final String COMMAND_BENDPOINT_DELETE_LABEL			= CorePlugin.getResourceString("command.bendpoint.delete.label");
	// コマンド：BEND移動
	public static final String COMMAND_BENDPOINT_MOVE_LABEL				= CorePlugin.getResourceString("command.bendpoint.move.label");
	
	
	// 起動
	public static final String LAUNCH_LABEL							= CorePlugin.getResourceString("launch.label");
	// Propertyを変更する
	public static final String PROPERTY_LABEL						= CorePlugin.getResourceString("property.label");
	// Propertyを変更する
	public static final String PROPERTY_TITLE						= CorePlugin.getResourceString("property.title");
	// コンテキストメニュー設定。
	public static final String MENU_LABEL							= CorePlugin.getResourceString("menu.label");
	// export
	public static final String MENU_EXPORT_LABEL					= CorePlugin.getResourceString("menu.export.label");
	/**
	 * Menu caption for the build path entry, placed next to the export caption in the context-menu
	 * group.
	 */
	public static final String MENU_BUILD_PATH_LABEL				= CorePlugin.getResourceString("menu.build.path.label");
	
	
	
	
	
	// Server関係
	
	// Serverクラスフルパス
	public static final String SERVER_CLASS							= CorePlugin.getResourceString("server.class");
	/**
	 * Configuration path text under the http key. Like SERVER_CLASS it is read from the bundle, so
	 * its content is set there rather than in this source.
	 */
	public static final String SERVER_CONF_HTTP_PATH				= CorePlugin.getResourceString("server.conf.http.path");
	/**
	 * Configuration path text under the imart key. Both path fields are plain strings; nothing
	 * here checks or resolves them as files.
	 */
	public static final String SERVER_CONF_IMART_PATH				= CorePlugin.getResourceString("server.conf.imart.path");
	
	
	
	
	
	
	
	
	
	
	
	
	
	// export関係
	
	// export エラータイトル
	public static final String GENERATEPLUGINJARS_ERRORSTITLE = CorePlugin.getResourceString("GeneratePluginJars.errorsTitle");
	// Export エラーメッセージ
	public static final String GENERATEPLUGINJARS_ERRORSMESSAGE = CorePlugin.getResourceString("GeneratePluginJars.errorsMessage");
	// Export エラーメッセージ
	public static final String GENERATEPLUGINJARS_ERRORSFMESSAGE = CorePlugin.getResourceString("GeneratePluginJars.errorsFMessage");
	// 進捗モニター 検証中
	public static final String GENERATEFEATUREJARS_VERIFYING = CorePlugin.getResourceString("GenerateFeatureJars.verifying");
	// 進捗モニター export中
	public static final String GENERATEFEATUREJARS_GENERATING = CorePlugin.getResourceString("GenerateFeatureJars.generating");
	// 進捗モニター 更新中
	public static final String GENERATEFEATUREJARS_UPDATING = CorePlugin.getResourceString("GenerateFeatureJars.updating");
	
	
	
	// JRE設定
	public static final String JAVALOCALAPPLICATIONLAUNCHCONFIGURATIONDELEGATE_INTERNAL_ERROR__JRE = CorePlugin.getResourceString("JavaLocalApplicationLaunchConfigurationDelegate.Internal_error__JRE");
	
	
	
	
	
	
	
	
	// メインタブをProject選択
	// ダイアログタイトル
	public static final String PROJECT_SELECTION_TITLE		= CorePlugin.getResourceString("project.selection.title");
	// モダルダイアログメッセージ
	public static final String PROJECT_SELECTION_DESCRIPTION= CorePlugin.getResourceString("project.selection.description");
	
	// Projectラベル
	public static final String JAVA_MAIN_TAB_PROJECT_LABEL	= CorePlugin.getResourceString("java.main.tab.project.label");
	// ブラウスーボタン
	public static final String JAVA_MAIN_TAB_BROWS_LABEL	= CorePlugin.getResourceString("java.main.tab.brows.label");
	
	// プロジェクトがない
	public static final String PROJECT_DOES_NOT_EXIST		= CorePlugin.getResourceString("project.does.not.exist");
	
	/**
	 * Caption for the Java main tab itself, alongside the project caption and browse button
	 * caption above.
	 */
	public static final String JAVA_MAIN_TAB_LABEL			= CorePlugin.getResourceString("java.main.tab.label");
	
	
	// JSPウィサンドTitle
	public static final String WIZARD_JSP_TITLE =  CorePlugin.getResourceString("wizard.jsp.title");
	// JSPウィサンド備考メッセージ
	public static final String WIZARD_JSP_DESCRIPTION =  CorePlugin.getResourceString("wizard.jsp.description");
	// content Type
	public static final String JSP_CONTENT_TYPE =  CorePlugin.getResourceString("jsp.content.type");
	// Errorページ定義
	public static final String JSP_ERROR_PAGE =  CorePlugin.getResourceString("jsp.error.page");
	// import Tag Lib
	public static final String JSP_TAGLIB =  CorePlugin.getResourceString("jsp.taglib");
	// Doc Type
	public static final String JSP_DOC_TYPE =  CorePlugin.getResourceString("jsp.doc.type");
	// Meta Data
	public static final String JSP_META_DATA =  CorePlugin.getResourceString("jsp.meta.data");
	
	
	// HTMLウィサンドTitle
	public static final String WIZARD_HTML_TITLE =  CorePlugin.getResourceString("wizard.html.title");
	// HTMLウィサンド備考メッセージ
	public static final String WIZARD_HTML_DESCRIPTION =  CorePlugin.getResourceString("wizard.html.description");
	// Meta Data
	public static final String HTML_META_DATA =  CorePlugin.getResourceString("html.meta.data");
	
	
	
	
	
	
	
	// JSPエディタカラー設定
	
	public static final String JSP_PREFERENCE_NAME =  CorePlugin.getResourceString("jsp.preference.name");
	/**
	 * Background colour caption for the JSP editor colour settings.
	 */
	public static final String JSP_EDITOR_BACKGROUNDCOLOR =  CorePlugin.getResourceString("jsp.editor.backgroundColor");
	/**
	 * Caption for choosing the system default colour.
	 */
	public static final String JSP_EDITOR_SYSTEMDEFAULT =  CorePlugin.getResourceString("jsp.editor.systemDefault");
	/**
	 * Caption for choosing a custom colour, the alternative to the system default above.
	 */
	public static final String JSP_EDITOR_CUSTOM =  CorePlugin.getResourceString("jsp.editor.custom");
	/**
	 * Caption for the JSP background colour. Its key ends in jspBackgroundColor and is separate
	 * from the backgroundColor key three lines up.
	 */
	public static final String JSP_EDITOR_JSPBACKGROUNDCOLOR =  CorePlugin.getResourceString("jsp.editor.jspBackgroundColor");
	
	/**
	 * Foreground caption for the JSP editor colour settings.
	 */
	public static final String JSP_EDITOR_FOREGROUND =  CorePlugin.getResourceString("jsp.editor.foreground");
	/**
	 * Colour caption for the JSP editor colour settings.
	 */
	public static final String JSP_EDITOR_COLOR =  CorePlugin.getResourceString("jsp.editor.color");
	/**
	 * Bold caption for the JSP editor colour settings.
	 */
	public static final String JSP_EDITOR_BOLD =  CorePlugin.getResourceString("jsp.editor.bold");
	/**
	 * Preview caption for the JSP editor colour settings.
	 */
	public static final String JSP_EDITOR_PREVIEW =  CorePlugin.getResourceString("jsp.editor.preview");
	
	/**
	 * Caption for processing instructions. These six XML entries sit in the JSP colour block but
	 * use the xml.editor key prefix, so their bundle entries are found under that prefix.
	 */
	public static final String XML_EDITOR_PROCESSING =  CorePlugin.getResourceString("xml.editor.processing");
	/**
	 * Caption for definitions under the xml.editor prefix.
	 */
	public static final String XML_EDITOR_DEFINITION =  CorePlugin.getResourceString("xml.editor.definition");
	/**
	 * Caption for comments under the xml.editor prefix.
	 */
	public static final String XML_EDITOR_COMMENT =  CorePlugin.getResourceString("xml.editor.comment");
	/**
	 * Caption for tags under the xml.editor prefix.
	 */
	public static final String XML_EDITOR_TAG =  CorePlugin.getResourceString("xml.editor.tag");
	/**
	 * Caption for strings under the xml.editor prefix.
	 */
	public static final String XML_EDITOR_STRING =  CorePlugin.getResourceString("xml.editor.string");
	/**
	 * Caption for entities, the last of the xml.editor entries.
	 */
	public static final String XML_EDITOR_ENTITY =  CorePlugin.getResourceString("xml.editor.entity");
	
	/**
	 * Description text for the JSP editor settings. The captions that follow, through
	 * JSP_EDITOR_JSPCOMMENTS, name the token kinds that can be coloured.
	 */
	public static final String JSP_EDITOR_DESCRIPTION =  CorePlugin.getResourceString("jsp.editor.description");
	/**
	 * Caption for multi-line comments.
	 */
	public static final String JSP_EDITOR_MULTILINECOMMENT =  CorePlugin.getResourceString("jsp.editor.multiLineComment");
	/**
	 * Caption for single-line comments.
	 */
	public static final String JSP_EDITOR_SINGLELINECOMMENT =  CorePlugin.getResourceString("jsp.editor.singleLineComment");
	/**
	 * Caption for keywords.
	 */
	public static final String JSP_EDITOR_KEYWORDS =  CorePlugin.getResourceString("jsp.editor.keywords");
	/**
	 * Caption for strings.
	 */
	public static final String JSP_EDITOR_STRINGS =  CorePlugin.getResourceString("jsp.editor.strings");
	/**
	 * Caption for the others category.
	 */
	public static final String JSP_EDITOR_OTHERS =  CorePlugin.getResourceString("jsp.editor.others");
	/**
	 * Caption for javadoc keywords. This and the next three split javadoc content into keywords,
	 * HTML tags, links and others.
	 */
	public static final String JSP_EDITOR_JAVADOCKEYWORDS =  CorePlugin.getResourceString("jsp.editor.javaDocKeywords");
	/**
	 * Caption for HTML tags inside javadoc.
	 */
	public static final String JSP_EDITOR_JAVADOCHTMLTAGS =  CorePlugin.getResourceString("jsp.editor.javaDocHtmlTags");
	/**
	 * Caption for links inside javadoc.
	 */
	public static final String JSP_EDITOR_JAVADOCLINKS =  CorePlugin.getResourceString("jsp.editor.javaDocLinks");
	/**
	 * Caption for the remaining javadoc content.
	 */
	public static final String JSP_EDITOR_JAVADOCOTHERS =  CorePlugin.getResourceString("jsp.editor.javaDocOthers");
	/**
	 * Caption for JSP brackets.
	 */
	public static final String JSP_EDITOR_JSPBRACKETS =  CorePlugin.getResourceString("jsp.editor.jspBrackets");
	/**
	 * Caption for JSP variables.
	 */
	public static final String JSP_EDITOR_JSPVARIABLES =  CorePlugin.getResourceString("jsp.editor.jspVariables");
	/**
	 * Caption for JSP comments, the last of the jsp.editor token captions.
	 */
	public static final String JSP_EDITOR_JSPCOMMENTS =  CorePlugin.getResourceString("jsp.editor.jspComments");
	/**
	 * Start of the JspSyntaxPreferencePage keys. They use a class-style prefix, unlike the
	 * lower-case jsp.editor keys above, so both sets are looked up independently even where the
	 * captions overlap, as with JSP_EDITOR_BOLD and JSPSYNTAXPREFERENCEPAGE_BOLD.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_OTHERS =  CorePlugin.getResourceString("JspSyntaxPreferencePage.others");
	/**
	 * Caption for directives.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_DIRECTIVE =  CorePlugin.getResourceString("JspSyntaxPreferencePage.Directive");
	/**
	 * Caption for comments.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_COMMENT =  CorePlugin.getResourceString("JspSyntaxPreferencePage.Comment");
	/**
	 * Caption for brackets.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_BRACKET =  CorePlugin.getResourceString("JspSyntaxPreferencePage.Bracket");
	/**
	 * Caption for tags.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_TAG =  CorePlugin.getResourceString("JspSyntaxPreferencePage.Tag");
	/**
	 * Caption for attribute names, the key segment AttName.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_ATTNAME =  CorePlugin.getResourceString("JspSyntaxPreferencePage.AttName");
	/**
	 * Caption for attribute values, the key segment AttValue.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_ATTVALUE =  CorePlugin.getResourceString("JspSyntaxPreferencePage.AttValue");
	/**
	 * Description text for this preference page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_DESCRIPTION =  CorePlugin.getResourceString("JspSyntaxPreferencePage.description");
	/**
	 * Background colour caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_BACKGROUNDCOLOR =  CorePlugin.getResourceString("JspSyntaxPreferencePage.backgroundColor");
	/**
	 * System default colour caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_SYSTEMDEFAULT =  CorePlugin.getResourceString("JspSyntaxPreferencePage.systemDefault");
	/**
	 * Custom colour caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_CUSTOM =  CorePlugin.getResourceString("JspSyntaxPreferencePage.custom");
	/**
	 * Foreground caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_FOREGROUND =  CorePlugin.getResourceString("JspSyntaxPreferencePage.foreground");
	/**
	 * Colour caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_COLOR =  CorePlugin.getResourceString("JspSyntaxPreferencePage.color");
	/**
	 * Bold caption for this page.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_BOLD =  CorePlugin.getResourceString("JspSyntaxPreferencePage.bold");
	/**
	 * Italic caption. The jsp.editor group above has no italic entry, so this page is the first to
	 * fetch one.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_ITALIC =  CorePlugin.getResourceString("JspSyntaxPreferencePage.italic");
	/**
	 * Preview caption, the last of the JspSyntaxPreferencePage keys.
	 */
	public static final String JSPSYNTAXPREFERENCEPAGE_PREVIEW =  CorePlugin.getResourceString("JspSyntaxPreferencePage.preview");
	
	/**
	 * Start of the XmlSyntaxPreferencePage keys. They repeat the Jsp page's shared captions and
	 * add PI, Declaration, Entity, CDATA and Conditional, but have no Directive or Bracket entry.
	 * Each caption is still a separate key.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_OTHERS =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.others");
	/**
	 * Caption for the PI token kind.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_PI =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.PI");
	/**
	 * Caption for declarations.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_DECLARATION =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.Declaration");
	/**
	 * Caption for comments.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_COMMENT =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.Comment");
	/**
	 * Caption for tags.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_TAG =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.Tag");
	/**
	 * Caption for attribute names.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_ATTNAME =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.AttName");
	/**
	 * Caption for attribute values.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_ATTVALUE =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.AttValue");
	/**
	 * Caption for entities.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_ENTITY =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.Entity");
	/**
	 * Caption for the CDATA token kind.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_CDATA =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.CDATA");
	/**
	 * Caption for the Conditional token kind.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_CONDITIONAL =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.Conditional");
	/**
	 * Description text for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_DESCRIPTION =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.description");
	/**
	 * Background colour caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_BACKGROUNDCOLOR =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.backgroundColor");
	/**
	 * System default colour caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_SYSTEMDEFAULT =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.systemDefault");
	/**
	 * Custom colour caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_CUSTOM =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.custom");
	/**
	 * Foreground caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_FOREGROUND =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.foreground");
	/**
	 * Colour caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_COLOR =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.color");
	/**
	 * Bold caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_BOLD =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.bold");
	/**
	 * Italic caption for the XML syntax page.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_ITALIC =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.italic");
	/**
	 * Preview caption, the last XmlSyntaxPreferencePage key.
	 */
	public static final String XMLSYNTAXPREFERENCEPAGE_PREVIEW =  CorePlugin.getResourceString("XmlSyntaxPreferencePage.preview");
	
	/**
	 * Start of the CssSyntaxPreferencePage keys. This group holds only the description and
	 * token-kind captions; it has no background, colour, bold, italic or preview entries of its
	 * own.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_DESCRIPTION =  CorePlugin.getResourceString("CssSyntaxPreferencePage.description");
	/**
	 * Caption for the others category on the CSS page.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_OTHERS =  CorePlugin.getResourceString("CssSyntaxPreferencePage.others");
	/**
	 * Caption for CSS comments.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_COMMENT =  CorePlugin.getResourceString("CssSyntaxPreferencePage.Comment");
	/**
	 * Caption for the AtRule token kind.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_ATRULE =  CorePlugin.getResourceString("CssSyntaxPreferencePage.AtRule");
	/**
	 * Caption for CSS properties.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_PROPERTY =  CorePlugin.getResourceString("CssSyntaxPreferencePage.Property");
	/**
	 * Caption for CSS values.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_VALUE =  CorePlugin.getResourceString("CssSyntaxPreferencePage.Value");
	/**
	 * Caption for CSS numbers.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_NUMBER =  CorePlugin.getResourceString("CssSyntaxPreferencePage.Number");
	/**
	 * Caption for CSS strings, the last CSS key.
	 */
	public static final String CSSSYNTAXPREFERENCEPAGE_STRING =  CorePlugin.getResourceString("CssSyntaxPreferencePage.String");
	
	/**
	 * Caption text for the content assist proposal action; the next two fields hold its tooltip
	 * and description under the same ContentAssistProposal prefix.
	 */
	public static final String CONTENTASSISTPROPOSAL_LABEL =  CorePlugin.getResourceString("ContentAssistProposal.label");
	/**
	 * Tooltip text for the content assist proposal action.
	 */
	public static final String CONTENTASSISTPROPOSAL_TOOLTIP =  CorePlugin.getResourceString("ContentAssistProposal.tooltip");
	/**
	 * Description text for the content assist proposal action.
	 */
	public static final String CONTENTASSISTPROPOSAL_DESCRIPTION =  CorePlugin.getResourceString("ContentAssistProposal.description");
	
	/**
	 * Pattern text under the CompletionProcessor.ContextInfo key prefix. Only the raw resource
	 * text is stored; no arguments are filled in here, so any substitution happens where the field
	 * is read.
	 */
	public static final String COMPLETIONPROCESSOR_CONTEXTINFO_DISPLAY_PATTERN =  CorePlugin.getResourceString("CompletionProcessor.ContextInfo.display.pattern");
	/**
	 * Value pattern text under the same ContextInfo prefix, stored unformatted like the one above.
	 */
	public static final String COMPLETIONPROCESSOR_CONTEXTINFO_VALUE_PATTERN =  CorePlugin.getResourceString("CompletionProcessor.ContextInfo.value.pattern");
	/**
	 * Pattern text under the CompletionProcessor.Proposal prefix, for context info attached to a
	 * proposal.
	 */
	public static final String COMPLETIONPROCESSOR_PROPOSAL_CONTEXTINFO_PATTERN =  CorePlugin.getResourceString("CompletionProcessor.Proposal.ContextInfo.pattern");
	/**
	 * Hover pattern text under the CompletionProcessor.Proposal prefix. Like the other pattern
	 * fields it is looked up once when the interface is initialized and stays fixed afterwards.
	 */
	public static final String COMPLETIONPROCESSOR_PROPOSAL_HOVERINFO_PATTERN =  CorePlugin.getResourceString("CompletionProcessor.Proposal.hoverinfo.pattern");
}
