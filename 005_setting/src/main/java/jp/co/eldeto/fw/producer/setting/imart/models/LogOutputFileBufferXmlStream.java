package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**************************************************
 * ファイル出力バッファフラッシュ設定ＸＭＬ入出力に関わる汎用性処理記述クラス.
 **************************************************/
public class LogOutputFileBufferXmlStream
	extends IModelStream {

	/**
	 * Set by setStream; read and write need it set first.
	 */
	private XmlNode root;
	/**
	 * Set by setOwner; read and write need it set first.
	 */
	private LogOutputFileBufferModel model;
	/**
	 * Null until getReadChildCount runs, and always empty after that.
	 */
	private XmlNode[] children;

/**************************************************
 * 入出力の妥当性検証（オーバーライド）.<br>
 * <p>
 * {@link #setStream(Object)}メソッドで渡された入出力オブジェクトの検証を行う.<br>
 *
 * @param args 検証を行う入出力オブジェクト.<br>
 * @param owner {@link #setOwner(TreeModel)}メソッドで指定されたモデル.<br>
 *
 * @return 検証結果.<br>
 **************************************************/
	public boolean validation(Object args, TreeModel owner) {
		// True only for an XmlNode stream and a LogOutputFileBufferModel owner; null fails both
		// checks. When this returns true, the casts in setStream and setOwner succeed.
		if(
			(args instanceof XmlNode) &&
			(owner instanceof LogOutputFileBufferModel)
		) {
			return true;
		} else {
			return false;
		}
	}

/**************************************************
 * 入力処理（オーバーライド）.<br>
 * <p>
 * {@link #setStream(Object)}メソッドで渡された入出力オブジェクトに含まれるデータを入力し、モデルに対して送り出す.<br>
 * {@link #getReadChildCount()} メソッドで配列を生成し、再びこのメソッドが 次に呼ばれたときには、{@link #getReadChildStream(int, TreeModel)}メソッドで生成した配列要素で<br>
 * 処理を行う.<br>
 **************************************************/
	public void read() {
		// A missing attribute gives an empty string, not null. The values are passed through as
		// text, with no numeric parsing.
		model.setBytes(root.getString(LogOutputFileBufferModel.P_ID_BYTES, ""));
		model.setChars(root.getString(LogOutputFileBufferModel.P_ID_CHARS, ""));
	}

/**************************************************
 * 配列要素の保持（オーバーライド）.<br>
 * <p>
 * 構成ノード下に対して、{@link #getReadChildStream(int, TreeModel)}メソッドで取得した要素で処理を行う.<br>
 * 要素が一つも無い場合は配列要素数を０に設定する.<br>
 *
 * @return 配列要素数.<br>
 **************************************************/
	public int getReadChildCount() {
		// There are no array elements here, so the count is always zero.
		children = new XmlNode[0];
		return children.length;
	}

/**************************************************
 * 入出力オブジェクトの生成（オーバーライド）.<br>
 * <p>
 * 構成ノードに対して配列要素の数分、配列にして保持する.<br>
 *
 * @param index 指定した配列要素に対するインデックス.<br>
 * <p>ただし、ＸＭＬ等コレクションデータにおいて、モデル側の必要なタイミングで<br>入出力処理を行える場合には、空のオブジェクトを設定する.<br>
 *
 * @return 子モデル処理を実行する入出力オブジェクト（１度目の処理の場合）<br>または、{@link #getChildModelStream(int, TreeModel)}メソッドで生成した配列要素.<br>
 **************************************************/
	public TreeModel getChildTreeModel(int index) {
		// This stream supplies no child models.
		TreeModel result = null;
		return result;
	}

/**************************************************
 * 出力処理（オーバーライド）.<br>
 * <p>
 * 配列要素が１つでもある場合には、こちらの処理から記述する.<br>
 *
 */
	public void write() {
		// Written as attributes under the same names read uses, so a write followed by a read
		// returns the same strings.
		root.addAttr(LogOutputFileBufferModel.P_ID_BYTES, model.getBytes());
		root.addAttr(LogOutputFileBufferModel.P_ID_CHARS, model.getChars());
	}

/**************************************************
 * 子モデル処理モデルに対する入出力オブジェクトの生成（オーバーライド）.<br>
 * <p>
 * 構成ノードに対して空の入出力オブジェクトを保持する.<br>
 *
 * @param index 指定した配列要素に対するインデックス.<br>
 * @param child 子モデルのコピー.<br>
 *
 * @return 指定した配列要素に対応する入出力オブジェクト.<br>
 * <p>ただし、ＸＭＬ等コレクションデータでは取得した子モデルの要素の構成ノードに<br>新規ノードを必ず追加する.<br>
 **************************************************/
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// This stream supplies no child model streams.
		IModelStream result = null;
		return result;
	}

/**************************************************
 * 入出力オブジェクトの生成（オーバーライド）.<br>
 * <p>
 * ＸＭＬ等のコレクションデータにおいて配列要素を扱う場合には、{@link #setStream(Object)}メソッドで取得した構成ノードに、<br>
 * 子モデルの要素に対応したノードを必ず追加する.<br>
 * このメソッドで討ち得たものを、出力時のメソッドパラメータとして、{@link #getWriteChildStream(int, TreeModel)}メソッドを<br>
 * 配列要素数分のみ繰り返し呼び出す.<br>
 *
 * @param index 指定した配列要素に対するインデックス.<br>
 * @param child 子モデルのコピー.<br>
 *
 * @return 指定した配列要素に対応する入出力オブジェクト.<br>
 * <p>ただし、ＸＭＬ等コレクションデータでは取得した子モデルの要素の構成ノードに<br>新規ノードを必ず追加する.<br>
 **************************************************/
	public Object getWriteChildStream(int index, TreeModel child) {
		// Each call appends a new node named after the child's id.
		return root.addNode(child.getId());
	}

/**************************************************
 * 配列要素の入出力オブジェクトの生成（オーバーライド）.<br>
 * <p>
 * 現在の配列要素の値を保持する.<br>
 *
 * @param index 指定した配列要素に対するインデックス.<br>
 * @param child 子モデルのコピー.<br>
 *
 * @return 指定した配列要素に対応する入出力オブジェクト.<br>
 **************************************************/
	public Object getReadChildStream(int index, TreeModel child) {
		// The array is always empty, so every index is out of range; this is reached only if a
		// caller ignores the zero count.
		return children[index];
	}

/**************************************************
 * モデルの設定（オーバーライド）.<br>
 * <p>
 * モデルの型を明示的にする.<br>
 *
 * @param owner このインスタンスの所有者であるモデル.<br>
 *
 **************************************************/
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		// Throws ClassCastException for any other owner type; validation reports the same
		// condition.
		this.model = (LogOutputFileBufferModel)owner;
	}

/**************************************************
 * 入出力オブジェクトの設定（オーバーライド）.<br>
 * <p>
 * 入出力オブジェクトの型を明示的にする.<br>
 *
 * @param stream 入出力オブジェクト.<br>
 *
 * @see #setOwner(TreeModel)
 **************************************************/
	public void setStream(Object stream) {
		super.setStream(stream);
		// Throws ClassCastException for any stream that is not an XmlNode.
		this.root = (XmlNode)stream;
	}
}
