/*
 * Renders a ConvertModel as a titled frame whose title bar is blue or green depending on the
 * model's type flag. The child figure tree is built once, on the first setModel call.
 * getTargetFigure then hands out the inner box so that child figures can be placed inside it.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.FrameBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.TitleBarBorder;

public class ConvertFigure extends NodeFigure {

	
	private FrameBorder border = null;

	private IFigure box = null;
	
	/**
	 * The first call builds the border and layout even when model is null, so getTargetFigure and
	 * setTilte only work after at least one call. Later calls only update the title and color.
	 */
	public void setModel(ConvertModel model) {
		
		if (border == null) {
			border = new FrameBorder();
			((TitleBarBorder) border.getInnerBorder()).setTextColor(
					ColorConstants.white);			
			setBorder(border);
			
			FlowLayout layout = new FlowLayout(false);
			layout.setMinorSpacing(2);
			setLayoutManager(layout);
			
			layout = new FlowLayout(false);
			Figure c = new Figure();
			c.setLayoutManager(layout);
			add(c);

			// A horizontal row under the title: an empty spacer column, then the box that receives
			// child figures.
			layout = new FlowLayout(true);
			layout.setMajorSpacing(2);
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
		setTilte(model.getName());
		
		if (model.isType()) {
			((TitleBarBorder) border.getInnerBorder()).setBackgroundColor(
					ColorConstants.blue);
		} else {
			((TitleBarBorder) border.getInnerBorder()).setBackgroundColor(
					ColorConstants.green);
		}		
		
	}

	@Override
	public String toString() {
		return "";
	}
	
	public IFigure getTargetFigure() {
		return box;
	}

	/**
	 * Appends a space to the title. Does nothing before setModel has created the border.
	 */
	public void setTilte(String title) {
		if (border != null) {
			border.setLabel(title + " ");
		}
	}
}
