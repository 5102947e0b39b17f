package jp.co.eldeto.fw.producer.core.shapes.models;

/**
 * Adds nothing of its own, so it keeps the bounds and hidden properties set by ShapeDiagramModel.
 */
public class ShapeFlowContainer extends ShapeDiagramModel {


    /**
     * ShapeFlowContainer コンストラクタ.
     * 
     * @param id ID
     */
    public ShapeFlowContainer(String id) {
        super(id);
    }

}
