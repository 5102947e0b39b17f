/*
 * Provides a base for property form parts that edit one element's attributes through an
 * IMPropertySource. setFormInput stores the source in formInput and calls refresh. The inner
 * manager classes listen to SWT text, combo, checkbox and color widgets and write changes back
 * into that source, either directly or through an XMLStringManipulator. Text and color commits
 * then call sourceToDesignNotFocus on the editor manager's synchronizer, so
 * setAbstractVisualWebEditorManager must be called before such edits. The static helpers convert
 * between six-digit hex color strings and RGB.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class WebdesignerPropertyFormPart implements IFormPart
{
	/**
	 * Editor manager whose synchronizer is called after text and color commits; null until
	 * setAbstractVisualWebEditorManager runs.
	 */
	AbstractVisualWebEditorManager manager;

	public void setAbstractVisualWebEditorManager(AbstractVisualWebEditorManager manager)
	{
		this.manager = manager;
	}

	/**
	 * Does nothing here; setFormInput calls it after a new input is stored, so subclasses can
	 * override it to reload widget values.
	 */
	public void refresh()
	{

	}

	public abstract void createPart(Composite parent, FormToolkit toolkit);

	/**
	 * Validator for text commits: a result greater than zero lets the value be written, zero or
	 * less rejects it.
	 */
	protected static interface ControlValidator
	{
		public int checkValidity(Object param);
	}
	/**
	 * Binds one Text widget to a property: Enter or focus loss commits the text, and Escape
	 * restores the last committed value. The constructor registers this object as key and focus
	 * listener, and setXMLStringManipulator must be called before the user edits, since every
	 * handler goes through the manipulator.
	 */
	protected class TextControlManager implements KeyListener, FocusListener
	{
		/**
		 * Last value read from or written to the property; commit skips the write when the text
		 * still equals it.
		 */
		private String sourceValue;
		private Text  text;
		/**
		 * Result of the last validator call, kept across commits and checked again in commit.
		 */
		private int validationResult;
		/**
		 * True while commit runs, so a nested Enter or focus-lost event does not start a second
		 * commit.
		 */
		private boolean committing;
		private XMLStringManipulator manipulator;
		private ControlValidator validator;

		public Text getTextControl()
		{
			return text;
		}

		public void setXMLStringManipulator(XMLStringManipulator manipulator)
		{
			this.manipulator = manipulator;
			// Captures the current property value as the baseline for change detection and for
			// Escape.
			sourceValue = manipulator.getValue();
		}

		public XMLStringManipulator getXMLStringManipulator()
		{
			return manipulator;
		}

		public void setValidator(ControlValidator validator)
		{
			this.validator = validator;
		}

		public ControlValidator getValidator()
		{
			return validator;
		}

		public void keyPressed(KeyEvent keyEvent)
		{
		}

		public void keyReleased(KeyEvent keyEvent)
		{
			if(keyEvent.character == SWT.ESC)
			{
				// Writes the last committed value back to the property; the text widget itself is
				// not changed here.
				manipulator.setValue(sourceValue);
			}
			else if(keyEvent.character == SWT.CR)
			{
				commit();
			}
		}

		public void focusGained(FocusEvent focusEvent)
		{
		}

		public void focusLost(FocusEvent e)
		{
			commit();
		}

		/**
		 * Writes the text only when it differs from sourceValue and passes validation. For
		 * example, with sourceValue "10" and text "12", a validator returning 1 makes "12" the new
		 * baseline, writes it and syncs the design view; a result of 0 writes nothing, and
		 * sourceValue stays "10" so the next commit tries again.
		 */
		private void commit()
		{
			if(committing)	return;
			String value = text.getText();
      		if(value.equals(sourceValue))
          		return;
      		committing = true;
      		// a validation result of 2 skips further validation
      		if(validator == null || validationResult == 2 || (validationResult = validator.checkValidity(value)) > 0)
      		{
      			sourceValue = value;
  				manipulator.setValue(value);
  				manager.getSynchronizer().sourceToDesignNotFocus();

      		}
      		committing = false;
		}

		public TextControlManager(Text text)
		{
			this.text = text;
			text.addFocusListener(this);
			text.addKeyListener(this);
		}
	}

	/**
	 * Reads and writes one named property as a string; setValue removes the property instead of
	 * storing null or an empty string.
	 */
	public class XMLStringManipulator
	{
		protected IMPropertySource propertySource;
		protected String property;

		public String getValue()
		{
			return (String)propertySource.getPropertyValue(property);
		}

		public void setValue(String value)
		{
			if(!Util.isNullOrEmpty(value))
			{
				propertySource.setPropertyValue(property, value);
			}
			else
			{
				propertySource.resetPropertyValue(property);
			}
		}

		/**
		 * Leaves property null; a subclass using this constructor supplies its own property names.
		 */
		public XMLStringManipulator(IMPropertySource propertySource)
		{
			this.propertySource = propertySource;
		}

		public XMLStringManipulator(IMPropertySource propertySource, String property)
		{
			this.propertySource = propertySource;
			this.property = property;
		}
	}

	/**
	 * Keeps an image URL in one of two properties, with a button choosing which. getValue reads
	 * property2 if it is set and otherwise property1, setting the button to match; setValue writes
	 * the chosen property and resets the other one.
	 */
	public class ImageURLXMLStringManipulator extends XMLStringManipulator
	{
		private String property1;
		private String property2;
		private Button selector;

		public String getValue()
		{
			if(propertySource.isPropertySet(property2))
			{
				selector.setSelection(false);
				return (String)propertySource.getPropertyValue(property2);
			}
			else
			{
				selector.setSelection(true);
				return (String)propertySource.getPropertyValue(property1);
			}
		}

		public void setValue(String value)
		{
			if(selector.getSelection())
			{
				propertySource.setPropertyValue(property1, value);
				propertySource.resetPropertyValue(property2);
			}
			else
			{
				propertySource.setPropertyValue(property2, value);
				propertySource.resetPropertyValue(property1);
			}
		}

		public ImageURLXMLStringManipulator(IMPropertySource propertySource, String property1, String property2, Button selector)
		{
			super(propertySource);
			this.property1 = property1;
			this.property2 = property2;
			this.selector = selector;
		}
	}


	/**
	 * Base selection listener; a default selection, such as Enter in a combo, is handled the same
	 * as a normal selection.
	 */
	protected class SelectionControlManager implements SelectionListener
	{
		public void widgetSelected(SelectionEvent e)
		{
			commit(false);
		}

		public void widgetDefaultSelected(SelectionEvent e)
		{
			widgetSelected(e); // Default action.
		}
	}

	/**
	 * Maps a check box to a property whose value equals its own name when checked; unchecking
	 * removes the property.
	 */
	protected class CheckboxControlManager extends SelectionControlManager
	{
		protected String property;
		protected Button button;

		public void widgetSelected(SelectionEvent e)
		{
			if(button.getSelection())
				formInput.setPropertyValue(property, property);
			else
				formInput.resetPropertyValue(property);
		}

		public CheckboxControlManager(String property, Button button)
		{
			this.property = property;
			this.button = button;
		}
	}

	/**
	 * Treats index 0 as no value: selecting it removes the property, while any later entry stores
	 * the selected text.
	 */
	protected class AlignmentComboManager extends ComboPartControlManager
	{
		public void commit()
		{
			if(selectedIndex > 0)
				formInput.setPropertyValue(property, comboPart.getSelection());
			else
				formInput.resetPropertyValue(property);
		}

		public AlignmentComboManager(String property, ComboPart comboPart)
		{
			super(property, comboPart);
		}

	}

	/**
	 * Edits a number with a unit suffix, the number in a text field and the unit in a combo.
	 */
	protected class XMLStringComboManipulator extends XMLStringManipulator
	{
		private ComboPart comboPart;

		public String getValue()
		{
			return getValue(new StringBuffer(""));
		}

		/**
		 * Splits the property at its first non-digit: for "12px" the split gives ["12", "x"], so
		 * "12" is returned and "px" is appended to unit. A value such as "auto" returns an empty
		 * number and puts the whole value in unit.
		 */
		public String getValue(StringBuffer unit)
		{
			String value = (String)this.propertySource.getPropertyValue(this.property);
			String[] parts = value.split("\\D", 2);
			String num = parts[0];
			unit.append(value.substring(num.length()));
			return num;
		}

		public void setValue(String value)
		{
			if(!Util.isNullOrEmpty(value))
			{
				// Appends the unit only when a combo entry is selected; at index -1 the bare
				// number is stored, e.g. "12" rather than "12px".
				if(comboPart.getSelectionIndex() >= 0)
				{
					String units = comboPart.getSelection();
					value += units;
				}
				propertySource.setPropertyValue(property, value);
			}
			else
			{
				propertySource.resetPropertyValue(property);
			}
		}

		public XMLStringComboManipulator(IMPropertySource propertySource, String property, ComboPart comboPart)
		{
			super(propertySource, property);	// 親クラスを継承
			this.comboPart = comboPart;
		}
	}

	/**
	 * Syncs a ColorSelector with a property stored as '#' followed by six hex digits.
	 */
	protected class ColorControlManager implements IPropertyChangeListener
	{
		private String property;
		private ColorSelector selector;

		public RGB getColor()
		{
			String colorText = (String) formInput.getPropertyValue(property);
			RGB color = null;
			// Values of length 0 or 1 give null; otherwise the first character, the '#', is
			// dropped, so "#ff0000" parses to RGB(255, 0, 0).
			if( colorText.length() > 1 ) {
				colorText = colorText.substring(1);
				color = convertHexString2RGB( colorText );
			}
			return color;
		}

		public void propertyChange(PropertyChangeEvent event)
		{
			Object newValue = event.getNewValue();
			if (newValue instanceof RGB) {
				// RGB(0, 128, 255) is stored as "#0080ff", then the design view is synced.
				formInput.setPropertyValue(property, "#" + convertRGB2HexString((RGB)newValue));
				manager.getSynchronizer().sourceToDesignNotFocus();
			}
		}

		public ColorControlManager(String property, ColorSelector selector)
		{
			this.property = property;
			this.selector = selector;
		}
	}

	/**
	 * Writes the combo's selected text to a property, but only when the selection index actually
	 * changes.
	 */
	protected class ComboPartControlManager extends SelectionControlManager
	{
		protected String property;
		protected ComboPart comboPart;
		/**
		 * Index last committed or set by initialSelect; -1 means nothing has been selected yet.
		 */
		protected int selectedIndex = -1;

		public void setComboPart( ComboPart part ) {
			this.comboPart = part;
		}

		/**
		 * Records the index before selecting it, so a selection event fired by this call sees no
		 * change and does not commit.
		 */
		public void initialSelect(int index)
		{
			selectedIndex = index;
			comboPart.select( index );
		}

		public void widgetSelected(SelectionEvent e)
		{
			int selIndex;
			if ((selIndex = comboPart.getSelectionIndex()) != selectedIndex)
			{
    			selectedIndex = selIndex;
    			commit();
			}
		}

		public void commit()
		{
			formInput.setPropertyValue(property, comboPart.getSelection());
		}

		/**
		 * Leaves comboPart null; setComboPart must be called before initialSelect or any selection
		 * event.
		 */
		public ComboPartControlManager(String property)
		{
			this.property = property;
		}

		public ComboPartControlManager(String property, ComboPart comboPart)
		{
			this.property = property;
			this.comboPart = comboPart;
		}
	}

	/**
	 * Reacts to a unit change by writing the paired text field again through its manipulator, so
	 * the stored value picks up the new unit when that manipulator appends it.
	 */
	protected class UnitComboManager extends ComboPartControlManager
	{
		private TextControlManager textControlManager;
		private Text text;

		public void commit()
		{
			textControlManager.getXMLStringManipulator().setValue(text.getText());
		}

		public UnitComboManager(String property, ComboPart comboPart, Text text, TextControlManager textControlManager)
		{
			super(property, comboPart);
			this.text = text;
			this.textControlManager = textControlManager;
		}
	}

	/**
	 * Index 0 removes the property; other entries store the text inside the first parentheses,
	 * e.g. a label "New window (_blank)" splits on '(' and ')' into ["New window ", "_blank"] and
	 * stores "_blank".
	 */
	protected class TargetComboManager extends ComboPartControlManager
	{
		public void commit()
		{
			if(selectedIndex > 0)
			{
				String value = comboPart.getSelection().split("[()]")[1];
				formInput.setPropertyValue(property, value);
			}
			else
			{
				formInput.resetPropertyValue(property);
			}
		}

		public TargetComboManager(String property)
		{
			super(property);
		}

		public TargetComboManager(String property, ComboPart comboPart)
		{
			super(property, comboPart);
		}
	}

	public String getTitle()
	{
		return "Properties";
	}

	/**
	 * Stores the input as the property source shared by all inner managers, then reloads through
	 * refresh; the input must be an IMPropertySource or the cast throws.
	 */
	public boolean setFormInput(Object input)
	{
		formInput = (IMPropertySource)input;
		refresh();
		return true;
	}

	protected IMPropertySource formInput;
	protected static final int VERTICAL_SPACING = 10;

	public static final String VALIDATOR = "VALIDATOR";

	/**
	 * Color文字列(Hex)をRGBに変換
	 * @param colorText Hex色文字列
	 * @return 変換結果。変換に失敗した場合は null
	 */
	public static RGB convertHexString2RGB( String colorText ) {
		RGB color = null;
		if( !Util.isNullOrEmpty( colorText )) {
			try {
				// Parses the string as base 16 and takes bits 16-23, 8-15 and 0-7 as red, green
				// and blue: "ff8000" is 0xff8000, giving RGB(255, 128, 0). Non-hex text returns
				// null.
				int colorValue = Integer.parseInt(colorText, 16);
				int r = (colorValue >> 16) & 0xff;
				int g = (colorValue >> 8) & 0xff;
				int b = colorValue & 0xff;
				color = new RGB( r, g, b );
			} catch( NumberFormatException e ){
				// パースに失敗した場合はnullを返す
				color = null;
			}
		}
		return color;
	}

	/**
	 * RGBをColor文字列(Hex)に変換
	 * @param theRGB RGB
	 * @return Hexに変換された文字列
	 */
	public static String convertRGB2HexString( RGB theRGB ) {
		int val = (theRGB.red << 16) + (theRGB.green << 8) + theRGB.blue;
		String result = Integer.toHexString( val );
		// toHexString drops leading zeros, so the result is left-padded to six digits: blue 255
		// gives "ff", padded to "0000ff".
		String answer = "000000";
		answer = answer.substring(0, 6 - result.length() ) + result;
		return answer;
	}
}
