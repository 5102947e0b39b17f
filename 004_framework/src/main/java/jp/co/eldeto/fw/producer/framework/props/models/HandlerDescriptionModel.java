/*
 * Holds one shared, lazily built list of handler definitions: eleven built-ins created in code,
 * followed by user definitions read from and written to templates/handler.xml under the plugin's
 * state location. init fills desc_model with built-ins first and file entries after, so indices
 * below max_count are built-ins; only later indices are searched on removal and written on save.
 * getModel, findHandlerDescription, getFixMax(), removeHandlerDescription and
 * saveHandlerDescription all call init first. Callers receive getCopy results and change the
 * stored list only through addHandlerDescription and removeHandlerDescription, each of which saves
 * at once.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import java.io.File;
import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

/**
 * ハンドラ定義情報を管理するクラスです。
 */
public class HandlerDescriptionModel {
	private static final String DESC_FILE = "templates/handler.xml";      //$NON-NLS-1$

	/**
	 * Null until init; shared by every caller for the rest of the run.
	 */
	private static HandlerGroupModel desc_model = null;
	/**
	 * Number of built-in entries at the head of desc_model; 0 until createHandlerList has run.
	 */
	private static int max_count = 0;
	/**
	 * Set when the saved file could not be read; saves then leave it unchanged.
	 */
	private static boolean load_failed = false;

	static private void init() {

		// desc_model being non-null is the only guard, so the list is built once per run; a failed
		// load still counts as built.
		if ( desc_model == null ){
			// プロパティマネージャモデルの作成
			desc_model = new HandlerGroupModel();

			desc_model.removeChildren();
			createHandlerList();
			loadHandlerDescription();
		}
	}

