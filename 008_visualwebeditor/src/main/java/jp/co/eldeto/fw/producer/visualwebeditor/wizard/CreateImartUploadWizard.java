/*
 * Assembles an imart:upload tag from the values on its single wizard page, with uploadParam and
 * uploadPath child elements, and inserts it into the editor. Helper beans bound to parameter
 * values and to the name attribute are gathered into a map keyed by bean id. For each bean with a
 * class name, an imartj2ee:HelperBean declaration is written before the tag in the design editor
 * and after it in the source editor. addPages creates the page, so it must run before finishPage.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.HelperBeanModel;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * im:Uploadタグウィザード
 * 
 */
public class CreateImartUploadWizard extends AbstractCreateElementWizard {
    /**
     * Assigned only in addPages; finishPage reads every value from it.
     */
    CreateImartUploadWizardPage page;

    /**
     * コンストラクタ
     * @param manager エディタマネージャ
     */
    public CreateImartUploadWizard(AbstractVisualWebEditorManager manager){
        super(manager);
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * {@inheritDoc}
     */
    protected void finishPage(){
        StringBuffer appString = new StringBuffer();

        // 本体のタグ文字列の構築
        appString.append("<imart:upload"); //$NON-NLS-1$

        // 属性値を構築
        if ( !page.getId().trim().equals("") ){ //$NON-NLS-1$
            appString.append(" id=\"" + page.getId() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if ( !page.getName().trim().equals("") ){ //$NON-NLS-1$
            appString.append(" name=\"" + page.getName() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if ( !page.getApplicaitionId().trim().equals("") ){ //$NON-NLS-1$
            appString.append(" application=\"" + page.getApplicaitionId() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if ( !page.getServiceId().trim().equals("") ){ //$NON-NLS-1$
            appString.append(" service=\"" + page.getServiceId() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if ( !page.getCallback().trim().equals("") ){ //$NON-NLS-1$
            appString.append(" callback=\"" + page.getCallback() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        appString.append(">"); //$NON-NLS-1$

        // パラメータを設定
        List parameters = page.getParameterElementsListItem();
        if ( parameters != null ){
            Iterator it = parameters.iterator();
            while ( it.hasNext() ){
                String paramString = "<imart:uploadParam"; //$NON-NLS-1$
                String[] pair = (String[])it.next();
                paramString += " name=\"" + pair[0] + "\""; //$NON-NLS-1$ //$NON-NLS-2$
                paramString += " value=\"" + pair[1] + "\""; //$NON-NLS-1$ //$NON-NLS-2$
                paramString += "/>"; //$NON-NLS-1$
                appString.append(paramString);
            }
        }

        // 初期パスを設定
        List initialPath = page.getInitialElementsListItem();
        if ( initialPath != null ){
            Iterator it = initialPath.iterator();
            while ( it.hasNext() ){
                String paramString = "<imart:uploadPath"; //$NON-NLS-1$
                String[] pair = (String[])it.next();
                paramString += " path=\"" + pair[0] + "\""; //$NON-NLS-1$ //$NON-NLS-2$
                paramString += "/>"; //$NON-NLS-1$
                appString.append(paramString);
            }
        }

        // A full result looks like <imart:upload id="up1"><imart:uploadParam name="a"
        // value="b"/><imart:uploadPath path="/x"/></imart:upload>.
        appString.append("</imart:upload>"); //$NON-NLS-1$

        // HelperBeanModelリストを重複のない形で保持
        Map<String , HelperBeanModel> beanList = new HashMap<String , HelperBeanModel>();

        // バインド先情報からHelperBeanModelを取得し,HelerBeanModelリストに追加
        List<HelperBeanModel> helperBeanModelList = page.getParameterValueBindHelerBeanModel();
        // The list is iterated without a null check, so the page must return a list here, which
        // may be empty.
        for ( HelperBeanModel bean : helperBeanModelList ){
            if ( bean != null ){
                // id属性が不正なものは除外
                if ( bean.getBeanId() == null || bean.getBeanId().equals("") ){ //$NON-NLS-1$
                    continue;
                }
                // BeanModelの重複登録を防ぐ
                if ( beanList.get(bean.getBeanId()) == null ){
                    beanList.put(bean.getBeanId() , bean);
                }
            }
        }

        // name属性のバインド先からHelperBeanModelを取得し,HelerBeanModelリストに追加
        if ( page.getNameBindHelerBeanModel() != null ){
            // id属性が不正なものは除外
            if ( page.getNameBindHelerBeanModel().getBeanId() == null || page.getNameBindHelerBeanModel().getBeanId().equals("") ){ //$NON-NLS-1$
                // 何もしない
            } else {
                // Uses put without checking, so the name-binding bean replaces any
                // parameter-binding bean with the same id.
                beanList.put(page.getNameBindHelerBeanModel().getBeanId() , page.getNameBindHelerBeanModel());
            }
        }

        // Declarations follow HashMap iteration order, so their order relative to each other is
        // not defined.
        if ( !isSourceEditor() ){
            // デザインエディタからの起動の場合は、HelperBean宣言を先に挿入する
            Collection<HelperBeanModel> beans = beanList.values();
            for ( HelperBeanModel bean : beans ){
                String helperBean = insertHelperBeanDeclation(bean);
                // Beans without a class name produce an empty string and are not written.
                if ( !helperBean.equals("") ){ //$NON-NLS-1$
                    updateEditor(helperBean);
                }
            }
            updateEditor(appString.toString());

        } else {
            // ソースエディタからの起動の場合はタグを先に書き込む
            updateEditor(appString.toString());
            Collection<HelperBeanModel> beans = beanList.values();
            for ( HelperBeanModel bean : beans ){
                String helperBean = insertHelperBeanDeclation(bean);
                if ( !helperBean.equals("") ){ //$NON-NLS-1$
                    updateEditor(helperBean);
                }
            }
        }
    }

    /**
     * @param helperBeanModel 宣言を生成するHelperBeanModel
     * @return HelperBean宣言タグ文字列（クラス名が無い場合は空文字）
     */
    private String insertHelperBeanDeclation(HelperBeanModel helperBeanModel){
        StringBuffer appString = new StringBuffer();
        // クラス名が指定されている場合のみ宣言を生成
        if ( helperBeanModel != null && helperBeanModel.getClassName() != null && helperBeanModel.getClassName().equals("") == false //$NON-NLS-1$
                ){
            appString.append("<imartj2ee:HelperBean"); //$NON-NLS-1$
            appString.append(" id=\"" + helperBeanModel.getBeanId() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            appString.append(" class=\"" + helperBeanModel.getClassName() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            appString = appString.append("/>"); //$NON-NLS-1$
        }

        return appString.toString();
    }

    /**
     * {@inheritDoc}
     */
    public void addPages(){
        // The base pages are added first, and this page is appended after them.
        super.addPages();
        page = new CreateImartUploadWizardPage();
        page.setManager(getManager());
        addPage(page);
    }

}
