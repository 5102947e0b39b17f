/*
 * Red error wire like ViewErrorWire, told apart only by its own id.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

public class ViewErrorMappingWire extends ViewErrorWire {
	public static final String ID = "view-error-mapping-wire"; //$NON-NLS-1$
	
	public ViewErrorMappingWire() {
		super();
		setId(ViewErrorMappingWire.ID);
	}
}
