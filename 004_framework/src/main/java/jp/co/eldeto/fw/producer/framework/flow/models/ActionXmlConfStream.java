/*
 * Connects an ActionWire to an XmlNode for the model streaming framework. setStream stores the
 * node as root and setOwner stores the wire; root must be set before getReadChildCount, and the
 * wire before getWriteChildren. This class reads and writes no attributes and supplies no child
 * models; ActionXmlStream adds both.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ActionXmlConfStream extends IModelStream {

  protected XmlNode root;
  protected XmlNode[] children = null;

  protected ActionWire model;

  public ActionXmlConfStream() {
  }

  public boolean validation(Object stream ,TreeModel model) {
    return model instanceof ActionWire && stream instanceof XmlNode;
  }

  public void read() {
  }

  public void write() {
  }

  public int getReadChildCount() {
    // Caches the child nodes so that getReadChildStream(index) returns the node at the same index;
    // this must run before any read by index.
    children = root.getChildNode();

    return children.length;
  }

  public TreeModel getChildTreeModel(int index) {
    TreeModel result = null;

    return result;
  }

  public IModelStream getChildModelStream(int index, TreeModel childModel) {
    return null;
  }

  public Object getWriteChildStream(int index, TreeModel childModel) {
    return null;
  }

  public Object getReadChildStream(int index, TreeModel childModel) {
    return children[index];
  }

  public List getWriteChildren() {
    // The wire's connections are the children written out.
    return model.getConnections();
  }

  public void setStream(Object object) {
    super.setStream(object);

    root = (XmlNode) object;
  }

  public void setOwner(TreeModel model) {
    super.setOwner(model);
    this.model = (ActionWire) model;
  }
}
