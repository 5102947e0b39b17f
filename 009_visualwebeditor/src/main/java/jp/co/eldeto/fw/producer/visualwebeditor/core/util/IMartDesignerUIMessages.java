/*
 * Holds the designer UI's localized strings as public static fields that Eclipse's NLS fills from
 * the messages properties bundle when the class is first initialized. Each field's name is its
 * lookup key, so a field gets a value only if the bundle has an entry spelled exactly the same,
 * and renaming either side breaks the link. Callers read the fields directly once the class is
 * loaded. getResourceBundle separately exposes the same bundle as a plain ResourceBundle, loaded
 * on the first call and cached in a static field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class IMartDesignerUIMessages extends NLS {

    /**
     * Base name of the bundle, resolved on the class path as messages.properties in this package
     * plus any locale variants; NLS picks the variant that matches the running locale.
     */
    private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.visualwebeditor.core.util.messages";//$NON-NLS-1$

    /**
     * Cache for getResourceBundle; it stays null until the first successful load, so a failed
     * lookup is tried again on the next call.
     */
    private static ResourceBundle fResourceBundle;

    /**
     * All state is static, so the private constructor limits callers to the class's static
     * members.
     */
    private IMartDesignerUIMessages() {
		// Do not instantiate
	}

    /**
     * Every field from here down must stay public, static and non-final, because NLS writes the
     * values by reflection during class initialization and could not assign a final field.
     */
    public static String databind_GroupWizardPage_beanname_error_Msg;

	/**
	 * Fields need no initializer; any value given here would be replaced by the bundle's value,
	 * because the loading static block runs after all declarations.
	 */
	public static String databind_beanid_duplicate;
	
	public static String Browser_Button_Label;
	public static String width_Label;
	
	/**
	 * Keys are matched against field names case-sensitively, so the properties entry for
	 * common_button_add must use the same lower-case spelling.
	 */
	public static String common_button_add;
	public static String common_button_edit;
	public static String common_button_remove;
	
	public static String common_button_up;
	public static String common_button_down;
	public static String common_button_databind;
	
	/**
	 * When NLS finds no entry for a field, it assigns a placeholder message naming the missing key
	 * instead of leaving the field null, so a gap shows up as odd text in the UI rather than as a
	 * NullPointerException.
	 */
	public static String common_wizard_windowTitle;
	
	public static String common_create_tail;
	
	/**
	 * The bundle entry must use this exact spelling, common_requair; changing the spelling here
	 * alone would leave the field without its value.
	 */
	public static String common_requair;
	
	public static String common_dataBind_button_label;
	
	public static String common_tabItem_debugServer;
	
	public static String common_tabItem_webApp;
	
	public static String common_dataBind_label;
	
	public static String databind_serviceid_duplicate;
	
	public static String databind_eventid_duplicate;
	
	public static String common_input_property_msg;

	public static String common_select_project;
	
	public static String common_databind_write_file;
	
	public static String common_select_webapp;

	public static String Property_Label_Name;
	public static String Property_Label_Value;
	public static String Property_Label_DataBind;
	public static String Property_Field_Name;
	public static String Property_Field_Value;
	public static String Property_Field_Type;
	
	public static String PerferenceConstant_button_enableAll;
	public static String PerferenceConstant_button_disableAll;
	
	public static String wizardtitle;

	public static String DataBindForUpdateApplicationDisplayWizard_windowTitle;
	/**
	 * The double underscore is part of the key, so the bundle entry must contain it too.
	 */
	public static String DataBindForUpdateApplicationDisplayWizard__WindowDescription;
	public static String DataBindForUpdateApplicationDisplayWizard_ServiceTierName;
	public static String DataBindForUpdateApplicationDisplayWizard_EventTierName;
	public static String DataBindForUpdateApplicationDisplayWizard_DaoTierName;
	public static String EditGrid;
	
	

		
	
	/**
	 * Field order carries no meaning for NLS, since each field is matched by name, so fields can
	 * be moved or regrouped freely.
	 */
	public static String ImtagHelperBeanAddWizard_windowTitle;

	public static String ImtagHelperBeanAdd_WindowDescription;
	public static String ImtagHelperBeanAdd_add_label;
	public static String ImtagHelperBeanAdd_aAdd_label;
	public static String ImtagHelperBeanAdd_remove_label;
	public static String ImtagHelperBeanAdd_param1_title;
	public static String ImtagHelperBeanAdd_param2_title;
	public static String ImtagHelperBeanAdd_param3_title;
	public static String ImtagHelperBeanAdd_param4_title;
	public static String ImtagHelperBeanAdd_brower_label;

	public static String ImtagHelperBeanAdd_add_window_title;
	public static String ImtagHelperBeanAdd_eAdd_window_title;
	public static String ImtagHelperBeanAdd_brower_classLabel;
	public static String ImtagHelperBeanAdd_checkbox_importFormMethod;

	public static String ImtagHelperBeanAdd_Label_methodlis;
	public static String ImtagHelperBeanAdd_Label_AddAllMethodDialog_Property;

	public static String ImtagClassSelectWizardPageMethodsTable_Column_Return;
	
	public static String ImtagClassSelectWizardPageMethodsTable_Column_Method;
	
	public static String ImtagClassSelectWizardPageMethodsTable_Column_Check;
	
	public static String ImtagClassSelectWizardPage_Checkbox_Label;
	
	public static String ImtagClassSelectWizardPage_ClassName_LabelText;
	
	public static String ImtagClassSelectWizardPage_ClassName_ButtonText;
	
	public static String HelperBeanBindBeanWizard_windowTitle;
	
	public static String HelperBeanBindBeanWizard_WindowDescription;
	
	public static String HelperBeanBindBeanWizard_sr;;

	public static String HelperBeanBindBeanWizard_pk;
	
	public static String HelperBeanBindBeanWizard_cl;
	
	public static String HelperBeanBindBeanWizard_bn;
	
	public static String imtagTabPane_WindowTitle;

	public static String HelperBeanBindEventGroupWizard_windowTitle;
	
	public static String HelperBeanBindEventGroupWizard_WindowDescription;
	
	public static String HelperBeanServiceGroup_windowTitle;
	
	public static String HelperBeanBindServiceGroup_WindowDescription;

	public static String CreateServiceResultWizard_windowTitle;
	
	public static String CreateServiceResultWizard_WindowDescription;

	public static String ServiceResult_Property;
	
	public static String ServiceResult_Parameter;
	
	public static String ServiceResult_DataType;

	/**
	 * TableCoumn is matched literally as written, and the AddServiceResultWizardPage keys on the
	 * next lines share that spelling.
	 */
	public static String AddServiceResultWizardPage_TableCoumn_EventResult_Property_TYPE;

	public static String AddServiceResultWizardPage_TableCoumn_EventResult_Property;
	
	public static String AddServiceResultWizardPage_TableCoumn_ServiceResult_Property;
	
	public static String CreateServiceControllerWizard_windowTitle;

	public static String CreateServiceControllerWizard_WindowDescription;
	
	public static String CreateServiceControllerWizard_propertytype;
	
	public static String CreateServiceControllerWizard_property;

	public static String CreateServiceControllerWizard_parameter;
	
	public static String HelperBeanBindDisplayWizard_windowTitle;
	
	public static String HelperBeanBindDisplayWizard_WindowDescription;
	
	public static String HelperBeanBindDisplayWizard_ServiceTierName;

	public static String HelperBeanBindDisplayWizard_EventTierName;
	
	public static String HelperBeanBindDisplayWizard_DaoTierName;
	
	public static String HelperBeanBindDisplayWizard_ClassNotFound;
	
	public static String AddEventPropertyWizard_windowTitle;

	public static String AddEventPropertyWizard_WindowDescription;
	
	public static String AddEventResultPropertyWizard_windowTitle;
	
	public static String AddEventResultPropertyWizard_WindowDescription;

	public static String AddEventResultPropertyWizard_propertytype;

	public static String AddEventResultPropertyWizard_propertyname;
	
	public static String CreateEventGroupWizardPage_windowTitle;
	
	public static String CreateEventGroupWizardPage_WindowDescription;
	
	public static String CreateEventWizardPage_windowTitle;
	
	public static String CreateEventWizardPage_WindowDescription;
	
	public static String CreateEventWizardPage_List_Column1_Title;
	
	public static String CreateEventWizardPage_List_Column2_Title;
	
	public static String CreateEventGroupWizardPage_Event_input_text_init;
	
	public static String CreateEventGroupWizardPage_EventListener_input_text_init;
	
	public static String CreateEventGroupWizardPage_EventResult_input_text_init;
	
	public static String CreateServiceWizardPage_windowTitle;
	
	public static String CreateServiceWizardPage_WindowDescription;
	
	public static String CreateServiceWizardPage_List_Column1_Title;
	
	public static String CreateServiceWizardPage_List_Column2_Title;
	
	public static String CreateServiceWizardPage_List_Column3_Title;

	public static String CreateServiceGroupWizardPage_windowTitle;
	
	public static String CreateServiceGroupWizardPage_WindowDescription;
	
	public static String CreateServiceGroupWizardPage_ServiceController_input_text_init;
	
	public static String CreateServiceGroupWizardPage_ServiceResult_input_text_init;
	
	public static String CreateServiceGroupWizardPage_Transition_input_text_init;
	
	public static String CreateServiceResultWizard_propertytype;
	
	public static String CreateServiceResultWizard_propertyname;
	
	public static String CreateServiceResultWizard_TableColumn_EventResult_propertyname;
	
	public static String CreateTransitionWizard_windowTitle;
	
	public static String CreateTransitionWizard_WindowDescription;
	
	public static String CreateHelperBeanClass_InitMethod_Comment_1;

	public static String CreateHelperBeanClass_InitMethod_Comment_2;
	
	public static String HelperBeanBindEventGroupWizardPage_Event_input_text_init;
	
	public static String HelperBeanBindEventGroupWizardPage_EventListener_input_text_init;
	
	public static String HelperBeanBindEventGroupWizardPage_EventResult_input_text_init;

	public static String HelperBeanBindServiceGroupWizardPage_Event_input_text_init;
	
	public static String HelperBeanBindServiceGroupWizardPageServiceResult_input_text_init;
	
	public static String HelperBeanBindServiceGroupWizardPageTransition_input_text_init;
	
	public static String CreateTransitionPropWizardPage_WindowTitle;
	
	public static String CreateTransitionPropWizardPage_WindowDescription;
	
	public static String CreateTransitionPropWizardPage_TableColumn1;

	public static String CreateTransitionPropWizardPage_TableColumn2;
	
	public static String CreateTransitionPropWizardPage_TableColumn3;
	
	public static String CreateTransitionPropWizardPage_Window_InputError;
	
	public static String CreateTransitionPropWizardPage_CreateClass_setInfo_Comment1;

	public static String CreateTransitionPropWizardPage_CreateClass_setInfo_Comment2;
	
	public static String CreateFormWizardPage_FormName_Empty_Msg;
	
	public static String CreateFormWizardPage_FormAction_Empty_Msg;
	
	public static String CreateFormWizardPage_FormMethod_Empty_Msg;
	
	public static String databind_GroupWizardPage_packagename_label;
	
	public static String databind_GroupWizardPage_sourcefoldername_label;
	
	public static String databind_GroupWizardPage_event_label;
	
	public static String databind_GroupWizardPage_eventlistener_label;
	
	public static String databind_GroupWizardPage_eventresult_label;
	
	public static String databind_GroupWizardPage_applicationid_label;
	
	public static String databind_GroupWizardPage_eventid_label;
	
	public static String databind_GroupWizardPage_serviceid_label;
	
	public static String databind_GroupWizardPage_transition_label;
	
	public static String databind_GroupWizardPage_serviceResult_label;
	
	public static String databind_GroupWizardPage_servicecontroller_label;
	
	public static String databind_GroupWizardPage_classname_label;
	
	public static String databind_GroupWizardPage_beanname_label;
	
	public static String databind_GroupWizardPage_propertytype_label;
	
	public static String databind_GroupWizardPage_propertyname_label;
	
	public static String databind_GroupWizardPage_packagename_Empty_Msg;
	
	public static String databind_GroupWizardPage_sourcefoldername_Empty_Msg;
	
	public static String databind_GroupWizardPage_event_Empty_Msg;
	
	public static String databind_GroupWizardPage_eventlistener_Empty_Msg;
	
	public static String databind_GroupWizardPage_eventresult_Empty_Msg;
	
	public static String databind_GroupWizardPage_applicationid_Empty_Msg;
	
	public static String databind_GroupWizardPage_eventid_Empty_Msg;
	
	public static String databind_GroupWizardPage_serviceresult_Empty_Msg;
	
	public static String databind_GroupWizardPage_servicecontroller_Empty_Msg;
	
	public static String databind_GroupWizardPage_transition_Empty_Msg;
	
	public static String databind_GroupWizardPage_serviceid_Empty_Msg;
	
	public static String databind_GroupWizardPage_classname_Empty_Msg;
	
	public static String databind_GroupWizardPage_beanname_Empty_Msg;
	
	public static String databind_GroupWizardPage_propertyname_Empty_Msg;
	
	/**
	 * Adding a message takes two steps: declare the field here and add the same key to the
	 * properties file; a field without a key still compiles and only shows the placeholder text at
	 * run time.
	 */
	public static String createButtonWizardPage_buttonName_empty_msg;
	
	public static String createButtonWizardPage_buttonValue_empty_msg;
	
	public static String createButtonWizardPage_buttonType_empty_msg;
	
	public static String Event_AUTHOR_COMMENT;
	
	public static String ColorAction_WindowDescription;
	
	public static String AnchorAction_WindowDescription;
	
	public static String designer_AnchorAction_ToolTips;
	
	/**
	 * Because the fields are public and non-final, any code may overwrite one at run time, and
	 * every later reader then sees the new text.
	 */
	public static String common_warning;

	public static String Page_Encoding_ModifiedInPage_Message;

	public static String Page_Encoding_ModifiedInProperty_Message;
	
	public static String Page_Encoding_ModifiedInPage_Cancel;

	public static String Page_Encoding_ModifiedInPage_NoEncodingProperty;

	public static String Jsp_FormDesign_Creating_files;
	
	public static String Jsp_FormDesign_Encoding_desc;
	
	public static String Jsp_FormDesign_Charset_desc;
	
	public static String Jsp_FormDesign_If_Design;
	
	public static String FontWizardPage_Font;
	
	public static String FontWizardPage_Size;
	
	public static String FontWizardPage_EnableColorButton;
	
	public static String FontWizardPage_EnableColorCombox;
	
	public static String FontWizardPage_Color;
	
	public static String dataBindDialogaddWizard_write_helperbean_file;
	
	public static String dataBindDialogaddWizard_write_service_file;
	
	public static String dataBindDialogaddWizard_write_event_file;
	
	public static String dataBindDialogaddWizard_write_iax_file;

	public static String AbstractColorPageDescription;
	/**
	 * The doubled and trailing underscores in these names are part of the keys; Italics_UI, unlike
	 * its neighbours, has no trailing underscore, and its entry must match that exactly.
	 */
	public static String Content_type__UI_;
	public static String Restore_Default_UI_;
	public static String Foreground_UI_;
	public static String Background_UI_;
	public static String Bold_UI_;
	public static String Italics_UI;
	public static String Sample_text__UI_;
	public static String Jsp_Creation;
	public static String Encoding;
	public static String PageEncoding;

	/**
	 * Values are read once, at class initialization; later edits to the properties file have no
	 * effect on fields that are already initialized.
	 */
	public static String Jsp_Encoding_Setting_Page;
	public static String Select_Template_Initial_Content;
	public static String Use_JSP_Template;
	public static String Name;
	public static String Description;
	public static String Preview;
	public static String New_JSP_Templates_Found;
	public static String TagPreferencePage_WindowDescription;
	public static String Document_Format;
	public static String Property;
	public static String Document;
	public static String Active_Element;
	public static String ClassMethodSelectWizard_windowTitle;
	/**
	 * The static initializer after this last declaration fills every field above in one pass; a
	 * field declared below it with an initializer would be assigned after the bundle values and
	 * would override them.
	 */
	public static String DataBindDialogEditWizard_WindowTitle;
	static {
		// Initialize resource bundle.
		NLS.initializeMessages(BUNDLE_NAME, IMartDesignerUIMessages.class);
	}

	 /**
     * Returns the lazily loaded messages resource bundle, or null if it is missing.
     */
    public static ResourceBundle getResourceBundle() {
        // Loads the bundle on the first call and reuses the cached one afterwards; it reads the
        // same base name as BUNDLE_NAME through ResourceBundle rather than NLS, giving key-based
        // access through getString instead of the fields.
        try {
            if (fResourceBundle == null)
                fResourceBundle = ResourceBundle
                        .getBundle("jp.co.eldeto.fw.producer.visualwebeditor.core.util.messages");
        } catch (MissingResourceException x) {
            // A missing bundle is reported as a null return rather than an exception, so callers
            // must check for null; the cache stays empty and the next call tries again.
            fResourceBundle = null;
        }
        return fResourceBundle;
    }
	
}
