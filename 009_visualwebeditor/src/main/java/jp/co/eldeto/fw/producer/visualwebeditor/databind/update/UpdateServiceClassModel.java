/*
 * Holds the settings for generating a service, its result class and its controller, and turns the
 * attribute maps it is given into source-text snippets and method-name triples. Each generator
 * reads one map or list that must be set beforehand: serviceTranAttr, evenetAttr, eventEntryAttr,
 * or serviceControllorAttr together with serviceControllorModelList, and none of them checks for
 * null. Map values are String[] arrays read by position, and output order follows the iteration
 * order of the map passed in. getEventResultProp and getServiceResultList also add result types to
 * importsResult as a side effect.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;

/**
 * サービス生成モデル
 */
public class UpdateServiceClassModel extends BeanInfoModel {

    // サービス用のフィールド
    public Set importsTransition = new TreeSet();
    /**
     * Filled by getEventResultProp and getServiceResultList; the TreeSet sorts and deduplicates,
     * so running both adds each type once.
     */
    public Set importsResult = new TreeSet();
    public Set importsControler = new TreeSet();
    private String sourceFolder;
    private String packageName;
    private String serviceControlClassName;
    private String serviceResultClassName;
    private String serviceTransitionClassName;
    private String applicationId, serviceId;
    private String eventClassName;
    private String eventresultClassName;
    private String eventPath;
    private String eventResultPath;
    /**
     * Values are String[] with the accessor name at 0, the property name at 1, the type at 2 and,
     * for getEventResultMethodName, a further name at 3.
     */
    private Map evenetAttr;
    private Map eventEntryAttr;
    private Map serviceTranAttr; //サービストランジションインタフェースメソッド名
    /**
     * Values are String[] with the request parameter name at 0, a setter target at 1 and the type
     * at 2.
     */
    private Map serviceControllorAttr;//サービスコントローラーメソッド名、戻り値のタイプ、属性
    /**
     * Each element is a String[] of {class name, variable name} for a model that the controller
     * code creates and then passes to event.
     */
    private List serviceControllorModelList;//サービスコントローラーモデルリスト

    //--------------------生成サービス系のメソッド--------------------------
    public List getServiceTransitionMethodName() {
        // Every entry yields one triple, so the list size equals the map size; entries failing the
        // check below stay {"", "", ""}.
        List serviceTransitionMethodname = new ArrayList();
        for (Iterator methods = serviceTranAttr.entrySet().iterator(); methods
                .hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String[] variabeValues = (String[]) methodName.getValue();
            String[] methodContent = { "", "", "" };
            // Matches "get" anywhere in the name, not only at the start; the "is" check runs only
            // when that fails, and it throws on a name shorter than two characters.
            if (variabeValues[0].indexOf("get") >= 0
                    || variabeValues[0].substring(0, 2).equals("is")) {
                // Cuts any parameter list, so "getName(String)" becomes "getName"; the triple then
                // holds the name, index 2 and index 1, in that swapped order.
                if (variabeValues[0].indexOf("(") != -1) {
                    methodContent[0] = variabeValues[0].substring(0,
                            variabeValues[0].indexOf("("));
                } else {
                    methodContent[0] = variabeValues[0];
                }
                methodContent[1] = variabeValues[2];
                methodContent[2] = variabeValues[1];
            }
            serviceTransitionMethodname.add(methodContent);
        }
        return serviceTransitionMethodname;
    }

    /**
     * Strips the accessor prefix by position, so "getName" becomes "Name" and "isValid" becomes
     * "Valid". Only a name starting with "get" loses its first three characters. Each item is
     * {name, type, event-result name from index 3 with an upper-case first letter}.
     */
    public List getEventResultMethodName() {
        List eventResultMethodname = new ArrayList();
        for (Iterator methods = evenetAttr.entrySet().iterator(); methods
                .hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String[] variabeValues = (String[]) methodName.getValue();
            String[] methodContent = { "", "", "" };
            if (variabeValues[0].startsWith("get")) {
                methodContent[0] = variabeValues[0].substring(3);
                methodContent[1] = variabeValues[2];
            } else if (variabeValues[0].substring(0, 2).equals("is")) {
                methodContent[0] = variabeValues[0].substring(2);
                methodContent[1] = variabeValues[2];
            } else {
                methodContent[0] = variabeValues[0];
                methodContent[1] = variabeValues[2];
            }
            // Reads index 3, so every evenetAttr value must have at least four elements or this
            // line throws.
            methodContent[2] = upCaseFirstChar(variabeValues[3]);
            eventResultMethodname.add(methodContent);
        }
        return eventResultMethodname;
    }

    public List getEventResultProp() {
        List eventResultPropName = new ArrayList();
        for (Iterator methods = evenetAttr.entrySet().iterator(); methods
                .hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String[] variabeValues = (String[]) methodName.getValue();
            String propContent = "";

            if (!variabeValues[2].equals("void")) {// voidのメソッドがモデルの属性になることを防止
                // The type is recorded only for non-void entries; {"getName", "name", "String"}
                // gives "\n private String name;".
                importsResult.add(variabeValues[2]);
                propContent = "\n private " + variabeValues[2] + " "
                        + variabeValues[1] + ";";
                eventResultPropName.add(propContent);
            }
        }
        return eventResultPropName;
    }

