package jp.co.eldeto.fw.producer.visualwebeditor.constant;

/**
 * ＜Ｉ－ＳＩＴＥタグプレフィックス定数＞
 * Ｉ－ＳＩＴＥタグのプレフィックスを定義しています。
 *
 */
public class TagPrefix {
	/** JSPランタイムタグ のプレフィックス **/
	public static final String JSP         = "jsp";

	/** 共通タグ のプレフィックス **/
	public static final String IMART_COMMON= "imart";

	/** デザイン時タグ のプレフィックス **/
	public static final String IMART_DESIGN= "imarttag";

	/** Java部品タグ のプレフィックス **/
	public static final String IMART_J2EE  = "imartj2ee";

	/** UTIL共通タグ のプレフィックス **/
	public static final String IMART_UTIL  = "imtag";

	/** UTIL共通タグ のワークフロービューのプレフィックス **/
	public static final String WORKFLOW    = "workflow";

	/** UTIL共通タグ のチャートのプレフィックス **/
	public static final String IMCHART     = "imchart";
}
