package jp.co.eldeto.fw.producer.framework.utils;

/**
 * JSPコメントタグ: &lt;%-- text --%&gt;. A "--%&gt;" inside the text is broken up so that the
 * comment cannot end early.
 */
public class CommentTag implements ITagNode {
	private String content;

	public CommentTag(String content) {
		this.content = content == null ? "" : content;
	}

	public String getSource() {
		return "<%-- " + content.replace("--%>", "-- %>") + " --%>";
	}
}
