/*
 * Builds a tree that mirrors panel content. Each node holds a ContentStructModel found by panel
 * path, has one child node per panel point of its panel, and has one ActionTreeModel child per
 * action point. The public constructor maps the existing structs by "panel-path" into a map shared
 * with the private child constructor. Each node removes its own struct from that map, and the root
 * then deletes the leftovers and empties the map. Setting a struct or a panel model rebuilds that
 * node's children.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeLinkModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * <P>コンテンツツリーモデルクラス</P>
 */
public class PanelTreeModel extends TreeLinkModel{

	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_APP_LABEL = "app-label";


	private ContentModel contentModel;
	private String name = "/";
	private ContentStructModel struct;

	private Map sources = null;

	/**
	 * Reached only from createChild for nested nodes. It passes no ContentModel to the lookup, so
	 * a missing struct is created but not added to the panel content.
	 */
	private PanelTreeModel(ContentModel contentModel , String path , String name ,Map sources){
		this.contentModel = contentModel;
		this.name = name;
		this.sources = sources;
		setContentStructModel(findContentStructModel(path,null));
	}

	/**
	 * コンストラクタ。
	 * @param contentModel コンテンツモデル
	 */
	public PanelTreeModel(ContentModel contentModel) {
		this.contentModel = contentModel;

		TreeModel[] instances = contentModel.getPanelContentModel().getChildren(ContentStructModel.class);
		sources = TreeModel.getPropertyMap(instances,"panel-path",true);
		// Unlike the child constructor, the root passes contentModel, so a missing root struct is
		// added to the panel content.
		setContentStructModel(findContentStructModel(name,contentModel));
		cleanSource(sources.values());
		// Emptied so the map keeps no references to the removed structs once building ends.
		sources.clear();
	}



	private void cleanSource(Collection col){
		Iterator i = col.iterator();
		while(i.hasNext()){
			TreeModel element = (TreeModel)i.next();
			element.remove();
		}
	}

	private ContentStructModel findContentStructModel(String path ,ContentModel contentModel){
		ContentStructModel result = (ContentStructModel)sources.remove(path);
		if(result==null){
			result = new ContentStructModel();
			result.setPanelPath(path);
			if(contentModel!=null){
				contentModel.getPanelContentModel().addChild(result);
			}
		}
		return result;
	}

	/**
	 * コンテンツ画面構造モデルを取得する。
	 * @return コンテンツ画面構造モデル
	 */
	public ContentStructModel getContentStructModel(){return struct;}
	/**
	 * コンテンツ画面構造モデルを設定。
	 * @param model
	 */
	public void setContentStructModel(ContentStructModel model){
		struct = model;
		// Every change of struct discards the existing children and rebuilds them from the new
		// struct's panel model.
		createChild(getPanelModel());
	}

	public void remove(){
		super.remove();
		struct = null;
	}

	private Map getActionMap(String path){
		TreeModel root = contentModel.getPanelContentModel();
		// Selects the action mappings whose panel-path equals this node's path and keys them by
		// action point name.
		TreeModel[] action_list = TreeModel.getPropertyList(root.getChildren(ActionMappingModel.class),"panel-path",path);
		return TreeModel.getPropertyMap(action_list, "action-point-name", true);
	}
	private void createChild(PanelModel panelModel){
		removeChildren();
		if(panelModel!=null){
			String path = struct.getPanelPath();
			if(path.length()>1){
				path += "/";
			}
			Iterator i = panelModel.getChildIterator(PanelPointModel.class);
			while(i.hasNext()){
				PanelPointModel element = (PanelPointModel)i.next();
				String structPath = path + element.getPanelPoint();
				PanelTreeModel model = new PanelTreeModel(contentModel,structPath,element.getPanelPoint(),sources);
				addChild(model);
			}

			Map actionMap = getActionMap(struct.getPanelPath());

			i = panelModel.getChildIterator(ActionPointModel.class);
			while(i.hasNext()){
				ActionPointModel element = (ActionPointModel)i.next();
				ActionTreeModel model = new ActionTreeModel(contentModel,struct.getPanelPath(),element.getActionPoint());
				// Taking the mapping out of the map leaves behind only the mappings that match no
				// action point, for the cleanup below.
				ActionMappingModel mapping = (ActionMappingModel)actionMap.remove(element.getActionPoint());
				if(mapping!=null){
					model.setActionMappingModel(mapping);
				}
				addChild(model);
			}

			// Mappings for this path whose action point no longer exists in the panel are removed
			// from the tree.
			cleanSource(actionMap.values());
		}
	}
	/**
	 * パネルモデルを取得する。
	 * リンクの場合、パネルモデルに移動する。
	 *
	 * @return パネルモデル
	 */
	public PanelModel getPanelModel(){
		// The panel model is also recorded as the linked model on every call, so getLabel,
		// getAppLabel and createChild refresh the link as well.
		PanelModel result = struct.getPanelModel();
		setLinkedModel(result);
		return result;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getLabel(){
		TreeModel model = getPanelModel();
		if(model!=null){
			return model.getLabel();
		}else{
			// Without a panel model, the struct's panel name is shown instead.
			return struct.getPanel();
		}
	}

	/**
	 * パネルモデルを設定。
	 * @param model
	 */
	public void setPanelModel(PanelModel model){
		// An empty panel name marks a struct that has not been assigned yet, so it is attached to
		// the panel content root before the panel is stored and the children are rebuilt.
		if(struct.getPanel().length()==0){
			TreeModel root = contentModel.getPanelContentModel();
			root.addChild(struct);
		}
		struct.setPanelModel(model);
		createChild(model);
		setLinkedModel(model);
	}

	/**
	 * レイアウトテンプレートモデルのラベルを取得する。
	 * @return レイアウトテンプレートモデルのラベル。パネルモデルが設定されていない場合、空文字を返す。
	 */
	public String getAppLabel(){
		TreeModel model = getPanelModel();
		if(model!=null){
			// The cast relies on the panel model's parent being a TemplateModel; any other parent
			// type throws ClassCastException.
			return ((TemplateModel)model.getParent()).getLabel();
		}
		return "";
	}

	/**
	 * The application label is derived from the panel's template, so a value written through this
	 * bean property is ignored.
	 */
	public void setAppLabel(String app){}

}
