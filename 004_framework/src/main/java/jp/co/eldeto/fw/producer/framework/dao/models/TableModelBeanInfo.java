/*
 * Registers TableModel as the bean class and pairs its table-name key with the TableName accessor,
 * on top of the inherited setup.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * TableModel専用BeanInfo
 *
 */
public class TableModelBeanInfo extends TreeModelBeanInfo {
    /**
     * 初期化処理
     * @throws IntrospectionException 初期化中イントロスペクション中に発生した例外
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(TableModel.class);
        addPropertyDescriptor(TableModel.P_ID_NAME, "TableName");
    }
}
