/*
 * Serves as the root node of a handler tree and, after init, as a container with one HandlerModel
 * child per handler kind, each also kept in a typed field. init builds the seven children in the
 * order session, service, event, data, message, i18n_message, log, and gives each the children of
 * the stored definition whose handler class matches. Only init fills the typed fields and the
 * children list together; the setters change just the fields. HandlerDescriptionModel also uses a
 * bare instance, without init, to hold its definition list.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * プロパティ設定情報のXMLファイルの<property-config>に対応するモデルです。
 * プロパティ設定情報のXMLファイルに対してプロパティ要素を追加・削除などをする場合、本モデルが管理します。
 */
public class HandlerGroupModel extends TreeModel{
	
	//***********************************************************************
	// メンバ定数
	//***********************************************************************
	/** ID */
	public static final String ID =	"property-config";  //$NON-NLS-1$
	
	//***********************************************************************
	// メンバ変数
	//***********************************************************************
	/** プロパティ情報一覧 */
	private HandlerModel dataPropertyHandlerModel;
	/**
	 * Each slot stays null until init or its setter runs, and is not tied to the children list
	 * afterwards.
	 */
	private HandlerModel sessionPropertyHandlerModel;
	private HandlerModel servicePropertyHandlerModel;
	private HandlerModel eventPropertyHandlerModel;
	private HandlerModel messagePropertyHandlerModel;
	private HandlerModel i18nMessagePropertyHandlerModel;
	private HandlerModel logPropertyHandlerModel;
	
	//***********************************************************************
	// メンバメソッド
	//***********************************************************************
	/**
	 * コンストラクタです。
	 */
	public HandlerGroupModel(){
		super( ID );
	}
	
	/**
	 * コンストラクタです。
	 *
	 * @param id ID
	 */
	public HandlerGroupModel( String id ){
		super( id );
	}
	
