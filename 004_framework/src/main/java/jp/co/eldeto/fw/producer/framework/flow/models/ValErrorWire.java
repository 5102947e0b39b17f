/*
 * Base wire for validation-error connections; its constructor fixes the id, the colour values 0,
 * 0, 255 and the tooltip.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * バリデーションエラーコネクション用ワイヤ
 */
public class ValErrorWire extends Wire {
	
	/** ID */
	public static final String ID = "val-error-wire";
	
	
	/**
	 * コンストラクタ
	 */
	public ValErrorWire(){
		setId(ID);
		setColor(0, 0, 255);
		setToolTip(FwConst.VAL_ERR_CONNECTION_SHAPE_NAME);
	}
}
