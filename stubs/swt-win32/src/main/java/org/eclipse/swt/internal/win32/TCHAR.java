// Plain stand-in for the Windows-only org.eclipse.swt.internal.win32.TCHAR: a char buffer.
package org.eclipse.swt.internal.win32;

public class TCHAR {
	public static final int sizeof = 2;
	public char[] chars;

	public TCHAR(int codePage, int length) {
		chars = new char[length];
	}

	public int strlen() {
		int i = 0;
		while (i < chars.length && chars[i] != 0)
			i++;
		return i;
	}

	public String toString(int start, int length) {
		return new String(chars, start, length);
	}
}
