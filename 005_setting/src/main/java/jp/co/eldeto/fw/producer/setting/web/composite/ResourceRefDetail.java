/*
 * Shows one entry's name, type, value and description in a labelled group. The widgets stay
 * disabled until a model is supplied. `create()` builds all four widgets from `CompositeFactory`
 * helpers and resource texts. `setModel` stores a `NodeTreeModel`, copies the first match of the
 * `env-entry-name`, `env-entry-type`, `env-entry-value` and `description` child elements into the
 * widgets, and enables them. The model is attached only through `setModel`.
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

/**
 * Resource Ref の詳細表示用コンポジットです。
 */
public class ResourceRefDetail extends GridComposite
{
    //------------------------------------------------------------------------
    // 属性
    //------------------------------------------------------------------------
    // Model
    private NodeTreeModel     model           = null;

    // TextActionHandler
    private TextActionHandler
                            textActionHandler = null;

    /**
     * Builds the disabled widgets with no model and no action handler. Both stay `null` until
     * their setters are called.
     */
    public ResourceRefDetail( Composite parent ){
        super( parent, 1, 0, 0 );
        create();
    }

    /**
     * コンストラクタです。
     * @param parent Compositeオブジェクトです。
     */
    public ResourceRefDetail( Composite parent, NodeTreeModel model, TextActionHandler textActionHandler ){
        // Only the handler is stored here. `create()` then builds the same disabled widgets as the
        // other constructor.
        super( parent, 1, 0, 0 );
        this.setTextActionHandler(textActionHandler);
        create();
    }
    //==================================================================================
    // 初期化
    //==================================================================================
    private Text txtName, txtValue, txtDescription;
    /**
     * These widget fields are filled by `create()`, which each constructor calls. So `setModel`
     * always finds them created.
     */
    private Combo cmbType;
    /**
     * 作成用の処理です。
     */
    private void create(){

        // The two-column `GridLayout` puts each label and its input field on one row.
        Group grp = CompositeFactory.getGroup( this, SWT.SHADOW_ETCHED_IN, SettingPlugin.getResourceString("editor.env_entry.list.detail"), 300, 310, new GridLayout(2, false));

        GridData gridData = new GridData();
        // Keeps the group at the top of its cell instead of centring it vertically.
        gridData.verticalAlignment = SWT.BEGINNING;
        grp.setLayoutData( gridData );

        CompositeFactory.getLabel( grp, SWT.NONE, SettingPlugin.getResourceString("editor.env_entry.name"), 100, 15);
        this.txtName = CompositeFactory.getText( grp, SWT.BORDER, "", 160, 15);

        CompositeFactory.getLabel( grp, SWT.NONE, SettingPlugin.getResourceString("editor.env_entry.type"), 100, 15);
        // A read-only combo whose choices come from the `editor.env_entry.type.list` resource
        // list.
        this.cmbType = new Combo( grp, SWT.READ_ONLY );
        this.cmbType.setItems(SettingPlugin.getResourceList("editor.env_entry.type.list", false));

        CompositeFactory.getLabel( grp, SWT.NONE, SettingPlugin.getResourceString("editor.env_entry.value"), 100, 15);
        this.txtValue = CompositeFactory.getText( grp, SWT.BORDER, "", 160, 15);

        CompositeFactory.getLabel( grp, SWT.NONE, SettingPlugin.getResourceString("editor.env_entry.description"), 100, 15);
        this.txtDescription = CompositeFactory.getText( grp, SWT.BORDER, "", 160, 15);

        // The fields stay disabled until `setModel` supplies values.
        this.txtName.setEnabled(false);
        this.cmbType.setEnabled(false);
        this.txtValue.setEnabled(false);
        this.txtDescription.setEnabled(false);
    }

    //==================================================================================
    // getter / setter
    //==================================================================================
    public NodeTreeModel getModel(){
        return this.model;
    }
    public TextActionHandler getTextActionHandler(){
        return this.textActionHandler;
    }

    public void setModel( NodeTreeModel model ){
        this.model = model;
        // `[0]` takes the first matching child. If no `env-entry-name` child exists, the empty
        // array throws `ArrayIndexOutOfBoundsException`. The same holds for the three lines below.
        this.txtName.setText(model.selectChildElement("env-entry-name")[0].getValue());
        // On a read-only SWT `Combo`, `setText` is ignored unless the value is one of the combo's
        // items.
        this.cmbType.setText(model.selectChildElement("env-entry-type")[0].getValue());
        this.txtValue.setText(model.selectChildElement("env-entry-value")[0].getValue());
        this.txtDescription.setText(model.selectChildElement("description")[0].getValue());

        // The fields are enabled only after all four values were copied in.
        this.txtName.setEnabled(true);
        this.cmbType.setEnabled(true);
        this.txtValue.setEnabled(true);
        this.txtDescription.setEnabled(true);
    }
    public void setTextActionHandler( TextActionHandler textActionHandler ){
        this.textActionHandler = textActionHandler;
    }

}
