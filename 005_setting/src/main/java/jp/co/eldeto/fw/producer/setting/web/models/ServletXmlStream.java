/*
 * Maps a servlet element of a web.xml tree to a ServletModel and back. Reading sets the six
 * properties from the node; getReadChildCount then caches the child nodes, and getChildTreeModel
 * turns each icon, run-as, init-param or security-role-ref node into a child model attached to the
 * owner. Writing is spread over callbacks: write() only clears a flag, and writeProperties emits
 * the servlet's own elements when the first non-icon child starts, when an icon child finishes, or
 * when writing ends. load-on-startup is added separately, before the first run-as or
 * security-role-ref or else at the end, and only if no such node exists yet.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *        web.xml - servletのXMLストリーム
 *         [servlet]
 */
public class ServletXmlStream extends IModelStream{
    
    /** 対象ノード */
    private XmlNode root;    
    
    /** 自分のモデル */
    private ServletModel model;
    
    /** 子供のstream */
    protected IModelStream iconXmlStream = new IconXmlStream();
    /**
     * Like iconXmlStream, each child type has one stream instance, which getChildModelStream
     * returns for every child of that type.
     */
    protected IModelStream runAsXmlStream = new RunAsXmlStream();
    protected IModelStream initParamXmlStream = new InitParamXmlStream();
    protected IModelStream securityRoleRefXmlStream = new SecurityRoleRefXmlStream();
    
    /** 子ノード */
    private XmlNode[] children;
    
    /** 自分のプロパティを書き込み済みか */
    private boolean propertiesWritten;
    
        
    /**
     * コンストラクタ
     */
    public ServletXmlStream() {}
    
    /**
     * 入力チェックを行う。
     *  
     * @param stream 対象のStream
     * @param owner 使用要求元モデル
     * @return true:処理継続、false:処理中断
     */
    public boolean validation(Object stream, TreeModel owner) {
    	// Accepts only an XmlNode stream with a ServletModel owner, the same types that setStream
    	// and setOwner cast to.
    	if (stream instanceof XmlNode && owner instanceof ServletModel) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * ストリームの初期化。
     * 
     * @param stream 対象のストリーム
     * @param owner 使用要求元モデル
     * @return true:処理継続、false:処理中断
     */
    public boolean init(Object stream, TreeModel owner) {
        // Nothing servlet-specific is set up here; the result is whatever the base init reports.
        if(super.init(stream, owner) == false){
            return false;
        }
        return true;
    }
        
    /**
     * モデルの読み込み。
     */
    public void read() {
        // Each property is fetched from the element named by its P_ID constant, with "" passed to
        // getString as the default.
        model.setServletName(root.getString(ServletModel.P_ID_SERVLET_NAME, ""));
        model.setDisplayName(root.getString(ServletModel.P_ID_DISPLAY_NAME, ""));
        model.setDescription(root.getString(ServletModel.P_ID_DESCRIPTION, ""));
        model.setServletClass(root.getString(ServletModel.P_ID_SERVLET_CLASS, ""));
        model.setJspFile(root.getString(ServletModel.P_ID_JSP_FILE, ""));
        model.setLoadOnStartup(root.getString(ServletModel.P_ID_LOAD_ON_STARTUP, ""));
    }
    
    /**
     * 子のモデルの読み込み対象数を返す。
     * 
     * @return 子のモデルの読み込み対象数
     */
    public int getReadChildCount() {
        // The array is kept in children, which getChildTreeModel and getReadChildStream index
        // into. This must run before either of them, since children is null until then.
        children = root.getChildNode();
        return children.length;
    }
        
    /**
     * 子のモデルのインスタンスを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @return 子のモデルのインスタンス
     */
    public jp.co.eldeto.fw.producer.core.models.TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        // Names are compared exactly. Any name other than the four listed, such as servlet-name,
        // returns null and adds nothing to the model.
        String model_name = children[index].getNodeName();
        if(model_name.equals("icon")) {
            result = new IconModel();
            // The child is attached to the owner as soon as it is created, while its properties
            // are still empty.
            model.addChild(result);
        }else if(model_name.equals("run-as")) {
            result = new RunAsModel();
            model.addChild(result);
        }else if(model_name.equals("init-param")) {
            result = new InitParamModel();
            model.addChild(result);
        }else if(model_name.equals("security-role-ref")) {
            result = new SecurityRoleRefModel();
            model.addChild(result);
        }
        return result;
    }
    
    /**
     * モデルの書き込み。
     * プロパティは子の書き込み時に一度だけ書き込む。
     */
    public void write() {
        // Clearing the flag lets this pass emit the servlet's own elements again; without the
        // reset, a flag left over from an earlier pass would suppress them.
        propertiesWritten = false;
    }
    
