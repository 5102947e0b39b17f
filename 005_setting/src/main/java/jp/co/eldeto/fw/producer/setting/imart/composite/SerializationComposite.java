/*
 * Builds the serialization settings page: a title bar, then one two-column group holding a
 * labelled text box for the application lock setting. The box is given to a WidgetWrapper with the
 * key application-lock and the serialization model, which is reached from the IntramartModel
 * through the platform and service models. The box is also registered with the shared
 * TextActionHandler for global edit actions.
 */
package jp.co.eldeto.fw.producer.setting.imart.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class SerializationComposite extends GridComposite {

	protected IntramartModel model;
	protected TextActionHandler textActionHandler;
	public SerializationComposite(Composite parent , TextActionHandler textActionHandler , IntramartModel model){
		super(parent , 1 , 0 , 0);
		this.model = model;
		this.textActionHandler = textActionHandler;
		// create reads both fields, so it runs only after they are set.
		create();
	}
	
	private void create(){
		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		
		new TitleBar(
				this ,
				SettingPlugin.getResourceString("editor.imart.serialization.title")
			);
		
		// The group is placed in this inner composite below the title bar; the inner composite is
		// built with different arguments from the outer one.
		Composite border = new GridComposite(this , 1 , 10 , 5);
		
		Group group;
		group = new Group(border , SWT.SHADOW_ETCHED_IN);
		group.setBackground(white);
		group.setText(SettingPlugin.getResourceString("editor.imart.serialization.lock.title"));
		GridData data = new GridData();
		data.widthHint  = 500;
		data.heightHint = 35;
		group.setLayoutData(data);
		group.setLayout(new GridLayout(2 , false));
		
		Label label;
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.serialization.lock.app_lock.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		Text text;
		text = new Text(group , SWT.BORDER);
		text.setBackground(white);
		data = new GridData();
		data.widthHint = 100;
		data.heightHint = 15;
		text.setLayoutData(data);
		// A null anywhere in the getter chain to the serialization model would throw a
		// NullPointerException during construction.
		new WidgetWrapper(
				text ,
				model.getPlatformModel().getServiceModel().getSerializationModel(),
				"application-lock"
			);
		this.textActionHandler.addText(text);
	}
}
