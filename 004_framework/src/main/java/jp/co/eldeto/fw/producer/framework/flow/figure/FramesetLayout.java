/*
 * Lays out a FramesetFigure as rows, each an action icon on the left with its paired frame to the
 * right, both centered on the taller of the two. Frame sizes come from the XYLayout constraint
 * map, where -1 means the frame's preferred size; a frame with no constraint counts as having no
 * size. calculatePreferredSize and layout follow the same row rule, so the packed size fits the
 * positions that layout assigns. Rows are driven by the action labels: frames beyond the number of
 * actions get no row height and are not positioned.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * フレームセットレイアウト。<br>
 *
 */
public class FramesetLayout extends XYLayout {

	/**
	 * Size reported when the frameset has no action icons; it is copied on return so callers
	 * cannot change the shared value.
	 */
	private final static Dimension DEFAULT_PRE_SIZE = new Dimension(50, 50);

	
	/**
	 * Horizontal gap between icon and frame and vertical gap between rows; FramesetFigure sets
	 * both.
	 */
	private int spacingX = 0;
	private int spacingY = 0;

    /**
     * パック時のノードサイズを算出する。
	 * 
	 * @param container コンテナ。
     * @return サイズ。
     */
    protected Dimension calculatePreferredSize(
    	IFigure container,
    	int wHint,
    	int hHint)
    {
    	FramesetFigure frameset = (FramesetFigure)container;
    	frameset.getWarningLabel();
    	Insets insets = frameset.getInsets();
        List actions = frameset.getActionLabels();
        // With no icons, the frame constraints play no part in the size.
        if (actions.size() == 0) {
        	Dimension size = DEFAULT_PRE_SIZE.getCopy();
        	return size;
        }

        int height = 0;
        int width = 0;

        // アイコンの高さと幅
        Label action = (Label)actions.get(0);
        // The first icon's size stands for every row; FramesetFigure builds all icons from the
        // same image.
        Dimension actionSize = action.getPreferredSize();

        // フレームの最大幅を求める。
        List frames = frameset.getFrames();
        // Width uses the widest constrained frame, including frames beyond the action count.
        int frameMaxWidth = 0;
        for (int i = 0; i < frames.size(); i++) {
        	FrameFigure frame = (FrameFigure)frames.get(i);
        	Rectangle constraint = (Rectangle)constraints.get(frame);
        	
        	if (constraint != null) {
        		// A -1 width or height stands for the frame's preferred value.
	        	frameMaxWidth = Math.max(getFrameSize(frame).width, frameMaxWidth);
	        }
        }

        // 横幅設定
        width = actionSize.width + spacingX + frameMaxWidth;
        // 縦幅設定
        for (int i = 0; i < actions.size(); i++) {
            // Example: two actions with 16-high icons, frames 40 and 10 high, and spacing 10 give
            // 40 + 10 + 16 = 66 before insets.
            if (i != 0)
                height += spacingY;

            if (i < frames.size()) {
            	FrameFigure frame = (FrameFigure)frames.get(i);
            	Dimension frameSize = getFrameSize(frame);
	            if (frameSize != null) {
	                height += Math.max(actionSize.height, frameSize.height);
	            } else {
	                height += actionSize.height;
	            }
            } else {
                height += actionSize.height;
            }
        }

        // 余白分を追加する。
        width += insets.getWidth();
        height += insets.getHeight();

        // The union keeps the result at least as large as the border's own preferred size.
        return new Dimension(width, height)
		.union(getBorderPreferredSize(frameset));
    }

    /**
     * レイアウト制約を返す。
     * 
     * @param figure フィギュア
     * @return 制約
     */
    public Object getConstraint(IFigure figure) {
        // Returns null for a figure that was never given a constraint, which getFrameSize treats
        // as having no size.
        return (Rectangle)constraints.get(figure);
    }

    /**
     * 情報フィギュアのクライアント領域の左上を返す。
     * 
     * @param parent 情報フィギュア
     * @return 座標
     */
	public Point getOrigin(IFigure parent) {
		// The client area excludes the border insets, so this is the first point inside the
		// margin.
		return parent.getClientArea().getLocation();
	}

