/*
 * The same locale container stream, but it delegates each locale's content to
 * ServiceConfigXmlStream instead.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

public class ServiceLocaleConfigXmlStream extends ServiceLocaleConfigXmlConfStream {
	public ServiceLocaleConfigXmlStream() {
		this.serviceConfigModelStream = new ServiceConfigXmlStream();
	}
}
