/*
 * Holds the localized strings used by the tag editing screens as public static String fields,
 * filled once from a properties bundle when the class is first initialized. The static block hands
 * the class to Eclipse NLS, which matches each public static non-final String field to the key
 * with the same name and assigns that key's value. Reading any field is therefore enough to
 * trigger the load. The final constants keep their literal values because NLS skips final fields.
 * getResourceBundle is a separate path that lazily opens a standard ResourceBundle over the same
 * base name and caches it in a static field, for lookups by key string.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * タグ用のメッセージ文字列を保持するクラス<BR>
 * NLSクラスによりJavaクラスとの対応関係とメッセージ値を保持します。<BR>
 */
public class ImartTagMessages extends NLS {
	/**
	 * Base name of the properties bundle, resolved like a class name: the dots become folders, and
	 * the loaders look for messages.properties and its locale variants in this package's folder on
	 * the class path. The NLS load and getResourceBundle both use this value, so moving the
	 * package or the file affects both. The trailing marker tells Eclipse's string externalization
	 * tooling that this literal is not itself text to translate.
	 */
	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.messages"; //$NON-NLS-1$

	/**
	 * Cache for getResourceBundle. It is null until the first successful lookup, and it stays null
	 * after a failed one, so the next call tries again. The static block never sets it, so it
	 * stays unused unless getResourceBundle is called.
	 */
	private static ResourceBundle fResourceBundle;

	/**
	 * Fixed literals that are not localized. Because they are final, NLS skips them even if the
	 * properties file has keys with the same names, so their values are always exactly these
	 * strings. Being compile-time constants, they are inlined into the code that reads them, so a
	 * changed value reaches that code only after it is recompiled.
	 */
	public static final String IMART_TAG_TLD_NAMED_MESSAGE = "Message";
	public static final String IMART_TAG_TLD_NAMED_LOGIN_USER = "LoginUser";
	public static final String IMART_TAG_TLD_NAMED_FLOATING_CALENDAR = "floatingCalendar";
	public static final String IMART_TAG_TLD_NAMED_ACCESS_CTRL = "AccessCtrl";

	/**
	 * The same rule as the constants above applies: they are final, so the NLS load leaves them
	 * alone and they always equal the literal shown.
	 */
	public static final String WORKFLOW_TAG_TLD_NAMED_RETRY = "retry";
	public static final String WORKFLOW_TAG_TLD_NAMED_SUBDRAFT = "subDraft";

	static{
		// Runs once, when the class is first initialized, which happens on the first read of any
		// static field here or on the first call to getResourceBundle. NLS builds file variants
		// from the default locale. For ja_JP, for example, it reads messages_ja_JP.properties,
		// then messages_ja.properties, then messages.properties, and the more specific file wins
		// for a key present in several. A field whose key appears in none of them gets text of the
		// form "NLS missing message: <field> in: <bundle>" rather than null, which also happens to
		// every field if no file is found.
		NLS.initializeMessages(BUNDLE_NAME, ImartTagMessages.class);
	}

	/**
	 * Returns the bundle for BUNDLE_NAME in the default locale, opening it on first use and
	 * caching it, or null when no bundle can be found. Callers must therefore check for null
	 * before calling getString on the result. A failed lookup leaves the cache null, so each later
	 * call repeats the search until one succeeds. After that, the bundle chosen for the locale at
	 * that moment is returned for the rest of the run, even if the default locale changes. Its
	 * keys are the field names below, for example "common_button_add".
	 */
	public static ResourceBundle getResourceBundle() {
		try {
			// Only a null cache triggers a lookup. getBundle searches the class path for the
			// locale-specific files and the base properties file under this base name.
			if (fResourceBundle == null)
				fResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException x) {
			// MissingResourceException means that no file was found for any candidate locale,
			// including the base file. Resetting the cache to null makes the method report absence
			// through its return value instead of throwing, and it allows a retry on the next
			// call.
			fResourceBundle = null;
		}
		return fResourceBundle;
	}

	/**
	 * Private and empty, so the class cannot be instantiated or subclassed from outside. Every
	 * member is static, so an instance would have nothing to hold.
	 */
	private ImartTagMessages() {
	}

	//以下、言語依存定数定義

	public static String IMART_TAG_MESSAGE_ID;
	/**
	 * From here to the end, every field is filled by the NLS load in the static block and has no
	 * initializer of its own. This matters because Java runs static initializers in textual order.
	 * These declarations come after the static block, so writing "= something" on any of them
	 * would overwrite the loaded value right after the block ran. Each field name is its
	 * properties key, matched case-sensitively and letter for letter as it stands.
	 */
	public static String IMART_TAG_MESSAGE_LOCALE;
	public static String IMART_TAG_MESSAGE_ARGS;
	/**
	 * Upper-case names follow the same matching rule as lower-case ones. NLS does not change case,
	 * so IMART_TAG_LOGINUSER_ARGS needs a key written in exactly these capitals; a key spelled
	 * imart_tag_loginuser_args would leave this field holding the missing-message text.
	 */
	public static String IMART_TAG_LOGINUSER_ARGS;
	public static String IMART_TAG_LOGINUSER_SEPARATOR;
	public static String IMART_TAG_LOGINUSER_LOCALE;
	public static String IMART_TAG_LOGINUSER_STYLE;
	public static String IMART_TAG_LOGINUSER_DATE;
	/**
	 * These per-locale values are separate from the final "floatingCalendar" constant above: that
	 * constant keeps its literal value, while these come from whichever locale file wins.
	 */
	public static String IMART_TAG_FLOATING_CALENDAR_IS_USE_ELEMENT_MONTH;
	public static String IMART_TAG_FLOATING_CALENDAR_CALLBACK;
	public static String IMART_TAG_FLOATING_CALENDAR_WEEK_CAPTIONS;
	public static String IMART_TAG_FLOATING_CALENDAR_FORMAT;
	public static String IMART_TAG_FLOATING_CALENDAR_POSITION;
	public static String IMART_TAG_FLOATING_CALENDAR_CALENDAR_ID;
	public static String IMART_TAG_FLOATING_CALENDAR_ADD_MONTH;
	public static String IMART_TAG_FLOATING_CALENDAR_MONTH;
	public static String IMART_TAG_FLOATING_CALENDAR_YEAR;
	public static String IMART_TAG_FLOATING_CALENDAR_ELEMENT;

