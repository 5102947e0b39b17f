/*
 * Extends the template XML format with an application-id element and view-model children. The
 * constructor swaps the six inherited sub-stream fields for the non-Conf stream classes, replacing
 * the instances that the superclass field initializers created, and view models get their own
 * ViewXmlStream. Every other child kind and all other elements go through the inherited logic.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompXmlStream;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentXmlStream;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompXmlStream;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowXmlStream;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompXmlStream;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelXmlStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewXmlStream;

public class TemplateXmlStream extends TemplateXmlConfStream {
    private IModelStream viewModelStream =  new ViewXmlStream();       
    
    //コンストラクタ
    public TemplateXmlStream() {
        panelModelStream = new PanelXmlStream();
        panelCompModelStream = new PanelCompXmlStream();
        contentModelStream = new ContentXmlStream();
        contentCompModelStream = new ContentCompXmlStream();
        flowModelStream = new FlowXmlStream();
        flowModelCompStream = new FlowCompXmlStream();
    }

    public IModelStream getChildModelStream(int index, TreeModel child) {
        if(child instanceof ViewModel) {
            return viewModelStream;
        }else{
            return super.getChildModelStream(index, child);            
        }
    }

    public Object getWriteChildStream(int index, TreeModel child) {
        if(child instanceof ViewModel) {
            return root.addNode(child.getId());
        }else{
            return super.getWriteChildStream(index, child);
        }
    }
    
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        String model_id = children[index].getNodeName();
        // view-model is checked here before delegating, and every other name falls through to the
        // six parent kinds.
        if(model_id.equals("view-model")) {
            result = new ViewModel();
            model.addChild(result);                                
            return result;
        }else{
            return super.getChildTreeModel(index);
        }
    }
    
    public void read() {
        // The parent reads name and description first; then the application id is set, with ""
        // when the element is absent.
        super.read();
        model.setApplication(root.getString("application-id", ""));        
    }

    public void write() {
        super.write();
        // Written after the parent's display-name and description elements, so application-id
        // follows them.
        root.addNode("application-id").setValue(model.getApplication());        
    }
}
