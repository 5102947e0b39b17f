/*
 * Shows the state of the stored license and lets the user enter and register a new license code.
 * createContents builds three rows (a status row, an input row with a register button, a message
 * row) and then loads the saved key through initializeValues. Each edit of the code field runs
 * handleEvent, which parses the code and enables the register button only when the code passes the
 * kind, edition, version and deadline checks. Registering re-checks the code through checkLicense
 * and writes it, or an empty value if it is rejected, to the license properties under
 * "core.license". The license_key field carries the key that checkLicense evaluates.
 */
package jp.co.eldeto.fw.producer.core.preferences;

import java.util.Date;
import java.util.Properties;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.OrdinarySpecificItemInfo;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.models.specific.SpecificItemInfo;
import jp.co.eldeto.fw.producer.core.models.specific.SpecificUtil;
import jp.co.eldeto.fw.producer.core.models.specific.TimeLimitSpecificItemInfo;

import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/** ライセンス設定画面クラス */
public class CoreLicensePreferencePage extends PreferencePage implements IWorkbenchPreferencePage , Listener {
	/** 入力フィールドの幅 */
	private static final int TEXT_FIELD_WIDTH = 200;
	/** ライセンスコード */
	private Text license;
	/** 現在の状態 */
	private Label status;
	/** コード入力状態 */
	private Label checkStatus;
	/** 登録ボタン */
	private Button btnReg;
	
	/**
	 * Key that checkLicense evaluates; it comes from the stored properties in initializeValues or
	 * from the code field on register, and is reset to empty when the check fails.
	 */
	private String license_key = "";
	
	/** コンストラクタ。プラグインのPreferenceStoreを設定します。 */
	public CoreLicensePreferencePage() {
		
		// Binds the page to the plugin's preference store so that the inherited store handling
		// uses the same store as doGetPreferenceStore.
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		setPreferenceStore(store);	
	}
	
	/** @see PreferencePage#doGetPreferenceStore() */
	protected IPreferenceStore doGetPreferenceStore() {
		return CorePlugin.getDefault().getPreferenceStore();
		
	}
	
	/** @see PreferencePage#createContents(Composite) */
	protected Control createContents(Composite parent) {
		
		// The Bundle-Version header is parsed and only its major, minor and service components go
		// into the title, so a version such as 1.2.3 with a qualifier appears as "1.2.3".
		String bundleVersion = (String)CorePlugin.getDefault().getBundle().getHeaders().get("Bundle-Version");
		PluginVersionIdentifier version = new PluginVersionIdentifier(bundleVersion);
		String title = "intra-mart  e Builder Ver." + version.getMajorComponent() + "." + version.getMinorComponent() + "." + version.getServiceComponent();
		
		setTitle(title);
		
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		
		// The rows must exist before initializeValues runs, because it writes to status and
		// checkStatus and handleEvent reads the code field and toggles btnReg.
		this.createStatus(composite);
		
		this.createLicense(composite);
		
		this.createCheckStatus(composite);
		
		initializeValues();
		
		return composite;
	}
	
	/**
	 * 現在の状態を表示します。
	 * @param parent
	 */
	private void createStatus(Composite parent) {
		
		// Two-column row with a fixed caption on the left and the status label on the right, which
		// checkLicense fills in.
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 10;
		composite.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gridData);
		
		Label label = new Label(composite,SWT.HORIZONTAL);
		label.setText(CoreConst.CORE_LICENSE_CODE_LABEL);
		
