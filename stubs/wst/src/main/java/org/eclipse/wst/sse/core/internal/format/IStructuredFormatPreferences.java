// Stand-in for WTP's org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences.
package org.eclipse.wst.sse.core.internal.format;

public interface IStructuredFormatPreferences {
	boolean getClearAllBlankLines();
	String getIndent();
	int getLineWidth();
	void setClearAllBlankLines(boolean clearAllBlankLines);
	void setIndent(String indent);
	void setLineWidth(int lineWidth);
}
