package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.requests.CreationFactory;

/**
 * Creation factory for the diagram: hands out a prepared model object as it is, or makes a new
 * Table, Column or Connection for a class.
 */
public class ElementFactory implements CreationFactory {

	private final Object template;

	public ElementFactory(Object template) {
		this.template = template;
	}

	public Object getNewObject() {
		if (template instanceof EObject) {
			return template;
		}
		if (template == Table.class) {
			return DbdesignerFactory.eINSTANCE.createTable();
		}
		if (template == Column.class) {
			return DbdesignerFactory.eINSTANCE.createColumn();
		}
		if (template == Connection.class) {
			return DbdesignerFactory.eINSTANCE.createConnection();
		}
		return null;
	}

	public Object getObjectType() {
		return template instanceof Class ? template : template.getClass();
	}
}
