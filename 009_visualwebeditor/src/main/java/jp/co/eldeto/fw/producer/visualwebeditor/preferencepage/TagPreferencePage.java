/*
 * Lists the tags whose prefix is one of six fixed names in a two-column table with a check box per
 * row, and saves each tag's checked state as a boolean to tagVisiable.properties under the
 * plugin's path when OK is pressed. The constructor chooses the preference store before
 * createContents builds the table from it: the loaded file if it can be read, else the plugin's
 * own store. table, tagList and checkBoxEditors are filled together in createContents and must
 * line up index by index. getMap, performOk and performDefaults read all three, so they assume the
 * controls already exist.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringComparator;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * タグの表示・非表示の選択
 */
public class TagPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    /** タグの選択の設定ファイル名 */
    public static final String TAGVISIABLE_PROPERTY = "tagVisiable.properties";

    private Table table;
    /**
     * Replaced with a new map on every getMap call, so callers never see entries from an earlier
     * call.
     */
    private Map hash = new HashMap();
    /**
     * Filtered, sorted tag names; entry i is the text of table row i and belongs to the check box
     * in checkBoxEditors[i].
     */
    private List tagList;
    /**
     * One editor per table row, each holding a check-box Button in column 1; the listeners and
     * getMap cast getEditor() back to Button.
     */
    private TableEditor[] checkBoxEditors;

    public TagPreferencePage() {
        // Runs before createContents so the store it reads initial states from is already set.
        initailConfig();
        setDescription(IMartDesignerUIMessages.TagPreferencePage_WindowDescription);
    }

    protected Control createContents(Composite parent) {
        // composite 初期化
        Composite composite = new Composite(parent, SWT.NONE);
        // Two grid columns: the table spans both, and the two buttons sit side by side below it.
        composite.setLayout(new GridLayout(2, false));

        // table 初期化
        table = new Table(composite, SWT.BORDER | SWT.V_SCROLL);
        table.setLinesVisible(true);

        TableColumn column1 = new TableColumn(table, SWT.LEFT);
        column1.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column1"));
        column1.setWidth(200);

        TableColumn column2 = new TableColumn(table, SWT.CENTER);
        column2.setWidth(50);
        column2.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column2"));
        table.setHeaderVisible(true);

        // Lets the table fill the spare space in both directions, with a preferred height of 350
        // pixels.
        GridData gd = new GridData();
        gd.heightHint = 350;
        gd.horizontalSpan = 2;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;

        // すべて選択
        table.setLayoutData(gd);
        Button EnableButton = new Button(composite, SWT.NONE);
        EnableButton.setText(IMartDesignerUIMessages.PerferenceConstant_button_enableAll);
        // Indexes checkBoxEditors by row number; this works because the array is sized to tagList
        // and one row is made per tag.
        Listener selectListener = new Listener() {
            public void handleEvent(Event event) {
                TableItem[] items = table.getItems();
                for (int i = 0; i < items.length; i++) {
                    TableEditor editor = checkBoxEditors[i];
                    Button checkbox = (Button)editor.getEditor();
                    checkbox.setSelection(true);
                }
            }
        };
        EnableButton.addListener(SWT.Selection, selectListener);

        // すべて解除
        Button DisableButton = new Button(composite, SWT.NONE);
        DisableButton.setText(IMartDesignerUIMessages.PerferenceConstant_button_disableAll);
        Listener disSelectListener = new Listener() {
            public void handleEvent(Event event) {
                TableItem[] items = table.getItems();
                for (int i = 0; i < items.length; i++) {
                    TableEditor editor = checkBoxEditors[i];
                    Button checkbox = (Button)editor.getEditor();
                    checkbox.setSelection(false);
                }
            }
        };
        DisableButton.addListener(SWT.Selection, disSelectListener);

        tagList = new ArrayList();
        // タグリストをよみとる
        try {
            // Read as parallel lists: prefix entry i belongs to name entry i.
            List tagPrefixList = ActionsFactory.getTagPrefixList();
            List tagNameList = ActionsFactory.getTagNameList();
            // 対象のプレフィックスを持つタグのみ取り込む
            for (int i = 0; i < tagNameList.size(); i++) {
                String tagPrefixName = (String)tagPrefixList.get(i);
                // Case-insensitive match against six prefixes; for example a tag with prefix
                // "IMART" is kept, while a tag with any other prefix is skipped.
                if (!tagPrefixName.equalsIgnoreCase("imtag")
                    && !tagPrefixName.equalsIgnoreCase("imart")
                    && !tagPrefixName.equalsIgnoreCase("jsp")
                    && !tagPrefixName.equalsIgnoreCase("imartj2ee")
                    && !tagPrefixName.equalsIgnoreCase("imarttag")
                    && !tagPrefixName.equalsIgnoreCase("workflow")) {
                    continue;
                }
                tagList.add(tagNameList.get(i));
            }
        } catch (Exception e) {
            // A failure while reading ends the loop but keeps the tags added so far, so the table
            // may show only part of the list.
            e.printStackTrace();
        }
        // ソート
        Collections.sort(tagList, new StringComparator(true));

        // The store chosen by initailConfig, which is either the loaded file or the plugin's
        // store.
        IPreferenceStore store = getPreferenceStore();

        // タグ内容をテーブルに設定
        for (int i = 0; i < tagList.size(); i++) {
            // Rows are added in sorted order, so row i shows tagList entry i.
            TableItem item = new TableItem(table, SWT.NONE);
            String tagName = (String)tagList.get(i);
            item.setText(tagName);
        }

        TableItem[] items = table.getItems();
        checkBoxEditors = new TableEditor[tagList.size()];
        for (int i = 0; i < items.length; i++) {
            TableEditor editor = new TableEditor(table);
            editor.grabHorizontal = true;
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor = new TableEditor(table);
            Button button = new Button(table, SWT.CHECK);
            button.pack();
            // getBoolean returns false for a tag with no stored value and no default, so such
            // boxes start unchecked.
            if (store.getBoolean(items[i].getText())) {
                button.setSelection(true);
            }
            // pack() gave the box its natural size, and that size becomes the editor's minimum
            // width so the centered box is not squeezed.
            editor.minimumWidth = button.getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            // Places the check box over column 1 of row i, the centered second column.
            editor.setEditor(button, items[i], 1);
            checkBoxEditors[i] = editor;
        }

        return composite;
    }

    /**
     * タグの選択の状態を返す
     * @return タグ名と選択状態のマップ
     */
    public Map getMap() {
        // Maps each tag name to the Boolean state of its box; if tagList held the same name twice,
        // the later row's state would win.
        hash = new HashMap();
        TableItem[] items = table.getItems();
        for (int i = 0; i < items.length; i++) {
            Button button = (Button)checkBoxEditors[i].getEditor();
            boolean check = button.getSelection();
            String tagname = (String)tagList.get(i);
            hash.put(tagname, new Boolean(check));
        }
        return hash;
    }

    /*
     * (非 Javadoc)
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    public boolean performOk() {
        // The same file path that initailConfig loads, but this store is not loaded first, so tags
        // outside the table are not carried into the saved file.
        IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(TAGVISIABLE_PROPERTY);
        PreferenceStore ps = new PreferenceStore(path.toString());
        Map values = getMap();
        for (Iterator it = values.keySet().iterator(); it.hasNext();) {
            String key = (String)it.next();
            Boolean value = (Boolean)values.get(key);
            ps.setValue(key, value.booleanValue());
        }
        try {
            // A save failure is only printed; the method still returns true, so the page closes as
            // if the save had worked.
            ps.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Nothing is taken from the workbench, because the constructor has already chosen the store.
     */
    public void init(IWorkbench workbench) {
    }

    /**
     * 初期設定を読み込む
     */
    public void initailConfig() {
        IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(TAGVISIABLE_PROPERTY);
        PreferenceStore ps = new PreferenceStore(path.toString());
        try {
            // If load throws IOException, for example when the file does not exist yet, the
            // plugin's store is used, so the page still opens with values.
            ps.load();
            setPreferenceStore(ps);
        } catch (IOException e) {
            setPreferenceStore(VisualEditorPlugin.getDefault().getPreferenceStore());
        }
    }

    protected void performDefaults() {
        // Restore Defaults only changes the plugin store's defaults and the boxes; the file
        // changes only on a later OK.
        initializeDefaultPreferences();
    }

    /**
     * プリファレンスストアのデフォルト値を初期化し、チェックボックスに反映する
     */
    private void initializeDefaultPreferences() {
        // Defaults are written to the plugin's store, which may not be the store the page read its
        // initial states from.
        IPreferenceStore store = VisualEditorPlugin.getDefault().getPreferenceStore();

        List tagNameList = ActionsFactory.getTagNameList();
        // Read in parallel with the name list: entry "true" in any case gives a default of true,
        // and any other text gives false.
        List tagVisibleList = ActionsFactory.getTagVisibleList();
        for (int i = 0; i < tagNameList.size(); i++) {
            String tagName = (String)tagNameList.get(i);
            String visible = (String)tagVisibleList.get(i);
            if (visible.equalsIgnoreCase("true")) {
                store.setDefault(tagName, true);
            } else {
                store.setDefault(tagName, false);
            }
        }

        // Each box is refreshed from the plugin's store; getBoolean returns a value already set
        // there, otherwise the default just written.
        TableItem[] items = table.getItems();
        for (int i = 0; i < items.length; i++) {
            Button button = (Button)checkBoxEditors[i].getEditor();
            boolean check = store.getBoolean(items[i].getText());
            button.setSelection(check);
        }
    }
}