		status = new Label(composite,SWT.HORIZONTAL);
		{
			GridData data = new GridData();
			data.widthHint = TEXT_FIELD_WIDTH;
			status.setLayoutData(data);
		}
	}
	
	/**
	 * ライセンスの設定を行います。
	 * @param parent
	 */
	private void createLicense(Composite parent) {
		
		Composite composite = new Composite(parent,SWT.NONE);
		
		GridLayout gridLayout  = new GridLayout();
		gridLayout.numColumns  = 2;
		composite.setLayout(gridLayout);
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 10;
		composite.setLayoutData(gridData);
		
		// The page itself listens for Modify, so every keystroke reruns handleEvent and refreshes
		// the button state and message.
		license  = new Text( composite , SWT.SINGLE | SWT.BORDER );
		{
			license.addListener(SWT.Modify,this);
			GridData data = new GridData();
			data.widthHint = TEXT_FIELD_WIDTH;
			license.setLayoutData(data);
		}
		
		btnReg  = new Button( composite , SWT.CENTER | SWT.PUSH );
		{
			btnReg.setText(CoreConst.CORE_LICENSE_REGISTER_LABEL);
			btnReg.addListener(SWT.Selection,new Listener() {
				public void handleEvent(Event event) {
					//	登録ボタン押下
					if(license.getText().trim().length() == 0) return;
					license_key = license.getText();
					// A rejected code is stored as an empty value, so a failed registration also
					// clears any previously saved license.
					if(!checkLicense()){
						license_key = "";
					}
					// Changes the loaded license properties and persists them at once; the
					// completion dialog is shown whether or not the code passed.
					Properties prop = CorePlugin.loadLicence();
					prop.setProperty("core.license", license_key);
					CorePlugin.saveLicence();
					// infomation
					MessageDialog.openInformation(
					new Shell(),
	   				CoreConst.PRODUCT_NAME,
					CoreConst.CORE_LICENSE_REGIST_COMPLETE_DESCRIPTION
					);
					
				}
			});
		}
		
	}
	
	/**
	 * コードの入力状態を表示します。
	 * @param parent
	 */
	private void createCheckStatus(Composite parent) {
		
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 20;
		composite.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gridData);
		
		checkStatus  = new Label( composite , SWT.HORIZONTAL );
		checkStatus.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		
	}
	
	/** Initializes states of the controls. */
	private void initializeValues() {
		
		//	ライセンス
		license_key = CorePlugin.loadLicence().getProperty("core.license","");
		//	チェック取得
		checkLicense();
		
		
		// The code field is still empty here, so the handleEvent call below leaves register
		// disabled and clears any message that the parse failure sets.
		checkStatus.setText("");
		
		handleEvent(null);
		
	}
	
	private void storeValues() {
		
		
	}
	
	/** @see IWorkbenchPreferencePage#init(IWorkbench) */
	public void init(IWorkbench workbench) {
		
		// Hides the Restore Defaults and Apply buttons, so changes are persisted only by register
		// or OK.
		super.noDefaultAndApplyButton();
		
	}
	
	/** @see IPreferencePage#performOk() */
	public boolean performOk() {
		
		// storeValues has no body, so OK only saves the license properties as they already are.
		storeValues();
		CorePlugin.saveLicence();
		
		return true;
	}
	
	/** @see PreferencePage#performDefaults() */
	protected void performDefaults() {
		
		super.performDefaults();
		
	}
	
	/**
	 * 現在の設定内容を表示に反映させます。
	 * @return true：成功 false：失敗
	 */
	private boolean checkLicense() {
		
		// Asks CorePlugin to validate license_key against the level-1 editions. A null result or
		// an unrecognised type keeps the trial text and returns false. The status label is always
		// updated as a side effect.
		boolean result = false;
		Object obj = CorePlugin.checkLicense(this.license_key, Specific.EDITION_LEVEL1);
		String res = CoreConst.CORE_LICENSE_TRIAL_VALUE;
		if (obj != null) {
			if (obj instanceof TimeLimitSpecificItemInfo) {
				
				TimeLimitSpecificItemInfo pf = (TimeLimitSpecificItemInfo)obj;
				// The summary is type, serial and deadline joined by hyphens, for example
				// "A-001-D" for type A, serial 001 and deadline D.
				res = pf.getApplicationType() + "-" + pf.getSerialNo() + "-" + pf.getDeadLine();
				result = true;
				
			} else if (obj instanceof OrdinarySpecificItemInfo) {
				
				OrdinarySpecificItemInfo pf = (OrdinarySpecificItemInfo)obj;
				// Kind 5 is marked as a trial license, so its own toString is shown instead of the
				// type, serial and user-count summary.
				if (pf.getSpecificKind() == 5) {
					//	トライアルライセンス
					res = pf.toString();
				} else {
					res = pf.getApplicationType() + "-" + pf.getSerialNo() + "-" + pf.getMaxUser();
				}
				result = true;
			}
		}
		
		status.setText(res);
		
		return result;
	}
	
	/** ライセンスコード入力イベント */
	public void handleEvent(Event event) {
		
		//	登録ボタン使用可否
		boolean enabled = false;
				
		// Checks are applied in this order: the kind and application type must both be allowed, a
		// trial (kind 5) passes without further checks, any other kind must match the plugin
		// version, and kind 3 must also be within its deadline. Any exception, including a parse
		// failure, sets the invalid message.
		try {
			SpecificItemInfo pf = SpecificUtil.analyzeSpecificItemMsg(license.getText());	
			if (Specific.ALLOW_LICENCES.contains(pf.getSpecificKind()) && Specific.EDITION_LEVEL1.contains(pf.getApplicationType())) {
				if(pf.getSpecificKind() == 5){
					//	トライアルライセンス
					enabled = true;
				} else if (CorePlugin.getVersion().equals(pf.getVersion())) {
					
					//	期限チェック
					if (pf.getSpecificKind() == 3) {
						//	期限付きライセンス
						TimeLimitSpecificItemInfo tpf = (TimeLimitSpecificItemInfo) pf;
						Date now = new Date();
						// The deadline is compared in epoch milliseconds with the current time,
						// and a deadline equal to now counts as expired.
						if (tpf.getDeadLineDate() > now.getTime()) {
							//	有効期限内
							enabled = true;
						} else {
							//	有効期限切れ
					      	checkStatus.setText(CoreConst.CORE_LICENSE_STATUS_EXPIRES);
						}
					} else {
						enabled = true;
					}
				} else {
					//	バージョン不正
			      	checkStatus.setText(CoreConst.CORE_LICENSE_STATUS_NOT_VERSION);
				}
			} else {
				//	仕様書が違う
		      	checkStatus.setText(CoreConst.CORE_LICENSE_STATUS_INVALID);
			}
		} catch (Throwable e) {
			//	無効なコード
	      	checkStatus.setText(CoreConst.CORE_LICENSE_STATUS_INVALID);
		}
		
		//	登録ボタン使用可能
		if(enabled == true || license.getText().trim().length() == 0){
			// A valid code or a blank field clears the message, so a message left by an earlier
			// keystroke disappears.
			checkStatus.setText("");
		}
		// The button is disabled for a blank field as well, because enabled stays false when
		// parsing fails.
		btnReg.setEnabled(enabled);
		
	}
	
}
