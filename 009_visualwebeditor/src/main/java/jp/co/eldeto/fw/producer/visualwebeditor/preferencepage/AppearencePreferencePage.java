/*
 * Edits the JSP editor's appearance settings, kept in an XML file in the plugin directory:
 * line-number display, a default or user-chosen preview background, and a colour, bold flag,
 * keyword list and sample text for each of eight syntax groups. loadTemplates parses the file into
 * the shared document field and flattens its values into the pref Properties, under keys such as
 * showLine, user_R or item3_keyword. createContents builds the widgets and calls initialization to
 * fill them from pref. Listeners change only pref and the preview; performOk writes pref back into
 * the same DOM nodes and saves the file.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AppearencePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/** 保存的文件名 */
	private static String			SAVEED_FILE				= "jsp_color_setting.xml";
	/**
	 * Name of the top-level element holding the line-number flag, and also its key in pref.
	 */
	private static String			SHOWLINE_NODE			= "showLine";
	/**
	 * Element under background, and pref key, whose text is either BACKGROUND_DEFAULT_NODE or
	 * USER_SETTING_NODE; initialization treats any value other than "default" as the user setting.
	 */
	private static String			BACKGROUND_SELECT_NODE	= "selected";
	/**
	 * Serves both as the value of the selected flag and as the name of the element holding the
	 * default RGB, whose pref keys become default_R, default_G and default_B.
	 */
	private static String			BACKGROUND_DEFAULT_NODE	= "default";

	/**
	 * Colour component names used both as XML child element names and as suffixes of pref keys,
	 * e.g. item0_R or user_G.
	 */
	private static String			COLOR_R					= "R";
	private static String			COLOR_G					= "G";
	private static String			COLOR_B					= "B";

	/**
	 * Element holding the user background RGB; in pref its components are stored under the shorter
	 * prefix user_ rather than this name.
	 */
	private static String			USER_SETTING_NODE		= "userSetting";

	private static String			HTML_KEYWORD_NODE		= "html_keyword";

	/**
	 * Child elements read for every entry in ITEM_NODES; in pref they become itemN_bold,
	 * itemN_keyword and itemN_sample.
	 */
	private static String			BOLD_NODE				= "bold";
	private static String			KEYWORD_NODE			= "keyword";
	private static String			SAMPLE_NODE				= "sample";

	private static String			HTML_COMMENT_NODE		= "html_comment";

	private static String			JAVASCRIPT_COMMENT_NODE	= "javaScript";

	/** XML element of each list item, in list order. */
	private static String[]			ITEM_NODES				= { HTML_KEYWORD_NODE, HTML_COMMENT_NODE,
			JAVASCRIPT_COMMENT_NODE, "java_keyword", "java_comment", "jsp_keyword", "jsp_comment", "eldeto_keyword" };

	/** 是否显示行号 */
	private Button					lineCheckbox;
	/** 默认背景色的Radio */
	private Button					defaultRadio;
	/** 用户设定的Radio */
	private Button					userRadio;
	/** 用户设定背景色 */
	private Button					btnBrowse;
	/** 一览 */
	private List					list;
	/** ブルドチェック */
	private Button					blodCheckbox;
	/** 文本域 */
	private StyledText				txt;

	/** Foreground color currently used by the sample styles. */
	private Color					itemForeColor;

	/** Swatch image currently shown on the browse button. */
	private Image					browseImage;

	/** Properties */
	private Properties				pref;

	/** DocumentBuilder Factory. */
	private DocumentBuilderFactory	factory					= DocumentBuilderFactory.newInstance();

	/** Document */
	private Document				document;

	/**
	 * Text written to the showLine and itemN_bold values; any other stored text reads as unchecked
	 * in listItemClick.
	 */
	private static final String	CHECK_VALUE				= "check";
	private static final String	UN_CHECK_VALUE			= "uncheck";

	/**一览项目名称*/
	private static String			HTML_KEYWORD_ITME			= "html keyword";
	/**
	 * List labels added by initialization; their order must match ITEM_NODES, because a list index
	 * i is turned into the key prefix itemi, which is loaded from ITEM_NODES[i].
	 */
	private static String			HTML_COMMENT_ITEM			= "html comment";
	private static String			JAVASCRIPT_KEYWORD_ITEM		= "javaScript keyword";
	private static String			JAVA_KEYWORD_ITEM			= "java keyword";
	private static String			JAVA_COMMENT_ITEM			= "java comment";
	private static String			JSP_KEYWORD_ITEM			= "jsp keyword";
	private static String			JSP_COMMENT_ITEM			= "jsp comment";
	private static String			ELDETO_KEYWORD_ITEM		= "eldeto keyword";

	@Override
	protected Control createContents(Composite parent) {
		setTitle("AppearencePreferencePage");
		// A vertical, non-wrapping row layout stacks the line checkbox, background group, keyword
		// area and preview from top to bottom.
		Composite composite = new Composite(parent, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.wrap = false;
		composite.setLayout(rowLayout);

		// 显示左右行号
		lineCheckbox = new Button(composite, SWT.CHECK);
		lineCheckbox.setText(ImartMessages.getString("AppearencePreferencePage.line.number"));

		GridLayout gridLayout = new GridLayout();
		// Four columns hold, in one row, the default radio, the user radio, the browse button and
		// a spacer label.
		gridLayout.numColumns = 4;
		Group group = new Group(composite, SWT.NONE);
		group.setText(ImartMessages.getString("AppearencePreferencePage.jsp.background"));
		group.setLayout(gridLayout);

		// Only pref is updated here; the XML file changes only when performOk runs.
		lineCheckbox.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (lineCheckbox.getSelection()) {
					pref.setProperty(SHOWLINE_NODE, CHECK_VALUE);
				} else {
					pref.setProperty(SHOWLINE_NODE, UN_CHECK_VALUE);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		GridData gridData = new GridData();
		// 本地默认背景色radio
		defaultRadio = new Button(group, SWT.RADIO);
		defaultRadio.setText(ImartMessages.getString("AppearencePreferencePage.jsp.background.radio.default"));

		gridData = new GridData();
		gridData.widthHint = 100;
		defaultRadio.setLayoutData(gridData);

		// SWT sends a selection event to the radio being deselected as well, so each radio
		// listener returns early unless its own button is now selected.
		defaultRadio.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!defaultRadio.getSelection()) {
					return;
				}
				btnBrowse.setEnabled(false);
				// A system colour belongs to the display, so it is used here without being created
				// or disposed.
				txt.setBackground(getAppearencePreferencePage().getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE));
				pref.setProperty(BACKGROUND_SELECT_NODE, BACKGROUND_DEFAULT_NODE);

			}

		});

		// 用户设定背景radio
		userRadio = new Button(group, SWT.RADIO);
		userRadio.setText(ImartMessages.getString("AppearencePreferencePage.jsp.background.radio.usersetting"));

		gridData = new GridData();
		gridData.widthHint = 100;
		gridData.horizontalAlignment = SWT.RIGHT;
		userRadio.setLayoutData(gridData);

		userRadio.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!userRadio.getSelection()) {
					return;
				}
				// Only enables browsing; the preview keeps its current background until a colour
				// is picked.
				btnBrowse.setEnabled(true);
				pref.setProperty(BACKGROUND_SELECT_NODE, USER_SETTING_NODE);
			}

		});

		// 背景色设定的browse键
		btnBrowse = new Button(group, SWT.PUSH);
		btnBrowse.setText(ImartMessages.getString("AppearencePreferencePage.jsp.background.browse"));

		gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.widthHint = 50;
		btnBrowse.setLayoutData(gridData);

		// 显示调色板
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ColorDialog cd = new ColorDialog(getAppearencePreferencePage().getShell());
				RGB rgb = cd.open();
				// ColorDialog.open returns null when the dialog is cancelled, and then nothing is
				// stored.
				if (rgb == null) {
					return;
				}

				// 設定項目を保存する。
				pref.setProperty("user_" + COLOR_R, String.valueOf(rgb.red));
				pref.setProperty("user_" + COLOR_G, String.valueOf(rgb.green));
				pref.setProperty("user_" + COLOR_B, String.valueOf(rgb.blue));

				Color color = new Color(getAppearencePreferencePage().getShell().getDisplay(), rgb);
				updateButtonColor(btnBrowse, color);
				txt.setBackground(color);
			}
		});

		// Empty fourth cell whose indent of 120 pixels pads the group's row.
		Label l = new Label(group, SWT.NONE);
		l.setText("");
		gridData = new GridData();
		gridData.horizontalIndent = 120;
		l.setLayoutData(gridData);

		Composite keyWordComp = new Composite(composite, SWT.NONE);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		keyWordComp.setLayout(gridLayout);

		// 列表
		list = new List(keyWordComp, SWT.BORDER | SWT.V_SCROLL);

		gridData = new GridData();
		gridData.widthHint = 400;
		gridData.heightHint = 100;
		gridData.horizontalIndent = -5;
		list.setLayoutData(gridData);
		list.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// The selected index drives the preview; the item prefix is built from it in
				// listItemClick.
				listItemClick(list.getSelectionIndex());
			}

		});
		Composite keyWordLeft = new Composite(keyWordComp, SWT.NONE);
		rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.wrap = false;
		keyWordLeft.setLayout(rowLayout);

		Button btnColor = new Button(keyWordLeft, SWT.LEFT);
		btnColor.setText(ImartMessages.getString("AppearencePreferencePage.button.color"));

		blodCheckbox = new Button(keyWordLeft, SWT.CHECK);
		blodCheckbox.setText(ImartMessages.getString("AppearencePreferencePage.button.bold"));
		blodCheckbox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (list.getSelectionIndex() < 0) {
					return;
				}
				// With the third entry selected (index 2), the flag is stored under item2_bold.
				String item = "item" + list.getSelectionIndex();
				if (blodCheckbox.getSelection()) {
					pref.setProperty(item + "_" + BOLD_NODE, CHECK_VALUE);
				} else {
					pref.setProperty(item + "_" + BOLD_NODE, UN_CHECK_VALUE);
				}
				// Redraws the preview so the keyword ranges are rebuilt with or without bold.
				listItemClick(list.getSelectionIndex());
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		btnColor.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				ColorDialog cd = new ColorDialog(getAppearencePreferencePage().getShell());
				RGB rgb = cd.open();
				if (rgb == null) {
					return;
				}
				// 設定項目を保存して、サンプルに反映する。
				String item = "item" + list.getSelectionIndex();
				pref.setProperty(item + "_" + COLOR_R, String.valueOf(rgb.red));
				pref.setProperty(item + "_" + COLOR_G, String.valueOf(rgb.green));
				pref.setProperty(item + "_" + COLOR_B, String.valueOf(rgb.blue));

				// The color is stored for any selected index, and the preview of the selected
				// group is refreshed, as the list itself does.
				if (list.getSelectionIndex() >= 0) {
					listItemClick(list.getSelectionIndex());
				}
			}
		});

		// Empty label sized 30 by 50 that pads the column under the colour button and bold
		// checkbox.
		l = new Label(keyWordLeft, SWT.NONE);
		l.setText("");
		l.setLayoutData(new RowData(30, 50));

		// 文本域对应ラベル
		Composite txtComposite = new Composite(composite, SWT.NONE);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		txtComposite.setLayout(gridLayout);

		txt = new StyledText(txtComposite, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);

		gridData = new GridData();
		gridData.widthHint = 400;
		gridData.heightHint = 300;
		gridData.horizontalIndent = -5;
		txt.setLayoutData(gridData);
		// The preview is read-only and is changed only through setText and style ranges in
		// listItemClick.
		txt.setEditable(false);

		// 初期化
		initialization();

		// The list starts with no selection, so the preview stays empty until the user clicks an
		// entry.
		return composite;
	}

	// 列表选中时，把关键字显示在StyledText
	private void listItemClick(int itemIndex) {
		// Reads the group's colour, bold flag, keywords and sample from pref under the prefix
		// itemN, shows the sample, then adds one StyleRange for every occurrence of every
		// comma-separated keyword.
		boolean isBold = false;
		String item = "item" + itemIndex;
		// The colour values are decimal strings, as written by loadTemplates or by the colour
		// button.
		int colorR = Integer.parseInt(pref.getProperty(item + "_R").toString());
		int colorG = Integer.parseInt(pref.getProperty(item + "_G").toString());
		int colorB = Integer.parseInt(pref.getProperty(item + "_B").toString());
		String font_blod = pref.getProperty(item + "_" + BOLD_NODE);
		if (font_blod != null && font_blod.equals(CHECK_VALUE)) {
			isBold = true;
			blodCheckbox.setSelection(true);
		} else {
			blodCheckbox.setSelection(false);
		}
		Color foreColor =
				new Color(getAppearencePreferencePage().getShell().getDisplay(), colorR, colorG, colorB);
		// Keyword ranges always get a white background, whichever preview background is chosen.
		Color backColor = getAppearencePreferencePage().getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE);

		//关键字
		String htmlKeyword = pref.getProperty(item + "_" + KEYWORD_NODE).toString();
		//右侧实体
		String htmlSample = pref.getProperty(item + "_" + SAMPLE_NODE).toString();
		// Leading newlines are stripped before setText, so the offsets found below are measured in
		// the same text the widget shows.
		while (htmlSample.startsWith("\n")) {
			htmlSample = htmlSample.substring(1);
		}
		// setText replaces the content, so ranges from the previous group do not carry over.
		txt.setText(htmlSample);

		//scheme序列
		Vector styles = new Vector();
		//关键字按“,”分割
		String[] keyArray = htmlKeyword.split(",");
		for (int i = 0; i < keyArray.length; i++) {
			//从每个关键字的两端去掉空白字符（空格、空白段落、制表符等）
			String key = keyArray[i].trim();
			//获得一个样本的副本
			String copyHtmlSample = new String(htmlSample);
			//副本在样本中的起始位置
			int offset = 0;
			//寻找副本中含有关键字的，因为可能出现多次
			while (key.length() > 0 && copyHtmlSample.indexOf(key) >= 0) {
				int start = copyHtmlSample.indexOf(key);
				StyleRange style = new StyleRange(offset + start, key.length(), foreColor, backColor);
				if (isBold)
					style.fontStyle = SWT.BOLD;
				styles.add(style);
				offset += start + key.length();
				copyHtmlSample = copyHtmlSample.substring(start + key.length());
			}
		}

		// 将属性添加到StyledText
		for (int i = 0; i < styles.size(); i++) {
			txt.setStyleRange((StyleRange)styles.elementAt(i));
		}
		// The previous foreground colour is disposed only after the new text and ranges are in
		// place, and the current one is kept until the next click or until dispose.
		if (itemForeColor != null) {
			itemForeColor.dispose();
		}
		itemForeColor = foreColor;
	}

	/**
	 * このクラスを返します。
	 * @return このクラス
	 */
	private AppearencePreferencePage getAppearencePreferencePage() {
		// Lets the anonymous listeners reach the page, since this inside them refers to the
		// listener object.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(IWorkbench workbench) {
		// なにもしない
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// Releases the last preview colour and browse swatch image; both are created in this class
		// and owned by it.
		super.dispose();
		if (itemForeColor != null) {
			itemForeColor.dispose();
			itemForeColor = null;
		}
		if (browseImage != null) {
			browseImage.dispose();
			browseImage = null;
		}
	}

	/**
	 * 初期化
	 */
	private void initialization() {
		// Replaces pref with a freshly parsed copy of the file, so settings that were never saved
		// are discarded on each page creation.
		pref = loadTemplates();

		// 行号显示
		if (((String)pref.get(SHOWLINE_NODE)).equals(CHECK_VALUE)) {
			lineCheckbox.setSelection(true);
		}

		// 背景色
		if (((String)pref.get(BACKGROUND_SELECT_NODE)).equals(BACKGROUND_DEFAULT_NODE)) {
			defaultRadio.setSelection(true);
			userRadio.setSelection(false);
			btnBrowse.setEnabled(false);
		} else {
			defaultRadio.setSelection(false);
			userRadio.setSelection(true);
			// With the user setting active, the stored user RGB is painted onto the browse button
			// and used as the preview background.
			int colorR = new Integer((String)pref.get("user_" + COLOR_R)).intValue();
			int colorG = new Integer((String)pref.get("user_" + COLOR_G)).intValue();
			int colorB = new Integer((String)pref.get("user_" + COLOR_B)).intValue();

			// ボタンの色を設定

			Color c = new Color(this.getShell().getDisplay(), colorR, colorG, colorB);
			updateButtonColor(btnBrowse, c);

			// サンプルに反映
			txt.setBackground(c);
		}

		// 显示列表
		list.add(HTML_KEYWORD_ITME);
		list.add(HTML_COMMENT_ITEM);
		list.add(JAVASCRIPT_KEYWORD_ITEM);
		list.add(JAVA_KEYWORD_ITEM);
		list.add(JAVA_COMMENT_ITEM);
		list.add(JSP_KEYWORD_ITEM);
		list.add(JSP_COMMENT_ITEM);
		list.add(ELDETO_KEYWORD_ITEM);
	}

	/**
	 * ボタンの色を更新します。
	 *
	 * @param b ボタン
	 * @param c 色
	 */
	private void updateButtonColor(Button b, Color c) {
		// Creates an image the size returned by Util.computeComponentSize, fills it with the
		// colour and shows it on the button; the GC is released before the image is used, and the
		// old image is disposed only after the button has its replacement.
		Point fExtent = Util.computeComponentSize(b);
		Image fImage = new Image(this.getShell().getDisplay(), fExtent.x, fExtent.y);
		GC gc = new GC(fImage);
		gc.setBackground(c);
		gc.fillRectangle(0, 0, fExtent.x, fExtent.y);
		gc.dispose();
		b.setImage(fImage);
		if (browseImage != null) {
			browseImage.dispose();
		}
		browseImage = fImage;
	}

	/**
	 * ファイルテンプレート
	 */
	public Properties loadTemplates() {
		// Rebuilds pref and the document field from the settings file and returns pref; these
		// exceptions are printed, and whatever keys were set before the failure are returned.
		pref = new Properties();

		// visual プラグインから保存ファイルパスを得る
		IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(SAVEED_FILE);

		try {
			// File が存在しなければ作成する
			if (!path.toFile().isFile()) {
				// A newly created file is empty, so the parse below fails and the SAXException
				// branch is taken.
				path.toFile().createNewFile();
			}

			// 外部エンティティを解決しない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(path.toString());
			document.normalize();

			// 1.向Properties中添加行号显示的boolen值
			Node showLineNode = Util.getNode(document, "document/" + SHOWLINE_NODE);
			// Each setting is the text of the element's first child, so the elements are expected
			// to contain text rather than be empty.
			String showLineValue = showLineNode.getFirstChild().getNodeValue();
			pref.setProperty(SHOWLINE_NODE, showLineValue);
			// 2.向Properties中添加背景色选择的boolen值
			Node selectedNode = Util.getNode(document, "document/background/" + BACKGROUND_SELECT_NODE);
			String backGroundValue = selectedNode.getFirstChild().getNodeValue();
			pref.setProperty(BACKGROUND_SELECT_NODE, backGroundValue);

			// 向Properties中3.添加默认背景色RGB值
			Node defaultR =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_R);
			Node defaultG =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_G);
			Node defaultB =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_B);
			pref.setProperty(BACKGROUND_DEFAULT_NODE + "_" + COLOR_R, defaultR.getFirstChild().getNodeValue());
			pref.setProperty(BACKGROUND_DEFAULT_NODE + "_" + COLOR_G, defaultG.getFirstChild().getNodeValue());
			pref.setProperty(BACKGROUND_DEFAULT_NODE + "_" + COLOR_B, defaultB.getFirstChild().getNodeValue());
			// Properties中添加用户设定背景色RGB值
			Node userR =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_R);
			Node userG =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_G);
			Node userB =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_B);
			pref.setProperty("user_" + COLOR_R, userR.getFirstChild().getNodeValue());
			pref.setProperty("user_" + COLOR_G, userG.getFirstChild().getNodeValue());
			pref.setProperty("user_" + COLOR_B, userB.getFirstChild().getNodeValue());

			//向Properties中添加关键字相关属性
			for (int i = 0; i < ITEM_NODES.length; i++) {
				// Index i of ITEM_NODES becomes the key prefix itemi, e.g. java_keyword at index 3
				// fills item3_R, item3_G, item3_B, item3_keyword, item3_sample and item3_bold.
				getItemToProperty(document, ITEM_NODES[i], i);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		return pref;
	}

	/**
	 * Copies one group's colour, keyword list, sample text and bold flag from the element named
	 * keywordName into pref under the prefix itemN; editItemNode writes the same paths and keys
	 * back, so the two must change together.
	 */
	private void getItemToProperty(Document document, String keywordName, int index) {
		String nodePath = "document/" + keywordName;

		Node htmlKeywordR = Util.getNode(document, nodePath + "/color/" + COLOR_R);
		Node htmlKeywordG = Util.getNode(document, nodePath + "/color/" + COLOR_G);
		Node htmlKeywordB = Util.getNode(document, nodePath + "/color/" + COLOR_B);
		String item = "item" + index;
		pref.setProperty(item + "_" + COLOR_R, htmlKeywordR.getFirstChild().getNodeValue());
		pref.setProperty(item + "_" + COLOR_G, htmlKeywordG.getFirstChild().getNodeValue());
		pref.setProperty(item + "_" + COLOR_B, htmlKeywordB.getFirstChild().getNodeValue());

		Node keyword = Util.getNode(document, nodePath + "/" + KEYWORD_NODE);
		Node htmlSample = Util.getNode(document, nodePath + "/" + SAMPLE_NODE);
		Node htmlBlod = Util.getNode(document, nodePath + "/" + BOLD_NODE);
		pref.setProperty(item + "_" + KEYWORD_NODE, keyword.getFirstChild().getNodeValue());
		pref.setProperty(item + "_" + SAMPLE_NODE, htmlSample.getFirstChild().getNodeValue());
		pref.setProperty(item + "_" + BOLD_NODE, htmlBlod.getFirstChild().getNodeValue());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performOk() {
		// With no parsed document there are no nodes to write to, and returning false tells the
		// preference dialog that OK was not accepted.
		if (document != null) {

			// 1.修改行号显示
			Node showLineNode = Util.getNode(document, "document/" + SHOWLINE_NODE);
			showLineNode.getFirstChild().setNodeValue(pref.getProperty(SHOWLINE_NODE));
			// 2.修改背景色选择的boolen值
			Node selectedNode = Util.getNode(document, "document/background/" + BACKGROUND_SELECT_NODE);
			selectedNode.getFirstChild().setNodeValue(pref.getProperty(BACKGROUND_SELECT_NODE));
			// 3.设置默认背景色RGB值
			Node defaultR =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_R);
			// The default colour is written back as it was loaded, since no widget on this page
			// changes it.
			defaultR.getFirstChild().setNodeValue(pref.getProperty(
					BACKGROUND_DEFAULT_NODE + "_" + COLOR_R));
			Node defaultG =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_G);
			defaultG.getFirstChild().setNodeValue(pref.getProperty(
					BACKGROUND_DEFAULT_NODE + "_" + COLOR_G));
			Node defaultB =
					Util.getNode(document, "document/background/" + BACKGROUND_DEFAULT_NODE + "/" + COLOR_B);
			defaultB.getFirstChild().setNodeValue(pref.getProperty(
					BACKGROUND_DEFAULT_NODE + "_" + COLOR_B));
			// 4.设置用户设定背景色RGB值
			Node userR =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_R);
			userR.getFirstChild().setNodeValue(pref.getProperty("user_" + COLOR_R));
			Node userG =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_G);
			userG.getFirstChild().setNodeValue(pref.getProperty("user_" + COLOR_G));
			Node userB =
					Util.getNode(document, "document/background/" + USER_SETTING_NODE + "/" + COLOR_B);
			userB.getFirstChild().setNodeValue(pref.getProperty("user_" + COLOR_B));
			//保存关键字相关属性的修改
			for (int i = 0; i < ITEM_NODES.length; i++) {
				// Same index-to-element mapping as loadTemplates, so every item key read in is
				// written back to the element it came from.
				editItemNode(ITEM_NODES[i], i);
			}

			//保存
			IPath path = Util.getPluginOSPath(VisualEditorPlugin.getDefault()).append(SAVEED_FILE);
			// Saves to the same plugin path that loadTemplates read from.
			Util.save(document, path.toString());
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Writes the values from pref under the prefix itemN into the text nodes of the element named
	 * keywordName that getItemToProperty read from, replacing each first child's value in place.
	 */
	private void editItemNode(String keywordName, int index) {
		String nodePath = "document/" + keywordName;
		String item = "item" + index;

		Node htmlKeywordR = Util.getNode(document, nodePath + "/color/" + COLOR_R);
		htmlKeywordR.getFirstChild().setNodeValue(pref.getProperty(item + "_" + COLOR_R));
		Node htmlKeywordG = Util.getNode(document, nodePath + "/color/" + COLOR_G);
		htmlKeywordG.getFirstChild().setNodeValue(pref.getProperty(item + "_" + COLOR_G));
		Node htmlKeywordB = Util.getNode(document, nodePath + "/color/" + COLOR_B);
		htmlKeywordB.getFirstChild().setNodeValue(pref.getProperty(item + "_" + COLOR_B));

		Node keyword = Util.getNode(document, nodePath + "/" + KEYWORD_NODE);
		keyword.getFirstChild().setNodeValue(pref.getProperty(item + "_" + KEYWORD_NODE));
		Node htmlSample = Util.getNode(document, nodePath + "/" + SAMPLE_NODE);
		htmlSample.getFirstChild().setNodeValue(pref.getProperty(item + "_" + SAMPLE_NODE));
		Node htmlBlod = Util.getNode(document, nodePath + "/" + BOLD_NODE);
		htmlBlod.getFirstChild().setNodeValue(pref.getProperty(item + "_" + BOLD_NODE));
	}

}
