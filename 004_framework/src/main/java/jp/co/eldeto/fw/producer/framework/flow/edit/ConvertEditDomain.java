/*
 * Edit domain for the convert diagram that turns a released Delete key into detaching every
 * selected wire, while every other key goes to CoreEditDomain's keyUp.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.CoreEditDomain;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

public class ConvertEditDomain extends CoreEditDomain {

    public ConvertEditDomain() {
    }

	public void keyUp(KeyEvent keyEvent, EditPartViewer viewer) {
		if (keyEvent.character == SWT.DEL) {
			// The loop walks a copy, so the list it iterates does not change even if the viewer's
			// selection changes while wires detach.
			List selection = new ArrayList(viewer.getSelectedEditParts());
			for (Iterator iter = selection.iterator(); iter.hasNext();) {
				EditPart element = (EditPart) iter.next();
				// Only wire models are detached and selected shapes are left alone; the Delete key
				// is never passed on to the superclass.
				if (element.getModel() instanceof Wire)
					((Wire) element.getModel()).detach();
			}
		}else {
			super.keyUp(keyEvent, viewer);
		}
	}

}
