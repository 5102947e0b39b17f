/*
 * Connection policy for the start point that reuses FlowNodeEditPolicy and overrides createWire,
 * so wires it builds are ActionWire instances.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionWire;

/**
 * ワイヤー生成を行うポリシーです.
 */
public class StartPointNodeEditPolicy extends FlowNodeEditPolicy {
	/**
	 * コンストラクタ
	 */
	public StartPointNodeEditPolicy() {
		super();
	}


	/**
	 * アクションワイヤーを生成します.
	 */
	protected Wire createWire(){
		return new ActionWire();
	}
}
