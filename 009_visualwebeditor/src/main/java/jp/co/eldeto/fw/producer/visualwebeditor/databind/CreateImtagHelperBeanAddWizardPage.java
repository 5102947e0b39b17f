/*
 * Lists helper-bean properties in a four-column table (type, property name, parameter name, method
 * reference) and, when the wizard is a DataBindDialogEditWizard, changes the bean's Java source to
 * match. The map constructor reads the Java file into a Document and a StringBuffer, then walks
 * its AST to fill the lists that createControl turns into rows. Adding rows through the single or
 * bulk dialog inserts a field, a getter and an init assignment into the Document. Removing rows
 * cuts them out of the StringBuffer. Each path then rebuilds the other copy from the one it
 * edited, and rewriteFile formats the Document and organizes imports.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Assignment;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.CastExpression;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ExpressionStatement;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.ParenthesizedExpression;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.ReturnStatement;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IStringButtonAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.ui.PlatformUI;

/**
 * <HTML><BODY>
 * データバインドのプロパティを追加のウィザードを提供します。
 * <p>
 * Help Beanのプロパティの追加、<br>
 * イベント実行結果データの追加の2つを提供しています。
 * <br>
 */
public class CreateImtagHelperBeanAddWizardPage extends AbstractCreateElementWizardPage {
	/** ページ名 */
	private static final String PAGE_NAME = "CreateImtagHelperBeanAddWizardPage";

	/** button Caption */
	private String[] buttonStrings = {IMartDesignerUIMessages.ImtagHelperBeanAdd_add_label,
			IMartDesignerUIMessages.ImtagHelperBeanAdd_aAdd_label,
			IMartDesignerUIMessages.ImtagHelperBeanAdd_remove_label };

	/** 編集テーブル */
	private ListDialogField selectionElements;

	/** source code of the edited java file */
	private StringBuffer stringBufferSourceCode;

	/** flow variable */
	private ArrayList attribute = new ArrayList();

	/** variable property */
	private HashMap attriProperty = new HashMap();

	/** variable class type */
	private ArrayList attriType = new ArrayList();

	/** method property */
	HashMap methodMap = new HashMap();

	/** document */
	private Document document;

	/** AST */
	private CompilationUnit cu = null;

	/** java path */
	private String javaPath;

	/** class name */
	private String className;

	/** method list */
	private List methodLists;

	/** method list property*/
	private java.util.List importList = new ArrayList();

	/** Owner Composite Control */
	Composite composite;

	/**
	 * コンストラクタ
	 * <p>
	 * <br>
	 */
	public CreateImtagHelperBeanAddWizardPage(HashMap row) {
		// The row map supplies the Java file path under "item" and the fully qualified bean class
		// name under "className", which rewriteFile later splits into package and simple name.
		// Field initializers run after super() returns and before the rest of this body, so
		// variableHashMap, though declared further down, already exists when intFile fills it.
		// Parsing here, before createControl, means the attribute lists are ready when the table
		// is built.
		super(PAGE_NAME);
		String javaFile = (String) row.get("item");
		javaPath = javaFile;
		className = (String) row.get("className");
		intFile(javaFile);
		setTitle(IMartDesignerUIMessages.ImtagHelperBeanAddWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.ImtagHelperBeanAdd_WindowDescription);
	}

