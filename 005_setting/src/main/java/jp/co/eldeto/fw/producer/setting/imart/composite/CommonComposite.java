/*
 * Builds the common-settings page: a title bar above two groups, one choosing the server charset
 * from a read-only combo and one holding a threads text field and a boolean combo. The constructor
 * stores the IntramartModel and TextActionHandler and then calls create(), which reads both, so
 * the fields must be set first. The charset combo is bound on the root model itself, the threads
 * field on the platform network server node and the boolean combo on the platform fail-safe node,
 * each through a WidgetWrapper with a property key.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class CommonComposite extends GridComposite {

	protected IntramartModel model;
	protected TextActionHandler textActionHandler;

	public CommonComposite(Composite parent,
							    TextActionHandler textActionHandler,
								IntramartModel model) {
		super(parent, 1, 0, 0);
		
		this.model               = model;
		this.textActionHandler = textActionHandler;
		create();
	}

	private void create() {
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		// タイトル
		new TitleBar( this, 
					  SettingPlugin.getResourceString( "editor.imart.common.title" ) );
		
		GridComposite settingComp = new GridComposite( this, 1, 10, 5 );
		
		Group charsetGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );
		charsetGroup.setBackground( White );
		charsetGroup.setText( SettingPlugin.getResourceString( "editor.imart.common.charset.title" ) );
		GridData layoutData = new GridData();
		layoutData.widthHint  = 500;
		layoutData.heightHint = 35;
		charsetGroup.setLayoutData( layoutData );
		// Two unequal columns, so each label and the control created right after it share a row.
		GridLayout gridLayout = new GridLayout( 2, false );
		charsetGroup.setLayout( gridLayout );

		Label cLabel = new Label( charsetGroup, SWT.NONE );
		cLabel.setBackground( White );
		cLabel.setText( SettingPlugin.getResourceString( "editor.imart.common.charset.server_charset.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		cLabel.setLayoutData( layoutData );
		
		Combo cCombo = new Combo( charsetGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		cCombo.setLayoutData( layoutData );
		// Choices come from a resource list; READ_ONLY limits the user to picking one of them.
		cCombo.setItems( SettingPlugin.getResourceList( "editor.imart.common.charset.server_charset.list", false ) );

		// バインディング
		new WidgetWrapper( cCombo,
						   model,
						   "server-charset" );	

		// 動作設定
		Group connectorGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );
		connectorGroup.setBackground( White );
		connectorGroup.setText( SettingPlugin.getResourceString( "editor.imart.common.action.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 500;
		// 60 pixels for two rows, against 35 for the one-row charset group above.
		layoutData.heightHint = 60;
		connectorGroup.setLayoutData( layoutData );
		gridLayout = new GridLayout( 2, false );
		connectorGroup.setLayout( gridLayout );
		
		Label tLabel = new Label( connectorGroup, SWT.NONE );
		tLabel.setBackground( White );
		tLabel.setText( SettingPlugin.getResourceString( "editor.imart.common.action.threads.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		tLabel.setLayoutData( layoutData );
		
		Text tText = new Text( connectorGroup, SWT.BORDER );
		tText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		tText.setLayoutData( layoutData );

		new WidgetWrapper( tText,
						   model.getPlatformModel().getNetworkModel().getServerModel(),
						   "threads" );	

		// Only the Text is added to the handler, since the combos here are read-only and take no
		// typed text.
		textActionHandler.addText(tText);

		Label sLabel = new Label( connectorGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.common.action.auto_start.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		Combo sCombo = new Combo( connectorGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		sCombo.setLayoutData( layoutData );
		// Same boolean list as the other settings pages, bound under the key enable on the
		// fail-safe node.
		sCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( sCombo,
						   model.getPlatformModel().getFailSafeModel(),
						   "enable" );	
	}
}
