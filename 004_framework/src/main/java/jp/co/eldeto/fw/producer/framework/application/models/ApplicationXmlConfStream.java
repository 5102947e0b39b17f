/*
 * Reads and writes an application's service, event and DAO configuration as separate XML files in
 * one directory, named from the simple part of the application id. Reading takes a java.io.File
 * directory and fills the owner's sections from whichever files exist; writing takes a workspace
 * IFolder and creates or overwrites every file. setOwner and setStream must both be called first,
 * because read uses only rootFile and write uses only rootFolder. No XML children are offered for
 * reading, since all content comes from the named files.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.eldeto.framework.util.convert.data.DataXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.event.EventXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.exception.ConvertReadException;
import jp.co.eldeto.framework.util.convert.exception.ConvertWriteException;
import jp.co.eldeto.framework.util.convert.service.ServiceXMLReaderWriter;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupXmlStream;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigXmlConfStream;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigXmlConfStream;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupXmlConfStream;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceCommonModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceCommonXmlConfStream;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigXmlConfStream;
import jp.co.eldeto.fw.producer.framework.session.models.SessionModel;
import jp.co.eldeto.fw.producer.framework.session.models.SessionXmlConfStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.Signature;
import org.xml.sax.SAXException;

/**
 * ApplicationXmlConfStreamクラスです。
 * ApplicationModelの階層ModelのXMLのRead/Writeを行います。
 */
public class ApplicationXmlConfStream  extends IModelStream{
	/**
	 * File names are prefix + simple application name + an optional "-locale" + EXT.
	 */
	private static final String EXT = ".xml";
	private static final String SERVICE_FILE = "service-config-";
	private static final String EVENT_FILE = "event-config-";
	private static final String DAO_FILE = "data-config-";

	/**
	 * Set by setStream from an IFolder; used only by write.
	 */
	private IFolder rootFolder;
	/**
	 * Set by setStream from a File; used only by read.
	 */
	private File rootFile;

	/**
	 * The owner cast to ApplicationModel by setOwner; it is protected so subclasses can reach it.
	 */
	protected ApplicationModel model;

