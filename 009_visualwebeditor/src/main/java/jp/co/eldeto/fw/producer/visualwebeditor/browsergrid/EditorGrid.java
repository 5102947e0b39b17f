/*
 * Draws a dot grid inside the embedded HTML editor and snaps element rectangles to it, by handing
 * four Java-built COM callback objects to the browser. The constructor builds the callbacks.
 * install registers the factory callback through the active multi-page editor's body automation.
 * The host then calls FindBehavior to get the behavior, Init to hand it a site, and Draw to paint;
 * through the edit-host pointer from the service listener it calls SnapRect with a proposed
 * rectangle and a handle code. Grid size, visibility and snapping are plain fields read on each
 * callback, and all four callbacks share one reference count.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browsergrid;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleAutomation;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.Variant;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class EditorGrid  {
	
	private boolean _snapEnabled;
	private int _gridSize;
	/**
	 * Kept equal to _gridSize / 2 by setGridSize and added before dividing in SnapRect, so
	 * coordinates round to the nearest grid line rather than down.
	 */
	private int _halfGridSize;
	private boolean _gridVisible;
	/**
	 * Guards install against registering twice; uninstall clears it.
	 */
	private boolean _gridInstalled;
	/**
	 * Name is compared with the requested behavior name in FindBehavior, and URL + "#" + Name is
	 * the string passed to addBehavior.
	 */
	public static final String Name = "RenderBehavior";
	public static final String URL = "Primeton.Studio";

	/* handle codes passed to SnapRect */
	private static final int HTMLEDIT_HANDLE_WHOLE = 0;
	private static final int HTMLEDIT_HANDLE_TOP = 1;
	private static final int HTMLEDIT_HANDLE_LEFT = 2;
	private static final int HTMLEDIT_HANDLE_BOTTOM = 3;
	private static final int HTMLEDIT_HANDLE_RIGHT = 4;
	private static final int HTMLEDIT_HANDLE_TOPLEFT = 5;
	private static final int HTMLEDIT_HANDLE_TOPRIGHT = 6;
	private static final int HTMLEDIT_HANDLE_BOTTOMLEFT = 7;
	private static final int HTMLEDIT_HANDLE_BOTTOMRIGHT = 8;

	private IElementBehaviorSite _behaviorSite;
	/**
	 * Single count shared by every callback object's AddRef and Release; nothing happens when it
	 * reaches zero.
	 */
	private int refCount = 0;
	/**
	 * Result of addBehavior; 0 when no call was made or the call did not return a 4-byte integer.
	 */
	private int _gridBehaviorHandle = 0;
	/**
	 * Obtained in Init; stays null when the site lacks the paint-site interface, so callers check
	 * it.
	 */
	private IHTMLPaintSite _paintSite;

	/**
	 * IElementBehavior objects
	 * */
	private COMObject iElementBehavior;
	private COMObject iHTMLPainter;
	private COMObject iElementBehaviorFactory;
	private COMObject iHTMLEditHost;
	/**
	 * Answers only when both the service id and the interface id equal the edit-host id, returning
	 * the native address of iHTMLEditHost so SnapRect can be reached; every other query gets 0.
	 */
	private QueryServiceListener serviceListener = new QueryServiceListener() {
		public int queryService(GUID sid, GUID iid) {
			if (COM.IsEqualGUID(sid, InterfaceGUIDs.IIDIHTMLEditHost)
			&& COM.IsEqualGUID(iid, InterfaceGUIDs.IIDIHTMLEditHost)){
				return iHTMLEditHost.getAddress();
			}
			return 0;
		}
	};
	/**
	 * Set by addBehavior and read by getDispIdMember; null until addBehavior runs with a
	 * multi-page editor active.
	 */
	protected OleAutomation automation;

	/**
	 * View over a native RECT of four ints (left, top, right, bottom). The constructor copies them
	 * once, getters return that snapshot, and setters write straight to native memory at offset
	 * index*4, so a getter never sees a value set afterwards.
	 */
	private class COMRECT {
		private int address;
		private int[] rect;
				
		public void setTop(int top) {
			int value = top;
			COM.MoveMemory(address + 1 * 4, new int[] {value}, 4);
		}
		
		public int getTop() {
			return rect[1];
		}
		
		public void setLeft(int left) {
			int value = left;
			COM.MoveMemory(address + 0 * 4, new int[] {value}, 4);
		}
		
		public int getLeft() {
			return rect[0];
		}
		
		public void setRight(int right) {
			int value = right;
			COM.MoveMemory(address + 2 * 4, new int[] {value}, 4);
		}
		
		public int getRight() {
			return rect[2];
		}
		
		public void setBottom(int bottom) {
			int value = bottom;
			COM.MoveMemory(address + 3 * 4, new int[] {value}, 4);
		}
		
		public int getBottom() {
			return rect[3];
		}
		
		public COMRECT(int address) {
			this.address = address;
			rect = new int[4];
			COM.MoveMemory(rect, address, 4 * 4);
		}
	}

	/**
	 * The COM callbacks are built here because install needs the factory's address; setGridSize
	 * derives the half size 4 from the default 8.
	 */
	public EditorGrid() {
		super();
		_gridSize = 8;
		setGridSize(_gridSize);
		_gridVisible = false;
		_gridInstalled = false;
		_snapEnabled = false;
		createCOMInterfaces();
	}

	/**
	 * Registers the factory at most once until uninstall; visibility and snapping are switched off
	 * each time.
	 */
	public void install() {
		if(_gridInstalled) return;
		_gridInstalled = true;
		_gridBehaviorHandle = addBehavior(URL + "#" + Name, iElementBehaviorFactory.getAddress());
		_snapEnabled = false;
		_gridVisible = false;
	}

	/**
	 * Clears the installed flag only when a positive behavior handle was recorded; no native call
	 * is made.
	 */
	public void uninstall() {
		if(!_gridInstalled) return;
		if(_gridBehaviorHandle <= 0) return;
		_gridInstalled = false;
	}

	/**
	 * Non-positive values are ignored. The half size uses integer division: 8 gives 4, 5 gives 2.
	 */
	public void setGridSize(int value) {
		if(value > 0) {
			_gridSize = value;
			_halfGridSize = _gridSize / 2;
		}
	}

	public int getGridSize() {
		return _gridSize;
	}

	/**
	 * Shows or hides the grid and repaints.
	 * 
	 * @param value
	 */
	public void setVisible(boolean value) {
		_gridVisible = value;
		// Invalidating asks the host to repaint, so the grid is redrawn through Draw with the new
		// flag; before Init only the flag changes.
		if (_paintSite != null)
			_paintSite.InvalidateRect();
	}

	public boolean isVisible() {
		return _gridVisible;
	}

	public void setSnapEnabled(boolean value) {
		_snapEnabled = value;
	}

	public boolean isSnapEnabled() {
		return _snapEnabled;
	}

	/**
	 * Creates the callback COM objects
	 * */
	private void createCOMInterfaces() {
		//============================================
		// IEelementBehavior &IHTMLPainter interface
		//============================================
		iElementBehaviorFactory = new COMObject(new int[] { 2, 0, 0, 4 }) {
			// The int array passed to COMObject lists the argument count of each vtable slot in
			// order; slots 0 to 2 route to the shared IUnknown methods and slot 3 to FindBehavior.
			public int method0(int[] args) {
				return QueryInterface(args[0], args[1]);
			}

			public int method1(int[] args) {
				return AddRef();
			}

			public int method2(int[] args) {
				return Release();
			}

			public int method3(int[] args) {
				return FindBehavior(args[0], args[1], args[2], args[3]);
			}
		};

		// Slots 3 to 5 route to Init, Notify and Detach.
		iElementBehavior = new COMObject(new int[] {2, 0, 0, 1, 2, 0 }) {
			public int method0(int[] args) {
				return QueryInterface(args[0], args[1]);
			}

			public int method1(int[] args) {
				return AddRef();
			}

			public int method2(int[] args) {
				return Release();
			}

			public int method3(int[] args) {
				return Init(args[0]);
			}

			public int method4(int[] args) {
				return Notify(args[0], args[1]);
			}

			public int method5(int[] args) {
				return Detach();
			}
		};

		// Slots 3 to 6 route to Draw (eleven arguments), onresize, GetPainterInfo and
		// HitTestPoint.
		iHTMLPainter = new COMObject(new int[] { 2, 0, 0, 11, 2, 1, 4 }) {
			public int method0(int[] args) {
				return QueryInterface(args[0], args[1]);
			}

			public int method1(int[] args) {
				return AddRef();
			}

			public int method2(int[] args) {
				return Release();
			}

			public int method3(int[] args) {
				return Draw(args[0], args[1], args[2], args[3], args[4],
						args[5], args[6], args[7], args[8], args[9], args[10]);
			}

			public int method4(int[] args) {
				return onresize(args[0], args[1]);
			}

			public int method5(int[] args) {
				return GetPainterInfo(args[0]);
			}

			public int method6(int[] args) {
				return HitTestPoint(args[0], args[1], args[2], args[3]);
			}

		};
		
		// Slot 0 routes to QueryInterface and slot 3 to SnapRect with the element, the rectangle
		// pointer and the handle code.
		iHTMLEditHost =
			new COMObject(
				new int[] {2, 0, 0, 3}) {
				public int method0(int[] args) {
					return QueryInterface(args[0], args[1]);
				}
				public int method3(int[] args) {
					return SnapRect(args[0], args[1], args[2]);
					}
			};
		//=============================================
	}

	//================================================
	// IUnknown implements
	//================================================
	protected int QueryInterface(int riid, int ppvObject) {
		// A null IID or output pointer fails without writing anything.
		if (riid == 0 || ppvObject == 0)
			return COM.E_NOINTERFACE;
		GUID guid = new GUID();
		COM.MoveMemory(guid, riid, 16);

		// Each match writes the callback's address to ppvObject and raises the shared count.
		if (COM.IsEqualGUID(guid, InterfaceGUIDs.IIDIElementBehaviorFactory)) {
			COM.MoveMemory(ppvObject,
					new int[] { iElementBehaviorFactory.getAddress() }, 4);
			AddRef();
			return COM.S_OK;
		} else if (COM.IsEqualGUID(guid, InterfaceGUIDs.IIDIElementBehavior)){
			COM.MoveMemory(ppvObject, new int[] { iElementBehavior.getAddress() }, 4);
			AddRef();
			return COM.S_OK;
		} else if (COM.IsEqualGUID(guid, InterfaceGUIDs.IIDIHTMLPainter)){
			COM.MoveMemory(ppvObject, new int[] {iHTMLPainter.getAddress()}, 4 );
			AddRef();
			return COM.S_OK;
		}
		// An unknown IID gets a null pointer written out, as COM requires on failure.
		COM.MoveMemory(ppvObject, new int[1], 4);
		return COM.E_NOINTERFACE;
	}

	protected int AddRef() {
		refCount += 1;
		return refCount;
	}

	protected int Release() {
		refCount -= 1;
		return refCount;
	}

	//=================================================
	// IElementBehavior / IElementBehaviorFactory interface
	//=================================================
	private int Init(int pBehaviorSite) {
		// Drops any site held from an earlier Init, so initialising again does not keep two
		// references.
		releaseInterface();
		_behaviorSite = new IElementBehaviorSite(pBehaviorSite);
		// Holds the site while the behavior is attached; releaseInterface balances this.
		_behaviorSite.AddRef();
		// getPaintSite's QueryInterface adds its own reference, also released in releaseInterface;
		// a null result makes setVisible skip invalidation.
		_paintSite = _behaviorSite.getPaintSite();
		return 0;
	}

	private int Notify(int eventID, int pVar) {
		return 0;
	}

	/**
	 * Releases the site references but keeps the callback objects alive.
	 */
	private int Detach() {
		releaseInterface();
		return 0;
	}

	private int FindBehavior(int pstrBehavior, int pstrBehaviorUrl,
		int pBehaviorSite, int ppvObject) {
		// Only a name equal to Name is served; for any other name ppvObject is not written, and 0
		// is still returned.
		String behavior = InterfaceGUIDs.getStringFromBSTR(pstrBehavior);		
		if (Name.equals(behavior)) {
			// Goes through QueryInterface instead of writing the address directly, so the returned
			// pointer carries a reference.
			IUnknown unknown = new IUnknown(iElementBehavior.getAddress());
			int[] pOut = new int[1];
			if (unknown.QueryInterface(InterfaceGUIDs.IIDIElementBehavior, pOut)
					== COM.S_OK) {
				COM.MoveMemory(ppvObject, pOut, 4);
			}
		}
		return 0;
	}

	//==================================================
	// IHTMLPainter interface
	//==================================================
	private int Draw(int leftBounds, int topBounds, int rightBounds,
			int bottomBounds, int leftUpdate, int topUpdate, int rightUpdate,
			int bottomUpdate, int drawFlags, int hdc, int pvDrawObject) {
		// A hidden grid paints nothing.
		if (!_gridVisible)
			return 0;

		int i, j;
		// Sets one black pixel at every grid step, starting from the top-left corner of the
		// bounds: bounds 0..20 with size 8 give columns and rows at 0, 8 and 16, so nine dots.
		for (i = leftBounds; i < rightBounds; i += _gridSize) {
			for (j = topBounds; j < bottomBounds; j += _gridSize) {
				COM.SetPixel(hdc, i, j, 0);
			}
		}

		return 0;
	}

	private int GetPainterInfo(int painterInfo) {
		// Writes two consecutive ints into the host's painter-info structure: flags first, then
		// the z-order value 4 bytes later.
		int flags = 2;
		int zOrder = 4;
		COM.MoveMemory(painterInfo, new int[]{flags}, 4);
		COM.MoveMemory(painterInfo + 4, new int[]{zOrder}, 4);
		return 0;
	}

	private int onresize(int x, int y) {
		return 0;
	}

	private int HitTestPoint(int pointX, int pointY, int flags, int pHit) {
		return 0;
	}
	//===================================================
	// EditHost interface ( Event fire) 
	//===================================================
	/**
	 * if Htc Elemnt selected && drag element start
	 */
	private int SnapRect(int pIElement, int prcNew, int handle) {
		//no use snap
		if (!_snapEnabled)
			return 0;

		// Each edge is rounded with (v + half) / size * size: with size 8, 13 becomes 16 and 11
		// becomes 8. Division truncates toward zero, so -5 becomes 0. The rectangle is changed in
		// place and 0 is returned in every case.
		COMRECT rcNew = new COMRECT(prcNew);
		switch (handle) {
		// Moving the whole element keeps its size. Width and height are taken before snapping, and
		// because the getters still return the snapshot, bottom and right become the re-rounded
		// top and left plus that height and width. Size 8, rect (13,3)-(53,23) gives
		// (16,0)-(56,20).
		case HTMLEDIT_HANDLE_WHOLE:
			int d, h;
			d = rcNew.getRight() - rcNew.getLeft();
			h = rcNew.getBottom() - rcNew.getTop();
			rcNew.setTop(((rcNew.getTop() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setLeft(((rcNew.getLeft() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setBottom(((rcNew.getTop() + _halfGridSize) / _gridSize)
					* _gridSize + h);
			rcNew.setRight(((rcNew.getLeft() + _halfGridSize) / _gridSize)
					* _gridSize + d);
			break;
		// Edge and corner handles snap only the edges they move and leave the others as proposed.
		case HTMLEDIT_HANDLE_TOP:
			rcNew.setTop(((rcNew.getTop() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_LEFT:
			rcNew.setLeft(((rcNew.getLeft() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_BOTTOM:
			rcNew.setBottom(((rcNew.getBottom() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_RIGHT:
			rcNew.setRight(((rcNew.getRight() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_TOPLEFT:
			rcNew.setTop(((rcNew.getTop() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setLeft(((rcNew.getLeft() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_TOPRIGHT:
			rcNew.setTop(((rcNew.getTop() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setRight(((rcNew.getRight() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_BOTTOMLEFT:
			rcNew.setBottom(((rcNew.getBottom() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setLeft(((rcNew.getLeft() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		case HTMLEDIT_HANDLE_BOTTOMRIGHT:
			rcNew.setBottom(((rcNew.getBottom() + _halfGridSize) / _gridSize)
					* _gridSize);
			rcNew.setRight(((rcNew.getRight() + _halfGridSize) / _gridSize)
					* _gridSize);
			break;
		}
		return 0;
	}
	

	/**
	 * @return Returns the query service listener.
	 */
	public QueryServiceListener getServiceListener() {
		return serviceListener;
	}

	/**
	 * object disposing method 
	 * */
	private void disposeCOMInterfaces() {
		// Each object is disposed and then nulled, so a second call does nothing.
		if (iElementBehavior != null)
			iElementBehavior.dispose();
		iElementBehavior = null;

		if (iHTMLPainter != null) {
			iHTMLPainter.dispose();
			iHTMLPainter = null;
		}

		if (iElementBehaviorFactory != null) {
			iElementBehaviorFactory.dispose();
		}

		iElementBehaviorFactory = null;
		if (iHTMLEditHost != null){
			iHTMLEditHost.dispose();
		}
		iHTMLEditHost = null;
	}

	/**
	 * Disposing method
	 */
	public void dispose() {
		// Calling this twice is harmless, because both steps null what they free.
		disposeCOMInterfaces();
		releaseInterface();
	}

	/**
	 * Releases and nulls each held site pointer; used by Init, Detach and dispose, and does
	 * nothing for pointers already null.
	 */
	private void releaseInterface() {
		if (_behaviorSite != null) {
			_behaviorSite.Release();		
			_behaviorSite = null;
		}
		if (_paintSite != null) {
			_paintSite.Release();
			_paintSite = null;
		}
	}

	public int addBehavior(String url, int pvarFactory) {
		
		// The URL and the factory pointer become the two arguments of the body's addBehavior
		// method.
		Variant urlVariant = new Variant(url);

		IUnknown unknown = new IUnknown(pvarFactory);
		Variant factoryVariant = new Variant(unknown);
		
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

		// Nothing is registered unless the active editor is a multi-page editor; the handle is
		// then 0.
		if(workbenchPage != null && workbenchPage.getActiveEditor() instanceof IMultiEditor){
			IMultiEditor mutilEditor = (IMultiEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			// Stored in the field because getDispIdMember reads it next.
			automation = mutilEditor.getManager().getDesigner().getBrowser().getBodyAuto();
			Variant result = automation.invoke(getDispIdMember("addBehavior"),new Variant[] {urlVariant, factoryVariant});
			
			// A missing or non-integer result counts as failure and yields 0.
			if(result == null || result.getType() != OLE.VT_I4)
				return 0;
			return result.getInt();
		}
		return 0;

	}

	protected int getDispIdMember(String id) {

		// Looks up the dispatch id by name on the stored automation object, which must already be
		// set.
		int[] rgdispid = automation.getIDsOfNames(new String[] { id });
		int dispIdMember = rgdispid[0];

		return dispIdMember;
	}
}
