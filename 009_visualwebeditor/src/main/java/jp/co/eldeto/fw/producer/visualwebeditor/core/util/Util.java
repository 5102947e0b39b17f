/*
 * Static helpers for an Eclipse plug-in. They resolve the plug-in's install folder to file-system
 * paths, look up workspace, project and workbench objects (many by forwarding to ProjectUtil,
 * JavaMetaUtils or EditorUtil), convert paths, strings and type names, read and write plain files
 * and XML, and check names and numbers. Two static caches are filled lazily and shared by all
 * callers: col holds action elements read from the extension registry for getActionAttribute, and
 * map holds tag names with their attribute-name lists parsed from TLD files in the plug-in's conf
 * folder. Nothing in this class clears either cache. Every XML parse here goes through
 * newDocumentBuilderFactory, which tries to turn off external entities and external DTD loading.
 * exchange ties into the editor manager: it finds the old HTML in the source document near the
 * editor's start index and hands that span to the synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.corext.util.Messages;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.NewWizardMessages;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only static members; the private constructor further down keeps it from being
 * instantiated.
 */
public class Util {
    /**
     * getIntramartActions matches this as a substring of each action id, so any id that contains
     * it is kept, not only an exact match.
     */
    private static String INTRAMART_ACTION = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor";

    /**
     * プラグイン位置を表す文字列を取得します。
     *
     * @param plugin 取得するプラグイン
     * @return プラグインのパス表現文字列
     */
    public static String getPluginOSPathString(Plugin plugin) {
        // A null sub-path makes the two-argument overload resolve the plug-in's root folder
        // itself.
        return getPluginOSPathString(plugin, null);
    }

    /**
     * The folder of a contributing bundle, as a file-system path.
     */
    public static String getPluginOSPathString(Bundle bundle) throws CoreException {
        try {
            // getEntry("/") gives the bundle-internal URL of the bundle root.
            // FileLocator.toFileURL turns it into a local file: URL, and File.getAbsolutePath
            // gives the path in the operating system's form.
            return new File(org.eclipse.core.runtime.FileLocator.toFileURL(bundle.getEntry("/")).getPath()).getAbsolutePath();
        } catch (IOException e) {
            // The IOException is wrapped in an ERROR CoreException carrying the plug-in id and the
            // original exception as cause, so callers deal with a single checked type.
            throw new CoreException(new org.eclipse.core.runtime.Status(IStatus.ERROR, VisualEditorPlugin.PLUGIN_ID, e.getMessage(), e));
        }
    }

    /**
     * This method and the one-line methods after it only forward to ProjectUtil, JavaMetaUtils or
     * the workspace root. What they return for an unknown name or path is decided there.
     */
    public static IProject [] getProjects() {
        return ProjectUtil.getProjects(); }

    public static IProject getProject(String name) {
        return ProjectUtil.getProject(name); }

    public static IFolder getFolder(IPath path) {
        // getFolder returns a handle whether or not the folder exists on disk, so callers must
        // check exists() themselves.
        return getWorkspace().getRoot().getFolder(path); }

    public static IResource getResource(IPath path) {
        // Unlike getFolder, findMember returns null when no resource exists at the path.
        return getWorkspace().getRoot().findMember(path); }

    public static IProject getProject(IPath path) {
        return ProjectUtil.getProject(path); }

    public static IJavaProject [] getJavaProjects() {
        return JavaMetaUtils.getJavaProjects(); }

    public static IJavaProject getJavaProject(String name) {
        return JavaMetaUtils.getJavaProject(name); }

    public static IJavaProject getJavaProject(IProject project) {
        return JavaMetaUtils.getJavaProject(project); }

    public static IJavaProject getJavaProject(IProject project, boolean create) {
        return JavaMetaUtils.getJavaProject(project, create); }

    public static IProject [] javaProjects2IProjects(IJavaProject [] src) {
        return JavaMetaUtils.javaProjects2IProjects(src); }

    public static IJavaProject [] getJavaProjectsWithNature(String natureId) {
        return JavaMetaUtils.getJavaProjectsWithNature(natureId); }

    public static boolean projectHasNature(IProject project, String natureId) {
        return ProjectUtil.projectHasNature(project, natureId); }

    /**
     * Cache of the action configuration elements collected by getIntramartActions. It stays null
     * until the first getActionAttribute call and is not refreshed afterwards, so later changes to
     * the extension registry are not seen.
     */
    private static Collection col = null;

    /**
     * プラグイン位置を表す文字列を取得します。
     *
     * @param plugin 取得するプラグイン
     * @param path パス
     * @return プラグインのパス表現文字列
     */
    public static String getPluginOSPathString(Plugin plugin, String path) {
         IPath installPath = null;
         // A null path resolves the plug-in root. Otherwise the string is wrapped in a Path and
         // resolved relative to that root.
         if( path == null ) { 
             installPath = getPluginOSPath(plugin);
         } else { 
             installPath = getPluginOSPath(plugin, new Path(path));
         }
         // When resolution fails, null is passed on instead of an exception. IPath.toString always
         // separates segments with '/'.
         return installPath == null ? null : installPath.toString();
     }

    /**
     * プラグイン位置を表すパスを取得します。
     *
     * @param plugin 取得するプラグイン
     * @return プラグインのパス
     */
    public static IPath getPluginOSPath(Plugin plugin){
        // The null sub-path selects the plug-in root folder.
        return getPluginOSPath(plugin, null);
    }

    public static IPath getPluginOSPathX(Plugin pluginX, IPath pathX) {
        Path resultPath = null;

        try {
            pluginX.getBundle().getLocation();
            // Root entry of the bundle. pathX, when given, is resolved relative to this root.
            URL urlBase = pluginX.getBundle().getEntry("/");
            URL url = null;
            if(pathX == null) {
                url = urlBase;
            } else {
                // Relative URL resolution against the root. For example, "conf/a.xml" becomes the
                // root URL followed by conf/a.xml.
                url = new URL(urlBase, pathX.toString());
            }

            // Platform.resolve converts the bundle-specific URL into a URL that the platform can
            // read directly.
            url = Platform.resolve(url);

            // Only the file part of the resolved URL is kept as the path.
            resultPath = new Path(url.getFile());
        } catch (IOException exception2) {
            // IOException, which includes MalformedURLException from building the relative URL,
            // yields null, so callers must check for it.
            resultPath = null;
        }

        return resultPath;
    }
    public static IPath getPluginOSPath(Plugin plugin, IPath path) {
        Path resultPath = null;

        Bundle bundle = plugin.getBundle();
        // A plug-in with no bundle has no install location, so null is returned before any URL
        // work starts.
        if (bundle == null) { 
    		return null;
    	}
    	URL rootEntry = bundle.getEntry("/");

        try {
            // asLocalURL converts the bundle-internal root URL into a local file: URL, so that its
            // path refers to a real folder.
            rootEntry = Platform.asLocalURL(rootEntry);

            // まず、Plugin ID フォルダのベースパスを取得
            URL urlPath = null;
            if(path == null) {
                urlPath = rootEntry;
            } else { 
                // The sub-path is resolved against the root URL. For example, "conf" gives the
                // plug-in folder followed by /conf.
                urlPath = new URL(rootEntry, path.toString());
            }

            // Taking URL.getPath through File gives an absolute path in the operating system's
            // form.
            String stringPath = (new File(urlPath.getPath())).getAbsolutePath();

            resultPath = new Path(stringPath);
        } catch(Exception e) {
            // Any exception raised during resolution, not only an IOException, gives null. Callers
            // such as getPluginOSPathString pass that null on.
            resultPath = null;
        }

        return resultPath;
    }


    /**
     * 指定された文字列のパス区切り文字を "/" へ変換します。
     *
     * @param path 変換する文字列
     * @return 変換後の文字列
     */
    public static String flipPathSeparatorsForward(String path)
     {
         // A null or empty string is returned unchanged. Any other string is parsed by Path and
         // printed with '/' separators, so the result may also be normalised by Path, not merely
         // have characters swapped.
         if(path == null || path.length() == 0)
             return path;
         else
             return (new Path(path)).toString();
     }

