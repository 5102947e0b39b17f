/*
 * Supplies a new system error wire model each time the system error connection tool creates a
 * connection.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.framework.service.models.SysErrorWire;

/**
 * SysErrorWire ShapeFactoryクラス
 *
 */
public class SysErrorConnectionFactory extends ConnectionFactory {

    public Object getNewObject(){
        return new SysErrorWire();
    }

}
