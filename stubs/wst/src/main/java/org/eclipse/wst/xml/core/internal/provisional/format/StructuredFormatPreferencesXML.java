// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.format.StructuredFormatPreferencesXML.
package org.eclipse.wst.xml.core.internal.provisional.format;

import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;

/**
 * Keeps XML format settings in plain fields; defaults are a tab indent and width 72.
 */
public class StructuredFormatPreferencesXML implements IStructuredFormatPreferences {
	private boolean clearAllBlankLines;
	private String indent = "\t";
	private int lineWidth = 72;
	private boolean splitMultiAttrs;

	public boolean getClearAllBlankLines() { return clearAllBlankLines; }
	public String getIndent() { return indent; }
	public int getLineWidth() { return lineWidth; }
	public boolean getSplitMultiAttrs() { return splitMultiAttrs; }
	public void setClearAllBlankLines(boolean b) { clearAllBlankLines = b; }
	public void setIndent(String s) { indent = s; }
	public void setLineWidth(int w) { lineWidth = w; }
	public void setSplitMultiAttrs(boolean b) { splitMultiAttrs = b; }
}
