/*
 * Tree node that pairs a source item path with a target item path. ConvertDiagramModel creates and
 * updates these from wires, and ConvertMappingXmlStream stores both paths as XML elements named by
 * P_ID_SOURCE and P_ID_TARGET.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 変換元と変換先のパスの対応を保持するモデルです。<br>
 *
 */
public class ConvertMappingModel extends TreeModel {
    /** ブロック識別子 */
    public static final String ID = "convert-mapping";

    /**
     * These ids are also the XML element names, and P_ID_TARGET is the property used to key
     * mappings by target path.
     */
    public static final String P_ID_SOURCE = "source-path";
    public static final String P_ID_TARGET = "target-path";

    private String sourcePath = new String();
    private String targetPath = new String();

    /**
     * コンストラクタです。
     */
    public ConvertMappingModel() {
        super(ID);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /**
     * Unlike ConvertItemModel, these setters fire no property change.
     */
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /**
     * target must be a ConvertMappingModel or the cast throws ClassCastException; both paths are
     * copied after the superclass's copy.
     */
    protected void copy(TreeModel target) {
        super.copy(target);

        ConvertMappingModel model = (ConvertMappingModel)target;

        model.setSourcePath(getSourcePath());
        model.setTargetPath(getTargetPath());
    }
}
