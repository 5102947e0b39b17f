/*
 * Generates Java source into the Eclipse workspace from DAO design models, as one of two kinds.
 * The first is an interface plus one DAO class per DAO child, with the class rendered from an XML
 * description through the dao_class.xsl template. The second is an S2DAO interface rendered
 * through s2dao_class.xsl, plus one .sql file per function; createModelObject separately writes a
 * plain bean class. Every generator writes its text into a fresh compilation unit, adds imports
 * collected by FormateSimpleClassName, then formats, organizes imports, reconciles, commits and
 * releases the working copy. create runs this work under a progress dialog and reports a status
 * code, and the annotation, initValue and logicModel fields carry per-function state between
 * helper calls.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.xml.transform.TransformerException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.core.xslt.XslTransform;
import jp.co.eldeto.fw.producer.core.xslt.XsltFunction;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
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
import jp.co.eldeto.fw.producer.framework.editors.DaoComposite;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.corext.util.JavaModelUtil;
import org.eclipse.jdt.internal.ui.javaeditor.EditorUtility;
import org.eclipse.jdt.ui.CodeGeneration;
import org.eclipse.jdt.ui.actions.FormatAllAction;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

/**
 * The Class JavaClassAdapter.
 */
public class JavaClassAdapter {

	/**
	 * Import sets keyed by target: importsDAO for DAO classes, importsInterface for the interface,
	 * importsS2DAO for S2DAO interfaces, importsDAOModel for model classes. TreeSet keeps entries
	 * sorted and drops duplicates, and nothing in this class clears them, so entries accumulate
	 * across calls on the same instance.
	 */
	Set importsDAO = new TreeSet();
	Set importsInterface = new TreeSet();
	Set importsS2DAO = new TreeSet();
	Set importsDAOModel = new TreeSet();

	/** The Constant QUERY_TYPE_SELECT. */
	public static final String QUERY_TYPE_SELECT = "SELECT"; //$NON-NLS-1$
	
	/** The Constant QUERY_TYPE_DELETE. */
	public static final String QUERY_TYPE_DELETE = "DELETE"; //$NON-NLS-1$

	/** The Constant QUERY_TYPE_INSERT. */
	public static final String QUERY_TYPE_INSERT = "INSERT"; //$NON-NLS-1$

	/** The Constant QUERY_TYPE_UPDATE. */
	public static final String QUERY_TYPE_UPDATE = "UPDATE"; //$NON-NLS-1$

    /**
     * Fully qualified exception names that createInterface adds to importsInterface, so the throws
     * clause it writes with simple names gets matching imports.
     */
    private static final String DATA_ACCESS_EXCEPTION = "jp.co.eldeto.framework.base.data.DataAccessException";
    private static final String DATA_CONNECTION_EXCEPTION = "jp.co.eldeto.framework.base.data.DataConnectException";
    private static final String DATA_PROPERTY_EXCEPTION = "jp.co.eldeto.framework.base.data.DataPropertyException";
    
	/**
	 * Set by create so the progress runnable can read the generate kind of the group being
	 * generated.
	 */
	private DaoGroupDataModel datas;

	/**
	 * Static copy of the platform line separator, used by the static createJavaMappingColumn; the
	 * instance generators declare a local of the same name instead.
	 */
	private static final String lineDelimiter = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Sql type to java type.
	 * 
	 * @param model
	 *            the model
	 * @return the string
	 */
	public String SqlTypeToJavaType(ColumnModel model) {

		// Maps a JDBC type code to the simple Java type name used in generated code; any code not
		// listed, such as Types.CHAR or Types.TIMESTAMP, falls to the default and becomes
		// "String".
		switch (model.getColumnDataType()) {
			case Types.VARCHAR : {
				return "String"; //$NON-NLS-1$
			}
			// DECIMAL depends on scale: a column with 2 digits after the point becomes "double",
			// one with 0 digits becomes "int".
			case Types.DECIMAL: {
				if (model.getColumnDigits() > 0) {
					return "double"; //$NON-NLS-1$
				} else {
					return "int"; //$NON-NLS-1$
				}
			}
			case Types.INTEGER: {
				return "int"; //$NON-NLS-1$
			}
			case Types.BOOLEAN: {
				return "boolean"; //$NON-NLS-1$
			}
			case Types.DOUBLE: {
				return "double"; //$NON-NLS-1$
			}
			case Types.FLOAT: {
				return "float"; //$NON-NLS-1$
			}
			case Types.DATE: {
				return "Date"; //$NON-NLS-1$
			}
			default : {
				return "String"; //$NON-NLS-1$
			}
		}
	}

	/**
	 * Shared by all instances and filled lazily on the first JavaTypeToSqlType call.
	 */
	private static Map sqlTypeMap = null;

	/**
	 * Java type to sql type.
	 * 
	 * @param javaType
	 *            the java type
	 * @return the int
	 */
	public int JavaTypeToSqlType(String javaType) {

		// Inverse of SqlTypeToJavaType except that no name maps to DECIMAL. Keys are
		// case-sensitive, so "string" or "java.lang.String" are not found.
		if (sqlTypeMap == null) {
			sqlTypeMap = new HashMap();
			sqlTypeMap.put("boolean", new Integer(Types.BOOLEAN)); //$NON-NLS-1$
			sqlTypeMap.put("Date", new Integer(Types.DATE)); //$NON-NLS-1$
			sqlTypeMap.put("double", new Integer(Types.DOUBLE)); //$NON-NLS-1$
			sqlTypeMap.put("float", new Integer(Types.FLOAT)); //$NON-NLS-1$
			sqlTypeMap.put("int", new Integer(Types.INTEGER)); //$NON-NLS-1$
			sqlTypeMap.put("String", new Integer(Types.VARCHAR)); //$NON-NLS-1$
		}
		Object value = sqlTypeMap.get(javaType);
		if (value != null) {
			return ((Integer) value).intValue();
		} else {
			// Unknown names, and null (HashMap.get(null) just misses), fall back to VARCHAR.
			return Types.VARCHAR;
		}
	}

	/**
	 * Sql type to string.
	 * 
	 * @param sqlType
	 *            the sql type
	 * @return the string
	 */
	public String SqlTypeToString(int sqlType) {

		// Returns the source text of the Types constant for use in generated code; codes outside
		// the six listed become "Types.VARCHAR".
		switch (sqlType) {
			case Types.BOOLEAN : {
				return "Types.BOOLEAN"; //$NON-NLS-1$
			}
			case Types.DATE : {
				return "Types.DATE"; //$NON-NLS-1$
			}
			case Types.DOUBLE : {
				return "Types.DOUBLE"; //$NON-NLS-1$
			}
			case Types.FLOAT : {
				return "Types.FLOAT"; //$NON-NLS-1$
			}
			case Types.INTEGER : {
				return "Types.INTEGER"; //$NON-NLS-1$
			}
			case Types.DECIMAL: {
				return "Types.DECIMAL"; //$NON-NLS-1$
			}
			default : {
				return "Types.VARCHAR"; //$NON-NLS-1$
			}
		}
	}

	/**
	 * Column name to java property name.
	 * 
	 * @param columnName
	 *            the column name
	 * @return the string
	 */
	public String ColumnNameToJavaPropertyName(String columnName) {
		// Drops any "(alias)" suffix, lowercases, then upper-cases the character after each inner
		// underscore while dropping the underscore. For example "USER_NAME(un)" becomes
		// "user_name"; at i=4 the '_' is skipped and 'n' is upper-cased, giving "userName".
		final StringBuffer result = new StringBuffer();
		int idx = columnName.indexOf("("); // NO I18N
        if(idx != -1) columnName = columnName.substring(0, idx);
		final char[] chars = columnName.toLowerCase().toCharArray();
		for (int i = 0; i < columnName.length(); i++) {
			// The bounds keep a leading or trailing underscore as is ("_ID" gives "_id", "ID_"
			// gives "id_") and guarantee chars[i+1] exists. With "A__B" the second underscore is
			// the one appended, giving "a_b".
			if (chars[i] == '_' && i > 0 && i < chars.length - 1) {
				i++;
				chars[i] = Character.toUpperCase(chars[i]);
			}
			result.append(chars[i]);
		}
		return result.toString();
	}

	/**
	 * Returns 0 on success and -1 when the interface source folder is not found. It returns -2
	 * when createInterface fails, -3 when a DAO source folder is not found and -4 when the dialog
	 * reports an exception. Any nonzero code from createDao or createS2DaoClass is passed back
	 * unchanged, including 1 for a select function declared void.
	 */
	public int create(DaoGroupDataModel data) {
		
		String interfaceName = data.getInterfaceName();		
		
		// The runnable below reads the generate kind through this field.
		datas = data;
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin
				.getJavaProject());

		// A null parent gives the dialog no owning shell; it is used only to show progress and
		// carry the runnable.
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
		IRunnableWithProgressImp runProgress = null;
		
			// run returns void, so the anonymous subclass stores its status in the inherited
			// createResult field, which create reads after the dialog closes.
			runProgress = new IRunnableWithProgressImp() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					// ワーキングするタスクの数を指定します
					monitor.beginTask("", 10); //$NON-NLS-1$

					// worked is passed by value to the generator methods, so their own increments
					// do not come back here; the post-increment reports the current count and then
					// advances it.
					int worked = 0;
					
					// IM_MODEL writes the interface and then every DAO child. S2DAO_MODEL writes
					// only the first DAO child. Any other kind generates nothing and leaves
					// createResult at 0.
					if(datas.getDaoLastestGenerateKind().equals(DaoComposite.IM_MODEL)){
				
						IPackageFragmentRoot froot = CorePlugin.getJavaProject().getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot()
						.findMember(coreProject.getSrcFolder().getFullPath()));	
						
