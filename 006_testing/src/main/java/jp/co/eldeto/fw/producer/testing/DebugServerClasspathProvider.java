/*
 * Implements the core launcher's classpath provider by returning the paths of the entries in the
 * project's testing framework classpath container. If the container is not bound to the project,
 * or reading it throws a JavaModelException, the exception is printed and an empty array is
 * returned.
 */
package jp.co.eldeto.fw.producer.testing;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.launcher.IDebugServerClasspathProvider;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class DebugServerClasspathProvider implements IDebugServerClasspathProvider {

	@Override
	public IPath[] getClassPathes(IProject project) {
		List<IPath> results = new ArrayList<IPath>();
		
		IJavaProject javaProject = JavaCore.create(project);
		try {
			IClasspathContainer container = JavaCore.getClasspathContainer(new Path(TestingFrameworkContainer.TESTING_FRAMEWORK_CONTAINER_ID), javaProject);
			if(container != null) {
				IClasspathEntry[] entries = container.getClasspathEntries();
				for(int i = 0; i < entries.length; i++) {
					// Only each entry's path is kept, in the container's order, so source
					// attachments and entry kinds are not passed on.
					results.add(entries[i].getPath());
				}
			}
		} catch (JavaModelException e1) {
			e1.printStackTrace();
		}
		
		return results.toArray(new IPath[results.size()]);
	}

}
