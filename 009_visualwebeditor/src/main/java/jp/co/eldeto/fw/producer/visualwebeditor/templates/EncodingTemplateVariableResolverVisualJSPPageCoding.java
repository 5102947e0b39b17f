/*
 * Supplies the template variable named "encoding". Each resolve reads the encoding of the active
 * project, unless the static isFromProject flag is true; in that case it returns the value already
 * stored in the static pageEncoding field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.templates;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;

public class EncodingTemplateVariableResolverVisualJSPPageCoding extends
		SimpleTemplateVariableResolver {

	private static final String PAGEING_TYPE = getPageingType();
	public static String pageEncoding;
	public static boolean isFromProject = false;
	
	private static String getPageingType(){
		return "encoding";
	}
	
	public EncodingTemplateVariableResolverVisualJSPPageCoding() {
		super(PAGEING_TYPE, "create pagecoding");
	}

	protected String resolve(TemplateContext context) {
		if (Util.getActiveProject() != null) {
			if(!isFromProject){
				CoreProject project = CoreProject.getCoreProject(Util.getActiveProject());
				pageEncoding = project.getEncoding();				
			}
		}
		// The flag is cleared on every call, so an outside value lasts for one resolution only.
		// When no project is active, the last stored pageEncoding is returned, or null if none was
		// ever set.
		isFromProject = false;
		return pageEncoding;
	}
}
