// Stand-in for the maker's client-side handler that posts an action event (ConcreteHTTPActionEventHandler).
package jp.co.eldeto.foundation.service.client.application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts the event class name and the parameters as a form to the listener URL.
 */
public class ConcreteHTTPActionEventHandler implements HTTPActionEventHandler {

	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public ConcreteHTTPActionEventHandler(String eventName) {
		parameters.put(EVENT_PARAM_NAME, eventName);
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public HTTPActionEventResult execute(String url) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : parameters.entrySet()) {
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = con.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		int status = con.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			InputStream err = con.getErrorStream();
			ByteArrayOutputStream msg = new ByteArrayOutputStream();
			if (err != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = err.read(buf)) > 0;) msg.write(buf, 0, n);
				err.close();
			}
			throw new IOException("HTTP " + status + " from " + url + ": " + msg.toString("UTF-8"));
		}
		return new HTTPActionEventResult(con.getInputStream());
	}
}
