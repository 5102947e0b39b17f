// Stand-in for WTP's org.eclipse.wst.xml.core.internal.document.TextImpl: text (raw source, entities kept) that writes changes to the text.
package org.eclipse.wst.xml.core.internal.document;

public class TextImpl extends org.apache.xerces.dom.TextImpl implements OffsetNode {
	final int[] range = { -1, -1, -1, -1 };

	public TextImpl(DocumentImpl owner, String data) {
		super(owner, data);
	}

	public int[] range() {
		return range;
	}

	public DocumentImpl ownerDoc() {
		return (DocumentImpl) getOwnerDocument();
	}

	/** Xerces' setData, appendData and replaceData all end here. */
	public void setNodeValue(String data) {
		if (ownerDoc().building || !NodeSupport.inText(this))
			super.setNodeValue(data);
		else
			ownerDoc().model.edit(range[0], range[3] - range[0], data, () -> super.setNodeValue(data));
	}
}
