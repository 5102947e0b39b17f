/*
 * Supplies the starting content of a new template file. getInitialContents builds an XML document
 * rooted at presentation, adds display-name and application-id children that both hold the file
 * name up to its first dot, and returns it as a stream with a header in the default XML encoding.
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
 * プレゼンテーションパターン生成ウィザードページ
 */
public class TemplateCreationWizardPage extends WizardNewFileCreationPage{

	/**
	 * コンストラクタ
	 *
	 * @param pageName ページ名
	 * @param selection 選択
	 */
    public TemplateCreationWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
		setTitle(FwConst.WIZARD_TEMPLATE_DESCRIPTION);
	}

    /**
     * ファイルの初期情報を返す。
     */
    @Override
    protected InputStream getInitialContents() {

    	try {
        	XmlRegister reg = XmlRegister.newDocument("presentation");

			XmlNode root = new XmlNode(reg.getRoot());
			String filename = getFileName();
			int index = filename.indexOf(".");
			// The name is cut at the first dot, so "main.tpl.xml" gives "main"; a name without a
			// dot is used whole.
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

    	// Reached only after an IOException or SAXException, in which case null is returned as the
    	// initial contents.
    	return null;
    }

}
