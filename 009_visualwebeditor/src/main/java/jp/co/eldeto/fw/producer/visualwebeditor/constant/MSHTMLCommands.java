/*
 * Collects integer command identifiers for the MSHTML editing component as public static final int
 * fields, with no methods and no state. Each field has a literal initializer, so it is a
 * compile-time constant: callers compile the number straight into their own classes, and a changed
 * value only reaches them after they are recompiled. Most names carry the IDM_ prefix and have
 * values of zero or more, while the five CMD_ZOOM_ fields are negative. A few values are shared by
 * two names, so such a pair cannot both be case labels in one switch.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.constant;

/**
 * ＜ＭＳＨＴＭＬコマンド定数＞
 * mshtmlで表示するコマンドを定数化しています。
 *
 */
public class MSHTMLCommands {

	/**
	 * Values are not kept in numeric order. Related commands often sit in runs of consecutive
	 * numbers, so any range test a caller writes depends on the exact literals here.
	 */
	public static final int IDM_BACKCOLOR                 = 51   ;
	/**
	 * Copy, cut and delete take the consecutive values 15, 16 and 17, so a check such as id >=
	 * IDM_COPY && id <= IDM_DELETE matches exactly these three fields of this class.
	 */
	public static final int IDM_COPY                      = 15   ;
	public static final int IDM_CUT                       = 16   ;
	public static final int IDM_FORECOLOR                 = 55   ;
	public static final int IDM_DELETE                    = 17   ;
	/**
	 * 2314 sits right after IDM_INSINPUTPASSWORD (2313), which is declared much further down. Look
	 * up neighbours by value, not by position in the file.
	 */
	public static final int IDM_OVERWRITE                 = 2314 ;
	/**
	 * Each single-level field is followed numerically by its multi-level form: redo 29 then
	 * IDM_MULTILEVELREDO 30, and undo 43 then IDM_MULTILEVELUNDO 44.
	 */
	public static final int IDM_REDO                      = 29   ;
	public static final int IDM_UNDO                      = 43   ;
	public static final int IDM_SELECTALL                 = 31   ;
	/**
	 * IDM_SAVE and IDM_SAVEAS are adjacent (70, 71), while IDM_SAVECOPYAS below lies in the 2000
	 * run with open, new and print preview.
	 */
	public static final int IDM_SAVE                      = 70   ;
	public static final int IDM_SAVEAS                    = 71   ;
	public static final int IDM_SAVECOPYAS                = 2002 ;
	public static final int IDM_BACKGROUNDIMAGECACHE      = 2430 ;
	/**
	 * Open, new, save-copy-as, print preview and page setup run 2000 to 2004, but the declaration
	 * order here is new, open, page setup, so the file order does not follow the numbers.
	 */
	public static final int IDM_NEW                       = 2001 ;
	public static final int IDM_OPEN                      = 2000 ;
	public static final int IDM_PAGESETUP                 = 2004 ;
	public static final int IDM_PASTE                     = 26   ;
	public static final int IDM_PASTESPECIAL              = 2006 ;
	public static final int IDM_REPLACE                   = 2121 ;
	public static final int IDM_SENDBACKWARD              = 32   ;
	public static final int IDM_SENDTOBACK                = 33   ;
	public static final int IDM_PRINT                     = 27   ;
	public static final int IDM_PRINTPREVIEW              = 2003 ;
	/**
	 * Plain bold is 52, and the tri-state variant IDM_TRISTATEBOLD is 95. No arithmetic links the
	 * two, so neither can be computed from the other.
	 */
	public static final int IDM_BOLD                      = 52   ;
	public static final int IDM_BORDERCOLOR               = 53   ;
	public static final int IDM_SUBSCRIPT                 = 2247 ;
	public static final int IDM_SUPERSCRIPT               = 2248 ;
	public static final int IDM_ZOOMRATIO                 = 2344 ;
	/**
	 * The 1D value 2170 lies apart from the element and position run 2394 to 2397, where
	 * IDM_2D_ELEMENT (2395) is below IDM_1D_ELEMENT (2396).
	 */
	public static final int IDM_1D                        = 2170 ;
	public static final int IDM_1D_ELEMENT                = 2396 ;
	public static final int IDM_2D_ELEMENT                = 2395 ;
	public static final int IDM_2D_POSITION               = 2394 ;
	public static final int IDM_ABSOLUTE_POSITION         = 2397 ;
	public static final int IDM_ADDFAVORITES              = 2261 ;
	public static final int IDM_ADDTOGLYPHTABLE           = 2337 ;
	public static final int IDM_ADDRESS                   = 2189 ;
	/**
	 * Normal paragraph and headings one to three take 2254 to 2257 in order, so heading n is 2254
	 * + n; for example heading 2 gives 2256.
	 */
	public static final int IDM_APPLYNORMAL               = 2254 ;
	public static final int IDM_APPLYHEADING1             = 2255 ;
	public static final int IDM_APPLYHEADING2             = 2256 ;
	public static final int IDM_APPLYHEADING3             = 2257 ;
	/**
	 * The align commands fill 1 to 7 in alphabetical order of suffix, and IDM_ALIGNTOGRID (5) is
	 * only listed first. Value 1 is also IDM_CONTEXT and value 2 is also IDM_HWND.
	 */
	public static final int IDM_ALIGNTOGRID               = 5    ;
	public static final int IDM_ALIGNBOTTOM               = 1    ;
	public static final int IDM_ALIGNHORIZONTALCENTERS    = 2    ;
	public static final int IDM_ALIGNLEFT                 = 3    ;
	public static final int IDM_ALIGNRIGHT                = 4    ;
	public static final int IDM_ALIGNTOP                  = 6    ;
	public static final int IDM_ALIGNVERTICALCENTERS      = 7    ;
	public static final int IDM_ARRANGEBOTTOM             = 8    ;
	public static final int IDM_ARRANGERIGHT              = 9    ;
	public static final int IDM_ATOMICSELECTION           = 2399 ;
	public static final int IDM_AUTODETECT                = 2329 ;
	public static final int IDM_AUTOURLDETECT_MODE        = 2400 ;
	/**
	 * The five baseline fonts map as 2140 + n, so font 3 is 2143. Value 2140 itself is
	 * IDM_ZOOMPOPUP, not a sixth font, so n runs only from 1 to 5.
	 */
	public static final int IDM_BASELINEFONT1             = 2141 ;
	public static final int IDM_BASELINEFONT2             = 2142 ;
	public static final int IDM_BASELINEFONT3             = 2143 ;
	public static final int IDM_BASELINEFONT4             = 2144 ;
	public static final int IDM_BASELINEFONT5             = 2145 ;
	public static final int IDM_BLOCKDIRLTR               = 2352 ;
	public static final int IDM_BLOCKDIRRTL               = 2353 ;
	public static final int IDM_BLOCKFMT                  = 2234 ;
	public static final int IDM_BLINK                     = 2190 ;
	public static final int IDM_BOOKMARK                  = 2123 ;
	public static final int IDM_BREAKATNEXT               = 2311 ;
	/**
	 * Bring forward and bring to front (10, 11) continue the arrange run that ends with
	 * IDM_ARRANGERIGHT at 9, and the centering commands carry on at 12 and 13.
	 */
	public static final int IDM_BRINGFORWARD              = 10   ;
	public static final int IDM_BRINGTOFRONT              = 11   ;
	public static final int IDM_BROWSEMODE                = 2126 ;
	public static final int IDM_BUTTON                    = 2167 ;
	/**
	 * The table editing commands share the 2200 to 2213 block. Cell, caption, merge, split and
	 * select use 2202 to 2206, and row, column and table selection use 2207 to 2209.
	 */
	public static final int IDM_CELLINSERT                = 2202 ;
	public static final int IDM_CAPTIONINSERT             = 2203 ;
	public static final int IDM_CELLMERGE                 = 2204 ;
	public static final int IDM_CELLPROPERTIES            = 2211 ;
	public static final int IDM_CELLSELECT                = 2206 ;
	public static final int IDM_CELLSPLIT                 = 2205 ;
	public static final int IDM_CENTERHORIZONTALLY        = 12   ;
	public static final int IDM_CENTERVERTICALLY          = 13   ;
	public static final int IDM_CENTERALIGNPARA           = 2250 ;
	public static final int IDM_CHANGEFONT                = 2240 ;
	public static final int IDM_SAVEPICTURE               = 2270 ;
	public static final int IDM_CHANGEFONTSIZE            = 2241 ;
	public static final int IDM_CHANGECASE                = 2246 ;
	public static final int IDM_CHECKBOX                  = 2163 ;
	public static final int IDM_CHISELED                  = 64   ;
	public static final int IDM_CLEARSELECTION            = 2007 ;
	public static final int IDM_CODE                      = 14   ;
	public static final int IDM_COMMENT                   = 2173 ;
	public static final int IDM_COMPOSESETTINGS           = 2318 ;
	/**
	 * IDM_CONTEXT has the same value, 1, as IDM_ALIGNBOTTOM, so code that receives 1 cannot tell
	 * from the number alone which of the two was meant.
	 */
	public static final int IDM_CONTEXT                   = 1    ;
	public static final int IDM_CONTEXTMENU               = 2280 ;
	public static final int IDM_CONVERTOBJECT             = 82   ;
	public static final int IDM_COPYCONTENT               = 2291 ;
	public static final int IDM_COPYSHORTCUT              = 2262 ;
	public static final int IDM_COPYFORMAT                = 2237 ;
	public static final int IDM_COPYBACKGROUND            = 2265 ;
	public static final int IDM_CREATELINK                = 2290 ;
	public static final int IDM_CREATESHORTCUT            = 2266 ;
	public static final int IDM_CUSTOMCONTROL             = 83   ;
	public static final int IDM_CUSTOMIZEITEM             = 84   ;
	public static final int IDM_DYNSRCPLAY               = 2271 ;
	public static final int IDM_DYNSRCSTOP                = 2272 ;
	/**
	 * 6046 belongs to a small 6000 group together with IDM_GETFRAMEZONE (6037) and
	 * IDM_PRESERVEUNDOALWAYS (6049), far from the 2000 range around it.
	 */
	public static final int IDM_DEFAULTBLOCK              = 6046 ;
	public static final int IDM_DELETEWORD                = 92   ;
	public static final int IDM_DIV                       = 2191 ;
	public static final int IDM_DIRLTR                    = 2350 ;
	public static final int IDM_DIRRTL                    = 2351 ;
	public static final int IDM_DISABLE_EDITFOCUS_UI      = 2404 ;
	public static final int IDM_DOCPROPERTIES             = 2260 ;
	public static final int IDM_DROPDOWNBOX               = 2165 ;
	public static final int IDM_EDITSOURCE                = 2122 ;
	public static final int IDM_EDITMODE                  = 2127 ;
	public static final int IDM_EMPTYGLYPHTABLE           = 2336 ;
	public static final int IDM_ENABLE_INTERACTION        = 2302 ;
	/**
	 * The bounds are inclusive and span 3699 - 3609 + 1 = 91 identifiers. A membership test is id
	 * >= IDM_MIMECSET__FIRST__ && id <= IDM_MIMECSET__LAST__.
	 */
	public static final int IDM_MIMECSET__FIRST__         = 3609 ;
	public static final int IDM_MIMECSET__LAST__          = 3699 ;
	/**
	 * First and last are inclusive, 3700 to 3732, which is 33 identifiers. The next field holds
	 * 3733, that is last + 1, not the number 33, so id < IDM_MENUEXT_COUNT covers the same ids as
	 * id <= IDM_MENUEXT_LAST__.
	 */
	public static final int IDM_MENUEXT_FIRST__           = 3700 ;
	public static final int IDM_MENUEXT_LAST__            = 3732 ;
	public static final int IDM_MENUEXT_COUNT             = 3733 ;
	public static final int IDM_ETCHED                    = 65   ;
	public static final int IDM_EXECPRINT                 = 93   ;
	public static final int IDM_FIND                      = 67   ;
	public static final int IDM_FOLLOW_ANCHOR             = 2008 ;
	public static final int IDM_FONT                      = 90   ;
	public static final int IDM_FONTNAME                  = 18   ;
	public static final int IDM_FONTSIZE                  = 19   ;
	public static final int IDM_FLAT                      = 54   ;
	public static final int IDM_FOLLOWLINKC               = 2136 ;
	public static final int IDM_FOLLOWLINKN               = 2137 ;
	public static final int IDM_FORMATMARK                = 2132 ;
	public static final int IDM_FORM                      = 2181 ;
	public static final int IDM_FILE                      = 2172 ;
	public static final int IDM_GETIPRINT                 = 2403 ;
	public static final int IDM_GETPRINTTEMPLATE          = 2295 ;
	public static final int IDM_GETBLOCKFMTS              = 2233 ;
	public static final int IDM_GETBYTESDOWNLOADED        = 2331 ;
	public static final int IDM_GOTO                      = 2239 ;
	public static final int IDM_GOBACKWARD                = 2282 ;
	public static final int IDM_GOFORWARD                 = 2283 ;
	public static final int IDM_GROUP                     = 20   ;
	public static final int IDM_HELP_ABOUT                = 2221 ;
	public static final int IDM_HELP_CONTENT              = 2220 ;
	public static final int IDM_HELP_README               = 2222 ;
	public static final int IDM_HORIZONTALLINE            = 2150 ;
	public static final int IDM_HORIZSPACECONCATENATE     = 21   ;
	public static final int IDM_HORIZSPACEDECREASE        = 22   ;
	public static final int IDM_HORIZSPACEINCREASE        = 23   ;
	public static final int IDM_HORIZSPACEMAKEEQUAL       = 24   ;
	public static final int IDM_HTMLEDITMODE              = 2316 ;
	public static final int IDM_HTMLAREA                  = 2178 ;
	public static final int IDM_HTMLSOURCE                = 2157 ;
	public static final int IDM_HTMLCONTAIN               = 2159 ;
	public static final int IDM_HYPERLINK                 = 2124 ;
	public static final int IDM_IE50_PASTE                = 2401 ;
	public static final int IDM_IE50_PASTE_MODE           = 2402 ;
	public static final int IDM_IFRAME                    = 2158 ;
	public static final int IDM_IMAGE                     = 2168 ;
	public static final int IDM_IMAGEMAP                  = 2171 ;
	public static final int IDM_IMGARTPLAY                = 2274 ;
	public static final int IDM_IMGARTREWIND              = 2276 ;
	public static final int IDM_IMGARTSTOP                = 2275 ;
	public static final int IDM_IMPORT                    = 86   ;
	/**
	 * The IME and design-time settings take 2405 to 2410 across several declarations below, and
	 * their irregular spacing and alignment change nothing at compile time.
	 */
	public static final int IDM_IME_ENABLE_RECONVERSION   = 2409 ;
	public static final int IDM_INSERTOBJECT              = 25   ;
	public static final int IDM_REPLACEGLYPHCONTENTS      = 2339 ;
	public static final int IDM_RESPECTVISIBILITY_INDESIGN=2405 ;
	public static final int IDM_CSSEDITING_LEVEL          =2406  ;
	/**
	 * Together with IDM_SHOWMISCTAGS (2320) and IDM_SHOWALLTAGS (2327, declared further down),
	 * these fields fill 2320 to 2327 with no gaps.
	 */
	public static final int IDM_SHOWALIGNEDSITETAGS     = 2321;
	public static final int IDM_SHOWSCRIPTTAGS          = 2322;
	public static final int IDM_SHOWSTYLETAGS           = 2323;
	public static final int IDM_SHOWCOMMENTTAGS         = 2324;
	public static final int IDM_SHOWAREATAGS            = 2325;
	public static final int IDM_SHOWUNKNOWNTAGS         = 2326;
	public static final int IDM_SHOWMISCTAGS            = 2320;

