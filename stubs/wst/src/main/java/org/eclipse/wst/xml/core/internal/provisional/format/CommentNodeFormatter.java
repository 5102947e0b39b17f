// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.format.CommentNodeFormatter.
package org.eclipse.wst.xml.core.internal.provisional.format;

public class CommentNodeFormatter extends NodeFormatter {
}
