/*
 * Connection wire drawn in red (RGB 255, 0, 0) with the view-error tooltip text and the id
 * view-error-wire.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class ViewErrorWire extends Wire {
	public static final String ID = "view-error-wire"; //$NON-NLS-1$
	
	public ViewErrorWire() {
		super();
		setId(ViewErrorWire.ID);
		setColor(255,0,0);
		setToolTip(FwConst.VIEW_ERROR_CONNECTION_SHAPE_NAME);
	}
}
