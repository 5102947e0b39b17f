/*
 * Wizard page that collects the attributes of an image element: its source path, alternate text,
 * alignment, border, spacing, and an optional width and height with units. createControl builds
 * the dialog fields and registers the inherited adapter as their listener, so edits come back
 * through the dialogField* callbacks. dialogFieldChanged turns the size controls on or off, keeps
 * width and height in proportion, and re-runs validate on every change. The browse button opens a
 * file selection dialog that stores the chosen relative path in imartFile and its base folder in
 * imgpath. The modifyingRatio flag stops one size field's automatic update from feeding back into
 * the other.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ProjectUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.SelectionButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * The dialog fields stay null until createControl runs, so the getters and callbacks below assume
 * the page's control has been created.
 */
public class CreateImageWizardPage extends AbstractCreateElementWizardPage{

	private StringButtonDialogField url; 

	private StringDialogField altText;

	private ComboDialogField alignment;

	private StringDialogField hSpacing;
	
	private StringDialogField borderThickness;

	private StringDialogField vSpacing;

	private StringDialogField imageWidth;

	private ComboDialogField widthUnits;

	private StringDialogField imageHeight;

	private ComboDialogField heightUnits;

	private SelectionButtonDialogField specifySize;

	private SelectionButtonDialogField keepAspect;

	private IFile editorFile;

	/**
	 * Width divided by height of the loaded image; while it is zero, manageAspectRatio returns
	 * without changing either field.
	 */
	private double aspectRatio;

	/**
	 * True while code writes the width and height fields itself, so the change events those writes
	 * fire do not re-enter manageAspectRatio.
	 */
	private boolean modifyingRatio;

	/**
	 * Pixel size of the loaded image; a zero width tells updateSizeControls that there are no
	 * dimensions to restore.
	 */
	private int actualHeight; 

	private int actualWidth; 

	private int wizType; 

	/**
	 * Index 0 must stay "pixels": dialogFieldChanged, loadImage and the defaults all treat
	 * selection index 0 as pixel units.
	 */
	public static final String[] unitStrings = {"pixels", "percent"};
	
	/**
	 * Index 0 is a placeholder, and getImageAlignment returns null for it.
	 */
	public static final String[] alignmentStrings = {"<Not-Set>", "left", "right",
		"top", "middle", "bottom", "texttop", "absmiddle", "absbottom",
		"baseline"};


	/**
	 * Recomputed each time the file dialog opens; imgpath holds the base folder of the chosen
	 * file, selectionItem the last selection the validator saw, and imartFile the chosen path
	 * relative to that base.
	 */
	private CoreProject cProject;
	private String imgpath;
	Object[] selectionItem;
	String imartFile;
	public static final int IMG_WIZARD = 0; 
	public static final int IMAGE_BUTTON_WIZARD = 1;
	public static final int STRUTS_IMG_WIZARD = 2;  

	/**
	 * Constructor used to our page. 
	 * @param input
	 * @param type - Indicates which Wizard is being invoked. The type 
	 * affects the titles/descriptions in the generated page. 
	 */
	public CreateImageWizardPage(IEditorInput input,int type) {
		// The page is created with an empty name.
		super("");
		 
		// Only the image and image button types set a title and description; any other type value,
		// including STRUTS_IMG_WIZARD, leaves both unset.
		if(type == IMG_WIZARD){
			setTitle(ImartMessages.getString("designer.dialog.createImage.title")); //$NON-NLS-1$
			setDescription(ImartMessages.getString("designer.dialog.createImage.description")); //$NON-NLS-1$
		}
		else if(type == IMAGE_BUTTON_WIZARD){
			setTitle(ImartMessages.getString("designer.dialog.createImageButton.title")); //$NON-NLS-1$
			setDescription(ImartMessages.getString("designer.dialog.createImageButton.description")); //$NON-NLS-1$
		}
		
		// The cast requires a file-based editor input; any other IEditorInput throws
		// ClassCastException here.
		this.editorFile = ((IFileEditorInput) input).getFile();
		
	}

