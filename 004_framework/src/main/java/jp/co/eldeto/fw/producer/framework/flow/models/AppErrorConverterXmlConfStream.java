/*
 * Reads and writes an AppErrorConverterModel through an XmlNode. The converter class is taken from
 * the "view-converter-class" value, and each "init-param" element becomes a ParameterModel child
 * handled by childModelStream. setStream and setOwner must be called first. getReadChildCount must
 * run before getReadChildStream, because it fills the children array.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class AppErrorConverterXmlConfStream extends IModelStream {

  protected XmlNode root;
  /**
   * Empty until getReadChildCount selects the init-param nodes.
   */
  protected XmlNode[] children = new XmlNode[0];

  protected IModelStream childModelStream = new ParameterXmlConfStream();

  protected AppErrorConverterModel model;

  public AppErrorConverterXmlConfStream() {
  }

  public int getReadChildCount(){
    children = root.select("init-param");
    return children.length;
  }

  /**
   * Each call appends a new ParameterModel, so calling it once per index builds the children in
   * document order.
   */
  public TreeModel getChildTreeModel(int index) {
    TreeModel treeModel = new ParameterModel();
    model.addChild(treeModel);

    return treeModel;
  }

  public IModelStream getChildModelStream(int index, TreeModel childModel) {
    return childModelStream;
  }

  /**
   * The child element is named after the child's id.
   */
  public Object getWriteChildStream(int index, TreeModel childModel) {
    return root.addNode(childModel.getId());
  }

  public Object getReadChildStream(int index, TreeModel childModel) {
    return children[index];
  }

  public void read() {
    // A missing value reads as "".
    model.setViewConverter(root.getString("view-converter-class", ""));
  }

  public void write() {
    // Written as a child element of that name, which read looks up under the same name.
    root.addNode("view-converter-class").setValue(model.getViewConverter());
  }

  public boolean validation (Object stream ,TreeModel model) {
    return model instanceof AppErrorConverterModel && stream instanceof XmlNode;
  }

  public void setOwner(TreeModel model) {
    super.setOwner(model);
    this.model = (AppErrorConverterModel) model;
  }

  public void setStream(Object object) {
    super.setStream(object);

    root = (XmlNode) object;
  }
}
