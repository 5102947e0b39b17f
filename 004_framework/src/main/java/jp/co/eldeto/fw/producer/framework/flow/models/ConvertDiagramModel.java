/*
 * Diagram model for a converter block. It holds one target item tree and up to four source item
 * trees (request, error, result, controller). Each tree is created by its first setter call and
 * placed at a fixed point. synchronizeConvertMapping walks the target tree and keeps a given
 * model's ConvertMappingModel children in step with the wires drawn into each target item. Wired
 * items update or create a mapping. An unwired item either gets a wire rebuilt from its old
 * mapping or loses that mapping. Mappings whose target path matches no item are removed.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.geometry.Point;

/**
 * 入力値を変換するコンバータeXflowブロックのモデルです。<br>
 *
 */
public class ConvertDiagramModel extends ShapeDiagramModel {
    /** ブロック識別子 */
    public static final String ID = "convert-diagram";

    /**
     * Working map from target path to existing mapping, rebuilt on each public synchronize call;
     * entries are taken out as target items claim them.
     */
    private Map mappings;

    private TargetConvertModel targetConvert = null;
    private SourceConvertModel requestConvert = null;
    private SourceConvertModel errorConvert = null;
    private SourceConvertModel resultConvert = null;
    private SourceConvertModel controllerConvert = null;

    /**
     * コンストラクタです。
     */
    public ConvertDiagramModel() {
        super(ID);
        mappings = null;
    }

    /**
     * targetConvertに繋がったワイヤをConvertMappingModelに変換する。
     *
     */
    public void synchronizeConvertMapping(TreeModel model, ConvertModel source, boolean isSync) {
        // getTargetConvert must already be non-null, that is, setTargetModel must have been
        // called; otherwise the recursive walk fails on its first getChildren.
        mappings = TreeModel.getPropertyMap(model.getChildren(ConvertMappingModel.class), ConvertMappingModel.P_ID_TARGET, false);

        // 'target->A-IN'でsyncしていく
        synchronizeConvertMapping(model, source, getTargetConvert(), isSync);

        // Whatever is left matched no target item path, for example because the item was deleted
        // or renamed, so those mappings are removed.
        Iterator i = mappings.values().iterator();
        while(i.hasNext()) {
            ConvertMappingModel mapping = (ConvertMappingModel)i.next();
            mapping.remove();
        }
    }

    private void synchronizeConvertMapping(TreeModel model, ConvertModel source, TreeModel parent, boolean isSync) {
        TreeModel[] children = parent.getChildren(ConvertItemModel.class);

        for(int i=0; i<children.length; i++) {
            ConvertItemModel target = (ConvertItemModel)children[i];
            // Removing the entry here lets each target path claim at most one mapping and leaves
            // only unmatched ones in the map.
            ConvertMappingModel old_mapping = (ConvertMappingModel)mappings.remove(target.getConvertPath());
            List con = target.getTargetConnections();

            if(!con.isEmpty()) {
                // Only the first incoming wire is used as the source.
                Wire wire = (Wire)con.get(0);
                ConvertItemModel src = (ConvertItemModel)wire.getSource();
                // Example: target item "a.b" is wired from source item "x.y". An existing mapping
                // for "a.b" gets source "x.y"; without one, a new mapping from "x.y" to "a.b" is
                // added to model.
                if(old_mapping != null) {
                    old_mapping.setSourcePath(src.getConvertPath());
                } else {
                    ConvertMappingModel map = new ConvertMappingModel();
                    map.setSourcePath(src.getConvertPath());
                    map.setTargetPath(target.getConvertPath());
                    model.addChild(map);
                }
            } else {
                if(old_mapping != null) {
                    // With isSync, the old source path is looked up in source and, if found, a
                    // wire from its TERMINAL_1_OUT to this item's TERMINAL_A_IN is rebuilt and the
                    // mapping kept.
                    if(isSync) {
                        // 既存のマッピングの変換元が見つかればワイヤを張り直す
                        ConvertItemModel src = source.lookupItem(old_mapping.getSourcePath());

                        if(src != null) {
                            Wire wire = new Wire();
                            wire.setSource(src);
                            wire.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);
                            wire.setTarget(target);
                            wire.setTargetTerminal(ShapeModel.TERMINAL_A_IN);
                            wire.attach();

                            old_mapping = null;
                        }
                    }

                    // Reached when not syncing or when the old source path no longer resolves, so
                    // the mapping is dropped.
                    if(old_mapping != null) {
                        old_mapping.remove();
                    }
                }
            }

            // Recurses into every target item whether or not it is wired, so nested properties are
            // synchronized too.
            synchronizeConvertMapping(model, source, target, isSync);
        }
    }

    public void setTargetModel(Object object) {
        // The first call creates and adds the target tree at (300,50); later calls only replace
        // its content. The source trees below are staggered at (50,50) through (80,80).
        if(targetConvert == null) {
            targetConvert = new TargetConvertModel();
            targetConvert.setLocation(new Point(300,50));
            addChild(targetConvert);
        }

        targetConvert.setContentModel(object);
    }

    public void setRequestModel(Object object) {
        if(requestConvert == null) {
            requestConvert = new SourceConvertModel();
            requestConvert.setLocation(new Point(50,50));

            addChild(requestConvert);
        }

        requestConvert.setContentModel(object);
    }

    public void setErrorModel(Object object) {
        if(errorConvert == null) {
            errorConvert = new SourceConvertModel();
            errorConvert.setLocation(new Point(60,60));

            addChild(errorConvert);
        }

        errorConvert.setContentModel(object);
    }

    public void setResultModel(Object object) {
        if(resultConvert == null) {
            resultConvert = new SourceConvertModel();
            resultConvert.setLocation(new Point(70,70));

            addChild(resultConvert);
        }

        resultConvert.setContentModel(object);
    }

    public void setControllerModel(Object object) {
        if(controllerConvert == null) {
            controllerConvert = new SourceConvertModel();
            controllerConvert.setLocation(new Point(80,80));

            addChild(controllerConvert);
        }

        controllerConvert.setContentModel(object);
    }

    /**
     * Each content getter returns null until the matching setter has created its tree.
     */
    public Object getTargetModel() {
        if(getTargetConvert() == null) {
            return null;
        } else {
            return getTargetConvert().getContentModel();
        }
    }

    public Object getRequestModel() {
        if(getRequestConvert() == null) {
            return null;
        } else {
            return getRequestConvert().getContentModel();
        }
    }

    public Object getErrorModel() {
        if(getErrorConvert() == null) {
            return null;
        } else {
            return getErrorConvert().getContentModel();
        }
    }

    public Object getResultModel() {
        if(getResultConvert() == null) {
            return null;
        } else {
            return getResultConvert().getContentModel();
        }
    }

    public Object getControllerModel() {
        if(getControllerConvert() == null) {
            return null;
        } else {
            return getControllerConvert().getContentModel();
        }
    }

    /**
     * @return targetConvert を戻します。
     */
    public ConvertModel getTargetConvert() {
        return targetConvert;
    }

    /**
     * @return requestConvert を戻します。
     */
    public ConvertModel getRequestConvert() {
        return requestConvert;
    }

    /**
     * @return controllerConvert を戻します。
     */
    public SourceConvertModel getControllerConvert() {
        return controllerConvert;
    }

    /**
     * @return errorConvert を戻します。
     */
    public SourceConvertModel getErrorConvert() {
        return errorConvert;
    }

    /**
     * @return resultConvert を戻します。
     */
    public SourceConvertModel getResultConvert() {
        return resultConvert;
    }
}
