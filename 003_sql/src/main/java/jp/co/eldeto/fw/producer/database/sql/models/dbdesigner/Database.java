/*
 * Root model object holding the diagram's list of tables.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import org.eclipse.emf.common.util.EList;

public interface Database extends NamedElement {
	
	EList getTables();

}
