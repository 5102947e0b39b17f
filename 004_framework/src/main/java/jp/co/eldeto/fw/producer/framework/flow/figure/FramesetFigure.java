/*
 * Draws a frameset node in a flow diagram: a white box with a beveled border that shows one start
 * icon per action, each paired by position with a frame figure, and an optional warning icon.
 * setActions rebuilds the icon labels and their source connection anchors. Frames enter the frames
 * list through addFrame or through the overridden add, so frames added by other code are tracked
 * too. FramesetLayout reads actionLabels, frames and warningLabel and places the i-th frame beside
 * the i-th icon. Four target anchors on the box's edges are registered once, at construction.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.SchemeBorder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * フレームセットフィギュア。<br>
 *
 */
public class FramesetFigure extends NodeFigure {

	/**
	 * Icon labels in action order; index i lines up with index i of frames in the layout.
	 */
	private ArrayList actionLabels = new ArrayList();

	/**
	 * Frame children in insertion order, kept in step with the child list by the add and remove
	 * overrides.
	 */
	private ArrayList frames = new ArrayList();

	private Label toolTip;

	/**
	 * Null in the normal state; created by changeWarnningState and dropped by changeNormalState.
	 */
	private Label warningLabel;
	// ワーニングアイコン
	private String warningIcon = "flow/wng_frameset16_1.gif";

	FramesetLayout framesetLayout = null;

	public static final int SPACING = 10;

	protected static final SchemeBorder.Scheme SCHEME_FRAMESET = new SchemeBorder.Scheme(
			new Color[] { ColorConstants.buttonDarkest,
					ColorConstants.buttonDarker, ColorConstants.button },
			new Color[] { ColorConstants.buttonDarkest,
					ColorConstants.buttonDarker, ColorConstants.button });

	/**
	 * コンストラクタ
	 */
	public FramesetFigure() {
		super();
		init();
	}

	/**
	 * 初期化
	 */
	protected void init() {
		// レイアウトを設定する。
		framesetLayout = new FramesetLayout();
		// The same SPACING is the gap between icon and frame, the gap between rows, and the margin
		// around the content.
		framesetLayout.setSpacingX(SPACING);
		framesetLayout.setSpacingY(SPACING);
		setLayoutManager(framesetLayout);

		// ボーダーを定義する。
		SchemeBorder outerBorder = new SchemeBorder(SCHEME_FRAMESET);
		// Margin of SPACING on the top, bottom and right but none on the left, so the icons sit
		// against the left edge inside the bevel.
		MarginBorder innerBorder = new MarginBorder(SPACING, 0, SPACING,
				SPACING);
		CompoundBorder border = new CompoundBorder(outerBorder, innerBorder);
		setBorder(border);

		// ノードを装飾する。
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);

		// アンカーを定義する。
		setAnchor(this);

		// ツールチップを定義する。
		toolTip = new Label();
		setToolTip(toolTip);
	}

	/**
	 * ツールチップ
	 * 
	 * @param title
	 *            タイトル。
	 */
	public void setTitle(String title) {
		// Skips the update if it is called before init has created the tooltip.
		if (null != toolTip) {
			toolTip.setText(title);
			toolTip.repaint();
		}
	}

	/**
	 * 配下のアクター一覧を返す。
	 * 
	 * @return 配下のアクター一覧
	 */
	public ArrayList getActionLabels() {
		return actionLabels;
	}

	/**
	 * 配下のフレーム一覧を返す。
	 * 
	 * @return 配下のフレーム一覧
	 */
	public List getFrames() {
		return frames;
	}

	/**
	 * アンカーを設定する。
	 * 
	 * @param figure
	 *            アンカーを適用する図形。
	 */
	private void setAnchor(IFigure figure) {
		// 固定コネクションアンカー
		FixedConnectionAnchor anchor = null;

		// 上端
		anchor = new FixedConnectionAnchor(figure);
		// One target anchor per edge, keyed by the four terminal constants, so a connection ending
		// on a given terminal attaches to that edge.
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_A_IN, anchor);

		// 右端
		anchor = new FixedConnectionAnchor(figure);
		anchor.leftToRight = false;
		anchor.centerV = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_B_IN, anchor);

		// 下端
		anchor = new FixedConnectionAnchor(figure);
		anchor.topDown = false;
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_C_IN, anchor);

		// 左端
		anchor = new FixedConnectionAnchor(figure);
		anchor.centerV = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_D_IN, anchor);
	}

	/**
	 * アクターを設定する。
	 * 
	 * @param actionList
	 *            アクター一覧
	 */
	public void setActions(TreeModel[] actionList) {

		// ラベルを除去する。
		for (int i = 0; i < actionLabels.size(); i++) {
			// Each old label is taken off the figure before the list is cleared; remove also calls
			// frames.remove, which leaves frames unchanged because labels are never in it.
			Label actionLabel = (Label) actionLabels.get(i);
			remove(actionLabel);
		}
		actionLabels.clear();
		// Source anchors belong only to action icons, so all of them are dropped and rebuilt
		// below.
		clearSourceConnectionAnchors();

		// アクターに対してラベルを設定する。
		for (int i = 0; i < actionList.length; i++) {

			// アクター情報を取得する。
			ActionModel model = (ActionModel) actionList[i];

			// 開始アイコンを生成する。
			Label action = new Label(FrameworkPlugin
					.getImage("flow/ActionPoint16.gif"));

			// アンカーを設定する。
			FixedConnectionAnchor anchor = new FixedConnectionAnchor(action);
			anchor.centerV = true;
			anchor.centerH = true;
			// Keyed by the action, so connections leaving that action start at the center of its
			// icon.
			addSourceConnectionAnchor(model.getAction(), anchor);

			actionLabels.add(action);

			// Goes through the overridden add, which does not record the label in frames because
			// it is not a FrameFigure.
			add(action);

			// ツールチップ
			action.setToolTip(new Label(model.getLabel()));
		}
	}

	/**
	 * フレームを設定する。
	 * 
	 * @param frame
	 *            フレーム
	 */
	public void addFrame(FrameFigure frame) {
		frames.add(frame);
		// The overridden add sees the frame already in the list and skips it, so the frame is not
		// listed twice.
		add(frame);
	}

	public void add(IFigure Figure, Object constraint, int index) {
		// Records frames that reach the figure by any path; contains prevents a second entry when
		// the call comes from addFrame.
		if (Figure instanceof FrameFigure && !frames.contains(Figure))
			frames.add(Figure);
		super.add(Figure, constraint, index);
	}

	public void remove(IFigure figure) {
		frames.remove(figure);
		super.remove(figure);
	}

	/**
	 * WsrningLabelを戻します。
	 * 
	 * @return Label
	 */
	public Label getWarningLabel() {
		return warningLabel;
	}

	/**
	 * Warning状態変更
	 * 
	 */
	public void changeWarnningState() {
		// Repeated calls keep a single label; it is in neither frames nor actionLabels, and the
		// layout places it at the client area's top-left.
		if (warningLabel == null) {
			Image image = FrameworkPlugin.getImage(warningIcon);
			warningLabel = new Label(image);
			warningLabel.setOpaque(true);
			add(warningLabel);
		}
	}

	/**
	 * 正常状態変更
	 * 
	 */
	public void changeNormalState() {
		if (warningLabel != null) {
			// Nulling the field lets a later changeWarnningState create a fresh label.
			remove(warningLabel);
			warningLabel = null;
		}
	}
}
