/*
 * Edits a font property cell by opening DialogFontSelect and storing the chosen size and name as
 * one string. The constructor commits the view part and seeds the editor with the row's value
 * column. On OK the composed value goes to the row and then to the view part as name and value.
 * The view part is then marked dirty and committed.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * プロパティタブ(TableTreeViewer)のセルエディタ(DialogCellEditor)でフォント選択のダイアログを表示し、
 * 選択されたフォントのサイズとフォント名を設定する。
 *
 */
public class FontSelectionDialogCellEditor extends DialogCellEditor {

    private final TableItem item;
    private AbstractBasicViewPart viewPart;

    public static final int PROPERTY_NAME_COLUMN = 0;
    public static final int PROPERTY_VALUE_COLUMN = 1;

    /** セルエディタを生成する。
     * @param parent 親コンポーネント
     */
    public FontSelectionDialogCellEditor(Composite parent, TableItem item,
                AbstractBasicViewPart viewPart) {

        super(parent);
        this.item = item;
        this.viewPart = viewPart;

        //まずは値をコミットする。
        viewPart.commit();

        this.setValue(item.getText(PROPERTY_VALUE_COLUMN));
    }

    /** フォント選択のダイアログボックスを表示する。 */
    protected Object openDialogBox(Control cellEditorWindow) {

        // Cancel, or a RuntimeException while the dialog runs, returns the old value.
        String oldValue = (String) getValue();

        String newValue = oldValue;

        try {
            DialogFontSelect dialog = new DialogFontSelect(cellEditorWindow.getShell());

            // Dialog.OK is the OK button's return code; any other way of closing skips the update.
            if (dialog.open() == Dialog.OK ) {

                String fontName = dialog.getFontName();
                String fontSize = dialog.getFontSize();

                // OK with nothing picked keeps the old value, which is still written back and
                // committed below.
                if(fontSize == null && fontName == null) {
                    newValue = oldValue;
                } else {
                    // Size comes first, then name: "12pt" and "Arial" give "12pt Arial", a name
                    // alone gives " Arial" with a leading space, and a size alone gives "12pt".
                    newValue = "";
                    if(fontSize != null) {
                        newValue = fontSize;
                    }

                    if(fontName != null) {
                        newValue = newValue + " " + fontName;
                    }
                }

                item.setText(PROPERTY_VALUE_COLUMN, newValue);

                //コードへの反映用にViewPartへプロパティ名と属性値をセットする。
                viewPart.setPropName(item.getText(PROPERTY_NAME_COLUMN));
                viewPart.setPropValue(newValue);

                viewPart.setDirty(true);

                //属性値を更新する。
                viewPart.commit();
            }
        } catch (RuntimeException e) {
            // The exception is only printed; the editor still returns normally.
            e.printStackTrace();
        }

        return newValue;
    }

}
