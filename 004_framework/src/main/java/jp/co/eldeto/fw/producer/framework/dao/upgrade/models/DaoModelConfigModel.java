/*
 * Tree node built with the fixed identifier "data-model-config"; the config XML streams accept
 * only this owner type.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class DaoModelConfigModel extends TreeModel {
	public static final String ID = "data-model-config";


	public DaoModelConfigModel() {
		super(ID);
	}
}
