/*
 * Builds a wizard page that collects the attributes of a file upload component: a required id, a
 * request parameter name with a data-bind button, an application id tied to a service id, a
 * callback name, a table of key/value request parameters and a table of initial file paths. Every
 * text field and list uses the base class adapter as its listener, so edits reach
 * dialogFieldChanged, which runs validate and then updateStatus. Custom list buttons reach
 * dialogFieldCustomButtonPressed. Parameter rows come from the nested ItemPannel dialog, which
 * also supplies a binding model that is stored per row in parameterHelperBeanModel. File rows come
 * from a file chooser. The getters read the widgets directly, so they need createControl to have
 * run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonForUpdateDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.HelperBeanModel;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * imart:upload入力画面<br>
 *
 */
public class CreateImartUploadWizardPage extends AbstractCreateElementWizardPage
{
      /**
       * validate checks only this field, so its text alone decides whether the page shows an
       * error.
       */
      private StringDialogField         id           ;///< id入力テキスト
      /**
       * Text field with a data-bind button; getNameBindHelerBeanModel returns the binding chosen
       * through it.
       */
      private StringButtonDialogFieldAdapter      name                  ;///< name入力テキスト
      /**
       * createControl links it to serviceId through setAppControl.
       */
      private StringButtonForUpdateDialogFieldAdapter      applicaitionId       ;///< applicaitionId入力テキスト
      private StringDialogField         serviceId            ;///< serviceId入力テキスト
      private StringDialogField         callback             ;///< callback入力テキスト
      private Composite                 composite;             ///< コンポジット

      /**
       * The order here gives the button indexes: add is 0, remove 1, up 2, down 3, which matches
       * the setRemoveButtonIndex, setUpButtonIndex and setDownButtonIndex calls in createControl.
       */
      private String[] buttonStrings = {
              ImartTagMessages.common_button_add,
              ImartTagMessages.common_button_remove,
              ImartTagMessages.common_button_up,
              ImartTagMessages.common_button_down
      };///< ボタン群文字列
      /**
       * Each row is a String[] {key, value}, shown in two columns by listItemEditor.
       */
      private ListDialogField parameterElements;
      /**
       * One entry per parameter row, added when a row is added and dropped by the removeElements
       * override, so entries track the rows in the table.
       */
      private Map<String[],HelperBeanModel> parameterHelperBeanModel = new HashMap<String[], HelperBeanModel>();///< バインド情報
      /**
       * Each row is a one-element String[] holding a file path with forward slashes.
       */
      private ListDialogField initialElements;     ///< 初期表示ファイルリスト

      /**
       * コンストラクタ
       */
      public  CreateImartUploadWizardPage(){
          // The page name given to the wizard framework; the title and description below are what
          // the user sees.
          super("CreateImartUploadWizardPage");
          setTitle("ファイルアップロードのコンポーネント");
          setDescription("ファイルアップロードのコンポーネント追加");
      }

      /**
       * 何もしない
       */
      protected void dialogFieldControlPressed(DialogField dialogfield) {
          //何もしない
      }

