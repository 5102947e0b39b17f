/*
 * Collects a page path, an optional id and name, and an ordered list of name/value parameter pairs
 * for a JSSP frame element. createControl builds the fields, and each edit of the page, id or name
 * field runs validate, whose status is passed to updateStatus; the page starts incomplete. The
 * list's add and edit buttons open the modal ItemPannel, and its result is appended or swapped in
 * as a String[2] {name, value}. A browse button, enabled only for projects with a given nature,
 * shows the project's "pages" folder filtered to html files and writes the chosen path into the
 * page field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CreateImartJ2eeJSSPFrameWizardPage extends
		AbstractCreateElementWizardPage {

	/**
	 * The nature checked in createRequireGroup; only projects that have it get an enabled browse
	 * button.
	 */
	private static String APPLICATION_DEVELOPER_NATURE_ID = "jp.co.eldeto.app.developer.core.ApplicationDeveloperNature"; //$NON-NLS-1$

	/**
	 * Project-relative folder used as the root of the browse dialog's tree.
	 */
	private final String TARGET_PAGES_FOLDER = "pages";

	private IProject currentProject;

	/**
	 * Captured in createRequireGroup and used as the parent of the file-selection dialog, so it is
	 * null until createControl has run.
	 */
	private Shell windowShell;

    /**
	 * テキストフィールド
	 */
	private StringDialogField page;

	/**
	 * The id and name fields below have a data-bind button, and their text is returned untrimmed
	 * by getId and getName.
	 */
	private StringButtonDialogFieldAdapter id;

	private StringButtonDialogFieldAdapter name;

    /**
     * The position of each label is its button index: 0 and 1 are handled in
     * dialogFieldCustomButtonPressed, and 2 to 4 are registered as remove, up and down in
     * createRequireGroup.
     */
    private String[] buttonStrings = {ImartTagMessages.common_button_add, ImartTagMessages.common_button_edit,
							   ImartTagMessages.common_button_remove, ImartTagMessages.common_button_up,
							   ImartTagMessages.common_button_down};

	/**
     * パラメータの一覧フィールド
     */
    private ListDialogField selectionElements ;

	/**
	 * コンストラクタ
	 *
	 * @param currentProject 現在のプロジェクト
	 */
	public CreateImartJ2eeJSSPFrameWizardPage(IProject currentProject) {
		super(ImartTagMessages.imartJ2eeJSSPFrame_WindowTitle);
		this.currentProject = currentProject;

		//ウィザードページのタイトルを設定
		setTitle(ImartTagMessages.imartJ2eeJSSPFrame_WindowTitle);

		//ウィザードページの説明を設定
		setDescription(ImartTagMessages.imartJ2eeJSSPFrame_WindowDescription);
	}

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldControlPressed(DialogField dialogfield) {
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
        // These seed the ItemPannel fields, so an add starts from two empty texts.
        String[] init = {"",""};
        String[] selectedPair = {"",""};
        // Index 1 is edit. It needs a selection and uses only the first selected row if several
        // are selected.
        if ( buttonIndex == 1 ) {
            if ( selectionElements.getSelectedElements().size() == 0 ) {
    			// "未選択"
    			MessageDialog.openInformation(PlatformUI.getWorkbench()
    					.getActiveWorkbenchWindow().getShell(),
    					ImartTagMessages.common_messagebox_title,
    					ImartTagMessages.common_no_item_selected);
    			return;
    		}
            // selectedPair keeps the list's own array object so that replaceElement can find that
            // row later.
            selectedPair = (String[])selectionElements.getSelectedElements().get(0);
            init[0] = selectedPair[0];
            init[1] = selectedPair[1];
        }

        // open blocks until the modal dialog closes.
        ItemPannel dialog = new ItemPannel(getShell(),init);
        int retval = dialog.open();
        // Cancel or closing the dialog leaves the list untouched.
        if ( retval != Window.OK ) {
            return;
        }
        // On OK both entries hold the texts as typed, without trimming.
        String[] newPair = dialog.getNameValuePair();

        // Edit replaces the row in place and keeps its position; add appends it at the end. Any
        // other index leaves the list unchanged.
        if ( buttonIndex == 1 )
            selectionElements.replaceElement(selectedPair, newPair);
        else if (buttonIndex == 0 )
            selectionElements.addElement(newPair);
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldChanged(DialogField dialogfield) {
        // Only the page text affects the result, so id and name edits never change the page
        // status.
        updateStatus(validate());
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

	public void createControl(Composite parent) {

		// This computes the font metrics that dialog-unit conversions need, so it must run before
		// any controls are laid out.
		initializeDialogUnits(parent);


		//コントロールの作成、設定
		Composite composite= new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        //グループの作成
        createRequireGroup(composite);

		//コントロールの設定
		setControl(composite);

		//初期状態ではページを未完了にしておく
		setPageComplete(false);
	}

	/**
	 * Places every field into one four-column grid. The page text spans three columns and the
	 * browse button fills the fourth, while id, name and the list each span all four.
	 */
	private void createRequireGroup(Composite composite) {

		Composite depositionGroup = new Composite(composite, SWT.NONE);
		depositionGroup.setLayout(new GridLayout(4, false));
		depositionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite group = new Composite(depositionGroup, SWT.NONE);
        group.setLayout(new GridLayout(4, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite columnsGroup = new Composite(depositionGroup, SWT.NONE);
        columnsGroup.setLayout(new GridLayout(4, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        //ページ
		page = new StringDialogField();
		page.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_page_label);
		page.doFillIntoGrid(group, 3);
		page.setDialogFieldListener(getAdapter());
		boolean isApplicationDeveloper= false;

		// If the nature lookup fails, the trace is printed and the browse button stays disabled.
		try {
			isApplicationDeveloper = currentProject.hasNature(APPLICATION_DEVELOPER_NATURE_ID);
		} catch (CoreException ce) {
			ce.printStackTrace();
		}
		//ページ参照ボタン
		Button pageBtn = new Button(group, SWT.PUSH);
		pageBtn.setText(ImartTagMessages.Browser_Button_Label);
		// Stored for the mouse adapter, which opens its dialog with this shell as parent.
		windowShell = super.getShell();
		pageBtn.setEnabled(isApplicationDeveloper);
		JsspPageSelectionDialogMouseAdapter pageButtonAction  = new JsspPageSelectionDialogMouseAdapter();
		pageBtn.addMouseListener(pageButtonAction);
		//ID
		id = new StringButtonDialogFieldAdapter(getManager());
		id.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_id_label);
		id.setButtonLabel(ImartTagMessages.common_button_databind);
		id.doFillIntoGrid(group, 4);
		id.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(id.getTextControl(group));

		//名前
		name = new StringButtonDialogFieldAdapter(getManager());
		name.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_name_label);
		name.setButtonLabel(ImartTagMessages.common_button_databind);
		name.doFillIntoGrid(group, 4);
		name.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(group));

        // パラメータ一覧
        selectionElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor() );

        selectionElements.setLabelText(ImartTagMessages.imartJ2eeLink_Param_TextLabel);
        // With these indexes registered, ListDialogField removes and moves rows itself.
        selectionElements.setRemoveButtonIndex(2);
        selectionElements.setUpButtonIndex(3);
        selectionElements.setDownButtonIndex(4);

        // Two equal weights, so the name and value columns share the table width evenly.
        ColumnLayoutData columnData[] = new ColumnLayoutData[2];
        columnData[0] = new ColumnWeightData( 2 );
        columnData[1] = new ColumnWeightData( 2 );

        selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(columnData, new String[]{ImartTagMessages.imartJ2eeLink_Param_name,ImartTagMessages.imartJ2eeLink_Param_value}, true) );
        selectionElements.doFillIntoGrid(group, 4);

		StringDialogField.createEmptySpace(group);
	}


	/**
	 * The page text is the only required input. For example, an empty page gives an ERROR status
	 * built from the empty-page message plus the required suffix, while empty id and name still
	 * give OK_STATUS.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if(Util.isNullOrEmpty(page.getText())) {
			status = new StatusInfo(IStatus.ERROR,
                    ImartTagMessages.imartJ2eeJSSPFrame_page_Empty_msg + ImartTagMessages.common_requair);
			return status;
		}
		return status;
	}

	/**
     * ページの入力フィールドの文字列を返す
     *
     * @return 画面の「ページ」のテキストフィールドの文字列
     */
    public String getPage() {
        return page.getText();
    }

	public String getId() {
		return id.getText();
	}

	public String getName() {
		return name.getText();
	}

    /**
	 * パラメータ一覧のリストを返す
	 */
	public List getListItem(){

		// Each element is a String[2] {name, value}, in the order shown in the table after any up
		// or down moves.
		return selectionElements.getElements();
	}

    /**
     * Column 0 shows the name, and every other column index shows the value.
     */
    private class listItemEditor extends LabelProvider implements ITableLabelProvider {

        listItemEditor() {
        }

        public Image getColumnImage(Object element, int index) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String[] pair = (String[])element;
            if ( columnIndex == 0 )
                return pair[0];
            return pair[1];
        }
    }

    /**
     * Modal dialog that edits a single pair, starting from init. After OK, getNameValuePair
     * returns the typed texts; after any other button, it returns two nulls.
     */
    private class ItemPannel extends Dialog {

        private String[] init;
        private Label itemLabel;
        private Text selLabel;
        private StringButtonDialogFieldAdapter selValue;
        private String modifiedLabel;
        private String modifiedValue;
        private ModifyItemText modifyEvent;

        public ItemPannel(Shell parentShell,String[] init) {
            super(parentShell);
            this.init = init;
            // One listener serves both the name Text and the value field, so any change in either
            // re-evaluates the OK button.
            modifyEvent = new ModifyItemText(this);
        }

        protected Control createDialogArea(Composite parent) {

            Font font = parent.getFont();

            Composite composite = new Composite(parent, SWT.NULL);
            GridLayout layout = new GridLayout();
            // Three columns: label, text, and filler for the name row, or label, text and
            // data-bind button for the value row, so the two rows line up.
            layout.numColumns = 3;
            layout.marginHeight = convertVerticalDLUsToPixels(
                    IDialogConstants.VERTICAL_MARGIN);
            layout.marginWidth = convertHorizontalDLUsToPixels(
                    IDialogConstants.HORIZONTAL_MARGIN);
            layout.verticalSpacing = convertVerticalDLUsToPixels(
                    IDialogConstants.VERTICAL_SPACING);
            layout.horizontalSpacing = convertHorizontalDLUsToPixels(
                    IDialogConstants.HORIZONTAL_SPACING);
            composite.setLayout(layout);
            composite.setFont(font);


            itemLabel = new Label(composite,SWT.NONE);
            itemLabel.setText(ImartTagMessages.imartJ2eeLink_Param_Column_Name);
            itemLabel.setFont(font);
            // The initial text is set before the modify listener is attached. The dialog area is
            // built before the button bar, so updateButtons must not run yet.
            selLabel = new Text(composite,SWT.SINGLE |SWT.BORDER );
            selLabel.setText(init[0]);
            GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
            griddata.widthHint = 200;
            selLabel.setLayoutData(griddata);
            selLabel.setFont(font);
            selLabel.addModifyListener(modifyEvent);

            // Empty label that fills the third column of the name row.
            new Label(composite,SWT.NONE);

            selValue = new StringButtonDialogFieldAdapter(getManager());
            selValue.setButtonLabel(ImartTagMessages.common_button_databind);
            selValue.setLabelText(ImartTagMessages.imartJ2eeLink_Param_Column_Value);
            selValue.doFillIntoGrid(composite, 3);

            // As with the name text, the listener is added only after the initial value is set.
            selValue.setText(init[1]);
            selValue.setDialogFieldListener(modifyEvent);

            applyDialogFont(composite);
            return composite;
        }

        /**
         * Entries are null unless the dialog was closed with OK.
         */
        public String[] getNameValuePair() {
            String[] ret = new String[2];
            ret[0] = modifiedLabel;
            ret[1] = modifiedValue;
            return ret;
        }

        /**
         * On OK the texts are copied here, before the dialog closes and its widgets are
         * disposed. They are stored untrimmed.
         */
        protected void buttonPressed(int buttonId) {
            if ( buttonId == IDialogConstants.OK_ID) {
                modifiedLabel = selLabel.getText();
                modifiedValue = selValue.getText();
            }else {
                modifiedLabel = null;
                modifiedValue = null;
            }
            super.buttonPressed(buttonId);
        }

        protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setText(ImartTagMessages.imartJ2eeLink_Param_WindowTitle);
        }

        /**
         * OK_ID is 0, so this enables OK only when both trimmed texts are non-empty. For example,
         * name "a" with value "  " keeps OK disabled.
         */
        protected void updateButtons() {
            String value = selValue.getText().trim();
            String label = selLabel.getText().trim();
            getButton(0).setEnabled( value.length() > 0 && label.length() > 0);
        }

        /**
         * super.create builds the button bar, so updateButtons can only run after it. The OK state
         * then matches init, for example disabled for a new empty pair.
         */
        public void create() {
            super.create();
            updateButtons();
        }
    }

    /**
     * Routes the SWT modify events from the name Text and the dialog-field changes from the value
     * field to the same updateButtons check.
     */
    private class ModifyItemText implements ModifyListener, IDialogFieldListener {

        ItemPannel checkPanel;

        public ModifyItemText(ItemPannel p) {
            checkPanel = p;
        }

        public void modifyText(ModifyEvent modifyevent) {
            checkPanel.updateButtons();
        }

        public void dialogFieldChanged(DialogField field) {
            checkPanel.updateButtons();
        }
    }

	/**
	 * Opens a tree picker over the project's pages folder on mouse-down and validates the picked
	 * element with its own validate.
	 */
	private class JsspPageSelectionDialogMouseAdapter extends MouseAdapter implements ISelectionStatusValidator {

		String sourcePath;

		/**
		 * マウスボタンが押されたときに呼び出されます。
		 *
		 * @param e
		 *            イベントの引数
		 */
		public void mouseDown(MouseEvent e) {
			ILabelProvider labelProvider = new WorkbenchLabelProvider();
			ITreeContentProvider contentProvider = new WorkbenchContentProvider();
			ElementTreeSelectionDialog dialog = null;

			dialog = new ElementTreeSelectionDialog(windowShell, labelProvider,
					contentProvider);

			dialog.setValidator(null);
			dialog.setAllowMultiple(false);
			dialog.setTitle(ImartTagMessages.Window_dialog_WindowTitle);
			dialog.setMessage(ImartTagMessages.Window_dialog_WindowDescription);
			dialog.setInput(currentProject);

			// pages
			IFolder pageFolder = currentProject.getFolder(TARGET_PAGES_FOLDER);
			// This second input replaces the project, so the tree shows only the contents of the
			// pages folder.
			dialog.setInput(pageFolder);

			// Folders stay visible so html files in subfolders can be reached. Files show only
			// with an "html" extension in any case, and everything else is hidden.
			dialog.addFilter(new ViewerFilter() {
				public boolean select(Viewer viewer, Object parentElement,
						Object element) {
					// フォルダリソースは常に表示
					if (element instanceof IFolder) {
						return Boolean.TRUE;
					}
					// 「html」以外のファイルリソースは非表示
					if (element instanceof IFile) {
						IFile file = (IFile) element;
						String extension = file.getFileExtension();
						return "html".equalsIgnoreCase(extension);
					}
					return Boolean.FALSE;
				}
			});
			// With this validator, OK is enabled only while validate returns an OK status.
			dialog.setValidator(this);

			IFile file = null;
			if (dialog.open() == Window.OK) {
				Object[] elements = null;
				elements = dialog.getResult();
				// Only a single IFile result is used; anything else leaves the page field
				// unchanged.
				if (elements.length == 1) {
					if(elements[0] instanceof IFile ) {
						try {
							file = (IFile) elements[0];
						} catch (Exception cce) {
							cce.printStackTrace();
						}
					}
				}
			}
			if (file == null) {
				return;
			}
			// The first path segment and the extension are dropped. For example,
			// "pages/sub/top.html" gives begin 5 and end at ".html", which yields "sub/top".
			IPath relativePath = file.getProjectRelativePath();

			sourcePath = relativePath.toString();
			int begin = sourcePath.indexOf("/");
			int end = sourcePath.lastIndexOf(".");

			page.setText(sourcePath.substring(begin + 1, end));
		}

		/**
		 *
		 * @param selection
		 *            ダイアログで選択されているエレメント
		 *
		 * @return 選択されたエレメントが正しいかどうかを表す
		 */
		public IStatus validate(Object[] selection) {
			// A null or empty selection passes, and a first element that is not a file gives an
			// ERROR with the Jsp_file_select message.
			IStatus status = OK_STATUS;
			if (selection != null && selection.length > 0) {
				if (!(selection[0] instanceof IFile)) {// フォルダが選択されている場合は無効とする
					return new StatusInfo(IStatus.ERROR,
							ImartTagMessages.Jsp_file_select);
				}
				if (!(selection[0] instanceof IFile)) {
					return new StatusInfo(IStatus.ERROR,
							ImartTagMessages.Jsp_file_choose);
				}
			}
			return status;
		}
	}
}
