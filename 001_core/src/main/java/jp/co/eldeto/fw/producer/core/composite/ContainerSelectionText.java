/*
 * Composite pairing a text field with a tree of workspace folders, for picking a folder inside one
 * Java project. Selecting in the tree writes the container's workspace path, without its leading
 * slash, into the text; setText goes the other way, resolving the text to a project or folder and
 * selecting it through setSelectedContainer. The tree filter reads the project field, so nothing
 * is shown until setJavaProject supplies a project and refreshes the tree. Callers learn of
 * changes through the Modify listener on the text.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * ReourceContainerを選択するｵﾌﾞｼﾞｪｸﾄです。
 */
public class ContainerSelectionText extends Composite {
    
    // Sizing constants
    private static final int SIZING_SELECTION_PANE_HEIGHT = 150;
    private static final int TEXT_FIELD_WIDTH = 200;
    
    private IJavaProject project;
    private Text text;
    private TreeViewer tree;
    /**
     * ReourceContainerを選択するｵﾌﾞｼﾞｪｸﾄを作成します。
     * @param parent 親ｺﾝﾎﾟｰﾈﾝﾄ
     * @param caption ラベルに表示する文字列
     * @param listener テキストが更新された時のリスナー
     */
    public ContainerSelectionText(Composite parent, String caption, Listener listener ){
        super(parent,SWT.NONE);
        GridLayout mainLayout= new GridLayout();
        mainLayout.numColumns= 2;
        this.setLayout(mainLayout);
        this.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL|GridData.FILL_HORIZONTAL));
        
        Label label= new Label(this,SWT.NONE);
        label.setText(caption);
        label.setEnabled(true);
        
        text = new Text(this,SWT.BORDER);
        GridData data = new GridData(GridData.GRAB_HORIZONTAL|GridData.FILL_HORIZONTAL);
        data.widthHint = TEXT_FIELD_WIDTH;
        text.setLayoutData(data);
        text.setText("");
        text.setEnabled(true);
        if (listener != null){
        	// The caller's listener sees every text change, whether typed or written by a tree
        	// selection.
        	text.addListener(SWT.Modify,listener);
        }
        
        // An invisible copy of the caption fills the first grid column so the tree lands in the
        // second column, under the text field.
        Label damy= new Label(this,SWT.NONE);
        damy.setText(caption);
        damy.setVisible(false);

        Composite treeGroup = new Composite(this, SWT.NONE);

        GridData spec = new GridData(GridData.GRAB_HORIZONTAL|GridData.FILL_HORIZONTAL);
        spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;
        treeGroup.setLayoutData(spec);
        
        treeGroup.setLayout(new FillLayout());
        this.tree = new TreeViewer(treeGroup, SWT.SINGLE|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER);
        this.tree.setContentProvider(new WorkbenchContentProvider());
        this.tree.setLabelProvider(new WorkbenchLabelProvider());
        
        this.tree.addPostSelectionChangedListener(
                new ISelectionChangedListener() {
                    public void selectionChanged(SelectionChangedEvent event) {
                        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                        // A cleared selection gives a null first element, which empties the text.
                        containerSelectionChanged((IContainer) selection.getFirstElement()); // allow null
                    }
        });
        this.tree.addFilter(new ViewerFilter() {
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                // Without a project the whole tree is empty; otherwise among projects only the one
                // with the matching name is kept, files are hidden, and every other element, such
                // as a folder, passes.
                if ( project == null ){
                    return false;
                }
                if ( element instanceof IProject){
                    IProject target = (IProject)element;
                    if (target.getName().equals(project.getProject().getName())){
                        return true;
                    }
                    return false;
                }else{
                    if ( element instanceof IFile){
                        return false;
                    }
                    return true;
                }
            }
        });
        // The input is the workspace root, whose children are projects, so the filter leaves at
        // most one top-level node.
        this.tree.setInput(CorePlugin.getWorkspace().getRoot());
    }
    /**
     * コンテナーが選択された時にテキストに引数のコンテナーパスを表示します。
     * ＊テキストのModifyEventにより、モデルなどが連動して更新されます。
     * @param container 選択されたコンテナー
     */
  public void containerSelectionChanged(IContainer container) {
    if (container == null) {
        text.setText("");
    } else {
        // Example: folder /proj/src becomes "proj/src", the form setText parses back.
        text.setText(container.getFullPath().makeRelative().toString());
    }
  }

  /**
   * コンテナー選択ﾂﾘｰで引数で指定されたコンテナーを選択状態にします。
   * テキストには引数のコンテナー名がセットされます。
   * テキストのModifyEventにより、モデルなどが連動して更新されます。
   * @param container ﾂﾘｰで選択されるコンテナー
   */
  public void setSelectedContainer(IContainer container) {
    // set the selection to the given resource
    if (tree != null) {
        List itemsToExpand = new ArrayList();
        // Collects ancestors root first by inserting at index 0: for /proj/a/b the list is
        // workspace root, proj, a, so the tree expands down to the target before it is selected
        // and revealed.
        IContainer parent = container.getParent();
        while (parent != null) {
            itemsToExpand.add(0, parent);
            parent = parent.getParent();
        }
        this.tree.setExpandedElements(itemsToExpand.toArray());
        this.tree.setSelection(new StructuredSelection(container), true);
    }
  }
  
  /**
   * プロジェクトを返します。
   * @return IJavaProject JavaProjectインターフェース
   */
  public IJavaProject getJavaProject() {
       return project;
  }
  /**
   * プロジェクトをセットし、ツリーを更新します。
   * @param project  Javaプロジェクト
   */
  public void setJavaProject(IJavaProject project) {
      this.project = project;
      if (this.tree != null){
        // Refresh re-runs the filter against the new project.
        this.tree.refresh();
      }
  }
  /**
   * テキストの値を返します。
   * @return String テキストの値
   */
  public String getText() {
      return text.getText();
  }
  /**
   * テキストに引数の文字列をセットします。
   * それによりコンテナーも選択状態になります。
   * @param text セットするコンテナー名
   */
  public void setText(String text) {
      this.text.setText(text);
      IContainer root;
      // Requires setJavaProject first, since project is dereferenced here. Text equal to the
      // project name, ignoring surrounding spaces, selects the project; any other single-segment
      // or empty text clears the tree selection; two or more segments, such as "proj/src", are
      // taken as a workspace folder path.
      if (project.getProject().getName().equals(text.trim())){
          root = project.getProject();
      }else if (new Path(text).segmentCount() < 2){
          this.tree.getTree().deselectAll();
          return;
      }else{
          root = CorePlugin.getWorkspace().getRoot().getFolder(new Path(text));
      }
      setSelectedContainer(root);
  }
}
