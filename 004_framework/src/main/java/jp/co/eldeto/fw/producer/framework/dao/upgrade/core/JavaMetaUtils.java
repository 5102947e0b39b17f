/*
 * Static helpers over the Eclipse resource and JDT model: they test whether a resource is a
 * project with the Java nature, check identifiers through JavaConventions, map an IProject to its
 * IJavaProject, split dotted class names, and list a Java project's source folders, output folders
 * and source types. Most helpers catch failures and return false, null or an empty array instead,
 * so callers cannot tell "absent" from "could not be read". The path and name helpers for source
 * folders all build on getSourcePackageFragmentRoots.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.JavaModelManager;

/**
 * 
 * JavaClass を取り扱うためのユーティリティ
 *
 */
public class JavaMetaUtils {
  /**
   * IProject Java 関連か否か
   * @param  res         IProject
   * @return true :Java関連
   *         false:Java関連ではない
   */
  public static boolean isJavaIProject(IResource res){
    // Starts false, so a null argument, a non-project resource or any exception leaves the answer
    // false.
    boolean ret = false;
    try{
      if(res == null) return false;
      
      if(res.getType() != IResource.PROJECT){
        return false;
      }
      
      IProject proj = (IProject) res;
      // hasNature throws when the project does not exist or is closed; that case lands in the
      // catch below and yields false.
      ret = proj.hasNature(JavaCore.NATURE_ID);
    }catch (Exception e) {
    }
    return ret;
  }
  
  /**
   * メソッド名の正否チェック。
   * @param		name 正否チェック名
   * @return true OK/false NG
   */
  public static boolean validateMethodName(String name){
    IStatus status = JavaConventions.validateMethodName(name);
    // isOK is true only for OK severity, so a name that JavaConventions reports as legal but
    // discouraged, which comes back as a warning, is rejected too.
    return status.isOK();
  }
  
  /**
   * Java型名の正否チェック。
   * @param		name 正否チェック名
   * @return true OK/false NG
   */
  public static boolean validateJavaTypeName(String name){
    IStatus status = JavaConventions.validateJavaTypeName(name);
    // For example, a type name starting with a lower-case letter draws a warning and so returns
    // false.
    return status.isOK();
  }

  /**
   * パッケージ名の正否チェック。
   * @param		name 正否チェック名
   * @return true OK/false NG
   */
  public static boolean validatePackageName(String name){
    IStatus status = JavaConventions.validatePackageName(name);
    return status.isOK();
  }
  
  /**
   * フィールド名の正否チェック。
   * @param		name 正否チェック名
   * @return true OK/false NG
   */
  public static boolean validateFieldName(String name){
    IStatus status = JavaConventions.validateFieldName(name);
    return status.isOK();
  }
  
  /**
   * IJavaProject を取得する。
   * @param proj プロジェクト情報
   * @return IJavaProject
   */
  public static IJavaProject getJavaProject(IProject proj){
    // Delegates with direct=false, so the result is null unless proj is among the existing Java
    // projects.
    return getJavaProject(proj, false);
  }
  
  /**
   * IJavaProject を取得する。
   * 
   * @param proj プロジェクト情報
   * @param direct true : 直接 / false : 最初に見つかったもの
   * @return IJavaProject
   */
  public static IJavaProject getJavaProject(IProject proj, boolean direct){
    if(proj == null) return null;
    IJavaProject jproj = null;
    // The direct branch asks the Java model for a handle by project name; a handle comes back even
    // when the project lacks the Java nature or does not exist, so the result is non-null for any
    // non-null proj.
    if(direct){
      IJavaModel model = JavaModelManager.getJavaModelManager().getJavaModel();
      jproj = model.getJavaProject(proj.getName());
    }else{
      try{
        IJavaModel model = JavaModelManager.getJavaModelManager().getJavaModel();
        IJavaProject[] jprojs_tmp = model.getJavaProjects();
        // Scans the model's Java projects and keeps the first whose underlying IProject equals
        // proj; if they cannot be listed, the result stays null.
        for(int i = 0, len = jprojs_tmp.length; i < len; i++){
          IJavaProject jpro_tmp = jprojs_tmp[i];
          if(proj.equals(jpro_tmp.getProject())){
            jproj = jpro_tmp;
            break;
          }
        }
      }catch (JavaModelException ex) {
        
      }
    }
    
    return jproj;
  }

  
  /**
   * IJavaProject コレクションを変換する。
   * @param projs IJavaProject コレクション
   * @return IProject コレクション
   */
  public static IProject[] javaProjects2IProjects(IJavaProject[] projs){
    // A null input gives an empty array; otherwise the result is index-aligned with projs, and a
    // null element would throw.
    IProject[] tmps = new IProject[projs == null ? 0 : projs.length];
    for(int i = 0; i < tmps.length; i++){
      tmps[i] = projs[i].getProject();
    }
    
    return tmps;
  }
  
  /**
   * フルクラス名からクラス名を抽出する。
   * @param classname フルクラス名
   * @return クラス名
   */
  public static String getBaseClassname(String classname){
    // Splits at the last dot, so "java.util.Map" gives "Map" and a name without dots comes back
    // unchanged; a null name throws.
    int p = classname.lastIndexOf('.');
    if(p == -1) return classname;
    return classname.substring(p + 1);
  }
  
  /**
   * フルクラス名からパッケージ部を抽出する。
   * @param classname フルクラス名
   * @return パッケージ部
   */
  public static String getPackageName(String classname){
    int p = classname.lastIndexOf('.');
    // A name with no dot is treated as lying in the default package and gives ""; "java.util.Map"
    // gives "java.util".
    if(p == -1) return "";
    return classname.substring(0, p);
  }

