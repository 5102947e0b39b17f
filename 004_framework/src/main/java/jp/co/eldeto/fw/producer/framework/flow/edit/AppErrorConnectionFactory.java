/*
 * Connection factory whose getNewObject builds a new AppErrorWire on every call, so each
 * connection made through it gets its own model.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorWire;

public class AppErrorConnectionFactory extends ConnectionFactory {

    public AppErrorConnectionFactory() {
        super();
    }

    public Object getNewObject() {
        return new AppErrorWire();
    }
}
