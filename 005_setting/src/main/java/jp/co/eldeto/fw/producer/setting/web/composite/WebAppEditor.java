/*
 * Builds a form that edits a web application model: display name and description, session timeout,
 * login method and realm name, and large and small icon paths. Each text or combo is bound to a
 * named model property through a WidgetWrapper; the session, login and icon fields are bound to
 * the first child of the matching model class, and create first adds an empty child of that class
 * when none exists. The child model classes are loaded by name once and kept in static fields.
 * After all widgets are bound, the model's children are sorted with an InstanceComparator over
 * WebAppModel.CHILD_MODELS.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.properties.FileSelectionDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.IconModel;
import jp.co.eldeto.fw.producer.setting.web.models.LoginConfigModel;
import jp.co.eldeto.fw.producer.setting.web.models.SessionConfigModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * 
 * Web構成情報を編集するエディタ
 *
 */
public class WebAppEditor extends jp.co.eldeto.fw.producer.core.composite.GridComposite {
	//モデル
	private WebAppModel model = null;
	//テキストアクションハンドラ
	private TextActionHandler textActionHandler = null;
	
	//参照大アイコン
	Text txtLargeIcon;
	//参照小アイコン
	Text txtSmallIcon;
	
	/**
	 * These class caches are shared by all editors; each is set the first time create needs it,
	 * through initClass, and read directly afterwards.
	 */
	static Class sessionConfigModelClass; //モデルクラスのキャッシュ
	static Class loginConfigModelClass; //モデルクラスのキャッシュ
	static Class iconModelClass; //モデルクラスのキャッシュ
	
	/**
	 * 
	 * @param parent Compositeインスタンス
	 * @param model Xmlモデル
	 * @param textActionHandler テキストアクションハンドラ
	 */
	public WebAppEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		
		//代入処理を行う
		setModel(model);
		// Both fields have to be set before create runs, since create reads the model and the text
		// action handler.
		setTextActionHandler(textActionHandler);
		
