/*
 * Model node for the "administration" element, with two fixed children: a HostModel and a
 * NetworkModel, created in that order by init. The getters return them typed only as TreeModel.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class AdministrationModel extends TreeModel {
	public final static String ID = "administration";

	private HostModel hostModel;
	private NetworkModel    networkModel;

	public AdministrationModel() {
		super( ID );

		init();
	}

	public AdministrationModel( String id ) {
		super( id );

		init();
	}

	private void init() {
		addChild( hostModel = new HostModel() );
		addChild( networkModel = new NetworkModel() );
	}

	public TreeModel getHostModel() {
		return hostModel;
	}

	public TreeModel getNetworkModel() {
		return networkModel;
	}
}