  /**
   * Collects only K_SOURCE roots, in the order the project reports them, leaving out jars and
   * binary folders; if the roots cannot be read, the result is an empty array rather than null.
   */
  public static IPackageFragmentRoot[] getSourcePackageFragmentRoots(IJavaProject jproj){
    List<IPackageFragmentRoot> frags = new ArrayList<IPackageFragmentRoot>();
    try{
      IPackageFragmentRoot[] roots = jproj.getPackageFragmentRoots();
      for(int i = 0; i < roots.length; i++){
        IPackageFragmentRoot root = roots[i];
        if(root.getKind() == IPackageFragmentRoot.K_SOURCE){
          frags.add(root);
        }
      }
    }catch(JavaModelException ex){
      
    }
    return frags.toArray(new IPackageFragmentRoot[frags.size()]);
  }

  public static IPath[] getSourcePackageFragmentRootPaths(IJavaProject jproj){
    IPackageFragmentRoot[] roots = getSourcePackageFragmentRoots(jproj);
    if(roots == null || roots.length == 0) return new IPath[0];
    IPath[] paths = new IPath[roots.length];
    for(int i = 0; i < roots.length; i++){
      // Project-relative, e.g. src for a folder at /proj/src, whereas the FullPaths variant below
      // keeps the workspace-relative /proj/src.
      paths[i] = roots[i].getResource().getProjectRelativePath();
    }
    return paths;
  }
  
  public static IPath[] getSourcePackageFragmentRootFullPaths(IJavaProject jproj){
    IPackageFragmentRoot[] roots = getSourcePackageFragmentRoots(jproj);
    if(roots == null || roots.length == 0) return new IPath[0];
    IPath[] paths = new IPath[roots.length];
    for(int i = 0; i < roots.length; i++){
      paths[i] = roots[i].getResource().getFullPath();
    }
    return paths;
  }
  
  public static String[] getSourcePackageFragmentRootNames(IJavaProject jproj){
    IPackageFragmentRoot[] roots = getSourcePackageFragmentRoots(jproj);
    if(roots == null || roots.length == 0) return new String[0];
    String[] names = new String[roots.length];
    for(int i = 0; i < roots.length; i++){
      names[i] = roots[i].getElementName();
    }
    // Because of the sort, these names are not index-aligned with the arrays from the two path
    // helpers above.
    Arrays.sort(names);
    return names;
  }
  
  /**
   * クラスパスの出力ディレクトリを取得する
   * @param jproj IJavaProject 情報
   * @return 出力ディレクトリのパス
   */
  public static IPath[] getOutputDirectoryPaths(IJavaProject jproj){
    // The project's default output location comes first, then each raw classpath entry that
    // declares its own output folder; duplicates are kept. If reading the default output fails,
    // the result is empty; if reading the classpath fails, only the default remains.
    List<IPath> tmp = new ArrayList<IPath>();
    
    try{
      tmp.add(jproj.getOutputLocation());
      
      IClasspathEntry[] cp = jproj.getRawClasspath();
      if(cp.length > 0){
        for(int i = 0; i < cp.length; i++){
          IPath out = cp[i].getOutputLocation();
          if(out != null) tmp.add(out);
        }
      }
    }catch(Exception e){}
    
    return tmp.toArray(new IPath[tmp.size()]);
  }

  /**
   * コンパイルユニットの有無を調べる。
   * @param jproj IJavaProject 情報
   * @param javaName 有無をチェックしたい Java 名
   * @return IJavaElement 情報
   */
  public static IJavaElement getCompilationUnit(IJavaProject jproj, String javaName){
    IType type = null;
    if(jproj == null) return null;
    try{
      // findType also resolves types from libraries; keeping only types with a compilation unit
      // limits the answer to types defined in source. The returned element is the IType itself,
      // and a binary type or a lookup failure gives null.
      type = jproj.findType(javaName);
      if(type == null || type.getCompilationUnit() == null){
        type = null;
      }
    }catch(JavaModelException ex){
      
    }
    return type;
  }

  /**
   * コンパイルユニットの有無を調べる。
   * @param jproj IJavaProject 情報
   * @param javaName 有無をチェックしたい Java 名
   * @return true : 有り / false : 無し
   */
  public static boolean hasCompilationUnit(IJavaProject jproj, String javaName){
    // True only for a source type found through getCompilationUnit, so a null project, an unknown
    // name or a binary-only type gives false.
    IJavaElement type = getCompilationUnit(jproj, javaName);
    return type != null;
  }
  
  /**
   * 最初のソースフォルダを取得する。
   * @param myJavaProject プロジェクト対応の IJavaProject
   * @return ソースフォルダ
   */
  public static IPackageFragmentRoot getSourcePackage(IJavaProject myJavaProject){
    
    try {
      // Returns the first K_SOURCE root in the project's order. A root whose kind cannot be read
      // is skipped, and null comes back when there is no source root or the roots cannot be
      // listed.
      IPackageFragmentRoot[] root = myJavaProject.getPackageFragmentRoots();
      for(int i = 0; i < root.length; i++) {

          try {
            //ソースフォルダか？
            if(root[i].getKind() == IPackageFragmentRoot.K_SOURCE){
              return root[i];
            }
          } catch (JavaModelException e) {
            //do nothing
          }
      }
    } catch (JavaModelException e) {
      //do nothing
    }
    return null;
  
  }
}
