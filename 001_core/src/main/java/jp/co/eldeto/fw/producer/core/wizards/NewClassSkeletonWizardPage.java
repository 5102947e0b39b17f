/*
 * A new-class page that hides the comment, enclosing-type, modifier and interface rows and shows
 * the superclass read-only. After the standard createType has made the file, it replaces the whole
 * content with a UTF-8 template read from a URL, with %name and %package filled in. The wizard
 * must call setSkeltonPath before createType runs.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import jp.co.eldeto.fw.producer.core.composite.SuperClassText;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * 新しいクラスを作成するための画面
 * テンプレートによるクラスの生成後、該当にクラスを開くまでがウィザードです。
 * @see NewTypeWizardPage
 */
public class NewClassSkeletonWizardPage extends NewClassWizardPage {

	/** ソースのスケルトンファイルの場所 */
	private URL skeltonPath = null;
	
	/**
	 * コンストラクター
	 */
	public NewClassSkeletonWizardPage() {
		super();
		setDescription(Messages.getString("NewClassSkeletonWizardPage.0"));  //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		// All method stubs are turned off because the template replaces the generated body anyway.
		setMethodStubSelection(false, false, false, false);
	}

	/**
	 * These empty overrides remove the comment, enclosing-type, modifier and interface rows from
	 * the page layout.
	 */
	protected void createCommentControls(Composite composite, int nColumns){}

	protected void createEnclosingTypeControls(Composite composite, int nColumns){}

	protected void createModifierControls(Composite composite, int nColumns){}

	protected void createSuperInterfacesControls(Composite composite, int nColumns){}

	/**
	 * The superclass is shown in a disabled text built during createControl, so it reflects the
	 * value set before the page control was created.
	 */
	public void createSuperClassControls(Composite composite, int nColumns){
		SuperClassText sText = new SuperClassText(composite, null, nColumns);
		sText.setEnabled(false);
		sText.setText(getSuperClass());
	}

	/**
	 * スケルトンを取得
	 * @return スケルトンファイルのURL
	 */
	public URL getSkeltonPath() {
		return skeltonPath;
	}

	/**
	 * スケルトンを設定
	 * @param skeltonPath スケルトンファイルのURL
	 */
	public void setSkeltonPath(URL skeltonPath) {
		this.skeltonPath = skeltonPath;
	}

	/**
	 * 指定された文字列で置き換える
	 * @param str 置き換えられる文字列
	 * @param oldstr 置き換え元文字列
	 * @param newstr 置き換え後文字列
	 * @return 置き換えられた文字列
	 */
	public String StringReplace(String str, String oldstr, String newstr){
        // This scans left to right from start, appending the text before each match and then the
        // replacement, and resumes after the match so inserted text is never rescanned. For
        // example, "%name.%name" with "Foo" becomes "Foo.Foo". An empty oldstr returns the input
        // unchanged, since indexOf would match again at the same spot and start would never
        // advance.
        String res = "";
        int idx;
        int start = 0;
        if (oldstr.length() == 0){
            return str;
        }
            while((idx = str.indexOf(oldstr,start)) != -1){
                res += str.substring(start,idx);
                res += newstr;
                start = idx + oldstr.length();
            }
            res += str.substring(start);

        return(res);
    }

	/**
	 * @see NewTypeWizardPage#createType(IProgressMonitor)
	 */
	public void createType(IProgressMonitor monitor) throws CoreException,InterruptedException {
		// The standard creation runs first so that a compilation unit exists to overwrite.
		super.createType(monitor);
		
		IType type= getCreatedType();
		ICompilationUnit cu= type.getCompilationUnit();
		if (cu.isWorkingCopy()) {
			cu= cu.getWorkingCopy(null);
		}
		
		// 本体データを引っ付ける
		try {
			// The template is read from the URL set by setSkeltonPath, decoded as UTF-8, one
			// character at a time until read returns -1.
			InputStream in = getSkeltonPath().openStream();
			InputStreamReader reader = new InputStreamReader( in, Charset.forName("UTF-8") );
			CharArrayWriter buff = new CharArrayWriter();
			try {
				while(true) {
					int ch = reader.read();
					if(ch == -1)	break;
					buff.write(ch);
				}
			} finally {
				reader.close();
			}
			
			// クラス名を入れる
			String skeleton = buff.toString();
			// With type Foo in package a.b, the template "%package class %name {}" becomes
			// "package a.b; class Foo {}".
			skeleton = StringReplace(skeleton, "%name", getTypeName());
			// In the default package the placeholder is removed and no package line is written.
			if(getPackageText().equals("")) {
				skeleton = StringReplace(skeleton, "%package", ""); 
			}
			else {
				skeleton = StringReplace(skeleton, "%package", "package " + getPackageText() + ";"); 
			}
			
			// バッファに設定して保存する
			cu.getBuffer().setContents(skeleton);
			// The filled-in template replaces the entire buffer and is saved with force set. If
			// the template cannot be read, the file stays as the standard page generated it.
			cu.save(new NullProgressMonitor(), true);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
}
