/*
 * Preference page where the user picks a character set for each of three database kinds.
 * createContents fills three combos from the plugin's charset list and preselects the stored
 * values. performOk writes the three texts back through DBExplorerPlugin, and performDefaults puts
 * the default values back into the combos. The combo fields are null until createContents runs, so
 * both performOk and performDefaults need it to have run first.
 */
package jp.co.eldeto.fw.producer.database.explorer.preferences;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 環境設定 DB文字コード設定ページ<br>
 *
 */
public class DBExplorerDBCodePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	/**
	 * Nothing is read from the workbench, because the page takes all its values from
	 * DBExplorerPlugin.
	 */
	public void init(IWorkbench workbench) {}


	/**  ORACLE 文字コードラベル */
	private Label	oracleCodeLabel = null;
	/**  DB2 文字コードラベル */
	private Label	db2CodeLabel = null;
	/**  POSTGRES 文字コードラベル */
	private Label	postgresCodeLabel = null;
	/**  ORACLE 文字コードコンボボックス */
	private Combo oracleCodeCombo = null;
	/**  DB2 文字コードコンボボックス */
	private Combo db2CodeCombo = null;
	/**  POSTGRES 文字コードコンボボックス */
	private Combo postgresCodeCombo = null;


	public DBExplorerDBCodePreferencePage(){
		 super();
		 setDescription( DBExplorerInternational.DataBase_WizardPage_Description);
	 }


	/**************************************************************
	 * 説明: コントロールを生成する
	 *
	 * @param parent 親コンテナ
	 * @return Control 生成されたコントロール
	 **************************************************************/
	protected Control createContents( Composite parent){
		// The two-column grid puts each label beside its combo, so each database kind gets one
		// row.
		Composite composite = new Composite( parent , SWT.NONE);
		final GridLayout gridLayout = new GridLayout( 2, false);
		composite.setLayout( gridLayout);
		final GridData gd = new GridData( GridData.FILL_BOTH);
		composite.setLayoutData( gd);


		// ORACLE
		oracleCodeLabel = new Label( composite, SWT.NULL);
		oracleCodeLabel.setText( DBExplorerInternational.ORACLE_Code_Label);
		oracleCodeLabel.setEnabled( true);

		// DROP_DOWN makes the combo editable, so the user can type a name that is not in the
		// charset list, and getText in performOk returns whatever was typed.
		oracleCodeCombo = new Combo( composite, SWT.DROP_DOWN);
		oracleCodeCombo.setEnabled( true);
		oracleCodeCombo.setItems( DBExplorerPlugin.getCharsets());
		// Passing false loads the current value, while performDefaults passes true to get the
		// default.
		oracleCodeCombo.setText( DBExplorerPlugin.getPreferenceDBOracleCode( false));


		// DB2
		db2CodeLabel = new Label( composite, SWT.NULL);
		db2CodeLabel.setText( DBExplorerInternational.DB2_Code_Label);
		oracleCodeLabel.setEnabled( true);

		db2CodeCombo = new Combo( composite, SWT.DROP_DOWN);
		db2CodeCombo.setEnabled( true);
		db2CodeCombo.setItems( DBExplorerPlugin.getCharsets());
		db2CodeCombo.setText( DBExplorerPlugin.getPreferenceDBDB2Code( false));


		// POSTGRES
		postgresCodeLabel = new Label( composite, SWT.NULL);
		postgresCodeLabel.setText( DBExplorerInternational.POSTGRES_Code_Label);
		postgresCodeLabel.setEnabled( true);

		postgresCodeCombo = new Combo( composite, SWT.DROP_DOWN);
		postgresCodeCombo.setEnabled( true);
		postgresCodeCombo.setItems( DBExplorerPlugin.getCharsets());
		// Each combo gets its own call to getCharsets, so all three lists hold the same entries.
		postgresCodeCombo.setText( DBExplorerPlugin.getPreferenceDBPostgresCode( false));


		return composite;
	}

	/**************************************************************
	 * 説明: [OK] 選択時の処理する<br>
	 *
	 * @return boolean 成功したかどうかを返す
	 **************************************************************/
	public boolean performOk(){
		// The texts are stored as they are, with no check, so an empty or unknown charset name is
		// saved too.
		DBExplorerPlugin.setPreferenceDBDB2Code( db2CodeCombo.getText());
		DBExplorerPlugin.setPreferenceDBOrcaleCode( oracleCodeCombo.getText());
		DBExplorerPlugin.setPreferenceDBPostgresCode( postgresCodeCombo.getText());
		// It always returns true, so the dialog is never held open by this page.
		return true;
	}

	/**************************************************************
	 * 説明: デフォルトの場合
	 *
	 **************************************************************/
	protected void performDefaults(){
		// Only the combos are reset; the defaults reach the store when OK runs performOk.
		db2CodeCombo.setText( DBExplorerPlugin.getPreferenceDBDB2Code( true));
		oracleCodeCombo.setText( DBExplorerPlugin.getPreferenceDBOracleCode( true));
		postgresCodeCombo.setText( DBExplorerPlugin.getPreferenceDBPostgresCode( true));
		super.performDefaults();
	}

}
