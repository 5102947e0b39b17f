/*
 * Wraps a native paint-site pointer and exposes one call, InvalidateRect, made through vtable slot
 * 4 with 0 as its argument.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browsergrid;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public class IHTMLPaintSite extends IUnknown {

	private int address;
		
	public IHTMLPaintSite(int address) {
		super(address);
		this.address = address;
	}
	
	public void InvalidateRect(){
		COM.VtblCall(4, address,0);
		
	}
}
