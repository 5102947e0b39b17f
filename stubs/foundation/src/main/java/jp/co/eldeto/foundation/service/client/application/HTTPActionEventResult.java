// Stand-in for the maker's client-side action-event result (HTTPActionEventResult).
package jp.co.eldeto.foundation.service.client.application;

import java.io.InputStream;

/**
 * The body the listener sent back. Every call returns the same stream.
 */
public class HTTPActionEventResult {

	private final InputStream in;

	public HTTPActionEventResult(InputStream in) {
		this.in = in;
	}

	public InputStream getInputStream() {
		return in;
	}
}
