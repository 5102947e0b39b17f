/*
 * A JFace action that opens a model list dialog for the DAO model configuration carried by the
 * triggering event. The event's data must be an ApplicationModel. When that model has no DAO
 * configuration, no dialog opens.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.action;

import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.editors.ModelListDialog;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Event;

/**
 * モデル一覧ダイアログを表示するアクション
 */
public class ShowModelListAction extends Action {

    /**
     * <p>runWithEvent</p>
     * <p>Description:実行時イベント</p>
     * @param event イベントオブジェクト
     */
    public void runWithEvent(Event event) {
    	// The dialog has no parent shell of its own.
    	ModelListDialog dialog = new ModelListDialog(null);
    	// The caller must put the ApplicationModel in the event's data field; any other type fails
    	// this cast.
    	ApplicationModel allData = (ApplicationModel)event.data;
    	DaoModelConfigModel daoconfigModel = allData.getDaoModelConfigModel();
    	
    	// Without a configuration the dialog is created but never opened.
    	if(daoconfigModel != null){
    		dialog.setInput(daoconfigModel);
    		dialog.open();
    	}
    	
    }
}
