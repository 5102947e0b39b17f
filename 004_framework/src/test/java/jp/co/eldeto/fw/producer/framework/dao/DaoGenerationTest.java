package jp.co.eldeto.fw.producer.framework.dao;

import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.read;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.JavaClassAdapter;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.editors.DaoComposite;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

/** The Data tab's Create: the DAO interface and the DAO class written from dao_class.xsl. */
public class DaoGenerationTest {

	@Test
	public void createWritesInterfaceAndDaoClass() throws Exception {
		IProject p = FrameworkFixture.project("daogen").getProject();
		write(p.getFile("common.ipx"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project><data-config><connector>"
				+ "<connector-name>conn</connector-name><connector-class>x.Connector</connector-class>"
				+ "<dao-link>x.base.DataAccessObject</dao-link><resource-name>r</resource-name></connector></data-config></project>\n");
		FrameworkPlugin.getStocker().getProject(p).setCommonFile(p.getFile("common.ipx"));
		// Create is pressed on the Data tab of an open application editor
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IDE.openEditor(page, write(p.getFile("emp.iax"), "<application-config><application-id>a.Emp</application-id></application-config>"));

		DaoGroupDataModel group = new DaoGroupDataModel();
		group.setInterfaceName("EmpDao");
		group.setInterfacePackage("a.dao");
		group.setInterfaceSource("/daogen/src");
		group.setGroupSource("/daogen/src");
		group.setDaoLastestGenerateKind(DaoComposite.IM_MODEL);
		DaoFunctionModel function = new DaoFunctionModel();
		function.setFunctionName("removeAll");
		function.setQueryType(JavaClassAdapter.QUERY_TYPE_DELETE);
		function.setReturnType("int");
		function.setQuery("delete from emp");
		group.addChild(function);
		DaoDataModel dao = new DaoDataModel();
		dao.setDaoSource("/daogen/src");
		dao.setDaoPackage("a.dao.impl");
		dao.setDaoClass("EmpDaoImpl");
		dao.setConnectorName("conn");
		DaoFunctionModel own = new DaoFunctionModel();
		own.setFunctionName("removeAll");
		own.setQueryType(JavaClassAdapter.QUERY_TYPE_DELETE);
		own.setReturnType("int");
		dao.addChild(own);
		DaoFunctionModel list = new DaoFunctionModel();
		list.setFunctionName("findAll");
		list.setQueryType(JavaClassAdapter.QUERY_TYPE_SELECT);
		list.setReturnType("a.Emp[]");
		list.setSelectModel("a.Emp");
		dao.addChild(list);
		group.addChild(dao);

		// the DAO package already holds a type of the interface's name: only an import names the right one
		for (String folder : new String[] { "src/a", "src/a/dao", "src/a/dao/impl" }) {
			p.getFolder(folder).create(true, true, null);
		}
		write(p.getFile("src/a/dao/impl/EmpDao.java"), "package a.dao.impl;\npublic interface EmpDao {}\n");
		assertEquals(0, new JavaClassAdapter().create(group));
		String face = read(p.getFile("src/a/dao/EmpDao.java"));
		assertTrue(face, face.contains("interface EmpDao") && face.contains("removeAll"));
		String impl = read(p.getFile("src/a/dao/impl/EmpDaoImpl.java"));
		assertTrue(impl, impl.contains("class EmpDaoImpl extends DataAccessObject implements EmpDao"));
		// the interface is imported from the package it was written to (the Data tab leaves the group package empty)
		assertTrue(impl, impl.contains("import a.dao.EmpDao;"));
		// the class throws the exceptions the interface declares, and imports them as it does
		for (String e : new String[] { "DataAccessException", "DataConnectException", "DataPropertyException" }) {
			assertTrue(impl, face.contains("import jp.co.eldeto.framework.base.data." + e + ";")
					&& impl.contains("import jp.co.eldeto.framework.base.data." + e + ";"));
		}
		assertTrue(impl, impl.contains("executeUpdate"));
		// an array return type is filled from a list, not assigned one
		assertTrue(impl, impl.contains("result.toArray(new Emp[result.size()])"));

		// the S2DAO kind writes the DAO interface from s2dao_class.xsl instead
		group.setDaoLastestGenerateKind(DaoComposite.S2DAO_MODEL);
		dao.setDaoPackage("a.s2");
		dao.setDaoClass("EmpDao");
		assertEquals(0, new JavaClassAdapter().create(group));
		String s2 = read(p.getFile("src/a/s2/EmpDao.java"));
		assertTrue(s2, s2.contains("interface EmpDao") && s2.contains("removeAll("));
		page.closeAllEditors(false);
	}
}
