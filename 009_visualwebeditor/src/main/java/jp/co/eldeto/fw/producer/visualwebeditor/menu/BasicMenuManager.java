/*
 * Builds an SWT popup menu for the active multi-page editor from the action list supplied by
 * ActionsFactory. getMenu walks that list in order and makes one menu item per action, with the
 * action's text and image and a listener that runs the action when the item is picked. One column
 * action appears only when the source editor's selected tag is a table or paging tag, and a
 * separator is placed before the view action. A final check item toggles the designer browser's
 * editing grid.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.menu;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.browsergrid.EditorGrid;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;

/**
 * ContextMenu を構築します。
 * <p>
 * 本クラスは エディタのコンテキストメニューを生成します。<br>
 * 以下のメソッドを使用し、インスタンスを生成してください。
 * </p>
 * <pre>
 * 使用サンプル
 * 本クラスの生成は以下のようにします。
 * BasicMenuManager.getInstance();
 * ---------------------------------------------------------------------<br>
 * </pre>
 */
public class BasicMenuManager {

  /**
   * デフォルトコンストラクタ
   */
  private BasicMenuManager(){
  }

  /**
   * 新しい MenuManagerインスタンスを取得します。
   * @return MenuManager
   */
  public static final BasicMenuManager getInstance() {
    // Holds no fields, so every call yields an independent manager with nothing shared between
    // menus.
    return new BasicMenuManager();
  }

  /**
   * 他クラスから呼び出して、コンテキストメニューを取得します。
   */
  public Menu getMenu( Composite parent ) {
    Menu menu = new Menu( parent );

    getOperationElements();

    // Assumes the active editor is an IMultiEditor; the same editor supplies both the selected tag
    // for the column check and the grid for the last item.
    IMultiEditor multieditor = (IMultiEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    List toolBarActionList = ActionsFactory.getPopupMenuActionList();

    // ツールバーアイテムを生成してゆきます。
    try {
      Iterator i = toolBarActionList.iterator();

      while ( i.hasNext() ){
        IAction action = (IAction)i.next();

        // Class names are compared ignoring case; this action gets an item only when a table-like
        // tag is selected, and the continue keeps it out of the general path below.
        if ( action.getClass().getName().equalsIgnoreCase("jp.co.eldeto.fw.producer.visualwebeditor.action.extend.ImtagImartColumnAction")  ) {
          if (isTableSelected(multieditor)) {
            MenuItem toolItem = new MenuItem( menu, SWT.NONE );
            if( action.getImageDescriptor() != null ){
              Util.setImage( toolItem, action.getImageDescriptor() );
            }
            toolItem.setText( action.getText() );
            toolItem.addSelectionListener( new SelectionItemListener((AbstractCreateElementAction)action) );
          }
          continue;
        }
        // The separator is created before the view action's item, so it sits directly above that
        // entry in list order.
        if ( action.getClass().getName().equalsIgnoreCase("jp.co.eldeto.fw.producer.visualwebeditor.action.ViewAction")  ) {
          // 全般の後、または表示の前の区切り線追加
          new MenuItem( menu, SWT.SEPARATOR );
        }
        MenuItem toolItem = new MenuItem( menu, SWT.NONE );
        if( action.getImageDescriptor() != null ){
          Util.setImage( toolItem, action.getImageDescriptor() );
        }
        toolItem.setText( action.getText() );
        // Each action is cast to AbstractCreateElementAction; if a cast or any other step throws,
        // the catch below ends the loop, and items already added stay in the menu.
        toolItem.addSelectionListener( new SelectionItemListener((AbstractCreateElementAction)action) );
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }

    // Added after the action items, so the grid toggle is always the last entry whatever happened
    // in the loop.
    MenuItem gridItem = new MenuItem( menu, SWT.CHECK );
    gridItem.setText( IMartDesignerUIMessages.EditGrid );
    Util.setImage( gridItem, getImageDescriptor("EditGrid") );
    // The listener keeps this grid instance, so the toggle acts on the grid of the editor that was
    // active when the menu was built.
    EditorGrid grid = multieditor.getManager().getDesigner().getBrowser().fGrid;
    gridItem.addSelectionListener( new SelectGridItemListener(grid) );

    return menu;
  }

  protected ImageDescriptor getImageDescriptor( String imageName ) {
    return VisualEditorPlugin.getDefault().getImageRegistry().getDescriptor( imageName );
  }

  /**
   * 拡張情報として設定されている、イントラマート用オペレーションアクションを取得します。
   */
  private Collection getOperationElements(){
    Collection htmlactions = Util.getIntramartActions();
    Collection elements = new LinkedList();
    Iterator i = htmlactions.iterator();

    while ( i.hasNext() ){
      String attribute = "";
      IConfigurationElement element = (IConfigurationElement)i.next();
      // Keeps an element when its id contains the operation-action prefix anywhere, not only at
      // the start.
      if ( -1 != element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction")) {
        elements.add( element );
      }
    }

    return elements;
  }

  /**
   * アクションクラスを取得します。
   * クラス名は拡張情報に従い与えられるものとします。
   * @return アクションクラス
   */
  private IAction getActionInstance( String actionPath ) {
    IAction action = null;
    try{
      // The class is instantiated through its no-argument constructor; on any of the three
      // exceptions below, null is returned.
      action = (AbstractCreateElementAction)Class.forName( actionPath ).newInstance();
    }catch ( InstantiationException e ){
      e.printStackTrace();
    }catch ( IllegalAccessException e ){
      e.printStackTrace();
    }catch ( ClassNotFoundException e ){
      e.printStackTrace();
    }

    return action;
  }

  private class SelectionItemListener extends SelectionAdapter{

    private AbstractCreateElementAction elementAction = null;

    public SelectionItemListener( AbstractCreateElementAction elementAction ) {
      this.elementAction = elementAction;
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected( SelectionEvent e ) {
      // The action is given the current workbench window on every selection, not once at
      // construction.
      this.elementAction.init( PlatformUI.getWorkbench().getActiveWorkbenchWindow() );
      this.elementAction.run( null );
    }
  }

  private class SelectGridItemListener extends SelectionAdapter{

    private EditorGrid grid = null;

    public SelectGridItemListener( EditorGrid grid ) {
      this.grid = grid;
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected( SelectionEvent e ) {
      Action gridAction = new Action(){
        public void run() {
          // Sets the grid to the opposite of the checked flag, which the caller sets from the
          // current visibility.
          grid.setVisible(!isChecked());
        }
      };

      // Example: a visible grid makes the action checked, so run calls setVisible(false); a hidden
      // grid becomes visible.
      gridAction.setChecked( grid.isVisible() );
      gridAction.run();
    }
  }

  private boolean isTableSelected( IMultiEditor multieditor ){
    AbstractStructuredTextEditor textEditor = multieditor.getManager().getSourceEditor();
    IStructuredDocumentRegion selectedRegion = textEditor.getSelectedRegion();
    String tagName = StringUtil.getTagName2( selectedRegion );

    // Matches the tag name of the source editor's selected region against the two table-like tags,
    // ignoring case; any other tag name returns false.
    if (!(tagName.equalsIgnoreCase("imtag:DynamicTable") || tagName.equalsIgnoreCase("imtag:DBListPaging"))) {
      return false;
    }
    return true;
  }
}