	/**
	 * No file is read, so document, cu and stringBufferSourceCode stay null and the table starts
	 * empty; the source-editing paths in dialogFieldCustomButtonPressed read document, which only
	 * the map constructor sets.
	 */
	public CreateImtagHelperBeanAddWizardPage() {
		super(PAGE_NAME);
		setTitle(IMartDesignerUIMessages.ImtagHelperBeanAddWizard_windowTitle);
		setDescription(IMartDesignerUIMessages.ImtagHelperBeanAdd_WindowDescription);
	}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldControlPressed(DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	/**
	 * ボタンが押されたときの処理
	 * @param dialogfield DialogField
	 * @param buttonIndex 押されたボタンのインデックス番号
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
		// Button indices follow the order of buttonStrings: 0 adds one row, 1 adds rows in bulk
		// and 2 removes the selected rows.
		String[] init = { "", "", "", "" };

		// Only when the wizard is a DataBindDialogEditWizard does a button also change the Java
		// source; otherwise only the table rows change.
		boolean isEdit = getWizard() instanceof DataBindDialogEditWizard;

		if (buttonIndex == 0) {
			// 追加ボタン
			AddOneMethodDialog dialog = new AddOneMethodDialog(getShell(), init);
			// The dialog's values are read only after OK; on Cancel its fields are set to null, so
			// returning here keeps them from being used.
			int retval = dialog.open();
			if (retval != Dialog.OK) {
				return;
			}
			// newPair is {type, property name, parameter name, method reference}, the same order
			// the label provider shows and the add methods take as their four arguments.
			String[] newPair = dialog.getNameValuePair();

			selectionElements.addElement(newPair);
			if (isEdit) {
				addHelperBeanJavaDocuemnt(newPair);
				// Adding edits document, but remove works on stringBufferSourceCode, so the buffer
				// is refreshed here to give later removals the current text and offsets.
				stringBufferSourceCode = new StringBuffer(document.get());
			}

		} else if (buttonIndex == 1) {
			// 一括追加ボタン
			AddAllMethodDialog dialog = new AddAllMethodDialog(getShell());
			int retval = dialog.open();
			if (retval != Dialog.OK) {
				return;
			}
			// Each element is a String[4] row built by AddAllMethodDialog.buttonPressed.
			java.util.List list = dialog.getAddedItems();

			for (int i = 0; i < list.size(); i++) {
				selectionElements.addElement(list.get(i));
			}
			if (isEdit) {
				// Rows are written one at a time; each call reparses document, so the second row's
				// edits see the first row's field, getter and init assignment.
				for (int i = 0; i < list.size(); i++) {
					String[] newPair = (String[]) list.get(i);
					addHelperBeanJavaDocuemnt(newPair);
				}
				// One buffer refresh after the loop is enough, because the loop only touches
				// document.
				stringBufferSourceCode = new StringBuffer(document.get());
			}
		} else if (buttonIndex == 2) {
			// 削除ボタン
			if ((selectionElements.getSelectedElements() != null) && selectionElements.getSelectedElements().size() > 0) {
				// The selected rows are captured before removal so their names can still drive the
				// source edits after they leave the table.
				java.util.List delItems = selectionElements.getSelectedElements();
				selectionElements.removeElements(delItems);
				if (isEdit) {
					Iterator it = delItems.iterator();
					while (it.hasNext()) {
						String[] item = (String[]) it.next();
						String propertyMethodName = null;
						// The getter name is rebuilt the same way addHelperBeanMethod built it:
						// "is" only for the exact type "boolean", "get" for anything else
						// including "Boolean" or "boolean[]", followed by StringUtil.getMethodName
						// of the property name.
						if (item[0].equals("boolean")) {
							propertyMethodName = "is" + StringUtil.getMethodName(item[1]);
						} else {
							propertyMethodName = "get" + StringUtil.getMethodName(item[1]);
						}
						String propertysetMethod = "set" + StringUtil.getMethodName(item[1]);
						// remove edits stringBufferSourceCode; document is rebuilt from it after
						// each row so a later add or rewriteFile sees the deletion.
						remove(item[1], propertyMethodName, propertysetMethod);
						document = new Document(stringBufferSourceCode.toString());
					}
				}
			}
		}

		// Cancelled dialogs return before this point, so only a completed add, or any press of
		// remove, with or without a selection, marks the page complete in edit mode.
		if (isEdit)
			setPageComplete(true);
	}

	/**
	 * Applies one row to document in three passes: getter, then field and import, then the init
	 * assignment. Each pass calls cu.rewrite, which turns modifications recorded on cu into text
	 * edits against document, so before every pass cu must be parsed from the document's current
	 * text with recordModifications on; an earlier tree would compute edits against offsets that
	 * no longer match.
	 */
	private void addHelperBeanJavaDocuemnt(String[] newPair) {

		// JLS3 selects the Java 5 language level, so generics and the enhanced for loop parse.
		ASTParser parser = ASTParser.newParser(AST.JLS3);

		String text = document.get();
		parser.setSource(text.toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		cu.recordModifications();

		document = addHelperBeanMethod(newPair[0], newPair[1], newPair[2], newPair[3]);

		parser = ASTParser.newParser(AST.JLS3);
		text = document.get();
		parser.setSource(text.toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		cu.recordModifications();

		document = addHelperBeanAttribute(newPair[0], newPair[1], newPair[2], newPair[3]);

		parser = ASTParser.newParser(AST.JLS3);
		text = document.get();
		parser.setSource(text.toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		cu.recordModifications();

		// The init pass parses after the field and getter are in the text, so the new assignment's
		// position is computed against the final class body.
		document = addHelperBeanInitInvoke(newPair[0], newPair[1], newPair[2], newPair[3]);
	}

	/**
	 * add item to the table
	 * @param elements String[]
	 */
	public void importElement(String[] elements) {
		// Rows added here change only the table; unlike the add buttons they never touch the Java
		// source.
		selectionElements.addElement(elements);
	}

	/**
	 *
	 * @param selectModel selected TreeModel
	 */
	public void initHelperBeanByServiceResult(TreeModel selectModel) {
		// The table is cleared first, so a null or empty result class name, or a class the loader
		// cannot find, leaves it empty.
		selectionElements.removeAllElements();

		// The selected model must be a ControllerModel; any other TreeModel fails this cast with a
		// ClassCastException.
		ControllerModel model = (ControllerModel) selectModel;

		String serviceResultClassFullName = model.getResult();

		TaglibClassLoader classLoader = getClassLoader();
		Class serviceResultClazz = null;

		if ((serviceResultClassFullName == null) || (serviceResultClassFullName.length() == 0)) {
			return;
		} else {
			try {
				serviceResultClazz = classLoader.loadClass(serviceResultClassFullName);
			} catch (ClassNotFoundException e) {
				//TODO エラーの場合には先に進めない
				return;
			}
		}

		// getDeclaredFields lists fields of every access level, static ones included, declared by
		// the class itself but none inherited; each becomes one row.
		Field[] declareFields = serviceResultClazz.getDeclaredFields();
		for (int i = 0; i < declareFields.length; i++) {
			Field field = declareFields[i];
			String fieldName = field.getName();

			String fieldType = null;
			// For arrays, the component type's name plus "[]" is shortened here and again at the
			// row, while other types pass through StringUtil.getClassNameByClassFullName once.
			if (field.getType().isArray()) {
				fieldType = StringUtil.getClassNameByClassFullName(field.getType().getComponentType().getName()
						+ "[]");
			} else {
				fieldType = field.getType().getName();
			}

			// The field name fills both the property and parameter columns and the
			// method-reference column stays empty, the same shape AddOneMethodDialog produces when
			// no parameter name is typed and no method is chosen.
			String[] element = new String[] { StringUtil.getClassNameByClassFullName(fieldType), fieldName, fieldName,
					"" };
			importElement(element);
		}
	}

	/**
	 *
	 * @param elements java.util.List
	 */
	public void initHelperBeanByEventResult(java.util.List elements) {
		// Replaces the table with the given rows; each element must be a String[] in column order,
		// or the cast throws.
		selectionElements.removeAllElements();

		for (int i = 0; i < elements.size(); i++) {
			String[] element = (String[]) elements.get(i);
			importElement(element);
		}
	}

	/**
	 * dialogFieldChanged
	 * @param dialogfield DialogField
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		// Recomputes the page status after any field change; validate reports an error only for a
		// missing selection list.
		updateStatus(validate());
	}

	/**
	 * dialogFieldListSelectionChanged
	 * @param dialogfield DialogField
	 */
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

		boolean canFinish = getWizard().canFinish();
		updateStatus(validate());
		// Any selection change enables remove, which createControl disabled, even a change that
		// leaves nothing selected.
		selectionElements.enableButton(2, true);
		setPageComplete(canFinish);
	}

	/**
	 * dialogFieldDoubleClicked
	 * @param dialogfield DialogField
	 */
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	}

	/**
	 * Create Page Control
	 * @param parent Composite
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		composite = new Composite(parent, SWT.NONE);
		// Four grid columns: the table spans three and the button box takes the fourth.
		composite.setLayout(new GridLayout(4, false));

		selectionElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor());
		// Remove stays disabled until the first selection change.
		selectionElements.enableButton(2, false);

		// Equal weights give the four columns equal width.
		ColumnLayoutData[] data = new ColumnLayoutData[] { new ColumnWeightData(2), new ColumnWeightData(2),
				new ColumnWeightData(2), new ColumnWeightData(2) };
		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data, new String[] {
				IMartDesignerUIMessages.ImtagHelperBeanAdd_param1_title,
				IMartDesignerUIMessages.ImtagHelperBeanAdd_param2_title,
				IMartDesignerUIMessages.ImtagHelperBeanAdd_param3_title,
				IMartDesignerUIMessages.ImtagHelperBeanAdd_param4_title }, true));

		GridData gd = new GridData();
		gd.heightHint = 200;
		gd.widthHint = 350;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		selectionElements.getListControl(composite).setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 100;
		gd.horizontalSpan = 1;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		selectionElements.getButtonBox(composite).setLayoutData(gd);

		// Rebuilds rows from what intFile's AST visitor collected: attribute gives the names,
		// variableHashMap the type, attriProperty the value placed in the parameter column and
		// methodMap the method reference. An attribute with no methodMap entry gets no row.
		Iterator iteratorAttribute = attribute.iterator();
		while (iteratorAttribute.hasNext()) {
			Object attribute = iteratorAttribute.next();
			Object key = attriProperty.get(attribute);
			Object type = variableHashMap.get(attribute);
			Object object = methodMap.get(attribute);
			if (null == object) {
				continue;
			}
			String methodName = object.toString();
			String attriubteValue = "";
			if (null != attribute) {
				attriubteValue = attribute.toString();
			}
			String keyValue = "";
			if (null != key) {
				keyValue = key.toString();
			}
			String typeValue = "";
			if (null != type) {
				typeValue = type.toString();
			}
			// Array attributes are recorded with "[]" on the name; the suffix moves to the type,
			// so attribute "items[]" with type "String" becomes type "String[]" and name "items".
			// Without a type the name keeps its suffix.
			if ((attribute != null) && ((type != null) && (attribute.toString().endsWith("[]")))) {
				attriubteValue = attriubteValue.replace("[]", "");
				typeValue = typeValue + "[]";
			}

			selectionElements.addElement(new String[] { typeValue, attriubteValue, keyValue, methodName });
		}

		setControl(composite);

		// The page starts incomplete until a button press in edit mode or a list selection change
		// updates it.
		setPageComplete(false);
	}

	/**
	 * validate
	 * @return IStatus
	 */
	protected IStatus validate() {
		// Only a null selection list is an error; an empty selection still yields OK_STATUS.
		IStatus status = OK_STATUS;
		java.util.List list = selectionElements.getSelectedElements();
		if (list == null) {
			status = new StatusInfo(IStatus.ERROR, IMartDesignerUIMessages.common_input_property_msg);
			return status;
		}
		return status;
	}

	/**
	 * get table item
	 * @return java.util.List
	 */
	public java.util.List getListItem() {
		return selectionElements.getElements();
	}

	/**
	 * canFlipToNextPage
	 * @return boolean
	 */
	public boolean canFlipToNextPage() {
		// The Next button stays disabled on this page even though getNextPage names the page
		// called "first".
		return false;
	}

	/**
	 * getNextPage
	 * @return IWizardPage
	 */
	public IWizardPage getNextPage() {
		return getWizard().getPage("first");
	}

	/**
	 * Table Item Label Provider
	 * 表のアイテムをString[]の内容に合わせて表示する。
	 */
	private class listItemEditor extends LabelProvider implements ITableLabelProvider {

		/** コンストラクタ */
		listItemEditor() {
			super();
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(Object, int)
		 */
		public Image getColumnImage(Object theElement, int theColumnIndex) {
			return null;
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(Object, int)
		 */
		public String getColumnText(Object theElement, int theColumnIndex) {
			// Rows are String[4] in the order type, property name, parameter name, method
			// reference; any other column index yields null.
			String[] pair = (String[]) theElement;
			if (theColumnIndex == 0) {
				return pair[0];
			} else if (theColumnIndex == 1) {
				return pair[1];
			} else if (theColumnIndex == 2) {
				return pair[2];
			} else if (theColumnIndex == 3) {
				return pair[3];
			} else {
				return null;
			}
		}
	}

	/**
	 * テキスト変更を受けるListenerの基底クラス
	 */
	private class ModifyItemText implements ModifyListener {

		/**
		 * 何もしません。
		 */
		public void modifyText(ModifyEvent modifyevent) {

		}
	}

	/**
	 * JFaceダイアログを継承したダイアログ
	 */
	private class AddOneMethodDialog extends Dialog implements IStringButtonAdapter {
		/**　Help Beanクラス参照ホルダ */
		private StringButtonDialogField objectTypeButtonDialogField;

		/** 項目名の表示ラベル */
		private Label propertyLable;

		/** 項目名の入力イベント受け */
		private Text propertyText;

		/** パラメータの値を記入するダイアログフィールド */
		private StringDialogField parameterDialogField;

		/** 項目の値 */
		private StringButtonDialogField methodReferenceButtonDialgoField;

		/** 入力された型 */
		private String modifiedLabel;

		/** 入力されたプロパティ名 */
		private String modifiedValue;

		/** 入力されたパラメータ名 */
		private String modifiedValue3;

		/** 入力されたメソッド参照 */
		private String modifiedValue4;

		/** テキストが変更された場合に、変更を受けるListener */
		private ModifyItemText modifyEvent;

		/** Owner Composite Control */
		private Composite composite;

		/**
		 * コンストラクタ
		 * @param shell Shell
		 * @param init 項目の初期値 String[]
		 */
		public AddOneMethodDialog(Shell shell, String[] init) {
			// The anonymous ModifyItemText re-runs the OK-button check on every change in any of
			// the dialog's text fields.
			super(shell);
			modifyEvent = new ModifyItemText() {

				public void modifyText(ModifyEvent modifyevent) {
					updateButtons();
				}

			};
		}

		/**
		 * ダイアログ領域を作成します。
		 * @param parent Composite
		 */
		protected Control createDialogArea(Composite parent) {

			// Three grid columns; the bare Labels below are spacers that fill a cell so the next
			// control lands in the intended column.
			Font font = parent.getFont();
			composite = new Composite(parent, SWT.NONE);
			GridLayout gridlayout = new GridLayout();
			gridlayout.numColumns = 3;
			gridlayout.marginHeight = convertVerticalDLUsToPixels(7);
			gridlayout.marginWidth = convertHorizontalDLUsToPixels(7);
			gridlayout.verticalSpacing = convertVerticalDLUsToPixels(4);
			gridlayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
			composite.setLayout(gridlayout);
			composite.setFont(font);

			// This dialog is the field's IStringButtonAdapter, so its browse button calls
			// changeControlPressed.
			objectTypeButtonDialogField = new StringButtonDialogField(this);
			objectTypeButtonDialogField.setLabelText(IMartDesignerUIMessages.ImtagHelperBeanAdd_param1_title);
			objectTypeButtonDialogField.setButtonLabel(IMartDesignerUIMessages.ImtagHelperBeanAdd_brower_label);
			objectTypeButtonDialogField.doFillIntoGrid(composite, 3);
			objectTypeButtonDialogField.getTextControl(composite).addModifyListener(modifyEvent);

			GridData griddata = new GridData();

			// Help Beanのプロパティ名称を入力するイベント受け
			propertyLable = new Label(composite, SWT.NONE);
			propertyLable.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_param2_title);
			propertyLable.setFont(font);

			propertyText = new Text(composite, SWT.SINGLE | SWT.BORDER);
			griddata = new GridData();

			griddata.widthHint = 200;
			propertyText.setLayoutData(griddata);
			propertyText.setFont(font);
			propertyText.addModifyListener(modifyEvent);

			// Fills the third cell of the property-name row.
			new Label(composite, SWT.NONE);
			parameterDialogField = new StringDialogField();
			parameterDialogField.setLabelText(IMartDesignerUIMessages.ImtagHelperBeanAdd_param3_title);
			parameterDialogField.doFillIntoGrid(composite, 2);
			parameterDialogField.getTextControl(composite).addModifyListener(modifyEvent);

			// Fills the third cell of the parameter row, so the check box starts a new row.
			new Label(composite, SWT.NONE);
			// The check box switches modes: unchecked, the type is typed or browsed; checked, a
			// method reference is browsed and the type comes from that method's return type.
			final Button methodEnable = new Button(composite, SWT.CHECK);
			methodEnable.setSelection(false);

			final Listener selectListener = new Listener() {

				public void handleEvent(Event event) {

					// Exactly one browse field is enabled at a time; buttonPressed and
					// updateButtons test objectTypeButtonDialogField.isEnabled() to tell which
					// mode is active.
					methodReferenceButtonDialgoField.setEnabled(methodEnable.getSelection());
					objectTypeButtonDialogField.setEnabled(!methodEnable.getSelection());
					updateButtons();
					return;
				}

			};

			methodEnable.addListener(SWT.Selection, selectListener);
			methodEnable.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_checkbox_importFormMethod);

			// Two spacers complete the check-box row so the method-reference field gets a full
			// row.
			new Label(composite, SWT.NONE);
			new Label(composite, SWT.NONE);

			methodReferenceButtonDialgoField = new StringButtonDialogField(this);
			methodReferenceButtonDialgoField.setLabelText(IMartDesignerUIMessages.ImtagHelperBeanAdd_param4_title);
			methodReferenceButtonDialgoField.setButtonLabel(IMartDesignerUIMessages.ImtagHelperBeanAdd_brower_label);
			methodReferenceButtonDialgoField.doFillIntoGrid(composite, 3);
			methodReferenceButtonDialgoField.getTextControl(composite).addModifyListener(modifyEvent);
			// The method reference field is read-only, so its text only ever comes from the browse
			// wizard, which also gives the type.
			methodReferenceButtonDialgoField.getTextControl(composite).setEditable(false);

			// Starts in type mode, matching the unchecked check box.
			initPageComponent();
			applyDialogFont(composite);
			setControl(composite);
			return composite;
		}

		/**
		 * 項目のラベルと値の組を返します。
		 * @return ラベルと値 String[]
		 */
		public String[] getNameValuePair() {
			// An empty parameter name defaults to the property name: property "count" with a blank
			// parameter gives {type, "count", "count", reference}. The caller reads this only
			// after OK, since Cancel sets every value to null.
			if (modifiedValue3.trim().equals("")) {
				modifiedValue3 = modifiedValue;
			}
			return new String[] { modifiedLabel, modifiedValue, modifiedValue3, modifiedValue4 };
		}

		/**
		 * ボタンが押されたときの動作
		 * @param buttonIndex ボタンのインデックス
		 */
		protected void buttonPressed(int buttonIndex) {
			// Index 0 is the OK button and 1 Cancel, the JFace IDialogConstants ids. In type mode
			// the method reference is cleared; in method mode modifiedLabel keeps the return type
			// that changeControlPressed stored.
			if (buttonIndex == 0) {
				if (objectTypeButtonDialogField.isEnabled()) {
					modifiedLabel = objectTypeButtonDialogField.getText();
					modifiedValue = propertyText.getText();
					modifiedValue3 = parameterDialogField.getText();
					modifiedValue4 = "";
				} else {
					modifiedValue = propertyText.getText();
					modifiedValue3 = parameterDialogField.getText();
					modifiedValue4 = methodReferenceButtonDialgoField.getText();
				}
			} else if (buttonIndex == 1) {
				modifiedLabel = null;
				modifiedValue = null;
				modifiedValue3 = null;
				modifiedValue4 = null;
			}
			// super closes the dialog and its widgets are disposed, so the texts must be read
			// above.
			super.buttonPressed(buttonIndex);
		}

		/**
		 * シェルの設定
		 * @param shell Shell
		 */
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_add_window_title);
		}

		/** OKボタンの有効状態を更新します。 */
		protected void updateButtons() {

			// OK is enabled only when the property name is a valid Java field name and the active
			// mode's input passes: in type mode the type text must not be an ERROR as a Java type
			// name, so warnings still pass; in method mode the reference must be non-empty and
			// contain no space.
			boolean isEnable = false;
			String filedName = propertyText.getText();
			IStatus val = JavaConventions.validateFieldName(filedName);

			if (val.isOK()) {
				String helperBeanClassName;
				if (objectTypeButtonDialogField.isEnabled()) {
					helperBeanClassName = objectTypeButtonDialogField.getText();
					// Upper-casing means keywords such as "int" or "boolean" are checked as "INT"
					// and "BOOLEAN", which are ordinary identifiers.
					val = JavaConventions.validateJavaTypeName(helperBeanClassName.toUpperCase());
					if (((Status) val).getSeverity() != IStatus.ERROR) {
						isEnable = true;
					}
				} else {
					String refMethodName = methodReferenceButtonDialgoField.getText();
					if ((refMethodName.length() > 0) && (refMethodName.indexOf(" ") == -1)) {
						isEnable = true;
					}
				}
				if (isEnable) {
					// The parameter name is optional; when given it must also be a valid field
					// name, or OK is disabled.
					if ((parameterDialogField.getText().length() > 0)) {
						val = JavaConventions.validateFieldName(parameterDialogField.getText());
						if (((Status) val).getSeverity() != IStatus.ERROR) {
							isEnable = true;
						} else {
							isEnable = false;
						}
					}
				}
			}
			// Button 0 is OK; it is touched only when its state actually changes.
			if (getButton(0).isEnabled() != isEnable)
				getButton(0).setEnabled(isEnable);
		}

		/**
		 * Runs the check once the button bar exists, so OK starts disabled on an empty form.
		 */
		public void create() {
			super.create();
			updateButtons();
		}

		/**
		 * 各フィールドの初期の有効状態を設定します。
		 */
		private void initPageComponent() {

			objectTypeButtonDialogField.setEnabled(true);
			methodReferenceButtonDialgoField.setEnabled(false);

		}

		public void changeControlPressed(DialogField dialogfield) {
			// Both browse buttons share this adapter; the pressed field is told apart by its label
			// text, so the two labels must differ.
			Label label = dialogfield.getLabelControl(composite);
			if (label.getText().equals(IMartDesignerUIMessages.ImtagHelperBeanAdd_param1_title)) {

				TypeSelectionDialog2 dialog;

				// Searches classes across the whole Java workspace; the first selected type's
				// fully qualified name fills the field, which fires the modify listener and
				// re-checks OK.
				dialog = new TypeSelectionDialog2(getShell(), true, getWizard().getContainer(),
						new JavaWorkspaceScope(), IJavaSearchConstants.CLASS);

				dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title")); // "クラスの検索"
				dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message")); // "クラスを選択してください";
				if (dialog.open() == Window.CANCEL)
					return;

				Object[] types = dialog.getResult();
				if (types == null || types.length == 0)
					return;

				IType type = (IType) types[0];

				objectTypeButtonDialogField.setText(type.getFullyQualifiedName());
			} else if (label.getText().equals(IMartDesignerUIMessages.ImtagHelperBeanAdd_param4_title)) {
				// The method wizard yields both the reference text and its return type; the type
				// goes straight into modifiedLabel because in method mode buttonPressed does not
				// read a type field.
				ClassMethodSelectWizard wizard = new ClassMethodSelectWizard(getManager());
				WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
				// create builds the shell so it can be positioned before open; the result is read
				// after open returns, since a JFace dialog blocks on open by default.
				dialog.create();
				dialog.getShell().setLocation(220, 160);
				dialog.open();
				if (dialog.getReturnCode() == Window.OK) {
					methodReferenceButtonDialgoField.setText(wizard.getClassMethod());
					modifiedLabel = wizard.getClassMethodReturnType();
				}
			}
		}
	}

