/*
 * Lets a property-table cell pick a Java type. openDialogBox opens a type selection dialog over
 * the whole Java workspace. On OK it writes the chosen type's fully qualified name into column 1
 * of the row. It then hands the row's name from column 0 and the new value to the view part, which
 * is marked dirty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class ClassSelectionCellEditor extends DialogCellEditor {

    private final TableItem item;
    private AbstractBasicViewPart viewPart;

    /**
     * The starting value is the row's column 1 text, so a dialog result replaces what the table
     * already shows.
     */
    public ClassSelectionCellEditor(Composite parent, TableItem item, AbstractBasicViewPart viewPart) {
        super(parent);
        this.item = item;
        this.viewPart = viewPart;
        this.setValue(item.getText(1));
    }

    /**
     * クラス選択ダイアログ表示。
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        String value = (String) getValue();
        TypeSelectionDialog2 dialog = new TypeSelectionDialog2(
                cellEditorWindow.getShell(),
                true,
                PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
                new JavaWorkspaceScope(),
                5);
        dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title"));
        dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message"));
        if(dialog.open() == Window.OK){
            Object[] types = dialog.getResult();
            // OK with no selection returns null rather than the previous value.
            if(types == null || types.length == 0)
                return null;
            // Only the first selected type is used; for example, picking java.util.List stores
            // "java.util.List".
            IType type = (IType)types[0];
            value = type.getFullyQualifiedName();
            item.setText(1, type.getFullyQualifiedName());
            viewPart.setPropName(item.getText(0));
            viewPart.setPropValue(type.getFullyQualifiedName());
            viewPart.setDirty(true);
        }
        return value;
    }

}
