/*
 * Eclipse UI plug-in base whose logging overloads all funnel into one method that builds a Status
 * tagged with the bundle's symbolic name. Severity defaults to INFO, and a null message is logged
 * as "<null>".
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class IntramartPlugin extends AbstractUIPlugin {
	
    
    public void log( String aMessage ) {
        log( aMessage, IStatus.INFO );
    }

    public void log( String aMessage, int aType ) {
        log( aMessage, null, aType );
    }
    
    public void log( Exception ex ) {
        log( "", ex );
    }

    public void log( String aMessage, Exception ex ) {
        log( aMessage, ex, IStatus.INFO );
    }
    
    public void log( String aMessage, Exception ex, int aType ) {
        int type = aType;
        // IStatus.OK is 0 and IStatus.CANCEL is 8, so a severity such as -1 or 16 is logged as
        // INFO, while any value from 0 to 8 passes through unchanged.
        if ( aType < IStatus.OK || aType > IStatus.CANCEL ) {
            type = IStatus.INFO;
        }
        getLog().log( new Status( type, getBundle().getSymbolicName(),
                IStatus.OK,
                (aMessage == null ? "<null>" : aMessage),
                ex ) );
    }

    public void log( IStatus status ) {
        getLog().log( status );
    }
}
