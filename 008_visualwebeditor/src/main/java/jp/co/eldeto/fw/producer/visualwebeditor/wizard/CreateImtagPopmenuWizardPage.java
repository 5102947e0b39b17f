/*
 * Collects the settings for a popup menu tag: the path of an XML file, a display position chosen
 * from four fixed values, and a width built from a spinner and a unit combo. The XML field and the
 * position combo report edits through getAdapter(), which lands in dialogFieldChanged; that method
 * re-runs validate and passes the result to updateStatus. The page starts incomplete until that
 * happens. The browse button opens a workbench tree dialog rooted at the classes folder under
 * WEB-INF of the current project's core project, accepts a single .xml file, and writes its path
 * relative to that folder into the XML field. Callers read the values through getxml, getPosition
 * and getPopmenuWidth.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CreateImtagPopmenuWizardPage extends AbstractCreateElementWizardPage {

	// j2eeå´ã‹ã‚‰å—ã‘å–ã£ãŸãƒ•ã‚¡ã‚¤ãƒ«ãŒæ ¼ç´ã•ã‚Œã‚‹ãƒªã‚¹ãƒˆ
	private List list;
	// ç¾åœ¨é¸æŠã•ã‚Œã¦ã„ã‚‹IPROJECTã‚’æ ¼ç´
	private IProject currentProject;

	/**
	 * Parent shell for the file dialog; it is captured in createLayoutGroup before the button
	 * listener is attached, so it is set by the time a click arrives.
	 */
	private Shell windowShell;

	/**
	 *  XML
	 */
	private StringDialogField xml;
	
	/** ãƒ¡ãƒ‹ãƒ¥ãƒ¼è¡¨ç¤ºä½ç½® */
	private ComboDialogField position;
	
	private ComboDialogField test;

	/** ãƒ¡ãƒ‹ãƒ¥ãƒ¼è¡¨ç¤ºä½ç½®å€™è£œ */
	public static final String[] positionStrings = new String[] {
		"left",
		"top",
		"right",
		"bottom",};

	/**
	 * popmenuPush width ã®ã‚¹ãƒ”ãƒŠãƒ¼
	 */
	private Spinner widthSpinner;

	/**
	 * popmenuPush é•·ã•ã®å˜ä½
	 */
	private ComboDialogField widthUnits;
	private CoreProject cProject;

	/**
	 * The project given here is the one whose WEB-INF classes folder the browse dialog shows; the
	 * page name passed up is empty.
	 */
	public CreateImtagPopmenuWizardPage(IProject project) {
		super("");

		currentProject = project;
		setTitle(ImartTagMessages.imtagPopupMenuWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagPopupMenuWizard_WindowDescription);
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);

		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Create layout group
		createLayoutGroup(composite);

		// Runs after createLayoutGroup because it selects the first position item, which needs the
		// combo to exist; the default position is therefore "left".
		initializeDefaults();

		setControl(composite);
		// The page begins incomplete; completion is recomputed when a change to the XML field or
		// the position combo reaches dialogFieldChanged.
		setPageComplete(false);
	}

	private void createLayoutGroup(Composite parent) {
		// Create composite that fills all areas
		Composite composite = new Composite(parent, SWT.NONE);
		// Six equal columns: the XML label and text take five and the browse button the sixth; the
		// position label and combo take two, and four empty cells close that row.
		composite.setLayout(new GridLayout(6, true));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		/*
		 * XMLå…¥åŠ›æ¬„
		 */
		xml = new StringDialogField();
		xml.setLabelText(
					ImartTagMessages.imtagPopupMenuWizardPage_XML_Label);
		xml.doFillIntoGrid(composite, 5);
		xml.setDialogFieldListener(getAdapter());
		
		
		/*
		 * browser Button
		 */
		Button btnImport = new Button(composite, SWT.PUSH);
		btnImport.setText(ImartTagMessages.Browser_Button_Label);
		this.windowShell = super.getShell();

		// The dialog opens on a mouse press; keyboard activation of the button sends a selection
		// event, not a mouse event, so it does not open the dialog.
		btnImport.addMouseListener(new ImportBtnClickProc());

		/**
		 * position
		 */
		position = new ComboDialogField(SWT.READ_ONLY);
		position.setLabelText(
				ImartTagMessages.imtagPopupMenuWizardPage_PositionLabel);
		position.doFillIntoGrid(composite, 2);
		position.setItems(positionStrings);
		DialogField.createEmptySpace(composite, 4);

		// add listener
		position.setDialogFieldListener(getAdapter());
		
		/*
		 * width
		 */
		Label widthLabel = new Label(composite, SWT.NONE);
		widthLabel.setText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_widthLabel);
		widthSpinner = new Spinner(composite, SWT.BORDER);
		// The width ranges from 0 to 1000 and starts at 100, stepping by 1 or by 100 per page.
		widthSpinner.setMinimum(0);
		widthSpinner.setMaximum(1000);
		widthSpinner.setSelection(100);
		widthSpinner.setIncrement(1);
		widthSpinner.setPageIncrement(100);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		widthSpinner.setLayoutData(data);
		widthUnits = new ComboDialogField(SWT.READ_ONLY);
		// unitStrings comes from the superclass and its first entry is preselected;
		// getComboControl(composite) creates the combo in the grid with no label of its own.
		widthUnits.setItems(unitStrings);
		widthUnits.selectItem(0);
		widthUnits.getComboControl(composite);
	}

	/** ãƒ¡ãƒ‹ãƒ¥ãƒ¼è¡¨ç¤ºä½ç½®ã®å–å¾— */
	public String	getxml() {
		return xml.getText();
	}

	public String getPosition() {
		// Maps the combo's selection index back into positionStrings, so the combo items and this
		// array must stay in the same order; index 0 gives "left" and index 3 gives "bottom".
		return positionStrings[position.getSelectionIndex()];
	}
	
	public String getPopmenuWidth(){
		// Delegates to the inherited getColumnWidth, which combines the spinner value with the
		// selected unit.
		return getColumnWidth(widthSpinner, widthUnits);
	}

	/**
	 * Later checks overwrite earlier ones, so when both fail the position message is the one
	 * shown.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// The error text is the field's empty message followed by the shared required-field
		// suffix.
		if (Util.isNullOrEmpty(getxml()))
			status = new StatusInfo(IStatus.ERROR,
						ImartTagMessages.imtagPopupMenuWizardPage_TagName_Empty_Msg+ImartTagMessages.common_requair );

		if(Util.isNullOrEmpty(getPosition()))
			status = new StatusInfo(IStatus.ERROR,
							ImartTagMessages.imtagPopupMenuWizardPage_Position_Empty_Msg);

		return status;
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field,
			int button) {
	}

	protected void dialogFieldChanged(DialogField field) {
		// Every change to the XML field or the position combo re-validates the whole page.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	private void initializeDefaults() {
		position.selectItem(0);
	}
	

	/**
	 * POPUPãƒ¡ãƒ‹ãƒ¥ãƒ¼ã®XMLãƒ•ã‚¡ã‚¤ãƒ«ã®é¸æŠˆ×
	 *
	 */
	private class ImportBtnClickProc extends MouseAdapter implements
			ISelectionStatusValidator {
		public void mouseDown(MouseEvent e) {

			ILabelProvider lp = new WorkbenchLabelProvider(); // ãƒ©ãƒ™ãƒ«æä¾›
			ITreeContentProvider cp = new WorkbenchContentProvider(); // ãƒ„ãƒªãƒ¼ã®ãƒ—ãƒ­ãƒã‚¤ãƒ€

			ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
					windowShell, lp, cp);

			dialog.setValidator(null);
			dialog.setAllowMultiple(false);
			dialog.setTitle(ImartMessages
					.getString("designer.dialog.CreateImtagPopmenuWizardPage.dialog.windowTitle")); //$NON-NLS-1$
			dialog.setMessage(ImartMessages
					.getString("designer.dialog.CreateImtagPopmenuWizardPage.dialog.message")); //$NON-NLS-1$

			// WEB-INF/classの取得
            IJavaProject proj = Util.getJavaProject(currentProject);
            /*
             * エンタープライズプロジェクトのコアプロジェクト取得
             */
            CoreProject.addNature(proj);
            cProject = CoreProject.getCoreProject(proj);
            IFolder webInfo = cProject.getWebInfFolder();
            // Rooting the dialog at WEB-INF/classes means only files under that folder can be
            // chosen.
            IFolder classPath = webInfo.getFolder("classes"); //$NON-NLS-1$
			dialog.setInput(classPath);

			dialog.setValidator(this);

			Object[] elements = null;
			IFile file = null;

			// A file is taken only when the dialog ends with OK and its one result is an IFile;
			// cancelling or picking a folder leaves file null, and the method returns without
			// touching the XML field.
			if (dialog.open() == ElementTreeSelectionDialog.OK) {

				elements = dialog.getResult();
				if (elements.length == 1 && elements[0] instanceof IFile) {
					try {
						file = (IFile) elements[0];
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			if (file == null) {
				return;
			}
			
			String xmlFilePath = file.getFullPath().toPortableString();
			String strClassPath = classPath.getFullPath().toPortableString();
			// Strips the classes folder path and the slash after it; for example,
			// /p/WEB-INF/classes/menu/pop.xml with classes folder /p/WEB-INF/classes becomes
			// menu/pop.xml.
			if(xmlFilePath.indexOf(strClassPath) != -1){
				xmlFilePath = xmlFilePath.substring(strClassPath.length()+1);
			}
			
			xml.setText(xmlFilePath);
			
		}

		/*
		 * (éJavadoc)
		 *
		 * @see org.eclipse.ui.dialogs.ISelectionStatusValidator#validate(java.lang.Object[])
		 */
		public IStatus validate(Object[] selection) {
			// A null or empty selection counts as OK; otherwise only the first element is checked,
			// and it passes only if it is an IFile whose extension equals xml, ignoring case.
			if (selection != null && selection.length > 0) {
				
				if (selection[0] instanceof IFile) {
					IFile file = (IFile) selection[0];
					// getFileExtension returns null for a file without an extension, and
					// equalsIgnoreCase(null) is false, so such files get the error status.
					String fileExtension = file.getFileExtension();
					if ("xml".equalsIgnoreCase(fileExtension)) { //$NON-NLS-1$
						return new StatusInfo();
					}
				}
				return new StatusInfo(IStatus.ERROR, 
						ImartMessages
							.getString("designer.dialog.CreateImtagPopmenuWizardPage.error.xmlfile")); //$NON-NLS-1$
			}
			return new StatusInfo();
		}
	}
}
