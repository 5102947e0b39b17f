/*
 * Chooses and caches the basic property view part for an HTML element. The tag name, compared
 * case-insensitively, picks a view part class; anchors and input elements are split further by
 * their name and type attributes, and any other tag is looked up by lowercase name in a list
 * loaded from ActionsFactory. Each class is instantiated once and that instance is returned for
 * every later request, so view parts are shared between elements.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.wst.xml.core.internal.document.ElementImpl;

public class BasicPropertiesViewPartFactory {

	/**
	 * Cache from view part class to its single instance.
	 */
	private HashMap parts = new HashMap();
	/**
	 * Lowercase tag name to view part class for tags not matched below; loaded on first use, and
	 * tried again on a later call if loading failed.
	 */
	private HashMap extensionPropList;

	public AbstractBasicViewPart getBasicViewPartFor(IMPropertySource propertySource,ElementImpl xmlNode) {

		if(xmlNode == null)	return null;
		Class formPartClass = null;
		// タグ名を取得
		String name = xmlNode.getTagName();
		if("A".compareToIgnoreCase(name) == 0) {

			// Anchors with a name attribute get the anchor view, all others the link view.
			if (propertySource.isPropertySet("name")) {

				formPartClass = AnchorPropViewPart.class;
			} else {

				formPartClass = LinkPropViewPart.class;
			}
		}
		else if("INPUT".compareToIgnoreCase(name) == 0){
			String inputType = (String)propertySource.getPropertyValue("type");
			// Types are matched case-insensitively; an empty type selects the text view, and an
			// unlisted type leaves the class null so null is returned.
			if(inputType.compareToIgnoreCase("button") == 0 || inputType.compareToIgnoreCase("reset") == 0 || inputType.compareToIgnoreCase("submit") == 0)
				formPartClass = ButtonPropViewPart.class;
			else if (inputType.compareToIgnoreCase("checkbox") == 0)
				formPartClass = CheckBoxPropViewPart.class;
			else if (inputType.compareToIgnoreCase("radio") == 0)
				formPartClass = RadioPropViewPart.class;
			else if (inputType.compareToIgnoreCase("hidden") == 0)
				formPartClass = HiddenPropViewPart.class;
			else if (inputType.compareToIgnoreCase("text") == 0 || inputType.compareToIgnoreCase("") == 0)
				formPartClass = TextPropViewPart.class;
			else if (inputType.compareToIgnoreCase("password") == 0)
				formPartClass = PasswordFieldPropViewPart.class;
			else if (inputType.equalsIgnoreCase("image"))
				formPartClass = ImagebuttonPropViewPart.class;
			else if (inputType.equalsIgnoreCase("file"))
				formPartClass = FilePropViewPart.class;
		}
		else if("TEXTAREA".compareToIgnoreCase(name) == 0) {

			formPartClass = TextAreaPropViewPart.class;
		}
		else if("TABLE".compareToIgnoreCase(name) == 0) {

			formPartClass = TablePropViewPart.class;
		}
		else if("TD".compareToIgnoreCase(name) == 0) {

			formPartClass = CellPropViewPart.class;
		}
		else if("FORM".compareToIgnoreCase(name) == 0) {

			formPartClass = FormPropViewPart.class;
		}
		else if ("IMG".equalsIgnoreCase(name)) {
			formPartClass = ImagePropViewPart.class;
		}
		else if ("SELECT".equalsIgnoreCase(name)) {
			formPartClass = SelectPropViewPart.class;
		}
		else if ("Font".equalsIgnoreCase(name)) {
			formPartClass = FontPropViewPart.class;
		}
		else if ("OPTION".equalsIgnoreCase(name)) {
			formPartClass = OptionPropViewPart.class;
		}
		else if ("hr".compareToIgnoreCase(name) == 0) {

			formPartClass = HrPropViewPart.class;
		}
		else {

			if(extensionPropList == null) {
				try {
					this.extensionPropList = ActionsFactory.getPropList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			name = name.toLowerCase();
			formPartClass = extensionPropList == null ? null : (Class) extensionPropList.get(name);
		}

		if(formPartClass != null)
		{
			// Returns the cached instance when present; otherwise creates one with the no-argument
			// constructor and caches it. A class that cannot be instantiated yields null and is
			// not cached, so creation is tried again next time.
			AbstractBasicViewPart part = (AbstractBasicViewPart)parts.get(formPartClass);
			if(part != null)
				return part;
			else {
				try {
					part = (AbstractBasicViewPart)formPartClass.newInstance();
					parts.put(formPartClass, part);
					return part;
				} catch (InstantiationException e) {
					return null;
				} catch (IllegalAccessException e) {
					return null;
				}
			}
		}
		else
			return null;
	}
}
