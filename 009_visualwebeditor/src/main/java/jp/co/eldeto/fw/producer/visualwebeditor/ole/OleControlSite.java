// Stand-in for the project's copy of SWT's win32 OleControlSite hosting IE ("Shell.Explorer"): the OLE events the WebKit stand-in fires, and MSHTML commands.
package jp.co.eldeto.fw.producer.visualwebeditor.ole;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.Browser;

import org.eclipse.swt.internal.ole.win32.GUID;

public class OleControlSite {
	private static final int IDM_EMPTYGLYPHTABLE = 2336, IDM_ADDTOGLYPHTABLE = 2337;

	private final Browser browser;
	private final List<Integer> eventIds = new ArrayList<Integer>();
	private final List<OleListener> listeners = new ArrayList<OleListener>();
	private boolean glyphs;

	public OleControlSite(Browser browser) {
		this.browser = browser;
	}

	public void addEventListener(int eventID, OleListener listener) {
		eventIds.add(eventID);
		listeners.add(listener);
	}

	/** Sends an OLE event to its listeners. */
	public void fire(int eventID) {
		for (int i = 0; i < listeners.size(); i++) {
			if (eventIds.get(i) == eventID) {
				OleEvent event = new OleEvent();
				event.widget = browser;
				event.type = eventID;
				listeners.get(i).handleEvent(event);
			}
		}
	}

	/**
	 * The glyph table commands show or hide the boxes that stand for custom tags; the other MSHTML commands
	 * have no counterpart and do nothing. Returns 0 (S_OK).
	 */
	public int exec(GUID group, int command, int options, Variant in, Variant out) {
		if (command == IDM_ADDTOGLYPHTABLE || command == IDM_EMPTYGLYPHTABLE) {
			glyphs = command == IDM_ADDTOGLYPHTABLE;
			browser.evaluate("__ole.glyphs(" + glyphs + ")");
		}
		return 0;
	}

	/** A new page shows the glyphs as they were last set. */
	public void pageLoaded() {
		browser.evaluate("__ole.glyphs(" + glyphs + ")");
	}

	public int doVerb(int verb) {
		return 0;
	}
}
