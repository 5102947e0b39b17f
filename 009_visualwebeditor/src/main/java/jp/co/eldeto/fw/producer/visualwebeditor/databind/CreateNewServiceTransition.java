/*
 * Generates a new Java class that extends DefaultTransition and holds a single setInformation
 * method, which copies getter results from a result object, cast to the class named by
 * setServiceResultClassName, into request attributes. setFolderPath, setPackagePath, setClassName,
 * setServiceResultClassName and setServiceTransitionOutAttr must be called before create. create
 * builds the unit in the same order as the ServiceResult generator: header comment, package, type,
 * method, imports, then the inherited doOrganise and doFormat. When the DATABIND_JAVAEDITOR_OPENED
 * preference is true, the finished unit is then opened in an editor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;
import org.eclipse.jdt.internal.ui.javaeditor.EditorUtility;
import org.eclipse.ui.PartInitException;

/**
 * 
 * Transitionクラス作成
 * 
 * databindで使用するTransitionクラスを作成する。
 * 
 *
 */


public class CreateNewServiceTransition extends AbstractCreateClass {

	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;

	/**
	 * Read only by addMethods; if it is left null, create fails there with a NullPointerException.
	 */
	private List attrOutList;
	private String eventClassName;

	private String eventResultClassName;
	private String eventLisenterClassName;
	/**
	 * Concatenated into the generated source as both the declared type and the cast, so an unset
	 * value appears as the text null.
	 */
	private String serviceResultClassName; 
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass#setPackagePath(java.lang.String)
	 */
	public void setPackagePath(String packagePath){
		this.packagePath = packagePath;
		
	}


	
	/**
	 * プロジェクト名とパッケージ先のパスを設定する
	 * 
	 * @param folderPath
	 *            フォルダのパス。プロジェクト名/src以下
	 */
	public void setFolderPath(String folderPath){
		// Splits "proj/src" into project "proj" and folder "src"; an argument without a slash
		// throws StringIndexOutOfBoundsException.
		projectPath = folderPath.substring(0,folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/")+1);
	}


	/**
	 * クラス名を設定する
	 * @param className クラス名
	 */
	public void setClassName(String className) {
		this.className = className;
		
	}

	/**
	 * Transitionクラスが使う引数を格納したArrayListを設定
	 * 
	 */
	public void setServiceTransitionOutAttr(List paramList){
		this.attrOutList = paramList;
	}
	
	/**
	 * クラスを作る
	 * 
	 */
	 public void create(){
		
	 	try {
			//CompilationUnitを作成
			ICompilationUnit parentCU = createClassUnit();
			if (parentCU != null) {
				// Appended to the empty buffer before the package declaration so that it ends up
				// at the top of the file.
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(this.packagePath,null);
				IType classType = parentCU.createType(
				"\n public class "+className
				+"  extends DefaultTransition{  \n }"
				,null,true,null);
				// Only the setInformation method is generated; this class gets no fields.
				addMethods(classType);
				this.createImports(parentCU);
				parentCU.close();
				super.doOrganise(parentCU);
				super.setProjectPath(projectPath);
				super.doFormat(parentCU);

				// The editor is opened only after formatting, so it shows the final source.
				if(CorePlugin.getDefault().getPreferenceStore().getBoolean("DATABIND_JAVAEDITOR_OPENED")){
					EditorUtility.openInEditor(parentCU);
				}
			
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flag 1 yields the className.java header with the current date, flag 2 a fixed author block,
	 * and any other value an empty string.
	 */
	String getClassComment(int flag) {

		Date date = new Date();
		String classComment = "";

		if (flag == CLASS_COMMENT) {
			classComment = "/*\n"
				+ " * "
				+ this.className
				+ ".java"
				+ "\n * "
				+ "\n * Created on "
				+ date
				+ "\n */";
		}

		if (flag == AUTHOR_COMMENT) {
			classComment = "\n  /**"
				+ "\n *"
				+ "\n * @author name"
				+ "\n * @version 1.0"
				+ "\n */";
		}

		return classComment;

	}


	/**
	 * @see AbstractCreateClass#createImports(ICompilationUnit)
	 */
	protected void createImports(ICompilationUnit parentCU) throws JavaModelException{
		
		// HttpServletRequest and TransitionException are named in the generated setInformation,
		// and DefaultTransition in the extends clause.
		imports.add(
			"javax.servlet.http.HttpServletRequest"
		);
		imports.add(
			"jp.co.eldeto.framework.base.service.DefaultTransition"
		);
		imports.add(
			"jp.co.eldeto.framework.base.service.TransitionException"
		);

		super.createImports(parentCU);
	}




	/**
	 * IJavaProjectを使ってCU（コンパイルユニット）を作成する
	 * 
	 * @return CU（コンパイルユニット）
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException {
		IJavaProject myJavaProject = null;
		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
		if(myJavaProject == null){
		 	return null;	
		}
		IPackageFragmentRoot root = null;
		// Picks the first source root whose name matches folderPath ignoring case; if none
		// matches, null is returned below.
		for(int i = 0; i<myJavaProject.getPackageFragmentRoots().length; i++) {
			if(myJavaProject.getPackageFragmentRoots()[i].getElementName().equalsIgnoreCase(this.folderPath))
			{
				if(myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE) 
				{
					root = myJavaProject.getPackageFragmentRoots()[i];
					break;
				}
			}
		}
		if(root == null) {
			return null;
		}

		IPackageFragment pack = root.getPackageFragment(this.packagePath);
		//存在しない場合は作成する
		if(pack == null){
			pack = root.getPackageFragment(this.packagePath);
		}
		// Here a failure to create the package is printed and turned into null, so create
		// generates nothing instead of reporting the exception.
		if(!pack.exists()){
			String packName = pack.getElementName();
			try {
				pack = root.createPackageFragment(packName, true, null);
			} catch (JavaModelException e1) {
				e1.printStackTrace();
				return null;
			}
		}

		String lineDelimiter = null;
		lineDelimiter =  StubUtility.getLineDelimiterUsed(pack.getJavaProject());

		ICompilationUnit parentCU = null;

		// An existing file is left untouched and null is returned.
		if ( pack.getCompilationUnit(this.className + ".java").exists() ){
			//既に存在する場合は作成しない
			System.out.println("---CreateHelperBeanClass need to add WindowMessage");

		}
		else {
			parentCU = pack.createCompilationUnit(
		className + ".java", "", true, null);
		}

		return parentCU;
	}

	/**
	 * メソッドの作成
	 * @throws JavaModelException
	 * 
	 */
	private void addMethods(IType classModel) throws JavaModelException{

			Iterator outIterator;
			String serviceResultMethod;
			String requestParam;
			// The generated method starts by fetching the request and casting getResult() to
			// serviceResultClassName.
			StringBuffer strSetInfoMethod= new StringBuffer();
			strSetInfoMethod.append("\n public void setInformation() throws TransitionException {\n HttpServletRequest request = getRequest();");
			strSetInfoMethod.append("\n"+serviceResultClassName+" result =("+serviceResultClassName+") getResult();");
		
			outIterator = attrOutList.iterator();

			while (outIterator.hasNext()) {
				
			/* ServiceResult のメソッド名、
			 * リクエスト属性名、
			 * 戻り値の型
			 * の順に配列に格納されている
			 * */
				String[] outAttr = (String[]) outIterator.next();
				serviceResultMethod = outAttr[0];
				requestParam = outAttr[1];
				// A getter returning void has no value to store, so it produces no line.
				if(!(outAttr[2].equals("void"))){
					// For {"getName","name","String"}, when Util.isPrimitiveType reports String as
					// non-primitive, the line is request.setAttribute("name",result.getName()); a
					// type it reports as primitive, such as int, is wrapped in String.valueOf.
					if(!Util.isPrimitiveType(outAttr[2])){
						strSetInfoMethod.append("\n request.setAttribute(\"" + requestParam + "\"," +"result." + serviceResultMethod + "());");	
					}else{
						// プリミティブ型は文字列に変換する
						strSetInfoMethod.append("\n request.setAttribute(\"" + requestParam + "\"," +"String.valueOf(result." + serviceResultMethod + "()));");
					}				
				}
			}
				// With an empty list, the generated method only declares request and result before
				// this closing brace.
				strSetInfoMethod.append("\n }");
			classModel.createMethod(strSetInfoMethod.toString(), null, false, null);
		
		
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass#init()
	 */
	public void init() {

	}


	/**
	 * @param serviceResultClassName serviceResultClassName を設定
	 */
	public void setServiceResultClassName(String serviceResultClassName) {
		this.serviceResultClassName = serviceResultClassName;
	}

}
