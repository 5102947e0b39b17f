/*
 * Renders a flow page as an ellipse node holding a page image and a column of action markers.
 * setImage must run first: it creates the image label, its tooltip and the action column inside
 * the ellipse, and puts three target anchors on the image. updateImage, updateText and setActions
 * do nothing until then. setActions rebuilds the markers and gives each action its own source
 * anchor.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.figures.EllipseFigure;
import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Image;

public class FlowPageFigure extends EllipseFigure {
	
	private Label img = null;

	private Label label = null;
	
	private Figure actions = null;
	
	
	private Figure content = null;
	public FlowPageFigure() {

		FlowLayout layout = new FlowLayout(false);
		layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMajorSpacing(3);
		layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMinorSpacing(3);
		setLayoutManager(layout);
	}
	
	/**
	 * アンカーを設定する。
	 * 
	 * @param label
	 */
	private void setAnchor(IFigure label) {
		
		FixedConnectionAnchor anchor = new FixedConnectionAnchor(label);
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_A_IN, anchor);

		anchor = new FixedConnectionAnchor(label);
		anchor.topDown = false;
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_C_IN, anchor);
	
		anchor = new FixedConnectionAnchor(label);
		anchor.centerV = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_D_IN, anchor);		
	}

	public void setImage(String name, Image image) {
		
		if (image == null) return;
		
		// The content container is added to the inherited ellipse only once, at the BorderLayout
		// center. Later calls empty and refill it, replacing the image, the action column and the
		// tooltip.
		if (content == null) {
			content = new Figure();
			FlowLayout layout = new FlowLayout(true);
			layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
			layout.setMajorSpacing(0);
			layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
			layout.setMinorSpacing(0);
			content.setLayoutManager(layout);
			ellipse.add(content);
			
			ellipse.getLayoutManager().setConstraint(content, BorderLayout.CENTER);
		} else {
			content.removeAll();
		}
		
		img = new Label(image);
		content.add(img);
		
		actions = new Figure();
		content.add(actions);		
		
		
		FlowLayout layout = new FlowLayout(false);
		layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMajorSpacing(0);
		layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMinorSpacing(1);
		actions.setLayoutManager(layout);
		
		label = new Label(name);
		img.setToolTip(label);
		
		// Old target anchors are dropped first, so repeated calls keep only the three on the
		// current image.
		getTargetConnectionAnchors().clear();
		setAnchor(img);
	}
	
	/**
	 * Swaps the icon and tooltip text in place without touching anchors. It is ignored when img2
	 * is null or when setImage has not yet run.
	 */
	public void updateImage(String text, Image img2) {
		
		if (img2 == null) return;
		
		if (img != null) {
			img.setIcon(img2);
			img.repaint();
			
			label.setText(text);
			label.repaint();
		}
	}
	
	public void updateText(String text) {
		if (label != null) {
			label.setText(text);
			label.repaint();
		}
	}
	
	
	
	/**
	 * アクションを表すイメージを指定する。
	 * 
	 * @param actionList
	 */
	public void setActions(TreeModel[] actionList) {

		// Every element must be an ActionModel, or the cast throws ClassCastException. Source
		// anchors are cleared first, so only the markers from this call remain connectable.
		if (actions != null) {
			actions.removeAll();
			
			clearSourceConnectionAnchors();

			// 先頭にスペースを付ける
			if (actionList.length == 1) {
				Figure spcae = new Figure();
				spcae.setSize(16, 16);
				actions.add(spcae);
			} else if (actionList.length == 2) {
				Figure spcae = new Figure();
				spcae.setSize(16, 8);
				actions.add(spcae);				
			}
			
			
			for (int i = 0; i < actionList.length; i++) {
				
				ActionModel act = (ActionModel) actionList[i];
				
				Label img = 
					new Label(FrameworkPlugin.getImage("flow/ActionPoint16.gif"));
				
				FixedConnectionAnchor anchor = new FixedConnectionAnchor(img);
				anchor.centerV = true;
				anchor.centerH = true;
				// The anchor is registered under act.getAction() rather than a fixed terminal
				// constant.
				addSourceConnectionAnchor(act.getAction(), anchor);
				
				actions.add(img);
				
				img.setToolTip(new Label(act.getLabel()));
			}
			
			// 最後にスペースを付ける
			if (actionList.length == 1) {
				Figure spcae = new Figure();
				spcae.setSize(16, 16);
				actions.add(spcae);
			} else if (actionList.length == 2) {
				Figure spcae = new Figure();
				spcae.setSize(16, 8);
				actions.add(spcae);				
			}			
		}
	}
	
	
	@Override
	public String toString() {
		return FwConst.FLOW_MODEL_PAGE_ID_PREFIX;
	}
	
}
