/*
 * Holds the settings for generating an event class and turns a list of type/name pairs into
 * source-text snippets for its fields and accessors. The pair list must be given through
 * setPnamePtype before getEventClassProp, getEventClassPropName or getEventClassMethod run, since
 * each iterates it directly with no null check. The field and accessor builders also add every
 * full type name they see to the imports set, so calling them fills imports as a side effect. The
 * remaining members are plain settings, and some of them share one field under two names.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;

import org.eclipse.jdt.core.Signature;

public class UpdateEventClassModel extends BeanInfoModel {

    /**
     * TreeSet keeps import names sorted and drops duplicates, so calling both getEventClassProp
     * and getEventClassMethod adds each type only once.
     */
    public Set imports = new TreeSet();
    public Set importsListener = new TreeSet();
    public Set importsResult = new TreeSet();

    // サービス用のフィールド
    private String sourceFolder;
    private String packageName;
    private String eventClassName;
    private String eventListnerClassName;
    private String eventresultClassName;
    private String applicationId,eventId;

    // イベント設定用時のフィールド
    private String daoAttr, daoPath, daoMethodName, daoName,daoMethodReturnType;
    private String DAOapplicationId;//生成したDAOのID
    private String DAOId;          //生成したモデルのID
    /**
     * Each element is a String[] with the type at index 0 and the variable name at index 1; it
     * stays null until setPnamePtype is called.
     */
    private List PnamePtype;   //モデル変数名とタイプ

    public void setPnamePtype(List daoPnamePtype) {
        PnamePtype = daoPnamePtype;
    }

    /**
     * Builds one declaration per pair and keeps the full type, so {"java.lang.String", "name"}
     * yields "java.lang.String name;".
     */
    public List getEventClassProp() {
        List EventResultProp = new ArrayList();
        for (Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
            String[] variabeValues = (String[]) methods.next();

            String pName = variabeValues[1];
            String pType = variabeValues[0];
            String prop = pType + " " + pName + ";";
            imports.add(variabeValues[0]);
            EventResultProp.add(prop);
        }
        return EventResultProp;
    }

    /**
     * Returns only the names, in the same order as the pair list.
     */
    public List getEventClassPropName() {
        List EventResultProp = new ArrayList();
        for (Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
            String[] variabeValues = (String[]) methods.next();

            String pName = variabeValues[1];
            EventResultProp.add(pName);
        }
        return EventResultProp;
    }

    /**
     * Produces a getter string followed by a setter string for each pair, so the list has twice as
     * many items as PnamePtype.
     */
    public List getEventClassMethod() {
        List EventResultMethod = new ArrayList();

        for (Iterator methods = PnamePtype.iterator(); methods.hasNext();) {
            String[] variabeValues = (String[]) methods.next();

            String pName = variabeValues[1];
            String pType = variabeValues[0];
            String getMethodContent = "";
            String setMethodContent = "";

            String seq="this";

            imports.add(pType);
            // Signature.getSimpleName keeps only the last dotted segment, so "java.util.Date"
            // becomes "Date" in the generated code while the full name has already gone to
            // imports.
            pType=Signature.getSimpleName(pType);
            // For {"java.util.Date", "created"} the getter returns Date and the setter takes (Date
            // created) and assigns this.created; both method names are "get" or "set" joined to
            // upCaseFirstChar("created").
            getMethodContent = "\n public " + pType +" get"
                    + upCaseFirstChar(pName) + "(){"
                    + "\n return " + pName + "; \n }";
            setMethodContent = "\n public void set" + upCaseFirstChar(pName)
                    + "(" + pType + " "+ pName + "){"
                    + "\n "+seq+"."+pName+" = " +pName+ "; \n }";
            EventResultMethod.add(getMethodContent);
            EventResultMethod.add(setMethodContent);
        }

        return EventResultMethod;
    }

    /**
     * Writes the same field as setDaoMethodReturnType; getReturnType and getDaoMethodReturnType
     * both read it.
     */
    public void setDaoMethodReturnTppe(String returnTppe) {
        daoMethodReturnType = returnTppe;
    }

    public String getReturnType() {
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
     * Stores into eventId, the same field that setEventId writes and getEventId reads, so the
     * later of the two calls wins.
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
