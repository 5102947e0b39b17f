/*
 * Builds and rebuilds the design-view tool bar as a singleton. create puts a CoolBar under the
 * parent and fills it with one CoolItem holding a flat ToolBar. The ToolBar has a push button for
 * each action from ActionsFactory, except the block-format action, which becomes a combo box. A
 * combo selection is mapped by index to a tag and run through a new ChangeBlokFormatAction. The
 * widgets and the two size fields are shared by every method, so create must run before reDraw,
 * coolBarItemRedraw or isNotDisposed, which dereference coolBar and coolItem.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.toolbar;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.action.ChangeBlokFormatAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.RedoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.UndoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

public class DesignToolBarManager {
	private CoolBar coolBar;
	private CoolItem coolItem;
	/** クールアイテムのサイズ */
	private Point itemSize;
	private ToolBar toolBar;
	/**
	 * Preferred tool bar size, computed with a width hint of 1024; its height sets the cool item
	 * height.
	 */
	private Point toolBarSize;
	/** HEAD TITLE1 */
    private final String H1_TITLE = "Head Title 1";
    /**
     * Each *_TITLE is a combo label and each *_VALUE is the tag sent for it. The two are linked
     * only by matching positions in createBlokFormatCombo and listFormatstring.
     */
    private final String H1_VALUE = "<H1>";

    /** HEAD TITLE2 */
    private final String H2_TITLE = "Head Title 2";
    private final String H2_VALUE = "<H2>";

    /** HEAD TITLE3 */
    private final String H3_TITLE = "Head Title 3";
    private final String H3_VALUE = "<H3>";

    private final String PRE_TITLE = "PRE STYLE";
    private final String PRE_VALUE = "<PRE>";

    private final String ADDRESS_TITLE = "ADDRESS STYLE";
    private final String ADDRESS_VALUE = "<ADDRESS>";

    private final String INSERTORDEREDLIST_TITLE = "OrderedList STYLE";
    /**
     * These two values are list commands, not tags, and isBlockFormatTag returns false for them.
     */
    private final String INSERTORDEREDLIST_VALUE = "InsertOrderedList";

    private final String INSERTUNORDEREDLIST_TITLE = "UnorderedList STYLE";
    private final String INSERTUNORDEREDLIST_VALUE = "InsertUnorderedList";

    private final String DIR_TITLE = "DIR STYLE";
    private final String DIR_VALUE = "<DIR>";

    private final String MENU_TITLE = "MENU STYLE";
    private final String MENU_VALUE = "<MENU>";

    private final String DT_TITLE = "DT  STYLE";
    private final String DT_VALUE = "<DT>";

    private final String DD_TITLE = "DD  STYLE";
    private final String DD_VALUE = "<DD>";

    /** P */
    private final String P_TITLE = "P  STYLE";
    private final String P_VALUE = "<P>";
    
    /**
     * Assigned in createToolBar when the action id matches, and replaced on every rebuild.
     */
    private ToolItem redoItem;
    
    private ToolItem undoItem;
    
	// コンボボックス選択肢のリスト。ブロックのタグに対して使用
	private String[] listFormatstring =
		{H1_VALUE, H2_VALUE, H3_VALUE,
	PRE_VALUE, ADDRESS_VALUE,
	INSERTORDEREDLIST_VALUE,
	INSERTUNORDEREDLIST_VALUE,
	DIR_VALUE, MENU_VALUE,
	DT_VALUE, DD_VALUE,
	P_VALUE};

	/**
	 * Eager singleton; the private constructor leaves all widgets null until create runs.
	 */
	private static DesignToolBarManager instance = new DesignToolBarManager();

	private DesignToolBarManager() {
		
	}

	/**
	 * Only stores the size; it takes effect when reDraw, the resize listener or addItem next reads
	 * itemSize.
	 */
	public final void setSize(int index,Point size) {
		itemSize = size;
	}

	/**
	 * The layout data is 5 pixels larger than the item in each direction, e.g. an item of 300x24
	 * gives 305x29. The disposal check skips the work once the widgets are gone.
	 */
	public final void reDraw() {
		if(!coolItem.isDisposed() && !coolBar.isDisposed()) {
			Point formSize = coolItem.computeSize(itemSize.x, toolBarSize.y);
			coolBar.setLayoutData(new GridData(formSize.x + 5 , formSize.y + 5));
			coolBar.setSize(0, 0);
			coolBar.redraw();
		}
	}

	public final static DesignToolBarManager getInstance() {
		return instance;
	}

	/**
	 * Order matters: createToolBar sets the toolBar field, which addItem then places inside the
	 * new cool item.
	 */
	public void create(Composite parent) {
		coolBar = getCoolBar(parent);
		ToolBar toolBar = createToolBar(coolBar);
		addItem(coolBar);
		toolBarSize = toolBar.computeSize(1024, -1);
		// itemSize is set only on the first build, so a size from setSize or an earlier build is
		// kept.
		if (itemSize == null)
			itemSize = toolBarSize;

		coolItem.computeSize(itemSize.x, toolBarSize.y + 5);

		// Resizing is deferred with asyncExec until the current event is handled; the widgets may
		// be disposed by then, hence the check.
		coolBar.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent event) {
				coolBar.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if(!coolItem.isDisposed() && !coolBar.isDisposed()) {
							Point coolSize2 = coolItem.computeSize(itemSize.x, toolBarSize.y + 5);
							coolBar.setSize(coolSize2);
						}
					}
				});
			}
		});
	}

	/**
	 * Precondition: toolBar must exist. Only the height follows the current tool bar once itemSize
	 * is set.
	 */
	private void addItem(CoolBar coolBar) {
		coolItem = new CoolItem(coolBar, SWT.NONE);
		toolBarSize = toolBar.computeSize(1024, -1);
		if (itemSize == null)
			itemSize = toolBarSize;

		Point coolSize = coolItem.computeSize(itemSize.x, toolBarSize.y);
		coolItem.setSize(coolSize);
		// The minimum equals the initial size, so the item cannot be dragged smaller.
		coolItem.setMinimumSize(coolSize);
		coolItem.setControl(toolBar);
	}

	private void removeItem(int index) {
		coolItem.dispose();
	}

	/**
	 * Rebuilds in place: the old item and tool bar are disposed, then a fresh tool bar is built
	 * from the current action list and wrapped in a new cool item. Undo and redo are recreated
	 * disabled.
	 */
	public void coolBarItemRedraw(int index) {
		removeItem(index);
		toolBar.dispose();
		createToolBar(coolBar);
		addItem(coolBar);
	}

	/**
	 * Creates and stores a new CoolBar on every call, replacing the field.
	 */
	public CoolBar getCoolBar(Composite parent) {
		coolBar = new CoolBar(parent ,SWT.NONE);
		return coolBar;
	}

	public void setCoolBar(CoolBar coolBar) {
		this.coolBar = coolBar;
	}

	/**
	 * Every listed action is cast to AbstractCreateElementAction when its listener is built, so
	 * any other IAction type throws ClassCastException here.
	 */
	public ToolBar createToolBar(CoolBar coolBar) {
		toolBar = new ToolBar(coolBar, SWT.FLAT);

		List toolBarActionList = ActionsFactory.getToolbarActionList();

		// 区切り文字とのため
		new ToolItem(toolBar, SWT.SEPARATOR);
		Iterator i = toolBarActionList.iterator();
		while(i.hasNext()) {
			IAction action = (IAction)i.next();

				// ブロックのコンボを作成するので作成しない<br>
				if(action.getId().equals("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar.ChangeBlokFormatAction")) continue;

				ToolItem toolItem = new ToolItem(toolBar,SWT.PUSH);
				Util.setImage(toolItem, action.getImageDescriptor());
				toolItem.setToolTipText(action.getToolTipText());
				toolItem.addSelectionListener(new SelectionItemListener((AbstractCreateElementAction)action));
				toolItem.setData("ID", action.getId());

				// Undo and redo start disabled; they are kept for the getters so that their
				// enabled state can be changed later.
				if(action.getId().equals(RedoAction.ID)){
					toolItem.setEnabled(false);
					redoItem = toolItem;
				} else if(action.getId().equals(UndoAction.ID)){
					toolItem.setEnabled(false);
					undoItem = toolItem;
				}
		}		
		// ブロックフォーマットコンボボックス実装
		Combo combo = createBlokFormatCombo();
		// A SEPARATOR ToolItem is the SWT way to host a control inside a ToolBar.
		ToolItem toolItem = new ToolItem(toolBar,SWT.SEPARATOR);
		toolItem.setControl(combo);
		// コンボボックスが表示されないため。
		toolItem.setWidth(combo.computeSize(SWT.DEFAULT,SWT.DEFAULT,true).x);
		toolBar.pack();		
		return toolBar;
	}
		
	public ToolBar getToolBar() {
		return toolBar;
	}
	
	/**
	 * Labels are added in the same order as listFormatstring, so the selection index picks the
	 * tag. For example, index 5 "OrderedList STYLE" gives "InsertOrderedList", and
	 * isBlockFormatTag returns false for it.
	 */
	private Combo createBlokFormatCombo() {
		final Combo combo = new Combo(toolBar ,SWT.DROP_DOWN);
		combo.add(H1_TITLE);
		combo.add(H2_TITLE);
		combo.add(H3_TITLE);
		combo.add(PRE_TITLE);
		combo.add(ADDRESS_TITLE);
		combo.add(INSERTORDEREDLIST_TITLE);
		combo.add(INSERTUNORDEREDLIST_TITLE);
		combo.add(DIR_TITLE);
		combo.add(MENU_TITLE);
		combo.add(DT_TITLE);
		combo.add(DD_TITLE);
		combo.add(P_TITLE);
		
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A new action is created and given the active window on each selection. Typed
				// text that matches no entry gives index -1, so the tag is null and the flag
				// false.
				ChangeBlokFormatAction blockFormatAction = new ChangeBlokFormatAction();
				blockFormatAction.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
				// コンボボックスから選択されたアイテム
				blockFormatAction.run(getSelectItem(combo.getSelectionIndex()),isBlockFormatTag(getSelectItem(combo.getSelectionIndex())));
			}
		});
		return combo;
	}	
	
	/**
	 * Collects extension elements whose id contains the operation-action prefix; this is a
	 * substring match, not an equality test.
	 */
	private Collection getOperationElements() {
		Collection htmlactions = Util.getIntramartActions();
		Collection elements = new LinkedList();
		Iterator i = htmlactions.iterator();
		while(i.hasNext()) {
			String attribute = "";
			IConfigurationElement element = (IConfigurationElement)i.next();
			if(-1 != element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction"))
				elements.add(element);
		}
		return elements;
	}
	/**
	 * ツールバーアクションの拡張要素を返す
	 * @return 拡張要素のコレクション
	 */
	private Collection getOperationElements2() {
		Collection htmlactions = Util.getIntramartActions();
		Collection elements = new LinkedList();
		Iterator i = htmlactions.iterator();
		while(i.hasNext()) {
			String attribute = "";
			IConfigurationElement element = (IConfigurationElement)i.next();
			if(-1 != element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar"))
				elements.add(element);
		}
		return elements;
	}
	
	/**
	 * Loads the class by name and creates it through its no-argument constructor. On a load or
	 * instantiation failure it prints the trace and returns null.
	 */
	private IAction getActionInstance(String actionPath) {
		IAction action = null;
		try {
			action = (AbstractCreateElementAction)Class.forName(actionPath).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return action;
	}

    private class SelectionItemListener extends SelectionAdapter {
    	private AbstractCreateElementAction elementAction;
    	public SelectionItemListener(AbstractCreateElementAction elementAction) {
    		this.elementAction = elementAction;
    	}
        /**
         * The action is given the current active window on each click, then run with a null
         * argument.
         */
        public void widgetSelected(SelectionEvent e) {
	        //アクションの呼び出し
        	elementAction.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
        	elementAction.run(null);
        }
    }
    
	/**
	 * ブロックフォーマットタグかどうか<br>
	 * 
	 * @param selectItem 選択アイテムのタグ
	 * @return null でもリストのコマンドでもなければ true
	 */
	public boolean isBlockFormatTag(final String selectItem) {
		String selItem = selectItem;
		if(selItem == null ||
				selItem.equals(INSERTORDEREDLIST_VALUE) ||
				selItem.equals(INSERTUNORDEREDLIST_VALUE)) {
			return false;
		}
		return true;
	}	

	/**
	 * 選択アイテムからタグを返す
	 * @param selectIndex
	 * @return タグ
	 */
	public String getSelectItem(int selectIndex){
		// Valid indexes are 0 to 11, matching the 12 combo entries. -1, meaning no selection,
		// gives null; a larger index throws ArrayIndexOutOfBoundsException.
		if(selectIndex != -1){
			int index = selectIndex;
			return listFormatstring[index];
		}
		return null;
	}
	
	/**
	 * Null until createToolBar finds an action with RedoAction.ID.
	 */
	public ToolItem getRedoItem() {
		return redoItem;
	}
	
	/**
	 * Null until createToolBar finds an action with UndoAction.ID.
	 */
	public ToolItem getUndoItem() {
		return undoItem;
	}
	
	/**
	 * Throws NullPointerException if create has not yet built the cool bar.
	 */
	public boolean isNotDisposed(){
		return !coolBar.isDisposed();
	}
	
}
