/*
 * Shows Name and Value text fields with fixed title and description texts. The constructor tries
 * to load a banner image from a fixed disk path, and dispose releases that image. The getters read
 * the fields, which exist only after createControl has run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * テキスト要素を生成するウィザードの定義
 *
 */
public class TextWizardPage extends AbstractCreateElementWizardPage
{
	public ImageDescriptor imagedescriptor;
	public Image image;
	private static final String PAGE_NAME = "CreateTextWizardPage";
	private static final String PAGE_TITLE = "New HTLM Text";
	private static final String PAGE_DESC = "Create HTML text element, <input type=\"text\">";
	
	private StringDialogField textName;
	private StringDialogField textValue;
	
	public TextWizardPage() 
	{
		// The page name and the title are both set to "test".
		super("test");
		setTitle("test");
		this.setDescription(" test ");
		// If this file cannot be read, the page is shown without an image.
		try {
		// If the image file cannot be read, SWTException is caught, the image field stays null and
		// no image descriptor is set.
		this.image = new Image(Display.getDefault(), "E:/2.gif");
		this.imagedescriptor = createFromImage(image);
		this.setImageDescriptor(this.imagedescriptor);
		} catch (SWTException e) {
			// no image available
		}
	}
	
	/**
	 * The page owns the image it created, so it disposes it here, skipping the call when no image
	 * was loaded or it was already disposed.
	 */
	public void dispose() {
		super.dispose();
		if (image != null && !image.isDisposed()) {
			image.dispose();
		}
	}
	
	public ImageDescriptor createFromImage(Image img) {
		return ImageDescriptor.createFromImage(img);
	}

	public void createControl(Composite parent) 
	{
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		textName = new StringDialogField();
		textName.setLabelText("Name:");
		textName.doFillIntoGrid(composite, 2);
		// Only the Name text control grabs extra horizontal space; the Value control keeps its
		// default width.
		LayoutUtil.setHorizontalGrabbing(textName.getTextControl(composite));
		// Both fields register the listener returned by getAdapter().
		textName.setDialogFieldListener(getAdapter());
		
		textValue = new StringDialogField();
		textValue.setLabelText("Value:");
		textValue.doFillIntoGrid(composite, 2);
		textValue.setDialogFieldListener(getAdapter());
		
		setControl(composite);
		setPageComplete(true);
	}
	
	private IStatus validate()
	{
		// No input is checked, so the status is always OK.
		IStatus status = OK_STATUS;

		return status;
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) 
	{

		
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) 
	{
		
	}

	protected void dialogFieldChanged(DialogField dialogfield) 
	{
		// Each field change reports the always-OK status from validate.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) 
	{

		
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) 
	{
		
	}
	
	/**
	 * textName is assigned only in createControl, so calling this earlier fails with a
	 * NullPointerException.
	 */
	public String getTextName()
	{
		return textName.getText();
	}

	public String getTextValue()
	{
		return textValue.getText();
	}

}
