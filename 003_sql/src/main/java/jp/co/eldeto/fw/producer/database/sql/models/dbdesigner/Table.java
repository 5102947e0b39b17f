/*
 * Model of a table box: its columns, position and size, its table name, and lists of connections,
 * which the commands fill with links that start or end at one of its columns.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import org.eclipse.emf.common.util.EList;

public interface Table extends NamedElement {
	
	EList getColumns();

	int getX();
	void setX(int value);

	int getY();
	void setY(int value);

	int getWidth();
	void setWidth(int value);

	int getHeight();
	void setHeight(int value);

	String getTableName();
	void setTableName(String value);

	EList getPrimaryConn();

	EList getSecondryConn();
	
	EList getSourceConn();

	EList getTargetConn();

}
