/*
 * Uses the SessionXmlConfStream reading and writing unchanged under a separate class name.
 */
package jp.co.eldeto.fw.producer.framework.session.models;

public class SessionXmlStream extends SessionXmlConfStream {
	// 現状はなにも変わらず
}
