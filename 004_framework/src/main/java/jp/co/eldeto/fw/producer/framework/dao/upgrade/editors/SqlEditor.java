/*
 * Hosts a three-page SQL builder for the DAO function selected in the owning page editor. Page 0
 * draws tables and joins and shows a row table and the SQL text, page 1 maps the SQL '?' markers
 * to function parameters, and page 2 maps result columns to a model class. Edits go to clonModel,
 * a copy of the function's EditTableModel, and reach the stored model through doSave or
 * addCurrentModel2App, with the diagram carried as a DOM node through an EMF XML resource. refresh
 * must run after each function selection: it builds the widgets once and reloads the copy
 * afterwards. Toolbar and model events enter through propertyChange.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.palette.PaletteFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.GraphicsUtil;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ConnectionEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.DatabaseEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.TableEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.DatabaseEditPartFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.ElementFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.PaletteFactory;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.palette.PaletteFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.JavaLineStyler;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.TableImportDialog;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.action.ColumnAllSelectAction;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.action.ColumnAllUnSelectAction;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.action.SelectConnectionConditionAction;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.action.SelectConnectionRelationAction;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.core.SqlBuilderActionConstant;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;
import jp.co.eldeto.fw.producer.framework.editors.IEditorPageItem;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigModel;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Sqlエディタークラス
 * 
 */