	/**
	 * Appends the built-ins to desc_model, which must already exist. Per kind: session 1, service
	 * 2, event 2, data 2, message 1, i18n_message 2, log 1, totalling 11; these counts must match
	 * getFixMax(kind), which the dialog uses to protect these rows.
	 */
	public static void createHandlerList() {

		HandlerModel item;

		item = new HandlerModel( "session" );
		item.setName( FwConst.SESSION_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.SESSION_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.SESSION_HANDLER_DESCRIPTION );
		desc_model.addChild( item );

		item = new HandlerModel( "service" );
		item.setName( FwConst.SERVICE_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.SERVICE_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.SERVICE_HANDLER_DESCRIPTION );
		createXmlHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "service" );
		item.setName( FwConst.SERVICE_HANDLER_FILE_NAME );
		item.setHandler( FwConst.SERVICE_HANDLER_FILE_CLASS_NAME );
		item.setDescription( FwConst.SERVICE_HANDLER_DESCRIPTION );
		createFileHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "event" );
		item.setName( FwConst.EVENT_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.EVENT_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.EVENT_HANDLER_DESCRIPTION );
		createXmlHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "event" );
		item.setName( FwConst.EVENT_HANDLER_FILE_NAME );
		item.setHandler( FwConst.EVENT_HANDLER_FILE_CLASS_NAME );
		item.setDescription( FwConst.EVENT_HANDLER_DESCRIPTION );
		createFileHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "data" );
		item.setName( FwConst.DATA_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.DATA_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.DATA_HANDLER_DESCRIPTION );
		createXmlHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "data" );
		item.setName( FwConst.DATA_HANDLER_FILE_NAME );
		item.setHandler( FwConst.DATA_HANDLER_FILE_CLASS_NAME );
		item.setDescription( FwConst.DATA_HANDLER_DESCRIPTION );
		createFileHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "message" );
		item.setName( FwConst.MESSAGE_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.MESSAGE_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.MESSAGE_HANDLER_DESCRIPTION );
		desc_model.addChild( item );

		item = new HandlerModel( "i18n_message" );
		item.setName( FwConst.I18N_MESSAGE_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.I18N_MESSAGE_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.I18N_MESSAGE_HANDLER_DESCRIPTION );
		desc_model.addChild( item );

		item = new HandlerModel( "i18n_message" );
		item.setName( Messages.getString("HandlerDescriptionModel.1") ); //$NON-NLS-1$
		item.setHandler( "jp.co.eldeto.framework.base.message.TextFileMessagePropertyHandler" );
		item.setDescription( FwConst.I18N_MESSAGE_HANDLER_DESCRIPTION );
		createFileHandlerParamater( item );
		desc_model.addChild( item );

		item = new HandlerModel( "log" );
		item.setName( FwConst.LOG_HANDLER_DEFAULT_NAME );
		item.setHandler( FwConst.LOG_HANDLER_DEFAULT_CLASS_NAME );
		item.setDescription( FwConst.LOG_HANDLER_DESCRIPTION );
		desc_model.addChild( item );

		// 固定ハンドラ定義の件数
		max_count = 11;
	}

	/**
	 * Adds the two parameters of file-based handlers after any children the handler already has.
	 */
	private static void createFileHandlerParamater( TreeModel parent ){

		ParameterModel param;

		param = new ParameterModel();
		param.setName( FwConst.HANDLER_PARAM_DYNAMIC_NAME );
		param.setKey( FwConst.HANDLER_PARAM_DYNAMIC_KEY );
		param.setKind( 4 );
		param.setDescription( FwConst.HANDLER_PARAM_DYNAMIC_DESCRIPTION );
		parent.addChild( param );

		param = new ParameterModel();
		param.setName( FwConst.HANDLER_PARAM_DIR_NAME );
		param.setKey( FwConst.HANDLER_PARAM_DIR_KEY );
		param.setKind( 6 );
		param.setDescription( FwConst.HANDLER_PARAM_DIR_DESCRIPTION );
		parent.addChild( param );

	}

	private static void createXmlHandlerParamater( TreeModel parent ){
		// Clears the handler's children first, so it ends up with exactly the one dynamic
		// parameter.
		parent.removeChildren();

		ParameterModel param;

		param = new ParameterModel();
		param.setName( FwConst.HANDLER_PARAM_DYNAMIC_NAME );
		param.setKey( FwConst.HANDLER_PARAM_DYNAMIC_KEY );
		param.setKind( 4 );
		param.setDescription( FwConst.HANDLER_PARAM_DYNAMIC_DESCRIPTION );
		parent.addChild( param );

	}

	/**
	 * ハンドラ定義を追加します。
	 * @param element 追加ハンドラ定義
	 */
	public static void addHandlerDescription( HandlerModel element ){
		// Does not call init, so desc_model must already have been built by an earlier call such
		// as getModel.
		desc_model.addChild( element );
		saveHandlerDescription();
	}

	/**
	 * ハンドラ定義を削除します。
	 * @param element 削除ハンドラ定義
	 */
	public static void removeHandlerDescription( HandlerModel element ){
		init();
		HandlerModel target = element;
		TreeModel[] children = desc_model.getChildren();
		// Searches only user entries, from max_count on, and takes the first that is element
		// itself or has the same id and handler. Example: given an edited copy of a user service
		// handler, the stored original with that id and handler is found and removed, then element
		// is removed as well.
		for ( int i = max_count ; i < children.length ; i++ ){
			HandlerModel model = (HandlerModel)children[i];
			if ( model == element || ( model.getId().equals( element.getId() )
					&& model.getHandler().equals( element.getHandler() ) ) ){
				target = model;
				break;
			}
		}
		if ( target != element ){
			target.remove();
		}
		element.remove();
		saveHandlerDescription();
	}

	/**
	 * A missing file leaves only the built-ins. Each top-level element name becomes the handler's
	 * kind id. An I/O or parse error ends loading silently, and entries added before the error
	 * stay; the unreadable file is kept by the next save.
	 */
	private static void loadHandlerDescription(){
		try{
			File file = getHandlerDescriptorFile();
			if ( !file.exists() ){
				return ;
			}

			HandlerModel child;
			IModelStream stream = new HandlerXmlStream();

			XmlRegister reg = new XmlRegister( file );
			XmlNode root = new XmlNode( reg.getRoot() );
			XmlNode[] children = root.getChildNode();
			for ( int i = 0 ; i < children.length ; i++ ){
				// The element name is both the handler's kind id and what saveHandlerDescription
				// writes, so a saved file reads back into the same kinds.
				child = new HandlerModel( children[i].getNodeName() );
				desc_model.addChild( child );
				child.read( children[i], stream );
			}
		}
		catch( IOException e ){
			load_failed = true;
		}
		catch( SAXException e ){
			load_failed = true;
		}

	}

	/**
	 * Rewrites the whole file from the current desc_model. Write or parse errors are written to the
	 * plugin log, and the file can then fall out of step with memory.
	 */
	public static void saveHandlerDescription(){
		try{
			//モデルが初期化されていなければ初期化
			init();

			File file = getHandlerDescriptorFile();
			// Keeps a save from replacing a file that the load could not read.
			if ( load_failed ){
				// The unreadable file is left unchanged.
				CorePlugin.log( new IOException( file.getName() + " could not be read and is left unchanged" ) );
				return;
			}

			IModelStream stream = new HandlerXmlStream();
			TreeModel[] models = desc_model.getChildren();

			// The root element is named by desc_model's id; the loader ignores the root's name and
			// reads only its children.
			XmlRegister reg = XmlRegister.newDocument( desc_model.getId() );
			reg.setHeader( true );
			XmlNode root = new XmlNode( reg.getRoot() );
			XmlNode node;

			// Writes user entries only; the built-ins are recreated in code on every run.
			for ( int i = max_count; i < models.length ; i++ ){
				HandlerModel element = (HandlerModel)models[i];
				node = root.addNode( element.getId() );
				element.write( node, stream );
			}
			reg.print( file, CoreConst.XML_FILE_ENCODING_DEFAULT );
		}
		catch ( IOException e ){
			CorePlugin.log( e );
		}
		catch ( SAXException e ){
			CorePlugin.log( e );
		}
	}


	private static File getHandlerDescriptorFile(){
		File result = null;

		// Creates the parent directory as a side effect so the later write has a place to go.
		IPath path = FrameworkPlugin.getDefault().getStateLocation();
		path = path.append( DESC_FILE );
		result = path.toFile();

		File dir = result.getParentFile();
		if ( !dir.exists() ){
			dir.mkdirs();
		}

		return result;
	}

	public static int getFixMax(){
		init();
		return max_count;
	}

	/**
	 * Per-kind built-in counts, without calling init; an unrecognised kind gives 0, so every row
	 * of that kind counts as user-defined. The values add up to max_count.
	 */
	public static int getFixMax( String kind ){
		// 固定件数を取得
		if ( kind.equals( "data" ) ){
			return 2;
		}
		else if ( kind.equals( "event" ) ){
			return 2;
		}
		else if ( kind.equals( "service" ) ){
			return 2;
		}
		else if ( kind.equals( "session" ) ){
			return 1;
		}
		else if ( kind.equals( "message" ) ){
			return 1;
		}
		else if ( kind.equals( "i18n_message" ) ){
			return 2;
		}
		else if ( kind.equals( "log" ) ){
			return 1;
		}
		return 0;
	}

	public static HandlerModel findHandlerDescription( String class_name ){
		init();
		TreeModel[] children = desc_model.getChildren();
		// Built-ins are checked first, so a user entry sharing a built-in's class name is never
		// returned; the first match's getCopy is returned, or null when nothing matches.
		for ( int i = 0 ; i < children.length ; i++ ){
			HandlerModel model = (HandlerModel)children[i];
			if ( model.getHandler().equals( class_name ) ){
				return (HandlerModel)model.getCopy();
			}
		}
		return null;
	}


	public static HandlerGroupModel getModel(){
		init();
		// Hands out getCopy of the shared model rather than the model itself.
		return (HandlerGroupModel)desc_model.getCopy();
	}

}
