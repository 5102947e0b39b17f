/*
 * Maps a ServiceCommonModel to and from one XML node. Nine client, path and parameter settings are
 * stored as named child nodes, alongside error and cache-rule children. Reading clears the model
 * and copies each setting, with "" as the default. It then resolves the child nodes, reusing the
 * model's three error models and creating a new CacheRuleModel for each cache-rule node. An
 * unnamed cache rule gets a generated name once it has been read. Error and cache-rule children go
 * to the errorModelStream and cacheRuleModelStream fields, which subclasses may replace.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class ServiceXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected ServiceCommonModel model;

	protected XmlNode[] children = null;

	protected IModelStream errorModelStream = new ErrorXmlConfStream();
	protected IModelStream cacheRuleModelStream = new CacheRuleXmlConfStream();

	public boolean validation(Object stream, TreeModel owner) {
		return (((owner instanceof ServiceCommonModel))&&(stream instanceof XmlNode));
	}

	public void read() {
		this.model.removeChildren();
		{
			this.model.setClientEncoding(this.root.getString("client-encoding",""));
			this.model.setClientEncodingAttr(this.root.getString("encoding-attribute-name",""));
			this.model.setClientLocale(this.root.getString("client-locale",""));
			this.model.setClientLocaleAttr(this.root.getString("locale-attribute-name",""));
			this.model.setContextPath(this.root.getString("context-path",""));
			this.model.setServletPath(this.root.getString("service-servlet",""));
			this.model.setApplicationIdParam(this.root.getString("application-param-name",""));
			this.model.setServiceIdParam(this.root.getString("service-param-name",""));
			this.model.setExceptionParam(this.root.getString("exception-attribute-name",""));
		}
	}

	public int getReadChildCount() {
		// Caches the child nodes that getChildTreeModel and getReadChildStream index by position,
		// so it must be called before either of them.
		this.children = this.root.getChildNode();
		return this.children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		String id = this.children[index].getNodeName();
		// Error nodes return the error objects the model already holds, so nothing is added here;
		// each cache-rule node instead builds a fresh model and appends it.
		if(id.equals("input-error"))        { return this.model.getInputError(); }
		if(id.equals("service-error"))      { return this.model.getServiceError(); }
		if(id.equals("system-error"))       { return this.model.getSystemError(); }
		if(id.equals("cache-rule")) {
			TreeModel child = new CacheRuleModel();
			this.model.addChild(child);
			return child;
		}
		// Any other node name yields no child model, including the setting nodes that read has
		// already consumed.
		return null;
	}

	public void write() {
		{
			// Empty settings are left out, and reading a missing node gives "" back; the servlet
			// path is the one setting written even when it is empty.
			if(this.model.getClientEncoding().length() > 0) {
				this.root.addNode("client-encoding").setValue(this.model.getClientEncoding());
			}
			if(this.model.getClientEncodingAttr().length() > 0) {
				this.root.addNode("encoding-attribute-name").setValue(this.model.getClientEncodingAttr());
			}
			if(this.model.getClientLocale().length() > 0) {
				this.root.addNode("client-locale").setValue(this.model.getClientLocale());
			}
			if(this.model.getClientLocaleAttr().length() > 0) {
				this.root.addNode("locale-attribute-name").setValue(this.model.getClientLocaleAttr());
			}
			if(this.model.getContextPath().length() > 0) {
				this.root.addNode("context-path").setValue(this.model.getContextPath());
			}
			{   this.root.addNode("service-servlet").setValue(this.model.getServletPath()); }
			if(this.model.getApplicationIdParam().length() > 0) {
				this.root.addNode("application-param-name").setValue(this.model.getApplicationIdParam());
			}
			if(this.model.getServiceIdParam().length() > 0) {
				this.root.addNode("service-param-name").setValue(this.model.getServiceIdParam());
			}
			if(this.model.getExceptionParam().length() > 0) {
				this.root.addNode("exception-attribute-name").setValue(this.model.getExceptionParam());
			}
		}
	}

	public IModelStream getChildModelStream(int index,TreeModel child) {
		if(child instanceof ErrorModel)      { return this.errorModelStream; }
		if(child instanceof CacheRuleModel)  { return this.cacheRuleModelStream; }
		return null;
	}

	public Object getWriteChildStream(int index,TreeModel child) {
		return this.root.addNode(child.getId());
	}

	public Object getReadChildStream(int index,TreeModel child) {
		return this.children[index];
	}

	public void setOwner(TreeModel model) {
	   super.setOwner(model);
		this.model = (ServiceCommonModel)model;
	}

	public void setStream(Object object) {
	   super.setStream(object);
		this.root = (XmlNode)object;
	}

	public void doneReadChild(TreeModel child) {
		super.doneReadChild(child);
		if(child instanceof CacheRuleModel) {
			CacheRuleModel item = (CacheRuleModel)child;
			// Only an empty name is replaced, with one the owning model's getUnique builds from
			// the cache name prefix, so a name given in the XML is kept.
			if(item.getName().length() == 0) {
				item.setName(this.model.getUnique(FwConst.CACHE_NAME_PREFIX,"Name"));
			}
		}
	}
}
