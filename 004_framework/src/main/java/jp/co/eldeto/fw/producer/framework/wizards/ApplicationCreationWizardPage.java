/*
 * Supplies the starting content of a new application file. getInitialContents builds an XML
 * document rooted at application-config, adds display-name and application-id children that both
 * hold the file name up to its first dot, and returns it as a stream with a header in the default
 * XML encoding.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import java.io.IOException;
import java.io.InputStream;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.xml.sax.SAXException;

/**
 * アプリケーション生成ウィザードページ
 */
public class ApplicationCreationWizardPage extends WizardNewFileCreationPage {

	/**
	 * コンストラクタ
	 *
	 * @param pageName ページ名
	 * @param selection 選択
	 */
    public ApplicationCreationWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
		setTitle(FwConst.WIZARD_APPLICATION_DESCRIPTION);
	}

    /**
     * ファイルの初期情報を返す。
     */
    @Override
    protected InputStream getInitialContents() {

    	try {
        	XmlRegister reg = XmlRegister.newDocument("application-config");

			XmlNode root = new XmlNode(reg.getRoot());
			String filename = getFileName();
			int index = filename.indexOf(".");
			// The name is cut at the first dot, not the last, so "my.app.xml" gives "my"; a name
			// without a dot is used whole.
			if(index > -1) filename = filename.substring(0 ,index);

			root.addNode("display-name").setValue(filename);

			root.addNode("application-id").setValue(filename);

			reg.setHeader(true);
	        return reg.getInputStream(CoreConst.XML_FILE_ENCODING_DEFAULT);

		} catch (IOException e) {
			e.printStackTrace();

		} catch (SAXException e) {
			e.printStackTrace();
		}

    	// Reached only after an IOException or SAXException, in which case null is handed back as
    	// the initial contents.
    	return null;
    }

}
