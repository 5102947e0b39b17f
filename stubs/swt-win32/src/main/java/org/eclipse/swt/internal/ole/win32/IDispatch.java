// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.IDispatch.
package org.eclipse.swt.internal.ole.win32;

public class IDispatch extends IUnknown {
	public IDispatch(int address) {
		super(address);
	}
}
