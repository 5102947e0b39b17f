/*
 * Reads and writes the output-row children of an edit-table output model in XML, on top of what
 * EditTableOutputModelXmlConfStream handles. On read, a child node named output-row becomes an
 * EditTableRowOutputModel added to the model. On write, each such row gets a fresh node under root
 * and is handled by the shared row stream. Any other child is passed to the superclass.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * マスタファイル Sql 入力編曲・出力値編曲モデルの Stream クラス
 *
 */
public class EditTableOutputModelXmlStream extends EditTableOutputModelXmlConfStream {

			/**
			 * One stream instance is returned for every output row child.
			 */
			protected IModelStream editTableRowOutputModelStream = new EditTableRowOutputModelXmlStream();


			public EditTableOutputModelXmlStream(){}
			public void read() {
						 super.read();
			}
			/**
			 * 親ノードよりモデルを生成します。<br>
			 *
			 * @param index このモデルが親の子供ノードで何番目であるか。
			 * @return　生成されたモデル。
			 */
			public TreeModel getChildTreeModel( int index ){

						TreeModel result = null;

						if(children[index].getNodeName().equals(EditTableRowOutputModel.ID)){
									result = new EditTableRowOutputModel();
						}

						if(result != null){
									model.addChild( result );
									return result;
						}
						return super.getChildTreeModel(index);
			}

			public void write() {
						 super.write();
			}

			public IModelStream getChildModelStream( int index ,  TreeModel child ){

						if(child instanceof EditTableRowOutputModel){
									return this.editTableRowOutputModelStream;
						}
						return super.getChildModelStream(index,child);
			}
			public Object getWriteChildStream( int index ,  TreeModel child ){
						if(child instanceof EditTableRowOutputModel){
									// Adds one node per row, named by the row's id, so rows are
									// written in the order they are visited.
									return this.root.addNode( child.getId() );
						}
						return super.getWriteChildStream(index,child);
			}

}
