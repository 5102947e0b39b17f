// Stand-in for the maker's client-side session filter handler (LimitedSessionHTTPActionEventFilterHandler).
package jp.co.eldeto.foundation.service.client.application;

import java.net.CookieHandler;

/**
 * Runs each call in a session of its own: no cookie of an earlier call is sent.
 */
public class LimitedSessionHTTPActionEventFilterHandler implements HTTPActionEventHandler {

	private final HTTPActionEventHandler next;

	public LimitedSessionHTTPActionEventFilterHandler(HTTPActionEventHandler next) {
		this.next = next;
	}

	public void setParameter(String name, String value) {
		next.setParameter(name, value);
	}

	public HTTPActionEventResult execute(String url) throws Exception {
		synchronized (LimitedSessionHTTPActionEventFilterHandler.class) {
			CookieHandler shared = CookieHandler.getDefault();
			CookieHandler.setDefault(null);
			try {
				return next.execute(url);
			} finally {
				CookieHandler.setDefault(shared);
			}
		}
	}
}
