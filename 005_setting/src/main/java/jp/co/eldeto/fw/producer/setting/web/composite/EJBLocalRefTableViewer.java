/*
 * Shows an array of model objects in a single-selection table by default, keeping only the
 * EjbLocalRefModel elements. All three constructors end in init(), which sets the array content
 * provider, the label provider and the type filter. The inner label provider draws the first
 * column as a fixed icon plus the reference's ejb-ref-name.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.EjbLocalRefModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class EJBLocalRefTableViewer extends TableViewer {
    
    /**
     * コンストラクタ
     */
    public EJBLocalRefTableViewer(Composite parent) {
        super(parent, SWT.SINGLE);
        init();
    }

    public EJBLocalRefTableViewer(Composite parent, int style) {
        super(parent, style);
        init();
    }

    public EJBLocalRefTableViewer(Table table) {
        super(table);
        init();
    }
    
    /**
     * Runs after the table exists, in every constructor, so each viewer is set up the same way.
     */
    private void init() {
        setContentProvider(new ArrayContentProvider());
        setLabelProvider(new ParameterLabelProvider());
        getTable().setLinesVisible(false);
        
        // Lets callers pass a parent's mixed child array as input while only local EJB references
        // get rows.
        addFilter(new InstanceFilter(EjbLocalRefModel.class));
    }
    
    //////////////////////////////////////////////////
    /**
     * ラベルプロバイダ
     */
    class ParameterLabelProvider
    implements ITableLabelProvider {
    
        public void addListener(ILabelProviderListener listener) { }

        public void dispose() { }

        /**
         * Returning false means a property change never relabels a row here, so name edits appear
         * only when the editor calls refresh().
         */
        public boolean isLabelProperty(Object element, String property) { return false; }

        public void removeListener(ILabelProviderListener listener) { }

        /**
         * Only column 0 gets an icon, so other columns show none.
         */
        public Image getColumnImage(Object element, int columnIndex) {
            if( columnIndex == 0 ) return SettingPlugin.getImage("sample.gif");
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            // The cast is valid because the filter admits only EjbLocalRefModel; column 0 shows
            // the name and any other column gets null.
            EjbLocalRefModel model = (EjbLocalRefModel)element;
            switch ( columnIndex )
            {
                case 0: return model.getEjbRefName();
            }
            return null;
        }
    }
}
