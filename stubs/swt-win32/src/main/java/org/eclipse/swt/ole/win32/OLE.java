// Plain stand-in for the Windows-only org.eclipse.swt.ole.win32.OLE: the variant type constants.
package org.eclipse.swt.ole.win32;

public class OLE {
	public static final short VT_EMPTY = 0;
	public static final short VT_I4 = 3;
	public static final short VT_BSTR = 8;
	public static final short VT_DISPATCH = 9;
	public static final short VT_BOOL = 11;
	public static final short VT_UNKNOWN = 13;
}
