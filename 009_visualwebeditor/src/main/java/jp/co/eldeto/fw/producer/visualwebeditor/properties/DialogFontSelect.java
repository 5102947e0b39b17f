/*
 * A modal dialog for picking a font name and a font size, laid out in two columns, each a text
 * field above a single-selection list. createDialogArea builds the widgets and then fills the
 * lists: sizes from fixed display labels, names from the display's scalable font list, with
 * duplicates removed, sorted and kept in types. Selecting a list entry copies the matching stored
 * string into the text field and into fontName or fontSize. Callers read those through getFontName
 * and getFontSize after the dialog closes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringComparator;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DialogFontSelect extends Dialog{

    private Text fontNameText;
    private Text fontSizeText;
    private List fontNameList;
    private List fontSizeList;

    private String fontSize;
    private String fontName;

    /**
     * フォントのタイプ
     */
    private String types[];

    /**
     * フォントのサイズリスト
     */
    private static final String[] sizes = {"9pt", "8pt", "9pt", "10pt", "11pt", "12pt", "13pt", "14pt", "15pt", "16pt","17pt", "18pt", "19pt", "24pt", "36pt"};

    /**
     * フォントのサイズリストス(表示用のデータ)
     */
    private static final String[] sizesStrings = {"Normal", "8 pt", "9 pt", "10 pt", "11 pt", "12 pt", "13 pt", "14 pt", "15 pt", "16 pt","17 pt", "18 pt", "19 pt", "24 pt", "36 pt"};

    /**
     * Read once when the class is initialised, from the plugin's standard display; null means no
     * face filter and true asks for scalable fonts only.
     */
    private static FontData[] fontList = VisualEditorPlugin.getStandardDisplay().getFontList(null,true);

    public DialogFontSelect(Shell parent) {
        super(parent);
    }

    /**
     * Returns the superclass's area composite with the content nested inside: one column holding a
     * two-column row, names on the left and sizes on the right.
     */
    protected Control createDialogArea(Composite dialogParent) {
        Composite parent = (Composite) super.createDialogArea(dialogParent);

        GridData gd = new GridData();

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));

        Composite topcomposite = new Composite(composite, SWT.NONE);
        topcomposite.setLayout(new GridLayout(2, false));

        Composite leftComposite = new Composite(topcomposite, SWT.NONE);
        Composite rightComposite = new Composite(topcomposite, SWT.NONE);
        leftComposite.setLayout(new GridLayout(1, false));
        rightComposite.setLayout(new GridLayout(1, false));

        Label fontNameLabel = new Label(leftComposite, SWT.NONE);
        fontNameLabel.setText(IMartDesignerUIMessages.FontWizardPage_Font);
        fontNameText = new Text(leftComposite,SWT.BORDER);
        gd = new GridData();
        gd.widthHint = 120;
        fontNameText.setLayoutData(gd);
        // Fills its grid cell in both directions, with a 150 by 150 size hint.
        fontNameList = new List(leftComposite, SWT.BORDER | SWT.V_SCROLL |SWT.SINGLE);
        gd = new GridData();
        gd.heightHint = 150;
        gd.widthHint = 150;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        fontNameList.setLayoutData(gd);
        // Selection and default selection (double-click or Enter) both index into types, which
        // holds the names in the same order as the list items, so the index maps one-to-one.
        fontNameList.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent event) {
                if (fontNameList.getSelectionIndex() >= 0) {
                    fontNameText.setText(types[fontNameList.getSelectionIndex()]);
                    fontName = fontNameText.getText();
                }
            }

            public void widgetDefaultSelected(SelectionEvent event) {
                if (fontNameList.getSelectionIndex() >= 0) {
                    fontNameText.setText(types[fontNameList.getSelectionIndex()]);
                    fontName = fontNameText.getText();
                }
            }
        });
        Label fontSizeLabel = new Label(rightComposite, SWT.NONE);
        fontSizeLabel.setText(IMartDesignerUIMessages.FontWizardPage_Size);
        fontSizeText = new Text(rightComposite,SWT.BORDER);
        gd = new GridData();
        gd.widthHint = 120;
        fontSizeText.setLayoutData(gd);
        fontSizeList = new List(rightComposite, SWT.BORDER | SWT.V_SCROLL |SWT.SINGLE);
        gd = new GridData();
        gd.heightHint = 150;
        gd.widthHint = 150;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        fontSizeList.setLayoutData(gd);
        // sizes and sizesStrings are parallel arrays: the list shows sizesStrings, and the stored
        // value comes from sizes at the same index, so "Normal" at index 0 stores "9pt" and "24
        // pt" stores "24pt".
        fontSizeList.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent event) {
                if (fontSizeList.getSelectionIndex() >= 0) {
                    fontSizeText.setText(sizes[fontSizeList.getSelectionIndex()]);
                    fontSize= fontSizeText.getText();
                }
            }

            public void widgetDefaultSelected(SelectionEvent event) {
                if (fontSizeList.getSelectionIndex() >= 0) {
                    fontSizeText.setText(sizes[fontSizeList.getSelectionIndex()]);
                    fontSize= fontSizeText.getText();
                }
            }
        });
        // Must run after both lists exist, since it fills them directly.
        initializeDefaults();

        return parent;
    }

    /**
     * These four accessors touch the text fields, so they work only after createDialogArea and
     * before the dialog's widgets are disposed; text set here does not change fontName or
     * fontSize, which change only through list selection.
     */
    public void setFontSizeCurrentValue(String fontSize) {
        fontSizeText.setText(fontSize);
    }
    public void setfontNameCurrentValue(String fontName) {
        fontNameText.setText(fontName);
    }
    public String getFontSizeCurrentValue() {
        return fontSizeText.getText();
    }
    public String getfontNameCurrentValue() {
        return fontNameText.getText();
    }

    private void initializeDefaults() {

        //フォントサイズのリスト設定
        fontSizeList.setItems(sizesStrings);

        //フォントタイプのリスト設定
        ArrayList list = new ArrayList();
        for (int i=0;i<fontList.length;i++) {
           String e = fontList[i].getName();
           // Keeps the first occurrence of each name, since the font list can hold several entries
           // with the same name.
           if (list.indexOf(e)==-1) {
              list.add(e);
          }
        }

        // Sort the types for presentation
        Collections.sort(list,new StringComparator(true));
        types = new String[list.size()];
        for (int i=0;i<list.size();i++) {
            types[i] = (String) list.get(i);
        }

        fontNameList.setItems(types);
    }

    /**
     * Empty handlers for DialogField events; nothing in this dialog reacts to them.
     */
    protected void dialogFieldChanged(DialogField dialogfield) {
    }

    protected void dialogFieldControlPressed(DialogField dialogfield) {
    }

    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    }

    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    /**
     * Null until the user selects a list entry, unless set through setFontName.
     */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

}
