package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * DAOで使用するテーブルカラム情報を保持するモデルストリームです。<br />
 * <br />
 */
public class MappingColumnXmlConfStream extends ILeafModelStream
{
	/** 読出しルートノード */
	protected XmlNode root;
	
	/** 格納対象モデル  */
	protected MappingColumnModel model;

	/**
	 * <p>
	 * 引き渡されたオブジェクトとモデルの妥当性チェックを行います。
	 * 渡されたモデルが、自身の型か否かを判断します。
	 * </p>
	 *
	 * @param stream 投入時の引数のオブジェクト
	 * @param owner 投入時の引数のモデル
	 *
	 * @return 妥当か
	 *
	 * @see IModelStream#validation(Object,TreeModel)
	 */
	public boolean validation( Object stream, TreeModel owner )
	{
		// The stream argument is not examined; only the owner's type decides validity.
		return owner instanceof MappingColumnModel;
	}

	/**
	 * <p>渡されたストリームインスタンスからモデルにデータを格納します。<br /><br /></p>
	 *
	 * @see IModelStream#read()
	 */
	public void read(){
	}

	/**
	 * <p>登録先のファイルにデータを書き込みます。<br /><br /></p>
	 *
	 * @see IModelStream#write()
	 */
	public void write()
	{
	}

	/**
	 * <p>所有者を設定します。</p>
	 *
	 * @param model 所有者
	 *
	 * @see IModelStream#setOwner(TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// Throws ClassCastException if the owner is not a MappingColumnModel.
		this.model = (MappingColumnModel)model;
	}

	/**
	 * <p>ストリームを設定します。</p>
	 *
	 * @param object ストリーム
	 *
	 * @see IModelStream#setStream(Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		// A stream that is not an XmlNode leaves root unchanged.
		if(object instanceof XmlNode) {
			root = (XmlNode)object;
		}
	}
}
