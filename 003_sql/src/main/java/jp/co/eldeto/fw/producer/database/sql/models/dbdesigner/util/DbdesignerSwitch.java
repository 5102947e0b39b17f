/*
 * Hands an EObject of the dbdesigner package to a type-specific case method and returns the first
 * non-null result. doSwitch(EObject) takes the object's EClass. If that class belongs to this
 * package, its classifier ID picks a branch. Otherwise the walk moves up through first supertypes
 * until it finds a package class, or it ends in defaultCase when none is left. Each branch tries
 * the most specific case, then caseNamedElement, then defaultCase. Every case method returns null
 * here, so the result depends on which of them a subclass overrides.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.util;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * 
 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage
 *
 */
public class DbdesignerSwitch
{

	/**
	 * Shared by all instances and set from DbdesignerPackage.eINSTANCE by the first constructor
	 * call that finds it null.
	 */
	protected static DbdesignerPackage modelPackage;

	public DbdesignerSwitch() {
		if( modelPackage == null )
		{
			modelPackage = DbdesignerPackage.eINSTANCE;
		}
	}

	public Object doSwitch( EObject theEObject )
	{
		return doSwitch( theEObject.eClass(), theEObject );
	}

	protected Object doSwitch( EClass theEClass, EObject theEObject )
	{
		// The container of an EClass is its package, so this tests whether the class is declared
		// in the dbdesigner package.
		if( theEClass.eContainer() == modelPackage ) 
		{
			return doSwitch( theEClass.getClassifierID(), theEObject ) ;
		}
		else 
		{
			// Only the first supertype is followed; when a class has several supertypes, the
			// others are never tried.
			List eSuperTypes = theEClass.getESuperTypes() ;
			return
				eSuperTypes.isEmpty() ?
					defaultCase( theEObject ) :
					doSwitch( ( EClass )eSuperTypes.get( 0 ), theEObject ) ;
		}
	}

	protected Object doSwitch( int classifierID, EObject theEObject )
	{
		// The cases are the classifier IDs of DbdesignerPackage; any other ID goes straight to
		// defaultCase.
		switch( classifierID )
		{
			case DbdesignerPackage.NAMED_ELEMENT: 
			{
				NamedElement namedElement = ( NamedElement )theEObject;
				// A NamedElement has no more general case before defaultCase.
				Object result = caseNamedElement( namedElement ) ;
				if( result == null ) 
					result = defaultCase( theEObject ) ;
				return result;
			}
			case DbdesignerPackage.DATABASE: 
			{
				Database database = ( Database )theEObject;
				// Example: with only caseNamedElement overridden to return "n", a Database gets
				// null from caseDatabase and then "n", and defaultCase is never called.
				Object result = caseDatabase( database ) ;
				if( result == null )
					result = caseNamedElement( database ) ;
				if( result == null )
					result = defaultCase( theEObject ) ;
				return result;
			}
			case DbdesignerPackage.TABLE: 
			{
				Table table = ( Table )theEObject;
				Object result = caseTable( table ) ;
				if( result == null )
					result = caseNamedElement( table ) ;
				if( result == null )
					result = defaultCase( theEObject ) ;
				return result;
			}
			case DbdesignerPackage.COLUMN: 
			{
				Column column = ( Column )theEObject;
				Object result = caseColumn( column ) ;
				if( result == null )
					result = caseNamedElement( column ) ;
				if( result == null )
					result = defaultCase( theEObject ) ;
				return result;
			}
			case DbdesignerPackage.CONNECTION: 
			{
				Connection connection = ( Connection )theEObject;
				Object result = caseConnection( connection ) ;
				if( result == null )
					result = caseNamedElement( connection ) ;
				if( result == null )
					result = defaultCase( theEObject ) ;
				return result;
			}
			case DbdesignerPackage.TABLE_CONNECTION: 
			{
				TableConnection tableConnection = ( TableConnection )theEObject;
				Object result = caseTableConnection( tableConnection ) ;
				if( result == null )
					result = caseNamedElement( tableConnection ) ;
				if( result == null )
					result = defaultCase( theEObject ) ;
				return result;
			}
			default: 
				// Used for IDs not listed above and skips every specific case.
				return defaultCase( theEObject ) ;
		}
	}

	public Object caseNamedElement(NamedElement object)
	{
		return null;
	}

	public Object caseDatabase(Database object)
	{
		return null;
	}

	public Object caseTable(Table object)
	{
		return null;
	}

	public Object caseColumn(Column object)
	{
		return null;
	}

	public Object caseConnection(Connection object)
	{
		return null;
	}

	public Object caseTableConnection(TableConnection object)
	{
		return null;
	}

	public Object defaultCase( EObject object )
	{
		// Also the last fallback when every case returned null, so with no overrides doSwitch
		// returns null.
		return null;
	}

}