	public static final int IDM_INDENT                  = 2186;
	public static final int IDM_INLINEDIRLTR            = 2354;
	public static final int IDM_INLINEDIRRTL            = 2355;
	public static final int IDM_INSERTSPAN              = 2357;
	public static final int IDM_INSFIELDSET             = 2119;
	public static final int IDM_INSINPUTBUTTON          = 2115;
	public static final int IDM_INSINPUTHIDDEN          = 2312;
	public static final int IDM_INSINPUTIMAGE           = 2114;
	public static final int IDM_INSINPUTPASSWORD        = 2313;
	public static final int IDM_INSINPUTRESET           = 2116;
	public static final int IDM_INSINPUTSUBMIT          = 2117;
	public static final int IDM_INSINPUTUPLOAD          = 2118;
	public static final int IDM_ISTRUSTEDDLG            = 2356;
	public static final int IDM_ITALIC                  = 56;
	public static final int IDM_COLUMNINSERT            = 2213;
	public static final int IDM_COLUMNSELECT            = 2208;
	public static final int IDM_JAVAAPPLET              = 2175;
	public static final int IDM_JUSTIFYCENTER           = 57;
	/**
	 * 50 is also the value of IDM_ZOOMPERCENT, so a switch over command ids cannot have case
	 * labels for both names.
	 */
	public static final int IDM_JUSTIFYFULL             = 50;
	public static final int IDM_JUSTIFYGENERAL          = 58;
	public static final int IDM_JUSTIFYLEFT             = 59;
	public static final int IDM_JUSTIFYNONE             = 94;
	public static final int IDM_JUSTIFYRIGHT            = 60;
	public static final int IDM_KEEPSELECTION           = 2410;
	public static final int IDM_LANGUAGE                = 2292;
	public static final int IDM_LAUNCHDEBUGGER          = 2310;
	public static final int IDM_LEFTALIGNPARA           = 2251;
	public static final int IDM_LISTBOX                 = 2166;
	public static final int IDM_LIST                    = 2183;
	public static final int IDM_LIVERESIZE              = 2398;
	public static final int IDM_LOCALIZEEDITOR          = 2358;
	public static final int IDM_LINEBREAKBOTH           = 2154;
	public static final int IDM_LINEBREAKLEFT           = 2152;
	public static final int IDM_LINEBREAKNORMAL         = 2151;
	public static final int IDM_LINEBREAKRIGHT          = 2153;
	public static final int IDM_MARQUEE                 = 2182;
	public static final int IDM_MOVE                    = 88 ;
	public static final int IDM_CANCEL                  = 89 ;
	public static final int IDM_MULTILEVELREDO          = 30;
	public static final int IDM_MULTILEVELUNDO          = 44;
	public static final int IDM_MULTIPLESELECTION       = 2393;
	public static final int IDM_MP_MYPICS               = 2287;
	public static final int IDM_MP_EMAILPICTURE         = 2288;
	public static final int IDM_MP_PRINTPICTURE         = 2289;
	public static final int IDM_NEWPAGE                 = 87;
	public static final int IDM_NONBREAK                = 2155;
	public static final int IDM_NOACTIVATEDESIGNTIMECONTROLS= 2333;
	public static final int IDM_NOACTIVATEJAVAAPPLETS       = 2334;
	public static final int IDM_NOACTIVATENORMALOLECONTROLS = 2332;
	public static final int IDM_NOFIXUPURLSONPASTE          = 2335;
	/**
	 * The ten verb slots are 72 + n for n from 0 to 9, so verb 4 is 76. The upper bound field
	 * below equals verb 9 (81), so a range test should use <=.
	 */
	public static final int IDM_OBJECTVERBLIST0             = 72;
	public static final int IDM_OBJECTVERBLIST1             = 73;
	public static final int IDM_OBJECTVERBLIST2             = 74;
	public static final int IDM_OBJECTVERBLIST3             = 75;
	public static final int IDM_OBJECTVERBLIST4             = 76;
	public static final int IDM_OBJECTVERBLIST5             = 77;
	public static final int IDM_OBJECTVERBLIST6             = 78;
	public static final int IDM_OBJECTVERBLIST7             = 79;
	public static final int IDM_OBJECTVERBLIST8             = 80;
	public static final int IDM_OBJECTVERBLIST9             = 81;
	/**
	 * Because this duplicates IDM_OBJECTVERBLIST9, only one of the two can appear as a case label
	 * in a given switch.
	 */
	public static final int IDM_OBJECTVERBLISTLAST          = 81;
	public static final int IDM_OBJECT                      = 2169;
	public static final int IDM_OPTIONS                     = 2135;
	public static final int IDM_ORDERLIST                   = 2184;
	public static final int IDM_OUTDENT                     = 2187;
	public static final int IDM_OVERRIDE_CURSOR             = 2420;
	public static final int IDM_PAGE                        = 2267;
	public static final int IDM_PAGEBREAK                   = 2177;
	public static final int IDM_PAGEINFO                    = 2231;
	public static final int IDM_PARAGRAPH                   = 2180;
	public static final int IDM_PARSECOMPLETE               = 2315;
	public static final int IDM_PASTEINSERT                 = 2120;
	public static final int IDM_PASTEFORMAT                 = 2238;
	public static final int IDM_PEERHITTESTSAMEINEDIT       = 2423;
	public static final int IDM_PERSISTSTREAMSYNC           = 2341;
	public static final int IDM_PLUGIN                      = 2176;
	public static final int IDM_PREFORMATTED                = 2188;
	public static final int IDM_PRESTOP                     = 2284;
	public static final int IDM_PRINTQUERYJOBSPENDING       = 2277;
	public static final int IDM_PRINTTARGET                 = 2273;
	public static final int IDM_PROPERTIES                  = 28;
	public static final int IDM_REFRESH                     = 2300;
	public static final int IDM_REGISTRYREFRESH             = 2317;
	public static final int IDM_UNLOADDOCUMENT              = 2411;
	public static final int IDM_REMOVEFORMAT                = 2230;
	public static final int IDM_REMOVEPARAFORMAT            = 2253;
	public static final int IDM_REMOVEFROMGLYPHTABLE        = 2338;
	public static final int IDM_RAISED                      = 61;
	public static final int IDM_RCINSERT                    = 2201;
	public static final int IDM_ROWSELECT                   = 2207;
	public static final int IDM_ROWINSERT                   = 2212;
	public static final int IDM_RADIOBUTTON                 = 2164;
	public static final int IDM_RIGHTALIGNPARA              = 2252;
	public static final int IDM_RUNURLSCRIPT                = 2343;
	public static final int IDM_SAVETARGET                  = 2268;
	public static final int IDM_SAVEPRETRANSFORMSOURCE      = 2370;
	public static final int IDM_SCRIPTDEBUGGER              = 2330;
	public static final int IDM_SCRIPT                      = 2174;
	/**
	 * The scroll commands form an unbroken run of thirteen values, 2380 to 2392, so a caller can
	 * test membership with one range check from IDM_SCROLL_HERE to IDM_SCROLL_RIGHT.
	 */
	public static final int IDM_SCROLL_HERE                 = 2380;
	public static final int IDM_SCROLL_TOP                  = 2381;
	public static final int IDM_SCROLL_BOTTOM               = 2382;
	public static final int IDM_SCROLL_PAGEUP               = 2383;
	public static final int IDM_SCROLL_PAGEDOWN             = 2384;
	public static final int IDM_SCROLL_UP                   = 2385;
	public static final int IDM_SCROLL_DOWN                 = 2386;
	public static final int IDM_SCROLL_LEFTEDGE             = 2387;
	public static final int IDM_SCROLL_RIGHTEDGE            = 2388;
	public static final int IDM_SCROLL_PAGELEFT             = 2389;
	public static final int IDM_SCROLL_PAGERIGHT            = 2390;
	public static final int IDM_SCROLL_LEFT                 = 2391;
	public static final int IDM_SCROLL_RIGHT                = 2392;
	public static final int IDM_SETDESKTOPITEM              = 2278;
	public static final int IDM_SETDIRTY                    = 2342;
	public static final int IDM_SETPRINTTEMPLATE            = 2296;
	public static final int IDM_SETWALLPAPER                = 2264;
	public static final int IDM_SHADOWED                    = 66;
	public static final int IDM_SHOWHIDE_CODE               = 2235;
	public static final int IDM_SHOWALLTAGS                 = 2327;
	public static final int IDM_SHOWWBRTAGS                 = 2340;
	public static final int IDM_SHOWZEROBORDERATDESIGNTIME  = 2328;
	/**
	 * IDM_SHOWGRID (69) is the only command between IDM_FIND (67) and IDM_SAVE (70) apart from
	 * IDM_GETZOOM (68), declared near the end of the file.
	 */
	public static final int IDM_SHOWGRID                   = 69;
	public static final int IDM_SHOWPAGESETUP              = 2011;
	public static final int IDM_SHOWPICTURE                = 2269;
	public static final int IDM_SHOWPRINT                  = 2010;
	public static final int IDM_SHOWSPECIALCHAR            = 2249;
	public static final int IDM_SHOWTABLE                  = 34;
	public static final int IDM_SIZETOCONTROL              = 35;
	public static final int IDM_SIZETOCONTROLHEIGHT        = 36;
	public static final int IDM_SIZETOCONTROLWIDTH         = 37;
	public static final int IDM_SIZETOFIT                  = 38;
	public static final int IDM_SIZETOGRID                 = 39;
	public static final int IDM_SNAPTOGRID                 = 40;
	public static final int IDM_SPECIALCHAR                = 2156;
	public static final int IDM_SPELL                      = 2005;
	public static final int IDM_STATUSBAR                  = 2131;
	public static final int IDM_STOP                       = 2138;
	public static final int IDM_STOPDOWNLOAD               = 2301;
	public static final int IDM_STRIKETHROUGH              = 91;
	public static final int IDM_SUNKEN                     = 62;
	public static final int IDM_TABLE                      = 2236;
	public static final int IDM_TABLEINSERT                = 2200;
	public static final int IDM_TABLEPROPERTIES            = 2210;
	public static final int IDM_TABLESELECT                = 2209;
	public static final int IDM_TABORDER                   = 41;
	public static final int IDM_TELETYPE                   = 2232;
	public static final int IDM_TEMPLATE_PAGESETUP         = 2298;
	public static final int IDM_TEXTAREA                   = 2162;
	public static final int IDM_TEXTBOX                    = 2161;
	public static final int IDM_TEXTONLY                   = 2133;
	/**
	 * The tri-state bold, italic and underline values 95 to 97 are consecutive, while the plain
	 * forms 52, 56 and 63 are not. Do not convert between them with an offset.
	 */
	public static final int IDM_TRISTATEBOLD               = 95;
	public static final int IDM_TRISTATEITALIC             = 96;
	public static final int IDM_TRISTATEUNDERLINE          = 97;
	public static final int IDM_TRUSTAPPCACHE              = 2425;
	public static final int IDM_TOOLBARS                   = 2130;
	public static final int IDM_TOOLBOX                    = 42;
	public static final int IDM_UI_OUTDENT                 = 2407;
	public static final int IDM_UNBOOKMARK                 = 2128;
	public static final int IDM_UNDERLINE                  = 63;
	public static final int IDM_UNGROUP                    = 45;
	public static final int IDM_UNLINK                     = 2125;
	/**
	 * Zero is also the default value Java gives an int field that was never assigned, so such a
	 * field reads as IDM_UNKNOWN.
	 */
	public static final int IDM_UNKNOWN                    = 0 ;
	public static final int IDM_UNORDERLIST                = 2185;
	public static final int IDM_UPDATEPAGESTATUS           = 2408;
	public static final int IDM_VERTSPACECONCATENATE       = 46;
	public static final int IDM_VERTSPACEDECREASE          = 47;
	public static final int IDM_VERTSPACEINCREASE          = 48;
	public static final int IDM_VERTSPACEMAKEEQUAL         = 49;
	public static final int IDM_VIEWPRETRANSFORMSOURCE     = 2371;
	public static final int IDM_VIEWSOURCE                 = 2139;
	/**
	 * This shares 50 with IDM_JUSTIFYFULL, so the number by itself does not identify which command
	 * was meant.
	 */
	public static final int IDM_ZOOMPERCENT                = 50;
	public static final int IDM_ZOOMPOPUP                  = 2140;
	public static final int IDM_SAVEBACKGROUND             = 2263;
    /**
     * The zoom modes are -1 to -5, below every IDM_ value in this class (the lowest is 0), so none
     * of them collides with a command id or with a positive percentage. The static public modifier
     * order means the same as public static.
     */
    static public final int CMD_ZOOM_PAGEWIDTH             = -1;
    static public final int CMD_ZOOM_ONEPAGE               = -2;
    static public final int CMD_ZOOM_TWOPAGES              = -3;
    static public final int CMD_ZOOM_SELECTION             = -4;
    static public final int CMD_ZOOM_FIT                   = -5;

