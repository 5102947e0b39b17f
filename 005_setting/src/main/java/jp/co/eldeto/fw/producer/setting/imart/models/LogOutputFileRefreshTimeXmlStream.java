package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * LogOutputFileRefreshTimeModelに対して、XmlNodeを定義します。<br>
 *<br>
 * IModelStreamクラスを継承していますので、<br>
 * 【root.jvm.log.output.file.refresh.time要素】に対するルートXmlNodeは、setStreamで設定されます。<br>
 */

public class LogOutputFileRefreshTimeXmlStream extends IModelStream {

/**
 * 【root.jvm.log.output.file.refresh.time要素】に対するルートXmlNodeです。
 */
	private XmlNode root;
/**
 * 【root.jvm.log.output.file.refresh.time要素】に対するModelです。
 */
	private LogOutputFileRefreshTimeModel model;

/**
 * 【root.jvm.log.output.file.refresh.time要素】からみて子要素となるXmlNodeの集合です。
 */
	private XmlNode[] children;


/**
 * InputStreamの妥当性チェックを行います。<br>
 * <br>
 * ストリームがXmlNodeであり、オーナーがLogOutputFileRefreshTimeModelであることを確認します。<br>
 * それ以外の場合には、falseを返します。<br>
 * 
 * @param stream InputStreamのオブジェクト
 * @param owner 対応するModel用データ
 * 
 * @return 妥当な場合true
 */
	public boolean validation(Object stream, TreeModel  owner) {

		// Both checks must hold, because the later casts in setStream and setOwner are unchecked.
		if(stream instanceof XmlNode && owner instanceof LogOutputFileRefreshTimeModel){
			return true;
		}else{
			return false;
		}
	}


/**
 * Modelに対してデータの読み込みを行います。
 */
	public void read() {

		// Requires setStream and setOwner beforehand. An absent enable attribute is read as "".
		model.setEnable(root.getString(LogOutputFileRefreshTimeModel.P_ID_ENABLE, ""));

		// The split time comes from the element's text, not from an attribute.
		model.setValue(root.getValue(""));
	}


/**
 * このModelデータから観て、スタートタグの中にあるEND_ELEMENTまでの子要素の数を取得します。
 * <br>
 * @return スタートタグの中にあるEND_ELEMENTまでの子要素の数
 */
	public int getReadChildCount() {

		// No child slots, so getReadChildStream has no valid index.
		children = new XmlNode[0];

		return children.length;
	}


/**
 * このModelデータに対して、子要素の数だけ繰り返し呼び出されます。<br>
 * 子要素がないため、常にnullを返します。<br>
 * @param index 子要素のインデックス
 * @return 子TreeModel
 */
	public TreeModel  getChildTreeModel(int index) {
		TreeModel  result = null;

		return result;
	}


/**
 * ModelからXmlNodeにデータを転写します。<br>
 * <br>
 * 
 */
	public void write() {

		// Writes the same two pieces read takes: the enable attribute and the element text.
		root.addAttr(LogOutputFileRefreshTimeModel.P_ID_ENABLE, model.getEnable());
		root.setValue(model.getValue());

	}


/**
 * 子Modelに対応するIModelStreamを取得します。<br>
 * 子要素がないため、常にnullを返します。
 * 
 * @param index 子要素のインデックス
 * @param child 子Model
 * 
 * @return 子要素の求め方を表わすIModelStream
 */
	public IModelStream getChildModelStream(int index, TreeModel  child) {
		IModelStream result = null;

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
		// Needs a prior getReadChildCount; children is null before it. With zero slots, every
		// index is out of range.
		return children[index];
	}


/**
 * 自IModelStreamのOwnerを設定し、対応するModelとして保持します。<br>
 * @param model 自IModelStreamのOwnerにあたるModel
 */
	public void setOwner(TreeModel  model) {
		super.setOwner(model);

		// ClassCastException for an owner that is not a LogOutputFileRefreshTimeModel.
		this.model = (LogOutputFileRefreshTimeModel)model;
	}


/**
 * 自SerializableStreamに対するオブジェクトをセットします。
 * <br>
 * XMLの場合には、XmlNodeが設定されます。
 * @param object 自オブジェクトにセットされるObject(XmlNode)
 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
