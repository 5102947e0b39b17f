/*
 * Holds one application's settings (display name, application id, encoding and description) as a
 * tree node whose setters fire property-change events under the P_ID keys. Its config sections
 * (service locales, events, DAO config and DAO model config) are child nodes. Each section getter
 * returns the first child of that class and, when there is none, creates and attaches one, so
 * calling a getter can change the tree.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigModel;

/**
 * ApplicationModelクラスです。
 */
public class ApplicationModel extends TreeModel{
	/**
	 * Default node id, used by the no-argument constructor.
	 */
	public static final String ID = "application-config";

	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_APPLICATION = "application-id";
	public static final String P_ID_ENCODING = "encoding";
	public static final String P_ID_DESC = "description";

	/**
	 * Fields start as "" so the getters return non-null values until a setter is given null.
	 */
	private String name = "";
	private String application = "";
	private String encoding = "";
	private String description = "";

	/**
	 * コンストラクタです。
	 */
	public ApplicationModel() {
		super(ID);
		// Runs after super so the inherited propertyChangeSupport is used; the old encoding value
		// passed to it is "".
		init();
	}

	/**
	 * コンストラクタです。
	 * @param input ID
	 */
	public ApplicationModel(String input) {
		super(input);
		init();
	}

	/**
	 * 初期化します。
	 */
	private void init(){
		setEncoding(CoreConst.XML_FILE_ENCODING_DEFAULT);
	}

	public String getApplication() {
		return application;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public void setApplication(String application) {
		String oldValue = this.application;
		this.application = application;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same id again fires nothing.
		propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, oldValue, this.application);
	}

	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);
	}

	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
	}

	public ServiceLocaleConfigModel getServiceLocaleConfigModel(){
		// Only the first matching child is used, and any further ones are ignored here. With none,
		// a new empty section is added as a child and returned.
		TreeModel[] models = getChildren(ServiceLocaleConfigModel.class);
		if (models.length>0) {
			return (ServiceLocaleConfigModel) models[0];
		} else {
			ServiceLocaleConfigModel model = new ServiceLocaleConfigModel();
			addChild(model);
			return model;
		}
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		String oldValue = this.encoding;
		this.encoding = encoding;
		propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.encoding);
	}

	public EventConfigModel getEventConfigModel(){
		TreeModel[] models = getChildren(EventConfigModel.class);
		if (models.length>0) {
			return (EventConfigModel) models[0];
		} else {
			EventConfigModel model = new EventConfigModel();
			addChild(model);
			return model;
		}
	}

	public DaoConfigModel getDaoConfigModel(){
		TreeModel[] models = getChildren(DaoConfigModel.class);
		if (models.length>0) {
			return (DaoConfigModel) models[0];
		} else {
			DaoConfigModel model = new DaoConfigModel();
			addChild(model);
			return model;
		}
	}
	
	public DaoModelConfigModel getDaoModelConfigModel(){
		TreeModel[] models = getChildren(DaoModelConfigModel.class);
		if (models.length>0) {
			return (DaoModelConfigModel) models[0];
		} else {
			DaoModelConfigModel model = new DaoModelConfigModel();
			addChild(model);
			return model;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
	 */
	public String getLabel() {
		// The label joins the display name and the application id through TreeModel.createLabel.
		return createLabel(getName(), getApplication());
	}
}