	/**
	 * The access-control values are loaded from the bundle like all the others and are unrelated
	 * to the final "AccessCtrl" literal, which NLS never touches.
	 */
	public static String IMART_TAG_ACCESS_CTRL_DEFAULT_SHOW;
	public static String IMART_TAG_ACCESS_CTRL_CONTROLLER;

	/**
	 * A key in the properties file that has no matching field here sets nothing through NLS. It
	 * can still be read by name through getResourceBundle.
	 */
	public static String imtagValidataWizard_WindowTitle;
	public static String imtagValidataWizard_WindowDescription;
	public static String Browser_Button_Label;
	public static String width_Label;
	public static String imartJ2eeHelpBean_Id_ADD;
	/**
	 * Fields are matched by name, not by position, so reordering or regrouping these declarations
	 * changes no value. Moving a field into another group is harmless as long as its name stays
	 * the same.
	 */
	public static String common_button_add;
	public static String common_button_edit;
	public static String common_button_remove;
	public static String common_button_up;
	public static String common_button_down;
	public static String common_button_databind;
	public static String common_wizard_windowTitle;
	public static String common_create_tail;
	public static String common_requair;
	public static String common_button_service_reference;
	public static String common_messagebox_title;
	public static String common_no_item_selected;
	public static String imartj2eeFormWizardPage_name;
	public static String imartj2eeFormWizardPage_method;
	/**
	 * Short suffixes such as _sr, _pk, _cl and _bn are used exactly as written, and the properties
	 * keys must carry the same suffixes letter for letter.
	 */
	public static String HelperBeanBindBeanWizard_sr;
	public static String HelperBeanBindBeanWizard_pk;
	public static String HelperBeanBindBeanWizard_cl;
	public static String HelperBeanBindBeanWizard_bn;
	public static String imtagTabPane_WindowTitle;
	public static String imtagTabPane_WindowDescription;
	public static String imtagTabPanePage_TableColumnTitle;
	public static String imtagTabPanePage_ListName;
	public static String imtagTabPanePage_TabPaneName_DefaultName;
	public static String imtagTabPanePage_TabPaneName_DefaultSelectedValue;
	public static String imtagTabPanePage_TabPaneName_SizeLabel;
	public static String imtagTabPanePage_TabPaneName_MultipleCheckboxLabel;
	public static String imtagTabPanePage_TabPaneName_OptionListTitle;
	public static String imtagTabPanePage_TabPaneName_SelectedButtonLabel;
	/**
	 * Names ending in _Empty_Msg and _Empty_msg differ only in the case of the last word, and NLS
	 * treats them as different keys. Each field's key must use that field's own casing; copying a
	 * key line from a neighbouring field with the other casing leaves this field unmatched.
	 */
	public static String imtagTabPanePage_TabPaneName_ListNameEmpty_Msg;
	public static String imtagTabPanePage_TabPaneName_ListsizeInValidata_Msg;
	public static String imtagTabPanePage_TabPaneName_OptionWindow_TextLabel;
	public static String imtagTabPanePage_TabPaneName_OptionWindow_ValueLabel;
	public static String imtagTabPanePage_TabPaneName_OptionWindow_Title;
	public static String imtagSelectionSubmitter_list_Empty_Msg;
	public static String imtagTabPanePage_TabPaneName_IDNameEmpty_Msg;
	public static String imtagPopupMenuWizardPage_Position_Empty_Msg;
	public static String imtagPopupMenuWizardPage_TagName_Empty_Msg;
	/**
	 * A field that is added later needs its key at least in the base messages.properties file.
	 * Locale files that lack the key then fall back to the base value. For example, a key present
	 * only in messages.properties gives the same text under ja_JP and under any other locale.
	 */
	public static String CreateImtagRowDataSelectorWizardPage_MultipleSelectable_Empty_Msg;
	public static String JspForwardWizardPage_Page_Empty_Msg;
	public static String Window_dialog_WindowTitle;
	public static String Window_dialog_WindowDescription;
	/**
	 * Even without a suffix, ImportCssfileWizardPage is loaded the same way: NLS treats any public
	 * static non-final String field as a key, whatever its name.
	 */
	public static String ImportCssfileWizardPage;
	public static String imartDesionWizardPage_case_Empty_msg;
	public static String ClassBean_Choose_Type;
	public static String ClassBean_Choose_Type_Title;
	public static String imtagValidateWizardPage_TagName_Empty_Msg;
	public static String imtagValidateWizardPage_Name_Label;
	public static String imtagValidateWizardPage_CheckType_Label;
	public static String imtagValidateWizardPage_callNull_Label;
	public static String imtagValidateWizardPage_ErrorBgColor_Label;
	public static String imtagValidateWizardPage_errorFgColor_Label;
	/**
	 * The fields here must stay non-final. A static final field with no initializer that the class
	 * never assigns would not compile, and NLS cannot set final fields in any case.
	 */
	public static String imtagImartNumberFormat_WindowTitle;
	public static String imtagImartNumberFormat_WindowDescription;
	public static String imtagImartNumberFormat_ValueLabel;
	public static String imtagImartNumberFormat_FormatLabel;
	public static String imtagImartNumberFormat_Format_Empty_Msg;
	public static String imtagImartNumberFormat_Value_Empty_Msg;
	public static String imtagCalendar_WindowTitle;
	public static String imtagCalendar_WindowDescription;
	public static String imtagCalendar_year_Empty_msg;
	public static String imtagCalendar_month_Empty_msg;
	public static String imtagCalendar_group_Empty_msg;
	public static String imtagCalendar_year_Label;
	public static String imtagCalendar_month_Label;
	public static String imtagCalendar_group_Label;
	public static String imtagCalendar_calendarId_Label;
	public static String imtagCalendar_format_Label;
	/**
	 * The fields here must also stay static. NLS assigns only static fields, and it does so
	 * without an instance, so an instance field declared here would never be filled.
	 */
	public static String imtagImartEvent_WindowTitle;
	public static String imtagImartEvent_WindowDescription;
	public static String imtagImartEvent_name_Empty_msg;
	public static String imtagImartEvent_name_Label;
	public static String imtagImartEvent_focus_Label;
	public static String imtagImartEvent_receiver_Label;
	public static String imtagTree_WindowTitle;
	public static String imtagTree_WindowDescription;
	public static String imtagTree_List_Empty_msg;
	public static String imtagTree_List_Label;
	public static String imtagTree_rootName_Label;
	public static String imtagTree_rootNote_Label;
	public static String imtagTree_checkType_Label;
	public static String imtagDrawer_WindowTitle;
	public static String imtagDrawer_WindowDescription;
	public static String imtagDrawer_data_Empty_msg;
	public static String imtagDrawer_data_Label;
	public static String imtagImartDateFormat_WindowTitle;
	public static String imtagImartDateFormat_WindowDescription;
	public static String imtagImartDateFormat_ValueLabel;
	public static String imtagImartDateFormat_FormatLabel;
	public static String imtagImartDateFormat_value_Empty_msg;
	public static String imtagImartDateFormat_format_Empty_msg;
	/**
	 * Title and description pairs such as these are independent keys. If only one of a pair is
	 * missing from the properties file, only that field gets the missing-message text, and its
	 * partner still loads normally.
	 */
	public static String imartj2eeFormWizard_WindowTitle;
	public static String imartj2eeFormWizard_WindowDescription;
	public static String imartj2eeFormWizardPage_serviceLabel;
	public static String imartj2eeexpression_serviceLabel;
	public static String imartj2eeFormWizardPage_applicationLabel;
	public static String imtJ2ee_Form_Service_Empty_msg;
	public static String imtJ2ee_Form_Application_Empty_msg;
	public static String J2ee_expression_Service_Empty_msg;
	public static String j2eeexpressionWizard_WindowTitle;
	public static String j2eeexpressionWizard_WindowDescription;
	public static String imartj2eeSubmitLinkWizard_WindowTitle;
	public static String imartj2eeSubmitLinkWizard_WindowDescription;
	public static String imartj2eeSubmitLinkWizardPage_serviceLabel;
	public static String imartj2eeSubmitLinkWizardPage_applicationLabel;
	public static String imtJ2ee_SubmitLink_Service_Empty_msg;
	public static String imtJ2ee_SubmitLink_Application_Empty_msg;
	public static String ImartDesignCssWizard_WindowTitle;
	public static String ImartDesignCssWizard_WindowDescription;
	public static String imartj2eeSubmitWizard_WindowTitle;
	public static String imartj2eeSubmitWizard_WindowDescription;
	public static String imartj2eeSubmitWizardPage_serviceLabel;
	public static String imartj2eeSubmitWizardPage_nameLabel;
	public static String imartj2eeSubmitWizardPage_titleLabel;
	public static String imtJ2ee_Submit_Service_Empty_msg;
	/**
	 * The values are fixed once the static block has run. Changing the default locale later does
	 * not reload these fields, although getResourceBundle can still return a different bundle if
	 * its first successful lookup happens after the change.
	 */
	public static String imartj2eeMessageWizard_WindowTitle;
	public static String imartj2eeMessageWizard_WindowDescription;
	public static String imartj2eeMessageWizardPage_applicationLabel;
	public static String imartj2eeMessageWizardPage_keyLabel;
	public static String imartj2eeMessageWizardPage_localeLabel;
	public static String imtJ2ee_Message_application_Empty_msg;
	public static String imtJ2ee_Message_key_Empty_msg;
	public static String imartj2eeMessageParamWizard_WindowTitle;
	public static String imartj2eeMessageParamWizard_WindowDescription;
	public static String imartj2eeMessageParamWizardPage_valueField;
	public static String imtJ2ee_MessageParam_valueField_Empty_msg;
	public static String imtJ2ee_MessageParam_ValueFieldName;
	public static String imtJ2ee_MessageParam_TitleName;
	public static String imtJ2ee_MessageParam_Title;
	public static String imtJ2ee_MessageParam_EditorWindow_Title;
	public static String imtJ2ee_MessageParam_EditorWindow_Labelvalue;
	public static String imartj2eeToolbarIconWizardPage_iconLabel;
	public static String imartj2eeTitleBarWizard_WindowTitle;
	public static String imartj2eeTitleBarWizard_WindowDescription;
	public static String imartj2eeTitleBarWizardPage_titleLabel;
	public static String imartj2eeTitleBarWizardPage_iconLabel;
	public static String CreateImartTitleBarWizardPage_title_Empty_msg;
	/**
	 * Keys whose names differ only by a middle word, such as _Id_Label and _id_Empty_msg, are
	 * distinct entries. The comparison is exact, including the case of every letter.
	 */
	public static String imartJ2eeHelpBean_WindowTitle;
	public static String imartJ2eeHelpBean_WindowDescription;
	public static String imartJ2eeHelpBean_id_Empty_msg;
	public static String imartJ2eeHelpBean_Id_Label;
	public static String imartJ2eeHelpBean_Classes_Label;
	public static String imartJ2eeHelpBean_Browser_Label;
	public static String imartJ2eeHelpBean_Choose_Type;
	public static String imartJ2eeHelpBean_Choose_Type_Title;
	public static String imartJ2eeHelpBean_errorMessage_id;
	public static String imartJ2eeHelpBean_errorMessage_class;
	public static String jspwizard_import_Empty_msg;
	public static String imartj2eeToolbarFrameWizard_WindowTitle;
	public static String imartj2eeToolbarFrameWizard_WindowDescription;
	public static String imartj2eeToolbarLeftWizard_WindowTitle;
	public static String imartj2eeToolbarLeftWizard_WindowDescription;
	public static String imartj2eeToolbarRightWizard_WindowTitle;
	public static String imartj2eeToolbarRightWizard_WindowDescription;
	public static String imartj2eeToolbarIconWizard_WindowTitle;
	public static String imartj2eeToolbarIconWizard_WindowDescription;
	public static String imartj2eeToolbarIconWizardPage_titleLabel;
	public static String imartj2eeToolbarIconWizardPage_nameLabel;
	public static String imartj2eeToolbarIconWizardPage_hrefLabel;
	public static String imartTabWizard_WindowTitle;
	public static String imartTabWizard_WindowDescription;
	public static String imartTabWizardPage_textLabel;
	public static String imtartTab_Text_Empty_msg;
	public static String imartTabPaneWizard_WindowTitle;
	public static String imartTabPaneWizard_WindowDescription;
	public static String imartTabPaneWizardPage_nameLabel;
	public static String imtartTabPane_Name_Empty_msg;
	public static String imartTabPaneWizardPage_widthLabel;
	public static String imartTabPaneWizardPage_heightLabel;
	/**
	 * Removing a field from this class leaves its key unused in the properties file. That does not
	 * disturb the NLS load of any other field, and the key is still visible to getResourceBundle.
	 */
	public static String imtagSelect_WindowTitle;
	public static String imtagSelect_WindowDescription;
	public static String imtagSelect_List_Empty_msg;
	public static String imtagSelect_List_Label;
	public static String imtagSelect_Name_Label;
	public static String imtagSelect_OptionText_Label;
	public static String imtagSelect_OptionValue_Label;
	public static String imartJ2eeLink_WindowTitle;
	public static String imartJ2eeLink_WindowDescription;
	public static String imartJ2eeLink_Application_Empty_msg;
	public static String imartJ2eeLink_Service_Empty_msg;
	public static String imartJ2eeLink_Application_Label;
	public static String imartJ2eeLink_Service_Label;
	public static String imartJ2eeLink_Id_Label;
	public static String imartJ2eeLink_Param_Column_Name;
	public static String imartJ2eeLink_Param_Column_Value;
	public static String imartJ2eeLink_Param_WindowTitle;
	public static String imartJ2eeLink_Param_TextLabel;
	public static String imartJ2eeLink_Param_name;
	public static String imartJ2eeLink_Param_value;
	public static String imartJ2eeSubmitLink_WindowTitle;
	public static String imartJ2eeSubmitLink_WindowDescription;
	/**
	 * JSP-related fields use an upper-case Jsp prefix and sit in the same namespace as every other
	 * key. Two fields cannot share a name, so each key in the file maps to at most one field.
	 */
	public static String JspCommentWizard_WindowTitle;
	public static String JspCommentWizard_WindowDescription;
	public static String JspExpressionWizard_WindowTitle;
	public static String JspExpressionWizard_WindowDescription;
	public static String JspForwardWizard_WindowTitle;
	public static String JspForwardWizard_WindowDescription;
	public static String JspIncludeFileWizard_WindowTitle;
	public static String JspIncludeFileWizard_WindowDescription;
	public static String JspIncludePageWizard_WindowTitle;
	public static String JspIncludePageWizard_WindowDescription;
	public static String JspPluginWizard_WindowTitle;
	public static String JspPluginWizard_WindowDescription;
	public static String JspSetPropertyWizard_WindowTitle;
	public static String JspSetPropertyWizard_WindowDescription;
	public static String JspGetPropertyWizard_WindowTitle;
	public static String JspGetPropertyWizard_WindowDescription;
	public static String JspPageWizard_WindowTitle;
	public static String JspPageWizard_WindowDescription;
	/**
	 * Like all the others, these names are used exactly as spelled; the properties file must
	 * repeat the same spelling for each of these fields to receive its text.
	 */
	public static String imtagDesionWizard_WindowTitle;
	public static String imtagDesionWizard_WindwoDescription;
	public static String imtagDesionWizardPage_Tagname_Desion;
	public static String imartDesionWizardPage_Empty_msg;
	public static String imtagDesion_Label_case;
	public static String imtagDesion_Label_value;
	public static String imartJ2eeFrame_WindowTitle;
	public static String imartJ2eeFrame_WindowDescription;
	public static String imartJ2eeFrame_Application_Empty_msg;
	public static String imartJ2eeFrame_Service_Empty_msg;
	public static String imartJ2eeFrame_Application_Label;
	public static String imartJ2eeFrame_Service_Label;
	public static String imartJ2eeFrame_Id_Label;
	public static String imartJ2eeFrame_Param_ApplicationLabel;
	public static String imartJ2eeFrame_Param_ServiceLabel;
	public static String imartJ2eeFrame_Param_WindowTitle;
	/**
	 * Column-related labels are loaded individually. Nothing in this class groups them or iterates
	 * over them, so each is read directly by its name.
	 */
	public static String imtagColumnWizard_WindowTitle;
	public static String imtagColumnWizard_WindwoDescription;
	public static String imtagColumnWizardPage_Tagname_Desion;
	public static String imtagColumn_Label_title;
	public static String imtagColumn_Label_attribute;
	public static String imtagColumn_Label_width;
	public static String imtagColumn_Label_headClass;
	public static String imtagColumn_Label_styleClass;
	public static String imtagColumn_Label_maxLength;
	public static String imtagColumn_Label_sortable;
	public static String imtagColumn_Label_content;
	public static String imtagSelectionSubmitterWizard_WindowTitle;
	public static String imtagSelectionSubmitterWizard_WindwoDescription;
	public static String imtagSelectionSubmitterWizardPage_Tagname_Desion;
	public static String imtagSelectionSubmitter_Label_formName;
	public static String imtagSortingWizard_WindowTitle;
	public static String imtagSortingWizard_WindowDescription;
	public static String imtagSortingWizardPage_Tagname_Desion;
	public static String imtagSortingWizardPage_BgColorLabel;
	public static String imtagSortingWizardPage_fgColorLabel;
	public static String imtagSortingWizardPage_orderLabel;
	public static String imartLineHighLighWizard_WindowTitle;
	public static String imartLineHighLighWizard_WindowDescription;
	public static String imtagLineHighLighWizardPage_Tagname_Desion;
	public static String imtagItemNameTdWizard_WindowTitle;
	public static String imtagItemNameTdWizard_WindwoDescription;
	public static String imartItemNameTdWizardPage_nameLabel;
	public static String imartItemNameTdWizardPage_attrLabel;
	public static String imartItemNameTdWizardPage_requireLabel;
	public static String imttag_ItemNameTd_name_Empty_msg;
	public static String imtagInputTdWizard_WindowTitle;
	public static String imtagInputTdWizard_WindwoDescription;
	public static String imartInputTdWizardPage_nameLabel;
	public static String imartInputTdWizardPage_typeLabel;
	public static String imartInputTdWizardPage_attrLabel;
	public static String imartInputTdWizardPage_inputAttrLabel;
	public static String imttag_InputTd_type_Empty_msg;
	public static String imtagSelectTdWizard_WindowTitle;
	public static String imtagSelectTdWizard_WindwoDescription;
	public static String imartSelectTdWizardPage_listLabel;
	public static String imartSelectTdWizardPage_nameLabel;
	public static String imartSelectTdWizardPage_sizeLabel;
	public static String imartSelectTdWizardPage_attrLabel;
	public static String imartSelectTdWizardPage_selectAttrLabel;
	public static String imttag_SelectTd_list_Empty_msg;
	/**
	 * Words written in lower case in the middle of a name, such as "imttag" here beside "imtag"
	 * elsewhere, are part of the key and must match the properties file exactly.
	 */
	public static String imtagListControlWizard_WindowTitle;
	public static String imtagListControlWizard_WindwoDescription;
	public static String imartListControlWizardPage_maxRecordLabel;
	public static String imartListControlWizardPage_pageLineLabel;
	public static String imartListControlWizardPage_sortDisplayLabel;
	public static String imartListControlWizardPage_sortOrderLabel;
	public static String imttag_ListControl_maxRecord_Empty_msg;
	public static String imtagColumnDataSelectorWizard_multipleSelectable_Empty_Msg;
	public static String imtagListHeaderWizard_WindowTitle;
	public static String imtagListHeaderWizard_WindwoDescription;
	public static String imartListHeaderWizardPage_headerDataLabel;
	public static String imartListHeaderWizardPage_sortKeyLabel;
	public static String imttag_ListHeader_headerData_Empty_msg;
	public static String imttag_ListHeader_sortKey_Empty_msg;
	/**
	 * Values are plain strings taken as they appear in the chosen locale file, and this class does
	 * no formatting or substitution on them.
	 */
	public static String imtagloopWizard_WindowTitle;
	public static String imtagloopWizard_WindowDescription;
	public static String imtagloopWizardPage_count_label;
	public static String imtagloopWizardPage_index_label;
	public static String imtagloopWizardPage_count_Empty_Msg;
	public static String imtagloopWizardPage_count_num_Msg;
	public static String imtagImtagRepeat_ListLabel;
	public static String imtagrepeatWizard_WindowTitle;
	public static String imtagrepeatWizard_WindowDescription;
	public static String imtagrepeatWizardPage_list_Empty_Msg;
	public static String imtagrepeatWizardPage_TagName_Empty_Msg;
	public static String jspWizardPage_include_Empty_Msg;
	public static String jspWizardPage_id_Empty_Msg;
	public static String jspWizardPage_classname_Empty_Msg;
	public static String jspWizardPage_code_Empty_Msg;
	public static String jspWizardPage_codebase_Empty_Msg;
	public static String jspWizardPage_idfield_Empty_Msg;
	public static String jspWizardPage_scope_Empty_Msg;
	public static String jspWizardPage_class_Empty_Msg;
	public static String imtagrepeatWizardPage_index_label;
	public static String imtagrepeatWizardPage_item_label;
	public static String imtagrepeatWizardPage_type_label;
	public static String imtagrepeatWizardPage_ret_Empty_Msg;
	/**
	 * A small spelling difference between similar names, such as
	 * imtagRowDataSelectorWizard_WindowTitle beside imtagRowlDataSelectorWizard_WindowDescription,
	 * means a different key. Each field needs its own key spelled exactly as the field is.
	 */
	public static String imtagCellDataSelectorWizard_WindowTitle;
	public static String imtagCellDataSelectorWizard_WindowDescription;
	public static String imtagRowDataSelectorWizard_WindowTitle;
	public static String imtagRowlDataSelectorWizard_WindowDescription;
	public static String imtagRowDataSelectorWizard_mu;
	public static String imtagRowDataSelectorWizard_bg;
	public static String imtagRowDataSelectorWizard_fg;
	public static String imtagColumnDataSelectorWizard_WindowTitle;
	public static String imtagColumnlDataSelectorWizard_WindowDescription;
	public static String imtagconditionWizard_WindowTitle;
	public static String imtagconditionWizard_WindowDescription;
	public static String imtagconditionWizardPage_validity_Label;
	public static String imtagconditionWizardPage_negative_Label;
	public static String imtagconditionWizardPage_validity_Empty_Msg;
	public static String imtagDynamicTableWizard_WindowTitle;
	public static String imtagDynamicTableWizard_WindowDescription;
	public static String imtagDynamicTableWizardPage_TagName_pageSize;
	public static String imtagDynamicTableWizardPage_TagName_tableID;
	public static String imtagDynamicTableWizardPage_TagName_list;
	public static String imtagDynamicTableWizardPage_TagName_indexSize;
	public static String imtagDynamicTableWizardPage_TagName_indexLocation;
	public static String imtagDynamicTableWizardPage_TagName_widthLabel;
	public static String imtagDynamicTableWizardPage_TagName_addColumn;
	public static String imtagDynamicTableWizardPage_TableID_Empty_Msg;
	public static String imtagDynamicTableWizardPage_List_Empty_Msg;
	/**
	 * Every field in this block resolves independently. The first read of any one of them has
	 * already triggered the load of all of them.
	 */
	public static String imtagDBListPagingWizard_WindowTitle;
	public static String imtagDBListPagingWizard_WindowDescription;
	public static String imtagDBListPagingWizardPage_tableID_Empty_Msg;
	public static String imtagDBListPagingWizardPage_tableName_Empty_Msg;
	public static String imtagDBListPagingWizardPage_tableIdLabel;
	public static String imtagDBListPagingWizardPage_tableNameLabel;
	public static String imtagDBListPagingWizardPage_tableParamLabel;
	public static String imtagDynamicTableWizardPage_Table_TitleColumn;
	public static String imtagDynamicTableWizardPage_Table_AttributeColumn;
	public static String imtagBackForbiddenWizard_WindowTitle;
	public static String imtagBackForbiddenWizard_WindowDescription;
	public static String imtagDblClickForbiddenWizard_WindowTitle;
	public static String imtagDblClickForbiddenWizard_WindowDescription;
	public static String imtagDblClickForbiddenWizardPage_type_Empty_Msg;
	public static String imtagDblClickForbiddenWizardPage_time_Empty_Msg;
	public static String imtagDblClickForbiddenWizardPage_type_label;
	public static String imtagDblClickForbiddenWizardPage_time_label;
	public static String imtagDblClickForbiddenWizardPage_usertime_label;
	public static String imtagForwardWizard_WindowTitle;
	public static String imtagForward_WindowDescription;
	/**
	 * Because NLS replaces only fields whose keys exist, a file that defines some of these
	 * popup-menu keys but not others gives a mix: real text for the defined keys and
	 * missing-message text for the rest.
	 */
	public static String imtagPopupMenuWizard_WindowTitle;
	public static String imtagPopupMenuWizard_WindowDescription;
	public static String imtagPopupMenuWizardPage_XML_Empty_Msg;
	public static String imtagPopupMenuWizardPage_XML_Label;
	public static String imtagPopupMenuWizardPage_XML_ImportButtonLabel;
	public static String imtagPopupMenuWizardPage_PositionLabel;
	public static String imtagPopupMenuWizardPage_OpenWindow_Title;
	public static String imtagPopupMenuWizardPage_OpenWindow_Message;
	public static String imtagPushWizard_WindowTitle;
	public static String imtagPushWizard_WindowDescription;
	public static String imtagPushWizardPage_client_Empty_Msg;
	public static String imtagPushWizardPage_subject_Empty_Msg;
	public static String imtagpush_Label_client;
	public static String imtagpush_Label_subject;
	public static String imtagPushMessageWizard_WindowTitle;
	public static String imtagPushMessageWizard_WindowDescription;
	public static String imtagPushMessageWizard_Type_Empty_Msg;
	public static String imtagPushMessageWizard_Style_Label;
	public static String imtagPushMessageWizard_Style_Empty_Msg;
	public static String imartJ2eeImport_WindowTitle;
	public static String imartJ2eeImport_WindowDescription;
	public static String imartJ2eeImport_Prop_Class;
	public static String imttag_class_name_Empty_msg;
	/**
	 * Names starting with a capital letter, such as Jsp_useBean_Id, are still ordinary keys. Java
	 * identifiers and properties keys are both case-sensitive, so the key must begin with the same
	 * capital.
	 */
	public static String Jsp_useBean_WindowTitle;
	public static String Jsp_useBean_WindowDescription;
	public static String Jsp_useBean_Id;
	public static String Jsp_useBean_Id_Empty_msg;
	public static String Jsp_useBean_Scope;
	public static String Jsp_useBean_Class;
	public static String Jsp_useBean_Scope_Empty_msg;
	public static String Jsp_file_select;
	public static String Jsp_file_choose;
	public static String imtagTagImportWizard_WindowTitle;
	public static String imtagTagImport_WindowDescription;
	public static String imtagTagImport_Url_Empty_msg;
	public static String imtagTagImport_Prefix_msg;
	public static String imtagTagImport_OpenWindow_Title;
	public static String imtagTagImport_OpenWindow_Message;
	public static String imtagTagImport_OpenWindow_ValidateMesssage;
	/**
	 * The trailing part of a name, such as Leabl, is part of the key as written; the properties
	 * entry must carry the same ending.
	 */
	public static String JspIncludePageWizardPage_Page_Label;
	public static String JspIncludePageWizardPage_Browse_Label;
	public static String JspIncludePageWizardPage_Flush_Label;
	public static String JspPluginWizardPage_Type_Label;
	public static String JspPluginWizardPage_Code_Label;
	public static String JspPluginWizardPage_CodeBase_Label;
	public static String JspPluginWizardPage_Browse_Label;
	public static String JspForwardWizardPage_Page_Label;
	public static String JspForwardWizardPage_Browse_Label;
	public static String JspSetPropertyWizardPage_Id_Label;
	public static String JspSetPropertyWizardPage_ClassName_Label;
	public static String JspGetPropertyWizardPage_Id_Label;
	public static String JspGetPropertyWizardPage_ClassName_Label;
	public static String JspGetPropertyWizardPage_value_Label;
	public static String CreateImartIconWizardPage_Url_Empty_msg;
	public static String CreateImartIconWizardPage_Name_Empty_msg;
	public static String CreateImartTagImportWizardPage_imtagTagImport_Url_Leabl;
	public static String CreateImartTagImportWizardPage_imtagTagImport_Prefix_Leabl;
	/**
	 * Window title and description fields for these tags are loaded from the bundle and are
	 * separate from the final constants near the top, which hold fixed names and never change with
	 * the locale.
	 */
	public static String imartMessage_WindowTitle;
	public static String imartMessage_WindowDescription;
	public static String imartaccessCtrl_WindowTitle;
	public static String imartaccessCtrl_WindowDescription;
	public static String imartLoginUser_WindowTitle;
	public static String imartLoginUser_WindowDescription;
	public static String imartfloatingCalendar_WindowTitle;
	public static String imartfloatingCalendar_WindowDescription;
	/**
	 * Declaration order within a pair is irrelevant, and a description listed before its title
	 * loads the same way, since NLS looks each field up by name.
	 */
	public static String workflowRetry_WindowDescription;
	public static String workflowRetry_WindowTitle;
	public static String workflowSubDraft_WindowDescription;
	public static String workflowSubDraft_WindowTitle;
	/**
	 * Fields with Workfolw in their name are matched by that exact spelling; a key using any other
	 * spelling would leave them with missing-message text.
	 */
	public static String imartWorkfolwApprove_WindowTitle;
	public static String imartWorkfolwApprove_WindowDescription;
	public static String imtagWorkfolwApprove_name_label;
	public static String imtagWorkfolwApprove_bpw_process_def_cd_label;
	public static String imtagWorkfolwApprove_bpw_version_cd_label;
	public static String imtagWorkfolwApprove_bpw_activity_cd_label;
	public static String imtagWorkfolwApprove_bpw_process_cd_label;
	public static String imtagWorkfolwApprove_name_Empty_msg;
	public static String imtagWorkfolwApprove_bpw_process_def_cd_Empty_msg;
	public static String imtagWorkfolwApprove_bpw_version_cd_Empty_msg;
	public static String imtagWorkfolwApprove_bpw_activity_cd_Empty_msg;
	public static String imtagWorkfolwApprove_bpw_process_cd_Empty_msg;
	public static String imartWorkfolwDraft_WindowTitle;
	public static String imartWorkfolwDraft_WindowDescription;
	public static String imtagWorkfolwDraft_name_label;
	public static String imtagWorkfolwDraft_bpw_process_def_cd_label;
	public static String imtagWorkfolwDraft_bpw_version_cd_label;
	public static String imtagWorkfolwDraft_bpw_activity_cd_label;
	public static String imtagWorkfolwDraft_bpw_parameter_cds_label;
	public static String imtagWorkfolwDraft_name_Empty_msg;
	public static String imtagWorkfolwDraft_bpw_process_def_cd_Empty_msg;
	public static String imtagWorkfolwDraft_bpw_version_cd_Empty_msg;
	public static String imtagWorkfolwDraft_bpw_activity_cd_Empty_msg;
	public static String imtagWorkfolwDraft_bpw_parameter_cds_Empty_msg;

