/*
 * Generates a new Java source file in a workspace project: a class named by setClassName that
 * implements ServiceResult, filled with field and method source strings supplied by the caller.
 * All setters must run before create, because setFolderPath splits its argument into the project
 * name and source-folder name that createClassUnit uses to find the project and a matching source
 * root. create writes a header comment and package declaration, adds the type, its fields and its
 * methods, adds imports, then hands the unit to the inherited doOrganise and doFormat. If the
 * project or source folder cannot be found, or the class file already exists, nothing is
 * generated.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 * 
 * ServiceResultクラス作成
 * 
 * databindで使用するServiceResultクラスを作成する。
 * 
 *
 */


public class CreateNewServiceResult extends AbstractCreateClass {

	/**
	 * Package name used both to look up or create the package fragment and for the generated
	 * package declaration.
	 */
	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	/**
	 * Flag values for getClassComment: 1 selects the file header and 2 the author block; create
	 * passes only CLASS_COMMENT.
	 */
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	/**
	 * Each element is cast to String and passed through FormateSimpleClassName before becoming one
	 * field.
	 */
	private List attrList;
	/**
	 * Each element is a String holding one complete method declaration.
	 */
	private List methodList;

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass#setPackagePath(java.lang.String)
	 */
	public void setPackagePath(String packagePath){
		this.packagePath = packagePath;
		
	}


	
	/**
	 * プロジェクト名とパッケージ先のパスを設定する
	 * @param folderPath フォルダのパス。プロジェクト名/src以下
	 */
	public void setFolderPath(String folderPath){
		// Text before the first slash is the project name and the rest is the source folder, so
		// "proj/src" gives "proj" and "src"; with no slash indexOf returns -1 and substring(0,-1)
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
	 * フィールド定義を格納したリストを設定
	 * 
	 */
	public void setAttrList(List attrList){
		this.attrList = attrList;
	}

	/**
	 * 各メソッドを格納したリストを設定
	 * 
	 */
	public void setMethodList(List methodList){
		this.methodList = methodList;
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
				// The header goes into the still-empty buffer first so that it sits above the
				// package declaration created next.
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(this.packagePath,null);
				// The type starts with an empty body; fields and then methods are appended to it
				// in that order, so fields appear above methods.
				IType classType = parentCU.createType(
				"\n public class "+className
				+"  implements ServiceResult{  \n }"
				,null,true,null);
				addPropertys(classType);
				addMethods(classType);
				this.createImports(parentCU);
				parentCU.close();
				// The superclass receives the project path only after organising and just before
				// formatting.
				super.doOrganise(parentCU);
				super.setProjectPath(projectPath);
				super.doFormat(parentCU);
			
			}
		} catch (JavaModelException e) {
			// A model failure at any step is printed and no cleanup is done, so a partly built
			// unit may remain.
			e.printStackTrace();
		}
	}

	/**
	 * Flag 1 gives a block comment with className.java and the current Date's toString, flag 2
	 * gives a fixed author/version Javadoc, and any other flag gives an empty string.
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
		
		// Names are added to the inherited imports collection, which the superclass call then
		// writes into the unit.
		imports.add(
			"java.util.List"
		);
		imports.add(
			"jp.co.eldeto.framework.base.service.ServiceResult"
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
		// Takes the first package fragment root whose name equals folderPath ignoring case and
		// that is a source root.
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
		// Returning null makes create skip generation without any message.
		if(root == null) {
			return null;
		}

		IPackageFragment pack = root.getPackageFragment(this.packagePath);
		//存在しない場合は作成する
		if(pack == null){
			pack = root.getPackageFragment(this.packagePath);
		}
		// A missing package is created with force set; a failure propagates to create, where it is
		// printed.
		if(!pack.exists()){
			String packName = pack.getElementName();
			try {
				// A creation failure is passed on to the caller.
				pack = root.createPackageFragment(packName, true, null);
			} catch (JavaModelException e1) {
				throw e1;
			}
		}

		String lineDelimiter = null;
		lineDelimiter =  StubUtility.getLineDelimiterUsed(pack.getJavaProject());

		ICompilationUnit parentCU = null;

		// An existing class file is never overwritten: parentCU stays null and create stops.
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
	 * プロパティの作成
	 * @throws JavaModelException
	 * 
	 */

	private void addPropertys(IType classModel) throws JavaModelException{
	  // attrList must have been set, or this throws NullPointerException; fields are created in
	  // list order.
	  Iterator i = attrList.iterator();
	  while(i.hasNext()){
		classModel.createField(FormateSimpleClassName((String) i.next()),null,false,null);
	  }

	}

	/**
	 * メソッドの作成
	 * @throws JavaModelException
	 * 
	 */
	private void addMethods(IType classModel) throws JavaModelException{
		Iterator i =methodList.iterator();
		// Each string gets a leading newline and is added in list order.
		for (int j = 0;j<methodList.size();j++){
	 String methodContent = (String) methodList.get(j);
	 methodContent = " \n " + methodContent ;
	 classModel.createMethod(methodContent, null, false, null);
		}

	}


	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass#init()
	 */
	public void init() {

	}

}
