/*
 * Generates an EventResult implementation class holding at most one property, written into a
 * workspace project through the JDT model. The setters record the target location plus the
 * property name and type, and create() then builds the unit, header, package declaration and
 * class. When the type is not "void", it adds a private field with a getter and setter. Finally it
 * registers imports and has the base class organise and format the file. A primitive boolean
 * property gets an is-prefixed getter, which is the form the service-controller generator calls
 * for boolean outputs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.Date;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 *  * EventResultを作成するときに使用するジェネレータ
 * */

public class CreateUpdateNewEventResult extends AbstractCreateClass {
	
	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	
	// DAO関連
	private String DAOAttrName;			// DAOのMethodから帰ってきたResultの名前
	/**
	 * Simple type name of the single property; "void" means the class gets no field or accessors.
	 */
	private String DAOAttrType;
	/**
	 * パッケージパスを設定
	 * */
	@Override
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}
	/**
	 * フォルダパスを設定（先頭の要素はプロジェクト名）
	 * */
	@Override
	public void setFolderPath(String folderPath) {
		this.projectPath = folderPath.substring(0,folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/")+1);
	}
	/**
	 * クラス名を設定
	 * */
	@Override
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * DAOのAttrNameをset
	 * @param attrName
	 */
	public void setDaoAttrName(String attrName) {
		// Stored with an upper-cased first letter, e.g. "userList" becomes "UserList", so it can
		// follow get/set/is directly. The field name lowers the first letter again.
		this.DAOAttrName = BeanInfoModel.upCaseFirstChar(attrName);
	}
	/**
	 * DAOのAttrTypeをset
	 * @param type
	 */
	public void setDaoAttrType(String type) {
		// Imports the qualified type before keeping its simple name, e.g. "java.util.List" is
		// imported and stored as "List". This must be called before create, which calls equals on
		// DAOAttrType.
		imports.add(type);
		this.DAOAttrType = Signature.getSimpleName(type);
	}
	
	// クラスを作成する
	public void create(){
		try {
			ICompilationUnit parentCU = createClassUnit();
			if(parentCU!=null){
				//クラスコメントとパッケージ宣言を追加する
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(packagePath, null);
				
				//クラス宣言を追加する
				IType classType = parentCU.createType("\n public class "+className+" implements EventResult{  \n }",null,true,null);
				
				// 属性の型がvoidの場合は、フィールドとgetter等は作らない
				if(!DAOAttrType.equals("void")){
					// The field is created before the accessors that read and write it.
					addPropertys(classType);
					addMethods(classType);
				}
				
				createImports(parentCU);
				parentCU.close();
				
				//process import classes and format content
				super.doOrganise(parentCU);
				setProjectPath(projectPath);
				super.doFormat(parentCU);
				
			}

		} catch (JavaModelException e) {
			// The exception is only printed; a unit created before the failure stays in the
			// project.
			e.printStackTrace();
		}


	}
	
	
	/**
	 * 	フラグに応じたコメント文字列を生成する
	 * 	@return  classComment	コメント文字列
	 */
	String getClassComment(int flag){
		Date date = new Date();
		String classComment = "";
		
		if(flag == CLASS_COMMENT)
			classComment = "/*"+"\n * "+className+".java"+"\n * "+"\n * Created on "+date+"\n */";
		
		if(flag == AUTHOR_COMMENT)
			classComment = "\n  /**"+"\n "+IMartDesignerUIMessages.Event_AUTHOR_COMMENT+"\n  *"+
						   "\n * @author name"+
						   "\n * @version 1.0"+
						   "\n */";
		
		return classComment;
	}
	
	
	@Override
	protected void createImports(ICompilationUnit parentCU)
			throws JavaModelException {
		imports.add("java.util.List");
		imports.add("jp.co.eldeto.framework.base.event.EventResult");
		super.createImports(parentCU);
	}


	
	/**
	 * Returns null when the project or a case-insensitively matching source folder is missing, or
	 * when the file already exists. Otherwise it creates the package if needed and returns a new
	 * empty unit.
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException{
		IJavaProject myJavaProject = null;
		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
		
		if(myJavaProject==null)return null;
		IPackageFragmentRoot root = null;
		for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {
			if(myJavaProject.getPackageFragmentRoots()[i].getElementName().equalsIgnoreCase(folderPath)
			&& myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE){
				root =myJavaProject.getPackageFragmentRoots()[i];
				break;
			}
		}
		
		if(root==null)return null;
		
		IPackageFragment pack = root.getPackageFragment(packagePath);
		if(pack ==null){
			pack = root.getPackageFragment(packagePath);
		}
		
		if(pack.exists() == false){
			String  packName = pack.getElementName();
			try {
				pack = root.createPackageFragment(packName,true, null);
			} catch (JavaModelException e1) {
				throw e1;
			}
		}					
				
		
		String lineDelimiter = null;
		
		lineDelimiter=StubUtility.getLineDelimiterUsed(pack.getJavaProject());
			
		ICompilationUnit parentCU =null;
		// An existing file is left untouched and null is returned, so create writes nothing.
		if (pack.getCompilationUnit(className+".java").exists()) { //$NON-NLS-1$
			System.out.println("---CreateHelperBeanClass need to add WindowMessage");

		} else {
			parentCU = pack.createCompilationUnit(className+".java", "", true, null); //$NON-NLS-1$ //$NON-NLS-2$
			
		}
		return parentCU;
	}

	/**
	 * 	入力したmetaの情報からfieldを生成する
	 * 	@param  classModel class情報
	 */
	private void addPropertys(IType classModel) throws JavaModelException {
		// With type "List" and name "UserList" this produces "private List userList;".
		classModel.createField("private "+ DAOAttrType +" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+";", null, false, null);
		
	}

	/**
	 * 	入力したmetaの情報からgetter/setterを生成する
	 * 	@param  classModel class情報
	 */
	private void addMethods(IType classModel) throws JavaModelException {
		String getMethodContent = "";
		String setMethodContent = "";
		// Only the exact primitive name "boolean" gets an is-prefixed getter; "Boolean" and every
		// other type get a get-prefixed one.
		if(!DAOAttrType.equals("boolean")){
			getMethodContent = "\n public "+DAOAttrType+" get"+DAOAttrName+"(){" +
					"\n return "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";	
		}else{
			getMethodContent = "\n public "+DAOAttrType+" is"+DAOAttrName+"(){" +
					"\n return "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";				
		}
		
		// The setter parameter has the same name as the field, hence the "this." qualifier.
		setMethodContent = "\n public void set"+DAOAttrName+"("+DAOAttrType+" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"){" +
		"\n this."+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+" = "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";
		
		// Both methods are appended after the field, getter first.
		classModel.createMethod(getMethodContent, null, false, null);
		classModel.createMethod(setMethodContent, null, false, null);
			
		
	}
	
	
	/**
	 * Left empty; nothing needs preparing before create.
	 */
	@Override
	public void init(){

	}
	
	@Override
	protected void addImports(Set newImports){
		super.addImports(newImports);
	}

}
