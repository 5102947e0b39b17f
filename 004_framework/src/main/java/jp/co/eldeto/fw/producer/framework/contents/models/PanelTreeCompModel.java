/*
 * Builds a tree of nodes that mirrors a panel's nested panel points, pairing each node with a
 * ContentStructCompModel found by its panel path. The public constructor maps the existing struct
 * models by "panel-path" into a map that the whole tree shares. Through createChild, each node
 * recursively makes one child per panel point, and each child takes its own struct out of that
 * map. The root then removes whatever structs were left unclaimed. Labels and the linked model
 * come from the panel component found in the application's template.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeLinkModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

public class PanelTreeCompModel extends TreeLinkModel {

	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_PANEL_LABEL = "panel-label";

	private ContentModel contentModel;
	private ContentCompModel contentCompModel;
	private String name = "/";
	private ContentStructCompModel contentStructCompModel;
	/**
	 * Shared by every node of one tree: struct models keyed by panel path, from which each node
	 * removes its own entry as it is built.
	 */
	private Map sources = null;

	public PanelTreeCompModel(ContentCompModel contentCompModel) {
		this.contentCompModel = contentCompModel;
		contentModel = contentCompModel.getContentModel();

		TreeModel[] instances =contentCompModel.getPanelContentCompModel().getChildren(ContentStructCompModel.class);
		sources = TreeModel.getPropertyMap(instances,"panel-path",true);
		// The root node always looks up path "/", the initial value of name.
		contentStructCompModel  = findStructCompModel(name,null);

		createChild(getPanelModel());
		// This runs only after the whole subtree exists, so the entries still in the map are
		// structs whose path matched no panel point, and they are removed from the tree.
		cleanSource(sources.values());
	}

	public PanelTreeCompModel(ContentCompModel contentCompModel,String path , String name ,Map sources){
		this.name = name;
		this.contentCompModel = contentCompModel;
		contentModel = contentCompModel.getContentModel();
		this.sources = sources;
		contentStructCompModel = findStructCompModel(path,null);
		createChild(getPanelModel());
	}

	private void cleanSource(Collection col){
		Iterator i = col.iterator();
		while(i.hasNext()){
			TreeModel element = (TreeModel)i.next();
			element.remove();
		}
	}

	private ContentStructCompModel findStructCompModel(String path ,ContentCompModel contentCompModel){
		// Removing the entry means each path is claimed at most once. A path with no entry gets a
		// fresh struct carrying that path, which is added to the panel content only when a
		// ContentCompModel is given.
		ContentStructCompModel result = (ContentStructCompModel)sources.remove(path);
		if(result==null){
			result = new ContentStructCompModel();
			result.setPanelPath(path);
			if(contentCompModel!=null){
				contentCompModel.getPanelContentCompModel().addChild(result);
			}
		}
		return result;
	}

	public ContentStructModel getContentStructModel(){
		if(contentModel == null ){return null;
		}else{
		return contentModel.getPanelContentModel().getContentStructModel(contentStructCompModel.getPanelPath());
		}
	}
	public PanelModel getPanelModel(){
		ContentStructModel struct = getContentStructModel();
		if(struct!=null){
			return struct.getPanelModel();
		}else{
			return null;
		}
	}

	public void remove(){
		super.remove();
		contentModel = null;
		contentCompModel = null;
		contentStructCompModel = null;
	}

	private void createChild(PanelModel panelModel){
		removeChildren();
		if(panelModel!=null){
			String path = contentStructCompModel.getPanelPath();
			// This avoids a double slash under the root: "/" plus point "header" gives "/header",
			// and that node's point "logo" then gives "/header/logo".
			if(path.length()>1){
				path += "/";
			}
			Iterator i = panelModel.getChildIterator(PanelPointModel.class);
			while(i.hasNext()){
				PanelPointModel element = (PanelPointModel)i.next();
				String structPath = path + element.getPanelPoint();
				PanelTreeCompModel model = new PanelTreeCompModel(contentCompModel,structPath,element.getPanelPoint(),sources);
				addChild(model);
			}
		}
	}

	public PanelCompModel getPanelCompModel(){
		PanelCompModel result = null;
		TemplateModel template = FrameworkPlugin.getTamplateModel(contentStructCompModel.getApplication());
		if(template!=null){
			result = (PanelCompModel)template.getChild(PanelCompModel.class,"panel-component-name",contentStructCompModel.getPanel());
		}
		// The linked model is refreshed on every call, and it is set to null when neither the
		// template nor the component is found.
		setLinkedModel(result);
		return result;
	}

	public void setPanelCompModel(PanelCompModel model){
		// An empty panel name marks a struct with no panel chosen yet, so the struct is attached
		// to the panel content root before the component is stored on it.
		if(contentStructCompModel.getPanel().length()==0){
			TreeModel root = contentCompModel.getPanelContentCompModel();
			root.addChild(contentStructCompModel);
		}
		contentStructCompModel.setPanelCompModel(model);
		setLinkedModel(model);
	}

	public String getName() {return name;}
	public void setName(String name) {this.name = name;}

	public String getLabel(){
		PanelCompModel model = getPanelCompModel();
		if(model!=null){
			return model.getFullName();
		}else{
			// Without a matching component, the label is built from the struct's panel and
			// application names by createHyphenLabel.
			return createHyphenLabel(contentStructCompModel.getPanel(),contentStructCompModel.getApplication());
		}
	}

	public String getPanelLabel(){
		PanelModel model = getPanelModel();
		if(model!=null){
			return model.getFullName();
		}else{
			return "";
		}
	}

	/**
	 * The panel label is derived from the panel model, so a value written through this bean
	 * property is ignored.
	 */
	public void setPanelLabel(String label){}

}
