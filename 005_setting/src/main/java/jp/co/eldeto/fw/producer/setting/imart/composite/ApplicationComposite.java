/*
 * Builds the application-settings page: a title bar over a tab folder with client, HTTP, SMTP and
 * script tabs, each holding groups of label-and-widget rows. The constructor stores the shared
 * IntramartModel and TextActionHandler and then calls create(), which builds the folder and calls
 * one private builder per tab. Each builder returns its own composite, and that composite becomes
 * the tab's control. Every input widget is handed to a WidgetWrapper with a node reached from
 * model.getPlatformModel().getServiceModel().getApplicationModel() and a property key, and every
 * Text is also added to the TextActionHandler.
 */
package jp.co.eldeto.fw.producer.setting.imart.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class ApplicationComposite extends GridComposite {

	/**
	 * Root of the settings model tree; each builder walks down from it to the node a widget is
	 * bound to.
	 */
	protected IntramartModel model;
	/**
	 * Shared handler for global edit actions; each Text made here is added to it so cut, copy,
	 * paste and the like reach that field while it has focus.
	 */
	protected TextActionHandler textActionHandler;

	/**
	 * Fields are assigned before create() runs because the builders read both of them; calling
	 * create() first would dereference null fields.
	 */
	public ApplicationComposite(Composite parent,
							    TextActionHandler textActionHandler,
								IntramartModel model) {
		super(parent, 1, 0, 0);
		
		this.model               = model;
		this.textActionHandler = textActionHandler;
		create();
	}

	private void create() {
		// System colors belong to the Display, so this Color is shared and must not be disposed
		// here.
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		// タイトル
		new TitleBar( this, 
					  SettingPlugin.getResourceString( "editor.imart.application.title" ) );
		
		GridComposite settingComp = new GridComposite( this, 1, 10, 5 );
		// Each tab composite is built with folder as its parent, not settingComp, because SWT
		// requires a CTabItem's control to be a child of its folder.
		CTabFolder folder = new CTabFolder( settingComp, SWT.FLAT | SWT.BORDER | SWT.TOP );
		GridData layoutData = new GridData();
		// Fixed 500 by 250 hint for the folder; the groups inside use a 470 width hint so they fit
		// within it.
		layoutData.widthHint  = 500;
		layoutData.heightHint = 250;
		folder.setLayoutData( layoutData );
		folder.setBackground( White );

		// クライアント接続設定
		CTabItem clientTab = new CTabItem( folder, SWT.NONE);
		clientTab.setText( SettingPlugin.getResourceString( "editor.imart.application.client.title" ) );
		// Tabs appear in creation order (client, HTTP, SMTP, script), so moving one of these
		// blocks reorders the tabs.
		clientTab.setControl( createClientComposite( folder ) );

		// HTTP通信設定
		CTabItem httpTab = new CTabItem( folder, SWT.NONE);
		httpTab.setText( SettingPlugin.getResourceString( "editor.imart.application.http.title" ) );
		httpTab.setControl( createHttpComposite( folder) );

		// メール送信設定
		CTabItem smtpTab = new CTabItem( folder, SWT.NONE);
		smtpTab.setText( SettingPlugin.getResourceString( "editor.imart.application.smtp.title" ) );
		smtpTab.setControl( createSmtpComposite( folder) );

		// スクリプト設定
		CTabItem scriptTab = new CTabItem( folder, SWT.NONE);
		scriptTab.setText( SettingPlugin.getResourceString( "editor.imart.application.script.title" ) );
		scriptTab.setControl( createScriptComposite( folder) );

		// Selects the client tab so its page is the one shown when the page opens.
		folder.setSelection( clientTab );
	}
	
	/**
	 * Builds the script tab: one group with a single row pairing a label with a read-only boolean
	 * combo, bound on the application node under the key javascript-warning-trace.
	 */
	private Control createScriptComposite(Composite comp ) {
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		GridComposite settingComp = new GridComposite( comp, 1, 10, 10);
		// FILL_BOTH lets the tab page take the folder's whole client area instead of shrinking to
		// its content.
		GridData layoutData = new GridData( GridData.FILL_BOTH );
		settingComp.setLayoutData( layoutData );
		
		Group createGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );

		// スクリプトオプションのグループ
		createGroup.setBackground( White );
		createGroup.setText( SettingPlugin.getResourceString( "editor.imart.application.script.option.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 470;
		// The height is a fixed hint sized for one row; in this file three rows get 80 and four
		// rows get 120, so adding a row here means raising the hint or the row may be cut off.
		layoutData.heightHint = 35;
		createGroup.setLayoutData( layoutData );

		// Two columns of unequal width: a label fills column one and the next widget fills column
		// two, so labels and widgets must be created in alternating pairs to stay on the same row.
		GridLayout gridLayout = new GridLayout( 2, false );
		createGroup.setLayout( gridLayout );

		// JavaScript警告トレースの欄
		Label createLabel = new Label( createGroup, SWT.NONE );
		createLabel.setBackground( White );
		createLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.script.option.warning.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		createLabel.setLayoutData( layoutData );
		
		// JavaScript警告トレースのコンボボックス
		Combo createCombo = new Combo( createGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		createCombo.setLayoutData( layoutData );
		// READ_ONLY means the user can only pick one of these items, not type free text.
		createCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( createCombo,
						   model.getPlatformModel().getServiceModel().getApplicationModel(),
						   "javascript-warning-trace" );	

		// Becomes the script tab's control in create().
		return settingComp;
	}

	/**
	 * Builds the SMTP tab as two groups stacked in settingComp: the server group binds a host text
	 * field and the option group binds a mailbox-check combo, both on the application node's SMTP
	 * server model.
	 */
	private Control createSmtpComposite(Composite comp ) {
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		GridComposite settingComp = new GridComposite( comp, 1, 10, 10);
		GridData layoutData = new GridData( GridData.FILL_BOTH );
		settingComp.setLayoutData( layoutData );
		
		Group createGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );

		// SMTPサーバのグループ
		createGroup.setBackground( White );
		createGroup.setText( SettingPlugin.getResourceString( "editor.imart.application.smtp.server.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 470;
		layoutData.heightHint = 35;
		createGroup.setLayoutData( layoutData );

		GridLayout gridLayout = new GridLayout( 2, false );
		createGroup.setLayout( gridLayout );

		// SMTPサーバアドレスの欄
		Label createLabel = new Label( createGroup, SWT.NONE );
		createLabel.setBackground( White );
		createLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.smtp.server.address.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		createLabel.setLayoutData( layoutData );
		
		// SMTPサーバアドレスのテキストボックス
		Text createText = new Text( createGroup, SWT.BORDER );
		createText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 150;
		layoutData.heightHint = 15;
		createText.setLayoutData( layoutData );

		// バインディング
		new WidgetWrapper( createText,
						   model.
						   getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getSmtpServerModel(),
						   "host" );	
		// テキストへのアクションの設定
		textActionHandler.addText(createText);

		// SMTPオプションのグループ
		createGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );
		// createGroup, createLabel and gridLayout are reassigned for the second group; the first
		// group's widgets remain children of settingComp, so losing the references does not remove
		// them.
		createGroup.setBackground( White );
		createGroup.setText( SettingPlugin.getResourceString( "editor.imart.application.smtp.option.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 470;
		layoutData.heightHint = 35;
		createGroup.setLayoutData( layoutData );

		gridLayout = new GridLayout( 2, false );
		createGroup.setLayout( gridLayout );

		// メールボックスチェックの欄
		createLabel = new Label( createGroup, SWT.NONE );
		createLabel.setBackground( White );
		createLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.smtp.option.check.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		createLabel.setLayoutData( layoutData );
		
		// メールボックスチェックのコンボボックス
		Combo createCombo = new Combo( createGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		createCombo.setLayoutData( layoutData );
		createCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( createCombo,
						   model.
						   getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getSmtpServerModel(),
						   "mailbox-check" );	

		return settingComp;
	}

	/**
	 * Builds the HTTP tab: one group of four label/text rows, bound in order to the accept query
	 * length node (max), the accept node (queue), the synchronized query length node (min) and the
	 * synchronized node (queue).
	 */
	private Control createHttpComposite(Composite comp ) {
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		GridComposite settingComp = new GridComposite( comp, 1, 10, 10);
		GridData layoutData = new GridData( GridData.FILL_BOTH );
		settingComp.setLayoutData( layoutData );
		
		Group httpGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );

		// HTTPリクエストのグループ
		httpGroup.setBackground( White );
		httpGroup.setText( SettingPlugin.getResourceString( "editor.imart.application.http.request.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 470;
		// 120 pixels for four 15-pixel rows; the row count and this hint must change together.
		layoutData.heightHint = 120;
		httpGroup.setLayoutData( layoutData );

		GridLayout gridLayout = new GridLayout( 2, false );
		httpGroup.setLayout( gridLayout );

		// クエリ長の欄
		Label sLabel = new Label( httpGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.http.request.query_length.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// クエリ長のテキストボックス
		Text sText = new Text( httpGroup, SWT.BORDER );
		sText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		sText.setLayoutData( layoutData );
		
		new WidgetWrapper( sText,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getHttpModel().
						   getAcceptModel().
						   getQueryModel().
						   getLengthModel(),
						   "max" ); 	

		// テキストへのアクションの設定
        textActionHandler.addText(sText);

		// アクセスキューの欄
		sLabel = new Label( httpGroup, SWT.NONE );
		// sLabel and sText are reused for each row; the previous widgets stay in httpGroup as its
		// children.
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.http.request.access_queue.labe" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// アクセスキューのテキストボックス
		sText = new Text( httpGroup, SWT.BORDER );
		sText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		sText.setLayoutData( layoutData );

		// The key queue is used again below on the synchronized node; the node passed, not the
		// key, keeps the two fields apart.
		new WidgetWrapper( sText,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getHttpModel().
						   getAcceptModel(),
						   "queue" );	

		// テキストへのアクションの設定
        textActionHandler.addText(sText);

		// 最大クエリの欄
		sLabel = new Label( httpGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.http.request.max_query.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// 最大クエリのテキストボックス
		sText = new Text( httpGroup, SWT.BORDER );
		sText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		sText.setLayoutData( layoutData );
		
		new WidgetWrapper( sText,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getHttpModel().
						   getSynchronizedModel().
						   getQueryModel().
						   getLengthModel(),
						   "min" ); 	

		// テキストへのアクションの設定
        textActionHandler.addText(sText);

		// キューの欄
		sLabel = new Label( httpGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.http.request.queue.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// キューのテキストボックス
		sText = new Text( httpGroup, SWT.BORDER );
		sText.setBackground( White );
		layoutData = new GridData();
		layoutData.widthHint  = 100;
		layoutData.heightHint = 15;
		sText.setLayoutData( layoutData );
		
		new WidgetWrapper( sText,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel().
						   getHttpModel().
						   getSynchronizedModel(),
						   "queue" );	

		// テキストへのアクションの設定
        textActionHandler.addText(sText);

		return settingComp;
	}

	/**
	 * Builds the client tab: one group of three label/combo rows, each combo offering the boolean
	 * list and bound straight on the application node under its own key (session-auto-keep,
	 * popup-window, tree-view).
	 */
	private Composite createClientComposite(Composite comp) {
		final Color White = this.getDisplay().getSystemColor( SWT.COLOR_WHITE );

		GridComposite settingComp = new GridComposite( comp, 1, 10, 10);
		GridData layoutData = new GridData( GridData.FILL_BOTH );
		settingComp.setLayoutData( layoutData );
		
		Group interfaceGroup = new Group( settingComp, SWT.SHADOW_ETCHED_IN );

		// クライアントとのインターフェースのグループ
		interfaceGroup.setBackground( White );
		interfaceGroup.setText( SettingPlugin.getResourceString( "editor.imart.application.client.interface.title" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 470;
		// 80 pixels for three rows.
		layoutData.heightHint = 80;
		interfaceGroup.setLayoutData( layoutData );

		GridLayout gridLayout = new GridLayout( 2, false );
		interfaceGroup.setLayout( gridLayout );

		// セッションの自動保持の欄
		Label sLabel = new Label( interfaceGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.client.interface.session.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// セッションの自動保持のコンボボックス
		Combo sCombo = new Combo( interfaceGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		sCombo.setLayoutData( layoutData );

		sCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( sCombo,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel(),
						   "session-auto-keep" );	

		// ポップアップウィンドウの欄
		sLabel = new Label( interfaceGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.client.interface.popup.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// ポップアップウィンドウのコンボボックス
		sCombo = new Combo( interfaceGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		sCombo.setLayoutData( layoutData );

		sCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( sCombo,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel(),
						   "popup-window" );	

		// ツリー表示の欄
		sLabel = new Label( interfaceGroup, SWT.NONE );
		sLabel.setBackground( White );
		sLabel.setText( SettingPlugin.getResourceString( "editor.imart.application.client.interface.tree.label" ) );
		layoutData = new GridData();
		layoutData.widthHint  = 200;
		layoutData.heightHint = 15;
		sLabel.setLayoutData( layoutData );
		
		// ツリー表示のコンボボックス
		sCombo = new Combo( interfaceGroup, SWT.READ_ONLY );
		layoutData = new GridData();
		layoutData.widthHint  = 50;
		layoutData.heightHint = 15;
		sCombo.setLayoutData( layoutData );

		sCombo.setItems( SettingPlugin.getResourceList( "editor.imart.util.boolean.list", false ) );

		// バインディング
		new WidgetWrapper( sCombo,
						   model.getPlatformModel().
						   getServiceModel().
						   getApplicationModel(),
						   "tree-view" );	

		return settingComp;
	}
}
