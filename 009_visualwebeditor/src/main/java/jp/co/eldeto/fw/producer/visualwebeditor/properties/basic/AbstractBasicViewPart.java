/*
 * Shows the attributes of one DOM element as rows of a table, and writes edited values back to
 * that element. The table, viewer and cell editor come from a BasicTablePage passed to setInput,
 * and subclasses fill the rows through createTableItems. That call must come before any editor
 * method, since it sets the table fields those methods use. The editor helpers place a combo box,
 * text field or button on a value cell. The chosen value is copied into the cell and into
 * propName/propValue, with the dirty flag set. commit then writes that pending value to the
 * element and, when the design page is active, resyncs the design view. commit runs when the table
 * loses focus, on an Enter key release, or directly from the combo, checkbox and data-bind
 * handlers. Listeners added to the shared table are recorded in the page's lists so the next part
 * to take the page can remove them.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.DataBindWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.update.DataBindForUpdateWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jst.jsp.core.internal.domdocument.ElementImplForJSP;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Attr;

public abstract class AbstractBasicViewPart extends ViewPart implements
		ISelectionChangedListener,KeyListener ,FocusListener{

	private TableViewer viewer ;
	/**
	 * @return result the table viewer
	 */
	public TableViewer getTableViewer() {
		return viewer;
	}
	/** the add action */
	private Action addAction;
	/** the delete action */
	private Action deleteAction;
	/** the table */
	private Table table;
	/**
	 * Source of the shared table, viewer and editor; also holds the focus and mouse listener
	 * lists.
	 */
	private BasicTablePage page;
	/**
	 * The element whose attributes are listed; commit writes into it.
	 */
	protected ElementImpl element;
	private TableEditor tableEditor;
	/**
	 * Selects commit's attribute-node path instead of setAttribute; set only by the checkbox
	 * editor and reset by every commit.
	 */
	protected boolean IFCHECKBOX=false;
	protected int [] comboBoxRows;
	protected int [] textRows;
	/**
	 * True only while a pending propName/propValue pair is waiting for commit to write it.
	 */
	private boolean isDirty = false;
	/**
	 * Pending edit: the attribute name from column 0 of the edited row and the value to write.
	 */
	protected String propName;
	protected String propValue;
	public static final int PROPERTY_NAME_COLUMN=0;
	public static final int PROPERTY_VALUE_COLUMN=1;
	private int actualWidth;
	private int actualHeight;
	private double aspectRatio;
	/**
	 * Last listener passed to addMouseListener, kept so it can be put in the page's list and
	 * removed later.
	 */
	private MouseListener mouseListener;
	/**
	 * Only stored by addFocusListener; it is never attached to a control in this class.
	 */
	private FocusListener focusListener;
	private TableItem selectedItem;
	/**
	 * Created lazily by getBindImage and freed in dispose.
	 */
	private Image bindImage;
	protected AbstractVisualWebEditorManager manager;
	public void createPartControl(Composite parent) {}

	/**
	 * With remove-all-when-shown set, the menu is emptied and rebuilt by fillContextMenu on every
	 * showing. Registering it with the site lets other plug-ins add entries at the "additions"
	 * separator.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	void fillContextMenu(IMenuManager manager) {
		manager.add(addAction);
		manager.add(deleteAction);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
	}

	void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	void fillLocalPullDown(IMenuManager manager) {
		manager.add(addAction);
		manager.add(deleteAction);
		manager.add(new Separator("additions"));
		manager.add(new Separator());
	}

	void fillLocalToolBar(IToolBarManager manager) {
		manager.add(addAction);
		manager.add(deleteAction);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
		manager.add(new Separator());
	}

	/**
	 * Delete starts disabled; selectionChanged enables it whenever the viewer has a selection.
	 */
	void makeActions() {
		addAction = new Action() {
			public void run() {
			}
		};

		addAction.setText("Add Location Element");
		addAction.setToolTipText("Add location to road trip");
		addAction.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor(
						"IMG_TOOL_NEW_WIZARD"));

		deleteAction = new Action() {
			public void run() {
			}
		};
		deleteAction.setEnabled(false);
		deleteAction.setText("Delete Location Element");
		deleteAction.setToolTipText("Delete location from road trip");
		deleteAction.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor(
						"IMG_TOOL_DELETE"));
	}

	/**
	 * The dialog is reopened until it returns a non-empty value. Cancel gives null and an empty
	 * entry gives "", and both keep needInput true, so only real text ends the loop.
	 */
	private String getInput(String attribute) {
		boolean needInput = true;
		InputDialog dialog = new InputDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(), "Input Required",
				"Enter the new value for " + attribute + ":", attribute, null);
		dialog.setBlockOnOpen(true);
		while (needInput) {
			dialog.open();
			if (dialog.getValue() == null) {
				needInput = true;
			} else if (dialog.getValue().equals("")) {
			} else {
				needInput = false;
			}
		}
		return dialog.getValue();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/*
	 * @see
	 * org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(
	 * SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if(event.getSelection().isEmpty()){
			deleteAction.setEnabled(false);
		} else {
			deleteAction.setEnabled(true);
		}
	}

	/**
	 * The page's table may still hold listeners from the part that used it before. Those are
	 * removed first, and this part registers itself for key and focus events and in the page's
	 * focus list. removeAll and the dispose loop drop old rows and any editor controls or buttons
	 * left on the table before the subclass builds new rows.
	 */
	public void setInput(BasicTablePage page,Object input,ElementImpl element){
		this.element = element;
		this.page=page;
		tableEditor=page.getTableEditor();
		viewer=page.getViewer();
		table=page.getTable();

		removeFocusListenerFromList(page);
		removeMouseListenerFromList(page);

		table.addKeyListener(this);
		table.addFocusListener(this);
		addFocusListenerToList(page);

		table.getColumn(0).setWidth(150);
		table.getColumn(1).setWidth(200);
		table.getColumn(2).setWidth(200);

		table.removeAll();
		table.clearAll();

		Control[] ctrls = table.getChildren();
		for (int i=0; i<ctrls.length; i++){
			ctrls[i].dispose();
		}
		createTableItems(input);

		if(table.getItems().length > 0){
			// Only the first row gets the bind icon; an empty table gets none.
			table.getItem(0).setImage(getBindImage());
		}

	}

	/** The bind icon, made once for this part and disposed with it. */
	protected Image getBindImage() {
		if (bindImage == null) {
			bindImage = VisualEditorPlugin.getImageDescriptor("icons/bind_table.gif").createImage(); //$NON-NLS-1$
		}
		return bindImage;
	}

	/**
	 * This part adds itself as both key and focus listener, so a listener that also handles keys
	 * is removed from both event types. Clearing the list keeps removed listeners from being
	 * removed again on the next call.
	 */
	public void removeFocusListenerFromList(BasicTablePage page){
		List list = page.getFocusListenerList();

		Iterator it = list.iterator();
		while(it.hasNext()){
			FocusListener focusListener = (FocusListener)it.next();
			table.removeFocusListener(focusListener);
			if (focusListener instanceof KeyListener) {
				table.removeKeyListener((KeyListener)focusListener);
			}
		}
		list.clear();
	}

	/**
	 * Every listener in the page's mouse list is detached from the table, then the list is
	 * emptied.
	 */
	public void removeMouseListenerFromList(BasicTablePage page){
		List list = page.getMouseListenerList();
		Iterator it = list.iterator();
		while(it.hasNext()){
			MouseListener mouseListener = (MouseListener)it.next();
			table.removeMouseListener(mouseListener);
		}
		list.clear();
	}

	public void addFocusListenerToList(BasicTablePage page){
		List list = page.getFocusListenerList();
		list.add(this);
	}
	public void addMouseListenerToList(BasicTablePage page){
		List list = page.getMouseListenerList();
		list.add(mouseListener);
	}

	public abstract void createTableItems(Object input);

	public ElementImpl getElement() {
		return element;
	}

	public void setElement(ElementImpl element) {
		this.element = element;
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public TableEditor getTableEditor() {
		return tableEditor;
	}

	public void setTableEditor(TableEditor tableEditor) {
		this.tableEditor = tableEditor;
	}

	/**
	 * Hit-tests the point against each cell of the row under it and returns that cell's index.
	 * Example: a click inside the second cell gives 1. It returns -1 when no row is under the
	 * point or no cell bounds contain it.
	 */
	protected int getColumnNumber(MouseEvent event) {
		Point pt = new Point(event.x,event.y);
    	int column = -1;
    	final TableItem item = table.getItem(pt);
    	if (item != null) {
    		final int n = table.getColumnCount();
    		for (int i=0;i<n;i++) {
    			Rectangle rect = item.getBounds(i);
    			if (rect.contains(pt)) {
    				column = i;
    				return column;
    			}
    		}
    		return column;
    	}
    	return column;
    }

	/**
	 * The event is not used; this returns the table's selection index, which SWT gives as -1 when
	 * nothing is selected.
	 */
	protected int getRowNumber(MouseEvent event){
		 return  table.getSelectionIndex();
	 }

	protected TableItem getSelectedItem(MouseEvent event){
		 Point pt = new Point(event.x,event.y);
		 return getTable().getItem(pt);
	 }

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent focusevent) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Design画面のreloadフラグを立てる
		getManager().getDesigner().getBrowser().setNeedRefresh(true);

		// Losing table focus both marks the design browser for reload and writes any pending edit.
		commit();
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyPressed(KeyEvent keyevent) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyReleased(KeyEvent keyEvent) {
		// Only an Enter key release commits; other keys leave the pending edit as it is.
		if(keyEvent.character == '\r') {
	         commit();
	     }
	}

	/**
	 * Does nothing unless dirty. In the checkbox path an existing attribute is removed, and a new
	 * empty one is added only when propValue is "true" in any case; so "false" leaves the
	 * attribute absent. Otherwise, for a non-JSP element, a value not starting with a quote is
	 * wrapped, so abc becomes "abc". The source is pushed to the design view only when the design
	 * page is active.
	 */
	public void commit (){

		if (isDirty){
		    if (IFCHECKBOX){
		       Attr attr=element.getContainerDocument().createAttribute(propName);
		       if (element.hasAttribute(propName)){
		    	   element.removeAttribute(propName);
		       }
		       if (propValue.equalsIgnoreCase("true")){
		    	   this.element.appendAttributeNode(attr);

		       }
		    }
		    else {
		    	// JSP 要素以外の場合は値を " で囲む
		       if ( ! (element instanceof ElementImplForJSP) && ! propValue.startsWith("\"")){
		        	propValue = "\"" + propValue + "\"" ;
		       }
		       this.element.setAttribute(propName,propValue);
		    }
		    // getManager may build the manager here from the active editor.
		    if ((((IMultiEditor) getManager().getMultiPageEditorPart()).getActivePageIndex() == JSPMultiPageEditor.DESIGN_PAGE_IDX)){
		         getManager().getSynchronizer().sourceToDesign();
		    }
		    IFCHECKBOX=false;
		    setDirty(false);
		    getManager().getDesigner().getBrowser().setScriptHasExecuteFlag();
		}
	}

	/**
	 * @return the propName
	 */
	public String getPropName() {
		return propName;
	}
	/**
	 * @param propName the propName to set
	 */
	public synchronized void setPropName(String propName) {
		this.propName = propName;
	}
	/**
	 * @return the propValue
	 */
	public String getPropValue() {
		return propValue;
	}
	/**
	 * @param propValue the propValue to set
	 */
	public synchronized void setPropValue(String propValue) {
		this.propValue = propValue;
	}

	/**
	 * @return result the boolean of isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * @param isDirty the boolean of isDirty to set,true or false
	 */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

 /**
  * The combo opens on the entry that matches the cell's current text. A selection writes the cell
  * and commits at once, then disposes the combo.
  */
 public void processComboBoxEditor(final CCombo combo, final TableItem item){
		combo.setForeground(item.getForeground());
	  	   combo.select(combo.indexOf(item.getText(1)));
	  	   combo.setFocus();
	  	   getTableEditor().setEditor(combo, item,PROPERTY_VALUE_COLUMN);
	  	   setPropName(item.getText(0));
	  	   combo.addSelectionListener(new SelectionAdapter (){
	  	   	public void widgetSelected (SelectionEvent e){
	  	   		item.setText(PROPERTY_VALUE_COLUMN, combo.getText());
	  	   		setPropValue(combo.getText());
	  	   		setDirty(true);
	  	   		commit ();
	  	   	    combo.dispose();
	  	   	}
	  	   });
	  	  // Starts this editor clean; only the selection handler marks it dirty.
	  	  setDirty(false);
	}

 /**
  * Each keystroke copies the text into the cell and propValue and sets dirty. The part's own key
  * listener lets Enter commit.
  */
 public void processTextEditor(final TableItem item){
	 final Text text = new Text(getTable(), SWT.NONE);
	 text.setForeground(item.getForeground());
	 text.setText(item.getText(1));
	 text.setForeground(item.getForeground());
	  text.selectAll();
	  text.setFocus();
	  getTableEditor().setEditor(text, item, PROPERTY_VALUE_COLUMN);
	  setPropName(item.getText(0));
	  text.addModifyListener(
		   new  ModifyListener(){
			   public void modifyText(ModifyEvent event){
				   item.setText(PROPERTY_VALUE_COLUMN, text.getText());
				   setPropValue(text.getText());
				   setDirty(true);
				}

	  });
	  text.addKeyListener(this);
	  setDirty(false);
}

 /**
  * Text CellEditor
  * @param item
  */
 public void processTableEditor(final TableItem item,boolean isEditable,final String oldValue){
	//エディタ用生成
	 final Text text = new Text( getTable(), SWT.NONE );
	 text.setForeground( item.getForeground() );
	//テキスト変更
	 text.setText( item.getText(PROPERTY_VALUE_COLUMN) );
	//初期フォーカス
	 text.setForeground(item.getForeground());
	  text.selectAll();
	  text.setFocus();
	  text.setSize(20,10);
	  getTableEditor().setEditor(text, item, 1);
	  setPropName(item.getText(PROPERTY_NAME_COLUMN));
	  text.addModifyListener(
		   new  ModifyListener(){
			   public void modifyText(ModifyEvent event){
				   item.setText(PROPERTY_VALUE_COLUMN, oldValue);
				   setPropValue(text.getText());
				   setDirty(false);
				}

	  });
	  text.addKeyListener(this);
	  setDirty(false);
}

  /**
   * The cell text is expected as "#rrggbb". The first character is cut, so "#ff0000" becomes
   * "ff0000", and parsed to preset the dialog colour. Text that cannot be parsed leaves the dialog
   * on its default.
   */
  public void processColorEditor(final Button colorButton, final TableItem item){
	  	    colorButton.setForeground(item.getForeground());
	  	   String colorText = item.getText(PROPERTY_VALUE_COLUMN);

	  	  if(colorText != null && colorText.length() > 0)
	  	 	     	colorText = colorText.substring(1);
	  		    final RGB color = convertHexString2RGB(colorText);
	  		    colorButton.setFocus();
	  		    colorButton.setSize(20,10);
	  		    item.getBounds(PROPERTY_VALUE_COLUMN);

	  		    getTableEditor().setEditor(colorButton, item, PROPERTY_VALUE_COLUMN);
	  		    setPropName(item.getText(PROPERTY_NAME_COLUMN));
	  		    colorButton.addSelectionListener(new SelectionAdapter (){
	  		    	public void widgetSelected (SelectionEvent e){
	  		    		ColorDialog dialog = new ColorDialog(getTableEditor().getEditor().getShell());
	  		    		if (color != null) {
	  		    			dialog.setRGB(color);
	  		    		}

	  		    	    // On OK the cell gets "#" plus six hex digits and the edit becomes dirty.
	  		    	    // Nothing is committed here; the value waits for the next commit. The
	  		    	    // button is disposed even when the dialog is cancelled.
	  		    	    RGB rgb = dialog.open();
	  		    	    if (rgb != null) {
	  		    	    	item.setText(PROPERTY_VALUE_COLUMN, "#" + convertRGB2HexString(rgb));
	  		    	    	setPropValue(item.getText(PROPERTY_VALUE_COLUMN));
	  		    	    	setDirty(true);
	  		    	    }

	  		    		   colorButton.dispose();
	  		    	}
	  		    });

	  		    setDirty(false);


	}

  /**
   * The button is sized from the value cell: a 200-by-18 cell gives a size hint of 28 by 23.
   */
  public void processFontEditor(final Button colorButton, final TableItem item){
	    colorButton.setForeground(item.getForeground());
	   String colorText = item.getText(PROPERTY_VALUE_COLUMN);

  	  if(colorText != null && colorText.length() > 0)
  	 	     	colorText = colorText.substring(1);
	   convertHexString2RGB(colorText);
	   colorButton.setFocus();
	   final Rectangle boundSize = item.getBounds(PROPERTY_VALUE_COLUMN);

	   getTableEditor().setEditor(colorButton, item, PROPERTY_VALUE_COLUMN);
	   getTableEditor().getEditor().setSize(colorButton.computeSize(boundSize.width / 7, boundSize.height + 5 , true));
	   setPropName(item.getText(PROPERTY_NAME_COLUMN));
	    colorButton.addSelectionListener(new SelectionAdapter (){
	    	public void widgetSelected (SelectionEvent e){
	    		FontDialog dialog = new FontDialog(getTableEditor().getEditor().getShell());
	    	  // Only the font name is kept; size and style from the dialog are dropped. The button
	    	  // is disposed only when a font was chosen, so cancelling leaves it in place.
	    	  FontData  f = dialog.open();
	    	  if (f != null) {
	    		  String  fname = f.getName();
	    		  item.setText(PROPERTY_VALUE_COLUMN, fname);
	    	  	  setPropValue(item.getText(PROPERTY_VALUE_COLUMN));
	    	      setDirty(true);
	    		  colorButton.dispose();
	    	    }
	    	}
	   });

	    setDirty(false);


}
  	/**
  	 * Opens a type search over workspace classes and puts the first chosen type's fully qualified
  	 * name in the cell.
  	 */
  	public void processClassEditor(final Button classButton, final TableItem item){
		classButton.setForeground(item.getForeground());
		    String colorText = item.getText(PROPERTY_VALUE_COLUMN);

		  	  if(colorText != null && colorText.length() > 0)
		  	 	     	colorText = colorText.substring(1);
		    convertHexString2RGB(colorText);
		    classButton.setFocus();
		    final Rectangle boundSize = item.getBounds(PROPERTY_VALUE_COLUMN);

		    getTableEditor().setEditor(classButton, item, PROPERTY_VALUE_COLUMN);
		    getTableEditor().getEditor().setSize(classButton.computeSize(boundSize.width / 7, boundSize.height + 5 , true));
		    setPropName(item.getText(PROPERTY_NAME_COLUMN));
	    	classButton.addSelectionListener(new SelectionAdapter (){
	    	public void widgetSelected (SelectionEvent e){
	    			// class 表示
	    			   final Display d=classButton.getDisplay();
			    	   final IRunnableContext c = null ;
			    	   TypeSelectionDialog2 dialog = new TypeSelectionDialog2(d.getActiveShell(), true, c, new JavaWorkspaceScope(), IJavaSearchConstants.CLASS);
			          dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title")); //$NON-NLS-1$
			          dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message")); //$NON-NLS-1$
			          if (dialog.open() == Window.OK && dialog.getResult() != null && dialog.getResult().length > 0) {
			        	  item.setText(PROPERTY_VALUE_COLUMN, ((IType) dialog.getResult()[0]).getFullyQualifiedName());
			          }
			    	  // This also runs when the dialog is cancelled, so the cell's existing text
			    	  // is marked dirty and written back on the next commit.
			    	  setPropValue(item.getText(PROPERTY_VALUE_COLUMN));
			    	  setDirty(true);
	    		  classButton.dispose();
	    	    }
	    	});

	    	setDirty(false);

	}
 	/**
 	 * The button is a tenth of the cell width. A click opens a file chooser rooted at the project
 	 * of the active editor's file. A chosen file is stored as a path relative to that editor file.
 	 */
 	public void processUrlEditor(final Button urlButton, final TableItem item){
		urlButton.setForeground(item.getForeground());
		item.getText(PROPERTY_VALUE_COLUMN);
		urlButton.setFocus();
		final Rectangle boundSize = item.getBounds(PROPERTY_VALUE_COLUMN);
		getTableEditor().setEditor(urlButton, item, PROPERTY_VALUE_COLUMN);
		getTableEditor().getEditor().setSize(urlButton.computeSize(boundSize.width / 10,
				boundSize.height +5, true));
		setPropName(item.getText(PROPERTY_NAME_COLUMN));
		urlButton.addSelectionListener(new SelectionAdapter (){
			public void widgetSelected (SelectionEvent e){
				final IFileEditorInput fileEditorInput = (IFileEditorInput) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
				final IFile addFile = fileEditorInput.getFile();
				IFile img=showProjectFileSelectionDialog("Form Action Dialog", "Select Document", addFile);
				if(img!=null){
					final String imgname = CreateImageWizardPage.getRelativePath(img,addFile);
					item.setText(PROPERTY_VALUE_COLUMN, imgname);
					setPropValue(item.getText(PROPERTY_VALUE_COLUMN));
					setDirty(true);
				}
				// The button is disposed whether or not a file was chosen.
				urlButton.dispose();
			}
		});
}

	 /**
	  * Reads the text as a 24-bit hex number and splits it into bytes. For example, "ff8000" gives
	  * 0xFF8000, so r=255, g=128 and b=0. Text that fails to parse yields null, and so does text
	  * that Util.isNullOrEmpty accepts.
	  */
	 private RGB convertHexString2RGB(String colorText){

		RGB color = null;

		 if(!Util.isNullOrEmpty(colorText)){
			 try{
				 final int colorValue= Integer.parseInt(colorText,16);
				 final int r=(colorValue >>16)& 0xFF ;
				 final int g=(colorValue >>  8) & 0xFF;
				 final int b=colorValue & 0xFF;
				 color = new RGB(r,g,b);
			 }catch(NumberFormatException e){}


		}
		return color;
	}

	 /**
	  * Packs the channels into one int and left-pads its hex form to six digits. For example,
	  * RGB(0,128,255) gives 0x0080FF, so toHexString returns "80ff" and the result is "0080ff".
	  */
	 private String convertRGB2HexString(RGB theRGB){
			final int val = (theRGB.red<<16) + (theRGB.green<<8) + theRGB.blue;
			final String result =  Integer.toHexString(val);
			String answer = "000000";
			answer = answer.substring(0,6-result.length()) + result;

			return answer;
	 }
	 /**
	  * Like the combo editor, but it sets IFCHECKBOX before committing. The value is therefore
	  * written as a present or absent attribute rather than as text.
	  */
	 public void processCheckBoxEditor(final CCombo combo, final TableItem item){
			combo.setForeground(item.getForeground());
		  	   combo.select(combo.indexOf(item.getText(PROPERTY_VALUE_COLUMN)));

		  	   combo.setFocus();
		  	   getTableEditor().setEditor(combo, item,PROPERTY_VALUE_COLUMN);
		  	   setPropName(item.getText(PROPERTY_NAME_COLUMN));
		  	   combo.addSelectionListener(new SelectionAdapter (){
		  	   	public void widgetSelected (SelectionEvent e){
		  	   		item.setText(PROPERTY_VALUE_COLUMN, combo.getText());
		  	   		setPropValue(combo.getText());
		  	   		 IFCHECKBOX=true;
		  	   		 setDirty(true);
			  	    commit ();
			  	   	combo.dispose();
		  	   	}
		  	   });
		  	  setDirty(false);
		}

	/**
	 * Detaches every listener held in the page's mouse list before adding the new one, so the
	 * shared table keeps only the newest. Recording it in the list lets the next setInput or call
	 * remove it.
	 */
	protected void addMouseListener(MouseListener mouseListener){
		 // 登録済みのリスナを破棄
		this.removeMouseListenerFromList(page);
		this.getTable().addMouseListener(mouseListener);
		this.mouseListener = mouseListener;
		this.addMouseListenerToList(page);
	}

	/**
	 * The old listener is removed from contorl, but the new one is only stored, not attached.
	 */
	protected void addFocusListener(Control contorl,FocusListener focusListener){
		if (this.focusListener != null){
			contorl.removeFocusListener(this.focusListener);
  		}
		// 破棄する為の登録
		this.focusListener = focusListener;
	}

	public IEditorPart getActiveEditor(){
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	}

	public IProject getProject(){
		final IProject project = Util.getProject(((IFileEditorInput)getManager().getSourceEditor().getEditorInput()).getFile());

		return project;
	}

	/**
	 * The manager is taken from the active editor only when that editor is an IMultiEditor.
	 * Otherwise it stays null and the lookup is tried again on the next getManager call.
	 */
	protected void initManager() {
		if (getActiveEditor() != null){
			final IEditorPart editor = getActiveEditor();
			if ( editor instanceof IMultiEditor ){
				final IMultiEditor editPart = (IMultiEditor) editor;
				this.manager = editPart.getManager();
			}
		}
	}
	/**
	  * @return result the manager
	  */
	 public AbstractVisualWebEditorManager getManager() {
	  	if (manager == null){
	   	 initManager();
	  	}
	 	return manager;
	 }

	public TableItem getSelectedItem() {
		return selectedItem;
	}
	public synchronized void setSelectedItem(TableItem selectedItem) {
		this.selectedItem = selectedItem;
	}
	/**
	 * need both side row select
	 * @param item
	 */
	protected void createDataBindButton(final TableItem item){
		if( getActiveEditor() instanceof HTMLMultiPageEditor ){
			return;
		}

		if( !( getTableEditor().getEditor() instanceof Text ) ){
			return;
		}
//		 application、service属性にはボタンを作らない
		if(item.getText(PROPERTY_NAME_COLUMN).equalsIgnoreCase("application") || item.getText(PROPERTY_NAME_COLUMN).equalsIgnoreCase("service") ) {
			return ;
		}

		final Button listButton = new Button(getTable(), SWT.PUSH );
		listButton.setText(IMartDesignerUIMessages.common_dataBind_button_label);
		listButton.computeSize(SWT.DEFAULT,getTable().getItemHeight());
		final TableEditor buttonEditors = new TableEditor(getTable());
		buttonEditors.grabVertical=true;

		buttonEditors.horizontalAlignment = SWT.CENTER;
		buttonEditors.minimumHeight = listButton.getSize().y;
		buttonEditors.minimumWidth = 100;

		buttonEditors.setEditor(listButton, item ,2 );
		listButton.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				buttonEditors.dispose();
			}
		});
		listButton.addMouseListener(new MouseListenerForDataBind(item));
	}

	/**
	 * 結列挿入を使わず、ListenerのみでRowを選択
	 *
	 */
	private class MouseListenerForDataBind extends MouseAdapter{

		private final TableItem item;

		MouseListenerForDataBind(final TableItem item){
			this.item = item;
		}

	/**
	 * A row disposed before the click is ignored. On OK the wizard's value fills the cell and is
	 * committed at once. After that every control except the data-bind update buttons is removed.
	 */
	public void mouseDown(MouseEvent event) {

		if(this.item.isDisposed()){
			return;
		}
		setSelectedItem(this.item);
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	 	final DataBindWizard queryDataBindWizard = new DataBindWizard(getManager());
	 	final WizardDialog dialog = new WizardDialog(shell,queryDataBindWizard);
		dialog.create();
		// The dialog always opens at screen position 250,100.
		dialog.getShell().setLocation(250,100);
		dialog.open();
		if(dialog.getReturnCode() == Window.OK){
			this.item.setText(PROPERTY_VALUE_COLUMN,queryDataBindWizard.getNewPropValue());
//			Widget映射可
			setDirty(true);
			setPropName(this.item.getText(PROPERTY_NAME_COLUMN));
			setPropValue(queryDataBindWizard.getNewPropValue());
//			内部データ保存
	  		commit();
//			編集領域消去
			disposeAllControll();
		}
	}

    }

	/**
	 * Places a button in column 2 of item. appItemIndex names a second row that the update wizard
	 * also fills.
	 */
	protected void createDataBindUpdateButton( final TableItem item, int appItemIndex  ){
		final Button listButton = new Button(getTable(), SWT.PUSH );
		listButton.setText(IMartDesignerUIMessages.common_dataBind_label);
		listButton.setSize(listButton.computeSize(SWT.DEFAULT,getTable().getItemHeight()));
		final TableEditor buttonEditors = new TableEditor(getTable());
		buttonEditors.horizontalAlignment = SWT.CENTER;
		buttonEditors.minimumHeight = listButton.getSize().y;
		buttonEditors.minimumWidth = 100;
		buttonEditors.setEditor(listButton, item , 2 );
		listButton.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				buttonEditors.dispose();
			}
		});
		listButton.addMouseListener(new MouseListenerForDataBindUpdate(item, appItemIndex));
	}

	private class MouseListenerForDataBindUpdate extends MouseAdapter {

		private final TableItem item;
		int appItemIndex ;

		MouseListenerForDataBindUpdate(final TableItem item, int appItemIndex) {
			this.item = item;
			this.appItemIndex = appItemIndex;
		}

	/**
	 * Editor controls are cleared and the current row is loaded as the pending edit before the
	 * wizard opens. The wizard gets this part so it can read that state.
	 */
	public void mouseDown(MouseEvent event) {



		if(item.isDisposed()){
			return;
		}
		disposeAllControll();
		setPropName(item.getText(PROPERTY_NAME_COLUMN));
		setPropValue(item.getText(PROPERTY_VALUE_COLUMN));
		setSelectedItem(item);

		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	 	final DataBindForUpdateWizard updateWizard = new DataBindForUpdateWizard(getManager());
	 	updateWizard.setBasicViewPart(AbstractBasicViewPart.this);
	 	final WizardDialog dialog = new WizardDialog(shell,updateWizard);
		dialog.create();
		dialog.getShell().setLocation(250,100);

		dialog.open();
		if(dialog.getReturnCode() == Window.OK){
			// The service and application ids are set with setAttribute directly, not through
			// commit. They are therefore not wrapped in quotes.
			final TableItem appItem = table.getItem(appItemIndex);
			appItem.setText(PROPERTY_VALUE_COLUMN, updateWizard.getSelectedAppId());
			item.setText(PROPERTY_VALUE_COLUMN,updateWizard.getSelectedServiceId());

			setDirty(true);

			element.setAttribute(item.getText(PROPERTY_NAME_COLUMN), updateWizard.getSelectedServiceId());
			element.setAttribute(appItem.getText(PROPERTY_NAME_COLUMN), updateWizard.getSelectedAppId());


			// Reads the field directly; the getManager call that built the wizard has already
			// filled it when an IMultiEditor was active.
			if(((IMultiEditor) manager.getMultiPageEditorPart()).getActivePageIndex() == JSPMultiPageEditor.DESIGN_PAGE_IDX){
				manager.getSynchronizer().sourceToDesign();
			}
			setDirty(false);
		}
	}

	}
	/**
	 * Finds the control whose origin matches the value cell of item. Buttons sharing that cell's x
	 * position but not its origin, which sit in other rows, are disposed.
	 */
	protected void addDisposeandMutilListener(final TableItem item){
		 // Disposecontroll
        final Control[] ctrls = table.getChildren();
        Control nowCtrl = null;
        for (int i=0; i<ctrls.length; i++){
        	if (ctrls[i].getBounds().x == item.getBounds(1).x && ctrls[i].getBounds().y == item.getBounds(1).y){
        		nowCtrl = ctrls[i];
        	}
        	else if (ctrls[i] instanceof Button && ctrls[i].getBounds().x == item.getBounds(1).x ){
        		ctrls[i].dispose();
        	}
        }
        addFocusListener( nowCtrl,this.focusListener);
	}

	//	 プロジェクトに存在するファイル
    public IFile showProjectFileSelectionDialog(String theTitle, String theMessage, IFile theStartingFile) {
        IFile file = null;

        ILabelProvider lp = new WorkbenchLabelProvider();
        ITreeContentProvider cp = new WorkbenchContentProvider();

        ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(Util.getActiveShell(), lp, cp);
        dialog.setValidator(null);
        dialog.setAllowMultiple(false);
        dialog.setTitle(theTitle);
        dialog.setMessage(theMessage);
        IProject project = theStartingFile.getProject();

        dialog.setInput(project);
        dialog.setInitialSelection(theStartingFile);
        dialog.setValidator(new ISelectionStatusValidator() {
            public IStatus validate(Object[] selection) {
                if ((selection != null) && (selection.length == 0 || !(selection[0] instanceof IFile))) {
                    return new StatusInfo(
                            IStatus.ERROR,
                            ImartMessages.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
                } else {
                    return Util.getOKStatus();
                }
            }
        });

        if (dialog.open() == Window.OK) {
            Object[] elements = null;
            elements = dialog.getResult();
            if ((elements.length == 1) && (elements[0] instanceof IFile)) {
                try {

                    file = (IFile) elements[0];
                }  catch (Exception e) {
                    e.printStackTrace();
                    VisualEditorPlugin.logError(ImartMessages.getString("designer.dialog.createImageWizardPage.error.openImage"), e); //$NON-NLS-1$
                }
            }
        }
        return file;
    }


	/**
	 * Buttons whose text equals common_dataBind_label, the label createDataBindUpdateButton uses,
	 * are kept. Every other child control of the table is disposed.
	 */
	public void disposeAllControll(){
		final Control[] controls = table.getChildren();
		for(int i=0; i<controls.length; i++){
			Button button ;

			if(controls[i] instanceof Button && (button = (Button)controls[i]).getText().equals(IMartDesignerUIMessages.common_dataBind_label)){
				// データバインドボタンは残す
			}else{
				controls[i].dispose();
			}
		}
	}
	/**
	 * Frees the bind icon only if getBindImage created it.
	 */
	public void dispose() {
		if (bindImage != null) {
			bindImage.dispose();
		}
		super.dispose();
	}
}
