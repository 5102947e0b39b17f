/*
 * Makes page-to-page connections drawn through this node policy come out as ActionWire instances.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionWire;

/**
 * 画面遷移フロー - ページ用ノード編集ポリシー.
 *
 */
public class FlowPageNodeEditPolicy extends FlowNodeEditPolicy {

	/**
	 * ページ間の接続として ActionWire を生成します.
	 */
	protected Wire createWire() {
		return new ActionWire();
	}
}
