/*
 * Keeps one ServiceCommonModel per locale string in a sorted map and mirrors that map in the
 * tree's children, so each map entry is also a child node. Construction seeds the empty-string
 * locale as the default entry. setServiceModel keeps the map and the children in step by removing
 * any model it replaces, and getServiceModel creates a missing locale on demand.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.TreeMap;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ServiceLocaleCommonModel extends TreeModel {
	/**
	 * Keyed by locale; because this is a TreeMap, getLocales and getServiceModels come back in key
	 * order with "" first.
	 */
	private TreeMap serviceCommonModels = new TreeMap();

	public static final String ID = "service-configs";

	public ServiceLocaleCommonModel() {
		super(ID);
		init();
	}

	public ServiceLocaleCommonModel(String id) {
		super(id);
		init();
	}

	public ServiceCommonModel getServiceModel(String locale) {
		Object result = this.serviceCommonModels.get(locale);
		if(result instanceof ServiceCommonModel) {
			return(ServiceCommonModel)result;
		}
		result = new ServiceCommonModel(locale);
		this.setServiceModel(locale,(ServiceCommonModel)result);
		return (ServiceCommonModel)result;
	}

	public void setServiceModel(String locale,ServiceCommonModel model) {
		Object oldModel = this.serviceCommonModels.put(locale,model);
		if(oldModel instanceof ServiceCommonModel) {
			this.removeChild((ServiceCommonModel)oldModel);
		}
		this.addChild(model);
	}

	public void removeServiceModel(String locale) {
		// Null or blank locales are ignored, so the default "" entry cannot be removed through
		// this method.
		if(locale != null && locale.trim().length() > 0) {
			Object item = this.serviceCommonModels.remove(locale);
			this.removeChild((ServiceCommonModel)item);
		}
	}

	public String[] getLocales() {
		return (String[])this.serviceCommonModels.keySet().toArray(new String[this.serviceCommonModels.size()]);
	}

	public ServiceCommonModel[] getServiceModels() {
		return (ServiceCommonModel[])this.serviceCommonModels.values().toArray(new ServiceCommonModel[this.serviceCommonModels.size()]);
	}

	public boolean contains(String locale) {
		return this.serviceCommonModels.containsKey(locale);
	}

	private void init() {
		this.setServiceModel("",new ServiceCommonModel(""));
	}

	/**
	 * This also drops the default "" entry and nothing re-seeds it, so after a clear only locales
	 * added later exist.
	 */
	public void removeChildren() {
		this.serviceCommonModels.clear();
		super.removeChildren();
	}
}
