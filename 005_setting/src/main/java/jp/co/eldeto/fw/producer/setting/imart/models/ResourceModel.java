/*
 * Tree node "resource" holding three string attributes, enable, page-root and comment-cut, each
 * starting empty, plus one child, a ResourceScriptPoolModel created in init. Each setter stores
 * the new value and then reports the old and new values through the inherited
 * propertyChangeSupport under its P_ID constant. The child's getter returns the instance built at
 * construction.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ResourceModel extends TreeModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "resource";
    public static final String P_ID_ENABLE = "enable";
    public static final String P_ID_PAGE_ROOT = "page-root";
    /**
     * ResourceModelBeanInfo also uses these ids when it registers its property descriptors.
     */
    public static final String P_ID_COMMENT_CUT = "comment-cut";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private String enable = "";
    private String pageRoot = "";
    private String commentCut = "";
    /**
     * Set once by init and added to the tree in the same step.
     */
    private ResourceScriptPoolModel resourceScriptPoolModel;
    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public ResourceModel(){
        super(ID);
        init();
    }

    public ResourceModel(String id){
        super(id);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
        addChild(resourceScriptPoolModel = new ResourceScriptPoolModel());
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public String getEnable(){
        return enable;
    }

    public void setEnable(String enable){
        String oldValue = this.enable;
        this.enable = enable;
        propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
    }

    public String getCommentCut(){
        return commentCut;
    }

    public void setCommentCut(String commentCut){
        // The old value is saved first so the event carries both values.
        String oldValue = this.commentCut;
        this.commentCut = commentCut;
        propertyChangeSupport.firePropertyChange(P_ID_COMMENT_CUT, oldValue, this.commentCut);
    }

    public String getPageRoot(){
        return pageRoot;
    }

    public void setPageRoot(String pageRoot){
        String oldValue = this.pageRoot;
        this.pageRoot = pageRoot;
        propertyChangeSupport.firePropertyChange(P_ID_PAGE_ROOT, oldValue, this.pageRoot);
    }

    public ResourceScriptPoolModel getResourceScriptPoolModel(){
        return resourceScriptPoolModel;
    }
}