     /**
      * 指定された文字列のパス区切り文字を "/" ("\") へ変換します。
      *
      * @param path 変換する文字列
      * @return 変換後の文字列
      */
     public static String flipPathSeparatorsBackward(String path)
     {
         // Same parse as flipPathSeparatorsForward, but printed with the running platform's
         // separator through toOSString.
         if(path == null || path.length() == 0)
             return path;
         else
             return (new Path(path)).toOSString();
     }
     
     /**
      * クラス名をファイルパスの形式へ変換します。
      * @param className クラス名を表す文字列
      * @return 変換後の文字列
      */
     public static String convertClassname2FilePath(String className){
         // The default keeps the extension, so "a.b.C.java" becomes "a/b/C.java".
         return convertClassname2FilePath(className, true);
     }

     /**
      * クラス名をファイルパスの形式へ変換します。
      * @param className クラス名を表す文字列
      * @param hasExtension 拡張子を含むファイルのパスを返す場合は 'true'
      * @return 変換後の文字列
      */
     public static String convertClassname2FilePath(String className, boolean hasExtension){
         int extIndex = 0;
         StringBuffer buff = new StringBuffer((className.length() + 10));
         // The last '.' is treated as the extension separator, so the name is expected to end with
         // an extension. With "com.foo.Bar" the dot before Bar is taken as that separator.
         extIndex = className.lastIndexOf('.');
         char [] chars = className.toCharArray();
         // Only dots before extIndex-1 become '/'. For example, "com.foo.Bar.java" has extIndex 11
         // and its dots at 3 and 7 are replaced, giving "com/foo/Bar.java".
         for(int i = 0; i < extIndex - 1; i++) {
             char c = chars[i];
             if(c == '.') {
                 chars[i] = '/';
             }
         }
         // Without the extension the result is cut at extIndex: "com/foo/Bar". When the name has
         // no dot at all, extIndex is -1 and String.valueOf throws
         // StringIndexOutOfBoundsException.
         int endIndex = (hasExtension) ? className.length() : extIndex;
         return String.valueOf(chars, 0, endIndex);
     }

     /**
      * ファイルパスを２重のバックスラッシュ形式にして返却します。
      * @param filePath ファイルパス
      * @return 変換されたファイルパス
      */
     public static String convertFilePath2DoubleBackslashes(String filePath){
         StringBuffer buff = new StringBuffer((filePath.length() + 10));
         int length = filePath.length();
         for ( int i = 0; i < length; i++ ){
             char c = filePath.charAt(i);
             
             // Each '/' becomes two backslash characters, so "a/b" turns into a, two backslashes,
             // then b. Existing backslashes and all other characters are copied unchanged, and a
             // null path throws NullPointerException.
             if ( c == '/' ){
                 buff.append("\\\\");
             } else {
                 buff.append(c);
             }
         }
         return buff.toString();
     }

     /**
      * 指定された文字列配列内の項目を区切り文字(delimiter)で結合して取得します。
      *
      * @param src 処理対象の文字列配列
      * @param delimiter 区切り文字
      * @return 結合後の文字列
      */
     public static String createList(String[] src, char delimiter)
     {
         StringBuffer s_sb = new StringBuffer();
         for(int i = 0; i < src.length; i++)
         {
             s_sb.append(src[i]);
             // The delimiter goes only between elements. For example, {"a","b","c"} with ',' gives
             // "a,b,c", an empty array gives "", and a null element is appended as the text
             // "null".
             if(i < src.length - 1)
                 s_sb.append(delimiter);
         }

         return s_sb.toString();
     }

     /**
      * 指定された文字列を区切り文字(delimiter)で分割して取得します。
      *
      * @param s_str 処理対象の文字列
      * @param delimiter 区切り文字
      * @return 分割後の文字列配列
      */
     public static String[] parseString(String s_str, char delimiter)
     {
         String[] result;
         // isNullOrEmpty trims the string first, so a whitespace-only string also gives an empty
         // array.
         if(isNullOrEmpty(s_str))
             result = new String[0];
         else
         if(s_str.indexOf(delimiter) == -1)
         {
             // When the delimiter is absent, the whole string, untrimmed, is the only element.
             result = (new String[] {
                 s_str
             });
         } else
         {
             // StringTokenizer merges runs of delimiters and drops empty tokens. For example,
             // "a,,b" and ",a,b," both give {"a","b"}, so createList({"a","","b"}, ',') does not
             // parse back to three items.
             StringTokenizer spc = new StringTokenizer(s_str, (new StringBuilder())
                     .append(delimiter).toString());
             ArrayList tmp = new ArrayList();
             while(spc.hasMoreElements()) 
             {
                 tmp.add(spc.nextElement());
             }

             result = (String[])tmp.toArray(new String[tmp.size()]);
         }
         return result;
     }

     /**
      * 指定されたソースファイルをコピーします。
      * @param src コピーするファイル
      * @param target コピー先のファイル
      * @throws IOException 入出力例外
      */
     public static void copyFile(File src, File target) throws IOException{
         // A null or missing source returns without error and the target is left untouched.
         // Callers cannot tell this case apart from a successful copy.
         if ( src == null ){
             return;
         }
         if ( ! src.exists() ){
             return;
         }
         
         BufferedInputStream in = null;
         BufferedOutputStream out = null;
         
         try {
             in = new BufferedInputStream(new FileInputStream(src));
             // FileOutputStream creates the target or truncates an existing one.
             out = new BufferedOutputStream(new FileOutputStream(target));
             int b;
             // Copies one byte per call. The buffered streams keep this from turning into one
             // system call per byte.
             while ((b = in.read()) != -1) {
                 out.write(b);
             }
         } finally {
             // The nested finally closes the output even when closing the input throws. Closing
             // out flushes its buffer, and an IOException from that close reaches the caller.
             try {
                 if ( in != null ) in.close();
             } finally {
                 if ( out != null ) out.close();
             }
         }
     }

     
     public static void createFile(IFile file, InputStream contents, IProgressMonitor monitor) throws CoreException
     {
         try
         {
             // Any existing file is force-deleted first so that create below does not fail because
             // the file already exists. Delete errors are ignored.
             try   
             {
                 file.delete(true, monitor);
             }
             catch(Exception ex)
             {
                 // Don't report the rare exception
             }                       
             // force=false makes create fail when the file system and the workspace are out of
             // sync. Because the delete ran first, a failed create leaves no file behind.
             file.create(contents, false, monitor);             
         } catch(CoreException e)
         {
             // On a CoreException whose status code is 374, the file is refreshed at depth zero
             // instead of rethrowing. Any other code propagates to the caller.
             if(e.getStatus().getCode() == 374)
                 file.refreshLocal(0, null);
             else
                 throw e;
         }
         // monitor must be non-null, for example one produced by initProgressMonitorIfNull.
         // Cancellation is checked only after the work is done and is reported as
         // OperationCanceledException.
         if(monitor.isCanceled())
             throw new OperationCanceledException();
     }

     /**
     * 指定されたファイルの内容を読み取り、文字列として取得します。
     * @param file 読み取り対象のファイル
     * @return ファイルの内容
     */
     public static String  readFile(File file)
     {
         InputStreamReader fileStream;
         StringBuffer buffer;
         int i2c;
         fileStream = null;
         buffer = new StringBuffer(3096);

         // 引数が null の場合、ファイルが存在しない場合は、空を返します。
         if(!( file != null && file.exists() )) return "";

         try {
             // InputStreamReader without a charset decodes with the platform default encoding.
             fileStream = new InputStreamReader(
                     new FileInputStream(file));
             i2c = 0;

             // Reads one char at a time until read returns -1.
             i2c = fileStream.read();
             while ( i2c != -1  ){
                 buffer.append((char)i2c);
                 i2c = fileStream.read();
             }

         } catch (Exception ioe){
         } finally {
             // Any read error was swallowed above, so the caller gets whatever was read before the
             // failure. A close error is ignored too.
             try {
                 if ( fileStream != null )
                     fileStream.close();
             } catch ( IOException ioe2){
             }
         }

         // データを返却
         return buffer.toString();
     }