	/**
	 * 一括追加用Dialog
	 */
	private class AddAllMethodDialog extends Dialog implements IStringButtonAdapter {

		/** テキストが変更された場合に、変更を受けるListener */
		private ModifyItemText modifyEvent;

		/** 項目名の入力イベント受け */
		private Text paramerNameText;

		/** 項目の値 */
		private StringButtonDialogField classReferenceDialog;

		/** 追加済の項目リスト */
		private java.util.List addedItems = null;

		/** 選択されたクラスのメソッド名Map */
		private Map paramete = null;

		/**
		 * コンストラクタ
		 * @param shell Shell
		 */
		public AddAllMethodDialog(Shell shell) {
			super(shell);
			modifyEvent = new ModifyItemText() {

				public void modifyText(ModifyEvent modifyevent) {
					updateButtons();
				}

			};
		}

		/**
		 * ダイアログ領域を作成します。
		 * @param parent Composite
		 */
		protected Control createDialogArea(Composite parent) {

			Font font = parent.getFont();
			// Three columns: label, text and a spacer for the property row; the class field spans
			// a full row; the method list takes two columns beside its label.
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout gridlayout = new GridLayout();
			gridlayout.numColumns = 3;
			gridlayout.marginHeight = convertVerticalDLUsToPixels(7);
			gridlayout.marginWidth = convertHorizontalDLUsToPixels(7);
			gridlayout.verticalSpacing = convertVerticalDLUsToPixels(4);
			gridlayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
			composite.setLayout(gridlayout);
			composite.setFont(font);

			GridData griddata = new GridData();

			// パラメータの値を記入するダイアログフィールドの設定
			griddata = new GridData();
			griddata.widthHint = 200;

			Label parameterNameLabel = new Label(composite, SWT.NONE);
			parameterNameLabel.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_Label_AddAllMethodDialog_Property); // "プロパティ名：" 
			parameterNameLabel.setFont(font);

