/*
 * Keeps one shared, lazily built list of event listener factory descriptions for the event file
 * wizard. The list holds six built-in factories followed by user-added ones loaded from an XML
 * file under the plugin state location. Every public method calls init first, so the list is
 * created and loaded on first use. Adding or removing an entry saves at once, and a save writes
 * only entries from position max_count on. Callers of getModel and findEventFactoryDescription
 * receive copies made by getCopy, not the shared nodes.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

/**
 * イベントファイル作成機能で使用する、登録イベントリスナクラスのファクトリ情報が格納されたリソースファイルを<br>
 * 扱うモデルクラス群。
 *
 */
public class EventFactoryDescriptionModel
{
    /**
     * Path relative to the plugin state location; getEventFactoryDiscriptionFile creates its
     * parent folders when they are absent.
     */
    private static final String DESC_FILE = "templates/event_factory.xml";

	/**
	 * Shared list of factory models; it stays null until init runs and is then kept for the life
	 * of the class.
	 */
	private static EventGroupModel desc_model;
	/**
	 * Number of built-in entries at the head of desc_model, set to 6 by createEventFactoryList;
	 * save skips these positions.
	 */
	private static int max_count = 0;
	/**
	 * Set when the existing file could not be read, so that save does not replace it with a partial list.
	 */
	private static Exception load_error = null;
	
	private static void init()
	{
		// Built only once. The built-ins go in before the file is loaded, so loaded entries sit
		// from position max_count on, which is what save depends on.
		if(desc_model == null){
			desc_model = new EventGroupModel();
			desc_model.removeChildren();
			createEventFactoryList();
			loadEventFactoryDescription();
		}
	}
	
