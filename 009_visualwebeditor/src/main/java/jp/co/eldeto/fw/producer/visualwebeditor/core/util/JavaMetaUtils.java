package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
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
 * JavaMetaUtils
 * Utility methods for obtaining Java projects, types, etc.
 */
public class JavaMetaUtils { 
	
	/**
	 * Returns true if resource represents a Java IProject.
	 */
	public static boolean isJavaIProject(IResource resource) {
		// Only project resources are checked; any exception from the nature lookup, such as one
		// for a closed or missing project, makes the result false.
		boolean result = false;
		if (resource != null && resource.getType() == IResource.PROJECT) {
			try {
				result = ((IProject)resource).hasNature(JavaCore.NATURE_ID);
			}
			catch (Exception exception) {
				// never mind, return false
			}
		}
		
		return result;
	}
	/**
	 * Validate the given method name. 
	 * Return true if the name is a legal Java method identifier (JLS2 8.8).
	 */	
	public static boolean validateMethodName(String name) {
		return JavaConventions.validateMethodName(name).isOK();
	}
	/**
	 * validateJavaTypeName
	 */	
	public static boolean validateJavaTypeName(String name) {
		return JavaConventions.validateJavaTypeName(name).isOK();
	}
    /**
     * validatePackageName
     */   
    public static boolean validatePackageName(String name) {
        return JavaConventions.validatePackageName(name).isOK();
    }
	/**
	 * validateFieldName
	 */	
	public static boolean validateFieldName(String name) {
		return JavaConventions.validateFieldName(name).isOK();
	}
	
	/**
	 * Returns an IJavaProject whose name is <code>projectName</code>,
	 * or <code>null</code> if a Java project with name <code>projectName</code> 
	 * does not exist.
	 */
	public static IJavaProject getJavaProject(String projectName) {		
		IProject project = ProjectUtil.getProject(projectName);
		return getJavaProject(project);
	}
	
	/**
	 * Returns an IJavaProject for IProject project, or null.
	 */
	public static IJavaProject getJavaProject(IProject project) {
		
		return getJavaProject(project,false);
	}
	
	/**
	 * Returns an IJavaProject for IProject project, or null.
	 * If force is true, the Java model's handle is returned without checking
	 * that the project is among the model's Java projects.
	 */
	public static IJavaProject getJavaProject(IProject project, boolean force) {
		IJavaProject javaProject = null;
		if (project == null) {
			javaProject = null;
		} else if (force) {
			// The handle is returned even when the model does not list the project as a Java
			// project, so callers must not treat a non-null result as proof of a Java project.
			javaProject = JavaModelManager.getJavaModelManager().getJavaModel().getJavaProject(project);
		}
		else {			
			try {
				// Linear scan matched by IProject equality; if the model cannot list its projects,
				// the result stays null.
				IJavaProject javaProjects[] = JavaModelManager.getJavaModelManager().getJavaModel().getJavaProjects();
				int index = 0;
				int count = javaProjects.length;
				
				for (index = 0; index < count; index++) {
					IJavaProject j = javaProjects[index];
					if (project.equals(j.getProject())) {
						javaProject = j;
						break;
					}
				}
			}		
			catch (JavaModelException exception) {
				//return null
			}
		}
		return javaProject;		
	}

	/**
	 * Return an array of all the Java projects in the active workspace.
	 * If there are no Java projects, the array is of size zero. 
	 */
	public static IJavaProject[] getJavaProjects() {
		
		IJavaProject[] javaProjects = null;

		try {
			IJavaModel fJavaModel = JavaCore.create(Util.getWorkspace().getRoot());
			javaProjects = fJavaModel.getJavaProjects();
		}
		catch (JavaModelException exception) {
			// return empty array
		}
		// Never returns null, so callers can take .length directly.
		return (javaProjects == null) ? new IJavaProject[0] : javaProjects;
	}
	/**
	 * @return the number of Java projects in the workspace.
	 */
	public static int getJavaProjectCount() {
		return getJavaProjects().length;
	}
	
	/**
	 * @return true if the workspace contains a Java project.
	 */
	public static boolean hasJavaProjects() {
		return getJavaProjectCount() > 0;
	}	

