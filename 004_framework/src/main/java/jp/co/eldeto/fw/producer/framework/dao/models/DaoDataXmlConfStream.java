/*
 * Maps a dao element of the runtime data-config to a DaoDataModel. read splits the qualified
 * dao-class into package and simple name, and write joins them again; the connector name, connect
 * name and description pass straight through. setOwner and setStream must run first. Children are
 * counted but never turned into models here, since getChildTreeModel and both child-stream lookups
 * return null.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.eclipse.jdt.core.Signature;

/**
 * DaoDataModelを実行時のdata-configとやり取りするstream: the qualified DAO class, the connector
 * and connect names and the description.
 */
public class DaoDataXmlConfStream extends IModelStream {
    protected XmlNode root;
    protected DaoDataModel model;
    protected XmlNode[] children = new XmlNode[0];

    public boolean validation(final Object stream, final TreeModel owner) {
        return (owner instanceof DaoDataModel) && (stream instanceof XmlNode);
    }

    public void read() {
        String daoClass = root.getString(DaoDataModel.P_ID_DAO_CLASS, "");
        // Signature.getQualifier("a.b.FooDao") gives "a.b" and getSimpleName gives "FooDao"; an
        // unqualified "FooDao" gives an empty package.
        model.setDaoPackage(Signature.getQualifier(daoClass));
        model.setDaoClass(Signature.getSimpleName(daoClass));
        model.setConnectorName(root.getString(DaoDataModel.P_ID_CONNECTOR_NAME, ""));
        model.setConnectName(root.getString(DaoDataModel.P_ID_CONNECT_NAME, ""));
        model.setDescription(root.getString(DaoDataModel.P_ID_DESCRIPTION, ""));
        // Only fills an empty display name; DaoDataXmlStream then reads display-name over it.
        if (model.getDisplayName().length() == 0) {
            model.setDisplayName(model.getDaoClass());
        }
    }

    public int getReadChildCount() {
        children = root.getChildNode();
        return children.length;
    }

    public TreeModel getChildTreeModel(final int index) {
        return null;
    }

    public void write() {
        String daoClass = model.getDaoClass();
        // Joins only when there is a package and the class name is still simple; a class of
        // "x.FooDao" is written unchanged.
        if (model.getDaoPackage().length() > 0 && daoClass.indexOf('.') < 0) {
            daoClass = model.getDaoPackage() + "." + daoClass;
        }
        root.addNode(DaoDataModel.P_ID_DAO_CLASS).setValue(daoClass);
        root.addNode(DaoDataModel.P_ID_CONNECTOR_NAME).setValue(model.getConnectorName());
        root.addNode(DaoDataModel.P_ID_CONNECT_NAME).setValue(model.getConnectName());
        // Unlike in the connector stream, an empty description is still written.
        root.addNode(DaoDataModel.P_ID_DESCRIPTION).setValue(model.getDescription());
    }

    public IModelStream getChildModelStream(final int index, final TreeModel child) {
        return null;
    }

    public Object getWriteChildStream(final int index, final TreeModel child) {
        return null;
    }

    public Object getReadChildStream(final int index, final TreeModel child) {
        return children[index];
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (DaoDataModel) model;
    }

    public void setStream(final Object object) {
        super.setStream(object);
        root = (XmlNode) object;
    }
}
