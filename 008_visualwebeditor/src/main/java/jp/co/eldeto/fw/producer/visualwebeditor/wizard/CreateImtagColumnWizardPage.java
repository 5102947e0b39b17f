/*
 * Lets the user edit the column definitions of a dynamic table tag. The caller's table HTML is
 * parsed into one eight-string row per column child, and those rows fill a list with five buttons;
 * getListItem hands the edited rows back. createControl builds the list first and only then parses
 * dTableHTML and loads the rows. The add and edit buttons open the inner ItemPannel dialog, seeded
 * with an empty or a selected row, and its OK values come back through getNameValuePair as a new
 * row. Every row keeps the same slot order: title, attribute, width, headerClass, styleClass,
 * maxLength, sortable, content.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.apache.html.dom.HTMLDocumentImpl;
import org.cyberneko.html.parsers.DOMFragmentParser;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLDocument;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * imtagColumnのWizardクラス
 */
public class CreateImtagColumnWizardPage extends AbstractCreateElementWizardPage {

    /**
     * タイトル入力欄
     */
    private StringDialogField ctitle;
    
    /**
     * attribute入力欄
     */
    private StringDialogField attribute;

    /**
     * 呼び出し元となったImtagDynamicTableのHTML文字列
     */
    private String dTableHTML;
    
    /**
     * 呼び出し元となったImtagDynamicTableのHTML文字列（子要素を含まない）
     */
    public String dTableParentHTML;

    /**
     * 呼び出し元となったImtagDynamicTableのDynamicTableWizardの子カラム情報のlist
     */
    private List columnAttrList = new ArrayList();
    
    /**
     * 生成するタグ名を保持するための文字列
     */
    private String tagName;

    /**
     * ボタン文字列
     */
    private String[] buttonStrings = new String[] {
            ImartTagMessages.common_button_add,
            ImartTagMessages.common_button_edit,
            ImartTagMessages.common_button_remove,
            ImartTagMessages.common_button_up,
            ImartTagMessages.common_button_down};
    
    /**
     * Listボタン
     */
    ListDialogField selectionElements;
    
    /**
     * コンストラクタ
     * 
     * @param dTableHTML
     * @param tagName
     */
    public CreateImtagColumnWizardPage(String dTableHTML , String tagName) {
        // Only stores the HTML and the tag name; parsing waits until createControl, when the list
        // that receives the rows exists.
        super(ImartTagMessages.imtagColumnWizard_WindwoDescription);
        setTitle(ImartTagMessages.imtagColumnWizard_WindowTitle);
        setDescription(ImartTagMessages.imtagColumnWizard_WindwoDescription);
        this.dTableHTML = dTableHTML;
        this.tagName = tagName;
    }

