/*
 * Builds the Java VM settings page: a title bar over one three-column group holding an Xms row and
 * an Xmx row, each made of a label, a size text and a unit combo, then rows for the executable and
 * its options. The constructor stores the IntramartModel and TextActionHandler before calling
 * create(), which reads both. All widgets bind through WidgetWrapper to nodes under
 * model.getPlatformModel().getJavaModel().getJavaServerModel(): the Xms and Xmx memory nodes under
 * keys size and unit, and the command node under exefile and option. Every Text is also added to
 * the shared TextActionHandler.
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

public class JavaVMComposite extends GridComposite {

	protected IntramartModel model;
	protected TextActionHandler textActionHandler;

	public JavaVMComposite(Composite parent,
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
					  SettingPlugin.getResourceString( "editor.imart.vm.title" ) );
		
		GridComposite settingComp = new GridComposite( this, 1, 10, 5 );
		Group option = new Group( settingComp, SWT.SHADOW_ETCHED_IN );
		option.setBackground( White );
		option.setText( SettingPlugin.getResourceString( "editor.imart.vm.option.title" ) );
		GridData layoutData = new GridData();
		layoutData.widthHint  = 500;
		layoutData.heightHint = 120;
		option.setLayoutData( layoutData );
		// Three columns: label, size text, unit combo. Each memory row fills exactly three cells,
		// so its widgets must be created in that order.
		GridLayout gridLayout = new GridLayout( 3, false );
		option.setLayout( gridLayout );

		Label oLabel = new Label( option, SWT.NONE );
		oLabel.setBackground( White );
		oLabel.setText( SettingPlugin.getResourceString( "editor.imart.vm.option.xms.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		oLabel.setLayoutData( layoutData );
		
		Text oText = new Text( option, SWT.BORDER );
		oText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		oText.setLayoutData( layoutData );

		new WidgetWrapper( oText,
						   model.getPlatformModel().getJavaModel().
						   getJavaServerModel().
						   getJavaMemoryModel().
						   getJavaMemoryXmsModel(),
						   "size");	
						   
		textActionHandler.addText(oText);

		Combo oCombo = new Combo( option, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 30;
		layoutData.heightHint = 15;
		oCombo.setLayoutData( layoutData );
		// The unit combo binds to the same Xms node as the size text but under key unit, so size
		// and unit are kept as separate properties.
		oCombo.setItems( SettingPlugin.getResourceList( "editor.imart.vm.option.size.list", false ) );

		// バインディング
		new WidgetWrapper( oCombo,
						   model.getPlatformModel().
						   getJavaModel().
						   getJavaServerModel().
						   getJavaMemoryModel().
						   getJavaMemoryXmsModel(),
						   "unit");	

		oLabel = new Label( option, SWT.NONE );
		oLabel.setBackground( White );
		oLabel.setText( SettingPlugin.getResourceString( "editor.imart.vm.option.xmx.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		oLabel.setLayoutData( layoutData );
		
		oText = new Text( option, SWT.BORDER );
		oText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		oText.setLayoutData( layoutData );

		// バインディング
		new WidgetWrapper( oText,
						   model.getPlatformModel().
						   getJavaModel().
						   getJavaServerModel().
						   getJavaMemoryModel().
						   getJavaMemoryXmxModel(),
						   "size");	

		textActionHandler.addText(oText);

		oCombo = new Combo( option, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 30;
		layoutData.heightHint = 15;
		oCombo.setLayoutData( layoutData );
		oCombo.setItems( SettingPlugin.getResourceList( "editor.imart.vm.option.size.list", false ) );

		// バインディング
		new WidgetWrapper( oCombo,
						   model.getPlatformModel().
						   getJavaModel().
						   getJavaServerModel().
						   getJavaMemoryModel().
						   getJavaMemoryXmxModel(),
						   "unit");	

		// This label gets no layout data, so it takes its natural size instead of the 200-pixel
		// hint used by the memory labels.
		oLabel = new Label( option, SWT.NONE );
		oLabel.setBackground( White );
		oLabel.setText( SettingPlugin.getResourceString( "editor.imart.vm.option.java.label" ) );
		
		oText = new Text( option, SWT.BORDER );
		oText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 260;
		layoutData.heightHint = 15;
		// Spanning two columns makes the text take the size and unit cells: label (1) + text (2) =
		// 3, which closes the row; without the span the next label would land in column three.
		layoutData.horizontalSpan = 2;
		oText.setLayoutData( layoutData );
		// バインディング
		new WidgetWrapper( oText,
						   model.getPlatformModel().
						   getJavaModel().
						   getJavaServerModel().
						   getJavaCommandModel(),
						   "exefile");

		textActionHandler.addText(oText);

		oLabel = new Label( option, SWT.NONE );
		oLabel.setBackground( White );
		oLabel.setText( SettingPlugin.getResourceString( "editor.imart.vm.option.parameter.label" ) );

		// Same layout as the executable row above; exefile and option share the command node and
		// are told apart only by key.
		oText = new Text( option, SWT.BORDER );
		oText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 260;
		layoutData.heightHint = 15;
		layoutData.horizontalSpan = 2;
		oText.setLayoutData( layoutData );
		// バインディング
		new WidgetWrapper( oText,
						   model.getPlatformModel().
						   getJavaModel().
						   getJavaServerModel().
						   getJavaCommandModel(),
						   "option");	

		textActionHandler.addText(oText);
	}
}
