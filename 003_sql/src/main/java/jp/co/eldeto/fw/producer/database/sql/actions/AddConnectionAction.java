/*
 * A toolbar toggle action that switches the graphical viewer's edit domain between a connection
 * creation tool and the selection tool. The viewer is taken from the event's data field when
 * runWithEvent is called. The checked state records which of the two tools was installed last.
 * Text, description and tooltip are fixed strings, and the action always reports itself enabled.
 */
package jp.co.eldeto.fw.producer.database.sql.actions;

import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Event;

public class AddConnectionAction extends Action{

	public AddConnectionAction(){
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
	 * When the action is unchecked, it installs a new ConnectionCreationTool and checks itself.
	 * When checked, it installs a new SelectionTool and unchecks itself, so repeated presses
	 * alternate between the two tools. event.data must hold a ScrollingGraphicalViewer, or the
	 * cast throws ClassCastException.
	 */
	public void runWithEvent(Event event){
	
		ScrollingGraphicalViewer viewer = null;
		if(!isChecked()){
			viewer = (ScrollingGraphicalViewer)event.data;
			viewer.getEditDomain().setActiveTool(new ConnectionCreationTool());
			this.setChecked(true);
		}
		else if(isChecked()){
			viewer = (ScrollingGraphicalViewer)event.data;
			viewer.getEditDomain().setActiveTool(new SelectionTool());
			this.setChecked(false);
		
		}

			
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
