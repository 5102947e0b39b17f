/*
 * Lists servlet entries in a single-selection table, showing each servlet's name with an icon and
 * offering no editing. init sets an array content provider, a label provider and an InstanceFilter
 * built from the ServletModel class, so callers only need to call setInput.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ServletModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class ComponentTableViewer extends TableViewer {
	
	public ComponentTableViewer(Composite parent) {
		super(parent, SWT.SINGLE);
		init();
	}
	
	public ComponentTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}
	
	public ComponentTableViewer(Table table) {
		super(table);
		init();
	}
	
	/**
	 * Creates no TableColumn and no header, so the label provider is only asked about column index
	 * 0.
	 */
	private void init() {
		// Set the initial properties
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
				
		getTable().setLinesVisible(false);
		
		try {
			this.addFilter(new InstanceFilter(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ServletModel")));
		} catch (ClassNotFoundException e) {
			// A missing model class surfaces as an Error during construction.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	class ParameterLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			if(columnIndex == 0) {
				return SettingPlugin.getImage("sample.gif");
			}		
			
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// The cast is unchecked, so getColumnText relies on only ServletModel elements
			// reaching it.
			ServletModel model = (ServletModel) element;
			
			if(columnIndex == 0) {				
				return model.getServletName();
			}
			
			return null;
		}

		public void addListener(ILabelProviderListener listener) {			
		}

		public void dispose() {			
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {			
		}	
	}
}