			paramerNameText = new Text(composite, SWT.SINGLE | SWT.BORDER);

			griddata = new GridData();

			griddata.widthHint = 200;

			paramerNameText.setLayoutData(griddata);
			paramerNameText.setFont(font);
			paramerNameText.addModifyListener(modifyEvent);

			new Label(composite, SWT.NONE);
			classReferenceDialog = new StringButtonDialogField(this);
			classReferenceDialog.setDialogFieldListener(getAdapter());
			classReferenceDialog.setLabelText(IMartDesignerUIMessages.ImtagHelperBeanAdd_brower_classLabel);
			classReferenceDialog.setButtonLabel(IMartDesignerUIMessages.ImtagHelperBeanAdd_brower_label);
			classReferenceDialog.doFillIntoGrid(composite, 3);
			classReferenceDialog.getTextControl(composite).addModifyListener(modifyEvent);
			// Read-only: the class name only comes from the selection wizard in
			// changeControlPressed.
			classReferenceDialog.getTextControl(composite).setEditable(false);

			Label labelList = new Label(composite, SWT.NONE);
			labelList.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_Label_methodlis); // "メソッド候補："
			// methodLists is a field of the outer page, not of this dialog; updateButtons and
			// changeControlPressed both use it.
			methodLists = new List(composite, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
			griddata = new GridData();
			griddata.horizontalSpan = 2;

			griddata.verticalAlignment = GridData.FILL;
			griddata.horizontalAlignment = GridData.FILL;
			griddata.grabExcessHorizontalSpace = true;
			griddata.grabExcessVerticalSpace = true;

			methodLists.setLayoutData(griddata);

			applyDialogFont(composite);
			setControl(composite);
			return composite;
		}

