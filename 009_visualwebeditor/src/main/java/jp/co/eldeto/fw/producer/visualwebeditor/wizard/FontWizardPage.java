/*
 * Lets the user pick a font face, an HTML font size and a color for FontWizard. Two lists feed
 * text fields: choosing a list row copies the matching entry of types or sizes into the text, and
 * the getters return that text. The color comes from either a ColorSelector or a combo of named
 * colors, and two radio buttons enable one source and disable the other. Picking from the combo
 * also pushes its RGB into the selector. A spacer label shows a swatch whose SWT Color is disposed
 * when it is replaced and when the label is disposed. getColor turns the active choice into a hex
 * string or a color name.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringComparator;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * フォント（サイズ・書体・色）を設定するWizard Page
 * 
 */
public class FontWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * 書体用 Text
	 */
	private Text fontNameText;

	/**
	 * 文字サイズ用Text
	 */
	private Text fontSizeText;

	/**
	 * 書体選択用 List
	 */
	private List fontName;
	/**
	 * サイズ選択用 List
	 */
	private List fontSize;
	/**
	 * サイズ用の数字
	 */
	private static final String[] sizes = { "3", "1", "2", "3", "4", "5", "6", "7" };
	/**
	 * 書体用の値
	 */
	private String[] types;
	
	/**
	 * サイズ表示用配列
	 */
	private static final String[] sizesStrings = new String[] { 
		"Normal",
		"1 (8 pt)",
		"2 (10 pt)", 
		"3 (12 pt)", 
		"4 (14 pt)", 
		"5 (18 pt)",
		"6 (24 pt)", 
		"7 (36 pt)" };
	
	/**
	 * フォント一覧
	 */
	private static FontData[] fontList = VisualEditorPlugin.getStandardDisplay().getFontList(null, true);
	
	/**
	 * 色表示用配列
	 */
	private static final String[] colors = new String[] { "white", "lightGray",
			"gray", "darkGray", "black", "red", "pink", "orange", "yellow",
			"green", "magenta", "cyan", "blue" };
	
	/**
	 * 色適用用カラー
	 */
	static final int[][] colorRgb = new int[][] { new int[] { 255, 250, 240 },
			new int[] { 211, 211, 211 }, new int[] { 128, 128, 128 },
			new int[] { 47, 79, 79 }, new int[] { 000, 000, 000 },
			new int[] { 255, 000, 000 }, new int[] { 255, 200, 200 },
			new int[] { 255, 165, 000 }, new int[] { 255, 255, 224 },
			new int[] { 000, 128, 000 }, new int[] { 255, 000, 255 },
			new int[] { 000, 255, 255 }, new int[] { 000, 000, 255 } };

	/**
	 * カラーセレクタ（テーブルからパラメータ取得）
	 */
	ColorSelector colorSelector;
	/**
	 * カラーセレクタ（Comboからパラメータ取得）
	 */
	Combo colorCombox;

	/**
	 * 色選択：カラーセレクタ使用の選択ラジオボタン
	 */
	private Button enableColorSelector;
	/**
	 * 色選択：カラーコンボ使用の選択ラジオボタン
	 */
	private Button enableColorCombox;

	/**
	 * 色見本ラベルに現在設定している色
	 */
	private Color swatchColor;

	/**
	 * 色見本ラベルの背景色を差し替え、以前の色を破棄する
	 */
	private void replaceSwatchColor(Label label, Color color) {
		// The new color is set on the label before the old one is disposed, so the label never
		// holds a disposed Color; the field then owns the new color until the next replacement.
		label.setBackground(color);
		if (swatchColor != null)
			swatchColor.dispose();
		swatchColor = color;
	}

	/**
	 * コンストラクタ
	 */
	public FontWizardPage() {
		super("FontWizardPage");
		this.setTitle(ImartMessages
				.getString("designer.dialog.FontWizardPage.windowTitle"));
		this.setDescription(ImartMessages
				.getString("designer.dialog.FontWizardPage.description"));
	}

	/**
	 * PageにUIのControlを追加するメソッド
	 */
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		GridData gd = new GridData();

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		Composite topcomposite = new Composite(composite, SWT.NONE);
		topcomposite.setLayout(new GridLayout(2, false));

		Composite bottomcomposite = new Composite(composite, SWT.NONE);
		bottomcomposite.setLayout(new GridLayout(1, false));
		Group group = new Group(bottomcomposite, SWT.SHADOW_IN);
		group.setLayout(new GridLayout(2, false));
		group.setText(IMartDesignerUIMessages.FontWizardPage_Color);
		// サイズ指定
		gd = new GridData();
		// The color group asks for 360 pixels of width and fills the bottom area in both
		// directions.
		gd.widthHint = 360;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		group.setLayoutData(gd);

		// Fontスタイル
		Composite leftComposite = new Composite(topcomposite, SWT.NONE);
		// テキストサイズ
		Composite rightComposite = new Composite(topcomposite, SWT.NONE);

		leftComposite.setLayout(new GridLayout(1, false));
		rightComposite.setLayout(new GridLayout(1, false));

		// Font
		Label fontNameLabel = new Label(leftComposite, SWT.NONE);
		fontNameLabel.setText(IMartDesignerUIMessages.FontWizardPage_Font);
		// Text
		fontNameText = new Text(leftComposite, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 120;
		fontNameText.setLayoutData(gd);
		// List
		fontName = new List(leftComposite, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		gd = new GridData();
		gd.heightHint = 150;
		gd.widthHint = 150;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		fontName.setLayoutData(gd);
		// types is filled in initializeDefaults in the same order as the list items, so a list
		// index is also an index into types.
		fontName.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				// An index of -1 means nothing is selected; the guard prevents an out-of-range
				// read of types.
				if (fontName.getSelectionIndex() >= 0)
					fontNameText.setText(types[fontName.getSelectionIndex()]);
			}

			// Double-clicking or pressing Enter on a row does the same as a plain selection.
			public void widgetDefaultSelected(SelectionEvent event) {
				if (fontName.getSelectionIndex() >= 0)
					fontNameText.setText(types[fontName.getSelectionIndex()]);
			}
		});

		// Size
		Label fontSizeLabel = new Label(rightComposite, SWT.NONE);
		fontSizeLabel.setText(IMartDesignerUIMessages.FontWizardPage_Size);
		// Text
		fontSizeText = new Text(rightComposite, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 120;
		fontSizeText.setLayoutData(gd);
		// List
		fontSize = new List(rightComposite, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		gd = new GridData();
		gd.heightHint = 150;
		gd.widthHint = 150;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		fontSize.setLayoutData(gd);
		// sizes runs parallel to sizesStrings. Choosing row 4, shown as "4 (14 pt)", writes "4",
		// and choosing row 0, shown as "Normal", writes sizes[0], which is "3".
		fontSize.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {
				if (fontSize.getSelectionIndex() >= 0)
					fontSizeText.setText(sizes[fontSize.getSelectionIndex()]);
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				if (fontSize.getSelectionIndex() >= 0)
					fontSizeText.setText(sizes[fontSize.getSelectionIndex()]);
			}
		});

		enableColorSelector = new Button(group, SWT.RADIO);
		enableColorSelector
				.setText(IMartDesignerUIMessages.FontWizardPage_EnableColorButton);

		Listener selectListener = new Listener() {
			public void handleEvent(Event event) {
				// Acts only when this radio becomes selected. It enables the selector, disables
				// the combo and clears the other radio, so only one color source is enabled.
				if (enableColorSelector.getSelection()) {
					colorSelector.setEnabled(true);
					colorCombox.setEnabled(false);
					enableColorCombox.setSelection(false);
				}
			}
		};
		enableColorSelector.addListener(SWT.Selection, selectListener);

		colorSelector = new ColorSelector(group);

		enableColorCombox = new Button(group, SWT.RADIO);
		enableColorCombox
				.setText(IMartDesignerUIMessages.FontWizardPage_EnableColorCombox);

		Listener colorComboListener = new Listener() {
			public void handleEvent(Event event) {
				// Mirror of the selector radio: it enables the combo, disables the selector and
				// clears the selector radio.
				if (enableColorCombox.getSelection()) {
					colorSelector.setEnabled(false);
					colorCombox.setEnabled(true);
					enableColorSelector.setSelection(false);
				}
			}
		};
		enableColorCombox.addListener(SWT.Selection, colorComboListener);

		// Being read-only, the combo can only hold entries from colors, so its selection index
		// always maps into colors and colorRgb.
		colorCombox = new Combo(group, SWT.READ_ONLY);

		final Label spacerLabel = new Label(group, SWT.NONE);
		// The tab character gives the label some width, so its background can serve as the color
		// swatch.
		spacerLabel.setText("\t");
		// replaceSwatchColor only frees the previous color on each change, so this listener frees
		// the last one when the label is destroyed.
		spacerLabel.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				if (swatchColor != null) {
					swatchColor.dispose();
					swatchColor = null;
				}
			}
		});

		colorSelector
				.addListener(new IPropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent event) {
						// Each selector change creates a new Color from the chosen RGB for the
						// swatch, and replaceSwatchColor disposes the one it replaces.
						replaceSwatchColor(spacerLabel, new Color(Display
								.getCurrent(), colorSelector
								.getColorValue()));
					}
				});

		colorCombox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				int index = colorCombox.getSelectionIndex();
				if (index >= 0) {
					// colorRgb is indexed in step with colors. For example, index 5 is "red", and
					// its entry gives the components 255, 0 and 0.
					int[] color = colorRgb[index];
					replaceSwatchColor(spacerLabel, new Color(Display
							.getCurrent(), color[0], color[1],
							color[2]));
					// Copying the combo's color into the selector makes getColorValue non-null,
					// which the combo branch of getColor checks.
					colorSelector.setColorValue(new RGB(color[0], color[1],
							color[2]));
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Has to run after the lists, combo and radio buttons exist, because it fills and
		// configures them.
		this.initializeDefaults();
		this.setControl(composite);
		this.setPageComplete(true);
	}

	/**
	 * 文字サイズを返すメソッド
	 * 
	 * @return String
	 */
	public String getFontSizeCurrentValue() {
		// Returns the size text, which is either typed in or copied from sizes, never a display
		// label.
		return fontSizeText.getText();
	}

	/**
	 * 書体を返すメソッド
	 * 
	 * @return String
	 */
	public String getfontNameCurrentValue() {
		return fontNameText.getText();
	}

	/**
	 * デフォルト値を初期化するメソッド
	 */
	private void initializeDefaults() {
		// The size list displays sizesStrings while its listener reads sizes, so both arrays must
		// keep the same length and order.
		fontSize.setItems(sizesStrings);

		ArrayList<String> list = new ArrayList<String>();
		// fontList is loaded once, when the class loads, from the plugin's standard display as the
		// scalable fonts of every face. Several styles can share one name, and indexOf keeps only
		// the first of each name.
		for(int i = 0; i < fontList.length; i++) { 
		    String e = fontList[i].getName();
		    if(list.indexOf(e) == -1) list.add(e); 
		} 
		// Sorts the names before they are shown, so list order and types order are the sorted
		// order.
		Collections.sort(list, new StringComparator(true));
		
		// 配列に変換
		types = new String[list.size()];
		// Copying the list into types in the same order keeps list rows and types indexes aligned
		// for the selection listener.
		for(int i = 0; i < list.size(); i++) {
			types[i] = list.get(i);
		}

		fontName.setItems(types);
		colorCombox.setItems(colors);
		// The selector starts as the color source. setSelection does not fire the Selection
		// listeners, so the combo is disabled here directly.
		colorCombox.setEnabled(false);
		enableColorSelector.setSelection(true);
	}

	// 全てのメソッドはoverrideのものなのでJavadocを書きません。

	@Override
	protected void dialogFieldChanged(DialogField dialogfield) {
	}

	/**
	 * This page reads its SWT widgets directly and defines no DialogField of its own, so these
	 * callbacks do nothing.
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int index) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	/**
	 * 色を返すメソッド
	 * 
	 * @return String
	 */
	public String getColor() {

		// If the selector radio is on and a color value exists, the result is that RGB as a hex
		// string from Util.convertRGB2HexString.
		if (enableColorSelector.getSelection()
				&& colorSelector.getColorValue() != null) {
			return Util.convertRGB2HexString(colorSelector.getColorValue());
		} else if (colorSelector.getColorValue() != null
				&& colorCombox.getSelectionIndex() >= 0) {
			// Otherwise, if a combo row is chosen, its name is returned; for example, index 5
			// returns "red". Because a combo pick also sets the selector value, the null check
			// passes after any combo pick.
			return colors[colorCombox.getSelectionIndex()];
		}
		// null when neither source gives a color, which makes FontWizard skip the ForeColor
		// command.
		return null;
	}
}
