/*
 * Supplies a new input error wire model each time the input error connection tool creates a
 * connection.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.framework.service.models.ValErrorWire;

/**
 * ValErrorWire ShapeFactoryクラス
 *
 */
public class ValErrorConnectionFactory extends ConnectionFactory {

    public Object getNewObject(){
        return new ValErrorWire();
    }

}
