/*
 * Root node of a data configuration, with lookups over its ResourceModel children by resource id,
 * by description id, or by a set of parameter keys. Each lookup returns the first match in child
 * order, or null.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.Iterator;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * コネクタグループModel: root of data-config.xml, holding the connectors and the resources.
 */
public class ConnectorGroupModel extends TreeModel {
    public static final String ID = "data-config";

    public ConnectorGroupModel() {
        super(ID);
    }

    /** リソースの一覧. */
    public TreeModel[] getResources() {
        return getChildren(ResourceModel.class);
    }

    /** リソースIDからリソースを探します. */
    public ResourceModel findResourceModel(String resourceId) {
        return (ResourceModel) getChild(ResourceModel.class, ResourceModel.P_ID_RESOURCE, resourceId);
    }

    /** 指定された種別のリソースがあるかを返します. */
    public boolean containsResourceModel(String resourceDescriptionId) {
        return findResourceDescriptionModel(resourceDescriptionId) != null;
    }

    /** 種別IDからリソースを探します. */
    public ResourceModel findResourceDescriptionModel(String resourceDescriptionId) {
        for (Iterator i = getChildIterator(ResourceModel.class); i.hasNext();) {
            ResourceModel res = (ResourceModel) i.next();
            if (res.getDescriptionId().equals(resourceDescriptionId)) {
                return res;
            }
        }
        return null;
    }

    /** パラメータのキーがすべてそろうリソースを探します. */
    public ResourceModel findResourceDescriptionModel(Set keys) {
        // The child count must equal keys.size() before compareKeys() is asked, so a resource with
        // more or fewer children than keys is passed over; an empty set can only match a resource
        // with no children.
        for (Iterator i = getChildIterator(ResourceModel.class); i.hasNext();) {
            ResourceModel res = (ResourceModel) i.next();
            if (res.getChildCount() == keys.size() && res.compareKeys(keys)) {
                return res;
            }
        }
        return null;
    }
}
