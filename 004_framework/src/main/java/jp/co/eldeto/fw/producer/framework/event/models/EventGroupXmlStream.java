/*
 * Extends the event group mapping with an event-result value, read with an empty default and
 * written only when not empty. It also swaps the three child streams for their XmlStream
 * subclasses.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

/**
 * イベントグループModelのXmlStream
 *
 */
public class EventGroupXmlStream extends EventGroupXmlConfStream {
	
	/**
	 * コンストラクタ<br>
	 * 子ModelとXmlStreamの結び付け
	 */
	public EventGroupXmlStream() {
		// Replaces the streams created by the superclass field initializers, so
		// getChildModelStream returns these.
		eventFactoryModelStream = new EventFactoryXmlStream();
		preTriggerModelStream = new PreTriggerXmlStream();
		postTriggerModelStream = new PostTriggerXmlStream();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void read() {
		super.read();
		model.setEventResult(root.getString("event-result", ""));
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void write() {
		super.write();
		if (!model.getEventResult().equals("")) {
			root.addNode("event-result").setValue(model.getEventResult());
		}
	}
}