					 String interfaceSrc = data.getInterfaceSource();
					 // The interface source setting is matched against each source folder's full
					 // workspace path, for example "/project/src", so a project-relative or OS
					 // path does not match.
					 IFolder interfaceSrcFolder =  getFolderByName(interfaceSrc);
					 if(interfaceSrcFolder == null) {
						 createResult = -1;
						 return;
					 }
					 IPackageFragmentRoot interfaceFroot =  CorePlugin.getJavaProject().getPackageFragmentRoot(
								ResourcesPlugin.getWorkspace().getRoot().findMember(interfaceSrcFolder.getFullPath()));						 
							 
					// Interfaceを生成
					int result = createInterface(data, monitor, worked, interfaceFroot);
					// createInterface's -1 is translated to -2 so the caller can tell it apart
					// from a missing source folder.
					if (result == -1) {
                        createResult = -2;
						return;
					}

					monitor.worked(worked++);

					// Each DAO may name its own source folder, so the package fragment root is
					// resolved per DAO.
					TreeModel[] daoList = data.getChildren(DaoDataModel.class);

					if (daoList != null) {
						for (int i = 0; i < daoList.length; i++) {
							DaoDataModel dao = (DaoDataModel) daoList[i];	
							
							String daoSrc = dao.getDaoSource();
							IFolder daoSrcFolder =  getFolderByName(daoSrc);
							 if(daoSrcFolder == null) {
								 createResult = -3;
								 return;
							 }
							IPackageFragmentRoot daoFroot =  CorePlugin.getJavaProject().getPackageFragmentRoot(
									ResourcesPlugin.getWorkspace().getRoot().findMember(daoSrcFolder.getFullPath()));
							
							// Daoを生成
							createResult = createDao(dao, interfaceName,
									monitor, worked, daoFroot);
							// The first nonzero result stops the loop; DAOs already generated stay
							// committed and later ones are not written.
							if (createResult != 0) {
								return;
							}
							monitor.worked(worked++);
						}
					}
					} else if(datas.getDaoLastestGenerateKind().equals(DaoComposite.S2DAO_MODEL)){
		
						TreeModel[] daoList = data.getChildren(DaoDataModel.class);

						if (daoList != null) {
							if(daoList.length > 0){
							// Only the first DAO child is turned into an S2DAO interface; further
							// children are ignored on this path.
							DaoDataModel dao = (DaoDataModel) daoList[0];	
							String daoSrc = dao.getDaoSource();
							IFolder daoSrcFolder =  getFolderByName(daoSrc);
							 if(daoSrcFolder == null) {
								 createResult = -3;
								 return;
							 }
							IPackageFragmentRoot daoFroot =  CorePlugin.getJavaProject().getPackageFragmentRoot(
									ResourcesPlugin.getWorkspace().getRoot().findMember(daoSrcFolder.getFullPath()));
							createResult = createS2DaoClass(dao,
									monitor, worked, daoFroot);
							if (createResult != 0) {
								return;
							}
							monitor.worked(worked++);	                        
			                }
						}
					}

					// Reached only when nothing returned early; the early returns leave the
					// monitor for the dialog to close.
					monitor.done();
				}
			};
			try {
				// fork false runs the work in the UI thread, where the workbench provides the
				// active window and page that the generators look up. An exception from the work
				// is printed and reported as -4; an interruption returns whatever was set before
				// it.
				dialog.run(false, false, runProgress);
			} catch (InvocationTargetException e) {			
				e.printStackTrace();
				runProgress.createResult = -4;
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
			
			   return runProgress.createResult;
	}
	
    /**
     * Base runnable that only carries createResult; create overrides run with the actual work.
     */
    class IRunnableWithProgressImp implements IRunnableWithProgress {
        protected int createResult = 0;
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        }
    }	

	/**
	 * Linear search over the project's source folders by exact full-path text; returns null when
	 * none matches, including for a null name.
	 */
	private IFolder getFolderByName(String name) {
		IFolder folder = null;
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		IFolder[] srcFloders = coreProject.getSrcFolders();
		for(int i = 0; i < srcFloders.length; i++) {
			IFolder src = srcFloders[i];
			if(src.getFullPath().toString().equals(name)) {
				folder = src;
				break;
			}			
		}
		
		return folder;
	}
	
	/**
	 * Writes the interface source directly: the package, the type comment, then one method per
	 * DaoFunctionModel, each declared to throw the three data exceptions. The working copy then
	 * receives importsInterface and is formatted, import-organized, reconciled and committed. Java
	 * model and core errors are logged and return -1.
	 */
	private int createInterface(DaoGroupDataModel data, IProgressMonitor monitor, int worked, IPackageFragmentRoot froot) {
		// Tracks the working copy so the finally block can release it whatever path the method
		// leaves by.
		ICompilationUnit createdWorkingCopy = null;
		List importList = null;
		Set imports = new TreeSet();
		// The same preference decides, in each generator, whether the new file is opened in a Java
		// editor.
		boolean showDaoEditor = CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED");
		String interfaceName = data.getInterfaceName();
		String interfacePackage = data.getInterfacePackage();
		IPackageFragment packageFragment = froot.getPackageFragment(interfacePackage);		
	
		try {
		if (packageFragment == null || !packageFragment.exists()) {
			// getPackageFragment only returns a handle, so the package is created on disk when it
			// does not yet exist.
			packageFragment = froot.createPackageFragment(interfacePackage,
					true, monitor);
		}
		String lineDelimiter = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$		
		
			monitor.worked(worked++);
			// This handle is replaced right away by the unit returned from createCompilationUnit,
			// which with force true empties any existing file of that name.
			createdWorkingCopy = packageFragment
					.getCompilationUnit(interfaceName + ".java"); //$NON-NLS-1$
					  ICompilationUnit parentCU =
		                  packageFragment.createCompilationUnit(
		                                      interfaceName + ".java", //$NON-NLS-1$
		                                      "", //$NON-NLS-1$
		                                      true,
		                                      new SubProgressMonitor(monitor, 2));
		               // As a working copy, the buffer edits below stay in memory until
		               // commitWorkingCopy writes them; until then the file on disk is the empty
		               // one just created.
		               parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
		               
		               createdWorkingCopy = parentCU;
              
                // The package line is kept apart from the body because import lines have to go
                // between them and are only known after the body is built.
                StringBuffer bufheader = new StringBuffer();
                if (!packageFragment.isDefaultPackage()) {
                    bufheader.append("package ").append(interfacePackage);    //$NON-NLS-1$
                    bufheader.append(";").append(lineDelimiter).append(lineDelimiter);    //$NON-NLS-1$
                }
					StringBuffer buf = new StringBuffer();	
                    // The type comment comes from the project's code templates and may be null.
                    // Each line is re-indented by tokenizing on the delimiter; StringTokenizer
                    // treats each delimiter character separately and skips runs of them, so blank
                    // comment lines are dropped.
                    String classComment = CodeGeneration.getTypeComment(parentCU, interfaceName, lineDelimiter);
                    if (classComment != null) {
                        StringTokenizer commentTokenz = new StringTokenizer(classComment, lineDelimiter);
    					while (commentTokenz.hasMoreTokens()) {
    						buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
    					}               
                    }					
                
					// Indentation written here is provisional; doFormat reformats the whole unit
					// later.
					buf.append("\tpublic interface "); //$NON-NLS-1$
					buf.append(interfaceName);
					buf.append(" {"); //$NON-NLS-1$
					buf.append(lineDelimiter);
					buf.append(lineDelimiter);
				
					// Each DaoFunctionModel child of the group becomes one abstract method; a
					// group with no functions yields an empty interface.
					TreeModel[] functionList = data
							.getChildren(DaoFunctionModel.class);
					if (functionList != null) {
						for (int i = 0; i < functionList.length; i++) {
							DaoFunctionModel funObject = (DaoFunctionModel) functionList[i];
							TreeModel[] paramList = funObject
									.getChildren(DaoFunctionParameterModel.class);
							String[] paramName = null;
							String[] paramType = null;
							if (paramList != null) {
								paramName = new String[paramList.length];
								paramType = new String[paramList.length];
								for (int j = 0; j < paramList.length; j++) {
									DaoFunctionParameterModel paramObject = (DaoFunctionParameterModel) paramList[j];
									paramName[j] = paramObject.getParamName();	
									
									// Shortens a qualified type to its simple name, for example
									// "java.util.Date" to "Date", and records the qualified name
									// in importsInterface for createImports.
									paramType[j] = FormateSimpleClassName(paramObject.getParamType(),importsInterface);						
								}
							} else {
								paramName = new String[0];
								paramType = new String[0];
							}

	                        // JDT type signatures of the three exceptions, handed to the comment
	                        // template as the thrown types.
	                        final String[] excTypeSig = new String[]{
	                                "LDataConnectException;",    //$NON-NLS-1$
	                                "LDataAccessException;",        //$NON-NLS-1$
	                                "LDataPropertyException;"       //$NON-NLS-1$
	                            };		
	                      
	                        final String funType = FormateSimpleClassName(funObject.getReturnType(),importsInterface);
	                     
							// Void methods pass "VOID" and all other return types pass "INT" as
							// the return-type argument to the method comment template.
							final String commenttype;
							if(funType.equals("void")){
								commenttype = "VOID" ;
							}else{
								commenttype = "INT";
							}
							String methodComment = CodeGeneration.getMethodComment(parentCU, interfaceName, funObject.getFunctionName(), paramName, excTypeSig, commenttype, null, lineDelimiter);
                            StringTokenizer commentTokenz = new StringTokenizer(methodComment, lineDelimiter);
		                     while (commentTokenz.hasMoreTokens()) {
		     					buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
		     				}            
							buf.append("\t\tpublic ");//$NON-NLS-1$
							buf.append(funType);
							buf.append(" ");		//$NON-NLS-1$	
							buf.append(funObject.getFunctionName());				

							buf
									.append(" (");

							// Parameters are joined with ", " in model order; for types {int,
							// String} and names {id, name} the text is "(int id, String name)".
							for (int n = 0; n < paramName.length; n++) {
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
							
							// Every generated method declares the same three exceptions and ends
							// with ";" because interface methods have no body.
							buf.append(") throws DataConnectException, ").append(lineDelimiter);    //$NON-NLS-1$
							buf.append("\t\t\tDataAccessException, DataPropertyException;").append(lineDelimiter).append(lineDelimiter).append(lineDelimiter);    //$NON-NLS-1$					
						
						}                          
					    			
					}
				    
					buf.append("\t}");	//$NON-NLS-1$
					buf.append(lineDelimiter);
                    // Added after the body so createImports writes imports for the exception names
                    // used in every throws clause.
                    importsInterface.add(DATA_ACCESS_EXCEPTION);
                    importsInterface.add(DATA_CONNECTION_EXCEPTION);
                    importsInterface.add(DATA_PROPERTY_EXCEPTION);					
					// import文の設定
					if (importList != null) {
						for (int m = 0; m < importList.size(); m++) {
							String importclass = (String) importList.get(m);
				
							// Array markers are stripped before an import is recorded, so
							// "java.util.Date[]" becomes "java.util.Date"; blank entries are
							// skipped.
							if (importclass.indexOf("[]") > 0) {
								int typeIndex = importclass.indexOf("[]");
								importclass = importclass.substring(0, typeIndex)
										+ importclass.substring(typeIndex + 2);
							}
							if (!importclass.equals("")) {
								imports.add(importclass);
							}
                        }
					}

					
					if (imports != null) {
						Iterator iter = imports.iterator();
						while (iter.hasNext()) {							
							String importclass = iter.next().toString();
		                    bufheader.append("import " + importclass + ";").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
						}
						bufheader.append(lineDelimiter);
					}

	                // Final layout is package line, any header imports with a trailing blank line,
	                // two blank lines, then the interface body.
	                final String bodyContent = buf.toString();
	                bufheader.append(lineDelimiter).append(lineDelimiter);
	                bufheader.append(bodyContent);
	                
					String interfaceContent = bufheader.toString();                    
				              
					// Replaces the whole buffer of the empty unit with the generated text.
					createdWorkingCopy.getBuffer().setContents(interfaceContent);				   
					IType createdType = createdWorkingCopy.getType(interfaceName);
                    
					// The organize-imports action takes its site from the active part of the
					// active workbench page, so it needs an open workbench window.
					OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
                    // Each collected name is added through ICompilationUnit.createImport before
                    // formatting; organize imports then settles the final import list.
                    createImports(createdWorkingCopy,importsInterface);
                    if (showDaoEditor) {
                        EditorUtility.openInEditor(createdWorkingCopy);
                    }				    
					ICompilationUnit cu = createdType.getCompilationUnit();
                    IStructuredSelection selection = new StructuredSelection(cu);

                    // Formatting runs before organize imports, both on a selection holding just
                    // this unit.
                    doFormat(selection);
                    action.run(selection); // import文の整理
			    
					// Reconciling brings the Java model in line with the edited buffer before the
					// commit; the lock on the unit keeps this step from running alongside other
					// code synchronized on it.
					synchronized (cu){
						JavaModelUtil.reconcile(cu);
					}				    

					// With force false the commit is refused if the file on disk changed since the
					// working copy was created.
					cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
					
		}catch(JavaModelException ex){
			CorePlugin.log(ex);
			return -1;
		}catch(CoreException ex){
			CorePlugin.log(ex);
			return -1;
		}finally{
	         // Releases the working copy on every exit; when the commit did not happen, the
	         // generated text is lost and only the empty file remains.
	         if (createdWorkingCopy != null) {
	            createdWorkingCopy.destroy();
	         }			
		}
		return 0;
	}		
	

	/**
	 * Condition tree for the function being processed, rebuilt by import2ConditionColumnValueModel
	 * and then read by createConditionValue.
	 */
	ConditionLogicModel logicModel = null; 
	/**
	 * Builds an XML description of the DAO class and its functions, renders it through
	 * dao_class.xsl and writes the result as DAOName.java. Returns 0 on success, 1 when a select
	 * function declares a void return, and -4 on any exception. The void check happens before the
	 * file is touched, so no file is written for that DAO.
	 */
	private int createDao(DaoDataModel dao, String interfaceName, IProgressMonitor monitor, int worked, IPackageFragmentRoot froot) {
		
		ICompilationUnit createdWorkingCopy = null;

		try {
			String daoPackage = dao.getDaoPackage();				
			// The class name may be qualified; only the simple name is used for the file, and the
			// qualified name lands in importsDAO.
			String daoName = FormateSimpleClassName(dao.getDaoClass(),importsDAO);
			
			 IPackageFragment packageFragment = froot.getPackageFragment(daoPackage);
			
			XmlRegister reg = XmlRegister.newDocument("dao"); //$NON-NLS-1$
			XmlNode rootNode = new XmlNode(reg.getRoot());			
			// Each class node carries the full name, the package and the simple name for the
			// template.
			createClassNode(rootNode, "dao-class", FileUtil.getQualifiedName(daoPackage, daoName)); //$NON-NLS-1$ //$NON-NLS-2$
			FrameworkEntry frameworkEntry = FrameworkPlugin.getEntry();
			CommonModel commonModel = frameworkEntry.getCommonModel();
			
			ConnectorGroupModel connectorGroupModel = commonModel.getConnectorModel();
			// The super class is the link of the connector whose "connector-name" matches the
			// DAO's connector name.
			ConnectorModel connectorModel = (ConnectorModel) connectorGroupModel.getChild(ConnectorModel.class, "connector-name", dao.getConnectorName());
			createClassNode(rootNode, "super-class", connectorModel.getLink()); //$NON-NLS-1$

			DaoGroupDataModel daoGroup = (DaoGroupDataModel) dao.getParent();
			
			String interfacePackage = daoGroup.getInterfacePackage();
			// The interface full name comes from the parent group's package and the interface name
			// create passed in.
			createClassNode(rootNode, "interface-class", FileUtil.getQualifiedName(interfacePackage, interfaceName)); //$NON-NLS-1$ //$NON-NLS-2$
		
			TreeModel[] functionList = dao
					.getChildren(DaoFunctionModel.class);

			if (functionList != null) {
				for (int i = 0; i < functionList.length; i++) {
					DaoFunctionModel daoFunctionModel = (DaoFunctionModel) functionList[i];					
					// A non-empty select model means the function returns records of that model
					// type, which switches the record type and annotation below.
					String selectedModel = daoFunctionModel.getSelectModel().trim();
					XmlNode functionNode = rootNode.addNode("function");
					
					// The template is only told whether a function is a select; every other query
					// type is described as "update".
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT)) {
						if(daoFunctionModel.getReturnType().trim().equals("void"))
							return (1);
						functionNode.addNode("query-type").setValue("select");
					} else {
						functionNode.addNode("query-type").setValue("update");
					}
					
					// initValue and annotation are fields read inside createTypeNode, so they have
					// to be set here before this function's first createTypeNode call; the
					// argument and parameter nodes added later for the same function reuse them.
					// For example "int" gives "0", "boolean" gives "false", and "String" or any
					// other type gives "null".
					initValue = getinitValue(daoFunctionModel.getReturnType().trim());
					createTypeNode(functionNode, "return-type", FormateSimpleClassName(daoFunctionModel.getReturnType(),importsDAO));
			
					// With a select model the record type is that model and the annotation is
					// "iscollection"; without one the record type is the return type and the
					// annotation is "ismodel".
					if (!selectedModel.trim().equals("")) {
						annotation = "iscollection";
						createTypeNode(functionNode, "record-type", FormateSimpleClassName(daoFunctionModel.getSelectModel(),importsDAO));						
					} else {
						annotation = "ismodel";
						createTypeNode(functionNode, "record-type", FormateSimpleClassName(daoFunctionModel.getReturnType(),importsDAO));
					}
					
					functionNode.addNode("function-name").setValue(
							daoFunctionModel.getFunctionName());

					TreeModel[] paramList = daoFunctionModel.getChildren(DaoFunctionParameterModel.class);
					if (paramList != null) {
						for (int j = 0; j < paramList.length; j++) {
							DaoFunctionParameterModel paramObject = (DaoFunctionParameterModel) paramList[j];							
							XmlNode argNode = functionNode.addNode("argument");
							// The raw parameter type is passed on; createTypeNode shortens it and
							// records its import itself.
							createTypeNode(argNode, "type", paramObject.getParamType());
							argNode.addNode("name").setValue(paramObject.getParamName());
							
						}
					}
					
					 // SQL文取得：取得したEditTableModelからSQL文を取得
                    TreeModel[] editTableModelList = daoFunctionModel.getChildren();
                    // Only the first EditTableModel child is consulted: if its SQL edit state is
                    // "true" in any case, its full SQL is used, otherwise the function's own
                    // query. Without an EditTableModel no sql-statement node is written.
                    if(editTableModelList != null && editTableModelList.length>0){
                        EditTableModel editTableModel = null;
                        for(int j = 0; j < editTableModelList.length; j++) {
                            if (editTableModelList[j] instanceof EditTableModel) {
                                editTableModel = (EditTableModel) editTableModelList[j];
                                if (editTableModel.getSQLEditState().toLowerCase().equalsIgnoreCase("true")) {
                                    String sqlString = editTableModel.getAllSQLforEditState();
                                    // The regex matches only CR LF pairs, so a lone "\n" stays in
                                    // the statement.
                                    sqlString = sqlString.replaceAll("\\r\\n", " ");//$NON-NLS-1$
                                    functionNode.addNode("sql-statement").setValue(sqlString);
                                    break;
                                } else {
                                    // テーブル編集使用せずの場合
                                    functionNode.addNode("sql-statement").setValue(daoFunctionModel.getQuery());
                                    break;
                                }
                            }
                        }                            
                    }
					// Return fields keyed by their "param-name" property, used below to find each
					// mapped property's Java type.
					Map resultMap;
					if (selectedModel.trim().equals("")) {
						resultMap = TreeModel.getPropertyMap(daoFunctionModel.createReturnList(), "param-name", false);						
					} else {
						resultMap = TreeModel.getPropertyMap(daoFunctionModel.createReturnListForArrayListSelectModel(), "param-name", false);
					}
					


					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT)) {
						
						List storeList = new ArrayList();
						// A return type listed in primaryType maps the whole result to a single
						// mapping whose column name is "1". Any other type maps one entry per
						// output row of every EditTableOutputModel child.
						if (primaryType.contains(daoFunctionModel.getReturnType().trim())) {
							ColumnModel columnModel = new ColumnModel();
							columnModel
							.setMapping(daoFunctionModel.getReturnType());
							columnModel.setColumnName("1");
							storeList.add(columnModel);
						} else {
							TreeModel[] editTableOutputModelList = daoFunctionModel.getChildren(EditTableOutputModel.class);
							for(int k=0;k<editTableOutputModelList.length;k++){
								TreeModel[] editTableRowOutputModelList = ((EditTableOutputModel)editTableOutputModelList[k]).getChildren(EditTableRowOutputModel.class);
								for (int j = 0; j < editTableRowOutputModelList.length; j++) {
									final String propertyName = ((EditTableRowOutputModel)editTableRowOutputModelList[j]).getPropertyName();
									final String columnName = ((EditTableRowOutputModel)editTableRowOutputModelList[j]).getColumnName();							

									String alias = "";
									String comumn= "";
									// A column written as "EMP_NAME(NAME)" splits into column
									// "EMP_NAME" and alias "NAME". A name starting with "(" fails
									// the > 0 test and is kept whole with no alias.
									if(columnName.indexOf("(")>0){
										comumn = columnName.substring(0,columnName.indexOf("("));
										alias = columnName.substring(columnName.indexOf("(") + 1,
											columnName.indexOf(")"));		
									}else{
										comumn = columnName;
									}							

									ColumnModel columnModel = new ColumnModel();
									columnModel.setMapping(propertyName);
									columnModel.setColumnName(comumn);
									columnModel.setAilas(alias);
									storeList.add(columnModel);
								}
							}
						}
						
						List selectList = storeList;
	                    for (int g = 0; g < selectList.size(); g++) {
	                        ColumnModel columnModel = (ColumnModel) selectList.get(g);	                        
	                        XmlNode mappingNode = functionNode.addNode("or-mapping");
	                        createPropertyNode(mappingNode, "property-name", columnModel.getMapping());
	                        // A property missing from the return fields is declared as "String".
	                        DaoFunctionParameterModel ret = (DaoFunctionParameterModel)resultMap.get(columnModel.getMapping());
	                        if(ret != null) {
	                            createPropertyNode(mappingNode, "property-type", ret.getParamType());
	                        } else {
	                            createPropertyNode(mappingNode, "property-type", "String");
	                        }  
	                        // An alias wins as the column name. Otherwise the column passes
	                        // through FormateSimpleClassName, so "EMP.NAME" becomes "NAME" and the
	                        // dotted text is also recorded in importsDAO.
	                        if (columnModel.getAilas().trim().length() > 0) {
	                            mappingNode.addNode("column-name").setValue(columnModel.getAilas().trim());
	                        } else {
	                            mappingNode.addNode("column-name").setValue(FormateSimpleClassName(columnModel.getColumnName().trim(),importsDAO));
	                        }	
	                    }						
					}
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_UPDATE)
                            || daoFunctionModel.getQueryType().equals(QUERY_TYPE_INSERT)) {
						// For insert and update, only column values with value type 2 become
						// template parameters, in list order.
						List valueList = daoFunctionModel.getColumnValueList();
						Iterator ii = valueList.iterator();
	                    while (ii.hasNext()) {
	                        ColumnValueModel element = (ColumnValueModel) ii.next();
	                  
	                        // Object-typed values also need the class ImportDictionaryUtil lists
	                        // for "Types", which is added to importsDAO.
	                        if (element.getValueType() == 2) {
	                        	XmlNode valueNode = functionNode.addNode("parameter");
	                        	valueNode.addNode("variable-name").setValue(element.getValue());
	                            if (XsltFunction.isObject(element.getType())) {
	                                importsDAO.add(ImportDictionaryUtil.getInstance().getPackage("Types"));
	                            }
	                        	createTypeNode(valueNode, "variable-type", element.getType());
	                        }
	                    }
					}
			
					// Has to run before createConditionValue, which reads the logicModel it
					// rebuilds.
					import2ConditionColumnValueModel(daoFunctionModel);

					// Every one of the four query types gets condition parameters; any other query
					// type gets none.
					if (daoFunctionModel.getQueryType().equals(QUERY_TYPE_SELECT)
	                        || daoFunctionModel.getQueryType().equals(QUERY_TYPE_UPDATE)
	                        || daoFunctionModel.getQueryType().equals(QUERY_TYPE_DELETE)
	                        || daoFunctionModel.getQueryType().equals(QUERY_TYPE_INSERT)) {
						createConditionValue(functionNode, logicModel);
					}
				}
			}
			// If the transform fails the exception is printed and -4 is returned.
			FileInputStream fis = null;
			// Collects the transformed source; out.toString() decodes it with the platform default
			// charset.
			ByteArrayOutputStream out = new ByteArrayOutputStream(); 
            
			try {				
				XslTransform xslTransform = new XslTransform();
				fis = new FileInputStream(FrameworkPlugin
						.getTemplateFile("dao_class.xsl"));			
				xslTransform.generatePage(reg.getInputStream(), fis, out, null);			
			} catch (Exception e) {
	            System.out.println("Fail Generate!");				
				e.printStackTrace();
				return -4;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
			
			// The package is created only after the transform succeeded, so a failed transform
			// leaves the workspace unchanged.
			if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(daoPackage,
						true, monitor);
			}
			
			monitor.worked(worked++);
			createdWorkingCopy = packageFragment
					.getCompilationUnit(daoName + ".java"); //$NON-NLS-1$
			
	         // An existing file is deleted first, so createCompilationUnit with force false below
	         // does not collide with it.
	         if (createdWorkingCopy.getResource().exists()) {
	                createdWorkingCopy.delete(true, monitor);
	         }
			ICompilationUnit parentCU =
                packageFragment.createCompilationUnit(
                                    daoName + ".java", //$NON-NLS-1$
                                    "", //$NON-NLS-1$
                                    false,
                                    new SubProgressMonitor(monitor, 2));
            parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
            createdWorkingCopy = parentCU;
			
			// The template output becomes the whole source of the new unit.
			parentCU.getBuffer().setContents(out.toString());
			IType createdType = parentCU.getType(daoName);

        
			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
            createImports(createdWorkingCopy, importsDAO);
			
			boolean showDaoEditor = CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED");

			if (showDaoEditor) {   
			    EditorUtility.openInEditor(createdWorkingCopy);
            }
			ICompilationUnit cu = createdType.getCompilationUnit();
            IStructuredSelection selection = new StructuredSelection(cu);

            doFormat(selection);
            action.run(selection); // import文の整理
			synchronized (cu){
				JavaModelUtil.reconcile(cu);
			}
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
		} catch (JavaModelException ex) {
			ex.printStackTrace();
			CorePlugin.log(ex);
			return -4;
		} catch (Exception ex) {
			ex.printStackTrace();
			CorePlugin.log(ex);
			return -4;
		} finally {
	         if (createdWorkingCopy != null) {
		        createdWorkingCopy.destroy();
		     }
		}
		return 0;
	}

	/**
	 * For "a.b.C" the node holds full name "a.b.C", package "a.b" and name "C"; an unqualified
	 * name gets an empty package. The simple name step also records the import in importsDAO.
	 */
	private void createClassNode(XmlNode rootNode, String tag,
			String class_name) {
		XmlNode classNode = rootNode.addNode(tag);
		classNode.addNode("full-name").setValue(class_name);
		classNode.addNode("package").setValue(Signature.getQualifier(class_name));
		classNode.addNode("name").setValue(FormateSimpleClassName(class_name,importsDAO));
	}

	/**
	 * Per-function values that createDao sets and createTypeNode copies into every type node it
	 * writes.
	 */
	private String annotation;
	private String initValue;
	/**
	 * Type descriptor for the template: full name, package, simple name, premitive and object
	 * flags and an upper-cased form from XsltFunction, plus the current annotation and initValue
	 * fields.
	 */
	private void createTypeNode(XmlNode rootNode, String tag,
			String type) {
		XmlNode classNode = rootNode.addNode(tag);
		classNode.addNode("full-name").setValue(type);
		classNode.addNode("package").setValue(Signature.getQualifier(type));
		classNode.addNode("name").setValue(FormateSimpleClassName(type,importsDAO));
		classNode.addNode("premitive").setValue(Boolean.toString(XsltFunction.isPremitive(type)));
		classNode.addNode("object").setValue(Boolean.toString(XsltFunction.isObject(type)));
		classNode.addNode("upper").setValue(XsltFunction.toUpper(type));
		classNode.addNode("annotation").setValue(annotation);
		classNode.addNode("initvalue").setValue(initValue);
	}
	
	/**
	 * Property descriptor with the name and its XsltFunction.toUpper form.
	 */
	private void createPropertyNode(XmlNode rootNode, String tag,
			String property) {

		XmlNode classNode = rootNode.addNode(tag);
		classNode.addNode("name").setValue(property);
		classNode.addNode("upper").setValue(XsltFunction.toUpper(property));
	}
    
	/**
	 * Walks the condition tree depth first in child order; only column values with value type 2
	 * become parameter nodes, each with its name, index and type.
	 */
	private void createConditionValue(XmlNode rootNode, TreeModel model){
        if(model instanceof ConditionLogicModel){
            TreeModel[] list = model.getChildren();
            for(int i=0 ; i < list.length; i++){
                createConditionValue(rootNode, list[i]);
            }             
        }else if(model instanceof ConditionColumnValueModel){
            ConditionColumnValueModel valueModel = (ConditionColumnValueModel) model;
            if(valueModel.getValueType() == 2){
            	XmlNode valueNode = rootNode.addNode("parameter");
            	valueNode.addNode("variable-name").setValue(valueModel.getValue());
            	valueNode.addNode("variable-index").setValue(valueModel.getValue_index());	
            	
                if (XsltFunction.isObject(valueModel.getType())) {
                    importsDAO.add(ImportDictionaryUtil.getInstance().getPackage("Types"));
                }            	
            	createTypeNode(valueNode, "variable-type", valueModel.getType());
            }
        }
    }	

	/**
	 * Primitive names plus String and the wrapper classes. createDao uses it to spot single-value
	 * selects and createS2DaoClass uses it to decide whether an argument type gets a package.
	 */
	private static ArrayList primaryType = new ArrayList();
    private static ArrayList collectionType;
	static {
	    primaryType.add("boolean");
	    primaryType.add("byte");
	    primaryType.add("short");
	    primaryType.add("char");
	    primaryType.add("int");
	    primaryType.add("long");
	    primaryType.add("float");
	    primaryType.add("double");
	    primaryType.add("String");
	    primaryType.add("java.lang.String");
	    primaryType.add("java.lang.Boolean");
	    primaryType.add("java.lang.Byte");
	    primaryType.add("java.lang.Short");
	    primaryType.add("java.lang.Character");
	    primaryType.add("java.lang.Integer");
	    primaryType.add("java.lang.Long");
	    primaryType.add("java.lang.Float");
	    primaryType.add("java.lang.Double");
	    // Simple and java.util-qualified names of the common collection and map types.
	    collectionType = new ArrayList();
	    collectionType.add("Collection");
	    collectionType.add("List");
	    collectionType.add("LinkedList");
	    collectionType.add("Vector");
	    collectionType.add("ArrayList");
	    collectionType.add("Set");
	    collectionType.add("HashSet");
	    collectionType.add("TreeSet");
	    collectionType.add("SortedSet");
	    collectionType.add("Map");
	    collectionType.add("HashMap");
	    collectionType.add("TreeMap");
	    collectionType.add("SortedMap");
	    collectionType.add("Hashtable");
	    collectionType.add("java.util.Collection");
	    collectionType.add("java.util.List");
	    collectionType.add("java.util.LinkedList");
	    collectionType.add("java.util.Vector");
	    collectionType.add("java.util.ArrayList");
	    collectionType.add("java.util.Set");
	    collectionType.add("java.util.HashSet");
	    collectionType.add("java.util.TreeSet");
	    collectionType.add("java.util.SortedSet");
	    collectionType.add("java.util.Map");
	    collectionType.add("java.util.HashMap");
	    collectionType.add("java.util.TreeMap");
	    collectionType.add("java.util.SortedMap");
	    collectionType.add("java.util.Hashtable");

	}	
	
    /**
     * Replaces logicModel with a flat list of value-type-2 conditions built from the first
     * EditTableInputModel child, in ascending row index order; without an input table the list
     * stays empty.
     */
    private void import2ConditionColumnValueModel(DaoFunctionModel funcModel){
        logicModel = new ConditionLogicModel();

        Iterator iterator = funcModel.getChildIterator(EditTableInputModel.class);
        EditTableInputModel inputParam = null;
        if(iterator.hasNext()){
            inputParam = (EditTableInputModel) iterator.next();
        }
        if(inputParam != null){
            DaoFunctionParameterModel[] paramModel = funcModel.createArgList();
            List rowList = inputParam.getChildList(EditTableRowInputModel.class);
            // Rows are ordered by their numeric index before conditions are added, so parameter
            // order follows the index and not the table order.
            Collections.sort(rowList, new setOrderCompare());
            for(Iterator rowIterator = rowList.iterator(); rowIterator.hasNext();){
                EditTableRowInputModel row = (EditTableRowInputModel)rowIterator.next();
                ConditionColumnValueModel condition = new ConditionColumnValueModel();
                condition.setValueType(2);
                condition.setValue_index(row.getIndex());
                // A row tied to a model (model name present and not the text "null") reads its
                // value as parameterName + ".get" + FileUtil.toUpper(property) + "()". The type
                // lookup then uses that whole expression, which matches only an argument with
                // exactly that name and otherwise yields "".
                if(row.getModelName() != null && !row.getModelName().equalsIgnoreCase("null")){ //$NON-NLS-1$
                    String method = "get" + FileUtil.toUpper(row.getPropertyName()) + "()"; //$NON-NLS-1$ //$NON-NLS-2$
                    condition.setValue(row.getParameterName() + "." + method); //$NON-NLS-1$
                    condition.setType(getTypeByName(paramModel, row.getParameterName() + "." + method));
                }else{
                    condition.setValue(row.getPropertyName());
                    condition.setType(getTypeByName(paramModel, row.getPropertyName()));
                }

                this.logicModel.addChild(condition);
            }

        }
    }
    
    /**
     * Orders rows by the numeric value of their index text; an index that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private class setOrderCompare implements Comparator{
        public int compare(Object o1, Object o2) {
            EditTableRowInputModel left = (EditTableRowInputModel) o1;
            EditTableRowInputModel right = (EditTableRowInputModel) o2;
           
            if(Integer.parseInt(left.getIndex()) > Integer.parseInt(right.getIndex())){
                return 1;
            }else if(Integer.parseInt(left.getIndex()) < Integer.parseInt(right.getIndex())){
                return -1;
            }else{
                return 0;
            }
        }
    }    
    
	/**
	 * Returns the type of the last argument whose name equals name, or an empty string when none
	 * does; the local primaryType hides the static list of that name.
	 */
	private String getTypeByName(DaoFunctionParameterModel[] paramModel, String name) {
	    
	    String primaryType = new String("");
	    for (int i = 0; i < paramModel.length; i++) {
	        if(paramModel[i].getParamName().equals(name)){
	            primaryType = paramModel[i].getParamType();
	        }
	    }
	    
	    return primaryType;
	}	
	
	/**
	 * Emits Java statements that copy each selected column from a variable named record into
	 * variable. A return type of simple, String, or Date kind gets "variable = ...;", and any
	 * other type gets one "variable.set" + FileUtil.toUpper(mapping) + "(...);" call per column.
	 */
	public static String createJavaMappingColumn(DaoFunctionModel funObject, String variable) {
        StringBuffer buf = new StringBuffer();
    	Map resultMap = TreeModel.getPropertyMap(funObject.createReturnList(), "param-name", false);
    	final String returnType = Signature.getSimpleName(funObject.getReturnType());
    	// Array markers are cut before the check, so "String[]" counts like "String".
    	int idx = returnType.indexOf("[]"); //$NON-NLS-1$
    	String str;
    	if (idx == -1) {
        	str = returnType;
    	} else {
        	str = returnType.substring(0, idx);
    	}
        boolean isPrim 
        	= (str.equals("int")  
        	|| str.equals("boolean")
        	|| str.equals("double")
        	|| str.equals("long")
        	|| str.equals("float")
        	|| str.equals("String")
        	|| str.equals("Date")
        	);
    	List selectList = funObject.getSelectColumnList();
        for (int g = 0; g < selectList.size(); g++) {
            ColumnModel columnModel = (ColumnModel) selectList.get(g);
            String modelProperty = FileUtil.toUpper(columnModel.getMapping()); 
            String columnName;
            // Keys are lowercased; an alias wins, otherwise the last segment of the column name,
            // so "EMP.NAME" is read as "name".
            if (columnModel.getAilas().trim().length() > 0) {
            	columnName = columnModel.getAilas().trim().toLowerCase();
            } else {
            	columnName = Signature.getSimpleName(columnModel.getColumnName()).toLowerCase();
            }
            DaoFunctionParameterModel ret = (DaoFunctionParameterModel)resultMap.get(columnModel.getMapping());
            final String columntypes; 
            if(ret != null) {
            	columntypes = Signature.getSimpleName(ret.getParamType());
            } else {
            	columntypes = "String"; //$NON-NLS-1$
            }
            if (isPrim) {
                buf.append(variable + " = "); //$NON-NLS-1$
            } else {
            	buf.append(variable + ".set" + modelProperty + "("); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Numeric columns go through Double.parseDouble and a cast, so text like "12.0" is
            // accepted and fractions are truncated toward zero; "12.7" yields 12 for int or long.
            if (columntypes.equalsIgnoreCase("int")) { //$NON-NLS-1$
            	buf.append("(int)Double.parseDouble(record.get(\"" + columnName + "\").toString())");	//$NON-NLS-1$ //$NON-NLS-2$
            } else if (columntypes.equalsIgnoreCase("double")) { //$NON-NLS-1$
            	buf.append("Double.parseDouble(record.get(\"" + columnName + "\").toString())");	//$NON-NLS-1$ //$NON-NLS-2$
            } else if (columntypes.equalsIgnoreCase("float")) { //$NON-NLS-1$
            	buf.append("(float)Double.parseDouble(record.get(\"" + columnName + "\").toString())");	//$NON-NLS-1$ //$NON-NLS-2$
            } else if (columntypes.equalsIgnoreCase("long")) { //$NON-NLS-1$
            	buf.append("(long)Double.parseDouble(record.get(\"" + columnName + "\").toString())");	//$NON-NLS-1$ //$NON-NLS-2$
            } else if (columntypes.equalsIgnoreCase("String")) { //$NON-NLS-1$
            	buf.append("record.get(\"" + columnName + "\").toString()"); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (columntypes.equalsIgnoreCase("Date")) { //$NON-NLS-1$
            	buf.append("(Date)record.get(\"" + columnName + "\")"); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
            	// Types not listed are read with a plain cast of the record value to their simple
            	// name.
            	buf.append("(" + columntypes + ")record.get(\"" + columnName + "\")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            if (isPrim) {
            	buf.append(";").append(lineDelimiter); //$NON-NLS-1$
            } else {
            	buf.append(");").append(lineDelimiter); //$NON-NLS-1$
            }
        }
        return buf.toString();
	}
        
    /**
     * Writes a bean class into the project's main source folder with one private field per
     * MappingColumnModel, a no-argument constructor and a getter and setter per field. Failures
     * are only logged, so the caller gets no result, and every entry of variableList must be a
     * MappingColumnModel.
     */
    public void createModelObject(String modelObjectName, String packageName, TreeModel[] variableList) {
        IProgressMonitor monitor = new NullProgressMonitor();
        
        CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
        IPackageFragmentRoot froot =  CorePlugin.getJavaProject().getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot().findMember(coreProject.getSrcFolder().getFullPath()));		 
               
        final String modelPackage = packageName;
        final String modelClassName = modelObjectName;
        
        IPackageFragment packageFragment = froot.getPackageFragment(modelPackage);
        
        monitor.beginTask("CreateModelTask", 10); //$NON-NLS-1$
        
        ICompilationUnit createdWorkingCopy = null;

        try {
            if (packageFragment == null || !packageFragment.exists()) {
                    packageFragment = froot.createPackageFragment(modelPackage,
                            true, monitor);
            }
            
            String lineDelimiter = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
            
            monitor.worked(1);
            createdWorkingCopy = packageFragment
                            .getCompilationUnit(modelClassName + ".java"); //$NON-NLS-1$
               
            // An existing file of the same name is deleted and replaced.
            if (createdWorkingCopy.getResource().exists()) {
                createdWorkingCopy.delete(true, monitor);
            }    
            ICompilationUnit parentCU =
                    packageFragment.createCompilationUnit(
                                        modelClassName + ".java", //$NON-NLS-1$
                                        "", //$NON-NLS-1$
                                        false,
                                        new SubProgressMonitor(monitor, 2));
            parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
            createdWorkingCopy = parentCU;
            
            StringBuffer bufheader = new StringBuffer();
            if (!packageFragment.isDefaultPackage()) {
                bufheader.append("package ").append(modelPackage);    //$NON-NLS-1$
                bufheader.append(";").append(lineDelimiter).append(lineDelimiter);    //$NON-NLS-1$
            }
            
            
            
            StringBuffer buf = new StringBuffer();
            // Like the interface, the class comment is re-indented line by line, and blank lines
            // vanish in the tokenizer.
            String classComment = CodeGeneration.getTypeComment(parentCU, modelClassName, lineDelimiter);
            if (classComment != null) {
                StringTokenizer commentTokenz = new StringTokenizer(classComment, lineDelimiter);
                while (commentTokenz.hasMoreTokens()) {
                    buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
                }               
            }
            
            buf.append("\tpublic class "); //$NON-NLS-1$
            buf.append(modelClassName);
            buf.append(" {"); //$NON-NLS-1$
            buf.append(lineDelimiter);
            buf.append(lineDelimiter);

            // Field types are shortened to simple names, and their qualified names go to
            // importsDAOModel for createImports.
            for (int i = 0; i < variableList.length; i++) {
                MappingColumnModel variable = (MappingColumnModel)variableList[i];
                buf.append("\t\tprivate ").append(FormateSimpleClassName(variable.getType(),importsDAOModel)).append(" "); //$NON-NLS-1$
                buf.append(variable.getModelProperty()).append(";").append(lineDelimiter);    //$NON-NLS-1$
            }
            buf.append(lineDelimiter);
            buf.append(lineDelimiter);            
            // Constructor method write.
            String constructorComment = CodeGeneration.getMethodComment(parentCU, modelClassName, modelClassName, new String[] {}, new String[] {}, null, null, lineDelimiter);
            StringTokenizer commentTokenz = new StringTokenizer(constructorComment, lineDelimiter);
            while (commentTokenz.hasMoreTokens()) {
                buf.append("\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
            }            
            buf.append("\t\tpublic ").append(modelClassName).append("() {").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            buf.append("\t\t\tsuper();").append(lineDelimiter); //$NON-NLS-1$
            buf.append("\t\t}");    //$NON-NLS-1$
            buf.append(lineDelimiter);
            buf.append(lineDelimiter);            
            // Property set/get method write.
            for (int i = 0; i < variableList.length; i++) {
                MappingColumnModel variable = (MappingColumnModel)variableList[i];
                final String propertyName = variable.getModelProperty();
                // Capitalizes only the first character, so "userName" gives getUserName and
                // setUserName; an empty property name makes substring throw.
                final String funName = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
                String getMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "get" + funName, new String[] {}, new String[] {}, "INT", null, lineDelimiter);
                commentTokenz = new StringTokenizer(getMethodComment, lineDelimiter);
                while (commentTokenz.hasMoreTokens()) {
                    buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
                }
                buf.append("\t\tpublic ").append(FormateSimpleClassName(variable.getType(),importsDAOModel)).append(" "); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append("get").append(funName).append("() {").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append("\t\t\treturn ").append(propertyName).append(";").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter); //$NON-NLS-1$
                // The setter comment gets the parameter name "arg" with an empty type-signature
                // array.
                String[] param= new String[1];
                param[0]  ="arg";
                String[] paramtype = new String[]{};
                String setMethodComment = CodeGeneration.getMethodComment(parentCU, modelClassName, "set" + funName, param, paramtype, "VOID", null, lineDelimiter);
                commentTokenz = new StringTokenizer(setMethodComment, lineDelimiter);
                while (commentTokenz.hasMoreTokens()) {
                    buf.append("\t\t" + commentTokenz.nextToken()).append(lineDelimiter); //$NON-NLS-1$
                }
                buf.append("\t\tpublic void ").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append("set").append(funName).append("(").append(FormateSimpleClassName(variable.getType(),importsDAOModel)); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append(" arg) {").append(lineDelimiter); //$NON-NLS-1$
                buf.append("\t\t\t").append(propertyName).append(" = arg;").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
                buf.append("\t\t}").append(lineDelimiter).append(lineDelimiter); //$NON-NLS-1$
            }
            
            buf.append("\t}");    //$NON-NLS-1$
            buf.append(lineDelimiter);
            final String bodyContent = buf.toString();
            bufheader.append(lineDelimiter).append(lineDelimiter);
            bufheader.append(bodyContent);
            
            
            final String interfacrContent = bufheader.toString();                    
            parentCU.getBuffer().setContents(interfacrContent);
            IType createdType = parentCU.getType(modelClassName);  
            OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
            createImports(createdWorkingCopy, importsDAOModel);
            boolean showDaoEditor = CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED");

    		if (showDaoEditor) {   
    		    EditorUtility.openInEditor(createdWorkingCopy);
            }
    		ICompilationUnit cu = createdType.getCompilationUnit();
            IStructuredSelection selection = new StructuredSelection(cu);

            doFormat(selection);
            action.run(selection); // import文の整理

    		synchronized (cu){
    			JavaModelUtil.reconcile(cu);
    		}				
    		cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
        } catch (JavaModelException ex) {
            CorePlugin.log(ex);
        } catch (CoreException ex){
            CorePlugin.log(ex);
        } finally {
            
            if (createdWorkingCopy != null) {
                createdWorkingCopy.destroy();
            } 
            // Runs on every exit so the model creation task is always ended.
            monitor.done();            
            
        }                
    }
    
	/**
	 * Builds an XML description of an S2DAO interface, renders it through s2dao_class.xsl, writes
	 * ClassName.java and then the per-function .sql files. Returns 0 on success and -4 on any
	 * exception; the working copy and template stream are released in finally.
	 */
	private int createS2DaoClass(DaoDataModel dao, IProgressMonitor monitor, int worked, IPackageFragmentRoot froot) {
		ICompilationUnit createdWorkingCopy = null;
		FileInputStream fis = null;
		try {
			IPackageFragment packageFragment = null;
        	// Unlike createDao, the class name is written as given, with no shortening of a
        	// qualified name.
        	XmlRegister reg = XmlRegister.newDocument("s2dao");

	        XmlNode rootNode = new XmlNode(reg.getRoot());		
	        String packageName = dao.getDaoPackage();
	        rootNode.addNode("package").setValue(packageName);
	        String className = dao.getDaoClass();
	        rootNode.addNode("interface-class").setValue(className);
	        String annotation = dao.getAnnotation();
	        rootNode.addNode("annotation").setValue(annotation);
	        packageFragment = froot.getPackageFragment(packageName);
	        
	        
			TreeModel[] functionList = dao.getChildren(DaoFunctionModel.class);
			
			
			if (functionList != null) {
				// Called only so the annotation's package lands in importsS2DAO; the returned
				// simple name is discarded.
				FormateSimpleClassName(dao.getAnnotationPackage(),importsS2DAO);
                
				for (int i = 0; i < functionList.length; i++) {
					DaoFunctionModel daoFunctionModel = (DaoFunctionModel) functionList[i];					
			
					XmlNode functionNode = rootNode.addNode("function");
					
					functionNode.addNode("function-name").setValue(
							daoFunctionModel.getFunctionName());
					functionNode.addNode("return-type").setValue(FormateSimpleClassName(daoFunctionModel.getReturnType(),importsS2DAO));

					TreeModel[] paramList = daoFunctionModel.getChildren(DaoFunctionParameterModel.class);
					// Names are joined with a trailing comma that is cut off before the args node
					// is written, so "id,name," becomes "id,name"; a function without parameters
					// gets no args node.
					String function_args = "";
					
					if (paramList != null) {
						for (int j = 0; j < paramList.length; j++) {
							DaoFunctionParameterModel paramObject = (DaoFunctionParameterModel) paramList[j];							
							XmlNode argNode = functionNode.addNode("argument");
							String pack = paramObject.getParamType();
							// A qualified type not in primaryType gets its package, the text
							// before the last "."; any other name is written with no package.
							if(!primaryType.contains(pack) && pack.lastIndexOf(".") > 0){
								argNode.addNode("package").setValue(pack.substring(0,pack.lastIndexOf(".")));	
								argNode.addNode("type").setValue(FormateSimpleClassName(pack,importsS2DAO));
								argNode.addNode("name").setValue(paramObject.getParamName());							
							}else{
								argNode.addNode("package").setValue("");	
								argNode.addNode("type").setValue(pack);
								argNode.addNode("name").setValue(paramObject.getParamName());							
							}
							function_args+=paramObject.getParamName()+",";
						}
					
                        // Input mappings are written only for functions with parameters, from the
                        // first EditTableInputModel child sorted by row index. All rows go into
                        // one "inputmapping" node as a flat run of siblings: five per model-bound
                        // row and three per plain row.
                        Iterator iterator = daoFunctionModel.getChildIterator(EditTableInputModel.class);
                        EditTableInputModel inputParam = null;
                        if(iterator.hasNext()){
                            inputParam = (EditTableInputModel) iterator.next();
                        }
                        if(inputParam != null){
                            List rowList = inputParam.getChildList(EditTableRowInputModel.class);
                            if(rowList.size()>0){
                                Collections.sort(rowList, new setOrderCompare());
                                XmlNode mappingNode = functionNode.addNode("inputmapping");
                                for(Iterator rowIterator = rowList.iterator(); rowIterator.hasNext();){
                                    EditTableRowInputModel row = (EditTableRowInputModel)rowIterator.next();
                                    if(row.getModelName() != null && !row.getModelName().equalsIgnoreCase("null")){ //$NON-NLS-1$
                                    	mappingNode.addNode("table").setValue(row.getTableName());
                                    	mappingNode.addNode("column").setValue(row.getColumnName());
                                    	mappingNode.addNode("model").setValue(row.getModelName());
                                    	mappingNode.addNode("parameter").setValue(row.getParameterName());
                                    	mappingNode.addNode("property").setValue(row.getPropertyName());
                                    }else{                                	
                                    	mappingNode.addNode("table").setValue(row.getTableName());
                                    	mappingNode.addNode("column").setValue(row.getColumnName());
                                    	mappingNode.addNode("parameter").setValue(row.getParameterName());                                    	
                                    }
                                }
                            }
                        }						
					}
					if(function_args.length() > 0)
						functionNode.addNode("args").setValue(function_args.substring(0,function_args.length()-1));
				}
			}
			 XslTransform xslTransform = new XslTransform();
			 fis = new FileInputStream(FrameworkPlugin
			 .getTemplateFile("s2dao_class.xsl"));

			 ByteArrayOutputStream out = new ByteArrayOutputStream(); 
			 xslTransform.generatePage(reg.getInputStream(), fis, out, null);			
		        
			 // As in createDao, the package is created only after the transform has produced
			 // output.
			 if (packageFragment == null || !packageFragment.exists()) {
				packageFragment = froot.createPackageFragment(packageName,
						true, monitor);
			 }
	         
			 monitor.worked(worked++);
			 createdWorkingCopy = packageFragment
				.getCompilationUnit(className + ".java"); //$NON-NLS-1$
			 
	         // An existing file is replaced, as in createDao.
	         if (createdWorkingCopy.getResource().exists()) {
	            createdWorkingCopy.delete(true, monitor);
	         }				 
			 ICompilationUnit parentCU =
                packageFragment.createCompilationUnit(
                                    className + ".java", //$NON-NLS-1$
                                    "", //$NON-NLS-1$
                                    false,
                                    new SubProgressMonitor(monitor, 2));
            parentCU.becomeWorkingCopy(new SubProgressMonitor(monitor, 1));
            createdWorkingCopy = parentCU;
			parentCU.getBuffer().setContents(out.toString());
			IType createdType = parentCU.getType(className); 

			OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
            createImports(createdWorkingCopy, importsS2DAO);
			boolean showDaoEditor = CorePlugin.getDefault().getPreferenceStore().getBoolean("DAO_JAVAEDITOR_OPENED");
			if (showDaoEditor) {   
			    // A failure to open the editor is only printed so generation goes on.
			    try {
					EditorUtility.openInEditor(createdWorkingCopy);
				} catch (PartInitException e) {
				
					e.printStackTrace();
				}
			}
			ICompilationUnit cu = createdType.getCompilationUnit();
            IStructuredSelection selection = new StructuredSelection(cu);
            doFormat(selection);
            action.run(selection); // import文の整理

			synchronized (cu){
				JavaModelUtil.reconcile(cu);
			}				
			cu.commitWorkingCopy(false, new SubProgressMonitor(monitor, 1));
			
			// The SQL files are written only after the class was committed; writeSQLStringToFile
			// handles its own exceptions, so a failure there does not change the return value.
			writeSQLStringToFile(dao,packageName);
			
		} catch (IOException e) {
			e.printStackTrace();
			return -4;
		} catch (SAXException e) {		
			e.printStackTrace();
			return -4;
		} catch (TransformerException e) {			
			e.printStackTrace();
			return -4;
		} catch (ClassNotFoundException e) {		
			e.printStackTrace();
			return -4;
		} catch (JavaModelException e) {		
			e.printStackTrace();
			return -4;
		} catch (Exception e) {
			// the XSL transform failed
			e.printStackTrace();
			return -4;
		} finally {
			if (createdWorkingCopy != null) {
				createdWorkingCopy.destroy();
			}

		    // The template stream is closed here rather than in the try block, so it is released
		    // on the error paths too.
		    if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		    monitor.done();
		}
		return 0;		
	}

    /**
     * Formats the selected units with an action bound to the active editor's site.
     */
    protected void doFormat(IStructuredSelection selection) {
        FormatAllAction formatAction = new FormatAllAction(getSite());
        formatAction.run(selection);    
    }
    
    /**
     * Unlike the organize-imports actions, which use the active part, this site comes from the
     * active editor of the active page.
     */
    protected IWorkbenchPartSite getSite() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getSite();    
    }
     
	
    /**
     * Writes each function's SQL as ClassName_function.sql into the package folder under the
     * project's main source folder. The folder is not created here, and exceptions are printed,
     * not passed on.
     */
    public void writeSQLStringToFile(DaoDataModel data, String packageName) {
    	IFile file = null;
    	ByteArrayInputStream byteIn = null;
    	String fileConten = null;
    	String fileName = null;
    	IPath path = null;
    	IFolder folder = null;
        String[] sqlfileList = getS2DaoSqlFileContent(data);
        CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
        try {
        	// A package such as "a.b" becomes the relative folder path "a/b".
        	String sqlFilePath = packageName.replace('.', '/'); 	
            folder = coreProject.getSrcFolder().getFolder(sqlFilePath);
            ResourcesPlugin.getWorkspace().getRoot().findMember(path);
           
        	// The list alternates file name and contents, so it is read two entries at a time.
        	for(int i = 0; i < sqlfileList.length; i = i + 2) {
				fileName = sqlfileList[i] + ".sql";
				fileConten = sqlfileList[i+1];
				
				// Contents are encoded with the platform default charset.
				byteIn = new ByteArrayInputStream(fileConten.getBytes());
				file = folder.getFile(fileName);
					
				// An existing file is overwritten with force true and no local history; a new file
				// is created otherwise.
				if(file.exists()) {
				    file.setContents(byteIn, true, false, null);
				}else {
				    file.create(byteIn, true, null);	
				}
        	}

        }catch(JavaModelException e2){	
            folder = coreProject.getJavaProject().getProject().getFolder(".");
            e2.printStackTrace();
        } catch (CoreException e1) {
			e1.printStackTrace();
		} catch(Exception e) {
		    System.out.println(" write sql file error at fiel is JavaClassAdapter.java method is writeSQLStringToFile ");
			e.printStackTrace();
		}
    }	
    
    /* 関数ごとにsqlファイル名とsql文を交互に格納した配列を生成する */
    public String[] getS2DaoSqlFileContent(DaoDataModel data) {
    	// Returns names and statements in alternation; for class "EmpDao" with functions find and
    	// insert it gives ["EmpDao_find", sql, "EmpDao_insert", sql]. Functions whose SQL
    	// translation yields null produce no file.
    	List sqlList = new ArrayList();
    	DaoDataModel dao = data;
		String className = data.getDaoClass();
		
        if(dao != null) {                                
            Iterator funcModel = dao.getChildIterator(DaoFunctionModel.class);
            while(funcModel.hasNext()){
            	DaoFunctionModel function = (DaoFunctionModel)funcModel.next();
        	
            	String funName = function.getFunctionName();				
                String functionSQL = translate2SDAO_SQL(function);			
                // A null SQL means the function lacks an edit table or input table, or the
                // statement has an unclosed quote.
                if(functionSQL != null) {
                	sqlList.add(className + "_" + funName);
					sqlList.add(functionSQL);                	
                }
            }
        }
        return (String[])sqlList.toArray(new String[sqlList.size()]);
	}
	
    
	/** 
	 *  Replaces the "?" placeholders in the function's SQL
	 *  with S2DAO bind variable comments.
	 */
	private String translate2SDAO_SQL(DaoFunctionModel funcModel) {
	
		// Only the first EditTableModel and first EditTableInputModel children are used; both must
		// exist for any SQL to be produced.
		EditTableModel tableModel = null;
		EditTableInputModel inputModel = null;
		Iterator editTableIterator = funcModel.getChildIterator(EditTableModel.class);
		
	      if(editTableIterator != null && editTableIterator.hasNext()){
	          tableModel = (EditTableModel) editTableIterator.next();
	      }
	      Iterator inputIterator = funcModel.getChildIterator(EditTableInputModel.class);
	      if(inputIterator != null && inputIterator.hasNext()){
	    	  inputModel = (EditTableInputModel) inputIterator.next();
	      }        
	      
	      if(tableModel != null && inputModel != null) {
	    	  String sql = getEditSQL(tableModel);
			  String[] mappingFields = getInputMappingFieldForS2DAO(inputModel);
			  
			  return replaceSymbol(sql, mappingFields);
	      }
	      return null;		
	}	
	
	private String replaceSymbol(String sql, String[] mappingFields) {		 
	    // A single quote pushes when the stack is empty and pops otherwise, so the stack is never
	    // deeper than one and an escaped quote pair cancels out.
	    Stack check = new Stack(); // 引用符の内側かどうかを判定する
		StringBuffer sqlBuffer = new StringBuffer(sql);
	    StringBuffer s2dao = new StringBuffer();
		
        // カウンタ初期化
        int index = 0;
        int arrIndex = 0; 

        while(index < sqlBuffer.length()) { 
            char c = sqlBuffer.charAt(index++);

            if (c == '\''){ 
                if (check.isEmpty()) { // ”’”が始まっている
                    check.push("'"); //スタックに保持 
                } else { 
                    check.pop(); // ”’”が終わっている
                } 
            }
            
            // if ? 
            if (c == '?'  && check.isEmpty() && arrIndex < mappingFields.length) {
                s2dao.append(" /*" + mappingFields[arrIndex++] + "*/ ");	                
            }else{	                  
                s2dao.append(c);
            }
        } 
        
        // An odd number of quotes leaves the stack non-empty and the SQL is rejected as null.
        if (!check.isEmpty()){
            return null;
        } else { 
            return s2dao.toString();        	
        }
	}	
	
	/**
	 * Query type 0 selects the plain SQL, 1 update, 2 insert and 3 delete; a null or other type
	 * yields null.
	 */
	private String getEditSQL(EditTableModel tableModel) {
		
		if (tableModel.getQueryType() != null) {
			int sql_type = tableModel.getQueryType().intValue();
			
			switch (sql_type) {
				case 0 : {
					return tableModel.getSQL(); 												
				}
				case 1 : {
					return tableModel.getUpdateSQL();
				}
				case 2 : {
					return tableModel.getInsertSQL();							
				}
				case 3 : {
					return tableModel.getDeleteSQL();
				}
			}
		}	
		
		return null;
	}	
	
	/**
	 * Slot i holds the column name of the row whose index text is i+1; when two rows share an
	 * index the first wins, and a slot with no matching row stays null.
	 */
	private String[] getMappingField(EditTableInputModel inputModel) {
        List rowInputModel = inputModel.getChildList(EditTableRowInputModel.class);
        String[] mappingArray = new String[rowInputModel.size()];

        
        if(rowInputModel != null) {
		    for(int i=0; i < rowInputModel.size(); i++) {
				int index = i + 1;			    			    	
			    for (Iterator iterator = rowInputModel.iterator(); iterator.hasNext();) {
			    	EditTableRowInputModel inputRow = (EditTableRowInputModel)iterator.next();
			    	if (inputRow.getIndex().equals(String.valueOf(index))) {
			    		mappingArray[i] = inputRow.getColumnName();
			    	    break;
			    	}
			    }
		    }

        }
        return mappingArray;		
	}
	
	/**
	 * Returns the literal default-value text handed to the template: "0" for numeric primitives,
	 * "false" for boolean, "null" for char, String and every other type.
	 */
	private String getinitValue(String type){
		if(type.equals("String")){
			return "null";
		}else if(type.equals("int")){
			return "0"; 
		}else if(type.equals("long")){
			return "0"; 
		}else if(type.equals("boolean")){
			return "false";
		}else if(type.equals("float")){
			return "0";
		}else if(type.equals("double")){
			return "0";
		}else if(type.equals("byte")){
			return "0";
		}else if(type.equals("short")){
			return "0";
		}else if(type.equals("char")){
			return "null";
		}else{
			return "null";
		}
	}
	
	/**
	 * Same slot rule as getMappingField but with S2DAO bind names. A row with index "2", parameter
	 * "emp" and a model set fills slot 1 with "emp." plus its property; a row without a model
	 * gives just the parameter name. Index text is compared exactly, so "02" does not match 2.
	 */
	private String[] getInputMappingFieldForS2DAO(EditTableInputModel inputModel){
		List rowInputModel = inputModel.getChildList(EditTableRowInputModel.class);
		String[] mappingArray = new String[rowInputModel.size()];		
        if(rowInputModel != null){
		    for(int i=0;i<rowInputModel.size();i++){
				int index = i + 1;
			    for(Iterator iterator = rowInputModel.iterator();iterator.hasNext();){
			    	EditTableRowInputModel inputRow = (EditTableRowInputModel)iterator.next();
			    	if(inputRow.getIndex().equals(String.valueOf(index))){
			    	    if(inputRow.getModelName() != null && !inputRow.getModelName().equalsIgnoreCase("null")){
			    	    	mappingArray[i] = inputRow.getParameterName() + "." + inputRow.getPropertyName();
			    	    }else{
			    	    	mappingArray[i] = inputRow.getParameterName();
			    	    }
			    	    break;
			    	}
			    }			    			    				    	
		    }		    
        }
        return mappingArray;		
	}
	
	
    /**
     * import文の作成
     * 
     * @param parentCU ICompilationUnit
     * @param imports Set
     * @throws JavaModelException 
     */
    protected void createImports(ICompilationUnit parentCU,
                                               Set imports)
    throws JavaModelException {
        // Text from the first "[" on is cut, so "java.util.Date[]" is imported as
        // "java.util.Date"; a null unit adds nothing.
        if (parentCU != null) {
            final Iterator importsIterator = imports.iterator();
            while (importsIterator.hasNext()) {
                String aImportString = (String) importsIterator.next();
                int index = aImportString.indexOf("[");
                if(index>0){
                	aImportString = aImportString.substring(0, index);
                }
                 
                parentCU.createImport(aImportString, null, null);
            }
        }
    }
    
	/**
	 * Returns the type text with its class name shortened and records the import the shortened
	 * name needs. A qualified name such as "java.util.Date" returns "Date" and adds
	 * "java.util.Date". A simple name adds the package name ImportDictionaryUtil gives for it,
	 * when that is non-blank.
	 */
	protected  String FormateSimpleClassName(String className, Set imports) {
		String result = className;

		String before = null;
		String after = null;		
		// With spaces, only the word before the last one is treated as the type: "java.util.Date
		// x" returns "Date x", and "a b.c.D e" returns "a D e" and adds "b.c.D".
		if (className.trim().indexOf(" ") > 0) {
		    String temp = className.trim();
			after = temp.substring(temp.lastIndexOf(" "));
			temp = " " + temp.substring(0,temp.lastIndexOf(" ")).trim();
			before = temp.substring(0,temp.lastIndexOf(" ")+1);
			temp = temp.substring(temp.lastIndexOf(" ")).trim();
			
			result = Signature.getSimpleName(temp).trim();
			if (!result.equals(temp.trim())) {
				if (!imports.contains(temp.trim())) {
					imports.add(temp.trim());
				}
			} else {
		        String packageClassName = ImportDictionaryUtil.getInstance().getPackage(result);
				if (packageClassName != null && packageClassName.trim().length() != 0 && !imports.contains(packageClassName.trim())) {	
					imports.add(packageClassName.trim());
				}						
			}
			return (before + result + after).trim();
		} else {
			// Without spaces the whole text is the type name.
			result = Signature.getSimpleName(className).trim();
			if (!result.equals(className.trim())) {
				imports.add(className.trim());
			} else {
			    String packageClassName = ImportDictionaryUtil.getInstance().getPackage(result);
				if (packageClassName != null && packageClassName.trim().length() != 0 && !imports.contains(packageClassName.trim())) {	
					imports.add(packageClassName.trim());
				}						
			}
		}

		return result;
	}	
}
