/*
 * Keeps one process-wide catalog of validator descriptions: four built-in validators with empty
 * parameter slots, followed by any user-defined ones read from an XML file in the plugin's state
 * area. Every public method first calls init. That call builds the tree once, built-ins first and
 * then loaded entries, so the built-ins always hold child indices 0 to 3. Adding or removing an
 * entry rewrites the file at once, and save writes only the children after the built-ins. A read
 * failure recorded during load stops every later save, so the file on disk is kept as it is.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.io.File;
import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

public class ValidatorDescriptionModel {
	/**
	 * Path relative to the plugin state location; getValidatorDiscriptionFile creates the
	 * templates directory when it is absent.
	 */
	private static final String DESC_FILE = "templates/validator.xml"; //$NON-NLS-1$
	/**
	 * Id of the tree root, which save also uses as the root element name of the XML document.
	 */
	private static final String ID = "validator-config";//$NON-NLS-1$
	/**
	 * Built lazily by init; null means the catalog has not been built yet.
	 */
	private static TreeModel desc_model = null;
	/**
	 * Number of built-in entries at the head of desc_model; save skips the indices below it and
	 * getFixMax returns it.
	 */
	private static int max_count = 0;
	/**
	 * Set when the existing file could not be read, so that save does not replace it with a partial list.
	 */
	private static Exception load_error = null;
	
	/**
	 * Builds the catalog on first use only, and every public method calls it, so callers never see
	 * a null model. Built-ins are added before the file is loaded, which keeps them at the front
	 * of the child list.
	 */
	private static void init(){
		if(desc_model == null){
			desc_model = new TreeModel();
			desc_model.setId(ID);
			desc_model.removeChildren();
			
			createValidatorList();
			loadValidatorDescription();
		}
	}
	
	/**
	 * Adds the four fixed validators, each with its parameter keys and empty values; for example
	 * the LengthValidator entry gets property, min, max, message_short and message_long. Display
	 * names and descriptions come from the message bundle.
	 */
	private static void createValidatorList(){
		// FormatValidator
		ValidatorModel item = new ValidatorModel();
		item.setName(Messages.getString("ValidatorDescriptionModel.2")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.presentation.validator.FormatValidator"); //$NON-NLS-1$
		ParameterModel param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.4")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.7")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.8")); //$NON-NLS-1$
		param.setKey("regex"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.11")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.12")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.15")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);
		
		// LengthValidator
		item = new ValidatorModel();
		item.setName(Messages.getString("ValidatorDescriptionModel.16")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.presentation.validator.LengthValidator"); //$NON-NLS-1$
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.18")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.21")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.22")); //$NON-NLS-1$
		param.setKey("min"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.25")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.26")); //$NON-NLS-1$
		param.setKey("max"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.29")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.30")); //$NON-NLS-1$
		param.setKey("message_short"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.33")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.34")); //$NON-NLS-1$
		param.setKey("message_long"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.37")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);
		
		//NumericValidator
		item = new ValidatorModel();
		item.setName(Messages.getString("ValidatorDescriptionModel.38")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.presentation.validator.NumericValidator"); //$NON-NLS-1$
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.40")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.43")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.44")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.47")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);
		
		item = new ValidatorModel();
		item.setName(Messages.getString("ValidatorDescriptionModel.48")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.presentation.validator.NumericRangeValidator"); //$NON-NLS-1$
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.50")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.53")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.54")); //$NON-NLS-1$
		param.setKey("min"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.57")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.58")); //$NON-NLS-1$
		param.setKey("max"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.61")); //$NON-NLS-1$
		item.addChild(param);
		param = new ParameterModel();
		param.setName(Messages.getString("ValidatorDescriptionModel.62")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionModel.65")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);
		
		// Must equal the number of entries added above, because save uses it to tell built-ins
		// from user entries.
		max_count = 4;
	}
	
	/**
	 * Appends a user entry after the built-ins and saves the whole user list straight away.
	 */
	public static void addValidatorDescription(ValidatorModel element){
		init();
		desc_model.addChild(element);
		saveValidatorDescription();
	}
	
	/**
	 * Detaches the element through its own remove method, then rewrites the file from the children
	 * that remain.
	 */
	public static void removeValidatorDescription(ValidatorModel element){
		init();
		element.remove();
		saveValidatorDescription();
	}
	
	/**
	 * Reads each validator element under the file's root into a new ValidatorModel through
	 * ValidatorXmlStream. A missing file is not an error and leaves only the built-ins.
	 */
	private static void loadValidatorDescription(){
		try {
			File file = getValidatorDiscriptionFile();
			if(!file.exists())return;
			IModelStream stream = new ValidatorXmlStream();
			XmlRegister reg = new XmlRegister(file);
			XmlNode root = new XmlNode(reg.getRoot());
			XmlNode[] children = root.select("validator");
			for(int i=0;i<children.length;i++){
				ValidatorModel child = new ValidatorModel();
				// The child is attached before read, so the stream works on a model that is
				// already in the catalog.
				desc_model.addChild(child);
				child.read(children[i],stream);
			}
		} catch (IOException e) {
			load_error = e;
		} catch (SAXException e) {
			load_error = e;
		}
	}
	
	/**
	 * Builds a new document on each call: a root named after the tree id, then one node per user
	 * entry in child order, then writes it with the default XML encoding. I/O and parse errors are
	 * logged and not thrown.
	 */
	public static void saveValidatorDescription(){
		try {
			init();
			if(load_error != null){
				// The unreadable file is left unchanged.
				CorePlugin.log(load_error);
				return;
			}
			File file = getValidatorDiscriptionFile();
			IModelStream stream = new ValidatorXmlStream();
			TreeModel[] models = desc_model.getChildren();
			XmlRegister reg = XmlRegister.newDocument(desc_model.getId());
			reg.setHeader(true);
			XmlNode root = new XmlNode(reg.getRoot());
			// Starting at max_count skips the built-ins, which are recreated in code on every
			// start; with 6 children, only indices 4 and 5 are written.
			for(int i=max_count;i<models.length;i++){
				if(models[i] instanceof ValidatorModel){
					ValidatorModel element = (ValidatorModel)models[i];
					// The node is named by the element's id, which the ValidatorModel constructor
					// sets to "validator", the name loadValidatorDescription selects when it reads
					// the file back.
					XmlNode node = root.addNode(element.getId());
					element.write(node,stream);
				}
			}
			reg.print(file,CoreConst.XML_FILE_ENCODING_DEFAULT);
		} catch (IOException e) {
			CorePlugin.log(e);
		} catch (SAXException e) {
			CorePlugin.log(e);
		}
	}
	
	/**
	 * Resolves the file under the plugin state location and creates its parent directory when it
	 * is missing, so both load and save can use the result directly.
	 */
	private static File getValidatorDiscriptionFile(){
		File result = null;
		IPath path = FrameworkPlugin.getDefault().getStateLocation();
		path = path.append(DESC_FILE);
		result = path.toFile();
		File dir = result.getParentFile();
		if(!dir.exists()){
			dir.mkdirs();
		}
		return result;
	}
	
	/**
	 * Looks up an entry by validator class name through the P_ID_VALIDATOR property, searching
	 * built-ins and user entries alike.
	 */
	public static ValidatorModel findValidatorDescription(String validator){
		init();
		return (ValidatorModel)desc_model.getChild(ValidatorModel.class,ValidatorModel.P_ID_VALIDATOR,validator);
	}
	
	/**
	 * Returns the built-in count, which lets callers tell fixed entries (indices below it) from
	 * user-defined ones.
	 */
	public static int getFixMax(){
		init();
		return max_count;
	}
	
	/**
	 * Returns the live tree itself, so changes made through it reach the file only when
	 * saveValidatorDescription runs.
	 */
	public static TreeModel getModel(){
		init();
		return desc_model;
	}
}
