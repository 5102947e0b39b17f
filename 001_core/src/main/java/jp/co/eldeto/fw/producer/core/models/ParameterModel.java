/*
 * Tree node for one init-param entry. It holds a key, a value, a display name, a description and a
 * kind code that chooses how the value is edited; super type, super class and interfaces narrow
 * the class chooser. Each setter fires a property change named by its P_ID constant through the
 * inherited propertyChangeSupport, and copy pushes every field through those setters onto another
 * ParameterModel. The static lists pair display labels with kind ids by position.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.FilePropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.FolderPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.SimpleComboPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.SystemFilePropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.SystemFolderPropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ParameterModel extends TreeModel {
	/**
	 * ID is the node id that the no-argument constructor sets. P_ID_KEY, P_ID_VALUE and P_ID_DESC
	 * equal the XML element names that ParameterXmlConfStream reads and writes, and P_ID_NAME and
	 * P_ID_KIND equal those used by ParameterXmlStream.
	 */
	public static final String ID = "init-param"; //$NON-NLS-1$
	public static final String P_ID_NAME = "name"; //$NON-NLS-1$
	public static final String P_ID_KEY = "param-name";  //$NON-NLS-1$
	public static final String P_ID_VALUE = "param-value";  //$NON-NLS-1$
	public static final String P_ID_KIND = "kind"; //$NON-NLS-1$
	public static final String P_ID_DESC = "description"; //$NON-NLS-1$
	public static final String P_ID_INTERFACE = "interface"; //$NON-NLS-1$
	public static final String P_ID_SUPER_TYPE = "super-type"; //$NON-NLS-1$
	public static final String P_ID_SUPER_CLASS = "super-class"; //$NON-NLS-1$

	/**
	 * Kind codes are in the same order as getKindList and getKindIdList, index by index.
	 * getDiscriptor sends any other value to the plain text editor.
	 */
	public static final int KIND_STRING = 0;
	public static final int KIND_FILE = 1;
	public static final int KIND_FOLDER = 2;
	public static final int KIND_CLASS = 3;
	public static final int KIND_CHECK = 4;
	public static final int KIND_SYS_FILE = 5;
	public static final int KIND_SYS_FOLDER = 6;
	private static final String TRUE = "true"; //$NON-NLS-1$
	private static final String FALSE = "false"; //$NON-NLS-1$

	/**
	 * Each list is built on first request and then shared, so every caller gets the same array.
	 */
	private static String[] kindList = null;
	private static String[] kindIdList = null;
	private static String[] checkList = null;

	public static String[] getKindList() {
		if(kindList == null) {
			kindList = new String[] { CoreConst.PARAM_KIND_STRING, CoreConst.PARAM_KIND_FILE,
									  CoreConst.PARAM_KIND_FOLDER, CoreConst.PARAM_KIND_CLASS,
									  CoreConst.PARAM_KIND_CHECK,
									  CoreConst.PARAM_KIND_SYS_FILE,
									  CoreConst.PARAM_KIND_SYS_FOLDER };
		}
		return kindList;
	}
	/**
	 * The ids are the kind codes as strings. For example, KIND_SYS_FOLDER gives "6" at index 6, so
	 * label i maps to code i.
	 */
	public static String[] getKindIdList() {
		if(kindIdList == null) {
			kindIdList = new String[] {
					String.valueOf(KIND_STRING), String.valueOf(KIND_FILE),
					String.valueOf(KIND_FOLDER), String.valueOf(KIND_CLASS),
					String.valueOf(KIND_CHECK), String.valueOf(KIND_SYS_FILE),
					String.valueOf(KIND_SYS_FOLDER)	};
		}
		return kindIdList;
	}
	/**
	 * Index 0 is "false" and index 1 is "true"; the check-kind combo uses this list for both its
	 * labels and its values.
	 */
	public static String[] getChecKindList() {
		if(checkList == null) {
			checkList = new String[2];
			checkList[0] = FALSE;
			checkList[1] = TRUE;
		}
		return checkList;
	}

	/**
	 * Defaults are the string kind and empty strings, so the length checks in getDiscriptor only
	 * meet null if a setter stored it.
	 */
	private int kind = KIND_STRING;
	private String name = "";
	private String key = "";
	private String value = "";
	private String description = "";
	private String superClass = "";
	private String superType = "";
	private List interfaces = new ArrayList();
	/**
	 * Kept so that repeated getDiscriptor calls for a class parameter return the same chooser.
	 */
	private ClassPropertyDescriptor descriptor = null;

	public ParameterModel() {
		super();
		setId(ID);
	}
	public ParameterModel(String id) {
		super(id);
	}
	public int getKind() { return kind; }
	public String getName() { return name; }
	public String getValue() { return value; }
	public void setKind(int kind) {
		int oldValue = this.kind;
		this.kind = kind;
		propertyChangeSupport.firePropertyChange(P_ID_KIND, oldValue, this.kind);
	}
	public void setName(String name) {
		String oldvalue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldvalue, name);}
	public void setValue(String value) {
		String oldvalue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldvalue, value);
	}
	public String getDescription() { return description; }
	public void setDescription(String desc) {
		String oldValue = description;
		description = desc;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, description);
	}

	/**
	 * The base copy runs first. Then every field goes through the target's setters, so the target
	 * fires its own change events.
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		ParameterModel model = (ParameterModel)target;
		model.setName(getName());
		model.setKey(getKey());
		model.setKind(getKind());
		model.setValue(getValue());
		model.setDescription(getDescription());
		model.setSuperType(getSuperType());
		model.setSuperClass(getSuperClass());
		// The interfaces are copied element by element into the target's current list, so the two
		// models do not share one list object.
		model.getInterfaces().clear();
		model.getInterfaces().addAll(getInterfaces());
	}
	public String getKey() { return key; }
	public void setKey(String key) {
		String oldvalue = this.key;
		this.key = key;
		propertyChangeSupport.firePropertyChange(P_ID_KEY, oldvalue, key);
	}
	/**
	 * Each call builds a fresh descriptor, except for the class kind, which reuses the cached
	 * chooser. Only the restrictions that are set override it: an empty super type, an empty super
	 * class or an empty interface list leaves the chooser's earlier setting in place.
	 */
	public IPropertyDescriptor getDiscriptor() {
		IPropertyDescriptor descriptor = null;
		switch (getKind()) {
		case ParameterModel.KIND_FILE:
			descriptor = new FilePropertyDescriptor(this, this, getName());
			break;
		case ParameterModel.KIND_FOLDER:
			descriptor = new FolderPropertyDescriptor(this, getName());
			break;
		case ParameterModel.KIND_CLASS:
			ClassPropertyDescriptor desc = getClassPropertyDescriptor();
			if(getSuperType().length() != 0) desc.setSuperType(getSuperType());
			if(getSuperClass().length() != 0) desc.setSuperClass(getSuperClass());
			if(!getInterfaces().isEmpty()) desc.setInterfaces(getInterfaces());
			descriptor = desc;
			break;
		case ParameterModel.KIND_CHECK :
			descriptor = new SimpleComboPropertyDescriptor
				(this, getName(), getChecKindList(), getChecKindList());
			break;
		case ParameterModel.KIND_SYS_FILE:
			descriptor = new SystemFilePropertyDescriptor(this, getName());
			break;
		case ParameterModel.KIND_SYS_FOLDER:
			descriptor = new SystemFolderPropertyDescriptor(this, getName());
			break;
		default:
			descriptor = new TextPropertyDescriptor(this, getName());
			break;
		}
		return descriptor;
	}
	public List getInterfaces() {
		return interfaces;
	}
	public String getSuperClass() { return superClass; }
	public String getSuperType() { return superType; }
	/**
	 * Unlike copy, this replaces the list object itself, and the event carries the old and new
	 * lists.
	 */
	public void setInterfaces(List interfaces) {
		List oldValue = this.interfaces;
		this.interfaces = interfaces;
		propertyChangeSupport.firePropertyChange(P_ID_INTERFACE, oldValue, this.interfaces);
	}
	public void setSuperClass(String superClass) {
		String oldValue = this.superClass;
		this.superClass = superClass;
		propertyChangeSupport.firePropertyChange(P_ID_SUPER_CLASS, oldValue, this.superClass);
	}
	public void setSuperType(String superType) {
		String oldValue = this.superType;
		this.superType = superType;
		propertyChangeSupport.firePropertyChange(P_ID_SUPER_TYPE, oldValue, this.superType);
	}
	/**
	 * Also sets this model as the descriptor's owner.
	 */
	public void setClassPropertyDescriptor(ClassPropertyDescriptor descriptor) {
		this.descriptor = descriptor;
		descriptor.setOwner(this);
	}
	public ClassPropertyDescriptor getClassPropertyDescriptor() {
		if(descriptor == null) {
			descriptor = new ClassPropertyDescriptor(this);
		}
		return descriptor;
	}

}
