/*
 * Copies the refresh element of an XmlNode tree into a LogOutputFileRefreshModel and back.
 * setStream and setOwner must be called first, because read, write and the child methods use the
 * root and model fields directly. When reading, the backup and enable attributes go into the
 * model, and getReadChildCount gathers the size, filesize, everyday and time nodes. The caller
 * then matches each index through getChildTreeModel, getReadChildStream and the stream that
 * getChildModelStream picks. When writing, the attributes are added and one child node is created
 * for each child model's ID.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * LogOutputFileRefreshModelに対して、XmlNodeを定義します。<br>
 *<br>
 * IModelStreamクラスを継承していますので、<br>
 * 【root.jvm.log.output.file.refresh要素】に対するルートXmlNodeは、setStreamで設定されます。<br>
 */

public class LogOutputFileRefreshXmlStream extends IModelStream {

/**
 * 【root.jvm.log.output.file.refresh要素】に対するルートXmlNodeです。
 */
	private XmlNode root;
/**
 * 【root.jvm.log.output.file.refresh要素】に対するModelです。
 */
	private LogOutputFileRefreshModel model;

/**
 * 【root.jvm.log.output.file.refresh要素】からみて子要素となるXmlNodeの集合です。
 */
	private XmlNode[] children;


/**
 * InputStreamの妥当性チェックを行います。<br>
 * <br>
 * ストリームがXmlNodeであり、オーナーがLogOutputFileRefreshModelであることを確認します。<br>
 * それ以外の場合には、falseを返します。<br>
 * 
 * @param stream InputStreamのオブジェクト
 * @param owner 対応するModel用データ
 * 
 * @return 妥当な場合true
 */
	public boolean validation(Object stream, TreeModel  owner) {

		// The casts in setStream and setOwner depend on these two types, so this returns true only
		// when both match.
		if(stream instanceof XmlNode && owner instanceof LogOutputFileRefreshModel){
			return true;
		}else{
			return false;
		}
	}


/**
 * Modelに対してデータの読み込みを行います。
 */
	public void read() {

		// An absent attribute is read as an empty string, and each setter fires a property change
		// event.
		model.setBackup(root.getString(LogOutputFileRefreshModel.P_ID_BACKUP, ""));
		model.setEnable(root.getString(LogOutputFileRefreshModel.P_ID_ENABLE, ""));
	}


/**
 * このModelデータから観て、スタートタグの中にあるEND_ELEMENTまでの子要素の数を取得します。
 * <br>
 * @return スタートタグの中にあるEND_ELEMENTまでの子要素の数
 */
	public int getReadChildCount() {

		// The slot order must match the switch in getChildTreeModel. For example, index 2 holds
		// the everyday node and pairs with the everyday child model.
		children = new XmlNode[4];
		children[0] = root.lookup("size");
		children[1] = root.lookup("filesize");
		children[2] = root.lookup("everyday");
		children[3] = root.lookup("time");

		// This is always 4, whichever elements the source actually contains.
		return children.length;
	}


/**
 * このModelデータに対して、子要素の数だけ繰り返し呼び出されます。<br>
 * 読み込み時の子要素に対する動きを設定します。<br>
 * @param index 子要素のインデックス
 * @return 子TreeModel
 */
	public TreeModel  getChildTreeModel(int index) {
		// Any index outside 0 to 3 falls through the switch and returns null.
		TreeModel  result = null;
		switch (index){
// インデックスに対応する子Modelを返す。
			case 0:
				result = model.getLogOutputFileRefreshSizeModel();
				break;

			case 1:
				result = model.getLogOutputFileRefreshFileSizeModel();
				break;

			case 2:
				result = model.getLogOutputFileRefreshEverydayModel();
				break;

			case 3:
				result = model.getLogOutputFileRefreshTimeModel();
				break;

			}


		return result;
	}


/**
 * ModelからXmlNodeにデータを転写します。<br>
 * <br>
 * 
 */
	public void write() {

		// Both attributes are written even when their value is an empty string.
		root.addAttr(LogOutputFileRefreshModel.P_ID_BACKUP, model.getBackup());
		root.addAttr(LogOutputFileRefreshModel.P_ID_ENABLE, model.getEnable());
	}


/**
 * 子Modelに対応するIModelStreamを取得します。<br>
 * <br>
 * [該当データ]<br>
 * LogOutputFileRefreshSizeXmlStream<br>
 * LogOutputFileRefreshFileSizeXmlStream<br>
 * LogOutputFileRefreshEverydayXmlStream<br>
 * LogOutputFileRefreshTimeXmlStream
 * 
 * @param index 子要素のインデックス
 * @param child 子Model
 * 
 * @return 子要素の求め方を表わすIModelStream
 */
	public IModelStream getChildModelStream(int index, TreeModel  child) {
		IModelStream result = null;

		// Each child type gets a fresh stream instance, and a child of any other type gets null.
		if(child instanceof LogOutputFileRefreshSizeModel){
			result = new LogOutputFileRefreshSizeXmlStream();
		}else if(child instanceof LogOutputFileRefreshFileSizeModel){
			result = new LogOutputFileRefreshFileSizeXmlStream();
		}else if(child instanceof LogOutputFileRefreshEverydayModel){
			result = new LogOutputFileRefreshEverydayXmlStream();
		}else if(child instanceof LogOutputFileRefreshTimeModel){
			result = new LogOutputFileRefreshTimeXmlStream();
		}

		return result;
	}


/**
 * 自IModelStreamのルートXmlNodeに子XmlNodeを追加して取得します。<br>
 * 
 * @param index 子要素のインデックス
 * @param child 子Model
 * 
 * @return 子要素のオブジェクト
 */
	public Object getWriteChildStream(int index, TreeModel child) {
		// The index is ignored, and the node is named after the child's ID, such as size for a
		// default size model.
		return root.addNode(child.getId());
	}


/**
 * 自IModelStreamのルートXmlNodeからみて子XmlNodeを取得します。<br>
 * 
 * @param index 子要素のインデックス
 * @param child 子Model
 * 
 * @return 子要素のオブジェクト
 * @see #read
 */
	public Object getReadChildStream(int index, TreeModel child) {
		// getReadChildCount must run first. Until then children is null, and an index above 3 is
		// out of bounds.
		return children[index];
	}


/**
 * 自IModelStreamのOwnerを設定し、対応するModelとして保持します。<br>
 * @param model 自IModelStreamのOwnerにあたるModel
 */
	public void setOwner(TreeModel  model) {
		super.setOwner(model);

		// A model of any other type throws ClassCastException here, which validation is meant to
		// screen out.
		this.model = (LogOutputFileRefreshModel)model;
	}


/**
 * 自SerializableStreamに対するオブジェクトをセットします。
 * <br>
 * XMLの場合には、XmlNodeが設定されます。
 * @param object 自オブジェクトにセットされるObject(XmlNode)
 */
	public void setStream(Object object) {
		super.setStream(object);
		// An object that is not an XmlNode throws ClassCastException.
		root = (XmlNode)object;
	}

}