	/**
	 * The upper-case IMCHART fields are loaded by the same name match as the mixed-case fields
	 * around them, so their keys must also be written entirely in capitals.
	 */
	public static String IMCHART_WINDOW_TITLE;
	public static String IMCHART_WINDOW_DESCRIPTION;
	public static String IMCHART_STYLE_MSG;
	public static String IMCHART_STYLE_LABEL;
	public static String IMCHART_DATA_EMPTY_MSG;
	public static String IMCHART_DATA_LABEL;
	public static String imartJ2eeFormat_WindowTitle;
	public static String imartJ2eeFormat_WindowDescription;
	public static String imartJ2eeFormat_value_label;
	public static String imartJ2eeFormat_format_label;
	public static String imartJ2eeFormat_application_label;
	public static String imartJ2eeFormat_formatKey_label;
	public static String imartJ2eeFormat_locale_label;
	public static String imartJ2eeFormat_browse_label;
	public static String imartJ2eeFormat_value_Empty_msg;
	/**
	 * Each HTML-attribute label in this block is its own key, so adding an attribute means adding
	 * both a field here and a key in the base properties file.
	 */
	public static String imartJ2eeJSSPForm_WindowTitle;
	public static String imartJ2eeJSSPForm_WindowDescription;
	public static String imartJ2eeJSSPForm_accept_label;
	public static String imartJ2eeJSSPForm_accept_charset_label;
	public static String imartJ2eeJSSPForm_class_label;
	public static String imartJ2eeJSSPForm_dir_label;
	public static String imartJ2eeJSSPForm_enctype_label;
	public static String imartJ2eeJSSPForm_id_label;
	public static String imartJ2eeJSSPForm_lang_label;
	public static String imartJ2eeJSSPForm_method_label;
	public static String imartJ2eeJSSPForm_name_label;
	public static String imartJ2eeJSSPForm_onclick_label;
	public static String imartJ2eeJSSPForm_ondblclick_label;
	public static String imartJ2eeJSSPForm_onkeydown_label;
	public static String imartJ2eeJSSPForm_onkeypress_label;
	public static String imartJ2eeJSSPForm_onkeyup_label;
	public static String imartJ2eeJSSPForm_onmousedown_label;
	public static String imartJ2eeJSSPForm_onmousemove_label;
	public static String imartJ2eeJSSPForm_onmouseout_label;
	public static String imartJ2eeJSSPForm_onmouseover_label;
	public static String imartJ2eeJSSPForm_onmouseup_label;
	public static String imartJ2eeJSSPForm_onreset_label;
	public static String imartJ2eeJSSPForm_onsubmit_label;
	public static String imartJ2eeJSSPForm_page_label;
	public static String imartJ2eeJSSPForm_style_label;
	public static String imartJ2eeJSSPForm_target_label;
	public static String imartJ2eeJSSPForm_title_label;
	public static String imartJ2eeJSSPForm_page_Empty_msg;
	/**
	 * As with the form fields above, the frame fields depend only on their own keys. The
	 * page_Empty_msg entry is loaded like any label and gets no special handling in this class.
	 */
	public static String imartJ2eeJSSPFrame_WindowTitle;
	public static String imartJ2eeJSSPFrame_WindowDescription;
	public static String imartJ2eeJSSPFrame_page_label;
	public static String imartJ2eeJSSPFrame_id_label;
	public static String imartJ2eeJSSPFrame_class_label;
	public static String imartJ2eeJSSPFrame_frameborder_label;
	public static String imartJ2eeJSSPFrame_longdesc_label;
	public static String imartJ2eeJSSPFrame_marginheight_label;
	public static String imartJ2eeJSSPFrame_marginwidth_label;
	public static String imartJ2eeJSSPFrame_name_label;
	public static String imartJ2eeJSSPFrame_noresize_label;
	public static String imartJ2eeJSSPFrame_scrolling_label;
	public static String imartJ2eeJSSPFrame_style_label;
	public static String imartJ2eeJSSPFrame_title_label;
	public static String imartJ2eeJSSPFrame_page_Empty_msg;
	/**
	 * The link fields form the longest block. Any one of them that lacks a key shows the
	 * missing-message text naming that field, which makes a gap easy to trace back to its key.
	 */
	public static String imartJ2eeJSSPLink_WindowTitle;
	public static String imartJ2eeJSSPLink_WindowDescription;
	public static String imartJ2eeJSSPLink_page_label;
	public static String imartJ2eeJSSPLink_name_label;
	public static String imartJ2eeJSSPLink_class_label;
	public static String imartJ2eeJSSPLink_lang_label;
	public static String imartJ2eeJSSPLink_hreflang_label;
	public static String imartJ2eeJSSPLink_dir_label;
	public static String imartJ2eeJSSPLink_coords_label;
	public static String imartJ2eeJSSPLink_charset_label;
	public static String imartJ2eeJSSPLink_accesskey_label;
	public static String imartJ2eeJSSPLink_id_label;
	public static String imartJ2eeJSSPLink_onmouseover_label;
	public static String imartJ2eeJSSPLink_onmouseout_label;
	public static String imartJ2eeJSSPLink_onmousemove_label;
	public static String imartJ2eeJSSPLink_onkeyup_label;
	public static String imartJ2eeJSSPLink_onmousedown_label;
	public static String imartJ2eeJSSPLink_onkeypress_label;
	public static String imartJ2eeJSSPLink_onkeydown_label;
	public static String imartJ2eeJSSPLink_onfocus_label;
	public static String imartJ2eeJSSPLink_ondblclick_label;
	public static String imartJ2eeJSSPLink_onclick_label;
	public static String imartJ2eeJSSPLink_onblur_label;
	public static String imartJ2eeJSSPLink_onmouseup_label;
	public static String imartJ2eeJSSPLink_rel_label;
	public static String imartJ2eeJSSPLink_rev_label;
	public static String imartJ2eeJSSPLink_shape_label;
	public static String imartJ2eeJSSPLink_style_label;
	public static String imartJ2eeJSSPLink_tabindex_label;
	public static String imartJ2eeJSSPLink_title_label;
	public static String imartJ2eeJSSPLink_type_label;
	public static String imartJ2eeJSSPLink_target_label;
	/**
	 * This is the last field the NLS load fills. Any field added after it must likewise have no
	 * initializer, so that the value loaded by the static block is not overwritten.
	 */
	public static String imartJ2eeJSSPLink_page_Empty_msg;

}