     /**
    * 指定されたファイルにデータを出力します。
    * @param file コンテンツの出力先ファイル
    * @param data 出力するコンテンツ
    */
     public static void writeFile(File file,String data){
            
            // ファイルが null の場合は何もせずに戻る        
         if( file == null ) return;

         FileWriter fw = null;

        try {

            // FileWriter writes with the platform default encoding and creates or truncates the
            // file before anything is written.
            fw = new FileWriter(file);
            // A null data string throws NullPointerException here. The catch below swallows it,
            // and the file has already been created or truncated.
            fw.write(data);

            fw.flush();
            fw.close();

        } catch (Exception je) {

        } finally {
            try {
                // Closing an already closed writer has no effect, so this close only matters when
                // write or flush failed.
                if ( fw != null )
                    fw.close();
            } catch ( IOException ioe){
            }
        }
         
     }

     /**
     * XML ドキュメントを保存します。
     * @param doc 保存する XMLドキュメント
     * @param file 保存先のパス
     */
     public static void save(org.w3c.dom.Document doc,String file){

            try {
                // The XML is written through a FileWriter, that is, in the platform default
                // encoding.
                FileWriter w = new FileWriter(file);
                try {
                    Util.saveDocument(doc, w);
                    w.flush();
                } finally {
                    // The writer is closed even when serialization throws.
                    w.close();
                }
            } catch (IOException e) {
                // Failures are printed and not rethrown, so the caller gets no signal that the
                // file was not written.
                e.printStackTrace();
            }

     }

     /**
    * XML ドキュメントを保存します。
    * @param doc 保存する XML ドキュメント
    * @param writer 保存先
    * @throws IOException 入出力に問題が生じた場合に生じる例外
    */
     public static void saveDocument( org.w3c.dom.Document doc, java.io.Writer writer ) throws IOException {
            // Flushing and closing the writer are left to the caller; save does both.
            Util.serialize(doc,writer);

     }

     private static void serialize(org.w3c.dom.Document sourceDocument, Writer writer) throws IOException{

         // The DOM is wrapped as the transform source, with no stylesheet.
         Source source = new DOMSource(sourceDocument);
         try {
             // 変換器を作成
             Transformer serializer =
                 TransformerFactory.newInstance().newTransformer();
             try {
                 // インデントを付加
                 serializer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
                 // This indent-amount property is understood by Xalan-style transformers. An
                 // implementation that rejects it throws IllegalArgumentException, which is
                 // ignored, so the output still gets that implementation's default indentation.
                 serializer.setOutputProperty(
                     "{http://xml.apache.org/xslt}indent-amount", "4"); //$NON-NLS-1$ //$NON-NLS-2$
             }
             catch (IllegalArgumentException illExc) {
                 // not supported (= do nothing)
             }
             // 出力
             serializer.transform(source, new StreamResult(writer));
         }
         catch (TransformerConfigurationException transExc) {
             // All transformer failures are reported as IOException. Only the message is kept, not
             // the original exception as cause.
             throw new IOException(transExc.getMessage());
         }
         catch (TransformerFactoryConfigurationError transExc) {
             throw new IOException(transExc.getMessage());
         }
         catch (TransformerException transExc) {
             throw new IOException(transExc.getMessage());
         }

     }

     /**
     * アクティブ・シェルのインスタンスを取得します。
     * @return アクティブ・シェルのインスタンス
     */
     public static Shell getActiveShell(){
         // getActiveWorkbenchWindow runs on the UI thread, so this works from any thread. It
         // returns null when no workbench window is active.
         IWorkbenchWindow window = getActiveWorkbenchWindow();

         return ( window == null ) ? null : window.getShell();
     }
     
     /**
     * アクティブ・ページのインスタンスを取得します。
     * @return アクティブ・ページのインスタンス
     */
     static public IWorkbenchPage getActivePage(){
         // getActiveWindow queries on the calling thread. From a non-UI thread the workbench
         // reports no active window, so this returns null there, unlike getActiveShell.
         if(getActiveWindow() == null){
             return null;
         }else{
             return getActiveWindow().getActivePage();
         }
     }    

     
     /**
      * ActiveWindowの取得
      * @param なし
      * @return IWorkbenchWindow
      */
     static public IWorkbenchWindow getActiveWindow(){
         if(PlatformUI.getWorkbench() == null){
             return null;
         }else{
             // PlatformUI.getWorkbench() throws IllegalStateException when the workbench is not
             // running, rather than returning null.
             return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
         }
     }

     /**
      * ActivePartの取得
      * @param なし
      * @return IWorkbenchPart
      */
     static public IWorkbenchPart getActivePart(){
         // Assumes an active page exists. If getActivePage returns null, this throws
         // NullPointerException.
         return getActivePage().getActivePart();
     }
     

     static public IEditorPart getActiveEditor(){

         // Delegates to EditorUtil.
         return EditorUtil.getActiveEditor();

     }

     /**
     * アクティブ・ワークベンチ・ウィンドウのインスタンスを取得します。
     * @return アクティブ・ワークベンチ・ウィンドウのインスタンス
     */
     public static IWorkbenchWindow getActiveWorkbenchWindow() 
     { 
        // Local Runnable that carries the result out of the UI thread. window is written inside
        // run and read after syncExec returns.
        class WindowHolder implements Runnable {
            private IWorkbenchWindow window;

            public IWorkbenchWindow getWindow() {
                return window;
            }

            public void reset() {
            }

            public void run() {
                window = PlatformUI.getWorkbench().getActiveWorkbenchWindow(); 
            }
        }
        WindowHolder holder = new WindowHolder();
        holder.reset();
        // syncExec runs the holder on the display's UI thread and blocks until it finishes, so
        // getWindow afterwards sees the value. When called on the UI thread, it runs directly.
        PlatformUI.getWorkbench().getDisplay().syncExec(holder);
        return holder.getWindow();
     } 

     /**
     * アクティブ・ワークベンチを取得します。
     * @return アクティブ・ワークベンチ
     */
     public static IWorkbench getActiveWorkbench()
     { return getWorkbench(); } 

     /**
     * ワークベンチのインスタンスを取得します。
     * @return ワークベンチのインスタンス
     */
     public static IWorkbench getWorkbench()
     { return PlatformUI.getWorkbench(); } 

     /**
     * ワークスペースを取得します。
     * @return ワークスペース
     */
     public static IWorkspace getWorkspace()
     { return ResourcesPlugin.getWorkspace(); }

     /**
     * ワークスペースルートを取得します。
     * @return ワークスペースルート
     */
     public static IWorkspaceRoot getWorkspaceRoot()
     { return getWorkspace().getRoot(); } 

     /**
     * 指定されたUIと連動したリソースを取得します。
     * @param selection UI
     * @return リソース
     */
     public static IResource extractSelection(ISelection selection)
     {
         // Only structured selections, such as tree and table selections, can yield a resource.
         // Other selection kinds give null.
         if(selection == null || !(selection instanceof IStructuredSelection))
         {
            return null;
        } else {
            IStructuredSelection structuredSelection = (IStructuredSelection)selection;
            // Only the first selected element is looked at. For an empty selection this is null,
            // which is neither an IResource nor an IAdaptable, so the method returns null.
            Object object = structuredSelection.getFirstElement();
            if(object instanceof IResource)
            {
                return (IResource)object;
            } else
            if(!(object instanceof IAdaptable))
            {
                return null;
            } else
            {
                IAdaptable adaptable = (IAdaptable)object;
                // The adapter is null when the element has no resource behind it, and that null is
                // returned as is.
                Object adapter = adaptable.getAdapter(IResource.class);
                return (IResource)adapter;
            }
        }
     }         
     
