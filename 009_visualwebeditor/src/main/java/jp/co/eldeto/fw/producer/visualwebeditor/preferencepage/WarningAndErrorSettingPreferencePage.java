/*
 * Shows four severity settings for syntax checks, each a combo offering the error, warning and
 * ignore labels, and keeps them in a properties file in the plugin directory. The constructor
 * opens that file through a PreferenceStore, creating the file when absent, and installs the store
 * on the page. createContents builds the labels and combos, then initaCombox registers defaults
 * and selects the stored values. performDefaults reselects the registered defaults, and performOk
 * writes the combos' current texts back to the store and saves it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import java.io.IOException;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the severity levels of syntax checks.
 */
public class WarningAndErrorSettingPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    /** File (inside the plugin directory) the settings are stored in */
    private static String SAVEED_FILE = "eldeto.properties";

    /**
     * Keys in the properties file; performOk writes under them, and initaCombox and
     * performDefaults read them.
     */
    private static final String ITEM_COMPLETE = "itemComplete";

    private static final String ITEM_ILLEGAL = "itemIllegal";

    private static final String ITEM_UNKNOW = "itemUnknow";

    private static final String ITEM_REQUIRE = "itemRequired";

    private Combo itemComplete;

    private Combo itemIllegal;

    private Combo itemUnknow;

    private Combo itemRequired;

    /**
     * Backs this page and is also installed with setPreferenceStore. If creating or loading the
     * file fails, it holds only the defaults.
     */
    PreferenceStore preferenceStore;

    public WarningAndErrorSettingPreferencePage() {
        IPath path = null;

        path = Util.getPluginOSPath( VisualEditorPlugin.getDefault() ).append( SAVEED_FILE );
        // The store is bound to the file path before load, so load and the later save in performOk
        // both use that file.
        preferenceStore = new PreferenceStore( path.toString() );
        try {
            // Creating an empty file first lets load succeed on first use instead of failing on a
            // missing file; an empty file yields a store with no values.
            if( !path.toFile().isFile() )
                path.toFile().createNewFile();

            preferenceStore.load();

        } catch( IOException e ) {
            e.printStackTrace();
        }
        this.setPreferenceStore( preferenceStore );
    }

    /**
     * The group has two columns: each heading label takes the left cell with an empty label after
     * it, and each setting row pairs a label with its combo; initaCombox runs last because it
     * needs all four combos.
     */
    @Override
    protected Control createContents( Composite parent ) {
        Composite composite = new Composite( parent , SWT.NONE );

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        composite.setLayout( gridLayout );

        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;

        Group group = new Group( composite , SWT.NONE );
        group.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.group.jsp.syntax" ) );
        group.setLayout( gridLayout );

        Label label;

        GridData gridData = new GridData();

        // Heading rows use a bold 12-point font with indent 10; setting rows are indented 20
        // beneath them.
        label = new Label( group , SWT.BOLD );
        label.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.java.syntax" ) );
        label.setFont( new Font( Display.getDefault() , "Times New Roman" , 12 , SWT.BOLD ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 10;

        label.setLayoutData( gridData );

        // empty cell filling the second column
        label = new Label( group , SWT.NONE );

        label = new Label( group , SWT.NONE );
        label.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.java.syntax.notcomplete" ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 20;

        label.setLayoutData( gridData );

        // The three level labels come from the message bundle and are added in this order, so in
        // every combo index 0 is error, 1 is warning and 2 is ignore, and the text performOk saves
        // is the bundle's label.
        String errorLevel = ImartMessages.getString( "WarningAndErrorSettingPreferencePage.error" );
        String warningLevel = ImartMessages.getString( "WarningAndErrorSettingPreferencePage.warning" );
        String ignoreLevel = ImartMessages.getString( "WarningAndErrorSettingPreferencePage.ignore" );

        itemComplete = new Combo( group , SWT.DEFAULT );
        itemComplete.add( errorLevel );
        itemComplete.add( warningLevel );
        itemComplete.add( ignoreLevel );

        label = new Label( group , SWT.NONE );
        label.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.java.syntax.illegal.argument" ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 20;
        label.setLayoutData( gridData );
        itemIllegal = new Combo( group , SWT.DEFAULT );
        itemIllegal.add( errorLevel );
        itemIllegal.add( warningLevel );
        itemIllegal.add( ignoreLevel );

        label = new Label( group , SWT.NONE );
        label.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.intramart.tag.syntax" ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 10;
        label.setLayoutData( gridData );
        label.setFont( new Font( Display.getDefault() , "Times New Roman" , 12 , SWT.BOLD ) );

        label = new Label( group , SWT.NONE );

        label = new Label( group , SWT.NONE );
        label
                .setText( ImartMessages
                        .getString( "WarningAndErrorSettingPreferencePage.intramart.tag.syntax.unknown.tag" ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 20;
        label.setLayoutData( gridData );
        itemUnknow = new Combo( group , SWT.DEFAULT );

        itemUnknow.add( errorLevel );
        itemUnknow.add( warningLevel );
        itemUnknow.add( ignoreLevel );

        label = new Label( group , SWT.NONE );
        label
                .setText( ImartMessages
                        .getString( "WarningAndErrorSettingPreferencePage.intramart.tag.syntax.require.attribute" ) );
        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 20;
        label.setLayoutData( gridData );

        itemRequired = new Combo( group , SWT.DEFAULT );
        itemRequired.add( errorLevel );
        itemRequired.add( warningLevel );
        itemRequired.add( ignoreLevel );

        // This last heading has no setting rows below it; the following empty label completes its
        // row.
        label = new Label( group , SWT.NONE );

        label.setText( ImartMessages.getString( "WarningAndErrorSettingPreferencePage.javascript.syntax" ) );
        label.setFont( new Font( Display.getDefault() , "Times New Roman" , 12 , SWT.BOLD ) );

        gridData = new GridData();
        gridData.widthHint = 300;
        gridData.horizontalIndent = 10;
        label.setLayoutData( gridData );

        label = new Label( group , SWT.NONE );

        initaCombox();

        return composite;
    }

    public void init( IWorkbench workbench ) {
    }

    /**
     * Registers "Warning" as default for every item and selects the stored levels in the combos.
     */
    private void initaCombox() {
        // Example: if the bundle's warning label equals "Warning", a fresh file selects it in all
        // combos; if it does not, indexOf returns -1, which Combo.select ignores, and the combo
        // stays blank.
        String strItemComplete = "Warning";
        String strItemIllegal = "Warning";
        String strItemUnknow = "Warning";
        String strItemRequired = "Warning";

        // Defaults are registered before reading, so getString returns "Warning" for any key
        // absent from the file.
        preferenceStore.setDefault( ITEM_COMPLETE , strItemComplete );
        preferenceStore.setDefault( ITEM_ILLEGAL , strItemIllegal );
        preferenceStore.setDefault( ITEM_UNKNOW , strItemUnknow );
        preferenceStore.setDefault( ITEM_REQUIRE , strItemRequired );

        // getString gives "" only when the file stores an empty value, as performOk does for a
        // combo with no text; the "Warning" fallback is then used.
        if( !preferenceStore.getString( ITEM_COMPLETE ).equals( "" ) ) {
            strItemComplete = preferenceStore.getString( ITEM_COMPLETE );
        }
        if( !preferenceStore.getString( ITEM_ILLEGAL ).equals( "" ) ) {
            strItemIllegal = preferenceStore.getString( ITEM_ILLEGAL );
        }
        if( !preferenceStore.getString( ITEM_UNKNOW ).equals( "" ) ) {
            strItemUnknow = preferenceStore.getString( ITEM_UNKNOW );
        }
        if( !preferenceStore.getString( ITEM_REQUIRE ).equals( "" ) ) {
            strItemRequired = preferenceStore.getString( ITEM_REQUIRE );
        }
        // A stored value is selected only when it equals one of the combo's items exactly.
        itemComplete.select( itemComplete.indexOf( strItemComplete ) );
        itemIllegal.select( itemIllegal.indexOf( strItemIllegal ) );
        itemUnknow.select( itemIllegal.indexOf( strItemUnknow ) );
        itemRequired.select( itemRequired.indexOf( strItemRequired ) );
    }

 

    @Override
    protected void performApply() {
        super.performApply();
    }

    /**
     * デフォルトのプリファレンスに戻す。
     * String-defaultKey形式でデフォルトを設定しているので.defaultではなく.defaultStringをdefaultに設定している。
    *     
    */
    @Override
    protected void performDefaults() {
        // Reads the defaults registered in initaCombox; the values in the store change only when
        // performOk saves.
        String strItemComplete = preferenceStore.getDefaultString( ITEM_COMPLETE );
        String strItemIllegal = preferenceStore.getDefaultString( ITEM_ILLEGAL );
        String strItemUnknow = preferenceStore.getDefaultString( ITEM_UNKNOW );
        String strItemRequired = preferenceStore.getDefaultString( ITEM_REQUIRE );

        itemComplete.select( itemComplete.indexOf( strItemComplete ) );
        itemIllegal.select( itemIllegal.indexOf( strItemIllegal ) );
        itemUnknow.select( itemIllegal.indexOf( strItemUnknow ) );
        itemRequired.select( itemRequired.indexOf( strItemRequired ) );
    }

  

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    public boolean performOk() {
        // Saves the visible text of each combo, which is one of the bundle's labels, or empty when
        // nothing is selected.
        preferenceStore.setValue( ITEM_COMPLETE , itemComplete.getText() );
        preferenceStore.setValue( ITEM_ILLEGAL , itemIllegal.getText() );
        preferenceStore.setValue( ITEM_UNKNOW , itemUnknow.getText() );
        preferenceStore.setValue( ITEM_REQUIRE , itemRequired.getText() );
        try {
            // On failure the exception is printed, and returning false reports to the preference
            // dialog that the page was not saved.
            preferenceStore.save();
        } catch( IOException e ) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
