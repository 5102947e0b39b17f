/*
 * Registers ConvertMappingModel's source and target path properties for bean introspection, on top
 * of what the superclass init registers.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 変換マッピングモデルのBeanInfoです。<br>
 *
 */
public class ConvertMappingModelBeanInfo extends TreeModelBeanInfo{

    /**
     * 各プロパティを設定します。
     */
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ConvertMappingModel.class);

        //--＜Property＞-----------------------------------------------------------
        addPropertyDescriptor(ConvertMappingModel.P_ID_SOURCE, "SourcePath");
        // "TargetPath" resolves to getTargetPath and setTargetPath, matching the source path entry
        // above.
        addPropertyDescriptor(ConvertMappingModel.P_ID_TARGET, "TargetPath");
    }
}
