/*
 * Brings a flow model into a state the tree and diagram can show. It ensures a start window
 * reference child exists and that it has a mapping window reference child, adding new ones if
 * needed. It then gives every flow page with an empty shape type a default type.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class FlowModelAjuster {

	/**
	 * モデルツリーがツリーが表示可能な状態かモデルの調整を行います。
	 * 
	 * @param model フローモデル
	 */
	public void ajust(FlowModel model) {
		StartWindowRefModel startWindowRefModel = null;
		
		TreeModel[] startWindowRefs = model.getChildren(StartWindowRefModel.class);
		// With no start window reference, a new one is created and added. Otherwise the first
		// existing one is reused.
		if(startWindowRefs.length == 0) {
			startWindowRefModel = new StartWindowRefModel();
			model.addChild(startWindowRefModel);
		}
		else {
			startWindowRefModel = (StartWindowRefModel) startWindowRefs[0];
		}
		
		WindowRefModel mappingWindowRef = startWindowRefModel.getMappingWindowRef();
		if(mappingWindowRef == null) {
			mappingWindowRef = startWindowRefModel.createMappingWindowRef();
			// The created mapping reference is added to the flow model itself, not to the start
			// window reference.
			model.addChild(mappingWindowRef);
		}
		
		ajustFlowPageModel(model);
	}
	
	public void ajustFlowPageModel(FlowModel model){
		TreeModel[] flowPages = model.getChildren(FlowPageModel.class);
		
		for (int i = 0; i < flowPages.length; i++) {
			FlowPageModel flowPage = (FlowPageModel) flowPages[i];
			
			// Only pages whose shape type is empty are changed, so types already set are kept.
			if(flowPage.getShapeType().equals("")) {
				String panelType = flowPage.getPanelType();
				// A panel type of "Frameset" gives the "frameset" shape. Any other value, or null,
				// gives "flow_page".
				if(panelType != null && panelType.equals("Frameset")) {
				    flowPage.setShapeType("frameset");	
				}
				else {
				    flowPage.setShapeType("flow_page");	
				}
			}
		}		
	}
	


}
