/*
 * Generates Java source files in the workspace's Java project from DAO design models. create
 * stores the group model in datas, writes the group's interface by assembling its text in string
 * buffers, and then writes one implementation class per DAO by building an XML document and
 * transforming it with the dao_class.xsl template. createModelObject picks one of two bean
 * generators by a kind label. Every writer follows the same order: ensure the package exists,
 * delete an existing file of that name, create an empty unit as a working copy, set its text,
 * organize imports, format, reconcile, commit, and destroy the working copy in finally. The
 * remaining public methods are stand-alone conversions between SQL type codes, Java type names and
 * column names.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.core;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.core.xslt.XslTransform;
import jp.co.eldeto.fw.producer.core.xslt.XsltFunction;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.corext.util.JavaModelUtil;
import org.eclipse.jdt.ui.CodeGeneration;
import org.eclipse.jdt.ui.actions.FormatAllAction;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;

/**
 * JavaClass を作成するアダプタクラス。
 * DAO オブジェクトと DaoGroupDataModel を受け取り、Java クラスの作成を行う。
 *
 */
public class JavaClassAdapter {
	/** Function Type SELECT */
	public static final String QUERY_TYPE_SELECT = "SELECT";
	/** Function Type DELETE */
	public static final String QUERY_TYPE_DELETE = "DELETE";
	/** Function Type INSERT */
	public static final String QUERY_TYPE_INSERT = "INSERT";
	/** Function Type UPDATE */
	public static final String QUERY_TYPE_UPDATE = "UPDATE";

	/** DataAccessException FullName */
	private static final String DATA_ACCESS_EXCEPTION = "jp.co.eldeto.framework.base.data.DataAccessException";
	/** DataConnectException FullName */
	private static final String DATA_CONNECTION_EXCEPTION = "jp.co.eldeto.framework.base.data.DataConnectException";
	/** DataPropertyException FullName */
	private static final String DATA_PROPERTY_EXCEPTION = "jp.co.eldeto.framework.base.data.DataPropertyException";

	/** DataObject */
	private DaoGroupDataModel datas;

	/** line.separator */
	private static final String lineDelimiter = System.getProperty("line.separator", "\n");

	/** Java のデータタイプと SQLType との対応表 */
	private static Map<String, Integer> sqlTypeMap = null;

	/** コンストラクタ */
	public JavaClassAdapter() {
	}

	/**
	 * SQLTypes を Java のデータタイプに変換する。
	 * @param columnModel カラムモデル
	 * @return String Java のデータタイプ
	 */
	public String SqlTypeToJavaType(ColumnModel columnModel) {
		// Maps the column's java.sql.Types code to a simple Java type name. Binary types and every
		// code not listed fall through to "String", the same result as the character types.
		switch(columnModel.getColumnDataType()) {
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
				return "String";
			case Types.NUMERIC:
			case Types.DECIMAL:
				// The scale decides between floating and whole numbers: a DECIMAL column with
				// getColumnDigits 2 gives "double", and one with 0 gives "int".
				return (columnModel.getColumnDigits() > 0)? "double" : "int";
			case Types.BOOLEAN:
				return "boolean";
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
				return "int";
			case Types.FLOAT:
				return "float";
			case Types.REAL:
			case Types.DOUBLE:
				return "double";
			case Types.TIME:
			case Types.DATE:
			case Types.TIMESTAMP:
				return "Date";
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			default:
				return "String";
		}
	}

	/**
	 * Java のデータタイプを SqlType に変換する。
	 * @param desc Java のデータタイプ
	 * @return int SqlType
	 */
	public int JavaTypeToSqlType(String desc) {
		// The table is static and is filled on the first call, so every instance shares it
		// afterwards.
		if (sqlTypeMap == null) {
			sqlTypeMap = new HashMap<>();
			sqlTypeMap.put("boolean", Types.BOOLEAN);
			sqlTypeMap.put("Date", Types.DATE);
			sqlTypeMap.put("double", Types.DOUBLE);
			sqlTypeMap.put("float", Types.FLOAT);
			sqlTypeMap.put("int", Types.INTEGER);
			sqlTypeMap.put("String", Types.VARCHAR);
		}
		// Lookup is by exact, case-sensitive name. A name outside the six keys, such as "long" or
		// "Integer", returns null and falls back to Types.VARCHAR, the same as "String".
		Object value = sqlTypeMap.get(desc);
		return (value != null)? ((Integer)value).intValue() : Types.VARCHAR;
	}

	/**
	 * SQLTypes を String に変換する。
	 * @param sqlType SQLTypeの値(Integer)
	 * @return String 変換後の値
	 */
	public String SqlTypeToString(int sqlType) {
		// Produces the source text of a Types constant for use in generated code. Only the six
		// codes listed get their own name; every other code, including CHAR, NUMERIC and
		// TIMESTAMP, is written as "Types.VARCHAR".
		switch(sqlType) {
			case Types.INTEGER:
				return "Types.INTEGER";
			case Types.FLOAT:
				return "Types.FLOAT";
			case Types.BOOLEAN:
				return "Types.BOOLEAN";
			case Types.DOUBLE:
				return "Types.DOUBLE";
			case Types.DECIMAL:
				return "Types.DECIMAL";
			case Types.DATE:
				return "Types.DATE";
		}

		return "Types.VARCHAR";
	}

	/**
	 * DBカラム名 を Java プロパティ名に変換する。
	 *
	 * @param columnName カラム名
	 * @return String Java のプロパティ名
	 */
	public String ColumnNameToJavaPropertyName(String columnName) {
		// Builds a camel-case name: everything from the first "(" on is dropped, the rest is
		// lower-cased, and each underscore that is neither first nor last is replaced by the
		// upper-cased character after it.
		StringBuffer result = new StringBuffer();

		int idx = columnName.indexOf("(");
		if (idx != -1) {
			columnName = columnName.substring(0, idx);
		}

		char[] chars = columnName.toLowerCase().toCharArray();
		for(int i=0; i < columnName.length(); i++) {
			if ((chars[i] == '_') && (i > 0) && ((i < (chars.length -1)))) {
				// The left side is evaluated first, so i is advanced before the right side reads
				// chars[i]. The character after the underscore is upper-cased in place and
				// appended below, and the underscore itself is never appended. "USER_NAME(20)"
				// gives "userName". A leading or trailing underscore is kept, and "A__B" gives
				// "a_b", because the second underscore is upper-cased as itself.
				chars[++i] = Character.toUpperCase(chars[i]);
			}
			result.append(chars[i]);
		}
		return result.toString();
	}


