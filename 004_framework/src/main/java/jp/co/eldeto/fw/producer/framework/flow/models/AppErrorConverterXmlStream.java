/*
 * Maps the same XML as AppErrorConverterXmlConfStream, but streams each init-param child through
 * ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class AppErrorConverterXmlStream extends AppErrorConverterXmlConfStream {

  public AppErrorConverterXmlStream() {
    childModelStream = new ParameterXmlStream();
  }
}
