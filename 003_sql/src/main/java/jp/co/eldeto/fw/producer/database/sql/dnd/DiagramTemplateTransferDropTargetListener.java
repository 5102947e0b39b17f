/*
 * Handles palette template drops onto a GEF viewer by wrapping each dropped template object in an
 * ElementFactory, which the drop's creation request uses to build the new element.
 */
package jp.co.eldeto.fw.producer.database.sql.dnd;

import jp.co.eldeto.fw.producer.database.sql.tools.ElementFactory;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

public class DiagramTemplateTransferDropTargetListener extends
		TemplateTransferDropTargetListener {
	public DiagramTemplateTransferDropTargetListener(EditPartViewer viewer){
		super(viewer);
	}

	protected CreationFactory getFactory(Object template){
		return new ElementFactory(template);
	}

}
