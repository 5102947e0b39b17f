/*
 * Holds settings and attribute maps for generating service classes, and turns the maps into Java
 * source fragments as strings. evenetAttr, eventEntryAttr and serviceTranAttr must be set before
 * the builder methods that read them run, since each builder iterates its map and reads fixed
 * positions of each String[] value. getEventResultProp and getServiceResultList add full type
 * names to importsResult, a TreeSet, so those names come out sorted and without duplicates. Each
 * builder returns a new list in the map's iteration order.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jdt.core.Signature;

public class ServiceClassModel extends BeanInfoModel{
	
	public Set importsTransition =new TreeSet();
	/**
	 * Filled with full type names by getEventResultProp and getServiceResultList.
	 */
	public Set importsResult= new TreeSet();
	public Set importsControler= new TreeSet();
	
	private String sourceFolder;
	private String packageName;
	private String serviceControlClassName;
	private String serviceResultClassName;
	private String serviceTransitionClassName;
	private String applicationId;
	private String serviceId;
	
	private String eventClassName;
	private String eventresultClassName;
	private String eventPath;
	private String eventResultPath;
	
	/**
	 * Values are String[]: [0] accessor name, [1] field name, [2] fully qualified type, [3] passed
	 * through by getEventResultMethodName.
	 */
	private Map evenetAttr;
	/**
	 * Values are String[]: [0] property name for the event setter, [1] request parameter name, [2]
	 * type name.
	 */
	private Map eventEntryAttr;
	/**
	 * Values are String[] of at least three elements, read by getServiceTransitionMethodName.
	 */
	private Map serviceTranAttr;
	
	/**
	 * serviceTransition のメソッド名
	 */
	public List getServiceTransitionMethodName() {
		List serviceTransitionMethodname = new ArrayList();
		String[] methodContent;
		for (Iterator iterator = serviceTranAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] variabeValues = (String[]) entry.getValue();
			methodContent = new String[]{"","",""};
			// An entry is filled only when [0] contains get anywhere or starts with is; otherwise
			// three empty strings are still added. Elements [1] and [2] swap places in the output.
			// A name under two characters without get makes substring(0,2) throw
			// StringIndexOutOfBoundsException.
			if(variabeValues[0].indexOf("get")>=0 
				||	 variabeValues[0].substring(0,2).equals("is")
				){
				methodContent[0] = variabeValues[0];
				methodContent[1] = variabeValues[2];
				methodContent[2] = variabeValues[1];
			}
			
			serviceTransitionMethodname.add(methodContent);
		}
		return serviceTransitionMethodname;
	}
	
	/**
	 * eventResultのメソッド名
	 */
	public List getEventResultMethodName() {
		List eventResultMethodname = new ArrayList();
		String[] methodContent;
		for (Iterator iterator = evenetAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] variabeValues = (String[]) entry.getValue();
			methodContent = new String[]{"","",""};
			// A name starting with "get" selects this branch, and the first three characters are
			// dropped: getUserName gives UserName.
			if(variabeValues[0].startsWith("get")){
				methodContent[0] = variabeValues[0].substring(3);
				methodContent[1] = variabeValues[2];
				methodContent[2] = variabeValues[3];
			}else if(variabeValues[0].substring(0,2).equals("is")){
				methodContent[0] = variabeValues[0].substring(2);
				methodContent[1] = variabeValues[2];
				methodContent[2] = variabeValues[3];
			}else{
				methodContent[0] = BeanInfoModel.upCaseFirstChar(variabeValues[1]);
				methodContent[1] = variabeValues[2];
				methodContent[2] = variabeValues[3];
			}
			eventResultMethodname.add(methodContent);
		}
		return eventResultMethodname;
	}
	
	/**
	 * Emits one private field declaration per non-void entry, using the simple type name and
	 * recording the full name for import: type java.lang.String and name userName give a newline
	 * then "private String userName;".
	 */
	public List getEventResultProp() {
		List eventResultPropName = new ArrayList();
		String propContent="";
		for (Iterator iterator = evenetAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] variabeValues = (String[]) entry.getValue();
			propContent="";
			if(!variabeValues[2].equals("void")){
				importsResult.add(variabeValues[2]);
				propContent = "\n private " + Signature.getSimpleName(variabeValues[2]) + " " + variabeValues[1]+";";
				eventResultPropName.add(propContent);
			}
		}
		return eventResultPropName;
	}
	
	/**
	 * Emits a getter and then a setter for each non-void entry, so the list holds two strings per
	 * such entry. The getter is named [0] and returns field [1].
	 */
	public List getServiceResultList(){
		List serviceResultList = new ArrayList();
		String getMethodContent = "";
		String setMethodContent = "";
		for (Iterator iterator =evenetAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] variabeValues = (String[]) entry.getValue();
			getMethodContent ="";
			setMethodContent = "";
			// The type is added before the void check, so void entries also reach importsResult.
			importsResult.add(variabeValues[2]);
			if(!variabeValues[2].equals("void")){
				
					getMethodContent = "\n public " + 
					Signature.getSimpleName(variabeValues[2]) + " " + 
					variabeValues[0] + "()" + "{" + 
					"\n return " + 
					variabeValues[1] + "; " +  
					"\n }";
			
				// The setter name strips the accessor prefix by length: three characters for
				// non-boolean types (getCount gives setCount), two for boolean (isValid gives
				// setValid), which fits get and is prefixes respectively.
				if(!variabeValues[2].equals("boolean")){
					
						setMethodContent =  "\n public void set" + 
						variabeValues[0].substring(3) +  "(" +  
						Signature.getSimpleName(variabeValues[2]) + " " +
						 variabeValues[1] + ")" + "{" + 
						 "\n this." + 
						 variabeValues[1] + " = " + 
						 variabeValues[1] + "; " + 
						 "\n }";
				}else{
					
						setMethodContent =  "\n public void set" + 
						variabeValues[0].substring(2) +  "(" +  
						Signature.getSimpleName(variabeValues[2]) + " " +
						 variabeValues[1] + ")" + "{" + 
						 "\n this." + 
						 variabeValues[1] + " = " + 
						 variabeValues[1] + "; " + 
						 "\n }";
				}
				serviceResultList.add(getMethodContent);
				serviceResultList.add(setMethodContent);
			}
		}
		return serviceResultList;
	}
	
	/**
	 * Builds one statement per entry. It passes request parameter [1], converted for type [2] by
	 * Util.changeBaseDataType2Class, to the event setter named from [0].
	 */
	public List getServiceControlerEntryAttr(){
		List eventAttribut = new ArrayList();
		String methodContent = "";
		for (Iterator iterator = eventEntryAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			methodContent = "";
			String[] variabeValues = (String[]) entry.getValue();
			String setMethod = "";
			setMethod = "set" + upCaseFirstChar(variabeValues[0]);
			String paserText = Util.changeBaseDataType2Class("getRequest().getParameter(\""+variabeValues[1]+"\")",variabeValues[2]);
			// For char the call runs only when the parameter is exactly one character long; this
			// form has no leading newline.
			if("char".equals(variabeValues[2])){
				methodContent =  "if(getRequest().getParameter(\"" + variabeValues[1] + "\").length()==1) event."+ setMethod + "(" + paserText +");";
			}else{
				methodContent =  "\n event."+ setMethod + "(" + paserText +");";
			}
			eventAttribut.add(methodContent);
		}
		return eventAttribut;
	}
	
	/**
	 * Returns the request parameter names, element [1], of the eventEntryAttr entries.
	 */
	public List getServiceModelEntryPropList(){
		List serviceEntryPropList = new ArrayList();
		for (Iterator iterator = eventEntryAttr.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String[] variabeValues = (String[]) entry.getValue();
			serviceEntryPropList.add(variabeValues[1]);
		}
		return serviceEntryPropList;
	}
	
	
	/**
	 * The map is stored without copying, so later changes by the caller show in the generated
	 * output.
	 */
	public void setEvenetAttr(Map eventattr){
		this.evenetAttr = eventattr;
	}
	
	
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getServiceControlClassName() {
		return serviceControlClassName;
	}
	public void setServiceControlClassName(String serviceControlClassName) {
		this.serviceControlClassName = serviceControlClassName;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceResultClassName() {
		return serviceResultClassName;
	}
	public void setServiceResultClassName(String serviceResultClassName) {
		this.serviceResultClassName = serviceResultClassName;
	}
	public String getServiceTransitionClassName() {
		return serviceTransitionClassName;
	}
	public void setServiceTransitionClassName(String serviceTransitionClassName) {
		this.serviceTransitionClassName = serviceTransitionClassName;
	}
	public String getSourceFolder() {
		return sourceFolder;
	}
	public void setSourceFolder(String sourceFolder) {
		this.sourceFolder = sourceFolder;
	}
	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}
	public void setEventresultClassName(String eventresultClassName) {
		this.eventresultClassName = eventresultClassName;
	}
	public String getEventClassName() {
		return eventClassName;
	}
	public String getEventresultClassName() {
		return eventresultClassName;
	}
	public String getEventPath() {
		return eventPath;
	}
	public void setEventPath(String eventPath) {
		this.eventPath = eventPath;
	}
	public String getEventResultPath() {
		return eventResultPath;
	}
	public void setEventResultPath(String eventResultPath) {
		this.eventResultPath = eventResultPath;
	}
	public void setEventEntryAttr(Map eventEntryAttr) {
		this.eventEntryAttr = eventEntryAttr;
	}
	public Map getEvenetAttr() {
		return evenetAttr;
	}
	public Map getEventEntryAttr() {
		return eventEntryAttr;
	}
	public Map getServiceTranAttr() {
		return serviceTranAttr;
	}
	public void setServiceTranAttr(Map serviceTranAttr) {
		this.serviceTranAttr = serviceTranAttr;
	}

}