     /**
     * アクティブ・プロジェクトを取得します。
     * @return アクティブ・プロジェクト
     */
     public static IProject getActiveProject() 
     {
         IResource resource = getActiveResource();
         // Chain of selection, then resource, then project. A null at any step gives a null
         // project.
         return resource != null ? resource.getProject() : (IProject)null;
     } 

     /**
     * アクティブ・リソースを取得します。
     * @return アクティブ・リソース
     */
     public static IResource getActiveResource() {
         ISelection selection = getCurrentSelection();
         // Resolved through extractSelection, so only structured selections are taken into
         // account.
         return selection != null ? extractSelection(selection) : (IResource)null;
     } 
     
     /**
     * 現在の選択状態を取得します。
     * @return 現在の選択状態
     */
     public static ISelection getCurrentSelection() {
         IWorkbenchPage activePage = getActivePage();
         // The page selection is the selection of the page's active part.
         return activePage != null ? activePage.getSelection() : (ISelection)null; 
     }

     /**
     * 指定されたリソースの種類のパターンに該当するかどうかを判定します。
     * @param ssel 判定対象のリソース
     * @param clazz 種別クラス
     */
     public static boolean areSelectedResourcesOfType(IStructuredSelection ssel, Class clazz)
     {
         boolean result = true;
         // Stops at the first element that is not an instance of clazz. An empty selection returns
         // true, and a null ssel throws NullPointerException.
         for(Iterator it = ssel.iterator(); result && it.hasNext();)
         {
             Object sel = it.next();
            if(!clazz.isInstance(sel))
                result = false;
        }
     
         return result;
     }      
     
    /**
    * 指定された進捗モニタの存在を確認して、無い場合はデフォルトのモニタを返します。
    * @param pm 進捗モニタ
    * @return 進捗モニタ
    */
     public static IProgressMonitor initProgressMonitorIfNull(IProgressMonitor pm){
         // Lets callers pass a possibly null monitor to methods such as createFile, which call the
         // monitor unconditionally.
         return pm != null ? pm : new NullProgressMonitor();         
     }     

     /**
      * 指定された文字列が Null または空（長さが 0 ）かどうかをチェックします。
      *
      * @param src 判定対象文字列
      * @return true : Null または空、false : 上記以外
      */
     public static boolean isNullOrEmpty(String src)
     {
         // Because of trim, whitespace-only text counts as empty: "  " gives true and " a " gives
         // false.
         return src == null || src.trim().length() == 0;
     }

     /**
     * 指定された要素が Null または空（有効要素数の数が 0 ）かどうかをチェックします。
     *
     * @param src 判定対象の配列
     * @return true : Null または空、false : 上記以外
     */
     public static boolean isNullOrEmpty(Object src[])
     {
         // Only the length is checked, so an array that holds only nulls still counts as
         // non-empty.
         return src == null || src.length == 0;
     }

    /**
    * Stringの先頭及び末尾の空白文字を取り除く
    * @param src 判定対象文字列
    * @return 入力文字列の空白を除去した文字列。nullの場合は空("")
    */
    public static String trimString(String src){
    	// A null string becomes "", so callers can chain string calls without a null check.
    	if (src == null) return "";
        return src.trim();
    }

    /**
     * This method and the three after it only forward to EditorUtil.
     */
    public static String getEditorId(IFile file){
    	return EditorUtil.getEditorId(file);
    }

    public static String getEditorId(IFile file, boolean itrackTool) {
        return EditorUtil.getEditorId(file, itrackTool);
    }

    public static void openEditor(IFile file, String editorId){
        EditorUtil.openEditor(file, editorId);
    }

    public static void openDefaultEditor(IFile file){
        EditorUtil.openDefaultEditor(file);
    }
    

    /**
     * Shared OK status, created on first use by getOKStatus and returned to every caller after
     * that.
     */
    private static IStatus okStatus = null;

    /**
     * OKのステータスを取得します。
     * OKのステータスは、ステータスのコードとして0を持っています。
     * @return OKのステータス
    */
    public static IStatus getOKStatus() {
        if(okStatus == null)
            okStatus = new Status(0, "com.genuitec.eclipse.core", 0, "", null);
        return okStatus;
    }
    
    public static IStatus mostSevere(IStatus s1, IStatus s2) {
        // Compares severities; on a tie s1 wins. For example, two WARNING statuses return s1.
        if(s1.getSeverity() > s2.getSeverity())
            return s1;
        if(s2.getSeverity() > s1.getSeverity())
            return s2;
        else
            return s1;
    }    
    
    public static IStatus findMostSevere(IStatus stati[]) {
        // Starts from the OK status, which has code 0, and ranks by getCode() rather than by
        // severity, unlike mostSevere. A status whose code is 0 or less never replaces the start,
        // whatever its severity. With codes {0, 5}, the status with code 5 is returned, and on a
        // tie the earlier one is kept.
        IStatus max = getOKStatus();
        if(stati == null || stati.length == 0)
          return max;
        for(int i = 0; i < stati.length; i++)
          if(stati[i].getCode() > max.getCode())
            max = stati[i];

        return max;
    }        
    
    /**
     * ディレクトリ表示の際に、ファイル名が「ZIP」または、「JAR」ファイルのみを
     * フィルタリングするためのフィルタを取得します。
     * @return ZIPまたはJARファイルのみを対象とするフィルタ
     */
    public static FilenameFilter getJarZipFilenameFilter()
    {
        FilenameFilter filter = new FilenameFilter() { 
            public boolean accept(File dir, String name) { 
            // Lower-casing makes "LIB.JAR" match. endsWith has no dot, so a name such as "foojar"
            // is accepted too, and the directory argument is not used.
            return (name.toLowerCase().endsWith("jar")) || //$NON-NLS-1$ 
                    (name.toLowerCase().endsWith("zip")); //$NON-NLS-1$ 
            } 
        };
        return filter;
    }
    
    /**
     * ディレクトリ表示の際に、ファイル名が「TLD」ファイルのみを
     * フィルタリングするためのフィルタを取得します。
     * @return TLDのみを対象とするフィルタ
     */
    public static FilenameFilter getTldFilenameFilter() {
        FilenameFilter filter = new FilenameFilter() { 
            public boolean accept(File dir, String name) { 
                // Case-insensitive suffix test without a dot, like the JAR/ZIP filter.
                return (name.toLowerCase().endsWith("tld")); //$NON-NLS-1$ 
            } 
        };
        return filter;
    }    
    
    /**
     * 指定されたプロジェクトに、指定されたビルダーが存在するかどうかを
     * チェックします。
     * @param project 存在を確認したいビルダーを持つプロジェクト
     * @param builderId チェックするビルダーのID
     * @return true：指定されたビルダーが存在する場合
     *         false：上記以外の場合
     */
    public static boolean hasBuilder(IProject project, String builderId) {
        // A null project or a blank builder id returns false before the project description is
        // read.
        if(project == null || isNullOrEmpty(builderId))
            return false;
        boolean hasBuilder;
        hasBuilder = false;
        try {
            // getDescription throws CoreException when the project does not exist or is closed.
            // That exception is swallowed, and the result stays false.
            hasBuilder = hasBuilder(project.getDescription(), builderId);
        } catch(CoreException ce) { }
        return hasBuilder;
    }
    
    /**
     * 指定されたプロジェクト記述に、指定されたビルダーが存在するかどうかを
     * チェックします。
     * プロジェクト自体にアクセスしない点に注意して使用してください。
     * @param description プロジェクト記述
     * @param builderId チェックするビルダーのID
     * @return true：指定されたビルダーが存在する場合
     *         false：上記以外の場合
     */
    public static boolean hasBuilder(IProjectDescription description, String builderId) {
        if(description == null || isNullOrEmpty(builderId))
            return false;
        boolean hasBuilder;
        hasBuilder = false;
        // The build spec lists the builders in their configured order.
        ICommand builderCommands[] = description.getBuildSpec();
        for(int i = 0; i < builderCommands.length && !hasBuilder; i++)
            hasBuilder = builderCommands[i].getBuilderName().equals(builderId);
        return hasBuilder;
    }    

