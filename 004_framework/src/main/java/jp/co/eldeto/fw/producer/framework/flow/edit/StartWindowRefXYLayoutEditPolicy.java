/*
 * Layout policy for start window references. It permits creating start points as well as the pages
 * and forwards the parent policy already permits; every other create check is inherited unchanged.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointModel;

public class StartWindowRefXYLayoutEditPolicy extends WindowRefXYLayoutEditPolicy {

	/**
	 * 新しいオブジェクトをチェックする
	 * @param object モデルクラスのインスタンス
	 * @return 作成許可有無
	 */
	protected boolean checkNewObject( Object object ){
		boolean result = false;
		// スタートポイント追加
		if( object instanceof StartPointModel ){
			result = true;
		}
		// ページ追加
		else if( object instanceof FlowPageModel ){
			result = true;
		}
		// フォワード追加
		else if( object instanceof ForwardModel ){
			result = true;
		}
		return result;
	}

}
