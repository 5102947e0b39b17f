/*
 * Provides the input page for the workflow:subDraft wizard and gathers six required text values.
 * createControl lays the values out in a three-column grid, one labelled text field with a
 * data-bind button per row, each listening through the page adapter. Every change runs validate,
 * which reports the first empty field in display order, and the resulting status goes to
 * updateStatus. CreateWorkflowSubDraftWizard reads the values through the getters when the wizard
 * finishes. The fields exist only after createControl has run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateWorkflowSubDraftWizardPage extends AbstractCreateElementWizardPage {

	 StringButtonDialogFieldAdapter bpw_process_def_cd;
		StringButtonDialogFieldAdapter name;

	    private StringButtonDialogFieldAdapter bpw_parameter_cds;


		private StringButtonDialogFieldAdapter bpw_activity_cd;


		private StringButtonDialogFieldAdapter bpw_process_cd;


		private StringButtonDialogFieldAdapter bpw_version_cd;


		/**
		 * コンストラクタ
		 */
		public CreateWorkflowSubDraftWizardPage() {
			// "subDraft" becomes the page name. The title and description come from the tag
			// message bundle.
			super("subDraft");
			setTitle(ImartTagMessages.workflowSubDraft_WindowTitle);
			setDescription(ImartTagMessages.workflowSubDraft_WindowDescription);
		}

		protected void dialogFieldControlPressed(DialogField field) {
			//　未処理
		}

		protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
			//　未処理
		}

		/**
		 * Revalidates the whole page on any field edit. The field argument is ignored, which is
		 * why createControl can pass null.
		 */
		protected void dialogFieldChanged(DialogField field) {
			updateStatus(validate());
		}

		protected void dialogFieldListSelectionChanged(DialogField field) {
			//　未処理
		}

		protected void dialogFieldDoubleClicked(DialogField field) {
			//　未処理
		}


		/**
		 * Dialog units are initialized from the parent before any field so that sizes based on
		 * them are available.
		 */
		public void createControl(Composite parent) {
			initializeDialogUnits(parent);

			Composite composite= new Composite(parent, SWT.NONE);
			// Each field is filled with a span of 3 across these 3 columns, which places its
			// label, text and button on one row.
			composite.setLayout(new GridLayout(3, false));
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));

			// getManager must already return the wizard's manager, which the wizard sets in
			// addPages before adding this page.
			name=new StringButtonDialogFieldAdapter(getManager());
		    name.setLabelText("name(*)");
		    name.setButtonLabel(ImartTagMessages.common_button_databind);
		    name.doFillIntoGrid(composite, 3);
			// Attaching the listener after doFillIntoGrid means later edits trigger
			// dialogFieldChanged.
			name.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));


			bpw_process_def_cd=new StringButtonDialogFieldAdapter(getManager());
			bpw_process_def_cd.setLabelText("bpw_process_def_cd(*)");
			bpw_process_def_cd.setButtonLabel(ImartTagMessages.common_button_databind);
			bpw_process_def_cd.doFillIntoGrid(composite, 3);
			bpw_process_def_cd.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));

			bpw_version_cd=new StringButtonDialogFieldAdapter(getManager());
			bpw_version_cd.setLabelText("bpw_version_cd(*)");
			bpw_version_cd.setButtonLabel(ImartTagMessages.common_button_databind);
			bpw_version_cd.doFillIntoGrid(composite, 3);
			bpw_version_cd.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));

			bpw_process_cd=new StringButtonDialogFieldAdapter(getManager());
			bpw_process_cd.setLabelText("bpw_process_cd(*)");
			bpw_process_cd.setButtonLabel(ImartTagMessages.common_button_databind);
			bpw_process_cd.doFillIntoGrid(composite, 3);
			bpw_process_cd.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(bpw_process_cd.getTextControl(composite));

			bpw_activity_cd=new StringButtonDialogFieldAdapter(getManager());
			bpw_activity_cd.setLabelText("bpw_activity_cd(*)");
			bpw_activity_cd.setButtonLabel(ImartTagMessages.common_button_databind);
			bpw_activity_cd.doFillIntoGrid(composite, 3);
			bpw_activity_cd.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));

			bpw_parameter_cds=new StringButtonDialogFieldAdapter(getManager());
			bpw_parameter_cds.setLabelText("bpw_parameter_cds(*)");
			bpw_parameter_cds.setButtonLabel(ImartTagMessages.common_button_databind);
			bpw_parameter_cds.doFillIntoGrid(composite, 3);
			bpw_parameter_cds.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(bpw_parameter_cds.getTextControl(composite));

			// The composite is registered as the page control before the initial status is
			// computed.
			setControl(composite);

			// The initial validation leaves a new page showing the "name" required error until
			// name is filled.
			dialogFieldChanged(null);
		}


		/**
		 * バリデート処理
		 */
		protected IStatus validate(){
			// Returns at the first field whose text is null or empty, in display order, so only
			// one error is shown at a time. If name and bpw_version_cd are both empty, only the
			// name error appears until name is filled.
			if(Util.isNullOrEmpty(name.getText()))
			return new StatusInfo(IStatus.ERROR,"name"+ImartTagMessages.common_requair);
			if(Util.isNullOrEmpty(bpw_process_def_cd.getText()))
			return new StatusInfo(IStatus.ERROR,"bpw_process_def_cd"+ImartTagMessages.common_requair);
			if(Util.isNullOrEmpty(bpw_version_cd.getText()))
			return new StatusInfo(IStatus.ERROR,"bpw_version_cd"+ImartTagMessages.common_requair);
			if(Util.isNullOrEmpty(bpw_process_cd.getText()))
			return new StatusInfo(IStatus.ERROR,"bpw_process_cd"+ImartTagMessages.common_requair);
			if(Util.isNullOrEmpty(bpw_activity_cd.getText()))
			return new StatusInfo(IStatus.ERROR,"bpw_activity_cd"+ImartTagMessages.common_requair);
			if(Util.isNullOrEmpty(bpw_parameter_cds.getText()))
			return new StatusInfo(IStatus.ERROR,"bpw_parameter_cds"+ImartTagMessages.common_requair);

			// Returned only after all six checks pass.
			return OK_STATUS;
		}
		/**
		 * The text is handed over unchanged and becomes a quoted attribute value in the generated
		 * tag.
		 */
		public String getName() {
			return name.getText();
		}
	    public String getBpw_process_def_cd() {
			return  bpw_process_def_cd.getText();
		}
	    public String getBpw_activity_cd() {
			return bpw_activity_cd.getText();
		}
	    public String getBpw_parameter_cds() {
			return bpw_parameter_cds.getText() ;
		}
	    public String getBpw_process_cd() {
			return  bpw_process_cd.getText();
		}
	    public String getBpw_version_cd() {
			return  bpw_version_cd.getText();
		}
	}
