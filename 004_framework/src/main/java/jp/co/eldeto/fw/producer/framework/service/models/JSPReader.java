/*
 * Scans a JSP file's text for pairs of application ID and service ID. It first finds the prefix
 * bound to one specific framework tag library. For each of the Frame, Form, Link and Submit tags
 * with that prefix, it takes the quoted values after "application" and "service", skipping tags
 * that follow an unclosed "<!--". A second pass finds "service.value" assignments in script,
 * locates the "javascript:" call to the enclosing function, and takes the application from the
 * nearest preceding prefixed Form tag. Pairs are two-element Object arrays.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSPReader{

    /**
     * Returns the prefix attribute of the first taglib directive whose uri matches the framework
     * library. For example, prefix="fw" yields fw. It returns null when the text is null, when no
     * such directive exists, or when the directive has no prefix.
     */
    private String findPrefix(String target){
        String result=null;
        if(target!=null){
            //taglibディレクティブを取得
            Pattern pattern=Pattern.compile("<%@ taglib [^>]*uri\\s*=\\s*\"http://www\\.intra-mart\\.co\\.jp/taglib/core/framework\"[^>]*%>");
            Matcher matcher=pattern.matcher(target);
            if(matcher.find()){
                //prefix属性を取得
                String taglib=matcher.group();
                Pattern pattern2=Pattern.compile("prefix\\s*=\\s*\"([^\\s]+)\"");
                Matcher matcher2=pattern2.matcher(taglib);
                if(matcher2.find()) {
                	result=matcher2.group(1);
                }
            }
        }
        return result;
    }

	// JSPからアプリケーションIDとサービスIDの組を抽出する（失敗時はnull）
	protected List readJSP(String filePath){
		List listData = null;
		String fileData = "";
		String min_fileData = " ";
		int mainIndex = -1;
		int preCommentIndex = -1;
		int postCommentIndex = -1;
		String category = "";
		boolean sw_roop = true;
		String targetString = "";
		String next1_targetString = "";
		String after_targetString = "";
		String bef_map_targetString = "";
		int map1Index = -1;
		int map2Index = -1;
		try{
			File file = new File(filePath);
			BufferedReader fileRead = new BufferedReader(new FileReader(file));
			char buf[] = new char[(int) file.length()];
			fileRead.read(buf);
			fileRead.close();
			fileData = new String(buf);

			Vector vecData = new Vector();
			min_fileData = fileData;
			String tagPrefix=findPrefix(fileData);
			if(tagPrefix!=null){
				// Four passes, one per tag category. Each pass rescans the whole text from the
				// start.
				for (int catecount = 0; catecount < 4; catecount++){
					if(catecount==0) category="Frame";
					else if(catecount==1) category="Form";
					else if(catecount==2) category="Link";
					else category="Submit";
					min_fileData = fileData;
					sw_roop = true;
					while (sw_roop) {
						mainIndex = min_fileData.indexOf("<"+tagPrefix+":"+category);
						// A match at index 0 is treated as not found and ends the pass.
						if (mainIndex > 0) {
							bef_map_targetString = min_fileData.substring(0,mainIndex);
							// Drops four characters from the tag start, so the remainder begins
							// inside the tag name.
							targetString = min_fileData.substring(mainIndex + 4);
							preCommentIndex = bef_map_targetString.lastIndexOf("<!--");
							postCommentIndex = bef_map_targetString.lastIndexOf("-->");
							// The tag counts as commented out when a "<!--" before it has no later
							// "-->". Scanning then resumes just after the next "-->".
							if(preCommentIndex>0 && (postCommentIndex<0||(postCommentIndex<preCommentIndex))){
								postCommentIndex = targetString.indexOf("-->");
								min_fileData = targetString.substring(postCommentIndex + 3);
							} else {
								Object[] apli_service = {"",""};
								next1_targetString = targetString;
								// These are the first occurrences in the rest of the text, and
								// they are used only when they fall before the tag's first ">".
								map1Index = next1_targetString.indexOf("application");
								map2Index = next1_targetString.indexOf("service");
								after_targetString = next1_targetString;
								bef_map_targetString = next1_targetString;
								mainIndex = next1_targetString.indexOf(">");
								// The next search in this pass starts right after this tag's first
								// ">".
								min_fileData = targetString.substring(mainIndex + 1);
								if( category.equals("Submit") ){
									// Example: for a Submit tag with application="app"
									// service="svc" inside the tag, the text between the first
									// pair of quotes after each keyword gives app and svc.
									if (map1Index > 0 && mainIndex > map1Index ) {
										after_targetString = after_targetString.substring(map1Index);
										map1Index = after_targetString.indexOf("\"");
										after_targetString = after_targetString.substring(map1Index + 1);
										map1Index = after_targetString.indexOf("\"");
										apli_service[0] = after_targetString.substring(0,map1Index);
										bef_map_targetString = bef_map_targetString.substring(map2Index);
										map2Index = bef_map_targetString.indexOf("\"");
										bef_map_targetString = bef_map_targetString.substring(map2Index + 1);
										map2Index = bef_map_targetString.indexOf("\"");
										apli_service[1] = bef_map_targetString.substring(0,map2Index);
									} else {
										// servlet
										if (map2Index > 0 && mainIndex > map2Index && (map1Index<0||mainIndex<map1Index)) {
											bef_map_targetString = bef_map_targetString.substring(map2Index);
											map2Index = bef_map_targetString.indexOf("\"");
											bef_map_targetString = bef_map_targetString.substring(map2Index + 1);
											map2Index = bef_map_targetString.indexOf("\"");
											apli_service[1] = bef_map_targetString.substring(0,map2Index);
											map2Index = next1_targetString.indexOf("service");
											map1Index = next1_targetString.indexOf(apli_service[1]+"\"");
											// Rebuilds the text from "service" through the closing
											// quote of its value, so that its first position in
											// fileData can be found.
											targetString = next1_targetString.substring(map2Index, map1Index + ((String) apli_service[1]).length() + 1);
											map1Index = fileData.indexOf(targetString);
											bef_map_targetString = fileData.substring(0, map1Index);
											boolean hasComment = true;
											// While a "-->" lies after the last Form tag, the text
											// is cut at the last "<!--". This way a Form tag
											// inside a comment is passed over.
											while (hasComment) {
												map1Index = bef_map_targetString.lastIndexOf("<"+tagPrefix+":Form");
												postCommentIndex = bef_map_targetString.lastIndexOf("-->");
												if (postCommentIndex > map1Index) {
													preCommentIndex = bef_map_targetString.lastIndexOf("<!--");
													bef_map_targetString = bef_map_targetString.substring(0,preCommentIndex);
												} else {
													hasComment = false;
												}
											}
											// servletによる処理 proc
											bef_map_targetString = bef_map_targetString.substring(map1Index + 4);
											map1Index = bef_map_targetString.indexOf("application");
											bef_map_targetString = bef_map_targetString.substring(map1Index);
											map1Index = bef_map_targetString.indexOf("\"");
											bef_map_targetString = bef_map_targetString.substring(map1Index + 1);
											map1Index = bef_map_targetString.indexOf("\"");
											apli_service[0] = bef_map_targetString.substring(0,map1Index);
										}
									}
								} else {
									if (map1Index > 0 && mainIndex > map1Index) {
										after_targetString = after_targetString.substring(map1Index);
										map1Index = after_targetString.indexOf("\"");
										after_targetString = after_targetString.substring(map1Index + 1);
										map1Index = after_targetString.indexOf("\"");
										apli_service[0] = after_targetString.substring(0,map1Index);
										bef_map_targetString = bef_map_targetString.substring(map2Index);
										map2Index = bef_map_targetString.indexOf("\"");
										bef_map_targetString = bef_map_targetString.substring(map2Index + 1);
										map2Index = bef_map_targetString.indexOf("\"");
										apli_service[1] = bef_map_targetString.substring(0,map2Index);
									}
								}
								// Pairs with an empty application or an empty service are dropped.
								if(!(apli_service[0].equals("") || apli_service[1].equals("")))
									vecData.add(apli_service);
								}
						} else {
							sw_roop = false;
						}
					}
				}
			}
			min_fileData = fileData;
			sw_roop = true;
			// This pass runs whatever findPrefix returned. Each "service.value" occurrence gives
			// one service ID from the next quoted string.
			while (sw_roop) {

				map2Index = min_fileData.indexOf("service.value");
				if ( map2Index > 0 ) {
					Object[] apli_service = {"",""};
					// 13 is the length of "service.value", so both strings are split right after
					// it.
					targetString = min_fileData.substring(map2Index +13);
					bef_map_targetString = min_fileData.substring(0,map2Index + 13);
					min_fileData = min_fileData.substring(map2Index +13);
					map1Index = targetString.indexOf("\"");
					after_targetString = targetString.substring(map1Index + 1);
					// targetString keeps the text between "service.value" and the first quote. For
					// service.value = "svc" that is " = ".
					targetString = targetString.substring(0,map1Index);
					map1Index = after_targetString.indexOf("\"");
					apli_service[1] = after_targetString.substring(0,map1Index);
					map1Index = bef_map_targetString.lastIndexOf("\n");
					bef_map_targetString = bef_map_targetString.substring(map1Index+1);
					// Rebuilds the assignment from its line start through the closing quote, so
					// that its first occurrence in fileData can be located.
					targetString = bef_map_targetString + targetString + "\"" + apli_service[1] + "\"";
					map1Index = fileData.indexOf(targetString);
					bef_map_targetString = fileData.substring(0,map1Index + targetString.length());
					if ((bef_map_targetString.lastIndexOf("\n")> bef_map_targetString.lastIndexOf("//")) && (bef_map_targetString.lastIndexOf("/*")<0||(bef_map_targetString.lastIndexOf("*/")>bef_map_targetString.lastIndexOf("/*")))) {
						map1Index = bef_map_targetString.lastIndexOf("function");
						// Adding 9 skips "function" and the character after it, so the text up to
						// "(" is the function name. For example, "function doSubmit(" gives
						// doSubmit.
						bef_map_targetString = bef_map_targetString.substring(map1Index +9);
						map1Index = bef_map_targetString.indexOf("(");
						targetString = bef_map_targetString.substring(0,map1Index);
						map1Index = fileData.indexOf("javascript:"+targetString);
						bef_map_targetString = fileData.substring(0,map1Index);
						// Skipped when the "javascript:" call sits after an unclosed "<!--".
						if (!(bef_map_targetString.lastIndexOf("<!--")>=0 && bef_map_targetString.lastIndexOf("-->")<=bef_map_targetString.lastIndexOf("<!--"))) {
							boolean hasComment = true;
							while (hasComment) {
								map1Index = bef_map_targetString.lastIndexOf("<"+tagPrefix+":Form");
								postCommentIndex = bef_map_targetString.lastIndexOf("-->");
								if (postCommentIndex > map1Index) {
									preCommentIndex = bef_map_targetString.lastIndexOf("<!--");
									bef_map_targetString = bef_map_targetString.substring(0,preCommentIndex);
								} else {
									hasComment = false;
								}
							}
							bef_map_targetString = bef_map_targetString.substring(map1Index + 4);
							map1Index = bef_map_targetString.indexOf("application");
							bef_map_targetString = bef_map_targetString.substring(map1Index);
							map1Index = bef_map_targetString.indexOf("\"");
							bef_map_targetString = bef_map_targetString.substring(map1Index + 1);
							map1Index = bef_map_targetString.indexOf("\"");
							apli_service[0] = bef_map_targetString.substring(0,map1Index);
							if(!(apli_service[0].equals("") || apli_service[1].equals("")))
								vecData.add(apli_service);
						}
					}
				} else {
					sw_roop = false;
				}
			}
			// The Vector is returned even when it is empty.
			listData = vecData;
		} catch(Exception ex){
			// Any exception, including substring calls on a -1 index when an expected quote or
			// keyword is absent, makes the method return null.
			return listData;
		}
		return listData;
	}
}
