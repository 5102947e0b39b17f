/*
 * Connection policy for the frameset that reuses FlowNodeEditPolicy and overrides createWire, so
 * wires it builds are ActionWire instances.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionWire;

/**
 * ワイヤー生成を行うポリシーです.
 */
public class FramesetNodeEditPolicy extends FlowNodeEditPolicy {
	/**
	 * コンストラクタ
	 */
	public FramesetNodeEditPolicy() {
		super();
	}


	/**
	 * アクションワイヤーを生成します.
	 */
	protected Wire createWire(){
		return new ActionWire();
	}
}
