// Stand-in for the maker's server-side action-event listener servlet, served by the JDK's HTTP server.
package jp.co.eldeto.foundation.service.provider.application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.foundation.service.client.application.HTTPActionEventHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Serves <code>/&lt;context&gt;/HTTPActionEventListener</code>: loads the event class named in the request from the
 * web application's class loader, runs its action and sends back what it wrote (HTTP 500 with the cause on failure).
 * Requests and responses offer the members events use: parameters, method, URI, content type and output stream.
 */
public class HTTPActionEventListener implements HttpHandler {

	private final ClassLoader loader;

	public HTTPActionEventListener(ClassLoader loader) {
		this.loader = loader;
	}

	public void handle(HttpExchange exchange) throws IOException {
		final Map<String, String[]> params = new LinkedHashMap<String, String[]>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
		final String[] contentType = { "application/octet-stream" };
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = HttpServletResponse.SC_OK;
		try {
			final HTTPActionEvent event = (HTTPActionEvent) Class.forName(
					params.get(HTTPActionEventHandler.EVENT_PARAM_NAME)[0], true, loader).newInstance();
			// Only the parameter methods, getMethod and getRequestURI are answered; any other
			// request method, such as getHeader or getSession, throws here and ends as a 500,
			// whereas a servlet container's request implements the whole interface.
			HttpServletRequest request = (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					String n = m.getName();
					if (n.equals("getParameter")) return params.containsKey(a[0]) ? params.get(a[0])[0] : null;
					if (n.equals("getParameterValues")) return params.get(a[0]);
					if (n.equals("getParameterMap")) return params;
					if (n.equals("getMethod")) return exchange.getRequestMethod();
					if (n.equals("getRequestURI")) return exchange.getRequestURI().getPath();
					throw new UnsupportedOperationException(n);
				}
			});
			final ServletOutputStream out = new ServletOutputStream() {
				public void write(int b) { body.write(b); }
				public void write(byte[] b, int off, int len) { body.write(b, off, len); }
				public boolean isReady() { return true; }
				public void setWriteListener(WriteListener l) { throw new UnsupportedOperationException(); }
			};
			// Only setContentType and getOutputStream work; setStatus, setHeader, getWriter and
			// the rest throw, unlike a servlet container's response, and the throw is reported
			// below as a 500.
			HttpServletResponse response = (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					String n = m.getName();
					if (n.equals("setContentType")) { contentType[0] = (String) a[0]; return null; }
					if (n.equals("getOutputStream")) return out;
					throw new UnsupportedOperationException(n);
				}
			});
			event.action(new HTTPActionEventContext(), request, response);
		} catch (Throwable t) {
			status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			contentType[0] = "text/plain; charset=UTF-8";
			body.reset();
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			body.write(trace.toString().getBytes("UTF-8"));
		}
		exchange.getResponseHeaders().set("Content-Type", contentType[0]);
		exchange.sendResponseHeaders(status, body.size());
		OutputStream os = exchange.getResponseBody();
		body.writeTo(os);
		os.close();
	}

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(HTTPActionEventListener.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	private static void parse(String form, Map<String, String[]> params) throws IOException {
		if (form == null || form.length() == 0) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			String[] old = params.get(name);
			String[] values = old == null ? new String[1] : java.util.Arrays.copyOf(old, old.length + 1);
			values[values.length - 1] = value;
			params.put(name, values);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) all.write(buf, 0, n);
		in.close();
		return all.toByteArray();
	}
}
