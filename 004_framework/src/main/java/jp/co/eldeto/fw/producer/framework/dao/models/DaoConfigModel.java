package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DAO設定Model: root of data-config-&lt;App&gt;.xml; its children are the DAO groups.
 */
public class DaoConfigModel extends TreeModel {
    public static final String ID = "data-config";

    public DaoConfigModel() {
        super(ID);
    }
}
