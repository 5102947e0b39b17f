/*
 * Wraps a native behavior-site pointer, adding a notification-registration call through vtable
 * slot 4 and a lookup of the site's paint-site interface.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browsergrid;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public class IElementBehaviorSite extends IUnknown {
	private int address;
	public IElementBehaviorSite(int address) {
		super(address);
		this.address = address;
	}
	
	public void RegisterNotification(int lEvent){
		COM.VtblCall(4,address,lEvent);
	}
	
	public IHTMLPaintSite getPaintSite() {
		int[] ppvObject = new int[1];
		// Returns null rather than throwing when the site lacks the interface.
		if (QueryInterface(InterfaceGUIDs.IIDIHTMLPaintSite, ppvObject) == COM.S_OK)
			return new IHTMLPaintSite(ppvObject[0]);
		return null;
	}
}
