/*
 * Edits a property-sheet or table cell with an ObjectCombo whose entries come from an input model,
 * passed through a structured content provider and shown with a label provider. The value read and
 * written is the selected model object itself, not its text. Providers and input may be set before
 * or after the combo exists: they are kept in fields, pushed into the combo when createControl
 * runs, and pushed again by the setters once it exists. Enter, Tab and focus loss all lead to one
 * apply path that validates, notifies listeners and deactivates the editor, while Escape cancels.
 */
package jp.co.eldeto.fw.producer.core.properties;

import java.text.MessageFormat;

import jp.co.eldeto.fw.producer.core.composite.ObjectCombo;

import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * このクラスは、ビューアにテーブルとして示される、もしくは、
 * {@link org.eclipse.ui.views.properties.PropertySheet}の値の列で使うための
 * セルエディタを実装しています。コンボボックス内の選択アイテムは、
 * {@link ObjectComboBoxCellEditor#ObjectComboBoxCellEditor(Composite, Object, int)}
 * メソッドで渡される入力モデルを使ってコンテントプロバイダーが初期化されます。
 * <p>
 *
 * <pre>
 * List&lt;String&gt; items = new ArrayList&lt;String&gt;();
 * items.add(&quot;Name&quot;);
 * items.add(&quot;ID&quot;);
 * items.add(&quot;Municipality&quot;);
 *
 * ObjectComboBoxCellEditor eCell = new ObjectComboBoxCellEditor(
 * 		GUI_WINDOW, items, SWT.READ_ONLY);
 *
 * eCell.setContentProvider(
 * 		new IStructuredContentProvider() {
 * 			public Object[] getElements(Object inputElement) {
 * 				List&lt;String&gt; input = (List&lt;String&gt;)inputElement;
 * 				return input.toArray();
 * 			}
 * 	...
 * });
 *
 * eCell.setLabelProvider(
 * 		new ILabelProvider() {
 * 			public Image getImage(Object element) {
 * 				return null;
 * 			}
 * 			public String getText(Object element) {
 * 				String item = (String)element;
 * 				return &quot;Sort Criteria : &quot; + element;
 * 			}
 * 	...
 * });
 * </pre>
 *
 * @see CellEditor
 * @see ObjectCombo
 */
public class ObjectComboBoxCellEditor extends CellEditor {
	/**
	 * Model handed to the combo's content provider; never null once setInput has run, because
	 * setInput asserts it.
	 */
	private Object input;
	private ObjectCombo comboBox;
	/**
	 * Style used by the no-argument and two-argument constructors; any other style needs the
	 * three-argument constructor.
	 */
	private static final int defaultStyle = SWT.NONE;

	/**
	 * Kept here so that a provider set before the control exists still reaches the combo in
	 * createControl.
	 */
	private ILabelProvider labelProvider = null;
	private IStructuredContentProvider contentProvider = null;

	/**
	 * <code>ComboBoxCellEditor</code>コンストラクタ
	 */
	public ObjectComboBoxCellEditor() {
		// The no-argument constructor does not create the control, so the style set here applies
		// whenever the control is created later.
		setStyle(defaultStyle);
	}

	/**
	 * デフォルトスタイルのコンボボックスでセルエディタを作成します。
	 *
	 * @param parent
	 *            親のコンパジット
	 * @param input
	 *            コンボボックスのアイテムのモデル入力
	 */
	public ObjectComboBoxCellEditor(Composite parent, Object input) {
		this(parent, input, defaultStyle);
	}

	/**
	 * セルエディタを作成します
	 *
	 * @param parent
	 *            親のコンパジット
	 * @param input
	 *            コンボボックスのアイテムのモデル入力
	 * @param style
	 *            SWTスタイルビット
	 */
	public ObjectComboBoxCellEditor(Composite parent, Object input, int style) {
		// The superclass constructor creates the control through createControl while input is
		// still unset, so the combo gets its items only from the setInput call that follows.
		super(parent, style);
		setInput(input);
	}

	/**
	 * コンボボックスのアイテムの入力モデルを取得します
	 *
	 * @return Object 入力モデル
	 */
	public Object getInput() {
		return input;
	}

	/**
	 * コンボボックスのアイテムの入力モデルを設定します
	 *
	 * @param input
	 *            選択可能アイテムのモデル
	 */
	public void setInput(Object input) {
		Assert.isNotNull(input);
		this.input = input;
		// Does nothing until the combo exists; createControl repeats the population for that case.
		populateComboBoxItems();
	}

	/**
	 * @see org.eclipse.jface.viewers.CellEditor#createControl(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createControl(Composite parent) {
		comboBox = new ObjectCombo(parent, getStyle());
		comboBox.setFont(parent.getFont());
		comboBox.setLabelProvider(labelProvider);
		comboBox.setContentProvider(contentProvider);
		// Fills the combo when input was set before the control was created.
		populateComboBoxItems();

		comboBox.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				ObjectComboBoxCellEditor.this.keyReleaseOccured(e);
			}
		});

		// Only the default selection, such as pressing Enter in the combo, commits; an ordinary
		// pick in the list changes the selection without applying it.
		comboBox.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				applyEditorValueAndDeactivate();
			}
		});

		// Cancelling Escape and Return traversal keeps those keys from moving focus or closing the
		// enclosing dialog, so the key listener and the default-selection listener handle them
		// instead.
		comboBox.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE
						|| e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
				}
			}
		});

		// Leaving the combo commits the current selection while the editor is active, so clicking
		// elsewhere does not discard the choice.
		comboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ObjectComboBoxCellEditor.this.focusLost();
				if (isActivated()) {
					applyEditorValueAndDeactivate();
				}
			}
		});

		return comboBox;
	}

	/**
	 * 現在選択されている値を返します。
	 *
	 * @return Object 現在選択されている値
	 */
	protected Object doGetValue() {
		return comboBox.getObject();
	}

	/**
	 * @see org.eclipse.jface.viewers.CellEditor#doSetFocus()
	 */
	protected void doSetFocus() {
		comboBox.setFocus();
	}

	/**
	 * @see org.eclipse.jface.viewers.CellEditor#getLayoutData()
	 */
	public LayoutData getLayoutData() {
		// Minimum width is a fixed 60 pixels before the combo exists or after disposal; otherwise
		// it is ten average characters plus 10, so an average width of 7 pixels gives 7 * 10 + 10
		// = 80.
		LayoutData layoutData = super.getLayoutData();
		if ((comboBox == null) || comboBox.isDisposed())
			layoutData.minimumWidth = 60;
		else {
			// make the comboBox 10 characters wide
			GC gc = new GC(comboBox);
			layoutData.minimumWidth = (gc.getFontMetrics()
					.getAverageCharWidth() * 10) + 10;
			// The GC holds a native graphics resource and must be disposed once the metrics are
			// read.
			gc.dispose();
		}
		return layoutData;
	}

	/**
	 * <code>value</code>をコンボボックスの選択オブジェクトとして設定します。
	 *
	 * @param value
	 *            モデルオブジェクト
	 */
	protected void doSetValue(Object value) {
		// Fails when the control has not been created yet, as with the no-argument constructor
		// before creation.
		Assert.isTrue(comboBox != null);
		comboBox.setObject(value);
	}

	/**
	 * コンボボックスに入力モデルを <code>setInput</code>でセットします。
	 */
	private void populateComboBoxItems() {
		// Skipping when either is missing lets setInput and createControl both call this, in
		// whichever order they run.
		if (comboBox != null && input != null) {
			comboBox.setInput(input);
			setValueValid(true);
		}
	}

	/**
	 * コンボボックスのセレクションを適応します。
	 */
	private void applyEditorValueAndDeactivate() {
		Object newValue = doGetValue();
		// Marks the editor dirty before validating, so the change is reported even when the value
		// turns out to be invalid.
		markDirty();
		// isCorrect runs any validator set on the editor; when it rejects the value, its error
		// message is formatted with the new value as argument {0}.
		boolean isValid = isCorrect(newValue);
		setValueValid(isValid);

		if (!isValid) {
			setErrorMessage(MessageFormat.format(getErrorMessage(),
					new Object[] { newValue }));
		}

		// Listeners are notified even for an invalid value; they can check isValueValid to decide
		// whether to store it.
		fireApplyEditorValue();
		deactivate();
	}

	/**
	 * フォーカス喪失時、エディタが有効であれば値を適応します。
	 */
	protected void focusLost() {
		if (isActivated()) {
			applyEditorValueAndDeactivate();
		}
	}

	/**
	 * コンボボックスのキー押下を適応します。
	 */
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		// Only Escape and Tab matter here: Escape cancels without applying, and Tab commits the
		// selection and deactivates.
		if (keyEvent.character == '\u001b') { // Escape character
			fireCancelEditor();
		} else if (keyEvent.character == '\t') { // tab key
			applyEditorValueAndDeactivate();
		}
	}

	/**
	 * ラベルプロバイダを設定します。
	 */
	public void setLabelProvider(ILabelProvider provider) {
		labelProvider = provider;
		if (comboBox != null) {
			comboBox.setLabelProvider(provider);
			// Re-setting the input makes the combo rebuild its entries with the new labels;
			// setInput asserts a non-null input, so input must already be set once the combo
			// exists.
			setInput(input);
		}
	}

	/**
	 * コンテントプロバイダを設定します。
	 */
	public void setContentProvider(IContentProvider provider) {
		// A provider that is not an IStructuredContentProvider is ignored and the previous
		// structured provider stays in effect, though the combo is still refreshed.
		if (provider instanceof IStructuredContentProvider) {
			contentProvider = (IStructuredContentProvider) provider;
		}
		if (comboBox != null) {
			comboBox.setContentProvider(contentProvider);
			setInput(input);
		}
	}

}
