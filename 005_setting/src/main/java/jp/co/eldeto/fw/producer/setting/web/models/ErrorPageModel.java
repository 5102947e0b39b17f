/*
 * Holds the three text values of one error-page element, each defaulting to "", and announces
 * every change through the inherited propertyChangeSupport under the element-name key.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * error-pageノード用Modelクラス
 */
public class ErrorPageModel extends TreeModel{


	/** modelID */
	public static final String ID = "error-page";
	
	/** location */
	public static final String P_ID_LOCATION = "location";
	/** error-code */
	public static final String P_ID_ERROR_CODE = "error-code";
	/** exception-type */
	public static final String P_ID_EXCEPTION_TYPE = "exception-type";

	/** location 値 */
	private String location     = "";
	
	/** error-code 値 */
	private String errorCode    = "";
	
	/** exception-type 値 */
	private String exceptionType     = "";
	
	
	/** コンストラクタ */
	public ErrorPageModel(){
		// Registers the model under the id error-page, matching its XML element name.
		super(ID);
	}


	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		String oldValue = this.location;
		this.location = location;

		// 変更を通知
		propertyChangeSupport.firePropertyChange(P_ID_LOCATION, oldValue, this.location);
	}


	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * The code is stored as a string with no range check, so "404" and "abc" are kept alike.
	 */
	public void setErrorCode(String errorCode) {
		String oldValue = this.errorCode;
		this.errorCode = errorCode;

		// 変更を通知
		propertyChangeSupport.firePropertyChange(P_ID_ERROR_CODE, oldValue, this.errorCode);
	}


	public String getExceptionType() {
		return exceptionType;
	}


	/**
	 * Each setter touches only its own field, so errorCode and exceptionType can both be set at
	 * once.
	 */
	public void setExceptionType(String exceptionType) {
		String oldValue = this.exceptionType;
		this.exceptionType = exceptionType;

		// 変更を通知
		propertyChangeSupport.firePropertyChange(P_ID_EXCEPTION_TYPE, oldValue, this.exceptionType);
	}

}
