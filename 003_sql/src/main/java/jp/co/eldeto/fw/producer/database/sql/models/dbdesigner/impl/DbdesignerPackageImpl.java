/*
 * Defines the EMF metamodel for table diagrams in code. A Database holds Tables, each Table holds
 * Columns, Connection objects join columns and TableConnection objects join tables, all under an
 * abstract NamedElement supertype. init() builds the package in three fixed steps:
 * createPackageContents, initializePackageContents, then freeze. The EClass fields set in the
 * first step are what every getter and the second step read. Feature getters look features up by
 * list position, so their indices are bound to the order of the create calls, and the classifier
 * and feature ID constants used here are the ones the factory and TableConnectionImpl switch on.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class DbdesignerPackageImpl extends EPackageImpl implements
		DbdesignerPackage {
	
	/**
	 * Null until createPackageContents runs, as are the other five EClass fields; getters called
	 * earlier return null, and the feature getters throw NullPointerException.
	 */
	private EClass namedElementEClass = null;
	
	private EClass databaseEClass = null;
	
	private EClass tableEClass = null;
	
	private EClass columnEClass = null;
	
	private EClass connectionEClass = null;
	
	private EClass tableConnectionEClass = null;

	/**
	 * Private, so instances come only from init(); the factory passed here becomes the package's
	 * factory, which getDbdesignerFactory returns.
	 */
	private DbdesignerPackageImpl() {
		super("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore", DbdesignerFactory.eINSTANCE);
	}

	/**
	 * Static, so the build runs once per loaded class; later init calls return whatever the global
	 * registry holds under the namespace URI instead of building again.
	 */
	private static boolean isInited = false;

	public static DbdesignerPackage init() {
		if (isInited)
			return (DbdesignerPackage) EPackage.Registry.INSTANCE
					.getEPackage("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore");
		
		// Reuses an instance already registered under the package URI if it is a
		// DbdesignerPackageImpl; if nothing or some other type is registered, a new instance is
		// constructed and built.
		DbdesignerPackageImpl theDbdesignerPackage = (DbdesignerPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore") instanceof DbdesignerPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore")
				: new DbdesignerPackageImpl());
		
		// Set before the contents are built, so any init call reached during the build takes the
		// early return instead of starting a second build.
		isInited = true;
		
		// Create package meta-data objects
		theDbdesignerPackage.createPackageContents();
		
		// Initialize created meta-data
		theDbdesignerPackage.initializePackageContents();
		
		// Mark meta-data to indicate it can't be changed
		theDbdesignerPackage.freeze();
		
		
		return theDbdesignerPackage;
	}

	public EClass getNamedElement() {
		return namedElementEClass;
	}

	public EClass getDatabase() {
		return databaseEClass;
	}
	
	public EReference getDatabase_Tables() {
		// Position 0 because tables is the only feature created for Database;
		// getEStructuralFeatures holds only a class's own features, so the NamedElement supertype
		// does not shift these indices.
		return (EReference) databaseEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTable() {
		return tableEClass;
	}

	public EReference getTable_Columns() {
		// Table positions follow the create calls: 0 columns, 1 X, 2 Y, 3 Width, 4 Height, 5
		// TableName, 6 primaryConn, 7 secondryConn, 8 sourceConn, 9 targetConn. Inserting or
		// moving a create call shifts every later getter, making its cast fail or return the wrong
		// feature.
		return (EReference) tableEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getTable_X() {
		return (EAttribute) tableEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getTable_Y() {
		return (EAttribute) tableEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getTable_Width() {
		return (EAttribute) tableEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getTable_Height() {
		return (EAttribute) tableEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getTable_TableName() {
		return (EAttribute) tableEClass.getEStructuralFeatures().get(5);
	}

	public EReference getTable_PrimaryConn() {
		return (EReference) tableEClass.getEStructuralFeatures().get(6);
	}

	public EReference getTable_SecondryConn() {
		return (EReference) tableEClass.getEStructuralFeatures().get(7);
	}

	public EReference getTable_SourceConn() {
		return (EReference) tableEClass.getEStructuralFeatures().get(8);
	}

	public EReference getTable_TargetConn() {
		return (EReference) tableEClass.getEStructuralFeatures().get(9);
	}

	public EClass getColumn() {
		return columnEClass;
	}

	public EAttribute getColumn_Name() {
		// Column positions are 0 Name, 1 X, 2 Y, 3 sourceConn, 4 targetConn and 5 used, matching
		// the order of the create calls for COLUMN.
		return (EAttribute) columnEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getColumn_X() {
		return (EAttribute) columnEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getColumn_Y() {
		return (EAttribute) columnEClass.getEStructuralFeatures().get(2);
	}

	public EReference getColumn_SourceConn() {
		return (EReference) columnEClass.getEStructuralFeatures().get(3);
	}

	public EReference getColumn_TargetConn() {
		return (EReference) columnEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getColumn_Used() {
		return (EAttribute) columnEClass.getEStructuralFeatures().get(5);
	}

	public EClass getConnection() {
		return connectionEClass;
	}

	public EAttribute getConnection_Label() {
		// Connection feature indices are 0 Label, 1 source, 2 target, 3 relation and 4 index.
		return (EAttribute) connectionEClass.getEStructuralFeatures().get(0);
	}
	
	public EAttribute getConnection_Index() {
		// Reads position 4, the last feature created for Connection, even though this getter sits
		// second among the Connection getters.
		return (EAttribute) connectionEClass.getEStructuralFeatures().get(4);
	}

	public EReference getConnection_Source() {
		return (EReference) connectionEClass.getEStructuralFeatures().get(1);
	}

	public EReference getConnection_Target() {
		return (EReference) connectionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getConnection_Relation() {
		return (EAttribute) connectionEClass.getEStructuralFeatures().get(3);
	}

	public EClass getTableConnection() {
		return tableConnectionEClass;
	}

	public EAttribute getTableConnection_Label() {
		// TableConnection positions are 0 Label, 1 PrimaryTable and 2 SecondryTable, the same
		// order in which TableConnectionImpl's switches list their feature IDs.
		return (EAttribute) tableConnectionEClass.getEStructuralFeatures()
				.get(0);
	}

	public EReference getTableConnection_PrimaryTable() {
		return (EReference) tableConnectionEClass.getEStructuralFeatures()
				.get(1);
	}

	public EReference getTableConnection_SecondryTable() {
		return (EReference) tableConnectionEClass.getEStructuralFeatures()
				.get(2);
	}

	public DbdesignerFactory getDbdesignerFactory() {
		// Returns the factory given to the constructor, DbdesignerFactory.eINSTANCE, typed as the
		// model's own factory interface.
		return (DbdesignerFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;


	/**
	 * This runs only once. It must run before initializePackageContents, which reads the EClass
	 * fields set here. The createEClass arguments are the classifier IDs the factory switches
	 * on.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;
		// コンテンツの作成
		namedElementEClass = createEClass(NAMED_ELEMENT);
		
		databaseEClass = createEClass(DATABASE);
		// The second argument of each create call is the feature ID that the implementation
		// classes switch on, and the call order fixes the position the feature getters read back.
		createEReference(databaseEClass, DATABASE__TABLES);
		
		tableEClass = createEClass(TABLE);
		createEReference(tableEClass, TABLE__COLUMNS);
		createEAttribute(tableEClass, TABLE__X);
		createEAttribute(tableEClass, TABLE__Y);
		createEAttribute(tableEClass, TABLE__WIDTH);
		createEAttribute(tableEClass, TABLE__HEIGHT);
		createEAttribute(tableEClass, TABLE__TABLE_NAME);
		createEReference(tableEClass, TABLE__PRIMARY_CONN);
		createEReference(tableEClass, TABLE__SECONDRY_CONN);
		createEReference(tableEClass, TABLE__SOURCE_CONN);
		createEReference(tableEClass, TABLE__TARGET_CONN);

		columnEClass = createEClass(COLUMN);
		createEAttribute(columnEClass, COLUMN__NAME);
		createEAttribute(columnEClass, COLUMN__X);
		createEAttribute(columnEClass, COLUMN__Y);
		createEReference(columnEClass, COLUMN__SOURCE_CONN);
		createEReference(columnEClass, COLUMN__TARGET_CONN);
		createEAttribute(columnEClass, COLUMN__USED);

		connectionEClass = createEClass(CONNECTION);
		createEAttribute(connectionEClass, CONNECTION__LABEL);
		createEReference(connectionEClass, CONNECTION__SOURCE);
		createEReference(connectionEClass, CONNECTION__TARGET);
		createEAttribute(connectionEClass, CONNECTION__RELATION);
		createEAttribute(connectionEClass, CONNECTION__INDEX);

		tableConnectionEClass = createEClass(TABLE_CONNECTION);
		createEAttribute(tableConnectionEClass, TABLE_CONNECTION__LABEL);
		createEReference(tableConnectionEClass, TABLE_CONNECTION__PRIMARY_TABLE);
		createEReference(tableConnectionEClass, TABLE_CONNECTION__SECONDRY_TABLE);
	}

	private boolean isInitialized = false;

	/**
	 * Runs once per instance and needs createPackageContents to have run first, since it
	 * dereferences the EClass fields and looks features up by position; called earlier, it throws
	 * NullPointerException. It names the package, links every concrete class to NamedElement,
	 * gives each class its Java interface and each feature its name, type, bounds and containment,
	 * and finally creates the package resource.
	 */
	public void initializePackageContents() {
		// 初期化済み
		if (isInitialized)
			return;
		isInitialized = true;

		setName("dbdesigner");
		setNsPrefix("jp.co.eldeto.fw.producer.database.sql.models.dbdesigner");
		// This URI must stay identical to the string used by init() and the constructor, because
		// init finds an already built package in the registry by that key.
		setNsURI("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore");

		// スーパークラスの作成
		databaseEClass.getESuperTypes().add(this.getNamedElement());
		tableEClass.getESuperTypes().add(this.getNamedElement());
		columnEClass.getESuperTypes().add(this.getNamedElement());
		connectionEClass.getESuperTypes().add(this.getNamedElement());
		tableConnectionEClass.getESuperTypes().add(this.getNamedElement());

		// クラスとその特性の初期化
		initEClass(namedElementEClass, NamedElement.class,
				"NamedElement", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEClass(databaseEClass, Database.class,
				"Database", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Bounds 0 and -1 allow any number of tables, kept ordered and unique. IS_COMPOSITE makes
		// the Database their container, so a table sits in at most one database's list. The null
		// opposite means no back-reference from Table to Database is kept.
		initEReference(getDatabase_Tables(), this.getTable(), null,
				"tables", null, 0, -1, Database.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		
		initEClass(tableEClass, Table.class,
				"Table", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEReference(getTable_Columns(), this.getColumn(), null,
				"columns", null, 0, -1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// X, Y, Width and Height are single-valued primitive ints with no default literal, so a
		// table whose values were never set reads 0 for each.
		initEAttribute(getTable_X(), ecorePackage.getEInt(), "X", null, 0, 1,
				Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTable_Y(), ecorePackage.getEInt(), "Y", null, 0, 1,
				Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTable_Width(), ecorePackage.getEInt(), "Width", null,
				0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTable_Height(), ecorePackage.getEInt(), "Height",
				null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getTable_TableName(), ecorePackage.getEString(),
				"TableName", null, 0, 1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// primaryConn contains its table connections and secondryConn only refers to them. A
		// column's sourceConn owns its connections, so the tables' sourceConn and targetConn only
		// refer to them and resolve proxies.
		initEReference(getTable_PrimaryConn(), this.getTableConnection(), null,
				"primaryConn", null, 0, -1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTable_SecondryConn(), this.getTableConnection(),
				null, "secondryConn", null, 0, -1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// No opposite is declared here or on Connection.source and target, so adding a connection
		// to a table's list does not set its source or target; each side has to be set separately.
		initEReference(getTable_SourceConn(), this.getConnection(), null,
				"sourceConn", null, 0, -1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTable_TargetConn(), this.getConnection(), null,
				"targetConn", null, 0, -1, Table.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		
		initEClass(columnEClass, Column.class,
				"Column", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getColumn_Name(), ecorePackage.getEString(), "Name",
				null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getColumn_X(), ecorePackage.getEInt(), "X", null, 0, 1,
				Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getColumn_Y(), ecorePackage.getEInt(), "Y", null, 0, 1,
				Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getColumn_SourceConn(), this.getConnection(), null,
				"sourceConn", null, 0, -1, Column.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getColumn_TargetConn(), this.getConnection(), null,
				"targetConn", null, 0, -1, Column.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Registered under the lowercase name "used" while the other Column attributes are
		// capitalised; serialized models use this name as the attribute key.
		initEAttribute(getColumn_Used(), ecorePackage.getEBoolean(), "used",
				null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		
		initEClass(connectionEClass, Connection.class,
				"Connection", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getConnection_Label(), ecorePackage.getEString(),
				"Label", null, 0, 1, Connection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConnection_Source(), this.getColumn(), null,
				"source", null, 0, 1, Connection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConnection_Target(), this.getColumn(), null,
				"target", null, 0, 1, Connection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getConnection_Relation(), ecorePackage.getEString(),
				"relation", null, 0, 1, Connection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// EIntegerObject makes index a nullable Integer rather than an int, which is why
		// NamedElementImpl checks getIndex for null before looking up the join model.
		initEAttribute(getConnection_Index(), ecorePackage.getEIntegerObject(),
				"index", null, 0, 1, Connection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		
		initEClass(tableConnectionEClass, TableConnection.class,
				"TableConnection", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTableConnection_Label(), ecorePackage.getEString(),
				"Label", null, 0, 1, TableConnection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// PrimaryTable and SecondryTable are single Table references without containment or
		// opposite; setting them leaves the tables' primaryConn and secondryConn lists unchanged.
		initEReference(getTableConnection_PrimaryTable(), this.getTable(),
				null, "PrimaryTable", null, 0, 1, TableConnection.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getTableConnection_SecondryTable(), this.getTable(),
				null, "SecondryTable", null, 0, 1, TableConnection.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		// リソースの作成
		createResource("http:///jp/co/intramart/fw/producer/database/sql/dbdesigner.ecore");
	}
}
