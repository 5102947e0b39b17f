// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.GUID.
package org.eclipse.swt.internal.ole.win32;

public class GUID {
	public static final int sizeof = 16;
	public int Data1;
	public short Data2;
	public short Data3;
	public byte[] Data4 = new byte[8];
}
