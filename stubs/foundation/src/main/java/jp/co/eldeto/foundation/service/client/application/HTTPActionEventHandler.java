// Stand-in for the maker's client-side action-event handler type (HTTPActionEventHandler).
package jp.co.eldeto.foundation.service.client.application;

/**
 * Sends one action event to a server's action-event listener. Filter handlers wrap another handler.
 */
public interface HTTPActionEventHandler {

	/** Parameter carrying the event class name. */
	String EVENT_PARAM_NAME = "jp.co.eldeto.foundation.event";

	/** Parameters carrying the login identity. */
	String GROUP_PARAM_NAME = "jp.co.eldeto.foundation.group";
	String USER_PARAM_NAME = "jp.co.eldeto.foundation.user";

	void setParameter(String name, String value);

	HTTPActionEventResult execute(String url) throws Exception;
}
