/*
 * A new-interface page that hides the enclosing-type and modifier rows. After the standard
 * createType, it rewrites the file from a template read in the platform default charset. Besides
 * %name and %package, it turns %lib into one import line per super interface and %extends into an
 * extends clause of their simple names.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.wizards.NewInterfaceWizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * 新しいインターフェースを作成するための画面
 * テンプレートによるクラスの生成後、該当にクラスを開くまでがウィザードです。
 * @see NewInterfaceWizardPage
 */
public class NewInterfaceSkeletonWizardPage extends NewInterfaceWizardPage {

	/** ソースのスケルトンファイルの場所 */
	private URL skeltonPath = null;
	
	/**
	 * コンストラクター
	 */
	public NewInterfaceSkeletonWizardPage() {
		super();
		setDescription(Messages.getString("NewInterfaceSkeletonWizardPage.0"));  //$NON-NLS-1$
	}

	protected void createEnclosingTypeControls(Composite composite, int nColumns){}

	protected void createModifierControls(Composite composite, int nColumns){}

	/**
	 * スケルトンファイルを取得
	 * @return スケルトンファイルのURL
	 */
	public URL getSkeltonPath() {
		return skeltonPath;
	}

	/**
	 * スケルトンファイルを設定
	 * @param skeltonPath スケルトンファイルのURL
	 */
	public void setSkeltonPath(URL skeltonPath) {
		this.skeltonPath = skeltonPath;
	}

	public String StringReplace(String str, String oldstr, String newstr){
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
		super.createType(monitor);
		
		IType type= getCreatedType();
		// Unlike the class page, this one writes into the compilation unit returned by the created
		// type, without switching to a working copy.
		ICompilationUnit cu= type.getCompilationUnit();
		
		// 本体データを引っ付ける
		try {
			InputStream in = getSkeltonPath().openStream();
			InputStreamReader reader = new InputStreamReader( in );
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
			skeleton = StringReplace(skeleton, "%name", getTypeName());
			if(getPackageText().equals("")) {
				skeleton = StringReplace(skeleton, "%package", ""); 
			}
			else {
				skeleton = StringReplace(skeleton, "%package", "package " + getPackageText() + ";"); 
			}
			// インポートの指定
			{
				// The super interfaces come as qualified names from the page, in list order.
				List classes = getSuperInterfaces();
				
				if(classes.size() == 0) {
					skeleton = StringReplace(skeleton, "%lib", ""); 
					// With no interfaces, the placeholder is removed along with its trailing
					// space, so "%name %extends {" ends up as "Foo {".
					skeleton = StringReplace(skeleton, "%extends ", ""); 
				}
				else {
					Iterator iterator = classes.iterator();
	
					// インポート文を設定
					int libIdx = skeleton.indexOf("%lib");
					skeleton = StringReplace(skeleton, "%lib", ""); 
					
					StringBuffer strBuff = new StringBuffer(skeleton);
					while(iterator.hasNext()) {
						String temp = "import " + (String)iterator.next() + ";\n";
						strBuff.insert(libIdx, temp);
						// The insert point moves past each inserted line, so for a.B and c.D the
						// imports read "import a.B;" then "import c.D;" in list order.
						libIdx += temp.length();
					}
					skeleton = strBuff.toString();
					
					// 継承文を設定
					iterator = classes.iterator();
					// The %extends position is looked up after the imports are in place, so it
					// already accounts for the inserted lines. Here only the word itself is
					// removed, keeping the space around it.
					int clsIdx = skeleton.indexOf("%extends");
					skeleton = StringReplace(skeleton, "%extends", ""); 
					strBuff = new StringBuffer(skeleton);
					strBuff.insert(clsIdx, "extends");
					clsIdx += "extends".length();
					
					String temp = (String)iterator.next();
					// Only the simple name goes into the clause: "a.B" gives " B", and a name with
					// no dot is kept whole because lastIndexOf returns -1.
					temp = " " + temp.substring(temp.lastIndexOf('.') + 1, temp.length());
					strBuff.insert(clsIdx, temp);
					clsIdx += temp.length();
										
					while(iterator.hasNext()) {
						temp = (String)iterator.next();
						// Later names follow with commas. For a.B and c.D, "interface Foo %extends
						// {" becomes "interface Foo extends B, D {".
						temp = ", " + temp.substring(temp.lastIndexOf('.') + 1, temp.length());
						strBuff.insert(clsIdx, temp);
						clsIdx += temp.length();
					}
					skeleton = strBuff.toString();
				}
			}
			
			// バッファに設定して保存する
			cu.getBuffer().setContents(skeleton);
			// As in the class page, the buffer is replaced and saved, and a read failure leaves
			// the standard file in place.
			cu.save(new NullProgressMonitor(), true);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
}
