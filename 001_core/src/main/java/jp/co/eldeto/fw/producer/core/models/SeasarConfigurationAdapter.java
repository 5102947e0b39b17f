/*
 * Copies Seasar configuration from a project's server WEB-INF/classes folder into its source
 * folder when a Java project is set up. execute lists the *.dicon files and the
 * property-config.xml file found there. Each .dicon file is streamed unchanged into a same-named
 * workspace file, which is replaced if present and created otherwise. property-config.xml goes
 * through copyPropertyConfigFileWithConvert instead, which sets three init-param values to "true"
 * and stores the re-serialized XML the same way. Failures while copying a file are printed rather
 * than thrown.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 *
 * Seasarプロジェクトのパラメータ
 *
 */
public class SeasarConfigurationAdapter implements IProjectCreationAdapter {

	/**
	 * ファイルフィルタ<br/>
	 * Seasar設定リソース(*.dicon)を抽出する
	 */
	public class DiconFilenameFilter implements FilenameFilter {

		/* (非 Javadoc)
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public boolean accept(File dir, String name) {
			// Case-sensitive suffix test, so a name such as "app.DICON" is not picked up.
			return name.endsWith(".dicon");		//$NON-NLS-1$
		}
	}
	
	
	/**
	 * ファイルフィルタ<br/>
	 * プロパティ設定リソース(property-config.xml)を抽出する
	 */
	public class PropertyConfigFilenameFilter implements FilenameFilter {
		
		/* (非 Javadoc)
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public boolean accept(File dir, String name) {
			// Exact, case-sensitive name match, so a listing yields at most one entry.
			return name.equals("property-config.xml");		//$NON-NLS-1$
		}
	}
	
	/*
	 * (非 Javadoc)
	 * @see IProjectCreationAdapter#execute(org.eclipse.jdt.core.IJavaProject)
	 */
	public void execute(IJavaProject project) {

		CoreProject coreProject ;
		coreProject = CoreProject.getCoreProject(project) ;
		
		/*
		 * コピー元 class ディレクトリの設定
		 */
		IPath classsPath = coreProject.getServerWebInfFolder().append("classes");		//$NON-NLS-1$
		
		/*
		 * コピー先 src ディレクトリの設定
		 */
		IFolder srcFolder = coreProject.getSrcFolder() ;
		
		// Without a WEB-INF/classes folder nothing is copied and the method returns quietly.
		if(classsPath.toFile().exists()){
			
			/*
			 * Seasar リソース指定
			 */
			File files[] = classsPath .toFile().listFiles(new DiconFilenameFilter()) ;
			
			
			/*
			 * property-config.xml リソース
			 */
			File propertyConfigFile[] = classsPath .toFile().listFiles(new PropertyConfigFilenameFilter()) ;
			
			
			// The exact-name filter gives zero or one file here, and zero skips the conversion.
			if (propertyConfigFile.length == 1) {
				/*
				 * リソースを変換してコピー
				 */
				copyPropertyConfigFileWithConvert(srcFolder, propertyConfigFile[0]) ;
			}
			
			
			
			/*
			 * classからsrcに設置
			 */
			for (int i = 0 ; i <files.length; i++) {

				try{		
					// The target sits directly in the source folder under the same name, e.g.
					// classes/app.dicon becomes src/app.dicon.
					IFile target = srcFolder.getFile(files[i].getName());
					InputStream source = new FileInputStream(files[i]) ;

					// Existing files are overwritten with force=true and no local history kept;
					// missing ones are created with force=true.
					if(target.exists()){
						// 設置済みであれば設定
						target.setContents(source ,true,false, null);
					}else{	
						// 無ければ新規に作成
						target.create(source,true, null);
					}
				}catch(Exception e){
					// Only this file is skipped; the loop goes on with the next .dicon file.
					e.printStackTrace();
				}
			}
		}

	}
	
	
	
	/**
	 * property-config.xmlを指定されたディレクトリに、コンバートしながらコピーする。
	 * @param srcFolder 移動先
	 * @param propertyConfigFile 移動元
	 */
	private void copyPropertyConfigFileWithConvert(IFolder srcFolder, File propertyConfigFile) {
		IFile target = srcFolder.getFile(propertyConfigFile.getName()) ;
		
		try {
			InputStream source = new FileInputStream(propertyConfigFile);
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			// A feature name the parser does not support makes setFeature throw
			// ParserConfigurationException, which is caught below and ends the copy.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setExpandEntityReferences(false);
			Document propertyConfigDoc = factory.newDocumentBuilder().parse(source);

			final String propertyRootXPath = "/property-config"; 		//$NON-NLS-1$
			// Only the first match of each path is set to "true"; a path with no match is left out.
			XPath xpath = XPathFactory.newInstance().newXPath();
			String[] paths = { "/service/init-param/param-value", "/event/init-param/param-value", "/data/init-param/param-value" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			for (int i = 0; i < paths.length; i++) {
				// With XPathConstants.NODE the result is the first matching node in document
				// order, or null; e.g. i = 0 evaluates
				// "/property-config/service/init-param/param-value".
				Node node = (Node) xpath.evaluate(propertyRootXPath + paths[i], propertyConfigDoc, XPathConstants.NODE);
				if (node != null) {
					// Replaces all existing text under param-value with the literal "true".
					node.setTextContent("true"); //$NON-NLS-1$
				}
			}
			
			ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
			Transformer tr = TransformerFactory.newInstance().newTransformer();
			// Only the root element is the source, so the document's DOCTYPE node is not written
			// out.
			tr.transform(new DOMSource(propertyConfigDoc.getDocumentElement()), new StreamResult(bufferStream));

			// The result is fully buffered before the workspace is touched, so a parse or
			// transform failure leaves an existing target unchanged.
			byte[] result = bufferStream.toByteArray();
			if(target.exists()){
				// 設置済みであれば設定
				target.setContents(new ByteArrayInputStream(result), true, false, new NullProgressMonitor());
			}else{	
				// 無ければ新規に作成
				target.create(new ByteArrayInputStream(result), true, new NullProgressMonitor());
			}
			
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException is an IOException, so this catch has to stay ahead of the
			// IOException one.
			fnfe.printStackTrace() ;
		} catch (SAXException saxe) {
			saxe.printStackTrace() ;
		} catch (IOException ioe) {
			ioe.printStackTrace() ;
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace() ;
		} catch (TransformerException | XPathExpressionException xptre) {
			xptre.printStackTrace() ;
		} catch (CoreException cre) {
			cre.printStackTrace() ;
		}
		
	}
	
}
