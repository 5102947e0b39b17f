/*
 * Supplies the template variable named "charset". Each resolve reads the charset of the active
 * project, unless the static isFromProject flag is true; in that case it returns whatever was last
 * stored in the static charset field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.templates;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;

public class EncodingTemplateVariableResolverVisualJSP extends
		SimpleTemplateVariableResolver {

	private static final String CHARSET_TYPE = getcharsetType();
	public static String charset;
	public static boolean isFromProject = false;

	private static String getcharsetType(){
		return "charset";
	}
	
	public EncodingTemplateVariableResolverVisualJSP() {
		super(CHARSET_TYPE, "create charset");
	}

	protected String resolve(TemplateContext context) {
		if (Util.getActiveProject() != null) {
			if(!isFromProject){
				CoreProject project = CoreProject.getCoreProject(Util.getActiveProject());
				charset = project.getCharset();
			}
		}
		// The flag is cleared on every call, so a charset set from outside applies to one
		// resolution only. With no active project, the previous charset value is returned
		// unchanged, which may be null.
		isFromProject = false;
		return charset;
	}
}
