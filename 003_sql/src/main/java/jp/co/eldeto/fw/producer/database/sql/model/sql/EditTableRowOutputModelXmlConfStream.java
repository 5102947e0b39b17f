/*
 * Base XML stream for an output rule row. It binds the EditTableRowOutputModel and the XmlNode
 * that data is read from or written into. Its read and write here do nothing.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *
 * マスタファイル Sql 出力編曲ルールモデルの Stream クラス
 *
 */
public class EditTableRowOutputModelXmlConfStream extends ILeafModelStream {
			protected XmlNode root;
			protected XmlNode subroot;
			protected EditTableRowOutputModel model;
			public EditTableRowOutputModelXmlConfStream(){}
			public boolean validation(Object stream, TreeModel owner) {
						// Accepts the pair only when the owner is an output row and the stream is
						// an XmlNode.
						return (owner instanceof EditTableRowOutputModel && stream instanceof XmlNode);
			}
			public void setOwner(TreeModel model){
						super.setOwner(model);
						// The cast throws ClassCastException for any other TreeModel type.
						this.model = ( EditTableRowOutputModel ) model;
			}
			public void setStream( Object object ){
						super.setStream(object);
						// A stream that is not an XmlNode leaves root unchanged.
						if( object instanceof XmlNode )
									this.root = (XmlNode)object;
			}
			public void read() {}
			public void write() {}
}
