/*
 * Tree model node for a welcome-file-list, passing its ID string to TreeModel.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class WelcomeFileListModel extends TreeModel {
	public static final String ID = "welcome-file-list";

	public WelcomeFileListModel() {
		super(ID);
	}
}
