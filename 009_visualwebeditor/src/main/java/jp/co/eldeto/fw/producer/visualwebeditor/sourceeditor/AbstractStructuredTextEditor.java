/*
 * Extends the WST structured text editor with a property sheet page of its own, a fixed context
 * menu layout with a Format submenu and a Properties entry, and a pair of character offsets into
 * the HTML source. Callers set the start and end offsets, and the editor reads them back to give
 * the length of a change or the document region at the start offset. Each subclass supplies an
 * editor manager, which createStructedTextViewer passes into the viewer it builds. The context
 * menu is built in two steps: first the named groups, then the actions that are appended into
 * those groups.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.WebDesignerPropertySheet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.sse.ui.internal.properties.ShowPropertiesAction;

public abstract class AbstractStructuredTextEditor extends StructuredTextEditor {

    /**
     * Character offsets into the source text, both 0 until a caller sets them; getModifiedLength
     * is end minus start, and getSelectedRegion looks up the start offset.
     */
    private int startIndexByHTML;
    private int endIndexByHTML;
    private final static String UNDERSCORE = "_";
    private IPropertySheetPage fPropertySheetPage;

    /**
     * Id of an extra context-menu separator, placed between group.add and group.rest.
     */
    private static String Imart_Add_Group = "Imart_Add_Group";

    /**
     * The PRINT action exists only after super.createActions(), so the global handler is
     * registered afterwards; this routes the workbench Print command to this editor.
     */
    protected void createActions() {
        super.createActions();
        getEditorSite().getActionBars().setGlobalActionHandler(ITextEditorActionConstants.PRINT, getAction(ITextEditorActionConstants.PRINT));
    }

    protected void initializeEditor() {
        super.initializeEditor();

    }

    /* (非 Javadoc)
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class required) {
        // Only editable editors get the custom page; read-only ones fall through to the superclass
        // adapter.
        if(IPropertySheetPage.class.equals(required) && this.isEditable() ){           
            // The cached page is reused until its control is missing or disposed, and then a new
            // page is built, so a closed Properties view gets a fresh page.
            if(fPropertySheetPage==null||fPropertySheetPage.getControl()==null||fPropertySheetPage.getControl().isDisposed()){
                IMPropertySheetConfiguration cfg = new IMPropertySheetConfiguration();
                if(cfg!=null){
                    WebDesignerPropertySheet propertySheetPage=new WebDesignerPropertySheet(this);                          
                    propertySheetPage.setConfiguration(cfg);
                    fPropertySheetPage=propertySheetPage;
                }
            }
            return fPropertySheetPage;
        }
        return super.getAdapter(required);
    }

    public int getEndIndexByHTML() {
        return endIndexByHTML;
    }

    public void setEndIndexByHTML(int endIndexByHTML) {
        this.endIndexByHTML = endIndexByHTML;
    }

    public int getStartIndexByHTML() {
        return startIndexByHTML;
    }

    public void setStartIndexByHTML(int startIndexByHTML) {
        this.startIndexByHTML = startIndexByHTML;
    }

    /**
     * Shifts only the end offset, so the length follows it: with start 10 and end 20,
     * moveEndIndexByHTML(5) makes getModifiedLength() return 15.
     */
    public void moveEndIndexByHTML(int count) {
        endIndexByHTML += count;
    }

    /**
     * Nothing keeps end at or above start, so the result is negative if end is below start.
     */
    public int getModifiedLength() {
        return endIndexByHTML - startIndexByHTML;
    }

    protected StructuredTextViewer createStructedTextViewer(Composite parent, IVerticalRuler verticalRuler, int styles) {
        return new AbstractStructuredTextViewer(parent, verticalRuler,
                getOverviewRuler(), isOverviewRulerVisible(), styles, getManager());
    }

    /**
     * Expects getModel() to return a loaded model and returns the region that contains the start
     * offset.
     */
    public IStructuredDocumentRegion getSelectedRegion() {
        return getModel().getStructuredDocument().getRegionAtCharacterOffset(
                startIndexByHTML);
    }

    public abstract AbstractVisualWebEditorManager getManager();

    /**
     * Groups must exist before actions are appended into them, so the skeleton is built first and
     * addContextMenuActions fills group.edit and group.add afterwards.
     */
    public void editorContextMenuAboutToShow(IMenuManager menu) {

        abstractTextEditorContextMenuAboutToShow(menu);
        addContextMenuActions(menu);
    }

    /**
     * Adds the action contributions for this editor.
     */
    private void abstractTextEditorContextMenuAboutToShow(IMenuManager menu) {

        // The order of these separators fixes the order in which the groups appear in the menu.
        menu.add(new Separator("group.undo"));
        menu.add(new Separator("group.copy"));
        menu.add(new Separator("group.print"));
        menu.add(new Separator("group.edit"));
        menu.add(new Separator("group.find"));
        menu.add(new Separator("group.add"));
        menu.add(new Separator(Imart_Add_Group));
        menu.add(new Separator("group.rest"));
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        menu.add(new Separator("group.save"));

        // Editable editors get undo, revert, cut, copy, paste and save; read-only editors get only
        // copy.
        if (isEditable()) {
            addAction(menu, "group.undo", ITextEditorActionConstants.UNDO);
            addAction(menu, "group.undo", ITextEditorActionConstants.REVERT_TO_SAVED);
            addAction(menu, "group.copy", ITextEditorActionConstants.CUT);
            addAction(menu, "group.copy", ITextEditorActionConstants.COPY);
            addAction(menu, "group.copy", ITextEditorActionConstants.PASTE);
            addAction(menu, "group.save", ITextEditorActionConstants.SAVE);
        } else {
            addAction(menu, "group.copy", ITextEditorActionConstants.COPY);
        }

        IAction preferencesAction = getAction("Preferences.ContextAction");


        // A "settings" separator is nested inside the additions group so that the preferences
        // action lands at the end of that group.
        menu.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, new Separator("settings"));
        menu.appendToGroup("settings", preferencesAction);

    }

    /**
     * The Format submenu is shown only if the viewer is editable and at least one of the format,
     * format-active-elements or cleanup actions exists and is enabled.
     */
    protected void addContextMenuActions(IMenuManager menu) {
        IAction formatAll = getAction("FormatDocument");
        IAction formatSelection = getAction("FormatActiveElements");
        IAction cleanupAll = getAction("CleanupDocument");

        //should I add format menu
        boolean enableFormatMenu = (formatAll != null && formatAll.isEnabled())
                || (formatSelection != null && formatSelection.isEnabled())
                || (cleanupAll != null && cleanupAll.isEnabled());

        if (getSourceViewer().isEditable() && enableFormatMenu) {
            String label = IMartDesignerUIMessages.Document_Format;
            // format menu is "Format"
            MenuManager subMenu = new MenuManager(label, "Format");
            subMenu.add(new GroupMarker("Format.ext"));

            IAction formatDocAction = getAction("FormatDocument");
            // setText changes the label on the shared action object itself, not on a copy used
            // only by this menu.
            formatDocAction.setText(IMartDesignerUIMessages.Document);
            IContributionItem docItem = new ActionContributionItem(formatDocAction);
            subMenu.add(docItem);

            IAction formatElementAction = getAction("FormatActiveElements");
            formatElementAction.setText(IMartDesignerUIMessages.Active_Element);
            IContributionItem elementItem = new ActionContributionItem(formatElementAction);
            subMenu.add(elementItem);

            subMenu.add(new GroupMarker("additions"));
            // Cleanup goes straight into group.edit, next to the Format submenu rather than inside
            // it.
            addAction(menu, "group.edit", "CleanupDocument");
            menu.appendToGroup("group.edit", subMenu);
        }
        // A new Properties action is created each time the menu opens and is added whether or not
        // the editor is editable.
        IAction fShowPropertiesAction = new ShowPropertiesAction();
        fShowPropertiesAction.setText(IMartDesignerUIMessages.Property);
        menu.appendToGroup("group.add",
				fShowPropertiesAction);

    }
    
	/**
	 * Return fileInEditor.
	 */
	public IFile getFileInEditor() {

		// Resolves the model's base location to a workspace file handle; the result is null when
		// there is no model, and the handle does not guarantee that the file exists.
		IFile result = null;
		IStructuredModel model = getModel();
		if (model != null) {
			result = ResourcesPlugin.getWorkspace().getRoot().getFile(
					new Path(model.getBaseLocation()));
		}
		return result;
	}    

}
