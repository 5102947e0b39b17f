/*
 * Holds one string setting, timestamp-is-date, which starts empty. Its setter announces each
 * change under P_ID_TIMESTAMP_IS_DATE, the key that DatabaseDataModelBeanInfo registers.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class DatabaseDataModel extends TreeModel {

	public static final String ID = "data";
	public static final String  P_ID_TIMESTAMP_IS_DATE   ="timestamp-is-date";
	private String timestampIsDate = "";

	public DatabaseDataModel() {
		this(ID);
	}

	public DatabaseDataModel(String id) {
		super(id);
		init();
	}

	private void init(){
	}

	public String getTimestampIsDate() {
		return timestampIsDate;
	}

	public void setTimestampIsDate(String timestampIsDate) {
		// The old value is kept so the change event carries the previous string alongside the new
		// one.
		String  oldValue = this.timestampIsDate;
		this.timestampIsDate = timestampIsDate;
		propertyChangeSupport.firePropertyChange(P_ID_TIMESTAMP_IS_DATE, oldValue, this.timestampIsDate);
	}

}