	/**
	 *  Daoデータモデルから、Javaオブジェクトを作成するメソッド。
	 *
	 * @param data Daoデータモデル
	 */
	public void create(DaoGroupDataModel data) {
		String interfaceName = data.getInterfaceName();

		// createDao reads the package from this field rather than from its own DaoDataModel, so
		// the field must be set before any DAO class is written.
		datas = data;
		//Get CodeProject
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

		// A NullProgressMonitor is used, so the beginTask, worked and done calls in the writers
		// only do bookkeeping and nothing is shown to the user.
		IProgressMonitor monitor = new NullProgressMonitor();

		// The fragment root comes from the core project's source folder. The interface and all DAO
		// classes of the group are written under this root.
		IPackageFragmentRoot froot = CorePlugin.getJavaProject().getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot().findMember(coreProject.getSrcFolder().getFullPath()));

		//インターフェイスＪＡＶＡファイル作成
		createInterface(data, monitor, froot);

		//ＤＡＯオブジェクトクラスＪＡＶＡファイル作成
		TreeModel[] daoList = data.getChildren(DaoDataModel.class);
		// Each DAO is written after the interface it implements. A failure in one DAO is logged
		// inside createDao and does not stop the loop.
		if (daoList != null) {
			for(int i=0; i < daoList.length; i++) {
				DaoDataModel dao = (DaoDataModel)daoList[i];

				// Daoの作成
				createDao(dao, interfaceName, monitor, froot);
			}
		}
	}

	/**
	 *  Daoデータモデルから、インターフェイスJavaオブジェクトを作成するメソッド。
	 *
	 * @param data Daoデータモデル
	 */
	private void createInterface(DaoGroupDataModel data, IProgressMonitor monitor, IPackageFragmentRoot froot) {
		// The handle is kept outside the try block so that finally can destroy the working copy on
		// every path, including exceptions.
		ICompilationUnit createdWorkingCopy = null;
		// Collects qualified type names found in parameter and return types. The list is created
		// on the first dotted name and stays null when every type is simple.
		ArrayList importList=null;
		// A TreeSet sorts the import names and removes duplicates, so a type that is added twice
		// still yields one import line.
		TreeSet imports =new TreeSet();

		//Java Interface Data Information
		String interfaceName = data.getInterfaceName();
		String interfacePackage = data.getGroupPackage();

		IPackageFragment packageFragment = froot.getPackageFragment(interfacePackage);

		// The task has 10 units. The steps below report 1, 2, 1 and 1 of them.
		monitor.beginTask("CreateInterfaceTask", 10);

		try {
			// Creates the package, with force, when the fragment does not exist yet.
			if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(interfacePackage,true, monitor);
			}

			// This local holds the same system property as the static field of the same name.
			String lineDelimiter = System.getProperty("line.separator", "\n");
			monitor.worked(1);

			//CompilationUnitがすでに存在する場合は、削除
			createdWorkingCopy = packageFragment.getCompilationUnit(interfaceName + ".java");
			// createCompilationUnit below is called with force false, and it fails with a name
			// collision when the file exists, so an existing file is deleted first. Regenerating
			// therefore replaces any hand edits in that file.
			if (createdWorkingCopy.getResource().exists()) {
				createdWorkingCopy.delete(true, monitor);
			}

			//CompilationUnitのワーキングコピーを作成
			ICompilationUnit parentCU = packageFragment.createCompilationUnit(interfaceName + ".java", "", false, new SubProgressMonitor(monitor,2));
			// Making the new unit a working copy lets its buffer be rewritten and then committed
			// to the file in one step.
			parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
			createdWorkingCopy = parentCU;


			// The package line and the imports are kept apart from the body, because the imports
			// are only known after every function has been scanned.
			StringBuffer bufheader = new StringBuffer();
			//パッケージが無名パッケージ以外の場合は宣言を追加
			if (!packageFragment.isDefaultPackage()) {
				bufheader.append("package ").append(interfacePackage);
				bufheader.append(";");
				bufheader.append(lineDelimiter).append(lineDelimiter);
			}

			// クラス部分の出力
			StringBuffer buf=new StringBuffer();

			//クラスコメントの取得
			String classComment = CodeGeneration.getTypeComment(parentCU, interfaceName, lineDelimiter);
			if (classComment != null) {
				// StringTokenizer treats each character of the delimiter as a separator, so both
				// "\r" and "\n" split lines and blank template lines are dropped. Each remaining
				// line is re-indented with one tab.
				StringTokenizer commentTokenz = new StringTokenizer(classComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}
			}

			//クラス宣言
			buf.append("\tpublic interface ");
			buf.append(interfaceName);
			buf.append(" {");
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			//ファンクション
			TreeModel[] functionList = data.getChildren(DaoFunctionModel.class);
			// Each function child becomes one abstract method, in child order, preceded by a
			// generated method comment.
			if (functionList != null) {
				for(int i =0; i < functionList.length; i++) {
					DaoFunctionModel funObject = (DaoFunctionModel)functionList[i];

					// パラメータ
					TreeModel[] paramList = funObject.getChildren(DaoFunctionParameterModel.class);
					String[] paramName, paramType;
					if (paramList != null) {
						paramName = new String[paramList.length];
						paramType = new String[paramList.length];

						//パラメータ名とタイプの取得
						for(int j=0; j < paramList.length; j++) {
							DaoFunctionParameterModel paramObject = (DaoFunctionParameterModel)paramList[j];
							paramName[j] = paramObject.getParamName();
							paramType[j] = paramObject.getParamType();
							// A dotted parameter type such as "java.math.BigDecimal" is recorded
							// once for import and is then shortened to "BigDecimal" for the
							// signature.
							if (paramType[j].indexOf(".")>0) {
								if(importList!=null) {
									boolean isExist = false;
									// This linear scan keeps the same qualified name from entering
									// the list twice.
									for(int k=0;k<importList.size();k++) {
										if(paramType[j].equals((String)importList.get(k))) {
											isExist=true;
											break;
										}
									}
									if(!isExist)importList.add(paramObject.getParamType());
								}else {
									importList = new ArrayList();
									importList.add(paramObject.getParamType());
								}
								paramType[j] = paramType[j].substring(paramType[j].lastIndexOf(".")+1);
							}
						}
					} else {
						// A function with no parameter children gets empty arrays, which produce
						// an empty "()" parameter list.
						paramName = new String[0];
						paramType = new String[0];
					}

					//リターンタイプ
					String[] excTypeSig = {"LDataConnectException;", "LDataAccessException;", "LDataPropertyException;" };
					String funType = funObject.getReturnType();
					// A dotted return type is handled like a parameter type. For
					// "java.util.Date[]" the import entry becomes "java.util.Date", and the
					// signature keeps "Date[]", because only the part after the last dot is used.
					if (funType.indexOf(".")>0) {
						String tempfunType=funType;
						// For a qualified array return type the "[]" is removed for the import
						// entry, e.g. "java.util.Date[]" gives "java.util.Date". Without "[]",
						// tempfunType is the return type as it is.
						if(funType.indexOf("[]")>0) {
							int typeIndex = funType.indexOf("[]");
							tempfunType = funType.substring(0,typeIndex)+funType.substring(typeIndex+2);
						}
						if(importList!=null) {
							boolean isExist = false;
							for(int l=0;l<importList.size();l++) {
								if(funType.equals((String)importList.get(l))) {
									isExist=true;
									break;
								}
							}
							if(!isExist)importList.add(tempfunType);
						}else {
							importList = new ArrayList();
							importList.add(tempfunType);
						}
						funType = funType.substring(funType.lastIndexOf(".")+1);
					}
					String commenttype="";
					// The comment generator receives "VOID" for a void method and "INT" for any
					// other return type.
					if(funType.equals("void")) commenttype = "VOID";
					else commenttype = "INT";

					//ファンクションコメントの取得
					String methodComment = CodeGeneration.getMethodComment(parentCU, interfaceName, funObject.getFunctionName(), paramName, excTypeSig, commenttype, null,lineDelimiter);

					// Method comment lines are indented with two tabs, one level deeper than the
					// type comment.
					StringTokenizer commentTokenz = new StringTokenizer(methodComment, lineDelimiter);
					while(commentTokenz.hasMoreTokens()) {
						buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
					}

					//ファンクション出力開始
					buf.append("\t\tpublic ");
					buf.append(funType);
					buf.append(" ");
					buf.append(funObject.getFunctionName());
					buf.append(" (");

					//パラメータ部出力
					for(int n=0; n < paramName.length; n++) {
						// Only the first parameter is written without a leading comma, which gives
						// forms such as "int id, String name".
						if (n == 0) {
							buf.append(paramType[n]);
							buf.append(" ");
							buf.append(paramName[n]);
						} else {
							buf.append(", ");
							buf.append(paramType[n]);
							buf.append(" ");
							buf.append(paramName[n]);
						}
					}

					//例外宣言部出力
					buf.append(") throws DataConnectException, ").append(lineDelimiter);
					buf.append("\t\t\tDataAccessException, DataPropertyException;");

					buf.append(lineDelimiter).append(lineDelimiter).append(lineDelimiter);
				}
			}
			buf.append("\t}");
			buf.append(lineDelimiter);

			// These four imports are always added, whatever the functions use.
			imports.add("java.util.*");

			imports.add(DATA_ACCESS_EXCEPTION);
			imports.add(DATA_CONNECTION_EXCEPTION);
			imports.add(DATA_PROPERTY_EXCEPTION);

			if(importList!=null) {
				for(int m=0;m<importList.size();m++) {
					String importclass = (String)importList.get(m);
					// Any "[]" left in an entry is removed so that the import names a class, not
					// an array type.
					if(importclass.indexOf("[]")>0) {
						int typeIndex = importclass.indexOf("[]");
						importclass = importclass.substring(0,typeIndex)+importclass.substring(typeIndex+2);
					}
					// Empty names are skipped so that no "import ;" line is written.
					if(!importclass.equals("")) {
						imports.add(importclass);
					}
				}
			}

			if(imports!=null) {
				// One "import x;" line is written per name, in the TreeSet's sorted order.
				for (Iterator iter = imports.iterator(); iter.hasNext();) {
					String importclass=iter.next().toString();
					bufheader.append("import " + importclass + ";").append(lineDelimiter);
				}
				bufheader.append(lineDelimiter);
			}

			String bodyContent = buf.toString();
			// The file text is the header, two blank lines, and then the body.
			bufheader.append(lineDelimiter).append(lineDelimiter);
			bufheader.append(bodyContent);
			String interfaceContent = bufheader.toString();

			// The assembled text replaces the empty buffer of the new unit.
			parentCU.getBuffer().setContents(interfaceContent);
			IType createdType = parentCU.getType(interfaceName);

			// The action is bound to the active part's site, so a workbench window with an active
			// page and part must be open.
			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
			action.run(createdWorkingCopy);

			ICompilationUnit cu= createdType.getCompilationUnit();
			IStructuredSelection selection = new StructuredSelection(cu);

			// Imports are organized once on the unit, then again after formatting, on the
			// selection that holds the same unit.
			doFormat(selection);
			action.run(selection);

			// The unit is reconciled while its object is locked, so the Java model reflects the
			// new text before the commit.
			synchronized (cu) {
				JavaModelUtil.reconcile(cu);
			}
			// Writes the working copy to the file without forcing over resources that are out of
			// sync.
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));

		} catch (JavaModelException ex) {
			// Failures are only logged and the method returns normally, so create still writes the
			// DAO classes when the interface was not written.
			CorePlugin.log(ex);
		} catch (CoreException ex) {
			CorePlugin.log(ex);
		} finally {
			// Releases the working copy whether or not the commit was reached.
			if (createdWorkingCopy != null)
				createdWorkingCopy.destroy();
			monitor.done();
		}
	}

	/**
	 *  DB情報からDaoオブジェクトを作成するメソッド。
	 *
	 * @param dao Daoデータモデル
	 */
	private void createDao(DaoDataModel dao, String interfaceName, IProgressMonitor monitor, IPackageFragmentRoot froot) {
		// Each DAO uses its own 10-unit task on the monitor that create shares.
		monitor.beginTask("CreateClassTask", 10);

		ICompilationUnit createdWorkingCopy = null;
		try {
			// All DAO classes use the group's package. The class name is the simple name of the
			// DAO class, so "a.b.UserDao" gives "UserDao".
			String daoPackage = datas.getGroupPackage();
			String daoName = Signature.getSimpleName(dao.getDaoClass());
			IPackageFragment packageFragment = froot.getPackageFragment(daoPackage);

			//XML-Documntの作成
			XmlRegister reg = XmlRegister.newDocument("dao");

			XmlNode rootNode = new XmlNode(reg.getRoot());

			//Import-Class生成
			createClassNode(rootNode, "import-class", "java.sql.*");
			createClassNode(rootNode, "import-class", "java.util.Date");

			//Dao-Class生成
			createClassNode(rootNode, "dao-class", FileUtil.getQualifiedName(daoPackage, daoName));

			//共通情報からデータをinterfaceを取得
			FrameworkEntry frameworkEntry = FrameworkPlugin.getEntry();
			CommonModel commonModel = frameworkEntry.getCommonModel();
			ConnectorGroupModel connectorGroupModel = commonModel.getConnectorModel();
			// The connector is found by the DAO's connector name among the common model's
			// connectors, and its link becomes the super-class entry.
			ConnectorModel connectorModel = (ConnectorModel)connectorGroupModel.getChild(ConnectorModel.class, "connector-name", dao.getConnectorName());

			// super-class
			createClassNode(rootNode, "super-class", connectorModel.getLink());

			//interface-class出力
			createClassNode(rootNode, "interface-class", FileUtil.getQualifiedName(daoPackage, interfaceName));

			//function出力
			TreeModel[] functionList = dao.getChildren(DaoFunctionModel.class);
			if (functionList != null) {
				for(int i=0; i < functionList.length; i++) {
					DaoFunctionModel daoFunctionModel = (DaoFunctionModel)functionList[i];

					XmlNode functionNode = rootNode.addNode("function");

					// Only SELECT maps to "select". INSERT, UPDATE, DELETE and any other value all
					// map to "update".
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT)) {
						functionNode.addNode("query-type").setValue("select");
					} else {
						functionNode.addNode("query-type").setValue("update");
					}

					// Only the simple return type is passed, so "java.util.List" arrives as "List"
					// with an empty package.
					createTypeNode(functionNode, "return-type", Signature.getSimpleName(daoFunctionModel.getReturnType()));
					functionNode.addNode("function-name").setValue(daoFunctionModel.getFunctionName());

					//パラメータ順にFunctionを出力
					TreeModel[] paramList = daoFunctionModel.getChildren(DaoFunctionParameterModel.class);
					if (paramList != null) {
						for(int j=0; j < paramList.length; j++) {
							DaoFunctionParameterModel paramObject = (DaoFunctionParameterModel)paramList[j];

							XmlNode argNode = functionNode.addNode("argument");
							createTypeNode(argNode, "type", paramObject.getParamType());
							argNode.addNode("name").setValue(paramObject.getParamName());
						}
					}

					functionNode.addNode("sql-statement").setValue(daoFunctionModel.getQuery());

					//ParamNameでReturnモデルのマップ作成
					Map resultMap = TreeModel.getPropertyMap(daoFunctionModel.createReturnList(), "param-name", false);

					//SELECTの場合
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT)) {

						// One or-mapping node is written per selected column, in select-list
						// order.
						List selectList = daoFunctionModel.getSelectColumnList();
						for(int g=0; g < selectList.size(); g++) {
							ColumnModel columnModel = (ColumnModel)selectList.get(g);
							XmlNode mappingNode = functionNode.addNode("or-mapping");

							//PropertyNameの作成
							createPropertyNode(mappingNode, "property-name", columnModel.getMapping());

							//PropertyTypeの作成
							DaoFunctionParameterModel ret = (DaoFunctionParameterModel)resultMap.get(columnModel.getMapping());
							// A mapping with no matching return entry is typed "String".
							if (ret != null) {
								createPropertyNode(mappingNode, "property-type", ret.getParamType());
							} else {
								//いくらなんでもnullが返ってくることは無いと思うが・・・。一応
								createPropertyNode(mappingNode, "property-type", "String");
							}

							//ColumnNameの作成
							if (columnModel.getAilas().trim().length() > 0) {
								mappingNode.addNode("column-name").setValue(columnModel.getAilas().trim());
							} else {
								mappingNode.addNode("column-name").setValue(Signature.getSimpleName(columnModel.getColumnName().trim()));
							}
						}
					}

					//UPDATEとINSERTの場合
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_UPDATE) || daoFunctionModel.getQueryType().equals(QUERY_TYPE_INSERT)) {
						List valueList = daoFunctionModel.getColumnValueList();
						Iterator ii = valueList.iterator();
						while(ii.hasNext()) {
							ColumnValueModel element = (ColumnValueModel)ii.next();
							//値タイプが2の値をパラメータとして出力
							if (element.getValueType() == 2) {
								XmlNode valueNode = functionNode.addNode("parameter");
								valueNode.addNode("variable-name").setValue(element.getValue());
								createTypeNode(valueNode, "variable-type", element.getType());
							}
						}
					}

					//SELECTとUPDATEとDELETEの場合
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT) || daoFunctionModel.getQueryType().equals(QUERY_TYPE_UPDATE) || daoFunctionModel.getQueryType().equals(QUERY_TYPE_DELETE)) {
						createConditionValue(functionNode, daoFunctionModel.getConditionRoot());
					}
				}
			}

			//XSLTで置換処理
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The template stream is closed by try-with-resources, and the generated class text
			// collects in memory.
			try (FileInputStream fis = new FileInputStream(FrameworkPlugin.getTemplateFile("dao_class.xsl"))) {
				XslTransform xslTransform = new XslTransform();
				xslTransform.generatePage(reg.getInputStream(), fis, out, null);
			} catch (Exception e) {
				System.out.println("Fail Generate!");
				e.printStackTrace();
				return;
			}

			// The package is created only after the transform has succeeded.
			if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(daoPackage,true, monitor);
			}

			monitor.worked(1);

			//CompilationUnitがすでに存在する場合は、削除
			createdWorkingCopy = packageFragment.getCompilationUnit(daoName + ".java");
			if (createdWorkingCopy.getResource().exists()) {
				createdWorkingCopy.delete(true, monitor);
			}

			//CompilationUnitのワーキングコピーを作成
			ICompilationUnit parentCU = packageFragment.createCompilationUnit(daoName + ".java", "", false, new SubProgressMonitor(monitor,2));
			parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
			createdWorkingCopy = parentCU;

			// ByteArrayOutputStream.toString decodes the transform output with the platform
			// default charset.
			parentCU.getBuffer().setContents(out.toString());

			IType createdType = parentCU.getType(daoName);

			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
			action.run(createdWorkingCopy);

			ICompilationUnit cu= createdType.getCompilationUnit();
			IStructuredSelection selection = new StructuredSelection(cu);

			//整形を行う
			doFormat(selection);
			action.run(selection);

			synchronized (cu) {
				JavaModelUtil.reconcile(cu);
			}
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));

		} catch (JavaModelException ex) {
			ex.printStackTrace();
			CorePlugin.log(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			CorePlugin.log(ex);
		} finally {
			if (createdWorkingCopy != null)
				createdWorkingCopy.destroy();
			monitor.done();
		}
	}

	/**
	 * @param rootNode
	 * @param tag
	 * @param class_name
	 */
	private void createClassNode(XmlNode rootNode, String tag, String class_name) {
		// Writes the full name, the qualifier and the simple name. "java.util.Date" gives package
		// "java.util" and name "Date", and "java.sql.*" gives package "java.sql" and name "*".
		XmlNode classNode = rootNode.addNode(tag);

		classNode.addNode("full-name").setValue(class_name);
		classNode.addNode("package").setValue(Signature.getQualifier(class_name));
		classNode.addNode("name").setValue(Signature.getSimpleName(class_name));
	}

	/**
	 * @param rootNode
	 * @param tag
	 * @param type
	 */
	private void createTypeNode(XmlNode rootNode, String tag, String type) {
		// Writes the same three entries as createClassNode, plus the premitive, object and upper
		// values computed by XsltFunction for the stylesheet.
		XmlNode classNode = rootNode.addNode(tag);

		classNode.addNode("full-name").setValue(type);
		classNode.addNode("package").setValue(Signature.getQualifier(type));
		classNode.addNode("name").setValue(Signature.getSimpleName(type));
		classNode.addNode("premitive").setValue(Boolean.toString(XsltFunction.isPremitive(type)));
		classNode.addNode("object").setValue(Boolean.toString(XsltFunction.isObject(type)));
		classNode.addNode("upper").setValue(XsltFunction.toUpper(type));
	}

	/**
	 * プラパティノードを作る。
	 * @param rootNode
	 * @param property
	 */
	private void createPropertyNode(XmlNode rootNode, String tag, String property) {
		// Writes the property name and its XsltFunction.toUpper form, for use by the stylesheet.
		XmlNode classNode = rootNode.addNode(tag);

		classNode.addNode("name").setValue(property);
		classNode.addNode("upper").setValue(XsltFunction.toUpper(property));
	}

	/**
	 * 条件変数を入れる。
	 * @param rootNode
	 * @param model
	 */
	private void createConditionValue(XmlNode rootNode, TreeModel model) {
		// Walks the tree depth-first. A logic node recurses into its children in order, a value
		// leaf of value type 2 emits a parameter node, and other node types add nothing, so
		// parameter order follows the left-to-right order of the condition tree.
		if (model instanceof ConditionLogicModel) {
			TreeModel[] list = model.getChildren();
			for(int i=0; i < list.length; i++) {
				createConditionValue(rootNode, list[i]);
			}
		} else if (model instanceof ConditionColumnValueModel) {
			ConditionColumnValueModel valueModel = (ConditionColumnValueModel)model;
			//値タイプが2の値をパラメータとして出力
			if (valueModel.getValueType() == 2) {
				XmlNode valueNode = rootNode.addNode("parameter");

				valueNode.addNode("variable-name").setValue(valueModel.getValue());
				createTypeNode(valueNode, "variable-type", valueModel.getType());
			}
		}
	}

	/**
	 * カラムマッピング用のコードを作成する。
	 * @param funObject
	 * @param variable 代入先の変数名
	 * @return コード(文字列)
	 */
	public static String createJavaMappingColumn(DaoFunctionModel funObject, String variable) {
		// Static, so it needs no instance. It emits one statement per selected column, and each
		// statement reads from a variable named record that must exist where the code is placed.
		StringBuffer buf = new StringBuffer();

		//ParamNameでReturnモデルのマップ作成
		Map resultMap = TreeModel.getPropertyMap(funObject.createReturnList(), "param-name", false);

		// The return type is reduced to its element's simple name, so "a.User[]" becomes "User".
		String returnType = Signature.getSimpleName(funObject.getReturnType());

		int idx = returnType.indexOf("[]");
		if (idx != -1) {
			returnType = returnType.substring(0, idx);
		}

		// For these seven names the target variable is assigned directly. Any other return type is
		// treated as a bean, and a setter call on the target is generated instead.
		boolean isPrim = (returnType.equals("int") || returnType.equals("boolean") || returnType.equals("double") || returnType.equals("long") || returnType.equals("float") ||
		                  returnType.equals("String") || returnType.equals("Date"));

		List selectList = funObject.getSelectColumnList();
		for(int g=0; g < selectList.size(); g++) {
			ColumnModel columnModel = (ColumnModel)selectList.get(g);

			// The setter name is "set" followed by FileUtil.toUpper of the column's mapping name.
			String modelProperty = FileUtil.toUpper(columnModel.getMapping());

			String columnName;

			// Record keys are lower-cased. The alias "USER_ID", or the column "T.USER_ID" with no
			// alias, gives the key "user_id".
			if (columnModel.getAilas().trim().length() > 0) {
				columnName = columnModel.getAilas().trim().toLowerCase();
			} else {
				columnName = Signature.getSimpleName(columnModel.getColumnName()).toLowerCase();
			}

			// The Java type comes from the return entry whose param-name equals the mapping. It
			// defaults to "String", and a qualified name is cut to its simple name.
			DaoFunctionParameterModel ret = (DaoFunctionParameterModel)resultMap.get(columnModel.getMapping());
			String columntypes;
			if (ret != null) {
				columntypes = Signature.getSimpleName(ret.getParamType());
			} else {
				columntypes = "String";
			}

			if (isPrim) {
				buf.append(variable + " = ");
			} else {
				buf.append(variable + ".set" + modelProperty + "(");
			}

			// Types are compared ignoring case. Numbers are parsed from the value's string form
			// and then cast, so a stored "12.0" still yields 12. With target "m", return type int
			// and key "user_id", the result is m =
			// (int)Double.parseDouble(record.get("user_id").toString());
			if (columntypes.equalsIgnoreCase("int")) {
				buf.append("(int)Double.parseDouble(record.get(\"" + columnName + "\").toString())");
			} else if (columntypes.equalsIgnoreCase("double")) {
				buf.append("Double.parseDouble(record.get(\"" + columnName + "\").toString())");
			} else if (columntypes.equalsIgnoreCase("float")) {
				buf.append("(float)Double.parseDouble(record.get(\"" + columnName + "\").toString())");
			} else if (columntypes.equalsIgnoreCase("long")) {
				buf.append("(long)Double.parseDouble(record.get(\"" + columnName + "\").toString())");
			} else if (columntypes.equalsIgnoreCase("String")) {
				buf.append("record.get(\"" + columnName + "\").toString()");
			} else if (columntypes.equalsIgnoreCase("Date")) {
				buf.append("(Date)record.get(\"" + columnName + "\")");
			} else {
				buf.append("(" + columntypes + ")record.get(\"" + columnName + "\")");
			}
			// A setter call needs the extra closing parenthesis. A direct assignment ends with the
			// semicolon only.
			if (isPrim) {
				buf.append(";").append(lineDelimiter);
			} else {
				buf.append(");").append(lineDelimiter);
			}
		}

		return buf.toString();
	}


	/**
	 * モデルオブジェクトを作成する。
	 * @param modelObjectName モデルオブジェクト名
	 * @param packageName パッケージ名
	 * @param sourcePath ソースパス ex."/Project/src")
	 * @param daoKind モデルの種類 (ex. "標準IM対応"  )
	 */
	public void createModelObject(String modelObjectName, String packageName, String sourcePath, String daoKind, TreeModel[] variableList) {

		// The kind is compared with two localized resource strings. Any other kind writes nothing.
		if(daoKind.equals(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Standard.IM.Name"))) {
		    createIMModelObject(modelObjectName, packageName, sourcePath, variableList);
		} else if(daoKind.equals(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Standard.S2DAO.Name"))) {
		    createS2DAOModelObject(modelObjectName, packageName, sourcePath, variableList);
		}
	}

	/**
	 * モデルオブジェクトを作成する。
	 * @param modelObjectName モデルオブジェクト名
	 * @param packageName パッケージ名
	 * @param sourcePath ソースパス ex."/Project/src")
	 */
	private void createIMModelObject(String modelObjectName, String packageName, String sourcePath, TreeModel[] variableList) {

		// The IM variant writes a plain bean with one field, one getter and one setter per mapping
		// entry, plus a no-argument constructor.
		IProgressMonitor monitor = new NullProgressMonitor();
		//Get CodeProject
		CoreProject.getCoreProject(CorePlugin.getJavaProject());
		// sourcePath is a full workspace path such as "/Project/src". If it resolves to no package
		// fragment root, nothing is written.
		IPath path = new Path(sourcePath) ;

		IPackageFragmentRoot froot = CorePlugin.getJavaProject().getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot().findMember(path));

		//sourceのpackageFragmentRootが見つからない場合は終了する。
		if(froot == null)
			return;

		//Model data Information
		String modelPackage = packageName;
		String modelClassName = modelObjectName ;
		// This list is never filled in this method, so the imports are only those added to the
		// TreeSet below.
		ArrayList importList=null;


		IPackageFragment packageFragment = froot.getPackageFragment(modelPackage);

		monitor.beginTask("CreateModelTask", 10);

		ICompilationUnit createdWorkingCopy = null;
		try {
			if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(modelPackage,true, monitor);
			}


			TreeSet imports =new TreeSet();


			String lineDelimiter = System.getProperty("line.separator", "\n");
			monitor.worked(1);

			//CompilationUnitがすでに存在する場合は、削除
			createdWorkingCopy = packageFragment.getCompilationUnit(modelClassName + ".java");
			// The existing file is deleted first, because createCompilationUnit below is called
			// with force false.
			if (createdWorkingCopy.getResource().exists()) {
				createdWorkingCopy.delete(true, monitor);
			}
			//Date型の場合importを設定
			imports.add("java.util.Date");

			//CompilationUnitのワーキングコピーを作成
			ICompilationUnit parentCU = packageFragment.createCompilationUnit(modelClassName + ".java", "", false, new SubProgressMonitor(monitor,2));
			parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
			createdWorkingCopy = parentCU;


			StringBuffer bufheader = new StringBuffer();
			//パッケージが無名パッケージ以外の場合は宣言を追加
			if (!packageFragment.isDefaultPackage()) {
				bufheader.append("package ").append(modelPackage);
				bufheader.append(";");
				bufheader.append(lineDelimiter).append(lineDelimiter);
			}


			// クラス部分の出力
			StringBuffer buf=new StringBuffer();

			//クラスコメントの取得
			String classComment = CodeGeneration.getTypeComment(parentCU, modelClassName, lineDelimiter);
			if (classComment != null) {
				StringTokenizer commentTokenz = new StringTokenizer(classComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}
			}

			//クラス宣言
			buf.append("\tpublic class ");
			buf.append(modelClassName);
			buf.append(" {");
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			MappingColumnModel variable;
			// Each entry must be a MappingColumnModel, or the cast throws a ClassCastException.
			// The catch clauses do not handle that exception, so it leaves the method after
			// finally has run.
			for(int i = 0; i < variableList.length; i++) {
				variable = (MappingColumnModel)variableList[i];
				buf.append("\t\tprivate ").append(variable.getType()).append(" ");
				buf.append(variable.getModelProperty()).append(";").append(lineDelimiter);
			}

			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			//コンストラクタコメント
			String constructorComment = CodeGeneration.getMethodComment(parentCU, modelClassName, modelClassName, new String[]{}, new String[]{},null, null, lineDelimiter);

			StringTokenizer commentTokenz = new StringTokenizer(constructorComment, lineDelimiter);
			while(commentTokenz.hasMoreTokens()) {
				buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter);
			}

			//コンストラクタ
			buf.append("\t\tpublic ").append(modelClassName).append("() {").append(lineDelimiter);
			buf.append("\t\t\tsuper();").append(lineDelimiter);
			buf.append("\t\t}");
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			for(int i = 0; i < variableList.length; i++) {
				// The accessor names come from the property name with its first character
				// upper-cased, so "userId" gives getUserId and setUserId. An empty property name
				// makes substring throw.
				variable = (MappingColumnModel)variableList[i];

				//プロパティ名をコピーする
				String propertyName = variable.getModelProperty();
				//メソッド名部分は先頭を大文字変換します
				String funName = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);

				//ファンクションコメントの取得
				String getMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "get" + funName, new String[]{}, new String[]{}, "INT" , null,lineDelimiter);
				commentTokenz = new StringTokenizer(getMethodComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}

				//ゲットファンクション出力
				buf.append("\t\tpublic ").append(variable.getType()).append(" ");
				buf.append("get").append(funName).append("() {").append(lineDelimiter);
				buf.append("\t\t\treturn ").append(propertyName).append(";").append(lineDelimiter);
				buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter);

				// パラメータ
				String[] param = new String[1];
				// The setter parameter is always named "arg", and this name is passed to the
				// comment generator so the comment and the signature agree.
				param[0] = "arg";
				String[] paramtype = new String[]{};

				//ファンクションコメントの取得
				String setMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "set" + funName, param, paramtype, "VOID", null,lineDelimiter);

				commentTokenz = new StringTokenizer(setMethodComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}
				//セットファンクション出力
				buf.append("\t\tpublic void ").append(" ");
				buf.append("set").append(funName).append("(").append(variable.getType());
				buf.append(" arg) {").append(lineDelimiter);
				buf.append("\t\t\t").append(propertyName).append(" = arg;").append(lineDelimiter);
				buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter);
			}

			buf.append("\t}");
			buf.append(lineDelimiter);

			if(importList!=null) {
				for(int m=0;m<importList.size();m++) {
					String importclass = (String)importList.get(m);
					imports.add(importclass);
				}
			}

			if(imports!=null) {
				for (Iterator iter = imports.iterator(); iter.hasNext();) {
					String importclass=iter.next().toString();
					bufheader.append("import " + importclass + ";").append(lineDelimiter);
				}
				bufheader.append(lineDelimiter);
			}

			String bodyContent = buf.toString();
			bufheader.append(lineDelimiter).append(lineDelimiter);
			bufheader.append(bodyContent);
			String interfacrContent = bufheader.toString();

			parentCU.getBuffer().setContents(interfacrContent);
			IType createdType = parentCU.getType(modelClassName);

			// The action is bound to the active part's site, like in the other writers.
			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());

			//設定に応じてインポートの整理方法を切り替える。
			if(CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED")) {
				action.run(createdWorkingCopy);
			}
			else {
				action.runOnMultiple(new ICompilationUnit[] {createdWorkingCopy});
			}

			ICompilationUnit cu= createdType.getCompilationUnit();
			IStructuredSelection selection = new StructuredSelection(cu);

			doFormat(selection);
			action.run(selection);

			synchronized (cu) {
				JavaModelUtil.reconcile(cu);
			}
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
		} catch (JavaModelException ex) {
			CorePlugin.log(ex);
		} catch (CoreException ex) {
			CorePlugin.log(ex);
		} finally {
			if (createdWorkingCopy != null)
				createdWorkingCopy.destroy();
			monitor.done();
		}
	}

	/**
	 * モデルオブジェクトを作成する。
	 * @param modelObjectName モデルオブジェクト名
	 * @param packageName パッケージ名
	 * @param sourcePath ソースパス ex."Project/src")
	 */
	private void createS2DAOModelObject(String modelObjectName, String packageName, String sourcePath, TreeModel[] variableList) {

		// The S2DAO variant adds a TABLE constant and column-name constants to the same bean
		// layout as the IM variant.
		IProgressMonitor monitor = new NullProgressMonitor();
		//Get CodeProject
		CoreProject.getCoreProject(CorePlugin.getJavaProject());
		IPath path = new Path(sourcePath) ;

		// The source root is resolved as in the IM variant, and a missing root means nothing is
		// written.
		IPackageFragmentRoot froot = CorePlugin.getJavaProject().getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot().findMember(path));
		//sourceがpackageFragmentRootが見つからない場合は終了する。
		if(froot == null) {
			return;
		}


		//Model data Information
		String modelPackage = packageName;
		String modelClassName = modelObjectName ;
		ArrayList importList=null;


		IPackageFragment packageFragment = froot.getPackageFragment(modelPackage);

		monitor.beginTask("CreateModelTask", 10);

		ICompilationUnit createdWorkingCopy = null;
		try {
			if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(modelPackage,true, monitor);
			}

			TreeSet imports =new TreeSet();


			String lineDelimiter = System.getProperty("line.separator", "\n");
			monitor.worked(1);

			//CompilationUnitがすでに存在する場合は、削除
			createdWorkingCopy = packageFragment.getCompilationUnit(modelClassName + ".java");
			if (createdWorkingCopy.getResource().exists()) {
				createdWorkingCopy.delete(true, monitor);
			}
			//Date型の場合importを設定
			imports.add("java.util.Date");
			//Serializableのimportを設定
			imports.add("java.io.Serializable");

			//CompilationUnitのワーキングコピーを作成
			ICompilationUnit parentCU = packageFragment.createCompilationUnit(modelClassName + ".java", "", false, new SubProgressMonitor(monitor,2));
			parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
			createdWorkingCopy = parentCU;


			StringBuffer bufheader = new StringBuffer();
			//パッケージが無名パッケージ以外の場合は宣言を追加
			if (!packageFragment.isDefaultPackage()) {
				bufheader.append("package ").append(modelPackage);
				bufheader.append(";");
				bufheader.append(lineDelimiter).append(lineDelimiter);
			}


			// クラス部分の出力
			StringBuffer buf=new StringBuffer();

			//クラスコメントの取得
			String classComment = CodeGeneration.getTypeComment(parentCU, modelClassName, lineDelimiter);
			if (classComment != null) {
				StringTokenizer commentTokenz = new StringTokenizer(classComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}
			}

			//クラス宣言
			buf.append("\tpublic class ");
			buf.append(modelClassName);
			buf.append(" {");
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			// The first entry supplies the table name for every column. An empty variableList
			// throws ArrayIndexOutOfBoundsException here, which the catch clauses do not handle.
			MappingColumnModel tableMappingModel = (MappingColumnModel)variableList[0];

			//　静的ＴＡＢＬＥモデル定数を作成する。
			buf.append("\t\tpublic static final String TABLE =\"").append(tableMappingModel.getTable()).append("\" ;").append(lineDelimiter);

			MappingColumnModel variable;
			String updatedColumnName = "";
			for(int i = 0; i < variableList.length; i++) {
				variable = (MappingColumnModel)variableList[i];
				//スネイクを除外してカラムを作る。
				updatedColumnName = variable.getColumnName().replaceAll("_","");
				//除外後とモデル名が異なる場合は、カラムを出力する。
				if(!variable.getModelProperty().equalsIgnoreCase(updatedColumnName)) {
					buf.append("\t\tpublic static final String ").append(" ");
					buf.append(variable.getModelProperty()).append("_COLUMN = \"").append(variable.getColumnName()).append("\"").append(";").append(lineDelimiter);
				}
			}

			// Fields are written after all constants, one per entry, in list order.
			for(int i = 0; i < variableList.length; i++) {
				variable = (MappingColumnModel)variableList[i];
				buf.append("\t\tprivate ").append(variable.getType()).append(" ");
				buf.append(variable.getModelProperty()).append(";").append(lineDelimiter);
			}
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			//コンストラクタコメント
			String constructorComment = CodeGeneration.getMethodComment(parentCU, modelClassName, modelClassName, new String[]{}, new String[]{},null, null, lineDelimiter);

			StringTokenizer commentTokenz = new StringTokenizer(constructorComment, lineDelimiter);
			while(commentTokenz.hasMoreTokens()) {
				buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
			}

			//コンストラクタ
			buf.append("\t\tpublic ").append(modelClassName).append("() {").append(lineDelimiter);
			buf.append("\t\t\tsuper();").append(lineDelimiter);
			buf.append("\t\t}");
			buf.append(lineDelimiter);
			buf.append(lineDelimiter);

			// The accessors follow the same naming as in the IM variant, including the
			// first-character upper-casing.
			for(int i = 0; i < variableList.length; i++) {
				variable = (MappingColumnModel)variableList[i];

				//プロパティ名をコピーする
				String propertyName = variable.getModelProperty();
				//メソッド名部分は先頭を大文字変換します
				String funName = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);

				//ファンクションコメントの取得
				String getMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "get" + funName, new String[]{}, new String[]{}, "INT" , null,lineDelimiter);
				commentTokenz = new StringTokenizer(getMethodComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}

				//ゲットファンクション出力
				buf.append("\t\tpublic ").append(variable.getType()).append(" ");
				buf.append("get").append(funName).append("() {").append(lineDelimiter);
				buf.append("\t\t\treturn ").append(propertyName).append(";").append(lineDelimiter);
				buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter);

				// パラメータ
				String[] param = new String[1];
				param[0] = "arg";
				String[] paramtype = new String[]{};

				//ファンクションコメントの取得
				String setMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "set" + funName, param, paramtype, "VOID", null,lineDelimiter);

				commentTokenz = new StringTokenizer(setMethodComment, lineDelimiter);

				while(commentTokenz.hasMoreTokens()) {
					buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter);
				}
				//セットファンクション出力
				buf.append("\t\tpublic void ").append(" ");
				buf.append("set").append(funName).append("(").append(variable.getType());
				buf.append(" arg) {").append(lineDelimiter);
				buf.append("\t\t\t").append(propertyName).append(" = arg;").append(lineDelimiter);
				buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter);
			}

			buf.append("\t}");
			buf.append(lineDelimiter);

			if(importList!=null) {
				for(int m=0;m<importList.size();m++) {
					String importclass = (String)importList.get(m);
					imports.add(importclass);
				}
			}

			if(imports!=null) {
				for (Iterator iter = imports.iterator(); iter.hasNext();) {
					String importclass=iter.next().toString();
					bufheader.append("import " + importclass + ";").append(lineDelimiter);
				}
				bufheader.append(lineDelimiter);
			}

			String bodyContent = buf.toString();
			bufheader.append(lineDelimiter).append(lineDelimiter);
			bufheader.append(bodyContent);
			String interfacrContent = bufheader.toString();

			parentCU.getBuffer().setContents(interfacrContent);
			IType createdType = parentCU.getType(modelClassName);

			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());

			//設定に応じてインポートの整理方法を切り替える。
			if(CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED")) {
				action.run(createdWorkingCopy);
			}
			else {
				action.runOnMultiple(new ICompilationUnit[] {createdWorkingCopy});
			}

			ICompilationUnit cu= createdType.getCompilationUnit();
			IStructuredSelection selection =new StructuredSelection(cu);

			doFormat(selection);
			action.run(selection);

			synchronized (cu) {
				JavaModelUtil.reconcile(cu);
			}
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
		} catch (JavaModelException ex) {
			CorePlugin.log(ex);
		} catch (CoreException ex) {
			CorePlugin.log(ex);
		} finally {
			if (createdWorkingCopy != null)
				createdWorkingCopy.destroy();
			monitor.done();
		}
	}

	/**
	 * Runs FormatAllAction inside a progress dialog opened on a new Shell. run(false, false)
	 * executes in the calling thread without a cancel button. Errors are printed and swallowed, so
	 * callers never see them.
	 */
	protected void doFormat(ICompilationUnit parentCU) {

		try {
			// プログレスダイアログの作成
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(new Shell());

			try {
				IRunnableWithProgress runProgress = new IRunnableWithProgress () {

					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						monitor.beginTask(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Format"), IProgressMonitor.UNKNOWN);

						FormatAllAction formatAction = new FormatAllAction(getSite());
						formatAction.runOnMultiple(new ICompilationUnit[] {parentCU, parentCU});
					}

				};
				dialog.run(false, false, runProgress);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats every unit in the selection through FormatAllAction bound to the active editor's
	 * site. Each writer calls it between its two organize-imports passes.
	 */
	protected void doFormat(IStructuredSelection selection) {
		FormatAllAction formatAction = new FormatAllAction(getSite());

		formatAction.run(selection);
	}

	protected IWorkbenchPartSite getSite() {
		// An editor must be active in the active page. When none is open, getActiveEditor returns
		// null and the chained getSite call throws.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getSite();
	}
}