	protected void dialogFieldControlPressed(DialogField field) {
		// Runs when the URL field's browse button is pressed; a state of 0 means the dialog closed
		// with OK.
		int state =  showProjectFileSelectionDialog(ImartMessages.getString("designer.dialog.createImage.title"), //$NON-NLS-1$
				ImartMessages.getString("designer.dialog.createImage.description.comm"), editorFile); //$NON-NLS-1$
		if(state == 0)
		{
			// An empty result, such as a selection that was not a file, leaves the current URL
			// text unchanged.
			if(!(imartFile == null || imartFile.equals(""))) //$NON-NLS-1$
			{
				url.setText(imartFile);
			}
		}
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField field) {
		if(specifySize.equals(field))
		{
			boolean enable = specifySize.isSelected();
			updateSizeControls(enable);
		}
		else if(imageWidth.equals(field) || imageHeight.equals(field))
		{
			// The cast holds because both size fields are StringDialogField instances.
			manageAspectRatio((StringDialogField) field);
		}
		else if (widthUnits.equals(field) || heightUnits.equals(field)) {
			// The aspect ratio can only be kept when both units are pixels.
			keepAspect.setEnabled(widthUnits.getSelectionIndex() == 0 && heightUnits.getSelectionIndex() == 0);
		}

		// Every listened field change re-runs validation, so the page message always reflects the
		// first invalid field.
		updateStatus(validate());

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	}

	public String getImgPath()
	{
		// On the first call the result is the URL text as typed; once a dialog selection has set a
		// base folder, the result is base + "/" + URL. For example, "/ws/proj/WebContent" and
		// "img/a.png" give "/ws/proj/WebContent/img/a.png". The result is stored back into
		// imgpath.
		if (imgpath == null)
		{
			imgpath = url.getText();
		}
		else
		{
			imgpath = imgpath + "/" + url.getText(); //$NON-NLS-1$
		}

		return imgpath;
	}
	
	/**
	 * Load the image, determine the ratio and get the image dimensions
	 * @param imageFile - the image file to load.
	 */
	private void loadImage(IFile imageFile){
		Image image = null;
		try{
			// Set before the size fields are written so the change events those writes fire skip
			// the aspect ratio update.
			modifyingRatio = true;
			
			String editFilePath = editorFile.getLocation().toPortableString();
			int laststrOfAbsolutePath =  editFilePath.lastIndexOf("/");
			String baseurl = editFilePath.substring(0, laststrOfAbsolutePath + 1);
			String after = imageFile.getLocation().toOSString();
			
			// The Image constructor decodes the file from its OS path; an unreadable or non-image
			// file throws and is handled by the catch below.
			image = new Image(Display.getDefault(), after);
			Rectangle bounds = image.getBounds();
			actualWidth = bounds.width;
			actualHeight = bounds.height;
			imageWidth.setText(Integer.toString(actualWidth));
			imageHeight.setText(Integer.toString(actualHeight));
			// For example, a 200 by 100 image gives a ratio of 2.0.
			aspectRatio = ((double) actualWidth) / actualHeight;
			image.dispose();
		}
		catch(Exception ex){// thrown by Image constructor.			
			// Invalid image file: warn the user and go on without
			// the image dimensions.
			updateStatus(new StatusInfo(2, "Could not decode image")); //$NON-NLS-1$
			actualWidth = 0;
			actualHeight = 0;
			imageWidth.setText(""); //$NON-NLS-1$
			imageHeight.setText(""); //$NON-NLS-1$
			aspectRatio = 1;
		}
		finally{
			// Cleared in finally so later user edits to the size fields are proportioned again,
			// even after a failure.
			modifyingRatio = false;
			if(image != null){
				image.dispose();
				image = null;
			}
		}
		
		// Select pixel units.
		widthUnits.selectItem(0);
		heightUnits.selectItem(0);
	}


