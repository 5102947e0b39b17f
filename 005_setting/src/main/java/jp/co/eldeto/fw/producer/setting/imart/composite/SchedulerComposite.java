/*
 * Builds the scheduler settings page: a title bar, then one group with two labelled text boxes for
 * load time and check time. Both boxes are handed to WidgetWrappers on the same scheduler model
 * node, reached from the IntramartModel through the platform and service models, with the keys
 * load-time and check-time. Both boxes are also registered with the shared TextActionHandler.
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

public class SchedulerComposite extends GridComposite {

	protected IntramartModel model;
	protected TextActionHandler textActionHandler;
	
	public SchedulerComposite(Composite parent , TextActionHandler textActionHandler , IntramartModel model){
		super(parent , 1 , 0 , 0);
		this.model = model;
		this.textActionHandler = textActionHandler;
		// create reads model and textActionHandler, so it comes after the assignments.
		create();
	}
	
	private void create(){
		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		
		new TitleBar(
				this ,
				SettingPlugin.getResourceString("editor.imart.scheduler.title")
			);
		
		Composite border = new GridComposite(this , 1 , 10 , 5);
		
		Group group;
		group = new Group(border , SWT.SHADOW_ETCHED_IN);
		group.setBackground(white);
		group.setText(SettingPlugin.getResourceString("editor.imart.scheduler.batch.title"));
		GridData data = new GridData();
		data.widthHint  = 500;
		// The 60 height hint leaves room for two rows, against 35 for the one-row groups on the
		// other pages.
		data.heightHint = 60;
		group.setLayoutData(data);
		// Two columns, so each label-and-box pair fills one row and the second pair wraps onto a
		// new row.
		group.setLayout(new GridLayout(2 , false));
		
		Label label;
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.scheduler.batch.load_time.label"));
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
		// The key names which setting of the scheduler model this box edits; the second box uses
		// the same node with a different key.
		new WidgetWrapper(
				text ,
				model.getPlatformModel().getServiceModel().getSchedulerModel(),
				"load-time"
			);
		this.textActionHandler.addText(text);
		
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.scheduler.batch.check_time.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		// The text variable is reused here; the first box stays in the group as its child.
		text = new Text(group , SWT.BORDER);
		text.setBackground(white);
		data = new GridData();
		data.widthHint = 100;
		data.heightHint = 15;
		text.setLayoutData(data);
		new WidgetWrapper(
				text ,
				model.getPlatformModel().getServiceModel().getSchedulerModel(),
				"check-time"
			);
		// Each box is registered separately; a box left out here would not get the global edit
		// actions.
		this.textActionHandler.addText(text);
		
	}
}
