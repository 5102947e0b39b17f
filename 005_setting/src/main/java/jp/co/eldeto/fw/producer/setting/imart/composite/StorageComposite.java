/*
 * Builds the storage settings panel: a title bar above a white etched group that holds one
 * labelled text field for the storage root. The constructor stores the model and the action
 * handler before it calls create, because create reads both fields. The text field is handed to a
 * WidgetWrapper together with the storage model, reached through the platform and service models,
 * and the property key "file-root". It is also registered with the shared TextActionHandler.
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

public class StorageComposite extends GridComposite
{
	protected IntramartModel model;
	protected TextActionHandler textActionHandler;

	public StorageComposite( Composite parent, TextActionHandler textActionHandler, IntramartModel model )
	{
		super( parent, 1, 0, 0 );

		this.model             = model;
		this.textActionHandler = textActionHandler;

		// create must run after both fields are assigned, because it dereferences model and
		// textActionHandler; calling it earlier would throw NullPointerException.
		create();
	}

	private void create()
	{
		Color white = getDisplay().getSystemColor( SWT.COLOR_WHITE );

		new TitleBar( this
		            , SettingPlugin.getResourceString( "editor.imart.storage.title" ) );

		Composite   composite = new GridComposite( this, 1, 10, 5 );

		Group       group     = new Group(composite, SWT.SHADOW_ETCHED_IN);
		group.setBackground( white );
		group.setText(SettingPlugin.getResourceString("editor.imart.storage.common.title"));

		GridData gd = new GridData();
		// Width and height hints of 500 and 35 size the group for its single row of label and text
		// field.
		gd.widthHint = 500;
		gd.heightHint = 35;
		group.setLayoutData(gd);
		// Two columns keep each label on the same row as, and to the left of, its text field.
		group.setLayout(new GridLayout(2, false));

		// Storage - root
		Label label = new Label(group, SWT.NONE);
		label.setBackground( white );
		label.setText(SettingPlugin.getResourceString("editor.imart.storage.common.root.lable"));
		gd = new GridData();
		gd.widthHint = 200;
		gd.heightHint = 15;
		label.setLayoutData(gd);

		Text txtRoot = new Text(group, SWT.BORDER);
		txtRoot.setBackground( white );
		gd = new GridData();
		gd.widthHint = 100;
		gd.heightHint = 15;
		txtRoot.setLayoutData(gd);

		// Every model on the chain from getPlatformModel to getStorageModel must be non-null here,
		// or building the panel fails.
		new WidgetWrapper( txtRoot, model.getPlatformModel().getServiceModel().getStorageModel(), "file-root" );
		// Registering the field with the TextActionHandler makes the shared edit actions work on
		// it while it has focus.
		textActionHandler.addText( txtRoot );

	}
}