	public void createControl(Composite parent) {

		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite imageDetails = new Composite(composite,SWT.NONE);
		imageDetails.setLayout(new GridLayout(3,false));
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The field's browse button reaches dialogFieldControlPressed through the adapter.
		url = new StringButtonDialogField(getAdapter());
		url.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.url.LabelText")); //$NON-NLS-1$
		url.setButtonLabel(ImartMessages.getString("designer.dialog.createImageWizardPage.url.ButtonLabel")); //$NON-NLS-1$
		// Fills all three columns: the label, the text box and the button.
		url.doFillIntoGrid(imageDetails, 3);
		url.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(url.getTextControl(imageDetails));
		
		altText = new StringDialogField();
		altText.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.altText.LabelText")); //$NON-NLS-1$
		// Fills only two of the three columns, so the button column stays empty on this row.
		altText.doFillIntoGrid(imageDetails, 2);
		altText.setDialogFieldListener(getAdapter());
		
		DialogField.createEmptySpace(composite);

		// The groups must exist before initializeDefaults, which writes to their fields.
		createLayoutGroup(composite);
		createSizeGroup(composite);
		initializeDefaults();
		setControl(composite);
		
		// The page starts out complete; validation errors appear only after a field change calls
		// updateStatus.
		setPageComplete(true);
	}

	private void createSizeGroup(Composite parent) {
		Group sizeGroup = new Group(parent, SWT.NONE);
		sizeGroup.setText("Size");
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		sizeGroup.setLayout(gridLayout);
		sizeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite left = new Composite(sizeGroup, SWT.NONE);
		left.setLayout(new GridLayout(2, false));
		
		Composite right = new Composite(sizeGroup, SWT.NONE);
		right.setLayout(new GridLayout(3, false));
		
		imageWidth = new StringDialogField();
		imageWidth.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.imageWidth")); //$NON-NLS-1$
		// The right composite has three columns: label and text take two, and the unit combo fills
		// the third.
		imageWidth.doFillIntoGrid(right, 2);
		imageWidth.setDialogFieldListener(getAdapter());
		
		widthUnits = new ComboDialogField(SWT.READ_ONLY);
		widthUnits.setItems(unitStrings);
		// Creating only the combo control gives the unit selector no label of its own.
		widthUnits.getComboControl(right);
		widthUnits.setDialogFieldListener(getAdapter());

		
		imageHeight = new StringDialogField();
		imageHeight.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.imageHeight")); //$NON-NLS-1$
		imageHeight.doFillIntoGrid(right, 2);
		imageHeight.setDialogFieldListener(getAdapter());
		
		heightUnits = new ComboDialogField(SWT.READ_ONLY);
		heightUnits.setItems(unitStrings);
		heightUnits.getComboControl(right);
		heightUnits.setDialogFieldListener(getAdapter());
		
		specifySize = new SelectionButtonDialogField(SWT.CHECK);
		// The checkbox has no label text of its own; its caption is the separate Label added next.
		specifySize.doFillIntoGrid(left,1);
		specifySize.setDialogFieldListener(getAdapter());
		
		Label label =new Label(left,SWT.NONE);
		label.setText(ImartMessages.getString("designer.dialog.createImageWizardPage.specifySize")); //$NON-NLS-1$
		
		// keepAspect gets no listener, so toggling it does not re-validate; manageAspectRatio
		// reads its state whenever a size field changes.
		keepAspect = new SelectionButtonDialogField(SWT.CHECK);				
		keepAspect.doFillIntoGrid(left,1);
		label =new Label(left,SWT.NONE);
		label.setText(ImartMessages.getString("designer.dialog.createImageWizardPage.keepAspectRatio")); //$NON-NLS-1$
	}

	
	/**
	 * Create the "Layout" group of the dialog.  
	 * @param parent
	 */
	private void createLayoutGroup(Composite parent) {
		Group layoutGroup = new Group(parent, SWT.NONE);
		layoutGroup.setText(ImartMessages.getString("designer.dialog.createImageWizardPage.layoutGroup")); //$NON-NLS-1$
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		layoutGroup.setLayout(gridLayout);
		layoutGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite left = new Composite(layoutGroup, SWT.NONE);
		left.setLayout(new GridLayout(2, false));
		left.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
				
		Composite right = new Composite(layoutGroup, SWT.NONE);
		right.setLayout(new GridLayout(2, false));

		alignment = new ComboDialogField(SWT.READ_ONLY);
		alignment.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.alignment")); //$NON-NLS-1$
		alignment.setItems(alignmentStrings);
		alignment.doFillIntoGrid(left,2);
		// The combo already exists from doFillIntoGrid, so the parent argument is not needed;
		// setting the visible count shows all ten choices without scrolling.
		alignment.getComboControl(null).setVisibleItemCount(alignmentStrings.length);

		borderThickness = new StringDialogField();
		borderThickness.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.borderThickness")); //$NON-NLS-1$
		borderThickness.doFillIntoGrid(left,2);
		borderThickness.setDialogFieldListener(getAdapter());
		
		hSpacing = new StringDialogField();
		hSpacing.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.hSpacing")); //$NON-NLS-1$
		hSpacing.doFillIntoGrid(right,2);
		hSpacing.setDialogFieldListener(getAdapter());
		
		vSpacing = new StringDialogField();
		vSpacing.setLabelText(ImartMessages.getString("designer.dialog.createImageWizardPage.vSpacing")); //$NON-NLS-1$
		vSpacing.doFillIntoGrid(right,2); 
		vSpacing.setDialogFieldListener(getAdapter());
	}
	
