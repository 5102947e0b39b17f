/*
 * Generates the members of a new controller class inside the JDT new-class wizard. The inherited
 * member generation runs first. Then, when the following wizard page is a
 * NewControllerObjectAdditionWizardPage, it asks that page for a JavaContentUnit and copies the
 * unit's import names, field sources and method sources into the created type, in that order. With
 * any other next page, only the inherited members are produced.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.wizard.IWizardPage;

public class NewControllerObjectCreationWizardPage extends NewClassWizardPage
{
    private ForwardMappingModel model;

    public NewControllerObjectCreationWizardPage(final ForwardMappingModel model)
    {
        this.model = model;
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.ui.wizards.NewTypeWizardPage#createTypeMembers(org.eclipse.jdt.core.IType, org.eclipse.jdt.ui.wizards.NewTypeWizardPage.ImportsManager, org.eclipse.core.runtime.IProgressMonitor)
     */
    protected void createTypeMembers(IType type, ImportsManager imports, IProgressMonitor monitor) throws CoreException
    {
        // Runs the inherited member generation first, so the fields and methods added below come
        // after whatever it created.
        super.createTypeMembers(type, imports, monitor);
        IWizardPage page = getNextPage();
        if (page instanceof NewControllerObjectAdditionWizardPage)
        {
            NewControllerObjectAdditionWizardPage ewp = (NewControllerObjectAdditionWizardPage) page;
            JavaContentUnit unit = ewp.createJavaContentUnit();
            // The unit's collections are raw, and each element is cast to String; imports go to
            // the wizard's ImportsManager rather than straight into the type.
            for (Iterator importIterator = unit.getImports().iterator(); importIterator.hasNext();)
            {
                String element = (String) importIterator.next();
                imports.addImport(element);
            }
            for (Iterator memberIterator = unit.getMembers().iterator(); memberIterator.hasNext();)
            {
                String element = (String) memberIterator.next();
                // A null sibling appends the member at the end of the type; with force set to
                // false, JDT throws a CoreException if a field or method of the same name or
                // signature already exists.
                type.createField(element, null, false, monitor);
            }
            for (Iterator methodIterator = unit.getMethods().iterator(); methodIterator.hasNext();)
            {
                String element = (String) methodIterator.next();
                type.createMethod(element, null, false, monitor);
            }
        }
    }
}
