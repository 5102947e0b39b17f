/*
 * Supplies bean metadata for ResourceModel. init loads the class by name on the first call, caches
 * it in the static modelClass and sets it as the bean class. It then registers enable, page-root
 * and comment-cut.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ResourceModelBeanInfo extends TreeModelBeanInfo{
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ResourceModel");
            }catch (ClassNotFoundException e){
                // Converts the checked lookup failure to an Error, so init declares only
                // IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
        addPropertyDescriptor(ResourceModel.P_ID_ENABLE, "Enable");
        // The second argument matches the accessor suffix; for example, PageRoot matches
        // getPageRoot and setPageRoot.
        addPropertyDescriptor(ResourceModel.P_ID_PAGE_ROOT, "PageRoot");
        addPropertyDescriptor(ResourceModel.P_ID_COMMENT_CUT, "CommentCut");
    }
}