	private void initializeDefaults() {
		widthUnits.selectItem(0);
		heightUnits.selectItem(0);
		alignment.selectItem(0);
		
		// Border thickness starts at "0", which counts as valid because isPositive accepts zero.
		if(borderThickness != null){
			borderThickness.setText("0"); //$NON-NLS-1$
		}
		
		// Disable by default.
		updateSizeControls(false);
		
		// select by default.
		keepAspect.setSelection(true);
	}
	
	private void updateSizeControls(boolean enable){
		
		imageWidth.setEnabled(enable);
		widthUnits.setEnabled(enable);
		imageHeight.setEnabled(enable);
		heightUnits.setEnabled(enable);
		
		// Turning size off restores the image's known pixel size; when no size is known (width 0),
		// the typed values are left as they are.
		if(!enable && actualWidth != 0){
			imageWidth.setText(Integer.toString(actualWidth));
			widthUnits.selectItem(0);
			imageHeight.setText(Integer.toString(actualHeight));
			heightUnits.selectItem(0);
		}			
	}
	
	/**
	 * Callback to manage aspect ratio. Whenever there is a manual entry into 
	 * either the height or width dialog fields, this routine will 
	 * automatically set the corresponding width/height field to keep the 
	 * aspect ratio the same. Note: This routine does nothing if the aspect
	 * ratio is off. 
	 * @param field - the changed field
	 */
	private void manageAspectRatio(StringDialogField field) {

		// Proportioning happens only when keep-aspect is ticked and enabled, a ratio is known, and
		// the change came from the user rather than from this method.
		if (!keepAspect.isSelected() || !keepAspect.isEnabled() || aspectRatio == 0 || modifyingRatio) {
			return;
		}
		try {
			modifyingRatio = true;
			// Empty or non-numeric text throws NumberFormatException, which the catch ignores, so
			// the other field keeps its value.
			int value = Integer.parseInt(field.getText());
			// If the width was changed..keep height and ratio the same.
			if(imageWidth.equals(field)){
				// With a ratio of 2.0, a width of 300 gives a height of 150; the cast truncates,
				// so 301 also gives 150.
				int height = (int) (value / aspectRatio);
				imageHeight.setText(Integer.toString(height));
			}			
			// if the height was changed keep the width and ratio the same.
			else if(imageHeight.equals(field)){
				// With a ratio of 2.0, a height of 150 gives a width of 300.
				int width = (int) (value * aspectRatio);
				imageWidth.setText(Integer.toString(width));
			}
		}
		// This could be thrown by parseInt etc. Do nothing
		catch (NumberFormatException ex) {
		}
		finally {
			modifyingRatio = false;
		}		
	}
	
