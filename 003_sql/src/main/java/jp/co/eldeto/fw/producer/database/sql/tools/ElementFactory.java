package jp.co.eldeto.fw.producer.database.sql.tools;

/**
 * Creation factory for templates dropped on the diagram.
 */
public class ElementFactory extends jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.ElementFactory {

	public ElementFactory(Object template) {
		super(template);
	}
}
