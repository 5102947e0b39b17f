package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory
 * @model kind="package"
 * @generated
 */
public interface DbdesignerPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "dbdesigner";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "jp.co.eldeto.fw.producer.database.sql.models.dbdesigner";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	DbdesignerPackage eINSTANCE = DbdesignerPackageImpl.init();

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.NamedElementImpl <em>Named Element</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.NamedElementImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getNamedElement()
	 * @generated
	 */
	int NAMED_ELEMENT = 0;

	/**
	 * The number of structural features of the '<em>Named Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int NAMED_ELEMENT_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DatabaseImpl <em>Database</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DatabaseImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getDatabase()
	 * @generated
	 */
	int DATABASE = 1;

	/**
	 * The feature id for the '<em><b>Tables</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DATABASE__TABLES = 0;

	/**
	 * The number of structural features of the '<em>Database</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DATABASE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl <em>Table</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getTable()
	 * @generated
	 */
	int TABLE = 2;

	/**
	 * The feature id for the '<em><b>Columns</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__COLUMNS = 0;

	/**
	 * The feature id for the '<em><b>X</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__X = 1;

	/**
	 * The feature id for the '<em><b>Y</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__Y = 2;

	/**
	 * The feature id for the '<em><b>Width</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__WIDTH = 3;

	/**
	 * The feature id for the '<em><b>Height</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__HEIGHT = 4;

	/**
	 * The feature id for the '<em><b>Table Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__TABLE_NAME = 5;

	/**
	 * The feature id for the '<em><b>Primary Conn</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__PRIMARY_CONN = 6;

	/**
	 * The feature id for the '<em><b>Secondry Conn</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__SECONDRY_CONN = 7;

	/**
	 * The feature id for the '<em><b>Source Conn</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__SOURCE_CONN = 8;

	/**
	 * The feature id for the '<em><b>Target Conn</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE__TARGET_CONN = 9;

	/**
	 * The number of structural features of the '<em>Table</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE_FEATURE_COUNT = 10;

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl <em>Column</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getColumn()
	 * @generated
	 */
	int COLUMN = 3;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COLUMN__NAME = 0;

	/**
	 * The feature id for the '<em><b>X</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int COLUMN__X = 1;

	/**
	 * The feature id for the '<em><b>Y</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int COLUMN__Y = 2;

	/**
	 * The feature id for the '<em><b>Source Conn</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COLUMN__SOURCE_CONN = 3;

	/**
	 * The feature id for the '<em><b>Target Conn</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COLUMN__TARGET_CONN = 4;

	/**
	 * The feature id for the '<em><b>Used</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int COLUMN__USED = 5;

	/**
	 * The number of structural features of the '<em>Column</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COLUMN_FEATURE_COUNT = 6;

	/**
	 * The feature id for the '<em><b>Table Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int COLUMN_TABLE_NAME = 7;

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ConnectionImpl <em>Connection</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ConnectionImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getConnection()
	 * @generated
	 */
	int CONNECTION = 4;

	/**
	 * The feature id for the '<em><b>Label</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int CONNECTION__LABEL = 0;

	/**
	 * The feature id for the '<em><b>Source</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONNECTION__SOURCE = 1;

	/**
	 * The feature id for the '<em><b>Target</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONNECTION__TARGET = 2;

	/**
	 * The feature id for the '<em><b>Relation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int CONNECTION__RELATION = 3;

	/**
	 * The feature id for the '<em><b>Index</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int CONNECTION__INDEX = 4;

	/**
	 * The number of structural features of the '<em>Connection</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONNECTION_FEATURE_COUNT = 5;

	/**
	 * The meta object id for the '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableConnectionImpl <em>Table Connection</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableConnectionImpl
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl#getTableConnection()
	 * @generated
	 */
	int TABLE_CONNECTION = 5;

	/**
	 * The feature id for the '<em><b>Label</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
	int TABLE_CONNECTION__LABEL = 0;

	/**
	 * The feature id for the '<em><b>Primary Table</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE_CONNECTION__PRIMARY_TABLE = 1;

	/**
	 * The feature id for the '<em><b>Secondry Table</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE_CONNECTION__SECONDRY_TABLE = 2;

	/**
	 * The number of structural features of the '<em>Table Connection</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int TABLE_CONNECTION_FEATURE_COUNT = 3;


	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement <em>Named Element</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Named Element</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement
	 * @generated
	 */
	EClass getNamedElement();

	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database <em>Database</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Database</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database
	 * @generated
	 */
	EClass getDatabase();

	/**
	 * Returns the meta object for the containment reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database#getTables <em>Tables</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Tables</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database#getTables()
	 * @see #getDatabase()
	 * @generated
	 */
	EReference getDatabase_Tables();

	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table <em>Table</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Table</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table
	 * @generated
	 */
	EClass getTable();

	/**
	 * Returns the meta object for the containment reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getColumns <em>Columns</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Columns</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getColumns()
	 * @see #getTable()
	 * @generated
	 */
	EReference getTable_Columns();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getX <em>X</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>X</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getX()
	 * @see #getTable()
	 * @generated
	 */
	EAttribute getTable_X();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getY <em>Y</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Y</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getY()
	 * @see #getTable()
	 * @generated
	 */
	EAttribute getTable_Y();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getWidth <em>Width</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Width</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getWidth()
	 * @see #getTable()
	 * @generated
	 */
	EAttribute getTable_Width();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getHeight <em>Height</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Height</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getHeight()
	 * @see #getTable()
	 * @generated
	 */
	EAttribute getTable_Height();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getTableName <em>Table Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Table Name</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getTableName()
	 * @see #getTable()
	 * @generated
	 */
	EAttribute getTable_TableName();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getPrimaryConn <em>Primary Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Primary Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getPrimaryConn()
	 * @see #getTable()
	 * @generated
	 */
	EReference getTable_PrimaryConn();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getSecondryConn <em>Secondry Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Secondry Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getSecondryConn()
	 * @see #getTable()
	 * @generated
	 */
	EReference getTable_SecondryConn();

	/**
	 * Returns the meta object for the reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getSourceConn <em>Source Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Source Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getSourceConn()
	 * @see #getTable()
	 * @generated
	 */
	EReference getTable_SourceConn();

	/**
	 * Returns the meta object for the reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getTargetConn <em>Target Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Target Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table#getTargetConn()
	 * @see #getTable()
	 * @generated
	 */
	EReference getTable_TargetConn();

	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column <em>Column</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Column</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column
	 * @generated
	 */
	EClass getColumn();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getName()
	 * @see #getColumn()
	 * @generated
	 */
	EAttribute getColumn_Name();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getX <em>X</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>X</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getX()
	 * @see #getColumn()
	 * @generated
	 */
	EAttribute getColumn_X();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getY <em>Y</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Y</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getY()
	 * @see #getColumn()
	 * @generated
	 */
	EAttribute getColumn_Y();

	/**
	 * Returns the meta object for the reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getSourceConn <em>Source Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Source Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getSourceConn()
	 * @see #getColumn()
	 * @generated
	 */
	EReference getColumn_SourceConn();

	/**
	 * Returns the meta object for the reference list '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getTargetConn <em>Target Conn</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Target Conn</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#getTargetConn()
	 * @see #getColumn()
	 * @generated
	 */
	EReference getColumn_TargetConn();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#isUsed <em>Used</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Used</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column#isUsed()
	 * @see #getColumn()
	 * @generated
	 */
	EAttribute getColumn_Used();

	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection <em>Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Connection</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection
	 * @generated
	 */
	EClass getConnection();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getLabel <em>Label</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Label</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getLabel()
	 * @see #getConnection()
	 * @generated
	 */
	EAttribute getConnection_Label();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getSource <em>Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Source</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getSource()
	 * @see #getConnection()
	 * @generated
	 */
	EReference getConnection_Source();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getTarget <em>Target</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Target</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getTarget()
	 * @see #getConnection()
	 * @generated
	 */
	EReference getConnection_Target();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getRelation <em>Relation</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Relation</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getRelation()
	 * @see #getConnection()
	 * @generated
	 */
	EAttribute getConnection_Relation();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getIndex <em>Index</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Index</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection#getIndex()
	 * @see #getConnection()
	 * @generated
	 */
	EAttribute getConnection_Index();

	/**
	 * Returns the meta object for class '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection <em>Table Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Table Connection</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection
	 * @generated
	 */
	EClass getTableConnection();

	/**
	 * Returns the meta object for the attribute '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getLabel <em>Label</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Label</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getLabel()
	 * @see #getTableConnection()
	 * @generated
	 */
	EAttribute getTableConnection_Label();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getPrimaryTable <em>Primary Table</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Primary Table</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getPrimaryTable()
	 * @see #getTableConnection()
	 * @generated
	 */
	EReference getTableConnection_PrimaryTable();

	/**
	 * Returns the meta object for the reference '{@link jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getSecondryTable <em>Secondry Table</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Secondry Table</em>'.
	 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection#getSecondryTable()
	 * @see #getTableConnection()
	 * @generated
	 */
	EReference getTableConnection_SecondryTable();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	DbdesignerFactory getDbdesignerFactory();

} //DbdesignerPackage
