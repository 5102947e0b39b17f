/*
 * Adds the editor-only fields to the runtime DAO fields and turns function elements into
 * DaoFunctionModel children. One shared DaoFunctionXmlStream reads and writes those children.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DaoDataModelを.iaxとやり取りするstream: the runtime fields, the editor fields and the functions.
 */
public class DaoDataXmlStream extends DaoDataXmlConfStream {
    /**
     * Shared by all function children.
     */
    protected IModelStream functionStream = new DaoFunctionXmlStream();

    public void read() {
        super.read();
        // Runs after the base read, so the display-name element replaces the class-name fallback;
        // when the element is absent, the name is set to empty.
        model.setDisplayName(root.getString(DaoDataModel.P_ID_DISPLAY_NAME, ""));
        model.setDaoSource(root.getString(DaoDataModel.P_ID_DAO_SOURCE, ""));
        model.setAnnotation(root.getString(DaoDataModel.P_ID_ANNOTATION, ""));
        model.setAnnotationPackage(root.getString(DaoDataModel.P_ID_ANNOTATION_PACKAGE, ""));
    }

    /**
     * The base elements are written first, then the four editor fields.
     */
    public void write() {
        super.write();
        root.addNode(DaoDataModel.P_ID_DISPLAY_NAME).setValue(model.getDisplayName());
        root.addNode(DaoDataModel.P_ID_DAO_SOURCE).setValue(model.getDaoSource());
        root.addNode(DaoDataModel.P_ID_ANNOTATION).setValue(model.getAnnotation());
        root.addNode(DaoDataModel.P_ID_ANNOTATION_PACKAGE).setValue(model.getAnnotationPackage());
    }

    public TreeModel getChildTreeModel(final int index) {
        // Other child element names give null and add nothing.
        if (children[index].getNodeName().equals(DaoFunctionModel.ID)) {
            TreeModel result = new DaoFunctionModel();
            model.addChild(result);
            return result;
        }
        return null;
    }

    public IModelStream getChildModelStream(final int index, final TreeModel child) {
        return child instanceof DaoFunctionModel ? functionStream : null;
    }

    public Object getWriteChildStream(final int index, final TreeModel child) {
        // Each function is written under an element named after its id.
        return child instanceof DaoFunctionModel ? root.addNode(child.getId()) : null;
    }
}
