/*
 * Keeps the loaded template models as children of one tree node and in a map keyed by path string,
 * and updates both together on add and remove. A template is built by parsing an XML file with
 * TemplateXmlStream. Lookups by application id prefer the model that is currently open for
 * editing.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.core.resources.IFile;
import org.xml.sax.SAXException;

/**
 * プロファイルモデル(テンプレート)
 * 
 */
public class TemplateListModel extends TreeModel {
    private HashMap templateHash = new HashMap();
    
    public TemplateListModel() {}
    
    public void addModel(IFile input) {
        // The key is the file's workspace full path, so adding the same file again replaces the
        // earlier model.
        addModel(input.getFullPath().toString() ,createTemplateModel(input));
    }
    
    private TemplateModel createTemplateModel(IFile input) {
        try {
            TemplateModel model = new TemplateModel();
            if(input != null) {
                File file = input.getLocation().toFile();
                XmlRegister reg = new XmlRegister(file);
                XmlNode root = new XmlNode(reg.getRoot());
                // Fills the model from the parsed XML tree, then stores the encoding the parser
                // reports.
                model.read(root, new TemplateXmlStream());
                model.setEncoding(reg.getEncoding());
            }
            return model;
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // On an IO or parse failure the trace is printed and null returned, so addModel only
        // removes any earlier entry for that path.
        return null;
    }

    public void addModel(String input, TemplateModel model){
        // Removing first keeps a single map entry and a single child per key.
        removeModel(input);
        if(model != null) {
            templateHash.put(input, model);
            addChild(model);
        }
    }
    
    public void removeModel(String input) {
        TemplateModel model = (TemplateModel)templateHash.remove(input);
        if(model != null) removeChild(model);
    }

    public HashMap getTemplateHash() {
        return templateHash;
    }
    
    /**
     * テンプレートの取得。開いてるモデルを優先的に選択すること
     * 
     * @param id 
     * @return
     */
    public TemplateModel getTemplateModel(String id) {
    	
    	TemplateModel editModel = FrameworkPlugin.getActiveTamplateModel();
    	// An open editor's model wins over the stored child with the same application id, so
    	// lookups get the edited instance rather than the stored one.
    	if(editModel != null && editModel.getApplication().equals(id)) {
    		return editModel;
    	}
    	
    	return (TemplateModel)getChild(TemplateModel.class, TemplateModel.P_ID_APPLICATION, id);
    }
}
