package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import java.util.Collection;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Table</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getColumns <em>Columns</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getX <em>X</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getY <em>Y</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getWidth <em>Width</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getHeight <em>Height</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getTableName <em>Table Name</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getPrimaryConn <em>Primary Conn</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getSecondryConn <em>Secondry Conn</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getSourceConn <em>Source Conn</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl#getTargetConn <em>Target Conn</em>}</li>
 * </ul>
 * </p>
 */
public class TableImpl extends NamedElementImpl implements Table {
	/**
	 * The cached value of the '{@link #getColumns() <em>Columns</em>}' containment reference list.
	 * @see #getColumns()
	 */
	protected EList columns = null;

	/**
	 * 列表示用モデル.<br>
	 * EditTableModel<br>
	 *   └EditTableRowModel<br>
	 *       ├TreeModel model<br>
	 *       ├orCondition List<String> <br>
	 *       ├columnName String<br>
	 *       ├belongTable String<br>
	 * <br>
	 *       ※orConditionのインデックスが先行列数
	 */
	public EditTableModel editTableModel;

	/**
	 * The default value of the '{@link #getX() <em>X</em>}' attribute.
	 * @see #getX()
	 */
	protected static final int X_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getX() <em>X</em>}' attribute.
	 * @see #getX()
	 */
	protected int x = X_EDEFAULT;

	/**
	 * The default value of the '{@link #getY() <em>Y</em>}' attribute.
	 * @see #getY()
	 */
	protected static final int Y_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getY() <em>Y</em>}' attribute.
	 * @see #getY()
	 */
	protected int y = Y_EDEFAULT;

	/**
	 * The default value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * @see #getWidth()
	 */
	protected static final int WIDTH_EDEFAULT = 150;

	/**
	 * The cached value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * @see #getWidth()
	 */
	protected int width = WIDTH_EDEFAULT;

	/**
	 * The default value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * @see #getHeight()
	 */
	protected static final int HEIGHT_EDEFAULT = 120;

	/**
	 * The cached value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * @see #getHeight()
	 */
	protected int height = HEIGHT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTableName() <em>Table Name</em>}' attribute.
	 * @see #getTableName()
	 */
	protected static final String TABLE_NAME_EDEFAULT = "DefaulTable";

	/**
	 * The cached value of the '{@link #getTableName() <em>Table Name</em>}' attribute.
	 * @see #getTableName()
	 */
	protected String tableName = TABLE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getPrimaryConn() <em>Primary Conn</em>}' containment reference list.
	 * @see #getPrimaryConn()
	 */
	protected EList primaryConn = null;

	/**
	 * The cached value of the '{@link #getSecondryConn() <em>Secondry Conn</em>}' reference list.
	 * @see #getSecondryConn()
	 */
	protected EList secondryConn = null;

	/**
	 * The cached value of the '{@link #getSourceConn() <em>Source Conn</em>}' reference list.
	 * @see #getSourceConn()
	 */
	protected EList sourceConn = null;

	/**
	 * The cached value of the '{@link #getTargetConn() <em>Target Conn</em>}' reference list.
	 * @see #getTargetConn()
	 */
	protected EList targetConn = null;

	/**
	 * コンストラクタ.
	 */
	protected TableImpl(EditTableModel editTableModel){
		// The row-display model is kept by reference. This class never creates or replaces it.
		this.editTableModel = editTableModel;
	}

	protected EClass eStaticClass() {
		return DbdesignerPackage.eINSTANCE.getTable();
	}

	/**
	 * Lists are created on first access. eIsSet reads the fields directly so that asking whether a
	 * list is set does not allocate one. Columns is a containment list: a Column added here is
	 * owned by this table and leaves any previous container.
	 */
	public EList getColumns() {
		if (columns == null) {
			columns = new EObjectContainmentEList(Column.class, this, DbdesignerPackage.TABLE__COLUMNS);
		}
		return columns;
	}

	public int getX() {
		return x;
	}

	/**
	 * Setters notify only when adapters are attached, and they notify even when the new value
	 * equals the old one. The feature ID passed (TABLE__X here, the other attributes' IDs below)
	 * must match the cases in eGet, eSet, eUnset and eIsSet.
	 */
	public void setX(int newX) {
		int oldX = x;
		x = newX;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE__X, oldX, x));
	}

	public int getY() {
		return y;
	}

	public void setY(int newY) {
		int oldY = y;
		y = newY;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE__Y, oldY, y));
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int newWidth) {
		int oldWidth = width;
		width = newWidth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE__WIDTH, oldWidth, width));
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int newHeight) {
		int oldHeight = height;
		height = newHeight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE__HEIGHT, oldHeight, height));
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String newTableName) {
		String oldTableName = tableName;
		tableName = newTableName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE__TABLE_NAME, oldTableName, tableName));
	}

	public EList getPrimaryConn() {
		if (primaryConn == null) {
			// Primary Conn owns its TableConnection objects. Secondry Conn below only references
			// them, so removing an entry there does not change the connection's container.
			primaryConn = new EObjectContainmentEList(TableConnection.class, this, DbdesignerPackage.TABLE__PRIMARY_CONN);
		}
		return primaryConn;
	}

	public EList getSecondryConn() {
		if (secondryConn == null) {
			secondryConn = new EObjectResolvingEList(TableConnection.class, this, DbdesignerPackage.TABLE__SECONDRY_CONN);
		}
		return secondryConn;
	}

	public EList getSourceConn() {
		if (sourceConn == null) {
			// Source and target lists reference Connection objects without owning them.
			sourceConn = new EObjectResolvingEList(Connection.class, this, DbdesignerPackage.TABLE__SOURCE_CONN);
		}
		return sourceConn;
	}

	public EList getTargetConn() {
		if (targetConn == null) {
			targetConn = new EObjectResolvingEList(Connection.class, this, DbdesignerPackage.TABLE__TARGET_CONN);
		}
		return targetConn;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A negative feature ID means this object is being detached from its container, so the
		// container link is cleared instead of a list entry. Only Columns, PrimaryConn and
		// SourceConn are dispatched here; the rest go to the dynamic handler.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case DbdesignerPackage.TABLE__COLUMNS:
					return ((InternalEList)getColumns()).basicRemove(otherEnd, msgs);
				case DbdesignerPackage.TABLE__PRIMARY_CONN:
					return ((InternalEList)getPrimaryConn()).basicRemove(otherEnd, msgs);
				case DbdesignerPackage.TABLE__SOURCE_CONN:
					return ((InternalEList)getSourceConn()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Feature IDs 0 to 9 follow the order in the class comment: Columns, X, Y, Width, Height,
		// TableName, PrimaryConn, SecondryConn, SourceConn, TargetConn. The resolve flag is not
		// used for the lists, and ints are boxed into a new Integer on each call.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE__COLUMNS:
				return getColumns();
			case DbdesignerPackage.TABLE__X:
				return new Integer(getX());
			case DbdesignerPackage.TABLE__Y:
				return new Integer(getY());
			case DbdesignerPackage.TABLE__WIDTH:
				return new Integer(getWidth());
			case DbdesignerPackage.TABLE__HEIGHT:
				return new Integer(getHeight());
			case DbdesignerPackage.TABLE__TABLE_NAME:
				return getTableName();
			case DbdesignerPackage.TABLE__PRIMARY_CONN:
				return getPrimaryConn();
			case DbdesignerPackage.TABLE__SECONDRY_CONN:
				return getSecondryConn();
			case DbdesignerPackage.TABLE__SOURCE_CONN:
				return getSourceConn();
			case DbdesignerPackage.TABLE__TARGET_CONN:
				return getTargetConn();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			// List features are replaced wholesale, clear then addAll, so newValue must be a
			// Collection, and each step sends its own notifications.
			case DbdesignerPackage.TABLE__COLUMNS:
				getColumns().clear();
				getColumns().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.TABLE__X:
				// Attribute values must be Integer. A null newValue throws NullPointerException at
				// intValue().
				setX(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.TABLE__Y:
				setY(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.TABLE__WIDTH:
				setWidth(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.TABLE__HEIGHT:
				setHeight(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.TABLE__TABLE_NAME:
				setTableName((String)newValue);
				return;
			case DbdesignerPackage.TABLE__PRIMARY_CONN:
				getPrimaryConn().clear();
				getPrimaryConn().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.TABLE__SECONDRY_CONN:
				getSecondryConn().clear();
				getSecondryConn().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.TABLE__SOURCE_CONN:
				getSourceConn().clear();
				getSourceConn().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.TABLE__TARGET_CONN:
				getTargetConn().clear();
				getTargetConn().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		// Unset restores the declared defaults, e.g. width 150 and height 120, and empties the
		// lists, creating them if they were never accessed.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE__COLUMNS:
				getColumns().clear();
				return;
			case DbdesignerPackage.TABLE__X:
				setX(X_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE__Y:
				setY(Y_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE__WIDTH:
				setWidth(WIDTH_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE__HEIGHT:
				setHeight(HEIGHT_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE__TABLE_NAME:
				setTableName(TABLE_NAME_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE__PRIMARY_CONN:
				getPrimaryConn().clear();
				return;
			case DbdesignerPackage.TABLE__SECONDRY_CONN:
				getSecondryConn().clear();
				return;
			case DbdesignerPackage.TABLE__SOURCE_CONN:
				getSourceConn().clear();
				return;
			case DbdesignerPackage.TABLE__TARGET_CONN:
				getTargetConn().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE__COLUMNS:
				// A list that was never created counts as unset and is not allocated by this
				// check.
				return columns != null && !columns.isEmpty();
			case DbdesignerPackage.TABLE__X:
				return x != X_EDEFAULT;
			case DbdesignerPackage.TABLE__Y:
				return y != Y_EDEFAULT;
			case DbdesignerPackage.TABLE__WIDTH:
				return width != WIDTH_EDEFAULT;
			case DbdesignerPackage.TABLE__HEIGHT:
				return height != HEIGHT_EDEFAULT;
			case DbdesignerPackage.TABLE__TABLE_NAME:
				// The default name is non-null, so this reduces to a plain equals test against it,
				// and a null tableName counts as set.
				return TABLE_NAME_EDEFAULT == null ? tableName != null : !TABLE_NAME_EDEFAULT.equals(tableName);
			case DbdesignerPackage.TABLE__PRIMARY_CONN:
				return primaryConn != null && !primaryConn.isEmpty();
			case DbdesignerPackage.TABLE__SECONDRY_CONN:
				return secondryConn != null && !secondryConn.isEmpty();
			case DbdesignerPackage.TABLE__SOURCE_CONN:
				return sourceConn != null && !sourceConn.isEmpty();
			case DbdesignerPackage.TABLE__TARGET_CONN:
				return targetConn != null && !targetConn.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		// For a proxy only the base text is returned; the attribute fields are not appended.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (X: ");
		result.append(x);
		result.append(", Y: ");
		result.append(y);
		result.append(", Width: ");
		result.append(width);
		result.append(", Height: ");
		result.append(height);
		result.append(", TableName: ");
		result.append(tableName);
		result.append(')');
		return result.toString();
	}

} //TableImpl