	/**
	 * モデルを初期化します。
	 */
	public void init(){
		// findHandlerDescription starts HandlerDescriptionModel's own init, which builds a
		// separate HandlerGroupModel without calling this method, so there is no recursion. The
		// lookup uses whatever handler the new HandlerModel starts with; on a match its children
		// are copied in, otherwise the child is added with none.
		sessionPropertyHandlerModel = new HandlerModel( "session" );
		HandlerModel desc = HandlerDescriptionModel.findHandlerDescription( sessionPropertyHandlerModel.getHandler() );
		if ( desc != null ){
			sessionPropertyHandlerModel.addChildren( desc.getChildren() );
		}
		// Each call adds a child, so running init twice leaves two children per kind.
		addChild( sessionPropertyHandlerModel );

		servicePropertyHandlerModel = new HandlerModel( "service" );
		desc = HandlerDescriptionModel.findHandlerDescription( servicePropertyHandlerModel.getHandler() );
		if ( desc != null ){
			servicePropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( servicePropertyHandlerModel );

		eventPropertyHandlerModel = new HandlerModel( "event" );
		desc = HandlerDescriptionModel.findHandlerDescription( eventPropertyHandlerModel.getHandler() );
		if ( desc != null ){
			eventPropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( eventPropertyHandlerModel );

		dataPropertyHandlerModel = new HandlerModel( "data" );
		desc = HandlerDescriptionModel.findHandlerDescription( dataPropertyHandlerModel.getHandler() );
		if ( desc != null ){
			dataPropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( dataPropertyHandlerModel );

		messagePropertyHandlerModel = new HandlerModel( "message" );
		desc = HandlerDescriptionModel.findHandlerDescription( messagePropertyHandlerModel.getHandler() );
		if ( desc != null ){
			messagePropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( messagePropertyHandlerModel );

		i18nMessagePropertyHandlerModel = new HandlerModel( "i18n_message" );
		desc = HandlerDescriptionModel.findHandlerDescription( i18nMessagePropertyHandlerModel.getHandler() );
		if ( desc != null ){
			i18nMessagePropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( i18nMessagePropertyHandlerModel );

		logPropertyHandlerModel = new HandlerModel( "log" );
		desc = HandlerDescriptionModel.findHandlerDescription( logPropertyHandlerModel.getHandler() );
		if ( desc != null ){
			logPropertyHandlerModel.addChildren( desc.getChildren() );
		}
		addChild( logPropertyHandlerModel );
	}
	
	/**
	 * データプロバイダプロパティ情報を取得します。
	 *
	 * @return データプロバイダプロパティ情報
	 */
	public HandlerModel getDataPropertyHandlerModel(){
		// Null before init or setDataPropertyHandlerModel has run.
		return dataPropertyHandlerModel;
	}
	
	/**
	 * イベントプロバイダプロパティ情報を取得します。
	 *
	 * @return イベントプロバイダプロパティ情報
	 */
	public HandlerModel getEventPropertyHandlerModel(){
		return eventPropertyHandlerModel;
	}
	
	/**
	 * メッセージプロバイダプロパティ情報を取得します。
	 *
	 * @return メッセージプロバイダプロパティ情報
	 */
	public HandlerModel getMessagePropertyHandlerModel(){
		return messagePropertyHandlerModel;
	}
	
	/**
	 * サービスプロバイダプロパティ情報を取得します。
	 *
	 * @return サービスプロバイダプロパティ情報
	 */
	public HandlerModel getServicePropertyHandlerModel(){
		return servicePropertyHandlerModel;
	}
	
	/**
	 * セッションプロバイダプロパティ情報を取得します。
	 *
	 * @return セッションプロバイダプロパティ情報
	 */
	public HandlerModel getSessionPropertyHandlerModel(){
		return sessionPropertyHandlerModel;
	}
	
	/**
	 * データプロバイダプロパティ情報を設定します。
	 *
	 * @param model データプロバイダプロパティ情報
	 */
	public void setDataPropertyHandlerModel( HandlerModel model ){
		// Replaces only the field; the child that init added stays in the children list.
		dataPropertyHandlerModel = model;
	}
	
	/**
	 * イベントプロバイダプロパティ情報を設定します。
	 *
	 * @param model イベントプロバイダプロパティ情報
	 */
	public void setEventPropertyHandlerModel( HandlerModel model ){
		eventPropertyHandlerModel = model;
	}
	
	/**
	 * メッセージプロバイダプロパティ情報を設定します。
	 *
	 * @param model メッセージプロバイダプロパティ情報
	 */
	public void setMessagePropertyHandlerModel( HandlerModel model ){
		messagePropertyHandlerModel = model;
	}
	
	/**
	 * サービスプロバイダプロパティ情報を設定します。
	 *
	 * @param model サービスプロバイダプロパティ情報
	 */
	public void setServicePropertyHandlerModel( HandlerModel model ){
		servicePropertyHandlerModel = model;
	}
	
	/**
	 * セッションプロバイダプロパティ情報を設定します。
	 *
	 * @param model セッションプロバイダプロパティ情報
	 */
	public void setSessionPropertyHandlerModel( HandlerModel model ){
		sessionPropertyHandlerModel = model;
	}

	/**
	 * 国際化メッセージプロバイダプロパティ情報を取得します。
	 *
	 * @return 国際化メッセージプロバイダプロパティ情報
	 */
	public HandlerModel getI18nMessagePropertyHandlerModel(){
		// Like the other getters, null until init or the matching setter has run.
		return i18nMessagePropertyHandlerModel;
	}

	/**
	 * ログ出力プロバイダプロパティ情報を取得します。
	 *
	 * @return ログ出力プロバイダプロパティ情報
	 */
	public HandlerModel getLogPropertyHandlerModel(){
		return logPropertyHandlerModel;
	}
	
	/**
	 * 国際化メッセージプロバイダプロパティ情報を設定します。
	 *
	 * @param model 国際化メッセージプロバイダプロパティ情報
	 */
	public void setI18nMessagePropertyHandlerModel( HandlerModel model ){
		// As with the other setters, the children list is left unchanged.
		i18nMessagePropertyHandlerModel = model;
	}

	/**
	 * ログ出力プロバイダプロパティ情報を設定します。
	 *
	 * @param model ログ出力プロバイダプロパティ情報
	 */
	public void setLogPropertyHandlerModel( HandlerModel model ){
		logPropertyHandlerModel = model;
	}
	
}
