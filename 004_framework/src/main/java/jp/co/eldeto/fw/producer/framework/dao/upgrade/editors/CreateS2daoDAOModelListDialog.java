/*
 * Dialog that lists the DAO model groups of a DaoModelConfigModel in a single table and returns
 * the group the user picks. setInput must be called before the dialog opens, because the table
 * takes its input while the dialog area is built. The OK button follows the selection. okPressed
 * copies the first selected group into a field that is read afterwards through getResult;
 * cancelling leaves that result unset.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CreateS2daoDAOModelListDialog extends Dialog implements ModifyListener {
  private static String MODEL_ICON = "data/folder16.gif";

  private TableViewer daoModelViewer;
  private TreeModel[] daoList;

  private int index = -1;

  private DaoModelConfigModel daoModelConfigModel;
  private DaoModelGroupModel daoModelGroupModel;

  /**
   * コンストラクタ
   * @param parentShell 親になるシェル.
   */
  public CreateS2daoDAOModelListDialog(Shell parentShell) {
    super(parentShell);
  }

  /**
   * デフォルトエリアを作成するメソッドです。<br>
   * プロパティ表示領域を作成します。<br>
   *
   * @param parent 親になるコントロール
   * @return Control 作成したコントロール
   */
  public Control createDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(3, false);
    composite.setLayout(layout);

    createParam(composite);

    return parent;
  }

  /**
   * DAOモデル一覧を表示するテーブルを作成するメソッドです
   *
   * @param parent 親になるコントロール
   */
  private void createParam(Composite parent) {
    Composite nativeComp = new GridComposite(parent, 1, 10, SWT.NONE);
    nativeComp.setLayoutData(new GridData(GridData.FILL_VERTICAL));

    // 表示部分設定

    Composite daoGroupTable = new Composite(nativeComp, SWT.NONE);
    daoGroupTable.setLayout(new FillLayout());
    GridData spec = new GridData(GridData.FILL_VERTICAL);
    spec.widthHint = 200;
    // Size hints of 200 by 200 pixels give the table its preferred size inside the single-column
    // grid.
    spec.heightHint = 200;
    daoGroupTable.setLayoutData(spec);

    int style = SWT.SINGLE | SWT.MULTI | SWT.BORDER;

    daoModelViewer = new TableViewer(daoGroupTable, style);
    // Each row is a DaoModelGroupModel drawn with the folder icon, and the daoKey property is the
    // one named for display.
    daoModelViewer.setLabelProvider(new BeansLabelProvider(DaoModelGroupModel.class,
        FrameworkPlugin.getImage(MODEL_ICON),
        "daoKey"));
    daoModelViewer.setContentProvider(new TreeModelChildContentProvider());
    // The model stored by setInput is passed here; if setInput was not called first, the viewer
    // gets a null input.
    daoModelViewer.setInput(daoModelConfigModel);

    daoModelViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
        // An empty table disables OK; the check below then decides again from the selection and
        // enables OK only when a group is selected.
        if(daoModelViewer.getTable().getItemCount() <= 0){
          getOKButton().setEnabled(false);
        }

        IStructuredSelection ss = (IStructuredSelection) daoModelViewer.getSelection();
        // Only the first element counts: with several rows selected, OK stays enabled and
        // okPressed later takes that same first one.
        DaoModelGroupModel result = (DaoModelGroupModel)ss.getFirstElement();
        if(result != null){
          getOKButton().setEnabled(true);
        }else{
          getOKButton().setEnabled(false);
        }
      }
    });

}

  /**
   * （非 Javadoc）
   * @see org.eclipse.jface.dialogs.Dialog#okPressed()
   */
  protected void okPressed() {

    // OK is enabled when the dialog opens, before any selection event, so the selection is checked
    // again here; with an empty selection the dialog stays open.
    if(daoModelViewer != null){
      IStructuredSelection ss = (IStructuredSelection) daoModelViewer.getSelection();

      // 選択していない場合は何もしない。
      if(ss.isEmpty()) return;

      // Stored before super.okPressed closes the dialog and disposes the table, so getResult can
      // still be read afterwards.
      daoModelGroupModel = (DaoModelGroupModel)ss.getFirstElement();

      super.okPressed();
    }
  }

  public void setDaoList(TreeModel[] list) {
    this.daoList = list;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void modifyText(ModifyEvent e) {
  }

  /**
   * 選択されたDAOモデルを取得します。
   * @return result
   */
  public DaoModelGroupModel getResult(){
    return daoModelGroupModel;
  }

  /**
   * （非 Javadoc）
   * @param newShell 新しいシェル
   * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
   */
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Key.List")); //$NON-NLS-1$
    newShell.setImage(FrameworkPlugin.getImage("data/function16.gif"));
  }

  /**
   * データを設定します。
   * @param daoModelConfigModel DAOモデル設定
   */
  public void setInput(DaoModelConfigModel daoModelConfigModel){
    // Read only while the dialog area is built, so calling this after the dialog is open does not
    // refresh the table.
    this.daoModelConfigModel = daoModelConfigModel;
  }

  /**
   * okButtonを取得します。
   * @return button 取得したボタン
   */
  protected Button getOKButton() {
    return super.getOKButton();
  }

}
