/*
 * Static helpers used while producing source files: reading and writing text files in the platform
 * default charset, copying local files and directory trees into an Eclipse workspace container
 * with progress reporting, splitting and joining qualified Java names, and a directory chooser.
 * The two copyDirs overloads call each other to recurse and hand single files to copy, folding
 * every result into one boolean without stopping at the first failure. The only shared state is
 * the last directory accepted by selectDirectory.
 */
package jp.co.eldeto.fw.producer.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * ソースファイルの生成を補助するユーティリティクラス。
 */
public class FileUtil{
    
    /**
     * Last directory that selectDirectory accepted; being static, it is shared by every caller in
     * the JVM and becomes the dialog's starting path on the next call.
     */
    private static String defaultDir = null;
    
    /**
     * テキストファイル形式でファイルを読み込み文字列として取得します。
     * @param f ファイル
     * @return String ファイル内容
     * @throws IOException
     */
    public static String readTextFile(File f) throws IOException {
        // Each line is appended followed by '\n', so CRLF or CR endings become LF and a final
        // newline is always present when the file has any line; an empty file yields an empty
        // string.
        StringBuffer buf = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
        try {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                buf.append(inputLine);
                buf.append('\n');
            }
        } finally {
            in.close();
        }
        return buf.toString();
    }
    
    /**
     * テキストファイルを行ごとに読み込み行のリストとして取得します。
     * @param f ファイル
     * @return List ファイルの行のリスト
     * @throws IOException
     */
    public static List readTextFileLineList(File f) throws IOException {
        // Lines are stored without their terminators.
        List bufs = new ArrayList();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
        try {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                bufs.add(inputLine);
            }
        } finally {
            in.close();
        }
        return bufs;
    }

    /**
     * テキストファイルを出力します。
     * @param f ファイルオブジェクト
     * @param content 出力するテキスト
     * @throws IOException
     */
    public static void toTextFile(File f, String content) throws IOException {
        // FileWriter truncates an existing file and writes in the platform default charset; the
        // finally closes it even if write throws.
        FileWriter out = new FileWriter(f);
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
    
    /**
     * ファイルをコピーします。
     * @param input コピー元ファイル
     * @param output コピー先ファイル
     * @return boolean コピーが成功すればtrue、失敗すればfalse
     */
    public static boolean copy(File input, IFile output) {
        try {
            // An existing target is deleted first because create fails on a resource that already
            // exists; any failure in delete or create is printed and reported as false rather than
            // thrown.
            if (output.exists()){
                output.delete(true, null);
            }
            output.create(new FileInputStream(input),true,null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 指定された拡張子のファイルが存在するかを調べます。
     * @param dir
     * @param extension
     * @param recursive 再帰的に検索する場合はtrue、しない場合はfalse
     * @return boolean 指定された拡張子のファイルが存在すればtrue、存在しなければfalse
     * 
     */
    public static boolean dirContainsFiles(File dir, String extension, boolean recursive){
        // Returns at the first regular file whose name ends with extension, descending depth-first
        // into subdirectories only when recursive is true; a directory with a matching name is
        // never counted.
        File[] files = dir.listFiles();
        for (int i=0 ; i<files.length; i++) {
            if (files[i].isFile() && 
                    files[i].getName().endsWith(extension)) {
                return true;
            }
            else if (recursive && files[i].isDirectory()) {
                if (dirContainsFiles(files[i], extension, recursive)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * ディレクトリと中の全ファイルをコピーします。
     * @param files コピー元ファイル配列
     * @param dir2 コピー先ディレクトリオブジェクト
     * @param recursive 再帰的にコピーする場合はtrue、しない場合はfalse
     * @param monitor
     * @return boolean コピーが成功すればtrue、失敗すればfalse
     */
    public static boolean copyDirs(File[] files, IContainer dir2, boolean recursive, IProgressMonitor monitor) {
        boolean result = true;
        try {
            // The sub-monitor takes one unit of the caller's monitor and splits it into one step
            // per entry; nested calls get the caller's monitor, not this sub-monitor.
            IProgressMonitor submonitor = new SubProgressMonitor(monitor,1);
            submonitor.beginTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION,files.length);
            for (int i=0; i<files.length; i++) {
                IPath path = new Path(files[i].getName());
                submonitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION + " " + files[i].toURI().toString());
                submonitor.worked(1);
                if (files[i].isFile()) {
                    // copy is evaluated before && result so later files are still copied after an
                    // earlier failure; only the return value records that something failed.
                    result = copy(files[i], dir2.getFile(path)) && result;
                }
                else if (recursive && files[i].isDirectory()) {
                    // Without recursive, directories are skipped; with it, the matching workspace
                    // folder is created when missing and filled through the File overload.
                    IFolder temp = dir2.getFolder(path);
                    if (!temp.exists())
                    	temp.create(false, true, null);
                    result = copyDirs(files[i],temp, recursive,monitor) && result;
                }
            }
            submonitor.done();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	/**
	 * ディレクトリと中の全ファイルをコピーします。
	 * @param dir1 コピー元ディレクトリ
	 * @param dir2 コピー先ディレクトリ
	 * @param recursive 再帰的にコピーする場合はtrue、しない場合はfalse
	 * @return boolean コピーが成功すればtrue、失敗すればfalse
	 * 
	 */
	public static boolean copyDirs(File dir1, IContainer dir2, boolean recursive, IProgressMonitor monitor) {
		// A missing source directory counts as success and copies nothing.
		if (!dir1.exists())
			return true;
		File[] files = dir1.listFiles();
		return copyDirs(files, dir2, recursive,monitor);
	}
    
    /**
     * 文字列を置換します。
     * @param str 元になる文字列
     * @param oldstr 置換対象文字列
     * @param newstr 置換の文字列
     * @return result 置換後の文字列
     */
    public static String StringReplace(String str, String oldstr, String newstr) {
        String res = "";
        int idx,start = 0;
        // An empty search string would match at the same index forever, so the input is returned
        // unchanged.
        if (oldstr.length() == 0)
            return str;
        // Matches are taken left to right without overlap: str "aaa", oldstr "aa", newstr "b"
        // matches at 0, start becomes 2, no further match, result "ba".
        while ((idx = str.indexOf(oldstr, start)) != -1) {
            res += str.substring(start, idx);
            res += newstr;
            start = idx + oldstr.length();
        }
        res += str.substring(start);
        return res;
    }
    /**
     * 文字列の先頭を大文字へ置換します。
     * @param str 変換対象の文字列
     * @return String 変換後の文字列
     */
    public static String toUpper(String str) {
        // Only the first character changes, using the default locale; an empty string is returned
        // as is.
        if (str.length() > 0) {
            String top = str.substring(0,1);
            return top.toUpperCase() + str.substring(1);
        }
        return str;
    }
    /**
     * 文字列の先頭を小文字へ置換します。
     * @param str 変換対象の文字列
     * @return String 変換後の文字列
     */
    public static String toLower(String str) {
        // Mirror of toUpper: "MyBean" becomes "myBean"; an empty string is returned as is.
        if (str.length() > 0) {
            String top = str.substring(0,1);
            return top.toLowerCase() + str.substring(1);
        }
        return str;
    }
    /**
     * パッケージ込みの名前を文字列として生成し返します。
     * @param packageName パッケージ名
     * @param name クラス名
     * @return パッケージ込みの名前
     */
    public static String getQualifiedName(String packageName,String name) {
        StringBuffer result = new StringBuffer();
        // An empty package produces the bare name without a leading dot: ("", "Foo") gives "Foo",
        // ("a.b", "Foo") gives "a.b.Foo".
        if (packageName.length() > 0) {
            result.append(packageName);
            result.append(".");
        }
        result.append(name);
        return result.toString();
    }
    /**
     * クラス名部分を返します。
     * @param qualifiedName パッケージ込みの名前
     * @return String クラス名部分
     */
    public static String getSimpleName(String qualifiedName) {
        // Splits at the last dot: "a.b.Foo" gives "Foo"; a name with no dot is returned whole.
        int index = qualifiedName.lastIndexOf(".");
        if (index > -1 ) {
            return qualifiedName.substring(index+1);
        }
        return qualifiedName;
    }
    /**
     * パッケージ名部分を返します。
     * @param qualifiedName パッケージ込みの名前
     * @return String パッケージ名、アンパッケージの場合は長さ0
     */
    public static String getPackageName(String qualifiedName) {
        // Same split as getSimpleName: "a.b.Foo" gives "a.b", and a name with no dot gives an
        // empty string.
        int index = qualifiedName.lastIndexOf(".");
        if (index > -1 ) {
            return qualifiedName.substring(0,index);
        }
        return new String();
    }
    /**
     * ディレクトリを選択します。
     * @return String 選択したディレクトリのパス情報 選択されなかった時はnull
     */
    public static String selectDirectory() {
        // A fresh Shell parents the dialog and is disposed in the finally whether open returns or
        // throws.
        Shell shell = new Shell();
        DirectoryDialog dialog = new DirectoryDialog(shell);
        dialog.setMessage(CoreConst.SELECT_DIRECTORY_MSG);
        if (defaultDir != null) {
            dialog.setFilterPath(defaultDir);
        }
        String selectedDirectory;
        try {
            selectedDirectory = dialog.open();
        } finally {
            shell.dispose();
        }
        // Cancel, a path that does not exist, or one that is not a directory all return null and
        // leave defaultDir unchanged.
        if (selectedDirectory == null) {
            return null;
        }
        File dir = new File(selectedDirectory);
        if (dir.exists()==false) {
            return null;
        }
        if (dir.isDirectory() == false) {
            return null;
        }
        defaultDir = selectedDirectory;
        return selectedDirectory;                    
    }

}
