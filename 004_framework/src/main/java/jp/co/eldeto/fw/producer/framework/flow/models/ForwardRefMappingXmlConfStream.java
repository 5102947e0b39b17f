/*
 * Reads and writes a ForwardRefMappingModel to and from an XmlNode. setStream and setOwner must be
 * called before read or write; validation checks that the owner and the stream have the matching
 * types. read takes the forward-ref-name value, and write emits it only when it is non-empty. For
 * children, getReadChildCount caches the root's child nodes; only view-converter nodes become
 * ViewConverterModel children, which are handled by the converter stream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 画面遷移子定義要素のモデル入出力ストリーム
 */
public class ForwardRefMappingXmlConfStream extends IModelStream {
	/** Root要素のノード. */
	protected XmlNode root;

	/** 子要素のノード配列. */
	protected XmlNode[] children;

	/** ForwardRefMappingModel. */
	protected ForwardRefMappingModel model;

	/** ViewConverterのモデル入出力ストリーム */
	protected IModelStream veiwConverterModelStream;

	/**
	 * コンストラクタ
	 *
	 */
	public ForwardRefMappingXmlConfStream(){
		// Handles view-converter child nodes; ForwardRefMappingXmlStream swaps in a different
		// stream.
		veiwConverterModelStream = new ViewConverterXmlConfStream();
	}
	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public boolean validation(Object stream,TreeModel owner) {
		return(owner instanceof ForwardRefMappingModel && stream instanceof XmlNode);
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
	 */
	public void read(){
		// A missing forward-ref-name node reads as "".
		model.setRef(root.getString(ForwardRefMappingModel.P_ID_REF,""));
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
	 */
	public void write(){
		// An empty ref is not written, so it reads back as "".
		if(model.getRef().length() > 0) {
			root.addNode(ForwardRefMappingModel.P_ID_REF).
				setValue(model.getRef());
		}
	}
	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
	 */
	public int getReadChildCount(){
		// Caches the child nodes; getChildTreeModel and getReadChildStream index into this array,
		// so this must be called first.
		children = root.getChildNode();
		return children.length;
	}
	/*
	 * view-converter要素に対応する子モデルを作成して追加します。
	 */
	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		// Any other node name yields null and adds no child.
		if(children[index].getNodeName().equals(
			ForwardRefMappingModel.P_ID_VIEW_CONVERTER)){
			result = new ViewConverterModel();
		}
		if(result != null){
			model.addChild(result);
		}
		return result;
	}

	public IModelStream getChildModelStream(int index,TreeModel child){
		if(child instanceof ViewConverterModel){
			return veiwConverterModelStream;
		}
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child){
		if(child instanceof ViewConverterModel){
			// The new node is named by the child's id.
			return root.addNode(child.getId());
		}
		return null;
	}
	/**
	 *
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, TreeModel)
	 */
	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}
	/*
	 *
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(TreeModel)
	 */
	public void setOwner(TreeModel model){
		super.setOwner(model);
		this.model = (ForwardRefMappingModel)model;
	}

	/*
	 *
	 * @see IModelStream#setStream
	 */
	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode) object;
	}
}
