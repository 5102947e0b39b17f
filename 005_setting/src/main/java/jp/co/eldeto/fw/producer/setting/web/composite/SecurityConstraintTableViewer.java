/*
 * A single-selection JFace table that lists the display name of each SecurityConstraintModel in an
 * array input, with an image beside it. An InstanceFilter drops every other element type, which
 * lets the label provider cast each element directly. No TableColumn or cell editor is created,
 * and grid lines are hidden.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityConstraintModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class SecurityConstraintTableViewer extends TableViewer {


	public SecurityConstraintTableViewer(Composite parent) {
		this(parent, SWT.SINGLE);
	}

	public SecurityConstraintTableViewer(Composite parent, int style) {
		super(parent, style);
		init();		
	}

	public SecurityConstraintTableViewer(Table table) {
		super(table);
		init();			
	}

	private void init() {

		
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());						

		getTable().setLinesVisible(false);
	
		addFilter(new InstanceFilter(SecurityConstraintModel.class));

	}


	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			if (columnIndex == 0) {			
				return SettingPlugin.getImage("sample.gif");
			}	
			return null;
		}

		/**
		 * Only column 0 gets text. The direct cast depends on the filter having already removed
		 * elements that are not constraints.
		 */
		public String getColumnText(Object element, int columnIndex) {
			SecurityConstraintModel model = (SecurityConstraintModel)element;
				if (columnIndex == 0) {
					return model.getDisplayName();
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
