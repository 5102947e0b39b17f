/*
 * Supplies one shared DbdesignerFactory, fetched from the package registered under its namespace
 * URI and cached in a static field for later calls.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner;

import java.util.Map;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DbdesignerPackageImpl;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class ModelManager
{
    private static Resource resource = new XMLResourceImpl();
    /**
     * Runs during class initialization while factory is still null, so the lookup happens when the
     * class is first used.
     */
    private static DbdesignerFactory factory = ModelManager.getFactory();
    
    public static DbdesignerFactory getFactory()
    {
        if(factory == null)
        {
            // init registers the package in the global EPackage registry, which the lookup by
            // namespace URI below relies on.
            DbdesignerPackageImpl.init();
            
            Map registry = EPackage.Registry.INSTANCE;
            String    URI     = DbdesignerPackage.eNS_URI;
            DbdesignerPackage modelPackage = (DbdesignerPackage)registry.get(URI);
            
    		factory = modelPackage.getDbdesignerFactory();
        }
        
        return factory;
    }
}
