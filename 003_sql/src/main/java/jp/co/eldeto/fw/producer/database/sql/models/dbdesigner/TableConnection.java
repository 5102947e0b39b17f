/*
 * Model of a labelled link between two whole tables, a primary and a secondry one.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

public interface TableConnection extends NamedElement {
	
	String getLabel();
	void setLabel(String value);

	Table getPrimaryTable();
	void setPrimaryTable(Table value);

	Table getSecondryTable();
	void setSecondryTable(Table value);

}
