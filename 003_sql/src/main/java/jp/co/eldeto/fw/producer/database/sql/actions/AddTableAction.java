/*
 * A toolbar action with fixed "Add Table" text, description and tooltip that always reports itself
 * enabled. Its image descriptors, id, run and setEnabled defer to the JFace Action base class.
 * runWithEvent is overridden with an empty body, so a press delivered through an event does no
 * work.
 */
package jp.co.eldeto.fw.producer.database.sql.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Event;

public class AddTableAction extends Action{

	public AddTableAction(){
		super();
	}
	public static final String TABLE = "TABLE";
	public static final String VIEW = "VIEW";
	private static String[] TABLE_TYPES = {TABLE,VIEW};

	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.Action#getDescription()
	 */
	public String getDescription() {
	
		return "Add Table";
	}
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.Action#getDisabledImageDescriptor()
	 */
	public ImageDescriptor getDisabledImageDescriptor() {

		return super.getDisabledImageDescriptor();
	}
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.Action#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {

		return super.getImageDescriptor();
	}
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.Action#getText()
	 */
	public String getText() {

		return "Add Table";
	}
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.Action#getToolTipText()
	 */
	public String getToolTipText() {

		return "Add Table";
	}
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.IAction#isEnabled()
	 */
	public boolean isEnabled() {

		// Returns true whatever state setEnabled stored in the base class.
		return true;
	}
	
	
	public String getId(){
	   return super.getId();
	}
	
	
	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {

		super.run();
	}
	
	/**
	 * Replaces the base behaviour of forwarding to run(), so run() is not reached through this
	 * path.
	 */
	public void runWithEvent(Event event){
			
	}
	
	
	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.action.IAction#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);
	}

}
