/*
 * Model of a diagram column: its name, x/y position, the connection lists it appears in, a used
 * flag and its parent table's name.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import org.eclipse.emf.common.util.EList;

public interface Column extends NamedElement {
	
	String getName();
	void setName(String value);

	int getX();
	void setX(int value);

	int getY();
	void setY(int value);

	EList getSourceConn();

	EList getTargetConn();

	boolean isUsed();
	void setUsed(boolean value);

	void setParentName(String value);

	String getParentName();

}
