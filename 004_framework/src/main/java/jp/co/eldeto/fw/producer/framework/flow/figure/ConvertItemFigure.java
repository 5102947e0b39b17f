/*
 * Renders one item of a convert frame as a name label above a nested box for child figures. Its
 * single connection terminal depends on the parent ConvertModel. When the parent's type flag is
 * set, the item offers a source anchor; otherwise it offers a target anchor. Either anchor is
 * attached to the name label.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;

public class ConvertItemFigure extends NodeFigure {

	Label label = null;
	
	Figure box = null;
	
	/**
	 * 端点座標を設定する。
	 * 
	 * @param incoming
	 * @param label
	 */
	private void setAnchor(boolean incoming, IFigure label) {
		// true gives source TERMINAL_1_OUT with leftToRight cleared; false gives target
		// TERMINAL_A_IN. Both have centerV set.
		if (incoming  == true) {
			FixedConnectionAnchor anchor = new FixedConnectionAnchor(label);
			anchor.leftToRight = false;
			anchor.centerV = true;
			addSourceConnectionAnchor(ShapeModel.TERMINAL_1_OUT, anchor);
			
		} else {
			
			FixedConnectionAnchor anchor = new FixedConnectionAnchor(label);
			anchor.centerV = true;
			addTargetConnectionAnchor(ShapeModel.TERMINAL_A_IN, anchor);
		}
	}
	
	/**
	 * The layout is built once, on the first call, even for a null model. A non-null model must
	 * have a ConvertModel ancestor, which lookupParent finds.
	 */
	public void setModel(ConvertItemModel model) {
		
		if (label == null) {
			FlowLayout layout = new FlowLayout(false);
			layout.setMinorSpacing(2);
			setLayoutManager(layout);
			
			label = new Label();
			add(label);
			
			layout = new FlowLayout(true);
			layout.setMinorSpacing(10);
			Figure body = new Figure();
			body.setLayoutManager(layout);
			add(body);
			
			// 左座標を入れるダミーコンテナ
			layout = new FlowLayout(false);
			Figure cont = new Figure();	
			cont.setLayoutManager(layout);
			body.add(cont);
			
			layout = new FlowLayout(false);
			layout.setMinorSpacing(2);
			box = new Figure();
			box.setLayoutManager(layout);
			body.add(box);
		}
		
		if (model == null) return;
 
		ConvertModel convert = 
			(ConvertModel) model.lookupParent(ConvertModel.class);
    	
		// Both anchor sets are cleared first. That way a later call, after the parent's type has
		// flipped, leaves only the one matching terminal instead of both.
		clearSourceConnectionAnchors();
		clearTargetConnectionAnchors();
		label.setText(model.getName());
		setAnchor(convert.isType(), label);	
	}	
	
	@Override
	public String toString() {
		return "";
	}
	
	public IFigure getTargetFigure() {
		return box;
	}
	
}
