/*
 * Hosts a GEF palette in a workbench view and shows only the palette drawers that suit the editor
 * currently in front. createPartControl builds the viewer, takes a fresh root from PaletteFactory,
 * hides every top-level container and registers a part listener on the view's page. The listener's
 * partActivated picks which containers to show from the input's file extension, the editor class
 * and the project nature, and partClosed hides them all once no editor is active. The root sits in
 * a static field shared by the listener and getPlatteViewRoot, and dispose removes the listener
 * again.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.EditorUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteListener;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.PaletteViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;

public class ViewPalette extends ViewPart {
	public static String ID = "jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette"; //$NON-NLS-1$
	/**
	 * Project nature id looked up when deciding whether the im- drawers may appear for an HTML
	 * file.
	 */
	private static String IMSCRIPT_NATURE   = "jp.co.intramart.fw.producer.imscript.javascript.ScriptProcuderNature";	//$NON-NLS-1$
	private static String FRAMEWORK_NATURE = "jp.co.intramart.fw.producer.core.FwProducerNature";	//$NON-NLS-1$
	
	PartActivationListener fPartActionUpdateListener;
	private Composite designView;
	/**
	 * Shared by every instance and read by the listener and getPlatteViewRoot; it stays null until
	 * createPartControl first runs, and each later call replaces it with a new root.
	 */
	private static PaletteRoot pRoot = null;
	/*
	 * @see ViewPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		PaletteViewer fViewer = new PaletteViewer();
		fViewer.enableVerticalScrollbar(true);
		
		fViewer.createControl(parent);
		fViewer.setKeyHandler(new PaletteViewerKeyHandler(fViewer));
		// The palette viewer is given an edit domain that belongs to no editor part.
		DefaultEditDomain myEditDomain = new DefaultEditDomain(null);

		pRoot = PaletteFactory.createPaletteRoot();
		IEditorPart editor = EditorUtil.getActiveEditor();
		fViewer.setEditDomain(myEditDomain);

		// Selecting an entry runs its tool at once; see addAllListener.
		addAllListener(fViewer);
		fViewer.setPaletteRoot(pRoot);
		
		List platteView = pRoot.getChildren();

		// no need to show any tool at the initial screen.
		for (int i=0; i<platteView.size(); i++){
			// The cast requires every child of the root to be a PaletteContainer; any other entry
			// type throws ClassCastException here and in each loop below.
			PaletteContainer catalog = (PaletteContainer)platteView.get(i);
			catalog.setVisible(false);
		}
		
		//Activate the action bar contributor for the editor
		//initially if the active editor is an HTML or JSP editor
		if ((editor != null )&& (editor.getEditorInput().getName().endsWith("html")
			|| editor.getEditorInput().getName().endsWith("htm")
			|| editor.getEditorInput().getName().endsWith("jsp"))){
			
			// The check above matches names ending in html, htm or jsp with no dot required,
			// unlike the listener's ".html", ".htm" and ".jsp"; the editor is handed to its action
			// bar contributor so its actions target it before any activation event arrives.
			editor.getEditorSite().getActionBarContributor().setActiveEditor(editor);
		}
		
		// エディタの切り替えイベントを捕捉するリスナーを登録
		fPartActionUpdateListener = new PartActivationListener();
		getViewSite().getPage().addPartListener( fPartActionUpdateListener );

	}

	/**
	 * <p>EditorPartの動作によって発火するイベントからの捕捉を行いViewの制御を行います。
	 *
	 */
	private final class PartActivationListener implements IPartListener{

		/**
		 * Non-editor parts are ignored, so activating another view keeps the palette as it was. A
		 * .jsp input passes the first extension check but not the html/htm one, so its activation
		 * also leaves visibility untouched.
		 */
		@Override
		public void partActivated(IWorkbenchPart part) {
			//画面のアクティベート時の処理

			if(part instanceof IEditorPart){
				IEditorPart target = (IEditorPart)part;

				IEditorInput input = target.getEditorInput();

				if (target != null){

					if (input.getName().endsWith(".html")
							|| input.getName().endsWith(".htm")
							|| input.getName().endsWith(".jsp"))
					{/* HTMLEditorPart */

						if (input.getName().endsWith("html")
								|| input.getName().endsWith("htm")){
							IProject project = null;
							USE_HTML_EDITOR : {

								boolean isImscriptHtmlEditor = false;
								// The editor is recognised by its runtime class name, compared
								// without regard to case, not by type.
								if( target.getClass().getName().equalsIgnoreCase("jp.co.intramart.fw.producer.imscript.html.editor.ImscriptHtmlEditor")){
									isImscriptHtmlEditor = true;
								}
								
								List platteView = pRoot.getChildren();

								for (int i=0; i<platteView.size(); i++){
									PaletteContainer catalog = (PaletteContainer)platteView.get(i);
									
									// "html" is compared case-sensitively and the im- labels
									// ignoring case; containers with any other label fall to the
									// final else and are hidden.
									if (isImscriptHtmlEditor && (catalog.getLabel().equals("html")           //$NON-NLS-1$
													|| catalog.getLabel().equalsIgnoreCase("im-script")         //$NON-NLS-1$
													|| catalog.getLabel().equalsIgnoreCase("im-design")         //$NON-NLS-1$
													|| catalog.getLabel().equalsIgnoreCase("im-workflow")       //$NON-NLS-1$
													|| catalog.getLabel().equalsIgnoreCase("im-chart"))) {      //$NON-NLS-1$
										
										// Assumes the input is a FileEditorInput; the project is
										// read again for every matching container.
										project = ((FileEditorInput)input).getFile().getProject();
										boolean isImScriptNature = false;
										try {
											// A CoreException, for example from a closed or
											// missing project, is printed and counts as no nature.
											isImScriptNature = project.hasNature(IMSCRIPT_NATURE);
										} catch (CoreException e) {
											e.printStackTrace();
										}

										// Example: with the nature, both "im-chart" and "html" are
										// shown; without it, "html" is shown and "im-chart"
										// hidden.
										if (isImScriptNature){
											
											catalog.setVisible(true);
											
										} else if (!isImScriptNature && catalog.getLabel().equals("html")) {
											catalog.setVisible(true);
											
										} else {
											catalog.setVisible(false);
									}
									} else if (!isImscriptHtmlEditor && (target instanceof HTMLMultiPageEditor)){
										if (catalog.getLabel().equals("html")) {            //$NON-NLS-1$
											catalog.setVisible(true);
										}else{
											catalog.setVisible(false);
										}
									
									} else {
										catalog.setVisible(false);
									}

								
								}

							}
						}/* HTMLEditorPart */
						

					}/* HTMLEditorPart */
					else{//HTMLEditorPart(html,htm,jsp)以外のエディタが選択されている．
// 起動時に何も表示しない為のコードをウィンドウの切り替えに適用
						List platteView = pRoot.getChildren();
						// Any other file type hides every container, the same state the view
						// starts in.
						for (int i=0; i<platteView.size(); i++){
							PaletteContainer catalog = (PaletteContainer)platteView.get(i);
							catalog.setVisible(false);
						}
					}
				}else{
					if( pRoot != null ){
						List platteView = pRoot.getChildren();
						for (int i=0; i<platteView.size(); i++){
							PaletteContainer catalog = (PaletteContainer)platteView.get(i);
							catalog.setVisible(false);
						}
					}
					
					
				}
				

			}
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}
		/**
		 * Hides every container only when there is no active window, page or editor; if another
		 * editor is still active the palette is left as is, and the next partActivated recomputes
		 * it.
		 */
		public void partClosed(IWorkbenchPart part) {
			
			IWorkbenchWindow myWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (myWindow == null){//ウィンドウがない．
				closePalatte();
				return;
			}
			
			IWorkbenchPage myPage = myWindow.getActivePage();
			if (myPage == null){ //ページがアクティブになっていない．
				closePalatte();
				return;
			}
			IEditorPart activeEditor= myPage.getActiveEditor();
			if (activeEditor == null){ //アクティブなエディタがない．
				closePalatte();
				return;
			}
			
		}
		
		/**
		 * Paletteの表示をクリア（全ての機能を無効にする）します。
		 * 
		 */
		private void closePalatte(){
			// Guards calls made before any view has built its root.
			if( pRoot != null ){
				List platteView = pRoot.getChildren();
				for (int i=0; i<platteView.size(); i++){
					PaletteContainer catalog = (PaletteContainer)platteView.get(i);
					catalog.setVisible(false);
				}
			}				
		}
		
		public void partDeactivated(IWorkbenchPart part) {
		}
		public void partOpened(IWorkbenchPart part) {
		}

	}

	
	/**
	 * This class listens to the selection in the palette and activates the
	 * selected tool.
	 */
	private void addAllListener(PaletteViewer pViewer) {
		// Each selection creates a new tool and activates it at once instead of leaving it as the
		// viewer's active tool; the active tool is then cleared, and the null check skips any
		// notification carrying no tool.
		pViewer.addPaletteListener(new PaletteListener() {
			public void activeToolChanged(PaletteViewer palette, ToolEntry tool) {
				if (tool != null) {
					tool.createTool().activate();
					palette.setActiveTool(null);
				}				
			}
		});		
	}	
	
	/*
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
		
	}

	/**
	 * Detaches the part listener so the page stops calling into a disposed view; the null check
	 * covers a view whose control was never created.
	 */
	public void dispose() {
		super.dispose();
		if( fPartActionUpdateListener != null ){
			getViewSite().getPage().removePartListener(fPartActionUpdateListener);
		}
	
		
	}
	
	private Composite createRoot(Composite parent) {
		// Builds a composite whose grid layout has no margins and no spacing.
		Composite root = new Composite(parent, SWT.NONE);
		GridLayout grid = new GridLayout();
		grid.marginWidth = 0;
		grid.marginHeight = 0;
		grid.verticalSpacing = 0;
		grid.horizontalSpacing = 0;
		root.setLayout(grid);
		return root;
	}
	
	/**
	 * Returns the root shared by all palette views, or null before any has been created.
	 */
	public static PaletteRoot getPlatteViewRoot(){
		return pRoot;
	}

}
