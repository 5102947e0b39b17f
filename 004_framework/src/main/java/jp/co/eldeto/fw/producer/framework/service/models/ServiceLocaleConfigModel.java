/*
 * Keeps one ServiceConfigModel per locale string in a sorted map and mirrors that map in the
 * tree's children, so each map entry is also a child node. Construction seeds the empty-string
 * locale as the default entry. setServiceModel keeps the map and the children in step by removing
 * any model it replaces, and getServiceModel creates a missing locale on demand.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.TreeMap;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ServiceLocaleConfigModel extends TreeModel {
	/**
	 * Keyed by locale; because this is a TreeMap, getLocales and getServiceModels come back in key
	 * order with "" first.
	 */
	private TreeMap serviceConfigModels = new TreeMap();

	public static final String ID = "service-configs";
	
	public ServiceLocaleConfigModel() {
		super(ID);
		init();
	}
	
	public ServiceLocaleConfigModel(String id) {
		super(id);
		init();
	}

	public ServiceConfigModel getServiceModel(String locale) {
		Object result = this.serviceConfigModels.get(locale);
		if(result instanceof ServiceConfigModel) {
			return(ServiceConfigModel)result;
		}
		result = new ServiceConfigModel(locale);
		this.setServiceModel(locale,(ServiceConfigModel)result);
		return (ServiceConfigModel)result;
	}

	public void setServiceModel(String locale,ServiceConfigModel model) {
		Object oldModel = this.serviceConfigModels.put(locale,model);
		if(oldModel instanceof ServiceConfigModel) {
			this.removeChild((ServiceConfigModel)oldModel);
		}
		this.addChild(model);
	}

	public void removeServiceModel(String locale) {
		// Null or blank locales are ignored, so the default "" entry cannot be removed through
		// this method.
		if(locale != null && locale.trim().length() > 0) {
			Object item = this.serviceConfigModels.remove(locale);
			this.removeChild((ServiceConfigModel)item);
		}
	}
	
	public String[] getLocales() {
		return (String[])this.serviceConfigModels.keySet().toArray(new String[this.serviceConfigModels.size()]);
	}

	public ServiceConfigModel[] getServiceModels() {
		return (ServiceConfigModel[])this.serviceConfigModels.values().toArray(new ServiceConfigModel[this.serviceConfigModels.size()]);
	}
	
	public boolean contains(String locale) {
		// The lookup key is trimmed, so " en " matches an entry stored as "en"; setServiceModel
		// stores keys exactly as given.
		return this.serviceConfigModels.containsKey(locale.trim());
	}

	private void init() {
		this.setServiceModel("",new ServiceConfigModel(""));
	}
	
	public void removeChildren() {
		this.serviceConfigModels.clear();
		super.removeChildren();
	}	
}
