/*
 * Holds COM interface and command-group identifiers, each parsed once from its brace-delimited
 * string at class load, plus helpers that convert between native strings and Java strings.
 * IIDFromString feeds every constant. getStringFromBSTR reads BSTR arguments such as the behavior
 * name in the grid's factory callback. GUIDToString turns an identifier back into text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browsergrid;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.win32.TCHAR;

public class InterfaceGUIDs { 
	/**
	 * The NUL is appended because the native parser reads a terminated wide-character buffer; a
	 * string that fails to parse yields null.
	 */
	public static GUID IIDFromString(String lpsz) {
		char[] buffer = (lpsz + "\0").toCharArray();
		GUID lpiid = new GUID(); 
		return COM.IIDFromString(buffer, lpiid) == COM.S_OK ? lpiid : null; 
	}
	public static String getStringFromBSTR(int pBSTR) {
		// SysStringByteLen counts bytes; a null or empty BSTR gives 0, and the method then returns
		// the empty string.
		int length = COM.SysStringByteLen(pBSTR);
		if (length > 0) {
			// The char array is sized by the byte count, but MoveMemory copies only that many
			// bytes, so just the first half is filled and the rest stays NUL: "abc" gives 6 bytes,
			// three letters and three NULs.
			char[] buffer = new char[length];
			COM.MoveMemory(buffer, pBSTR, length);
			// Padding and embedded NULs become spaces, and trim strips spaces from the ends, so
			// "abc" comes back as "abc"; leading or trailing spaces in the original are lost as
			// well.
			for(int i=0;i<buffer.length;i++) {
				if(buffer[i] == '\0')
					buffer[i] = ' ';
			}
			return String.valueOf(buffer, 0, length).trim();
		}
		return ""; //$NON-NLS-1$
	}
	public static String GUIDToString(GUID guid){
		int[] ppsz = new int[1];	
		// StringFromCLSID allocates the text in task memory, and every return path below frees it
		// with CoTaskMemFree.
		COM.StringFromCLSID(guid, ppsz);
		int hMem = ppsz[0];
		// Rounds the block size down to a whole number of TCHARs; an empty block returns the empty
		// string.
		int size = COM.GlobalSize(hMem) / TCHAR.sizeof * TCHAR.sizeof;
		if (size == 0) {
			COM.CoTaskMemFree(hMem);
			return ""; //$NON-NLS-1$
		}
		
		TCHAR buffer = new TCHAR(0, size / TCHAR.sizeof);
		// A failed lock also frees the memory and returns the empty string.
		int ptr = COM.GlobalLock(hMem);
		if (ptr == 0) {
			COM.CoTaskMemFree(hMem);
			return ""; //$NON-NLS-1$
		}
		try {
			COM.MoveMemory(buffer, ptr, size);
			// Reads up to the first NUL, so spare bytes in the block are ignored.
			return buffer.toString(0, buffer.strlen());
		} finally {
			COM.GlobalUnlock(hMem);
			COM.CoTaskMemFree(hMem);
		}
	}

	/**
	 * Each constant is parsed once during class initialisation and is null if its string fails to
	 * parse.
	 */
	public static final GUID DIIDHTMLDocumentEvents2 = IIDFromString("{3050F613-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIIDHTMLElementEvents2 = IIDFromString("{3050F60F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public static final GUID IIDIHTMLElement2 = IIDFromString("{3050F434-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLTxtRange = IIDFromString("{3050F220-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLControlRange = IIDFromString("{3050F29C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLEventObj = IIDFromString("{3050F48B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLTextContainer = IIDFromString("{3050F230-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLDOMNode = IIDFromString("{3050F5DA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLDocument2 = IIDFromString("{332C4425-26CB-11D0-B483-00C04FD90119}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLElement = IIDFromString("{3050F1FF-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLBodyElement = IIDFromString("{3050F1D8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLButtonElement = IIDFromString("{3050F2BB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLInputElement = IIDFromString("{3050F5D2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLInputButtonElement = IIDFromString("{3050F2B2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLElementCollection = IIDFromString("{3050F21F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID IIDIHTMLAttributeCollection = IIDFromString("{3050F4C3-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	/* behavior interfaces */
	public static final GUID IIDIElementBehavior = IIDFromString("{3050F425-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementBehaviorFactory = IIDFromString("{3050F429-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementBehaviorSiteOM2 = IIDFromString("{3050F659-98B5-11CF-BB82-00AA00BDCE0B}");

	/* element namespace interfaces */
	public static final GUID IIDIElementNamespace = IIDFromString("{3050F671-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementNamespaceFactory = IIDFromString("{3050F672-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementNamespaceFactory2 = IIDFromString("{3050F805-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementNamespaceFactoryCallback = IIDFromString("{3050F7FD-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIElementNamespaceTable = IIDFromString("{3050F670-98B5-11CF-BB82-00AA00BDCE0B}");

	/* painter interfaces */
	public static final GUID IIDIHTMLPainter = IIDFromString("{3050F6A6-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIHTMLPaintSite = IIDFromString("{3050F6A7-98B5-11CF-BB82-00AA00BDCE0B}");

	public static final GUID IIDIHTMLEditHost = IIDFromString("{3050F6A0-98B5-11CF-BB82-00AA00BDCE0B}");
	
	/* Table Object IHTMLTable/ IHTMLTableCell IHTMLTableRow */
	public static final GUID IIDIHTMLTableCell = IIDFromString("{3050F23D-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIHTMLTable = IIDFromString("{3050F21E-98B5-11CF-BB82-00AA00BDCE0B}");
	public static final GUID IIDIHTMLTableRow = IIDFromString("{3050F23C-98B5-11CF-BB82-00AA00BDCE0B}");

	public static final GUID CGID_MSHTML = IIDFromString("{DE4BA900-59CA-11CF-9592-444553540000}");
}
