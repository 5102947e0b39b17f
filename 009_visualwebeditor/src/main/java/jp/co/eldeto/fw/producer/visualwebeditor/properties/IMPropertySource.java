package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.NamedNodeMap;

/**
 * The attributes of one element of the source model as properties. Values are attribute values,
 * "" for an absent attribute; setting a value writes the attribute into the source.
 */
public class IMPropertySource implements IPropertySource {

	private final ElementImpl element;

	public IMPropertySource(ElementImpl element) {
		this.element = element;
	}

	public ElementImpl getElement() {
		return element;
	}

	public Object getEditableValue() {
		return null;
	}

	/**
	 * One text property per attribute: those the tag library declares for the tag, then those
	 * present on the element.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		Set<String> names = new LinkedHashSet<String>();
		String tagName = element.getTagName();
		List tagProps = (List) Util.getAllTagsProps().get(tagName.substring(tagName.indexOf(':') + 1));
		if (tagProps != null && tagName.indexOf(':') > 0) {
			names.addAll(tagProps);
		}
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			names.add(attributes.item(i).getNodeName());
		}
		IPropertyDescriptor[] result = new IPropertyDescriptor[names.size()];
		int i = 0;
		for (String name : names) {
			result[i++] = new TextPropertyDescriptor(name, name);
		}
		return result;
	}

	public Object getPropertyValue(Object id) {
		String value = element.getAttribute((String) id);
		return value == null ? "" : value;
	}

	public boolean isPropertySet(Object id) {
		return element.hasAttribute((String) id);
	}

	public void resetPropertyValue(Object id) {
		element.removeAttribute((String) id);
	}

	public void setPropertyValue(Object id, Object value) {
		if (value == null || value.toString().length() == 0) {
			element.removeAttribute((String) id);
		} else {
			element.setAttribute((String) id, value.toString());
		}
	}
}
