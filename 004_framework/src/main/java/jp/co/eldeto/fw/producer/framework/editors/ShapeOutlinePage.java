/*
 * Outline page that shows a ShapeDiagramModel as a GEF tree, using FlowTreePartFactory under a
 * RootTreeEditPart in its own EditDomain. Contents may be set before the control exists:
 * setContents stores the diagram, and createControl applies it later. hookOutlineViewer registers
 * the tree with a diagram editor's SelectionSynchronizer so that selections follow between the
 * diagram and the outline. It drops the previous registration first, and dispose drops the last
 * one.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.RootTreeEditPart;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.swt.widgets.Composite;

/**
 * このクラスは、
 * エディタに設定されたモデルをアウトライン表示するクラスです。
 *
 */
class ShapeOutlinePage extends ContentOutlinePage {
	private SelectionSynchronizer synchronizer;
	/**
	 * Held so createControl can apply contents that were set before the page's control was
	 * created.
	 */
	private ShapeDiagramModel diagram = null;

	public ShapeOutlinePage(EditPartViewer viewer) {
		super(viewer);
		configureOutlineViewer();
	}

	protected void configureOutlineViewer() {
		getViewer().setEditDomain(new EditDomain());
		getViewer().setEditPartFactory(new FlowTreePartFactory());
		getViewer().setRootEditPart(new RootTreeEditPart());
	}

	/**
	 * @see org.eclipse.gef.ui.parts.ContentOutlinePage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		if (diagram != null)
			getViewer().setContents(diagram);
	}

	/**
	 * @see org.eclipse.gef.ui.parts.ContentOutlinePage#dispose()
	 */
	public void dispose() {
		super.dispose();
		unhookOutlineViewer();
	}

	/**
	 * Hooks the outline viewer
	 * @param synchronizer
	 */
	public void hookOutlineViewer(SelectionSynchronizer synchronizer) {
		// Unhooking first keeps the tree from staying registered with the synchronizer of an
		// earlier diagram.
		unhookOutlineViewer();
		this.synchronizer = synchronizer;
		if (this.synchronizer != null)
			this.synchronizer.addViewer(getViewer());
	}

	/**
	 * Unhooks the outline viewer.
	 */
	protected void unhookOutlineViewer() {
		if (synchronizer != null)
			synchronizer.removeViewer(getViewer());
	}

	/**
	 * Returns the root edit part of the outline viewer.
	 */
	public RootEditPart getRootEditPart() {
		return getViewer().getRootEditPart();
	}

	public void setContents(ShapeDiagramModel diagram) {
		this.diagram = diagram;
		getRootEditPart().refresh();
		// Before createControl there is no control, so only the stored diagram is kept.
		if (getControl() != null) {
			getViewer().setContents(diagram);
		}
	}
}
