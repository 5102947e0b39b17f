package jp.co.eldeto.fw.producer.framework.editors;

/**
 * Texts of the DAO wizards of the data page; they stand in the messages.properties of this package.
 */
public class NewWizardMessages {

	private NewWizardMessages() {
	}

	public static String getString(String key) {
		return Messages.getString(key);
	}
}
