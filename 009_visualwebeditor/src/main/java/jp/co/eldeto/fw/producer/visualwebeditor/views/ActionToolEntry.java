package jp.co.eldeto.fw.producer.visualwebeditor.views;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * ActionToolEntry
 *
 */
public final class ActionToolEntry
	extends ToolEntry
{
	private final IAction action;
	private ImageDescriptor disabledLargeIcon;
	private ImageDescriptor disabledSmallIcon;
	/**
	 * イメージを使用不可に
	 * @param smallIcon
	 * @return ImageDescriptor
	 */
	private static ImageDescriptor disableImage(ImageDescriptor smallIcon) {
		//イメージの作成
		if (smallIcon == null) {
			return null;
		}
		Image srcImage = smallIcon.createImage();
		//イメージを使用不可に
		Image disabledImage = new Image(null, srcImage, SWT.IMAGE_DISABLE);
		// The descriptor is built before both images are disposed; this method created both SWT
		// handles, so it releases them before returning.
		ImageDescriptor descriptor = ImageDescriptor.createFromImageData(disabledImage.getImageData());
		disabledImage.dispose();
		srcImage.dispose();
		return descriptor;
	}

	/**
	 * Create a new ActionToolEntry associated with the given IAction
	 * @param action Action to execute
	 */
	public ActionToolEntry(IAction action) {
		// Text, description and icon are read once here, and the same image descriptor serves as
		// both the small and the large icon.
		super(action.getText(), action.getDescription(), action.getImageDescriptor(), action.getImageDescriptor());
		this.action = action;
	}

	/**
	 * Adds the given listener to the action
	 * @param listener IPropertyChangeListener to be attached
	 */
	public void addActionListener(IPropertyChangeListener listener) {
		action.addPropertyChangeListener(listener);
	}

	/**
	 * Override createTool to return an instance of InvokeTool
	 * @return A new instance of InvokeTool
	 * @see org.eclipse.gef.palette.PaletteEntry#createTool()
	 */
	@Override
	public Tool createTool() {
		return new InvokeTool(action);
	}

	/**
	 * パレットエントリのアクションを実行します
	 */
	public void executeAction(){
		action.run();
	}

	/**
	 * The large icon. If it is not enabled, then the action's disabled icon is used. If there is no disabled icon
	 * provided, a disabled version of the large icon is generated.
	 * @return The large icon to be displayed
	 * @see org.eclipse.gef.palette.PaletteEntry#getLargeIcon()
	 */
	@Override
	public ImageDescriptor getLargeIcon() {
		ImageDescriptor large = super.getLargeIcon();
		if ( !isEnabled() ) {
			// The disabled icon is worked out on the first disabled request and then cached, so
			// later changes to the action's disabled image are not seen.
			if ( disabledLargeIcon == null ) {
				if ( action.getDisabledImageDescriptor() != null ) {
					disabledLargeIcon = action.getDisabledImageDescriptor();
				} else {
					disabledLargeIcon = disableImage(large);
				}
			}
			return disabledLargeIcon;
		}
		return large;
	}

	/**
	 * The small icon. If it is not enabled, then the action's disabled icon is used. If there is no disabled icon
	 * provided, a disabled version of the small icon is generated.
	 * @return The small icon to be displayed
	 * @see org.eclipse.gef.palette.PaletteEntry#getSmallIcon()
	 */
	@Override
	public ImageDescriptor getSmallIcon() {
		ImageDescriptor small =  super.getSmallIcon();
		if ( !isEnabled() ) {
			if ( disabledSmallIcon == null ) {
				// The action's own disabled image, when given, is used for both icon sizes.
				if ( action.getDisabledImageDescriptor() != null ) {
					disabledSmallIcon = action.getDisabledImageDescriptor();
				} else {
					disabledSmallIcon = disableImage(small);
				}
			}
			return disabledSmallIcon;
		}
		else return small;
	}

	/**
	 * Returns whether the associated action is enabled.
	 * @return the result from the actual action
	 */
	public boolean isEnabled() {
		// Enablement is read from the action on every call, so the icon choice follows the
		// action's current state.
		return action.isEnabled();
	}

	/**
	 * Removes the given listener from the action
	 * @param listener IPropertyChangeListener to be removed
	 */
	public void removeActionListener(IPropertyChangeListener listener) {
		action.removePropertyChangeListener(listener);
	}
}
