/*
 * Exercises the Build WAR action delegate on Java projects. The run helper selects a project, runs
 * the delegate and returns the project's build.xml, which each test reads. One test follows the
 * generated file through the Ant build to the archive, then through a second run. The other checks
 * the web folder value when the project has no separate web folder.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.util.zip.ZipFile;

import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.After;
import org.junit.Test;

/** Build WAR popup on a Java project: writes build.xml from the template and runs it with Ant. */
public class BuildWarActionTest {

	@After
	public void tearDown() throws Exception {
		deleteProjects();
	}

	private IFile run(IJavaProject jp) {
		BuildWarActionDelegate delegate = new BuildWarActionDelegate();
		// The delegate acts on the selection it was last given, so selectionChanged must come
		// before run; the anonymous Action only fills the action parameter.
		delegate.selectionChanged(new Action() {}, new StructuredSelection(jp));
		delegate.run(new Action() {});
		return jp.getProject().getFile("build.xml");
	}

	@Test
	public void buildsWarOfWebFolder() throws Exception {
		CoreProject cp = coreProject("War1", serverHome());
		IFile build = run(cp.getJavaProject());
		String xml = read(build);
		// web.dir must name the project's web folder, and the archive name comes from the project
		// name: War1 gives War1.war.
		assertTrue(xml, xml.contains("<property name=\"web.dir\" value=\"web\"/>") && xml.contains("War1.war"));
		IFile war = cp.getProject().getFile("War1.war");
		assertTrue(war.exists());
		try (ZipFile zip = new ZipFile(war.getLocation().toFile())) {
			assertNotNull(zip.getEntry("WEB-INF/web.xml"));
		}
		// a second run keeps the user's build.xml
		build.setContents(new java.io.ByteArrayInputStream(xml.replace("War1.war", "Mine.war").getBytes("UTF-8")), true, false, null);
		// Mine.war can only appear if Ant ran the edited file, so the delegate must leave an
		// existing build.xml in place rather than rewrite it from the template.
		run(cp.getJavaProject());
		assertTrue(cp.getProject().getFile("Mine.war").exists());
	}

	@Test
	public void webInfUnderProjectRootGivesDot() throws Exception {
		IJavaProject jp = javaProject("War2", null);
		String xml = read(run(jp));
		// With null as the web folder argument, WEB-INF sits under the project root and web.dir is
		// written as a single dot.
		assertTrue(xml, xml.contains("<property name=\"web.dir\" value=\".\"/>"));
	}
}
