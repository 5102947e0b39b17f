package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Node;

/**
 * Property sheet configuration of the visual editor's source page: the selected node (or, for
 * text, its element) is shown through an {@link IMPropertySource}.
 */
public class IMPropertySheetConfiguration extends PropertySheetConfiguration {

	private final IPropertySourceProvider provider = new IPropertySourceProvider() {
		public IPropertySource getPropertySource(Object object) {
			Node node = object instanceof Node ? (Node) object : null;
			while (node != null && !(node instanceof ElementImpl)) {
				node = node.getParentNode();
			}
			return node == null ? null : new IMPropertySource((ElementImpl) node);
		}
	};

	public IPropertySourceProvider getPropertySourceProvider(IPropertySheetPage page) {
		return provider;
	}
}