	/**
     * レイアウトを再計算する。
     * 
     * @param parent 親フィギュア
     */
	public void layout(IFigure parent) {
		FramesetFigure frameset = (FramesetFigure)parent;
		Label warningLabel = frameset.getWarningLabel();
        Rectangle clientArea = frameset.getClientArea();
        int y = clientArea.y;
        ArrayList actions = frameset.getActionLabels();

        // The warning icon goes at the client area's top-left at its preferred size; the first row
        // starts at the same corner.
        if (warningLabel != null) {
    		Dimension waringPreSize = warningLabel.getPreferredSize();
    		int warningX = clientArea.x;
    		int warningY = clientArea.y;
            Rectangle wrongBounds = new Rectangle(warningX, warningY, waringPreSize.width, waringPreSize.height);
            warningLabel.setBounds(wrongBounds);
        }
            
        // One row per action label; y advances by the taller item plus spacingY.
        for (int i = 0; i < actions.size(); i++) {
            int x = clientArea.x;

            Label action = (Label)actions.get(i);
            Dimension actionSize = action.getPreferredSize();

            List frames = frameset.getFrames();

            Dimension frameSize = null;
            FrameFigure frame = null;
            if (i < frames.size()) {
            	frame = (FrameFigure)frames.get(i);
            	frameSize = getFrameSize(frame);
            }
            // An action with no frame, or whose frame has no constraint, is laid out as if beside
            // a 0 by 0 frame, so the row height is the icon's.
            if (frameSize == null) {
            	frameSize = new Dimension(0, 0);
            }

            Point actionLocation = new Point();
            actionLocation.x = x;

            Point frameLocation = new Point();
            // Frames line up in one column, icon width plus spacingX in from the left.
            frameLocation.x = x + actionSize.width + spacingX;

            int larggerHeight = 0;
            // The shorter item is centered: a 16-high icon beside a 40-high frame gets ajust 12,
            // so the icon sits at y + 12 and the frame at y; an odd difference rounds down.
            if (actionSize.height < frameSize.height) {
                int ajust = (frameSize.height - actionSize.height) / 2;
                actionLocation.y = y + ajust;
                frameLocation.y = y;
                larggerHeight = frameSize.height;
            } else {
                int ajust = (actionSize.height - frameSize.height) / 2;
                actionLocation.y = y;
                frameLocation.y = y + ajust;
                larggerHeight = actionSize.height;
            }

            Rectangle actionBounds = new Rectangle(actionLocation, actionSize);
            action.setBounds(actionBounds);

            if (frame != null) {
	            Rectangle frameBounds = new Rectangle(frameLocation, frameSize);
	            frame.setBounds(frameBounds);
	        }

            y += spacingY + larggerHeight;
        }
    }


    /**
     * Returns the constraint's size with any -1 replaced by the frame's preferred value, e.g. a
     * constraint of 120 by -1 and a preferred size of 90 by 30 give 120 by 30; returns null when
     * the frame has no constraint.
     */
    public Dimension getFrameSize(FrameFigure frame) {
        Dimension frameSize = null;

        Rectangle constraint = (Rectangle)getConstraint(frame);
        if (constraint == null)
            return null;
        
        frameSize = constraint.getSize();
        if (frameSize.width == -1 || frameSize.height == -1) {
            Dimension preferredSize = frame.getPreferredSize();
            // Changes a copy, so the stored constraint keeps its -1 values and keeps following the
            // preferred size on later passes.
            frameSize = frameSize.getCopy();
            if (frameSize.width == -1)
                frameSize.width = preferredSize.width;
            if (frameSize.height == -1)
                frameSize.height = preferredSize.height;
        }

        return frameSize;
    }

	/**
	 * フレームの間の間隔を返す。
	 * 
	 * @return フレーム間の間隔
	 */
	public int getSpacingX() {
		return spacingX;
	}

	/**
	 * フレームの間の間隔を返す。
	 * 
	 * @return フレーム間の間隔
	 */
	public int getSpacingY() {
		return spacingY;
	}

    /**
     * フレーム間の間隔を設定する。
     * 
     * @param spacing フレーム間の間隔
     */
    public void setSpacingX(int spacing) {
        spacingX = spacing;
	}

    /**
     * フレーム間の間隔を設定する。
     * 
     * @param spacing フレーム間の間隔
     */
    public void setSpacingY(int spacing) {
        spacingY = spacing;
	}
}
