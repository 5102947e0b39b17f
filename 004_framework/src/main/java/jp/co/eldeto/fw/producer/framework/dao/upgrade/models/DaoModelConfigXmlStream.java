/*
 * Config stream that hands group children to DaoModelGroupXmlStream instead of the plain group
 * stream.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

public class DaoModelConfigXmlStream extends DaoModelConfigXmlConfStream {

	public DaoModelConfigXmlStream() {
		super();
		childModelStream = new DaoModelGroupXmlStream();
	}
}
