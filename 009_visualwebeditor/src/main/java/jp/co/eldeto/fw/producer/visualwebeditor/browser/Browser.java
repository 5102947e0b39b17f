// Stand-in for the project's copy of SWT's win32 Internet Explorer Browser: SWT's Browser on WebKitGTK, with IE's objects emulated by ieshim.js.
package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.eldeto.fw.producer.visualwebeditor.browsergrid.EditorGrid;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleAutomation;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleControlSite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.HTMLTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;

public class Browser extends Composite {
	protected OleControlSite site;
	protected OleAutomation auto;
	public EditorGrid fGrid = new EditorGrid();

	private final org.eclipse.swt.browser.Browser webkit;
	private final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
	private static String shim;
	private boolean shimReady;
	/** Counts page loads: script objects of an earlier page are gone. */
	private int generation;
	/** The page load last handled. */
	private int loaded;
	/** The copied DOM event that Java handlers read as window.event while they run. */
	private int currentEvent;
	/** Original spelling of tag and attribute names (WebKit lower-cases them), keyed by lower case. */
	private final Map<String, String> names = new HashMap<String, String>();
	/** Custom tags written self-closing (the HTML parser does not know that form). */
	private final Set<String> selfClosing = new HashSet<String>();

	private static final Pattern TAG = Pattern.compile(
			"<%.*?%>|<!--.*?-->|<(/?)([A-Za-z][^\\s/>]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*?)(/?)>", Pattern.DOTALL);
	private static final Pattern ATTR = Pattern.compile(
			"(\\s+)([^\\s=/>\"']+)(\\s*=\\s*(?:\"[^\"]*\"|'[^']*'|[^\\s>]+))?");
	private static final Pattern JSP = Pattern.compile("(?:<|&lt;)%(.*?)%(?:>|&gt;)", Pattern.DOTALL);
	private static final Pattern PROTECTED = Pattern.compile("<!--__ole:(.*?)-->", Pattern.DOTALL);

