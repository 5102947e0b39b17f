/*
 * Describes DaoDataModel's nine properties for the base BeanInfo's java.beans introspection. Each
 * P_ID constant is paired with the accessor stem of the field it names, e.g. connect-name with
 * ConnectName.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * DaoDataModel専用BeanInfo
 */
public class DaoDataModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        super.init();
        // super.init runs first, then the bean class is set, then the nine descriptors are added
        // in declaration order.
        setBeanClass(DaoDataModel.class);
        addPropertyDescriptor(DaoDataModel.P_ID_DISPLAY_NAME, "DisplayName");
        addPropertyDescriptor(DaoDataModel.P_ID_DAO_SOURCE, "DaoSource");
        addPropertyDescriptor(DaoDataModel.P_ID_DAO_PACKAGE, "DaoPackage");
        addPropertyDescriptor(DaoDataModel.P_ID_DAO_CLASS, "DaoClass");
        addPropertyDescriptor(DaoDataModel.P_ID_CONNECTOR_NAME, "ConnectorName");
        addPropertyDescriptor(DaoDataModel.P_ID_CONNECT_NAME, "ConnectName");
        addPropertyDescriptor(DaoDataModel.P_ID_DESCRIPTION, "Description");
        addPropertyDescriptor(DaoDataModel.P_ID_ANNOTATION, "Annotation");
        addPropertyDescriptor(DaoDataModel.P_ID_ANNOTATION_PACKAGE, "AnnotationPackage");
    }
}
