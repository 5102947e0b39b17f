// Stand-in for WTP's org.eclipse.jst.jsp.core.internal.java.JSPTranslator: JSP declarations and scriptlets as one Java class.
package org.eclipse.jst.jsp.core.internal.java;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Node;

public class JSPTranslator {
	private final StringBuilder fDeclarations = new StringBuilder();
	private final StringBuilder fService = new StringBuilder();

	public void reset(IDOMNode node, IProgressMonitor monitor) {
		fDeclarations.setLength(0);
		fService.setLength(0);
		Node root = node.getOwnerDocument() == null ? node : node.getOwnerDocument();
		translate(root);
	}

	/**
	 * Only declarations, scriptlets and expressions are carried over; WTP's translator also turns
	 * directives into imports and keeps offset mappings.
	 */
	private void translate(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			String name = c.getNodeName();
			if ("jsp:declaration".equals(name))
				fDeclarations.append(c.getTextContent()).append('\n');
			else if ("jsp:scriptlet".equals(name))
				fService.append(c.getTextContent()).append('\n');
			else if ("jsp:expression".equals(name))
				fService.append("out.print(").append(c.getTextContent()).append(");\n");
			else
				translate(c);
		}
	}

	public String getJavaText() {
		return "public class _JSPServlet {\n" + fDeclarations + "public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {\n"
				+ fService + "}\n}\n";
	}
}
