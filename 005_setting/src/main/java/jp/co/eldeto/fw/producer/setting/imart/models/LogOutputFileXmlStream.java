package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * LogOutputFileModelに対して、XmlNodeを定義します。<br>
 *<br>
 * IModelStreamクラスを継承していますので、<br>
 * 【root.jvm.log.output.file要素】に対するルートXmlNodeは、setStreamで設定されます。<br>
 */

public class LogOutputFileXmlStream extends IModelStream {

/**
 * 【root.jvm.log.output.file要素】に対するルートXmlNodeです。
 */
	private XmlNode root;
/**
 * 【root.jvm.log.output.file要素】に対するModelです。
 */
	private LogOutputFileModel model;

/**
 * 【root.jvm.log.output.file要素】からみて子要素となるXmlNodeの集合です。
 */
	private XmlNode[] children;


/**
 * InputStreamの妥当性チェックを行います。<br>
 * <br>
 * ストリームがXmlNodeであり、オーナーがLogOutputFileModelであることを確認します。<br>
 * それ以外の場合には、falseを返します。<br>
 * 
 * @param stream InputStreamのオブジェクト
 * @param owner 対応するModel用データ
 * 
 * @return 妥当な場合true
 */
	public boolean validation(Object stream, TreeModel  owner) {

		if(stream instanceof XmlNode && owner instanceof LogOutputFileModel){
			return true;
		}else{
			return false;
		}
	}


/**
 * Modelに対してデータの読み込みを行います。
 */
	public void read() {

		// The attribute names here are literals. Write uses the same three, so a read followed by
		// a write keeps them.
		model.setEnable(root.getString("enable", ""));
		model.setFormat(root.getString("format", ""));
		model.setPath(root.getString("path", ""));
	}


/**
 * このModelデータから観て、スタートタグの中にあるEND_ELEMENTまでの子要素の数を取得します。
 * <br>
 * @return スタートタグの中にあるEND_ELEMENTまでの子要素の数
 */
	public int getReadChildCount() {

		// Slot 0 is buffer and slot 1 is refresh, the same order as the cases in
		// getChildTreeModel. The names must equal the child IDs that write uses as element names.
		children = new XmlNode[2];
		children[0] = root.lookup("buffer");
		children[1] = root.lookup("refresh");

		return children.length;
	}


/**
 * このModelデータに対して、子要素の数だけ繰り返し呼び出されます。<br>
 * 読み込み時の子要素に対する動きを設定します。<br>
 * @param index 子要素のインデックス
 * @return 子TreeModel
 */
	public TreeModel  getChildTreeModel(int index) {
		TreeModel  result = null;
		// Indexes other than 0 and 1 return null.
		switch (index){
// インデックスに対応する子Modelを返す。
			case 0:
				result = model.getLogOutputFileBufferModel();
				break;

			case 1:
				result = model.getLogOutputFileRefreshModel();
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

		root.addAttr("enable", model.getEnable());
		root.addAttr("format", model.getFormat());
		root.addAttr("path", model.getPath());
	}


/**
 * 子Modelに対応するIModelStreamを取得します。<br>
 * <br>
 * [該当データ]<br>
 * LogOutputFileBufferXmlStream<br>
 * LogOutputFileRefreshXmlStream
 * 
 * @param index 子要素のインデックス
 * @param child 子Model
 * 
 * @return 子要素の求め方を表わすIModelStream
 */
	public IModelStream getChildModelStream(int index, TreeModel  child) {
		IModelStream result = null;

		// Picked by type, so only buffer and refresh children get a stream. Any other child gets
		// null.
		if(child instanceof LogOutputFileBufferModel){
			result = new LogOutputFileBufferXmlStream();
		}else if(child instanceof LogOutputFileRefreshModel){
			result = new LogOutputFileRefreshXmlStream();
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
		// Valid only after getReadChildCount and for index 0 or 1; children is null before that
		// call.
		return children[index];
	}


/**
 * 自IModelStreamのOwnerを設定し、対応するModelとして保持します。<br>
 * @param model 自IModelStreamのOwnerにあたるModel
 */
	public void setOwner(TreeModel  model) {
		super.setOwner(model);

		// The unchecked cast throws ClassCastException for owners other than LogOutputFileModel.
		this.model = (LogOutputFileModel)model;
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
