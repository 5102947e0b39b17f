package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Maps one FilterModel and its icon and init-param children to one XmlNode. The filter's own
 * elements are written from doneWriteChild after the icon, or from write when there is no icon.
 */
public class FilterXmlStream extends IModelStream{
    private XmlNode root;
    private FilterModel model;
    
    private XmlNode[] children;
    
    public FilterXmlStream(){
        super();
    }
    
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof FilterModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        model.setDisplayName(root.getString(FilterModel.P_ID_DISPLAY_NAME, ""));
        model.setFilterName(root.getString(FilterModel.P_ID_FILTER_NAME, ""));
        model.setDescription(root.getString(FilterModel.P_ID_DESCRIPTION, ""));
        model.setFilterClass(root.getString(FilterModel.P_ID_FILTER_CLASS, ""));
    }
    
    public int getReadChildCount(){
        children = root.getChildNode();
        return children.length;
    }
    
    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        // A child element named neither icon nor init-param yields null and is not added to the
        // model.
        String model_id = children[index].getNodeName();
        
        if (model_id.equals(IconModel.ID)){
            result = new IconModel();
            // The new child is attached to the owner here, before its own stream reads it.
            this.model.addChild(result);
        }else if (model_id.equals(InitParamModel.ID)){
            result = new InitParamModel();
            this.model.addChild(result);
        }
        
        return result;
    }
    
    /**
     * Writes the filter's own elements only for a filter with no icon child; otherwise they are
     * written in doneWriteChild, after the icon element.
     */
    public void write(){
        if (model.getChildren(IconModel.class).length == 0) doneWriteChild(null);
    }
    
    
    public IModelStream getChildModelStream(int index,TreeModel child){
        IModelStream result = null;
        
        if (child instanceof IconModel){
            // One stream instance per child type is reused for every child of this filter.
            result = iconXmlStream;
        } else if (child instanceof InitParamModel){
            result = initParamXmlStream;
        }
        
        return result;
    }
    
    public Object getWriteChildStream(int index,TreeModel child){
        if (child instanceof IconModel){
            IconModel cmodel = (IconModel)child;
            // An icon with both paths empty returns null and gets no element.
            if (cmodel.getLargeIcon().equals("") && cmodel.getSmallIcon().equals("")){
                return null;
            }
            return root.addNode(child.getId());
        } else if (child instanceof InitParamModel){
            InitParamModel cmodel = (InitParamModel)child;
            // An init-param with name, value and description all empty returns null and gets no
            // element.
            if (cmodel.getParamName().equals("") && cmodel.getParamValue().equals("") && cmodel.getDescription().equals("")){
                return null;
            }
            return root.addNode(child.getId());
        }
        return null;

    }
    
    public Object getReadChildStream(int index,TreeModel child){
        return children[index];
    }
    
    
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (FilterModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }

    public void doneWriteChild(TreeModel child){
        // Runs after an icon child, or from write (child null) for a filter with none. The
        // filter's own elements therefore follow the icon element and precede any init-param.
        if (child == null || child instanceof IconModel){
            if (!model.getFilterName().equals("")) root.addNode(FilterModel.P_ID_FILTER_NAME).setValue(model.getFilterName());
            if (!model.getDisplayName().equals("")) root.addNode(FilterModel.P_ID_DISPLAY_NAME).setValue(model.getDisplayName());
            if (!model.getDescription().equals("")) root.addNode(FilterModel.P_ID_DESCRIPTION).setValue(model.getDescription());
            if (!model.getFilterClass().equals("")) root.addNode(FilterModel.P_ID_FILTER_CLASS).setValue(model.getFilterClass());
        }
        
    }

    
    /**
     * Each FilterXmlStream holds its own pair of child streams.
     */
    protected IModelStream iconXmlStream = new IconXmlStream();
    protected IModelStream initParamXmlStream = new InitParamXmlStream();

}
