/*
 * Maps an EditTableJoinModel's four fields to and from child nodes named relation, table-name,
 * condition and index.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

public class EditTableJoinModelXmlStream extends EditTableJoinModelXmlConfStream {

	public void read() {
		super.read();
		model.setRelation(root.getString("relation", ""));
		model.setTableName(root.getString("table-name", ""));
		model.setCondition(root.getString("condition", ""));
		// Missing nodes read as empty strings or index 0, the same defaults the constructor sets.
		model.setIndex(new Integer(root.getInteger("index", 0)));
	}

	public void write() {
		super.write();
		// A join whose relation is blank after trim writes no nodes at all, so on reading it back
		// all four fields take their defaults.
		if (!model.getRelation().trim().equals("")) {
			root.addNode("relation").setValue(String.valueOf(model.getRelation()));
			root.addNode("table-name").setValue(String.valueOf(model.getTableName()));
			root.addNode("condition").setValue(String.valueOf(model.getCondition()));
			root.addNode("index").setValue(String.valueOf(model.getIndex()));
		}
	}
}
