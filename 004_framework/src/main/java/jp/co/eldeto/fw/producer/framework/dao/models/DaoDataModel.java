/*
 * Holds one DAO's nine string settings, all empty by default. Every setter fires a property change
 * named by its P_ID constant, which also names the element that the DAO streams read and write.
 * copy passes all nine values to another DaoDataModel after the base copy.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DAO Model: one DAO class of a DAO group, bound to a connector; its children are its functions.
 */
public class DaoDataModel extends TreeModel {
    /**
     * Passed to TreeModel as the id of every DAO model.
     */
    public static final String ID = "dao";
    /**
     * display-name, dao-source, annotation and annotation-package are kept only by
     * DaoDataXmlStream; the data-config stream skips them.
     */
    public static final String P_ID_DISPLAY_NAME = "display-name";
    public static final String P_ID_DAO_SOURCE = "dao-source";
    /**
     * Has no element of its own: the streams split dao-class into this package and the simple
     * class name, and join them again on write.
     */
    public static final String P_ID_DAO_PACKAGE = "dao-package";
    /**
     * In XML this is the qualified name, e.g. "a.b.FooDao"; once read, the model holds only
     * "FooDao".
     */
    public static final String P_ID_DAO_CLASS = "dao-class";
    public static final String P_ID_CONNECTOR_NAME = "connector-name";
    public static final String P_ID_CONNECT_NAME = "connect-name";
    public static final String P_ID_DESCRIPTION = "description";
    public static final String P_ID_ANNOTATION = "annotation";
    public static final String P_ID_ANNOTATION_PACKAGE = "annotation-package";

    /**
     * Empty by default so that DaoDataXmlConfStream.read can fill it with the simple class name.
     */
    private String displayName = "";
    private String daoSource = "";
    /**
     * With daoClass "FooDao" and a package of "a.b", write emits "a.b.FooDao"; an empty package
     * writes the class name alone.
     */
    private String daoPackage = "";
    private String daoClass = "";
    private String connectorName = "";
    private String connectName = "";
    private String description = "";
    private String annotation = "";
    private String annotationPackage = "";

    public DaoDataModel() {
        super(ID);
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The old value is kept first so the event carries both the old and the new value.
     */
    public void setDisplayName(String displayName) {
        String oldValue = this.displayName;
        this.displayName = displayName;
        propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, displayName);
    }

    public String getDaoSource() {
        return daoSource;
    }

    public void setDaoSource(String daoSource) {
        String oldValue = this.daoSource;
        this.daoSource = daoSource;
        propertyChangeSupport.firePropertyChange(P_ID_DAO_SOURCE, oldValue, daoSource);
    }

    public String getDaoPackage() {
        return daoPackage;
    }

    public void setDaoPackage(String daoPackage) {
        String oldValue = this.daoPackage;
        this.daoPackage = daoPackage;
        propertyChangeSupport.firePropertyChange(P_ID_DAO_PACKAGE, oldValue, daoPackage);
    }

    public String getDaoClass() {
        return daoClass;
    }

    public void setDaoClass(String daoClass) {
        String oldValue = this.daoClass;
        this.daoClass = daoClass;
        propertyChangeSupport.firePropertyChange(P_ID_DAO_CLASS, oldValue, daoClass);
    }

    public String getConnectorName() {
        return connectorName;
    }

    public void setConnectorName(String connectorName) {
        String oldValue = this.connectorName;
        this.connectorName = connectorName;
        propertyChangeSupport.firePropertyChange(P_ID_CONNECTOR_NAME, oldValue, connectorName);
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        String oldValue = this.connectName;
        this.connectName = connectName;
        propertyChangeSupport.firePropertyChange(P_ID_CONNECT_NAME, oldValue, connectName);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, description);
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        String oldValue = this.annotation;
        this.annotation = annotation;
        propertyChangeSupport.firePropertyChange(P_ID_ANNOTATION, oldValue, annotation);
    }

    public String getAnnotationPackage() {
        return annotationPackage;
    }

    public void setAnnotationPackage(String annotationPackage) {
        String oldValue = this.annotationPackage;
        this.annotationPackage = annotationPackage;
        propertyChangeSupport.firePropertyChange(P_ID_ANNOTATION_PACKAGE, oldValue, annotationPackage);
    }

    /**
     * Casts target, so it must be a DaoDataModel. Each setter on the target fires its own change
     * event.
     */
    protected void copy(final TreeModel target) {
        super.copy(target);
        DaoDataModel model = (DaoDataModel) target;
        model.setDisplayName(getDisplayName());
        model.setDaoSource(getDaoSource());
        model.setDaoPackage(getDaoPackage());
        model.setDaoClass(getDaoClass());
        model.setConnectorName(getConnectorName());
        model.setConnectName(getConnectName());
        model.setDescription(getDescription());
        model.setAnnotation(getAnnotation());
        model.setAnnotationPackage(getAnnotationPackage());
    }
}
