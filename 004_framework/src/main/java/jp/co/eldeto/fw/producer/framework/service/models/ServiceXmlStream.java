/*
 * Swaps in ErrorXmlStream and CacheRuleXmlStream as the child streams for errors and cache rules.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

public class ServiceXmlStream extends ServiceCommonXmlConfStream {
	public ServiceXmlStream() {
		this.errorModelStream = new ErrorXmlStream();
		this.cacheRuleModelStream = new CacheRuleXmlStream();
	}
}
