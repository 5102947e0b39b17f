/*
 * Extends the window reference stream with shape geometry. Location x and y and size width and
 * height are held in child nodes of the same XmlNode. For FrameModel owners, a parent-frameset
 * value is also read and written. Reading and writing each run the inherited field handling first.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * @category stream
 */
public class WindowRefXmlStream extends WindowRefXmlConfStream {
    public void read() {
        super.read();
        
        XmlNode location = root.lookup( ShapeModel.P_ID_LOCATION );
        // A missing location node leaves the model's location as it was; the same holds for size
        // below.
        if( location != null ){
            model.getLocation().x = location.getInteger( ShapeModel.P_ID_X );
            model.getLocation().y = location.getInteger( ShapeModel.P_ID_Y );
        }
        XmlNode size = root.lookup( ShapeModel.P_ID_SIZE );
        if( size != null ){
            model.getSize().width = size.getInteger( ShapeModel.P_ID_WIDTH );
            model.getSize().height = size.getInteger( ShapeModel.P_ID_HEIGHT );
        }
        if( model instanceof FrameModel ){
            FrameModel frame = (FrameModel)model;
            // A missing parent-frameset node sets an empty string.
            frame.setParentFrameset( root.getString( "parent-frameset", "" ) );
            
        }
    }

    public void write() {
        super.write();
        
        // Location and size are always written, as attributes, even when they are zero.
        XmlNode location = root.addNode( ShapeModel.P_ID_LOCATION );
        location.addAttr( ShapeModel.P_ID_X, String.valueOf(model.getLocation().x) );
        location.addAttr( ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y) );

        XmlNode size = root.addNode( ShapeModel.P_ID_SIZE );
        size.addAttr( ShapeModel.P_ID_WIDTH, String.valueOf(model.getSize().width) );
        size.addAttr( ShapeModel.P_ID_HEIGHT, String.valueOf(model.getSize().height) );
        
        if( model instanceof FrameModel ){
            // Written only for FrameModel owners, matching the condition used when reading.
            XmlNode parentFrameset = root.addNode( "parent-frameset" );
            parentFrameset.setValue( ((FrameModel)model).getParentFrameset() );
        }
    }
}
