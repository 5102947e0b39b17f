package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColumnFigure;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.ColumnConnectionEditPolicy;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.ColumnDirectEditPolicy;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.ColumnEditPolicy;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * An EditPart for the Column.
 */
public class ColumnEditPart extends AbstractGraphicalEditPart implements
		Adapter, NodeEditPart {

	/** Draw2D's outgoing connection anchor for this Column. */
	private ConnectionAnchor anchor;

	/** このAdapterの通知元 */
	private Notifier target;

	private EditTableRowModel editTableRowModel;

	/**
	 * Activate this EditPart.
	 */
	public void activate() {
		// The parent table name is stored before super.activate, because later row lookups build
		// their key from it. getParent() must already be set at this point.
		if (!isActive()) {
			hookIntoModel(getCastedModel());
			this.setParentName();
			// A ticked column put back (e.g. by undo) gets its row again when it has none.
			if (getCastedModel().isUsed() && getCastedModel().editTableModel != null
					&& getCastedModel().getTreeModelForGefModel(getCastedModel(), getCastedModel().editTableModel,
							getCastedModel().getParentName() + getCastedModel().getName()) == null) {
				this.updateEditTableRowModel(true, null, 5);
			}
			super.activate();
		}
	}

	/**
	 * Connect this EditPart as an Adapter to the model (Column).
	 */
	private void hookIntoModel(EObject model) {
		if (model != null) {
			model.eAdapters().add(this);
		}
	}

	/**
	 * Disconnect this EditPart as an Adapter from the model (Column).
	 */
	private void unhookFromModel(EObject model) {
		if (model != null) {
			model.eAdapters().remove(this);
		}
	}

	// ------------------------
	// EditPolicy
	// ------------------------
	/**
	 * Create and install EditPolicies for this EditPart.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE,
				new ColumnConnectionEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new ColumnDirectEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ColumnEditPolicy());
	}

	// ------------------------
	// Figure
	// ------------------------
	/**
	 * Create a Figure object to represent a Column.
	 *
	 * @return the Figure
	 */
	protected IFigure createFigure() {

		ColumnFigure figure = new ColumnFigure(getCastedModel());

		return figure;
	}

	/**
	 * Create a Figure for the EditPart.
	 */
	private IFigure createFigureForModel() {
		if (getModel() instanceof Column) {
			return new ColumnFigure(getCastedModel());
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Deactivate the EditPart.
	 */
	public void deactivate() {
		if (isActive()) {
			// Removing the adapter makes EMF deliver REMOVING_ADAPTER to notifyChanged, which
			// deletes this column's row. So deactivating the part also removes its row.
			unhookFromModel(getCastedModel());
			super.deactivate();
		}
	}

	/**
	 * Cast the model to a Column. Convience method to save writing a cast
	 * everytime the model is needed.
	 */
	private ColumnImpl getCastedModel() {
		return (ColumnImpl) getModel();
	}

	/**
	 * Return an object for the given Class.
	 */
	public Object getAdapter(Class key) {
		return super.getAdapter(key);
	}

	/**
	 * Return the anchor for this ColumnEditPart.
	 */
	protected ConnectionAnchor getConnectionAnchor() {
		// One ChopboxAnchor is built lazily from the figure and shared by incoming and outgoing
		// connections.
		if (anchor == null) {
			if (getModel() instanceof Column) {
				anchor = new ChopboxAnchor(getFigure());
			} else {
				throw new IllegalArgumentException("unexpected model");
			}
		}
		return anchor;
	}

	/**
	 * Return the anchor for the given connection.
	 *
	 * @param connection
	 *            a Connection
	 * @return the anchor with which the connection is attached to this
	 *         ColumnEditPart
	 */
	public ConnectionAnchor getSourceConnectionAnchor(
			org.eclipse.gef.ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	/**
	 * Return the anchor for the given ('fake') request. The request is
	 * typically a Draw2D Request to create a connection.
	 *
	 * @param request
	 *            A Draw2D request
	 * @return the anchor to start (or end) a connection
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	/**
	 * Return the anchor for the given connection.
	 *
	 * @param connection
	 *            a Connection
	 * @return the anchor with which the connection is attached to this
	 *         ColumnEditPart
	 */
	public ConnectionAnchor getTargetConnectionAnchor(
			org.eclipse.gef.ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	/**
	 * Return the anchor for the given ('fake') request. The request is
	 * typically a Draw2D Request to create a connection.
	 *
	 * @param request
	 *            A Draw2D request
	 * @return the anchor to start (or end) a connection
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	/**
	 * Visuals need refreshing, update its visual representation by setting the
	 * layout contraint for the figure.
	 */
	protected void refreshVisuals() {
		((ColumnFigure) getFigure()).setName(getCastedModel().getName());
		// Each column is laid out 10 pixels high at the model's X/Y and stretched to the parent
		// content pane's current width.
		Rectangle r = new Rectangle(getCastedModel().getX(), getCastedModel().getY(),
				((GraphicalEditPart) getParent()).getContentPane().getBounds().width, 10);

		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), r);

	}

	/**
	 * 対応モデル変更時処理.<br>
	 * Notifyが来た場合に、モデル変更だったらEditTableRowModelを更新する<br>
	 */
	public void notifyChanged(Notification notification) {
		int t = notification.getEventType();
		// Feature IDs here are the Column model's. Name, X and Y are all passed on as f=0, so the
		// old value is read as an old column name when looking up the row.
		int f = notification.getFeatureID(DbdesignerPackage.class);
		switch (t) {
		case Notification.SET:
			switch (f) {
			case DbdesignerPackage.COLUMN__NAME:
			case DbdesignerPackage.COLUMN__X:
			case DbdesignerPackage.COLUMN__Y:
				this.updateEditTableRowModel(false, notification, 0);
				this.refreshVisuals();
				break;
			case DbdesignerPackage.COLUMN_TABLE_NAME:
				this.updateEditTableRowModel(false, notification, 7);
				this.refreshVisuals();
				break;
			case DbdesignerPackage.COLUMN__USED:
				// A change of used adds a new row when the column is used. Otherwise it removes the row
				// found under the current parent name plus name.
				this.updateEditTableRowModel(getCastedModel().isUsed(), null, 5);
				break;
			default:
				break;
			}
			break;
		case Notification.ADD:
			switch (f) {
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				this.refreshSourceConnections();
				// On ADD the join model is always removed (f false). Only a REMOVE can add it
				// back.
				this.updateEditJoinModel(getCastedModel().getSourceConn(), false);
				break;
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				this.refreshTargetConnections();
				this.updateEditJoinModel(getCastedModel().getTargetConn(), false);
				break;
			default:
				break;
			}
			break;
		case Notification.REMOVE:
			switch (f) {
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				this.refreshSourceConnections();
				this.updateEditJoinModel(getCastedModel().getSourceConn(), true);
				break;
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				this.refreshTargetConnections();
				this.updateEditJoinModel(getCastedModel().getTargetConn(), true);
				break;
			default:
				break;
			}
			break;
		//２.カラム削除時：　列表示用モデルEditTableRowModelを削除する
		case Notification.REMOVING_ADAPTER:
			// The 8 matches neither rename branch, and the notification is null, so the row is
			// found under the current parent name plus name and removed.
			this.updateEditTableRowModel(false, null, 8);
			break;
		default:
			break;
		}
	}

	/**
	 * Return the Notifier this Adapter is attached to.
	 *
	 * @return the Notifier
	 */
	public Notifier getTarget() {
		return target;
	}

	/**
	 * Set the Notifier this Adapter is attached to.
	 *
	 * @param newTarget
	 *            the Notifier
	 */
	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}

	/**
	 * Is this Adapter an Adapter for the given class. Model class is used here.
	 *
	 * @param type
	 *            a class
	 * @return true, if the class is the Model
	 */
	public boolean isAdapterForType(Object type) {
		return getModel() == type;
	}

	/**
	 * Convinence method to get the model's source Connections.
	 *
	 * @return A List of source Connections
	 */
	protected List getModelSourceConnections() {
		return this.getCastedModel().getSourceConn();
	}

	/**
	 * Convinence method to get the model Connections involving this Column as
	 * target.
	 *
	 * @return A List of target Connections
	 */
	protected List getModelTargetConnections() {
		return this.getCastedModel().getTargetConn();
	}

	/**
	 * 列表示用モデルを登録・更新・削除する<br>
	 * １．カラム追加時：　列表示用モデルEditTableRowModelを新規作成する<br>
	 * 　* 既存行の縦条件数に合わせて縦条件を追加する<br>
	 * ２．カラム削除時：　列表示用モデルEditTableRowModelを削除する<br>
	 * ３．カラム名・テーブル名変更時：列表示用モデルEditTableRowModelを変更する<br>
	 *
	 * @param addOrDelRowModel trueの場合は新規作成
	 * @param columnorTableName 名前変更の通知、削除時はnull
	 * @param f 0=カラム名変更, 7=テーブル名変更
	 */
	protected void updateEditTableRowModel(boolean addOrDelRowModel, Notification columnorTableName, int f) {
		// Nothing is done when the column has no row-display model.
		if (this.getCastedModel().editTableModel != null) {
			//１．カラム追加時：　列表示用モデルEditTableRowModelを新規作成する
			if (addOrDelRowModel) {
				//parent情報が必要
				this.editTableRowModel = new EditTableRowModel();
				this.editTableRowModel.setColumnName(this.getCastedModel().getName());
				// 縦条件数取得
				int orColumnNum = 0;
				List list = this.getCastedModel().editTableModel.getEditTableRowModelList();
				if (list.size() > 0) {
					List l = ((EditTableRowModel)list.get(0)).getOrCondition();
					orColumnNum = l.size();
				}
				// 縦条件数を+する
				list = this.editTableRowModel.getOrCondition();
				// The loop starts at 1. If the first existing row has 3 or-conditions, 2 empty
				// strings are added to the new row's list. With no existing rows, nothing is
				// added.
				for (int i = 1; i < orColumnNum ; i++) {
					list.add("");
				}
				// Requires the parent part to be set and to hold a Table model.
				this.editTableRowModel.setBelongTable(((Table)this.getParent().getModel()).getTableName());
				//addChild
				this.getCastedModel().editTableModel.addChild(editTableRowModel);
			}
			//２、３
			else if (!addOrDelRowModel) {
				//２．カラム削除時：　列表示用モデルEditTableRowModelを削除する
				//３．カラム名変更時：列表示用モデルEditTableRowModelを変更する
				String name = null;
				// ３．カラム名・テーブル名変更時
				if (columnorTableName != null) {
					if (f == 7) {
						// Rows are keyed by table name and column name joined with no separator,
						// e.g. old table "EMP" and column "ID" give "EMPID". The old value is used
						// because the row still carries it.
						name = columnorTableName.getOldStringValue() + this.getCastedModel().getName();
					} else if (f == 0) {
						name = this.getCastedModel().getParentName() + columnorTableName.getOldStringValue();
					}
				} else {
					name = this.getCastedModel().getParentName() + this.getCastedModel().getName();
				}
				// テーブル名 + カラム名で対応する行を取得する
				this.editTableRowModel = (EditTableRowModel)this.getCastedModel().getTreeModelForGefModel(
						this.getCastedModel(), this.getCastedModel().editTableModel, name);
				// A null notification means removal: the row is detached and the reference
				// dropped. If no row matches the key, nothing changes.
				if (columnorTableName == null && this.editTableRowModel != null) {
					this.editTableRowModel.remove();
					this.editTableRowModel = null;
				} else {
					if (columnorTableName != null && this.editTableRowModel != null) {
						if (f == 0) {
							this.editTableRowModel.setColumnName(columnorTableName.getNewStringValue());
						} else if (f == 7) {
							this.editTableRowModel.setBelongTable(columnorTableName.getNewStringValue());
						}
					}
				}
			}
		}
	}

	/**
	 * 親テーブル名をモデルに設定する.
	 */
	private void setParentName() {
		this.getCastedModel().setParentName(((Table)this.getParent().getModel()).getTableName());
	}

	/**
	 * ColumnCellEditor起動
	 */
	public void performRequest(Request req) {

		if (req.getType().equals(RequestConstants.REQ_OPEN)) {

			// The direct-edit manager is built once, on the first open request, and then reused.
			if (manager == null) {

				ColumnFigure figure = (ColumnFigure) getFigure();
				manager = new ColumnDirectEditManager(this,
						TextCellEditor.class,
						new ColumnCellEditorLocator(figure));
			}
			manager.show();
		}

	}
	protected DirectEditManager manager;

	/**
	 * 親テーブルの結合モデルを登録・削除する<br>
	 * 親テーブルが未接続かつprimaryテーブルでない場合は結合モデルを登録し、<br>
	 * それ以外は結合モデルを削除する<br>
	 */
	private void updateEditJoinModel(EList connList, boolean f) {

		TableEditPart parentTable = (TableEditPart) this.getParent();
		if (parentTable != null) {
			// The join model is touched only when the parent has a tableConnection. It gets index
			// 0 and is added when a connection was removed, the parent table has no source or
			// target connections left, and its name differs from the primary table's. In every
			// other case it is removed.
			if (parentTable.tableConnection != null) {

				TableConnection parentConn = parentTable.tableConnection;
				String primaryTableName = ((DatabaseEditPart)parentTable.getParent()).getPrimaryTable().getTableName();
				{
					//INSERT　親テーブルが未接続
					if (f && ((Table)parentTable.getModel()).getSourceConn().size() == 0
						 	  && ((Table)parentTable.getModel()).getTargetConn().size() == 0
						 	  // 自身の親がprimaryテーブルではない
						 	  && !((Table)parentTable.getModel()).getTableName().equals(primaryTableName)) {
						parentTable.editTableJoinModel.setIndex(new Integer(0));
						this.getCastedModel().editTableModel.addChild(parentTable.editTableJoinModel);
					}
					//DELETE
					else {
						parentTable.editTableJoinModel.remove();
					}
				}

			}

		}

	}

}