	/**
	 * Returns an array of all the Java projects in the active workspace 
	 * with the specified project nature, or the empty array if none exist.
	 */
	public static IJavaProject[] getJavaProjectsWithNature(String nature) {
		return getJavaProjectsWithNatureFilter(nature, true);
	}
	
	/**
	 * Returns an array of all the Java projects in the active workspace 
	 * without the specified project nature, or the empty array if none exist.
	 */
	public static IJavaProject[] getJavaProjectsWithoutNature(String nature) {
		return getJavaProjectsWithNatureFilter(nature, false);
	}
	
	/**
	 * Returns an array of all the Java projects in the active workspace 
	 * with(out) the specified project nature, or the empty array if none exist.
	 * Which list to return is specified by withNature flag.
	 */
	public static IJavaProject[] getJavaProjectsWithNatureFilter(String nature, boolean withNature) {
		IJavaProject[] allProjects = getJavaProjects();
		// Returns the same empty array that getJavaProjects produced.
		if (allProjects.length == 0) return allProjects;
		ArrayList projectsWithNature = new ArrayList(allProjects.length);
		for (int i = 0; i < allProjects.length; i++) {
			try {
				// A project whose nature lookup throws (for example, a closed one) is left out of
				// both the "with" and the "without" list. The two lists together may therefore not
				// cover every Java project.
				boolean hasNature = allProjects[i].getProject().hasNature(nature);
				if      ( withNature && hasNature)  projectsWithNature.add(allProjects[i]);
				else if (!withNature && !hasNature) projectsWithNature.add(allProjects[i]);
			} 
			catch (CoreException e) {
				//do nothing
			}
		}
		return projectsWithNature.isEmpty() ?
			new IJavaProject[0] :
			(IJavaProject[]) projectsWithNature.toArray(new IJavaProject[projectsWithNature.size()]);
	}
		
	/**
	 * Converts javaProjects array to IProject[] array.
	 */
	public static IProject[] javaProjects2IProjects(IJavaProject[] javaProjects) {
		// A null array gives an empty result, but a null element inside the array throws.
		IProject[] fProjects = new IProject[(javaProjects == null) ? 0 : javaProjects.length];
		for (int i = 0; i < fProjects.length; i++) {
			fProjects[i] = javaProjects[i].getProject();
		}
		return fProjects;
	}
			
	/**
	 * getBaseClassname
	 */
	public static String getBaseClassname(String className) {
		String baseClassName = className;
		
		// "a.b.Foo" gives "Foo" and "Foo" stays "Foo"; only the last dot counts, so
		// "a.Outer$Inner" gives "Outer$Inner". A null className throws.
		int index = className.lastIndexOf('.');
		if (index == -1) {
			baseClassName = className;
		} else {
			baseClassName = className.substring(index + 1);
		}
		
		return baseClassName;
	}
	
	/**
	 * getPackageName
	 */
	public static String getPackageName(String className) {
		String packageName = "";
		// "a.b.Foo" gives "a.b"; a name without a dot, in the default package, gives "".
		int index = className.lastIndexOf('.');
		if (index == -1) {
			packageName = "";
		} else {
			packageName = className.substring(0, index);
		}
		
		return packageName;
	}
	
	/**
	 * Return the source IPackageFragmentRoots for IJavaProject javaProject.
	 */
	public static IPackageFragmentRoot[] getSourcePackageFragmentRoots(IJavaProject javaProject) {
		ArrayList sourcePackageFragmentRoots = new ArrayList();
		
		try {
			// Only roots of kind K_SOURCE are kept, in classpath order. If the lookup fails, an
			// empty or partial array is returned, never null.
			IPackageFragmentRoot[] packageFragmentRoots = javaProject.getPackageFragmentRoots();
			int count = packageFragmentRoots.length;
			
			for (int i = 0; i < count; i++) {
				IPackageFragmentRoot packageFragmentRoot = packageFragmentRoots[i];
				if (packageFragmentRoot.getKind() == IPackageFragmentRoot.K_SOURCE) {
					sourcePackageFragmentRoots.add(packageFragmentRoot);
				}
			}
		}
		catch (JavaModelException exception) {
			// return what was collected so far
		}
		
		return (IPackageFragmentRoot[]) sourcePackageFragmentRoots.toArray(new IPackageFragmentRoot[sourcePackageFragmentRoots.size()]);
	}
	
