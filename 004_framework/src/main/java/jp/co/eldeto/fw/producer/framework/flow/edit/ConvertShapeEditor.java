/*
 * Embeds a GEF convert diagram editor in an SWT composite. createShapeViewer builds a palette
 * viewer and a scrolling graphical viewer side by side, and both share one edit domain. The
 * graphical viewer shows the model passed to the constructor through the current edit part
 * factory. The palette combines a fixed control group with the containers added through
 * addPalette. Factory, edit domain and palettes are read only when the viewers are built, so they
 * must be set before createShapeViewer; later changes reach only new viewers or a newly built
 * palette root.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.shapes.TextTransferDropTargetListener;
import jp.co.eldeto.fw.producer.core.shapes.edit.ConnectionFactory;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Convert_Handler_Diagramの編集機能を提供します。
 * 
 *
 */
public class ConvertShapeEditor implements ISelectionChangedListener, CommandStackListener {
    
	/** 変換のイメージモデルです */
    private ShapeModel model;
    
    /** エディタの実行ドメインです */
    private EditDomain editDomain = new ConvertEditDomain();
    
    /** 描画のrootです */
    private ScalableFreeformRootEditPart rootEditPart;
    
    /** パレットの構成要素です */
    private ArrayList palettes = new ArrayList();

    /** モデルとEditPartのファクトリです */
    private EditPartFactory factory = new ConvertPartFactory();
    
    /** エディタコントロールです */
    private Control control;
    
    /** パレットです */
    private PaletteViewer paletteViewer;

    /** 描画用GraphicalViewerです */
    private GraphicalViewer graphicalViewer;
    
    /**
     * コンストラクタ<br>
     * 変換のイメージモデルを指定して、生成します。
     * 
     * @param model 変換のイメージモデル
     */
    public ConvertShapeEditor(ShapeModel model) { 
        // The model is only stored here and becomes the viewer contents in createGraphicalViewer.
        this.model = model;
    }
    
    /**
     * ShapeViewerを初期化します。
     * 
     * @param parent 親のコンポジット
     * @return ShapeViewerのコントロール
     */
    public Control createShapeViewer(Composite parent) {
        GridComposite composite = new GridComposite(parent, 2, 0, 0);
        // The composite is kept as control, so getControl returns null until this method has run.
        control = composite;
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The palette is built first, so the edit domain already holds its palette root and
        // default selection tool when the graphical viewer is attached.
        createPaletteViewer(composite);
        createGraphicalViewer(composite);
        return control;
    }

