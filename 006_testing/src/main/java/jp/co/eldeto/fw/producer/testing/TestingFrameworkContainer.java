/*
 * Supplies the testing framework classpath container for one Java project. The constructor
 * resolves the project's CoreProject, whose WEB-INF folder receives the jars. Each call to
 * getClasspathEntries walks the bundled jar paths in list order and creates any jar missing from
 * that folder by streaming it out of this plugin's bundle. Jars that now exist are listed,
 * followed by JUnit 4. The wizard page and the container page look up this container by the same
 * id that getPath returns.
 */
package jp.co.eldeto.fw.producer.testing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.junit.buildpath.BuildPathSupport;

/**
 * Classpath container that copies the module jars into the project's WEB-INF folder when they are
 * missing. Its entries are the copied jars and the JUnit 4 library.
 */
public class TestingFrameworkContainer implements IClasspathContainer {

	/**
	 * 定数 Classpath 定数
	 */
	public static final String TESTING_FRAMEWORK_CONTAINER_ID = "jp.co.intramart.fw.producer.testing.classpath.container";
	
	/**
	 * These paths are relative both to the plugin bundle root and to the WEB-INF folder, so a
	 * bundled jar lands in WEB-INF/lib under the same name.
	 */
	public static final String 	TESTING_FRAMEWORK_MODULE_JAR = "lib/testcase.jar";

	public static final String 	TESTING_IM_UNIT_TEST_MODULE_JAR = "lib/im_unittest.jar";
	
	/**
	 * The list order sets the order of the library entries: the framework jar first, then the unit
	 * test jar.
	 */
	private static List<String> TESTING_MODULE_JAR_LIST = new ArrayList<String>();
	static {
		TESTING_MODULE_JAR_LIST.add(TESTING_FRAMEWORK_MODULE_JAR);
		TESTING_MODULE_JAR_LIST.add(TESTING_IM_UNIT_TEST_MODULE_JAR);
	}

	private IJavaProject javaProject;
	
	private CoreProject coreProject;
	
	public TestingFrameworkContainer(IJavaProject project) {
		javaProject = project;
		// The CoreProject is resolved once here, while its WEB-INF folder is asked for again on
		// each jar lookup.
		coreProject = CoreProject.getCoreProject(javaProject);
	}
	
	/**
	 * Every call first copies any missing jar. The array holds the jars present in WEB-INF, then
	 * the JUnit 4 library.
	 */
	public IClasspathEntry[] getClasspathEntries() {
		List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
		for (String modulePath : TESTING_MODULE_JAR_LIST) {
			IFile module = setFrameWorkTestModuleJar(modulePath);
			// A jar whose copy failed does not exist, so it is left out and not listed with a
			// dangling path.
			if (module.exists()) entries.add(JavaCore.newLibraryEntry(module.getFullPath(), null, null));
		}
		// JDT's JUnit 4 entry is itself a container entry, so it is resolved to a plain library
		// entry before it is listed.
		entries.add(JavaCore.getResolvedClasspathEntry(BuildPathSupport.getJUnit4LibraryEntry()));
		return entries.toArray(new IClasspathEntry[entries.size()]);

	}
	
	private IFile setFrameWorkTestModuleJar(String path) {
		// getFile only builds a handle, so the handle is valid even while the file is absent on
		// disk.
		IFile module = coreProject.getWebInfFolder().getFile(new Path(path));
		if(!module.exists()) {
			InputStream is = null;
			try {
				URL url = TestingPlugin.getDefault().getBundle().getEntry(path);
				is = url.openStream();
				// Any exception here is printed and the handle is returned as it is, and the
				// caller's exists check then drops it. This includes a missing bundle entry and a
				// failing create.
				module.create(is, Boolean.TRUE, new NullProgressMonitor());
				module.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed whether or not create succeeded.
					if(is != null) is.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return module;
	}

	public String getDescription() {
		return TestingPlugin.getResourceString("testing.framework.library.name");
	}

	public int getKind() {
		// K_APPLICATION marks these entries as application libraries rather than a JRE.
		return IClasspathContainer.K_APPLICATION;
	}

	public IPath getPath() {
		return new Path(TESTING_FRAMEWORK_CONTAINER_ID);
	}

}
