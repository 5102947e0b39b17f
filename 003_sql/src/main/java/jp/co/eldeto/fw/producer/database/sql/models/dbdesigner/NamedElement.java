package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Named Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * </ul>
 *
 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage#getNamedElement()
 * @model
 * @generated
 */
public interface NamedElement extends EObject {
	
} // NamedElement
