/*
 * Holds the settings for generating an event class, its listener and result classes, and the DAO
 * call it wraps. The field list is a list of string pairs set through setPnamePtype. Three methods
 * turn that list into source fragments: field declarations, bare names, and getter/setter pairs.
 * Two of them also add each fully qualified type to imports as a side effect. setPnamePtype must
 * be called before any of the three, or iterating the null list throws.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jdt.core.Signature;

public class EventClassModel extends BeanInfoModel {
	/**
	 * A TreeSet keeps import names sorted and without duplicates, so calling both generators on
	 * the same list adds each type only once.
	 */
	public Set imports = new TreeSet();
	public Set importsListener = new TreeSet();
	public Set importsResult = new TreeSet();
	
	private String sourceFolder;
	private String packageName;
	private String eventClassName;
	private String eventListnerClassName;
	private String eventresultClassName;
	private String applicationId;
	private String eventId;

	private String daoAttr;
	private String daoPath;
	private String daoMethodName;
	private String daoName;
	private String daoMethodReturnType;
	
	private String DAOapplicationId;
	private String DAOId;		
	
	/**
	 * Each element must be a String array with the qualified type at index 0 and the property name
	 * at index 1; any other element type fails the cast in the generators.
	 */
	private List PnamePtype;
	
	public void setPnamePtype(List daoPnamePtype){
		this.PnamePtype=daoPnamePtype;
	}
	
	/**
	 * Builds one declaration per pair using the simple type name. For example,
	 * {"java.lang.String", "userName"} becomes "String userName;", and "java.lang.String" is
	 * recorded in imports.
	 */
	public List getEventClassProp(){
		List EventResultProp = new ArrayList();

		for(Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
		    String[] variabeValues = (String[])methods.next();
		    
		    String pName = variabeValues[1];
		    // Signature.getSimpleName strips the package qualifier from a dot-qualified name,
		    // while the full name is kept for the import.
		    String pType = Signature.getSimpleName(variabeValues[0]);
		    String prop =pType + " "+ pName + ";";
		    imports.add(variabeValues[0]);
		    EventResultProp.add(prop);
		  }
				
		return EventResultProp;
	}

	/**
	 * Returns only the index-1 names, in list order, without touching imports.
	 */
	public List getEventClassPropName(){
		List EventResultProp = new ArrayList();

		for(Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
		    String[] variabeValues = (String[])methods.next();
		    
		    String pName = variabeValues[1];		    
		    EventResultProp.add(pName);
		  }
				
		return EventResultProp;
	}
	/**
	 * Produces two strings per pair, getter first and then setter, so the result has twice as many
	 * entries as the pair list. The method name is "get" or "set" followed by upCaseFirstChar of
	 * the property name.
	 */
	public List getEventClassMethod(){
		List EventResultMethod = new ArrayList();

		for(Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
		    String[] variabeValues = (String[])methods.next();
		    
		    String pName = variabeValues[1];
		    String pType = variabeValues[0];
		    
		    String getMethodContent="";
		    String setMethodContent="";
		 
		    // The import uses the qualified name, captured before pType is reassigned to its
		    // simple form on the next line.
		    imports.add(pType);
		    pType=Signature.getSimpleName(pType);
		    
		    getMethodContent="\n public " + pType + " get" + upCaseFirstChar(pName) + "()" + "{"
		    	+ "\n return " + pName + "; \n }";

		    setMethodContent= "\n public void set" + upCaseFirstChar(pName) + "(" + pType + " " + pName + ")" + "{"
		    	+ "\n this." + pName +" = "+ pName +"; \n }";
		    

		    EventResultMethod.add(getMethodContent);
		    EventResultMethod.add(setMethodContent);
		  }
				
		return EventResultMethod;
	}

	/**
	 * Writes the same field as setDaoMethodReturnType, and getReturnType reads it back.
	 */
	public void setDaoMethodReturnTppe(String returnTppe){
		this.daoMethodReturnType=returnTppe;	
	}

	public String getReturnType(){
		return daoMethodReturnType;
	}

	public String getDAOAttr() {
		return daoAttr;
	}

	public void setDAOAttr(String daoAttr) {
		this.daoAttr = daoAttr;
	}
		
	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setEventId(String eventid) {
		this.eventId = eventid;
	}

	public String getSourceFolder() {
		return sourceFolder;
	}

	public void setSourceFolder(String sourceFolder) {
		this.sourceFolder = sourceFolder;
	}

	/**
	 * Stores into eventId, the same field setEventId writes, so whichever setter is called last
	 * wins.
	 */
	public void setServiceId(String serviceId) {
		this.eventId = serviceId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getEventListnerClassName() {
		return eventListnerClassName;
	}

	public void setEventListnerClassName(String eventListnerClassName) {
		this.eventListnerClassName = eventListnerClassName;
	}

	public String getEventresultClassName() {
		return eventresultClassName;
	}

	public void setEventresultClassName(String eventresultClassName) {
		this.eventresultClassName = eventresultClassName;
	}

	public String getEventClassName() {
		return eventClassName;
	}

	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}

	public String getDaoMethodName() {
		return daoMethodName;
	}

	public void setDaoMethodName(String daoMethodName) {
		this.daoMethodName = daoMethodName;
	}

	public String getDaoMethodReturnType() {
		return daoMethodReturnType;
	}

	public void setDaoMethodReturnType(String daoMethodReturnType) {
		this.daoMethodReturnType = daoMethodReturnType;
	}

	public String getDaoName() {
		return daoName;
	}

	public void setDaoName(String daoName) {
		this.daoName = daoName;
	}

	public String getDaoPath() {
		return daoPath;
	}

	public void setDaoPath(String daoPath) {
		this.daoPath = daoPath;
	}

	public String getEventId() {
		return eventId;
	}

	public String getDAOapplicationId() {
		return DAOapplicationId;
	}

	public void setDAOapplicationId(String oapplicationId) {
		DAOapplicationId = oapplicationId;
	}

	public String getDAOId() {
		return DAOId;
	}

	public void setDAOId(String id) {
		DAOId = id;
	}

	public List getPnamePtype() {
		return PnamePtype;
	}

}
