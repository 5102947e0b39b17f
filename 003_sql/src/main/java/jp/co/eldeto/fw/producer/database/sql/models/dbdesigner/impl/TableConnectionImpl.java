/*
 * Holds a link between two tables: a label plus primary and secondary Table references that it
 * does not own. Typed getters resolve proxies before returning, and setters send an EMF SET
 * notification when listeners are attached. The reflective eGet, eSet, eUnset and eIsSet route the
 * feature IDs defined in DbdesignerPackageImpl to those same accessors, so changes made either way
 * notify alike.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class TableConnectionImpl extends NamedElementImpl implements TableConnection {
	
	
	/**
	 * Null default; eUnset restores it and eIsSet compares against it, so the label counts as set
	 * exactly when it is non-null.
	 */
	protected static final String LABEL_EDEFAULT = null;
	
	protected String label = LABEL_EDEFAULT;
	
	protected Table primaryTable = null;
	
	protected Table secondryTable = null;
	
	
	protected TableConnectionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DbdesignerPackage.eINSTANCE.getTableConnection();
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String newLabel) {
		String oldLabel = label;
		label = newLabel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE_CONNECTION__LABEL, oldLabel, label));
	}
	
	public Table getPrimaryTable() {
		// An unloaded proxy is swapped for the resolved object, and a RESOLVE notification goes
		// out only when resolution yields a different object; a proxy that cannot be resolved
		// stays in place and is returned.
		if (primaryTable != null && primaryTable.eIsProxy()) {
			InternalEObject oldPrimaryTable = (InternalEObject)primaryTable;
			primaryTable = (Table)eResolveProxy(oldPrimaryTable);
			if (primaryTable != oldPrimaryTable) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE, oldPrimaryTable, primaryTable));
			}
		}
		return primaryTable;
	}
	
	/**
	 * Returns the stored reference as is, possibly an unresolved proxy, without triggering any
	 * loading.
	 */
	public Table basicGetPrimaryTable() {
		return primaryTable;
	}
	
	public void setPrimaryTable(Table newPrimaryTable) {
		Table oldPrimaryTable = primaryTable;
		// The field is assigned before the notification is built, so the event carries both the
		// old and the new value; with no adapters attached, only the assignment happens.
		primaryTable = newPrimaryTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE, oldPrimaryTable, primaryTable));
	}
	
	public Table getSecondryTable() {
		if (secondryTable != null && secondryTable.eIsProxy()) {
			InternalEObject oldSecondryTable = (InternalEObject)secondryTable;
			secondryTable = (Table)eResolveProxy(oldSecondryTable);
			if (secondryTable != oldSecondryTable) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE, oldSecondryTable, secondryTable));
			}
		}
		return secondryTable;
	}
	
	public Table basicGetSecondryTable() {
		return secondryTable;
	}
	
	public void setSecondryTable(Table newSecondryTable) {
		Table oldSecondryTable = secondryTable;
		secondryTable = newSecondryTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE, oldSecondryTable, secondryTable));
	}
	
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// For the two references, the resolve flag chooses between the resolving getter and the
		// basic one; feature IDs not listed fall through to EMF's dynamic handling.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE_CONNECTION__LABEL:
				return getLabel();
			case DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE:
				if (resolve) return getPrimaryTable();
				return basicGetPrimaryTable();
			case DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE:
				if (resolve) return getSecondryTable();
				return basicGetSecondryTable();
		}
		return eDynamicGet(eFeature, resolve);
	}
	
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE_CONNECTION__LABEL:
				setLabel((String)newValue);
				return;
			case DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE:
				setPrimaryTable((Table)newValue);
				return;
			case DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE:
				setSecondryTable((Table)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}
	
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE_CONNECTION__LABEL:
				setLabel(LABEL_EDEFAULT);
				return;
			case DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE:
				setPrimaryTable((Table)null);
				return;
			case DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE:
				setSecondryTable((Table)null);
				return;
		}
		eDynamicUnset(eFeature);
	}
	
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DbdesignerPackage.TABLE_CONNECTION__LABEL:
				return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
			case DbdesignerPackage.TABLE_CONNECTION__PRIMARY_TABLE:
				return primaryTable != null;
			case DbdesignerPackage.TABLE_CONNECTION__SECONDRY_TABLE:
				return secondryTable != null;
		}
		return eDynamicIsSet(eFeature);
	}
	
	public String toString() {
		// A proxy prints only the base text; otherwise the label is appended, so a label "orders"
		// gives the base text followed by " (Label: orders)", and a null label prints "null".
		if (eIsProxy()) return super.toString();
		
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (Label: ");
		result.append(label);
		result.append(')');
		return result.toString();
	}

}
