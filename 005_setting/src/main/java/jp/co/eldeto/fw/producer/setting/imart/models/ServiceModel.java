/*
 * Groups six child models under a tree node with id "service": application, storage, external,
 * permanent, serialization and scheduler. It keeps a typed reference to each so that its XML
 * stream can reach them through getters.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ServiceModel
	extends TreeModel{

	public static final String ID = "service";
	
	
	public ServiceModel() {
		super(ID);
		init();
	}
	public ServiceModel(String id){
		super(id);
		init();
	}
	private void init() {
		
		{
			// Children are added in this order, and the same instances are stored in the fields,
			// so each getter returns the very node held in the tree.
			addChild(applicationModel = new ApplicationModel());
			addChild(storageModel = new StorageModel());
			addChild(externalModel = new ExternalModel());
			addChild(permanentModel = new PermanentModel());
			addChild(serializationModel = new SerializationModel());
			addChild(schedulerModel = new SchedulerModel());
		}
	}
	
	private ApplicationModel applicationModel;
	private StorageModel storageModel;
	private ExternalModel externalModel;
	private PermanentModel permanentModel;
	private SerializationModel serializationModel;
	private SchedulerModel schedulerModel;
	
	public ApplicationModel getApplicationModel(){
		return applicationModel;
	}
	public StorageModel getStorageModel(){
		return storageModel;
	}
	public ExternalModel getExternalModel(){
		return externalModel;
	}
	public PermanentModel getPermanentModel(){
		return permanentModel;
	}
	public SerializationModel getSerializationModel(){
		return serializationModel;
	}
	public SchedulerModel getSchedulerModel(){
		return schedulerModel;
	}

}
