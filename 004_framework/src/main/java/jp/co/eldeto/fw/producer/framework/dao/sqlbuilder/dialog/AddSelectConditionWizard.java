package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.QueryBuilder;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Runs a two-page wizard for composing a SELECT statement: the main page collects the tables,
 * selected columns and condition root, and the next page collects the ORDER BY and GROUP BY lists.
 * On finish the values from both pages are written into the DaoFunctionModel, QueryBuilder builds
 * the SELECT text from it, and the text is stored on the model and kept for getQuery.
 */
public class AddSelectConditionWizard extends Wizard implements INewWizard {

    private AddSelectConditionWizardPage    fMainPage;
    private AddSelectConditionWizardNextPage fNextPage;

    private String query = "";

    /** element */
    private DaoFunctionModel daoFunction;
    private DaoGroupDataModel daoGroup;


    public AddSelectConditionWizard(DaoGroupDataModel daoGroup,DaoFunctionModel daoFunction ) {
        setWindowTitle(FrameworkPlugin.getResourceString("new.dao.wizard.page.title"));
        setDefaultPageImageDescriptor(FrameworkPlugin.getResourceImage("data/dao_wiz.gif"));
        this.daoGroup = daoGroup;
        this.daoFunction = daoFunction;
    }

    /**
     * The page fields are set only here, so performFinish depends on the wizard container having
     * called addPages first.
     */
    public void addPages() {
        super.addPages();
        fMainPage= new AddSelectConditionWizardPage(daoGroup,daoFunction);
        addPage(fMainPage);
        fNextPage= new AddSelectConditionWizardNextPage(daoGroup,daoFunction);
        addPage(fNextPage);
    }

    /**
     * Every page value is written into the function before createSelectQuery runs because the
     * builder reads them from the function; finishing is never refused here.
     */
    public boolean performFinish() {
        QueryBuilder queryBuilder = new QueryBuilder();
        daoFunction.setTableList(fMainPage.getTableList());
        daoFunction.setSelectColumnList(fMainPage.getSelectColumnList());
        daoFunction.setConditionRoot(fMainPage.getConditionRoot());
        daoFunction.setOrderByList(fNextPage.getOrderByList());
        daoFunction.setGroupByList(fNextPage.getGroupByList());

        query = queryBuilder.createSelectQuery(daoFunction);

        daoFunction.setQuery(query);
        daoFunction.setCreatType(-1);
        return true;
    }

    public String getQuery(){
        return query;
    }

    /**
     * Nothing is taken from the workbench or selection; all inputs come through the constructor.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

}