      /**
       * リスト編集ボタン押下時の処理
       */
      protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {

          // Parameter rows are entered through a modal key/value dialog.
          if(dialogfield == parameterElements){//パラメータをクリックした場合

              // Both dialog fields start empty, so the dialog's OK button starts disabled.
              String[] init = {"",""};
              
              String[] selectedPair = {"",""};
              
              // The outer page's shell is the parent, so the dialog is modal over this wizard.
              ItemPannel dialog = new ItemPannel(getShell(),init);
              // open blocks until the dialog closes; any result other than OK leaves the table and
              // the binding map unchanged.
              if(dialog.open()!=Dialog.OK){ //文字列ボタンダイアログ表示

                return; //取消
                  
              }
              // The pair holds the raw texts captured on OK. OK is enabled only when both trimmed
              // texts are non-empty, so neither is blank, but surrounding spaces are kept: a key
              // typed as " a " is stored as " a ".
              String[] newPair = dialog.getNameValuePair();
              // The binding chosen through the value field's data-bind button, captured at the
              // same moment as the pair.
              HelperBeanModel beanModel = dialog.getHelperBeanModel();
              
              // Only indexes 0 and 1 are handled here; for any other index the dialog result is
              // dropped.
              if(buttonIndex == 1){// 編集 の場合 
                  
                  parameterElements.replaceElement(selectedPair,newPair);

              } else if(buttonIndex ==0) { // 追加の場合

                  // The row array itself becomes the map key below, so the map entry and the table
                  // row are the same object.
                  parameterElements.addElement(newPair);
                 
                  // The binding is stored under the row itself (an array, so compared by
                  // identity), so rows with the same parameter key keep their own models.
                  parameterHelperBeanModel.put(newPair, beanModel);

              }

      }else if(dialogfield == initialElements){// 初期表示ファイルリスト をクリックした場合
          // The file chooser is parented to the active workbench window, not to this page's shell.
          Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
          String[] init = {""};
          String[] selectedPair = {""};
                  
          // SWT.SINGLE limits the chooser to one file, so each add gives exactly one row.
          FileDialog fileDialog = new FileDialog(shell,SWT.SINGLE);
          // SWT returns the chosen path, or null when the user cancels.
          String filePath = fileDialog.open();
          // キャンセルされたら何もしない
          if(filePath == null){
              
              return;
          }
          
          // Backslashes become forward slashes, so a chosen C:\work\a.txt is stored as
          // C:/work/a.txt.
          filePath = filePath.replace("\\", "/");
          String[] newPair = {filePath};
          // Same index handling as for parameters: 0 appends, 1 goes to replaceElement, and other
          // indexes do nothing.
          if(buttonIndex == 1){// 編集 の場合 
              
              initialElements.replaceElement(selectedPair,newPair);

          } else if(buttonIndex ==0) { // 追加の場合

              initialElements.addElement(newPair);
              
          }
      }
  }

      /**
       * 入力内容を検証し、ステータスを更新する。
       */
      protected void dialogFieldChanged(DialogField dialogfield) {
            // A change in any registered field re-validates the whole page, not just that field.
            updateStatus(validate());
      }

