// Plain stand-in for the Windows-only org.eclipse.swt.internal.win32.OS: no native memory.
package org.eclipse.swt.internal.win32;

public class OS {
	public static int GlobalAlloc(int flags, int bytes) { return 0; }
	public static int GlobalFree(int hMem) { return 0; }
}
