/*
 * Turns an Eclipse project's Java build path into a class loader over file-system URLs.
 * getClassloader gathers the project's default output folder, each library entry and each source
 * folder's own output folder from the resolved classpath, passing every path through add, which
 * maps workspace paths to disk locations and drops those that do not exist. The URLs go, in that
 * order, to a TaglibClassLoader whose parent is the loader of this plugin class. A project with no
 * existing Java project behind it yields a loader with no URLs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.taglib;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Builds the class loader of a project from its resolved build path.
 */
public class TaglibHelper {

	private final IProject project;

	public TaglibHelper(IProject project) {
		this.project = project;
	}

	public ClassLoader getClassloader() {
		List<URL> urls = new ArrayList<URL>();
		IJavaProject javaProject = JavaCore.create(project);
		try {
			if (javaProject != null && javaProject.exists()) {
				add(urls, javaProject.getOutputLocation());
				// Passing true makes JDT skip classpath entries it cannot resolve instead of
				// failing; variables and containers come back already expanded into plain entries.
				for (IClasspathEntry entry : javaProject.getResolvedClasspath(true)) {
					// Entries of other projects (CPE_PROJECT) add nothing here; source folders
					// without their own output folder are covered by the default output location
					// added above.
					if (entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY) {
						add(urls, entry.getPath());
					} else if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE && entry.getOutputLocation() != null) {
						add(urls, entry.getOutputLocation());
					}
				}
			}
		} catch (JavaModelException e) {
			// A build path that cannot be read aborts the whole call, so no partial loader is
			// returned.
			throw new IllegalStateException(e);
		}
		return new TaglibClassLoader(urls.toArray(new URL[urls.size()]), TaglibHelper.class.getClassLoader());
	}

	/** A workspace path is resolved to its file-system location; other paths are taken as they are. */
	private void add(List<URL> urls, IPath path) {
		// findMember gives null for a path outside the workspace, such as an external jar, and
		// that path is then used as a plain file path.
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
		File file = resource != null && resource.getLocation() != null ? resource.getLocation().toFile() : path.toFile();
		// Paths missing on disk, for example an output folder not yet built, are skipped rather
		// than added as dead URLs.
		if (file.exists()) {
			try {
				urls.add(file.toURI().toURL());
			} catch (java.net.MalformedURLException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}
}
