/*
 * Loads and saves a CommonModel as separate configuration files in one folder: session, data, one
 * service file per locale, property and log. setOwner must supply the CommonModel before read or
 * write. Reading needs a java.io.File directory and writing needs an Eclipse IFolder, and each
 * comes from its own setStream call. Each file is parsed or serialized by its own library
 * reader-writer, and the resulting node is handed to the matching child model together with that
 * part's ConfStream.
 */
package jp.co.eldeto.fw.producer.framework.common.models;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.eldeto.framework.util.convert.config.ConfigXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.data.DataXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.exception.ConvertReadException;
import jp.co.eldeto.framework.util.convert.exception.ConvertWriteException;
import jp.co.eldeto.framework.util.convert.log.LogXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.service.ServiceXMLReaderWriter;
import jp.co.eldeto.framework.util.convert.session.SessionXMLReaderWriter;
import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupXmlConfStream;
import jp.co.eldeto.fw.producer.framework.log.models.LogXmlConfStream;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupXmlConfStream;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceCommonModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceCommonXmlConfStream;
import jp.co.eldeto.fw.producer.framework.session.models.SessionXmlConfStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.xml.sax.SAXException;

/**
 * CommonModelの各種設定ファイル読み込み/書き出しストリームです。
 *
 */
public class CommonXmlConfStream extends ILeafModelStream {

    /** XML 拡張子 */
    private static final String EXT = ".xml";

    /** セッション定義ファイル  */
    private static final String SESSION_FILE = "session-config" + EXT;

    /** コネクタ定義ファイル */
    private static final String CONNECTOR_FILE = "data-config" + EXT;

    /** サービス定義ファイル */
    private static final String SERVICE_FILE = "service-config";

    /** ハンドラ定義ファイル */
    private static final String HANDLER_FILE = "property-config" + EXT;

    /** ログ定義ファイル */
    private static final String LOG_FILE = "log-config" + EXT;

    /** ルートのプロジェクトフォルダ */
    private IFolder rootFolder;

    /** ルートのファイル */
    private File rootFile;

    /** 対象モデル */
    protected CommonModel model;

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Only the owner type is checked; the stream argument is not inspected.
        return owner instanceof CommonModel;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#read()
     */
    public void read() {
        XmlNode root;
        File file;

        // Absent files are skipped and leave their models unchanged. An IOException or
        // ConvertReadException stops reading at that file; models read before it keep their data,
        // and the error is thrown to the caller as an IllegalStateException.
        try {
            // session-config.xmlを読み込む。
            file = new File(rootFile, SESSION_FILE);
            if (file.exists()) {
                SessionXMLReaderWriter sessionConvert = new SessionXMLReaderWriter();
                // The input stream is closed in finally, so it is released even when parsing
                // throws.
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    // The XmlNode wraps the first child of the parsed result, and the session
                    // model reads from that node.
                    root = new XmlNode(sessionConvert.read(fileIn).getFirstChild());
                } finally {
                    fileIn.close();
                }
                model.getSessionModel().read(root, new SessionXmlConfStream());
            }

            // data-config.xmlを読み込む。
            file = new File(rootFile, CONNECTOR_FILE);
            if (file.exists()) {
                DataXMLReaderWriter dataConvert = new DataXMLReaderWriter();
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    root = new XmlNode(dataConvert.read(fileIn).getFirstChild());
                } finally {
                    fileIn.close();
                }
                model.getConnectorModel().read(root,new ConnectorGroupXmlConfStream());
            }

            // service-config.xmlを読み込む。
            File[] services = rootFile.listFiles();
            for (int i=0; i<services.length;i++) {
                // The locale is taken from the name. "service-config.xml" leaves ".xml" with the
                // dot at 0, giving the default locale "". "service-config-ja.xml" leaves
                // "-ja.xml", gives "-ja", then "ja". "service-config" with no dot, or
                // "service-configX.xml" with no dash, is skipped. The extension itself is not
                // checked.
                if (!services[i].isDirectory() && services[i].getName().startsWith(SERVICE_FILE)) {
                    String locale = services[i].getName().substring(SERVICE_FILE.length());
                    int index = locale.lastIndexOf(".");
                    if (index == 0) {
                        locale = "";
                    } else if (index < 0) {
                        continue;
                    } else {
                        locale = locale.substring(0,index);
                        if ((locale.charAt(0) == '-')) {
                            locale = locale.substring(1);
                        } else {
                            continue;
                        }
                    }

                    file = services[i];
                    if (file.exists()) {
                        ServiceXMLReaderWriter serviceConvert = new ServiceXMLReaderWriter();
                        FileInputStream fileIn = new FileInputStream(file);
                        try {
                            root = new XmlNode(serviceConvert.read(fileIn).getFirstChild());
                        } finally {
                            fileIn.close();
                        }

                        // A new ServiceCommonModel is registered under its locale before it is
                        // filled from the file.
                        ServiceCommonModel serviceCommonModel = new ServiceCommonModel(locale);
                        model.getServiceModel().setServiceModel(locale, serviceCommonModel);

                        serviceCommonModel.read(root, new ServiceCommonXmlConfStream());
                    }
                }
            }

