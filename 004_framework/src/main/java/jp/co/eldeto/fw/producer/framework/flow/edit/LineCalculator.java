/*
 * Geometry for the infinite line through two points. It gives their midpoint and the points where
 * the line crosses a rectangle's edges, and picks the crossing nearest a given point. The points
 * are copied at construction, so later changes to the caller's points do not affect results.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 直線の中心座標や矩形との交点を割り出すための計算機
 */
public class LineCalculator {
	private Point a_pos;
	private Point b_pos;
	
	/**
	 * コンストラクタ
	 */
	public LineCalculator(Point a, Point b) {
		a_pos = a.getCopy();
		b_pos = b.getCopy();
	}

	/**
	 * 線の中間座標を取得します.
	 * @return 線の中間座標です.
	 */
	public Point getMiddlePoint(){
		Point point = new Point();
		// Integer division truncates toward zero: from (0,0) to (5,3) the midpoint is (2,1).
		point.x = a_pos.x + (b_pos.x-a_pos.x)/2;
		point.y = a_pos.y + (b_pos.y-a_pos.y)/2;
		
		return point;
	}
	
	/**
	 * 線と矩形の交点を取得します.
	 * @param rectangle 矩形です.
	 * @return 引数rectangleの矩形ｘと線Lが交わる交点座標です.
	 */
	public List getInterSelections(Rectangle rectangle){
		List result = new ArrayList();
		
		// 傾き ∞ (垂直線) の時
		if(a_pos.x == b_pos.x){
			// Vertical line: if its x lies within the rectangle's span, the bottom crossing is
			// added, then the top.
			if(rectangle.x <= a_pos.x && a_pos.x <= rectangle.right()){
				Point point1 = new Point(a_pos.x, rectangle.bottom());
				result.add(point1);
				Point point2 = new Point(a_pos.x, rectangle.y);
				result.add(point2);			
			}
		// 傾き 0 (水平線) の時
		} else if(a_pos.y == b_pos.y){
			// Horizontal line: if its y lies within the rectangle's span, the right crossing is
			// added, then the left.
			if(rectangle.y <= a_pos.y && a_pos.y <= rectangle.bottom()){
				Point point1 = new Point(rectangle.right(), a_pos.y);
				result.add(point1);
				Point point2 = new Point(rectangle.x, a_pos.y);
				result.add(point2);
			}			
		// それ以外の傾き
		} else {
			double a = 0d, b = 0d, x = 0d, y = 0d;
			double a_posX = a_pos.x;
			double a_posY = a_pos.y;
			double b_posX = b_pos.x;
			double b_posY = b_pos.y;
			
			// 傾き, 切片の算出
			a = (a_posY - b_posY)/(a_posX - b_posX);
			// Slope a and intercept b of y = a*x + b; points (0,0) and (10,20) give a=2, b=0.
			b = a_posY-a*a_posX;
			
			// 上辺の交点
			x = (rectangle.y - b)/a;
			// Edges are tested against the infinite line, not the segment. For rectangle
			// (0,0,10,10) and y=2x, top gives (0,0), bottom gives (5,10), left gives (0,0) again
			// and right gives y=20, which is out of range.
			if(rectangle.x <= x && x <= rectangle.right()){
				Point inter_p = new Point();
				// The cast drops the fraction rather than rounding.
				inter_p.x = (int)x;
				inter_p.y = rectangle.y;
				result.add(inter_p);
			}
			
			//検査: 下辺の交点
			x = (rectangle.bottom() - b)/a;
			if(rectangle.x <= x && x <= rectangle.right()){
				Point inter_p = new Point();
				inter_p.x = (int)x;
				inter_p.y = rectangle.bottom();
				result.add(inter_p);
			}
			
			//検査: 左辺の交点
			y = a*rectangle.x + b;
			if(rectangle.y <= y && y <= rectangle.bottom()){
				Point inter_p = new Point();
				inter_p.x = rectangle.x;
				inter_p.y = (int)y;
				result.add(inter_p);
			}
			
			//検査: 右辺の交点
			y = a*rectangle.right() + b;
			if(rectangle.y <= y && y <= rectangle.bottom()){
				Point inter_p = new Point();
				inter_p.x = rectangle.right();
				inter_p.y = (int)y;
				result.add(inter_p);
			}		
		}
		
		return result;	
	}
	
	/**
	 * 最短で交わる選択座標を取得します.
	 * @param a_pos 1点目の座標です.
	 * @param r 矩形です.
	 * @return 選択座標です.
	 */	
	public Point getShortInterSelection(Point a_pos, Rectangle r){
		// The parameter a_pos shadows the field, so squared distances are measured from the
		// argument. The first crossing wins ties, and with no crossing (0,0) is returned instead
		// of null.
		Point result = null;
		List list = getInterSelections(r);
		for(int i=0 ; i<list.size() ; i++){
			if(result == null){
				result = (Point)list.get(i);
			} else {
				Point inter_p = (Point)list.get(i);
				double resultLength = Math.pow((double)result.x-(double)a_pos.x, 2d) + Math.pow((double)result.y-(double)a_pos.y, 2d);
				double interLength  = Math.pow((double)inter_p.x-(double)a_pos.x, 2d) + Math.pow((double)inter_p.y-(double)a_pos.y, 2d);
				if(interLength < resultLength){
					result = inter_p;
				}
			} 
		}
		
		if(result == null){
			result = new Point();
		}		
		
		return result;
	}	
}