	public Browser(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		webkit = new org.eclipse.swt.browser.Browser(this, SWT.NONE);
		site = new OleControlSite(this);
		auto = new OleAutomation(this, 0, -1);
		new BrowserFunction(webkit, "__oleEvent") {
			public Object function(Object[] args) {
				final int address = ((Number) args[0]).intValue();
				final int event = ((Number) args[1]).intValue();
				final int page = generation;
				// Script may not be run back from inside this call: the handler runs once the page returns,
				// unless the page has been replaced since (its event is gone with it).
				getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (page == generation && loaded == generation) {
							dispatch(address, event);
						}
					}
				});
				return null;
			}
		};
		new BrowserFunction(webkit, "__oleClip") {
			public Object function(Object[] args) {
				return clipboard((String) args[0], (String) args[1], (String) args[2]);
			}
		};
		webkit.addProgressListener(new org.eclipse.swt.browser.ProgressAdapter() {
			public void completed(org.eclipse.swt.browser.ProgressEvent event) {
				final int loaded = generation;
				// Script run inside this callback can hang WebKitGTK, so the page is handled afterwards.
				getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (!isDisposed() && loaded == generation && webkit.getUrl().startsWith("file:")) {
							Browser.this.loaded = loaded;
							pageLoaded();
						}
					}
				});
			}
		});
		// IE, active in place, had a Ctrl chord before the workbench, and the page's handlers kept theirs (Ctrl+Z, Ctrl+Y):
		// while Ctrl is down in the page, the workbench's key bindings (the Source page's Undo) wait.
		Listener ctrl = e -> {
			if (e.keyCode == SWT.CTRL || e.type == SWT.FocusOut) {
				PlatformUI.getWorkbench().getService(IBindingService.class).setKeyFilterEnabled(e.type != SWT.KeyDown);
			}
		};
		webkit.addListener(SWT.KeyDown, ctrl);
		webkit.addListener(SWT.KeyUp, ctrl);
		webkit.addListener(SWT.FocusOut, ctrl);
		webkit.addListener(SWT.MenuDetect, e -> {
			Menu menu = getMenu();
			if (menu != null) {
				menu.setLocation(e.x, e.y);
				menu.setVisible(true);
			}
			e.doit = false;
		});
	}

	public boolean execute(String script) {
		collectNames(script);
		return ensureShim() && webkit.execute(script);
	}

	public boolean setUrl(String url) {
		// Until the new page arrives, script still reaches the old one, as it did in IE.
		generation++;
		if (url == null) {
			return webkit.setUrl("about:blank");
		}
		File file = new File(url);
		if (!file.isFile()) {
			return webkit.setUrl(url);
		}
		try {
			// Bytes are kept as they are (ISO-8859-1); only the ASCII markup is rewritten.
			byte[] bytes = Files.readAllBytes(file.toPath());
			String text = new String(bytes, StandardCharsets.ISO_8859_1);
			names.clear();
			selfClosing.clear();
			collectNames(text);
			text = prepare(text);
			// A file written in UTF-8 is marked so, since WebKit would read a file without a charset as Latin-1.
			if (!text.startsWith("\u00ef\u00bb\u00bf") && !text.matches("(?s)\\p{ASCII}*") && isUtf8(bytes)) {
				text = "\u00ef\u00bb\u00bf" + text;
			}
			Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean navigated = webkit.setUrl(file.toURI().toString());
		// A shown page is reloaded in place: its callers (undo, redo) read the reloaded page as soon as this returns.
		long end = System.currentTimeMillis() + 10000;
		while (navigated && getVisible() && loaded != generation && !isDisposed() && System.currentTimeMillis() < end) {
			if (!getDisplay().readAndDispatch()) {
				getDisplay().timerExec(20, () -> { });
				getDisplay().sleep();
			}
		}
		return navigated;
	}

	private static boolean isUtf8(byte[] bytes) {
		try {
			StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes));
			return true;
		} catch (java.nio.charset.CharacterCodingException e) {
			return false;
		}
	}

	public void addProgressListener(ProgressListener listener) {
		progressListeners.add(listener);
	}

	public void removeProgressListener(ProgressListener listener) {
		progressListeners.remove(listener);
	}

	private void pageLoaded() {
		shimReady = false;
		if (!ensureShim()) {
			return;
		}
		site.pageLoaded();
		// IE fired DownloadComplete (OLE event 104) before the document was reported complete.
		site.fire(104);
		for (ProgressListener listener : new ArrayList<ProgressListener>(progressListeners)) {
			listener.completed(new ProgressEvent(this));
		}
	}

	/** Like IE's control before its first navigation, a page not loaded from a file has no document. */
	private boolean ensureShim() {
		if (!shimReady && webkit.getUrl().startsWith("file:")) {
			try {
				if (shim == null) {
					try (InputStream in = Browser.class.getResourceAsStream("ieshim.js")) {
						shim = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				}
				shimReady = webkit.execute(shim) && Boolean.TRUE.equals(webkit.evaluate("return !!window.__ole"));
			} catch (Exception e) {
				shimReady = false;
			}
		}
		return shimReady;
	}

	/** Runs one script of the stand-in objects; null when there is no page or the script fails. */
	public Object evaluate(String script) {
		// A second try follows a failure, in case the page was replaced since the objects were set up.
		for (int attempt = 0; attempt < 2; attempt++) {
			if (isDisposed() || !ensureShim()) {
				return null;
			}
			try {
				return webkit.evaluate("__ole.cur=" + currentEvent + ";" + script);
			} catch (Exception e) {
				shimReady = false;
			}
		}
		return null;
	}

	public int getGeneration() {
		return generation;
	}

	private void dispatch(int address, int event) {
		COMObject handler = COMObject.forAddress(address);
		if (isDisposed() || handler == null) {
			return;
		}
		currentEvent = event;
		try {
			handler.method6(new int[8]);
		} finally {
			currentEvent = 0;
		}
	}

	private Object clipboard(String op, String html, String text) {
		Clipboard clipboard = new Clipboard(getDisplay());
		try {
			if ("copy".equals(op)) {
				if (text.length() == 0) {
					text = " ";
				}
				if (html.length() == 0) {
					html = " ";
				}
				clipboard.setContents(new Object[] {html, text}, new Transfer[] {HTMLTransfer.getInstance(), TextTransfer.getInstance()});
				return Boolean.TRUE;
			}
			String pasted = (String) clipboard.getContents(HTMLTransfer.getInstance());
			if (pasted == null) {
				pasted = (String) clipboard.getContents(TextTransfer.getInstance());
				if (pasted != null) {
					pasted = pasted.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				}
			}
			if (pasted != null) {
				collectNames(pasted);
			}
			return pasted;
		} finally {
			clipboard.dispose();
		}
	}

	/** Records the spelling of the tag and attribute names in markup about to reach the page. */
	private void collectNames(String text) {
		Matcher m = TAG.matcher(text);
		while (m.find()) {
			if (m.group(2) == null) {
				continue;
			}
			names.putIfAbsent(m.group(2).toLowerCase(), m.group(2));
			Matcher a = ATTR.matcher(m.group(3));
			while (a.find()) {
				names.putIfAbsent(a.group(2).toLowerCase(), a.group(2));
			}
			if (m.group(4).length() > 0 && m.group(2).indexOf(':') > 0 && !closedAfter(text, m)) {
				selfClosing.add(m.group(2).toLowerCase());
			}
		}
	}

	private static boolean closedAfter(String text, Matcher m) {
		String endTag = "</" + m.group(2) + ">";
		return text.regionMatches(true, m.end(), endTag, 0, endTag.length());
	}

	/**
	 * Rewrites what the HTML parser would take apart: self-closing custom tags get an end tag, and custom tags and
	 * JSP blocks between table rows (moved out of the table by the parser) are kept as comments.
	 */
	private String prepare(String text) {
		StringBuilder out = new StringBuilder();
		List<String> open = new ArrayList<String>();
		Matcher m = TAG.matcher(text);
		int last = 0;
		while (m.find()) {
			out.append(text, last, m.start());
			last = m.end();
			String tag = m.group();
			String name = m.group(2) == null ? null : m.group(2).toLowerCase();
			boolean end = name != null && m.group(1).length() > 0;
			boolean inTable = !open.isEmpty() && open.get(open.size() - 1).equals("table");
			if (name == null) {
				out.append(tag.startsWith("<%") && inTable ? "<!--__ole:" + tag + "-->" : tag);
				continue;
			}
			if (name.equals("table") && !end) {
				open.add("table");
			} else if (name.matches("table|tr|td|th")) {
				// A cell ends at the next cell or row, or with its table.
				while (!open.isEmpty() && open.get(open.size() - 1).equals("cell")) {
					open.remove(open.size() - 1);
				}
				if (name.equals("table") && !open.isEmpty()) {
					open.remove(open.size() - 1);
				} else if (!end && !name.equals("tr")) {
					open.add("cell");
				}
			}
			if (name.indexOf(':') > 0 && m.group(4).length() > 0 && !closedAfter(text, m)) {
				tag = tag.substring(0, tag.length() - 2) + "></" + m.group(2) + ">";
			}
			out.append(name.indexOf(':') > 0 && inTable ? "<!--__ole:" + tag + "-->" : tag);
		}
		return out.append(text.substring(last)).toString();
	}

	/** Gives markup read from the page back the form it was written in (see prepare). */
	public String restore(String html) {
		// IE wrote line ends as CRLF.
		html = PROTECTED.matcher(html).replaceAll("$1").replaceAll("\r?\n", "\r\n");
		StringBuffer sb = new StringBuffer();
		Matcher j = JSP.matcher(html);
		while (j.find()) {
			String code = j.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			j.appendReplacement(sb, Matcher.quoteReplacement("<%" + code + "%>"));
		}
		j.appendTail(sb);
		html = sb.toString();
		StringBuilder out = new StringBuilder();
		Matcher m = TAG.matcher(html);
		int last = 0;
		while (m.find()) {
			if (m.start() < last) {
				continue;
			}
			out.append(html, last, m.start());
			last = m.end();
			if (m.group(2) == null) {
				out.append(m.group());
				continue;
			}
			String lower = m.group(2).toLowerCase();
			if (lower.equals("tbody") && !names.containsKey("tbody") && m.group(3).trim().length() == 0) {
				continue;
			}
			String name = names.getOrDefault(lower, m.group(2));
			StringBuilder attrs = new StringBuilder();
			Matcher a = ATTR.matcher(m.group(3));
			int alast = 0;
			while (a.find()) {
				attrs.append(m.group(3), alast, a.start()).append(a.group(1))
						.append(names.getOrDefault(a.group(2).toLowerCase(), a.group(2)));
				attrs.append(a.group(3) == null ? "" : a.group(3));
				alast = a.end();
			}
			attrs.append(m.group(3).substring(alast));
			String endTag = "</" + m.group(2) + ">";
			if (m.group(1).length() == 0 && selfClosing.contains(lower) && html.regionMatches(true, last, endTag, 0, endTag.length())) {
				out.append('<').append(name).append(attrs).append("/>");
				last += endTag.length();
			} else {
				out.append('<').append(m.group(1)).append(name).append(attrs).append(m.group(4)).append('>');
			}
		}
		return out.append(html.substring(last)).toString();
	}
}