	/**
	 * Checks run in field order and the first failure is returned, so only one error is shown at a
	 * time.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		
		if(Util.isNullOrEmpty(url.getText())){
			return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.urlBlank")); //$NON-NLS-1$
		}
		// The size and spacing fields may be left empty, and zero is accepted because isPositive
		// tests for a value of zero or more.
		if(!isEmptyOrPositive(imageWidth.getText())){
			return new StatusInfo(IStatus.ERROR, 
					ImartMessages.getString("designer.dialog.createImageWizardPage.error.withPositive")); //$NON-NLS-1$
		}		
		if(!isEmptyOrPositive(imageHeight.getText())){
			return new StatusInfo(IStatus.ERROR, 
					ImartMessages.getString("designer.dialog.createImageWizardPage.error.heightPositive")); //$NON-NLS-1$
		}
		
		if((borderThickness != null) && !isEmptyOrPositive(borderThickness.getText())){
			return new StatusInfo(IStatus.ERROR, 
					ImartMessages.getString("designer.dialog.createImageWizardPage.error.borderPositive")); //$NON-NLS-1$
		}
		
		if(!isEmptyOrPositive(hSpacing.getText())){
			return new StatusInfo(IStatus.ERROR, 
					ImartMessages.getString("designer.dialog.createImageWizardPage.error.hSpacing")); //$NON-NLS-1$
		}
		if(!isEmptyOrPositive(vSpacing.getText())){
			return new StatusInfo(IStatus.ERROR, 
					ImartMessages.getString("designer.dialog.createImageWizardPage.error.vSpacing")); //$NON-NLS-1$
		}
		
		return status;
	}


	/**
	 * The numeric getters return -1 for empty or non-numeric text.
	 */
	public int getImageWidth(){
		return getIntValue(imageWidth.getText());
	}
	
	public int getImageHeight(){
		return getIntValue(imageHeight.getText());
	}
	
	public String getURL(){
		return url.getText();
	}
	
	public String getAltText(){
		return altText.getText();
	}
	
	public int getBorderThickness(){
		return getIntValue(borderThickness.getText());
	}
	
	public int getHorizontalSpacing(){
		return getIntValue(hSpacing.getText());
	}
	
	public int getVerticalSpacing(){
		return getIntValue(vSpacing.getText());
	}

	/**
	 * @return - True if the image size will be specified.
	 */
	public boolean getSpecifySize(){
		return specifySize.isSelected();
	}
	
	public String getImageAlignment(){
		int index = alignment.getSelectionIndex();
		// Index 0, the "<Not-Set>" entry, returns null so the caller can leave out the alignment.
		if(index > 0){
			return alignmentStrings[index];
		}
		return null; // default.
	}

	public String getHeightUnits(){
		// Relies on an item being selected; initializeDefaults selects pixels in both unit combos.
		return unitStrings[heightUnits.getSelectionIndex()]; 
	}
	
	public String getWidthUnits(){
		return unitStrings[widthUnits.getSelectionIndex()]; 	
	}
	
	/**
	 * Private helper routine to get Integer value of the string passed in. 
	 * @param text - The String to be converted into an int. 
	 * @return - the integer value of the string, or -1 if there was an error 
	 * in conversion. 
	 */
	private int getIntValue(String text){
		
		try{
			// For example, "12" gives 12, while "" and "abc" both give -1, as does the text "-1"
			// itself.
			return Integer.parseInt(text);
		}
		catch(NumberFormatException ex){
			
		}
		
		return -1;
	}
	
	/**
	 * Shows two trees, the project's web application folder in the workspace and a plain
	 * filesystem folder. The chosen path is written into imartFile and its base into imgpath, and
	 * the dialog's return code is returned.
	 */
	public int showProjectFileSelectionDialog(String theTitle, String theMessage, IFile theStartingFile) {
		IFile file = null;
		// label providers for the FileSelectDialog,
		// one for local folders and one for project folders
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ILabelProvider lp2 = new ContextFileTreeLabelProvider();
		ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);
		
		IProject project = getProject();

		IJavaProject proj = Util.getJavaProject(project);
		// The project nature is added before the project model is looked up, so getCoreProject
		// works on a project that lacked it.
		CoreProject.addNature(proj);
		cProject = CoreProject.getCoreProject(proj);
		