	/**
	 * コンストラクタです。
	 */
	public ApplicationXmlConfStream() {
		super();
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public boolean validation(Object stream, TreeModel owner) {
		// Only the owner is checked. The stream may be any object, and setStream decides how it is
		// used.
		return owner instanceof ApplicationModel;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#read()
	 */
	public void read() {
		try {
			//サービス
			String[] locales = model.getServiceLocaleConfigModel().getLocales();
			for (int i=0; i<locales.length; i++) {
				File file = null;
				// An empty locale maps to the base file. For application "a.b.Shop", "" gives
				// service-config-Shop.xml and "ja" gives service-config-Shop-ja.xml.
				if (locales[i].length()==0) {
					file = new File(rootFile , SERVICE_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
				} else {
					file = new File(rootFile , SERVICE_FILE + Signature.getSimpleName(model.getApplication()) + "-" + locales[i] + EXT);
				}
				// A missing file is skipped, and that locale's model stays as it was.
				if (file.exists()) {
					ServiceXMLReaderWriter serviceConvert = new ServiceXMLReaderWriter();
					FileInputStream fileIn = new FileInputStream(file);
					try {
						// The converter parses the stream, and the first child of its result
						// becomes the root node handed to the model's read.
						XmlNode root = new XmlNode(serviceConvert.readApp(fileIn).getFirstChild());
						model.getServiceLocaleConfigModel().getServiceModel(locales[i]).read(root, new ServiceConfigXmlConfStream());
					} finally {
						// Closing in finally releases the file even when parsing throws.
						fileIn.close();
					}
				}
			}
			//イベント
			File file = new File(rootFile , EVENT_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
			if (file.exists()) {
				EventXMLReaderWriter eventConvert = new EventXMLReaderWriter();
				FileInputStream fileIn = new FileInputStream(file);
				try {
					XmlNode root = new XmlNode(eventConvert.readApp(fileIn).getFirstChild());
					model.getEventConfigModel().read(root, new EventConfigXmlConfStream());
				} finally {
					fileIn.close();
				}
			}
			//DAO
			file = new File(rootFile , DAO_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
			if (file.exists()) {
				DataXMLReaderWriter daoConvert = new DataXMLReaderWriter();
				FileInputStream fileIn = new FileInputStream(file);
				try {
					XmlNode root = new XmlNode(daoConvert.readApp(fileIn).getFirstChild());
					model.getDaoConfigModel().read(root, new DaoConfigXmlConfStream());
				} finally {
					fileIn.close();
				}
			}
		} catch (IOException e) {
			// An error stops the parts after it, while parts already read stay in the model. The
			// error is thrown to the caller.
			throw new IllegalStateException(e);
		} catch (ConvertReadException e) {
			throw new IllegalStateException(e);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getReadChildCount()
	 */
	public int getReadChildCount() {
		// Reports no children to read, so the content comes only from the files read above. The
		// other read-side child methods return null to match.
		return 0;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#write()
	 */
	public void write() {
		try {
			// mkdirs creates the directory on disk, and refreshLocal with infinite depth makes the
			// workspace see it before files are created inside it.
			rootFolder.getLocation().toFile().mkdirs();
			rootFolder.refreshLocal(IResource.DEPTH_INFINITE ,  null);
			//サービス
			String[] locales = model.getServiceLocaleConfigModel().getLocales();
			for (int i=0; i<locales.length; i++) {
				IFile file = null;
				if (locales[i].length()==0) {
					file = rootFolder.getFile(SERVICE_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
				} else {
					file = rootFolder.getFile(SERVICE_FILE + Signature.getSimpleName(model.getApplication()) + "-" + locales[i] + EXT);
				}
				ServiceXMLReaderWriter serviceConvert = new ServiceXMLReaderWriter();
				// Each section is written into a new in-memory DOM whose root element matches the
				// file kind. The converter then turns it into bytes.
				XmlRegister reg = XmlRegister.newDocument("service-config");
				model.getServiceLocaleConfigModel().getServiceModel(locales[i]).write(new XmlNode(reg.getRoot()), new ServiceConfigXmlConfStream());
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				serviceConvert.writeApp(byteOut, reg.getDocumet());
				ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
				// An existing file is overwritten with force set and no local history kept; a new
				// one is created with force set.
				if (file.exists()){
					file.setContents(byteIn, true, false, null);
				} else {
					file.create(byteIn, true, null);
				}
			}
			//イベント
			IFile file = rootFolder.getFile(EVENT_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
			EventXMLReaderWriter eventConvert = new EventXMLReaderWriter();
			XmlRegister reg = XmlRegister.newDocument("event-config");
			model.getEventConfigModel().write(new XmlNode(reg.getRoot()), new EventConfigXmlConfStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			eventConvert.writeApp(byteOut, reg.getDocumet());
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			if (file.exists()){
				file.setContents(byteIn, true, false, null);
			} else {
				file.create(byteIn, true, null);
			}
			//DAO
			file = rootFolder.getFile(DAO_FILE + Signature.getSimpleName(model.getApplication()) + EXT);
			DataXMLReaderWriter daoConvert = new DataXMLReaderWriter();
			reg = XmlRegister.newDocument("data-config");
			model.getDaoConfigModel().write(new XmlNode(reg.getRoot()), new DaoConfigXmlConfStream());
			byteOut = new ByteArrayOutputStream();
			daoConvert.writeApp(byteOut, reg.getDocumet());
			byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			if (file.exists()){
				file.setContents(byteIn, true, false, null);
			} else {
				file.create(byteIn, true, null);
			}
		} catch (CoreException e) {
			// A failure stops the files after it and is thrown to the caller.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		} catch (ConvertWriteException e) {
			throw new IllegalStateException(e);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// Maps child model types to their own conf streams; any other type gets null.
		IModelStream result = null;
		if (child instanceof SessionModel) {
			result = new SessionXmlConfStream();
		} else if (child instanceof ConnectorGroupModel) {
			result = new ConnectorGroupXmlStream();
		} else if (child instanceof ServiceCommonModel) {
			result = new ServiceCommonXmlConfStream();
		} else if (child instanceof DaoConfigModel) {
			result = new DaoConfigXmlConfStream();
		} else if (child instanceof HandlerGroupModel) {
			result = new HandlerGroupXmlConfStream();
		}
		return result;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The cast makes an owner that is not an ApplicationModel fail here with a
		// ClassCastException.
		this.model = (ApplicationModel) model;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		// Only File and IFolder are kept. Any other object leaves both roots unchanged.
		if (object instanceof File) {
			rootFile = (File) object;
		} else if (object instanceof IFolder) {
			rootFolder = (IFolder) object;
		}
	}
}