		/**
		 * 項目のラベルと値の組を返します。
		 * @return ラベルと値 String[]
		 */
		public String[] getNameValuePair() {
			// Returns two empty strings; the bulk path reads getAddedItems instead.
			return new String[] { "", "" };
		}

		/**
		 * ボタンが押されたときの動作
		 * @param i ボタンのインデックス
		 */
		protected void buttonPressed(int i) {

			// On OK, rows are built from the first entry of the map the selection wizard returned,
			// the same entry changeControlPressed listed; the lookup by the class field's text
			// succeeds because that field holds this entry's key. Every method in the entry gets a
			// row; the list's selection is not read.
			if ((i == 0) && (paramete != null)) {
				if (paramete.get(classReferenceDialog.getText()) != null) {
					addedItems = new ArrayList();
					Iterator it = paramete.entrySet().iterator();
					if (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						java.util.List list = (java.util.List) entry.getValue();

						String classFullName = (String) entry.getKey();

						// The method reference uses the simple class name: "pkg.Foo" with method
						// "getName" gives "Foo.getName".
						if (classFullName.indexOf(".") != -1) {
							classFullName = classFullName.substring(classFullName.lastIndexOf(".") + 1);
						}
						for (int index = 0; index < list.size(); index++) {
							String[] retTypeAndMethod = (String[]) list.get(index);

							// Row: return type, property name derived from the method name by
							// StringUtil.getAttriubteByMethodName, the single parameter name typed
							// in this dialog, and the reference.
							String[] newItems = new String[] {
									retTypeAndMethod[0],
									StringUtil.getAttriubteByMethodName(retTypeAndMethod[1]),
									paramerNameText.getText(),
									classFullName + "." + retTypeAndMethod[1] };

							addedItems.add(newItems);
						}
					}
				}
			}

			super.buttonPressed(i);

		}