    public List getServiceResultList() {
        List serviceResultList = new ArrayList();
        for (Iterator methods = evenetAttr.entrySet().iterator(); methods
                .hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String[] variabeValues = (String[]) methodName.getValue();
            String getMethodContent = "";
            String setMethodContent = "";

            // Runs before the void check, so "void" itself is also added to importsResult here.
            importsResult.add(variabeValues[2]);

            if (!variabeValues[2].equals("void")) {
                // The getter keeps the accessor name at index 0 verbatim; with {"getName", "name",
                // "String"} the pair is getName returning name and setName(String name) assigning
                // this.name.
                getMethodContent = "\n public " + variabeValues[2] + " "
                        + variabeValues[0] + "(){" + "\n return "
                        + variabeValues[1] + "; \n }";
                // Non-boolean getters are taken to start with "get" and lose three characters,
                // while boolean ones are taken to start with "is" and lose two, so "isValid" gives
                // "setValid".
                if (!variabeValues[2].equals("boolean")) {
                    setMethodContent = "\n public void set"
                            + variabeValues[0].substring(3) + "("
                            + variabeValues[2] + " " + variabeValues[1]
                            + "){" + "\n this." + variabeValues[1] + " = "
                            + variabeValues[1] + "; \n }";
                } else {
                    setMethodContent = "\n public void set"
                            + variabeValues[0].substring(2) + "("
                            + variabeValues[2] + " " + variabeValues[1]
                            + "){" + "\n this." + variabeValues[1] + " = "
                            + variabeValues[1] + "; \n }";
                }
                serviceResultList.add(getMethodContent);
                serviceResultList.add(setMethodContent);
            }
        }
        return serviceResultList;
    }

    //----------------------サービスコントローラー系のメソッド---------------------
    public List getServiceControlerEntryAttr() {
        // Emits statements in three phases whose order matters: model locals are declared first,
        // then request values are assigned, possibly into those locals through a dotted target,
        // and last each model is passed to event.
        List eventAttribut = new ArrayList();
        Iterator methods = serviceControllorAttr.entrySet().iterator();
        // モデルのインスタンス生成
        for(int i=0;i<serviceControllorModelList.size();i++){
            String newClassContent="";
            String[] newClassValue=(String[]) serviceControllorModelList.get(i);
            // For {"UserModel", "user"} this gives "\n UserModel user =new UserModel();".
            newClassContent="\n "+newClassValue[0]+" "+newClassValue[1]
                    +" =new "+newClassValue[0]+"();";
            eventAttribut.add(newClassContent);
        }
        for (; methods.hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String methodContent="";
            String[] variabeValues = (String[]) methodName.getValue();
            // The parameter-read expression and the target type go to
            // Util.changeBaseDataType2Class, and its result becomes the argument of the generated
            // call.
            String paserText = Util.changeBaseDataType2Class("getRequest().getParameter(\""+variabeValues[0]+"\")",variabeValues[2]);
            // A plain property name becomes a setter on event; a dotted target such as
            // "user.setAge" is emitted as the call itself, giving "user.setAge(...);".
            if (variabeValues[1].indexOf(".") < 0) {
                String setMethod="";
                setMethod = "set"+upCaseFirstChar(variabeValues[1]);
                // For char the generated statement first checks that the parameter is exactly one
                // character long and skips the call otherwise.
                if ("char".equals(variabeValues[2])) {
                    methodContent = "\n if(getRequest().getParameter(\""
                            + variabeValues[0] + "\").length()==1) event."
                            + setMethod + "(" + paserText
                            + ");";
                } else {
                    methodContent = "\n event."+setMethod+"(" + paserText + ");";
                }
            } else {
                if ("char".equals(variabeValues[2])) {
                    methodContent = "\n if(getRequest().getParameter(\""
                            + variabeValues[0]
                            + "\").length()==1) " + variabeValues[1]
                            + "(" + paserText  + ");";
                } else {
                    methodContent = "\n "+ variabeValues[1] +"(" + paserText + ");";
                }
            }
            eventAttribut.add(methodContent);
        }
        for(int i=0;i<serviceControllorModelList.size();i++){
            String newClassContent="";
            String[] newClassValue=(String[]) serviceControllorModelList.get(i);
            // Passes each model created in the first phase to event, calling "set" joined to
            // upCaseFirstChar of the variable name with that variable as the argument.
            newClassContent="\n event.set"+upCaseFirstChar(newClassValue[1])
                    +"("+ newClassValue[1]+");";
            eventAttribut.add(newClassContent);
        }
        return eventAttribut;
    }

    /**
     * Collects index 1 of every eventEntryAttr value, in the map's iteration order.
     */
    public List getServiceModelEntryPropList() {
        List serviceEntryPropList = new ArrayList();
        for (Iterator methods = eventEntryAttr.entrySet().iterator(); methods
                .hasNext();) {
            Map.Entry methodName = (Map.Entry) methods.next();
            String[] variabeValues = (String[]) methodName.getValue();
            serviceEntryPropList.add(variabeValues[1]);
        }
        return serviceEntryPropList;
    }

    public void setEvenetAttr(Map eventattr) {
        evenetAttr = eventattr;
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

    public void setServiceTransitionClassName(
            String serviceTransitionClassName) {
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

    public void setServiceControllorAttr(Map serviceControllorAttr) {
        this.serviceControllorAttr = serviceControllorAttr;
    }

    public void setServiceControllorModelList(List serviceControllorModelList) {
        this.serviceControllorModelList = serviceControllorModelList;
    }

}
