/*
 * Model of a link between two columns, carrying a label, a relation string, an Integer index and
 * its source and target columns.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

public interface Connection extends NamedElement {
	String getLabel();
	void setLabel(String value);

	Column getSource();
	void setSource(Column value);

	Column getTarget();
	void setTarget(Column value);

	String getRelation();
	void setRelation(String value);
	
	Integer getIndex();
	void setIndex(Integer value);
}
