/*
 * Holds a template's display name, application id, file encoding and description as string
 * properties, each setter firing a property change under its P_ID_ key with the old and new
 * values. The fields start as empty strings, and the constructor then sets the encoding to the
 * core XML default, firing one change. getLabel builds the tree label from the display name and
 * application id through the base class createLabel.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class TemplateModel extends TreeModel {
    /** モデルのID */
    public static final String ID = "presentation";
    
    /** プロパティのID */
    public static final String P_ID_NAME = "display-name";
    /**
     * The application id is the key that TemplateListModel and the tree provider match on when
     * they pick the model being edited.
     */
    public static final String P_ID_APPLICATION = "application-id";
    public static final String P_ID_ENCODING = "encoding";
    public static final String P_ID_DESC = "description";
    
    /** プロパティの値 */
    private String name = "";
    private String application = "";
    private String encoding = "";
    private String description = "";
    
    public TemplateModel() {
        super(ID);
        init();
    }
    
    private void init() {
        // Only the encoding gets a non-empty default; name, application and description stay ""
        // until read from XML.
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
    public String getEncoding() {
        return encoding;
    }
    public void setEncoding(String encoding) {
        String oldValue = this.encoding;
        this.encoding = encoding;
        propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.encoding);
    }

	/**
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
	 */
	public String getLabel() {
		return createLabel(name, application);
	}
}
