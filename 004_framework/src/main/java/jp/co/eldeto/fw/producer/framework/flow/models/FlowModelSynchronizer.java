/*
 * Refreshes the flow page children of a flow model. initializer must run first: it collects the
 * flow page list and returns false when there is no model. synchronizer then, only when its flag
 * is true, sends an update to each collected page.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

/**
 * フローページのモデルを同期させるアダプタクラスです。
 */
public class FlowModelSynchronizer {
	
	/** フローモデル */
	private FlowModel flowModel;
	
	/** フロールート配下のフローページモデルのリスト */
	private List flowPageList;
	
	/**
	 * コンストラクタです。
	 * 
	 * @param flowModel フローモデル
	 */
	public FlowModelSynchronizer(FlowModel flowModel) {
		this.flowModel = flowModel;
	}
	
	/**
	 * フローモデルツリーの再構成の準備を行います。
	 *
	 * @return 準備に成功したかどうか
	 */
	public boolean initializer(){
		boolean result = false;
		if (flowModel != null) {
			result = true;
			// The list is taken once here, so pages added later are not updated until initializer
			// runs again.
			flowPageList = flowModel.getChildList(FlowPageModel.class);
		}
		return result;
	}
	
	/**
	 * フローモデルツリーの各モデルを再構成します。
	 * 
	 * @return 再構成に成功したかどうか
	 */
	public boolean synchronizer(boolean isDone){
		
		if(isDone){
			updateFlowPageModel();
		}
		
		// Always returns true, whether or not pages were updated.
		return true;
	}
	
	private void updateFlowPageModel(){
		for (int i = 0; i < flowPageList.size(); i++) {
			FlowPageModel flowPage = (FlowPageModel) flowPageList.get(i);
			// Reporting on the flow model is turned off around each page update and turned back on
			// after it.
			flowModel.setReportEnabled(false);	
			flowPage.update();
			flowModel.setReportEnabled(true);
		}
	}

}
