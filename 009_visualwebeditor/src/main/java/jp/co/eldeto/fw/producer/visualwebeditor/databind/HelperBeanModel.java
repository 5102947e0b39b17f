/*
 * Holds the settings for a generated helper bean and turns its attribute list into Java source
 * fragments. Each info entry is a String array read by index: 0 is the type, 1 the attribute name,
 * 2 the request attribute key, and 3 an optional class-and-method path. setInfo rebuilds both
 * lookup maps from the list, and the three generator methods must run after it, because the maps
 * are only created there. Each generator also adds the classes it refers to into the shared
 * imports set.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jdt.core.Signature;

/**
 * 
 *helperBean信息Model
 */
public class HelperBeanModel extends BeanInfoModel {
	
	/**
	 * The TreeSet keeps collected imports sorted and without duplicates; nothing here clears it,
	 * so it grows across generator calls.
	 */
	public Set imports = new TreeSet();
	
	/**
	 * helperBean所在源文件夹
	 */
	private String sourceFold;
	
	/**
	 * helperBean所在包名
	 */
	private String packageName;
	
	/**
	 * helperBean中bean的ID
	 */
	private String beanId;
	
	/**
	 * helperBean中bean的class的全称
	 */
	private String className;
	
	/**
	 * helperBean中choose的W选项信息列表
	 */
	private List info;
	
	/**
	 * 部分helperBean的function
	 */
	private Map helperBeanMethods;
	
	/**
	 * 部分helperBean的Attributes
	 */
	private Map helperBeanAttributes;
	
	public List getInfo() {
		return info;
	}
	
	/**
	 * 设置helperBean中choose的信息，同时初始化helperBeanFunction和helperBeanAttributes
	 */
	public void setInfo(List info) {
		this.info = info;
		initHelperBeanMethods();
		initHelperBeanAtrributes();
	}
	
	/**
	 * 初始化helperBeanFunction 
	 */
	public void initHelperBeanMethods(){
		// Keyed by accessor name, so two entries that map to the same accessor keep only the later
		// one.
		helperBeanMethods = new HashMap();
		if(info!=null){
			for(int i=0;i<info.size();i++){
				String[] param = (String[]) info.get(i);
				String[] methods = new String[2];
				methods[0] = param[0];
				methods[1] = param[1];
				String methodName = null;
				//处理布尔型属性
				if(!param[0].equals("boolean")){
					methodName = "get"+StringUtil.getMethodName(param[1]);//$NON-NLS-1$
				}else{
					methodName = "is"+StringUtil.getMethodName(param[1]);//$NON-NLS-1$
				}
				helperBeanMethods.put(methodName, methods);
				
			}
		}
	}
	
	/**
	 * 初始化helperBeanAttributes
	 */
	public void initHelperBeanAtrributes(){
		helperBeanAttributes = new HashMap();
		if(info!=null){
			for(int i=0;i<info.size();i++){
				String[] param = (String[]) info.get(i);
				// Keyed by attribute name, so a later entry with the same name replaces the
				// earlier one.
				helperBeanAttributes.put(param[1], param);
			}
		}
	}
	
	/**
	 * 返回helperBean的function
	 */
	public Map helperBeanMethods(){
		return helperBeanMethods;
	}
	
	/**
	 * 返回helperBean的Attributes的集合
	 */
	public List getHelperBeanAttributes(){
		List list = new ArrayList();
		// Iterates a HashMap, so the order of the generated fields does not follow the info list.
		Iterator defindAttributes = helperBeanAttributes.keySet().iterator();//helperBean的attribute定义部分
		
		while(defindAttributes.hasNext()){
			String variabe = (String)defindAttributes.next();
			String[] variabeValues = (String[])helperBeanAttributes.get(variabe);
			// For example, {"java.util.Date","date",...} gives " private Date\t\tdate;" followed
			// by CRLF.
			String variableDefine = " private "+Signature.getSimpleName(variabeValues[0])+"\t\t"+variabe+";"+"\r\n";
			
			String strImport = variabeValues[0];
			// Only a type with a dot after its first character is imported, with the first "[]"
			// and everything after it cut off; primitive names such as "int" add no import.
			if(strImport.indexOf(".")>0){
				if(strImport.endsWith("[]")){
					strImport = strImport.substring(0, strImport.indexOf("[]"));
				}
				this.imports.add(strImport);
			}

			// A "void" entry still contributes its import but no field.
			if(!variabeValues[0].equals("void")){
				list.add(variableDefine);
			}
		}
		return list;
	}
	