    /**
     * Sets an image made from the descriptor on the item; the image is disposed with the item.
     */
    public static void setImage(Item item, ImageDescriptor descriptor) {
        // Each call makes a new Image. SWT images hold operating-system resources, so this one is
        // disposed when the item is disposed.
        final Image image = descriptor.createImage();
        item.setImage(image);
        item.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                image.dispose();
            }
        });
    }

    /**
     * RGBから色を取得します。
     *
     * @param rgb 取得したい色のRGB
     * @return RGBに対応した色オブジェクト
     */
    public static Color getColor(RGB rgb)    {
        // A null RGB gives null before the registry is touched.
        if(rgb == null) return null;
    
         Color result;
         // The key is RGB.toString(), for example "RGB {255, 0, 0}". The JFace registry owns the
         // Color, so callers must not dispose it.
         result = JFaceResources.getColorRegistry().get(rgb.toString());
         if(result == null)     
         {
             // put stores only the RGB. The following get creates the Color and caches it under
             // the same key.
             JFaceResources.getColorRegistry().put(rgb.toString(), rgb);
             result = JFaceResources.getColorRegistry().get(rgb.toString());
         }
         return result;
     }

    /**
     * 指定されたミリ秒の間だけスレッドを停止します。
     * @param n 停止させるミリ秒
     */
    public static void sleep(long n) {
        try {
            // An interrupt ends the sleep early and is swallowed. Thread.sleep has already cleared
            // the thread's interrupt flag, so the caller cannot see that an interrupt happened.
            Thread.sleep(n);
        }
        catch(InterruptedException interruptedexception) { }
    }      
     
    /**
     * 指定されたリソースが派生リソースまたはチームプライベートなリソースである
     * かどうかをチェックします。
     * @param resource 判定対象のリソース
     * @return true：派生リソースまたはチームプライベートなリソースの場合
     *       　false：上記以外の場合
     */
    public static boolean isDerivedOrTeamPrivate(IResource resource)
    {
        // A null resource throws NullPointerException.
        boolean result = resource.isDerived() || resource.isTeamPrivateMember();
        if(!result)
        {
            // Walks up the parents until one is derived or team-private, or until the parent is
            // null above the workspace root. A file inside a derived folder is therefore reported
            // true even when the file itself is not marked.
            for(IContainer parent = resource.getParent(); 
                !result && parent != null; 
                parent = parent.getParent()) 
            { 
                result = parent.isDerived() ||  parent.isTeamPrivateMember();
            }
        }
        return result;
    }    

    /**
     * ブラウザを開きます。
     * @param path 開くURL
     * @return true：成功
     *         false：失敗
     */
    public static boolean openLink(String path){
    	String os = null;
    	os = Platform.getOS();

    	// Windows and macOS hand the path to SWT Program.launch, which opens it with the system's
    	// associated program.
    	if(os.equals(Platform.WS_WIN32) || os.equals(Platform.OS_MACOSX)){

    		if(!Program.launch(path)){
    		  return false;
    		}
    	}else{
    		try{
    			// On other systems a "mozilla" process is started with the path as its only
    			// argument. true then means only that the process could be started, not that the
    			// page loaded.
    			Runtime.getRuntime().exec(new String[] { "mozilla", String.valueOf(path) });
    		}catch(IOException ioe){
    			return false;
    		}

    	}

    	return true;
    }

    public static void openPropertiesView(){ 
    } 

    public static ImageDescriptor getEditorImageDescriptor(String filename){
        // A blank name gives null. Otherwise the trimmed name is looked up in the workbench editor
        // registry, which chooses the icon by file-name association.
        if( isNullOrEmpty(filename) ) return null;
        return getWorkbench().getEditorRegistry().getImageDescriptor(filename.trim());
    }

    /**
     * 任意項目のためのPreferencePageを表示します。
     * @param shell 前面に表示するシェル
     * @param title ページのタイトル
     * @param page 選択対象のページ
     * @return true：OKボタンが押下された場合
     */
    public static boolean showPreferencePage(Shell shell, String title, IPreferencePage page) {         

        // A preference tree with a single node makes the dialog show only this page, under the
        // given title.
        final PreferenceNode targetNode = new PreferenceNode(title, page);
        final PreferenceManager preferencemanager = new PreferenceManager();
        preferencemanager.addToRoot(targetNode);
        final PreferenceDialog dialog = new PreferenceDialog(shell, preferencemanager);
        // A one-element array lets the anonymous Runnable hand its result back, because it can
        // only reference final local variables.
        final boolean[] result = new boolean[1];
        // showWhile shows the busy cursor and runs the Runnable synchronously. The modal open()
        // blocks until the dialog closes, so result[0] is set before the return below.
        BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
            
            public void run() {
                // create() builds the dialog's shell and controls, which must exist before
                // setMessage can show text.
                dialog.create();
                dialog.setMessage(targetNode.getLabelText());              
                // 0 is the return code of the OK button (Window.OK). Cancel or closing the dialog
                // gives false.
                result[0] = dialog.open() == 0;
            }            
        });
        return result[0];
    }

    /**
    * 正の数値または空かどうか判定します。
    * @param src 判定対象文字列
    * @return true：正の数値または空の場合。
    *         false：数字でなかったり、0未満の場合。
    */
    public static boolean isEmptyOrPositive(String src){
        // Blank text passes. Anything else must consist of digits and parse to an int of 0 or
        // more. For example, "  " and "12" give true, while "-3" and " 12" give false because
        // isNumeric rejects '-' and spaces.
        if (! Util.isNullOrEmpty(src)){
            if (! Util.isPositive(src)){
                return false;
            }
        }

        return true;
    }

    public static Collection getIntramartActions(){

    	IConfigurationElement element = null;
    	IConfigurationElement[] aElement;
    	ArrayList actionSet = new ArrayList();

        // Reads every contribution to the workbench actionSets extension point, whichever plug-in
        // made it.
        IExtensionPoint xpt = Platform.getExtensionRegistry()
                .getExtensionPoint("org.eclipse.ui.actionSets");

    	IExtension[] ext = xpt.getExtensions();
    	IExtension e = null;

    	for(int i =0; i<ext.length; i++){
    		e = ext[i];
    		aElement = e.getConfigurationElements();

    		for(int j=0; j<aElement.length;j++){
    			element = aElement[j];

    			// Only the action set with this exact id, compared ignoring case, is looked at.
    			// Actions of other action sets are skipped.
    			if(element.getAttribute("id").equalsIgnoreCase(
                        "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.actionSet")){

    				IConfigurationElement[] actions
                            = element.getChildren("action");

    				for(int k=0; k<actions.length; k++){

    					IConfigurationElement actElement = actions[k];
    					String actionId = actElement.getAttribute("id");

    					// Keeps each action whose id contains INTRAMART_ACTION anywhere. The list
    					// holds the IConfigurationElement objects themselves.
    					if(actionId.indexOf(INTRAMART_ACTION) != -1){
    						actionSet.add(actElement);
    					}

    				}

    			}

    		}

    	}

    	return actionSet;

    }

    /**
     * 指定されたIDのアクションの属性を取得します。
     * @param id アクションのID
     * @return 属性を格納したHashMap
     */
    public static HashMap getActionAttribute(String id){
        HashMap prop = new HashMap();
        IConfigurationElement actElement = null;
        // The first call fills the col cache, and every later call reuses it.
        if( col == null ) { col = getIntramartActions(); }
        for ( Iterator iter = col.iterator(); iter.hasNext(); ){
            actElement = (IConfigurationElement)iter.next();
            // Actions without an id are skipped instead of failing the case-insensitive
            // comparison.
            if ((actElement != null) &&
                    (actElement.getAttribute("id") != null) &&
                    (actElement.getAttribute("id").equalsIgnoreCase(id))){
                // A missing attribute is stored as a null value. If several actions match the id,
                // each one overwrites the same keys, so the last match wins. No match gives an
                // empty map.
                prop.put("class",actElement.getAttribute("class"));
                prop.put("icon",actElement.getAttribute("icon"));
                prop.put("label",actElement.getAttribute("label"));
                prop.put("menubarPath",actElement.getAttribute("menubarPath"));
                prop.put("tooltip",actElement.getAttribute("tooltip"));
            }
        }
        return prop;
    }


    /**
     * 指定された文字列が0以上の数値かどうかを判定します。<br>
     * 指定された文字列が数字でない場合、false を返します。
     * @param src チェック文字列
     * @return true：正の数値
     */
    public static boolean isPositive(String src){
        // isNumeric accepts digits only, so a sign is already rejected here. "0" gives true, and a
        // value beyond the int range such as "99999999999" fails parseInt and gives false.
        if(isNumeric(src)){
            try{
                if(Integer.parseInt(src) >= 0) return true;
            }catch(NumberFormatException nfe){
                // 空文字列や int の範囲外は数値とみなさない
            }
        }
        return false;
    }

    /**
     * 指定された文字列が数値かどうかをチェックします。
     * @param str チェック文字列
     * @return true：数字の場合
     */
    public static boolean isNumeric(String str) {
        // A null string is not numeric.
        if ( str == null )
            return false;

        int sz         = str.length();

        // No sign, decimal point or space is allowed. Character.isDigit also accepts non-ASCII
        // digits. An empty string makes no iteration and returns true.
        for ( int i = 0; i < sz; i++ ) {
            if ( Character.isDigit(str.charAt(i)) == false )
                return false;
        }
        return true;
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private Util(){
        super();
    }

    /**
     * プラグインのホームディレクトリの絶対パスを表す文字列を取得します。
     *
     * @return プラグインのホームディレクトリの絶対パスを表す文字列
     */
    public static IPath getPluginHome() { 
        VisualEditorPlugin plugin = VisualEditorPlugin.getDefault();
        // "." is the fallback result when the URL cannot be resolved, because both exceptions
        // below are ignored.
        IPath result = new Path(".");
        try{
            // Uses the bundle's "." entry and converts it to a local file: URL to get a real
            // folder path.
            URL url = plugin.getBundle().getEntry(".");
            url = Platform.asLocalURL(url);
            final File file = new File(url.getFile());
            result = new Path(file.getAbsolutePath());
        }catch(MalformedURLException mal){
        }catch(IOException io){
        }
        return result;
    } 

    /*
     *  XML 関連のメソッド
     */

    //ノードリストから指定された名前の子ノードを見つけます。
    protected static Node getNamedChild(Node parent, String child) {
        // A null parent gives null, so getNode's lookups can be chained without checks.
        if(parent==null) {
            return null;
        }
        
        NodeList all = parent.getChildNodes();
        for(int nPos = 0; nPos < all.getLength(); nPos++) {
            // Checks only direct children, and the first exact, case-sensitive node-name match
            // wins. Text nodes are named "#text" and so never match an element name.
            if (all.item (nPos).getNodeName().equals(child)) {
                return all.item(nPos);
            }
        }

        return null;
    }
    
    //指定された名前のノードを返します。ラストエレメントまでノードを辿り、存在しないノードは生成します。
    public static Node getNode(Node base, String names) {
        // Empty segments are dropped by the tokenizer, so "a//b" behaves like "a/b". For example,
        // getNode(root, "a/b") returns the existing b under a, or first creates <a><b/></a> under
        // root.
        StringTokenizer st = new StringTokenizer(names, "/"); 
        String token = null;
        while(st.hasMoreTokens()){
            token = st.nextToken();
            if (getNamedChild(base, token) == null) {
                // The new element comes from base's owner document. A Document node has no owner
                // document, so base must be an element or another node inside one. Lookups that
                // pass through here change the DOM whenever a segment is missing.
                Document doc = base.getOwnerDocument();
                base.appendChild(doc.createElement(token));
            }
            base = getNamedChild(base, token);
        }
        return base;
    }
    
    public static Point computeComponentSize(Control w) {
        // The GC is created only to read the default JFace font's metrics and is disposed at once
        // to free its operating-system resource.
        GC gc = new GC(w);
        Font font = JFaceResources.getFontRegistry().get(
                JFaceResources.DEFAULT_FONT);
        gc.setFont(font);
        int hfonth = gc.getFontMetrics().getHeight();
        gc.dispose();

        // The width is derived from the font height h as 3*h-6. For example, h=15 gives a 39×15
        // point.
        return new Point(3 * hfonth - 6, hfonth);
    }

 
    /**
     * RGBから色を表す16進文字列に変換します。
     * @param color RGBクラス
     * @return 色の16進の文字列（黒の場合 0 -> 000000へ変換）
     */
    public static String convertRGB2HexString(RGB color){
    	// Packs the channels into one 24-bit int. For example, RGB(0,0,255) gives 255.
    	int n = (color.red << 16) + (color.green << 8)
                + (color.blue);
    	String hexStr = Integer.toHexString(n);
    	String paddingStr = "000000";
    	// toHexString drops leading zeros and uses lower case, so the result is left-padded to six
    	// digits: 255 gives "ff" and then "0000ff", and black gives "000000".
    	return paddingStr.substring(0,6 - hexStr.length()) + hexStr;
    }

    public static void exchange(AbstractVisualWebEditorManager manager, String oldHtml ,String newHtml){
        // Both input strings are replaced by the pair that StringUtil.getReplacedString returns.
        String[] retArr =  StringUtil.getReplacedString(oldHtml,newHtml);
        oldHtml = retArr[0];
        newHtml = retArr[1];
        IStructuredDocument document =
                manager.getSourceEditor().getModel()
                .getStructuredDocument();
    
        // The editor's start index is where the search begins. It must lie within the document, or
        // the substring below throws.
        int aTagPick = manager.getSourceEditor()
                .getStartIndexByHTML();

        // The document and oldHtml are both upper-cased, so the match ignores case. The offsets
        // found are then applied to the real document.
        String documentStr = document.get().toUpperCase();

        String targetStr = documentStr.substring(aTagPick);

        boolean flag = true;

        int start = aTagPick;

        oldHtml = oldHtml.toUpperCase();

        // Searches backward for the nearest occurrence that starts at or before the start index.
        // In "<P><B>X</B></P>" with start index 5 and old HTML "<B>X</B>", the suffixes from 5 and
        // 4 do not begin with it, and the one from 3 does, so start is 3.
        while(targetStr.indexOf(oldHtml) != 0){
            start--;
            // Passing index 0 without a match ends the backward search and falls through to the
            // forward search.
            if(start == -1) { flag = false; break; }
            targetStr = documentStr.substring(start);
        }

        if(!flag){
            flag = true;
            start = aTagPick;
            targetStr = documentStr.substring(aTagPick);
            // Searches forward from the start index for the next occurrence. Reaching the document
            // length means none was found, and nothing is replaced.
            while(targetStr.indexOf(oldHtml) != 0){
                start++;
                if(start == documentStr.length()){
                    flag = false; break; }
                targetStr = documentStr.substring(start);
            }
        }

        if(flag){

            // The span [start, start+length) of the old HTML is replaced through the synchronizer.
            // An empty old HTML matches at once, so newHtml is inserted at the start index.
            int c = oldHtml.length();
            manager
                    .getSynchronizer()
                    .replaceText(
                            start, (start + c), newHtml);

        }

     }

    /**
     * 指定された名前空間で示されるプラグイン内のクラスを動的にロードします。<br>
     * 指定された名前空間内にクラスが存在しない場合は、null を返します。
     * @param namespace 名前空間
     * @param className 検索対象のクラス名
     * @return 検索されたクラス
     */
    public static Class loadClass(String namespace, String className){
        Class clazz = null;
    	try{

            // namespace must be the symbolic name of an installed bundle. Only
            // ClassNotFoundException is caught, and it leaves the null result.
            Bundle objPlugin = Platform.getBundle(namespace);
    		// The class is loaded through the bundle's own class loader, so it resolves against
    		// that bundle's classpath.
    		clazz = objPlugin.loadClass(className);
    		
    	}catch(ClassNotFoundException cnf){
    		cnf.printStackTrace();
    		
    	}
        
        return clazz;
        
    }
    
    /**
     * オブジェクトからIProjectを取得します。Adapterからの取得に失敗する場合は
     * nullを返します。
     * @param source ソースオブジェクト
     * @return Projectオブジェクト
     */
    public static IProject getProject(Object source) {
        IProject project = null;
        // IProject is checked first because a project is also an IResource and an IAdaptable. A
        // null source matches no branch and gives null.
        if (source instanceof IProject) {
            project = (IProject) source;
        } else if (source instanceof IResource) {
            // For the workspace root, getProject returns null.
            project = ((IResource) source).getProject();
        } else if (source instanceof IAdaptable) {
            // The adapter is null when the object cannot be adapted to a project.
            project = ((IAdaptable) source)
                    .getAdapter(IProject.class);
        }
        return project;
    }
    
    // 外部エンティティと外部DTDを読み込まないファクトリを生成します。
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // All three features are set inside one try block. The first feature a parser rejects
            // ends the block, so any features after it keep the parser's defaults.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException pce) {
            // 未対応のパーサではそのまま使用
        }
        return dbf;
    }
    
    public static String getDebugserverPath(){
        
        String debugServerPath = "";

        // debugServerPath.xmlのパスの取得
		String fileName = null;
		String filePath = null;
		try {
			// The plug-in folder is resolved through getPluginOSPath in the operating system's
			// form, and conf/debugServerPath.xml is appended to it.
			filePath = getPluginOSPath(VisualEditorPlugin.getDefault()).toOSString();
			fileName = filePath + "/conf/debugServerPath.xml";
	
			DocumentBuilderFactory dbf = newDocumentBuilderFactory();
	
			DocumentBuilder db = dbf.newDocumentBuilder();
	
			org.w3c.dom.Document doc = db.parse(fileName.toString());
			doc.normalize();
			
			// The text of the first child of the first path element is taken. On an I/O or parse
			// failure the stack trace is printed and "" is returned.
			NodeList nl = doc.getElementsByTagName("path");
	        Node node = nl.item(0);
	        debugServerPath = node.getFirstChild().getNodeValue();

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ParserConfigurationException pce) {
		    pce.printStackTrace();
		} catch (SAXException se) {
		    se.printStackTrace();
		}
		
		return debugServerPath;
    }
    
    /**
     * Public shared cache that maps each tag name to the list of its attribute names. It is filled
     * only while empty.
     */
    public static HashMap map = new HashMap();
    public static HashMap getAllTagsProps() {
        // If every TLD parse fails, the map stays empty and the next call tries again.
        if(map.size() == 0) {
            String tagRoot = "/conf";
            String tagDefine_Frw = "/framework.tld";
            String tagDefine_Im = "/imarttag.tld";
            String tagDefine_Std = "/standard.tld";
            String tagDefine_Utl = "/util.tld";
            String tagDefine_Chain = "/jsp.tld";
            String tagDefine_WorkFlow = "/workflow.tld";
            String tagDefine_ImChart = "/chart.tld";
            String targetFile = null;
    
            // getPluginOSPathString gives a '/'-separated path, so the appended "/conf/..." names
            // fit it.
            String pluginPath = getPluginOSPathString(VisualEditorPlugin.getDefault());
            targetFile = pluginPath + tagRoot + tagDefine_Frw;
            // Each TLD is merged into the same map in this order. A tag name found in more than
            // one file keeps the list from the file read later, because put replaces the earlier
            // entry.
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_Im;
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_Std;
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_Utl;
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_Chain;
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_WorkFlow;
            getTagfileProp(targetFile, map);
            targetFile = pluginPath + tagRoot + tagDefine_ImChart;
            getTagfileProp(targetFile, map);
        }
        return map;
    }
    private static HashMap getTagfileProp(String tagdPath,HashMap map) {
        try {
            DocumentBuilderFactory dbf = newDocumentBuilderFactory();
    
            DocumentBuilder db = dbf.newDocumentBuilder();
    
            org.w3c.dom.Document doc = db.parse(tagdPath.toString());
            doc.normalize();
            
            // Collects every tag element at any depth.
            NodeList nl = doc.getElementsByTagName("tag");
            for(int i=0;i<nl.getLength();i++){
                Node item = nl.item(i);
                ArrayList nameList = new ArrayList();
                // getNode takes the first direct name child of the tag, and creates an empty one
                // if none exists.
                Node name = getNode(item, "name");
                String tagName = name.getFirstChild().getNodeValue();
                Element item2 = (Element)item;
                // getElementsByTagName searches all descendants, so attribute elements nested at
                // any depth under the tag are counted.
                NodeList attributes = item2.getElementsByTagName("attribute");
                for(int j=0; j<attributes.getLength();j++){
                    Node attribute = attributes.item(j);
                    Node attributeName = getNode(attribute, "name");
                    String attributeName2 = attributeName.getFirstChild().getNodeValue();
                    nameList.add(attributeName2);
                }

                // Entries added before a parse or I/O error stay in the map, and the same map
                // object is returned.
                map.put(tagName, nameList);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        }
        return map;
    }

    public static void main(String[] args) {
        // Fills the tag cache through getAllTagsProps, which depends on
        // VisualEditorPlugin.getDefault() to find the plug-in folder.
        getAllTagsProps();
    }
 
    /**
     * 基本型をクラス型へ変換します。
     * @param paramText 入力されたパラメータ
     * @param dataType 選択された型
     * @return クラス型の場合、ラップクラスの文字列
     */
    public static String changeBaseDataType2Class(String paramText, String dataType) {
        String returnText = paramText;
        // Builds Java source text, not a value. For example, ("req", "int") gives
        // "Integer.parseInt(req)" and ("req", "char") gives "req.charAt(0)". Any other type
        // returns paramText unchanged, and a null dataType throws NullPointerException.
        if ( dataType.equals("int") ) {
            returnText = "Integer.parseInt("+paramText+")";
        } else
        if ( dataType.equals("byte") ) {
            returnText = "Byte.parseByte("+paramText+")";
        } else 
        if ( dataType.equals("short") ) {
            returnText = "Short.parseShort("+paramText+")";
        } else
        if ( dataType.equals("char") ) {
            returnText = paramText+".charAt(0)";
        } else
        if ( dataType.equals("long") ) {
            returnText = "Long.parseLong("+paramText+")";
        } else
        if ( dataType.equals("float") ) {
            returnText = "Float.parseFloat("+paramText+")";
        } else
        if ( dataType.equals("double") ) {
            returnText = "Double.parseDouble("+paramText+")";
        } else
        if ( dataType.equals("boolean") ) {
            returnText = "Boolean.parseBoolean("+paramText+")";
        }
        
        return returnText;
    }

    public static String changeClass2BaseType(String expression) {
        // Reverses changeBaseDataType2Class by prefix. For example, "Long.parseLong(x)" gives
        // "long". The charAt(0) form is not recognised and gives "", and Boolean.getBoolean is
        // accepted as boolean too.
        if (expression.startsWith("Integer.parseInt")) {
            return "int";
        } else
        if (expression.startsWith("Byte.parseByte")) {
            return "byte";
        } else
        if (expression.startsWith("Short.parseShort")) {
            return "short";
        } else
        if (expression.startsWith("Long.parseLong")) {
            return "long";
        } else
        if (expression.startsWith("Float.parseFloat")) {
            return "float";
        } else
        if (expression.startsWith("Double.parseDouble")) {
            return "double";
        } else
        if (expression.startsWith("Boolean.getBoolean") || expression.startsWith("Boolean.parseBoolean")) {
            return "boolean";
        } else {
            return "";
        }
    }
    
    public static String getChangePrifix1(String type) {
        // Returns the wrapper class part for seven primitive names. char is not handled and gives
        // "". Together with getChangePrifix2, int maps to "Integer" and "parseInt", the same
        // prefix changeBaseDataType2Class writes.
        if ( type.equals("int") ) {
            return "Integer";
        } else
        if ( type.equals("byte") ) {
            return "Byte";
        } else
        if ( type.equals("short") ) {
            return "Short";
        } else
        if ( type.equals("long") ) {
            return "Long";
        } else
        if ( type.equals("float") ) {
            return "Float";
        } else
        if ( type.equals("double") ) {
            return "Double";
        } else
        if ( type.equals("boolean") ) {
            return "Boolean";
        } else {
            return "";
        }
    }

    public static String getChangePrifix2(String type) {
        // Method-name part matching getChangePrifix1. An unknown type, or char, gives "".
        if ( type.equals("int") ) {
            return "parseInt";
        } else
        if ( type.equals("byte") ) {
            return "parseByte";
        } else
        if ( type.equals("short") ) {
            return "parseShort";
        } else
        if ( type.equals("long") ) {
            return "parseLong";
        } else
        if ( type.equals("float") ) {
            return "parseFloat";
        } else
        if ( type.equals("double") ) {
            return "parseDouble";
        } else
        if ( type.equals("boolean") ) {
            return "parseBoolean";
        } else {
            return "";
        }
    }

    public static boolean isPrimitiveType(String type) {
        if (type == null) return false;
        // char is not in this list, so it is reported false even though changeBaseDataType2Class
        // handles it.
        if ( type.equals("int") 
            || type.equals("byte")
            || type.equals("short")
            || type.equals("long")
            || type.equals("float")
            || type.equals("double")
            || type.equals("boolean")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 型名を検証し、結果のステータスを返します。
     */
    public static IStatus typeNameChanged(String qualifiedName, IPackageFragment fPackage) {
        // StatusInfo starts as OK. The checks below return at the first error.
        StatusInfo status= new StatusInfo();
        IType fCurrType = null;

        String typeNameWithParameters= qualifiedName;
        // An empty name is an error. A null name throws NullPointerException.
        if (typeNameWithParameters.length() == 0) {
            status.setError(NewWizardMessages.NewTypeWizardPage_error_EnterTypeName);
            return status;
        }

        // Generic parameters are cut off before validation, so "List<T>" is checked as "List".
        String typeName= getTypeNameWithoutParameters(qualifiedName);
        // Only simple names are accepted. Any dot, such as "a.Foo", is an error.
        if (typeName.indexOf('.') != -1) {
            status.setError(NewWizardMessages.NewTypeWizardPage_error_QualifiedName);
            return status;
        }

        IStatus val= JavaConventions.validateJavaTypeName(typeName);
        if (val.getSeverity() == IStatus.ERROR) {
            status.setError(Messages.format(NewWizardMessages.NewTypeWizardPage_error_InvalidTypeName, val.getMessage()));
            return status;
        } else if (val.getSeverity() == IStatus.WARNING) {
            status.setWarning(Messages.format(NewWizardMessages.NewTypeWizardPage_warning_TypeNameDiscouraged, val.getMessage()));
            // continue
        }
        
        if (fPackage != null) {
            // A handle for TypeName.java in the package. The handle exists whether or not the file
            // does.
            ICompilationUnit cu= fPackage.getCompilationUnit(typeName + ".java"); //$NON-NLS-1$
            fCurrType= cu.getType(typeName);
            IResource resource= cu.getResource();
            
            // A file with this exact name already in the workspace is an error.
            if (resource.exists()) {
                status.setError(NewWizardMessages.NewTypeWizardPage_error_TypeNameExists);
                return status;
            }
            
            // The location is the file's path on disk. If a file exists there while the workspace
            // resource does not, a file with a different case is present, for example foo.java
            // when checking "Foo" on a case-insensitive file system.
            IPath location= resource.getLocation();
            if (location != null) {
                // we don't know whether the target file system is case sensitive
                if (location.toFile().exists()) {
                    status.setError(NewWizardMessages.NewTypeWizardPage_error_TypeNameExistsDifferentCase);
                    return status;
                }
            }
        }
        
        return status;
    }
    
    private static String getTypeNameWithoutParameters(String typeNameWithParameters) {
        // Everything before the first '<' is kept. For example, "Map<K,V>" gives "Map".
        int angleBracketOffset= typeNameWithParameters.indexOf('<');
        if (angleBracketOffset == -1)
                return typeNameWithParameters;
            else
                return typeNameWithParameters.substring(0, angleBracketOffset);
    }
    
    public static boolean isImageFile(IFile file){
    	// The extension must exist, because getFileExtension returns null when there is none and
    	// equalsIgnoreCase would then throw. The check accepts ten image extensions in any case.
    	if(!file.getFileExtension().equalsIgnoreCase("jpeg") &&
    	   !file.getFileExtension().equalsIgnoreCase("gif") &&
    	   !file.getFileExtension().equalsIgnoreCase("jpg") &&
    	   !file.getFileExtension().equalsIgnoreCase("bmp") &&
    	   !file.getFileExtension().equalsIgnoreCase("jpe") &&
    	   !file.getFileExtension().equalsIgnoreCase("jfif") &&
    	   !file.getFileExtension().equalsIgnoreCase("tif") &&
    	   !file.getFileExtension().equalsIgnoreCase("tiff") &&
    	   !file.getFileExtension().equalsIgnoreCase("png") &&
    	   !file.getFileExtension().equalsIgnoreCase("dib")){
    		return false;
    	} else{
    		return true;
    	}
    }
    
    public static boolean isImageIOFile(File file){
        // Only existing regular files qualify; directories and missing files give false.
        if(file.isFile()){
            String str = file.getName();
            int len = str.lastIndexOf(".");
            // Requires a dot after the first character. "a.png" passes, while ".png", with the dot
            // at index 0, and names without a dot give false.
            if(len > 0){
                // The extension is trimmed, so "photo.JPG " gives "JPG", which matches.
                str = str.substring(len+1).trim();
                if(str.equalsIgnoreCase("jpeg") ||
                		   str.equalsIgnoreCase("gif") ||
                		   str.equalsIgnoreCase("jpg") ||
                		   str.equalsIgnoreCase("bmp") ||
                		   str.equalsIgnoreCase("jpe") ||
                		   str.equalsIgnoreCase("jfif") ||
                		   str.equalsIgnoreCase("tif") ||
                		   str.equalsIgnoreCase("tiff") ||
                		   str.equalsIgnoreCase("png") ||
                		   str.equalsIgnoreCase("dib")){
                		return true;
                }
            }
        }
        
        return false;
    }

    /**
     * 指定された文字列（src）内の、指定された文字列（find）を置換します。
     * @param src 置換対象の文字列
     * @param find 置換前の文字列
     * @param replace 置換後の文字列
     * @return 置換後の文字列
     */
    public static String replaceString(String src, String find, String replace){
        StringBuffer out = new StringBuffer(src);
        int pos = 0;
        int sLen = find.length();
        while ((pos = out.indexOf(find, pos)) >= 0) {
            out.replace(pos, (pos + sLen), replace);
            // Scanning resumes after the inserted text, so a replacement that contains find is not
            // scanned again. For example, ("aaa", "a", "aa") gives "aaaaaa".
            pos += replace.length();
        }
        return out.toString();
    }

}
