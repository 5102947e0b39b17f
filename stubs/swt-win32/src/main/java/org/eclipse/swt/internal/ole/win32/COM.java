// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.COM: constants, and no native memory (copies do nothing).
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.TCHAR;

public class COM {
	public static final int S_OK = 0;
	public static final int S_FALSE = 1;
	public static final int E_NOINTERFACE = 0x80004002;
	public static final int E_NOTIMPL = 0x80004001;
	public static final int E_INVALIDARG = 0x80070057;
	public static final GUID IIDIUnknown = new GUID();
	public static final GUID IIDIDispatch = guid(0x00020400);
	public static final GUID IIDIOleCommandTarget = guid(0xb722bccb);

	private static GUID guid(int data1) {
		GUID g = new GUID();
		g.Data1 = data1;
		return g;
	}

	public static boolean IsEqualGUID(GUID a, GUID b) {
		return a.Data1 == b.Data1 && a.Data2 == b.Data2 && a.Data3 == b.Data3 && java.util.Arrays.equals(a.Data4, b.Data4);
	}

	/**
	 * Each MoveMemory copies nothing and leaves the destination as it was, whereas SWT copies
	 * bytes from native memory.
	 */
	public static void MoveMemory(GUID dest, int src, int size) {}
	public static void MoveMemory(int dest, int[] src, int size) {}
	public static void MoveMemory(int[] dest, int src, int size) {}
	public static void MoveMemory(char[] dest, int src, int size) {}
	public static void MoveMemory(TCHAR dest, int src, int size) {}
	/**
	 * SWT calls through the object's vtable; here every call returns E_NOTIMPL.
	 */
	public static int VtblCall(int index, int address, int arg) { return E_NOTIMPL; }
	public static int IIDFromString(char[] lpsz, GUID lpiid) { return E_INVALIDARG; }
	public static int SysStringByteLen(int bstr) { return 0; }
	public static int StringFromCLSID(GUID rclsid, int[] ppsz) { return E_NOTIMPL; }
	public static int GlobalSize(int hMem) { return 0; }
	public static int GlobalLock(int hMem) { return 0; }
	public static boolean GlobalUnlock(int hMem) { return false; }
	public static void CoTaskMemFree(int pv) {}
	public static int VariantClear(int pvarg) { return S_OK; }
	public static int SetPixel(int hdc, int x, int y, int color) { return 0; }
}
