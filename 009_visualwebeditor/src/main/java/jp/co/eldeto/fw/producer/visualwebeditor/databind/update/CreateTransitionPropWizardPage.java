/*
 * Shows a three-column table whose first two columns are supplied by the caller and whose third
 * column is edited in place with a Text widget. createControl must run first, because it creates
 * the table. Then initTableListControl loads rows from String arrays, and each committed edit
 * revalidates the whole third column through updateStatus. getServiceTranAttr reads every row back
 * into a map keyed by column 0.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.CommonColors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * service列表页面
 */
public class CreateTransitionPropWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Created in createControl; the other methods assume it exists.
     */
    private Table table;

    // 页面名称
    public static final String PAGE_NAME = "TransitionPropWizardPage";

    /**
     * 构造函数
     */
    public CreateTransitionPropWizardPage() {
        super(PAGE_NAME);
        setDescription(IMartDesignerUIMessages.CreateTransitionPropWizardPage_WindowDescription);
    }

    /**
     * 绘制页面
     */
    @Override
    public void createControl(final Composite parent) {
        initializeDialogUnits(parent);

        final Composite composite = new Composite(parent, SWT.NONE);

        composite.setLayout(new GridLayout(1, false));

        // Style bits are a bordered table with centred content.
        table = new Table(composite, SWT.BORDER | SWT.CENTER);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        final GridData data = new GridData();
        data.grabExcessVerticalSpace = true;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.heightHint = 200;
        data.widthHint = 200;
        table.setLayoutData(data);

        // 绘制TABLE列
        final TableColumn column1 = new TableColumn(table, SWT.CENTER);
        // COLUMN_WIDTH comes from the superclass, so all three columns start equally wide.
        column1.setWidth(COLUMN_WIDTH);
        column1.setText(IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn1);

        final TableColumn column2 = new TableColumn(table, SWT.CENTER);
        column2.setWidth(COLUMN_WIDTH);
        // The middle column takes the TableColumn3 text and the last column takes TableColumn2, so
        // the header order differs from the message names.
        column2.setText(IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn3);

        final TableColumn column3 = new TableColumn(table, SWT.CENTER);
        column3.setWidth(COLUMN_WIDTH);
        column3.setText(IMartDesignerUIMessages.CreateTransitionPropWizardPage_TableColumn2);

        // table鼠标按下时编辑第三列
        final TableEditor tEditor = new TableEditor(table);
        tEditor.grabHorizontal = true;
        // The editor is stretched to the full cell width.
        tEditor.horizontalAlignment = SWT.CENTER;

        table.addListener(SWT.MouseDown, new Listener() {

            @Override
            public void handleEvent(final Event event) {

                final Point pt = new Point(event.x, event.y);

                // Hit-tests only rows from the top visible index onward, and only against column
                // 2's bounds, so clicks in columns 0 and 1 open no editor.
                for (int index = table.getTopIndex(); index < table.getItemCount(); index++) {
                    final TableItem item = table.getItem(index);
                    final Rectangle rect = item.getBounds(2);

                    if (rect.contains(pt)) {
                        final int column = 2;
                        // A fresh Text is created for each click and disposed when editing ends.
                        final Text text = new Text(table, SWT.NONE);

                        final Listener textListener = new Listener() {
                            @Override
                            public void handleEvent(final Event e) {
                                switch (e.type) {
                                case SWT.FocusOut:
                                    item.setText(2, text.getText());
                                    // Validates every cell of the editable column, so the page
                                    // status reflects the whole table.
                                    updateStatus(validate(hasEmptyCell()));
                                    // Disposing the Text after saving leaves the cell showing only
                                    // the stored text.
                                    text.dispose();
                                    break;
                                case SWT.Traverse:
                                    switch (e.detail) {
                                    case SWT.TRAVERSE_RETURN:
                                        // Return stores the text and revalidates.
                                        item.setText(2, text.getText());
                                        updateStatus(validate(hasEmptyCell()));
                                        // 继续执行关闭处理
                                    case SWT.TRAVERSE_ESCAPE:
                                        text.dispose();
                                        // Cancels the traversal so Return or Escape is not passed
                                        // on to the dialog.
                                        e.doit = false;
                                        break;
                                    }
                                    break;
                                }
                            }
                        };
                        text.addListener(SWT.FocusOut, textListener);
                        text.addListener(SWT.Traverse, textListener);
                        tEditor.setEditor(text, item, column);
                        text.setText(item.getText(column));
                        // Selects the existing text so typing replaces it.
                        text.selectAll();
                        text.setFocus();
                        // Stops after the first matching row, so one click opens at most one
                        // editor.
                        return;
                    }
                }
            }
        });

        setControl(composite);
        setPageComplete(true);
    }

    /**
     * 重新初始化TABLE列表
     */
    public void initTableListControl(final List items) {
        // Clears the table first, then adds one row per element. Each element is a String[]
        // applied column by column, so a third entry pre-fills the editable column.
        table.removeAll();
        for (int i = 0; i < items.size(); i++) {

            final TableItem addItems = new TableItem(table, SWT.CENTER);

            addItems.setText((String[]) items.get(i));
            // Only the two fixed columns get the window colour; column 2 keeps the default
            // background.
            addItems.setBackground(0, Util.getColor(CommonColors.WINDOWS));
            addItems.setBackground(1, Util.getColor(CommonColors.WINDOWS));

        }
    }

    /**
     * Cells holding only spaces count as empty because the text is trimmed; a table with no rows
     * returns false, so validate reports OK.
     */
    private boolean hasEmptyCell() {
        for (final TableItem tableItem : table.getItems()) {
            if (tableItem.getText(2).trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据校验
     */
    public IStatus validate(final boolean isEmpty) {

        // Returns OK_STATUS unless isEmpty is true, in which case it returns an error status with
        // the input-error message.
        IStatus status = OK_STATUS;

        if (isEmpty) {
            status = new StatusInfo(IStatus.ERROR,
                                    IMartDesignerUIMessages.CreateTransitionPropWizardPage_Window_InputError);
        }
        return status;
    }

    @Override
    protected void dialogFieldControlPressed(final DialogField field) {

    }

    @Override
    protected void dialogFieldCustomButtonPressed(final DialogField field, final int buttonIndex) {

    }

    @Override
    protected void dialogFieldChanged(final DialogField field) {

    }

    @Override
    protected void dialogFieldListSelectionChanged(final DialogField field) {

    }

    /**
     * 空实现
     */
    @Override
    protected void dialogFieldDoubleClicked(final DialogField field) {

    }

    /**
     * 得到TABLE中 事件名称和SERVICE名称
     */
    public Map getServiceTranAttr() {
        // Keys each {col0, col1, col2} array by column 0; if two rows share the same event name in
        // column 0, only the later row survives.
        final Map serviceTranEntry = new HashMap();
        for (int i = 0; i < table.getItems().length; i++) {
            final String[] arrayString = new String[] { "", "", "", };
            arrayString[0] = table.getItems()[i].getText(0);
            arrayString[1] = table.getItems()[i].getText(1);
            arrayString[2] = table.getItems()[i].getText(2);
            serviceTranEntry.put(arrayString[0], arrayString);
        }
        return serviceTranEntry;
    }
}