	/**
	 * Return the IPaths for the source IPackageFragmentRoots of IJavaProject javaProject.
	 */
	public static IPath[] getSourcePackageFragmentRootPaths(IJavaProject javaProject) {
		// get package fragment roots relative paths
		IPackageFragmentRoot[] packageFragmentRoots = getSourcePackageFragmentRoots(javaProject);
		if (packageFragmentRoots == null || packageFragmentRoots.length == 0) return new IPath[0];
		
		IPath[] pathArray = new IPath[packageFragmentRoots.length];
		for (int i = 0; i < packageFragmentRoots.length; i++) {
			// Project-relative path: a root at "/MyProj/src" gives "src".
			pathArray[i] = packageFragmentRoots[i].getResource().getProjectRelativePath();
		}
		
		return pathArray;
	}
	
	/**
	 * Return the IPaths for the source IPackageFragmentRoots of IJavaProject javaProject.
	 * The paths are full paths. 
	 */
	public static IPath[] getSourcePackageFragmentRootFullPaths(IJavaProject javaProject) {
		// get package fragment roots full paths
		IPackageFragmentRoot[] packageFragmentRoots = getSourcePackageFragmentRoots(javaProject);
		if (packageFragmentRoots == null || packageFragmentRoots.length == 0) return new IPath[0];
		
		IPath[] pathArray = new IPath[packageFragmentRoots.length];
		for (int i = 0; i < packageFragmentRoots.length; i++) {
			// Workspace-full path: a root at "/MyProj/src" gives "/MyProj/src".
			pathArray[i] = packageFragmentRoots[i].getResource().getFullPath();
		}
		
		return pathArray;
	}
	
	/**
	 * Return the names for the source IPackageFragmentRoots of IJavaProject javaProject.
	 */
	public static String[] getSourcePackageFragmentRootNames(IJavaProject javaProject) {
		IPackageFragmentRoot[] packageFragmentRoots = getSourcePackageFragmentRoots(javaProject);
		if (packageFragmentRoots == null || packageFragmentRoots.length == 0) return new String[0];
		
		String[] names = new String[packageFragmentRoots.length];
		for (int i = 0; i < packageFragmentRoots.length; i++) {
			names[i] =   packageFragmentRoots[i].getElementName();
		}
		// Sorted by natural String order, so unlike the path methods this does not keep classpath
		// order.
		Arrays.sort(names);
		return names;
	}
	
	/**
	 * Returns true if IPath path is a workspace location under the source package fragment roots
	 * of IProject project (on the classpath).  Returns false otherwise.
	 */	
	public static boolean isOnClasspath(IProject project, IPath path) {
		if (project == null) return false;
		if (path == null)	 return false;
		
		IJavaProject javaProject = Util.getJavaProject(project);
		if (javaProject == null) return false;
		
		IPath projectPath = project.getFullPath();
		// A path outside the project is rejected before any root is examined.
		if (!projectPath.isPrefixOf(path)) return false;
		
		IPath[] rootPaths = getSourcePackageFragmentRootFullPaths(javaProject);
		boolean isOnClasspath = false;
		// With no source roots, only the project path itself counts: "/P" is true, while "/P/a" is
		// false.
		isOnClasspath = (rootPaths.length == 0 && (path.segmentCount() - projectPath.segmentCount()) == 0);
		// Stops at the first source root that contains the path.
		for (int i = 0; i < rootPaths.length && !isOnClasspath; i++) {
			IPath rootPath = rootPaths[i];
			isOnClasspath = rootPath.isPrefixOf(path);
		}		
		return isOnClasspath;
	}
	
	/**
	 * Returns true if IPath path is a workspace location under the output directories
	 * of IProject project.  Returns false otherwise.
	 */
	public static boolean isOutputFolder(IProject project, IPath path) {
		if (project == null) return false;
		if (path == null)	 return false;
		
		IJavaProject javaProject = Util.getJavaProject(project);
		if (javaProject == null) return false;
		
		// Output locations are workspace-full paths such as "/P/bin", so the path given must be
		// full as well.
		IPath[] outputPaths = getOutputDirectoryPaths(javaProject);
		for (int i = 0; i < outputPaths.length; i++) {
			IPath outputPath = outputPaths[i];
			if (outputPath.isPrefixOf(path)) return true;
		}		
		return false;
	}
	
