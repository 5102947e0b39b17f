/*
 * Adds the design CSS to the page in two places. run(IAction) first asks the synchronizer to add
 * it to the source head. addDesignCss2Designer then injects one stylesheet link per path into the
 * designer's live browser, so the preview picks up the styles without a reload. The no-argument
 * run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.synchronization.JSPSynchronizer;

import org.eclipse.jface.action.IAction;

/**
 * <pre>
 * DesignCSSをソースのヘッダとデザイナ上のブラウザに追加するアクションクラスです。
 *  アクションクラスは、エディタのメニューとコンテクストメニューの両方に表示されます。
 *  run(IAction)は、引数を持たない通常のrun()実装の代わりに使用されます。
 * </pre>
 */
public class ImartDesignCssAction extends AbstractCreateElementAction {

    /**
     * コンストラクタ
     */
    public ImartDesignCssAction() {
        super();
        setDescription(ImartTagMessages.ImartDesignCssWizard_WindowDescription);
        setText(ImartTagMessages.ImartDesignCssWizard_WindowTitle);
        setToolTipText(ImartTagMessages.ImartDesignCssWizard_WindowDescription);
    }
    
    /**
     * <pre>
     * コンテクストメニュー、ツールバーにある、Actionの実行
     * @see org.eclipse.jface.action.Action#run(org.eclipse.jface.action.IAction)
     * </pre>
     * 
     * @param action IAction
     */
    @Override
    public void run(IAction action) {
        // The source head is updated before the preview. The preview step runs right after in the
        // same call.
        this.getManager().getSynchronizer().addDesignCssToHead();
        this.addDesignCss2Designer();
    }
    
    /**
     * 
     * @see org.eclipse.gef.ui.actions.SelectionAction#run()
     */
    @Override
    public void run() {}
    
    /**
     * ブラウザ上に、DesignCSSを適用します。
     */
    private void addDesignCss2Designer(){
        final WebBrowser browser = this.getManager().getDesigner().getBrowser();
        // The cast requires the manager's synchronizer to be a JSPSynchronizer; any other type
        // throws ClassCastException. An empty path array injects nothing into the browser.
        final String[] cssPath = ((JSPSynchronizer)this.getManager().getSynchronizer()).getDesignCsspath();
        for( int i=0 ; i<cssPath.length ; i++ ){
            // The script uses only single quotes because it is itself wrapped in a double-quoted
            // execScript argument, and each path is spliced between single quotes as it stands.
            // For paths {a.css, b.css}, the loop appends two link elements to head in that order.
            String strHtml = "var head = document.getElementsByTagName('head')[0]; "
                          + "var objCSS = document.createElement('link'); "
                          + "objCSS.rel = 'stylesheet'; "
                          + "objCSS.type = 'text/css' ; "
                          + "objCSS.href = '"+cssPath[i]+"'; "
                          + " head.appendChild(objCSS);";
            // window.execScript is an Internet Explorer method that runs the string in the page's
            // global scope.
            browser.execute(" window.execScript(\"" + strHtml + "\")");
        }
    }
}
