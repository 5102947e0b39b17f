// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.COMObject: a Java object with a lookup address instead of a COM vtable.
package org.eclipse.swt.internal.ole.win32;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class COMObject {
	private static final Map<Integer, COMObject> OBJECTS = new ConcurrentHashMap<>();
	private static final AtomicInteger NEXT = new AtomicInteger(0x1000);
	private final int address;

	public COMObject(int[] argCounts) {
		address = NEXT.addAndGet(4);
		OBJECTS.put(address, this);
	}

	/** The object registered under an address, or null once disposed. */
	public static COMObject forAddress(int address) {
		return OBJECTS.get(address);
	}

	public int getAddress() {
		return address;
	}

	public void dispose() {
		OBJECTS.remove(address);
	}

	public int method0(int[] args) { return COM.E_NOTIMPL; }
	public int method1(int[] args) { return COM.E_NOTIMPL; }
	public int method2(int[] args) { return COM.E_NOTIMPL; }
	public int method3(int[] args) { return COM.E_NOTIMPL; }
	public int method4(int[] args) { return COM.E_NOTIMPL; }
	public int method5(int[] args) { return COM.E_NOTIMPL; }
	public int method6(int[] args) { return COM.E_NOTIMPL; }
}
