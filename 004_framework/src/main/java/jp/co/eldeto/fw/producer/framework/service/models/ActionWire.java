/*
 * Connection that behaves as a ForwardWire but uses the id action-wire and its own tooltip. When
 * it starts at a PageModel, it takes its page name and path from that source.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.framework.FwConst;

public class ActionWire extends ForwardWire {

    public static final String ID = "action-wire";


    public ActionWire() {
        super();

        this.setId( ID );
        this.setToolTip( FwConst.ACTION_CONNECTION_SHAPE_NAME );

        // Drops the key and description descriptors inherited from ForwardWire for this wire type.
        this.removeDescriptor( P_ID_KEY );
        this.removeDescriptor( P_ID_DESC );
    }


    @Override
	public String getPageName(){
		if( this.getSource() instanceof PageModel ){
			return ((PageModel)this.getSource()).getPageName();
		}else{
			return super.getPageName();
		}
	}

    @Override
	public String getPagePath(){
		if( this.getSource() instanceof PageModel ){
			return ((PageModel)this.getSource()).getPagePath();
		}else{
			return super.getPagePath();
		}
	}
}
