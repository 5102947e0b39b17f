/*
 * Leaf settings model under the ID "exception" with three string properties, enable, directory and
 * stderr, each starting empty. Each setter fires a change event under its P_ID constant.
 * LogOutputExceptionXmlStream reads the three values from attributes of the same names, using an
 * empty default when an attribute is missing, and writes them back as attributes.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class LogOutputExceptionModel
		extends TreeModel {

	public static final String ID = "exception";

	public static final String P_ID_ENABLE = "enable";
	public static final String P_ID_DIRECTORY = "directory";
	public static final String P_ID_STDERR = "stderr";

	/**
	 * Setters store null as given, so only these initial values guarantee a non-null getter
	 * result.
	 */
	private String enable = "";
	private String directory = "";
	private String stderr =  "";

	public LogOutputExceptionModel() {
		this(ID);
	}

	public LogOutputExceptionModel(String id) {
		super(id);
		init();
	}

	private void init() {
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		String oldValue = this.enable;
		this.enable = enable;
		// On a fresh model, setEnable("true") reports "enable" changing from "" to "true".
		propertyChangeSupport.firePropertyChange( P_ID_ENABLE, oldValue, this.enable);
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		String oldValue = this.directory;
		this.directory = directory;
		propertyChangeSupport.firePropertyChange( P_ID_DIRECTORY, oldValue, this.directory);
	}

	public String getStderr() {
		return stderr;
	}

	public void setStderr(String stderr) {
		String oldValue = this.stderr;
		this.stderr = stderr;
		propertyChangeSupport.firePropertyChange( P_ID_STDERR, oldValue, this.stderr);
	}
}
