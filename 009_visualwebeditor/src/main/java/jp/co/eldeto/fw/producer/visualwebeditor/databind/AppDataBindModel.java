/*
 * Holds an application's configuration as a tree-model node: display name, application ID,
 * encoding and description. Each setter fires a property-change event under its P_ID key. Each
 * getter for the controller, event-group and DAO child models returns the first child of that type
 * and adds a new one when none exists.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;

/**
 * アプリケーション設定のモデルクラス
 */
public class AppDataBindModel extends TreeModel {
	/**
	 * ID
	 */
	public static final String ID = "application-config"; //$NON-NLS-1$

	/**
	 * ID
	 */
	public static final String P_ID_NAME = "display-name"; //$NON-NLS-1$

	/**
	 * ID
	 */
	public static final String P_ID_APPLICATION = "application-id"; //$NON-NLS-1$

	/**
	 * ID
	 */
	public static final String P_ID_ENCODING = "encoding"; //$NON-NLS-1$

	/**
	 * ID
	 */
	public static final String P_ID_DESC = "description"; //$NON-NLS-1$

	/**
	 * Fields start as empty strings rather than null, so getters and getLabel have a string to use
	 * before any setter runs.
	 */
	private String name = ""; //$NON-NLS-1$
	private String application = ""; //$NON-NLS-1$
	private String encoding = ""; //$NON-NLS-1$
	private String description = ""; //$NON-NLS-1$

	/**
	 * コンストラクタ
	 */
	public AppDataBindModel() {
		this(ID);
	}

	/**
	 * コンストラクタ
	 * @param id インスタンスのID
	 */
	public AppDataBindModel(String id) {
		super( id );
		// init calls setEncoding rather than assigning the field, so a constructed model starts
		// with the default XML encoding and a change event is fired for it.
		init();
	}

	private void init(){
		// エンコーディングは既定値に設定しておく
		setEncoding( CoreConst.XML_FILE_ENCODING_DEFAULT );
	}

	/**
	 * application属性の値を取得します。
	 * @return application属性の値
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * 説明の値を取得します。
	 * @return 説明の値
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * アプリケーション名を取得します。
	 * @return アプリケーション名
	 */
	public String getName() {
		return name;
	}

	/**
	 * アプリケーションIDを設定します。
	 * @param application アプリケーションID
	 */
	public void setApplication(String application) {
		// The old value is captured before assignment so that the event carries both the old value
		// and the new one; the other setters follow the same order.
		String oldValue = this.application;
		this.application = application;
		propertyChangeSupport.firePropertyChange(
				P_ID_APPLICATION, oldValue, this.application);
	}

	/**
	 * 説明を設定します。
	 * @param description 説明
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(
				P_ID_DESC, oldValue, this.description);
	}

	/**
	 * アプリケーション名を設定します。
	 * @param name アプリケーション名
	 */
	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(
				P_ID_NAME, oldValue, this.name);
	}

	/**
	 * コントローラ定義のモデルを取得します。
	 * @return コントローラ定義のモデル
	 */
	public ControllerModel getControllerModel(){
		// Has a side effect: the first call on a model without a ControllerModel child creates and
		// adds one, and later calls return that same child.
		TreeModel[] models =
			getChildren( ControllerModel.class );
		if( models.length > 0 ){
			return ( ControllerModel )models[ 0 ];
		}
		ControllerModel model = new ControllerModel();
		addChild( model );
		return model;
	}

	/**
	 * エンコーディングを取得します。
	 * @return エンコーディング
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * エンコーディングを設定します。
	 * @param encoding エンコード
	 */
	public void setEncoding(String encoding){
		String oldValue = this.encoding;
		this.encoding = encoding;
		propertyChangeSupport.firePropertyChange(
				P_ID_ENCODING, oldValue, this.encoding);
	}

	/**
	 * イベント定義のモデルを取得する
	 * @return イベント定義のモデル
	 */
	public EventGroupModel getEventGroupModel(){
		// Same pattern as getControllerModel, for the first EventGroupModel child.
		TreeModel[] models = getChildren(EventGroupModel.class);
		if(models.length > 0){
			return (EventGroupModel) models[0];
		}
		EventGroupModel model = new EventGroupModel ();
		addChild(model);
		return model;
	}

	/**
	 * Dao定義のモデルを取得する
	 * @return Dao定義のモデル
	 */
	public DaoDataModel getDaoDataModel(){
		// Same pattern as getControllerModel, for the first DaoDataModel child.
		TreeModel[] models = getChildren(DaoDataModel.class);
		if(models.length > 0){
			return (DaoDataModel) models[0];
		}
		DaoDataModel model = new DaoDataModel ();
		addChild(model);
		return model;
	}

	public String getLabel() {
		// The label is built from the display name and the application ID.
		return createLabel( getName(), getApplication() );
	}

}
