/*
 * Writes the skeleton of a frameset JSP for a PanelModel. It sets the page directive, registers
 * the panel tag library, and builds html, head and title tags followed by a frameset tag. Child
 * models are written into that frameset through getWriteChildStream. Reading yields no children,
 * and read does nothing.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.utils.JspContentUnit;
import jp.co.eldeto.fw.producer.framework.utils.JspPageTag;
import jp.co.eldeto.fw.producer.framework.utils.Tag;
import jp.co.eldeto.fw.producer.framework.utils.XmlTag;

/**
 * 表示層 フレームセットJSPモデルストリームを表します。
 * <p>
 */
public class FramesetJspStream extends IModelStream {
	/** JSPオブジェクト */
	protected JspContentUnit root;

	/** モデルオブジェクト */
	protected PanelModel model;

	/** JSPバッファ */
	protected Tag buffer;

	/** オブジェクト名 */
	protected String objectName = new String();

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof PanelModel && stream instanceof JspContentUnit ;
	}

	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (PanelModel)owner ;
	}

	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (JspContentUnit)stream ;
	}

	public void read() {
	}

	public int getReadChildCount(){
		return 0;
	}

	public TreeModel getChildTreeModel(int index){
		return null;
	}

	/**
	 * The page title is the panel's name, and the frameset tag is kept in buffer so that later
	 * child writes can nest under it.
	 */
	public void write(){
		JspPageTag page = new JspPageTag() ;
		page.setContentType("text/html") ;
		page.setCharSet("Shift_JIS") ;
		page.setPageEncoding("Windows-31J") ;
		this.root.setPageTag(page) ;
		// Registers the "panel" prefix that the tag names below depend on.
		this.root.getTagLibs().put("panel", "http://www.intra-mart.co.jp/taglib/core/presentation/panel");

		XmlTag html = new XmlTag("panel:html") ;
		this.root.setRootTag(html);

		XmlTag head = new XmlTag("panel:head") ;
		html.addTag(head) ;
		XmlTag title = new XmlTag("panel:title") ;
		title.addTag(this.model.getName());
		head.addTag(title);

		this.buffer = new XmlTag("panel:frameset") ;
		html.addTag( this.buffer );

		// アクションポイントごとに1行ずつ割り当てる
		StringBuffer values = new StringBuffer();
		// Each action point child gets one equal-height row; three children give rows="*,*,*", and
		// with none the rows attribute is left out.
		TreeModel[] actionPointModels = this.model.getChildren(ActionPointModel.class);
		for (int i = 0; i < actionPointModels.length; i++) {
			if (i != 0) values.append(",");
			values.append("*");
		}
		if (values.length() != 0) this.buffer.addAttr("rows", values.toString());
	}

	public IModelStream getChildModelStream(int index, TreeModel model){
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel model){
		// Every child gets the same frameset tag, so getWriteChildStream must be called after
		// write has set buffer.
		return this.buffer;
	}

	public Object getReadChildStream(int index, TreeModel model){
		return null ;
	}

	/**
	 * JSPバッファの取得
	 *
	 * @return JSPバッファ
	 */
	public Tag getBuffer() {
		return buffer;
	}

	/**
	 * オブジェクト名の取得
	 *
	 * @return オブジェクト名
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * オブジェクト名の設定
	 *
	 * @param string オブジェクト名
	 */
	public void setObjectName(String string) {
		objectName = string;
	}
}
