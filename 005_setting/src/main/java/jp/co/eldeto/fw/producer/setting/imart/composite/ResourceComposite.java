/*
 * Stores the IntramartModel and TextActionHandler it is given, then calls create, whose body adds
 * no child widgets, so the panel holds only what its GridComposite base sets up.
 */
package jp.co.eldeto.fw.producer.setting.imart.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartModel;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.actions.TextActionHandler;

public class ResourceComposite extends GridComposite {

	protected IntramartModel model;
	protected TextActionHandler textActionHandler;
	
	public ResourceComposite(Composite parent , TextActionHandler textActionHandler , IntramartModel model){
		super(parent , 1 , 0 , 0);
		this.model = model;
		this.textActionHandler = textActionHandler;
		create();
	}
	
	private void create(){
	}
}
