/*
 * Connection factory whose every request produces a new SysErrorWire model.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.framework.flow.models.SysErrorWire;

public class SysErrorConnectionFactory extends ConnectionFactory {

	/**
	 * 新しいコネクションモデルを返す
	 * @return SysErrorWire　を返す
	 */
	public Object getNewObject() {
		return new SysErrorWire();
	}
}
