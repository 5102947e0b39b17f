/*
 * Saves and restores an ActionWire's anchor terminals and bend points in XML, and rebuilds its
 * error-wire children from element names. read and write mirror each other. There is an "anchor"
 * element with source and target attributes, and one "bend-point" element per bend point, each
 * with first-dimension and second-dimension elements carrying "with" and "height". Wire children
 * are streamed with one shared WireXmlStream, and their elements are named after each child's id.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;
import jp.co.eldeto.fw.producer.core.shapes.models.WireXmlStream;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.eclipse.draw2d.geometry.Dimension;

public class ActionXmlStream extends ActionXmlConfStream {

  protected IModelStream wireModelStream;

  public ActionXmlStream () {
    // One WireXmlStream instance is reused for every Wire child.
    wireModelStream = new WireXmlStream();
  }

  public void read () {
    super.read ();

    XmlNode action = root;

    // With no anchor element the terminals keep their current values; a missing attribute yields
    // "".
    XmlNode anchor = action.lookup("anchor");
    if (anchor != null) {
      model.setSourceTerminal(anchor.getString("source", ""));
      model.setTargetTerminal(anchor.getString("target", ""));
    }

    // Each bend-point element becomes one WireBendpoint, in document order, and must contain both
    // dimension elements.
    XmlNode[] bendNodes = action.select("bend-point");

    for(int i = 0; i < bendNodes.length; i++){

      XmlNode firstNodes = bendNodes[i].lookup("first-dimension");
      // A missing attribute reads as 0, so with="10" height="-5" gives Dimension(10, -5), and an
      // absent height gives Dimension(10, 0). The attribute name "with" must match the one used in
      // write.
      Dimension first = new Dimension (firstNodes.getInteger("with", 0),
                                       firstNodes.getInteger("height", 0));
  
      XmlNode secondNodes = bendNodes[i].lookup("second-dimension");
      Dimension second = new Dimension (secondNodes.getInteger("with", 0),
                                         secondNodes.getInteger("height", 0));
      WireBendpoint bendpoint = new WireBendpoint ();
      bendpoint.setRelativeDimensions(first, second);
      model.addBendpoint(bendpoint);
    }
  }

  public void write () {
    super.write ();

    XmlNode action = root;

    // The anchor element is written even when both terminals are empty.
    XmlNode anchor = action.addNode("anchor");
    anchor.addAttr("source", model.getSourceTerminal());
    anchor.addAttr("target", model.getTargetTerminal());

    for(Iterator i = model.getBendpoints().iterator(); i.hasNext();){
      WireBendpoint bendpoint = (WireBendpoint)i.next();

      XmlNode bendNodes = action.addNode("bend-point");

      XmlNode firstNodes = bendNodes.addNode("first-dimension");
      Dimension first = bendpoint.getFirstRelativeDimension();
      firstNodes.addAttr("with", String.valueOf(first.width));
      firstNodes.addAttr("height", String.valueOf(first.height));
  
      XmlNode secondNodes = bendNodes.addNode("second-dimension");
      Dimension second = bendpoint.getSecondRelativeDimension();
      secondNodes.addAttr("with", String.valueOf(second.width));
      secondNodes.addAttr("height", String.valueOf(second.height));
    }
  }

  /**
   * The base class returns null, so Wire children fall back to the shared WireXmlStream and any
   * other child gets null.
   */
  public IModelStream getChildModelStream (int index, TreeModel child) {
    IModelStream modelStream = super.getChildModelStream(index, child);

    if (modelStream == null) {

      if (child instanceof Wire) {
        modelStream = wireModelStream;
      }
    }

    return modelStream;
  }

  public TreeModel getChildTreeModel(int index) {
    TreeModel result = super.getChildTreeModel(index);

    if (result == null) {
      // The element name selects the wire class; an unknown name leaves the result null and adds
      // nothing to the model.
      String id = children[index].getNodeName();

      if (id.equals(AppErrorWire.ID)) {
        result = new AppErrorWire();
      }

      else if (id.equals("sys-error-wire")) {
        result = new SysErrorWire();
      }

      else if (id.equals("val-error-wire")) {
        result = new ValErrorWire();
      }

      if (result != null) {
        // Adding the wire here makes it one of the children that ActionWire.createConnection later
        // connects.
        model.addChild(result);
      }
    }

    return result;
  }

  public Object getWriteChildStream (int index, TreeModel child) {
    Object stream = super.getWriteChildStream(index, child);

    if (stream == null) {
      // The element is named after the child's id, for example "app-error-wire", which
      // getChildTreeModel matches when reading it back.
      stream = root.addNode(child.getId());
    }

    return stream;
  }
}