public class SqlEditor extends EditorPart implements IEditorPageItem, PropertyChangeListener,
        ISelectionChangedListener, CommandStackListener{

    /** 画面の上で、一つの領域 */
    private StackLayout serviceLayout;

    /** タイトル */
    private String title;

    /** 現在編集しているサービスへアクセスする */
    private ServiceLocaleConfigModel model;

    /** Sqlエディターページのターゲットモデル */
    private ServiceConfigModel targetModel;

    /** エディター */
    private FrameworkPageEditor editor;

    /** createPartControlの引数を保存する。 */
    private Composite parent;

    /** SQLビルダーページのSashForm */
    private SashForm splitSashForm;

    /** pageIndex */
    private int pageIndex;

    /** 空グラフィダルファイル の初期化コマンド スタック */
    private CommandStack emptyStack;

    /** エディター表示コンテナー */
    private Composite editorContainer;

    /** buttons on dialog */
    private Button backButton, nextButton, finishButton, cancelButton;

    /** グラフィック ファイル */
    private Database database;

    /** グラフィック ビューア */
    private ScrollingGraphicalViewer graphicalViewer;

    /** デザインパターン配列 */
    private SelectTableEditorComponent tableComponent;

    /**
     * Row-table component used while currentDesignPattern is 1 (UPDATE). Like the other three
     * component fields, it is replaced each time that layout is built, and
     * setTableComponentEnabled picks the one that matches the current pattern.
     */
    private UpdateTableEditorComponent updateTableComponent;

    /**
     * Row-table component for pattern 2 (INSERT), built by createListGroup or changeDesignPattern.
     */
    private InsertTableEditorComponent insertTableComponent;

    /**
     * Row-table component for pattern 3 (DELETE); it stays null until that layout is first shown.
     */
    private DeleteTableEditorComponent deleteTableComponent;

    /** グラフィックス以外領域のコンテキスト メニュー */
    private SqlBuilderEditorContextMenuProvider sqlBuilderContextMenuProvider;

    /**
     * Context menu provider for the input mapping viewer. It is created on the first call to
     * getSqlBuilderContextMenuProviderForMappingInput and returned by every later call.
     */
    private SqlBuilderEditorContextMenuProvider sqlBuilderContextMenuProviderForMappingInput;

    /**
     * Context menu provider for the output mapping viewer, created once in the same way as the
     * input one.
     */
    private SqlBuilderEditorContextMenuProvider sqlBuilderContextMenuProviderForMappingOutput;

    // 接続・テーブル用アクション
    SelectionAction relationInnerJoinAction, relationLeftJoinAction, relationRightJoinAction;

    /**
     * Join-condition operator actions. Each is registered under an id equal to its operator text,
     * spaces included, such as " > ", and selectionChanged updates them when a connection is the
     * first selected item in the builder diagram.
     */
    SelectionAction bigAction, smallAction, equalAction, bigAndEqualAction, smallAndEqualAction,
            notEqualAction;

    /**
     * Select-all and unselect-all column actions, updated by selectionChanged when a table is the
     * first selected item.
     */
    SelectionAction columnAllSelectAction, columnAllUnSelectAction;

    /** SQL表示 */
    private StyledText sqlTextEditor;

    /** SQL表示 */
    private StyledText inMappingTextEditor;

    /** SQL表示 */
    private StyledText outMappingTextEditor;

    /**
     * Delete action of the builder diagram; selectionChanged calls its update on every selection
     * change in that viewer.
     */
    private SelectionAction sqlBuilderDelAction;

    /** Sqlエディターモデル */
    private DaoFunctionModel funModel;

    /**
     * Composite that holds the toolbar row. It sits between the title bar and the page container
     * in the parent's single-column grid.
     */
    private Composite toolBar;

    /** ツール */
    private SqlEditorToolBarManager toolBarManger;

    /** 場所 */
    private int locationX;

    /**
     * Drop position in the builder viewer's control coordinates, paired with locationX. The drop
     * listener writes it and processSchemaObject reads it as the new table's location, so table
     * imports also start from the last drop point before createImpDialog moves them.
     */
    private int locationY;

    /**
     * EMF XML resource whose first content object is the builder's Database. refresh,
     * createCanvasGroup and deleteAllGefModel load into it, and doSave and addCurrentModel2App
     * serialize it back into the stored model's diagram node.
     */
    private Resource resource;

    /** 編集可能モデル */
    private EditTableModel clonModel;

    /** デザイン パターン(PK) */
    private int currentDesignPattern = 0;

    /** パラメータタグ */
    public static final String ParaTag = "?";

    /**
     * Application-wide model. It supplies the service locale model in the constructor, the DAO
     * model groups searched when the mapping pages are built, and the model given to the toolbar
     * manager.
     */
    private ApplicationModel allData;

    /** SQLビルダー用キーハンドラ */
    private KeyHandler sqlBuilderKeyHandler;

    /**
     * Edit domain of the input mapping viewer; getInputCommandStack reads its stack, so
     * createInputMappingEditor must run before that call.
     */
    private EditDomain inputDomain;

    // ビューア要求

    private ScrollingGraphicalViewer inputGraphicalViewer;

    /**
     * Viewer for page 2, whose contents are replaced with a schema from getSchemaforOutputPage
     * each time that page is shown or saved.
     */
    private ScrollingGraphicalViewer outputGraphicalViewer;

    // モデル
    private SchemaModelInput inputSchema;

    /**
     * Current page 2 schema: its tables come from the SELECT list of the SQL text, and its model
     * box comes from the function's return type or a saved or chosen model.
     */
    private SchemaModelOutput outputSchema;

    // マッピング
    private MappingParameter oldInputMapping;

    /**
     * True while the SQL is in free-edit mode, that is while the copy's SQL edit state is the text
     * true in any letter case. refreshDataBaseEnabled recomputes it and uses it to lock the
     * diagram and unlock the text.
     */
    private boolean isMappingParameterFromSql = false;

    /**
     * Line styler of the input mapping text. The highlight listener made in getEditTableInputModel
     * gives it a style range for one '?' and then redraws the text.
     */
    private JavaLineStyler inputLineStyleListener = new JavaLineStyler();

    /**
     * Created once, on the first lookup that finds an input model, and then moved onto each input
     * model found, so no model holds it twice.
     */
    private PropertyChangeListener inputHighlightListener;

    // 一つの基本タイプのセット
    private static ArrayList primaryType = new ArrayList();

    // 一つの基本タイプのコレクション
    private static ArrayList collectionType = null;

    /**
     * Written as a side effect of isPrimaryTypeDaoFunReturn when page 1 is built; buttonCheck
     * reads it to keep Next disabled on page 1 for functions that return a simple type.
     */
    private boolean isPrimaryType = false;

    /**
     * Set by doSave. The next addCurrentModel2App call then skips copying the copy back and clears
     * the flag, so content that was just saved is not written a second time.
     */
    private boolean isAlreadySave = false;

    /**
     * Model group chosen in the output model dialog. getSchemaforOutputPage uses its package and
     * class name when the return type is a plain collection and no model name is saved.
     */
    private DaoModelGroupModel daoModelGroupModel;

    /**
     * True when the function's return type is one of the names in collectionType.
     * getSchemaforOutputPage sets it on every build, and sqlEditorPageChanged reads it to enable
     * toolbar item 2 on page 2.
     */
    boolean isShowSelectDaoModelGroupModelDialog = false;

    /**
     * Becomes true once setSelectModelFromOutputModelDialog has run. From then on
     * getSchemaforOutputPage may use daoModelGroupModel and auto-connect the output columns.
     */
    boolean openDialoged = false;

    /**
     * Edit part factory of the input viewer. getEditTableInputModel hands it the function's input
     * model, so it must exist before that method finds or creates one.
     */
    private DBEditPartFactoryInput factoryInput;

    /**
     * Edit part factory of the output viewer; getEditTableOutputModel hands it the function's
     * output model, so it must exist before that call.
     */
    private DBEditPartFactoryOutput factoryOutput;

    /** SQLテンプレートタイトルバー */
    private SqlBuilderTitleBar sqlEditorTitleBar;

    /**
     * Key handler that binds DEL to the delete action of the registry passed on the first call to
     * getCommonKeyHandler; later calls return this same handler.
     */
    private KeyHandler inputSharedKeyHandler;

    /**
     * DEL binding for the output viewer, created once in createOutputMappingEditor and reused if
     * that page is built again.
     */
    private KeyHandler ouputSharedKeyHandler;

    /**
     * Delete action of the input viewer. Its id is listed in selectionActions, and
     * selectionChanged updates it when that viewer's selection changes.
     */
    private SelectionAction inputSelectionAction;

    /**
     * Delete action of the output viewer, updated by selectionChanged when that viewer's selection
     * changes.
     */
    private SelectionAction outputSelectionAction;

    /** ActionRegistry */
    private ActionRegistry actionRegistry;

    /** コントロールチェーンEdit パーツ用SelectionAction オブジェクトの ID */
    private List stackActions = new ArrayList();

    /**
     * Created on first use by getSelectionSynchronizer. Only the input viewer is added to it; the
     * builder and output viewers each get a local synchronizer of their own.
     */
    private SelectionSynchronizer synchronizer;

    /**
     * Stored EditTableModel under the selected DAO function, looked up and cached by
     * getEditTableModel. refresh sets it to null so that each refresh finds the model of the
     * function then selected.
     */
    private EditTableModel editTableModel = null;

    /**
     * SQL captured at the end of refresh: the free-edit SQL in free-edit mode, otherwise the
     * generated SQL. matchModel compares the copy's generated SQL against it.
     */
    private String initSql = null;

    /**
     * Row count of the copy at the end of refresh, also compared by matchModel to detect rows
     * added or removed since then.
     */
    private int initEditTableRowModelNum;

    private char[] t = {'\t'};

    /**
     * A single tab character; addInputConnection places it between a column name and a bracketed
     * index when it builds lookup keys.
     */
    private String tab = new String(t);

    /**
     * Page 1 table columns keyed as table name, hyphen, column name, for example ORDERS-ID.
     * getSchemaforInputPage fills it, and addAutoConnectionInput scans it for columns without
     * connections.
     */
    private HashMap tableColumnMapInput;

    /**
     * Page 1 parameter columns. Simple-type parameters are keyed with the literal prefix null, as
     * in null-userId, and model properties with the full model class name, as in pkg.User-name;
     * these match the names addInputConnection builds from saved rows.
     */
    private HashMap modelColumnMapInput;

    /**
     * Page 2 result columns keyed as table name, hyphen, column name; getSchemaforOutputPage fills
     * it each time it builds the page.
     */
    private HashMap tableColumnMapOutput;

    /**
     * Page 2 model properties keyed as full model class name, hyphen, property name.
     */
    private HashMap modelColumnMapOutput;

    /**
     * EMF package of the diagram model. Its namespace URI is registered with a resource set in
     * createCanvasGroup, and the name of its Database class forms the root element of an empty
     * diagram.
     */
    private DbdesignerPackage modelInstance = DbdesignerPackage.eINSTANCE;

    /**
     * Global EMF factory registry. createCanvasGroup maps the wildcard extension to the XMI
     * factory in it, a setting that applies to every user of this registry.
     */
    private Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;

    /**
     * コンストラクタ
     * 
     * @param title
     * @param allData
     * @param editor
     */
    public SqlEditor(String title, ApplicationModel allData, FrameworkPageEditor editor) {
        // Only stores references and resolves the service model for the empty locale key. No
        // widget exists until createPartControl, and no DAO function is read until refresh.
        this.allData = allData;
        this.model = allData.getServiceLocaleConfigModel();
        this.targetModel = this.model.getServiceModel("");

        this.editor = editor;

        this.title = title;
        // Fallback that getAdapter returns when the target service model has no shape editor, so
        // the undo and redo actions built with this part still receive a stack object.
        this.emptyStack = new CommandStack();
    }

    /**
     * Builds four rows in the parent: title bar, toolbar, page container and button bar, all laid
     * out by one single-column grid. The toolbar manager is created before the pages because the
     * page builders register components with it. The three pages are direct children of
     * editorContainer, and sqlEditorPageChanged relies on their creation order: builder, input
     * mapping, output mapping.
     */
    public void createPartControl(Composite parent) {

        String sqlBuilderTitle = FwConst.DATA_TITILE;
        this.sqlEditorTitleBar = new SqlBuilderTitleBar(parent, sqlBuilderTitle);

        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 1;
        layout.numColumns = 1;

        GridLayout toolBarLayout = new GridLayout();
        toolBarLayout.marginHeight = 1;
        toolBarLayout.marginWidth = 1;
        toolBarLayout.verticalSpacing = 1;
        toolBarLayout.horizontalSpacing = 1;
        toolBarLayout.numColumns = 1;

        toolBar = new Composite(parent, SWT.NONE);
        toolBar.setLayout(toolBarLayout);
        toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        createCoolBar(toolBar);

        editorContainer = new Composite(parent, SWT.NONE);

        // Pageコンテナーの内部のFillLayout。
        // ページを完全に充填されます作られたページをの境界へのコンテナー。
        // PageContainerFillLayout() 引数1: 左右間隔, 引数2: 上下間隔, 引数3: 最小横座標, 引数4: 最小縦座標
        PageContainerFillLayout fillLayout = new PageContainerFillLayout(1, 1, 300, 255);
        // Every page child gets the same bounds, the container's client area minus one pixel on
        // each side, so only visibility decides which page is seen. The container asks for at
        // least 300 by 255.
        editorContainer.setLayout(fillLayout);
        editorContainer.setLayoutData(new GridData(GridData.FILL_BOTH));

        Composite buttonBar = new Composite(parent, SWT.NONE);
        buttonBar.setLayout(layout);
        // The parent uses the same single-column grid as the button bar, so the title bar,
        // toolbar, page container and button bar stack top to bottom in the order they were
        // created.
        parent.setLayout(layout);

        GridData buttonBarLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        // 高さ hint
        buttonBarLayoutData.heightHint = 25;
        // 垂直方向
        buttonBarLayoutData.verticalAlignment = GridData.BEGINNING;
        // 垂直方向列数
        buttonBarLayoutData.verticalSpan = 0;

        buttonBar.setLayoutData(buttonBarLayoutData);

        // 追加のメニュー
        this.toolBarManger.setModel(this.allData);

        // The pages need the selected function's models, so they are built here only when funModel
        // is already set. The toolbar manager must already exist, since createCoolBar has just
        // assigned it and the toolbar model was given to it above.
        if (this.funModel != null) {

            createSqlBuilderEditor(this.editorContainer);
            acceptSchemaObjectFromDBExplorer(this.editorContainer);

            // マッピングコンポーネント
            createInputMappingEditor(this.editorContainer);
            createOutputMappingEditor(this.editorContainer);
        }

        // Allocate Button
        createButtonGroup(buttonBar);

        // Resize listener
        parent.addControlListener(new ControlListener() {
            public void controlMoved(ControlEvent e) {}

            // Lays out again with the changed flag on every resize, so the page container
            // recomputes the shared bounds of its pages.
            public void controlResized(ControlEvent e) {
                Composite eComposite = (Composite) e.getSource();
                eComposite.layout(true);
            }
        });
    }

    /**
     * Reports whether the DAO editor has a function selected; the pages of this editor read that
     * function's models.
     */
    public boolean validation() {

        if (this.editor.daoEditor.getSelectedDaoFunctionModel() == null) {
            return false;
        }
        return true;
    }

    /**
     * エディターを閉じる前に変更を保存する場合は、ユーザーに確認します。<br>
     */
    public void isSaveOnClose() {

        // Asks only when the owning editor is dirty. On confirmation the owning page editor's save
        // runs with a null progress monitor.
        if (this.isDirty()) {

            boolean isSaved =
                    MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                            .getShell(), FrameworkPlugin.getResourceString("Common.Messagebox.Title"),
                            FrameworkPlugin.getResourceString("SqlEditor.SaveConfirm.Title"));

            if (isSaved) {
                editor.doSave(null);
            }
        }
    }

    private boolean isInitial = false;

    Composite tableComposite;

    /**
     * ページを更新します。
     */
    public void refresh() {
        // Captured before anything here fires model changes. At the end it is used to clear the
        // dirty flag again if the editor was clean, so a refresh by itself does not leave the
        // editor marked dirty.
        boolean isAllEditorDirty = this.editor.isDirty();
        // Re-reads the selected function; every later step, including getEditTableModel, works on
        // it.
        this.funModel = this.editor.daoEditor.getSelectedDaoFunctionModel();

        sqlBuilderTitleMsg();
        // Drops the cached stored model so getEditTableModel looks it up again under the newly
        // read function.
        this.editTableModel = null;
        // The first call builds all three pages. Later calls reuse the widgets and only reload the
        // copy, the row-table layout, the diagram and the SQL text.
        if (!this.isInitial) {
            createSqlBuilderEditor(this.editorContainer);
            acceptSchemaObjectFromDBExplorer(this.editorContainer);
            createInputMappingEditor(this.editorContainer);
            createOutputMappingEditor(this.editorContainer);

            this.editorContainer.layout();

        } else {
            // 対応するDAO機能のモデルを取得します。

            EditTableModel tableModel = this.getEditTableModel();
            // A null query type leaves the current row-table layout in place.
            Integer pattern = tableModel.getQueryType();

            // Detaches this editor and the table components from the old copy before it is
            // replaced, so the old copy stops notifying them.
            if (this.clonModel != null) {
                removeAllListener(this.clonModel);
            }

            // Editing on the pages goes to this fresh copy of the stored model.
            this.clonModel = clonEditTableModel(tableModel);

            if (pattern != null) {
                // false keeps the copied rows; only the layout is rebuilt for the stored pattern.
                this.changeDesignPattern(pattern.intValue(), false);
            }

            // 変更SQLタグ
            this.isMappingParameterFromSql = false;
            // Free-edit mode is on when the stored edit state is the text true, compared without
            // case; a null state leaves it off.
            String sqlstatsString = this.getEditTableModel().getSQLEditState();
            if (sqlstatsString != null && sqlstatsString.toLowerCase().equals("true")) {
                this.isMappingParameterFromSql = true;
            }

            Node gefNode = this.clonModel.getGefDiagram();

            DbdesignerPackage modelInstance = DbdesignerPackage.eINSTANCE;
            try {

                // A diagram node with children holds a saved diagram and is loaded as it is; an
                // empty one gets a fresh root element first.
                if (gefNode.getChildNodes().getLength() > 0) {
                    this.resource = new XMLResourceImpl();
                    // The shared diagram factory is given the new copy before loading starts, the
                    // same order createCanvasGroup uses.
                    DbdesignerFactory.eINSTANCE.setEditTableModel(this.clonModel);
                    InputSource nodeSource = covertNodeToInputSource(gefNode);

                    ((XMLResourceImpl) this.resource).doLoad(nodeSource, Collections.EMPTY_MAP);

                    // The first content object of the loaded resource is taken as the diagram's
                    // Database.
                    this.database = (Database) this.resource.getContents().get(0);

                } else {

                    StringBuilder builder = new StringBuilder();

                    DbdesignerPackageImpl impl = (DbdesignerPackageImpl) modelInstance;

                    // The root element's name is the package prefix, a colon and the name of the
                    // package's Database class, and the prefix is bound to the package namespace
                    // through an xmlns attribute; this is the form the XML resource loads into a
                    // Database.
                    String elementName =
                            builder
                                    .append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                                    .append(":").append(
                                            ((DbdesignerPackageImpl) modelInstance).getDatabase()
                                                    .getName()).toString();

                    DbdesignerPackageImpl impl1 = (DbdesignerPackageImpl) modelInstance;
                    String xmlns =
                            new StringBuilder()
                                    .append("xmlns:")
                                    .append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                                    .toString();

                    DbdesignerPackageImpl impl2 = (DbdesignerPackageImpl) modelInstance;
                    String xmlnsValue =
                            "http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore";

                    // Elements can only be created through a Document, so a diagram node that is
                    // not one is replaced on the copy by a new empty Document.
                    if (!(gefNode instanceof Document)) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder2;
                        try {
                            builder2 = factory.newDocumentBuilder();
                            Document doc = builder2.newDocument();
                            this.clonModel.setGefDiagram(doc);
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }

                        gefNode = this.clonModel.getGefDiagram();
                    }

                    Element node = ((Document) gefNode).createElement(elementName);
                    Attr attNode = ((Document) gefNode).createAttribute(xmlns);
                    attNode.setValue(xmlnsValue);

                    node.setAttributeNode(attNode);

                    // Attaching the root to the copy's Document makes the copy's diagram
                    // non-empty, so a later clone of it takes the loading branch above.
                    gefNode.appendChild(node);

                    this.resource = new XMLResourceImpl();
                    DbdesignerFactory.eINSTANCE.setEditTableModel(this.clonModel);
                    InputSource nodeSource = covertNodeToInputSource(node);

                    ((XMLResourceImpl) this.resource).doLoad(nodeSource, Collections.EMPTY_MAP);
                    this.database = (Database) this.resource.getContents().get(0);
                }

                // Shows the loaded diagram. If loading threw, the exception is printed and the
                // viewer keeps its previous contents.
                this.graphicalViewer.setContents(this.database);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The text shows the free-edit SQL in free-edit mode, otherwise the SQL generated from
            // the copy.
            if (clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
            } else {
                this.sqlTextEditor.setText(this.clonModel.getSQL());
            }
        }
        // Every refresh starts again on page 0, which also updates buttons, toolbar items and the
        // title.
        this.pageIndex = 0;
        this.sqlEditorPageChanged();

        // add listener
        this.clonModel.addPropertyChangeListener(this.editor);
        // The owning editor was just subscribed to the copy's property changes. Setting this flag
        // makes every later refresh take the reload path instead of building the pages again.
        this.isInitial = true;

        // Undoes the dirty flag that the rebuilding above may have set, but only if the editor was
        // clean before.
        if (!isAllEditorDirty) {
            this.editor.setDirty(isAllEditorDirty);
        }

        // Baseline for matchModel, taken after all reloading so it reflects what the user sees at
        // the start.
        if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
            this.initSql = this.clonModel.getAllSQLforEditState();
        } else {
            this.initSql = this.clonModel.getSQL();
        }
        // Second baseline for matchModel: the number of rows in the freshly cloned copy.
        this.initEditTableRowModelNum = this.clonModel.getEditTableRowModelList().size();

        // Applies free-edit or diagram mode to the widgets, menu and toolbar for the reloaded
        // copy.
        refreshDataBaseEnabled();

    }

    /**
     * Deep-copies the diagram node and copies each row field by field into new rows, giving each
     * row its own or-condition list so list changes on the copy leave the stored rows alone; the
     * list elements themselves are shared. The result is both stored in clonModel and returned.
     */
    private EditTableModel clonEditTableModel(EditTableModel oldModel) {
        this.clonModel = new EditTableModel();
        this.clonModel.setGefDiagram(oldModel.getGefDiagram().cloneNode(true));
        this.clonModel.setQueryType(oldModel.getQueryType());
        this.clonModel.setPrimaryTable(oldModel.getPrimaryTable());
        this.clonModel.setSQLEditState(oldModel.getSQLEditState());
        this.clonModel.setAllSQLforEditState(oldModel.getSQL());
        this.clonModel.setAllSQLforEditState(oldModel.getAllSQLforEditState());

        Iterator iterator = oldModel.getEditTableRowModelList().iterator();

        this.clonModel.getEditTableRowModelList().iterator();
        while (iterator.hasNext()) {
            EditTableRowModel row = (EditTableRowModel) iterator.next();

            EditTableRowModel clonRow = new EditTableRowModel();
            clonRow.setColumnName(row.getColumnName());
            clonRow.setAliasName(row.getAliasName());
            clonRow.setBelongTable(row.getBelongTable());
            clonRow.setOutput(row.isOutput());
            clonRow.setSortType(row.getSortType());
            clonRow.setOrder(row.getOrder());
            clonRow.setGroupBy(row.getGroupBy());
            clonRow.setWhereCondition(row.getWhereCondition());
            clonRow.setValue(row.getValue());

            List list = row.getOrCondition();
            List clonList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                clonList.add(list.get(i));
            }

            clonRow.setOrCondition(clonList);

            this.clonModel.addChild(clonRow);
        }
        return this.clonModel;
    }

    /**
     * Shows exactly one of the three page children by index, so the pages must be the first three
     * children of editorContainer in builder, input, output order. Buttons and toolbar items are
     * set per page: items 0, 1, 3 and 4 are on only for page 0, and page 2 turns item 2 on when
     * the return type is a collection. The title is refreshed at the end.
     */
    private void sqlEditorPageChanged() {
        if (this.pageIndex == 0) {

            this.backButton.setEnabled(false);
            this.nextButton.setEnabled(true);
            this.editorContainer.getChildren()[0].setVisible(true);
            this.editorContainer.getChildren()[1].setVisible(false);
            this.editorContainer.getChildren()[2].setVisible(false);

            // Takes a snapshot of the parameters derived from the copy's rows whenever page 0 is
            // shown.
            this.oldInputMapping = getInputMappingParam();
            this.toolBarManger.setItemEnable(2, false);
            this.toolBarManger.setItemEnable(0, true);
            this.toolBarManger.setItemEnable(1, true);
            this.toolBarManger.setItemEnable(3, true);
            this.toolBarManger.setItemEnable(4, true);
            this.toolBarManger.reDraw();
        } else if (this.pageIndex == 1) {

            this.backButton.setEnabled(true);
            this.nextButton.setEnabled(true);
            this.editorContainer.getChildren()[0].setVisible(false);
            this.editorContainer.getChildren()[1].setVisible(true);
            this.editorContainer.getChildren()[2].setVisible(false);

            this.toolBarManger.setItemEnable(2, false);
            this.toolBarManger.setItemEnable(0, false);
            this.toolBarManger.setItemEnable(1, false);
            this.toolBarManger.setItemEnable(3, false);
            this.toolBarManger.setItemEnable(4, false);

            this.toolBarManger.reDraw();
        } else if (this.pageIndex == 2) {
            this.backButton.setEnabled(true);
            this.nextButton.setEnabled(false);
            this.editorContainer.getChildren()[0].setVisible(false);
            this.editorContainer.getChildren()[1].setVisible(false);
            this.editorContainer.getChildren()[2].setVisible(true);

            if (this.isShowSelectDaoModelGroupModelDialog) {

                this.toolBarManger.setItemEnable(2, true);
                this.toolBarManger.setItemEnable(0, false);
                this.toolBarManger.setItemEnable(1, false);
                this.toolBarManger.setItemEnable(3, false);
                this.toolBarManger.setItemEnable(4, false);

                this.toolBarManger.reDraw();
            }
        }
        sqlBuilderTitleMsg();
    }

    /**
     * Copies the copy back into the stored model: rows as fresh objects, then query type, primary
     * table, SQL edit state and free SQL, then the diagram serialized from the resource into a DOM
     * element. A save from page 0 rebuilds both mapping pages, a save from page 1 only the output
     * page, so their schemas match the saved SQL. The monitor is not read.
     */
    public void doSave(IProgressMonitor monitor) {

        // 保存されたコンテンツ
        if (this.editTableModel != null) {
            // Rows are replaced, not merged. clonEditTableRowModel creates new row objects, though
            // each still shares its or-condition list with the copy.
            this.editTableModel.removeChildren();
            this.editTableModel.addChildren(clonEditTableRowModel(this.clonModel));
            this.editTableModel.setQueryType(this.clonModel.getQueryType());
            this.editTableModel.setPrimaryTable(this.clonModel.getPrimaryTable());
            this.editTableModel.setSQLEditState(this.clonModel.getSQLEditState());
            this.editTableModel.setAllSQLforEditState(this.clonModel.getAllSQLforEditState());
        }

        // 保存合法ファイル
        if (this.resource != null && this.resource.getContents().size() > 0) {
            // Saving an XML resource with a null document argument returns a new DOM Document, and
            // its root element becomes the stored diagram. This branch relies on editTableModel
            // being non-null.
            Document doc = ((XMLResourceImpl) this.resource).save(null, Collections.EMPTY_MAP, null);
            this.editTableModel.setGefDiagram(doc.getDocumentElement());

            if (this.pageIndex == 0) {

                // InputMapping にRefresh のノード
                this.inputSchema = getSchemaforInputPage();
                this.inputGraphicalViewer.setContents(this.inputSchema);
                addInputConnection();

                // OutPutMapping にRefresh のノード
                this.outputSchema = getSchemaforOutputPage();
                this.outputGraphicalViewer.setContents(this.outputSchema);
                addOutputConnection();

                buttonCheck();
            } else if (this.pageIndex == 1) {

                // OutPutMapping にRefresh のノード
                this.outputSchema = getSchemaforOutputPage();
                this.outputGraphicalViewer.setContents(this.outputSchema);
                addOutputConnection();

                buttonCheck();
            }

        }

        // Tells the next addCurrentModel2App call that this copy has already been written back.
        this.isAlreadySave = true;
    }

    public void doSaveAs() {}

    public void gotoMarker(IMarker marker) {}

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);

    }

    public boolean isDirty() {
        return this.editor.isDirty();
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void setFocus() {}

    @Override
    public Object getAdapter(Class adapter) {

        // UndoAction and RedoAction built with this part look up their command stack through this
        // method, so they act on the target service model's shape editor stack or on the empty
        // fallback.
        if (adapter == CommandStack.class) {
            if (this.targetModel.getShapeEditor() != null) {
                return this.targetModel.getShapeEditor().getCommandStack();

            }
            return this.emptyStack;
        }
        return super.getAdapter(adapter);
    }

    /**
     * プロパティシートページを返します。
     * 
     * @return プロパティシートページ
     */
    public PropertySheetPage getPropertySheet() {
        return this.editor.getPropertySheet();
    }

    public UndoablePropertySheetEntry getPropertySheetEntry() {
        return this.editor.getPropertySheetEntry();
    }

    /**
     * ロケール文字列に基づいてモデルを変更すること。
     * 
     * @param locale ロケール文字列
     */
    protected void changeModel(String locale) {
        // Switches to the service model of the given locale and shows its shape editor. That model
        // must have a shape editor, since its control and viewer are used directly.
        this.targetModel = this.model.getServiceModel(locale);
        this.serviceLayout.topControl = this.targetModel.getShapeEditor().getControl();
        this.sqlEditorPageChanged();
        this.getSite().setSelectionProvider(
                this.targetModel.getShapeEditor().getGraphicalViewer());
    }

    /**
     * SqlBuilderEditor の構造構成
     * 
     * @param parent
     */
    private void createCanvasGroup(Composite parent) {

        // SQL Editor へのグラフィック ビューアの作成
        SashForm canvasComposite = new SashForm(parent, SWT.HORIZONTAL);

        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;
        layout.verticalSpacing = 1;
        layout.horizontalSpacing = 1;
        canvasComposite.setLayout(layout);
        canvasComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // グラフィック モデル、ビューアのルート 編集 要求
        // オブジェクトのグラフィック モデルがダイアグラム ファイルを使用します。

        this.database = DbdesignerFactory.eINSTANCE.createDatabase();
        // The viewer fills the left pane of a horizontal sash and the palette the right one; the
        // weights set at the end give them five sixths and one sixth of the width.
        this.graphicalViewer = new ScrollingGraphicalViewer();
        FigureCanvas canvas = (FigureCanvas) this.graphicalViewer.createControl(canvasComposite);

        ScalableRootEditPart root = new ScalableRootEditPart();
        this.graphicalViewer.getControl().setBackground(ColorConstants.listBackground);
        // Initial size hint of 750 by 500; the sash form resizes the canvas afterwards.
        canvas.setLayoutData(new GridData(750, 500));
        this.graphicalViewer.setRootEditPart(root);

        // ビューアの EditDomain
        this.graphicalViewer.setEditDomain(new EditDomain());

        // ビューアのEditPartFactory
        this.graphicalViewer.setEditPartFactory(new DatabaseEditPartFactory());

        // Action オブジェクトを格納する ActionRegistry を作成します。
        ActionRegistry actionRegistry = new ActionRegistry();

        // アクション オブジェクトを作成し、ActionRegistry に登録します。

        IAction action = new UndoAction(this);
        actionRegistry.registerAction(action);
        // Undo アクションのキーを登録します。
        this.getStackActions().add(action.getId());

        // リドゥ アクションを作成します。
        action = new RedoAction(this);
        actionRegistry.registerAction(action);
        // Redo アクションのキーを登録します。
        this.getStackActions().add(action.getId());

        // Delete acts on the builder viewer's selection, and selectionChanged refreshes its
        // enabled state.
        this.sqlBuilderDelAction = new DeleteAction(this);
        this.sqlBuilderDelAction.setSelectionProvider(this.graphicalViewer);
        actionRegistry.registerAction(this.sqlBuilderDelAction);

        // Created on first use only. The DEL key, with character code 127 and no modifiers, maps
        // to the delete action of the registry built here.
        if (this.sqlBuilderKeyHandler == null) {
            this.sqlBuilderKeyHandler = new KeyHandler();
            this.sqlBuilderKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), actionRegistry
                    .getAction(GEFActionConstants.DELETE));
        }
        // Registers the join, operator and column actions before the context menu is built from
        // the same registry.
        initSqlBuilderConnActionRegistry(actionRegistry);

        // プロバイダー コンテキスト メニュー
        this.graphicalViewer.setContextMenu(getSqlBuilderContextMenuProvider(this.graphicalViewer,
                actionRegistry));

        // 共通のキー バインドで GraphicaViewer の KeyHandler 作成
        this.graphicalViewer.setKeyHandler(new GraphicalViewerKeyHandler(this.graphicalViewer)
                .setParent(this.sqlBuilderKeyHandler));
        // SelectionSynchronizer にグラフィック ビューアを登録します
        SelectionSynchronizer synchronizer = new SelectionSynchronizer();
        synchronizer.addViewer(this.graphicalViewer);

        // enables 状態ボタンの有効化状態をインターフェイス ページの状態に基づいて設定
        this.graphicalViewer.addSelectionChangedListener(this);

        // メイン領域の表示
        this.clonModel = clonEditTableModel(this.getEditTableModel());
        // Points the shared diagram factory at the new copy before the diagram is loaded below.
        DbdesignerFactory.eINSTANCE.setEditTableModel(this.clonModel);

        // Now let ui controls such as undo .redo actions listen to changes in the command stack.
        this.graphicalViewer.getEditDomain().getCommandStack().addCommandStackListener(this);

        // Palette entries come from the builder's PaletteFactory, and the palette viewer is
        // attached to the same edit domain as the builder viewer.
        this.graphicalViewer.getEditDomain().setPaletteRoot(PaletteFactory.INSTANCE().createPaletteRoot());
        PaletteViewer paletteViewer = new PaletteViewer();
        paletteViewer.createControl(canvasComposite);
        paletteViewer.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));
        this.graphicalViewer.getEditDomain().setPaletteViewer(paletteViewer);

        // Loads from the stored model's diagram. The copy holds the same content, since it was
        // deep-cloned from it just above.
        EditTableModel tableModel = getEditTableModel();
        Node gefNode = tableModel.getGefDiagram();

        // Maps every file extension to the XMI factory and registers the package namespace on a
        // resource set.
        Map m = this.reg.getExtensionToFactoryMap();
        m.put("*", new XMIResourceFactoryImpl());
        ResourceSet rsSet = new ResourceSetImpl();
        rsSet.setResourceFactoryRegistry(this.reg);
        rsSet.getPackageRegistry().put(this.modelInstance.getNsURI(), this.modelInstance);

        try {
            this.resource = new XMLResourceImpl();
            InputSource nodeSource = covertNodeToInputSource(gefNode);

            // A diagram without child nodes first gets an empty root element, appended to the
            // stored model's diagram by createEmptyGefNode, so an empty Database is loaded.
            if (gefNode.getChildNodes().getLength() > 0) {
                ((XMLResourceImpl) this.resource).load(nodeSource, Collections.EMPTY_MAP);
            } else {
                Node node = createEmptyGefNode(tableModel);
                nodeSource = covertNodeToInputSource(node);
                ((XMLResourceImpl) this.resource).load(nodeSource, Collections.EMPTY_MAP);
            }

            // On a load failure the exception is printed and the viewer is left without contents.
            this.database = (Database) this.resource.getContents().get(0);
            this.graphicalViewer.setContents(this.database);

        } catch (Exception e) {
            e.printStackTrace();
        }

        canvasComposite.setWeights(new int[] {500, 100});
    }

    public static InputSource covertNodeToInputSource(Node node)
            throws TransformerFactoryConfigurationError, TransformerException {
        InputSource result = null;

        // The node is serialized with the default identity Transformer, with indentation on.
        // The output is decoded as UTF-8, the transformer's default output encoding, and the
        // text is then re-encoded as UTF-8. The InputSource has no
        // encoding set, so the parser takes it from the XML declaration.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        DOMSource source = new DOMSource(node);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Result rlt = new StreamResult(baos);
        transformer.transform(source, rlt);

        String nodeString = null;

        try {
            nodeString = baos.toString("utf-8");
            InputStream is = new ByteArrayInputStream(nodeString.getBytes("utf-8"));
            result = new InputSource(is);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 表示ユーザー インターフェイスの作成
     * 
     * @param parent
     */
    private void createListGroup(Composite parent) {

        // 表示空composite コンポーネントの作成
        this.tableComposite = new Composite(parent, SWT.NONE);
        // The row table sits in tableComposite, whose children changeDesignPattern disposes and
        // rebuilds when the pattern changes.
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;
        layout.verticalSpacing = 0;

        this.tableComposite.setLayout(layout);

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.verticalAlignment = SWT.FILL;
        gd.horizontalAlignment = SWT.FILL;
        this.tableComposite.setLayoutData(gd);

        // 編集モデルの取得
        this.getEditTableModel();

        // The copy's query type selects the layout: 0 SELECT, 1 UPDATE, 2 INSERT, 3 DELETE. The
        // copy must have a query type here, since intValue is called on it.
        if (this.clonModel != null) {
            this.currentDesignPattern = this.clonModel.getQueryType().intValue();
        }

        // デザイン ビューを表示
        switch (this.currentDesignPattern) {
            // Each case wires the new component to both the copy and the toolbar manager, and
            // writes the matching statement keyword into the function model.
            case 0 :
                this.tableComponent = new SelectTableEditorComponent(this.clonModel);
                this.tableComponent.createPartControl(this.tableComposite);
                this.clonModel.addPropertyChangeListener(this.tableComponent);
                this.toolBarManger.addPropertyChangeListener(this.tableComponent);
                this.funModel.setQueryType("SELECT");
                break;
            case 1 :
                this.updateTableComponent = new UpdateTableEditorComponent(this.clonModel);
                this.updateTableComponent.createPartControl(this.tableComposite);
                this.clonModel.addPropertyChangeListener(this.updateTableComponent);
                this.toolBarManger.addPropertyChangeListener(this.updateTableComponent);
                this.funModel.setQueryType("UPDATE");

                break;
            case 2 :
                this.insertTableComponent = new InsertTableEditorComponent(this.clonModel);
                this.insertTableComponent.createPartControl(this.tableComposite);
                this.clonModel.addPropertyChangeListener(this.insertTableComponent);
                this.toolBarManger.addPropertyChangeListener(this.insertTableComponent);
                this.funModel.setQueryType("INSERT");
                break;
            case 3 :
                this.deleteTableComponent = new DeleteTableEditorComponent(this.clonModel);
                this.deleteTableComponent.createPartControl(this.tableComposite);
                this.clonModel.addPropertyChangeListener(this.deleteTableComponent);
                this.toolBarManger.addPropertyChangeListener(this.deleteTableComponent);
                this.funModel.setQueryType("DELETE");
                break;
        }
        // The shared diagram factory is given the same pattern number.
        DbdesignerFactory.eINSTANCE.setSqlType(this.currentDesignPattern);

        // Clears the page 0 snapshot; sqlEditorPageChanged takes a new one when page 0 is shown.
        this.oldInputMapping = null;
    }

    /**
     * Builds the read-only text under the input mapping diagram. It uses inputLineStyleListener,
     * the styler that the highlight listener in getEditTableInputModel updates, so a '?' picked by
     * index from model events is drawn bold and red.
     */
    private void createListInputGroup(Composite parent) {

        Composite tableInputComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;

        tableInputComposite.setLayout(layout);

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.verticalAlignment = SWT.FILL;
        gd.horizontalAlignment = SWT.FILL;
        tableInputComposite.setLayoutData(gd);

        // 表示テキスト
        this.inMappingTextEditor = new StyledText(tableInputComposite, SWT.MULTI | SWT.V_SCROLL
                | SWT.WRAP | SWT.BORDER);

        this.inMappingTextEditor.setLayoutData(gd);
        this.inMappingTextEditor.addLineStyleListener(this.inputLineStyleListener);

        // 表示テキスト が読み取り専用
        this.inMappingTextEditor.setEditable(false);

    }

    /**
     * テキストコンポーネントの作成
     * 
     * @param parent
     */
    private void createTextGroup(Composite parent) {

        // テキストの編集UIの作成。
        this.sqlTextEditor =
                new StyledText(parent, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);

        // 構文linestylisteners
        JavaLineStyler linestyle = new JavaLineStyler();
        // This text gets its own styler, unlike the input mapping text, whose styler is a field
        // that other code changes.
        this.sqlTextEditor.addLineStyleListener(linestyle);

        // テキストデータの初期化
        switch (this.currentDesignPattern) {
            // Initial text per pattern: in free-edit mode the free SQL, otherwise the statement
            // the copy generates for that pattern.
            case 0 :
                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.clonModel.getSQL());
                }

                break;
            case 1 :
                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.clonModel.getUpdateSQL());
                }
                break;
            case 2 :
                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.clonModel.getInsertSQL());
                }
                break;
            case 3 :
                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.clonModel.getDeleteSQL());
                }
                break;
        }

        // Listeners
        // テキストの編集可能なステータスが変更されたら見る
        this.clonModel.addPropertyChangeListener(this);

        // デフォルトでは、テキストが読み取り専用
        this.sqlTextEditor.setEditable(false);

        // データコンテンツを更新する
        // 保存された値に基づいて
        if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
            this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
        } else {
            this.sqlTextEditor.setText(this.clonModel.getSQL());
        }

        // The edit switch item is enabled only when free-edit mode was off at build time. This
        // editor now listens to the copy, so propertyChange writes SQL_CHANGED values into this
        // text, and refreshDataBaseEnabled later sets the switch label and the paste item.
        this.sqlTextEditor.setMenu(getMenu(this.sqlTextEditor, !this.isMappingParameterFromSql));

        // Keeps the copy item enabled exactly while text is selected.
        this.sqlTextEditor.addSelectionListener(new copyMenuListener(this.sqlTextEditor));
        this.sqlTextEditor.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Every change, including those made by setText from code, is written into both
                // the stored model and the copy as free-edit SQL, so the stored free SQL follows
                // the text without a save.
                SqlEditor.this.getEditTableModel().setAllSQLforEditState(
                        SqlEditor.this.sqlTextEditor.getText());
                SqlEditor.this.clonModel.setAllSQLforEditState(SqlEditor.this.sqlTextEditor
                        .getText());

            }

        });
    }

    /**
     * Enables menu item 0, the copy item made by getMenu, while the text has a non-empty selection
     * and disables it otherwise; the text must already have that menu.
     */
    private class copyMenuListener implements SelectionListener {
        private StyledText textView;

        copyMenuListener(StyledText view) {
            this.textView = view;
        }

        public void widgetSelected(SelectionEvent e) {
            if (this.textView.getSelectionText() != null
                    && !this.textView.getSelectionText().equals("")) {
                this.textView.getMenu().getItem(0).setEnabled(true);
            } else {
                this.textView.getMenu().getItem(0).setEnabled(false);
            }
        }

        public void widgetDefaultSelected(SelectionEvent e) {}
    }

    /**
     * Builds a three-item menu whose positions other code relies on: 0 copy, 1 switch between
     * diagram and free SQL editing, 2 paste. The switch item reads the text's editable state to
     * learn the current mode, asks for confirmation, writes the new edit state to both the copy
     * and the stored model, and then refreshDataBaseEnabled applies it. Copy and paste start
     * disabled.
     */
    private Menu getMenu(final StyledText parent, boolean editMenuEnabled) {
        Menu returnMenu = new Menu(parent);
        MenuItem itemCopy = new MenuItem(returnMenu, SWT.NONE);
        itemCopy.setText(FrameworkPlugin.getResourceString("popmenu.copy"));
        itemCopy.setEnabled(false);
        itemCopy.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                parent.copy();
            }

            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        MenuItem itemEdit = new MenuItem(returnMenu, SWT.NONE);

        itemEdit.setText(FrameworkPlugin.getResourceString("sql.popmenu.edit"));
        itemEdit.setEnabled(editMenuEnabled);
        itemEdit.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {

                // An editable text means free-edit mode is on, so this branch offers the way back
                // to diagram editing by setting the edit state to false.
                if (parent.getEditable()) {
                    if (MessageDialog.openConfirm(parent.getShell(), FrameworkPlugin
                            .getResourceString("gui.edit.title"), FrameworkPlugin
                            .getResourceString("gui.edit.message"))) {
                        SqlEditor.this.clonModel.setSQLEditState("false");
                        SqlEditor.this.getEditTableModel().setSQLEditState("false");
                    }
                } else {
                    if (MessageDialog.openConfirm(parent.getShell(), FrameworkPlugin
                            .getResourceString("sql.edit.title"), FrameworkPlugin
                            .getResourceString("sql.edit.message"))) {
                        SqlEditor.this.clonModel.setSQLEditState("true");
                        SqlEditor.this.getEditTableModel().setSQLEditState("true");
                    }
                }
                // Runs whether or not the dialog was confirmed; after a cancel it reapplies the
                // unchanged mode.
                refreshDataBaseEnabled();
            }

            public void widgetDefaultSelected(SelectionEvent e) {}
        });

        parent.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {}

        });
        MenuItem itemPaste = new MenuItem(returnMenu, SWT.NONE);
        itemPaste.setText(FrameworkPlugin.getResourceString("popmenu.paste"));
        itemPaste.setEnabled(false);
        itemPaste.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                parent.paste();
            }

            public void widgetDefaultSelected(SelectionEvent e) {}
        });
        return returnMenu;
    }

    /**
     * 表コンポーネントの有効状態を設定します。
     * 
     * @param enabled 有効ステータス
     */
    private void setTableComponentEnabled(boolean enabled) {
        // Only the component of the current pattern is touched. It must have been built already,
        // since the field for a pattern is null until its layout is first shown.
        switch (this.currentDesignPattern) {
            case 0 :
                this.tableComponent.setEnabled(enabled);
                break;
            case 1 :
                this.updateTableComponent.setEnabled(enabled);
                break;
            case 2 :
                this.insertTableComponent.setEnabled(enabled);
                break;
            case 3 :
                this.deleteTableComponent.setEnabled(enabled);
                break;
        }
    }

    /**
     * SQL テキストからInput マッピングのパラメータを取得します。
     * 
     * @return マッピングパラメータ
     */
    public MappingParameter getInputMappingParamFromSql() {

        // Parameters are added in the order their '?' markers appear, each with an empty table
        // name. A null, empty or blank text gives an empty result.
        MappingParameter result = new MappingParameter();

        String sqlString = this.sqlTextEditor.getText();
        Vector<String> clumns = new Vector<String>();

        if (sqlString != null && sqlString.trim().length() > 0) {

            Pattern p = null;
            switch (this.currentDesignPattern) {
                // INSERT
                case 2 :
                    // INSERT with a column list: the nth value is paired with the nth column. For
                    // INSERT INTO T (A, B, C) VALUES (?, 'x', ?) the values split into three, the
                    // first and third are '?', so A and C are added. A '?' with no non-blank
                    // column at its position is added as '?' itself.
                    p =
                            Pattern.compile("\\(([^\\(\\)]*)\\)\\s*VALUES\\s*\\(([^\\(\\)]*)\\)",
                                    Pattern.CASE_INSENSITIVE);

                    Matcher m1 = p.matcher(sqlString);

                    if (m1.find()) {
                        String columnsString = m1.group(1);
                        String valuesString = m1.group(2);

                        String[] values = valuesString.split(",");
                        String[] columns = columnsString.split(",");

                        for (int i = 0; i < values.length; i++) {
                            if (values[i].trim().equals(ParaTag)) {

                                if (i < columns.length && columns[i].trim().length() > 0) {

                                    clumns.add(columns[i].trim());
                                    result.addParam("", columns[i].trim());

                                } else {
                                    clumns.add(ParaTag);
                                    result.addParam("", ParaTag);

                                }

                            }
                        }

                    } else {
                        // Without a column list every '?' value is added as '?' itself. This
                        // pattern has no CASE_INSENSITIVE flag, so only upper-case VALUES matches.
                        p = Pattern.compile("VALUES\\s*\\(([^\\(\\)]*)\\)");

                        m1 = p.matcher(sqlString);

                        if (m1.find()) {

                            String valuesString = m1.group(1);
                            String[] values = valuesString.split(",");

                            for (int i = 0; i < values.length; i++) {
                                if (values[i].trim().equals(ParaTag)) {
                                    clumns.add(ParaTag);
                                    result.addParam("", ParaTag);
                                }
                            }
                        }

                    }

                    break;

                default :
                    // Other patterns: the text is cut after each '?', and for each piece the
                    // column is the name before the marker, tried first with the comparison
                    // operator patterns and then with one to five words before the marker.
                    List resultList = new ArrayList();
                    Vector sqlCondition = new Vector();
                    sqlCondition.add("between");
                    sqlCondition.add("like");
                    sqlCondition.add("in");
                    sqlCondition.add("not");
                    sqlCondition.add("exite");

                    Vector conditonAND = new Vector();
                    conditonAND.add("and");

                    // "?" ごとにSQLを分割する
                    List splitSqlList = new ArrayList();
                    // Tokenizing with '?' as the delimiter and keeping delimiters, then joining
                    // each token with the next, gives pieces that end with '?'. For SELECT * FROM
                    // T WHERE A = ? AND B BETWEEN ? AND ? the pieces end in A = ?, AND B BETWEEN ?
                    // and AND ?.
                    StringTokenizer subSqlString = new StringTokenizer(sqlString, ParaTag, true);

                    while (subSqlString.hasMoreTokens()) {
                        String str1 = subSqlString.nextToken();
                        String str2 = "";
                        if (subSqlString.hasMoreTokens()) {
                            str2 = subSqlString.nextToken();
                        }
                        splitSqlList.add(str1 + str2);
                    }

                    // Patterns in order: a name followed by =, >, >=, <, <=, <>, != or ^= and the
                    // marker, then one to five words followed by the marker with group 1 holding
                    // the first of them. A name may contain dots and stars, as in T.A.
                    String[] regularString =
                            {"([\\.*\\w]+)\\s*=\\s*\\?", "([\\.*\\w]+)\\s*>\\s*\\?",
                                    "([\\.*\\w]+)\\s*>=\\s*\\?", "([\\.*\\w]+)\\s*<\\s*\\?",
                                    "([\\.*\\w]+)\\s*<=\\s*\\?", "([\\.*\\w]+)\\s*<>\\s*\\?",
                                    "([\\.*\\w]+)\\s*!=\\s*\\?", "([\\.*\\w]+)\\s*\\^=\\s*\\?",
                                    "(([\\.*\\w]+)\\s+)\\?", "(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)\\?",
                                    "(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)\\?",
                                    "(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)\\?",
                                    "(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)(([\\.*\\w]+)\\s+)\\?"};

                    for (int i = 0; i < splitSqlList.size(); i++) {

                        String findColumn = null;
                        String sql = (String) splitSqlList.get(i);

                        // A piece can lack '?' only when it is the text after the last marker, so
                        // the loop ends there.
                        if (sql.indexOf(ParaTag) < 0) {
                            // not need deal
                            break;
                        }

                        boolean flag = false;
                        String regular = "";

                        for (int j = 0; j < regularString.length; j++) {
                            regular = regularString[j];

                            Pattern pt = Pattern.compile(regular);
                            Matcher mc = pt.matcher(sql);

                            // A match is judged by its group: the word and means the marker
                            // repeats the previous column's condition, so flag is set and the next
                            // pattern is skipped; condition keywords such as between are passed
                            // over so a longer pattern can reach the real column; anything else is
                            // the column and ends the search.
                            if (mc.find()) {

                                String groupColumn = mc.group(1).trim();

                                if (conditonAND.contains(groupColumn.toLowerCase())) {
                                    flag = true;
                                    j++;
                                } else if (sqlCondition.contains(groupColumn.toLowerCase())) {
                                    // 条件キーワードは列名として扱わない
                                } else {
                                    findColumn = groupColumn;
                                    break;
                                }
                            }
                        }

                        // In the example, A = ? gives A, B BETWEEN ? passes over between and finds
                        // B with the two-word pattern, and AND ? finds only and, so B is repeated,
                        // giving A, B, B.
                        if (findColumn == null && resultList.size() > 0 && flag == true) {
                            resultList.add(resultList.get(resultList.size() - 1));
                        } else {
                            resultList.add(findColumn);
                        }

                    }

                    Iterator it = resultList.iterator();
                    while (it.hasNext()) {
                        String columnName = (String) it.next();
                        // Keeps only the text after the last dot, so T.A becomes A; prefixing a
                        // dot lets names without a dot come through whole.
                        columnName =
                                ("." + columnName).substring(("." + columnName)
                                        .lastIndexOf(".") + 1);
                        result.addParam("", columnName);

                    }

                    break;

            }

        }

        return result;

    }

    /**
     * graphicalViewer にグラフィカル エディター UI を作成します。
     * 
     * @param com1
     */
    private void createSqlBuilderEditor(Composite com1) {

        // Builds page 0 as a vertical sash of diagram with palette, row table and SQL text. The
        // order matters: createListGroup needs the copy made by createCanvasGroup, and
        // createTextGroup needs the pattern chosen by createListGroup.
        this.splitSashForm = new SashForm(com1, SWT.VERTICAL);
        this.splitSashForm.SASH_WIDTH = 1;

        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 1;
        this.splitSashForm.setLayout(layout);
        this.splitSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        createCanvasGroup(this.splitSashForm);
        createListGroup(this.splitSashForm);

        createTextGroup(this.splitSashForm);

        // Heights split 360:180:120, about 55, 27 and 18 percent of the page.
        this.splitSashForm.setWeights(new int[] {360, 180, 120});

        this.splitSashForm.setVisible(true);

    }

    /**
     * Derives the mode from the copy's edit state and applies it. In free-edit mode the diagram is
     * disabled and greyed, the row table disabled and the text made editable; otherwise the
     * reverse. Menu items 1 and 2 of the SQL text are relabelled and toggled, so getMenu must have
     * built that menu first, and leaving free-edit mode replaces the text with the SQL generated
     * from the copy.
     */
    private void refreshDataBaseEnabled() {
        this.isMappingParameterFromSql = false;

        String sqlstatsString = this.clonModel.getSQLEditState();
        if (sqlstatsString != null && sqlstatsString.toLowerCase().equals("true")) {
            this.isMappingParameterFromSql = true;
        }

        if (this.isMappingParameterFromSql) {
            this.graphicalViewer.getControl().setEnabled(false);
            this.graphicalViewer.getControl().setBackground(ColorConstants.lightGray);
            setTableComponentEnabled(false);

        } else {
            this.graphicalViewer.getControl().setEnabled(true);
            this.graphicalViewer.getControl().setBackground(ColorConstants.listBackground);
            setTableComponentEnabled(true);
        }

        this.sqlTextEditor.setEditable(this.isMappingParameterFromSql);

        if (isMappingParameterFromSql) {
            this.sqlTextEditor.getMenu().getItem(1).setText(
                    FrameworkPlugin.getResourceString("gui.popmenu.edit"));
            this.sqlTextEditor.getMenu().getItem(2).setEnabled(true);
        } else {
            this.sqlTextEditor.getMenu().getItem(1).setText(
                    FrameworkPlugin.getResourceString("sql.popmenu.edit"));
            this.sqlTextEditor.getMenu().getItem(2).setEnabled(false);
            this.sqlTextEditor.setText(this.clonModel.getSQL());
        }

        // Toolbar items 0, 3 and 4 are on only in diagram mode; items 1 and 2 keep their state.
        this.toolBarManger.setItemEnable(0, !isMappingParameterFromSql);
        this.toolBarManger.setItemEnable(3, !isMappingParameterFromSql);
        this.toolBarManger.setItemEnable(4, !isMappingParameterFromSql);

    }

    /**
     * Finds the offset of the indexWenhao-th '?' by searching and cutting the text after each
     * found marker, then returns a bold red range of length one there. For A = ? AND B = ? and
     * index 2, the first pass finds 4 and leaves ' AND B = ?', the second finds 9 there, so the
     * offset is 4 + 9 + 1 = 14. An index of 0 or less leaves the offset at -1.
     */
    private StyleRange getStyleRangeFromSqlText(String sqlString, int indexWenhao) {
        StyleRange styleRangeResult = null;

        String wenhao = "?";
        int length = 1;
        String newSqlString = sqlString;
        int startOffset = -1;

        // indexWenhao 番目の "?" の位置を求める
        for (int i = 1; i <= indexWenhao; i++) {

            startOffset = startOffset + newSqlString.indexOf(wenhao) + 1;
            newSqlString = newSqlString.substring(newSqlString.indexOf(wenhao) + 1);

        }

        styleRangeResult = new StyleRange(startOffset, length, ColorConstants.red, null);

        styleRangeResult.fontStyle = SWT.BOLD;

        return styleRangeResult;
    }

    /**
     * インターフェイスのマッピング エディター(input用) を作成します。
     * 
     * @param com2 表示コンポーネント
     */
    private void createInputMappingEditor(Composite com2) {

        // Page 1 is a vertical sash: the diagram with its palette above, the read-only SQL text
        // below, weighted 500:100.
        SashForm splitSashForm = new SashForm(com2, SWT.VERTICAL);
        splitSashForm.SASH_WIDTH = 7;

        GridLayout layout = new GridLayout();
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 5;
        splitSashForm.setLayout(layout);
        splitSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        SashForm canvasComposite = new SashForm(splitSashForm, SWT.HORIZONTAL);
        canvasComposite.setLayout(layout);
        canvasComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // EditPartViewer を作成します。
        this.inputGraphicalViewer = new ScrollingGraphicalViewer();
        FigureCanvas canvas =
                (FigureCanvas) this.inputGraphicalViewer.createControl(canvasComposite);

        ScalableRootEditPart root = new ScalableRootEditPart();

        this.inputGraphicalViewer.getControl().setBackground(ColorConstants.listBackground);

        // ルート EditPart をビューアに設定します。
        FreeformGraphicalRootEditPart freeformGraphicalRootEditPart =
                new FreeformGraphicalRootEditPart();
        // The input viewer uses a freeform root edit part.
        this.inputGraphicalViewer.setRootEditPart(freeformGraphicalRootEditPart);

        this.inputDomain = new EditDomain();
        this.inputDomain.setPaletteRoot(PaletteFactoryInput.INSTANCE().createPaletteRoot());

        // PaletteViewer を作成します。
        PaletteViewer paletteViewer = new PaletteViewer();
        paletteViewer.createControl(canvasComposite);
        paletteViewer.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));

        // ビューア EditDomain への関連付けます。
        this.inputDomain.setPaletteViewer(paletteViewer);
        // Adding the viewer to the domain also sets the viewer's edit domain, which the palette
        // and getInputCommandStack depend on.
        this.inputDomain.addViewer(this.inputGraphicalViewer);

        // Create the factory for the input viewer
        this.factoryInput = new DBEditPartFactoryInput();

        // The input factory must be set first, because getEditTableInputModel hands the found or
        // new input model to it.
        EditTableInputModel editTableInputModel = getEditTableInputModel();

        this.factoryInput.setEditTableInputModel(editTableInputModel);

        this.inputGraphicalViewer.setEditPartFactory(this.factoryInput);

        // add keyboard delete shortcut
        ActionRegistry actionRegistryForInput = new ActionRegistry();

        // Delete action for this viewer in its own registry; its id is kept in selectionActions
        // and DEL is bound to it through getCommonKeyHandler.
        this.inputSelectionAction = new DeleteAction(this);
        this.inputSelectionAction.setSelectionProvider(this.inputGraphicalViewer);
        actionRegistryForInput.registerAction(this.inputSelectionAction);
        this.getSelectionActions().add(this.inputSelectionAction.getId());

        // プロバイダー コンテキスト メニュー
        this.inputGraphicalViewer
                .setContextMenu(getSqlBuilderContextMenuProviderForMappingInput(
                        this.inputGraphicalViewer, actionRegistryForInput));

        // 共通のキー バインドで GraphicaViewer の KeyHandler 作成
        this.inputGraphicalViewer.setKeyHandler(new GraphicalViewerKeyHandler(
                this.inputGraphicalViewer).setParent(getCommonKeyHandler(actionRegistryForInput)));

        // SelectionSynchronizer にグラフィック ビューアを登録します
        getSelectionSynchronizer().addViewer(this.inputGraphicalViewer);

        // enables 状態ボタンの有効化状態をインターフェイス ページの状態に基づいて設定
        this.inputGraphicalViewer.addSelectionChangedListener(this);

        // Create the input model
        this.inputSchema = new SchemaModelInput();

        // ビューアのアクションに使用可能な動作の登録
        updateActions(this.stackActions);

        // Now let ui controls such as undo .redo actions listen to changes in the command stack.
        getInputCommandStack().addCommandStackListener(this);

        // now display the database into the viewer ...
        this.inputGraphicalViewer.setContents(this.inputSchema);

        // Diagram and palette share the width 500:100, as on page 0.
        canvasComposite.setWeights(new int[] {500, 100});

        // マッピング エディター(input用) でSQL の文字列を表示します。
        createListInputGroup(splitSashForm);
        splitSashForm.setWeights(new int[] {500, 100});
    }

    private SchemaModelInput getSchemaforInputPage() {

        // Layout uses the viewer's current width: center is half the width minus 100, SQL tables
        // go 150 to its left and function parameters 150 to its right. For a width of 800, center
        // is 300, tables sit at x 150 and parameters at x 450.
        int center = this.inputGraphicalViewer.getControl().getBounds().width / 2 - 100;

        int opposite = 150;

        int count = 1;

        int modelHeight = 70;

        SchemaModelInput schemaModel = new SchemaModelInput();
        // Tables and columns come from the '?' markers in the SQL text, not from the copy's rows,
        // so a free-edited SQL is mapped as written.
        MappingParameter param = getInputMappingParamFromSql();

        String[] mappingTables = param.getTables();
        this.tableColumnMapInput = new HashMap();
        this.modelColumnMapInput = new HashMap();
        for (int t = 0; t < mappingTables.length; t++) {

            String tableName = mappingTables[t];
            TableModelInput tableModel = new TableModelInput();
            if (t == 0) {
                modelHeight = 5;
            } else {
                modelHeight = 70;
            }
            // Tables step down by 70 except the first, placed at 5: y is 5, 140 and 210 for t of
            // 0, 1 and 2.
            Point tablePoint = new Point(center - opposite, (t + 1) * modelHeight);
            tableModel.setLocation(tablePoint);
            tableModel.setModel(false);
            tableModel.setTableName(tableName);
            tableModel.setWidth(150);

            String[] mappingColumns = param.getColumnsByTableName(tableName);
            ColumnModelInput columnModel = null;

            int inputTableHeight = 0;

            for (int c = 0; c < mappingColumns.length; c++) {
                String columnName = mappingColumns[c].trim();

                columnModel = new ColumnModelInput();
                columnModel.setColumnName(columnName);

                // Registers the column under table-column for the connection methods; a repeated
                // column name in the same table overwrites the earlier entry.
                this.tableColumnMapInput.put(tableName + "-" + columnName, columnModel);

                tableModel.addChild(columnModel);
                inputTableHeight += 20;

            }

            // Height is 20 per column with a floor of 120: three columns give 120, eight give 160.
            if (inputTableHeight <= 120) {
                inputTableHeight = 120;
            }
            tableModel.setHeight(inputTableHeight);

            schemaModel.addChild(tableModel);

        }

        ColumnModelInput col = null;

        if (this.funModel != null) {

            String daofunReturnType = this.funModel.getReturnType();
            // Next is disabled when the function returns a simple type, an array of one, or void.
            // isPrimaryTypeDaoFunReturn is evaluated first and records its result for buttonCheck.
            if (isPrimaryTypeDaoFunReturn(daofunReturnType) || daofunReturnType.equals("void")) {
                this.nextButton.setEnabled(false);
            } else {
                this.nextButton.setEnabled(true);
            }

            TreeModel[] DaoFunctionParameterModelList =
                    this.funModel.getChildren(DaoFunctionParameterModel.class);

            for (int i = 0; i < DaoFunctionParameterModelList.length; i++) {

                DaoFunctionParameterModel daoFunParam =
                        (DaoFunctionParameterModel) DaoFunctionParameterModelList[i];

                String paramType = daoFunParam.getParamType().trim();

                String paramName = daoFunParam.getParamName().trim();

                // A simple-type parameter becomes a single column box keyed null-name; any other
                // type is looked up among the DAO model groups by package and class name.
                if (primaryType.contains(paramType)) {

                    col = new ColumnModelInput();
                    if (count == 1) {
                        modelHeight = 5;
                    } else {
                        modelHeight = 70;
                    }
                    // count numbers all boxes on the right, so the first is at y 5 and the second
                    // at 140.
                    Point modelPoint = new Point(center + opposite, count * modelHeight);

                    col.setLocation(modelPoint);

                    count++;

                    String colName = daoFunParam.getParamName().trim();

                    col.setColumnName(colName);
                    col.setParameterLabel(paramName);
                    col.setColumnType(paramType);

                    this.modelColumnMapInput.put("null" + "-" + colName, col);

                    schemaModel.addChild(col);

                } else {

                    TreeModel[] daoModelGroupModelList =
                            this.allData.getDaoModelConfigModel()
                                    .getChildren(DaoModelGroupModel.class);

                    if (daoModelGroupModelList != null && daoModelGroupModelList.length > 0) {

                        for (int j = 0; j < daoModelGroupModelList.length; j++) {

                            DaoModelGroupModel daoModelGroupModel =
                                    (DaoModelGroupModel) daoModelGroupModelList[j];

                            String packageName = daoModelGroupModel.getGroupPackage().trim();

                            String modelName = daoModelGroupModel.getModelClassName().trim();

                            // A group with an empty class name keeps an empty name and only
                            // matches an empty parameter type.
                            if (!modelName.equals("")) {
                                modelName = packageName + "." + modelName;
                            }

                            if (modelName.equals(paramType)) {

                                TableModelInput mappingModel = new TableModelInput();

                                if (count == 1) {
                                    modelHeight = 5;
                                } else {
                                    modelHeight = 70;
                                }
                                Point modelPoint = new Point(center + opposite, count * modelHeight);
                                count++;

                                mappingModel.setLocation(modelPoint);
                                mappingModel.setModel(true);
                                mappingModel.setTableName(modelName);
                                mappingModel.setWidth(150);
                                TreeModel[] mappingColumnModelList =
                                        daoModelGroupModel.getChildren(MappingColumnModel.class);

                                int inputModelHeight = 0;

                                for (int k = 0; k < mappingColumnModelList.length; k++) {

                                    String proName =
                                            ((MappingColumnModel) mappingColumnModelList[k])
                                                    .getModelProperty();
                                    col = new ColumnModelInput();

                                    col.setColumnName(proName);
                                    col.setParameterLabel(paramName);
                                    col.setColumnType(paramType);

                                    mappingModel.addChild(col);

                                    // Model properties are keyed by the full model class name and
                                    // the property name; every property carries the parameter's
                                    // name as its label.
                                    this.modelColumnMapInput.put(modelName + "-" + proName, col);

                                    inputModelHeight += 20;
                                }

                                if (inputModelHeight <= 120) {
                                    inputModelHeight = 120;
                                }
                                mappingModel.setHeight(inputModelHeight);

                                schemaModel.addChild(mappingModel);
                                // Only the first group with the matching class is used for a
                                // parameter.
                                break;

                            }

                        }
                    }

                }

            }

        }
        return schemaModel;
    }

    /**
     * インターフェイスのマッピング エディター (output用) を作成します。
     * 
     * @param com2 作成したコンポーネント
     */
    private void createOutputMappingEditor(Composite com2) {

        // Page 2 mirrors page 1: diagram with palette above and read-only SQL text below, with its
        // own edit domain, registry, key handler and synchronizer.
        SashForm splitSashForm = new SashForm(com2, SWT.VERTICAL);
        splitSashForm.SASH_WIDTH = 7;

        GridLayout layout = new GridLayout();
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 5;

        splitSashForm.setLayout(layout);
        splitSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        SashForm canvasComposite = new SashForm(splitSashForm, SWT.HORIZONTAL);
        canvasComposite.setLayout(layout);
        canvasComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

        this.outputGraphicalViewer = new ScrollingGraphicalViewer();
        FigureCanvas canvas =
                (FigureCanvas) this.outputGraphicalViewer.createControl(canvasComposite);

        ScalableRootEditPart root = new ScalableRootEditPart();

        this.outputGraphicalViewer.getControl().setBackground(ColorConstants.listBackground);

        FreeformGraphicalRootEditPart freeformGraphicalRootEditPart =
                new FreeformGraphicalRootEditPart();

        this.outputGraphicalViewer.setRootEditPart(freeformGraphicalRootEditPart);

        EditDomain outputDomain = new EditDomain();
        outputDomain.setPaletteRoot(PaletteFactoryOutput.INSTANCE().createPaletteRoot());

        // PaletteViewer を作成します。
        PaletteViewer paletteViewer = new PaletteViewer();
        paletteViewer.createControl(canvasComposite);
        paletteViewer.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));

        // ビューア EditDomain への関連付けます。
        outputDomain.setPaletteViewer(paletteViewer);
        // このグラフィック ビューアのドメインを設定します。
        this.outputGraphicalViewer.setEditDomain(outputDomain);
        outputDomain.addViewer(this.outputGraphicalViewer);

        // Create the factory for the output viewer
        this.factoryOutput = new DBEditPartFactoryOutput();
        // The output factory gets the function's output model and the toolbar manager;
        // getEditTableOutputModel uses this.factoryOutput, assigned just above.
        factoryOutput.setEditTableOutputModel(this.getEditTableOutputModel());
        factoryOutput.setToolBarManger(toolBarManger);

        this.outputGraphicalViewer.setEditPartFactory(this.factoryOutput);

        ActionRegistry actionRegistry = new ActionRegistry();
        // Undo and redo here are built with this part, so they act on the stack that getAdapter
        // returns.
        IAction action = new UndoAction(this);
        actionRegistry.registerAction(action);

        this.getStackActions().add(action.getId());

        action = new RedoAction(this);
        actionRegistry.registerAction(action);

        this.getStackActions().add(action.getId());

        this.outputSelectionAction = new DeleteAction(this);
        this.outputSelectionAction.setSelectionProvider(this.outputGraphicalViewer);
        actionRegistry.registerAction(this.outputSelectionAction);

        // Created once and reused if this page is built again.
        if (this.ouputSharedKeyHandler == null) {
            this.ouputSharedKeyHandler = new KeyHandler();
            this.ouputSharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), actionRegistry
                    .getAction(GEFActionConstants.DELETE));

        }

        // プロバイダー コンテキスト メニュー
        this.outputGraphicalViewer
                .setContextMenu(getSqlBuilderContextMenuProviderForMappingOutput(
                        this.outputGraphicalViewer, actionRegistry));

        // create GraphicaViewer's KeyHandler with common key bindings
        this.outputGraphicalViewer.setKeyHandler(new GraphicalViewerKeyHandler(
                this.outputGraphicalViewer).setParent(this.ouputSharedKeyHandler));

        // now hook the graphical viewer into the SelectionSynchronizer
        SelectionSynchronizer synchronizer = new SelectionSynchronizer();
        synchronizer.addViewer(this.outputGraphicalViewer);

        // enables 状態ボタンの有効化状態をインターフェイス ページの状態に基づいて設定
        this.outputGraphicalViewer.addSelectionChangedListener(this);

        this.outputGraphicalViewer.getEditDomain().getCommandStack().addCommandStackListener(this);

        // Refreshes the enabled state of the undo and redo actions listed in stackActions.
        updateActions(this.stackActions);
        // Create the output model
        this.outputSchema = new SchemaModelOutput();
        // now display the model into the viewer ...
        this.outputGraphicalViewer.setContents(this.outputSchema);

        canvasComposite.setWeights(new int[] {500, 100});

        // マッピング エディター(output用) でSQL の文字列を表示します。
        createListOutputGroup(splitSashForm);

        splitSashForm.setWeights(new int[] {500, 100});
    }

    /**
     * Builds the read-only text under the output diagram with its own line styler; the Next
     * handler fills it with the SQL text when page 2 is shown.
     */
    private void createListOutputGroup(Composite parent) {

        Composite tableInputComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 1;

        tableInputComposite.setLayout(layout);

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.verticalAlignment = SWT.FILL;
        gd.horizontalAlignment = SWT.FILL;
        tableInputComposite.setLayoutData(gd);

        // 表示テキスト
        this.outMappingTextEditor =
                new StyledText(tableInputComposite, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);

        this.outMappingTextEditor.setLayoutData(gd);
        JavaLineStyler linestyle = new JavaLineStyler();
        this.outMappingTextEditor.addLineStyleListener(linestyle);

        // 表示テキスト が読み取り専用
        this.outMappingTextEditor.setEditable(false);

    }

    /**
     * ページ切替のボタンを作成します。
     * 
     * @param composite ボタンを追加するコンポーネント
     */
    private void createButtonGroup(Composite composite) {

        // Back and Next sit in a centered five-column row and share one GridData of 70 by 20.
        Composite buttonBar = new Composite(composite, SWT.NONE);
        // グリッドレイアウト

        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.verticalSpacing = 30;
        layout.horizontalSpacing = 30;
        layout.numColumns = 5;
        layout.marginTop = 0;
        layout.marginBottom = 0;

        buttonBar.setLayout(layout);

        GridData buttonBarGd = new GridData(GridData.FILL_HORIZONTAL);
        // 垂直方向
        buttonBarGd.verticalAlignment = 0;
        // 高さ の最初のサイズ
        buttonBarGd.heightHint = 20;
        // 垂直方向の列数
        buttonBarGd.verticalSpan = 0;
        // 水平 組織
        buttonBarGd.horizontalAlignment = GridData.CENTER;
        buttonBar.setLayoutData(buttonBarGd);

        GridData gd = new GridData();

        gd.horizontalAlignment = GridData.CENTER;
        // 列に剰余の幅があるかどうかを指定します。 true の場合、列幅が再計算されます。
        gd.grabExcessHorizontalSpace = false;
        gd.horizontalSpan = 1;
        // 高さ の最初のサイズ
        gd.heightHint = 20;
        // 幅 の最初のサイズ
        gd.widthHint = 70;
        gd.verticalAlignment = SWT.BEGINNING;
        // 垂直方向の列数
        gd.verticalSpan = 0;

        this.backButton = new Button(buttonBar, SWT.PUSH);
        this.backButton.setText(FrameworkPlugin
                .getResourceString("SqlEditor.page.button.back"));

        this.backButton.setLayoutData(gd);
        this.backButton.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {}

            // Back: steps the page index down, clamped at 0, shows that page and adjusts both
            // buttons for the return type.
            public void mouseDown(MouseEvent e) {

                SqlEditor.this.computePageIndex(-1);
                SqlEditor.this.sqlEditorPageChanged();

                SqlEditor.this.buttonCheck();

            }

            public void mouseUp(MouseEvent e) {}

        });

        this.nextButton = new Button(buttonBar, SWT.PUSH | SWT.CENTER);
        this.nextButton.setText(FrameworkPlugin
                .getResourceString("SqlEditor.page.button.next"));
        this.nextButton.setLayoutData(gd);
        this.nextButton.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {}

            public void mouseDown(MouseEvent e) {

                // Next: steps up, clamped at 2, shows the page, and then rebuilds the page just
                // shown from the current SQL text.
                SqlEditor.this.computePageIndex(1);
                SqlEditor.this.sqlEditorPageChanged();
                SqlEditor.this.buttonCheck();

                if (SqlEditor.this.pageIndex == 1) {

                    boolean flag = true;
                    if (flag) {
                        // InputMapping にRefresh のノード
                        SqlEditor.this.inputSchema = SqlEditor.this.getSchemaforInputPage();
                        // Page 1 is rebuilt on every visit: a new schema from the SQL, the saved
                        // connections restored, then the SQL text copied below the diagram.
                        SqlEditor.this.inputGraphicalViewer.setContents(
                                SqlEditor.this.inputSchema);

                        SqlEditor.this.addInputConnection();
                        SqlEditor.this.inMappingTextEditor.setText(SqlEditor.this.sqlTextEditor
                                .getText());

                        // The menu is built once on this text with the switch item disabled, so its
                        // copy and paste items act on this text.
                        if (SqlEditor.this.inMappingTextEditor.getMenu() == null) {
                            SqlEditor.this.inMappingTextEditor.setMenu(SqlEditor.this.getMenu(
                                    SqlEditor.this.inMappingTextEditor, false));
                            SqlEditor.this.inMappingTextEditor
                                    .addSelectionListener(new copyMenuListener(
                                            SqlEditor.this.inMappingTextEditor));
                        }
                    }
                } else if (SqlEditor.this.pageIndex == 2) {

                    // OutPutMapping にRefresh のノード
                    SqlEditor.this.outputSchema = SqlEditor.this.getSchemaforOutputPage();
                    // Page 2 is rebuilt the same way: the schema from the SELECT list and return
                    // type, the saved output connections, then the SQL text and a one-time menu.
                    SqlEditor.this.outputGraphicalViewer.setContents(
                            SqlEditor.this.outputSchema);
                    SqlEditor.this.addOutputConnection();

                    SqlEditor.this.outMappingTextEditor.setText(SqlEditor.this.sqlTextEditor
                            .getText());

                    if (SqlEditor.this.outMappingTextEditor.getMenu() == null) {
                        SqlEditor.this.outMappingTextEditor.setMenu(SqlEditor.this.getMenu(
                                SqlEditor.this.outMappingTextEditor, false));
                        SqlEditor.this.outMappingTextEditor
                                .addSelectionListener(new copyMenuListener(
                                        SqlEditor.this.outMappingTextEditor));
                    }
                }
            }

            public void mouseUp(MouseEvent e) {}
        });
    }

    /**
     * Stack-like layout for the page container: every child gets the same rectangle, the client
     * area shrunk by the margins, and visibility decides which page is seen.
     */
    protected class PageContainerFillLayout extends Layout {
        /**
         * マージン幅
         */
        public int marginWidth = 5;

        /**
         * マージン高さ
         */
        public int marginHeight = 5;

        /**
         * 幅 最小
         */
        public int minimumWidth = 0;

        /**
         * 高さ 最小
         */
        public int minimumHeight = 0;

        /**
         * コンストラクタに整数値を定義します。
         * 
         * @param mw マージン幅
         * @param mh マージン高さ
         * @param minW 幅 最小
         * @param minH 高さ 最小
         */
        public PageContainerFillLayout(int mw, int mh, int minW, int minH) {
            this.marginWidth = mw;
            this.marginHeight = mh;
            this.minimumWidth = minW;
            this.minimumHeight = minH;
        }

        /**
         * 整数値に基づき、コンポーネントサイズを計算します。
         * 
         * @param composite コンポーネント
         * @param wHint 幅
         * @param hHint 高さ
         * @param force true は、必ずこのコンポーネントのサイズを計算します。<br>
         * false の場合、キャッシュ値を返します。
         * @return 処理されたコンポーネント表示配置座標
         * @see org.eclipse.swt.widgets.Layout#computeSize(org.eclipse.swt.widgets.Composite, int,
         *      int, boolean)
         */
        public org.eclipse.swt.graphics.Point computeSize(Composite composite, int wHint,
                int hHint, boolean force) {
            // 幅・高さの両方が指定されていれば、そのまま返します。
            if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT)
                return new org.eclipse.swt.graphics.Point(wHint, hHint);

            // 戻り値変数の初期化
            org.eclipse.swt.graphics.Point result = null;
            // 表示する子配列を取得します。
            Control[] children = composite.getChildren();

            // The size is the largest child plus twice the margins, then raised to the minimums.
            // For children of 400 by 300 and 350 by 320 with margins of 1, the result is 402 by
            // 322, which minimums of 300 by 255 leave unchanged.
            if (children.length > 0) {
                // 取得したcomposite の大きさ
                result = new org.eclipse.swt.graphics.Point(0, 0);

                // 子の中で最大の幅・高さを求めます。
                for (int i = 0; i < children.length; i++) {
                    org.eclipse.swt.graphics.Point cp =
                            children[i].computeSize(wHint, hHint, force);
                    // 中 の最大幅
                    result.x = Math.max(result.x, cp.x);
                    // 高さを最大
                    result.y = Math.max(result.y, cp.y);
                }
                result.x += 2 * this.marginWidth;
                result.y += 2 * this.marginHeight;
            } else {
                // 子が無い場合は、クライアント領域のサイズを使用します。
                Rectangle rect = composite.getClientArea();
                result = new org.eclipse.swt.graphics.Point(rect.width, rect.height);

            }
            // 最小値を適用します。
            result.x = Math.max(result.x, this.minimumWidth);
            result.y = Math.max(result.y, this.minimumHeight);

            // 幅・高さが指定されている場合、結果はその値に設定されます。
            if (wHint != SWT.DEFAULT)
                result.x = wHint;
            if (hHint != SWT.DEFAULT)
                result.y = hHint;
            return result;
        }

        /**
         * コンポーネントの表示エリアのサイズを取得します。
         * 
         * @param c コンポーネント
         * @return 表示領域のサイズを表す rectangle
         */
        public Rectangle getClientArea(Composite c) {
            // With a client area of 0, 0, 500, 400 and margins of 1, the result is 1, 1, 498, 398.
            Rectangle rect = c.getClientArea();

            // マージンとの間隔(幅) の変化
            rect.x += this.marginWidth;
            rect.y += this.marginHeight;

            // 変更の最大幅(left と right)
            rect.width -= 2 * this.marginWidth;
            rect.height -= 2 * this.marginHeight;

            return rect;
        }

        /**
         * 制定のマージンに従っコンポーネントをレイアウトに
         * 
         * @param composite コンポーネント
         * @param force true の場合、すべてのレイアウト キャッシュが破棄されます <br>
         *        false の場合、すべて必要な子のサイズを(true を渡した場合と同じ)
         * @see org.eclipse.swt.widgets.Layout#layout(org.eclipse.swt.widgets.Composite, boolean)
         */
        public void layout(Composite composite, boolean force) {
            Rectangle rect = getClientArea(composite);
            Control[] children = composite.getChildren();

            for (int i = 0; i < children.length; i++) {
                // Every child, visible or hidden, gets the same bounds.
                children[i].setBounds(rect);
            }
        }

        /**
         * 指定のマージンに従って、指定したコンポーネントをレイアウトに
         * 
         * @param w コンポーネント
         */
        public void layoutPage(Control w) {
            // Gives one page the shared bounds of its parent, as layout does for all children.
            w.setBounds(getClientArea(w.getParent()));
        }

        /**
         * 指定のマージンに従って、指定したコンポーネントの位置を設定します。
         * 
         * @param w コンポーネント
         */
        public void setPageLocation(Control w) {
            w.setLocation(this.marginWidth, this.marginHeight);
        }
    }

    /*
     * ダイアログ の createDialogArea.
     */
    protected Control createDialogArea(Composite parent) {
        // Returns an empty composite that fills its parent's grid cell.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        return composite;
    }

    /** ページ番号を 0～2 の範囲で移動します。 */
    private void computePageIndex(int flag) {
        // For example index 2 plus 1 stays 2, and index 0 minus 1 stays 0.
        this.pageIndex += flag;

        if (this.pageIndex <= 0) {
            this.pageIndex = 0;
        } else if (this.pageIndex >= 2) {
            this.pageIndex = 2;

        }
    }

    /**
     * ツールバー ボタン
     * 
     * @param parent
     * @wbp.parser.entryPoint
     */
    private void createCoolBar(Composite parent) {

        // The manager comes from getInstance and is built into parent; item 2 starts disabled, and
        // this editor subscribes to its events, which arrive in propertyChange.
        this.toolBarManger = SqlEditorToolBarManager.getInstance();
        this.toolBarManger.create(parent);

        this.toolBarManger.setItemEnable(2, false);
        this.toolBarManger.reDraw();
        this.toolBarManger.addPropertyChangeListener(this);

    }

    /**
     * テーブル情報のDrop を受け取れるようにグラフィック ビューアを設定します。
     * 
     * @param parent parent description
     */
    private void acceptSchemaObjectFromDBExplorer(Composite parent) {

        // Accepts drops of TableStructureTransfer data on the builder viewer; each drop adds one
        // table at the drop point through processSchemaObject.
        this.graphicalViewer.addDropTargetListener(new TransferDropTargetListener() {
            public Transfer getTransfer() {
                return TableStructureTransfer.getInstance();
            }

            public boolean isEnabled(DropTargetEvent event) {
                return true;
            }

            public void dragEnter(DropTargetEvent event) {}

            public void dragLeave(DropTargetEvent event) {}

            public void dragOperationChanged(DropTargetEvent event) {}

            public void dragOver(DropTargetEvent event) {}

            public void drop(DropTargetEvent event) {
                if (event.data == null) {
                    return;
                }

                if (event.data == null) {
                    return;
                }

                // Drop coordinates arrive in display space and are converted to the viewer
                // control's coordinates.
                org.eclipse.swt.graphics.Point dropPoint =
                        SqlEditor.this.graphicalViewer.getControl().toControl(event.x, event.y);
                SqlEditor.this.locationX = dropPoint.x;
                SqlEditor.this.locationY = dropPoint.y;

                // The dropped data is cast to TableStructureInfo, whose table name and column
                // models become the new table.
                TableStructureInfo receiverData = (TableStructureInfo) event.data;
                processSchemaObject(receiverData);

            }

            public void dropAccept(DropTargetEvent event) {}

        });
    }

    /*
     * イベントの処理
     * 
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {

        // Fetching the input model here also moves the highlight listener onto it; this requires
        // the input factory when a function is selected.
        EditTableInputModel editTableInputModel = this.getEditTableInputModel();
        if (evt.getPropertyName().equals("SQL_CHANGED")) {
            // SQL_CHANGED carries the newly generated SQL text, which replaces the text view's
            // content.
            this.sqlTextEditor.setText((String) evt.getNewValue());

            // DaoFunctionの情報にもSQLをセットするクエリーからタグ〝改行〟を削除する
            String deleteReturn = ((String) evt.getNewValue()).replace('\n', ' ');
            // Each line-break character becomes one space, so SELECT *, CR, LF, FROM T reaches the
            // function model as SELECT *  FROM T with two spaces.
            deleteReturn = deleteReturn.replace('\r', ' ');
            if (this.funModel != null) {
                this.funModel.setQuery(deleteReturn);
            }

        } else if (evt.getPropertyName().equals("ADD_DAO_FUNCMODEL")) {

            // ADD_DAO_FUNCMODEL lets the user pick a DAO model group for the output mapping; a
            // non-null result goes to setSelectModelFromOutputModelDialog.
            ModelListDialog dialog = new ModelListDialog(this.editorContainer.getShell());

            DaoModelConfigModel daoconfigModel = this.allData.getDaoModelConfigModel();

            if (daoconfigModel != null) {

                dialog.setInput(daoconfigModel);

                // OK が押された場合
                if (dialog.open() == Window.OK) {

                    if (dialog.getResult() != null) {

                        setSelectModelFromOutputModelDialog(dialog.getResult());

                    }
                }

            }
        } else if (evt.getPropertyName().equals("CHANGE_TO_SELECT")) {

            // Each CHANGE_TO event does nothing when that pattern is already current. Otherwise
            // the layout is rebuilt with all rows removed, the diagram emptied, the new query type
            // stored on the copy and free-edit mode turned off.
            if (this.currentDesignPattern != 0) {

                changeDesignPattern(0, true);
                deleteAllGefModel();

                if (this.clonModel != null) {
                    this.clonModel.setQueryType(new Integer(0));
                    this.clonModel.setSQLEditState("false");
                }
                refreshDataBaseEnabled();
            }

        } else if (evt.getPropertyName().equals("CHANGE_TO_INSERT")) {

            if (this.currentDesignPattern != 2) {

                changeDesignPattern(2, true);
                deleteAllGefModel();

                if (this.clonModel != null) {
                    this.clonModel.setQueryType(new Integer(2));
                    this.clonModel.setSQLEditState("false");
                }
                refreshDataBaseEnabled();
            }

        } else if (evt.getPropertyName().equals("CHANGE_TO_UPDATE")) {

            if (this.currentDesignPattern != 1) {

                changeDesignPattern(1, true);
                deleteAllGefModel();

                if (this.clonModel != null) {
                    this.clonModel.setQueryType(new Integer(1));
                    this.clonModel.setSQLEditState("false");
                }
                refreshDataBaseEnabled();
            }

        } else if (evt.getPropertyName().equals("CHANGE_TO_DELETE")) {

            if (this.currentDesignPattern != 3) {

                changeDesignPattern(3, true);
                deleteAllGefModel();

                if (this.clonModel != null) {
                    this.clonModel.setQueryType(new Integer(3));
                    this.clonModel.setSQLEditState("false");
                }
                refreshDataBaseEnabled();
            }

        } else if (evt.getPropertyName().equals("ADD_CSV_FUNCMODEL")) {
            // CSVエディターの取込
            createCsvDialog();

        } else if (evt.getPropertyName().equals("ADD_DDL_FUNCMODEL")) {
            // ddl 取込
            createDdlDialog();
        }

        // The title is refreshed after every event, whatever its name.
        sqlBuilderTitleMsg();

    }

    /**
     * CSV and DDL imports share createImpDialog and differ only in the file filter.
     */
    private void createCsvDialog() {
        String[] filterType = {"*.csv"};
        createImpDialog(filterType);
    }

    private void createDdlDialog() {
        String[] filterType = {"*.sql"};
        createImpDialog(filterType);
    }

    /**
     * Reads tables from the import dialog, lets the user tick some, adds each ticked table at the
     * last drop point, then staggers the new tables diagonally.
     */
    private void createImpDialog(String[] filterType) {
        TableImportDialog dialogDdl =
                new TableImportDialog(this.editorContainer.getShell(), filterType);

        // OK が押された場合
        if (dialogDdl.open() == Window.OK) {

            // Keyed by table name, so a later table with the same name replaces an earlier one.
            Map tableMap = new HashMap();
            Iterator i = dialogDdl.getTableList().iterator();

            while (i.hasNext()) {
                TableModel csvTableModel = (TableModel) i.next();

                TableStructureInfo receiverData = new TableStructureInfo();
                receiverData.setTableName(csvTableModel.getTableName());

                Map columnMap = new HashMap();

                List columnList = csvTableModel.getChildList(ColumnModel.class);
                receiverData.setModels(columnList);

                tableMap.put(csvTableModel.getTableName(), receiverData);

            }

            List addViewTables = createTableListDialog(tableMap);

            // Number of tables before the import; tables at this index and above are the newly
            // added ones.
            int cout = this.database.getTables().size();

            List addTablesNameList = new ArrayList();
            List currTablesNameList = new ArrayList();

            for (int i1 = 0; i1 < addViewTables.size(); i1++) {

                processSchemaObject((TableStructureInfo) addViewTables.get(i1));

                addTablesNameList.add(((TableStructureInfo) addViewTables.get(i1)).getTableName());
            }

            for (int j = 0; j < database.getTables().size(); j++) {

                Table currTable = (Table) this.database.getTables().get(j);
                currTablesNameList.add(currTable.getTableName());
            }

            // Repositioning runs only if some table was ticked and every ticked name now appears
            // in the diagram. With two tables before and three added, indices 2, 3 and 4 move to
            // 20, 40 and 60 on both axes.
            if (addTablesNameList.size() != 0
                    && (currTablesNameList.size() == 0 || currTablesNameList
                            .containsAll(addTablesNameList))) {

                int size = this.database.getTables().size();
                int addCout = 0;
                for (int i1 = cout; i1 < size; i1++) {
                    addCout++;
                    ((Table) this.database.getTables().get(i1)).setX(addCout * 20);
                    ((Table) this.database.getTables().get(i1)).setY(addCout * 20);
                }

                // Refreshing the Database edit part shows the moved positions.
                DatabaseEditPart part = (DatabaseEditPart) this.graphicalViewer.getContents();
                part.refresh();
            }
        }
    }

    /**
     * @param tableMap CSV/DDLテーブル情報を格納するMAP
     * @return 取込済みテーブルリスト
     */
    private List createTableListDialog(Map tableMap) {
        // Shows the table names in a checked tree dialog and maps each ticked name back to its
        // TableStructureInfo; cancelling returns an empty list, and a null or empty map gives the
        // dialog null input.
        List tablesList = new ArrayList();

        String[] tablesName = null;
        if (tableMap == null || tableMap.size() == 0) {

        } else {

            tablesName = (String[]) tableMap.keySet().toArray(new String[tableMap.size()]);
        }

        BeansLabelProvider labelProvider = new BeansLabelProvider();
        CheckedTreeSelectionDialog dialog =
                new CheckedTreeSelectionDialog(this.editorContainer.getShell(), labelProvider,
                        new TreeModelTreeContentProvider());
        dialog.setTitle(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Dialog.Choose.Table.Title"));
        dialog.setImage(FrameworkPlugin.getImage("data/table16.gif"));
        dialog.setContainerMode(true);
        dialog.setInput(tablesName);
        if (dialog.open() != Window.OK) {
            return tablesList;
        }
        Object[] selection = dialog.getResult();

        for (int i = 0; i < selection.length; i++) {
            // Selections are matched by their string form, which for these names is the name
            // itself.
            tablesList.add(tableMap.get(selection[i].toString()));
        }
        return tablesList;
    }

    public EditTableInputModel getEditTableInputModel() {

        EditTableInputModel inputModel = null;

        // Without a function, a detached empty model is returned and nothing is registered.
        if (this.funModel == null) {
            return new EditTableInputModel();
        }

        TreeModel[] editTableModelList = this.funModel.getChildren();

        if (editTableModelList != null && editTableModelList.length > 0) {
            for (int i = 0; i < editTableModelList.length; i++) {
                if (editTableModelList[i] instanceof EditTableInputModel) {

                    // The first input model among the function's children is used and handed to
                    // the input factory, which must already exist.
                    inputModel = (EditTableInputModel) editTableModelList[i];
                    this.factoryInput.setEditTableInputModel(inputModel);
                    if (this.inputHighlightListener == null) {
                    this.inputHighlightListener = new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent event) {
                            // The event value is either GraphicsUtil.COLUMN_LOST_FOCUE, which
                            // clears the highlight, or the 1-based index of a '?' in the input
                            // mapping text, which getStyleRangeFromSqlText turns into a bold red
                            // range.
                            if (event.getPropertyName().equals("fouce-wenhao")) {

                                String indexString = (String) event.getNewValue();

                                String sqlText = SqlEditor.this.inMappingTextEditor.getText();

                                if (GraphicsUtil.COLUMN_LOST_FOCUE.equals(indexString)) {
                                    SqlEditor.this.inputLineStyleListener.setStyleRange(null);
                                    SqlEditor.this.inMappingTextEditor.redraw();
                                } else {
                                    SqlEditor.this.inputLineStyleListener
                                            .setStyleRange(getStyleRangeFromSqlText(sqlText,
                                                    Integer.parseInt(indexString)));
                                    SqlEditor.this.inMappingTextEditor.redraw();

                                }

                            }
                        }
                    };
                    }
                    // Removing before adding keeps the single listener from being registered twice
                    // when this method runs repeatedly on the same model.
                    inputModel.removePropertyChangeListener(this.inputHighlightListener);
                    inputModel.addPropertyChangeListener(this.inputHighlightListener);
                    break;

                }

            }

        }

        // A function without an input model gets a new one added as a child and handed to the
        // factory.
        if (inputModel == null) {
            inputModel = new EditTableInputModel();
            this.funModel.addChild(inputModel);
            this.factoryInput.setEditTableInputModel(inputModel);
        }

        return inputModel;

    }

    /**
     * Same lookup for the output model. There is no check for a missing function, so a function
     * must be selected; a new output model is added when none exists.
     */
    public EditTableOutputModel getEditTableOutputModel() {

        EditTableOutputModel outputModel = null;

        TreeModel[] editTableModelList = this.funModel.getChildren();

        if (editTableModelList != null && editTableModelList.length > 0) {
            for (int i = 0; i < editTableModelList.length; i++) {
                if (editTableModelList[i] instanceof EditTableOutputModel) {

                    outputModel = (EditTableOutputModel) editTableModelList[i];
                    this.factoryOutput.setEditTableOutputModel(outputModel);
                    break;

                }

            }

        }

        if (outputModel == null) {
            outputModel = new EditTableOutputModel();

            this.funModel.addChild(outputModel);
            this.factoryOutput.setEditTableOutputModel(outputModel);
        }

        return outputModel;

    }

    /**
     * Cached until refresh clears it. Takes the first EditTableModel child of the function; if
     * there is none, creates one with an empty diagram root and adds it to the function, so later
     * calls and saves find it. Needs a selected function.
     */
    public EditTableModel getEditTableModel() {

        if (this.editTableModel == null) {

            // 対応するDAO機能のモデルを取得します。

            TreeModel[] editTableModelList = this.funModel.getChildren();

            if (editTableModelList != null && editTableModelList.length > 0) {
                for (int i = 0; i < editTableModelList.length; i++) {
                    if (editTableModelList[i] instanceof EditTableModel) {

                        this.editTableModel = (EditTableModel) editTableModelList[i];
                        break;

                    }

                }

            }

            // 見つからない場合は、空のモデルを作成して追加します。
            if (this.editTableModel == null) {

                this.editTableModel = new EditTableModel();
                Node node = createEmptyGefNode(this.editTableModel);

                this.editTableModel.setGefDiagram(node);

                this.funModel.addChild(this.editTableModel);
            }

        }

        return this.editTableModel;

    }

    /**
     * For INSERT the parameters are the copy's rows whose value contains '?', in row order, each
     * with its table and column.
     */
    private MappingParameter getInputMappingParamforInsert() {

        MappingParameter param = new MappingParameter();

        EditTableModel model = this.clonModel;
        Iterator it = model.getEditTableRowModelList().iterator();
        while (it.hasNext()) {
            EditTableRowModel rowModel = (EditTableRowModel) it.next();
            String value = rowModel.getValue();

            String tableName = rowModel.getBelongTable();
            String columnName = rowModel.getColumnName();

            if (value != null && value.indexOf(ParaTag) != -1) {
                param.addParam(tableName, columnName);
            }

        }

        return param;
    }

    /**
     * UPDATE lists the rows whose value holds '?' first, then appends the markers of the WHERE and
     * OR conditions.
     */
    private MappingParameter getInputMappingParamforUpdate() {
        MappingParameter param1 = getInputMappingParamforInsert();
        MappingParameter param2 = getInputMappingParamforSelect(param1);

        return param2;
    }

    /**
     * Chooses the row-based parameter rule for the current pattern; SELECT and DELETE use the
     * condition rule, and any other pattern value gives null.
     */
    private MappingParameter getInputMappingParam() {

        switch (this.currentDesignPattern) {
            case 0 :

                return getInputMappingParamforSelect(null);

            case 3 :
                return getInputMappingParamforSelect(null);

            case 1 :
                return getInputMappingParamforUpdate();

            case 2 :
                return getInputMappingParamforInsert();

        }
        return null;
    }

    /**
     * Counts the '?' markers a condition contributes, on the upper-cased text. Conditions starting
     * with =, > or < give 1 if they contain '?'; BETWEEN, IN, LIKE and NOT conditions give the
     * number of markers; others give 0. For example between ? and ? gives 2, IN (?, ?, ?) gives 3
     * and = ? gives 1.
     */
    private int hasTagCounts(String value) {
        String strValue = value.toUpperCase();
        int count = 0;

        if (strValue.startsWith("=") || strValue.startsWith(">") || strValue.startsWith("<")) {
            if (strValue.indexOf(ParaTag) != -1) {
                count = 1;
            }
        } else if (strValue.startsWith("BETWEEN ") || strValue.startsWith("IN(")
                || strValue.startsWith("IN (") || strValue.startsWith("LIKE ")
                || strValue.startsWith("NOT ")) {

            int region = 0;
            // Each pass resumes one past the marker just found, so every '?' is counted once.
            for (int i = 0; i < strValue.length(); i = region + 1) {

                region = strValue.indexOf(ParaTag, i);
                if (region == -1) {
                    break;
                }

                count++;
            }
        }

        return count;
    }

    /**
     * Adds one entry per marker, first for every row's WHERE condition, then for every row's OR
     * conditions, each under that row's table and column. Starting from a given param lets UPDATE
     * append these after its value rows.
     */
    private MappingParameter getInputMappingParamforSelect(MappingParameter param) {
        if (param == null) {
            param = new MappingParameter();
        }

        EditTableModel model = this.clonModel;

        // WHERE 条件
        Iterator iterator = model.getEditTableRowModelList().iterator();

        while (iterator.hasNext()) {
            EditTableRowModel rowModel = (EditTableRowModel) iterator.next();

            String tableName = rowModel.getBelongTable();
            String columnName = rowModel.getColumnName();
            String whereCondition = rowModel.getWhereCondition();

            // Like, BETWEEN, IN
            if (whereCondition != null) {
                int count = hasTagCounts(whereCondition);

                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        param.addParam(tableName, columnName);
                    }
                }
            }
        }

        // OR 条件
        List list = model.getEditTableRowModelList();
        int rowNum = list.size();
        int columnNum = 0;

        if (list.size() > 0) {
            EditTableRowModel rowModel = (EditTableRowModel) list.get(0);
            List orList = rowModel.getOrCondition();
            columnNum = orList.size();
        }

        // 行が無い場合
        if (rowNum == 0) {

            return param;
        }

        iterator = model.getEditTableRowModelList().iterator();
        while (iterator.hasNext()) {

            EditTableRowModel rowModel = (EditTableRowModel) iterator.next();
            List orList = rowModel.getOrCondition();

            // OR conditions of a row are visited left to right, and null entries are skipped.
            for (int j = 0; j < orList.size(); j++) {

                String orConditionByRow = (String) orList.get(j);

                if (orConditionByRow != null) {

                    int count = hasTagCounts(orConditionByRow);
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            param.addParam(rowModel.getBelongTable(), rowModel.getColumnName());

                        }

                    }

                }

            }

        }

        return param;
    }

    /**
     * Lists the copy's output rows by table, naming an aliased column as column (alias), for
     * example NAME (N); each row needs a non-null alias, since its length is read.
     */
    private MappingParameter getOutputMappingParam() {

        MappingParameter param = new MappingParameter();

        EditTableModel model = this.clonModel;

        TreeModel[] rowModelList = model.getChildren();

        if (rowModelList != null && rowModelList.length > 0) {
            for (int i = 0; i < rowModelList.length; i++) {
                if (rowModelList[i] instanceof EditTableRowModel) {
                    EditTableRowModel editRow = (EditTableRowModel) rowModelList[i];
                    String tableName = editRow.getBelongTable();
                    String columName = editRow.getColumnName();

                    if (editRow.getAliasName().length() > 0) {

                        columName = columName + " (" + editRow.getAliasName() + ")";
                    }

                    if (editRow.isOutput()) {
                        param.addParamForOutput(tableName, columName);
                    }
                }
            }

        }

        return param;
    }

    /**
     * Page 2's tables come from here. For a SELECT, the text from the seventh character up to the
     * first from is split into result names, each added under an empty table name; other patterns
     * give an empty result.
     */
    public MappingParameter getOutputMappingParamFromSql() {

        MappingParameter result = new MappingParameter();

        String sqlString = this.sqlTextEditor.getText().trim();

        if ((this.currentDesignPattern == 0) && sqlString != null && sqlString.trim().length() > 0) {

            // The first from is found without regard to case. Texts whose first from starts before
            // position 6 are skipped, and the first six characters are taken to be SELECT.
            int fromIndex = sqlString.toLowerCase().indexOf("from");
            // SELECT と FROM の間の文字列が取れる場合のみ処理する
            if (fromIndex >= "SELECT".length()) {
                String selectResultString =
                        sqlString.substring("SELECT".length(), fromIndex);
                List columns = separateSelectResultString(selectResultString.trim());
                for (int i = 0; i < columns.size(); i++) {
                    result.addParamForOutput("", (String) columns.get(i));
                }
            }
        }

        return result;
    }

    /**
     * Splits on commas and keeps the alias after as, or else the part after the last dot. For
     * a.ID, NAME AS N the names are ID and N.
     */
    private List separateSelectResultString(String selectResultString) {

        List result = new ArrayList();

        if (selectResultString != null) {

            StringTokenizer st = new StringTokenizer(selectResultString, ",", false);
            String value;
            while (st.hasMoreTokens()) {

                value = st.nextToken();

                // The match runs on lower-cased text with whitespace required around as, so names
                // that merely contain as are not treated as aliases.
                Pattern p = Pattern.compile(".*\\sas\\s.*");
                Matcher m = p.matcher(value.toLowerCase());

                boolean isInclude = m.matches();

                if (isInclude) {

                    // indexOf(" as ") plus 3 points at the space after as, which the trim removes.
                    String columnName =
                            value.substring(value.toLowerCase().indexOf(" as ") + 3)
                                    .trim();
                    result.add(columnName);
                } else {
                    String columnName = ("." + value).substring(("." + value).lastIndexOf(".") + 1);
                    columnName = columnName.trim();
                    result.add(columnName);
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds the row-table area for a pattern: detaches the components and this editor from the
     * copy and the toolbar, optionally removes all rows, disposes the old widgets, builds the new
     * component, shows its SQL, and records the pattern in the function model, the shared factory
     * and currentDesignPattern.
     */
    private void changeDesignPattern(int pattern, boolean isRemoveModel) {

        EditTableModel model = this.clonModel;

        model.removePropertyChangeListener(this.tableComponent);
        this.toolBarManger.removePropertyChangeListener(this.tableComponent);

        model.removePropertyChangeListener(this.insertTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.insertTableComponent);

        model.removePropertyChangeListener(this.insertTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.insertTableComponent);

        model.removePropertyChangeListener(this.updateTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.updateTableComponent);

        model.removePropertyChangeListener(this.deleteTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.deleteTableComponent);

        // While this editor is detached, events fired by the copy during the rebuild do not reach
        // propertyChange; it is reattached at the end.
        model.removePropertyChangeListener(this);

        // Toolbar switches pass true, so the new statement starts with no rows; refresh passes
        // false to keep the stored rows.
        if (isRemoveModel) {
            model.removeChildren();
        }

        Control[] children = this.tableComposite.getChildren();
        for (int i = 0; i < children.length; i++) {
            children[i].dispose();
        }

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.verticalAlignment = SWT.FILL;
        gd.horizontalAlignment = SWT.FILL;

        switch (pattern) {
            case 0 :
                this.tableComponent = new SelectTableEditorComponent(this.clonModel);
                this.tableComponent.createPartControl(this.tableComposite);
                this.toolBarManger.addPropertyChangeListener(this.tableComponent);
                this.clonModel.addPropertyChangeListener(this.tableComponent);

                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    // In diagram mode the text shows the statement that the new component's model
                    // generates for its pattern.
                    this.sqlTextEditor.setText(this.tableComponent.getEditTableModel().getSQL());
                }

                this.funModel.setQueryType("SELECT");
                this.toolBarManger.setItemEnable(0, true);
                this.currentDesignPattern = 0;
                break;
            case 1 :

                this.updateTableComponent = new UpdateTableEditorComponent(this.clonModel);
                this.updateTableComponent.createPartControl(this.tableComposite);

                this.toolBarManger.addPropertyChangeListener(this.updateTableComponent);
                this.clonModel.addPropertyChangeListener(this.updateTableComponent);

                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.updateTableComponent.getEditTableModel()
                            .getUpdateSQL());
                }

                this.funModel.setQueryType("UPDATE");
                this.toolBarManger.setItemEnable(0, true);

                this.currentDesignPattern = 1;
                break;
            case 2 :
                this.insertTableComponent = new InsertTableEditorComponent(this.clonModel);
                this.insertTableComponent.createPartControl(this.tableComposite);

                this.toolBarManger.addPropertyChangeListener(this.insertTableComponent);
                this.clonModel.addPropertyChangeListener(this.insertTableComponent);

                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.insertTableComponent.getEditTableModel()
                            .getInsertSQL());
                }

                this.funModel.setQueryType("INSERT");
                // Toolbar item 0 is off for INSERT and on for the other patterns.
                this.toolBarManger.setItemEnable(0, false);
                this.currentDesignPattern = 2;
                break;
            case 3 :
                this.deleteTableComponent = new DeleteTableEditorComponent(this.clonModel);
                this.deleteTableComponent.createPartControl(this.tableComposite);
                this.toolBarManger.addPropertyChangeListener(this.deleteTableComponent);
                this.clonModel.addPropertyChangeListener(this.deleteTableComponent);

                if (this.clonModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                    this.sqlTextEditor.setText(this.clonModel.getAllSQLforEditState());
                } else {
                    this.sqlTextEditor.setText(this.deleteTableComponent.getEditTableModel()
                            .getDeleteSQL());
                }

                this.funModel.setQueryType("DELETE");
                this.toolBarManger.setItemEnable(0, true);
                this.currentDesignPattern = 3;
                break;
        }

        DbdesignerFactory.eINSTANCE.setSqlType(pattern);

        // Lays out the new component in the emptied composite.
        this.tableComposite.layout();

        this.clonModel.addPropertyChangeListener(this);

    }

    /**
     * Input マッピング用の共通 KeyHandler を返します。
     */
    protected KeyHandler getCommonKeyHandler(ActionRegistry actionRegistry) {
        // Only the first call's registry is used; later calls return the same handler.
        if (this.inputSharedKeyHandler == null) {
            this.inputSharedKeyHandler = new KeyHandler();
            this.inputSharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), actionRegistry
                    .getAction(GEFActionConstants.DELETE));
        }
        return this.inputSharedKeyHandler;
    }

    protected ActionRegistry getActionRegistry() {
        // Lazily created registry in which updateActions looks ids up.
        if (this.actionRegistry == null) {
            this.actionRegistry = new ActionRegistry();
        }
        return this.actionRegistry;
    }

    /**
     * コマンドスタックに応じて更新する動作オブジェクトの ID のリストを返します。
     * {@link #updateActions(List)}.
     * 
     * @return the List of actions
     */
    protected List getStackActions() {
        return this.stackActions;
    }

    public SelectionSynchronizer getSelectionSynchronizer() {
        // Created on first use and returned to every later caller.
        if (this.synchronizer == null) {
            this.synchronizer = new SelectionSynchronizer();
        }
        return this.synchronizer;
    }

    /**
     * CommandStack を戻します。
     * 
     * @return Returns the commandStack.
     */
    public CommandStack getInputCommandStack() {
        // Valid only after createInputMappingEditor has created inputDomain.
        return this.inputDomain.getCommandStack();
    }

    protected List getSelectionActions() {
        return this.selectionActions;
    }

    /** グラフィック エディター 」の選択を編集する動作オブジェクトの ID リスト */
    private List selectionActions = new ArrayList();

    static {

        // Names treated as simple types for parameters and return values: primitive names and
        // String in short form, plus java.lang.String, the wrappers, BigDecimal, Date and
        // Timestamp with their full names.
        primaryType.add("boolean");
        primaryType.add("byte");
        primaryType.add("short");
        primaryType.add("char");
        primaryType.add("int");
        primaryType.add("long");
        primaryType.add("float");
        primaryType.add("double");
        primaryType.add("String");

        primaryType.add("java.lang.String");

        primaryType.add("java.lang.Boolean");

        primaryType.add("java.lang.Byte");

        primaryType.add("java.lang.Short");

        primaryType.add("java.lang.Character");

        primaryType.add("java.lang.Integer");

        primaryType.add("java.lang.Long");

        primaryType.add("java.lang.Float");

        primaryType.add("java.lang.Double");

        primaryType.add("java.math.BigDecimal");

        primaryType.add("java.util.Date");

        primaryType.add("java.sql.Timestamp");

        // Return types that make page 2 offer the model-selection toolbar item. Short and
        // java.util names are both listed, without generic arguments, so a lookup matches only the
        // exact name.
        collectionType = new ArrayList();

        collectionType.add("Collection");
        collectionType.add("List");
        collectionType.add("LinkedList");
        collectionType.add("Vector");
        collectionType.add("ArrayList");
        collectionType.add("Set");
        collectionType.add("HashSet");
        collectionType.add("TreeSet");
        collectionType.add("SortedSet");
        collectionType.add("Map");
        collectionType.add("HashMap");
        collectionType.add("TreeMap");
        collectionType.add("SortedMap");
        collectionType.add("Hashtable");

        collectionType.add("java.util.Collection");
        collectionType.add("java.util.List");
        collectionType.add("java.util.LinkedList");
        collectionType.add("java.util.Vector");
        collectionType.add("java.util.ArrayList");
        collectionType.add("java.util.Set");
        collectionType.add("java.util.HashSet");
        collectionType.add("java.util.TreeSet");
        collectionType.add("java.util.SortedSet");
        collectionType.add("java.util.Map");
        collectionType.add("java.util.HashMap");
        collectionType.add("java.util.TreeMap");
        collectionType.add("java.util.SortedMap");
        collectionType.add("java.util.Hashtable");

    }

    /**
     * ISelectionChangedListener の {@link ISelectionChangedListener#selectionChanged(SelectionChangedEvent)}メソ
     * ッドのメイン 処理<br>
     * 選択されたビューアに応じてアクションの状態を更新します。
     * 
     * @param event 選択変更 event
     */
    public void selectionChanged(SelectionChangedEvent event) {

        // The source is cast to a scrolling viewer, and the class of its contents model tells
        // which of the three viewers it is.
        ScrollingGraphicalViewer viewer = (ScrollingGraphicalViewer) event.getSource();

        if (viewer.getContents().getModel() instanceof Database) {

            ((UpdateAction) this.sqlBuilderDelAction).update();

            // Join and operator actions update only when the first selected item is a connection,
            // the column actions only when it is a table.
            if (((IStructuredSelection) viewer.getSelection()).getFirstElement() instanceof ConnectionEditPart) {
                this.relationInnerJoinAction.update();
                this.relationLeftJoinAction.update();
                this.relationRightJoinAction.update();
                this.bigAction.update();
                this.smallAction.update();
                this.equalAction.update();
                this.bigAndEqualAction.update();
                this.smallAndEqualAction.update();
                this.notEqualAction.update();
            }
            if (((IStructuredSelection) viewer.getSelection()).getFirstElement() instanceof TableEditPart) {

                this.columnAllSelectAction.update();
                this.columnAllUnSelectAction.update();
            }
        } else if (viewer.getContents().getModel() instanceof SchemaModelOutput) {

            ((UpdateAction) this.outputSelectionAction).update();

        } else if (viewer.getContents().getModel() instanceof SchemaModelInput) {

            ((UpdateAction) this.inputSelectionAction).update();

        }

        // Finally refreshes the actions whose ids are listed in selectionActions.
        updateActions(this.selectionActions);

    }

    /**
     * CommandStackListener の {@link CommandStackListener#commandStackChanged(EventObject)}メソッド。
     * 
     * @param event 変更され たコマンドス オブジェクト
     */
    public void commandStackChanged(EventObject event) {
        event.getSource();
    }

    /**
     * actionIds の有効または無効化ボタン
     * 
     * @param actionIds 更新するアクションの ID リスト
     */
    protected void updateActions(List actionIds) {
        // Ids not found in the registry give null, which the instanceof test skips.
        ActionRegistry registry = getActionRegistry();
        Iterator iter = actionIds.iterator();
        while (iter.hasNext()) {
            IAction action = registry.getAction((String) iter.next());

            if (action instanceof UpdateAction) {
                ((UpdateAction) action).update();
            }
        }
    }

    /**
     * Builds a diagram Table with one Column per ColumnModel name, then asks the Database edit
     * part for a create command at the last drop point with size 150 by 120 and executes it
     * directly, not through a CommandStack.
     */
    private void processSchemaObject(TableStructureInfo data) {
        CreateRequest request = new CreateRequest();

        Table currentTable = DbdesignerFactory.eINSTANCE.createTable();
        List<ColumnModel> columnInfo = data.getModels();

        Iterator<ColumnModel> it = columnInfo.iterator();
        while (it.hasNext()) {
            ColumnModel model = it.next();
            Column currentColumn = DbdesignerFactory.eINSTANCE.createColumn();
            currentColumn.setName(model.getColumnName());

            currentTable.getColumns().add(currentColumn);
        }
        currentTable.setTableName(data.getTableName());

        ElementFactory factory = new ElementFactory(currentTable);
        request.setFactory(factory);

        Point location = new Point(this.locationX, this.locationY);
        request.setLocation(location);

        Dimension size = new Dimension(150, 120);
        request.setSize(size);

        request.setType("create child");

        // exec add Table command fot table
        DatabaseEditPart part = (DatabaseEditPart) this.graphicalViewer.getContents();
        // The viewer's contents must be the Database edit part, which createCanvasGroup and
        // refresh set.
        part.getCommand(request).execute();
    }

    public boolean isNeedRefresh() {

        MappingParameter newInputMapping = getInputMappingParam();

        if (newInputMapping.equals(this.oldInputMapping)) {
            return true;
        }
        return true;
    }

    /**
     * Empties the diagram: removes the resource's Database, loads a fresh empty root element into
     * the same resource and shows the new Database. The copy's rows are left as they are, and the
     * resource must already exist.
     */
    private void deleteAllGefModel() {
        this.database = null;
        if (this.resource.getContents().size() > 0) {
            this.resource.getContents().remove(0);
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DbdesignerPackage modelInstance = DbdesignerPackage.eINSTANCE;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            StringBuilder builder1 = new StringBuilder();
            DbdesignerPackageImpl impl = (DbdesignerPackageImpl) modelInstance;
            String elementName =
                    builder1
                            .append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                            .append(":").append(
                                    ((DbdesignerPackageImpl) modelInstance).getDatabase().getName())
                            .toString();

            DbdesignerPackageImpl impl1 = (DbdesignerPackageImpl) modelInstance;
            String xmlns =
                    new StringBuilder()
                            .append("xmlns:")
                            .append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                            .toString();

            DbdesignerPackageImpl impl2 = (DbdesignerPackageImpl) modelInstance;
            String xmlnsValue =
                    "http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore";

            // The root element is built as in createEmptyGefNode, but in a separate Document that
            // is not stored on any model.
            Element node = doc.createElement(elementName);
            Attr attNode = doc.createAttribute(xmlns);
            attNode.setValue(xmlnsValue);

            node.setAttributeNode(attNode);
            doc.appendChild(node);
            try {

                InputSource nodeSource = covertNodeToInputSource(node);

                ((XMLResourceImpl) this.resource).doLoad(nodeSource, Collections.EMPTY_MAP);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // If loading failed, the viewer keeps its old contents and database stays null.
        if (this.resource.getContents().size() > 0) {
            this.database = (Database) this.resource.getContents().get(0);
            this.graphicalViewer.setContents(database);
        }

    }

    /**
     * Strips array brackets before the lookup, so int[] and java.lang.String[] count as simple,
     * while a type that starts with a bracket is looked up unchanged. The result is also stored in
     * isPrimaryType.
     */
    private boolean isPrimaryTypeDaoFunReturn(String type) {
        int index = type.indexOf("[");
        if (index > 0) {

            type = type.substring(0, index);
        }

        this.isPrimaryType = primaryType.contains(type);

        return this.isPrimaryType;
    }

    /**
     * Exact name match against collectionType.
     */
    private boolean isCollectionTypeDaoFunReturn(String type) {

        return collectionType.contains(type);
    }

    // Output マッピング用のスキーマを作成します
    private SchemaModelOutput getSchemaforOutputPage() {

        // Same horizontal layout as page 1: tables 150 left of center, the model box 150 right of
        // it.
        int center = this.outputGraphicalViewer.getControl().getBounds().width / 2 - 100;

        int opposite = 150;

        int count = 1;

        int modelHeight = 70;

        SchemaModelOutput schemaModel = new SchemaModelOutput();

        // Tables come from the SELECT list of the SQL text, not from the copy's rows.
        MappingParameter param = getOutputMappingParamFromSql();

        String[] mappingTables = param.getTables();
        this.tableColumnMapOutput = new HashMap();
        this.modelColumnMapOutput = new HashMap();
        Point tablePoint = null;
        for (int t = 0; t < mappingTables.length; t++) {

            String tableName = mappingTables[t];
            TableModelOutput tableModel = new TableModelOutput();
            if (t == 0) {
                modelHeight = 5;
            } else {
                modelHeight = 70;
            }

            tablePoint = new Point(center - opposite, t + 1 * modelHeight);

            tableModel.setLocation(tablePoint);
            tableModel.setModel(false);
            tableModel.setTableName(tableName);
            tableModel.setWidth(150);

            int outputTableHeight = 0;

            String[] mappingColumns = param.getColumnsByTableName(tableName);
            ColumnModelOutput columnModel = null;

            for (int c = 0; c < mappingColumns.length; c++) {
                String columnName = mappingColumns[c].trim();

                columnModel = new ColumnModelOutput();
                columnModel.setColumnName(columnName);

                // Columns are keyed table-column for addOutputConnection and
                // addAutoConnectionOutput.
                this.tableColumnMapOutput.put(tableName + "-" + columnName, columnModel);

                tableModel.addChild(columnModel);
                outputTableHeight += 30;

            }

            // Height is 30 per column with a floor of 120, so five columns give 150.
            if (outputTableHeight <= 120) {
                outputTableHeight = 120;
            }
            tableModel.setHeight(outputTableHeight);

            schemaModel.addChild(tableModel);

        }

        ColumnModelOutput col = null;

        if (this.funModel != null) {
            String daofunReturnType;
            // Reset on every build and set again only for collection return types.
            this.isShowSelectDaoModelGroupModelDialog = false;

            daofunReturnType = this.funModel.getReturnType();
            daofunReturnType = daofunReturnType.trim();

            if (isCollectionTypeDaoFunReturn(daofunReturnType)) {
                this.isShowSelectDaoModelGroupModelDialog = true;

                this.toolBarManger.setItemEnable(2, true);
            } else if (daofunReturnType.indexOf("[]") > -1) {

                // An array return type selects its element type as the function's model, so
                // pkg.User[] becomes pkg.User; the last two characters are removed, so the
                // brackets are expected at the end.
                daofunReturnType =
                        daofunReturnType.substring(0, daofunReturnType.length()
                                - "[]".length());

                this.funModel.setSelectModel(daofunReturnType);
            }

            // A model name saved on any output row wins over the return type and turns toolbar
            // item 2 off.
            EditTableOutputModel savedReturnType = getEditTableOutputModel();

            String mappingModelName = "";

            if (savedReturnType != null) {
                Iterator i = savedReturnType.getChildIterator();
                EditTableRowOutputModel rowModel;
                while (i.hasNext()) {
                    rowModel = (EditTableRowOutputModel) i.next();
                    if (rowModel.getModelName() != null && !rowModel.getModelName().equals("")) {
                        mappingModelName = rowModel.getModelName();
                        // 保存レコードあり
                        break;
                    }
                }
            }

            // With no saved model, a plain collection uses the group chosen in the model dialog
            // once that dialog has been answered; a chosen group with an empty class name is
            // passed over.
            if (mappingModelName.equals("")) {
                // 戻り値が通常コレクションだけ
                if (this.isShowSelectDaoModelGroupModelDialog && this.openDialoged) {

                    String selectDaoModelGroupModel =
                            getDaoModelGroupModel().getModelClassName().trim();
                    if (!selectDaoModelGroupModel.equals("")) {
                        String packageName = getDaoModelGroupModel().getGroupPackage();
                        this.funModel.setSelectModel(packageName + "." + selectDaoModelGroupModel);

                        daofunReturnType = packageName + "." + selectDaoModelGroupModel;
                    }

                }
            } else {
                daofunReturnType = mappingModelName;
                this.toolBarManger.setItemEnable(2, false);
            }

            TreeModel[] daoModelGroupModelList =
                    this.allData.getDaoModelConfigModel().getChildren(DaoModelGroupModel.class);

            if (daoModelGroupModelList != null && daoModelGroupModelList.length > 0) {

                for (int j = 0; j < daoModelGroupModelList.length; j++) {

                    DaoModelGroupModel daoModelGroupModel =
                            (DaoModelGroupModel) daoModelGroupModelList[j];

                    String packageName = daoModelGroupModel.getGroupPackage().trim();

                    String modelName = daoModelGroupModel.getModelClassName().trim();

                    if (!modelName.equals("")) {
                        modelName = packageName + "." + modelName;
                    }

                    // The first group whose package.class equals the resolved type becomes the
                    // model box on the right.
                    if (modelName.equals(daofunReturnType)) {

                        TableModelOutput mappingModel = new TableModelOutput();

                        if (count == 1) {
                            modelHeight = 5;
                        } else {
                            modelHeight = 70;
                        }
                        Point modelPoint = new Point(center + opposite, count * modelHeight);

                        count++;

                        mappingModel.setLocation(modelPoint);
                        mappingModel.setModel(true);
                        mappingModel.setTableName(modelName);
                        mappingModel.setHeight(130);
                        mappingModel.setWidth(130);

                        TreeModel[] mappingColumnModelList =
                                daoModelGroupModel.getChildren(MappingColumnModel.class);

                        int outputModelHeight = 0;

                        for (int k = 0; k < mappingColumnModelList.length; k++) {

                            String proName =
                                    ((MappingColumnModel) mappingColumnModelList[k])
                                            .getModelProperty();
                            String proType =
                                    ((MappingColumnModel) mappingColumnModelList[k]).getType();

                            col = new ColumnModelOutput();

                            col.setColumnName(proName);
                            col.setColumnType(proType);
                            mappingModel.addChild(col);

                            this.modelColumnMapOutput.put(modelName + "-" + proName, col);
                            outputModelHeight += 30;
                        }

                        // Model height is 30 per property with a floor of 170: four properties
                        // give 170, seven give 210.
                        if (outputModelHeight <= 170) {
                            outputModelHeight = 170;
                        }
                        mappingModel.setHeight(outputModelHeight);

                        schemaModel.addChild(mappingModel);
                        break;

                    }

                }

                // Auto-connection runs here only after a model was picked in the dialog for a
                // collection return type; it needs the column maps filled above.
                if (this.isShowSelectDaoModelGroupModelDialog && this.openDialoged) {
                    addAutoConnectionOutput();
                }
            }

        }
        return schemaModel;
    }

    /**
     * Restores the saved input connections: for each saved row it looks up a table column and a
     * parameter column, connects them when both exist, and removes the row from the input model.
     * Unconnected columns are then matched by name, and the dirty flag is reset if the editor was
     * clean before.
     */
    private void addInputConnection() {
        boolean isAllEditorDirty = this.editor.isDirty();
        ConnectionModelInput result;

        EditTableInputModel editTableInputModel = getEditTableInputModel();

        Iterator iterator = editTableInputModel.getChildIterator();
        EditTableRowInputModel inputRow;
        ColumnModelInput source, target;

        while (iterator.hasNext()) {

            inputRow = (EditTableRowInputModel) iterator.next();
            String rowTableName = inputRow.getTableName();
            String rowColumnName = inputRow.getColumnName();
            String count = inputRow.getIndex();

            source =
                    (ColumnModelInput) this.tableColumnMapInput.get(rowTableName + "-"
                            + rowColumnName + this.tab + "[" + count + "]");

            // Rows without a model name are looked up under the null prefix used for simple-type
            // parameters.
            String rowModeName =
                    (inputRow.getModelName() == null) ? "null" : inputRow.getModelName();

            String rowProperty = inputRow.getPropertyName();

            target = (ColumnModelInput) this.modelColumnMapInput.get(rowModeName + "-" + rowProperty);

            if (source != null && target != null) {
                result = new ConnectionModelInput(source, target);
            }

            inputRow.remove();

        }
        addAutoConnectionInput();
        // この処理で立った dirty フラグを元に戻す
        if (!isAllEditorDirty) {
            this.editor.setDirty(isAllEditorDirty);
        }
    }

    /**
     * Restores the saved output connections in the same way as addInputConnection, then matches
     * the remaining columns by name and resets the dirty flag if the editor was clean before.
     */
    private void addOutputConnection() {
        boolean isAllEditorDirty = this.editor.isDirty();

        ConnectionModelOutput result;

        EditTableOutputModel editTableOutputModel = getEditTableOutputModel();

        Iterator iterator = editTableOutputModel.getChildIterator();
        EditTableRowOutputModel outputRow;
        ColumnModelOutput source, target;

        while (iterator.hasNext()) {

            outputRow = (EditTableRowOutputModel) iterator.next();
            String rowTableName = outputRow.getTableName();
            String rowColumnName = outputRow.getColumnName();

            // Source keys are table-column, as registered by getSchemaforOutputPage.
            source =
                    (ColumnModelOutput) this.tableColumnMapOutput.get(rowTableName + "-"
                            + rowColumnName);

            String rowModeName =
                    (outputRow.getModelName() == null) ? "null" : outputRow.getModelName();

            String rowProperty = outputRow.getPropertyName();

            target = (ColumnModelOutput) this.modelColumnMapOutput.get(rowModeName + "-" + rowProperty);

            if (source != null && target != null) {

                result = new ConnectionModelOutput(source, target);
            }

            outputRow.remove();

        }
        addAutoConnectionOutput();
        // この処理で立った dirty フラグを元に戻す
        if (!isAllEditorDirty) {
            this.editor.setDirty(isAllEditorDirty);
        }
    }

    /**
     * Picks table columns with no connections, keyed by a comparison name: any bracket suffix is
     * dropped, and a name with an underscore is lower-cased and turned into camel case, USER_ID
     * becoming userId. Each further occurrence of a name toggles it out of or back into the map,
     * so a name shared by exactly two such columns is left out.
     */
    private HashMap getDistinctTableColumnMapInput(HashMap tableColumnMap) {

        HashMap distinctMap = new HashMap();

        String autoColumnName = null;
        ColumnModelInput autoSource = null;

        for (Iterator tableIt = tableColumnMap.entrySet().iterator(); tableIt.hasNext();) {
            Map.Entry aValue = (Map.Entry) tableIt.next();
            autoSource = (ColumnModelInput) aValue.getValue();

            if (autoSource != null) {
                int aIncomes = autoSource.getIncomes().size();
                int aOuts = autoSource.getOuts().size();

                // 接続 0本
                if ((aIncomes == 0) && (aOuts == 0)) {

                    autoColumnName = autoSource.getColumnName();

                    int aIndex = autoColumnName.indexOf("[");
                    if (aIndex > 0) {
                        autoColumnName = autoColumnName.substring(0, aIndex).trim();
                    }

                    String aTemp = "";
                    String result = autoColumnName.toLowerCase();

                    // アンダースコア区切りをキャメルケースに変換する
                    int index = result.indexOf("_");
                    // Trace for user_id: index 4, aTemp user, the letter after the underscore
                    // upper-cased and the rest appended, giving userId; the loop repeats for each
                    // further underscore. A leading underscore has index 0 and stops the loop.
                    while (index > 0) {
                        aTemp = result.substring(0, index);
                        result = result + " ";
                        result =
                                aTemp
                                        + result.substring(index + 1, index + 2).toUpperCase()
                                        + result.substring(index + 2).trim();
                        index = result.indexOf("_");
                    }

                    if (autoColumnName.indexOf("_") > 0) {
                        autoColumnName = result;

                    }

                    if (autoColumnName != null && !autoColumnName.equalsIgnoreCase("")) {

                        if (distinctMap.get(autoColumnName) == null) {
                            distinctMap.put(autoColumnName, autoSource);
                        } else {
                            distinctMap.remove(autoColumnName);
                        }
                    }

                } else {
                    continue;
                }
            }

        }
        return distinctMap;
    }

    /**
     * Connects each remaining table column to every unconnected parameter column whose lower-cased
     * name equals the column's comparison name in lower case, so USER_ID matches userId or USERID.
     */
    private void addAutoConnectionInput() {

        String autoColumnName = null;
        String autoPropertyName = null;
        ColumnModelInput autoSource = null;
        ColumnModelInput autoTarget = null;

        for (Iterator tableIt = getDistinctTableColumnMapInput(this.tableColumnMapInput).entrySet()
                .iterator(); tableIt.hasNext();) {
            Map.Entry aValue = (Map.Entry) tableIt.next();
            autoSource = (ColumnModelInput) aValue.getValue();

            if (autoSource != null) {
                int aIncomes = autoSource.getIncomes().size();
                int aOuts = autoSource.getOuts().size();

                // 接続 0本
                if ((aIncomes == 0) && (aOuts == 0)) {

                    autoColumnName = autoSource.getColumnName();

                    int aIndex = autoColumnName.indexOf("[");
                    if (aIndex > 0) {
                        autoColumnName = autoColumnName.substring(0, aIndex).trim();
                    }

                    String aTemp = "";
                    String result = autoColumnName.toLowerCase();

                    // アンダースコア区切りをキャメルケースに変換する
                    int index = result.indexOf("_");
                    while (index > 0) {
                        aTemp = result.substring(0, index);
                        result = result + " ";
                        result =
                                aTemp
                                        + result.substring(index + 1, index + 2).toUpperCase()
                                        + result.substring(index + 2).trim();
                        index = result.indexOf("_");
                    }

                    if (autoColumnName.indexOf("_") > 0) {
                        autoColumnName = result;

                    }

                    for (Iterator modelIt = this.modelColumnMapInput.entrySet().iterator(); modelIt
                            .hasNext();) {
                        Map.Entry bValue = (Map.Entry) modelIt.next();
                        autoTarget = (ColumnModelInput) bValue.getValue();

                        if (autoTarget != null) {
                            int bIncomes = autoTarget.getIncomes().size();
                            int bOuts = autoTarget.getOuts().size();

                            // 0本
                            if ((bIncomes == 0) && (bOuts == 0)) {

                                autoPropertyName = autoTarget.getColumnName();
                                autoPropertyName = autoPropertyName.toLowerCase();

                                if (!autoPropertyName.equalsIgnoreCase("")) {

                                    if (autoPropertyName.equals(autoColumnName.toLowerCase())) {
                                        new ConnectionModelInput(autoSource, autoTarget);
                                    }

                                }

                            }
                        }
                    }

                }
            }

        }

    }

    /**
     * Same name matching for page 2 over all output columns, without the distinct filter or
     * bracket stripping; the underscore conversion runs inside the inner loop, and USER_ID matches
     * a property named userId.
     */
    private void addAutoConnectionOutput() {

        String autoColumnName = null;
        String autoPropertyName = null;
        ColumnModelOutput autoSource = null;
        ColumnModelOutput autoTarget = null;

        for (Iterator tableIt = this.tableColumnMapOutput.entrySet().iterator(); tableIt.hasNext();) {
            Map.Entry aValue = (Map.Entry) tableIt.next();
            autoSource = (ColumnModelOutput) aValue.getValue();
            if (autoSource != null) {
                int aIncomes = autoSource.getIncomes().size();
                int aOuts = autoSource.getOuts().size();
                // 0本
                if ((aIncomes == 0) && (aOuts == 0)) {

                    autoColumnName = autoSource.getColumnName();

                    for (Iterator modelIt = this.modelColumnMapOutput.entrySet().iterator(); modelIt
                            .hasNext();) {
                        Map.Entry bValue = (Map.Entry) modelIt.next();
                        autoTarget = (ColumnModelOutput) bValue.getValue();
                        if (autoTarget != null) {
                            int bIncomes = autoTarget.getIncomes().size();
                            int bOuts = autoTarget.getOuts().size();

                            // 0本
                            if ((bIncomes == 0) && (bOuts == 0)) {

                                autoPropertyName = autoTarget.getColumnName();
                                autoPropertyName = autoPropertyName.toLowerCase();

                                String aTemp = "";
                                String result = autoColumnName.toLowerCase();

                                int index = result.indexOf("_");
                                while (index > 0) {
                                    aTemp = result.substring(0, index);
                                    result = result + " ";
                                    result =
                                            aTemp
                                                    + result.substring(index + 1, index + 2)
                                                            .toUpperCase()
                                                    + result.substring(index + 2).trim();
                                    index = result.indexOf("_");
                                }

                                if (autoColumnName.indexOf("_") > 0) {
                                    autoColumnName = result;
                                }

                                if (!autoPropertyName.equalsIgnoreCase("")) {

                                    if (autoPropertyName.equals(autoColumnName.toLowerCase())) {

                                        new ConnectionModelOutput(autoSource, autoTarget);

                                    }

                                }

                            }
                        }
                    }

                }
            }

        }

    }

    /**
     * Stores the chosen group and rebuilds page 2. openDialoged is set first, so
     * getSchemaforOutputPage uses the group and auto-connects.
     */
    public void setSelectModelFromOutputModelDialog(DaoModelGroupModel daoModelGroupModel) {

        this.daoModelGroupModel = daoModelGroupModel;

        this.openDialoged = true;
        this.outputSchema = getSchemaforOutputPage();
        this.outputGraphicalViewer.setContents(this.outputSchema);

        this.toolBarManger.setItemEnable(2, false);
    }

    public DaoModelGroupModel getDaoModelGroupModel() {
        return this.daoModelGroupModel;
    }

    // コネクトエディタAction
    private void initSqlBuilderConnActionRegistry(ActionRegistry actionRegistry) {
        // relation inner join Action

        this.relationInnerJoinAction =
                new SelectConnectionRelationAction(this,
                        "INNER JOIN");
        // Each action's id equals the text it was built with, and every action here acts on the
        // builder viewer's selection.
        this.relationInnerJoinAction.setId("INNER JOIN");
        actionRegistry.registerAction(this.relationInnerJoinAction);
        this.relationInnerJoinAction.setSelectionProvider(this.graphicalViewer);

        // relation left outer join Action

        this.relationLeftJoinAction =
                new SelectConnectionRelationAction(this,
                        "LEFT OUTER JOIN");
        this.relationLeftJoinAction.setId("LEFT OUTER JOIN");
        actionRegistry.registerAction(this.relationLeftJoinAction);
        this.relationLeftJoinAction.setSelectionProvider(this.graphicalViewer);

        // relation Right Node join Action
        this.relationRightJoinAction =
                new SelectConnectionRelationAction(this,
                        "RIGHT OUTER JOIN");
        this.relationRightJoinAction.setId("RIGHT OUTER JOIN");
        actionRegistry.registerAction(this.relationRightJoinAction);
        this.relationRightJoinAction.setSelectionProvider(this.graphicalViewer);

        // Connection BIG Action
        this.bigAction =
                new SelectConnectionConditionAction(this, " > ");
        this.bigAction.setId(" > ");
        actionRegistry.registerAction(this.bigAction);
        this.bigAction.setSelectionProvider(this.graphicalViewer);

        // Connection part small Action
        this.smallAction =
                new SelectConnectionConditionAction(this, " < ");
        this.smallAction.setId(" < ");
        actionRegistry.registerAction(this.smallAction);
        this.smallAction.setSelectionProvider(this.graphicalViewer);

        // connection part equal action
        this.equalAction =
                new SelectConnectionConditionAction(this, " = ");
        this.equalAction.setId(" = ");
        actionRegistry.registerAction(this.equalAction);
        this.equalAction.setSelectionProvider(this.graphicalViewer);

        // Connection part BigAndEqual action
        this.bigAndEqualAction =
                new SelectConnectionConditionAction(this,
                        " >= ");
        this.bigAndEqualAction.setId(" >= ");
        actionRegistry.registerAction(this.bigAndEqualAction);
        this.bigAndEqualAction.setSelectionProvider(this.graphicalViewer);

        // Connection part smallAndEqual action
        this.smallAndEqualAction =
                new SelectConnectionConditionAction(this,
                        " <= ");
        this.smallAndEqualAction.setId(" <= ");
        actionRegistry.registerAction(this.smallAndEqualAction);
        this.smallAndEqualAction.setSelectionProvider(this.graphicalViewer);

        // Connection part not equal Action
        this.notEqualAction =
                new SelectConnectionConditionAction(this,
                        " <> ");
        this.notEqualAction.setId(" <> ");
        actionRegistry.registerAction(this.notEqualAction);
        this.notEqualAction.setSelectionProvider(this.graphicalViewer);

        // column part select all action
        this.columnAllSelectAction =
                new ColumnAllSelectAction(this, SqlBuilderActionConstant.ALL_SELECT_COLUMN);
        this.columnAllSelectAction.setId(SqlBuilderActionConstant.ALL_SELECT_COLUMN);
        actionRegistry.registerAction(this.columnAllSelectAction);
        this.columnAllSelectAction.setSelectionProvider(this.graphicalViewer);

        // column part unselect all action
        this.columnAllUnSelectAction =
                new ColumnAllUnSelectAction(this, SqlBuilderActionConstant.ALL_UNSELECT_COLUMN);
        this.columnAllUnSelectAction.setId(SqlBuilderActionConstant.ALL_UNSELECT_COLUMN);
        actionRegistry.registerAction(this.columnAllUnSelectAction);
        this.columnAllUnSelectAction.setSelectionProvider(this.graphicalViewer);

    }

    /**
     * Control get the menu control .
     * 
     * @param viewer GraphicalViewer
     * @param actionRegistry アクションレジストリ
     * @return SqlBuilderEditorContextMenuProvider
     */
    protected ContextMenuProvider getSqlBuilderContextMenuProvider(GraphicalViewer viewer,
            ActionRegistry actionRegistry) {

        // Created once; later calls return the first provider, whatever viewer or registry they
        // pass.
        if (this.sqlBuilderContextMenuProvider == null) {
            this.sqlBuilderContextMenuProvider =
                    new SqlBuilderEditorContextMenuProvider(viewer, actionRegistry);
        }
        return this.sqlBuilderContextMenuProvider;

    }

    protected ContextMenuProvider getSqlBuilderContextMenuProviderForMappingInput(
            GraphicalViewer viewer, ActionRegistry actionRegistry) {

        // Same one-time creation for the input mapping viewer.
        if (this.sqlBuilderContextMenuProviderForMappingInput == null) {
            this.sqlBuilderContextMenuProviderForMappingInput =
                    new SqlBuilderEditorContextMenuProvider(viewer, actionRegistry);

        }
        return this.sqlBuilderContextMenuProviderForMappingInput;

    }

    protected ContextMenuProvider getSqlBuilderContextMenuProviderForMappingOutput(
            GraphicalViewer viewer, ActionRegistry actionRegistry) {

        if (this.sqlBuilderContextMenuProviderForMappingOutput == null) {
            this.sqlBuilderContextMenuProviderForMappingOutput =
                    new SqlBuilderEditorContextMenuProvider(viewer, actionRegistry);

        }
        return this.sqlBuilderContextMenuProviderForMappingOutput;

    }

    /**
     * For simple return types there is no page 2, so page 1 disables Next; otherwise Back is off
     * on page 0 and Next off on page 2. isPrimaryType comes from the last page 1 build.
     */
    private void buttonCheck() {

        if (this.isPrimaryType) {
            if (this.pageIndex == 0) {

                this.backButton.setEnabled(false);
                this.nextButton.setEnabled(true);
            } else if (this.pageIndex == 1) {
                this.backButton.setEnabled(true);
                this.nextButton.setEnabled(false);

            }
        } else {
            if (this.pageIndex == 0) {
                this.backButton.setEnabled(false);
                this.nextButton.setEnabled(true);
            } else if (this.pageIndex == 1) {
                this.backButton.setEnabled(true);
                this.nextButton.setEnabled(true);
            } else if (this.pageIndex == 2) {

                this.backButton.setEnabled(true);
                this.nextButton.setEnabled(false);
            }
        }

    }

    /** SqlBuilder のタイトルを更新します */
    private void sqlBuilderTitleMsg() {

        // The title is a page label, plus the pattern name in brackets on page 0, plus the
        // function signature without package prefixes. A return type java.util.List with
        // parameters java.lang.String name, int id gives List find(String name, int id).
        String subtitle = "";

        switch (this.currentDesignPattern) {
            case 0 :
                subtitle +=
                        FrameworkPlugin.getResourceString("SqlEditor.page.title.select.model");
                break;
            case 1 :
                subtitle +=
                        FrameworkPlugin.getResourceString("SqlEditor.page.title.update.model");
                break;
            case 2 :
                subtitle +=
                        FrameworkPlugin.getResourceString("SqlEditor.page.title.insert.model");
                break;
            case 3 :
                subtitle +=
                        FrameworkPlugin.getResourceString("SqlEditor.page.title.delete.model");
                break;
        }

        // Also refreshes funModel from the editor's selection, so calling this changes the
        // function used by later steps.
        this.funModel = this.editor.daoEditor.getSelectedDaoFunctionModel();
        String functionName = null;
        String returnType = null;

        if (this.funModel != null) {
            functionName = this.funModel.getFunctionName();
            returnType = this.funModel.getReturnType();

            if (returnType.lastIndexOf(".") > 0) {

                returnType = returnType.substring(returnType.lastIndexOf(".") + 1);
            }

            String functionParams = "";

            TreeModel[] paramList =
                    this.funModel.getChildren(DaoFunctionParameterModel.class);

            if (paramList != null) {
                String paramType = "";

                for (int j = 0; j < paramList.length; j++) {
                    if (j > 0) {
                        functionParams += ", ";
                    }

                    DaoFunctionParameterModel paramObject =
                            (DaoFunctionParameterModel) paramList[j];
                    paramType = paramObject.getParamType();

                    if (paramType.lastIndexOf(".") > 0) {

                        paramType = paramType.substring(paramType.lastIndexOf(".") + 1);
                    }

                    functionParams += paramType + " " + paramObject.getParamName();
                }

            }

            String currentFunction =
                    " " + returnType + " " + functionName + "(" + functionParams + ")";

            if (this.pageIndex == 0) { // 1ページ
                this.sqlEditorTitleBar.setTitleLabel(
                        FrameworkPlugin.getResourceString("SQLBuilder.Page.Title.PageOne")
                                + "[" + subtitle + "]" + currentFunction);

            } else if (this.pageIndex == 1) { // 2ページ
                this.sqlEditorTitleBar.setTitleLabel(
                        FrameworkPlugin.getResourceString("SQLBuilder.Page.Title.PageTwo")
                                + currentFunction);

            } else if (this.pageIndex == 2) { // 3ページ
                this.sqlEditorTitleBar.setTitleLabel(
                        FrameworkPlugin.getResourceString("SQLBuilder.Page.Title.PageThree")
                                + currentFunction);

            }
            if (!this.sqlEditorTitleBar.isDisposed()) {
                this.sqlEditorTitleBar.redraw();

            }
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Detaches the four components and this editor from the given model, and the components from
     * the toolbar manager, as changeDesignPattern does before rebuilding.
     */
    private void removeAllListener(EditTableModel model) {

        model.removePropertyChangeListener(this.tableComponent);
        this.toolBarManger.removePropertyChangeListener(this.tableComponent);

        model.removePropertyChangeListener(this.insertTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.insertTableComponent);

        model.removePropertyChangeListener(this.insertTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.insertTableComponent);

        model.removePropertyChangeListener(this.updateTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.updateTableComponent);

        model.removePropertyChangeListener(this.deleteTableComponent);
        this.toolBarManger.removePropertyChangeListener(this.deleteTableComponent);

        model.removePropertyChangeListener(this);

    }

    /**
     * Gives the model an empty diagram: the diagram becomes a Document if it was not one, a root
     * element named after the package prefix and Database class, with its namespace attribute, is
     * appended, and that element is returned for loading. The Document must not already have a
     * root element, since a DOM document accepts only one.
     */
    private Node createEmptyGefNode(EditTableModel tableModel) {
        Node gefNode = tableModel.getGefDiagram();

        StringBuilder builder = new StringBuilder();

        DbdesignerPackageImpl modelInstance = (DbdesignerPackageImpl) this.modelInstance;

        String elementName =
                builder.append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                        .append(":").append(
                                ((DbdesignerPackageImpl) this.modelInstance).getDatabase().getName())
                        .toString();

        DbdesignerPackageImpl modelInstance1 = (DbdesignerPackageImpl) this.modelInstance;
        String xmlns =
                new StringBuilder()
                        .append("xmlns:")
                        .append("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner")
                        .toString();

        DbdesignerPackageImpl modelInstance2 = (DbdesignerPackageImpl) this.modelInstance;
        String xmlnsValue = "http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore";

        if (!(gefNode instanceof Document)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder2;
            try {
                builder2 = factory.newDocumentBuilder();
                Document doc = builder2.newDocument();
                tableModel.setGefDiagram(doc);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }

            gefNode = tableModel.getGefDiagram();
        }

        Element node = ((Document) gefNode).createElement(elementName);
        Attr attNode = ((Document) gefNode).createAttribute(xmlns);
        attNode.setValue(xmlnsValue);

        node.setAttributeNode(attNode);

        gefNode.appendChild(node);

        return node;
    }

    /**
     * Copies the copy into the stored model when matchModel reports a change, unless doSave has
     * just done so; the rows go over as the copy's own objects, not new ones. The just-saved flag
     * is cleared in every case.
     */
    public void addCurrentModel2App() {

        if (this.editTableModel != null && matchModel() && !this.isAlreadySave) {
            this.editTableModel.removeChildren();
            this.editTableModel.addChildren(this.clonModel.getChildren());
            this.editTableModel.setQueryType(this.clonModel.getQueryType());
            this.editTableModel.setPrimaryTable(this.clonModel.getPrimaryTable());
            this.editTableModel.setSQLEditState(this.clonModel.getSQLEditState());
            this.editTableModel.setAllSQLforEditState(this.clonModel.getAllSQLforEditState());

            // 保存合法ファイル
            if (this.resource != null && this.resource.getContents().size() > 0) {
                Document doc = ((XMLResourceImpl) this.resource).save(null, Collections.EMPTY_MAP, null);
                this.editTableModel.setGefDiagram(doc.getDocumentElement());

            }
        }

        if (this.isAlreadySave) {
            this.isAlreadySave = false;
        }
    }

    /**
     * Returns true when the copy differs in row count, query type or primary table from the stored
     * model, or in generated SQL or row count from the state at the last refresh. The stored query
     * type, primary table and initSql must be non-null, so refresh must have run.
     */
    private boolean matchModel() {
        boolean isMatch = false;

        if (this.editTableModel.getEditTableRowModelList().size() != this.clonModel
                .getEditTableRowModelList().size()) {
            isMatch = true;
        }

        if (!this.editTableModel.getQueryType().equals(this.clonModel.getQueryType())) {
            isMatch = true;
        }

        if (!this.editTableModel.getPrimaryTable().equals(this.clonModel.getPrimaryTable())) {
            isMatch = true;
        }

        if (!this.initSql.equals(this.clonModel.getSQL())
                || this.initEditTableRowModelNum != this.clonModel.getEditTableRowModelList()
                        .size()) {
            isMatch = true;
        }

        return isMatch;
    }

    /**
     * Makes new row objects from the copy's rows, copying each field; the or-condition lists are
     * passed on as the same list objects, not copied.
     */
    private TreeModel[] clonEditTableRowModel(TreeModel editTableModel) {
        List rowModelList = clonModel.getEditTableRowModelList();
        List newRowModelList = new ArrayList();

        for (Iterator i = rowModelList.iterator(); i.hasNext();) {
            EditTableRowModel model = (EditTableRowModel) i.next();
            EditTableRowModel newModel = new EditTableRowModel();
            newModel.setAliasName(model.getAliasName());
            newModel.setBelongTable(model.getBelongTable());
            newModel.setColumnName(model.getColumnName());
            newModel.setFunctionName(model.getFunctionName());
            newModel.setGroupBy(model.getGroupBy());
            newModel.setId(model.getId());
            newModel.setImage(model.getImage());
            newModel.setOrCondition(model.getOrCondition());
            newModel.setOrder(model.getOrder());
            newModel.setOutput(model.isOutput());
            newModel.setSortType(model.getSortType());
            newModel.setValue(model.getValue());
            newModel.setWhereCondition(model.getWhereCondition());
            newRowModelList.add(newModel);
        }

        return (TreeModel[]) newRowModelList.toArray(new TreeModel[newRowModelList.size()]);
    }

}
