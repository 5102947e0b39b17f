package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerFactoryImpl;

import org.eclipse.emf.ecore.EFactory;
import org.w3c.dom.Node;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage
 * @generated
 */
public interface DbdesignerFactory extends EFactory 
{
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	DbdesignerFactory eINSTANCE = new DbdesignerFactoryImpl();
	/**
	 * ST呼ばれて処理モデル
	 * @generated NOT
	 */
	int SELECT = 0;
	/**
	 * UP呼ばれて処理モデル
	 * @generated NOT
	 */
	int UPDATE = 1;
	/**
	 * IN呼ばれて処理モデル
	 * @generated NOT
	 */
	int INSERT = 2;
	/**
	 * DE呼ばれて処理モデル
	 * @generated NOT
	 */
	int DELETE = 3;

	/**
	 * Returns a new object of class '<em>Database</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Database</em>'.
	 * @generated
	 */
	Database createDatabase();

	/**
	 * Returns a new object of class '<em>Table</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Table</em>'.
	 * @generated
	 */
	Table createTable();

	/**
	 * Returns a new object of class '<em>Column</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Column</em>'.
	 * @generated
	 */
	Column createColumn();

	/**
	 * Returns a new object of class '<em>Connection</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Connection</em>'.
	 * @generated
	 */
	Connection createConnection();

	/**
	 * Returns a new object of class '<em>Table Connection</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Table Connection</em>'.
	 * @generated
	 */
	TableConnection createTableConnection();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	DbdesignerPackage getDbdesignerPackage();

	/**
	 * M:N
	 * DBDesigner形式で出力
	 * @generated
	 */
	void setEditTableModel(EditTableModel model);
	
	/**
	 * XMLノードから情報に変換する
	 * @generated
	 */	
	Database creatContent(Node node);
	
    /**
     * SQL文の種別
     * @return sqlType SELECT, UPDATE, INSERT, DELETE
     * @generated
     */
    int getSqlType();

    /**
     * SQL文の種別
     * @param sqlType SELECT, UPDATE, INSERT, DELETE
     * @generated
     */
    void setSqlType(int sqlType);

} //DbdesignerFactory
