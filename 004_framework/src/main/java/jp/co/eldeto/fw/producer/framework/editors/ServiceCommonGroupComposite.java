/*
 * Edits the common service settings of one locale at a time inside an editor page. A
 * ServiceLocaleCommonModel holds a ServiceCommonModel per locale name, and targetModel is
 * whichever one is currently shown, starting with the entry stored under "". The constructor
 * builds a locale row (combo plus add and delete buttons) and a group of text fields, each paired
 * by a WidgetWrapper with targetModel or one of its error sub-models. Choosing, adding or deleting
 * a locale all end in changeModel, which swaps targetModel and repoints every wrapper, so the same
 * widgets then show and edit the other locale.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TextSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.CacheRuleModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceCommonModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleCommonModel;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IEditorPageItem so the editor can call refresh and validation on it; refresh does
 * nothing and validation always answers true.
 */
public class ServiceCommonGroupComposite extends GridComposite
														implements IEditorPageItem {
	/**
	 * One wrapper per text field; changeModel repoints all twelve by hand, so a field added in the
	 * constructor also needs a line there or it keeps editing the previous locale.
	 */
	private WidgetWrapper encWidgetWrapper;
	private WidgetWrapper encAttrWidgetWrapper;
	private WidgetWrapper localeWidgetWrapper;
	private WidgetWrapper localeAttrencWidgetWrapper;
	private WidgetWrapper pathWidgetWrapper;
	private WidgetWrapper contextWidgetWrapper;
	private WidgetWrapper appWidgetWrapper;
	private WidgetWrapper serviceWidgetWrapper;
	private WidgetWrapper exceptionWidgetWrapper;
	/**
	 * The three error-page wrappers are given the system, service and input error sub-models of
	 * targetModel rather than targetModel itself.
	 */
	private WidgetWrapper systemExpWidgetWrapper;
	private WidgetWrapper serviceExpWidgetWrapper;
	private WidgetWrapper inputExpWidgetWrapper;
	
	/**
	 * Holds the settings of every locale; the add and delete listeners change its set of entries.
	 */
	private ServiceLocaleCommonModel model;
	/**
	 * Service model of the locale being edited, set in the constructor to the "" entry and
	 * replaced only by changeModel.
	 */
	private ServiceCommonModel targetModel;
	
	/**
	 * Editor owning this page; every text field built here is registered with its text action
	 * handler.
	 */
	private CommonPageEditor editor;
	private TableViewer cacheRuleViewer;
	
	/**
	 * Passes only CacheRuleModel elements, so any other element type given to a viewer using this
	 * filter is hidden.
	 */
	class CacheRuleFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return (element instanceof CacheRuleModel);
		}
	}

	/**
	 * Label provider for cache rules: the same cache icon in every column, the rule name as text,
	 * and an empty string for any other element.
	 */
	public class CacheRuleTableProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return FrameworkPlugin.getImage("service/cache16.gif");
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof CacheRuleModel) {
				CacheRuleModel model = (CacheRuleModel) element;
				return model.getName();
			} else {
				return "";
			}
		}

		/**
		 * No listeners are kept, and isLabelProperty answers false for every property, so nothing
		 * here asks a viewer to relabel an element.
		 */
		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}
	
	/**
	 * Handles the add-locale button: asks for a locale name and, when it is new, creates its model
	 * and switches the page to it.
	 */
	public class LocaleAddSelectionListener implements SelectionListener {
		private Combo combo;

		public LocaleAddSelectionListener(Combo combo) {
			this.combo = combo;
		}
		
		public void widgetSelected(SelectionEvent e) {
			InputDialog dialog = new InputDialog(getShell()
												,Messages.getString("ServiceCommonGroupComposite.2")
												,Messages.getString("ServiceCommonGroupComposite.3")
												,""
												,null);
			if (dialog.open() == InputDialog.OK) {
				// The entered value is trimmed before every use, so " ja " and "ja" name the same
				// locale; a name the model already contains is ignored silently, leaving combo and
				// page unchanged.
				if (!model.contains(dialog.getValue().trim())) {
					model.setServiceModel(dialog.getValue().trim(), new ServiceCommonModel(dialog.getValue().trim()));
					combo.add(dialog.getValue().trim());
					// The new name was appended, so the last index selects it; with two items in
					// the combo, adding "ja" puts it at index 2 and selects it before
					// changeModel("ja") rebinds the fields.
					combo.select(combo.getItemCount() - 1);
					changeModel(dialog.getValue().trim());
				}
			}
		}
		public void widgetDefaultSelected(SelectionEvent e) {}
		
	}
	
	/**
	 * Handles the delete-locale button for the locale currently chosen in the combo.
	 */
	public class LocaleDeleteSelectionListener implements SelectionListener {
		private Combo combo;

		public LocaleDeleteSelectionListener(Combo combo) {
			this.combo = combo;
		}
		
		public void widgetSelected(SelectionEvent e) {
			int idx = combo.getSelectionIndex();
			String locale = combo.getText();
			// idx > 0 keeps the first combo entry from ever being deleted and also rejects -1, the
			// index when nothing is selected; because of the short-circuit &&, the confirmation
			// dialog only opens when that test passes.
			if ((idx > 0)
				&& (MessageDialog.openConfirm(getShell()
											,Messages.getString("ServiceCommonGroupComposite.5") 
											,locale + Messages.getString("ServiceCommonGroupComposite.6")))) {
				// Selecting the first entry before removing idx leaves the combo showing an entry
				// once the removed one is gone; the locale text was read before this, so the right
				// model entry is removed, and the page is then rebound to the "" model.
				combo.select(0);
				combo.remove(idx);
				model.removeServiceModel(locale);
				changeModel("");
			}
			
		}
		public void widgetDefaultSelected(SelectionEvent e) {}
		
	}
	
	/**
	 * model.getServiceModel("") must return a model, because the constructor reads its system,
	 * service and input error sub-models while building the error fields.
	 */
	public ServiceCommonGroupComposite(Composite parent
														  ,ServiceLocaleCommonModel model
														  ,CommonPageEditor editor) {
		super(parent, 1, 10, 5);
		
		this.model = model;
		this.targetModel = model.getServiceModel(""); //$NON-NLS-1$

		this.editor = editor;
		
		// One system color shared by the buttons, labels and fields below; system colors belong to
		// the display and are not disposed here.
		final Color white = this.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Locale row: label, combo, add button and delete button, one per column of its four.
		Composite locales = new GridComposite(this, 4, 0, 0);
		
		Label lblLocales = new Label(locales, SWT.NONE);
		lblLocales.setText(Messages.getString("ServiceCommonGroupComposite.9")); //$NON-NLS-1$
		lblLocales.setBackground(locales.getBackground());
		
		final Combo cmbLocale = new Combo(locales, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.widthHint = 100;
		cmbLocale.setLayoutData(gridData);

		// The combo lists locales in the order getLocales returns them; that order fixes which
		// entry sits at index 0 and is therefore protected from deletion.
		String[] localeList = this.model.getLocales();
		for (int i = 0; i < localeList.length; i++) {
			cmbLocale.add(localeList[i]);
		}

		// Choosing a locale rebinds all fields to that locale's model; the combo is read-only, so
		// only listed names reach changeModel from here.
		cmbLocale.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				Combo combo = (Combo) e.widget;
				String locale = combo.getText();
				changeModel(locale);
			}
		});
		
		Button btnAddLocale = new Button(locales, SWT.PUSH | SWT.FLAT);
		btnAddLocale.setText(CoreConst.MB_ADD);
		btnAddLocale.setBackground(white);
		btnAddLocale.addSelectionListener(new LocaleAddSelectionListener(cmbLocale));
		
		Button btnDelLocale = new Button(locales, SWT.PUSH | SWT.FLAT);
		btnDelLocale.setText(CoreConst.MB_DELETE);
		btnDelLocale.setBackground(white);
		btnDelLocale.addSelectionListener(new LocaleDeleteSelectionListener(cmbLocale));
		
		final Group localeGroup = new Group(this, SWT.SHADOW_NONE);
		localeGroup.setLayout(new GridLayout());
		localeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		localeGroup.setBackground(white);
		
		// contents has two columns: left and right each hold label/text pairs in two columns, and
		// errors spans both, with three columns for label, text and select button.
		Composite contents = new GridComposite(localeGroup, 2, 10, 5);
		Composite left = new GridComposite(contents, 2, 0, 0);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		left.setLayoutData(gridData);
		Composite right = new GridComposite(contents, 2, 0, 0);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gridData.horizontalIndent = 30;
		right.setLayoutData(gridData);
		Composite errors = new GridComposite(contents, 3, 0, 10);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		errors.setLayoutData(gridData);
		
		Label lblEnc = new Label(left, SWT.NONE);
		lblEnc.setText(FwConst.CLIENT_ENCODING_LABEL); 
		lblEnc.setBackground(white);

		// Fields given a widthHint of 100 keep a fixed width, while FILL_HORIZONTAL fields stretch
		// with their column.
		Text txtEnc = new Text(left, SWT.BORDER);
		txtEnc.setBackground(white);
		gridData = new GridData();
		gridData.widthHint = 100;
		txtEnc.setLayoutData(gridData);
		// Each text field is registered with the editor's text action handler in the same way; a
		// new field needs the same call.
		editor.getTextActionHandler().addText(txtEnc);
		
		// The wrapper pairs the field with targetModel under the key "client-encoding"; setModel
		// later passes only a model, so the key given here stays fixed when the locale changes.
		encWidgetWrapper = new WidgetWrapper(txtEnc, this.targetModel, "client-encoding");

	
		Label lblEncAttr = new Label(right, SWT.NONE);
		lblEncAttr.setText(FwConst.CLIENT_ENCODING_ATTR_LABEL); 
		lblEncAttr.setBackground(white);

		Text txtEncAttr = new Text(right, SWT.BORDER);
		txtEncAttr.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtEncAttr.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtEncAttr);
		
		encAttrWidgetWrapper = new WidgetWrapper(txtEncAttr, this.targetModel, "encoding-attribute-name");

		
		
		Label lblLocale = new Label(left, SWT.NONE);
		lblLocale.setText(FwConst.CLIENT_LOCALE_LABEL); 
		lblLocale.setBackground(white);

		Text txtLocale = new Text(left, SWT.BORDER);
		txtLocale.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtLocale.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtLocale);
		
		localeWidgetWrapper = new WidgetWrapper(txtLocale, this.targetModel, "client-locale");

		
		Label lblLocaleAttr = new Label(right, SWT.NONE);
		lblLocaleAttr.setText(FwConst.CLIENT_LOCALE_ATTR_LABEL); 
		lblLocaleAttr.setBackground(white);

		Text txtLocaleAttr = new Text(right, SWT.BORDER);
		txtLocaleAttr.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtLocaleAttr.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtLocaleAttr);

		localeAttrencWidgetWrapper = new WidgetWrapper(txtLocaleAttr, this.targetModel, "locale-attribute-name");

		
		Label lblPath = new Label(left, SWT.NONE);
		lblPath.setText(FwConst.SERVLET_PATH_LABEL); 
		lblPath.setBackground(white);
		
		Text txtPath = new Text(left, SWT.BORDER);
		txtPath.setBackground(white);
		gridData = new GridData();
		gridData.widthHint = 100;
		txtPath.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtPath);

		pathWidgetWrapper = new WidgetWrapper(txtPath, this.targetModel, "service-servlet");

		
		Label lblContext = new Label(left, SWT.NONE);
		lblContext.setText(FwConst.CONTEXT_PATH_LABEL); 
		lblContext.setBackground(white);
		
		Text txtContext = new Text(left, SWT.BORDER);
		txtContext.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtContext.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtContext);

		contextWidgetWrapper = new WidgetWrapper(txtContext, this.targetModel, "context-path");

		Label lblApp = new Label(right, SWT.NONE);
		lblApp.setText(FwConst.APPLICATION_PARAM_LABEL); 
		lblApp.setBackground(white);

		Text txtApp = new Text(right, SWT.BORDER);
		txtApp.setBackground(white);
		gridData = new GridData();
		gridData.widthHint = 100;
		txtApp.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtApp);

		appWidgetWrapper = new WidgetWrapper(txtApp, this.targetModel, "application-param-name");

		Label lblService = new Label(right, SWT.NONE);
		lblService.setText(FwConst.SERVICE_PARAM_LABEL); 
		lblService.setBackground(white);

		Text txtService = new Text(right, SWT.BORDER);
		txtService.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtService.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtService);

		serviceWidgetWrapper = new WidgetWrapper(txtService, this.targetModel, "service-param-name");

		Label lblException = new Label(right, SWT.NONE);
		lblException.setText(FwConst.EXCEPTION_ATTRIBUTE_LABEL); 
		lblException.setBackground(white);

		Text txtException = new Text(right, SWT.BORDER);
		txtException.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtException.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtException);

		exceptionWidgetWrapper = new WidgetWrapper(txtException, this.targetModel, "exception-attribute-name");

		// 例外
		Label lblSystemExp = new Label(errors, SWT.NONE);
		lblSystemExp.setText(FwConst.SYSTEM_ERROR_PAGE_PATH_LABEL); 
		lblSystemExp.setBackground(white);

		Text txtSystemExp = new Text(errors, SWT.BORDER);
		txtSystemExp.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtSystemExp.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtSystemExp);
		// All three error fields use the key "page-path" and differ only in which sub-model of
		// targetModel they are given.
		systemExpWidgetWrapper = new WidgetWrapper(txtSystemExp, this.targetModel.getSystemError(), "page-path");

		Button btnSystemExp = new Button(errors, SWT.PUSH | SWT.FLAT);
		btnSystemExp.setText(CoreConst.MB_SELECT);
		btnSystemExp.setBackground(white);
		// The select button acts on txtSystemExp through a TextSelectionListener; the service and
		// input error rows repeat this pattern with their own fields.
		btnSystemExp.addSelectionListener(new TextSelectionListener(txtSystemExp, 0));

		Label lblServiceExp = new Label(errors, SWT.NONE);
		lblServiceExp.setText(FwConst.SERVICE_ERROR_PAGE_PATH_LABEL); 
		lblServiceExp.setBackground(white);

		Text txtServiceExp = new Text(errors, SWT.BORDER);
		txtServiceExp.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtServiceExp.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtServiceExp);
		serviceExpWidgetWrapper = new WidgetWrapper(txtServiceExp, this.targetModel.getServiceError(), "page-path");

		
		Button btnServiceExp = new Button(errors, SWT.PUSH | SWT.FLAT);
		btnServiceExp.setText(CoreConst.MB_SELECT);
		btnServiceExp.setBackground(white);
		btnServiceExp.addSelectionListener(new TextSelectionListener(txtServiceExp, 0));

		Label lblInputExp = new Label(errors, SWT.NONE);
		lblInputExp.setText(FwConst.INPUT_ERROR_PAGE_PATH_LABEL); 
		lblInputExp.setBackground(white);

		Text txtInputExp = new Text(errors, SWT.BORDER);
		txtInputExp.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtInputExp.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtInputExp);
		inputExpWidgetWrapper = new WidgetWrapper(txtInputExp, this.targetModel.getInputError(), "page-path");


		Button btnInputExp = new Button(errors, SWT.PUSH | SWT.FLAT);
		btnInputExp.setText(CoreConst.MB_SELECT);
		btnInputExp.setBackground(white);
		btnInputExp.addSelectionListener(new TextSelectionListener(txtInputExp, 0));
	}

	/**
	 * Switches the page to the service model stored for locale and repoints every wrapper; callers
	 * are the combo listener, the add listener with the new name and the delete listener with "".
	 */
	protected void changeModel(String locale) {
		this.targetModel = model.getServiceModel(locale);

		// The wrappers are still null until the constructor has created them, so a call before
		// then only updates targetModel.
		if (encWidgetWrapper != null) {
			encWidgetWrapper.setModel(this.targetModel);
			encAttrWidgetWrapper.setModel(this.targetModel);
			localeWidgetWrapper.setModel(this.targetModel);
			localeAttrencWidgetWrapper.setModel(this.targetModel);
			pathWidgetWrapper.setModel(this.targetModel);
			contextWidgetWrapper.setModel(this.targetModel);
			appWidgetWrapper.setModel(this.targetModel);
			serviceWidgetWrapper.setModel(this.targetModel);
			exceptionWidgetWrapper.setModel(this.targetModel);
			// Error wrappers receive the new locale's sub-models, mirroring how the constructor
			// set them up, so error pages follow the selected locale too.
			systemExpWidgetWrapper.setModel(this.targetModel.getSystemError());
			serviceExpWidgetWrapper.setModel(this.targetModel.getServiceError());
			inputExpWidgetWrapper.setModel(this.targetModel.getInputError());
		}
	}

	/**
	 * @see jp.co.eldeto.fw.producer.framework.editors.IEditorPageItem#refresh()
	 */
	public void refresh() {
		// 特に何もしない
	}

	/**
	 * @see jp.co.eldeto.fw.producer.framework.editors.IEditorPageItem#validation()
	 */
	public boolean validation() {
		// Nothing is checked here, so this page never reports invalid input to the editor.
		return true;
	}

}