		/**
		 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldListSelectionChanged(DialogField)
		 */
		protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
		}

		/**
		 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldDoubleClicked(DialogField)
		 */
		protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		}

		/**
		 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldControlPressed(DialogField)
		 */
		protected void dialogFieldControlPressed(DialogField dialogfield) {
		}

		/**
		 * シェルの設定
		 * @param shell Shell
		 */
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(IMartDesignerUIMessages.ImtagHelperBeanAdd_eAdd_window_title);
		}

		/** OKボタンの有効状態を更新します。 */
		protected void updateButtons() {
			// OK needs a class, a parameter name and at least one listed method, and the class
			// text must not be an ERROR as a Java type name.
			String paramName = paramerNameText.getText().trim();
			String classRef = classReferenceDialog.getText().trim();
			boolean isValidateInput = (classRef.length() > 0) && (paramName.length() > 0)
					&& (methodLists.getItemCount() > 0);
			if (isValidateInput) {
				IStatus status = JavaConventions.validateJavaTypeName(classRef);
				if (((Status) status).getSeverity() == IStatus.ERROR) {
					isValidateInput = false;
				}
			}
			if (isValidateInput != getButton(0).getEnabled()) {
				getButton(0).setEnabled(isValidateInput);
			}
		}

		public void create() {
			super.create();
			updateButtons();
		}

		/**
		 * The wizard's result maps class names to lists of {return type, method name}; only the
		 * first entry is shown, and its key fills the read-only class field.
		 */
		public void changeControlPressed(DialogField dialogfield) {

			ClassSelectWizard wizard = new ClassSelectWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.create();
			dialog.getShell().setLocation(220, 160);
			dialog.open();
			if (dialog.getReturnCode() == Window.OK) {
				methodLists.removeAll();
				paramete = wizard.getClassMethod();
				for (Iterator it = paramete.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					String helperBeanClassName = (String) entry.getKey();
					classReferenceDialog.setText(helperBeanClassName);
					java.util.List list = (java.util.List) entry.getValue();

					// Pads the bracketed type to a common width: return types "int" and "String"
					// give maxLen 6 + 5 = 11, so "[int]" (5 chars) gets 6 spaces before the method
					// name and "[String]" (8 chars) gets 3. The extra 5 cover the two brackets and
					// leave at least three spaces.
					int maxLen = getMaxStringLen(list) + 5;

					for (int i = 0; i < list.size(); i++) {
						String[] retTypeAndMethod = (String[]) list.get(i);
						String reType = "[" + retTypeAndMethod[0] + "]";

						String itemDisplay = getFormattedString(maxLen, reType) + retTypeAndMethod[1];
						methodLists.add(itemDisplay);
					}
					break;
				}

			}
			// Runs after either outcome, so a cancelled wizard still re-evaluates the OK button.
			updateButtons();
		}

		/**
		 * 追加する項目のリストを返します。
		 * @return 追加項目のリスト
		 */
		public java.util.List getAddedItems() {
			// Null unless OK was pressed with a wizard result whose first entry is the shown
			// class.
			return addedItems;
		}

		/**
		 * Length of the longest return-type string; 0 for an empty list.
		 */
		private int getMaxStringLen(java.util.List list) {
			int maxLength = 0;
			for (int i = 0; i < list.size(); i++) {
				String[] retTypeAndMethod = (String[]) list.get(i);
				if (retTypeAndMethod[0].length() > maxLength) {
					maxLength = retTypeAndMethod[0].length();
				}
			}
			return maxLength;
		}

		/**
		 * Right-pads item with spaces to maxLen characters; an item already that long comes back
		 * unchanged.
		 */
		private String getFormattedString(int maxLen, String item) {
			for (int len = item.length(); len < maxLen; len++) {
				item += " ";
			}
			return item;
		}
	}

	/**
	 * Javaファイルを読み込み、ASTを解析して属性情報を取得します。
	 * @param javaFile Javaファイルのパス
	 */
	private void intFile(String javaFile) {
		// Reads the file line by line into one string, prefixing each line with a tab and ending
		// it with "\n", so offsets in the parsed tree refer to this string, not the bytes on disk.
		// The same text seeds stringBufferSourceCode for removals and document for additions, and
		// NewASTVisitor fills the maps createControl reads. The three lists are cleared first;
		// methodMap and variableHashMap are not.
		try {
			File file = new File(javaFile);
			BufferedReader in = new BufferedReader(new FileReader(file));
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((null != (line = in.readLine()))) {
				buffer.append("\t" + line);
				buffer.append("\n");
			}
			in.close();

			ASTParser parser = ASTParser.newParser(AST.JLS3);

			String text = buffer.toString();
			stringBufferSourceCode = new StringBuffer(text);

			parser.setSource(text.toCharArray());
			cu = (CompilationUnit) parser.createAST(null);
			cu.recordModifications();
			document = new Document(text);

			java.util.List ls = new ArrayList();
			attribute.clear();
			attriProperty.clear();
			attriType.clear();
			cu.accept(new NewASTVisitor(attribute, attriType, attriProperty, methodMap, variableHashMap));
		} catch (IOException e) {

			// On an IOException only the stack trace is printed; the buffer, tree and document
			// keep what they held before, null for a fresh page.
			e.printStackTrace();
		}
	}

	/**
	 * Type of each attribute, filled by NewASTVisitor in intFile and read in createControl.
	 */
	HashMap variableHashMap = new HashMap();

	// 删除ATT和method
	public void remove(String fieldName, String methodName, String setMethod) {

		// Removes the field declaration, the init assignment and the getter for one property, in
		// that order. Each step reparses stringBufferSourceCode because the previous step cut text
		// out of it, so offsets from an older tree would be wrong. Names are lower-cased and the
		// visitors lower-case what they find, so matching ignores case.
		ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setSource(stringBufferSourceCode.toString().toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		TypeDeclaration type = (TypeDeclaration) cu.types().get(0);
		cu.recordModifications();
		removeField(cu, fieldName.toLowerCase());

		// ASTParser resets itself after createAST, so the source must be set again before each
		// parse.
		parser.setSource(stringBufferSourceCode.toString().toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		type = (TypeDeclaration) cu.types().get(0);
		cu.recordModifications();
		removeExpressionStatement(cu, fieldName.toLowerCase());

		parser.setSource(stringBufferSourceCode.toString().toCharArray());
		cu = (CompilationUnit) parser.createAST(null);
		type = (TypeDeclaration) cu.types().get(0);
		cu.recordModifications();
		removeMethod(cu, methodName.toLowerCase());
	}

	private void removeField(ASTNode root, String fieldName) {
		root.accept(ASTVisitorField(fieldName));
	}

	private void removeMethod(ASTNode root, String MethodName) {
		root.accept(ASTVisitorMethod(MethodName));
	}

	private void removeExpressionStatement(ASTNode root, final String expressionField) {
		root.accept(ASTVisitorExpressionStatement(expressionField));
	}

	/**
	 * Inside every method named init, finds assignments whose lower-cased left side equals the
	 * field name and deletes them from the buffer. The range runs one character past the
	 * assignment node, which excludes the statement's semicolon, so in "name = x;" the semicolon
	 * goes too.
	 */
	private ASTVisitor ASTVisitorExpressionStatement(final String expressionField) {
		return new ASTVisitor() {
			public boolean visit(MethodDeclaration node) {
				if (node.getName().toString().equals("init")) {
					Block block = node.getBody();
					block.accept(new ASTVisitor() {
						public boolean visit(ExpressionStatement node) {
							node.accept(new ASTVisitor() {
								public boolean visit(Assignment node) {

									String atriubte = node.getLeftHandSide().toString();

									if (atriubte.toLowerCase().equals(expressionField)) {
										int start = node.getStartPosition();
										int end = start + node.getLength() + 1;
										stringBufferSourceCode = stringBufferSourceCode.replace(start, end, "");
									}
									return false;
								}
							});
							return false;
						}
					});
				}
				return false;
			}
		};
	}

	/**
	 * Deletes the whole field declaration that declares a matching variable; a declaration such as
	 * "private int a, b;" goes entirely when either name matches.
	 */
	private ASTVisitor ASTVisitorField(final String fieldName) {
		return new ASTVisitor() {
			public boolean visit(FieldDeclaration node) {
				node.accept(new ASTVisitor() {
					public boolean visit(VariableDeclarationFragment node) {

						if (node.getName().toString().toLowerCase().equals(fieldName)) {
							int start = node.getParent().getStartPosition();
							int end = start + node.getParent().getLength();
							stringBufferSourceCode = stringBufferSourceCode.replace(start, end, "");
						}
						return false;
					}
				});
				return false;
			}
		};
	}

	/**
	 * Deletes any method whose lower-cased name matches, so overloads with that name all match.
	 * The inner visitor is applied to the method node itself and both visitors return false, so
	 * methods nested in anonymous classes are not examined.
	 */
	private ASTVisitor ASTVisitorMethod(final String MethodName) {
		return new ASTVisitor() {
			public boolean visit(MethodDeclaration node) {
				node.accept(new ASTVisitor() {
					public boolean visit(MethodDeclaration node) {
						if (node.getName().toString().toLowerCase().equals(MethodName)) {
							int start = node.getStartPosition();
							int end = start + node.getLength();
							stringBufferSourceCode = stringBufferSourceCode.replace(start, end, "");
						}
						return false;
					}
				});
				return false;
			}
		};
	}

	/**
	 * 保存时，实现Java文件重写 *
	 */
	public void rewriteFile() {
		// Formats document through JavaFormatter for javaPath, then finds the compilation unit for
		// className in the page's package fragment root and runs Organize Imports on it through
		// the active editor's site, which needs an open editor. className must be fully qualified;
		// without a dot the substring throws and, like any failure here, is only printed.
		// Afterwards className holds just the simple name.
		try {
			IJavaProject javaProject = JavaCore.create(getProject());
			JavaFormatter.doFormat(javaPath, javaProject, document);

			IPackageFragmentRoot root = getPackageFragmentRoot();
			String packageName = className.substring(0, className.lastIndexOf("."));
			className = className.substring(className.lastIndexOf(".") + 1);

			IPackageFragment pack = root.getPackageFragment(packageName);
			ICompilationUnit importCu = pack.getCompilationUnit(className + ".java");

			OrganizeImportsAction importAction = new OrganizeImportsAction(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().getActiveEditor().getSite());
			importAction.runOnMultiple(new ICompilationUnit[] { importCu });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在java文件中加入属性的getter方法
	 * @param objectType 属性类型
	 * @param attributeName 属性名
	 * @param paramName 参数名
	 * @param MethodFunction 方法引用
	 * @return Document
	 */
	private Document addHelperBeanMethod(String objectType, String attributeName, String paramName,
			String MethodFunction) {

		// Adds "public T isX()" for the exact type "boolean" or "public T getX()" otherwise, where
		// X is StringUtil.getMethodName of the attribute, returning the attribute, as the last
		// member of the first type. On a malformed tree or bad location the stack trace is printed
		// and document is returned as it was.
		String methodName = null;
		if (objectType.equals("boolean")) {
			methodName = "is" + StringUtil.getMethodName(attributeName);
		} else {
			methodName = "get" + StringUtil.getMethodName(attributeName);
		}

		AST ast = cu.getAST();
		// Only the first top-level type is edited; the file must declare at least one type.
		TypeDeclaration type = (TypeDeclaration) cu.types().get(0);
		MethodDeclaration methodDeclaration = ast.newMethodDeclaration();
		methodDeclaration.setConstructor(false);
		methodDeclaration.setName(ast.newSimpleName(methodName));
		methodDeclaration.modifiers().add(ast.newModifier(Modifier.ModifierKeyword.PUBLIC_KEYWORD));

		methodDeclaration.setReturnType2(getMethod(ast, objectType));

		Block block = ast.newBlock();

		ReturnStatement attrReturn = ast.newReturnStatement();

		attrReturn.setExpression(ast.newSimpleName(attributeName));

		block.statements().add(attrReturn);

		methodDeclaration.setBody(block);
		type.bodyDeclarations().add(methodDeclaration);

		// cu.rewrite turns the changes recorded since recordModifications into text edits against
		// document, whose text must be the one cu was parsed from.
		TextEdit edits = cu.rewrite(document, null);
		try {
			edits.apply(document);
		} catch (MalformedTreeException e) {
			e.printStackTrace();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * 在java文件中加入属性字段及所需的import
	 * @param ObjectType 属性类型
	 * @param attributeName 属性名
	 * @param paramName 参数名
	 * @param MethodFunction 方法引用
	 * @return Document
	 */
	private Document addHelperBeanAttribute(String ObjectType, String attributeName, String paramName,
			String MethodFunction) {

		// Adds an import only when the type has a dot after its first character, stripping "[]":
		// "java.util.Date[]" imports java.util.Date, while "String" or "int" add none. The private
		// field is inserted first in the class body, typed by getMethod with the simple name.
		AST ast = cu.getAST();
		String[] imports = new String[] { ObjectType };
		for (String imp : imports) {
			if (imp.indexOf(".") > 0) {
				if (imp.endsWith("[]")) {
					imp = imp.substring(0, imp.indexOf("[]"));
				}
				ImportDeclaration importDeclaration = ast.newImportDeclaration();
				importDeclaration.setName(ast.newName(imp));
				cu.imports().add(importDeclaration);
			}
		}
		TypeDeclaration type = (TypeDeclaration) cu.types().get(0);
		VariableDeclarationFragment vdf = ast.newVariableDeclarationFragment();
		vdf.setName(ast.newSimpleName(attributeName));

		FieldDeclaration fd = ast.newFieldDeclaration(vdf);
		fd.modifiers().add(ast.newModifier(Modifier.ModifierKeyword.PRIVATE_KEYWORD));
		fd.setType(getMethod(ast, ObjectType));
		type.bodyDeclarations().add(0, fd);

		TextEdit edits = cu.rewrite(document, null);
		try {
			edits.apply(document);
		} catch (MalformedTreeException e) {
			e.printStackTrace();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * 在init方法中加入属性的赋值语句
	 * @param ObjectType 属性类型
	 * @param attributeName 属性名
	 * @param paramName 参数名
	 * @param MethodFunction 方法引用
	 * @return Document
	 */
	private Document addHelperBeanInitInvoke(String ObjectType, final String attributeName, final String paramName,
			final String MethodFunction) {

		// Appends "attribute = expression;" to each method named init; with no such method
		// document comes back unchanged. A non-empty method reference uses getMethodInvocation.
		// Otherwise a primitive goes through String.valueOf(getRequest().getAttribute(param))
		// wrapped in a call named by Util.getChangePrifix1 and getChangePrifix2, and any other
		// type is cast, e.g. (Date) getRequest().getAttribute("when").
		cu.accept(new ASTVisitor() {
			public boolean visit(MethodDeclaration node) {
				AST ast = node.getAST();
				if (node.getName().toString().equals("init")) {
					Block block = node.getBody();
					Assignment assignment = ast.newAssignment();
					assignment.setOperator(Assignment.Operator.ASSIGN);

					// The statement is attached before its sides are filled; the nodes belong to
					// the same AST, so the recorded change includes the sides set afterwards.
					block.statements().add(ast.newExpressionStatement(assignment));

					assignment.setLeftHandSide(ast.newSimpleName(attributeName));

					if (Util.isPrimitiveType(ObjectType)) {
						if (MethodFunction != null && !MethodFunction.equals("")) {
							MethodInvocation parenthesizeInvoke = getMethodInvocation(ast, paramName, MethodFunction);
							assignment.setRightHandSide(parenthesizeInvoke);
						} else {
							MethodInvocation p_invoke = ast.newMethodInvocation();
							p_invoke.setExpression(ast.newSimpleName(Util.getChangePrifix1(ObjectType)));
							p_invoke.setName(ast.newSimpleName(Util.getChangePrifix2(ObjectType)));

							MethodInvocation cinvoke = ast.newMethodInvocation();

							cinvoke.setExpression(ast.newSimpleName("String"));
							cinvoke.setName(ast.newSimpleName("valueOf"));

							MethodInvocation getAttribute_invoke = ast.newMethodInvocation();
							MethodInvocation getRequest_invoke = ast.newMethodInvocation();
							getRequest_invoke.setName(ast.newSimpleName("getRequest"));
							getAttribute_invoke.setExpression(getRequest_invoke);
							getAttribute_invoke.setName(ast.newSimpleName("getAttribute"));

							StringLiteral paramLiteral = ast.newStringLiteral();
							paramLiteral.setLiteralValue(paramName);
							getAttribute_invoke.arguments().add(paramLiteral);
							cinvoke.arguments().add(getAttribute_invoke);
							p_invoke.arguments().add(cinvoke);
							assignment.setRightHandSide(p_invoke);
						}
					} else {
						if (MethodFunction != null && !MethodFunction.equals("")) {
							MethodInvocation parenthesizeInvoke = getMethodInvocation(ast, paramName, MethodFunction);
							assignment.setRightHandSide(parenthesizeInvoke);
						} else {
							CastExpression castExpression = ast.newCastExpression();
							castExpression.setType(getMethod(ast, ObjectType));
							MethodInvocation getAttribute_invoke = ast.newMethodInvocation();
							MethodInvocation getRequest_invoke = ast.newMethodInvocation();
							getRequest_invoke.setName(ast.newSimpleName("getRequest"));
							getAttribute_invoke.setExpression(getRequest_invoke);
							getAttribute_invoke.setName(ast.newSimpleName("getAttribute"));
							StringLiteral paramLiteral = ast.newStringLiteral();
							paramLiteral.setLiteralValue(paramName);
							getAttribute_invoke.arguments().add(paramLiteral);
							castExpression.setExpression(getAttribute_invoke);
							assignment.setRightHandSide(castExpression);
						}
					}
					// The rewrite is applied inside the visitor, once for each init method found.
					TextEdit edits = cu.rewrite(document, null);
					try {
						edits.apply(document);
					} catch (MalformedTreeException e) {
						e.printStackTrace();
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
		return document;
	}

	/**
	 * 型名からASTのTypeを生成します。配列型にも対応します。
	 */
	private Type getMethod(AST ast, String ObjectType) {
		// Builds an AST type from a name: the package is dropped, a primitive keyword maps to a
		// PrimitiveType, anything else to a SimpleType, and any "[]" adds one array dimension.
		// "java.util.Date[]" becomes "Date[]", base "Date", then an ArrayType of Date.
		Type retType = null;
		if (ObjectType.indexOf(".") != -1) {
			ObjectType = ObjectType.substring(ObjectType.lastIndexOf(".") + 1);
		}
		String baseType = ObjectType;
		if (baseType.indexOf("[]") != -1) {
			baseType = ObjectType.substring(0, ObjectType.indexOf("[]"));
		}

		ASTNode node;
		if (baseType.equals("byte")) {
			node = ast.newPrimitiveType(PrimitiveType.BYTE);
		} else if (baseType.equals("short")) {
			node = ast.newPrimitiveType(PrimitiveType.SHORT);
		} else if (baseType.equals("char")) {
			node = ast.newPrimitiveType(PrimitiveType.CHAR);
		} else if (baseType.equals("int")) {
			node = ast.newPrimitiveType(PrimitiveType.INT);
		} else if (baseType.equals("long")) {
			node = ast.newPrimitiveType(PrimitiveType.LONG);
		} else if (baseType.equals("float")) {
			node = ast.newPrimitiveType(PrimitiveType.FLOAT);
		} else if (baseType.equals("double")) {
			node = ast.newPrimitiveType(PrimitiveType.DOUBLE);
		} else if (baseType.equals("boolean")) {
			node = ast.newPrimitiveType(PrimitiveType.BOOLEAN);
		} else if (baseType.equals("void")) {
			node = ast.newPrimitiveType(PrimitiveType.VOID);
		} else {
			node = ast.newSimpleType(ast.newSimpleName(baseType));
		}
		if (ObjectType.indexOf("[]") != -1) {
			node = ast.newArrayType((Type) node);
		}
		return (Type) node;
	}

	/**
	 * ((型) getRequest().getAttribute(paramName)).メソッド名() の呼び出し式を生成します。
	 */
	private MethodInvocation getMethodInvocation(AST ast, String paramName, String MethodFunction) {

		// Builds ((T) getRequest().getAttribute("param")).m() from a reference like
		// "pkg.Foo.getName()": the text before the last dot, reduced to its simple name, is the
		// cast type "Foo", and the text after it, cut at the last "(", is the method "getName".
		// With no dot the whole reference serves as both. The call gets no arguments.
		MethodInvocation parenthesizeInvoke = ast.newMethodInvocation();
		ParenthesizedExpression parExpression = ast.newParenthesizedExpression();
		CastExpression castExpression = ast.newCastExpression();
		int start = MethodFunction.lastIndexOf(".");
		String castType = MethodFunction;
		if (start != -1) {
			castType = MethodFunction.substring(0, start);
			if (castType.indexOf(".") != -1) {
				castType = castType.substring(castType.lastIndexOf(".") + 1);
			}
		}
		castExpression.setType(getMethod(ast, castType));

		MethodInvocation getAttribute_invoke = ast.newMethodInvocation();
		MethodInvocation getRequest_invoke = ast.newMethodInvocation();
		getRequest_invoke.setName(ast.newSimpleName("getRequest"));
		getAttribute_invoke.setExpression(getRequest_invoke);
		getAttribute_invoke.setName(ast.newSimpleName("getAttribute"));
		StringLiteral paramLiteral = ast.newStringLiteral();
		paramLiteral.setLiteralValue(paramName);
		getAttribute_invoke.arguments().add(paramLiteral);
		castExpression.setExpression(getAttribute_invoke);
		parExpression.setExpression(castExpression);
		start = MethodFunction.lastIndexOf(".");
		String methodName = MethodFunction;
		if (start != -1) {
			methodName = methodName.substring(start + 1);
		}
		int end = methodName.lastIndexOf("(");
		if (end != -1) {
			methodName = methodName.substring(0, end);
		}
		parenthesizeInvoke.setName(ast.newSimpleName(methodName));
		parenthesizeInvoke.setExpression(parExpression);
		return parenthesizeInvoke;
	}
}