	/**
	 * 返回helperBean的Attributes初始化部分的集合
	 */
	public List getHelperBeanInitsContents(){
		List list = new ArrayList();
		Iterator initAttributes = helperBeanAttributes.keySet().iterator();	
		while(initAttributes.hasNext()){
			String variabe = (String)initAttributes.next();
			String[] variabeValues = (String[])helperBeanAttributes.get(variabe);
			String initContent = "";
			// With a path in slot 3, the value is read by casting the request attribute and
			// calling a method on it. "a.b.Foo.getBar" splits at the last dot into class "a.b.Foo"
			// and method "getBar", giving name = ((Foo)getRequest().getAttribute("key")).getBar().
			// A path without a dot is used as both class and method name.
			if(!variabeValues[3].equals("")){
				String className=variabeValues[3];
				String methodName=variabeValues[3];
				
				if(variabeValues[3].indexOf(".")!=-1){
					 className=variabeValues[3].substring(0,variabeValues[3].lastIndexOf("."));
					methodName=variabeValues[3].substring(variabeValues[3].lastIndexOf(".")+1);
				}
				this.imports.add(className);
				className = Signature.getSimpleName(className);
				initContent = "\r\n"+variabe+" = ((" + className + ")getRequest().getAttribute(\""+variabeValues[2]+"\"))."+ methodName +"();";
			}else{
				// 基本データ型変換処理
				if (Util.isPrimitiveType(variabeValues[0])){
					// 該当データ型にキャストする
					String converString = "String.valueOf(getRequest().getAttribute(\""+variabeValues[2]+"\"))";
					// The attribute is turned into a string with String.valueOf, and
					// Util.changeBaseDataType2Class wraps that expression for the declared
					// primitive type.
					initContent = "\r\n"+variabe+" = "+ Util.changeBaseDataType2Class(converString, variabeValues[0])+";";
				}else {
					if(variabeValues[3].equals("")){
						// Other types are cast directly to their simple type name; the import
						// added here is the model's own className, not the attribute type.
						this.imports.add(this.className);
						initContent = "\r\n"+variabe+" = ("+Signature.getSimpleName(variabeValues[0])+")getRequest().getAttribute(\""+variabeValues[2]+"\"); ";
					}
				}
			}
			
			
			if(!variabeValues[0].equals("void")){
				list.add(initContent);
			}
		}
		return list;
	}
	
	/**
	 * 返回helperBean的function的集合
	 */
	public  List getHelperBeanMethodsContents(){
		List list = new ArrayList();
		Iterator methods = helperBeanMethods.keySet().iterator();
		while(methods.hasNext()){
			String methodName = (String)methods.next();
			String[] variabeValues = (String[])helperBeanMethods.get(methodName);
			
			String strImport = variabeValues[0];
			if(strImport.indexOf(".")>0){
				if(strImport.endsWith("[]")){
					strImport = strImport.substring(0, strImport.indexOf("[]"));
				}
				this.imports.add(strImport);
			}
			
			// Each getter simply returns the attribute field. For example, for a java.util.Date
			// entry it declares return type Date and its body is " return  " plus the attribute
			// name, with CRLF line breaks.
			String methodContent = "\r\n"+"public "+Signature.getSimpleName(variabeValues[0])+"\t"+methodName+"(){ "
						+"\r\n"+" return  "
						+variabeValues[1]
						+";"
						+"\r\n"
						+"}"
						+"\r\n";
			if(!variabeValues[0].equals("void")){
				list.add(methodContent);
			}
		}
		
		return list;
	}
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getBeanId() {
		return beanId;
	}
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getSourceFold() {
		return sourceFold;
	}
	public void setSourceFold(String sourceFold) {
		this.sourceFold = sourceFold;
	}

}