    /**
     * 画面生成
     */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Button positions are 0 add, 1 edit, 2 remove, 3 up, 4 down. Remove, up and down are
        // assigned to the list's own indices below, while add and edit are the indices that
        // dialogFieldCustomButtonPressed acts on.
        selectionElements = new ListDialogField(this.getAdapter(), buttonStrings, new listItemEditor());
        selectionElements.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_addColumn);
        selectionElements.setRemoveButtonIndex(2);
        selectionElements.setUpButtonIndex(3);
        selectionElements.setDownButtonIndex(4);
        
        // Two equal-weight columns. listItemEditor fills the first with row slot 0 (title) and the
        // second with slot 1 (attribute), so the other six slots are kept in each row but not
        // shown.
        ColumnLayoutData[] data = { new ColumnWeightData(2), new ColumnWeightData(2) };
        selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data, new String[]{"title","attribute"}, true));
        selectionElements.doFillIntoGrid(composite, 3);

        //取得済みのDynamicTable情報から、子要素であるColumn情報を取得する
        getdTableValues(dTableHTML);

        // Must follow getdTableValues, because it copies the rows that call collected into the
        // list.
        initializeDefaults();

        setControl(composite);
        // The page counts as complete from the start, so an empty column list is accepted.
        setPageComplete(true);
    }

    /**
     * ボタン押下処理 (overwrite)
     */
    protected void dialogFieldCustomButtonPressed(DialogField field , int buttonIndex) {
        // Both arrays hold eight empty strings, so the add case opens the dialog with blank fields
        // and every slot index from 0 to 7 is valid.
        String init[] = new String[] {"","","","","","","",""};
        List selectedElement;
        String selectedPair[] = new String[] {"","","","","","","",""};
        // Edit button: seed the dialog from the first selected row.
        if (buttonIndex == 1) {
            selectedElement = selectionElements.getSelectedElements();
            // it is assumed that the list has at most one selection
            /* 選択アイテムが無い場合は情報表示のみ行う(扱いになるのは一個のみなので) */
            if (selectedElement.size() == 0) {
                MessageDialog.openInformation(
                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        "List Option",
                        "No Item selected");
                return;
            }
            // Copied slot by slot, so the dialog gets its own array while the row object itself is
            // kept to find the row to replace.
            selectedPair = (String[]) selectedElement.get(0);
            init[0] = selectedPair[0];
            init[1] = selectedPair[1];
            init[2] = selectedPair[2];
            init[3] = selectedPair[3];
            init[4] = selectedPair[4];
            init[5] = selectedPair[5];
            init[6] = selectedPair[6];
            init[7] = selectedPair[7];
        }
        /* ダイアログ呼び出し */
        ItemPannel dialog = new ItemPannel(getShell(), init);
        int retval = dialog.open();
        // Cancel or closing the dialog leaves the list untouched.
        if (retval != Window.OK) {
            return;
        }
        /* OKが押された場合 */
        String[] newPair = dialog.getNameValuePair();
        // Edit replaces the originally selected row object; add appends at the end. Any other
        // index changes nothing here.
        if (buttonIndex == 1) {
            selectionElements.replaceElement(selectedPair, newPair);
        } else if (buttonIndex == 0) {
            selectionElements.addElement(newPair);
        }
    }
    
    
    /**
     * ボタン押下処理 (更新処理無し)
     */
    protected void dialogFieldControlPressed(DialogField field) {

    }

    /**
     * ボタン押下処理 (共通更新処理)
     */
    protected void dialogFieldChanged(DialogField field) {
        // Runs on list changes. validate always returns OK_STATUS, so the page status is reset to
        // OK.
        updateStatus(validate());
    }

    /**
     * ダイアログバリデート
     * @return IStatus
     */
    private IStatus validate() {
        IStatus status = OK_STATUS;
        return status;
    }
    
    /**
     * ダイアログフィールド更新処理 (ここでの処理は無し)
     */
    protected void dialogFieldListSelectionChanged(DialogField field) {
        
    }

    /**
     * ダイアログフィールド更新処理 (ここでの処理は無し)
     */
    protected void dialogFieldDoubleClicked(DialogField field) {
        
    }

    /**
     * Column情報を取得する
     * 
     * @param selectionHTML Columnを取得するDynamicTableのHTML
     */
    public void getdTableValues(String selectionHTML) {
        // Parses the HTML with NekoHTML into a fragment of a fresh HTML document. Only the
        // fragment's first child is treated as the table, and each of its element children named
        // prefix:Column (case-insensitive) becomes one eight-slot row appended to columnAttrList.
        DOMFragmentParser parser = new DOMFragmentParser();
        HTMLDocument document = new HTMLDocumentImpl();
        DocumentFragment fragment = document.createDocumentFragment();
        try {
            //Parse the value String.
            parser.parse(new InputSource(new StringReader(selectionHTML)), fragment);
        } catch (SAXException e) {
            // Parse errors are only printed; the code goes on with whatever nodes the fragment
            // holds, possibly none.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty fragment leaves both columnAttrList and dTableParentHTML unchanged.
        if (fragment.hasChildNodes()) { //elementを持っているか
            Node dTableNode = fragment.getFirstChild();
            
            // カレントのdTable情報を設定
            if(dTableNode.hasAttributes()){
                // Each attribute is written as name="value" plus two spaces; e.g. id=t with
                // prefix p gives <p:tagName id="t"   >. If the node has no attributes,
                // dTableParentHTML is not assigned.
                dTableParentHTML ="";
                for(int j=0; j < dTableNode.getAttributes().getLength(); j++){
                    dTableParentHTML = dTableParentHTML + dTableNode.getAttributes().item(j).getNodeName() + "=\"" + dTableNode.getAttributes().item(j).getNodeValue() + "\"  ";
                }
                dTableParentHTML = "<" + StringUtil.getPrifix() +":"+ tagName + " " + dTableParentHTML + " >";
            }
            
            // Only direct children of the table node are scanned, so columns nested deeper are not
            // collected.
            if(dTableNode.hasChildNodes()){
                //まずは子ノード（DynamicTable）の子ノードを調べる
                for(int i = 0;i< dTableNode.getChildNodes().getLength(); i++){
                    // Node type 1 is the DOM element type, so text and comment nodes between
                    // columns are skipped by the test below.
                    Node columnNode = dTableNode.getChildNodes().item(i);
                    //ノードタイプを調べ、column のみ操作する
                    if(columnNode.getNodeType() == 1
                            && columnNode.getNodeName().equalsIgnoreCase(StringUtil.getPrifix()+":Column")
                            ){
                        //Attribute情報の格納
                        String columnAttr[] = new String[] {"","","","","","","",""} ;
                        //Columnのattributesでループ→Attribute情報の格納
                        for(int m =0;m<columnNode.getAttributes().getLength();m++){
                            // Each known attribute name, matched case-insensitively, fills a fixed
                            // slot; unknown attributes are ignored and missing ones stay empty.
                            // For example title="Name" width="50%" sortable="true" gives
                            // {"Name","","50%","","","","true",""}.
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("title")){
                                columnAttr[0] = columnNode.getAttributes().item(m).getNodeValue();
                    
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("attribute")){
                                columnAttr[1] = columnNode.getAttributes().item(m).getNodeValue();
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("width")){
                                columnAttr[2] = columnNode.getAttributes().item(m).getNodeValue();
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("headerClass")){
                                columnAttr[3] = columnNode.getAttributes().item(m).getNodeValue();
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("styleClass")){
                                columnAttr[4] = columnNode.getAttributes().item(m).getNodeValue();
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("maxLength")){
                                columnAttr[5] = columnNode.getAttributes().item(m).getNodeValue();
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("sortable")){
                                columnAttr[6] = columnNode.getAttributes().item(m).getNodeValue();                            
                            }
                            if(columnNode.getAttributes().item(m).getNodeName().equalsIgnoreCase("content")){
                                columnAttr[7] = columnNode.getAttributes().item(m).getNodeValue();                            
                            }
                            
                        }
                        //Column情報を格納したリストに格納
                        columnAttrList.add(columnAttr);
                    }
                }
            }
        } 
    }

    /**
     * 呼び出し元ImtagDynamicTableのColumn情報を設定
     */
    private void initializeDefaults() {
        
        // Skipped when no HTML was given; otherwise all parsed rows are added in document order.
        if(dTableHTML != null && columnAttrList != null){
            selectionElements.addElements(columnAttrList);          
        }
    }

    /**
     * Columnの値のItem入力ダイアログ
     * 
     */
    private class ItemPannel extends Dialog {
        /**
         * Eight-slot row in the order getdTableValues produces. createDialogArea reads every slot,
         * so a shorter array would fail.
         */
        private String[] init;
        
        //title
        private Label       titleLabel;
        private Text                titleText;
        
        //attribute属性
        private Label       attrValue;
        private Text                attrText;

        //width属性
        private Spinner widthSpinner;
        private ComboDialogField widthUnits;

        //hClass属性
        private Label       hClassLabel;
        private Text                hClassText;

        //sClass属性
        private Label       sClassLabel;
        private Text                sClassText;
        
        //maxLength属性
        private Label       maxLengthLabel;
        private Text                maxLengthText;
        
        //sortable属性
        private Label       sortableLabel;
        private Combo               sortableText;
        
        //content属性
        private Label       contentLabel;
        private Text                contentText;
        
        // allow modifications only on OK
        private String modifiedTitle;
        private String modifiedAttr;
        private String modifiedWidth;
        private String modifiedhClass;
        private String modifiedsClass;
        private String modifiedMaxLength;
        private String modifiedSortable;
        private String modifiedContent;

        //入力変更時にボタン状態を更新するリスナー
        private ModifyItemText modifyEvent;
        
        /**
         * コンストラクタ。初期情報の設定
         * @param shell
         * @param init
         */
        public ItemPannel(Shell shell, String[] init) {
            // The listener is an anonymous subclass of the empty ModifyItemText that re-checks the
            // OK button on every text change. It is attached to each text field in
            // createDialogArea.
            super(shell);
            this.init = init;
            modifyEvent = new ModifyItemText() {
                public void modifyText(ModifyEvent theEvent) {
                    updateButtons();
                }
            };
        }

        /**
         * ダイアログ領域の生成(overwrite)
         */
        protected Control createDialogArea(Composite parent) {
            // Three-column grid. Each text row is a label plus a field spanning two columns, and
            // the width row is a label, the spinner and the unit combo.
            Font font = parent.getFont();
            Composite div = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
            layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
            layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
            layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
            div.setLayout(layout);
            div.setFont(font);

            //title
            titleLabel = new Label(div, SWT.NONE);
            titleLabel.setText(ImartTagMessages.imtagColumn_Label_title); //$NON-NLS-1$
            titleLabel.setFont(font);
            titleText = new Text(div, SWT.SINGLE | SWT.BORDER);
            titleText.setText(init[0]);
            GridData data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            titleText.setLayoutData(data);
            titleText.setFont(font);
            titleText.addModifyListener(modifyEvent);
            
            //attribute
            attrValue = new Label(div, SWT.NONE);
            attrValue.setText(ImartTagMessages.imtagColumn_Label_attribute); //$NON-NLS-1$
            attrValue.setFont(font);
            attrText = new Text(div, SWT.SINGLE | SWT.BORDER);
            attrText.setText(init[1]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            attrText.setLayoutData(data);
            attrText.setFont(font);
            attrText.addModifyListener(modifyEvent);

            //width
            Label pLabel = new Label(div, SWT.NONE);
            pLabel.setText(ImartTagMessages.imtagColumn_Label_width); //$NON-NLS-1$

            // Range 0 to 1000. The value stays 100 when the row has no width or its number cannot
            // be parsed.
            widthSpinner = new Spinner(div, SWT.BORDER);
            widthSpinner.setMinimum(0);
            widthSpinner.setMaximum(1000);
            widthSpinner.setSelection(100);
            widthSpinner.setIncrement(1);
            widthSpinner.setPageIncrement(100);

            //%とポイントのどっちを選択するコンボボックスを作っておく
            widthUnits = new ComboDialogField(SWT.READ_ONLY);
            widthUnits.setItems(AbstractCreateElementWizardPage.unitStrings);
            // Index 1 is the unit the code pairs with values containing %, and index 0 is the unit
            // used for plain numbers.
            widthUnits.selectItem(1);//デフォルトでは%

            // A non-empty width without % is read whole as a number: "120" sets the spinner to 120
            // and unit index 0. A value with % is cut at the first %: "50%" sets 50 and unit index
            // 1. A value such as "abc" only prints the parse error and keeps 100, but still
            // switches the unit.
            if(init[2].indexOf("%") == -1 && !init[2].equals("")){
                //Pixel
                try{
                    widthSpinner.setSelection(Integer.parseInt(init[2]));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }                
                widthUnits.selectItem(0);

            }else if(!init[2].equals("")){
                //%
                String value = init[2].substring(0, init[2].indexOf("%"));
                try{
                    widthSpinner.setSelection(Integer.parseInt(value));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }                
                widthUnits.selectItem(1);
            }
                
            // Creating the combo here, after the spinner, places it in the third column of the
            // width row.
            widthUnits.getComboControl(div);
            
            //hClass
            hClassLabel = new Label(div, SWT.NONE);
            hClassLabel.setText(ImartTagMessages.imtagColumn_Label_headClass); //$NON-NLS-1$
            hClassLabel.setFont(font);
            hClassText = new Text(div, SWT.SINGLE | SWT.BORDER);
            hClassText.setText(init[3]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            hClassText.setLayoutData(data);
            hClassText.setFont(font);
            hClassText.addModifyListener(modifyEvent);
            
            //sClass
            sClassLabel = new Label(div, SWT.NONE);
            sClassLabel.setText(ImartTagMessages.imtagColumn_Label_styleClass); //$NON-NLS-1$
            sClassLabel.setFont(font);
            sClassText = new Text(div, SWT.SINGLE | SWT.BORDER);
            sClassText.setText(init[4]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            sClassText.setLayoutData(data);
            sClassText.setFont(font);
            sClassText.addModifyListener(modifyEvent);

            //MaxLength属性
            maxLengthLabel = new Label(div, SWT.NONE);
            maxLengthLabel.setText(ImartTagMessages.imtagColumn_Label_maxLength); //$NON-NLS-1$
            maxLengthLabel.setFont(font);
            maxLengthText = new Text(div, SWT.SINGLE | SWT.BORDER);
            maxLengthText.setText(init[5]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            maxLengthText.setLayoutData(data);
            maxLengthText.setFont(font);
            maxLengthText.addModifyListener(modifyEvent);

            //Sortble属性
            sortableLabel = new Label(div, SWT.NONE);
            sortableLabel.setText(ImartTagMessages.imtagColumn_Label_sortable); //$NON-NLS-1$
            sortableLabel.setFont(font);
            // An editable drop-down, so besides the true and false items any text can be entered,
            // including the initial value.
            sortableText = new Combo(div, SWT.DROP_DOWN);
            // Set before the items are added, so the text may be a value that is not in the list.
            sortableText.setText(init[6]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            sortableText.setLayoutData(data);
            sortableText.setFont(font);
            sortableText.add("true");
            sortableText.add("false");
            sortableText.addModifyListener(modifyEvent);

            //content属性
            contentLabel = new Label(div, SWT.NONE);
            contentLabel.setText(ImartTagMessages.imtagColumn_Label_content); //$NON-NLS-1$
            contentLabel.setFont(font);
            contentText = new Text(div, SWT.SINGLE | SWT.BORDER);
            contentText.setText(init[7]);
            data = new GridData(GridData.FILL_HORIZONTAL);
            data.widthHint = 300;
            data.horizontalSpan = 2;
            contentText.setLayoutData(data);
            contentText.setFont(font);
            contentText.addModifyListener(modifyEvent);
            applyDialogFont(div);

            return div;
        }

        //ダイアログが閉じられた時、新しく更新された情報を確保する
        public String[] getNameValuePair() {
            // Values are null unless the dialog closed with OK. After OK they are the widget
            // texts, with width built by the page's getColumnWidth from the spinner and the unit
            // combo.
            return new String[] {modifiedTitle, modifiedAttr, modifiedWidth, modifiedhClass, modifiedsClass, modifiedMaxLength, modifiedSortable, modifiedContent};
        }

        /**
         * Captures the texts before super.buttonPressed closes the dialog and its widgets are
         * gone; any other button clears the stored values.
         */
        protected void buttonPressed(int buttonId) {
            if (buttonId == IDialogConstants.OK_ID) {
                modifiedTitle = titleText.getText();
                modifiedAttr = attrText.getText();
                modifiedWidth = CreateImtagColumnWizardPage.this.getColumnWidth(widthSpinner,widthUnits);
                modifiedhClass = hClassText.getText();
                modifiedsClass = sClassText.getText();
                modifiedMaxLength = maxLengthText.getText();
                modifiedSortable = sortableText.getText();
                modifiedContent = contentText.getText();
            } else {
                modifiedTitle = null;
                modifiedAttr = null;
                modifiedWidth = null;
                modifiedhClass = null;
                modifiedsClass = null;
                modifiedMaxLength = null;
                modifiedSortable = null;
                modifiedContent = null;
            }
            super.buttonPressed(buttonId);
        }

        protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setText(ImartTagMessages.imtagColumnWizard_WindowTitle);
        }
        
        /**
         * Button id 0 is the JFace OK button. It is enabled only when both title and attribute
         * hold non-blank text; for example a title of " " disables it.
         */
        protected void updateButtons() {
            String attr = attrText.getText().trim();
            String title = titleText.getText().trim();
            boolean enabled = attr.length() > 0 && title.length() > 0;
            getButton(0).setEnabled(enabled);
        }

        /**
         * Buttons exist only after super.create, so the first check runs here. An add dialog
         * therefore opens with OK disabled, and an edit of a row with title and attribute filled
         * opens with OK enabled.
         */
        public void create() {
            super.create();
            updateButtons();
        }
        
    }
    
    /**
     * Viewに値を表示させるクラス
     */
    private class listItemEditor extends LabelProvider implements ITableLabelProvider {

        /**
         * イメージ取得
         */
        public Image getColumnImage(Object theElement, int theColumnIndex) {
            return null;
        }
        
        /**
         * アイテム取得
         */
        public String getColumnText(Object theElement, int theColumnIndex) {
            // Any column index other than 0 shows slot 1.
            String pair[] = (String[]) theElement; 
            if (theColumnIndex == 0){
                return pair[0]; //title
            }else{
                return pair[1]; //Attribute
            }
        }
        
    }

    /** リスナークラス*/
    private class ModifyItemText implements ModifyListener {
        /**
         * Does nothing itself; ItemPannel's anonymous subclass overrides it to refresh the OK
         * button.
         */
        public void modifyText(ModifyEvent theEvent) {
        }
    }

    
    /**
     * Current rows, each an eight-slot String array, in list order, including moves made with the
     * up and down buttons.
     */
    public List getListItem() {
        return selectionElements.getElements();
    }
    
}
