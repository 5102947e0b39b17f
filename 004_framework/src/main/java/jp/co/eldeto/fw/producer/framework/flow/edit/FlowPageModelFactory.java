/*
 * Builds a new FlowPageModel of a fixed shape type each time a creation tool asks for one, giving
 * frameset pages a fixed starting size.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;

import org.eclipse.gef.requests.CreationFactory;

/**
 * 画面遷移フロー - ページモデルファクトリ.
 *
 */
public class FlowPageModelFactory implements CreationFactory {
	private String flowPageModelType;

	public FlowPageModelFactory(String type) {
		flowPageModelType = type;
	}

	public Object getNewObject() {
		FlowPageModel page = new FlowPageModel();
		page.setShapeType(flowPageModelType);

		// The type must be non-null, since equals is called on it. For example, "frameset" gives a
		// rectangle at (20, 20) sized 100 by 100, and any other type gets -1 for both sizes.
		if ( flowPageModelType.equals("frameset") ) {
			page.initRect(20, 20, 100, 100);
		}
		else {
			page.initRect(20, 20, -1, -1);
		}

		return page;
	}

	public Object getObjectType() {
		return FlowPageModel.class;
	}
}
