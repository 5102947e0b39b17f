/*
 * Displays one env-entry node as four fields: name, type, value and description. create() lays out
 * the label and field pairs in a group and disables all of them. setModel then copies the value of
 * the first child element with each of four names into the matching widget and enables the
 * widgets. Until setModel is called, the form shows empty, disabled fields.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.NodeTreeModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class EnvEntryDetail extends GridComposite {

	private NodeTreeModel model = null;

	/** Text操作ハンドラ */
	private TextActionHandler textActionHandler = null;

	private Text  txtName;
	private Text  txtValue;
	private Text txtDescription;
	private Combo cmbType;

	/**
	 * コンストラクタ
	 *
	 * @param parent 親 Composite
	 */
	public  EnvEntryDetail(Composite parent) {
		super(parent, 1, 0, 0);
		//---- 画面生成
		create();
	}

	/**
	 * コンストラクタ
	 *
	 * @param parent2 親 Composite
	 */
	public EnvEntryDetail(Composite parent2, NodeTreeModel model2, TextActionHandler actionHandler) {
		super(parent2, 1, 0, 0);
		setTextActionHandler(actionHandler);
		//---- 画面生成
		create();
	}

	/**
	 * EnvEntry Detailエディタを構築するためのメソッドです.<br>
	 */
	private void create() {

		// 【手順1】詳細グループを作成します.
		Group group = CompositeFactory.getGroup(this, SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.env_entry.list.detail"), 300, 310,
				new GridLayout(2, false));

		// BEGINNING alignment keeps the group at the top of its cell instead of centring it
		// vertically.
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.BEGINNING;
		group.setLayoutData(gridData);


			// 【手順2】「プロパティ」を表すラベルを作成します.
			CompositeFactory.getLabel(group, SWT.NONE,SettingPlugin.getResourceString("editor.env_entry.name"), 100, 15);

			// 【手順3】プロパティ編集テキストを作成します.
			txtName = CompositeFactory.getText(group, SWT.BORDER, "", 160, 15);

			// 【手順5】「型」を表すラベルを作成します.
			CompositeFactory.getLabel(group, SWT.NONE,SettingPlugin.getResourceString("editor.env_entry.type"), 100, 15);

			// 【手順6】「型」のコンボボックスを作成します.
			cmbType = new Combo(group, SWT.READ_ONLY);
			// The type combo is read-only, so only the items from the editor.env_entry.type.list
			// resource list can be chosen.
			cmbType.setItems(SettingPlugin.getResourceList("editor.env_entry.type.list", false));

			// 【手順7】「値」を表すラベルを作成します.
			CompositeFactory.getLabel(group, SWT.NONE,SettingPlugin.getResourceString("editor.env_entry.value"), 100, 15);

			// 【手順8】値編集テキストを作成します.
			txtValue = CompositeFactory.getText(group, SWT.BORDER, "", 160, 15);

			// 【手順9】「説明」を表すラベルを作成します.
			CompositeFactory.getLabel(group, SWT.NONE,SettingPlugin.getResourceString("editor.env_entry.description"), 100, 15);

			// 【手順10】説明編集テキストを作成します.
			txtDescription = CompositeFactory.getText(group, SWT.BORDER, "", 160, 15);
		// The fields stay disabled until setModel loads a node into them.
		txtName.setEnabled(false);
		cmbType.setEnabled(false);
		txtValue.setEnabled(false);
		txtDescription.setEnabled(false);

	}

	/**
	 * NodeTreeModel を取得します.
	 *
	 * @return NodeTreeModel
	 */
	public NodeTreeModel getModel() {
		return model;
	}

	/**
	 *
	 * TextActionHandler を取得します.
	 *
	 * @return TextActionHandler
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 *
	 * NodeTreeModel を設定します.
	 *
	 * @param model NodeTreeModel
	 */
	public void setModel(NodeTreeModel model) {
		this.model = model;
		// model must not be null, and it needs at least one child element named env-entry-name,
		// env-entry-type, env-entry-value and description. Otherwise the [0] access or the call on
		// model throws.
		txtName.setText(model.selectChildElement("env-entry-name")[0].getValue());
		// On a read-only SWT Combo, setText selects an item only if the text matches one of its
		// items exactly; any other value leaves the current selection unchanged.
		cmbType.setText(model.selectChildElement("env-entry-type")[0].getValue());
		txtValue.setText(model.selectChildElement("env-entry-value")[0].getValue());
		txtDescription.setText(model.selectChildElement("description")[0].getValue());
		// The fields are enabled only after all four values have loaded, so a throwing lookup
		// leaves the form disabled.
		txtName.setEnabled(true);
		cmbType.setEnabled(true);
		txtValue.setEnabled(true);
		txtDescription.setEnabled(true);
	}

	/**
	 * TextActionHandler を設定します.
	 *
	 * @param textActionHandler
	 *            TextActionHandler
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}
}
