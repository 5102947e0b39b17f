package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.swt.events.MouseEvent;

/**
 * Nodeに必要なEditPartの特性を委譲
 */
public interface ShapeNodeEditPart extends NodeEditPart {

	/**
	 * anchorの名前を返します.
	 * @param c anchor.
	 * @return name.
	 */
	public abstract String mapConnectionAnchorToTerminal(ConnectionAnchor c);

    /**
     * ダブルクリックを受け取るメソッド
     * @param mouseEvent マウスイベント
     */
    void handleDoubleClicked(MouseEvent mouseEvent);
}
