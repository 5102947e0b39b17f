/*
 * Leaf tree node with id "storage" holding enable and file-root as strings. enable is kept as text
 * rather than a boolean, so whatever the XML attribute holds is stored unchanged.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class StorageModel
	extends TreeModel{

	public static final String ID = "storage";
	public static final String P_ID_ENABLE = "enable";
	public static final String P_ID_FILE_ROOT = "file-root";
	
	
	public StorageModel() {
		super(ID);
		init();
	}
	public StorageModel(String id){
		super(id);
		init();
	}
	private void init() {
	}
	private String enable = "";
	private String fileRoot = "";
	
	public String getEnable(){
		return enable;
	}
	public void setEnable(String enable){
		String oldValue = this.enable;
		this.enable = enable;
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
	}
	public String getFileRoot(){
		return fileRoot;
	}
	/**
	 * Keeps the old value and passes both old and new to the change support under the file-root
	 * id.
	 */
	public void setFileRoot(String fileRoot){
		String oldValue = this.fileRoot;
		this.fileRoot = fileRoot;
		propertyChangeSupport.firePropertyChange(P_ID_FILE_ROOT, oldValue, this.fileRoot);
	}

}