    /**
     * パレットを初期化します。
     * 
     * @param parent 親のコンポジット
     */
    private void createPaletteViewer(Composite parent) {
        paletteViewer = new PaletteViewer();
        paletteViewer.createControl(parent);
        paletteViewer.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));
        getEditDomain().setPaletteViewer(paletteViewer);
        // getPaletteRoot builds a fresh root from the current palettes list, so containers added
        // after this call do not appear in this palette.
        getEditDomain().setPaletteRoot(getPaletteRoot());
    }
    
    /**
     * 描画用GraphicalViewerを初期化します。
     * 
     * @param parent 親のコンポジット
     */
    protected void createGraphicalViewer(Composite parent) {
        graphicalViewer = new ScrollingGraphicalViewer();
        graphicalViewer.createControl(parent);
        graphicalViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Registering the viewer with the domain routes its input to the domain's tools, including
        // ConvertEditDomain's Delete handling.
        getEditDomain().addViewer(graphicalViewer);
        // The diagram takes the parent's background colour so it blends with the surrounding
        // composite.
        graphicalViewer.getControl().setBackground(parent.getBackground());
        rootEditPart = new ScalableFreeformRootEditPart();
        graphicalViewer.setRootEditPart(rootEditPart);
        // The factory must be set before setContents, because setContents asks it for the part of
        // the contents. With the default ConvertPartFactory, a model that is not a ConvertModel,
        // ConvertItemModel or ShapeDiagramModel gets no part.
        graphicalViewer.setEditPartFactory(factory);
        // The editor registers itself for selection changes, but its selectionChanged body is
        // empty.
        graphicalViewer.addSelectionChangedListener(this);
        graphicalViewer.setContents(model);
        // Text dropped onto the diagram is handed to a TextTransferDropTargetListener bound to
        // this viewer.
        graphicalViewer.addDropTargetListener(new TextTransferDropTargetListener(graphicalViewer, TextTransfer.getInstance()));
    }
    
    /**
     * パレットを返します。
     * 
     * @param root パレットのrootになるPaletteRoot
     * @return パレットグループ
     */
    protected PaletteContainer createControlGroup(PaletteRoot root) {
        // The group is created with an empty label and collects its entries in a list, then adds
        // them in one call.
        PaletteGroup controlGroup = new PaletteGroup("");
        List entries = new ArrayList();
        // The selection tool is both the first entry and the root's default entry, so it is the
        // tool the domain loads at start.
        ToolEntry tool = new SelectionToolEntry("", CoreConst.SELECTION_LABEL);
        entries.add(tool);
        root.setDefaultEntry(tool);
        PaletteSeparator sep = new PaletteSeparator("sep1");
        sep.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
        entries.add(sep);
        // The generic core ConnectionFactory, rather than a subclass such as
        // AppErrorConnectionFactory, supplies the model for wires drawn with this tool.
        entries.add(new ConnectionCreationToolEntry(
        "", CoreConst.CONNECTION_DESCRIPTION, new ConnectionFactory(),
        CorePlugin.getResourceImage("shapes/connection16.gif"),
        CorePlugin.getResourceImage("shapes/connection32.gif")));
        controlGroup.addAll(entries);
        return controlGroup;
    }

    /**
     * このエディタのパレット一覧を返します。<br>
     * 
     * @return パレットのrootになるPaletteRoot
     */
    public PaletteRoot getPaletteRoot() {
        // Each call builds a new root: the control group first, then every container in palettes
        // in insertion order.
        PaletteRoot ShapePalette = new PaletteRoot();
        List categories = new ArrayList();
        categories.add(createControlGroup(ShapePalette));
        categories.addAll(palettes);
        ShapePalette.addAll(categories);
        return ShapePalette;
    }

    /**
     * エディタのパレットを追加します。
     * 
     * @param conteiner 追加するパレットグループ
     */
    public void addPalette(PaletteContainer conteiner) {
        // The list accepts the same container more than once and keeps insertion order.
        palettes.add(conteiner);
    }

    /**
     * エディタのパレットを削除します。
     * 
     * @param conteiner 削除するパレットグループ
     */
    public void removePalette(PaletteContainer conteiner) {
        // ArrayList.remove drops only the first equal entry, and a container that was never added
        // is ignored.
        palettes.remove(conteiner);
    }

    /**
     * 描画エディタのEditPartFactoryを設定します。
     * 
     * @param factory エディタに設定するEditPartFactory
     */
    public void setEditPartFactory(EditPartFactory factory) {
        // createGraphicalViewer reads this field once, so a new factory affects only viewers built
        // afterwards.
        this.factory = factory;
    }

    /**
     * 描画エディタのEditPartFactoryを返します。
     * 
     * @return 描画エディタのEditPartFactory
     */
    public EditPartFactory getEditPartFactory() {
        return factory;
    }

    /**
     * このエディタのEditDomainを返します。
     * 
     * @return エディタのEditDomain
     */
    public EditDomain getEditDomain() {
        return editDomain;
    }

    /**
     * このエディタにEditDomainを設定します。
     * 
     * @param editDomain このエディタに設定するEditDomain
     */
    public void setEditDomain(EditDomain editDomain) {
        // Viewers are registered with whichever domain is current when createShapeViewer runs, so
        // a domain set later is not attached to them.
        this.editDomain = editDomain;
    }

    /**
     * 描画エディタのEditPartFactoryを返します。
     * 
     * @return 描画エディタのEditPartFactory
     */
    public EditPartFactory getFactory() {
        // This returns the same field as getEditPartFactory.
        return factory;
    }

    /**
     * このエディタにEditPartFactoryを設定します。
     * 
     * @param factory このエディタに設定するEditPartFactory
     */
    public void setFactory(EditPartFactory factory) {
        // This writes the same field as setEditPartFactory.
        this.factory = factory;
    }

    /**
     * このエディタのGraphicalViewerを返します。
     * 
     * @return エディタのGraphicalViewer
     */
    public GraphicalViewer getGraphicalViewer() {
        // The viewer is null until createShapeViewer has run.
        return graphicalViewer;
    }

    /**
     * このエディタのPaletteViewerを返します。
     * 
     * @return エディタのPaletteViewer
     */
    public PaletteViewer getPaletteViewer() {
        // The palette viewer is null until createShapeViewer has run.
        return paletteViewer;
    }

    /**
     * このエディタのControlを返します。
     * 
     * @return エディタのControl
     */
    public Control getControl() {
        return control;
    }

    /**
     * このエディタのRootEditPartを返します。
     * 
     * @return エディタのRootEditPart
     */
    public ScalableFreeformRootEditPart getRootEditPart() {
        // The root part is created with the graphical viewer and is null before that.
        return rootEditPart;
    }

    public void selectionChanged(SelectionChangedEvent event) {
    }

    /**
     * The empty body means command stack changes cause no action in this editor.
     */
    public void commandStackChanged(EventObject event) {
    }

    /**
     * このエディタのコマンドスタックを返します。
     * 
     * @return コマンドスタック
     */
    public CommandStack getCommandStack() {
        // The stack is looked up through getEditDomain at each call, so it follows a domain
        // replaced by setEditDomain.
        return getEditDomain().getCommandStack();
    }
}