	/**
	 * Returns an array of the output directories of IJavaProject javaProject:
	 * the default output location followed by the output locations of the classpath entries.
	 */
	public static IPath[] getOutputDirectoryPaths(IJavaProject javaProject) {
		ArrayList outputDirPaths = new ArrayList();
		try{
			// The default output comes first, followed by per-entry outputs in raw classpath
			// order; the same path may appear twice. Any failure returns whatever was collected so
			// far, possibly nothing.
			IPath defaultOutput = javaProject.getOutputLocation();
			outputDirPaths.add(defaultOutput);
			IClasspathEntry[] entries = javaProject.getRawClasspath();
			if (entries.length > 0) {
				for (int i = 0; i < entries.length; i++) {
					IPath path = entries[i].getOutputLocation();
					if (path != null) {
						outputDirPaths.add(path);
					}
				}
			}
		}
		catch(Exception exception){
			//do nothing
		}

		return (IPath[]) outputDirPaths.toArray(new IPath[outputDirPaths.size()]);
	}	
					
	
	/**
	 * Returns IPath relative to the packageFragmentRoot in which it is found.
	 */
	public static IPath makeClasspathRelative(IProject project, IPath path) {
		// Paths that are not on the classpath are returned unchanged.
		if (!isOnClasspath(project, path)) return path;
		IJavaProject javaProject = Util.getJavaProject(project);
		IPath projectPath = project.getFullPath();
		IPath[] rootPaths = getSourcePackageFragmentRootFullPaths(javaProject);
		if (rootPaths.length == 0 && (path.segmentCount() - projectPath.segmentCount()) > 0) {
			return path.removeFirstSegments(projectPath.segmentCount());
		}
		// The first matching root wins: "/P/src/a/B.java" with root "/P/src" gives "a/B.java".
		for (int i = 0; i < rootPaths.length; i++) {
			IPath rootPath = rootPaths[i];
			if (rootPath.isPrefixOf(path)) {
				return path.removeFirstSegments(rootPath.segmentCount());
			}
		}
		return path;
	}
	
	/**
	 * getCompilationUnit
	 * @return IJavaElement or null
	 */
	public static IJavaElement getCompilationUnit(IJavaProject javaProject, String typeFullName) {				
		// A null project, a type that is not found, or a model error all yield null.
		if (javaProject == null) return null;
		
		IType javaElement = null;
		try {
			javaElement = javaProject.findType(typeFullName);
			
			if (javaElement != null && javaElement.getCompilationUnit() == null) {
				javaElement = null;
			}
		}
		catch (JavaModelException je) {
			// return null;
		}
		
		return javaElement;
	}
	
	/**
	 * hasCompilationUnit
	 * Indicates if JavaProject has a compilation unit with type full name typeFullName.
	 * @return boolean
	 */
	public static boolean hasCompilationUnit(IJavaProject javaProject, String typeFullName) {
		IJavaElement javaElement = getCompilationUnit(javaProject, typeFullName);
		return (javaElement != null);
	}
	
	/**
	 * Return the first source package fragment root for IJavaProject myJavaProject.
	 * 
	 * @param myJavaProject Java project to get the source location.
	 * @return IPackageFragmentRoot root of project's package fragment root source location, or null.
	 */
	public static IPackageFragmentRoot getSourcePackage(IJavaProject myJavaProject) {
		
		try {
            // Returns the first K_SOURCE root in classpath order. A root whose kind cannot be read
            // is skipped, and null is returned if there is none.
            IPackageFragmentRoot[] roots = myJavaProject.getPackageFragmentRoots();
            for (int i = 0; i < roots.length; i++) {
                try {
                    if (roots[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
                        return roots[i];
                    }
                } catch (JavaModelException e) {
                }
            }
        } catch (JavaModelException e) {
        }

		return null;
		
	}

}
