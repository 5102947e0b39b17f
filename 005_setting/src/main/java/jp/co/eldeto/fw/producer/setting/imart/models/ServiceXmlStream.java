/*
 * Reads and writes the service element. That element carries no attributes, so read and write do
 * nothing and all the work falls to its six child elements. getReadChildCount looks up each child
 * element by name into a seven-slot array. getChildTreeModel maps the same slot numbers to the
 * ServiceModel getters. getChildModelStream picks a matching stream class for each child type.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServiceXmlStream 
	extends IModelStream {
	private XmlNode root;
	private ServiceModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof ServiceModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
	}
	
	public int getReadChildCount() {
		// Slot numbers here must line up with the cases in getChildTreeModel; for example, slot 5
		// holds the serialization element and case 5 returns getSerializationModel. An unfilled
		// slot stays null, and its index has no case, so it also yields a null model.
		children = new XmlNode[7];
		children[ 0] = root.lookup("application");
		children[ 1] = root.lookup("storage");
		children[ 2] = root.lookup("external");
		children[ 3] = root.lookup("permanent");
		// slot 4 is left empty
		children[ 5] = root.lookup("serialization");
		children[ 6] = root.lookup("scheduler");
		return children.length;
	}
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		
		switch(index) {
		case  0: result = model.getApplicationModel(); break;
		case  1: result = model.getStorageModel(); break;
		case  2: result = model.getExternalModel(); break;
		case  3: result = model.getPermanentModel(); break;
		case  5: result = model.getSerializationModel(); break;
		case  6: result = model.getSchedulerModel(); break;
		}
		
		return result;
	}
	

	
	public void write() {
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;
		
		// Chooses the stream by the child's runtime type rather than by index, so slot numbering
		// does not matter here. A child of any other type gets null.
		if(child instanceof ApplicationModel){ result = new ApplicationXmlStream(); }
		else if(child instanceof StorageModel){ result = new StorageXmlStream(); }
		else if(child instanceof ExternalModel){ result = new ExternalXmlStream(); }
		else if(child instanceof PermanentModel){ result = new PermanentXmlStream(); }
		else if(child instanceof SerializationModel){ result = new SerializationXmlStream(); }
		else if(child instanceof SchedulerModel){ result = new SchedulerXmlStream(); }
		
		return result;
	}
	
	public Object getWriteChildStream(int index, TreeModel child) {
		return root.addNode(child.getId());
	}
	
	public Object getReadChildStream(int index, TreeModel child) {
		// Valid only after getReadChildCount has filled the array for the current root.
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ServiceModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
