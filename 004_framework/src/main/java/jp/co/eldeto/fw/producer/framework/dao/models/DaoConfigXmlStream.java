package jp.co.eldeto.fw.producer.framework.dao.models;

/**
 * DaoConfigModelを.iaxとやり取りするstream; the groups use their project-file stream.
 */
public class DaoConfigXmlStream extends DaoConfigXmlConfStream {
	public DaoConfigXmlStream() {
		super();
		childModelStream = new DaoGroupDataXmlStream();
	}
}