		IPath path = cProject.getServerWebInfFolder();
		// Dropping the last segment gives the folder that contains WEB-INF, for example
		// ".../docroot/WEB-INF" becomes ".../docroot".
		path = path.removeLastSegments(1);
		String debugServerDocPath = path.toPortableString();
		dialog.setInput(cProject.getWebAppFolder(), new File (debugServerDocPath));

		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				// Each selection is saved so the code after open can read the final one, since the
				// result is taken from this field rather than asked from the dialog.
				selectionItem = selection;
				if ((selection != null) && (selection.length > 0)) {

					if ((selection[0] instanceof IFile) || (selection[0] instanceof File)) {

						if (selection[0] instanceof IFile) {
							IFile file = (IFile) selection[0];
							if (!Util.isImageFile(file)) {
								return new StatusInfo(IStatus.ERROR,
										ImartMessages.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
							}
						}
						else if (selection[0] instanceof File) {
							File file = (File) selection[0];
							String fileExtension = file.getName();
							// The dot must come after at least two characters: "ab.png" goes on to
							// the image check, while "a.png", ".png" and names with no dot are
							// rejected.
							int index = fileExtension.indexOf("."); //$NON-NLS-1$
							if (index > 1) {
								if (!Util.isImageIOFile(file)) {
									return new StatusInfo(IStatus.ERROR,
											ImartMessages.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
								}
							}
							else {
								return new StatusInfo(IStatus.ERROR,
										ImartMessages.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
							}
						}

					}
					else {
						return new StatusInfo(IStatus.ERROR,
								ImartMessages.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
					}
				}
				// A null or empty selection also counts as OK here.
				return Util.getOKStatus();
			}
		});
		File debugFile = null;
		// Stays empty if the dialog is cancelled or the selection is not a file, so imartFile
		// becomes empty and the URL is left alone.
		String fullPath = ""; //$NON-NLS-1$
		if (dialog.open() == 0) {
			Object elements[] = selectionItem;
			String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
			
			if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {
				try {
					file = (IFile) elements[0];
			
					fullPath = file.getFullPath().toPortableString();

					// Strips the web app folder and its separating slash:
					// "/proj/WebContent/img/a.png" with "/proj/WebContent" becomes "img/a.png".
					if(fullPath.indexOf(webAppPath) != -1)
					{
						fullPath = fullPath.substring(webAppPath.length()+1);
					}

					// The parent of the project's location plus the workspace path of the web app
					// folder gives an absolute folder, for example "/ws" + "/proj/WebContent".
					String projectPath = project.getLocation().removeLastSegments(1).toPortableString();

					projectPath = Util.flipPathSeparatorsForward(projectPath);
					imgpath = projectPath + webAppPath;
				} 
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else if (elements != null && elements.length == 1 && elements[0] instanceof File) {
				try {
					debugFile = (File) elements[0];
					fullPath = debugFile.getPath();
					// Backslashes are turned into forward slashes so the path can match the
					// portable debugServerDocPath prefix.
					fullPath = Util.replaceString(fullPath, "\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
					imgpath = debugServerDocPath;

					if(fullPath.indexOf(debugServerDocPath) != -1)
					{
						// For example, "/srv/docroot/img/a.png" with the base "/srv/docroot"
						// becomes "img/a.png".
						fullPath = fullPath.substring(debugServerDocPath.length()+1);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Assigned even after a cancel, which resets imartFile to empty.
		imartFile = fullPath;

		return dialog.getReturnCode();
	}
	
	/**
	 * Both paths are project-relative; the result is the path from file2's folder to file1,
	 * computed by ProjectUtil.
	 */
	public static String getRelativePath(IFile file1, IFile file2) {
		IPath file1Path = file1.getProjectRelativePath();
		IPath file2Path = file2.getProjectRelativePath();
		file1Path.uptoSegment(file1Path.segmentCount() - 1);
		IPath file2Folder = file2Path.uptoSegment(file2Path.segmentCount() - 1);
		return ProjectUtil.getRelativePath(file2Folder, file1Path);
	}
	
	public static boolean isEmptyOrPositive(String text){
		// Null or empty text is accepted, otherwise the text must be a non-negative integer.
		return Util.isNullOrEmpty(text) || isPositive(text);
	}
	
	public static boolean isPositive(String text){
		if(isNumeric(text)){
			// Zero passes: "0" gives true and "-3" gives false.
			return Integer.parseInt(text) >= 0;	
		}
		
		return false;
	}
	
	public static boolean isNumeric(String text){
		try{
			// Text out of int range, such as "99999999999", also throws and so counts as
			// non-numeric.
			Integer.parseInt(text);
		}
		catch(NumberFormatException ex){
			return false;
		}
		
		return true;
	}

}
