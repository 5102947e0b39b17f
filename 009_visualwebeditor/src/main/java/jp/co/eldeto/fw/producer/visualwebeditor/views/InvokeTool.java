package jp.co.eldeto.fw.producer.visualwebeditor.views;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;

import org.eclipse.gef.Tool;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

/**
 * InvokeTool
 *
 * 実行するアクションを指定します。
 */
public final class InvokeTool
	extends AbstractTool
	implements Tool
{

	private final IAction action;

	/**
	 * Create a new InvokeTool associated with the given IAction
	 * @param action IAction to be invoked
	 */
	public InvokeTool(IAction action) {
		this.action = action;
	}

	/**
	 * Initializes the action with the active workbench window and runs it.
	 * @see AbstractTool#activate()
	 */
	public void activate () {
		//新しく作成されたエレメントアクションに初期処理を行う
		AbstractCreateElementAction aaction = ((AbstractCreateElementAction)action);
		// Activating the tool runs the action at once. init must come before run so the action
		// gets the active window, and the action must be an AbstractCreateElementAction for the
		// cast above.
		aaction.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		aaction.run(null);
	}

	protected String getCommandName() {
		return action.getText();
	}

	protected String getDebugName() {
		return null;
	}

	/**
	 * Returns True if the associated IAction can be run
	 */
	public boolean isEnabled() {
		return action.isEnabled();
	}
}