      /**
       * 何もしない
       */
      protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
          // 何もしない
      }

      /**
       * 何もしない
       */
      protected void dialogFieldDoubleClicked(DialogField dialogfield) {
          //何もしない
      }
      /**
       * Lays out a 4-column grid. Text fields span all 4 columns; each list takes 3, and the
       * parameter list is followed by one empty cell so the next row starts at column 1.
       */
      public void createControl(Composite parent) {
            //ダイアログ単位を初期化する。
            initializeDialogUnits(parent);
            //コンポジットを作成する。4列
            composite = new Composite(parent, SWT.NULL);
            // false lets each column size to its content instead of forcing equal widths.
            composite.setLayout(new GridLayout(4, /*columns are not of equal width*/ false));
            // The composite takes all free space in both directions within the wizard.
            composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
            
            //=========テキストボックス(ID)======//
            //ラベルを登録する。
            id = new StringDialogField();
            // The "(*)" marks the one field that validate requires.
            id.setLabelText("コンポーネントのID(*)：");
            //colspan=4で追加する。
            id.doFillIntoGrid(composite, 4);
            // Without this listener, typing an id would never clear the initial error or complete
            // the page.
            id.setDialogFieldListener(getAdapter());

            //========= データバインド名 ======//
            name = new StringButtonDialogFieldAdapter(getManager());
            // Value of the request parameter name attribute, read by getName.
            name.setLabelText("リクエストパラメータ名：");
            // The button opens the data-bind choice whose result getNameBindHelerBeanModel
            // returns.
            name.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
            name.doFillIntoGrid(composite, 4);
            // Edits re-run validate, though validate does not check this field.
            name.setDialogFieldListener(getAdapter());
            //行いっぱいまで広げる
            LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

            //========アプリケーションID ======//
            applicaitionId = new StringButtonForUpdateDialogFieldAdapter(getManager());
            // Value read by getApplicaitionId; the button label reads "サービス".
            applicaitionId.setLabelText("アプリケーションID");
            applicaitionId.setButtonLabel("サービス");
            applicaitionId.doFillIntoGrid(composite, 4);
            // Lets the text box take the row's remaining width instead of its preferred width.
            LayoutUtil.setHorizontalGrabbing(applicaitionId.getTextControl(composite));
            applicaitionId.setDialogFieldListener(getAdapter());

            //======== サービスID ======//
            serviceId = new StringDialogField();
            // Value read by getServiceId.
            serviceId.setLabelText("サービスID：");
            serviceId.doFillIntoGrid(composite, 4);
            serviceId.setDialogFieldListener(getAdapter());
            // Must come after serviceId is created, because the field object itself is passed here
            // together with the string "application".
            applicaitionId.setAppControl(serviceId,"application");

            //======== コールバック関数 ======//
            callback = new StringDialogField();
            // Value read by getCallback.
            callback.setLabelText("コールバック関数名：");
            callback.doFillIntoGrid(composite, 4);
            callback.setDialogFieldListener(getAdapter());

            //========= リクエストパラメータ ======//
            parameterElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor()){
                /**
                 * 選択されたのHelperBeanModelも削除する
                 */
                public void removeElements(java.util.List list) {
                    // Rows are String[] {key, value}. Removing a row also drops the binding stored
                    // for that row, so the map follows the table. Elements that are not String[]
                    // are skipped before super removes the rows.
                    Iterator iter = list.iterator();
                    while(iter.hasNext()){
                        Object obj = iter.next();
                        if(obj instanceof String[]){
                            String[] key = (String[])obj;
                            parameterHelperBeanModel.remove(key);
                        }
                    }
                    // super runs after the map cleanup and gets the same list, so the map and the
                    // table drop the same rows.
                    super.removeElements(list);
                };
            };//List入力
            // Label shown beside the parameter table.
            parameterElements.setLabelText("リクエストパラメータ");
            //    削除ボタンのインデックス
            parameterElements.setRemoveButtonIndex(1);
            //     上ボタンのインデックス
            parameterElements.setUpButtonIndex(2);
            //      下ボタンのインデックス
            parameterElements.setDownButtonIndex(3);
            // Equal weights of 2 and 2 split the table width evenly between key and value.
            ColumnLayoutData[] columnsParameterLayoutData = new ColumnLayoutData[] {//カラムサイズを設定する。
                        new ColumnWeightData(2),//左カラムのサイズ
                        new ColumnWeightData(2),//右カラムのサイズ
                 };
            //テーブルカラムを設定する。
            parameterElements.setTableColumns(new ListDialogField.ColumnsDescription(columnsParameterLayoutData, 
                                                                                new String[]{
                                                                                    "送信パラメータのキー",
                                                                                    "送信パラメータの値"
                                                                                }, true));
            //リストを追加する。
            parameterElements.doFillIntoGrid(composite, 3);      
            // Fills the 4th column left free by the 3-column list.
            DialogField.createEmptySpace(composite, 1);

            //========= 初期表示ファイルリスト ======//
            initialElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor());//List入力
            initialElements.setLabelText("初期表示ファイル名");
            //    削除ボタンのインデックス
            initialElements.setRemoveButtonIndex(1);
            //     上ボタンのインデックス
            initialElements.setUpButtonIndex(2);
            //      下ボタンのインデックス
            initialElements.setDownButtonIndex(3);
            
            // With a single column, the weight of 3 gives that column the full table width.
            ColumnLayoutData[] columnsInitialLayoutData = new ColumnLayoutData[] {//カラムサイズを設定する。
                        new ColumnWeightData(3),//カラムのサイズ
                        };
            //テーブルカラムを設定する。
            initialElements.setTableColumns(new ListDialogField.ColumnsDescription(columnsInitialLayoutData, 
                                               new String[]{
                                                   "初期表示ファイル名",
                                               }, true));
            //リストを追加する。
            initialElements.doFillIntoGrid(composite, 3);      


            //========= 初期エラーメッセージ ======//
            setErrorMessage("ファイルアップロードコンポーネントのIDは必須です");

            //=========コントロール表示。======//
            setControl(composite);

            //==========初期表示時はページを未完了とする。
            setPageComplete(false);

      }
      /**
       * 入力内容を検証する。
       **/
      protected IStatus validate() {
          // Starts as OK and is replaced only when the id is missing, so no other field can block
          // the page.
          IStatus status = OK_STATUS;
          if (Util.isNullOrEmpty(id.getText())) {
              // Same text as the initial error message set in createControl.
              status = new StatusInfo(
                              IStatus.ERROR, 
                              "ファイルアップロードコンポーネントのIDは必須です");
          }
          // updateStatus in the base class uses this status to show the message and set page
          // completion.
          return status;
      }

      /**
       * テーブルリスト編集用のプロバイダのクラス
       */
      private class listItemEditor extends LabelProvider  implements ITableLabelProvider{

        /**
         * No column has an icon.
         */
        public Image getColumnImage(Object theElement, int theColumnIndex) {
            return null;//イメージは使わないのでnull
        }

        /**
         * Shared by both tables. Column 0 reads pair[0] and any other index reads pair[1]. File
         * rows have one element, but their table has a single column, so only index 0 is read for
         * them.
         */
        public String getColumnText(Object theElement, int theColumnIndex) {
            String[] pair = (String[]) theElement;

            if(theColumnIndex == 0){
                return pair[0];
            }else{
                return pair[1];
            }
        }
    }

    /**
     * Modal dialog that edits one key/value pair and captures the value field's binding when OK is
     * pressed.
     */
    private class ItemPannel extends Dialog {
        /**
         * Starting texts: init[0] for the key, init[1] for the value.
         */
        private String[] init;
        private Label itemLabel;
        private Text selLabel;
        private Label itemValue;
        /**
         * Filled only in buttonPressed; getNameValuePair returns them.
         */
        private String modifiedLabel;
        private String modifiedValue;
        private StringButtonDialogFieldAdapter selValue;
        /**
         * Shared listener that re-checks the OK button whenever the key text changes.
         */
        private ModifyListener modifyEvent;
        /**
         * Binding taken from selValue on OK and returned by getHelperBeanModel.
         */
        private HelperBeanModel helperBeanModel;

        public ItemPannel(Shell shell, String[] init) {
            super(shell);
            this.init = init;
            // Built in the constructor so it exists before createDialogArea attaches it.
            modifyEvent = new ModifyListener() {
                public void modifyText(ModifyEvent event) {
                    updateButtons();
                }
            };

        }

        /**
         * Three columns: key label, key text and an empty gap cell, then the value field spanning
         * all three with its label, text and data-bind button.
         */
        protected Control createDialogArea(Composite composite) {
            Font font = composite.getFont();

            Composite area = new Composite(composite, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            // Margins and spacing use the standard dialog units converted to pixels, so the layout
            // scales with the dialog font.
            layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
            layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
            layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
            layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
            area.setLayout(layout);
            area.setFont(font);

            itemLabel = new Label(area, SWT.NONE);
            itemLabel.setText("パラメータのキー(*)");//項目文字列ラベル
            itemLabel.setFont(font);
            
            selLabel = new Text(area, SWT.BORDER |SWT.SINGLE);
            // The text is set before the modify listener is attached, so no check runs before the
            // OK button exists.
            selLabel.setText(init[0]);
            GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
            // widthHint of 200 sets the preferred width of the key box; FILL_HORIZONTAL still lets
            // it grow.
            layoutData.widthHint = 200;
            selLabel.setLayoutData(layoutData);

            selLabel.setFont(font);
            selLabel.addModifyListener(modifyEvent);
           
            // 間のギャップ
            new Label(area, SWT.NONE);

            
            
            // getManager comes from the outer page, so the data-bind button works with the
            // editor's manager.
            selValue = new StringButtonDialogFieldAdapter(getManager());
            selValue.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
            selValue.setLabelText("パラメータの値(*)");//ダイアログのラベル
            //3の部分は、列数
            selValue.doFillIntoGrid(area, 3);
            // Set before its listener is registered, for the same reason as the key text above.
            selValue.setText(init[1]);
            // Value edits re-check the OK button like key edits.
            selValue.setDialogFieldListener(new IDialogFieldListener() {
              public void dialogFieldChanged(DialogField field) {
                updateButtons();
              }
            });
            
            // Applies the dialog font to every control in the area, including those built by the
            // value field.
            applyDialogFont(area);
            
            return area;
          }

        /**
         * A new array on each call; both entries are null after a cancel.
         */
        public String[] getNameValuePair(){
            return new String[] {
                    modifiedLabel,
                    modifiedValue
            };
        }

        /**
         * Set only on OK, so it is null if OK was never pressed.
         */
        public HelperBeanModel getHelperBeanModel(){
            return helperBeanModel;
        }

        
        /**
         * The texts are read before super.buttonPressed, because OK closes the dialog and its
         * widgets can no longer be read afterward.
         */
        protected void buttonPressed(int buttonId) {
          if (buttonId == IDialogConstants.OK_ID) {
            modifiedLabel = selLabel.getText();
            modifiedValue = selValue.getText();
            helperBeanModel = selValue.getHelperBeanModel();
          } else {
            modifiedLabel = null;
              modifiedValue = null;
          }
          super.buttonPressed(buttonId);
        }

        /**
         * Sets the window title of the pair dialog.
         */
        protected void configureShell(Shell shell) {
          super.configureShell(shell);
          shell.setText("送信パラメータ設定");
        }

        /**
         * Both texts are trimmed, so a key or value of only spaces keeps OK disabled. Example: key
         * "a" and value "  " gives lengths 1 and 0, so OK is disabled.
         */
        protected void updateButtons() {
            String value = selValue.getText().trim();
            String label = selLabel.getText().trim();
            
          // getButton returns the OK button only after the button bar exists, which create
          // guarantees before its first call here.
          getButton(IDialogConstants.OK_ID).setEnabled(
                                                  (value.length() > 0)
                                                  && (label.length()>0) ); 
        }

        /**
         * super.create builds the dialog area and the buttons; checking afterward gives OK its
         * starting state, disabled for the empty init used by the page.
         */
        public void create() {
          super.create();
          updateButtons();
        }

      }
    /**
     * id属性<br>
     * @return id属性の値
     */
      public String getId() {
        // Raw text of the id field.
        return id.getText();
    }
    /**
     * name属性<br>
     * @return name属性
     */
    public String getName() {
        // Raw text of the name field.
        return name.getText();
    }
    /**
     * applicaitionId属性<br>
     * @return applicaitionId属性
     */
    public String getApplicaitionId() {
        // Raw text of the application id field.
        return applicaitionId.getText();
    }
    /**
     * serviceId属性<br>
     * @return serviceId属性
     */
    public String getServiceId() {
        // Raw text of the service id field.
        return serviceId.getText();
    }
    /**
     * callback属性<br>
     * @return callback属性
     */
    public String getCallback() {
        // Raw text of the callback field.
        return callback.getText();
    }
    /**
     * パラメータ内容リスト
     * @return パラメータ内容リスト
     */
    public java.util.List getParameterElementsListItem() {
        // The rows as the table holds them, each a String[] {key, value}, in table order.
        return parameterElements.getElements();
    }
    /**
     * 初期表示ファイルリスト
     * @return 初期表示ファイルリスト
     */
    public java.util.List getInitialElementsListItem(){
        // One-element String[] rows with forward-slash paths, in table order.
        return initialElements.getElements();
    }
    
    /**
     * nameのバインド情報を取得する。
     * @return バインド情報
     **/
    public HelperBeanModel getNameBindHelerBeanModel () {
        // The binding chosen through the name field's data-bind button.
        return name.getHelperBeanModel();
    }

    /**
     * リクエストパラメータのバインド情報を取得する。
     * @return バインド情報のリスト
     **/
    public java.util.List<HelperBeanModel> getParameterValueBindHelerBeanModel() {
        // Copies the map's values into a new list. The order follows HashMap iteration, not table
        // order, so index i here need not match row i of getParameterElementsListItem.
        java.util.List<HelperBeanModel> retList = new ArrayList<HelperBeanModel>();
        
        for(HelperBeanModel model : parameterHelperBeanModel.values()){
            retList.add(model);
        }

        return retList;
    }
}
