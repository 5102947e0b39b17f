/*
 * Holds the settings for one generated Java class: display name, package, class name, superclass,
 * interfaces, description and inner flag. Every setter except setClassName fires a property-change
 * event under its P_ID key, and ClassModelBeanInfo maps these keys to the accessors. copy
 * transfers all fields to another ClassModel. getUpperClassName and getLowerClassName convert the
 * stored name through FileUtil. The label and the full class name use the upper form.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ClassModel extends TreeModel {
	
	/**
	 * Default id used by the no-argument constructor.
	 */
	public static final String ID = "class-model"; //$NON-NLS-1$
	
	public static final String P_ID_CLASS = "class-name"; //$NON-NLS-1$
	public static final String P_ID_DESC = "description"; //$NON-NLS-1$
	public static final String P_ID_INTERFACES = "interface-list"; //$NON-NLS-1$
	public static final String P_ID_NAME = "display-name"; //$NON-NLS-1$
	public static final String P_ID_PACKAGE = "package-name"; //$NON-NLS-1$
	public static final String P_ID_SUPER = "super-name"; //$NON-NLS-1$
	public static final String P_ID_INNER = "inner"; //$NON-NLS-1$
	
	private String className = ""; //$NON-NLS-1$
	private String description = ""; //$NON-NLS-1$
	/**
	 * Raw list of interface names; ClassJavaStream casts each entry to String.
	 */
	private List interfaces = new ArrayList();
	private String name = ""; //$NON-NLS-1$
	private String packageName = ""; //$NON-NLS-1$
	private String superName = ""; //$NON-NLS-1$
	private boolean inner = false;

	/**
	 * <p>ClassModelのインスタンスを新規に生成します。
	 */
	public ClassModel(String id) {
		super(id);
	}
	
	/**
	 * <p>ClassModelのインスタンスを新規に生成します。
	 */
	public ClassModel() {
		super(ID);
	}
	
	/**
	 * The target must be a ClassModel, or the cast fails. The interface list is copied into a new
	 * ArrayList, so later changes to either model's list do not affect the other. The setters fire
	 * change events on the target.
	 */
	protected void copy(TreeModel target) {
		super.copy(target);
		ClassModel model = (ClassModel)target;
		model.setName(this.getName());
		model.setPackageName(this.getPackageName());
		model.setClassName(this.getClassName());
		model.setSuperName(this.getSuperName());
		model.setInterfaces(new ArrayList(this.getInterfaces()));
		model.setDescription(this.getDescription());
		model.setInner(this.isInner());
	}
	
	public String getClassName() {
		return className;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * With package "a.b" and upper class name X, this returns "a.b.X". With an empty package, it
	 * returns just the class name.
	 */
	public String getFullClassName() {
		if (getPackageName().length() > 0) {
			return getPackageName() + "." + getUpperClassName(); //$NON-NLS-1$
		} else {
			return getUpperClassName();
		}
	}

	/**
	 * Returns the live list; changing its contents fires no event.
	 */
	public List getInterfaces() {
		return interfaces;
	}
	
	public String getLabel() {
		return createLabel(getName(), getUpperClassName());
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSuperName() {
		return superName;
	}

	/**
	 * Unlike the other setters, this one fires no property-change event.
	 */
	public void setClassName(String string) {
		this.className = string;
	}

	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		this.propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);
	}

	public void setInterfaces(List interfaces) {
		List oldValue = this.interfaces;
		this.interfaces = interfaces;
		this.propertyChangeSupport.firePropertyChange(P_ID_INTERFACES, oldValue, this.interfaces);
	}

	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		this.propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
	}

	public void setPackageName(String packageName) {
		String oldValue = this.packageName;
		this.packageName = packageName;
		this.propertyChangeSupport.firePropertyChange(P_ID_PACKAGE, oldValue, this.packageName);
	}

	public void setSuperName(String superName) {
		String oldValue = this.superName;
		this.superName = superName;
		this.propertyChangeSupport.firePropertyChange(P_ID_SUPER, oldValue, this.superName);
	}

	public boolean isInner() {
		return inner;
	}

	public void setInner(boolean inner) {
		boolean oldValue = this.inner;
		this.inner = inner;
		this.propertyChangeSupport.firePropertyChange(P_ID_INNER, oldValue, this.inner);
	}

	public String getUpperClassName() {
		return FileUtil.toUpper(getClassName());
	}
	
	public String getLowerClassName() {
		return FileUtil.toLower(getClassName());
	}
}
