/*
 * Red wire with id "app-error-wire". ActionXmlStream recognises that element name when reading,
 * and ActionWire.createConnection links the wire to the application error page.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class AppErrorWire extends Wire {

  public static final String ID = "app-error-wire";


  public AppErrorWire() {
    setId(ID);
    setColor(255, 0, 0);
    setToolTip(FwConst.APP_ERR_CONNECTION_SHAPE_NAME);
  }
}
