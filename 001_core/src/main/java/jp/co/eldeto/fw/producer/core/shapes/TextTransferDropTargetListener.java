/*
 * Adapts a native drag of the given transfer type to GEF: the listener creates a NativeDropRequest
 * and refreshes it with the raw event data on each update, and the edit part under the cursor
 * receives it.
 */
package jp.co.eldeto.fw.producer.core.shapes;

import jp.co.eldeto.fw.producer.core.shapes.edit.NativeDropRequest;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;

/**
 * 文字列のドロップを NativeDropRequest にして、対象の EditPart に渡すリスナです。
 */
public class TextTransferDropTargetListener extends AbstractTransferDropTargetListener {

	public TextTransferDropTargetListener(EditPartViewer viewer, Transfer xfer) {
		super(viewer, xfer);
	}

	protected Request createTargetRequest() {
		return new NativeDropRequest();
	}

	protected NativeDropRequest getNativeDropRequest() {
		return (NativeDropRequest) getTargetRequest();
	}

	protected void updateTargetRequest() {
		getNativeDropRequest().setData(getCurrentEvent().data);
	}

	protected void handleDragOver() {
		// Forces the copy operation so the drag source keeps its data, then lets the superclass
		// update the target and its feedback.
		getCurrentEvent().detail = DND.DROP_COPY;
		super.handleDragOver();
	}
}
