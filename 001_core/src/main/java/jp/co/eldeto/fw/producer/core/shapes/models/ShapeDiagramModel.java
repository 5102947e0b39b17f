/*
 * Container model that starts at (20,20) with size 100x100 and drops the location and size entries
 * from its property sheet.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

public class ShapeDiagramModel extends ShapeModel {

    /**
     * ShapeDiagramModel コンストラクタ.
     * 
     * @param id ID
     */
    public ShapeDiagramModel(String id) {
        super(id);
        initRect(20, 20, 100, 100);
        removeDescriptor(P_ID_LOCATION);
        removeDescriptor(P_ID_SIZE);

    }

}
