// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.IUnknown (no COM here: every call fails).
package org.eclipse.swt.internal.ole.win32;

public class IUnknown {
	protected int address;

	public IUnknown(int address) {
		this.address = address;
	}

	public int getAddress() {
		return address;
	}

	public int AddRef() {
		return 0;
	}

	public int Release() {
		return 0;
	}

	public int QueryInterface(GUID riid, int[] ppvObject) {
		return COM.E_NOINTERFACE;
	}
}
