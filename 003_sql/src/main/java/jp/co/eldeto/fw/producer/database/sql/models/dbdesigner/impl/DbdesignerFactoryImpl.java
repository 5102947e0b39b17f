/*
 * Builds the objects of the table-diagram metamodel for EMF. create(EClass) dispatches on the
 * classifier ID to one typed factory method per concrete class. The Database, Table, Column and
 * Connection methods pass the factory's current EditTableModel into the new object's constructor,
 * so setEditTableModel has to be called before those objects are made if they are to receive it.
 * TableConnection objects are built without it. The factory also carries an integer SQL type
 * through a plain getter and setter.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.w3c.dom.Node;

public class DbdesignerFactoryImpl extends EFactoryImpl implements DbdesignerFactory {
	
	private final Resource resource = new XMLResourceImpl();
	
	private int SqlType;	
	
	/**
	 * Read at every Database, Table, Column and Connection create call; while it is still unset,
	 * those objects are constructed with null.
	 */
	public EditTableModel editTableModel;
	
	/**
	 * The cases are the classifier IDs given to createEClass in DbdesignerPackageImpl. The
	 * abstract NamedElement (NAMED_ELEMENT) has no case, so it falls to the default and throws,
	 * like any unknown class.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case DbdesignerPackage.DATABASE: return createDatabase();
			case DbdesignerPackage.TABLE: return createTable();
			case DbdesignerPackage.COLUMN: return createColumn();
			case DbdesignerPackage.CONNECTION: return createConnection();
			case DbdesignerPackage.TABLE_CONNECTION: return createTableConnection();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}
	
	public Database createDatabase() {
		DatabaseImpl database = new DatabaseImpl(editTableModel);
		return database;
	}
	
	public Table createTable() {
		TableImpl table = new TableImpl(editTableModel);
		return table;
	}
	
	public Column createColumn() {
		ColumnImpl column = new ColumnImpl(editTableModel);
		return column;
	}
	
	public Connection createConnection() {
		ConnectionImpl connection = new ConnectionImpl(editTableModel);
		return connection;
	}
	
	public TableConnection createTableConnection() {
		TableConnectionImpl tableConnection = new TableConnectionImpl();
		return tableConnection;
	}
	
	public DbdesignerPackage getDbdesignerPackage() {
		// The cast relies on this factory being attached to a DbdesignerPackage, as
		// DbdesignerPackageImpl does by handing DbdesignerFactory.eINSTANCE to its superclass
		// constructor.
		return (DbdesignerPackage) getEPackage();
	}
	
	public static DbdesignerPackage getPackage() {
		// Returns the shared package instance rather than the package this factory is attached to;
		// being static, it needs no factory object.
		return DbdesignerPackage.eINSTANCE;
	}
	
	public void setEditTableModel(EditTableModel editTableModel) {
		this.editTableModel = editTableModel;
	}
	
	public Database creatContent(Node node) {
		
		Database database = null;
		
		return database;
	}
	
	public int getSqlType() {
		return SqlType;
	}

	public void setSqlType(int sqlType) {
		SqlType = sqlType;
	}
}
