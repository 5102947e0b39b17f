package jp.co.eldeto.fw.producer.visualwebeditor.templates;

/**
 * Ids of the template context types of the visual JSP editor (declared in plugin.xml).
 */
public class TemplateContextTypeIdsVisualJSP {

	public static final String ALL = "jp.co.eldeto.fw.producer.visualwebeditor.templates.all";

	public static final String NEW = "jp.co.eldeto.fw.producer.visualwebeditor.templates.new";

	public static final String TAG = "jp.co.eldeto.fw.producer.visualwebeditor.templates.tag";

	public static final String ATTRIBUTE = "jp.co.eldeto.fw.producer.visualwebeditor.templates.attribute";

	public static final String ATTRIBUTE_VALUE = "jp.co.eldeto.fw.producer.visualwebeditor.templates.attribute_value";
}
