// Stand-in for the project's copy of SWT's win32 Variant (a COM VARIANT): holds the Java value of a script value.
package jp.co.eldeto.fw.producer.visualwebeditor.ole;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public class Variant {
	static final short VT_EMPTY = 0, VT_I4 = 3, VT_BSTR = 8, VT_DISPATCH = 9, VT_BOOL = 11, VT_UNKNOWN = 13;

	private final short type;
	private final Object value;

	public Variant(String value) {
		this(VT_BSTR, value);
	}

	public Variant(int value) {
		this(VT_I4, Integer.valueOf(value));
	}

	public Variant(boolean value) {
		this(VT_BOOL, Boolean.valueOf(value));
	}

	public Variant(OleAutomation value) {
		this(VT_DISPATCH, value);
	}

	/** A pointer made by the code: an event handler. */
	public Variant(IDispatch value) {
		this(VT_DISPATCH, Integer.valueOf(value.getAddress()));
	}

	public Variant(IUnknown value) {
		this(VT_UNKNOWN, Integer.valueOf(value.getAddress()));
	}

	Variant(short type, Object value) {
		this.type = type;
		this.value = value;
	}

	public short getType() {
		return type;
	}

	public String getString() {
		return value == null ? null : String.valueOf(value);
	}

	public int getInt() {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? -1 : 0;
		}
		return value instanceof Integer ? ((Integer) value).intValue() : Integer.parseInt(getString().trim());
	}

	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return value instanceof Integer ? ((Integer) value).intValue() != 0 : Boolean.parseBoolean(getString());
	}

	/** The script object; null for a pointer made by the code. */
	public OleAutomation getAutomation() {
		if (type != VT_DISPATCH) {
			SWT.error(SWT.ERROR_CANNOT_GET_ITEM);
		}
		return value instanceof OleAutomation ? (OleAutomation) value : null;
	}

	int getAddress() {
		return value instanceof Integer ? ((Integer) value).intValue() : 0;
	}

	/** Writes the VARIANT to native memory, which this stand-in has none of (OS.GlobalAlloc gives 0). */
	public void getData(int pData) {
	}

	/** Reads the VARIANT back from native memory; none here, so the value stays. */
	public void setData(int pData) {
	}

	public void dispose() {
	}
}
