/*
 * Builds EMF adapters for objects of the dbdesigner model package by sorting them by class through
 * a DbdesignerSwitch. isFactoryForType accepts the package itself or any EObject whose class is
 * declared in that package. createAdapter passes the target to modelSwitch, and each switch case
 * calls the matching createXAdapter method. Every create method shown returns null, so the switch
 * falls through to the next more general case, and createAdapter yields null unless an override
 * returns an adapter.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.util;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * 
 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage
 *
 */
public class DbdesignerAdapterFactory extends AdapterFactoryImpl
{

	/**
	 * Shared by all instances and set from DbdesignerPackage.eINSTANCE by the first constructor
	 * call that finds it null.
	 */
	protected static DbdesignerPackage modelPackage;

	public DbdesignerAdapterFactory() {
		if( modelPackage == null )
		{
			modelPackage = DbdesignerPackage.eINSTANCE;
		}
	}

	@Override
	public boolean isFactoryForType( Object object )
	{
		if( object == modelPackage ) 
		{
			return true ;
		}
		if( object instanceof EObject ) 
		{
			// Compares the class's package by identity, so an EObject of any other package gives
			// false.
			return ( ( EObject )object ).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	protected DbdesignerSwitch modelSwitch = new DbdesignerSwitch(){

		public Object caseNamedElement(NamedElement object) {
			return createNamedElementAdapter();
		}

		public Object caseDatabase(Database object) {
			return createDatabaseAdapter();
		}

		public Object caseTable(Table object) {
			return createTableAdapter();
		}

		public Object caseColumn(Column object) {
			return createColumnAdapter();
		}

		public Object caseConnection(Connection object) {
			return createConnectionAdapter();
		}

		public Object caseTableConnection(TableConnection object) {
			return createTableConnectionAdapter();
		}

		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	@Override
	public Adapter createAdapter( Notifier target )
	{
		// The target must be an EObject; any other Notifier makes the cast throw
		// ClassCastException.
		return ( Adapter )modelSwitch.doSwitch( ( EObject )target ) ; 
	}


	public Adapter createNamedElementAdapter()
	{
		// A null here makes the switch try the next more general case, so only an override that
		// returns non-null stops the fall-through.
		return null;
	}

	public Adapter createDatabaseAdapter()
	{
		return null;
	}

	public Adapter createTableAdapter()
	{
		return null;
	}

	public Adapter createColumnAdapter()
	{
		return null;
	}

	public Adapter createConnectionAdapter()
	{
		return null;
	}

	public Adapter createTableConnectionAdapter()
	{
		return null;
	}

	public Adapter createEObjectAdapter()
	{
		return null;
	}

}
