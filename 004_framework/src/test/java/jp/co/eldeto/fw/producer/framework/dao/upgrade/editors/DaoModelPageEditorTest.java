/*
 * Generates a model bean through the DAO model tab. An application editor is opened on an .iax
 * file, a model group with one String property name is added to the editor's model, and the tab is
 * built on a separate shell over that same model. Selecting the group and calling generate writes
 * the Java file, which is then read from the group's source folder and package.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.read;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.write;
import static org.junit.Assert.assertTrue;

import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

/** The DAO model tab: a model bean with its mapped properties is generated into its package. */
public class DaoModelPageEditorTest {

	@Test
	public void generateWritesModelBean() throws Exception {
		IProject p = FrameworkFixture.project("daomodel").getProject();
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		FrameworkPageEditor editor = (FrameworkPageEditor) IDE.openEditor(page,
				write(p.getFile("emp.iax"), "<application-config><application-id>a.Emp</application-id></application-config>"));
		DaoModelGroupModel model = new DaoModelGroupModel();
		model.setModelName("employee");
		model.setModelClassName("Employee");
		model.setGroupPackage("a.model");
		model.setGroupSource("/daomodel/src");
		MappingColumnModel name = new MappingColumnModel();
		name.setModelProperty("name");
		name.setType("String");
		model.addChild(name);
		// The group is added to the model the tab is built with, before the tab selects it.
		editor.getModel().getDaoModelConfigModel().addChild(model);
		Shell shell = new Shell();
		DaoModelPageEditor tab = new DaoModelPageEditor(shell, editor.getModel(), editor);
		tab.select(model);
		tab.generate();
		// The path follows the group source /daomodel/src, the package a.model as folders and the
		// class name Employee; the property name gives getName and setName.
		String java = read(p.getFile("src/a/model/Employee.java"));
		assertTrue(java, java.contains("class Employee") && java.contains("getName") && java.contains("setName"));
		shell.dispose();
		page.closeAllEditors(false);
	}
}