    /**
     * 子のモデルの書き込み対象のモデルから、IModelStreamを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 書き込み対象のモデル
     * @return 書き込み先のIModelStreamのインスタンス
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Chooses the shared stream by the child's runtime type; any other type gets null.
        IModelStream result = null;
        if(child instanceof IconModel) {
            result = iconXmlStream;
        } else if(child instanceof RunAsModel) {
            result = runAsXmlStream;
        } else if(child instanceof InitParamModel) {
            result = initParamXmlStream;
        } else if(child instanceof SecurityRoleRefModel) {
            result = securityRoleRefXmlStream;
        }
        return result;
    }
    
    /**
     * 子のモデルの書き込み対象のデータを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 書き込み対象のモデル
     * @return 書き込み対象のデータ
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // A non-icon child first flushes the servlet's own elements, so they are added before any
        // init-param, run-as or security-role-ref node, while icon nodes may be added ahead of
        // them.
        if(!(child instanceof IconModel)) {
            writeProperties();
        }
        if(child instanceof IconModel) {
            IconModel cmodel = (IconModel)child;
            // content が空の場合何もしない。
            if(!cmodel.getLargeIcon().equals("") || !cmodel.getSmallIcon().equals("")) {
                // The new node is named after the child's id and is returned as the target the
                // child's stream fills.
                return root.addNode(child.getId());
            }
        }
        else if(child instanceof RunAsModel) {
            RunAsModel cmodel = (RunAsModel)child;
            // load-on-startup follows the init-params and precedes run-as.
            writeLoadOnStartup();
            // content が空の場合何もしない。
            if(!cmodel.getRoleName().equals("") || !cmodel.getDescription().equals("")) {
                return root.addNode(child.getId());
            }
        }
        else if(child instanceof InitParamModel) {
            InitParamModel cmodel = (InitParamModel)child;
            // content が空の場合何もしない。
            if(!cmodel.getParamName().equals("") || !cmodel.getParamValue().equals("") || !cmodel.getDescription().equals("")) {
                return root.addNode(child.getId());
            }
        }
        else if(child instanceof SecurityRoleRefModel) {
            // Example: with children icon, init-param and security-role-ref and loadOnStartup "1",
            // nodes are added as icon, the servlet's elements, init-param, load-on-startup,
            // security-role-ref. endWriteChild then finds load-on-startup already present and adds
            // no second one.
            SecurityRoleRefModel cmodel = (SecurityRoleRefModel)child;
            // Without a run-as, load-on-startup precedes the security-role-refs.
            writeLoadOnStartup();
            // content が空の場合何もしない。
            if(!cmodel.getRoleName().equals("") || !cmodel.getRoleLink().equals("") || !cmodel.getDescription().equals("")) {
                return root.addNode(child.getId());
            }
        }
        // Reached for an unrecognized child type and for a recognized child whose checked fields
        // are all empty; no node is added in either case.
        return null;
    }
    
    /**
     * 子のモデルの読み込み対象のデータを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 読み込み対象のモデル
     * @return 読み込み対象のデータ
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Returns the node that getReadChildCount cached at the same index; the child model
        // argument is not used.
        return children[index];
    }
    
    /**
     * モデルの設定。
     * 
     * @param model　モデル
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        // The cast throws ClassCastException for an owner that is not a ServletModel, the same
        // type validation checks for.
        this.model = (ServletModel)model;
    }
    
    /**
     * ストリーム情報を設定する。
     * 
     * @param object ストリーム情報
     */
    public void setStream(Object object) {
        super.setStream(object);
        // The cast throws ClassCastException for a stream that is not an XmlNode.
        root = (XmlNode)object;
    }
    
    /**
     * 子のモデルの書き込みが終了した時の処理
     */
    public void doneWriteChild(TreeModel child) {
    	// The servlet's own properties are written once, when an IconModel child finishes, before
    	// the first other child is written, or at the end when there is no child.
    	if (child instanceof IconModel) {
    		writeProperties();
		}
	}
    
    /**
     * 子のモデルの書き込みがすべて終了した時の処理
     */
    public void endWriteChild() {
        // Both calls are guarded, so with no children this writes everything; otherwise it adds
        // only what the child steps have not yet written. Properties go first so that
        // load-on-startup is added after them.
        writeProperties();
        writeLoadOnStartup();
    }
    
    /**
     * load-on-startup を、まだ無ければ書き込む。
     */
    private void writeLoadOnStartup() {
        // Skipped when loadOnStartup is empty or a load-on-startup node already exists under root,
        // which collapses the repeated calls from run-as, security-role-ref and endWriteChild into
        // one node. The text is copied as is.
        if(!model.getLoadOnStartup().equals("") && root.lookup(ServletModel.P_ID_LOAD_ON_STARTUP) == null) root.addNode(ServletModel.P_ID_LOAD_ON_STARTUP).setValue(model.getLoadOnStartup());
    }
    
    /**
     * 自分のプロパティを一度だけ書き込む。
     */
    private void writeProperties() {
        // Each non-empty property becomes an element named by its P_ID constant, and empty ones
        // are omitted.
        if (propertiesWritten) {
            return;
        }
        // The flag is set before any element is added, so each pass emits these at most once.
        // Elements are added in the order servlet-name, display-name, description, servlet-class,
        // jsp-file; load-on-startup is handled by writeLoadOnStartup.
        propertiesWritten = true;
        if(!model.getServletName().equals("")) root.addNode(ServletModel.P_ID_SERVLET_NAME).setValue(model.getServletName());
        if(!model.getDisplayName().equals("")) root.addNode(ServletModel.P_ID_DISPLAY_NAME).setValue(model.getDisplayName());
        if(!model.getDescription().equals("")) root.addNode(ServletModel.P_ID_DESCRIPTION).setValue(model.getDescription());
        if(!model.getServletClass().equals("")) root.addNode(ServletModel.P_ID_SERVLET_CLASS).setValue(model.getServletClass());
        if(!model.getJspFile().equals("")) root.addNode(ServletModel.P_ID_JSP_FILE).setValue(model.getJspFile());
	}
}