	/**
	 * Wizardファイル『イベントファイル』に表示する標準提供のイベントリスナクラスをモデルクラスへ登録します。
	 */
	private static void createEventFactoryList()
	{
		EventFactoryModel item = null;
		ParameterModel  param_item = null;
		
		/* 標準ファクトリリスナー ***************************************************************/
		item = new EventFactoryModel();
		// Each built-in entry follows one pattern: a name, a factory class and an icon, then one
		// or two ParameterModel children. Their keys, listener or home, are what
		// findEventFactoryDescription matches against.
		item.setFactoryName(FwConst.STANDARD_FACTORY_NAME);
		item.setFactoryClass(FwConst.STANDARD_FACTORY_CLASS_NAME);
		item.setImage("event/std_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("listener");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.3")); //$NON-NLS-1$
		// The kind value is passed through unchanged; these entries use 3 for listener parameters
		// and 0 for home parameters.
		param_item.setKind(3);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		// Adding in this fixed order places these entries at positions 0 through 5.
		desc_model.addChild(item);

		
		/* S2標準ファクトリリスナー ***************************************************************/
		item = new EventFactoryModel();
		item.setFactoryName(Messages.getString("EventFactoryDescriptionModel.7")); //$NON-NLS-1$
		item.setFactoryClass("jp.co.eldeto.framework.extension.seasar.event.S2EventListenerFactory"); //$NON-NLS-1$
		item.setImage("event/std_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("listener");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.11")); //$NON-NLS-1$
		param_item.setKind(3);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		desc_model.addChild(item);

		/* 汎用ファクトリリスナー ***************************************************************/
		item = new EventFactoryModel();
		item.setFactoryName(FwConst.GENERIC_FACTORY_NAME);
		item.setFactoryClass(FwConst.GENERIC_FACTORY_CLASS_NAME);
		item.setImage("event/gen_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("listener");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.17")); //$NON-NLS-1$
		param_item.setKind(3);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		desc_model.addChild(item);

		/* EJB標準ファクトリリスナー ***************************************************************/
		item = new EventFactoryModel();
		item.setFactoryName(FwConst.STANDARD_EJB_FACTORY_NAME);
		item.setFactoryClass(FwConst.STANDARD_EJB_FACTORY_CLASS_NAME);
		item.setImage("event/std_ejb_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("home");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.23")); //$NON-NLS-1$
		param_item.setKind(0);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		desc_model.addChild(item);
		
		/* EJB汎用ファクトリリスナー ***************************************************************/
		item = new EventFactoryModel();
		item.setFactoryName(FwConst.GENERIC_EJB_FACTORY_NAME);
		item.setFactoryClass(FwConst.GENERIC_EJB_FACTORY_CLASS_NAME);
		item.setImage("event/gen_ejb_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("listener");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.29")); //$NON-NLS-1$
		param_item.setKind(3);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		// This entry carries two parameters, so it matches a key set of {listener}, {home} or
		// {listener, home}.
		param_item = new ParameterModel();
		param_item.setKey("home");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.34")); //$NON-NLS-1$
		param_item.setKind(0);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.StandardEJBEventListener"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		desc_model.addChild(item);
		
		/* EJB汎用ファクトリリスナークラス（ローカル） ***************************************************************/
		item = new EventFactoryModel();
		item.setFactoryName(Messages.getString("EventFactoryDescriptionModel.38")); //$NON-NLS-1$
		item.setFactoryClass("jp.co.eldeto.framework.base.event.GenericEJBEventListenerLocalFactory"); //$NON-NLS-1$
		item.setImage("event/gen_ejb_factory16.gif");
		
		param_item = new ParameterModel();
		param_item.setKey("listener");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.42")); //$NON-NLS-1$
		param_item.setKind(3);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.GenericEJBEventListenerLocal"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.GenericEJBEventListenerLocal"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

		param_item = new ParameterModel();
		param_item.setKey("home");
		param_item.setName(Messages.getString("EventFactoryDescriptionModel.47")); //$NON-NLS-1$
		param_item.setKind(0);
		param_item.setSuperClass("jp.co.eldeto.framework.base.event.GenericEJBEventListenerLocal"); //$NON-NLS-1$
		param_item.setSuperType("jp.co.eldeto.framework.base.event.GenericEJBEventListenerLocal"); //$NON-NLS-1$
		param_item.setDescription(""); //$NON-NLS-1$
		item.addChild(param_item);

        desc_model.addChild(item);
        // Must equal the number of addChild calls above (six). If an entry is added here without
        // raising it, save would write that built-in to the file.
        max_count = 6;
	}
	
	
	/**
	 * 引数のイベントファクトリリスナーのモデルオブジェクトを、既存のイベントファクトリモデルリストへ追加し、
	 * イベントファクトリ情報リソースファイルへ保存します。
	 * 
	 * @param element イベントファクトリリスナーのモデルオブジェクト
	 */
	public static void addEventFactoryDescription(
			EventFactoryModel element)
    {
        // init runs before the add, so the new entry lands after the built-in and loaded entries
        // and is saved along with them.
        init();
		desc_model.addChild(element);
		saveEventFactoryDescription();
	}

	
	/**
	 * 引数のイベントファクトリモデルオブジェクトを削除し、イベントファクトリ情報リソースファイルへ保存します。
	 * 
	 * @param element イベントファクトリモデルオブジェクト
	 */
	public static void removeEventFactoryDescription(
			EventFactoryModel element)
	{
        init();
		// The file only reflects this removal if element is a child of the shared desc_model,
		// because save writes desc_model's children.
		element.remove();
		saveEventFactoryDescription();
	}
	
	/**
	 * イベントファクトリ情報リソースファイルをロードし、ファクトリに事前登録されているリスナーを読み込みます。
	 */
	private static void loadEventFactoryDescription()
	{
		// An I/O or parse failure is stored in load_error instead of being thrown. Entries read
		// before the failure stay in the list, and save checks load_error before writing.
		try{
			File file = getEventFactoryDiscriptionFile();
			// A missing file is not an error: the list then holds only the built-ins.
			if(!file.exists()){
				return;
			}

    		IModelStream    stream = new EventFactoryDescriptionXmlStream();
    		XmlRegister     reg    = new XmlRegister(file);
    		XmlNode         root   = new XmlNode(reg.getRoot());
    		// Only event-factory elements directly under the root are read; other root children
    		// are ignored.
    		XmlNode[]     childs = root.select(EventFactoryModel.ID);
    		for(int i = 0; i < childs.length; i++){
    			EventFactoryModel  child = new EventFactoryModel();
    			// The child is attached before it is read, so entries keep file order after the
    			// built-ins.
    			desc_model.addChild(child);
    			child.read(childs[i], stream);
    		}
		}
		catch(IOException ioe) {load_error = ioe;}
		catch(SAXException ose) {load_error = ose;}
	}
	
	/**
	 * 標準提供分以外に登録されているイベントファクトリリスナーモデルリスト情報を<br>
	 * イベントファクトリ情報リソースファイルへ格納します。<br>
	 * 次回ロード時も同じイベントファクトリリスナーモデルリストを表示できるようにします。
	 */
	public static void saveEventFactoryDescription()
	{
		try{
			// init can itself set load_error on first use, so it has to run before the check.
			init();
			if(load_error != null){
				// The unreadable file is left unchanged.
				CorePlugin.log(load_error);
				return;
			}
			File file = getEventFactoryDiscriptionFile();

    		IModelStream  stream = new EventFactoryDescriptionXmlStream();
			TreeModel[] models = desc_model.getChildren();
    		// Starts a new document whose root element is named by desc_model's id, so the file is
    		// rewritten as a whole rather than merged.
    		XmlRegister reg = XmlRegister.newDocument(desc_model.getId());
    		XmlNode root = new XmlNode(reg.getRoot());
			// Starts at max_count to skip the built-ins: with 8 children, only positions 6 and 7
			// are written.
			for(int i = max_count; i < models.length; i++){
				// Children that are not factory models are skipped.
				if(models[i] instanceof EventFactoryModel){
					EventFactoryModel element = (EventFactoryModel)models[i];
	    			XmlNode    node = root.addNode(element.getId());
	    			element.write(node, stream);
				}
			}
            // Any failure here is logged rather than thrown, so callers are not told whether the
            // file was written.
            reg.print(file);			
		}
		catch(IOException ioe) {CorePlugin.log(ioe);}
		catch(SAXException ose) {CorePlugin.log(ose);}
	}

	/**
	 * イベントファクトリ情報ファイルを返します。
	 * 
	 * @return イベントファクトリ情報ファイル
	 */
	private static File getEventFactoryDiscriptionFile()
	{
		File result = null;

		// Resolves the file under FrameworkPlugin's Eclipse state location.
		IPath path = FrameworkPlugin.getDefault().getStateLocation();
		path = path.append(DESC_FILE);
		
		result = path.toFile();

        File dir = result.getParentFile();
        // Creates the templates folder when it is absent, before anything writes to the file.
        if(!dir.exists()) dir.mkdirs();
        
        return result;
	}
	

	/**
	 * 本クラスで保持しているイベントリスナーファクトリ情報リストの内、引数のキーリストに合致するモデルオブジェクトを取得します。
	 * 
	 * @param keys  キーリスト（ParameterModelクラスのIDリスト）
	 * @return キーと合致したイベントリスナーファクトリ（合致しない場合はnull）
	 */
	public static EventFactoryModel findEventFactoryDescription(Set keys)
	{
        init();
		// Returns the first entry whose parameter keys include every key in keys, and built-ins
		// are checked first. With an empty set, the first entry, the standard factory, matches.
		EventFactoryModel found = desc_model.findEventFactoryDescriptionModel(keys);
		if(found == null){
			return null;
		}
		// Returns a copy made by getCopy, not the shared node itself.
		return (EventFactoryModel)found.getCopy();
	}
	
	/**
	 * 本クラスで保持しているイベントリスナー情報リストを返します。
	 * 
	 * @return イベントリスナー情報リスト
	 */
	public static EventGroupModel getModel()
	{
        init();
		return (EventGroupModel)desc_model.getCopy();
	}
	
	/**
	 * 標準提供のイベントリスナー情報の数を返します。
	 * 
	 * @return 標準提供ファクトリリスナー数
	 */
	public static int getFixMax()
	{
        init();
		// Positions below this count are built-ins; positions at or above it are user entries.
		return max_count;
	}

}