		//レイアウト生成
		create();
	}
	
	/**
	 * クラス名からクラスを取得する
	 */
	private static Class initClass(String className) {
		// Turns a missing class into the unchecked NoClassDefFoundError so the call can sit inside
		// the cache-filling expressions in create without a try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * レイアウト生成メソッド
	 */
	private void create() {
		{
			//■タイトルバーを作成する
			new TitleBar(this,SettingPlugin.getResourceString("editor.web.title")); //$NON-NLS-1$
		}
		{
			//■コンポジットを作成する
			Composite www = new GridComposite(this, 1, 10, 5);
			
			//webappグループ
			Group group = CompositeFactory.getGroup(www, SWT.SHADOW_ETCHED_IN, 
					SettingPlugin.getResourceString("editor.web.webapp.title"), 500, 60, new GridLayout(2, false)); //$NON-NLS-1$
			{
				//表示名
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.webapp.name"), 100, 15); //$NON-NLS-1$

				// Of the texts in this form, only this display name field is registered with the
				// text action handler.
				Text text = CompositeFactory.getText(group, SWT.BORDER, "", 300, 15); //$NON-NLS-1$
				//テキストアクションハンドラ追加
				textActionHandler.addText(text);
				
				//テキスト変更フィルタ
				new WidgetWrapper(text, model, "display-name"); //$NON-NLS-1$
			}
			{
				//詳細
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.webapp.description")); //$NON-NLS-1$
				Text text = CompositeFactory.getText(group, SWT.BORDER, "", 300, 15); //$NON-NLS-1$
				//テキスト変更フィルタ
				new WidgetWrapper(text, model, "description"); //$NON-NLS-1$
			}
			
			//セッショングループ
			group = CompositeFactory.getGroup(www, SWT.SHADOW_ETCHED_IN,
					SettingPlugin.getResourceString("editor.web.session.title"), 500, 30, new GridLayout(2, false)); //$NON-NLS-1$
			{
				//セッションタイムアウト
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.session.timeout"), 100, 15); //$NON-NLS-1$

				Text text = CompositeFactory.getText(group, SWT.BORDER, "", 50, 15); //$NON-NLS-1$
				// A new SessionConfigModel is added only when the model has none, so the index 0
				// lookup below always finds a child; when several exist, only the first is bound.
				if (model.getChildren(sessionConfigModelClass == null ?  (sessionConfigModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.SessionConfigModel")) : sessionConfigModelClass).length == 0){ //$NON-NLS-1$
					model.addChild(new SessionConfigModel());
				}
				// The cache was filled by the check above, so this repeated expression only reads
				// the stored class.
				new WidgetWrapper(text, model.getChildren(sessionConfigModelClass == null ? (sessionConfigModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.SessionConfigModel")) : sessionConfigModelClass)[0], "session-timeout"); //$NON-NLS-1$
			}
			
			//ログイングループ
			group = CompositeFactory.getGroup(www, SWT.SHADOW_ETCHED_IN, 
					SettingPlugin.getResourceString("editor.web.login.title"), 500, 55, new GridLayout(2, false)); //$NON-NLS-1$
			{
				//認証方式
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.login.method"), 100, 15); //$NON-NLS-1$
				// Read-only, so the authentication method can only be one of the items loaded from
				// the resource list.
				Combo cmb = new Combo(group, SWT.READ_ONLY);
				GridData gd;
				gd = new GridData();
				gd.widthHint = 100;
				gd.heightHint = 15;
				cmb.setLayoutData(gd);
				cmb.setItems(SettingPlugin.getResourceList("editor.web.login.realm.value", true)); //$NON-NLS-1$
				// Ensures a LoginConfigModel child exists before the method combo and realm text
				// are bound to index 0.
				if (model.getChildren(loginConfigModelClass == null ? (loginConfigModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.LoginConfigModel")) : loginConfigModelClass).length == 0){ //$NON-NLS-1$
					model.addChild(new LoginConfigModel());
				}
				new WidgetWrapper(cmb, model.getChildren(loginConfigModelClass == null ?   (loginConfigModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.LoginConfigModel")) : loginConfigModelClass)[0], "auth-method"); //$NON-NLS-1$
				
				//REALM名
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.login.realm"), 100, 15); //$NON-NLS-1$
				Text text = CompositeFactory.getText(group, SWT.BORDER, "", 200, 15); //$NON-NLS-1$
				// Binds to the same LoginConfigModel child as the method combo, so both widgets
				// write to one child.
				new WidgetWrapper(text, model.getChildren(loginConfigModelClass == null ? (loginConfigModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.LoginConfigModel")) : loginConfigModelClass)[0], "realm-name"); //$NON-NLS-1$ //modelは存在する前提で処理する
			}
			
			//アイコングループ
			group = CompositeFactory.getGroup(www, SWT.SHADOW_ETCHED_IN, 
					SettingPlugin.getResourceString("editor.web.icon.title"), 500, 60, new GridLayout(3, false)); //$NON-NLS-1$ //アイコングループ
			{
				//大アイコン
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.icon.large"), 100, 15); //$NON-NLS-1$
				//モデルを生成しておく
				txtLargeIcon = CompositeFactory.getText(group, SWT.BORDER, "", 200, 15); //$NON-NLS-1$
				// Ensures an IconModel child exists so both icon texts can be bound to the first
				// one.
				if(model.getChildren(iconModelClass == null ? (iconModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.IconModel")) : iconModelClass).length == 0){ //$NON-NLS-1$
					model.addChild(new IconModel());
				}
				new WidgetWrapper(txtLargeIcon, model.getChildren(iconModelClass == null ? (iconModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.IconModel")) : iconModelClass)[0], "large-icon"); //modelは存在する前提で処理する //$NON-NLS-1$

				Button btn = CompositeFactory.getButton(group, SWT.FLAT, 
						SettingPlugin.getResourceString("editor.common.button.select"), 50, 20); //$NON-NLS-1$
				// The anonymous listener reaches the text through the txtLargeIcon field;
				// widgetDefaultSelected does nothing.
				btn.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						selectionIconAction(txtLargeIcon);
					}
					public void widgetDefaultSelected(SelectionEvent e) {}
				});

				//小アイコン
				CompositeFactory.getLabel(group, SWT.NONE, 
						SettingPlugin.getResourceString("editor.web.icon.small"), 100, 15); //$NON-NLS-1$
				txtSmallIcon = CompositeFactory.getText(group, SWT.BORDER, "", 200, 15); //$NON-NLS-1$
				// Binds to the same IconModel child as the large icon, under the small-icon
				// property.
				new WidgetWrapper(txtSmallIcon, model.getChildren(iconModelClass == null ? (iconModelClass = initClass("jp.co.eldeto.fw.producer.setting.web.models.IconModel")) : iconModelClass)[0], "small-icon"); //modelは存在する前提で処理する //$NON-NLS-1$
				
				// The button variable is reused; the new listener targets the small icon text.
				btn = CompositeFactory.getButton(group, SWT.FLAT, 
						SettingPlugin.getResourceString("editor.common.button.select"), 50, 20); //$NON-NLS-1$
				btn.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						selectionIconAction(txtSmallIcon);
					}
					public void widgetDefaultSelected(SelectionEvent e) {}
				});
			}
			//最後にモデルのソートを行っておく
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		}
	}
	
	/**
	 * アイコン選択アクション
	 * <br>
	 * @param targetText アイコン選択後の遷移先Textコンポーネント
	 */
	final void selectionIconAction(Text targetText) {
		// Opens a file chooser prefilled with the current text; only an OK result replaces the
		// text, and cancel leaves it unchanged.
		FileSelectionDialog dialog = new FileSelectionDialog(getShell());
		dialog.setFileName(targetText.getText());
		if(dialog.open() == Window.OK){
			targetText.setText(dialog.getFileName());
		}
	}
	
	//============================================================
	//◇Model・その他の読込・更新
	//============================================================
	/**
	 * Web構成情報モデルを返す
	 * <br>
	 * @return Web構成情報モデル
	 */
	public WebAppModel getModel() {
		return model;
	}
	
	/**
	 * Web構成情報モデルを設定する
	 * <br>
	 * @param model Web構成情報モデル
	 */
	public void setModel(WebAppModel model) {
		// Only stores the reference: create runs once, from the constructor, so calling this later
		// does not rebind the widgets already built.
		this.model = model;
	}
	
	/**
	 * テキストアクションハンドラを返す
	 * <br>
	 * @return テキストアクションハンドラ
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	
	/**
	 * テキストアクションハンドラを設定する
	 * <br>
	 * @param handler テキストアクションハンドラ
	 */
	public void setTextActionHandler(TextActionHandler handler) {
		// Only stores the handler; the display name text registered during create stays with the
		// handler given at construction.
		this.textActionHandler = handler;
	}
}
