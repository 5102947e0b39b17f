/*
 * Adds the start point's location to the conf format. On read, it looks up the location element
 * and copies its x and y integers. On write, it adds a location element carrying x and y as
 * attributes.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 開始点のBeanを読み書きするクラス。<br>
 * <p>
 * このクラスは、開始点クラス(StartPointModel)を元に、
 * 座標を含めたModel⇔Xmlの相互変換処理を実装する。<br>
 * </p>
 */
public class StartPointXmlStream extends StartPointXmlConfStream {

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.StartPointXmlConfStream#read()
     */
    public void read() {
        super.read();
        // 座標の読み込み
        final XmlNode location = root.lookup(ShapeModel.P_ID_LOCATION);
        // Assigns the fields of the Point returned by getLocation instead of calling setLocation,
        // and reading assumes the location element is present.
        model.getLocation().x = location.getInteger(ShapeModel.P_ID_X);
        model.getLocation().y = location.getInteger(ShapeModel.P_ID_Y);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.StartPointXmlConfStream#write()
     */
    public void write() {
        super.write();
        // 座標の保存
        final XmlNode location = root.addNode(ShapeModel.P_ID_LOCATION);
        // Coordinates are written as decimal strings with String.valueOf.
        location.addAttr(ShapeModel.P_ID_X,String.valueOf(model.getLocation().x));
        location.addAttr(ShapeModel.P_ID_Y,String.valueOf(model.getLocation().y));
    }
}
