/*
 * Edits a colour property in the property table through the SWT colour dialog. The constructor
 * commits the view part and seeds the editor with the row's value column. openDialogBox turns that
 * "#RRGGBB" text into an RGB for the dialog's initial colour. On OK it converts the choice back to
 * "#rrggbb", writes it to the row, passes name and value to the view part and commits. Cancel
 * returns the old value untouched.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * プロパティタブ(TableTreeViewer)のセルエディタ(DialogCellEditor)で
 * 色選択ダイアログを表示し、その中から１色を選択する。
 *
 */
public class DialogCellEditorForColorSelection extends DialogCellEditor {

    private final TableItem item;
    private AbstractBasicViewPart viewPart;

    public static final int PROPERTY_NAME_COLUMN = 0;
    public static final int PROPERTY_VALUE_COLUMN = 1;

    /** セルエディタを生成する。
     * @param parent 親コンポーネント
     */
    public DialogCellEditorForColorSelection(Composite parent, TableItem item,
                AbstractBasicViewPart viewPart) {

        super(parent);
        this.item = item;
        this.viewPart = viewPart;

        //まずは値をコミットする。
        viewPart.commit();

        this.setValue(item.getText(PROPERTY_VALUE_COLUMN));
    }

    /** 色選択のダイアログボックスを表示する。 */
    protected Object openDialogBox(Control cellEditorWindow) {

        String value = (String) getValue();

        // The dialog's parent is a new top-level shell at a fixed screen position, and that shell
        // is disposed as soon as the dialog returns.
        Shell shellDummy = new Shell ();
        shellDummy.setLocation(360 ,200);
        ColorDialog dialog = new ColorDialog (shellDummy);

        String colorText = item.getText(PROPERTY_VALUE_COLUMN);
        // Drops the leading character, expected to be "#", so "#FF8000" becomes "FF8000"; empty
        // text stays empty and gives no initial colour.
        if ( colorText != null && !colorText.isEmpty() ) {
            colorText = colorText.substring(1);
        }
        RGB color = convertHexString2RGB(colorText);
        if (color != null) {
            dialog.setRGB (color);
        }

        color = dialog.open();
        shellDummy.dispose();

        if (color != null) {

            value = "#" + convertRGB2HexString(color);

            item.setText(PROPERTY_VALUE_COLUMN, value);

            //コードへの反映用にViewPartへプロパティ名と属性値をセットする。
            viewPart.setPropName(item.getText(PROPERTY_NAME_COLUMN));
            viewPart.setPropValue(value);

            viewPart.setDirty(true);

            //属性値を更新する。
            viewPart.commit();

            viewPart.setDirty(false);

        }

        return value;

    }

    /**
     * HEXからRGBへ変換する。
     * @param colorText　HEX形式の色コード
     * @return RGB形式
     */
    private RGB convertHexString2RGB(String colorText) {

        RGB color = null;

        if(!Util.isNullOrEmpty(colorText)){

            try {
                // For example, "FF8000" parses to 0xFF8000, giving r=255, g=128, b=0; non-hex text
                // throws, and the method returns null, so the dialog keeps its default colour.
                int colorValue = Integer.parseInt(colorText, 16);

                int r = (colorValue >> 16) & 0xFF;
                int g = (colorValue >> 8) & 0xFF;
                int b = colorValue & 0xFF;

                //RGB型に変換する。
                color = new RGB(r,g,b);

            } catch (NumberFormatException e) {

            }
        }

        return color;
    }

    /**
     * RGBからHEXへ変換する。
     * @param theRGB RGB形式の色コード
     * @return　Hex形式
     */
    private String convertRGB2HexString(RGB theRGB) {

        int val = 0;
        val+=(theRGB.red<<16);
        val+=(theRGB.green<<8);
        val+=theRGB.blue;
        String result = Integer.toHexString(val);
        // Left-pads with zeros to six digits; for example, red 0, green 128, blue 255 gives
        // "80ff", padded to "0080ff", and the output is lowercase.
        String answer = "000000";
        answer = answer.substring(0,6-result.length()) + result;

        return answer;
    }

}
