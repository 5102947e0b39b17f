/*
 * Extends the view-converter mapping with convert-mapping children, each read and written through
 * one ConvertMappingXmlStream. Parameters use ParameterXmlStream in this variant. Each override
 * checks the convert-mapping case first and leaves every other case to the parent.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ViewConverterXmlStream extends ViewConverterXmlConfStream {
	protected IModelStream convertMappingModelStream = new ConvertMappingXmlStream();
	
	
	
	public ViewConverterXmlStream(){
		// Runs after the parent constructor and replaces the ParameterXmlConfStream that it
		// created.
		childModelStream = new ParameterXmlStream();
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		if(child instanceof ConvertMappingModel )return convertMappingModelStream;
		return super.getChildModelStream(index, child);
	}
	
	public TreeModel getChildTreeModel(int index) {
		String id = children[index].getNodeName();
		// A convert-mapping element becomes a ConvertMappingModel appended to the owner; other
		// names fall to the parent, which handles init-param.
		if(id.equals("convert-mapping")){ //$NON-NLS-1$
			TreeModel result = new ConvertMappingModel();
			model.addChild(result);
			return result;
		}
		return super.getChildTreeModel(index);
	}

	
	public Object getWriteChildStream(int index, TreeModel child) {
		if(child instanceof ConvertMappingModel )return root.addNode(child.getId());
		return super.getWriteChildStream(index, child);
	}
}
