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

	public void setData(String data) {
		if (ownerDoc().building || !NodeSupport.inText(this))
			super.setData(data);
		else
			ownerDoc().model.edit(range[0], range[3] - range[0], data, () -> super.setData(data));
	}

	public void setNodeValue(String value) {
		setData(value);
	}
}