            // property-config.xmlを読み込む。
            file = new File(rootFile, HANDLER_FILE);
            if (file.exists()) {
                ConfigXMLReaderWriter propertieConvert = new ConfigXMLReaderWriter();
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    root = new XmlNode(propertieConvert.read(fileIn).getFirstChild());
                } finally {
                    fileIn.close();
                }
                // The handler file is read after all service files, so services are already in
                // place when handlers load.
                model.getHandlerModel().read(root,new HandlerGroupXmlConfStream());
            }
            
            // log-config.xmlを読み込む。
            file = new File(rootFile, LOG_FILE);
            if (file.exists()) {
                LogXMLReaderWriter logConvert = new LogXMLReaderWriter();
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    root = new XmlNode(logConvert.read(fileIn).getFirstChild());
                } finally {
                    fileIn.close();
                }
                model.getLogModel().read(root,new LogXmlConfStream());
            }
            
        } catch (IOException e) {
            // Checked exceptions are wrapped without a message; the cause holds the original
            // error.
            throw new IllegalStateException(e);
        } catch (ConvertReadException e) {
            throw new IllegalStateException(e);
        }
    }

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        IFile file;
        // Files are written in the order session, data, service per locale, property, log. Each
        // document is built in memory and then written. A failure stops the remaining files, while
        // files already written stay. Errors are thrown to the caller as an IllegalStateException.
        try {
            // session-config.xmlを生成。
            file = rootFolder.getFile(SESSION_FILE);
            SessionXMLReaderWriter sessionConvert = new SessionXMLReaderWriter();
            // The root element name here matches the file name. When the file is read back, the
            // model gets the first child of the parsed result.
            XmlRegister reg = XmlRegister.newDocument("session-config");
            model.getSessionModel().write(new XmlNode(reg.getRoot()),new SessionXmlConfStream());

            // The document is serialized into memory before the workspace file is touched, so a
            // conversion error leaves the existing file as it was.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            sessionConvert.write(byteOut, reg.getDocumet());
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            // setContents is called with force true and history off, and create with force true,
            // so the write goes ahead even when the resource is out of sync with the local file
            // system.
            if (file.exists()) {
                file.setContents(byteIn, true, false, null);
            } else {
                file.create(byteIn, true, null);
            }

            // data-config.xmlを生成。
            file = rootFolder.getFile(CONNECTOR_FILE);
            DataXMLReaderWriter dataConvert = new DataXMLReaderWriter();
            reg = XmlRegister.newDocument("data-config");
            model.getConnectorModel().write(new XmlNode(reg.getRoot()),new ConnectorGroupXmlConfStream());

            byteOut = new ByteArrayOutputStream();
            dataConvert.write(byteOut, reg.getDocumet());
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            if (file.exists()) {
                file.setContents(byteIn, true, false, null);
            } else {
                file.create(byteIn, true, null);
            }

            // service-config.xmlを生成。
            String[] locales = model.getServiceModel().getLocales();
            for (int i=0; i < locales.length; i++) {

                if (locales[i].length() == 0) {
                    file = rootFolder.getFile(SERVICE_FILE + EXT);
                } else {
                    file = rootFolder.getFile(SERVICE_FILE + "-" + locales[i] + EXT);
                }
                ServiceXMLReaderWriter serviceConvert = new ServiceXMLReaderWriter();
                reg = XmlRegister.newDocument("service-config");
                model.getServiceModel().getServiceModel(locales[i]).write(new XmlNode(reg.getRoot()),new ServiceCommonXmlConfStream());

                byteOut = new ByteArrayOutputStream();
                serviceConvert.write(byteOut, reg.getDocumet());
                byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                if (file.exists()) {
                    file.setContents(byteIn, true, false, null);
                } else {
                    file.create(byteIn, true, null);
                }
            }

            // property-config.xmlを生成。
            file = rootFolder.getFile(HANDLER_FILE);
            ConfigXMLReaderWriter propertiesConvert = new ConfigXMLReaderWriter();
            reg = XmlRegister.newDocument("property-config");
            model.getHandlerModel().write(new XmlNode(reg.getRoot()),new HandlerGroupXmlConfStream());

            byteOut = new ByteArrayOutputStream();
            propertiesConvert.write(byteOut, reg.getDocumet());
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            if (file.exists()) {
                file.setContents(byteIn, true, false, null);
            } else {
                file.create(byteIn, true, null);
            }
            
            // log-config.xmlを生成。
            file = rootFolder.getFile(LOG_FILE);
            LogXMLReaderWriter logConvert = new LogXMLReaderWriter();
            reg = XmlRegister.newDocument("log-config");
            model.getLogModel().write(new XmlNode(reg.getRoot()),new LogXmlConfStream());

            byteOut = new ByteArrayOutputStream();
            logConvert.write(byteOut, reg.getDocumet());
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            if (file.exists()) {
                file.setContents(byteIn, true, false, null);
            } else {
                file.create(byteIn, true, null);
            }
        } catch (CoreException e) {
            // The four checked exception types are each wrapped in an IllegalStateException with
            // the original as its cause.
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
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    @Override
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        // A non-CommonModel owner throws ClassCastException here. validation checks the owner type
        // beforehand.
        this.model = (CommonModel) model;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#setStream(java.lang.Object)
     */
    @Override
    public void setStream(Object object) {
        super.setStream(object);

        // The root File serves read and the IFolder serves write. Any other stream type is passed
        // to the superclass only.
        if (object instanceof File) {
            rootFile = (File) object;
        } else if (object instanceof IFolder) {
            rootFolder = (IFolder) object;
        }
    }

}
