/*
 * Looks up methods of a JDT type by matching them against another IMethod handle. Matching
 * compares name, parameter count and simple parameter type names, not identity. findMethod returns
 * the matching method and searchSibling the one declared after it. Both walk getMethods in order
 * and return null for null input, no match or a JavaModelException.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;

/**
 * 
 * JDTを扱う上で有用なメソッド群.
 *
 */
public class JavaTypeUtil {
	
	/**
	 * 対象のMethodを<code>IMethod</code>から取得し、その次に配置されたメソッドを戻します。<br>
	 * 取得できなかった場合及び、次が無い場合はnullを戻します。<br>
	 * 但し、対象<code>IMethod</code>は同一のインスタンスである必要はありません。
	 * 実際の比較判定は{@link #compareMethod}にて行われます。
	 * 
	 * @param workingType 空間タイプ
	 * @param method メソッド
	 * @return IJavaElement メソッド
	 */
	public static IJavaElement searchSibling(IType workingType,IMethod method){
		if (workingType == null || method == null) {
			return null;
		}
		try {
			//メソッドの配置順番を取得。
			IMethod[] types = workingType.getMethods();
			for (int i = 0; i < types.length; i++) {
				if (compareMethod(types[i], method)) {
					// If the match is the last method, for example index 2 of 3, there is no
					// sibling and null is returned.
					if ((++i) < types.length) {
						return types[i];
					} else {
						return null;
					}
				}
			}
		} catch (JavaModelException ex) {
		}
		return null;
	}
	
	/**
	 * 対象のMethodを<code>IMethod</code>から取得し、メソッドを戻します。<br>
	 * 取得できなかった場合はnullを戻します。<br>
	 * 但し、対象<code>IMethod</code>は同一のインスタンスである必要はありません。
	 * 実際の比較判定は{@link #compareMethod}にて行われます。
	 * 
	 * @param workingType 空間タイプ
	 * @param method メソッド
	 * @return IMethod メソッド
	 */
	public static IMethod findMethod(IType workingType,IMethod method){
		if (workingType == null || method == null) {
			return null;
		}
		
		try {
			//メソッドの配置順番を取得。
			IMethod[] types = workingType.getMethods();
			for (int i = 0; i < types.length; i++) {
				if (compareMethod(types[i], method)) {
					return types[i];
				}
			}
		} catch (JavaModelException ex) {
		}
		return null;
	}

	/**
	 * 2つの{@link IMethod}を比較します。<br>
	 * <ul>
	 * <li>名前</li>
	 * <li>引数の数</li>
	 * <li>引数の型（単純名で比較）</li>
	 * </ul>
	 * 
	 * @param source
	 * @param target
	 * @return 一致する場合は<code>true</code>
	 */
	public static boolean compareMethod(IMethod source, IMethod target) {
		// 名前
		if (!source.getElementName().equals(target.getElementName())) {
			return false;
		}
		
		// 引数の数
		if (source.getNumberOfParameters() != target.getNumberOfParameters()) {
			return false;
		}
		
		// 詳細パラメータ
		String[] source_params = source.getParameterTypes();
		String[] target_params = target.getParameterTypes();
		
		// The counts are already equal, so indexing both arrays by the target length stays in
		// range.
		for (int i=0; i < target_params.length; i++) {
			// Signature.toString turns Ljava.util.List; into java.util.List, and getSimpleName
			// cuts it to List. An unresolved QList; therefore matches it, and packages are
			// ignored.
			String source_param = Signature.getSimpleName(Signature.toString(source_params[i]));
			String target_param = Signature.getSimpleName(Signature.toString(target_params[i]));
			
			if (!source_param.equals(target_param)) {
				return false;
			}
		}
		
		return true;
	}
}
