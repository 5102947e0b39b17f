package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.gef.requests.CreationFactory;

public class ConnectionFactory implements CreationFactory {

	/**
	 * Creates a new ConnectionFactory.
	 */
	public ConnectionFactory() {
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getNewObject() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getObjectType() {
		return null;
	}

}
