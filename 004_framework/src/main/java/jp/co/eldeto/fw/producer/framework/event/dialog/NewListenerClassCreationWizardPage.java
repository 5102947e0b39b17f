/*
 * Creates listener classes and, after the base page adds its members, can replace one listener
 * method with a generated stub. The choices come from the next page, a
 * NewListenerAdditionWizardPage: isFireStub decides whether a stub is made, isDao picks fire or
 * execute, and getDaoList supplies the DAO groups. The stub body comes from the event group
 * reached through the owner ParameterModel: a cast of arg0 to the event class, a new result
 * object, the DAO code and a return. That page must therefore follow this one and hold its answers
 * before type creation runs.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.utils.StubUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jdt.ui.wizards.NewTypeWizardPage;
import org.eclipse.jface.wizard.IWizardPage;

public class NewListenerClassCreationWizardPage extends NewClassWizardPage {

	Object owner = null; //リスナを設定している ParameterModel.

	/**
	 * @param owner
	 */
	public NewListenerClassCreationWizardPage(Object owner) {
		this.owner = owner;
	}

   protected void createTypeMembers(IType type, NewTypeWizardPage.ImportsManager imports, IProgressMonitor monitor) throws CoreException {

   	// 親のクラス
		super.createTypeMembers(type, imports, monitor);

		// リスナメソッド
		IWizardPage page = getNextPage();
		// A stub is made only when the next page is the addition page and its check box is on;
		// otherwise the type keeps only the base page's members.
		if (page instanceof NewListenerAdditionWizardPage) {
			NewListenerAdditionWizardPage ewp = (NewListenerAdditionWizardPage)page;

			if (ewp.isFireStub()) {

				boolean isCreate = false; // 生成フラグ。
				String methodName = null;
				
				// The name matches the check box wording the addition page showed for the same
				// superclass.
				if (ewp.isDao()) {
					methodName = "fire";
				} else {
					methodName = "execute";
				}
				
				// メソッドを削除します。

				IMethod[] methods = type.getMethods();
				// Deletes the first non-constructor, non-static, non-private method with this name
				// already in the new type, so the stub created below is the only one with that
				// name.
				for (int i = 0; i < methods.length; i++) {
					IMethod curr = methods[i];
					if (!curr.isConstructor() && !Flags.isStatic(curr.getFlags()) && !Flags.isPrivate(curr.getFlags())) {
						if (curr.getElementName().equals(methodName)) {
							curr.delete(true, monitor);
							break;
						}
					}
				}

				// メソッドを作成します。
				IType[] superTypes = type.newSupertypeHierarchy(monitor).getAllSuperclasses(type);
				// Superclasses are searched nearest first, and isCreate stops the outer loop once
				// one stub has been made.
				for (int i = 0; i < superTypes.length && !isCreate; i ++) {

					IMethod[] methods1 = superTypes[i].getMethods();
					for (int k = 0; k < methods1.length; k++) {
						IMethod curr = methods1[k];
						if (!curr.isConstructor() && !Flags.isStatic(curr.getFlags()) && !Flags.isPrivate(curr.getFlags())) {
							if (curr.getElementName().equals(methodName)) {
								// スタブを作成します。
								String content = StubUtil.createMethod(type, curr, imports, createEventListenerContents(imports));
								// The matched method must have at least one parameter, because the
								// first parameter's name goes into the comment.
								String comment = createComment(curr.getParameterNames()[0]);
								
								// The comment goes directly above the method source, separated by
								// the platform line separator.
								content = comment + lineDelimiter + content;
								
								// A null sibling appends the method at the end. Force is false, so
								// a method with the same signature would make this fail; the
								// deletion above removes one by name.
								type.createMethod(content, null, false, monitor);
								isCreate = true;
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @return スタブ
	 */
	private String createEventListenerContents(NewTypeWizardPage.ImportsManager imports) {

		StringWriter buf = new StringWriter();
		PrintWriter out = new PrintWriter(buf);

		IWizardPage page = getNextPage();

		String eventClass = ""; //$NON-NLS-1$
		String resultClass = ""; //$NON-NLS-1$

		// Without the addition page or a ParameterModel owner, only the closing part is written,
		// which ends in "return null;".
		if (page instanceof NewListenerAdditionWizardPage && owner instanceof ParameterModel) {

			NewListenerAdditionWizardPage ewp = (NewListenerAdditionWizardPage)page;

			// Expects the owner's parent to be an EventFactoryModel whose parent is an
			// EventGroupModel; the casts throw otherwise.
			EventFactoryModel factory = (EventFactoryModel)((ParameterModel)owner).getParent();
			EventGroupModel group = (EventGroupModel)factory.getParent();

			///////////////////////////////////////////////////
			// EventText
			///////////////////////////////////////////////////
			String eventImport = group.getEventClass();
			// An empty event class name skips both the import and the cast. For "a.b.MyEvent", the
			// import is added and the line reads "MyEvent <name> = (MyEvent) arg0;", where the
			// name comes from StubUtil with a fresh set.
			if (eventImport.length() != 0) {

				HashSet map = new HashSet();
				imports.addImport(eventImport);
				int idx = eventImport.lastIndexOf("."); //$NON-NLS-1$
				if (idx >= 0) {
					eventClass = eventImport.substring(idx + 1);
				} else {
					eventClass = eventImport;
				}
				out.println(FrameworkPlugin.getResourceString("event.cast.comment"));
				out.println(eventClass
						+ " "
						+ StubUtil.classForInstanceName(eventClass, map)
						+ " = (" + eventClass + ") arg0;");
				out.println();
			}

			///////////////////////////////////////////////////
			// EventResult
			///////////////////////////////////////////////////
			String resultImport = group.getEventResult();

			// For "x.y.Res", this writes "Res eventResult = new Res();". The non-empty resultClass
			// then makes the stub end with "return eventResult;".
			if (resultImport.length() != 0) {
				imports.addImport(resultImport);
				int idx = resultImport.lastIndexOf("."); //$NON-NLS-1$
				if (idx >= 0) {
					resultClass = resultImport.substring(idx + 1);
				} else {
					resultClass = resultImport;
				}
				out.println(resultClass + " eventResult" + " = new " + resultClass + "();");
				out.println();
			}

			// DAO code is written only for getDAO superclasses that have at least one group
			// chosen, using the list as ordered on the addition page.
			if (ewp.isDao()) {

				List items = ewp.getDaoList();
				if (items.size() != 0) {

					out.println(FrameworkPlugin.getResourceString("event.get.dao.comment"));
					out.print(StubUtil.createDaoSource(items, imports));
				}
			}
		}

		out.println();
		out.println(FrameworkPlugin.getResourceString("event.result.comment"));
		if (resultClass.length() > 0) {
			out.println("return eventResult;");
		} else {
			out.println("return null;");
		}
		out.println();

		return buf.toString();
	}

	/**
	 *
	 * @param eventClassName
	 */
	public void setDefaultEventClass(String eventClassName) {
		defaultEventClass = eventClassName;
	}

	private String defaultEventClass = null;

	/**
	 * Falls back to "\n" when the system property is unset.
	 */
	private static final String lineDelimiter = System.getProperty("line.separator", "\n");

	/**
	 * Joins eight message strings with line separators and puts the parameter name between two of
	 * them. The last string gets no separator because the caller adds one before the method
	 * source.
	 */
	private String createComment(String paramName){
		
		StringBuffer comment = new StringBuffer();
		
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.18")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.19")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.20")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.21")).append(paramName).append(Messages.getString("NewListenerClassCreationWizardPage.22")).append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.23")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.24")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.25")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewListenerClassCreationWizardPage.26")); //$NON-NLS-1$
		
		return comment.toString();
	}
}
