/*
 * The same locale container stream, but it delegates each locale's content to
 * ServiceCommonXmlStream instead.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

public class ServiceLocaleCommonXmlStream extends ServiceLocaleCommonXmlConfStream {
	public ServiceLocaleCommonXmlStream() {
		this.serviceCommonModelStream = new ServiceCommonXmlStream();
	}
}
