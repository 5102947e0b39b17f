/*
 * Supplies a new service error wire model each time the service error connection tool creates a
 * connection.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.framework.service.models.SrvErrorWire;

/**
 * SrvErrorWire ShapeFactoryクラス
 *
 */
public class SrvErrorConnectionFactory extends ConnectionFactory {

    public Object getNewObject(){
        return new SrvErrorWire();
    }

}
