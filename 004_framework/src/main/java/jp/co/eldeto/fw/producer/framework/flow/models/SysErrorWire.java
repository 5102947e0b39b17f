/*
 * Base wire for system-error connections; its constructor fixes the id, the colour values 0, 255,
 * 0 and the tooltip.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * システムエラーコネクション用ワイヤ
 */
public class SysErrorWire extends Wire {
	
	/** ID */
	public static final String ID = "sys-error-wire";
	
	
	/**
	 * コンストラクタ
	 */
	public SysErrorWire(){
		setId(ID);
		setColor(0, 255, 0);
		setToolTip(FwConst.SYS_ERR_CONNECTION_SHAPE_NAME);
	}
}
