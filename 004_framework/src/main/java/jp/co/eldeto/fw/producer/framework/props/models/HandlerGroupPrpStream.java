/*
 * Loads and saves a handler group as flat properties. read() rebuilds each of the group's seven
 * handler slots through readHandler. readHandler swaps in a new handler model when a class entry
 * exists and fills its parameters from matching param keys. write() walks the group's current
 * children and prints a class entry, its parameter entries and a blank line for each. setOwner
 * must be called first, because both methods go through the typed model field it sets.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.PropPath;
import jp.co.eldeto.fw.producer.framework.common.models.AbstractPrpStream;

public class HandlerGroupPrpStream extends AbstractPrpStream { 
	/**
	 * Typed view of the owner, set in setOwner and null until then.
	 */
	private HandlerGroupModel model;
	/**
	 * 処理対象モデルが HandlerGroupModelオブジェクト か確認します。<br>
	 * @param stream 解析元となるファイル情報
	 * @param owner 処理対象モデル
	 * @return true=処理可能
	 */
	public boolean validation( Object stream, TreeModel owner ){
		// Any non-null stream passes, since instanceof is false only for null, so the owner type
		// decides.
		return owner instanceof HandlerGroupModel && stream instanceof Object;
	}

	/**
	 * 処理対象モデルの情報を、環境設定ファイルから読み込みます。<br>
	 */
	public void read() {
		// All seven handlers that write() outputs are read back from the property file.
		model.setDataPropertyHandlerModel( readHandler( model.getDataPropertyHandlerModel() ) );
		model.setEventPropertyHandlerModel( readHandler( model.getEventPropertyHandlerModel() ) );
		model.setServicePropertyHandlerModel( readHandler( model.getServicePropertyHandlerModel() ) );
		model.setSessionPropertyHandlerModel( readHandler( model.getSessionPropertyHandlerModel() ) );
		model.setMessagePropertyHandlerModel( readHandler( model.getMessagePropertyHandlerModel() ) );
		model.setI18nMessagePropertyHandlerModel( readHandler( model.getI18nMessagePropertyHandlerModel() ) );
		model.setLogPropertyHandlerModel( readHandler( model.getLogPropertyHandlerModel() ) );
	}

	/**
	 * Returns the handler passed in when its id has no class entry or the entry is empty.
	 * Otherwise it returns a fresh model that replaces the old one in the group, so callers must
	 * store the result, as read() does through each setter.
	 */
	private HandlerModel readHandler(HandlerModel handler){
		PropPath root_path = new PropPath( handler.getId() );
		PropPath path = root_path.getClone();
		path.append( "class" );
		HandlerModel new_handler = null;
		{//ハンドラクラス取得
			String value = this.getProperties().getProperty( path.toString(), "" );
			if( value.length() == 0 ){
				//情報なし
				return handler;
			}
			// A known class yields a prepared model from the descriptions; otherwise a bare
			// HandlerModel is used. Id, image and name are carried over from the old handler, but
			// the description comes only from the found model.
			new_handler = HandlerDescriptionModel.findHandlerDescription( value );
			if( new_handler == null ){
				//ハンドラクラスの情報が存在しない
				new_handler = new HandlerModel();
			}
			new_handler.setId( handler.getId() );
			new_handler.setImage(handler.getImage());
			new_handler.setName(handler.getName());
			new_handler.setHandler( value );
			// The old node is removed before the new one is added, so the group does not hold both
			// under one id.
			handler.remove();
			model.addChild( new_handler );
		}
		path = root_path.getClone();
		path.append( "param" );
		String param_root = path.toString();
		{//ハンドラパラメータ取得
			// Scans every property, in no defined order, and keeps those whose key begins with the
			// param path under the handler's id. Segment 2 is the part after the id and param
			// segments, and entries without it are skipped.
			Iterator i = this.getProperties().entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry entry = (Map.Entry)i.next();
				String temp = (String)entry.getKey();
				if( !temp.startsWith( param_root ) ){
					continue;
				}
				//パス解析
				PropPath param = new PropPath( temp );
				String param_key = param.get( 2 );
				if( param_key.length() == 0 ){
					continue;
				}
				//パラメータ設定
				setParameter(new_handler, param_key, (String)entry.getValue());
			}
		}
		return new_handler;
	}

	/**
	 * 処理対象モデルの情報を、環境設定ファイルへ書き込みます。<br>
	 */
	public void write() {
		TreeModel[] children = model.getChildren();
		for (int i = 0; i < children.length; i++) {
			HandlerModel handler = (HandlerModel)children[i];
			// Keys are built by plain concatenation; for example, id data gives data.class and
			// data.param.<key>.
			String key = handler.getId() + ".class";
			String param_key = handler.getId() + ".param.";
			// Parameters and the separating blank line are written only when writeProperty returns
			// true for the class entry.
			if( writeProperty( key, handler.getHandler() ) ){
				{//ハンドラパラメータ出力
					TreeModel[] params = handler.getChildren();
					for (int j = 0; j < params.length; j++) {
						// Each child of a handler is cast to ParameterModel, so any other child
						// type throws ClassCastException.
						ParameterModel param = (ParameterModel)params[j];
						writeProperty( param_key + param.getKey(), param.getValue() );
					}
				}
				getPrint().println();
			}
		}
	}
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The cast throws ClassCastException for an owner that is not a HandlerGroupModel.
		this.model = (HandlerGroupModel)model;
	}
}