    /**
     * Value 2 is also IDM_ALIGNHORIZONTALCENTERS, one more pair that cannot share a switch.
     */
    static public final int IDM_HWND                     = 2;
    /**
     * 68 fills the gap between IDM_FIND (67) and IDM_SHOWGRID (69). The numerator and denominator
     * fields below take 2345 and 2346, right after IDM_ZOOMRATIO at 2344.
     */
    static public final int IDM_GETZOOM					= 68;
public static final int IDM_GETZOOMNUMERATOR=2345;
public static final int IDM_GETZOOMDENOMINATOR=2346;

/**
 * 85 completes the run from IDM_CONVERTOBJECT (82) to IDM_IMPORT (86) and IDM_NEWPAGE (87).
 */
public static final int IDM_RENAME=85;

	/**
	 * These values sit in the 7000 range alongside the 6000 group, outside every other run in this
	 * class, so range checks written for the 2000 block do not cover them.
	 */
	static public final int IDM_NEW_TOPLEVELWINDOW		   = 7050;
	static public final int IDM_PRESERVEUNDOALWAYS         = 6049;
	static public final int IDM_PERSISTDEFAULTVALUES	   = 7100;
	static public final int IDM_PROTECTMETATAGS			   = 7101;
	static public final int IDM_GETFRAMEZONE			   = 6037;

	// for print template
	static public final int IDM_FIRE_PRINTTEMPLATEUP = 15000;
	/**
	 * The block under the print template note holds the four consecutive values 15000 to 15003,
	 * the highest in this class, and the last of them is included in that run as declared.
	 */
	static public final int IDM_FIRE_PRINTTEMPLATEDOWN = 15001;
	static public final int IDM_SETPRINTHANDLES = 15002;
	static public final int IDM_CLEARAUTHENTICATIONCACHE = 15003;

}
