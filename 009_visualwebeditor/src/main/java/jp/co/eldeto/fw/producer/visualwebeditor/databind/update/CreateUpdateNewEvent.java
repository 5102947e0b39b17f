/*
 * Generates a Java class that extends Event, using JDT. The setters collect the package, the
 * "project/folder" path, the class name, field declarations and method sources. create() finds the
 * project and source root, makes the package and an empty compilation unit, and writes a header
 * comment, a package declaration, the type, its fields, its methods and the Event import. It then
 * organises imports and formats the file through the superclass. All setters must be called before
 * create(), because the field and method lists are iterated without null checks.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 * 创建一个新的基于update Event事件类的所有动作类
 */
public class CreateUpdateNewEvent extends AbstractCreateClass {

    private String packagePath, folderPath, className, projectPath;

    /**
     * Flags passed to getClassComment to select the file header or the type's author block.
     */
    private int CLASS_COMMENT = 1;

    private int AUTHOR_COMMENT = 2;
    private List DAOParamList;
    private List eventMethodList;
    private String DAOAttr;

    /**
     * 空实现
     */
    @Override
    public void init() {

    }

    /**
     * 类的包路径
     *
     */
    @Override
    public void setPackagePath(final String packagePath) {
        this.packagePath = packagePath;
    }

    /**
     * 类的存在文件夹路径
     *
     */
    @Override
    public void setFolderPath(final String folderPath) {
        // Splits at the first slash, so "Proj/src/main/java" gives projectPath "Proj" and
        // folderPath "src/main/java". A path with no slash makes substring(0, -1) throw.
        projectPath = folderPath.substring(0, folderPath.indexOf("/"));
        this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);
    }

    /**
     * 类的名字
     *
     */
    @Override
    public void setClassName(final String className) {
        this.className = className;
    }

    public void setDAOParam(final List DAOParamList) {
        this.DAOParamList = DAOParamList;
    }

    public void setEventMethod(final List eventMethodList) {
        this.eventMethodList = eventMethodList;
    }

    /**
     * 创建一个Event 的java 类
     *
     */
    public void create() {
        // JavaModelExceptions are printed, not rethrown. A null unit (project, root or file
        // problem) makes create() do nothing.
        try {
            ICompilationUnit parentCU = createClassUnit();

            if (parentCU != null) {

                // 添加类注释
                parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));

                // 创建包
                parentCU.createPackageDeclaration(packagePath, null);

                // 创建类
                final IType classType = parentCU.createType("\n public class "
                                                            + className
                                                            + "  extends Event { \n }",
                                                            null, true, null);

                // Fields are added before methods, then imports, all while the unit is open.
                addPropertys(classType);
                addMethods(classType);
                // 导入包
                createImports(parentCU);

                // Closed before organising and formatting, which the superclass performs on the
                // same unit.
                parentCU.close();

                // 整理导入
                super.doOrganise(parentCU);

                // Sets the superclass's project path before formatting.
                setProjectPath(projectPath);
                // 格式化类
                super.doFormat(parentCU);

            }
        } catch (final JavaModelException e) {
            e.printStackTrace();
        }
    }

    /**
     * 类注释
     *
     */
    String getClassComment(final int flag) {

        // The header is stamped with the current time via Date.toString().
        final Date date = new Date();
        String classComment = "";
        if (flag == CLASS_COMMENT) {
            classComment = "/*\n * " + className + ".java" + "\n * " + "\n * Created on "
                           + date + "\n */";
        }
        // create() only requests CLASS_COMMENT; any flag other than the two constants gives an
        // empty string.
        if (flag == AUTHOR_COMMENT) {
            classComment = "\n  /**\n "
                           + IMartDesignerUIMessages.Event_AUTHOR_COMMENT
                           + "\n  *"
                           + "\n * @author name"
                           + "\n * @version 1.0"
                           + "\n */";
        }
        return classComment;

    }

    /**
     * 引入Event包
     */
    @Override
    protected void createImports(final ICompilationUnit parentCU) throws JavaModelException {

        // 引入event包
        imports.add("jp.co.eldeto.framework.base.event.Event");
        // The Event import is added to the inherited imports collection before the superclass
        // writes it.
        super.createImports(parentCU);
    }

    /**
     * 创建一个类体
     *
     * @throws JavaModelException
     */
    private ICompilationUnit createClassUnit() throws JavaModelException {
        IJavaProject myJavaProject = null;

        // 根据路径得到JavaProject
        myJavaProject = JavaMetaUtils.getJavaProject(projectPath);

        if (myJavaProject == null) {
            return null;
        }

        // PackageFragmentRoot 根据javaProject和FolderPath 同时获得
        IPackageFragmentRoot root = null;

        // Picks the first source root whose element name equals folderPath, ignoring case; with no
        // match the method returns null.
        for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {

            if (myJavaProject.getPackageFragmentRoots()[i].getElementName()
                    .equalsIgnoreCase(folderPath)
                && myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
                root = myJavaProject.getPackageFragmentRoots()[i];
                break;
            }
        }

        if (root == null) return null;

        // 根据PackageName得到ParentPackage
        IPackageFragment pack = root.getPackageFragment(packagePath);
        // 如果没有得到Package，重新获取
        if (pack == null) {
            pack = root.getPackageFragment(packagePath);
        }

        // 如果Package不存在就创建一个Package
        if (!pack.exists()) {
            // A missing package is created; failure is printed and rethrown to create(), which
            // prints it again.
            final String packName = pack.getElementName();
            try {
                pack = root.createPackageFragment(packName, true, null);
            } catch (final JavaModelException e1) {

                e1.printStackTrace();
                throw e1;
            }
        }

        // 得到换行符
        String lineDelimiter = null;
        lineDelimiter = StubUtility.getLineDelimiterUsed(pack.getJavaProject());

        ICompilationUnit parentCU = null;
        // 如果文件不存在就创建 文件
        if (pack.getCompilationUnit(className + ".java").exists()) {
            // If the file already exists, parentCU stays null, so create() leaves the existing
            // file untouched.
            System.out.println("---CreateHelperBeanClass need to add WindowMessage");

        }
        else {
            parentCU = pack.createCompilationUnit(className + ".java", "", true, null);
        }
        return parentCU;
    }

    private void addPropertys(final IType classModel) throws JavaModelException {
        // Each string must be a complete field declaration, such as "private String name;",
        // because it is passed as source to createField.
        for (final Iterator iterator = this.DAOParamList.iterator(); iterator.hasNext();) {
            final String element = (String) iterator.next();

            classModel.createField(element, null, false, null);

        }

    }

    private void addMethods(final IType classModel) throws JavaModelException {

        eventMethodList.iterator();

        for (int i = 0; i < eventMethodList.size(); i++) {
            String methodContent = (String) eventMethodList.get(i);
            // A leading newline puts each method on its own line before formatting.
            methodContent = " \n " + methodContent;
            classModel.createMethod(methodContent, null, false, null);
        }

    }

    /**
     * 添加包
     * @param newImports
     */
    @Override
    protected void addImports(final Set newImports) {
        // Delegates unchanged to the superclass.
        super.addImports(newImports);
    }
}
