/*
 * A property page that lists tags with one of six chosen prefixes, each with a check box, and
 * writes the checked states as booleans to tagVisiable.properties under the plugin's path on OK.
 * The constructor picks the preference store first, either the file loaded from that path or the
 * plugin's own store. createContents then builds the table, the tag list and one check-box editor
 * per row from that store, and these three stay aligned by index. The Enable and Disable buttons,
 * getMap, performOk and performDefaults all read them by row index. The run method from
 * IRunnableWithProgress and the handleEvent method from Listener have empty bodies.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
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
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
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
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * タグの表示・非表示のチェック
 */
public class TagPropertyPage extends PropertyPage implements IWorkbenchPropertyPage, IRunnableWithProgress, Listener {
    /** タグの選択の設定ファイル名 */
    public static final String TAGVISIABLE_PROPERTY = "tagVisiable.properties";

    private Table table;
    /**
     * getMap puts a newly built map here each time it is called.
     */
    private Map hash = new HashMap();
    /**
     * Sorted tag names kept for export; entry i matches table row i and checkBoxEditors[i].
     */
    private List tagList;
    /**
     * Editors that hold the check-box Buttons in column 1, one per row, in the same order as the
     * table items.
     */
    private TableEditor[] checkBoxEditors;

    /**
     * コンストラクター
     */
    public TagPropertyPage() {
        // Must run before createContents, which reads the initial check states from the store
        // chosen here.
        initailConfig();
        setDescription(IMartDesignerUIMessages.TagPreferencePage_WindowDescription);
    }

    protected Control createContents(Composite parent) {
        // comapsite 設定
        Composite composite = new Composite(parent, SWT.NONE);
        // The table spans both columns and the two buttons share the row below it.
        composite.setLayout(new GridLayout(2, false));

        // テーブルコントローラー 設定
        table = new Table(composite, SWT.BORDER | SWT.V_SCROLL);
        table.setLinesVisible(true);

        TableColumn column1 = new TableColumn(table, SWT.LEFT);
        column1.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column1"));
        column1.setWidth(200);

        TableColumn column2 = new TableColumn(table, SWT.CENTER);
        column2.setWidth(50);
        column2.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column2"));
        table.setHeaderVisible(true);

        // The table fills spare width and height, with 350 pixels as its preferred height.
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
        // Sets every box by row index; checkBoxEditors has exactly one entry per row, so index i
        // is always in range.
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
        // Same walk as the Enable listener, but clears every box.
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
        // タグリストの読み取り
        try {
            // Parallel lists: entry i of the prefix list gives the prefix for entry i of the name
            // list.
            List tagPrefixList = ActionsFactory.getTagPrefixList();
            List tagNameList = ActionsFactory.getTagNameList();

            // 対象のプレフィックスを持つタグのみ取り込む
            for (int i = 0; i < tagNameList.size(); i++) {
                String tagPrefixName = (String)tagPrefixList.get(i);
                // Keeps a tag only if its prefix equals one of six names, ignoring case; a prefix
                // of "Jsp" is kept, while "html" is skipped.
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
            // On any exception the tags gathered before the failure stay in the list and the page
            // goes on with them.
            e.printStackTrace();
        }
        // ソート
        Collections.sort(tagList, new StringComparator(true));

        // This is the store set in initailConfig, so the boxes show the saved file when it loaded,
        // otherwise the plugin's values.
        IPreferenceStore store = getPreferenceStore();
        for (int i = 0; i < tagList.size(); i++) {
            // Rows follow sorted tagList order, which keeps row i, tagList entry i and
            // checkBoxEditors[i] in step.
            TableItem item = new TableItem(table, SWT.NONE);
            String tagName = (String)tagList.get(i);
            item.setText(tagName);
        }

        // 初期化の値チェックされるタグ
        TableItem[] items = table.getItems();
        // Sized to tagList, which matches the row count because one row was added per tag.
        checkBoxEditors = new TableEditor[tagList.size()];
        for (int i = 0; i < items.length; i++) {
            TableEditor editor = new TableEditor(table);
            editor.grabHorizontal = true;
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor = new TableEditor(table);
            Button button = new Button(table, SWT.CHECK);
            button.pack();
            // A tag with neither a stored value nor a default reads as false and starts unchecked.
            if (store.getBoolean(items[i].getText())) {
                button.setSelection(true);
            }
            // The packed size of the box is used as the minimum width, so the centered box keeps
            // its full width.
            editor.minimumWidth = button.getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            // Ties the box to column 1 of row i, the second column.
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
        // Reads the current boxes into a new tag-name-to-Boolean map; a repeated tag name keeps
        // only the last row's state.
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
        // Writes to the path initailConfig reads, using a new store that was not loaded, so the
        // file ends up holding only the tags in this table.
        IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(TAGVISIABLE_PROPERTY);
        PreferenceStore ps = new PreferenceStore(path.toString());
        Map values = getMap();
        for (Iterator it = values.keySet().iterator(); it.hasNext();) {
            String key = (String)it.next();
            Boolean value = (Boolean)values.get(key);
            ps.setValue(key, value.booleanValue());
        }
        try {
            // If saving fails, the error is printed and true is still returned, so the page closes
            // anyway.
            ps.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void init(IWorkbench workbench) {
    }

    /**
     * 初期設定を読み込む
     */
    public void initailConfig() {
        // A file that cannot be loaded, such as one not yet written, makes the page fall back to
        // the plugin's store.
        IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(TAGVISIABLE_PROPERTY);
        PreferenceStore ps = new PreferenceStore(path.toString());
        try {
            ps.load();
            setPreferenceStore(ps);
        } catch (IOException e) {
            setPreferenceStore(VisualEditorPlugin.getDefault().getPreferenceStore());
        }
    }

    protected void performDefaults() {
        // Resets the boxes to the default visibility; nothing is saved until OK.
        initializeDefaultPreferences();
    }

    /**
     * プリファレンスストアのデフォルト値を初期化し、チェックボックスに反映する
     */
    private void initializeDefaultPreferences() {
        // Defaults go to the plugin store even when the page opened with the loaded file's store.
        IPreferenceStore store = VisualEditorPlugin.getDefault().getPreferenceStore();

        List tagNameList = ActionsFactory.getTagNameList();
        // Entry i of this list holds the default visibility text for name entry i; only "true" in
        // any case turns the default on.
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

        // Reloads every box from the plugin store: a value already set there wins, otherwise the
        // default written above applies.
        TableItem[] items = table.getItems();
        for (int i = 0; i < items.length; i++) {
            Button button = (Button)checkBoxEditors[i].getEditor();
            boolean check = store.getBoolean(items[i].getText());
            button.setSelection(check);
        }
    }

    /**
     * Empty, so running this page as a progress operation does nothing.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

    }

    /*
     * (非 Javadoc)
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets
     * .Event)
     */
    public void handleEvent(Event event) {}
}
