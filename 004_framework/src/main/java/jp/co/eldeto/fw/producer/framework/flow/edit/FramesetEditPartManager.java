/*
 * Lays out the frames of one frameset. Every frame gets the same width: the larger of the
 * requested width and each frame's preferred width. The changed frame gets a height of at least
 * its preferred height, while the others keep their model height. Each size is stored in the frame
 * model and applied as a constraint at (0,0), then the frameset resizes itself.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.framework.flow.figure.FrameFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

public class FramesetEditPartManager {
	private FramesetEditPart frameset;
	
	/**
	 * コンストラクタ
	 */
	public FramesetEditPartManager(FramesetEditPart frameset) {
		this.frameset = frameset;
	}

	/**
	 * フレームの配置位置を再計算します.
	 * @param targetFrameEditPart サイズ変更があったフレームです.
	 * @param size サイズです.
	 */
	public void refreshFrameSize(FrameEditPart targetFrameEditPart, Dimension size){
		int width = size.width;
		
		// Every child of the frameset edit part is cast to FrameEditPart.
		List frames = this.frameset.getChildren();
		// 各フレームの推奨幅を調べます.
		width = getFramePreferredWidth(width, frames);
		// 各フレームの位置, サイズを再配置します.
		for(int i=0 ; i<frames.size() ; i++){
			 FrameEditPart frameEditPart = (FrameEditPart)frames.get(i);
			 FrameFigure frameFigure = frameEditPart.getFrameFigure();
			 FrameModel frameModel = frameEditPart.getFrameModel();
			 Dimension newSize;
			 
			 // 変更があったフレーム
			 if(frameEditPart == targetFrameEditPart){
				// 高さを調整します.
				 int height = getFramePreferredHeight(size.height, frameFigure);		 
				 // Example: requested 100x40, this frame prefers 120x60 and another prefers 150
				 // wide, which gives 150x60.
				 newSize = new Dimension(width, height);
			 // 変更のないフレーム
			 } else {
				 newSize = new Dimension(width, frameModel.getSize().height);
			 }
				
			 //  OutLine更新通知を一時停止します.
			 frameModel.setReportEnabled(false);
			 // サイズを設定します.
			 frameModel.setSize(newSize);
			 //  OutLine更新通知を再開します.
			 frameModel.setReportEnabled(true);
			 // コンストレインを設定します.
			 Rectangle constraint = new Rectangle(new Point(0, 0), newSize);
			 // Each frame is placed at (0,0) in its parent; only its size varies.
			 GraphicalEditPart parentEditPart = (GraphicalEditPart)frameEditPart.getParent();
			 parentEditPart.setLayoutConstraint(frameEditPart, frameFigure, constraint);
		}
		// フレームセットのリサイズ
		this.frameset.resize();
	}
	
		/**
		 * フレームの推奨幅を計算します.
		 * @param width 計算する幅です.
		 * @param frames このフレームセットに搭載しているフレームです.
		 * @return 幅です.
		 */
		public int getFramePreferredWidth(int width, List frames){
			// Returns the largest of the given width and every frame's preferred width; an empty
			// list returns the width unchanged.
			for(int i=0 ; i<frames.size() ; i++){
				FrameEditPart frameEditPart = (FrameEditPart)frames.get(i);
			 	FrameFigure frameFigure = frameEditPart.getFrameFigure();
				Dimension framePreferredSize = frameFigure.getPreferredSize();
				// 現在の幅よりも推奨幅が大きい場合は推奨幅を利用します.
				width = Math.max(width, framePreferredSize.width);
			}
			return width;
		}

		/**
		 * フレームの推奨高さを計算します.
		 * @param height 計算する高さです.
		 * @param frame 再計算するフレームです.
		 * @return 高さです.
		 */
		public int getFramePreferredHeight(int height, FrameFigure frame){
			// 高さを調整します.
			Dimension framePreferredSize = frame.getPreferredSize();
			// Never returns less than the figure's preferred height.
			return Math.max(height, framePreferredSize.height);
		}
}
