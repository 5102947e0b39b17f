package jp.co.eldeto.fw.producer.framework.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.wizards.NewTypeWizardPage.ImportsManager;

/**
 * Helpers of the class wizards: method stubs over an inherited method, Java string literals,
 * variable names, and the code that fires events and looks up DAOs in the framework runtime.
 */
public class StubUtil {

	/** The runtime class that fires events. */
	private static final String EVENT_MANAGER_CLASS = "jp.co.eldeto.framework.base.event.EventManager";

	/** The runtime class that hands out DAOs. */
	private static final String DATA_MANAGER_CLASS = "jp.co.eldeto.framework.base.data.DataManager";

	private StubUtil() {
	}

	/**
	 * Source of a method overriding superMethod in type: its signature with resolved and imported
	 * types, and body as its content (a default return when body is empty and a value is due).
	 */
	public static String createMethod(IType type, IMethod superMethod, ImportsManager imports, String body) throws JavaModelException {
		IType declaring = superMethod.getDeclaringType();
		StringBuffer buf = new StringBuffer();
		int flags = superMethod.getFlags();
		buf.append(Flags.isProtected(flags) ? "protected " : "public ");
		String returnType = typeName(declaring, superMethod.getReturnType(), imports);
		buf.append(returnType).append(' ').append(superMethod.getElementName()).append('(');
		String[] paramTypes = superMethod.getParameterTypes();
		String[] paramNames = superMethod.getParameterNames();
		for (int i = 0; i < paramTypes.length; i++) {
			if (i > 0) {
				buf.append(", ");
			}
			String name = (paramNames != null && i < paramNames.length) ? paramNames[i] : "arg" + i;
			buf.append(typeName(declaring, paramTypes[i], imports)).append(' ').append(name);
		}
		buf.append(')');
		String[] exceptions = superMethod.getExceptionTypes();
		for (int i = 0; i < exceptions.length; i++) {
			buf.append(i == 0 ? " throws " : ", ").append(typeName(declaring, exceptions[i], imports));
		}
		buf.append(" {\n");
		if (body != null && body.length() > 0) {
			buf.append(body);
			if (!body.endsWith("\n")) {
				buf.append('\n');
			}
		} else if (!"void".equals(returnType)) {
			buf.append("return ").append(defaultValue(returnType)).append(";\n");
		}
		buf.append("}");
		return buf.toString();
	}

	/** A type signature as source text, resolved against declaring and imported. */
	private static String typeName(IType declaring, String signature, ImportsManager imports) throws JavaModelException {
		int dims = Signature.getArrayCount(signature);
		String element = Signature.getElementType(signature);
		String name = Signature.toString(Signature.getTypeErasure(element));
		if (Signature.getTypeSignatureKind(element) != Signature.BASE_TYPE_SIGNATURE) {
			if (element.charAt(0) == Signature.C_UNRESOLVED && declaring != null && !declaring.isBinary()) {
				String[][] resolved = declaring.resolveType(name);
				if (resolved != null && resolved.length > 0) {
					name = resolved[0][0].length() == 0 ? resolved[0][1] : resolved[0][0] + "." + resolved[0][1];
				}
			}
			name = imports.addImport(name);
		}
		for (int i = 0; i < dims; i++) {
			name += "[]";
		}
		return name;
	}

	private static String defaultValue(String type) {
		if ("boolean".equals(type)) {
			return "false";
		}
		if ("byte".equals(type) || "short".equals(type) || "int".equals(type) || "long".equals(type)
				|| "char".equals(type) || "float".equals(type) || "double".equals(type)) {
			return "0";
		}
		return "null";
	}

	/** s as a Java string literal. */
	public static String quotedString(String s) {
		StringBuffer buf = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': buf.append("\\\\"); break;
			case '"': buf.append("\\\""); break;
			case '\n': buf.append("\\n"); break;
			case '\r': buf.append("\\r"); break;
			case '\t': buf.append("\\t"); break;
			default: buf.append(c);
			}
		}
		return buf.append('"').toString();
	}

	/**
	 * A variable name for an instance of the class: the simple name with a lower-case first
	 * letter, numbered when usedNames already holds it. The name is added to usedNames.
	 */
	public static String classForInstanceName(String simpleClassName, Set usedNames) {
		String base = simpleClassName.substring(simpleClassName.lastIndexOf('.') + 1);
		base = base.length() == 0 ? "object" : Character.toLowerCase(base.charAt(0)) + base.substring(1);
		String name = base;
		for (int i = 1; usedNames.contains(name); i++) {
			name = base + i;
		}
		usedNames.add(name);
		return name;
	}

	/** Lines that create and fire each event of events (EventGroupModel) and keep its result. */
	public static String createEventSource(List events, ImportsManager imports) {
		StringBuffer buf = new StringBuffer();
		String manager = imports.addImport(EVENT_MANAGER_CLASS);
		Set names = new java.util.HashSet();
		for (Iterator i = events.iterator(); i.hasNext();) {
			Object item = i.next();
			if (!(item instanceof EventGroupModel)) {
				continue;
			}
			EventGroupModel event = (EventGroupModel) item;
			String eventClass = imports.addImport(event.getEventClass());
			String var = classForInstanceName(eventClass, names);
			buf.append(eventClass).append(' ').append(var).append(" = (").append(eventClass).append(") ")
				.append(manager).append(".createEvent(").append(quotedString(applicationId(event)))
				.append(", ").append(quotedString(event.getEventKey())).append(");\n");
			String result = event.getEventResult().length() > 0 ? imports.addImport(event.getEventResult()) : "Object";
			buf.append(result).append(' ').append(classForInstanceName(result, names)).append(" = ");
			if (!"Object".equals(result)) {
				buf.append('(').append(result).append(") ");
			}
			buf.append(manager).append(".dispatch(").append(var).append(");\n");
		}
		return buf.toString();
	}

	/** Lines that look up the DAO of each group of groups (DaoGroupDataModel). */
	public static String createDaoSource(List groups, ImportsManager imports) {
		StringBuffer buf = new StringBuffer();
		String manager = imports.addImport(DATA_MANAGER_CLASS);
		Set names = new java.util.HashSet();
		for (Iterator i = groups.iterator(); i.hasNext();) {
			Object item = i.next();
			if (!(item instanceof DaoGroupDataModel)) {
				continue;
			}
			DaoGroupDataModel group = (DaoGroupDataModel) item;
			String daoClass = imports.addImport(group.getGroupPackage().length() == 0
					? group.getInterfaceName() : group.getGroupPackage() + "." + group.getInterfaceName());
			buf.append(daoClass).append(' ').append(classForInstanceName(daoClass, names)).append(" = (")
				.append(daoClass).append(") ").append(manager).append(".getDataAccessObject(")
				.append(quotedString(applicationId(group))).append(", ")
				.append(quotedString(group.getDaoKey())).append(");\n");
		}
		return buf.toString();
	}

	private static String applicationId(TreeModel model) {
		TreeModel app = model.lookupParent(ApplicationModel.class);
		return app == null ? "" : ((ApplicationModel) app).getApplication();
	}
}
