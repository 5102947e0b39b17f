/*
 * Supplies the rows of the factory-settings table and, on the way, attaches a listener-class
 * chooser to each parameter row. The input must be a TreeModel array of ParameterModel rows, and
 * the first row's parent must be an EventFactoryModel. A descriptor is attached only when that
 * factory's class is one of the four names held in the static set. In every case the same array
 * comes back through ArrayContentProvider, so the rows and their order never change; only the
 * descriptor on each row does.
 */
package jp.co.eldeto.fw.producer.framework.event.composite;

import java.util.HashSet;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.event.dialog.ListenerClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * イベント構成ファイルの、「ファクトリ設定」の表におけるcontentProvider
 */
public class EventConfigFactoryContentProvider extends ArrayContentProvider {
    
    /**
     * Built once in the static block below, this set is the gate for attaching descriptors, and
     * membership is tested with the equals of the factory class value.
     */
    private static final HashSet factories = new HashSet();
    
    static {
        factories.add(FwConst.STANDARD_FACTORY_CLASS_NAME);
        factories.add(FwConst.GENERIC_FACTORY_CLASS_NAME);
        factories.add(FwConst.STANDARD_EJB_FACTORY_CLASS_NAME);
        factories.add(FwConst.GENERIC_EJB_FACTORY_CLASS_NAME);
    }
    
    /* (非 Javadoc)
     * @see org.eclipse.jface.viewers.ArrayContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        // The input must be a TreeModel array; any other input type makes this cast throw
        // ClassCastException.
        TreeModel[] elements = (TreeModel[]) inputElement;
        // With no rows there is no parent to inspect, so the empty result is returned straight
        // away.
        if (elements.length == 0) {
            return super.getElements(inputElement);
        }
        // Only the first row's parent is read, and it decides for every row, so all rows are
        // treated as children of one factory.
        EventFactoryModel factory = (EventFactoryModel) elements[0].getParent();
        // For a factory outside the set, rows are returned as they are and any descriptor they
        // already carry is left untouched.
        if (!factories.contains(factory.getFactoryClass())) {
            return super.getElements(inputElement);
        }
        
        for (int idx = 0; idx < elements.length; idx++) {
            ParameterModel model = (ParameterModel) elements[idx];
            
            // A fresh descriptor for the "listener-class" property is built on each call, so each
            // getElements call replaces the row's previous descriptor.
            ClassPropertyDescriptor cpd = 
            		new ListenerClassPropertyDescriptor(model, "listener-class", Messages.getString("EventConfigFactoryContentProvider.1")); //$NON-NLS-1$ //$NON-NLS-2$
            
            // The standard and generic factories map to StandardEventListener, the two EJB
            // factories to StandardEJBEventListener (as EventFactoryDescriptionModel defines them),
            // with super type and super class always set to the same name.
            if (factory.getFactoryClass().equals(FwConst.STANDARD_FACTORY_CLASS_NAME)) {
                cpd.setSuperType("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
                cpd.setSuperClass("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
            } else if (factory.getFactoryClass().equals(FwConst.GENERIC_FACTORY_CLASS_NAME)) {
                cpd.setSuperType("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
                cpd.setSuperClass("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
            } else if (factory.getFactoryClass().equals(FwConst.STANDARD_EJB_FACTORY_CLASS_NAME)) {
                cpd.setSuperType("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
                cpd.setSuperClass("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
            } else if (factory.getFactoryClass().equals(FwConst.GENERIC_EJB_FACTORY_CLASS_NAME)) {
                cpd.setSuperType("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
                cpd.setSuperClass("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
            }
            // The descriptor is set after the branch chain, so a class matching none of the
            // branches would still get it, without a super type.
            model.setClassPropertyDescriptor(cpd);
        }
        return super.getElements(inputElement);
    }
}
