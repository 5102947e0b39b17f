// Stand-in for the debug application server that core's launch starts: serves the web applications of its HTTP configuration on localhost.
package jp.co.eldeto.fw.producer.debugserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jp.co.eldeto.foundation.service.provider.application.HTTPActionEventListener;

/**
 * Arguments: -d server-home -http http-config -conf application-config. Each web-app id of the HTTP configuration is a
 * context path; its root-directory is a folder (relative to the home) or "merge:(folder;folder...)", searched in order.
 * Each web-app also answers remote action events at &lt;context&gt;/HTTPActionEventListener, with the classes of its
 * roots' WEB-INF/classes and WEB-INF/lib.
 */
public class DebugServer {

	public static void main(String[] args) throws Exception {
		String home = ".", http = null, conf = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if ("-d".equals(args[i])) {
				home = args[i + 1];
			} else if ("-http".equals(args[i])) {
				http = args[i + 1];
			} else if ("-conf".equals(args[i])) {
				conf = args[i + 1];
			}
		}
		if (http == null || conf == null) {
			throw new IllegalArgumentException("usage: -d home -http http-config -conf application-config");
		}
		parse(new File(conf));
		Document doc = parse(new File(http));
		Element port = (Element) doc.getElementsByTagName("http").item(0);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
				port == null ? 8080 : Integer.parseInt(port.getAttribute("port"))), 0);
		NodeList apps = doc.getElementsByTagName("web-app");
		for (int i = 0; i < apps.getLength(); i++) {
			Element app = (Element) apps.item(i);
			final String context = app.getAttribute("id");
			final List<File> roots = roots(home, app.getAttribute("root-directory"));
			server.createContext(context, (HttpExchange ex) -> serve(ex, context, roots));
			server.createContext(context + "/HTTPActionEventListener", new HTTPActionEventListener(loader(roots)));
			System.out.println("web-app " + context + " -> " + roots);
		}
		server.start();
		System.out.println("Debug server started on http://localhost:" + server.getAddress().getPort());
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(file);
	}

	static List<File> roots(String home, String spec) {
		List<File> roots = new ArrayList<File>();
		if (spec.startsWith("merge:(") && spec.endsWith(")")) {
			spec = spec.substring(7, spec.length() - 1);
		}
		for (String s : spec.split(";")) {
			File f = new File(s.trim());
			roots.add(f.isAbsolute() ? f : new File(home, s.trim()));
		}
		return roots;
	}

	/** The web application's class loader: WEB-INF/classes and WEB-INF/lib/*.jar of each root. */
	static ClassLoader loader(List<File> roots) throws IOException {
		List<URL> urls = new ArrayList<URL>();
		for (File root : roots) {
			urls.add(new File(root, "WEB-INF/classes/").toURI().toURL());
			File[] jars = new File(root, "WEB-INF/lib").listFiles((dir, name) -> name.endsWith(".jar"));
			for (int i = 0; jars != null && i < jars.length; i++) {
				urls.add(jars[i].toURI().toURL());
			}
		}
		return new URLClassLoader(urls.toArray(new URL[urls.size()]), DebugServer.class.getClassLoader());
	}

	private static void serve(HttpExchange ex, String context, List<File> roots) throws IOException {
		String path = ex.getRequestURI().getPath().substring(context.length());
		File found = null;
		if (!path.contains("..")) {
			for (File root : roots) {
				File f = new File(root, path);
				if (f.isDirectory()) {
					f = new File(f, "index.html");
				}
				if (f.isFile()) {
					found = f;
					break;
				}
			}
		}
		byte[] body = found == null ? ("Not Found: " + path).getBytes("UTF-8") : Files.readAllBytes(found.toPath());
		ex.sendResponseHeaders(found == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
