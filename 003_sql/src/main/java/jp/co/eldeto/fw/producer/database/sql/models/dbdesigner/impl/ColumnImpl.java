package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import java.util.Collection;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;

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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Column</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#getName <em>Name</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#getX <em>X</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#getY <em>Y</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#getSourceConn <em>Source Conn</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#getTargetConn <em>Target Conn</em>}</li>
 *   <li>{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl#isUsed <em>Used</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ColumnImpl extends NamedElementImpl implements Column {
	
	public EditTableModel editTableModel;
	
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = "unamed";

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;
	
	/**
	 * Name of the table this column belongs to.
	 */
	protected String tableName; 
	/**
	 * The default value of the '{@link #getX() <em>X</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getX()
	 * @generated
	 * @ordered
	 */
	protected static final int X_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getX() <em>X</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getX()
	 * @generated
	 * @ordered
	 */
	protected int x = X_EDEFAULT;

	/**
	 * The default value of the '{@link #getY() <em>Y</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getY()
	 * @generated
	 * @ordered
	 */
	protected static final int Y_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getY() <em>Y</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getY()
	 * @generated
	 * @ordered
	 */
	protected int y = Y_EDEFAULT;

	/**
	 * The cached value of the '{@link #getSourceConn() <em>Source Conn</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourceConn()
	 * @generated
	 * @ordered
	 */
	protected EList sourceConn = null;

	/**
	 * The cached value of the '{@link #getTargetConn() <em>Target Conn</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTargetConn()
	 * @generated
	 * @ordered
	 */
	protected EList targetConn = null;

	/**
	 * The default value of the '{@link #isUsed() <em>Used</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUsed()
	 * @generated
	 * @ordered
	 */
	protected static final boolean USED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isUsed() <em>Used</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUsed()
	 * @generated
	 * @ordered
	 */
	protected boolean used = USED_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ColumnImpl() {
		super();
	}

	protected ColumnImpl(EditTableModel editTableModel) {
		super();
		this.editTableModel = editTableModel;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return DbdesignerPackage.eINSTANCE.getColumn();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.COLUMN__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getX() {
		return x;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setX(int newX) {
		int oldX = x;
		x = newX;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.COLUMN__X, oldX, x));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getY() {
		return y;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setY(int newY) {
		int oldY = y;
		y = newY;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.COLUMN__Y, oldY, y));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList getSourceConn() {
		if (sourceConn == null) {
			sourceConn = new EObjectContainmentEList(Connection.class, this, DbdesignerPackage.COLUMN__SOURCE_CONN);
		}
		return sourceConn;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList getTargetConn() {
		if (targetConn == null) {
			targetConn = new EObjectResolvingEList(Connection.class, this, DbdesignerPackage.COLUMN__TARGET_CONN);
		}
		return targetConn;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setUsed(boolean newUsed) {
		boolean oldUsed = used;
		used = newUsed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.COLUMN__USED, oldUsed, used));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case DbdesignerPackage.COLUMN__SOURCE_CONN:
					return ((InternalEList)getSourceConn()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.COLUMN__NAME:
				return getName();
			case DbdesignerPackage.COLUMN__X:
				return new Integer(getX());
			case DbdesignerPackage.COLUMN__Y:
				return new Integer(getY());
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				return getSourceConn();
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				return getTargetConn();
			case DbdesignerPackage.COLUMN__USED:
				return isUsed() ? Boolean.TRUE : Boolean.FALSE;
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.COLUMN__NAME:
				setName((String)newValue);
				return;
			case DbdesignerPackage.COLUMN__X:
				setX(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.COLUMN__Y:
				setY(((Integer)newValue).intValue());
				return;
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				getSourceConn().clear();
				getSourceConn().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				getTargetConn().clear();
				getTargetConn().addAll((Collection)newValue);
				return;
			case DbdesignerPackage.COLUMN__USED:
				setUsed(((Boolean)newValue).booleanValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.COLUMN__NAME:
				setName(NAME_EDEFAULT);
				return;
			case DbdesignerPackage.COLUMN__X:
				setX(X_EDEFAULT);
				return;
			case DbdesignerPackage.COLUMN__Y:
				setY(Y_EDEFAULT);
				return;
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				getSourceConn().clear();
				return;
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				getTargetConn().clear();
				return;
			case DbdesignerPackage.COLUMN__USED:
				setUsed(USED_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.COLUMN__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case DbdesignerPackage.COLUMN__X:
				return x != X_EDEFAULT;
			case DbdesignerPackage.COLUMN__Y:
				return y != Y_EDEFAULT;
			case DbdesignerPackage.COLUMN__SOURCE_CONN:
				return sourceConn != null && !sourceConn.isEmpty();
			case DbdesignerPackage.COLUMN__TARGET_CONN:
				return targetConn != null && !targetConn.isEmpty();
			case DbdesignerPackage.COLUMN__USED:
				return used != USED_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (Name: ");
		result.append(name);
		result.append(", X: ");
		result.append(x);
		result.append(", Y: ");
		result.append(y);
		result.append(", used: ");
		result.append(used);
		result.append(')');
		return result.toString();
	}

	public void setParentName(String newTableName){
		String oldTableName = tableName;
		tableName = newTableName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.COLUMN_TABLE_NAME, oldTableName, tableName));
	}

	public String getParentName() {
		return tableName;
	}
	
} //ColumnImpl
