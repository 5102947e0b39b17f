/*
 * Extends the conf stream so it also reads and writes the result class, and handles children with
 * ParameterXmlStream instead.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

/**
 * 『サービスControllerクラス』のModelクラスのBeanを読み書きするクラス。<br>
 * <p>
 * このクラスは、『サービスControllerクラス』のModelクラスを元に、
 * Model⇔Xmlの相互変換処理を実装する。<br>
 * </p>
 */
public class ServiceXmlStream extends ServiceXmlConfStream{
    /**
     * コンストラクタ。<br>
     * <p>
     * 初期化を行う。
     * </p>
     */
    public ServiceXmlStream(){
        super();

        childModelStream = new ParameterXmlStream();
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.ServiceXmlConfStream#read()
     */
    public void read() {
        super.read();
        // A missing result element gives an empty result class.
        model.setServiceResult(root.getString(ServiceModel.P_ID_RESULT, ""));
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.ServiceXmlConfStream#write()
     */
    public void write() {
        super.write();
        // An empty result class is left out entirely. Reading it back restores the same empty
        // string through the default.
        if(model.getServiceResult().length() > 0) {
            root.addNode(ServiceModel.P_ID_RESULT).setValue(model.getServiceResult());
        }
    }
}
